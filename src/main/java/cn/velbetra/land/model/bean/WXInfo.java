/*
 * Serializable holder of a user profile with openid and unionid identifiers, nickname, sex,
 * language, location and avatar URL, all in public fields.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

public class WXInfo implements Serializable {

    /**
     * 用户头像地址
     */
    public String headImgUrl;

    /**
     * 用户所在地-城市
     */
    public String city;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 普通用户性别
     */
    public String sex;

    /**
     * 语言版本
     */
    public String language;

    /**
     * 用户的唯一标识
     */
    public String openid;

    /**
     * 用户所在地-省份
     */
    public String province;

    /**
     * 用户所在地-国家
     */
    public String country;

    /**
     * 微信唯一标识
     */
    public String unionid;

}
