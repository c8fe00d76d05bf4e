package cn.velbetra.land.model.db.table;

import com.litesuits.orm.db.a.h;
import com.litesuits.orm.db.a.k;
import com.litesuits.orm.db.enums.Relation;

import java.util.ArrayList;

/**
 * 规格信息类型
 */
@k(a = "SpecParent")
public class SpecParent extends BaseSpec {

    public static final String TABLE_NAME = "SpecParent";

    /**
     * Nothing here creates the list, so child is null until setChild is called.
     */
    @h(a = Relation.OneToMany)
    private ArrayList<SpecChild> child;

    public ArrayList<SpecChild> getChild() {
        return child;
    }

    public void setChild(ArrayList<SpecChild> child) {
        this.child = child;
    }
}
