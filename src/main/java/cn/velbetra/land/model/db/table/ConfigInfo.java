package cn.velbetra.land.model.db.table;

import com.litesuits.orm.db.a.c;
import com.litesuits.orm.db.a.j;
import com.litesuits.orm.db.a.k;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * APP配置信息
 */
@k(a = "Config")
public class ConfigInfo  {

    public static final String COL_KEY = "key";
    public static final String COL_VALUE = "value";
    public static final String COL_UPDATE_TIME = "updateTime";

    @c(a = COL_KEY)
    @j(a = AssignType.BY_MYSELF)
    public String key;

    @c(a = COL_VALUE)
    public String value;

    @c(a = COL_UPDATE_TIME)
    public Date updateTime;

    /**
     * The no-argument constructor leaves every field null.
     */
    public ConfigInfo() {}

    /**
     * updateTime is not set here and stays null until assigned.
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
