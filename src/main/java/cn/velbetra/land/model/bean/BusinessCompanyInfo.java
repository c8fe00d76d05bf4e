/*
 * Adds a company's name, boss, introduction, contact field and avatar to BaseBusinessInfo for the
 * company page header; every field is read-only.
 */
package cn.velbetra.land.model.bean;

/**
 * 公司主页的头部信息
 */
public class BusinessCompanyInfo extends BaseBusinessInfo {

    private String name;
    private String boss;
    private String introduction;
    private String connection;
    private String avatar;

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
