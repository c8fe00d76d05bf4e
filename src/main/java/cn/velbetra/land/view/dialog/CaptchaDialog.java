/*
 * Shows a captcha image loaded from the API above an input field and passes the typed code to a
 * CaptchaListener. addMessageView inflates the layout, wires the views, then loads the first
 * image. A tap on the image, or a call to refreshCaptcha, clears the field and fetches another.
 * setPhone must come before the first load, because the phone is read into the image request.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.event.DeviceIdProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CaptchaDialog extends MessageDialog {

    private EditText captchaEdit;
    private ImageView captchaImage;

    private String phone;

    public interface CaptchaListener {
        void onConfirm(String captcha);
    }

    private CaptchaListener listener;

    public CaptchaDialog(Context context) {
        super(context);
    }

    @Override
    protected void addMessageView(FrameLayout layout) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        getLayoutInflater().inflate(R.layout.dialog_captcha, layout, true);
        initViews();
        refreshCaptcha();
        // This resolves to the inherited DialogListener overload, not setListener below. onShow
        // sends the trimmed code and dismisses only if a CaptchaListener is set; with none it does
        // nothing.
        setListener(new DialogListener() {
            @Override
            public void onShow(Dialog dialog) {
                if (listener != null) {
                    String captcha = captchaEdit.getText().toString().trim();
                    listener.onConfirm(captcha);
                    dialog.dismiss();
                }
            }

            @Override
            public void onDismiss(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private void initViews() {
        captchaEdit = (EditText) findViewById(R.id.edtCaptcha);
        captchaImage = (ImageView) findViewById(R.id.imgCaptcha);
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        });
        // The button is disabled while the field is empty, and the watcher enables it on any
        // character. Whitespace counts as input, yet onConfirm gets trimmed text, which can then
        // be empty.
        positiveButton.setEnabled(false);
        StringUtils.hideKeyboard(getContext());
        captchaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    positiveButton.setEnabled(false);
                } else {
                    positiveButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Clearing the field also disables the button through the watcher, so an old answer can't be
     * confirmed against a new image. Both Glide caches are skipped because the URL is the same on
     * every call, and a cached load would show the previous image.
     */
    public
    @NonNull
    void refreshCaptcha() {
        captchaEdit.setText("");
        Glide
                .with(getContext())
                .load(buildCaptchaUrl())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(captchaImage);
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * The parts are concatenated without URL encoding, and an unset phone becomes the text null.
     * For phone 123 the URL ends
     * getImgCaptcha?phone=123&IMEI=<imei>&client=android&versionName=2.3.3.
     */
    private String buildCaptchaUrl() {
        DeviceIdProvider idProvider = new DeviceIdProvider(HsxApp.getInstance());
        String deviceId = idProvider.getImei();
        String url = HsxApi.getApiUrl() + "getImgCaptcha?phone=" + phone + "&IMEI=" + deviceId + "&client=android&versionName=2.3.3";
        return url;
    }
}
