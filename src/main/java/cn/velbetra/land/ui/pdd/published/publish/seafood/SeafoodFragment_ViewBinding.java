/*
 * Fills and clears the fragment's RecyclerView field. The constructor looks the view up by id
 * under source and requires it to be present as a RecyclerView. unbind nulls the field and then
 * drops the target, so a second unbind throws IllegalStateException.
 */
package cn.velbetra.land.ui.pdd.published.publish.seafood;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class SeafoodFragment_ViewBinding<T extends SeafoodFragment> implements Unbinder {
	@UiThread
	public SeafoodFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	protected T target;

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;

		this.target = null;
	}
}
