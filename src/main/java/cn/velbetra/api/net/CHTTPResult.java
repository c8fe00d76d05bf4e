/*
 * Generic reply holding a result of type T and a message, exposed only through getters.
 */
package cn.velbetra.api.net;

/**
 * 注册服务的应答：result 为 1 表示成功，msg 为说明
 */
public class CHTTPResult<T> {

    private T result;
    private String msg;

    public T getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
