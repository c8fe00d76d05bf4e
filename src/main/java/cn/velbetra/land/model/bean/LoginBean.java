/*
 * Holds the result of a login: a key, user id, phone, trader flag and profile data (avatar, name,
 * nickname) plus the signUserId and easemobPwd strings. It is a plain serializable bean; only
 * toString does more than store and return.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 登录bean
 */
public class LoginBean implements Serializable {

    /**
     * Fixed so serialized LoginBean values survive compatible class changes.
     */
    private static final long serialVersionUID = -9157942332981211058L;

    private String key;
    private int userId;
    private String easemobPwd;
    private String signUserId;
    private String phone;
    private boolean isTrader;
    private String avatar;
    private String name;
    private String nickname;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEasemobPwd(String easemobPwd) {
        this.easemobPwd = easemobPwd;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSignUserId(String signUserId) {
        this.signUserId = signUserId;
    }

    /**
     * Writes the isTrader field; with isTrader as getter and setTrader as setter, the bean
     * convention for booleans names this property trader.
     */
    public void setTrader(boolean trader) {
        isTrader = trader;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Built from the getters rather than the fields, so all nine fields appear in declaration
     * order, and a subclass overriding a getter changes the output.
     */
    @Override
    public String toString() {
        return "LoginBean(key=" + this.getKey() + ", userId=" + this.getUserId() + ", easemobPwd=" + this.getEasemobPwd() + ", signUserId=" + this.getSignUserId() + ", phone=" + this.getPhone() + ", isTrader=" + this.isTrader() + ", avatar=" + this.getAvatar() + ", name=" + this.getName() + ", nickname=" + this.getNickname() + ")";
    }

    public String getKey() {
        return key;
    }

    public int getUserId() {
        return userId;
    }

    public String getEasemobPwd() {
        return easemobPwd;
    }

    public String getSignUserId() {
        return signUserId;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isTrader() {
        return isTrader;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

}
