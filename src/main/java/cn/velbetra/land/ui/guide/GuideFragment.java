/*
 * Shows one guide image and, on the page flagged as last, a button that finishes the hosting
 * activity. The image resource and the last flag travel in the arguments bundle. They are read
 * back in onCreate and applied to the views in initViews.
 */
package cn.velbetra.land.ui.guide;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.BaseFragment;

public class GuideFragment extends BaseFragment {

    private static final String IMG_RES_KEY = "imgRes";
    private static final String IS_LAST_KEY = "isLast";

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.btnOk)
    Button btnOk;

    private int imgRes;
    private boolean isLast;

    public static GuideFragment newInstance(@DrawableRes int imgRes, boolean isLast) {
        Bundle args = new Bundle();
        args.putInt(IMG_RES_KEY, imgRes);
        args.putBoolean(IS_LAST_KEY, isLast);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GuideFragment newNotLastInstance(@DrawableRes int imgRes) {
        return newInstance(imgRes, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the values in the arguments lets them survive the system recreating the
        // fragment. Missing keys fall back to 0 and false, which leaves the button hidden.
        imgRes = getArguments().getInt(IMG_RES_KEY, 0);
        isLast = getArguments().getBoolean(IS_LAST_KEY, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_guide;
    }

    @Override
    protected void initViews() {
        img.setImageResource(imgRes);
        if (isLast) {
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnOk)
    public void onClickBtn(View v) {
        // Finishing the activity closes the whole guide, not just this page.
        getActivity().finish();
    }
}
