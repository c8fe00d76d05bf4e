/*
 * A search word row in the SearchHistory table, with its key inherited from BaseModel, a count and
 * an updateTime stored as a long.
 */
package cn.velbetra.land.model.db.table;

import cn.velbetra.land.model.db.BaseModel;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;

import java.io.Serializable;

/**
 * 搜索记录
 */
@Table("SearchHistory")
public class SearchHistory extends BaseModel implements Serializable {

    public static final String COL_WORD = "word";
    public static final String COL_COUNT = "count";
    public static final String COL_UPDATE_TIME = "updateTime";

    @Column(COL_WORD)
    @Unique
    public String word;

    @Column(COL_COUNT)
    public int count;

    @Column(COL_UPDATE_TIME)
    public long updateTime;
}
