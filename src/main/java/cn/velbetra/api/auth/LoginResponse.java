/*
 * Maps numeric login result codes to responses and messages. Codes 20 to 22 are the ones
 * LoginForResponseService raises itself for timeout, fallback and wrong WiFi.
 */
package cn.velbetra.api.auth;

public enum LoginResponse {
    SUCCESS(0, "登录成功"),
    PW_ERROR(1, "账号密码错误"),
    ERROR_2(2, "未通过认证"),
    ERROR_3(3, "无效的凭证"),
    ERROR_4(4, "服务暂时不可用"),
    ERROR_5(5, "设备未授权，请重启应用"),
    ERROR_6(6, "参数错误"),
    ERROR_7(7, "系统繁忙,无法处理请求"),
    ERROR_TIMEOUT(20, "登录超时"),
    ERROR_OTHER(21, "其他错误"),
    ERROR_WRONG_WIFI(22, "没有连接海上WIFI");

    int code;
    String message;

    LoginResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns an empty string for an unknown code, whereas getResponseByCode falls back to
     * ERROR_OTHER; for example, code 9 gives "" here and ERROR_OTHER there.
     */
    public static String getMsgByCode(int code) {
        for (LoginResponse r : values()) {
            if (r.getCode() == code) return r.getMessage();
        }
        return "";
    }

    public static LoginResponse getResponseByCode(int code) {
        for (LoginResponse r : values()) {
            if (r.getCode() == code) return r;
        }
        return ERROR_OTHER;
    }
}
