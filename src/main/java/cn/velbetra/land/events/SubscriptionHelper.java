package cn.velbetra.land.events;

import java.util.HashMap;
import java.util.Map;

import rx.e_2;
import rx.m;

public class SubscriptionHelper {
    private RxBus bus = RxBus.getInstance();
    private Map<String, e_2<?>> subscriptions = new HashMap<>();
    private rx.i.b_2 compositeSubscription = new rx.i.b_2();

    public <T> void subscribe(String name, rx.c.c<T> consumer) {

        e_2<T> e = bus.register(name);
        subscriptions.put(name, e);

        compositeSubscription.a(e
                        .a(rx.a.b.a_2.a())
                        .b(consumer, new rx.c.c() {
                            @Override
                            public void call(Object throwable) {
                                reportError((Throwable) throwable);
                            }

                            private void reportError(Throwable e) {
                                e.printStackTrace();
                            }
                        })

        );
    }

    public <T> e_2<T> observeStream(String name) {

        e_2<T> e = bus.register(name);

        subscriptions.put(name, e);
        return e.b(new rx.c.c() {
            @Override
            public void call(Object throwable) {
                reportError((Throwable) throwable);
            }

            private void reportError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void addSubscription(m subscription) {
        compositeSubscription.a(subscription);
    }

    public void unsubscribeAll() {
        compositeSubscription.unsubscribe();
        for (Map.Entry<String, e_2<?>> e :
                subscriptions.entrySet()) {
            bus.unregister(e.getKey(), e.getValue());
        }
    }

    public void post(Object name, Object o) {
        bus.dispatch(name, o);
    }

}
