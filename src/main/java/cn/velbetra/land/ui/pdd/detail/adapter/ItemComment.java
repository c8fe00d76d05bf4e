/*
 * Binds one comment to its row views: the creation time is shown through
 * DateHelper.getSmartDateText, the user's phone serves as the account text, and the comment text
 * fills the content view.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.bean.CommentBean;

public class ItemComment implements kale.adapter.item.AdapterItem<CommentBean> {

    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvAccount)
    TextView mTvAccount;
    @BindView(R.id.imgHead)
    ImageView mImgHead;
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
        // Fills the @BindView fields from this row's view; handleData writes to those fields, so
        // this must run first.
        ButterKnife.bind(this,view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(CommentBean bean, int position) {
        // getCreateTime() is also the value CommentDataSource keeps as its paging cursor.
        mTvTime.setText(DateHelper.getSmartDateText(bean.getCreateTime()));
        mTvAccount.setText(bean.getUserPhone());
        mTvContent.setText(bean.getContent());
    }
}
