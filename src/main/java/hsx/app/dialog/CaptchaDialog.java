/*
 * Asks for an image captcha tied to a phone number, using BaseDialog's content frame.
 * onCreateContent inflates the captcha layout into the frame, hooks up the views, loads the first
 * image and installs its own DialogCallback, which replaces any listener set earlier. Confirm
 * passes the trimmed input to the CaptchaListener without dismissing, and cancel dismisses.
 * setPhone must be called before the dialog is first shown, because the first image request is
 * built in onCreateContent.
 */
package hsx.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import hsx.app.R;
import app.util.FormUtils;

/**
 * 验证码弹窗
 */
public class CaptchaDialog extends BaseDialog {

    /**
     * Receives the entered captcha; kept apart from the base listener, which this class uses for
     * its own button handling.
     */
    private CaptchaListener listener2;
    private EditText captchaInput;
    private ImageView captchaImage;

    private String phone;

    public CaptchaDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent(FrameLayout frameLayout) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        getLayoutInflater().inflate(R.layout.o_dialog_captcha, frameLayout, true);
        initViews();
        // Runs after initViews because it clears captchaInput, which must already be found.
        refreshCaptcha();

        setListener(new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                // With no captcha listener, confirm does nothing and the dialog stays open.
                if (listener2!=null) {
                    String captcha = captchaInput.getText().toString().trim();
                    listener2.onSubmit(captcha);
                }

            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDismissed() {

            }
        });
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private void initViews() {
        captchaInput = (EditText) findViewById(R.id.o_edtCaptcha);
        captchaImage = (ImageView) findViewById(R.id.o_imgCaptcha);
        // Tapping the image loads a fresh captcha.
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCaptcha();
            }
        });

        // Confirm starts disabled, and the watcher below enables it only while the input is
        // non-empty; spaces count as non-empty even though onSubmit receives the trimmed text.
        positiveButton.setEnabled(false);
        FormUtils.showKeyboard(getContext());
        captchaInput.addTextChangedListener(new TextWatcher() {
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

    @NonNull
    public void refreshCaptcha() {
        captchaInput.setText("");
        String url = System.getProperty("app.server", "http://www.captcha-host.example:8088/") + "regservice/reg/getImgCaptcha?phone=" + phone;
        Log.d("图片验证码url", url);
        Glide.with(getContext())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(captchaImage);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener2 = listener;
    }

    public interface CaptchaListener{
        void onSubmit(String captcha);
    }
}
