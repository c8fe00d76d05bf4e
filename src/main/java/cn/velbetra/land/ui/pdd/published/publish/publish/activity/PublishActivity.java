/*
 * Runs the form for publishing a new demand or provider listing, or editing an existing one. Four
 * fragments are looked up by tag in onCreate, and each holds part of the input. The static
 * launchers check login and pass the PDType and an optional id. A positive id means edit mode,
 * which asks the presenter to load the record while a non-cancelable progress dialog is shown.
 * Results from picker activities feed back into the fragments, and afterwards the submit button is
 * recolored by a silent validation pass. On submit, the input is validated with messages, copied
 * into a PublishInfo subtype and handed to the presenter, whose callbacks dismiss the dialog and
 * show success or an error.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.AreaBase;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.model.bean.DemandBean;
import cn.velbetra.land.model.bean.DynamicAttr;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.model.bean.ProviderBean;
import cn.velbetra.land.model.bean.PublishDemandInfo;
import cn.velbetra.land.model.bean.PublishInfo;
import cn.velbetra.land.model.bean.PublishProvideInfo;
import cn.velbetra.land.model.bean.PublishSpec;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.ui.pdd.published.list.MyDemandListActivity;
import cn.velbetra.land.ui.pdd.published.list.MyProviderListActivity;
import cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivityContract.PublishPresenter;
import cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivityContract.PublishView;
import cn.velbetra.land.ui.pdd.published.publish.publish.place.TradeTimePlaceFragment;
import cn.velbetra.land.ui.pdd.published.publish.publish.remark.RemarkPictureFragment;
import cn.velbetra.land.ui.pdd.published.publish.publish.remote.RemoteFragment;
import cn.velbetra.land.ui.pdd.published.publish.publish.type.TypeFragment;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseActivity implements PublishView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Fetched by tag right after setContentView and used everywhere without null checks, so each
     * tag has to resolve to a fragment in activity_publish.
     */
    private TypeFragment typeFragment;
    private RemoteFragment remoteFragment;
    private TradeTimePlaceFragment tradeTimePlaceFragment;
    private RemarkPictureFragment remarkPictureFragment;

    private PublishPresenter presenter;

    /**
     * Read from the "pdType" extra, it picks the demand or provider branch for the title, loading,
     * submission and post-success navigation.
     */
    private PDType pdType;

    private ProgressDialog progressDialog;

    @Deprecated
    private PDBean pdBean;
    /**
     * Id of the listing being edited, from "pd_ID". getLong returns 0 when the extra is absent, so
     * 0 means a new listing and any positive value means edit mode.
     */
    private long pdId = 0;

    /**
     * Starts through the application context, which is why FLAG_ACTIVITY_NEW_TASK is added. A
     * logged-out user is sent to login instead, and nothing else is started.
     */
    public static void start(Context context, PDType pdType) {
        if (!UserManager.getInstance().isLogin()) {
            startLoginActivity(context);
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), PublishActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pdType", pdType);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Same as start but with the "pd_ID" extra, so onCreate enters edit mode when id is positive.
     */
    public static void startWithId(Context context, PDType pdType, long id) {
        if (!UserManager.getInstance().isLogin()) {
            startLoginActivity(context);
            return;
        }
        Intent intent = new Intent(context.getApplicationContext(), PublishActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pdType", pdType);
        intent.putExtra("pd_ID", id);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Uses request code 2 and sets the "forResult" flag, so on success the dialog sets RESULT_OK
     * instead of opening a list screen.
     */
    public static void startForResult(Activity activity, PDType pdType) {
        if (!UserManager.getInstance().isLogin()) {
            startLoginActivity(activity);
            return;
        }
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("pdType", pdType);
        intent.putExtra("forResult", true);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Edit-mode variant of startForResult.
     */
    public static void startForResultWithId(Activity activity, PDType pdType, long id) {
        if (!UserManager.getInstance().isLogin()) {
            startLoginActivity(activity);
            return;
        }
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("pdType", pdType);
        intent.putExtra("pd_ID", id);
        intent.putExtra("forResult", true);
        activity.startActivityForResult(intent, 2);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        presenter = new PublishPresenterImpl(this);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.plsToWait));

        // No fragment is added here, so these lookups depend on the layout supplying all four.
        typeFragment = (TypeFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentTypeFragment));
        remoteFragment = (RemoteFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentPublishExtraFragment));
        tradeTimePlaceFragment = (TradeTimePlaceFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentTradeTimePlaceFragment));
        remarkPictureFragment = (RemarkPictureFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.fragmentTagPublishRemarkImg));

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("pdType")) {
                pdType = (PDType) getIntent().getExtras().get("pdType");
                // Read before the switch so the title can tell edit (positive id) from new.
                pdId = getIntent().getExtras().getLong("pd_ID");
                switch (pdType) {
                    case DEMAND:
                        if (pdId > 0) {
                            mToolbar.setTitle(R.string.publishEditDemand);
                        } else {
                            mToolbar.setTitle(R.string.publish_demand);
                        }
                        break;
                    case PROVIDER:
                        if (pdId > 0) {
                            mToolbar.setTitle(R.string.publishEditProvider);
                        } else {
                            mToolbar.setTitle(R.string.publish_provider);
                        }
                        break;
                }
            }
        }
        setSupportActionBar(mToolbar);
        // Runs last because loading needs pdType, pdId and typeFragment to be set already.
        loadEditDataIfEditing();
    }

    private void loadEditDataIfEditing(){
        if (pdId > 0) loadEditData();
    }

    public boolean reset(){
        // True in edit mode, and onClickSubmit uses it to skip both the progress dialog and the
        // presenter call.
        return pdId > 0;
    }

    /**
     * 请求发布信息
     */
    private void loadEditData(){
        // The dialog can't be cancelled, so it stays up until onDemandLoaded, onProviderLoaded or
        // showLoadError dismisses it. typeFragment is also made non-editable for an existing
        // listing.
        progressDialog.show();
        typeFragment.setEditable(false);

        switch (pdType) {
            case DEMAND:
                loadDemandDetail();
                break;
            case PROVIDER:
                loadProviderDetail();
                break;
        }
    }

    private void loadProviderDetail() {
        presenter.loadProvider(pdId);
    }

    private void loadDemandDetail() {
        presenter.loadDemand(pdId);
    }

    /**
     * 把存储方式交给交易时间地点页面，并刷新提交按钮
     * @param storageType 存储方式 id
     */
    private void applyStorageId(int storageType){
        // After the fragment receives the id, the submit button state is recomputed.
        tradeTimePlaceFragment.setStorageId(storageType);
        stopLoginExceptionReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result returns here and skips even the final button refresh.
        if (resultCode != Activity.RESULT_OK) return;
        // Photo picker result: the selected paths are appended to the remark and picture fragment.
        if (requestCode == 233 && data != null) {
            ArrayList<String> photosPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
            remarkPictureFragment.addImages(photosPath);
        }
        if (requestCode == 102 && data != null && data.getExtras() != null) {
            SpecChild specChild = (SpecChild) data.getExtras().get("Spec");
            // When typeFragment accepts the new selection, the chosen specs are emptied in both
            // spec-holding fragments, so validation fails until specs are picked again.
            if (typeFragment.selectFish(specChild)) {
                typeFragment.setSpecs(new ArrayList<PublishSpec>(), null);
                remoteFragment.updateSpecs(null, null);
            }
        }
        // The storage mode reaches the trade fragment as an id only when it is non-null, but
        // always as the whole mode, before both spec fragments get the new list.
        if (requestCode == 103 && data != null && data.getExtras() != null) {
            ArrayList<PublishSpec> specOptions = (ArrayList<PublishSpec>) data.getExtras().get("SpecSelected");
            StorageMode storageMode = (StorageMode) data.getExtras().get("SpecStorageMode");
            if (storageMode != null) applyStorageId(storageMode.getStorageId());
            tradeTimePlaceFragment.onStorageModeChanged(storageMode);
            typeFragment.setSpecs(specOptions, storageMode);
            remoteFragment.updateSpecs(specOptions, storageMode);
        }
        // Refreshes the button after any handled result.
        stopLoginExceptionReceiver();
    }

    public PDType startLoginExceptionReceiver() {
        // Returns the PDType read in onCreate.
        return pdType;
    }

    @Deprecated
    public PDBean unregisterNewMessageReceiver() {
        return pdBean;
    }

    public void stopLoginExceptionReceiver() {
        // Orange selector when validation passes silently, gray otherwise. Context.getColor exists
        // from API 23, and older levels use Resources.getColor.
        if (validateInput(false)){
            btnSubmit.setBackgroundResource(R.drawable.btn_orange_selector);
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                btnSubmit.setBackgroundColor(getColor(R.color.gray));
            } else {
                btnSubmit.setBackgroundColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * 发布输入的数据校验
     */
    private boolean validateInput(boolean showError) {
        // Checks run in a fixed order: species, at least one spec, province, city, deadline, a
        // remark for the species named "其他", then image uploads. The first failure picks the toast
        // and makes the result false.
        if (typeFragment.getFish() == null) {
            if (showError) {
                showToast("请选择鱼的品种");
            }
        } else if (typeFragment.getSpecs() == null || typeFragment.getSpecs().size() == 0) {
            if (showError) {
                showToast("请选择鱼的规格");
            }
        } else if (tradeTimePlaceFragment.getSelectedProv() == null) {
            if (showError) {
                showToast(R.string.plsChoseProv);
            }
        } else if (tradeTimePlaceFragment.refreshTabItem() == null) {
            if (showError) {
                showToast(R.string.plsChoseCity);
            }
        } else if (tradeTimePlaceFragment.getDeadline() == 0) {
            // An expiry of 0 means unset. The prompt depends on the storage id: 0 asks for the
            // arrival time, any other id or a missing storage mode for the trade deadline.
            if (typeFragment.getStorageMode() != null && typeFragment.getStorageMode().getStorageId() == 0) {
                if (showError) {
                    showToast("请选择到岗时间");
                }
            } else {
                if (showError) {
                    showToast("请选择交易截止时间");
                }
            }
        } else if ("其他".equals(typeFragment.getFish().getName()) && TextUtils.isEmpty(remarkPictureFragment.refreshTabItem())) {
            if (showError) {
                showToast("其他品种请填写备注");
            }
        } else if (showError && !remarkPictureFragment.isAllReady()) {
            showToast("请等待图片上传完成");
        } else {
            return true;
        }
        return false;
    }

    @OnClick(R.id.btnSubmit)
    public void onClickSubmit(View view) {
        try {
            if (validateInput(true)) {
                // In edit mode nothing is submitted, so nothing would dismiss the dialog.
                if (!reset()) progressDialog.show();
                switch (pdType) {
                    case DEMAND:
                        // fillInfo sets the fields both types share. The provider branch then adds
                        // images and the minimum buy quantity.
                        PublishDemandInfo demandInfo = fillInfo(new PublishDemandInfo());
                        if (!reset()) presenter.submitDemand(demandInfo);
                        break;
                    case PROVIDER:
                        PublishProvideInfo info = fillInfo(new PublishProvideInfo());
                        info.setImages(remarkPictureFragment.onRefresh());
                        info.setLowBuyQuantity(remoteFragment.getLowBuyWeight2());
                        if (!reset()){
                            List<DynamicAttr> attrList = remoteFragment.getDynamicAttrs();
                            presenter.submitProvider(info, attrList);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把各页面的输入填入发布信息
     */
    private <T extends PublishInfo> T fillInfo(T info) throws JSONException {
        // Generic, so one routine fills either PublishDemandInfo or PublishProvideInfo and returns
        // the caller's own subtype. It relies on validateInput having passed, because fish, specs,
        // province and city are read without null checks.
        info.setFishId(typeFragment.getFish().getSpecId());

        //Key词
        JSONObject fishInfo = new JSONObject();
        // Species and spec go out twice: as ids on the info, and again with their names in the
        // fishInfo JSON string.
        fishInfo.put("fishName", typeFragment.getFish().getName());
        fishInfo.put("fishId", typeFragment.getFish().getSpecId());

        // Only the first spec in the list is used, for spec id, unit, unit weight, price and
        // quantity.
        info.setSpecId(typeFragment.getSpecs().get(0).getSpecId());
        fishInfo.put("specName", typeFragment.getSpecs().get(0).getSpecName());
        fishInfo.put("specId", typeFragment.getSpecs().get(0).getSpecId());

        info.setUnit(typeFragment.getSpecs().get(0).getUnit().getWeightUnit());
        info.setUnitWeight(typeFragment.getSpecs().get(0).getUnitWeight());
        info.setPrice(typeFragment.getSpecs().get(0).getPrice());
        info.setQuantity(typeFragment.getSpecs().get(0).getQuantity());
        info.setFishInfo(fishInfo.toString());
        info.setStorage(typeFragment.getStorageMode().getStorageId());

        //Key词
        JSONObject tradePlace = new JSONObject();
        // Province and town are likewise stored both as a JSON string with names and as plain ids
        // below.
        tradePlace.put("provinceName", tradeTimePlaceFragment.getSelectedProv().getName());
        tradePlace.put("provinceId", tradeTimePlaceFragment.getSelectedProv().getId());
        tradePlace.put("townName", tradeTimePlaceFragment.refreshTabItem().getName());
        tradePlace.put("townId", tradeTimePlaceFragment.refreshTabItem().getId());
        info.setTradePlace(tradePlace.toString());


        info.setProvinceId(tradeTimePlaceFragment.getSelectedProv().getId());
        info.setTownId(tradeTimePlaceFragment.refreshTabItem().getId());
        // The deadline that validation required to be non-zero becomes the expiry time.
        info.setExpireTime(tradeTimePlaceFragment.getDeadline());

        info.setRemark(remarkPictureFragment.refreshTabItem());

        return info;
    }

    @Override
    public void onProviderLoaded(ProviderBean pdBean, List<AreaProv> provinceList, AreaBase areaBase) {
        // Dismisses the dialog shown by loadEditData, hands the bean on, then refreshes the submit
        // button.
        progressDialog.dismiss();
        onBeanLoaded(pdBean, provinceList, areaBase);
        stopLoginExceptionReceiver();
    }

    @Override
    public void onDemandLoaded(DemandBean pdBean, List<AreaProv> provinceList, AreaBase areaBase) {
        // Same sequence as onProviderLoaded, for a demand record.
        progressDialog.dismiss();
        onBeanLoaded(pdBean, provinceList, areaBase);
        stopLoginExceptionReceiver();
    }

    private void onBeanLoaded(PDBean pdBean, List<AreaProv> provinceList, AreaBase areaBase) {
    }

    @Override
    public void showLoadError(int code, String message) {
        progressDialog.dismiss();
        // Message and code are shown together, for example message "fail" with code 3 shows
        // "fail:3".
        showToast(message + ":" + code);
    }

    @Override
    public void registerNewMessageReceiver() {
        // Success callback: a dialog with only the confirm button is shown.
        progressDialog.dismiss();
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage("发布成功");
        messageDialog.setNegativeText("确认");
        messageDialog.setNegativeHidden(true);
        messageDialog.setListener(new DialogListener(){
            @Override
            public void onShow(final Dialog dialog) {
                // For a "forResult" launch only the key's presence counts, and the caller gets
                // RESULT_OK. Otherwise the matching My…List screen is opened. Either way the
                // activity then finishes.
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("forResult")) {
                    setResult(Activity.RESULT_OK);
                } else {
                    switch (pdType) {
                        case DEMAND:
                            MyDemandListActivity.start(PublishActivity.this);
                            break;
                        case PROVIDER:
                            MyProviderListActivity.start(PublishActivity.this);
                            break;
                    }
                }
                progressDialog.dismiss();
                finish();
            }

            @Override
            public void onDismiss(Dialog dialog) {
                // Dismissing the dialog also finishes the activity.
                finish();
            }
        });
        messageDialog.show();
    }

    @Override
    public void showSubmitError(int code, String message) {
        progressDialog.dismiss();
        showToast(message + ":" + code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the presenter's Lifecycle onStop when the activity is destroyed.
        presenter.onStop();
    }
}
