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
import com.bumptech.glide.g.b.m;
import com.bumptech.glide.g.f;
import com.bumptech.glide.l;

public class GestureFragment extends LazyFragment {
    private Unbinder unbinder;
    private String imageUrl;

    @BindView(R.id.gestureImageView)
    GestureImageView mGestureImageView;
    @BindView(R.id.pb)
    ProgressBar mPb;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments().containsKey("url"))
            imageUrl = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_gestrue, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPb.setVisibility(View.VISIBLE);

        // Configure the image's gesture settings
        mGestureImageView.getController().a()
                .a(true)
                .e(true);
        mGestureImageView.getController().a(((PhotoViewerActivity) getActivity()).reset());
        mGestureImageView.getController().a(new GestureController.c(){
            @Override
            public void a(@NonNull MotionEvent e) {

            }

            @Override
            public boolean c(@NonNull MotionEvent e) {
                return false;
            }

            @Override
            public void b(@NonNull MotionEvent e) {

            }

            @Override
            public boolean d(@NonNull MotionEvent e) {
                getHostActivity().finish();
                return true;
            }

            @Override
            public void e(@NonNull MotionEvent e) {

            }

            @Override
            public boolean f(@NonNull MotionEvent e) {
                return false;
            }
        });

        l.a(this)
                .a(imageUrl)
                .j()
                .d(R.drawable.image_fail_black)
                .a(new f<String, Bitmap>(){
                    @Override
                    public boolean a(Exception e, String s, m<Bitmap> target, boolean b) {
                        mPb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean a(Bitmap resource, String s, m<Bitmap> target, boolean b, boolean b2) {
                        mPb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .a(mGestureImageView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
