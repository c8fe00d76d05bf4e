/*
 * Shows the logged-in user's blacklist and lets entries be removed; start sends users who are not
 * logged in to login instead. initViews creates a BlackListPresenter, whose onStart loads the list
 * and drives this view through its callbacks. stopLoginExceptionReceiver,
 * registerNewMessageReceiver, unregisterNewMessageReceiver and showError switch the status helper
 * to loading, content, empty and failure. A row's remove button reaches onItemClick, which asks
 * for confirmation before the presenter removes the entry and removeItem updates the list.
 */
package cn.velbetra.land.ui.chat.black;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseButterKnifeActivity;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.ListStatusViewHelper;
import cn.velbetra.land.model.bean.BlackBean;
import cn.velbetra.land.view.select.PositionCallback;
import hsx.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

public class BlackListActivity extends BaseButterKnifeActivity implements BlackListContract.View, PositionCallback<BlackBean> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ListStatusViewHelper stateLayout;
    /**
     * The adapter is built on this same list object, so showItems and removeItem change it in
     * place; replacing the reference would leave the adapter showing the old list.
     */
    private List<BlackBean> items = new ArrayList<>();
    private CommonRcvAdapter<BlackBean> adapter = new CommonRcvAdapter<BlackBean>(items) {
        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object o) {
            // Each row gets this activity as its callback, which is how a remove button reaches
            // onItemClick.
            return new ItemBlackList(BlackListActivity.this);
        }
    };

    private BlackListContract.Presenter presenter;

    public static void start(Context context) {
        if (!UserManager.getInstance().isLogin()) {
            startLoginActivity(context);
        } else {
            Intent intent = new Intent(context, BlackListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initViews() {

        setSupportActionBar(toolbar);

        new BlackListPresenter(this);
        presenter = new BlackListPresenter(this);

        // The helper's click listener reruns presenter.onStart, so tapping the failure or empty
        // state retries the load.
        stateLayout = new ListStatusViewHelper(recyclerView, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStart();
            }
        });

        recyclerView.addItemDecoration(new DividerItemDecoration());
        recyclerView.setAdapter(adapter);

        // Loading starts only after the adapter is attached, because the results are pushed into
        // items and then into the adapter.
        presenter.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the presenter clears its subscriptions, so pending responses no longer call
        // back into this destroyed activity.
        presenter.onStop();
    }

    @Override
    public void onItemClick(int position, final BlackBean bean) {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage("将" + bean.getBlacklistPhone() + "从黑名单移除?");
        // The removal request runs from the listener's onShow callback, after the dialog is
        // dismissed; onDismiss only closes the dialog and sends no request.
        builder.setListener(new DialogListener() {
            @Override
            public void onShow(Dialog dialog) {
                dialog.dismiss();
                presenter.removeBlacklist(bean);
            }
            @Override
            public void onDismiss(Dialog dialog) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    @Override
    public void showItems(List<BlackBean> data) {
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode, String message) {
        stateLayout.showFail();
    }

    @Override
    public void stopLoginExceptionReceiver() {
        stateLayout.showLoading();
    }

    @Override
    public void registerNewMessageReceiver() {

        stateLayout.showContent();
    }

    @Override
    public void unregisterNewMessageReceiver() {
        stateLayout.showEmpty();
    }

    @Override
    public void removeItem(BlackBean blackBean) {
        if (blackBean != null) {
            // The lookup relies on BlackBean equality. If the entry is no longer in the list, the
            // whole list is redrawn instead of animating one removal; a null bean is ignored.
            int pos = items.indexOf(blackBean);
            if (pos > -1) {
                items.remove(blackBean);
                adapter.notifyItemRangeRemoved(pos, 1);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void redirectToSplash() {
        // The presenter calls this when an unblock request fails, so it only shows a toast and
        // keeps the entry in the list.
        showToast("移除失败");
    }
}
