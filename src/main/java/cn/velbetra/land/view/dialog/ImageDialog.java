/*
 * Shows one drawable resource stretched over the whole screen and closes on a tap. The constructor
 * only stores the resource id; onCreate builds the ImageView and applies the window settings.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.velbetra.anshang.R;

public class ImageDialog extends Dialog {

    private
    @DrawableRes
    int imageRes;
    private ImageView imageView;

    public ImageDialog(@NonNull Context context, @DrawableRes int resource) {
        super(context, R.style.transparentDialogThemeFull);
        imageRes = resource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView = new ImageView(getContext());
        imageView.setLayoutParams(params);
        // FIT_XY fills the view in both directions and ignores the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(imageView);
        imageView.setImageResource(imageRes);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        applyWindowStyle();
    }

    /**
     * Removes decor padding, the show and hide animations and background dimming, so the image
     * reaches the screen edges with nothing darkened behind it.
     */
    private void applyWindowStyle() {
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setWindowAnimations(0);
        getWindow().setDimAmount(0.0f);
    }

}
