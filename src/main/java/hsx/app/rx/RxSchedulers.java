package hsx.app.rx;

import rx.e_2;
import rx.schedulers.Schedulers;

public class RxSchedulers {
    /**
     * Reusable transformer passing Schedulers.io() and rx.a.b.a_2.a() to the observable.
     */
    public static<T>e_2.c<T,T> applySchedulers() {
        return new e_2.c<T, T>() {
            @Override
            public e_2<T> a(e_2<T> observable) {
                return observable.d(Schedulers.io()).a(rx.a.b.a_2.a()).g(rx.a.b.a_2.a());
            }
        };
    }
}
