/*
 * Stand-in for LiteOrm 1.9.x (com.litesuits.orm), the SQLite ORM: how a primary key gets its value.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** the caller sets the key before saving */
    BY_MYSELF,
    /** SQLite numbers the row when the key is 0 or null */
    AUTO_INCREMENT
}
