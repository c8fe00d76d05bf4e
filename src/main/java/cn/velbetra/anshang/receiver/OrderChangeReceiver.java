/*
 * Receives the order-changed broadcast and hands the new order, taken from the "orderInfoNew"
 * extra, to an OrderChangeListener. Intents without that key are ignored.
 */
package cn.velbetra.anshang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velbetra.land.model.bean.OrderBean;

/**
 * 订单修改通知
 */
public class OrderChangeReceiver extends BroadcastReceiver {

    /**
     * Joined with no separator, giving "cn.velbetra.anshangorderChange".
     */
    public static final String orderChangeAction = "cn.velbetra.anshang" + "orderChange";

    private OrderChangeListener listener;

    public OrderChangeReceiver(OrderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getExtras().containsKey("orderInfoNew")){
            // The extra must have been stored as an OrderBean for this cast to succeed. A stored
            // null reaches the listener as null.
            OrderBean orderBean = (OrderBean) intent.getExtras().get("orderInfoNew");
            if(listener != null){
                listener.onOrderChanged(orderBean);
            }
        }
    }

    public interface OrderChangeListener {
        void onOrderChanged(OrderBean orderBean);
    }
}
