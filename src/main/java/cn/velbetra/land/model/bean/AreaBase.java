/*
 * An abstract holder of an id and a name; it has no setters, so subclasses assign the protected
 * fields directly.
 */
package cn.velbetra.land.model.bean;

/**
 * 省、市、码头的共同信息
 */
public abstract class AreaBase {

    protected int id;
    protected String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
