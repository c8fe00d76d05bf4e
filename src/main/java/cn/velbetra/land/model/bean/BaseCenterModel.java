/*
 * Holds the record that service locations share: id, name, address, phone, score, remark, images
 * and coordinate, all read-only. StorageInfo extends it with cost and stock.
 */
package cn.velbetra.land.model.bean;

/**
 * 冷库、加冰、加油、物流服务点的共同信息
 */
public class BaseCenterModel {

    private long id;
    private String name;
    private String address;
    private String phone;
    /**
     * The score is a float, so fractional ratings are kept.
     */
    private float score;
    private String remark;
    private String listImage;
    /**
     * Several image URLs are kept in this one string, separate from the single listImage.
     */
    private String imageUrls;
    /**
     * The coordinate is kept as a single string rather than as numeric fields.
     */
    private String coordinate;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public float getScore() {
        return score;
    }

    public String getRemark() {
        return remark;
    }

    public String getListImage() {
        return listImage;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getCoordinate() {
        return coordinate;
    }
}
