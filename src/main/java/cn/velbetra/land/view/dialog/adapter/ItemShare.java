/*
 * Renders one share target as a row in a kale AdapterItem list and performs the share when the row
 * is tapped. The owning dialog passes the content through a constructor: title, description, url,
 * an image given as a drawable resource id or a customUrl string, and an optional UMShareListener.
 * The adapter then calls bindViews, which ButterKnife wires through ItemShare_ViewBinding, and
 * handleData, which fixes this row's ShareType. clickRoot picks the ShareHelper call for that type
 * and then dismisses the dialog.
 */
package cn.velbetra.land.view.dialog.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.view.dialog.ShareType;
import cn.velbetra.share.ShareHelper;

import com.umeng.socialize.UMShareListener;

import kale.adapter.item.AdapterItem;

public class ItemShare implements AdapterItem<ShareType> {
    @BindView(R.id.ico)
    ImageView mIco;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.itemRoot)
    LinearLayout mItemRoot;

    /**
     * Set by handleData; clickRoot switches on it, and switching on a null enum throws, so
     * handleData must run before any click.
     */
    private ShareType shareType;
    private Activity activity;
    private String title;
    private String description;
    private String url;
    /**
     * Stays 0 with the customUrl constructors; only read when customUrl is empty.
     */
    private int imageResId;
    private Dialog dialog;
    /**
     * Left null by the two constructors without a listener and then passed to ShareHelper as null.
     */
    private UMShareListener listener;
    /**
     * Null with the imageResId constructors, which sends their clicks to the resource-image
     * branch.
     */
    private String customUrl;

    /**
     * The image comes from imageResId; customUrl and the listener stay null.
     */
    public ItemShare(Activity activity, Dialog dialogShare, String title,
                     String description, int imageResId, String url) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageResId = imageResId;
        this.dialog = dialogShare;
    }

    public ItemShare(Activity activity, Dialog dialogShare, String title,
                     String description,
                     int imageResId, String url, UMShareListener umShareListener) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageResId = imageResId;
        this.dialog = dialogShare;
        this.listener = umShareListener;
    }

    /**
     * customUrl takes the image role; imageResId stays 0 and the listener null.
     */
    public ItemShare(Activity activity, Dialog dialogShare, String title, String description, String customUrl, String url) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.customUrl = customUrl;
        this.dialog = dialogShare;
    }

    public ItemShare(Activity activity, Dialog dialogShare, String title,
                     String description, String customUrl, String url,
                     UMShareListener umShareListener) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.customUrl = customUrl;
        this.dialog = dialogShare;
        this.listener = umShareListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_tab_row;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(ShareType shareType, int position) {
        // Stores the type that the next click dispatches on and shows that type's icon and name.
        this.shareType = shareType;
        mIco.setImageResource(shareType.getResource());
        mName.setText(shareType.getName());
    }

    @OnClick(R.id.itemRoot)
    void clickRoot(View view) {
        // TextUtils.isEmpty treats null as empty, so items from the imageResId constructors always
        // take this branch. For example, an item built with resource id r and url u sends a QQ tap
        // as shareToQQ(activity, title, description, r, u, listener).
        if (TextUtils.isEmpty(customUrl)) {
            switch (shareType) {
                case QQ:
                    ShareHelper.shareToQQ(activity, title, description,
                            imageResId, url, listener).share();
                    break;
                case QQZone:
                    ShareHelper.shareToQZone(activity, title, description,
                            imageResId, url, listener).share();
                    break;
                case WXCircle:
                    ShareHelper.shareToWeixinCircle(activity, title, description,
                            imageResId, url, listener).share();
                    break;
                case WXFriend:
                    ShareHelper.shareToWeixin(activity, title, description,
                            imageResId, url, listener).share();
                    break;
                case Sina:
                    ShareHelper.shareToSina(activity, title, description,
                            imageResId, url, listener).share();
                    break;
                case SMS:
                    // SMS carries no image, so this call is the same in both branches.
                    ShareHelper.shareToSms(activity, title, description, url, listener)
                            .share();
                    break;
                case URL:
                    // URL does not go through ShareHelper: the url is copied to the clipboard and
                    // a toast is shown.
                    StringUtils.copyToClipboard((Context) activity, (CharSequence) url);
                    StringUtils.showToast(activity, "");
                    break;
            }
        } else {
            // Same targets as above, but customUrl is passed where the image resource id went.
            switch (shareType) {
                case QQ:
                    ShareHelper.shareToQQ(activity, title, description, customUrl, url, listener).share();
                    break;
                case QQZone:
                    ShareHelper.shareToQZone(activity, title, description,
                            customUrl, url, listener).share();
                    break;
                case WXCircle:
                    ShareHelper.shareToWeixinCircle(activity, title, description,
                            customUrl, url, listener).share();
                    break;
                case WXFriend:
                    ShareHelper.shareToWeixin(activity, title, description,
                            customUrl, url, listener).share();
                    break;
                case Sina:
                    ShareHelper.shareToSina(activity, title, description,
                            customUrl, url, listener).share();
                    break;
                case SMS:
                    ShareHelper.shareToSms(activity, title, description, url, listener)
                            .share();
                    break;
                case URL:
                    StringUtils.copyToClipboard((Context) activity, (CharSequence) url);
                    StringUtils.showToast(activity, "");
                    break;
            }
        }
        // Runs after every type, including URL, so the share dialog always closes on a tap.
        dialog.dismiss();
    }
}
