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

import kale.adapter.a.a_2;

/**
 * Row view for a single comment. Its views are filled only after a(View) has bound them to the
 * inflated layout.
 */
public class ItemComment implements a_2<CommentBean> {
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
    public int a() {
        return R.layout.item_pd_detail_comment;
    }

    @Override
    public void a(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void b() {

    }

    @Override
    public void a(CommentBean data, int position) {
        // The creation time goes through DateHelper's smart date text, and the account view shows
        // the user's phone number.
        mTvTime.setText(DateHelper.getSmartDateText(data.getCreateTime()));
        mTvAccount.setText(data.getUserPhone());
        mTvContent.setText(data.getContent());
    }

}
