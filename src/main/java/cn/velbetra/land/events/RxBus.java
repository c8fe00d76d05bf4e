package cn.velbetra.land.events;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.pair.MessageEvent;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.e_2;
import rx.h.e;
import rx.h.f;

public class RxBus {

    private static volatile RxBus instance;

    private ConcurrentHashMap<Object,List<f>> subscribersByKey=new ConcurrentHashMap<>();

    private final rx.h.f<Object, Object> subject = new e<>(rx.h.c.K());


    private RxBus() {
        // 背压缓冲上限100，溢出时打印日志
        subject.a(100, new rx.c.b_2() {
            @Override
            public void a() {
                Logger.b("背压100满了");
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

    public <T> e_2<T> observeEvents(Class<T> eventType) {
        return subject.b(eventType);
    }

    public <T> e_2<T> register(@NonNull Object eventName) {
        List<rx.h.f> subscribers = subscribersByKey.get(eventName);

        if (subscribers == null) {
            subscribers = new ArrayList<>();
            subscribersByKey.put(eventName, subscribers);
        }
        rx.h.c<T> eventSubject = rx.h.c.K();

        subscribers.add(eventSubject);
        Logger.a("registers" + eventName + "  size:" + subscribers.size());
        return eventSubject;
    }

    public void unregisterAll(@NonNull Object eventName) {
        List<rx.h.f> subscribers = subscribersByKey.get(eventName);
        if (subscribers != null) {
            subscribersByKey.remove(eventName);
        }
    }

    public RxBus unregister(@NonNull Object eventName, @NonNull e_2<?> observable) {
        List<rx.h.f> subscribers = subscribersByKey.get(eventName);
        if (subscribers != null) {
            subscribers.remove(observable);
            if (isNullOrEmpty(subscribers)) {
                subscribersByKey.remove(eventName);
                Logger.a("unregister" + eventName + "  size:" + subscribers.size());
            }
        }
        return getInstance();
    }

    public void postToClass(@NonNull Object eventData) {

        dispatch(eventData.getClass().getName(), eventData);
    }

    public void dispatch(Object eventName, Object eventData) {
        Logger.a("posteventName: " + eventName);
        List<rx.h.f> subscribers = subscribersByKey.get(eventName);
        if (!isNullOrEmpty(subscribers)) {
            for (rx.h.f subject :
                    subscribers) {
                subject.onNext(eventData);

                Logger.a("onEventeventName: " + eventName);
            }
        }
    }

    public static boolean isNullOrEmpty(Collection<rx.h.f> collection) {
        return collection == null || collection.isEmpty();
    }
}
