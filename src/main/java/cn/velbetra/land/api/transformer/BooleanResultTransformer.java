/*
 * Maps a string result envelope to a Boolean. A missing envelope fails with NetworkErrorException,
 * code 9995 emits false, and every other code, error codes included, emits true. The datas field
 * is never read.
 */
package cn.velbetra.land.api.transformer;

import android.accounts.NetworkErrorException;

import cn.velbetra.land.model.bean.HsxResultString;

import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.functions.Func1;

public class BooleanResultTransformer implements Func1<HsxResultString, Observable<Boolean>>
{
    @Override
    public Observable<Boolean> call(HsxResultString hsxResult)
    {
        Observable<Boolean> result = null;
        if (hsxResult == null)
        {
            Logger.wtf("NULL");
            result = Observable.error(new NetworkErrorException());
        } else
        {
            if (hsxResult.code == 9995)
            {
                // Unlike the other transformers, 9995 here neither logs out nor fails the stream.
                result = Observable.just(false);
            } else
            {
                result = Observable.just(true);
            }
        }
        return result;
    }
}
