/*
 * Binds one system notice to a reused list row and handles taps on it. The list adapter calls
 * bindViews once for each row, then calls handleData for each notice shown. handleData fills the
 * text, shows the unread dot and the link row, and marks notices whose end time has passed. A tap
 * opens the notice link while the notice is still running. It then marks the notice read and saves
 * it off the main thread before asking the shared adapter to redraw, so the next handleData hides
 * the dot.
 */
package cn.velbetra.anshang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.activity.WebViewActivity;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.db.dao.SysNotifyInfoDao;
import cn.velbetra.land.model.db.table.SysNotifyInfo;

import kale.adapter.item.AdapterItem;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ItemSysNotify implements AdapterItem<SysNotifyInfo> {


    @BindView(R.id.rootContainer)
    RelativeLayout rootContainer;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.rlSee)
    RelativeLayout rlSee;
    @BindView(R.id.imgUnread)
    ImageView imgUnread;
    @BindView(R.id.tvOverTime)
    TextView tvOverTime;


    /**
     * Kept from the constructor: context starts the web page, and adapter is redrawn after a
     * notice is marked read.
     */
    Context context;
    BaseAdapter adapter;
    /**
     * Holds the notice last passed to handleData; clickRoot reads and changes it, so handleData
     * must run before the first tap.
     */
    SysNotifyInfo info;

    public ItemSysNotify(Context context, BaseAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_sys_notify;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {


    }

    @Override
    public void handleData(SysNotifyInfo notifyInfo, int position) {
        this.info = notifyInfo;
        tvTitle.setText(notifyInfo.title);
        tvTime.setText(DateHelper.formatDateMillis(notifyInfo.startTime));
        tvDescription.setText(notifyInfo.description);
        // Rows are reused for other notices, so each flag sets both the shown and the hidden
        // state; the check only skips the call when the view already matches.
        if (!notifyInfo.readed) {
            if (imgUnread.getVisibility() != View.VISIBLE) {
                imgUnread.setVisibility(View.VISIBLE);
            }
        } else {
            if (imgUnread.getVisibility() != View.GONE) {
                imgUnread.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(notifyInfo.url)) {
            if (rlSee.getVisibility() != View.VISIBLE) {
                rlSee.setVisibility(View.VISIBLE);
            }
        } else {
            if (rlSee.getVisibility() != View.GONE) {
                rlSee.setVisibility(View.GONE);
            }
        }
        // Expired means strictly after endTime: with endTime 1000 and the clock at 1001, the row
        // gets the over-time label and the end background.
        if (System.currentTimeMillis() > notifyInfo.endTime) {
            if (tvOverTime.getVisibility() != View.VISIBLE) {
                tvOverTime.setVisibility(View.VISIBLE);
            }
            rootContainer.setBackgroundResource(R.drawable.bg_system_notify_end);
        } else {
            if (tvOverTime.getVisibility() != View.GONE) {
                tvOverTime.setVisibility(View.GONE);
            }
            rootContainer.setBackgroundResource(R.drawable.bg_system_notify);
        }
    }

    @OnClick(R.id.rootContainer)
    public void clickRoot(View v) {
        // The link opens only for a non-empty url while the current time is before endTime; the
        // read-marking below runs on every tap either way.
        if (!TextUtils.isEmpty(info.url)) {
            if (System.currentTimeMillis() < info.endTime) {
                WebViewActivity.startWithShare(context, info.url, info.title, true);
            }
        }
        // Mark the notice as read on an io thread, then refresh the list on the main thread
        Observable.create(new Observable.OnSubscribe<SysNotifyInfo>() {
            @Override
            public void call(Subscriber<? super SysNotifyInfo> subscriber) {
                // Only an unread notice is changed and saved, but onCompleted fires in both cases,
                // so the list is redrawn on each tap.
                if (!info.readed) {
                    info.readed = true;
                    SysNotifyInfoDao.getInstance().save(info);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SysNotifyInfo>() {
            @Override
            public void onCompleted() {

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SysNotifyInfo infoS) {

            }
        });


    }

}
