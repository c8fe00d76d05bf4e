/*
 * Shows a chat image full screen with pinch and pan gestures, animating it out of the thumbnail
 * that was tapped and back into it. addToActivity adds the fragment hidden into the chatRoot
 * container. showMessageImage or showImageUrl then loads a bitmap with Glide into the gesture view
 * and starts the position animator's enter from the thumbnail. Each position update makes sure the
 * fragment is shown and fades the backdrop, and the fragment is hidden again once an exit reaches
 * position 0. A confirmed single tap or a call to onRefresh starts that exit.
 */
package cn.velbetra.anshang.chat.photo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

public class GestureFragment extends LazyFragment {

    public static final String TAG = "GestureFragment";
    @BindView(R.id.cgImageView)
    GestureImageView cgImageView;
    @BindView(R.id.photoBg)
    View photoBg;
    /**
     * Set in onViewCreated and released in onDestroyView; stays null if the view was never
     * created.
     */
    private Unbinder unbinder;
    /**
     * Taken from the gesture view in onViewCreated, so animateFromView, showMessageImage,
     * showImageUrl and onRefresh need the view to exist first.
     */
    private ViewPositionAnimator positionAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_phone_gesture, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        positionAnimator = cgImageView.getPositionAnimator();
        // The image fills the viewport and rotation stays restricted while the user zooms and
        // pans.
        cgImageView.getController().getSettings().setFillViewport(true).setRestrictRotation(true);

        cgImageView.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(@NonNull MotionEvent event) {

            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent event) {

            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent event) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
                // A confirmed single tap closes the viewer through the same exit path the
                // activity's back key uses, and returning true consumes the tap.
                onRefresh();
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent event) {
            }
        });

        positionAnimator.addPositionUpdateListener(new ViewPositionAnimator.PositionUpdateListener() {
            @Override
            public void onPositionUpdate(float position, boolean isLeaving) {
                // Only the end of an exit (position 0 while leaving) hides the fragment. Every
                // other update makes sure it is shown, including the first enter frame at 0.
                if (position == 0f && isLeaving) {
                    refreshTabItem();
                }else {
                    showFragment();
                }

                // The backdrop alpha follows position from 0 to 1: for example 0.5 gives (int)
                // 127.5 = 127. At exactly 0 the backdrop is hidden outright.
                photoBg.setVisibility(position == 0f ? View.INVISIBLE : View.VISIBLE);
                photoBg.getBackground().setAlpha((int) (255 * position));
            }
        });
    }

    /**
     * Expects an activity whose layout has a chatRoot container. The fragment is added and hidden
     * in one transaction, so it starts invisible until the first enter.
     */
    public void addToActivity(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.chatRoot, this, TAG);
        ft.hide(this);
        ft.commit();
    }

    public void animateFromView(View view) {
        positionAnimator.enter(view, true);
    }

    public void showMessageImage(View v, EMMessage message) {
        // Non-image messages are ignored. While an enter or exit is running, a new request is
        // dropped, so a second tap cannot restart the animation midway.
        if (message.getBody() instanceof ImageMessageBody) {
            if (positionAnimator.isAnimating()) {
                return;
            }
            // Sent images load from the local file path and received ones from the remote URL. v
            // must be an ImageView, because its current drawable serves as the placeholder until
            // the full bitmap arrives.
            if (message.direct == EMMessage.Direct.SEND) {
                Glide.with(this)
                        .load(((ImageMessageBody) message.getBody()).getLocalUrl())
                        .asBitmap()
                        .placeholder(((ImageView)v).getDrawable())
                        .into(cgImageView);
            }else {
                Glide.with(this)
                        .load(((ImageMessageBody) message.getBody()).getRemoteUrl())
                        .asBitmap()
                        .placeholder(((ImageView)v).getDrawable())
                        .into(cgImageView);
            }
            positionAnimator.enter(v, true);
        }
    }

    public void showImageUrl(View v, String url) {
        // A null or empty URL does nothing: no load and no animation.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .into(cgImageView);
            positionAnimator.enter(v, true);
        }
    }

    public void onRefresh() {
        // Skipped while an exit is already underway, so repeated taps or back presses do not
        // restart it.
        if (!positionAnimator.isLeaving()) {
            positionAnimator.exit(true);
        }
    }

    private void showFragment() {
        // The hidden check stops the per-frame position updates from committing a new show
        // transaction on every frame.
        if (isHidden()) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(this);
            ft.commit();
            cgImageView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshTabItem() {
        // The same guard works in reverse, so only the first update at the end of an exit commits
        // a hide and blanks the image view.
        if (!isHidden()) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(this);
            ft.commit();
            cgImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
