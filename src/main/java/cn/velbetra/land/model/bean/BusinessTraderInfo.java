/*
 * Has the same fields as BusinessCompanyInfo plus a long id, added to BaseBusinessInfo for the
 * trader page header; every field is read-only.
 */
package cn.velbetra.land.model.bean;

/**
 * 买炒家主页的头部信息
 */
public class BusinessTraderInfo extends BaseBusinessInfo {

    private long id;
    private String name;
    private String boss;
    private String introduction;
    private String connection;
    private String avatar;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBoss() {
        return boss;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getConnection() {
        return connection;
    }

    public String getAvatar() {
        return avatar;
    }
}
