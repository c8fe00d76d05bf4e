/*
 * Subscribes to a request while ignoring its value and every error report, so only the debug log
 * in onError still runs.
 */
package cn.velbetra.land.api.subscriber;

import retrofit2.adapter.rxjava.HttpException;

public class DefaultSubscriber extends ResultSubscriber<Object>
{
    @Override
    public void onSuccess2(Object object)
    {

    }

    @Override
    public void onHsxError(int error, String msg)
    {

    }

    /**
     * Replaces the inherited error log, so a failing callback goes unlogged.
     */
    @Override
    protected void handleUnexpectedError(Throwable e)
    {

    }

    @Override
    public void onHttpError(int error, HttpException e)
    {

    }
}
