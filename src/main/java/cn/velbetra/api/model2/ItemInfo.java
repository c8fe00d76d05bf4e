package cn.velbetra.api.model2;

import android.support.annotation.Nullable;

/**
 * 数据项信息接口
 */
public interface ItemInfo {

    /**
     * Whether this item is enabled; being primitive, it never has the null case the text getters
     * have.
     */
    boolean isEnabled();

    /**
     * 获取数据项标题
     */
    @Nullable
    String getTitle();

    /**
     * 获取数据项摘要
     */
    @Nullable
    String getSummary();

    /**
     * 获取跳转链接
     */
    @Nullable
    String getLink();

    /**
     * @return 是否置顶
     */
    boolean isPinned();
}
