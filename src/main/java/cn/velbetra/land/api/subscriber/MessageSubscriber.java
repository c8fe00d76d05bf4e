/*
 * Turns ResultSubscriber's callbacks into data plus one displayable message: values go to onData,
 * server errors pass their message on without the code, and HTTP or internal failures map to fixed
 * text.
 */
package cn.velbetra.land.api.subscriber;

import retrofit2.adapter.rxjava.HttpException;

public abstract class MessageSubscriber<T> extends ResultSubscriber<T>
{
    protected abstract void onErrorMessage(String message);

    protected abstract void onData(T data);

    @Override
    protected void handleUnexpectedError(Throwable e)
    {
        onErrorMessage("程序内部出错");
    }

    @Override
    public void onSuccess2(T data)
    {
        onData(data);
    }

    @Override
    public void onHsxError(int error, String msg)
    {
        onErrorMessage(msg);
    }

    @Override
    public void onHttpError(int error, HttpException e)
    {
        onErrorMessage("网络错误");
    }
}
