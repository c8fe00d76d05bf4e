/*
 * Shows a full-screen guide image as a fragment that removes itself on the first tap. newInstance
 * creates it with an empty argument bundle, onCreateView builds the ImageView in code, and
 * onViewCreated sets the image and a click listener. That click records in AppPreferences that the
 * guide has been shown, then removes this fragment through its FragmentManager.
 */
package cn.velbetra.land.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.v4.app.Fragment;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.AppPreferences;

public class GuideFragment extends Fragment {
    private static final String TAG_RES = "res";

    private ImageView imageView;

    public static GuideFragment newInstance(){
        Bundle bundle=new Bundle();
        GuideFragment guideFragment=new GuideFragment();
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code, so container is ignored; it fills the parent, and FIT_XY
        // stretches the drawable to the view's bounds without keeping its aspect ratio.
        this.imageView=new ImageView(getContext());
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView.setImageResource(R.drawable.guide_index);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.getInstance().markGuideIndexShown();
                // commitAllowingStateLoss lets the removal run even after the host's state was
                // saved, where commit would throw.
                getFragmentManager().beginTransaction().remove(GuideFragment.this).commitAllowingStateLoss();
            }
        });
    }
}
