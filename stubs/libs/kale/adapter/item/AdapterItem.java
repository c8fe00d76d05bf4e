// Stand-in for CommonAdapter 1.x (tianzhijiexian, com.github.tianzhijiexian:CommonAdapter): item.AdapterItem.
package kale.adapter.item;

import android.view.View;

/**
 * One row of a CommonRcvAdapter or CommonAdapter: names its layout, finds its views once, sets
 * them up once, then shows each item it is bound to.
 */
public interface AdapterItem<T> {

    int getLayoutResId();

    void bindViews(View root);

    void setViews();

    void handleData(T t, int position);
}
