/*
 * Serializable holder of a QQ user's profile, exposed as public fields with no accessors or
 * checks.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

public class QQInfo implements Serializable {
    public String uid; // 用户id
    public String openid;
    public String screen_name; // 用户昵称
    public String profile_image_url; // 用户头像
    public String gender; // 用户性别
    public String province; // 用户的省份
    public String city; // 用户的城市
}
