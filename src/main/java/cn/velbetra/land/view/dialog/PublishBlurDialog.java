/*
 * Full-screen menu over a blurred copy of another window, offering a demand entry and a supply
 * entry that each open PublishActivity with the matching PDType. onCreate binds the views and
 * builds the two entry animations once. showWithBlur shows the dialog, sets up the blur the first
 * time, replays the animations and notifies the VisibilityListener. Plain show does nothing, so
 * showWithBlur is what displays it.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.event.ScreenUtils;
import cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivity;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

public class PublishBlurDialog extends Dialog{

    AnimationSet demandAnimation;
    AnimationSet supplyAnimation;

    @BindView(R.id.blurView)
    BlurView blurView;

    @BindView(R.id.tvDemand)
    TextView tvDemand;

    @BindView(R.id.tvSupply)
    TextView tvSupply;

    @BindView(R.id.imgClose)
    ImageView imgClose;

    /**
     * Limits blur setup to the first showWithBlur; later shows reuse the same BlurView
     * configuration.
     */
    private boolean blurred = false;
    private VisibilityListener listener;

    public PublishBlurDialog(Context context) {
        super(context,R.style.transparentDialogThemeFull);
    }

    public PublishBlurDialog(Context context, VisibilityListener listener) {
        super(context,R.style.transparentDialogThemeFull);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar height becomes the close icon's top margin, keeping the icon below the
        // status bar. The cast below needs the icon's parent to use margin layout params.
        int height = ScreenUtils.getStatusBarHeight(getWindow());
        setContentView(R.layout.dialog_blur_menu);
        ButterKnife.bind(this);
        ((ViewGroup.MarginLayoutParams)imgClose.getLayoutParams()).topMargin = height;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        demandAnimation = new AnimationSet(true);
        supplyAnimation = new AnimationSet(true);
        // The demand text slides in from one parent size up and left, the supply text from up and
        // right. Both fade from 0 to 1 over 450 ms and ease out.
        TranslateAnimation demandTranslate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-1,Animation.RELATIVE_TO_PARENT,0,Animation.RELATIVE_TO_PARENT,-1,Animation.RELATIVE_TO_PARENT,0);
        TranslateAnimation supplyTranslate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,1,Animation.RELATIVE_TO_PARENT,0,Animation.RELATIVE_TO_PARENT,-1,Animation.RELATIVE_TO_PARENT,0);
        AlphaAnimation demandAlpha = new AlphaAnimation(0,1);
        AlphaAnimation supplyAlpha = new AlphaAnimation(0,1);
        demandAnimation.addAnimation(demandTranslate);
        demandAnimation.addAnimation(demandAlpha);
        supplyAnimation.addAnimation(supplyTranslate);
        supplyAnimation.addAnimation(supplyAlpha);
        demandAnimation.setDuration(450);
        supplyAnimation.setDuration(450);
        demandAnimation.setInterpolator(new DecelerateInterpolator(1.0f));
        supplyAnimation.setInterpolator(new DecelerateInterpolator(1.0f));
    }

    /**
     * Does nothing, and being final it can't be restored by a subclass, so only showWithBlur
     * displays the dialog.
     */
    @Override
    public final void show() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void showWithBlur(Window window){
        // super.show comes first because on the first show it runs onCreate, which binds blurView
        // and builds the animations used below.
        super.show();
        if(!blurred){
            // The given window's decor view is the blur source, its background drawable is passed
            // as the window background, and the radius is 18.
            final View root = window.getDecorView();
            final Drawable windowBackground = root.getBackground();
            blurView.setupWith(root)
                    .windowBackground(windowBackground)
                    .blurAlgorithm(new RenderScriptBlur(getContext(), true))
                    .blurRadius(18.0f);
            blurred = true;
        }

        tvDemand.startAnimation(demandAnimation);
        tvSupply.startAnimation(supplyAnimation);

        if(listener!=null){
            listener.onShown();
        }
    }

    @OnClick(R.id.blurView)
    void clickRoot(View view){
        dismiss();
    }

    @OnClick(R.id.imgClose)
    void clickClose(View view){
        dismiss();
    }

    /**
     * Each entry dismisses first, which also fires onDismissed, then starts PublishActivity from
     * the clicked view's context.
     */
    @OnClick(R.id.tvDemand)
    void clickDemand(View view){
        dismiss();
        PublishActivity.start(view.getContext(),PDType.DEMAND);
    }

    @OnClick(R.id.tvSupply)
    void clickSupply(View view){
        dismiss();
        PublishActivity.start(view.getContext(),PDType.PROVIDER);
    }


    /**
     * The listener is told after the dialog has closed; taps on the blur, on the close icon and on
     * both entries all end here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(listener!=null){
            listener.onDismissed();
        }
    }


    public interface VisibilityListener{
        void onShown();
        void onDismissed();
    }
}
