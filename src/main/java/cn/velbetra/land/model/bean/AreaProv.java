/*
 * Province-level area node: id and name inherited from AreaBase plus a list of AreaCity children;
 * unlike the lower levels it has no parent link and no no-argument constructor.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaProv extends AreaBase implements Serializable {

    /**
     * Stays null when the two-argument constructor is used, until setChild is called.
     */
    private ArrayList<AreaCity> child;


    public AreaProv(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public AreaProv(int id, String name, ArrayList<AreaCity> child) {
        this.id = id;
        this.name = name;
        this.child = child;
    }

    public ArrayList<AreaCity> getChild() {
        return child;
    }

    public void setChild(ArrayList<AreaCity> child) {
        this.child = child;
    }

    @Override
    public String toString() {
        return "AreaProv{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", child=" + child +
                '}';
    }

}
