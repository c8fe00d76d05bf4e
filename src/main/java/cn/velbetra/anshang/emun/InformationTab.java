/*
 * Two information tabs, each carrying the label that getName returns for display.
 */
package cn.velbetra.anshang.emun;

/**
 * 资讯类别：热点资讯、市场行情
 */
public enum InformationTab {

    HOT("热点资讯"), MARKET("市场行情");

    private String name;

    InformationTab(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
