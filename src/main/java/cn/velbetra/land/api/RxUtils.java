/*
 * Helpers for running RxJava observables off the main thread.
 */
package cn.velbetra.land.api;

import rx.functions.Func1;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class RxUtils {


    private class NullOnError<T> implements Func1<Throwable, T> {
        @Override
        public T call(Throwable throwable) {
            return null;
        }
    }

    @Deprecated
    public static <T> Subscription subscribeIo(rx.Observable<T> observable, Subscriber<T> subscriber) {

        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

}
