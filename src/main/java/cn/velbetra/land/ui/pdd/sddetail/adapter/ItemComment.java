/*
 * Shows one comment row: bindViews attaches the layout's views, then handleData writes the
 * comment's time, account and text into them for each position.
 */
package cn.velbetra.land.ui.pdd.sddetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.bean.CommentBean;

import kale.adapter.item.AdapterItem;

/**
 * Row view for a single comment. Its views are filled only after bindViews(View) has bound them to the
 * inflated layout.
 */
public class ItemComment implements AdapterItem<CommentBean> {
    /**
     * Bound from the layout but never written by handleData, as is mRlContent.
     */
    @BindView(R.id.imgHead)
    ImageView mImgHead;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvAccount)
    TextView mTvAccount;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.rlContent)
    LinearLayout mRlContent;

    @Override
    public int getLayoutResId() {
        return R.layout.item_pd_detail_comment;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(CommentBean data, int position) {
        // handleData needs bindViews to have run first; until then these text view fields are null
        // and the calls throw.
        mTvTime.setText(DateHelper.getSmartDateText(data.getCreateTime()));
        mTvAccount.setText(data.getUserPhone());
        mTvContent.setText(data.getContent());
    }

}
