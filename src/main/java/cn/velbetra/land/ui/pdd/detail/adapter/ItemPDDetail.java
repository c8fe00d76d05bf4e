/*
 * Shows the detail content of one PDBean and controls its comment section. Views are bound once in
 * bindViews. After that, handleData caches the bean and passes it on to bindBean only when a
 * different instance arrives. The show and hide methods switch between a loading view, an empty
 * view, neither of them, or no comment block at all. Helpers fill a vertical list of SpecBean rows
 * with ItemSpec and turn a comma-separated picture string into a horizontal strip of ItemPDImage
 * items.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.model.bean.SpecBean;
import cn.velbetra.land.view.tool.FullyLinearLayoutManager;

import java.util.Arrays;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

public class ItemPDDetail implements kale.adapter.item.AdapterItem<PDBean> {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.imgSubscript)
    ImageView imgSubscript;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvShipCode)
    TextView mTvShipCode;
    @BindView(R.id.tvFish)
    TextView mTvFish;
    @BindView(R.id.recyclerSpec)
    RecyclerView mRecyclerSpec;
    @BindView(R.id.llType)
    LinearLayout mLlType;
    @BindView(R.id.tvDetailPictureText)
    TextView mTvDetailPictureText;
    @BindView(R.id.commentLoading)
    ViewGroup mCommentLoading;
    @BindView(R.id.commentEmpty)
    ViewGroup mCommentEmpty;
    @BindView(R.id.recyclerImgList)
    RecyclerView recyclerImgList;
    @BindView(R.id.llImgs)
    LinearLayout llImgs;
    @BindView(R.id.llComment)
    LinearLayout llComment;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.rlPlace)
    RelativeLayout rlPlace;
    @BindView(R.id.tvOrigin)
    TextView tvOrigin;
    @BindView(R.id.rlOrigin)
    RelativeLayout rlOrigin;
    @BindView(R.id.tvTemp)
    TextView tvTemp;
    @BindView(R.id.rlTemp)
    RelativeLayout rlTemp;
    @BindView(R.id.tvPacking)
    TextView tvPacking;
    @BindView(R.id.rlPacking)
    RelativeLayout rlPacking;

    private PDBean bean;
    /**
     * Set by both constructors; the one-argument form leaves compact false.
     */
    private PDType type;
    private boolean compact;

    public ItemPDDetail(PDType type) {
        this.type = type;
    }

    public ItemPDDetail(PDType type, boolean compact) {
        this.type = type;
        this.compact = compact;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_pd_detail_content;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
        // Hides the empty view at bind time, so it never shows before one of the state methods is
        // called.
        mCommentEmpty.setVisibility(View.GONE);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(PDBean bean, int position) {
        // This is a reference comparison, not equals(): delivering the same object again, even
        // after its fields changed, skips bindBean.
        if (this.bean != bean) {
            this.bean = bean;
            bindBean(bean);
        }
    }

    private void bindBean(PDBean bean) {

    }


    /**
     * These state methods read bound fields, so bindViews must have run first; each one leaves at
     * most one of the loading and empty views visible.
     */
    public void showCommentLoading() {
        mCommentLoading.setVisibility(View.VISIBLE);
        mCommentEmpty.setVisibility(View.GONE);
    }

    public void showCommentEmpty() {
        mCommentLoading.setVisibility(View.GONE);
        mCommentEmpty.setVisibility(View.VISIBLE);
    }

    public void hideCommentState() {
        mCommentLoading.setVisibility(View.GONE);
        mCommentEmpty.setVisibility(View.GONE);
    }

    /**
     * Hides the whole comment block, whatever the loading or empty state is.
     */
    public void hideComments() {
        llComment.setVisibility(View.GONE);
    }


    private void showSpecs(List<SpecBean> specs) {
        mRecyclerSpec.setLayoutManager(new FullyLinearLayoutManager(mRecyclerSpec.getContext()));
        // Each call installs a new adapter over the given list, replacing any previous one.
        mRecyclerSpec.setAdapter(new CommonRcvAdapter<SpecBean>(specs) {
            @NonNull
            @Override
            public kale.adapter.item.AdapterItem createItem(Object o) {
                return new ItemSpec();
            }
        });
    }

    private void showPictures(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            llImgs.setVisibility(View.GONE);
        } else {
            // String.split drops trailing empty pieces. "a.jpg,b.jpg" gives 2, and the label shows
            // "2". ",," gives 0 and falls through to the hidden branch. A blank string trims to ""
            // and gives one empty entry.
            String[] splits = picUrl.trim().split(",");
            if (splits.length > 0) {
                llImgs.setVisibility(View.VISIBLE);
                mTvDetailPictureText.setText(mTvDetailPictureText.getContext().getString(R.string.pdDetailPicture_, String.valueOf(splits.length)));
                recyclerImgList.setLayoutManager(new LinearLayoutManager(recyclerImgList.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // Arrays.asList wraps the split array as a fixed-size list; ItemPDImage copies it,
                // so each image item can open the full set.
                recyclerImgList.setAdapter(new CommonRcvAdapter<String>(Arrays.asList(splits)) {
                    @NonNull
                    @Override
                    public kale.adapter.item.AdapterItem createItem(Object o) {
                        return new ItemPDImage(getData());
                    }
                });
            } else {
                llImgs.setVisibility(View.GONE);
            }
        }
    }


}
