/*
 * Read-only ORM mapping of the joke table. The annotations bind four columns to fields, but only
 * id, title and content have getters.
 */
package cn.velbetra.api.joke;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 笑话，来自 assets 中的 joke.db
 */
@Table("joke")
public class Joke {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("id")
    private long id;

    @Column("title")
    private String title;

    @Column("content")
    private String content;

    /**
     * Mapped, but it has no accessor in this class.
     */
    @Column("time")
    private int time;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
