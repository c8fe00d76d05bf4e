/*
 * Holds a storage mode's int id and name. It has setters and is Serializable, so it can be built
 * in code and passed in an Intent.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 储存方式（鲜活、冰鲜、冷冻）
 */
public class StorageMode implements Serializable {

    private int storageId;
    private String storageName;

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }
}
