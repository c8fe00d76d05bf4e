/*
 * Plain holder that pairs a name with a byte array, set through the constructor or the setters.
 */
package cn.velbetra.api.model;

/**
 * 包含名称与数据
 */
public class NamedData {

    String name;
    /**
     * The getter and setter pass this array reference through without copying, so a caller's
     * changes to the array are seen here.
     */
    byte[] data;

    public NamedData() {
    }

    public NamedData(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
