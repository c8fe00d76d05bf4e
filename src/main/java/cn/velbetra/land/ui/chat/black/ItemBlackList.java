/*
 * Renders one blacklist row with the blocked phone number in tvName, and forwards taps on its
 * remove button, together with the row's bound item and position, to the PositionCallback it was
 * built with.
 */
package cn.velbetra.land.ui.chat.black;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.BlackBean;
import cn.velbetra.land.view.select.PositionCallback;

public class ItemBlackList implements kale.adapter.item.AdapterItem<BlackBean> {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.btnRemove)
    Button btnRemove;
    @BindView(R.id.rootContent)
    LinearLayout rootContent;

    private PositionCallback<BlackBean> listener;
    private BlackBean item;
    /**
     * Position and item are captured at bind time, so a click reports where the row was when it
     * was last bound.
     */
    private int position;

    public ItemBlackList(PositionCallback<BlackBean> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_black_list;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(BlackBean data, int position) {
        this.item = data;
        this.position = position;

        tvName.setText(data.getBlacklistPhone());

    }

    @OnClick(R.id.btnRemove)
    void clickRemove(View v) {
        // Requires handleData to have run first; before that, item is null and position is 0.
        listener.onItemClick(position, item);
    }
}
