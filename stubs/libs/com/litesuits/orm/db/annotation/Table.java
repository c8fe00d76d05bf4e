/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: the annotation @Table.
 * The table name of a class (without it the class name with _ for .).
 */
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String value();
}
