package cn.velbetra.land.api;

import rx.c.p;
import rx.l;
import rx.m;
import rx.schedulers.Schedulers;

public class RxUtils {


    private class NullOnError<T> implements p<Throwable, T> {
        @Override
        public T a(Throwable throwable) {
            return null;
        }
    }

    @Deprecated
    public static <T> m subscribeIo(rx.e_2<T> observable, l<T> subscriber) {

        return observable
                .d(Schedulers.io())
                .a(rx.a.b.a_2.a())
                .g(Schedulers.io())
                .b(subscriber);
    }

}
