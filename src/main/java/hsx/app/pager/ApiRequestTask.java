/*
 * Calls RemoteApi.fetchDemands as soon as it is constructed and hands results to the given
 * TableListHandler. cancle has an empty body and isRunning returns false.
 */
package hsx.app.pager;

import android.content.Context;

import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.TableListHandler;
import com.shizhefei.mvc.RequestHandle;

public class ApiRequestTask implements RequestHandle {

    public ApiRequestTask(Context context, String lastId, TableListHandler handler) {
        RemoteApi.fetchDemands(context, lastId, handler);
    }

    @Override
    public void cancle() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

}
