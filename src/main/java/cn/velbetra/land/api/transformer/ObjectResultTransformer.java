/*
 * Applies the same envelope rules to an untyped Object payload. Code 1000 emits datas as is. Code
 * 9995 logs out, broadcasts the error and fails. Other codes fail with HsxResultException(code,
 * error). A null envelope fails with NetworkErrorException.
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

public class ObjectResultTransformer implements Func1<HsxResult<Object>, Observable<Object>>
{
    @Override
    public Observable<Object> call(HsxResult<Object> hsxResult)
    {
        Observable<Object> result = null;
        if (hsxResult == null)
        {
            Logger.wtf("NULL");
            result = Observable.error(new NetworkErrorException());
        } else
        {
            if (hsxResult.code == 1000)
            {
                result = Observable.just(hsxResult.datas);
            } else if (hsxResult.code == 9995)
            {
                // 9995: log out and broadcast the login exception
                Logger.e(hsxResult.error);
                // Logout and broadcast run eagerly inside call, not when the returned error
                // Observable is subscribed.
                UserManager.getInstance().logout();
                BroadcastSender.sendLoginException(hsxResult.error);
                Logger.e(hsxResult.error);
                // Without a code, this error falls through to ResultSubscriber's catch-all branch
                // and is reported as -1.
                result = Observable.error(new Exception(hsxResult.error));
            } else
            {
                // The code survives here, so subscribers can tell server errors apart, for example
                // onHsxError(2001, error).
                result = Observable.error(new HsxResultException(hsxResult.code, hsxResult.error));
            }
        }
        return result;
    }
}
