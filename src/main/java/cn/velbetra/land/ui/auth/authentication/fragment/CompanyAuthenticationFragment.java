/*
 * Lets the user pick one image, crop it to a fixed 7:10 rectangle and keep the cropped file as the
 * licence to submit, or shows a licence and business name already supplied through the view
 * contract. A tap on the image opens a picker chooser. The picked image comes back to
 * onActivityResult, which starts the cropper under a second request code, and the cropper's result
 * sets imageFile and shows it. imageFile is the shared state: getLicenseFile and isSubmitEnabled
 * read it, and it is saved to and restored from the instance state bundle as an absolute path.
 * After every activity result the host activity is asked to refresh its submit button.
 */
package cn.velbetra.land.ui.auth.authentication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.BaseFragment;
import cn.velbetra.common.widget.scalelayout.ScaleImageView;
import cn.velbetra.land.ui.auth.authentication.AuthenticationActivity;
import cn.velbetra.land.ui.auth.authentication.AuthenticationContract;
import cn.velbetra.land.ui.photo.PhotoViewerActivity;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import rx.functions.Action1;

public class CompanyAuthenticationFragment extends BaseFragment implements AuthenticationContract.CompanyView {

    @BindView(R.id.tvWarn)
    TextView tvWarn;
    @BindView(R.id.imgUpload)
    ScaleImageView imgUpload;
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.llShow)
    LinearLayout llShow;
    @BindView(R.id.llContent)
    LinearLayout llContent;

    /**
     * Set once showBusinessName swaps to the read-only panel and never reset; the host reads it
     * through isInfoShown.
     */
    private boolean infoShown = false;
    /**
     * Becomes true once a remote licence URL is shown; from then on onClick does nothing, so the
     * image can no longer be replaced.
     */
    private boolean imageLoaded = false;

    /**
     * Cropped licence file, null until a crop succeeds or a saved path is restored; its presence
     * alone enables submission.
     */
    private File imageFile;

    /**
     * The two codes must differ so onActivityResult can tell a picker result from a cropper
     * result.
     */
    private static final int requestCodeCrop = 0x15A;
    private static final int requestCodeCropResult = 0x15B;

    @Override
    protected int getLayoutId() {
        return R.layout.page_authentication_company;
    }

    @Override
    protected void initViews() {
        tvWarn.setText(Html.fromHtml(getString(R.string.uploadIDWarning)));
    }

    /**
     * Unchecked cast: the fragment must live in an AuthenticationActivity, or onActivityResult
     * fails with ClassCastException.
     */
    private AuthenticationActivity getAuthActivity() {
        return (AuthenticationActivity) getActivity();
    }

    @Override
    public void showError(int errorCode, String message) {
        // Joins message and code with a colon, e.g. "timeout" and 408 become "timeout:408".
        showMessage(message + ":" + errorCode);
    }

    @Nullable
    @Override
    public File getLicenseFile() {
        return imageFile;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is stored, under the key "file". With no crop yet nothing is written, so a
        // restore leaves imageFile null.
        if (getLicenseFile() != null) {
            Logger.i("保存file状态");
            outState.putString("file", getLicenseFile().getAbsolutePath());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A missing bundle, missing key or empty path leaves imageFile untouched. imageLoaded is
        // not restored, so the image stays tappable after a restore.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("file")) {
                String path = savedInstanceState.getString("file");
                if (!TextUtils.isEmpty(path)) {
                    Logger.i("还原file状态" + path);
                    imageFile = new File(path);
                    Glide.with(this).load(imageFile).placeholder(R.drawable.image_default).into(imgUpload);
                }
            }
        }
    }

    @Override
    public void onCompanyAuthSuccess() {
        showMessage("审核已提交，请静候1-3天");
        // Finishes the host activity right after the message, so this screen closes on success.
        getActivity().finish();
    }

    @Override
    public void showLicenseUrl(String imageUrl) {
        Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.image_default).into(imgUpload);
        // Set as soon as the load is requested, whether or not Glide succeeds, which blocks
        // further picking.
        imageLoaded = true;
    }

    @Override
    public void showBusinessName(String businessName) {
        // Hides the input panel and shows the read-only panel in its place.
        llContent.setVisibility(View.GONE);
        llShow.setVisibility(View.VISIBLE);
        tvCompanyName.setText(businessName);
        infoShown = true;
    }

    @Override
    public boolean isSubmitEnabled() {
        // Checks only that a File object is held, not that the file exists on disk.
        return imageFile != null;
    }

    @OnClick(R.id.imgUpload)
    public void onClick() {
        // If camera permission is already granted, the chooser opens at once; otherwise the
        // permission is requested and the chooser is opened from the request's callback.
        if (!imageLoaded) {
            if (helper.isGranted("android.permission.CAMERA")) {
                startActivityForResult(CropImage.getPickImageChooserIntent(getActivity()), requestCodeCrop);
            } else {
                helper.request("android.permission.CAMERA").subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        startActivityForResult(CropImage.getPickImageChooserIntent(getActivity()), requestCodeCrop);
                    }
                });
            }
        }
    }

    @OnLongClick(R.id.imgUpload)
    public boolean onLongClick() {
        // With no cropped file the long press does nothing, but true is still returned, so the
        // event counts as handled.
        if (getLicenseFile() != null) {
            PhotoViewerActivity.startWithUrl(getContext(),getLicenseFile().getPath());
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a picked image is handed on to the cropper
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeCrop) {
                Uri imageUri = CropImage.getPickImageResultUri(getActivity(), data);
                startCrop(imageUri, requestCodeCropResult);
            }
        }
        // Checked separately from the block above so that error codes reach this branch. A
        // cancelled crop matches neither inner branch and leaves imageFile as it was.
        if (requestCode == requestCodeCropResult) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // A later successful crop replaces the earlier file reference.
                imageFile = new File(resultUri.getPath());
                imgUpload.setImageURI(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getActivity(), "裁切失败: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
        // Runs for every result, including cancelled and unrelated ones, so the submit button
        // always reflects the current imageFile.
        getAuthActivity().refreshSubmitButton();
    }

    /**
     * Opens the cropper with no guidelines and a rectangle locked to 7:10. The initial window
     * covers the whole image (padding ratio 0), the requested size is 1536 by 1536, and the output
     * quality is 100.
     */
    private void startCrop(Uri imageUri, int requestCode) {
        startActivityForResult(CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setScaleType(CropImageView.ScaleType.CENTER_INSIDE)
                .setFixAspectRatio(true)
                .setAspectRatio(7, 10)
                .setRequestedSize(1536, 1536)
                .setInitialCropWindowPaddingRatio(0.0F)
                .setOutputCompressQuality(100)
                .getIntent(getActivity()), requestCode);
    }

    /**
     * Changes only the clickable flag; long presses are not affected by this call.
     */
    public void setImageClickable(boolean clickable) {
        imgUpload.setClickable(clickable);
    }

    public boolean isInfoShown() {
        return infoShown;
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }
}
