// Stand-in for CommonAdapter 1.x (tianzhijiexian, com.github.tianzhijiexian:CommonAdapter): CommonAdapter.
package kale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import kale.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list, with up to viewTypeCount kinds of rows: each item's type
 * (getItemType) picks the AdapterItem that createItem makes; a row's AdapterItem is kept in its
 * view's tag and shows each item the recycled view is bound to.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private List<T> mDataList;
    private final int mViewTypeCount;
    private final List<Object> mTypes = new ArrayList<>();

    protected CommonAdapter(List<T> data, int viewTypeCount) {
        mDataList = data != null ? data : new ArrayList<T>();
        mViewTypeCount = viewTypeCount;
    }

    public List<T> getData() {
        return mDataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mViewTypeCount;
    }

    public Object getItemType(T t) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemType(mDataList.get(position));
        int index = mTypes.indexOf(type);
        if (index < 0) {
            mTypes.add(type);
            index = mTypes.size() - 1;
        }
        return index;
    }

    public abstract AdapterItem createItem(Object type);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem item;
        if (convertView == null) {
            item = createItem(mTypes.get(getItemViewType(position)));
            convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
            convertView.setTag(item);
            item.bindViews(convertView);
            item.setViews();
        } else {
            item = (AdapterItem) convertView.getTag();
        }
        item.handleData(mDataList.get(position), position);
        return convertView;
    }
}
