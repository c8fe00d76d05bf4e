/*
 * Holds one trade order between a demand side and a supply side as a serializable bean of plain
 * fields with getters and setters. The order status is kept as a raw int code and only crosses the
 * API as the nested OrderStatus enum. setStatus stores the enum's code, getStatus maps the code
 * back to a constant, and getOrdersStateString turns the code into its display label. Both lookups
 * scan OrderStatus.values() in declaration order, so the enum's codes are the single table that
 * ties stored ints to constants and labels.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

/**
 * 订单
 */
@Deprecated
public class OrderBean implements Serializable {
    /**订单编号*/
    private String ordersNo;
    /**订单标题*/
    private String title;
    /**商家联系人地址*/
    private String address;
    /**求购人号码*/
    private String demandPhone;
    /**供货人号码*/
    private String supplyPhone;
    /**成交商品*/
    private String seafood;
    /**买家手机号*/
    private String buyerPhone;
    /**订单状态*/
    private int status;
    /**订单评价*/
    private String comment;
    /**申述评价*/
    private String extraComment;
    /**申述时间*/
    private long extraCommentTime;
    /**下单时间*/
    private long createTime;
    /**成交时间*/
    private long tradeTime;
    /**评价时间*/
    private long commentTime;
    /**求购人id*/
    private long demandUserId;
    /**供应人id*/
    private long supplyUserId;
    /**成交重量*/
    private int weight;
    /**规格信息*/
    private String spec;
    /**成交额*/
    private int price;
    /**备注*/
    private String remark;
    /**实际金额*/
    private int realAccount;
    /**存储方式*/
    private int storageMode;

    /**
     * Storage mode is an opaque int code; nothing in this class maps it or checks its range.
     */
    public int getStorageMode() {
        return storageMode;
    }

    public void setStorageMode(int storageMode) {
        this.storageMode = storageMode;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    /**
     * The real amount and the price are plain ints stored as given; no unit conversion or
     * cross-check between them happens here.
     */
    public int getRealAccount() {
        return realAccount;
    }

    public void setRealAccount(int realAccount) {
        this.realAccount = realAccount;
    }

    public String getExtraComment() {
        return extraComment;
    }

    public void setExtraComment(String extraComment) {
        this.extraComment = extraComment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDemandPhone() {
        return demandPhone;
    }

    public void setDemandPhone(String demandPhone) {
        this.demandPhone = demandPhone;
    }

    public String getSupplyPhone() {
        return supplyPhone;
    }

    public void setSupplyPhone(String supplyPhone) {
        this.supplyPhone = supplyPhone;
    }

    public String getSeafood() {
        return seafood;
    }

    public void setSeafood(String seafood) {
        this.seafood = seafood;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getExtraCommentTime() {
        return extraCommentTime;
    }

    public void setExtraCommentTime(long extraCommentTime) {
        this.extraCommentTime = extraCommentTime;
    }

    /**
     * Every time field is a raw long stored as given; this class applies no clock and no unit.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Maps the stored int back to a constant through OrderStatus.getOrderStatus, so a code with no
     * matching constant, such as 9, comes back as ORDERS_STATUS_OTHER rather than null.
     */
    public OrderStatus getStatus() {
        return OrderStatus.getOrderStatus(status);
    }

    /**
     * Only the enum's code is kept, so the status round-trips through the int field and a later
     * getStatus returns the same constant.
     */
    public void setStatus(OrderStatus status) {
        this.status = status.getCode();
    }

    /**
     * Looks the label up from the raw code rather than through getStatus, so an unknown code like
     * 9 gives an empty string while getStatus reports ORDERS_STATUS_OTHER, whose label is 其他; code
     * 0 gives 其他 both ways.
     */
    public String getOrdersStateString() {
        return OrderStatus.getName(status);
    }

    public long getSupplyUserId() {
        return supplyUserId;
    }

    public void setSupplyUserId(long supplyUserId) {
        this.supplyUserId = supplyUserId;
    }

    public long getDemandUserId() {
        return demandUserId;
    }

    public void setDemandUserId(long demandUserId) {
        this.demandUserId = demandUserId;
    }

    /**
     * 订单状态
     */
    public static enum OrderStatus {
        /**
         * Each constant pairs a display label with the int code stored in OrderBean.status; codes
         * 0 to 5 are all distinct, and the lookups below rely on that because they return the
         * first match.
         */
        ORDERS_STATUS_OTHER("其他", 0),
        ORDERS_STATUS_UNFINISHED("未确认", 1),
        ORDERS_STATUS_BUYER_UNFINISHED("买家未确认", 2),
        ORDERS_STATUS_SELLER_UNFINISHED("卖家未确认", 3),
        ORDERS_STATUS_FINISH("交易成功", 4),
        ORDERS_STATUS_FAIL("交易失败", 5);
        /**
         * Display label returned by getName and by the static getName(int).
         */
        private String name;
        /**
         * Code written into OrderBean.status by setStatus and matched by both static lookups.
         */
        private int code;

        OrderStatus(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        /**
         * Scans every constant for the given code and returns its label, e.g. 4 gives 交易成功; an
         * unmatched code returns an empty string, so the result is never null.
         */
        public static String getName(int statusCode) {
            for (OrderStatus v : OrderStatus.values()) {
                if (v.getCode() == statusCode) {
                    return v.name;
                }
            }
            return "";
        }

        /**
         * Same scan as getName(int) but returns the constant itself; unmatched codes fall back to
         * ORDERS_STATUS_OTHER, so the result is never null.
         */
        public static OrderStatus getOrderStatus(int statusCode) {

            for (OrderStatus v : OrderStatus.values()) {
                if ((v.getCode() == statusCode)) {
                    return v;
                }
            }
            return ORDERS_STATUS_OTHER;
        }

        public int getCode() {
            return code;
        }
    }
}
