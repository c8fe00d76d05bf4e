/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: the annotation @Mapping.
 * A field holding other entities, kept in a relation table by cascade().
 */
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.Relation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mapping {
    Relation value();
}
