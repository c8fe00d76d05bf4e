/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: the kinds of @Mapping the project uses.
 */
package com.litesuits.orm.db.enums;

public enum Relation {
    OneToMany,
    ManyToOne
}
