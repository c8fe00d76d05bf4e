/*
 * Fills the activity's toolbar and recyclerView fields with the views that have matching ids under
 * source, requiring each to exist with the declared type. unbind nulls both fields and drops the
 * target, so calling it a second time throws IllegalStateException.
 */
package cn.velbetra.land.ui.pdd.published.publish.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.SearchToolBar;

public class SeafoodSearchActivity_ViewBinding<T extends SeafoodSearchActivity> implements Unbinder {
	@UiThread
	public SeafoodSearchActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SearchToolBar.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	protected T target;

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// target becomes null only at the end of a first unbind, so this check rejects any
		// repeated call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.toolbar = null;
		target.recyclerView = null;

		this.target = null;
	}
}
