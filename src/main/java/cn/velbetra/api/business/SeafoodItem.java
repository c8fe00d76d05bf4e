/*
 * Plain data holder whose fields are package-private, each with a matching getter and setter, so
 * code in the same package can also read and write them directly. Besides scalar fields it carries
 * a list of Data4 tuples with a String and three Integers.
 */
package cn.velbetra.api.business;

import com.shizhefei.mvc.data.Data4;

import java.util.List;

public class SeafoodItem {
    long recordId;
    String title;
    String code;
    int quantity;
    String remark;
    int sortOrder;
    int status;
    int kind;
    int level;

    /**
     * Starts out null until setEntries is called, so readers of getEntries must handle null.
     */
    List<Data4<String, Integer, Integer, Integer>> entries;

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<Data4<String, Integer, Integer, Integer>> getEntries() {
        return entries;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up through
     * getEntries.
     */
    public void setEntries(List<Data4<String, Integer, Integer, Integer>> entries) {
        this.entries = entries;
    }
}
