/*
 * A child specification row in the SpecChild table. It reuses BaseSpec's id, name, url and sort
 * columns and points back to its SpecParent through a many-to-one mapping.
 */
package cn.velbetra.land.model.db.table;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.Relation;

/**
 * 子规格信息
 */
@Table("SpecChild")
public class SpecChild extends BaseSpec {
    public static final String TABLE_NAME = "SpecChild";
    /**
     * These are re-declared from BaseSpec so queries can name the columns through SpecChild.
     */
    public final static String COL_ID = BaseSpec.COL_ID;
    public final static String COL_NAME = BaseSpec.COL_NAME;
    public final static String COL_URL = BaseSpec.COL_URL;
    public final static String COL_SORT = BaseSpec.COL_SORT;

    /**
     * This pairs with the one-to-many child list held in SpecParent.
     */
    @Mapping(Relation.ManyToOne)
    private SpecParent parent; // 所属父规格

    public SpecParent getParent() {
        return parent;
    }

    public void setParent(SpecParent parent) {
        this.parent = parent;
    }
}
