/*
 * Maps one account row of the LiteOrm table "User", keyed by a caller-assigned int userId. It
 * holds login credentials and name, status, login time, balance and favourable amounts with the
 * time the balance was updated, a wifi name and a beidou address. getBeidouAddress normalises
 * blank values to an empty string. The four-argument constructor fills identity and credentials,
 * and leaves the numeric fields at 0.
 */
package cn.velbetra.api.db.table;

import cn.velbetra.api.util.StringUtils;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("User")
public class User {

    public static final String COL_USER_ID = "userId";

    public static final String COL_USERNAME = "username";

    public static final String COL_PASSWORD = "password";

    public static final String COL_STATUS = "status";

    public static final String COL_LOGIN_TIME = "loginTime";

    public static final String COL_BALANCE = "balance";

    public static final String COL_FAVOURABLE = "favourable";

    public static final String COL_WIFI_NAME = "wifiName";

    public static final String COL_BEIDOU_ADDRESS = "beidouAddress";

    public static final String COL_BALANCE_UPDATE_TIME = "balanceUpdateTime";

    /**
     * status starts at 0, which is neither STATUS_NORMAL nor STATUS_DISABLED. Set it explicitly
     * before code compares against these constants.
     */
    public static final int STATUS_NORMAL = 1;

    public static final int STATUS_DISABLED = 2;

    @Column(COL_STATUS)
    private int status;

    @Column(COL_LOGIN_TIME)
    private long loginTime;

    /**
     * balance and favourable are ints, and balanceUpdateTime records when balance last changed.
     * Nothing here updates them together, so set both.
     */
    @Column(COL_BALANCE)
    private int balance;

    @Column(COL_FAVOURABLE)
    private int favourable;

    @Column(COL_BEIDOU_ADDRESS)
    private String beidouAddress;

    @Column(COL_BALANCE_UPDATE_TIME)
    private long balanceUpdateTime;

    /**
     * Caller-assigned key: saving a User with an existing userId targets that row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(COL_USER_ID)
    private int userId;

    @NotNull
    @Column(COL_USERNAME)
    private String username;

    @Column(COL_PASSWORD)
    private String password;

    @Column(COL_WIFI_NAME)
    private String wifiName;

    @Override
    public String toString() {
        return "User{" +
                "userId=" + userId +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", status=" + status +
                ", loginTime=" + loginTime +
                ", balance=" + balance +
                ", favourable=" + favourable +
                ", wifiName='" + wifiName + '\'' +
                ", beidouAddress='" + beidouAddress + '\'' +
                ", balanceUpdateTime=" + balanceUpdateTime +
                '}';
    }

    public User() {
    }

    /**
     * status, loginTime, balance, favourable, beidouAddress and balanceUpdateTime stay at 0 or
     * null.
     */
    public User(int userId, String username, String password, String wifiName) {
        this.userId = userId;
        this.username = username;
        this.password = password;
        this.wifiName = wifiName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getFavourable() {
        return favourable;
    }

    public void setFavourable(int favourable) {
        this.favourable = favourable;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public long getBalanceUpdateTime() {
        return balanceUpdateTime;
    }

    public void setBalanceUpdateTime(long balanceUpdateTime) {
        this.balanceUpdateTime = balanceUpdateTime;
    }

    /**
     * Returns "" for any value StringUtils.isBlank treats as blank. toString reads the field
     * directly and can still print null.
     */
    public String getBeidouAddress() {
        return StringUtils.isBlank(beidouAddress) ? "" : beidouAddress;
    }

    public void setBeidouAddress(String beidouAddress) {
        this.beidouAddress = beidouAddress;
    }
}
