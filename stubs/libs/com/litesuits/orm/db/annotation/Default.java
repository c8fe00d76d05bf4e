/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: the annotation @Default.
 * The DEFAULT of the column when its table is made.
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Default {
    String value();
}
