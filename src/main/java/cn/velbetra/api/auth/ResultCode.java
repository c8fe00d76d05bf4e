/*
 * Codes and messages for SMS code sending, registration and password changes. getMessage returns
 * null for an unknown code, unlike LoginResponse.getMsgByCode, which returns an empty string.
 */
package cn.velbetra.api.auth;

public enum ResultCode {
    CODE_OK(0, "发送验证码成功"),
    NOT_REGISTER(-3, "该号码未注册"),
    NOT_SUPPORT_PHONE(-2, "不支持该手机号"),
    PARAMS_ERROR(-1, "参数错误"),
    HAS_REGISTER(1, "该号码已被注册"),
    REGISTER_CLOSE(2, "注册失败，当前已不提供新用户注册"),
    REGISTER_FAIL(3, "注册失败"),
    CODE_ERROR(4, "验证码错误"),
    CHANGE_PWD_FAIL(5, "修改密码失败"),
    UNKNOWN_ERROR(6, "未知错误");
    public int code;
    public String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static String getMessage(int code) {
        for (ResultCode r : values()) {
            if (r.code == code) return r.message;
        }
        return null;
    }
}
