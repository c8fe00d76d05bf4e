/*
 * Two constants that tell text messages apart from location messages.
 */
package cn.velbetra.api.sms;

/**
 * 短信类型
 */
public enum SmsType {
    TEXT,
    LOCATION
}
