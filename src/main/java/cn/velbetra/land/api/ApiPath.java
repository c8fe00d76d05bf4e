/*
 * Runtime-retained annotation that carries a path string, empty by default.
 */
package cn.velbetra.land.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiPath {
    String path() default "";
}
