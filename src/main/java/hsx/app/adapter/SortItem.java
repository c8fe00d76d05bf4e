/*
 * Grid cell for one seafood in the publish grid. It shows the item's image and name. A tap opens
 * PublishSpecActivity for the item bound last.
 */
package hsx.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.business.Seafood;

import hsx.app.R2;
import hsx.app.activity.PublishSpecActivity;

import kale.adapter.item.AdapterItem;

/**
 * 发布分类网格中的一种海产品：图片和名称，点击后填写各规格的价格和重量
 */
public class SortItem implements AdapterItem<Seafood> {

    private Activity activity;
    /**
     * Replaced on every handleData, so the listener set once in setViews always opens the item now
     * shown, even after the view is reused.
     */
    private Seafood seafood;

    @BindView(R2.id.o_container)
    View container;
    @BindView(R2.id.o_ivHead)
    ImageView ivHead;
    @BindView(R2.id.o_tvName)
    TextView tvName;

    public SortItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.o_item_sort;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {
        // Set once per created cell, not on every bind.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishSpecActivity.start(activity, seafood);
            }
        });
    }

    @Override
    public void handleData(Seafood seafood, int position) {
        this.seafood = seafood;
        // srcId is used as a drawable resource id.
        ivHead.setImageResource(seafood.srcId);
        tvName.setText(seafood.name);
    }
}
