/*
 * Collects three cropped images (front, back and handheld) for personal verification, or shows
 * images, a name and an ID number already supplied through the view contract. Each image has its
 * own picker request code and cropper request code. onActivityResult maps a picker result to the
 * matching cropper: the first two use a landscape crop and the third uses startCropSquare. Each
 * cropper result is stored in one of three file fields. Submission is enabled only when all three
 * are set. The fields are saved and restored under the keys file1 to file3, and every activity
 * result ends by asking the host activity to refresh its submit button.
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

/**
 * Reuses the request-code routing, state saving and panel swapping of a single-image flow,
 * multiplied across three image slots.
 */
public class PersonalAuthenticationFragment extends BaseFragment implements AuthenticationContract.PersonalView {

    @BindView(R.id.imgUpload1)
    ScaleImageView imgUpload1;
    @BindView(R.id.imgUpload2)
    ScaleImageView imgUpload2;
    @BindView(R.id.imgUpload3)
    ScaleImageView imgUpload3;
    @BindView(R.id.tvWarn)
    TextView tvWarn;
    @BindView(R.id.tvIdentifyCode)
    TextView tvIdentifyCode;
    @BindView(R.id.tvPersonalName)
    TextView tvPersonalName;
    @BindView(R.id.llShow)
    LinearLayout llShow;
    @BindView(R.id.llContent)
    LinearLayout llContent;

    /**
     * Set once showIdNameAndNumber swaps panels and never reset; the host reads it through
     * isInfoShown.
     */
    private boolean infoShown = false;
    /**
     * Becomes true once remote images are shown; after that no tap opens the picker for any of the
     * three slots.
     */
    private boolean imagesLoaded = false;

    /**
     * One cropped file per slot, each null until its own crop succeeds or its saved path is
     * restored.
     */
    private File imageFile1;
    private File imageFile2;
    private File imageFile3;

    /**
     * Six distinct codes, one picker code and one cropper code per slot. For example, a tap on
     * imgUpload2 starts requestCodeCrop2, the pick leads to requestCodeCropResult2, and that
     * result sets imageFile2.
     */
    private static final int requestCodeCrop1 = 0x154;
    private static final int requestCodeCrop2 = 0x155;
    private static final int requestCodeCrop3 = 0x156;
    private static final int requestCodeCropResult1 = 0x157;
    private static final int requestCodeCropResult2 = 0x158;
    private static final int requestCodeCropResult3 = 0x159;

    @Override
    protected int getLayoutId() {
        return R.layout.page_authentication_personal;
    }

    @Override
    protected void initViews() {
        tvWarn.setText(Html.fromHtml(getString(R.string.uploadIDWarning)));
    }

    @OnClick({R.id.imgUpload1, R.id.imgUpload2, R.id.imgUpload3})
    public void onClick(View view) {
        // One flag gates all three slots. Ids other than the three bound images fall to the
        // default branch and do nothing.
        if (!imagesLoaded) {
            switch (view.getId()) {
                case R.id.imgUpload1:
                    startActivityForResult(CropImage.getPickImageChooserIntent(getActivity()), requestCodeCrop1);
                    break;
                case R.id.imgUpload2:
                    startActivityForResult(CropImage.getPickImageChooserIntent(getActivity()), requestCodeCrop2);
                    break;
                case R.id.imgUpload3:
                    startActivityForResult(CropImage.getPickImageChooserIntent(getActivity()), requestCodeCrop3);
                    break;
                default:
                    break;
            }
        }

    }

    @OnLongClick({R.id.imgUpload1, R.id.imgUpload2, R.id.imgUpload3})
    public boolean onLongClick(View view) {
        // Each slot shows only its own local file; an empty slot does nothing, and true is
        // returned in every case.
        switch (view.getId()) {
            case R.id.imgUpload1:
                if (getFrontFile() != null) {
                    PhotoViewerActivity.startWithUrl(getContext(), getFrontFile().getPath());
                }
                break;
            case R.id.imgUpload2:
                if (getBackFile() != null) {
                    PhotoViewerActivity.startWithUrl(getContext(), getBackFile().getPath());
                }
                break;
            case R.id.imgUpload3:
                if (getHandheldFile() != null) {
                    PhotoViewerActivity.startWithUrl(getContext(), getHandheldFile().getPath());
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each non-null file is written under its own key, so a later restore can bring back any
        // subset, such as the front and back only.
        if (getFrontFile() != null) {
            Logger.i("保存file1状态");
            outState.putString("file1", getFrontFile().getAbsolutePath());
        }
        if (getBackFile() != null) {
            Logger.i("保存file2状态");
            outState.putString("file2", getBackFile().getAbsolutePath());
        }
        if (getHandheldFile() != null) {
            Logger.i("保存file3状态");
            outState.putString("file3", getHandheldFile().getAbsolutePath());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Each key is handled on its own, so a missing or empty path leaves that slot's file
        // untouched while the other slots are still restored.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("file1")) {
                String path = savedInstanceState.getString("file1");
                if (!TextUtils.isEmpty(path)) {
                    Logger.i("还原file1状态" + path);
                    imageFile1 = new File(path);
                    Glide.with(this).load(imageFile1).placeholder(R.drawable.image_default).into(imgUpload1);
                }
            }
            if (savedInstanceState.containsKey("file2")) {
                String path = savedInstanceState.getString("file2");
                if (!TextUtils.isEmpty(path)) {
                    Logger.i("还原file2状态" + path);
                    imageFile2 = new File(path);
                    Glide.with(this).load(imageFile2).placeholder(R.drawable.image_default).into(imgUpload2);
                }
            }
            if (savedInstanceState.containsKey("file3")) {
                String path = savedInstanceState.getString("file3");
                if (!TextUtils.isEmpty(path)) {
                    Logger.i("还原file3状态" + path);
                    imageFile3 = new File(path);
                    Glide.with(this).load(imageFile3).placeholder(R.drawable.image_default).into(imgUpload3);
                }
            }
        }
    }

    /**
     * Unchecked cast: the host must be an AuthenticationActivity, or onActivityResult fails.
     */
    private AuthenticationActivity getAuthActivity() {
        return (AuthenticationActivity) getActivity();
    }

    @Override
    public void showError(int errorCode, String message) {
        // Joins message and code with a colon, e.g. "denied" and 403 become "denied:403".
        showMessage(message + ":" + errorCode);
    }

    @Nullable
    @Override
    public File getFrontFile() {
        return imageFile1;
    }

    @Nullable
    @Override
    public File getBackFile() {
        return imageFile2;
    }

    @Nullable
    @Override
    public File getHandheldFile() {
        return imageFile3;
    }

    @Override
    public void onPersonalAuthSuccess() {
        showMessage("审核已提交，请静候1-3天");
        // Finishes the host activity right after the message, so this screen closes on success.
        getActivity().finish();
    }

    @Override
    public void showIdCardImages(String frontUrl, String backUrl, String handheldUrl) {
        // Three independent loads. imagesLoaded is set without waiting for any of them to finish.
        Glide.with(getActivity()).load(frontUrl).placeholder(R.drawable.image_default).into(imgUpload1);
        Glide.with(getActivity()).load(backUrl).placeholder(R.drawable.image_default).into(imgUpload2);
        Glide.with(getActivity()).load(handheldUrl).placeholder(R.drawable.image_default).into(imgUpload3);
        imagesLoaded = true;
    }

    @Override
    public void showIdNameAndNumber(String idName, String idNumber) {
        // Hides the input panel and shows the read-only panel. Note the argument order: the number
        // goes to tvIdentifyCode and the name to tvPersonalName.
        llContent.setVisibility(View.GONE);
        llShow.setVisibility(View.VISIBLE);
        tvIdentifyCode.setText(idNumber);
        tvPersonalName.setText(idName);
        infoShown = true;
    }

    @Override
    public boolean isSubmitEnabled() {
        // All three slots are required; with the front and back set but no handheld file, this
        // returns false.
        return imageFile1 != null && imageFile2 != null && imageFile3 != null;
    }

    /**
     * Locks the crop to 31:18 and requests 1240 by 720 output, which has the same ratio: 1240/40 =
     * 31 and 720/40 = 18.
     */
    private void startCropLandscape(Uri imageUri, int requestCode) {
        startActivityForResult(CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setScaleType(CropImageView.ScaleType.CENTER_INSIDE)
                .setFixAspectRatio(true)
                .setInitialCropWindowPaddingRatio(0.0F)
                .setAspectRatio(31, 18)
                .setRequestedSize(1240, 720)
                .setOutputCompressQuality(100)
                .getIntent(getActivity()), requestCode);
    }

    /**
     * Sets the fixed-ratio flag without calling setAspectRatio and requests 1240 by 1240 output;
     * the other settings match startCropLandscape.
     */
    private void startCropSquare(Uri imageUri, int requestCode) {
        startActivityForResult(CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setScaleType(CropImageView.ScaleType.CENTER_INSIDE)
                .setFixAspectRatio(true)
                .setInitialCropWindowPaddingRatio(0.0F)
                .setRequestedSize(1240, 1240)
                .setOutputCompressQuality(100)
                .getIntent(getActivity()), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a picked image is handed on to the cropper
        if (resultCode == Activity.RESULT_OK) {
            // Slots 1 and 2 go to the landscape cropper and slot 3 to startCropSquare, each
            // carrying its slot's cropper code.
            if (requestCode == requestCodeCrop1) {
                Uri imageUri = CropImage.getPickImageResultUri(getActivity(), data);
                startCropLandscape(imageUri, requestCodeCropResult1);
            } else if (requestCode == requestCodeCrop2) {
                Uri imageUri = CropImage.getPickImageResultUri(getActivity(), data);
                startCropLandscape(imageUri, requestCodeCropResult2);
            } else if (requestCode == requestCodeCrop3) {
                Uri imageUri = CropImage.getPickImageResultUri(getActivity(), data);
                startCropSquare(imageUri, requestCodeCropResult3);
            }
        }
        // The three checks run independently of the block above, so crop errors also reach them. A
        // cancelled crop matches neither inner branch and keeps the previous file.
        if (requestCode == requestCodeCropResult1) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // A later successful crop replaces the earlier file reference for this slot.
                imageFile1 = new File(resultUri.getPath());
                imgUpload1.setImageURI(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getActivity(), "裁切失败: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == requestCodeCropResult2) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                imageFile2 = new File(resultUri.getPath());
                imgUpload2.setImageURI(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getActivity(), "裁切失败: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == requestCodeCropResult3) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                imageFile3 = new File(resultUri.getPath());
                imgUpload3.setImageURI(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getActivity(), "裁切失败: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
        // Runs for every result, including cancelled and unrelated ones, so the button always
        // tracks all three files.
        getAuthActivity().refreshSubmitButton();
    }

    /**
     * Changes only the clickable flag of all three images; long presses still open the viewer.
     */
    public void setImagesClickable(boolean clickable) {
        imgUpload1.setClickable(clickable);
        imgUpload2.setClickable(clickable);
        imgUpload3.setClickable(clickable);
    }

    public boolean isInfoShown() {
        return infoShown;
    }

    public boolean isImagesLoaded() {
        return imagesLoaded;
    }
}
