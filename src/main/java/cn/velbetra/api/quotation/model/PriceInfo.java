/*
 * Top-level result of parsing one quotation post, and the input to QuotationPageRenderer.
 * QuotationParser sets the title, the date text extracted from the title, and the location list.
 * It also sets the description when the content had a bracketed part.
 */
package cn.velbetra.api.quotation.model;

import java.util.List;

/***
 * 行情信息
 */
public class PriceInfo {

    /** 标题 */
    private String title;
    /** 数据采集时间 */
    private String collectionTime;
    /** 本地信息 */
    private List<LocalPrice> locations;
    /** 描述信息 */
    private String description;

    /**
     * Fields start as null. The renderer puts empty text in place of a null title, time or
     * description, but it needs locations to be set, since it reads their size.
     */
    public PriceInfo() {
    }

    public PriceInfo(String title, String collectionTime) {
        this.title = title;
        this.collectionTime = collectionTime;
    }

    public PriceInfo(String title, String collectionTime, List<LocalPrice> locations) {
        this.title = title;
        this.collectionTime = collectionTime;
        this.locations = locations;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public List<LocalPrice> getLocations() {
        return locations;
    }

    public void setLocations(List<LocalPrice> locations) {
        this.locations = locations;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // locations must be non-null here, since it calls locations.toString(); the parser always
        // sets a list, though the list may be empty.
        return "PriceInfo{" +
                "title='" + title + '\'' +
                ", collectionTime='" + collectionTime + '\'' +
                ", description='" + description + '\'' +
                ", locationInfo=" + locations.toString() +
                '}';
    }
}
