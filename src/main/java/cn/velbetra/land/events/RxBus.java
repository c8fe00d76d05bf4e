/*
 * Process-wide event bus with two delivery paths. The first pushes every posted object into one
 * serialized PublishSubject, and observeEvents filters that stream by class. The second keeps a
 * list of PublishSubjects per key: register creates one subject for a key, dispatch pushes data to
 * every subject under that key, and unregister or unregisterAll remove them. postToClass uses the
 * event object's class name as the key, so it reaches only registrations made with exactly that
 * name string.
 */
package cn.velbetra.land.events;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.pair.MessageEvent;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    private static volatile RxBus instance;

    /**
     * Keys are matched with equals, so any object works as a key. Each value lists one subject per
     * register call.
     */
    private ConcurrentHashMap<Object,List<Subject>> subscribersByKey=new ConcurrentHashMap<>();

    /**
     * Wrapping the subject in SerializedSubject serializes onNext calls that come from several
     * threads.
     */
    private final rx.subjects.Subject<Object, Object> subject = new SerializedSubject<>(rx.subjects.PublishSubject.create());


    private RxBus() {
        // 背压缓冲上限100，溢出时打印日志
        subject.onBackpressureBuffer(100, new rx.functions.Action0() {
            @Override
            public void call() {
                Logger.e("背压100满了");
            }
        });
    }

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

    public void postEvent(Object o) {
        subject.onNext(o);
    }

    public void postModel(MessageEvent model) {
        subject.onNext(model);
    }

    /**
     * Only objects posted through postEvent or postModel reach this stream; dispatch does not.
     */
    public <T> Observable<T> observeEvents(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    /**
     * Every call returns a new subject. The caller must keep it, because unregister needs that
     * same instance.
     */
    public <T> Observable<T> register(@NonNull Object eventName) {
        List<rx.subjects.Subject> subscribers = subscribersByKey.get(eventName);

        if (subscribers == null) {
            subscribers = new ArrayList<>();
            subscribersByKey.put(eventName, subscribers);
        }
        rx.subjects.PublishSubject<T> eventSubject = rx.subjects.PublishSubject.create();

        subscribers.add(eventSubject);
        Logger.d("registers" + eventName + "  size:" + subscribers.size());
        return eventSubject;
    }

    public void unregisterAll(@NonNull Object eventName) {
        List<rx.subjects.Subject> subscribers = subscribersByKey.get(eventName);
        if (subscribers != null) {
            subscribersByKey.remove(eventName);
        }
    }

    /**
     * Removes one subject, drops the key once its list is empty, and returns the singleton so
     * calls can be chained.
     */
    public RxBus unregister(@NonNull Object eventName, @NonNull Observable<?> observable) {
        List<rx.subjects.Subject> subscribers = subscribersByKey.get(eventName);
        if (subscribers != null) {
            subscribers.remove(observable);
            if (isNullOrEmpty(subscribers)) {
                subscribersByKey.remove(eventName);
                Logger.d("unregister" + eventName + "  size:" + subscribers.size());
            }
        }
        return getInstance();
    }

    public void postToClass(@NonNull Object eventData) {

        // Example: posting a MessageEvent reaches subscribers registered under
        // "cn.velbetra.land.model.pair.MessageEvent".
        dispatch(eventData.getClass().getName(), eventData);
    }

    /**
     * Delivery is synchronous on the caller's thread, and an unknown or empty key delivers
     * nothing.
     */
    public void dispatch(Object eventName, Object eventData) {
        Logger.d("posteventName: " + eventName);
        List<rx.subjects.Subject> subscribers = subscribersByKey.get(eventName);
        if (!isNullOrEmpty(subscribers)) {
            for (rx.subjects.Subject subject :
                    subscribers) {
                subject.onNext(eventData);

                Logger.d("onEventeventName: " + eventName);
            }
        }
    }

    public static boolean isNullOrEmpty(Collection<rx.subjects.Subject> collection) {
        return collection == null || collection.isEmpty();
    }
}
