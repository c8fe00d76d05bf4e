/*
 * Loads logistics search results for a keyword and a location string, one page at a time.
 * refresh() asks for page one and loadMore() for the following pages. CenterSubscriber reports a
 * total, which is stored here and read by hasMore().
 */
package cn.velbetra.land.ui.center.search.datasource;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.model.bean.LogisticsInfo;
import cn.velbetra.land.ui.center.base.CenterSubscriber;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

/**
 * Implements the plain data source interface, not CenterSource, so it takes a location string, not
 * area ids.
 */
public class LogisticsSource implements IAsyncDataSource<List<LogisticsInfo>> {

    private final int pageSize = 20;
    private int page = 1;
    /**
     * Set from the count CenterSubscriber reports after each successful request.
     */
    private int total = 0;

    private String keyword = "";
    /**
     * Sent as-is with every query; it starts empty.
     */
    private String location = "";

    /**
     * Page 1 is always requested; the page counter is reset before the call.
     */
    @Override
    public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<LogisticsInfo>> dataSourceCallback) throws Exception {
        page = 1;
        // Post-increment: the first load requests page 1 and leaves page at 2, so loadMore() requests 2,
        // then 3.
        rx.Subscription subscription = RxUtils.subscribeIo(HsxApi.getLogisticsByQuery(keyword, location, page++, pageSize),
                new CenterSubscriber<>(dataSourceCallback, total -> LogisticsSource.this.total = total));
        return new RequestHandle(subscription);
    }

    /**
     * After a refresh page is 2, so this asks for 2; when that succeeds page becomes 3.
     */
    @Override
    public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<LogisticsInfo>> dataSourceCallback) throws Exception {
        // page advances only when the request succeeds.
        final int nextPage = page;
        rx.Subscription subscription = RxUtils.subscribeIo(HsxApi.getLogisticsByQuery(keyword, location, nextPage, pageSize),
                new CenterSubscriber<>(dataSourceCallback, total -> {
                    // Moves page past the one just loaded; on failure page stays put, so a retry
                    // asks for the same page.
                    page = nextPage + 1;
                    LogisticsSource.this.total = total;
                }));
        return new RequestHandle(subscription);
    }

    /**
     * Paging goes on while the last reported total is above 0; a report of 0 ends it.
     */
    @Override
    public boolean hasMore() {
        return total > 0;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
