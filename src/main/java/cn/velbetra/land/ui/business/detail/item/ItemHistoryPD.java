/*
 * Renders one history entry from a PDBean. handleData stores the bean and fills in the title,
 * remark, storage-mode icon and cover image. The caller chooses per row between showDate and
 * hideDate, which toggle a divider and a month/day header. showDate reads the stored bean, so it
 * must follow handleData. A tap on the row root opens SDDetailActivity for the bean's id, choosing
 * PDType.PROVIDER or PDType.DEMAND from the bean's type.
 */
package cn.velbetra.land.ui.business.detail.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;

import com.bumptech.glide.Glide;

import kale.adapter.item.AdapterItem;

public class ItemHistoryPD implements AdapterItem<PDBean> {

    @BindView(R.id.divider)
    FrameLayout divider;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvMonthOfDay)
    TextView tvMonthOfDay;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.imgCover)
    ImageView imgCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.tvRemark)
    TextView tvRemark;
    @BindView(R.id.imgStorageMode)
    ImageView imgStorageMode;
    @BindView(R.id.rootContent)
    RelativeLayout rootContent;
    /**
     * Holds the last bean passed to handleData. showDate and clickItem both read it, and it stays
     * null until the first handleData call.
     */
    private PDBean bean;

    @Override
    public int getLayoutResId() {
        return R.layout.item_history_pd;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {
    }

    @Override
    public void handleData(PDBean data, int position) {
        // The bean is stored first so that later clicks and showDate see this row's data when the
        // item is reused for another position.
        this.bean = data;

        tvTitle.setText(data.getTitle());
        // An empty or null remark hides the view instead of leaving a blank line. The else branch
        // must make it visible again, because a reused item may have hidden it for an earlier row.
        if (TextUtils.isEmpty(data.getRemark())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(data.getRemark());
        }

        // Storage modes 0 through 4 each select their own drawable; for example, mode 2 shows
        // storage_mode_item_2.
        switch (data.getStorageMode()) {
            case 0:
                imgStorageMode.setImageResource(R.drawable.storage_mode_item_0);
                break;
            case 1:
                imgStorageMode.setImageResource(R.drawable.storage_mode_item_1);
                break;
            case 2:
                imgStorageMode.setImageResource(R.drawable.storage_mode_item_2);
                break;
            case 3:
                imgStorageMode.setImageResource(R.drawable.storage_mode_item_3);
                break;
            case 4:
                imgStorageMode.setImageResource(R.drawable.storage_mode_item_4);
                break;
            default:
                // Any other mode sets resource 0, which leaves the ImageView with no drawable, so
                // a reused view does not keep the previous row's icon.
                imgStorageMode.setImageResource(0);
                break;
        }

        // The cover is center-cropped to fill the view, and a default image is shown until it
        // loads.
        Glide.with(imgCover.getContext())
                .load(data.getListImage())
                .centerCrop()
                .placeholder(R.drawable.image_default)
                .into(imgCover);
    }

    /**
     * Shows the divider and the date header. The formatted creation time is split on commas: the
     * first part goes to tvMonth and the second to tvMonthOfDay, so a result "X,Y" shows X and Y.
     * The formatted string must contain a comma, or dates[1] is out of range, and bean must
     * already be set by handleData.
     */
    public void showDate() {
        divider.setVisibility(View.VISIBLE);
        tvMonth.setVisibility(View.VISIBLE);
        tvMonthOfDay.setVisibility(View.VISIBLE);
        String[] dates = DateHelper.formatShortDate(bean.getCreateTime()).split(",");
        tvMonthOfDay.setText(dates[1]);
        tvMonth.setText(dates[0]);
    }

    /**
     * Hides the same three views that showDate shows; llTime's own visibility is left unchanged.
     */
    public void hideDate() {
        divider.setVisibility(View.GONE);
        tvMonth.setVisibility(View.GONE);
        tvMonthOfDay.setVisibility(View.GONE);
    }

    /**
     * Reached through the click listener that the binding class attaches to rootContent.
     */
    @OnClick(R.id.rootContent)
    void clickItem(View view) {
        // Type 1 opens the detail screen as PDType.PROVIDER, while every other value, including 0
        // and negatives, opens it as PDType.DEMAND. Both branches pass the bean's id.
        switch (bean.getType()) {
            case 1:
                SDDetailActivity.startShareDetail(view.getContext(), PDType.PROVIDER, bean.getId());
                break;
            default:
                SDDetailActivity.startShareDetail(view.getContext(), PDType.DEMAND, bean.getId());
                break;
        }
    }
}
