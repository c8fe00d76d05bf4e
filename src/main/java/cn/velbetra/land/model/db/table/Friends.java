/*
 * A friend record in the FriendInfo table that links an owning userId to a friend's phone, with an
 * int id the caller assigns as primary key. Remark name, contact name and create time are mapped
 * columns. sortLetters and pinyin carry no @Column annotation and are set through their own
 * setters. getShowName combines the three name sources into one display string.
 */
package cn.velbetra.land.model.db.table;

import cn.velbetra.anshang.util.StringUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 我的好友信息
 */
@Table("FriendInfo")
public class Friends implements Serializable {

    public static final String TAG = "好友信息";
    public static final String COL_ID = "id";
    public static final String COL_USER_ID = "userId";
    public static final String COL_PHONE = "friendPhone";
    public static final String COL_REMARK_NAME = "remarkName";
    public static final String COL_CONTACT_NAME = "contactName";
    public static final String COL_CREATE_TIME = "createTime";

    @Column(COL_USER_ID)
    private long userId;

    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(COL_ID)
    private int id;

    @Column(COL_CONTACT_NAME)
    private String contactName;

    @Column(COL_REMARK_NAME)
    private String remarkName;

    @Column(COL_PHONE)
    private String friendPhone;

    /**
     * createTime is stored as text in whatever format the caller sets, not as a date type.
     */
    @Column(COL_CREATE_TIME)
    private String createTime;

    private String sortLetters;

    private String pinyin;

    // 优先备注名，其次联系人名，最后手机号
    public String getShowName() {
        // The remark name wins whenever StringUtils.isEmpty does not report it empty. Example:
        // remark empty and contact name "Wang" gives "Wang". With both empty it falls back to
        // friendPhone, which can itself be null.
        String name = getRemarkName();
        if (StringUtils.isEmpty(name)) {
            name = StringUtils.isEmpty(getContactName()) ? getFriendPhone() : getContactName();
        }
        return name;
    }

    public String getFriendPhone() {
        return friendPhone;
    }

    public void setFriendPhone(String friendPhone) {
        this.friendPhone = friendPhone;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The id is exposed as friendId. Because it is assigned by the caller, setFriendId must run
     * before the row is saved.
     */
    public int getFriendId() {
        return id;
    }

    public void setFriendId(int id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

}
