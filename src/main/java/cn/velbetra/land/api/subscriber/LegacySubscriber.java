/*
 * Reduces ResultSubscriber's callbacks to two hooks: any emitted value triggers onSuccessful with
 * the value discarded, while server errors, HTTP errors and failures inside those handlers all
 * trigger onFailed.
 */
package cn.velbetra.land.api.subscriber;

import retrofit2.adapter.rxjava.HttpException;

@Deprecated
public abstract class LegacySubscriber extends ResultSubscriber<Object>
{
    protected abstract void onSuccessful();

    protected abstract void onFailed();

    /**
     * If onFailed throws inside onHsxError, this calls onFailed a second time.
     */
    @Override
    protected void handleUnexpectedError(Throwable e)
    {
        onFailed();
    }

    @Override
    public void onSuccess2(Object object)
    {
        onSuccessful();
    }

    @Override
    public void onHsxError(int error, String msg)
    {
        onFailed();
    }

    @Override
    public void onHttpError(int error, HttpException e)
    {
        onFailed();
    }
}
