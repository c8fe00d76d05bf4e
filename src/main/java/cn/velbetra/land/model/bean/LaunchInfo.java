/*
 * Holds the launch ad: an image, a tap action code, a link and how many seconds it shows; every
 * field is read-only.
 */
package cn.velbetra.land.model.bean;

/**
 * 启动广告
 */
public class LaunchInfo {

    private String imgPath;
    /** 点击跳转：0 供应详情，1 求购详情，3 网页，4 聊天 */
    private int tag;
    private String linkUrl;
    /** 展示秒数 */
    private int second;

    public String getImgPath() {
        return imgPath;
    }

    public int getTag() {
        return tag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getSecond() {
        return second;
    }
}
