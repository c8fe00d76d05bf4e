/*
 * Submits an order intention for one supply or demand record. start opens this page only for a
 * non-null record and a logged-in user, and passes the record as the "sdInfo" extra. onCreate
 * reads the record back to show its title. clickSubmit builds an IntentionInfo from the two
 * inputs, picks the demand or supply endpoint by the record's class, and sends the intention as
 * JSON. Success opens the order list and closes this page; a server error keeps the page open and
 * shows the server's message.
 */
package cn.velbetra.land.ui.pdd.order.make;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.HsxResult;
import cn.velbetra.land.model.bean.IntentionInfo;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.pdd.order.list.MyOrderListActivity;

import com.google.gson.Gson;

import hsx.app.rx.RxSchedulers;

import rx.Observable;

/**
 * 下单：对一条供应/求购提交购买（供应）意向，填写意向量和特殊说明，成功后进入我的订单
 */
public class MakeOrderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edtQuantity)
    EditText edtQuantity;
    @BindView(R.id.edtRemark)
    EditText edtRemark;

    /**
     * Set from the intent in onCreate and read on every submit.
     */
    private BaseSDInfo info;

    /**
     * 未登录时先去登录；详情还没加载出来时不响应
     */
    public static void start(Activity activity, BaseSDInfo info) {
        if (info == null) {
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            // The record is not passed on to the login page, so this call ends without opening the
            // order form.
            LoginActivity.startLoginForResult(activity);
            return;
        }
        Intent intent = new Intent(activity, MakeOrderActivity.class);
        // BaseSDInfo travels as a Serializable and is read back with getSerializableExtra in
        // onCreate.
        intent.putExtra("sdInfo", info);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_order);
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.makeOrder);
        setSupportActionBar(toolbar);
        info = (BaseSDInfo) getIntent().getSerializableExtra("sdInfo");
        tvTitle.setText(info.getTitle());
    }

    @OnClick(R.id.btnSubmit)
    void clickSubmit(View view) {
        IntentionInfo intention = new IntentionInfo();
        // The quantity stays a trimmed string and is not parsed as a number here.
        intention.setIntentionQuantity(edtQuantity.getText().toString().trim());
        intention.setRemark(edtRemark.getText().toString().trim());
        Observable<HsxResult<Object>> request;
        // The record's runtime class decides the direction: a DemandInfo gets type 1 and a
        // demandId, and any other record is sent as a supply with type 0 and a supplyId.
        if (info instanceof DemandInfo) {
            intention.setType(1);
            intention.setDemandId(info.getId());
            request = ApiClient.getInstance().getService().intentDemand(HsxApi.buildCommonParams(), new Gson().toJson(intention));
        } else {
            intention.setType(0);
            intention.setSupplyId(info.getId());
            request = ApiClient.getInstance().getService().intentSupply(HsxApi.buildCommonParams(), new Gson().toJson(intention));
        }
        showLoadingDialog();
        // The HsxResult goes through HsxResultTransformer before ResultSubscriber splits it into
        // onSuccess2 and onHsxError; addSubscription registers the request with the base activity.
        addSubscription(request.flatMap(new HsxResultTransformer<Object>())
                .compose(RxSchedulers.<Object>applySchedulers())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onSuccess2(Object result) {
                        dismissLoadingDialog();
                        showToast(R.string.makeOrderSuccess);
                        // The order list opens before finish, so pressing back from it skips this
                        // form.
                        MyOrderListActivity.start(MakeOrderActivity.this);
                        finish();
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        dismissLoadingDialog();
                        showToast(message);
                    }
                }));
    }
}
