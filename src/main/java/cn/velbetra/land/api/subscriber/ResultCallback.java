/*
 * Declares the success, server-error and HTTP-error callbacks that ResultSubscriber and its
 * subclasses implement.
 */
package cn.velbetra.land.api.subscriber;

import retrofit2.adapter.rxjava.HttpException;

public interface ResultCallback<T>
{
    void onSuccess2(T models);

    void onHsxError(int error, String msg);

    void onHttpError(int error, HttpException e);
}
