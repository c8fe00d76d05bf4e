/*
 * Holds one news item: title, link, a long time value, a displayType int and up to three image
 * paths; read-only and Serializable.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 新闻
 */
public class NewsBean implements Serializable {

    private String title;
    private String url;
    private long time;
    /**
     * This class does not say which layout each displayType value selects.
     */
    private int displayType;
    private String imgPath;
    private String imgPath2;
    private String imgPath3;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getTime() {
        return time;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgPath2() {
        return imgPath2;
    }

    public String getImgPath3() {
        return imgPath3;
    }
}
