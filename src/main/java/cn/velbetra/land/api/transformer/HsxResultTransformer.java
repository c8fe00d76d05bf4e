/*
 * Unwraps a typed result envelope into an Observable of its datas. Code 1000 emits datas. Code
 * 9995 logs the user out, broadcasts the error text and fails the stream. Any other code fails
 * with an HsxResultException that carries the code and message, which ResultSubscriber passes to
 * onHsxError. A null envelope fails with NetworkErrorException, which ResultSubscriber reports as
 * -1.
 */
package cn.velbetra.land.api.transformer;

import android.accounts.NetworkErrorException;

import cn.velbetra.anshang.receiver.BroadcastSender;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.HsxResult;

import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.functions.Func1;

public class HsxResultTransformer<T> implements Func1<HsxResult<T>, Observable<T>>
{
    @Override
    public Observable<T> call(HsxResult<T> hsxResult)
    {
        Observable<T> result = null;
        if(hsxResult == null)
        {
            Logger.wtf("NULL");
            result = Observable.error(new NetworkErrorException());
        }
        else
        {
            if(hsxResult.code == 1000)
            {
                result = Observable.just(hsxResult.datas);
            }
            // 9995: log out and broadcast the login exception
            else if(hsxResult.code == 9995)
            {
                Logger.e(hsxResult.error);
                // These side effects happen as soon as call runs, before any subscriber receives
                // the failure.
                UserManager.getInstance().logout();
                BroadcastSender.sendLoginException(hsxResult.error);
                Logger.e(hsxResult.error);
                // A plain Exception carries no code, so ResultSubscriber reports it as -1 with its
                // fixed network message rather than the server text.
                result = Observable.error(new Exception(hsxResult.error));
            }
            else
            {
                // For example, code 2001 with error "x" reaches the subscriber as onHsxError(2001,
                // "x").
                result = Observable.error(new HsxResultException(hsxResult.code, hsxResult.error));
            }
        }
        return result;
    }
}
