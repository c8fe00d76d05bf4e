/*
 * Confirms a deal for an intention. It fills the unit labels from the intention and can reload an
 * existing bill through the presenter. The user then edits price, weight, total, date, remark and
 * pictures, and the screen submits a BillInfo. Pictures live in remarkStore, which is shared with
 * the presenter and whose image list backs the grid adapter, so upload callbacks only need to
 * redraw the grid. Submission waits until every picture is ADD or READY. Success returns RESULT_OK
 * to the caller and closes the screen; failure shows a message and dismisses the loading dialog.
 */
package cn.velbetra.land.ui.pdd.confirm;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import mvp.base.BaseMvpActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.api.util.StringUtils;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.MoneyFormat;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.BillInfo;
import cn.velbetra.land.model.bean.ImageModel;
import cn.velbetra.land.model.bean.IntentionInfo;
import cn.velbetra.land.ui.pdd.published.publish.publish.remark.ItemPicture;
import cn.velbetra.land.ui.pdd.published.publish.publish.remark.image.PublishImageManager;
import cn.velbetra.land.view.dialog.LoadingDialog;
import cn.velbetra.land.view.tool.FullyGridLayoutManager;
import cn.xuzhijun.refresh.helper.RefreshHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public class ConfirmActivity
        extends BaseMvpActivity<ConfirmContract.ConfirmView, BillConfirmPresenter> implements ConfirmContract.ConfirmView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtRemark)
    EditText edtRemark;
    @BindView(R.id.edtWeight)
    EditText edtWeight;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.edtDealMoney)
    EditText edtDealMoney;
    @BindView(R.id.edtPrice)
    EditText edtPrice;
    @BindView(R.id.tvUnitPrice)
    TextView tvUnitPrice;
    @BindView(R.id.btnTime)
    Button btnTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.content)
    ViewGroup content;

    private RefreshHelper refreshHelper;

    /**
     * Taken from the intention's supply or demand info and copied into the submitted bill.
     */
    private long unitWeight;
    private String unit;

    /**
     * Stays null until a date is picked or a bill is loaded; submit refuses to go ahead while it
     * is null.
     */
    private Calendar calendar;

    private LoadingDialog loadingDialog;

    private IntentionInfo intention;

    private PublishImageManager remarkStore = new PublishImageManager(3);

    /**
     * Built on the store's own image list, so changes made through remarkStore appear on the next
     * notifyDataSetChanged.
     */
    private PictureAdapter pictureAdapter = new PictureAdapter(remarkStore.getImages());


    /**
     * The caller gets the result under request code 1. Passing loadIntention as true makes
     * onCreate fetch the existing bill.
     */
    public static void start(Activity context, IntentionInfo orderId, boolean loadIntention) {
        Intent starter = new Intent(context, ConfirmActivity.class);
        starter.putExtra("orderInfo", orderId);
        starter.putExtra("needRefresh", loadIntention);
        context.startActivityForResult(starter, 1);
    }

    public static void start(Activity context, IntentionInfo orderId) {
        start(context, orderId, false);
    }

    /**
     * Created in the constructor so it exists before onCreate calls init.
     */
    public ConfirmActivity() {
        refreshHelper = new RefreshHelper();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The retry click reads intention when it is tapped, which is after onCreate has set it.
        refreshHelper.init(content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadIntention(intention.getId());
            }
        });
        refreshHelper.showContent();

        presenter.setRemarkStore(remarkStore);

        recyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(pictureAdapter);

        loadingDialog = new LoadingDialog(this);
        // The intention must be present in the extras. The unit labels are filled from it before
        // any reload.
        intention = (IntentionInfo) getIntent().getExtras().get("orderInfo");
        showIntention(intention);

        // The loading state stays until the presenter answers with showBill or onLoadFailed.
        if(getIntent().getExtras().getBoolean("needRefresh")) {
            refreshHelper.showLoading();
            presenter.loadIntention(intention.getId());
        }
    }

    /**
     * Type 0 uses the supply info and type 1 the demand info. For any other type, the supply side
     * is chosen only when it exists and belongs to the current user; otherwise the demand side is
     * used.
     */
    private void showIntention(IntentionInfo orderInfo) {
        switch (orderInfo.getType()) {
            case 0: // 供应
                showBaseInfo(orderInfo.getSupplyInfo());
                break;
            case 1: // 求购
                showBaseInfo(orderInfo.getDemandInfo());
                break;
            default:
                if (orderInfo.getSupplyInfo() != null &&
                        orderInfo.getSupplyInfo().getUserId() == UserManager.getInstance().getUserId()) { // 自己供应
                    showBaseInfo(orderInfo.getSupplyInfo());
                } else { // 自己求购
                    showBaseInfo(orderInfo.getDemandInfo());
                }
                break;
        }
    }

    private void showBaseInfo(BaseSDInfo baseSDInfo) {
        tvUnit.setText(baseSDInfo.getUnit());
        tvUnitPrice.setText("元/");
        tvUnitPrice.append(baseSDInfo.getUnit());
        // Expects a non-null unit. For units other than 斤 and 吨, the weight hint shows how many 斤
        // one unit holds: unitWeight 50 with unit 箱 gives "50斤/箱".
        if (!baseSDInfo.getUnit().equals("斤") && !baseSDInfo.getUnit().equals("吨")) {
            edtWeight.setHint(baseSDInfo.getUnitWeight() + "斤/" + baseSDInfo.getUnit());
        }
        unitWeight = baseSDInfo.getUnitWeight();
        unit = baseSDInfo.getUnit();
    }

    private void uploadImages(List<String> images) {
        for (int i = 0; i < images.size(); i++) {
            presenter.uploadImage(images.get(i));
        }
    }

    /**
     * Images join the store, and so the grid, before their uploads start.
     */
    public void onPhotosSelected(List<String> photos) {
        remarkStore.addImages(photos);
        uploadImages(photos);
    }

    /**
     * Adds already-uploaded images. Empty paths are skipped; each remaining one is marked READY,
     * with the remote path also used as the local path.
     */
    public void addRemoteImages(List<String> imgList) {
        for (String remotePath : imgList) {
            if (!TextUtils.isEmpty(remotePath)) {
                ImageModel model = new ImageModel();
                model.setStatus(ImageModel.UpLoadStatus.READY);
                model.setRemoteImagePath(remotePath);
                model.setLocalImagePath(remotePath);
                remarkStore.insertImage(model);
            }
        }
    }

    /**
     * Each remote path is followed by a comma, so ["a", "b"] gives "a,b," and an empty store gives
     * an empty string.
     */
    public String getImagePaths() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < remarkStore.getRemotePaths().size(); i++) {
            sb.append(remarkStore.getRemotePaths().get(i)).append(",");
        }
        return sb.toString();
    }

    /**
     * Returns true for an empty store. The first image in any state other than ADD or READY
     * restarts the upload of every local path and makes the check fail.
     */
    public boolean isAllImagesReady() {
        for (ImageModel model : remarkStore.getImages()) {
            if (model.getStatus() == ImageModel.UpLoadStatus.ADD
                    || model.getStatus() == ImageModel.UpLoadStatus.READY) {

            } else {
                // 重新上传
                uploadImages(remarkStore.getLocalPaths());
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 233 are taken, and the photos come from the
        // SELECTED_PHOTOS extra. A null intent is ignored.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (null != data) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                onPhotosSelected(photos);
            }
        }
    }

    /**
     * The upload callbacks ignore their arguments and only redraw the grid. The grid's list is the
     * store's own list, so a redraw shows the store's current state.
     */
    @Override
    public void onUploadProgress(String path, int progress) {
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageUploaded(String path) {
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageChanged(String url, String path) {
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadFailed(String path, int code, String msg) {
        toast.show(msg);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Dismisses the dialog shown by onViewSubmit so the user can try again.
     */
    @Override
    public void onSubmitFailed(String msg) {
        toast.show(msg);
        loadingDialog.dismiss();
    }

    /**
     * Tells the activity that called start that the bill went through.
     */
    @Override
    public void onSubmitSuccess() {
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onLoadFailed(String msg) {
        refreshHelper.showError(null);
    }

    /**
     * Fills the form from an existing bill. Setting calendar from the bill's trade time also
     * satisfies the date check in onViewSubmit, and the bill's images are added as already
     * uploaded.
     */
    @Override
    public void showBill(BillInfo billInfo) {
        refreshHelper.showContent();
        edtPrice.setText(MoneyFormat.formatOptionalDecimal(billInfo.getPrice()));
        edtWeight.setText(String.valueOf(billInfo.getQuantity()));
        edtDealMoney.setText(MoneyFormat.formatOptionalDecimal(billInfo.getTradeMoney()));
        edtRemark.setText(billInfo.getRemark());

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(billInfo.getTradeTime());
        calendar = c;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        btnTime.setText(sdf.format(calendar.getTime()));

        addRemoteImages(billInfo.getImages());
    }

    @OnClick(R.id.btnEnsure)
    public void onViewSubmit(View v) {
        String price = edtPrice.getText().toString().trim();
        String weight = edtWeight.getText().toString().trim();
        String dealMoney = edtDealMoney.getText().toString().trim();
        String remark = edtRemark.getText().toString().trim();
        // Price, weight, total and a date are required; remark and pictures are optional.
        if (!StringUtils.isBlank(price)
                && !StringUtils.isBlank(weight)
                && !StringUtils.isBlank(dealMoney)
                && calendar != null) {
            // While pictures are still pending, this check also restarts their uploads.
            if (!isAllImagesReady()) {
                toast.show("请等待图片上传完成");
                return;
            }

            // Money is sent as whole hundredths, rounded to the nearest: "12.5" becomes 1250.
            // Weight is parsed as a whole number.
            long priceL = Math.round(Double.valueOf(price) * 100);
            long dealMoneyL = Math.round(Double.valueOf(dealMoney) * 100);
            long quantityL = Long.valueOf(weight);

            // 提交订单
            BillInfo billInfo = new BillInfo();
            // The bill carries the intention's id, the comma-joined remote image paths, and the
            // unit details kept by showBaseInfo.
            billInfo.setId(intention.getId());
            billInfo.setImgPic(getImagePaths());
            billInfo.setPrice(priceL);
            billInfo.setQuantity(quantityL);
            billInfo.setTradeMoney(dealMoneyL);
            billInfo.setTradeTime(calendar.getTimeInMillis());
            billInfo.setRemark(remark);
            billInfo.setUnitWeight(unitWeight);
            billInfo.setUnit(unit);
            // Stays visible until onSubmitFailed dismisses it or onSubmitSuccess finishes the
            // screen.
            loadingDialog.show();
            presenter.submitBill(billInfo);
        } else {
            toast.show("请填写完整");
        }
    }

    @OnClick(R.id.btnTime)
    public void onTime(View v) {
        // The picker opens on the chosen date, or on today when none is set.
        Calendar current;
        if (calendar != null) {
            current = calendar;
        } else {
            current = Calendar.getInstance();
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                if (calendar == null) calendar = Calendar.getInstance();
                // clear() zeroes the time of day, so the stored timestamp is local midnight of the
                // picked day. monthOfYear is zero-based, like Calendar.MONTH.
                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                btnTime.setText(sdf.format(calendar.getTime()));
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * An inner class, so each row's ItemPicture can get the activity and the shared remarkStore.
     */
    public class PictureAdapter extends CommonRcvAdapter<ImageModel> {

        public PictureAdapter(ObservableArrayList<ImageModel> data) {
            super(data);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            return new ItemPicture(getActivity(), remarkStore);
        }
    }
}
