/*
 * The logged-in user account in the UserInfo table, keyed by a userId the caller assigns, with a
 * phone that is required and unique. It stores the password, login key, Easemob password, login
 * time and status, a keep-password flag, and profile fields: nickname, real name, avatar, trader
 * flag and signature. STATUS_LOGGED_IN (1) and STATUS_LOGGED_OUT (2) are the loginStatus values
 * defined here.
 */
package cn.velbetra.land.model.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 登陆用户
 */
@Table("UserInfo")
public class UserInfo {

    public static final String TABLE_NAME = "UserInfo";
    public static final String COL_USER_ID = "userId";
    public static final String COL_PHONE = "phone";
    public static final String COL_PASSWORD = "password";
    public static final String COL_NICK_NAME = "nickName";
    public static final String COL_KEY = "key";
    public static final String COL_EASEMOB_PWD = "easemobPwd";
    public static final String COL_LOGIN_TIME = "loginTime";
    public static final String COL_LOGIN_STATUS = "loginStatus";
    public static final String COL_IS_KEEP_PWD = "isKeepPwd";
    public static final String COL_SIGN_USER_ID = "signUserId";
    public static final String COL_AVATAR = "avatar", COL_NAME = "name", COL_IS_TRADER = "isTrader", COL_SIGNATURE = "signature";
    /**
     * A new object has loginStatus 0, which matches neither constant until a status is assigned.
     */
    public static final int STATUS_LOGGED_IN = 1;
    public static final int STATUS_LOGGED_OUT = 2;
    /**
     * The NOT NULL and UNIQUE constraints apply to phone separately from the userId primary key,
     * so a second userId with the same phone cannot be stored.
     */
    @Column(COL_PHONE)
    @NotNull
    @Unique
    public String phone;

    @Column(COL_PASSWORD)
    public String password;

    @Column(COL_USER_ID)
    @PrimaryKey(AssignType.BY_MYSELF)
    public long userId;

    @Column(COL_NICK_NAME)
    public String nickName; // 昵称

    @Column(COL_KEY)
    public String key; // 登陆key

    @Column(COL_EASEMOB_PWD)
    public String easemobPwd; // 环信登陆密码

    @Column(COL_LOGIN_TIME)
    public long loginTime; // 登陆时间

    @Column(COL_LOGIN_STATUS)
    public int loginStatus; // 登陆状态

    /**
     * The initializer gives new objects true, so the password is kept unless the flag is cleared.
     */
    @Column(COL_IS_KEEP_PWD)
    public boolean isKeepPwd = true; // 是否保存密码，默认保存

    @Deprecated
    @Column(COL_SIGN_USER_ID)
    public String signUserId;

    @Column(COL_NAME)
    public String name; // 真实姓名

    @Column(COL_AVATAR)
    public String avatar; // 用户头像

    @Column(COL_IS_TRADER)
    public boolean isTrader; // 是否是买炒家

    @Column(COL_SIGNATURE)
    public String signature;

    /**
     * The output is prefixed User, not the class name, and lists every mapped field.
     */
    @Override
    public String toString() {
        return "User(userId=" + userId + ", phone=" + phone + ", password=" + password + ", nickName=" + nickName + ", key=" + key
                + ", easemobPwd=" + easemobPwd + ", loginTime=" + loginTime + ", loginStatus=" + loginStatus + ", isKeepPwd=" + isKeepPwd + ", signUserId="
                + signUserId + ", name=" + name + ", avatar=" + avatar + ", isTrader=" + isTrader + ", signature=" + signature + ")";
    }
}
