/*
 * One cell in a list of SpecChild entries, run by an AdapterItem-based adapter. bindViews binds
 * mTvName once; handleData then fills it for each position and remembers that entry. Tapping the
 * name returns the remembered entry as the "Spec" extra with RESULT_OK and finishes the hosting
 * activity.
 */
package cn.velbetra.land.ui.pdd.published.publish.seafood;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.db.table.SpecChild;

import kale.adapter.item.AdapterItem;

/**
 * 水产品种的一格：点击后把所选品种以 "Spec" 交回调用方，并关闭所在页面
 */
public class ItemSeafood implements AdapterItem<SpecChild> {

    @BindView(R.id.tvName)
    TextView mTvName;

    private Context context;
    /**
     * Set by handleData, so a recycled cell sends whichever entry was bound to it last. It is null
     * before the first bind.
     */
    private SpecChild spec;

    public ItemSeafood(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_seafood;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(SpecChild data, int position) {
        this.spec = data;
        mTvName.setText(data.getName());
    }

    @OnClick(R.id.tvName)
    public void onClick(View view) {
        // When the context is not an Activity, the tap does nothing at all.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("Spec", spec));
            activity.finish();
        }
    }
}
