/*
 * Shows the signed-in user's avatar, nickname, phone and signature from UserManager, and lets
 * three rows change them. The avatar row runs an image pick, then a crop, then an upload. The
 * nickname row opens ChangeNicknameActivity, and the signature row opens TextPickerActivity and
 * sends its result to the server. Results come back through onActivityResult or onResume and end
 * in reset, which rereads UserManager. The single progressDialog is shown before each request and
 * dismissed in every callback of that request.
 */
package cn.velbetra.land.ui.auth.information;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.ui.picker.text.TextPickerActivity;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class PersonalInfoActivity extends BaseActivity {

    /**
     * Built once in onCreate and reused by both network calls; touching outside it does not
     * dismiss it.
     */
    private ProgressDialog progressDialog;


    // 编辑签名的请求码
    private static final int TEXT_PICKER_REQUEST_CODE = 330;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ImgHead)
    ImageView mImgHead;
    @BindView(R.id.rlHeadImg)
    RelativeLayout mRlHeadImg;
    @BindView(R.id.rlNickname)
    RelativeLayout mRlNickname;
    @BindView(R.id.tvNickname)
    TextView mTvNickname;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.rlPhone)
    RelativeLayout rlPhone;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.rlArea)
    RelativeLayout rlArea;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.rlDesc)
    RelativeLayout rlDesc;

    /**
     * Starts this screen on the caller's own context without FLAG_ACTIVITY_NEW_TASK, so the
     * context passed should be an Activity. Only the Intent's component is built from the
     * application context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context.getApplicationContext(), PersonalInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.plsToWait));
        progressDialog.setCanceledOnTouchOutside(false);

        reset();
    }

    /**
     * Refills every displayed value from UserManager. An empty or missing avatar URL shows the
     * default header drawable instead of a Glide load; the Glide load also uses that drawable as
     * its placeholder.
     */
    private void reset() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().avatar)) {
            Glide.with(this)
                    .load(UserManager.getInstance().getUserInfo().avatar)
                    .placeholder(R.drawable.setting_header_default)
                    .into(mImgHead);
        } else {
            mImgHead.setImageResource(R.drawable.setting_header_default);
        }
        mTvNickname.setText(UserManager.getInstance().getUserInfo().nickName);
        tvPhone.setText(UserManager.getInstance().getPhone());
        tvDesc.setText(UserManager.getInstance().getUserInfo().signature);
    }

    @OnClick(R.id.rlHeadImg)
    public void clickHeadImg(View view) {
        // Opens the image chooser; its result returns to onActivityResult under
        // CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE.
        CropImage.startPickImageActivity(this);
    }

    @OnClick(R.id.rlNickname)
    public void clickNickname(View view) {
        ChangeNicknameActivity.start(this);
    }

    @OnClick(R.id.rlDesc)
    public void clickSignature(View view){
        // Opens the text picker seeded with the current signature; its result comes back under
        // TEXT_PICKER_REQUEST_CODE.
        new TextPickerActivity.Builder()
                .setTouchEnabled(false)
                .title("")
                .startChatActivity(UserManager.getInstance().getUserInfo().signature)
                .findView(50)
                .startFor(this, TEXT_PICKER_REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on every resume is what refreshes the nickname after ChangeNicknameActivity
        // closes, to the extent UserManager holds the new value.
        reset();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选好图片后进入裁剪
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            startCrop(imageUri);
        }

        // 裁剪结果
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // On success the cropped file is uploaded and also shown at once from its local Uri,
            // before the upload finishes. The upload's own success later calls reset, which
            // reloads the avatar from UserManager.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                uploadHeadImg(resultUri);
                mImgHead.setImageURI(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "" + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
        // The request-code checks are separate ifs, so each result is tested against all of them.
        // Only a successful text-picker result with non-empty text leads to a request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TEXT_PICKER_REQUEST_CODE:
                    if (data != null) {
                        // The picked text is read from the textPickerResult extra and sent on as
                        // the new signature.
                        final String address = data.getStringExtra("textPickerResult");
                        if (!TextUtils.isEmpty(address)) {
                            startChatActivity(address);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends the text through HsxApi.updateUserAddress and registers the subscription with
     * addSubscription. On success reset redraws from UserManager; on either error type the message
     * is logged and shown as a toast.
     */
    private void startChatActivity(String signature) {
        progressDialog.show();
        addSubscription(HsxApi.updateUserAddress(signature)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess2(String s) {
                        progressDialog.dismiss();
                        reset();
                    }

                    @Override
                    public void onHsxError(int errorCode, String msg) {
                        progressDialog.dismiss();
                        Log.d("PersonalInfoActivity", msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onHttpError(int errorCode, HttpException e) {
                        progressDialog.dismiss();
                        Log.d("PersonalInfoActivity", e.getMessage());
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                })
        );
    }

    private void uploadHeadImg(Uri uri) {
        progressDialog.show();
        // Uploads the cropped image via RxUtils.subscribeIo. Unlike startChatActivity, it also
        // overrides handleUnexpectedError, so a failure outside the server and HTTP error paths
        // still dismisses the dialog.
        RxUtils.subscribeIo(HsxApi.uploadAvatarFromUri(uri), new ResultSubscriber<JSONObject>() {
            @Override
            public void onSuccess2(JSONObject jsonObject) {
                progressDialog.dismiss();
                reset();
            }

            @Override
            public void onHsxError(int errorCode, String msg) {
                progressDialog.dismiss();
                Log.d("PersonalInfoActivity", msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHttpError(int errorCode, HttpException e) {
                progressDialog.dismiss();
                // For HTTP failures only the numeric code is logged and shown, not the exception
                // text.
                Log.d("PersonalInfoActivity", "errorCode:"+errorCode);
                Toast.makeText(activity, "errorCode:"+errorCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void handleUnexpectedError(Throwable t) {
                progressDialog.dismiss();
                Log.d("PersonalInfoActivity", String.valueOf(t.getMessage()));
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startCrop(Uri imageUri) {
        // Locks the crop to a fixed aspect ratio with guidelines shown, and asks for a 200 by 200
        // output at compression quality 80 out of 100. The result returns under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setScaleType(CropImageView.ScaleType.CENTER_INSIDE)
                .setFixAspectRatio(true)
                .setRequestedSize(200,200)
                .setOutputCompressQuality(80)
                .start(this);
    }
}
