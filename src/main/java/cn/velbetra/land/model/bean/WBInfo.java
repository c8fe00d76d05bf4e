/*
 * Serializable holder of a user profile (ID string, names, location, language, gender and avatar
 * URLs), kept in public fields with no behavior.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

public class WBInfo implements Serializable {

    /**
     * 路径
     */
    public String url;
    /**
     * 字符串型的用户UID
     */
    public String idstr;
    /**
     * 用户所在地
     */
    public String location;
    /**
     * 语言版本
     */
    public String lang;
    /**
     * 用户所在地-城市
     */
    public String city;
    /**
     * 用户所在地-省份
     */
    public String province;
    /**
     * 昵称
     */
    public String screen_name;
    /**
     * 用户头像地址（大图）
     */
    public String avatar_large;
    /**
     * 用户头像地址（高清）
     */
    public String avatar_hd;
    /**
     * 友好显示名称
     */
    public String name;
    /**
     * 性别
     */
    public String gender;

}
