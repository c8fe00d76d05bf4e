/*
 * Bottom sheet listing every ShareType in a four-column grid, each cell an ItemShare built with
 * the dialog's title, description, logo and link. Constructors fill those values from a supply or
 * demand record, from explicit strings, or from the stored share settings in AppPreferences; only
 * the last takes a UMShareListener. onCreate binds the views and sets up the grid, show refreshes
 * the adapter, and the bottom button dismisses.
 */
package cn.velbetra.land.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.api.ApiUrls;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.model.bean.DemandBean;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.ProviderBean;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.view.dialog.adapter.ItemShare;

import com.umeng.socialize.UMShareListener;

import java.util.Arrays;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public class ShareDialog extends Dialog {

    private Activity         activity;

    private String title;
    private String description;
    /**
     * logoRes and logoUrl are alternatives: createItem passes logoUrl when it isn't empty and
     * logoRes otherwise. Only the AppPreferences constructor can set logoUrl.
     */
    private int logoRes;
    private String url;
    private String logoUrl;

    /**
     * This stays null unless the AppPreferences constructor supplies one, and it is handed to
     * every ItemShare.
     */
    private UMShareListener shareListener;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnShare)
    Button mBtnShare;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The record constructors share one shape. The description repeats the title, and the link is
     * the API base + path + "?id=" + id, for example base + DEMAND_DETAILS_PATH + "?id=42" for a
     * demand with id 42. Supply records use SUPPLY_DETAILS_PATH instead.
     */
    public ShareDialog(Activity activity, ProviderBean bean) {
        super(activity, R.style.transparentDialogThemeFullDim);
        this.activity = activity;
        this.title = bean.getTitle();
        this.description = title;
        logoRes = R.drawable.logo_xxhdpi;
        url = HsxApi.getApiUrl() + ApiUrls.SUPPLY_DETAILS_PATH + "?id=" + bean.getId();
    }

    public ShareDialog(Activity activity, SupplyInfo info) {
        super(activity, R.style.transparentDialogThemeFullDim);
        this.activity = activity;
        this.title = info.getTitle();
        this.description = title;
        logoRes = R.drawable.logo_xxhdpi;
        url = HsxApi.getApiUrl() + ApiUrls.SUPPLY_DETAILS_PATH + "?id=" + info.getId();
    }

    public ShareDialog(Activity activity, DemandBean bean) {
        super(activity, R.style.transparentDialogThemeFullDim);
        this.activity = activity;
        this.title = bean.getTitle();
        this.description = title;
        logoRes = R.drawable.logo_xxhdpi;
        url = HsxApi.getApiUrl() + ApiUrls.DEMAND_DETAILS_PATH + "?id=" + bean.getId();
    }

    public ShareDialog(Activity activity, DemandInfo info) {
        super(activity, R.style.transparentDialogThemeFullDim);
        this.activity = activity;
        this.title = info.getTitle();
        this.description = title;
        logoRes = R.drawable.logo_xxhdpi;
        url = HsxApi.getApiUrl() + ApiUrls.DEMAND_DETAILS_PATH + "?id=" + info.getId();
    }

    public ShareDialog(Activity activity, String url, String title) {
        super(activity, R.style.transparentDialogThemeFullDim);
        this.activity = activity;
        this.title = title;
        this.description = title;
        logoRes = R.drawable.logo_xxhdpi;
        this.url = url;
    }

    /**
     * The argument order here is url, description, title; the three-argument form uses the title
     * for both texts.
     */
    public ShareDialog(Activity activity, String url, String description, String title) {
        super(activity, R.style.transparentDialogThemeFullDim);
        this.activity = activity;
        this.title = title;
        this.description = description;
        logoRes = R.drawable.logo_xxhdpi;
        this.url = url;
    }

    public ShareDialog(Activity activity, UMShareListener listener) {
        super(activity, R.style.transparentDialogThemeFullDim);
        this.activity = activity;
        title = AppPreferences.getInstance(activity).getShareTitle();
        description = AppPreferences.getInstance(activity).getShareContent();
        url = AppPreferences.getInstance(activity).getShareUrl();
        // This local shadows the field, which is assigned only when the stored path is non-empty;
        // otherwise the built-in logo is used and logoUrl stays null.
        String logoUrl = AppPreferences.getInstance(activity).getShareImgPath();
        if (TextUtils.isEmpty(logoUrl)) {
            this.logoRes = R.drawable.logo_xxhdpi;
        } else {
            this.logoUrl = logoUrl;
        }
        shareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        // Full width, content height, anchored at the bottom with a slide animation. The grid
        // below lays the seven share types out as a row of four and a row of three.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogShareAnimation);
        // 网格布局，4列
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // 适配器
        mRecyclerView.setAdapter(new CommonRcvAdapter<ShareType>(Arrays.asList(ShareType.values())) {
            // Builds one cell per ShareType. logoUrl decides which ItemShare constructor is used,
            // and the dialog itself is passed in as well.
            @NonNull
            @Override
            public AdapterItem createItem(Object object) {
                if(TextUtils.isEmpty(logoUrl)){
                    return new ItemShare(activity, ShareDialog.this, title, description, logoRes, url, shareListener);
                }else{
                    return new ItemShare(activity, ShareDialog.this, title, description, logoUrl, url, shareListener);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first call, so the adapter exists by now; the refresh
        // rebinds the cells each time the dialog is shown.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The btnShare button only closes the dialog.
     */
    @OnClick(R.id.btnShare)
    void cancle(View view){
        dismiss();
    }
}
