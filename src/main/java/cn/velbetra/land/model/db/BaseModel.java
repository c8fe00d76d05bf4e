/*
 * Base for LiteOrm table classes: a long id column marked as an auto-increment primary key, so the
 * database assigns the value when a row is inserted.
 */
package cn.velbetra.land.model.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 表的基类：自增主键 id
 */
public class BaseModel implements Serializable {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
