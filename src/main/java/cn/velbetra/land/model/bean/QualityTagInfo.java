/*
 * Holds one parsed tag: an int colour and its text; the setters let the parser fill it in.
 */
package cn.velbetra.land.model.bean;

/**
 * 优质商家的一个标签：颜色和文字
 */
public class QualityTagInfo {

    private int color;
    private String tag;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
