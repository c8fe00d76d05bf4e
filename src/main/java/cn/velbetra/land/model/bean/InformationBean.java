/*
 * Holds one news or market item: title, link, image path and a time stored as a long; every field
 * is read-only.
 */
package cn.velbetra.land.model.bean;

/**
 * 资讯/行情
 */
public class InformationBean {

    private String title;
    private String url;
    private String imgPath;
    private long time;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getTime() {
        return time;
    }
}
