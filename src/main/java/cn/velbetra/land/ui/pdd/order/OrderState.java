/*
 * Integer codes for an order's state, which the order detail screen matches against the loaded
 * order to pick its button text and action.
 */
package cn.velbetra.land.ui.pdd.order;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc  : 订单状态
 * </pre>
 */
public interface OrderState {

    int STATE_CANCELED = -1;//已取消
    int STATE_FOLLOWING = 0;//意向跟进中
    int STATE_CONFIRM = 1;//确认订单
    int STATE_UPLOAD_BILL = 2;


    @Retention(RetentionPolicy.SOURCE)
    @interface StateDef {
    }
}
