/*
 * A notification message in the SysNotifyInfo table. The caller assigns the id as primary key, and
 * each row holds a title, description, link url, start and end times as longs, and a read flag.
 */
package cn.velbetra.land.model.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 我的消息
 */
@Table("SysNotifyInfo")
public class SysNotifyInfo implements Serializable{

    public final static String COL_ID = "id";
    public final static String COL_TITLE = "title";
    public final static String COL_DESCRIPTION = "description";
    public final static String COL_URL = "url";
    public final static String COL_START_TIME = "startTime";
    public final static String COL_END_TIME = "endTime";
    public final static String COL_READED = "readed";

    @Column(COL_ID)
    @PrimaryKey(AssignType.BY_MYSELF)
    public long id; // 消息的ID

    @Column(COL_TITLE)
    public String title; // 标题

    @Column(COL_DESCRIPTION)
    public String description; // 描述

    @Column(COL_URL)
    public String url; // 地址

    /**
     * The start and end times are plain longs. This class fixes no unit and does not check that
     * start comes before end.
     */
    @Column(COL_START_TIME)
    public long startTime;

    @Column(COL_END_TIME)
    public long endTime;

    /**
     * A new object starts with readed false, so a message counts as unread until it is set.
     */
    @Column(COL_READED)
    public boolean readed; // 是否已读

}
