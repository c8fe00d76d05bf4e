/*
 * Runtime-retained marker that RxBus.register reads by reflection; its code picks which posted
 * events reach the method.
 */
package rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument method of an object registered with RxBus. It receives every event posted
 * with the same code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * Has no default, so every use must give one; it is compared with the code passed to post.
     */
    int code();
}
