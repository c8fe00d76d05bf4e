/*
 * Shows one DynamicSDAttr as a name line and a value line inside a frame inflated from
 * item_dynamic_extra. The constructor fills both lines at once. setDynamicAttr swaps the held
 * attribute and refreshes the text, so getDynamicAttr returns whatever is currently displayed.
 */
package cn.velbetra.land.ui.pdd.sddetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.DynamicSDAttr;

public class DynamicAttrView extends FrameLayout {

    private DynamicSDAttr dynamicAttr;

    private TextView nameView;
    private TextView descriptionView;

    public DynamicAttrView(@NonNull Context context, DynamicSDAttr attr) {
        super(context);
        this.dynamicAttr = attr;
        // Params are set before any parent exists, so each row arrives at full width with its
        // height taken from the text.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.item_dynamic_extra, this);
        nameView = (TextView) findViewById(R.id.tvName);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        // The two TextViews must be found before this call, since setView writes to both of them.
        setView(attr);
    }

    private void setView(DynamicSDAttr attr) {
        nameView.setText(attr.getName());
        descriptionView.setText(attr.getAttrValue());
    }

    public void setDynamicAttr(DynamicSDAttr attr) {
        dynamicAttr = attr;
        setView(dynamicAttr);
    }

    public DynamicSDAttr getDynamicAttr() {
        return dynamicAttr;
    }
}
