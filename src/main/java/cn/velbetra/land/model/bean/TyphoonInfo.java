/*
 * Holds a typhoon notice message and a link for details.
 */
package cn.velbetra.land.model.bean;

/**
 * 台风信息
 */
public class TyphoonInfo {

    private String msg;
    private String url;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
