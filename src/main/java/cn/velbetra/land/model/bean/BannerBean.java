/*
 * Holds one home-page banner: title, image path, link and the tag code that decides what a tap
 * does. It has no setters or constructor.
 */
package cn.velbetra.land.model.bean;

/**
 * 首页Banner
 */
public class BannerBean {

    private String title;
    private String imgPath;
    private String linkUrl;
    /** 点击行为：0 浏览器，1 网页，2 供应详情，3 求购详情，4 无 */
    private int tag;

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getTag() {
        return tag;
    }
}
