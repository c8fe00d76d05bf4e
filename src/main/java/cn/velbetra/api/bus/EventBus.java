package cn.velbetra.api.bus;

import rx.e_2;
import rx.h.c;
import rx.h.e;
import rx.h.f;

/**
 * EventBus are used to notify interested parties of particular sort of events.
 *
 */
public class EventBus {

  private static volatile EventBus instance;

  private final f<Object, Object> subject = new e<>(c.K());

  /**
   * Double-checked locking. The volatile field lets threads that skip the lock see a fully built
   * instance.
   */
  public static EventBus getInstance() {
    if (instance == null) {
      synchronized (EventBus.class) {
        if (instance == null) {
          instance = new EventBus();
        }
      }
    }
    return instance;
  }

  public void post(Object event) {
    subject.onNext(event);
  }

  public <T> e_2<T> ofType(final Class<T> eventType) {
    return subject.b(eventType);
  }

}
