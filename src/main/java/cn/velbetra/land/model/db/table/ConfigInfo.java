/*
 * A key-value row in the Config table. The caller assigns the key as the primary key, so each key
 * has one row, and the row also records an update time.
 */
package cn.velbetra.land.model.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * APP配置信息
 */
@Table("Config")
public class ConfigInfo  {

    public static final String COL_KEY = "key";
    public static final String COL_VALUE = "value";
    public static final String COL_UPDATE_TIME = "updateTime";

    @Column(COL_KEY)
    @PrimaryKey(AssignType.BY_MYSELF)
    public String key;

    @Column(COL_VALUE)
    public String value;

    @Column(COL_UPDATE_TIME)
    public Date updateTime;

    /**
     * The no-argument constructor lets the class be created empty, as reflective row mapping
     * needs.
     */
    public ConfigInfo() {}

    /**
     * This constructor leaves updateTime null; callers set it if they want it stored.
     */
    public ConfigInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "ConfigInfo(key=" + key + ", value=" + value + ", updateTime=" + updateTime + ")";
    }
}
