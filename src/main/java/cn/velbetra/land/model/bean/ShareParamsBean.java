/*
 * Holds the title, text, link, image path and callback flag used to build one share; every field
 * is read-only.
 */
package cn.velbetra.land.model.bean;

/**
 * 分享参数
 */
public class ShareParamsBean {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImgPath;
    /** 分享到微信是否领红包 */
    private boolean isCallBackInterface;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImgPath() {
        return shareImgPath;
    }

    /**
     * The field name already begins with "is", so the getter reuses that name unchanged.
     */
    public boolean isCallBackInterface() {
        return isCallBackInterface;
    }
}
