/*
 * Calls RemoteApi.fetchOceanList with the paging key, page size and user id when constructed.
 * cancle has an empty body and isRunning returns false.
 */
package hsx.app.pager;

import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.response.JsonResponseListener;
import com.shizhefei.mvc.RequestHandle;

public class PagedRequestTask implements RequestHandle {

    public PagedRequestTask(long lastId, int pageSize, int authId, JsonResponseListener listener) {
        RemoteApi.fetchOceanList(lastId, pageSize, authId, listener);
    }

    @Override
    public void cancle() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
