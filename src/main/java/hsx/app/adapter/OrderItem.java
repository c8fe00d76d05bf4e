/*
 * Row binder for an order list.
 */
package hsx.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.velbetra.api.db.table.OrderInfo;
import hsx.app.R2;
import kale.adapter.item.AdapterItem;

/**
 * 我的订单列表的一行：品种规格、成交时间、重量单价与金额、港口
 */
public class OrderItem implements AdapterItem<OrderInfo> {

    private Context context;
    @BindView(R2.id.o_tvName)
    TextView tvName;
    @BindView(R2.id.o_tvTime)
    TextView tvTime;
    @BindView(R2.id.o_tvContent)
    TextView tvContent;

    public OrderItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.o_item_order;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(OrderInfo order, int position) {
        // Species and spec are joined with a single space.
        tvName.setText(order.seafood + " " + order.spec);
        // tradeTime is epoch milliseconds. A formatter is created on each bind.
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(order.tradeTime)));
        // 价格、金额以分为单位
        tvContent.setText(context.getString(R2.string.o_orderContent, order.weight, order.price / 100f,
                order.realAccount / 100f, order.townName + order.dockName));
    }
}
