/*
 * Shows one zoomable image from a URL as a page of the photo viewer's pager. onAttach reads the
 * "url" argument, onCreateView inflates the layout and binds the image view and progress bar, and
 * onViewCreated sets up gestures, makes a single tap close the host activity, and starts a Glide
 * bitmap load into the image view. The progress bar is shown before the load and hidden by the
 * request listener whether the load succeeds or fails. onDestroyView releases the bindings, so the
 * bound view fields must not be used after it.
 */
package cn.velbetra.land.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;

public class GestureFragment extends LazyFragment {
    private Unbinder unbinder;
    /**
     * Stays null when the arguments carry no "url" key.
     */
    private String imageUrl;

    @BindView(R.id.gestureImageView)
    GestureImageView mGestureImageView;
    @BindView(R.id.pb)
    ProgressBar mPb;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // "url" is the key PhotoPagerAdapter.getItem puts into each page's arguments bundle.
        if (getArguments().containsKey("url"))
            imageUrl = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_gestrue, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the view fields bound here.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPb.setVisibility(View.VISIBLE);

        // Configure the image's gesture settings
        mGestureImageView.getController().getSettings()
                .setFillViewport(true)
                .setRestrictRotation(true);
        // Handing the host's pager to the controller lets drags the image can't use move between
        // pages; the cast requires the host to be PhotoViewerActivity and throws
        // ClassCastException otherwise.
        mGestureImageView.getController().enableScrollInViewPager(((PhotoViewerActivity) getActivity()).reset());
        mGestureImageView.getController().setOnGesturesListener(new GestureController.OnGestureListener(){
            @Override
            public void onDown(@NonNull MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                return false;
            }

            @Override
            public void onUpOrCancel(@NonNull MotionEvent e) {

            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                // A confirmed single tap, one not followed by a second tap, closes the whole
                // viewer rather than just this page.
                getHostActivity().finish();
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {

            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                return false;
            }
        });

        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .error(R.drawable.image_fail_black)
                .listener(new RequestListener<String, Bitmap>(){
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        // Returning false from either callback lets Glide go on to show the error
                        // drawable or the loaded bitmap in the image view.
                        mPb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String s, Target<Bitmap> target, boolean b, boolean b2) {
                        mPb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mGestureImageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws IllegalStateException, because the binding forgets its target
        // after the first call.
        unbinder.unbind();
    }
}
