/*
 * Fills ItemPriceWeight's seven view fields from the views with matching ids under source. Each
 * view must exist with its declared type, so a layout lacking any of them fails in the
 * constructor. ButterKnife.bind in bindViews is what fills these fields. unbind sets the same
 * seven fields back to null and then drops the target, so a second unbind throws
 * IllegalStateException.
 */
package cn.velbetra.land.ui.pdd.published.publish.spec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemPriceWeight_ViewBinding<T extends ItemPriceWeight> implements Unbinder {
	@UiThread
	public ItemPriceWeight_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup carries the field name, which appears in the error raised when that view is
		// missing or has the wrong type.
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
		target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edtPrice, "field 'edtPrice'", EditText.class);
		target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edtWeight, "field 'edtWeight'", EditText.class);
		target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
		target.edtUnit = Utils.findRequiredViewAsType(source, R.id.edtUnit, "field 'edtUnit'", EditText.class);
		target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
	}

	protected T target;

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvName = null;
		target.edtPrice = null;
		target.edtWeight = null;
		target.tvWeight = null;
		target.tvPrice = null;
		target.edtUnit = null;
		target.tvUnit = null;

		// Clearing target last is what lets the null check above reject a repeated unbind.
		this.target = null;
	}
}
