/*
 * Adds a person's name, signature, phone and avatar to BaseBusinessInfo for the personal page
 * header; every field is read-only.
 */
package cn.velbetra.land.model.bean;

/**
 * 个人主页的头部信息
 */
public class BusinessPersonalInfo extends BaseBusinessInfo {

    private String name;
    private String signature;
    private String phone;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
