/*
 * Process-wide event bus on RxJava. post wraps the code and payload in an Event and pushes it into
 * one serialized subject. register subscribes every @Subscribe method of the object to that
 * subject, filtered by code and moved to the main thread. unregister cancels the object's group of
 * subscriptions. Events posted while nobody listens are lost, since the subject keeps nothing.
 */
package rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;
import rxbus.annotation.Subscribe;

/**
 * Event bus by code. post(code, event) hands the event to every method annotated with
 * {@code @Subscribe(code = code)} of the registered objects, on the main thread. An object gets
 * events from register until unregister.
 */
public class RxBus {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile RxBus instance;

    /**
     * SerializedSubject makes onNext calls from several threads arrive one after another, so post
     * can be called from any thread.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    /**
     * Maps each registered object to the subscriptions of its methods. It is keyed with equals and
     * hashCode and guarded by locking on itself.
     */
    private final Map<Object, CompositeSubscription> subscriptions = new HashMap<>();

    /**
     * Creates the bus on first use; the lock is taken only while the instance is still null.
     */
    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(int code, Object event) {
        // Returns at once, and delivery happens later on the main thread. Example: post(3, x)
        // reaches only methods marked code = 3, and each receives x.
        bus.onNext(new Event(code, event));
    }

    /**
     * Subscribes each @Subscribe method declared by the subscriber's class. Registering the same
     * object again replaces its earlier subscriptions.
     */
    public void register(final Object subscriber) {
        CompositeSubscription group = new CompositeSubscription();
        // getDeclaredMethods sees only the methods declared by the object's own class, not
        // inherited ones. An object without @Subscribe methods still gets an empty group.
        for (final Method method : subscriber.getClass().getDeclaredMethods()) {
            final Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null) {
                continue;
            }
            // Lets private methods be invoked.
            method.setAccessible(true);
            Subscription subscription = bus.ofType(Event.class)
                    .filter(new Func1<Event, Boolean>() {
                        @Override
                        public Boolean call(Event event) {
                            // Each method has its own filtered subscription, so every event is
                            // checked once per subscribed method.
                            return event.code == subscribe.code();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Event>() {
                        @Override
                        public void call(Event event) {
                            // The method must take one parameter that accepts the payload;
                            // otherwise invoke throws an IllegalArgumentException, which deliver
                            // does not catch.
                            deliver(subscriber, method, event.data);
                        }
                    });
            group.add(subscription);
        }
        synchronized (subscriptions) {
            // Replacing an entry cancels the earlier group, so after a second register there is
            // one live subscription per method.
            CompositeSubscription old = subscriptions.put(subscriber, group);
            if (old != null) {
                old.unsubscribe();
            }
        }
    }

    public void unregister(Object subscriber) {
        CompositeSubscription group;
        synchronized (subscriptions) {
            // Removal happens under the lock and the unsubscribe outside it. For an object that
            // was never registered, this yields null and nothing happens.
            group = subscriptions.remove(subscriber);
        }
        if (group != null) {
            group.unsubscribe();
        }
    }

    private static void deliver(Object subscriber, Method method, Object data) {
        try {
            method.invoke(subscriber, data);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Rethrows the subscriber's own exception, wrapped unchecked, so the trace shows the
            // method's failure rather than the reflection wrapper.
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * Pairs the code with the payload so one subject can carry every kind of event;
     * ofType(Event.class) picks these out.
     */
    private static class Event {
        final int code;
        final Object data;

        Event(int code, Object data) {
            this.code = code;
            this.data = data;
        }
    }
}
