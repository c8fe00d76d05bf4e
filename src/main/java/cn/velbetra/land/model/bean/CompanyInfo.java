/*
 * Holds one company list row: long id, name, boss and contact. It is Serializable, so it can be
 * put into an Intent or a Bundle.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 公司列表中的一项
 */
public class CompanyInfo implements Serializable {

    private long id;
    private String name;
    private String boss;
    private String connection;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBoss() {
        return boss;
    }

    public String getConnection() {
        return connection;
    }
}
