package cn.velbetra.api.model;

import android.support.annotation.Nullable;

/**
 * 数据项标签
 */
public interface Labeled {

    /**
     * 数据项标签
     */
    @Nullable
    String getLabel();
}
