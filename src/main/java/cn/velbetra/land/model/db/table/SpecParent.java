/*
 * A parent specification row in the SpecParent table. It holds BaseSpec's columns and a
 * one-to-many list of SpecChild rows, each of which refers back through its parent field.
 */
package cn.velbetra.land.model.db.table;

import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.Relation;

import java.util.ArrayList;

/**
 * 规格信息类型
 */
@Table("SpecParent")
public class SpecParent extends BaseSpec {

    public static final String TABLE_NAME = "SpecParent";

    @Mapping(Relation.OneToMany)
    private ArrayList<SpecChild> child;

    public ArrayList<SpecChild> getChild() {
        return child;
    }

    public void setChild(ArrayList<SpecChild> child) {
        this.child = child;
    }
}
