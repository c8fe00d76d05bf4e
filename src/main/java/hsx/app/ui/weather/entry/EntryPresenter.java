/*
 * Downloads news records and broadcasts any non-empty result on the event bus under code 101. The
 * article and sea-forecast screens pick the records up from there. Users get toast feedback: a
 * prompt string when the request starts and a failure message when it throws.
 */
package hsx.app.ui.weather.entry;

import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.FilteredListHandler;
import cn.velbetra.api.parse.Record;

import hsx.app.R;

import java.util.List;

import mvp.base.BasePresenter;

import rxbus.RxBus;

import utils.ToastUtil;

public class EntryPresenter extends BasePresenter<EntryContract.View> implements EntryContract.Presenter {

    @Override
    public void loadData() {
        RemoteApi.fetchNews(view.getContext(), "-1", new FilteredListHandler<Record>() {

            @Override
            public boolean accept(Record bean) {
                // Every record is accepted, so the posted list can mix types; each subscriber
                // filters by type itself.
                return true;
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onStart() {
                // The prompt appears on every start, before the outcome is known.
                ToastUtil.with(view.getContext()).show(R.string.o_plsConnectHsxWifi);
            }

            @Override
            public void onFinish2() {

            }

            @Override
            public void onSuccess(List<Record> records) {
                // A null or empty list is not posted, so subscribers keep whatever they already
                // show.
                if (records != null && records.size() > 0) {
                    // 101: received by BohaiActivity and SouthActivity
                    RxBus.getInstance().post(101, records);
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.with(view.getContext()).show("连接失败");
            }
        });
    }
}
