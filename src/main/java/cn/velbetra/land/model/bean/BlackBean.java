/*
 * Holds one blacklist entry, identified only by a phone number.
 */
package cn.velbetra.land.model.bean;

/**
 * 黑名单中的一项
 */
public class BlackBean {

    private String blacklistPhone;

    public String getBlacklistPhone() {
        return blacklistPhone;
    }
}
