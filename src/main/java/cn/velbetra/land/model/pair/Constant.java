package cn.velbetra.land.model.pair;

/**
 * MessageEvent 的事件码
 */
public class Constant {

    /**
     * 通讯录匹配到新的好友
     */
    public static final int MATCHING_MSG_ADDED = 104;
}
