/*
 * Holds the hot search words for the search page.
 */
package cn.velbetra.land.model.bean;

import java.util.List;

/**
 * 搜索页数据
 */
public class SearchInfo {

    private List<String> hotWords;

    public List<String> getHotWords() {
        return hotWords;
    }
}
