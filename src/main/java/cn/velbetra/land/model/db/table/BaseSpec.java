/*
 * Shared column layout for the specification tables: an id the caller assigns, not one the library
 * generates, plus a name, an image path kept in the url column and an integer sort value kept in
 * the pinyin column. SpecParent and SpecChild extend it and add their own table names and
 * relations.
 */
package cn.velbetra.land.model.db.table;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class BaseSpec implements Serializable{
    public final static String COL_ID = "id";
    public final static String COL_NAME = "name";
    public final static String COL_URL = "url";
    public final static String COL_SORT = "pinyin";

    @Column(COL_ID)
    @PrimaryKey(AssignType.BY_MYSELF)
    private long id;
    @Column(COL_NAME)
    private String name;
    @Column(COL_URL)
    private String imgPath;
    /**
     * The column is named pinyin even though the field is an int holding a numeric sort order;
     * subclasses copy this name through COL_SORT.
     */
    @Column(COL_SORT)
    private int sort; // 排序规则，数字排列

    @Override
    public String toString() {
        return "BaseSpec(id=" + id + ", name=" + getName() + ", imgPath=" + getImgPath() + ", sort=" + getSort() + ")";
    }

    /**
     * The accessors say SpecId but read and write the id primary key, which must be set before
     * saving.
     */
    public long getSpecId() {
        return id;
    }

    public void setSpecId(long SpecId) {
        this.id = SpecId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
