/*
 * Process-wide publish/subscribe hub: post pushes any object into one shared subject, and ofType
 * returns an Observable that emits only later posts of the given class. getInstance creates the
 * single instance lazily, using double-checked locking on the volatile field.
 */
package cn.velbetra.api.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * EventBus are used to notify interested parties of particular sort of events.
 *
 */
public class EventBus {

  private static volatile EventBus instance;

  /**
   * Serialized so that post may be called from several threads at once; a PublishSubject delivers
   * only events posted after a subscriber joins.
   */
  private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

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

  public <T> Observable<T> ofType(final Class<T> eventType) {
    return subject.ofType(eventType);
  }

}
