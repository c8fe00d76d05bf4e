/*
 * City-level area node sitting between AreaProv and AreaDock: it reuses the id and name fields
 * inherited from AreaBase, keeps its AreaDock children and holds a separate back-link to its
 * province.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaCity extends AreaBase implements Serializable {

    private ArrayList<AreaDock> child;

    /**
     * No constructor sets this; only setProv fills it, so it stays null until the caller wires the
     * tree together.
     */
    private AreaProv mProv;


    public AreaCity() {
    }

    public AreaCity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public AreaCity(int id, String name,ArrayList<AreaDock> child) {
        this.id = id;
        this.name = name;
        this.child = child;
    }

    public void setChild(ArrayList<AreaDock> child) {
        this.child = child;
    }

    public ArrayList<AreaDock> getChild() {
        return child;
    }

    /**
     * Prints id, name and children under the label AreaParent; the province link is left out.
     */
    @Override
    public String toString() {
        return "AreaParent{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", child=" + child +
                '}';
    }

    public AreaProv getProv() {
        return mProv;
    }

    public void setProv(AreaProv mProv) {
        this.mProv = mProv;
    }

}
