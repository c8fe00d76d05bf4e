/*
 * Maps a numeric code to a user-facing message. Negative codes mean network failures, and any code
 * not listed falls back to a generic text.
 */
package cn.velbetra.land.api;

/**
 * 错误码对应的提示文字
 */
public class ErrorMessages {

    public static String getMessage(int code) {
        switch (code) {
            case -1:
                return "网络错误";
            case -2:
                return "网络连接超时，请稍后重试";
            case 1601:
                return "该信息不存在或已被删除";
            case 1602:
                return "该信息已下架";
            default:
                return "未知错误";
        }
    }
}
