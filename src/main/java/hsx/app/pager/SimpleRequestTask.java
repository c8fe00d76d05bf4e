/*
 * Calls RemoteApi.fetchNews with the given key and handler as soon as it is constructed. cancle
 * has an empty body and isRunning returns false.
 */
package hsx.app.pager;

import android.content.Context;

import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.JsonArrayHandler;
import com.shizhefei.mvc.RequestHandle;

public class SimpleRequestTask implements RequestHandle {

    public SimpleRequestTask(Context context, String lastId, JsonArrayHandler handler) {
        RemoteApi.fetchNews(context, lastId, handler);
    }

    @Override
    public void cancle() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

}
