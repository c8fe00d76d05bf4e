/*
 * Base for transformers whose envelope carries datas as a raw string. On code 1000, call hands
 * that string to the subclass's parse to build T. Code 9995 logs out, broadcasts and fails. Other
 * codes fail with HsxResultException. A null envelope fails with NetworkErrorException.
 */
package cn.velbetra.land.api.transformer;

import android.accounts.NetworkErrorException;

import cn.velbetra.anshang.receiver.BroadcastSender;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.HsxResult;
import cn.velbetra.land.model.bean.HsxResultString;

import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.functions.Func1;

public abstract class StringResultTransformer<T> implements Func1<HsxResultString, Observable<T>>
{
    /**
     * Subclasses turn the raw datas string into T. Any exception thrown here becomes the stream's
     * error rather than escaping call.
     */
    public abstract T parse(String rawString) throws Exception;

    @Override
    public Observable<T> call(HsxResultString hsxResult)
    {
        Observable<T> result = null;
        if (hsxResult == null)
        {
            Logger.wtf("NULL");
            result = Observable.error(new NetworkErrorException());
        } else
        {
            HsxResult<T> transformer = new HsxResult<>();
            if (hsxResult.code == 1000)
            {
                transformer.code = hsxResult.code;
                transformer.error = hsxResult.error;
                try
                {
                    transformer.datas = parse(hsxResult.datas);
                } catch (Exception e)
                {
                    Logger.wtf("数据transform失败");
                    // Returning early skips the success Observable, so a parse failure reaches
                    // ResultSubscriber.onError and, having no code, is reported as -1.
                    return Observable.error(e);
                }
                result = Observable.just(transformer.datas);
            } else if (hsxResult.code == 9995)
            {
                // 9995: log out and broadcast the login exception
                Logger.e(hsxResult.error);
                UserManager.getInstance().logout();
                BroadcastSender.sendLoginException(hsxResult.error);
                Logger.e(hsxResult.error);
                // Built eagerly: the logout and broadcast happen when call runs, whether or not
                // the error is ever subscribed.
                result = Observable.error(new Exception(hsxResult.error));
            } else
            {
                // The code and message survive, so ResultSubscriber passes them unchanged to
                // onHsxError.
                result = Observable.error(new HsxResultException(hsxResult.code, hsxResult.error));
            }
        }
        return result;
    }
}
