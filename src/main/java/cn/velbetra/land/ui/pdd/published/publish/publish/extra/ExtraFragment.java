/*
 * Fragment for the extra details of a publish form: origin, storage temperature, packing notes and
 * company. Tapping the origin, temperature or packing row opens TextPickerActivity under its own
 * request code, and onActivityResult writes the returned text into the matching TextView. The
 * getters read those views back trimmed. The company name is fetched by ExtraPresenterImpl once
 * loadCompanyName triggers its onStart, and the result comes back through setCompany or showError.
 * Publish context (private flag, business values, type) is read from the hosting PublishActivity,
 * so the fragment only works inside that activity.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.extra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.BaseFragment;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.CompanyInfo;
import cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivity;
import cn.velbetra.land.ui.picker.text.TextPickerActivity;

public class ExtraFragment extends BaseFragment implements ExtraContract.ExtraView {
    /**
     * Request codes for the picker screens; onActivityResult tells the returned values apart by
     * these, so each must stay distinct.
     */
    public static final int REQUEST_ORIGIN = 300;
    public static final int REQUEST_TEMP = 301;
    public static final int REQUEST_PACKING = 302;
    public static final int REQUEST_COMPANY = 303;

    @BindView(R.id.tvCompanyText)
    TextView tvCompanyText;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.rlCompany)
    RelativeLayout rlCompany;
    @BindView(R.id.tvOriginText)
    TextView tvOriginText;
    @BindView(R.id.tvOrigin)
    TextView tvOrigin;
    @BindView(R.id.rlOrigin)
    RelativeLayout rlOrigin;
    @BindView(R.id.tvTempText)
    TextView tvTempText;
    @BindView(R.id.tvTemp)
    TextView tvTemp;
    @BindView(R.id.rlTemp)
    RelativeLayout rlTemp;
    @BindView(R.id.tvPackingText)
    TextView tvPackingText;
    @BindView(R.id.tvPacking)
    TextView tvPacking;
    @BindView(R.id.rlPacking)
    RelativeLayout rlPacking;

    /**
     * Created in initViews, so it is null until the views are set up, and loadCompanyName depends
     * on that order.
     */
    private ExtraContract.ExtraPresenter presenter;
    /**
     * Set only from a REQUEST_COMPANY result, never by setCompany, so getCompany returns null
     * until such a result arrives.
     */
    private CompanyInfo companyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_publish_extra;
    }

    @Override
    protected void initViews() {
        // The presenter keeps this fragment as its view for all callbacks. The company label's
        // text is re-parsed as HTML so markup in the string resource is rendered.
        presenter = new ExtraPresenterImpl(this);
        String text = tvCompanyText.getText().toString();
        tvCompanyText.setText(Html.fromHtml(text));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Starts the company lookup through the presenter's onStart; calling it before initViews has
     * created the presenter throws a NullPointerException.
     */
    public void loadCompanyName() {
        presenter.onStart();
    }

    @Override
    public boolean isPrivatePublish() {
        // Returns whatever the host's reset() returns; the presenter loads the company name only
        // when this is true.
        return getPublishActivity().reset();
    }

    @Override
    public int getBusinessFrom2() {
        // Both business values are read from the object returned by the host's
        // unregisterNewMessageReceiver().
        return getPublishActivity().unregisterNewMessageReceiver().getBusinessFrom();
    }

    @Override
    public long getBusinessId2() {
        return getPublishActivity().unregisterNewMessageReceiver().getBusinessId();
    }

    @Override
    public PDType getPdType() {
        return getPublishActivity().startLoginExceptionReceiver();
    }

    @Override
    public void showError(int code, String message) {
        // Code and message are ignored, so the user always sees the same fixed text about failing
        // to get the company name.
        showMessage("获取公司名失败");
    }

    private PublishActivity getPublishActivity() {
        // Unchecked cast: a host of any other activity type throws ClassCastException, and before
        // attachment this returns null, so callers then fail on null.
        return (PublishActivity) getActivity();
    }

    @OnClick({R.id.rlOrigin, R.id.rlTemp, R.id.rlPacking, R.id.rlCompany})
    public void onClick(View view) {
        // Each handled row launches the picker with its own title, the row's current value passed
        // to startChatActivity, and its own request code.
        switch (view.getId()) {
            case R.id.rlOrigin:
                new TextPickerActivity.Builder()
                        .title("填写产地")
                        .findView(20)
                        .setTouchEnabled(true)
                        .startChatActivity(tvOrigin.getText().toString())
                        .startForFragment(this, REQUEST_ORIGIN);
                break;
            case R.id.rlTemp:
                new TextPickerActivity.Builder()
                        .title("填写存储温度")
                        .findView(20)
                        .setTouchEnabled(true)
                        .startChatActivity(tvTemp.getText().toString())
                        .startForFragment(this, REQUEST_TEMP);
                break;
            case R.id.rlPacking:
                new TextPickerActivity.Builder()
                        .title("填写包装说明")
                        .findView(50)
                        .setTouchEnabled(true)
                        .startChatActivity(tvPacking.getText().toString())
                        .startForFragment(this, REQUEST_PACKING);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave every field unchanged; only RESULT_OK results are applied.
        if (resultCode == Activity.RESULT_OK) {
            // All text cases read the same "textPickerResult" extra and differ only in which
            // TextView receives it.
            String input = data.getStringExtra("textPickerResult");
            switch (requestCode) {
                case REQUEST_ORIGIN:
                    tvOrigin.setText(input);
                    break;
                case REQUEST_TEMP:
                    tvTemp.setText(input);
                    break;
                case REQUEST_PACKING:
                    tvPacking.setText(input);
                    break;
                case REQUEST_COMPANY:
                    // Keeps the whole CompanyInfo for getCompany. The label falls back to the id
                    // when the name is empty, so name "" with id 12 shows 公司ID:12.
                    companyInfo = (CompanyInfo) data.getSerializableExtra("companyResult");
                    tvCompany.setText(TextUtils.isEmpty(companyInfo.getName()) ? "公司ID:" + companyInfo.getId() : companyInfo.getName());
                    break;
            }
        }
    }

    @Override
    public String getOrigin() {
        // The value is trimmed, so "  Yunnan " comes back as "Yunnan" and whitespace-only input
        // reads as empty; the setters write text unchanged.
        return tvOrigin.getText().toString().trim();
    }

    @Override
    public void setOrigin(String origin) {
        tvOrigin.setText(origin);
    }

    @Override
    public String getTemp() {
        return tvTemp.getText().toString().trim();
    }

    @Override
    public void setTemp(String temp) {
        tvTemp.setText(temp);
    }

    @Override
    public String getPacking() {
        return tvPacking.getText().toString().trim();
    }

    @Override
    public void setPacking(String packing) {
        tvPacking.setText(packing);
    }

    @Override
    public CompanyInfo getCompany() {
        return companyInfo;
    }

    @Override
    public void setCompany(String company) {
        // Changes only the label; companyInfo is not touched, so a name loaded by the presenter is
        // not returned by getCompany.
        tvCompany.setText(company);
    }
}
