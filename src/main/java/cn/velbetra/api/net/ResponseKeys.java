/*
 * Key names that the response listeners read from JSON responses.
 */
package cn.velbetra.api.net;

public class ResponseKeys {

    /**
     * 返回码
     */
    public static final String codeKey = "code";

    /**
     * 信息
     */
    public static final String errorKey = "error";

    /**
     * 返回的数据体
     */
    public static final String datasKey = "datas";

}
