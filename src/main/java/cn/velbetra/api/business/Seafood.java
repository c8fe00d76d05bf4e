/*
 * A serializable value holder for one seafood product: its id, name, list of Spec entries and a
 * resource id.
 */
package cn.velbetra.api.business;

import java.io.Serializable;
import java.util.List;

/**
 * 海产品
 *
 */
public class Seafood implements Serializable {

    // 海产品ID
    public int id;
    // 海产品名称
    public String name;
    // 规格
    public List<Spec> specs;
    // 资源ID
    public int srcId;

    /**
     * Keeps the given specs list itself, so later changes made through the caller's reference show
     * up here.
     */
    public Seafood(int id, String name, List<Spec> specs, int srcId) {
        this.id = id;
        this.name = name;
        this.specs = specs;
        this.srcId = srcId;
    }
}
