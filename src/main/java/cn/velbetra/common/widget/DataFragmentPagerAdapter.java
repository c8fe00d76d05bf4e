/*
 * Hands each fragment that FragmentPagerAdapter instantiates its data: a fragment implementing
 * DataReceiver gets getItemData(position), and since this runs on every instantiateItem call, a
 * reattached fragment receives it again.
 */
package cn.velbetra.common.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public abstract class DataFragmentPagerAdapter<T> extends FragmentPagerAdapter {

	public DataFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object fragment = super.instantiateItem(container, position);
		if (fragment instanceof DataReceiver) {
			((DataReceiver<T>)fragment).setData(getItemData(position));
		}
		return fragment;
	}

	public abstract T getItemData(int position);

	public interface DataReceiver<T> {
		void setData(T data);
	}
}
