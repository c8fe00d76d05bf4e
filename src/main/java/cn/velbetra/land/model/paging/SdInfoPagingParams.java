/*
 * Extends the async data source for BaseSDInfo lists with setters and getters for paging and
 * time-range values, so the request parameters can be set on the source object itself.
 */
package cn.velbetra.land.model.paging;

import com.shizhefei.mvc.IAsyncDataSource;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.BaseSDInfo;

import java.util.List;

public interface SdInfoPagingParams extends IAsyncDataSource<List<BaseSDInfo>> {
    void setPageSize(int pageSize);

    void setCursor(long cursor);

    void setType(PDType type);

    long getStartTime();

    void setPageIndex(int pageIndex);

    void setStartTime(long startTime);

    long getCursor();

    void setCategoryId(int categoryId);

    void setEndTime(long endTime);

    long getEndTime();

    void setLastId(long lastId);

    long getLastId();

    /**
     * Sets the min time, which getMinTime returns.
     */
    void setMinTime(long minId);

    long getMinTime();

    /**
     * This interface declares no matching getter for the max time.
     */
    void setMaxTime(long maxId);
}
