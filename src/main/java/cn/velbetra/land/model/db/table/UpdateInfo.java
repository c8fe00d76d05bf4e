/*
 * A version update record in the UpdateInfo table, keyed through BaseModel. It holds the numeric
 * version code, the version text, release notes, a download url, a force flag and an ignore flag.
 * Every column name matches its field name.
 */
package cn.velbetra.land.model.db.table;

import cn.velbetra.land.model.db.BaseModel;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * 版本更新记录
 */
@Table("UpdateInfo")
public class UpdateInfo extends BaseModel implements Serializable {

    public final static String COL_CODE = "android_code";
    public final static String COL_FORCE = "android_force";
    public final static String COL_INFO = "android_info";
    public final static String COL_URL = "android_url";
    public final static String COL_VERSION = "android_version";
    /**
     * ignore is the only column without the android_ prefix, and toString leaves it out.
     */
    public final static String COL_IGNORE = "ignore";

    /**
     * The version is held in two forms: android_code as an int and android_version as text such as
     * V1.0.1.
     */
    @Column(COL_CODE)
    public int android_code;

    @Column(COL_FORCE)
    public boolean android_force; // true强制更新

    @Column(COL_INFO)
    public String android_info;

    @Column(COL_URL)
    public String android_url;

    @Column(COL_VERSION)
    public String android_version; // 如：V1.0.1

    @Column(COL_IGNORE)
    public boolean ignore; // true表示忽略更新版本

    @Override
    public String toString() {
        return "android_version:" + android_version + " android_code:" + android_code + " android_info:" + android_info
                + " android_url:" + android_url + " android_force:" + android_force;
    }
}
