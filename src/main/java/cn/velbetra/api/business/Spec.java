/*
 * A serializable value holder for one specification, an id paired with a name.
 */
package cn.velbetra.api.business;

import java.io.Serializable;

/**
 * 规格
 *
 */
public class Spec  implements Serializable{

    // 规格ID
    public int id;
    // 规格名称
    public String name;

    public Spec(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
