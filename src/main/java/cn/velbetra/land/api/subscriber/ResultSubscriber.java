/*
 * Adapts an RxJava 1 Subscriber into ResultCallback calls by translating each error type into a
 * numeric code and a message. A subclass implements onSuccess2 and onHsxError, and may override
 * handleUnexpectedError and onHttpError, whose defaults log or do nothing.
 */
package cn.velbetra.land.api.subscriber;

import cn.velbetra.land.api.ErrorMessages;
import cn.velbetra.land.api.HsxResultException;

import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

import utils.DebugLog;

/**
 * Funnels every error into onHsxError with a code. onHttpError is never called from here.
 * Completion is ignored, and each onNext value goes to onSuccess2.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> implements ResultCallback<T>
{

    @Override
    public void onCompleted()
    {

    }

    @Override
    public void onError(Throwable e)
    {
        DebugLog.d(e.getMessage());
        // The try guards the subclass callback: if onHsxError itself throws, the original error e
        // goes to handleUnexpectedError, not the callback's own exception.
        try
        {
            if(e instanceof HttpException)
            {
                onHsxError(-1, "网络错误");
            }
            else if(e instanceof HsxResultException)
            {
                // A server code reaches the callback unchanged, for example HsxResultException(3,
                // msg) becomes onHsxError(3, msg).
                onHsxError(((HsxResultException) e).getErrorCode(), ((HsxResultException) e).getErrorMessage());
            }
            else if(e instanceof SocketTimeoutException)
            {
                onHsxError(-2, ErrorMessages.getMessage(-2));
            }
            else
            {
                // Anything else ends here as code -1, including the plain Exception that the
                // transformers raise for 9995 and parse failures such as JSONException.
                onHsxError(-1, "网络错误");
            }
        }
        catch (Exception actionException)
        {
            handleUnexpectedError(e);
        }
    }

    @Override
    public void onNext(T models)
    {
        onSuccess2(models);
    }

    /**
     * 处理非预期内的错误，意味着程序不能正确执行到当前对象的某个方法
     */
    protected void handleUnexpectedError(Throwable e)
    {
        Logger.e(e, "网络结果解析出错");
    }

    /**
     * get simple class name
     */
    public String getSimpleClassName()
    {
        return getClass().getSimpleName();
    }

    @Override
    public void onHttpError(int error, HttpException e)
    {

    }
}
