/*
 * Adds an int userId to the generic reply, read through its own getter.
 */
package cn.velbetra.api.net;

/**
 * 注册服务的注册应答：另带新账号的 userId
 */
public class CHTTPResultForLogin<T> extends CHTTPResult<T> {

    private int userId;

    public int getUserId() {
        return userId;
    }
}
