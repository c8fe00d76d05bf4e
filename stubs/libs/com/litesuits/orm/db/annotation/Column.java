/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: the annotation @Column.
 * The column name of a field (without it the field name is used).
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String value();
}
