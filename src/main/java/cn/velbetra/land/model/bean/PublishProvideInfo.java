/*
 * Supply-side publish payload that extends PublishInfo with an images string and a minimum
 * purchase quantity, both plain stored fields.
 */
package cn.velbetra.land.model.bean;

/**
 * 发布的供货信息
 */
public class PublishProvideInfo extends PublishInfo{

    /**
     * 图片地址
     * */
    private String images;

    /**
     * 不低于多少量购买
     */
    private int lowBuyQuantity;

    /**
     * Stored as given; nothing here compares it with the inherited quantity.
     */
    public int getLowBuyQuantity() {
        return lowBuyQuantity;
    }

    public void setLowBuyQuantity(int lowBuyQuantity) {
        this.lowBuyQuantity = lowBuyQuantity;
    }

    private static final long serialVersionUID = -6147103852163041531L;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
