/*
 * Draws the detail card of one supply or demand listing. handleData binds only when handed a
 * different object than last time: first the parts both kinds share (storage badge, attribute
 * rows, fish, title, time, spec list, images), then the ship-code text chosen by pdType. Attribute
 * rows are DynamicAttrView children of extraView that are detached, pooled in attrViews and reused
 * on each bind. Spec and image lists are nested RecyclerViews given fresh adapters on every bind.
 */
package cn.velbetra.land.ui.pdd.sddetail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.DynamicSDAttr;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.view.tool.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class ItemPDDetail implements AdapterItem<BaseSDInfo> {
    @BindView(R.id.extraContent)
    ViewGroup extraView;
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
    @BindView(R.id.recyclerImgList)
    RecyclerView recyclerImgList;
    @BindView(R.id.llImgs)
    LinearLayout llImgs;
    @BindView(R.id.llPlaceTime)
    LinearLayout llPlaceTime;
    @BindView(R.id.tvId)
    TextView tvId;

    /**
     * Selects the cast in handleData(BaseSDInfo, int). A PROVIDER item must receive a SupplyInfo and a
     * DEMAND item a DemandInfo, or the cast throws ClassCastException.
     */
    private PDType pdType;
    /**
     * Pool of attribute row views taken out of extraView at the start of bindCommon and handed
     * back one per attribute; views left over after a bind stay in the pool, not in the layout.
     */
    private List<DynamicAttrView> attrViews = new ArrayList<>();
    /**
     * When true, bindCommon fills tvId with the listing id; when false this class never writes
     * tvId.
     */
    private boolean showId;

    public ItemPDDetail(PDType pdType) {
        this.pdType = pdType;
    }

    public ItemPDDetail(PDType pdType, boolean showId) {
        this.pdType = pdType;
        this.showId = showId;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_pd_detail_content;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * The object last bound, compared by reference, so passing the same instance again, even with
     * changed fields, redraws nothing.
     */
    private BaseSDInfo currentInfo;

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(BaseSDInfo info, int position) {
        if (currentInfo != info) {
            currentInfo = info;
            bindCommon(info);
            // Any pdType other than PROVIDER or DEMAND gets only the shared part.
            switch (pdType) {
                case PROVIDER:
                    bindSupply((SupplyInfo) info);
                    break;

                case DEMAND:
                    bindDemand((DemandInfo) info);
                    break;
            }
        }

    }


    private void bindCommon(BaseSDInfo info) {
        if (showId) {
            tvId.setText(tvId.getContext().getString(R.string.pdDetailId, String.valueOf(info.getId())));
        }
        // Storage codes 0 to 4 each pick their own badge drawable; any other code, such as 7, sets
        // resource 0, which clears the badge image.
        switch (info.getStorage()) {
            case 0:
                imgSubscript.setImageResource(R.drawable.storage_mode_0);
                break;
            case 1:
                imgSubscript.setImageResource(R.drawable.storage_mode_1);
                break;
            case 2:
                imgSubscript.setImageResource(R.drawable.storage_mode_2);
                break;
            case 3:
                imgSubscript.setImageResource(R.drawable.storage_mode_3);
                break;
            case 4:
                imgSubscript.setImageResource(R.drawable.storage_mode_4);
                break;

            default:
                imgSubscript.setImageResource(0);
                break;
        }
        // Trade place and expiry rows are appended to the list parseDynamicAttr returns, plus a
        // minimum batch row for PROVIDER when getLowBuyQuantity is above 0; e.g. 50 with unit "kg"
        // gives the value "50kg".
        List<DynamicSDAttr> dynamicList = info.parseDynamicAttr();
        dynamicList.add(new DynamicSDAttr("交易地点：", info.parseTradePlaceInfo().getProvinceName() + info.parseTradePlaceInfo().getTownName()));
        dynamicList.add(new DynamicSDAttr("截止时间：", DateHelper.formatDateMillis(info.getExpireTime())));
        switch (pdType) {
            case PROVIDER:
                if (info.getLowBuyQuantity() > 0) {
                    dynamicList.add(new DynamicSDAttr("起批量", info.getLowBuyQuantity() + info.getUnit()));
                }
                break;

            case DEMAND:
                break;
        }
        // 所有的extra content
        int childCount = extraView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (extraView.getChildAt(i) instanceof DynamicAttrView) {
                DynamicAttrView child = (DynamicAttrView) extraView.getChildAt(i);
                attrViews.add(child);
            }
        }
        for (DynamicAttrView collected : attrViews) {
            extraView.removeView(collected);
        }
        if (!TextUtils.isEmpty(info.getRemark())) {
            dynamicList.add(new DynamicSDAttr("备注", info.getRemark()));
        }

        for (DynamicSDAttr dynamicAttr : dynamicList) {
            DynamicAttrView view = null;
            // Pooled views are taken from the front and a new DynamicAttrView is made only once
            // the pool is empty; e.g. 3 pooled views and 5 attributes reuse 3 and create 2, while
            // 5 pooled and 3 attributes leave 2 in the pool.
            if (attrViews.size() > 0) {
                view = attrViews.get(0);
                attrViews.remove(0);
            }
            if (view == null) {
                view = new DynamicAttrView(extraView.getContext(), dynamicAttr);
            } else {
                view.setDynamicAttr(dynamicAttr);
            }
            extraView.addView(view);
        }

        mTvFish.setText(info.parseFishInfo().getFishName());
        mTvTitle.setText(info.getTitle());
        mTvTime.setText(DateHelper.formatDateTimeMillis(info.getDisplayTime()));

        // The spec list always shows a single row, built by ItemSpec from this same info object.
        bindSpecList(Collections.singletonList(info));
        bindImages(info.getImages());
    }

    private void bindDemand(DemandInfo info) {
        // Demand listings always show an empty ship-code text.
        mTvShipCode.setText("");
    }

    private void bindSupply(SupplyInfo info) {
        // Only storage code 0 sets the text here: empty when there is no ship code, the shipDirect
        // string otherwise; other codes leave the view's current text.
        if (info.getStorage() == 0) {
            if (TextUtils.isEmpty(info.getShipCode())) {
                mTvShipCode.setText("");
            } else {
                mTvShipCode.setText(R.string.shipDirect);
            }
        }
    }

    private void bindSpecList(List<BaseSDInfo> infoList) {
        mRecyclerSpec.setLayoutManager(new FullyLinearLayoutManager(mRecyclerSpec.getContext()));
        mRecyclerSpec.setAdapter(new CommonRcvAdapter<BaseSDInfo>(infoList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ItemSpec();
            }
        });
    }

    private void bindImages(String imgsStr) {
        if (TextUtils.isEmpty(imgsStr)) {
            llImgs.setVisibility(View.GONE);
            return;
        }
        // The trimmed string is split on commas: "a.jpg,b.jpg" gives 2 URLs and a caption count of
        // 2, while ",," splits to an empty array because Java drops trailing empty parts, so the
        // section is hidden.
        String[] imageUrls = imgsStr.trim().split(",");
        if (imageUrls.length > 0) {
            llImgs.setVisibility(View.VISIBLE);
            mTvDetailPictureText.setText(mTvDetailPictureText.getContext().getString(R.string.pdDetailPicture_, String.valueOf(imageUrls.length)));
            recyclerImgList.setLayoutManager(new LinearLayoutManager(recyclerImgList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerImgList.setAdapter(new CommonRcvAdapter<String>(Arrays.asList(imageUrls)) {
                @NonNull
                @Override
                public AdapterItem createItem(Object o) {
                    // Each image item gets the full URL list so a tap can open the viewer on all
                    // images, starting at its own position.
                    return new ItemPDImage(getData());
                }
            });
        } else {
            llImgs.setVisibility(View.GONE);
        }
    }

}
