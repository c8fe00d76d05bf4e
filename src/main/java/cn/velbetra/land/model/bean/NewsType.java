/*
 * Pairs a news category's display name with its int type code; both are set once in the
 * constructor.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 新闻类型
 */
public class NewsType implements Serializable {

    private String name;
    private int type;

    public NewsType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
