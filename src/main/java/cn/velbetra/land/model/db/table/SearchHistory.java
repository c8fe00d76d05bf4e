package cn.velbetra.land.model.db.table;

import cn.velbetra.land.model.db.BaseModel;

import com.litesuits.orm.db.a.c;
import com.litesuits.orm.db.a.k;
import com.litesuits.orm.db.a.m;

import java.io.Serializable;

/**
 * 搜索记录
 */
@k(a = "SearchHistory")
public class SearchHistory extends BaseModel implements Serializable {

    /**
     * count and updateTime have no initial value, so a new record holds 0 in both.
     */
    public static final String COL_WORD = "word";
    public static final String COL_COUNT = "count";
    public static final String COL_UPDATE_TIME = "updateTime";

    @c(a = COL_WORD)
    @m
    public String word;

    @c(a = COL_COUNT)
    public int count;

    @c(a = COL_UPDATE_TIME)
    public long updateTime;
}
