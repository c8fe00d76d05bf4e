package cn.velbetra.land.api.subscriber;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Silences all errors. Subclasses still have to implement onSuccess2.
 */
public abstract class QuietSubscriber<T> extends ResultSubscriber<T>
{
    @Override
    public void onCompleted()
    {

    }

    @Override
    public void onHsxError(int error, String msg)
    {

    }

    @Override
    public void onHttpError(int error, HttpException e)
    {

    }
}
