/*
 * Holds a quality merchant's name, avatar, introduction and a packed tag string.
 */
package cn.velbetra.land.model.bean;

import cn.velbetra.land.ui.quality.TagParser;

import java.util.List;

/**
 * 优质商家
 */
public class QualityInfo {

    private String name;
    private String avatar;
    private String introduction;
    /**
     * 标签，如 "ff0000_Hot,00ff00_New"
     */
    private String tag;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<QualityTagInfo> getTagInfoList() {
        // Parses again on every call and returns a new list each time, so a caller that reads it
        // often may want to keep the result.
        return TagParser.parseTags(tag);
    }
}
