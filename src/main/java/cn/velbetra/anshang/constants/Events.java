package cn.velbetra.anshang.constants;

/**
 * Event ids for counting. Changing a string value starts a new count under a new id instead of
 * adding to the old one.
 */
public class Events {
    public static final String REGISTERS = "registers";
    public static final String MSG_RECEIVED = "msg_received";

    /** 供需界面发布数 */
    public static final String SEND = "send";
    /** 海洋界面发布数 */
    public static final String SEND_OCEAN = "send_ocean";
    /** 发布失败返回服务器分类 */
    public static final String SEND_ERROR_SERVICE = "send_error_service";
    /** 发布失败返回环信分类 */
    public static final String SEND_ERROR_HX = "send_error_hx";


    /** 分享APP */
    public static final String SHARE_APP = "shareAPP";

    /** 红包 */
    public static final String RED_PACKET = "redPacket";

    /**记录 [求购价格查询] 查询量 */
    public static final String CAL_DEMAND = "calDemand";

    /**记录 [供应价格预估] 查询量 */
    public static final String CAL_SUPPLY = "calSupply";

    /**记录 [冰鲜水费算账] 查询量 */
    public static final String CAL_ICE = "calIce";

    /**记录 [船用柴油算账] 查询量 */
    public static final String CAL_OIL = "calOil";

    /**记录 [物流费用算账] 查询量 */
    public static final String CAL_LOGISTICS = "calLogistics";

    /**记录 [储存费用算账] 查询量 */
    public static final String CAL_STORAGE = "calStorage";
}
