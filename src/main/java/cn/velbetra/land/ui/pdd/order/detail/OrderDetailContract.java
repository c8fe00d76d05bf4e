/*
 * Defines the order detail view, which shows either one loaded order or an error message, and the
 * presenter side, which loads an order by its id.
 */
package cn.velbetra.land.ui.pdd.order.detail;

import mvp.base.MvpPresenter;
import mvp.base.MvpView;

import cn.velbetra.land.model.bean.IntentionInfo;

/**
 * <pre>
 *     desc  : 订单详细
 * </pre>
 */
public class OrderDetailContract {

    interface OrderDetailView extends MvpView {
        void showIntention(IntentionInfo intentionInfo);
        void showError(String msg);
    }

    interface OrderLoader extends MvpPresenter<OrderDetailView>{
        void loadDetail(long orderId);
    }
}
