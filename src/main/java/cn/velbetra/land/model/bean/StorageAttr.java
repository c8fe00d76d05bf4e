/*
 * Holds one storage attribute option: an int id and a name.
 */
package cn.velbetra.land.model.bean;

/**
 * 储存方式的附加属性
 */
public class StorageAttr {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
