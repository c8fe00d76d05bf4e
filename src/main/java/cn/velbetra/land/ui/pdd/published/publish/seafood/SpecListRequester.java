/*
 * Fetches the whole spec tree from the server on refresh, with no paging: loadMore returns no
 * handle and hasMore is false. When the fetch succeeds, the callback links every child back to its
 * parent and records the category through AppPreferences. It then saves the tree with
 * SpecParentDao, and only after that passes the tree to the ResponseSender. On any failure an
 * Exception is sent instead; only onHsxError puts a message in it.
 */
package cn.velbetra.land.ui.pdd.published.publish.seafood;

import android.content.Context;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.model.db.dao.SpecParentDao;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;

import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class SpecListRequester implements com.shizhefei.mvc.IAsyncDataSource<List<SpecParent>> {

	private Context context;
	private SpecParentDao dao = SpecParentDao.getInstance();

	int category;

	public SpecListRequester(Context context, int category) {
		this.context = context;
		this.category = category;
	}

	@Override
	public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<SpecParent>> callback) throws Exception {
		return request(callback);
	}

	@Override
	public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<SpecParent>> callback) throws Exception {
		return null;
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	private com.shizhefei.mvc.RequestHandle request(ResponseSender<List<SpecParent>> callback) throws Exception {
		// The subscription from RxUtils.subscribeIo is wrapped in the project's RequestHandle,
		// which is what refresh hands back to the caller.
		return new RequestHandle(RxUtils.subscribeIo(HsxApi.getSpecTree(), new SpecListCallback(callback)));
	}

	class SpecListCallback extends ResultSubscriber<List<SpecParent>> {
		ResponseSender<List<SpecParent>> listener;

		public SpecListCallback(ResponseSender<List<SpecParent>> callback) {
			this.listener = callback;
		}

		@Override
		public void onHsxError(int code, String msg) {
			listener.sendError(new Exception(msg));
		}

		@Override
		public void onHttpError(int code, HttpException httpException) {
			listener.sendError(new Exception());
		}

		@Override
		protected void handleUnexpectedError(Throwable e) {
			listener.sendError(new Exception());
		}

		@Override
		public void onSuccess2(List<SpecParent> parents) {
			for (int i = 0; i < parents.size(); i++) {
				SpecParent totalCatalog = parents.get(i);
				// A parent with a null child list is skipped. An empty list just runs the inner
				// loop zero times.
				if (totalCatalog.getChild() == null) continue;
				for (int j = 0; j < totalCatalog.getChild().size(); j++) {
					SpecChild spec = totalCatalog.getChild().get(j);
					// Each child gets a reference to its parent before the tree is saved or sent,
					// so both receivers see the linked tree.
					spec.setParent(totalCatalog);
				}
			}
			// Set before the save and the send, so the stored value is already in place when the
			// listener receives the data.
			AppPreferences.getInstance(context).setSpecLocalVersion(category);
			dao.save(parents);
			listener.sendData(parents);
		}
	}
}
