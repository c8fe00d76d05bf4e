/*
 * Per-owner helper that registers named streams on the RxBus and tears them all down together.
 * subscribe and observeStream register a name and remember the returned subject. subscribe also
 * attaches the consumer on the main thread and keeps its Subscription. unsubscribeAll cancels the
 * kept subscriptions and unregisters every remembered subject from the bus.
 */
package cn.velbetra.land.events;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

public class SubscriptionHelper {
    private RxBus bus = RxBus.getInstance();
    /**
     * Keyed by name, so a second registration under the same name replaces the remembered subject.
     */
    private Map<String, Observable<?>> subscriptions = new HashMap<>();
    private rx.subscriptions.CompositeSubscription compositeSubscription = new rx.subscriptions.CompositeSubscription();

    public <T> void subscribe(String name, rx.functions.Action1<T> consumer) {

        Observable<T> e = bus.register(name);
        subscriptions.put(name, e);

        compositeSubscription.add(e
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(consumer, new rx.functions.Action1() {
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

    /**
     * The caller subscribes to the result; that subscription is tracked only if it is passed to
     * addSubscription.
     */
    public <T> Observable<T> observeStream(String name) {

        Observable<T> e = bus.register(name);

        subscriptions.put(name, e);
        return e.doOnError(new rx.functions.Action1() {
            @Override
            public void call(Object throwable) {
                reportError((Throwable) throwable);
            }

            private void reportError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void addSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    public void unsubscribeAll() {
        // A CompositeSubscription that has been unsubscribed immediately unsubscribes anything
        // added to it later.
        compositeSubscription.unsubscribe();
        for (Map.Entry<String, Observable<?>> e :
                subscriptions.entrySet()) {
            bus.unregister(e.getKey(), e.getValue());
        }
    }

    /**
     * Reaches every bus registration under this name, including those made by other helpers.
     */
    public void post(Object name, Object o) {
        bus.dispatch(name, o);
    }

}
