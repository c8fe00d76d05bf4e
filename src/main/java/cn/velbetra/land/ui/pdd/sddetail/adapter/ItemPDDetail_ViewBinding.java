/*
 * Attaches each view field of an ItemPDDetail to the matching view in an inflated detail card, and
 * detaches them again. The constructor looks up all thirteen views by id and writes them into
 * target. unbind nulls those same fields and releases target, after which the item's views cannot
 * be used until bound again.
 */
package cn.velbetra.land.ui.pdd.sddetail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemPDDetail_ViewBinding<T extends ItemPDDetail> implements Unbinder {
    /**
     * The item being bound; null once unbind has run, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public ItemPDDetail_ViewBinding(T target, View source) {
        this.target = target;

        // extraContent only needs to be a ViewGroup, since ItemPDDetail adds and removes attribute
        // rows in it; a layout where that id is a plain View fails here with an exception naming
        // field 'extraView'.
        target.extraView = Utils.findRequiredViewAsType(source, R.id.extraContent, "field 'extraView'", ViewGroup.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.imgSubscript = Utils.findRequiredViewAsType(source, R.id.imgSubscript, "field 'imgSubscript'", ImageView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.mTvShipCode = Utils.findRequiredViewAsType(source, R.id.tvShipCode, "field 'mTvShipCode'", TextView.class);
        target.mTvFish = Utils.findRequiredViewAsType(source, R.id.tvFish, "field 'mTvFish'", TextView.class);
        target.mRecyclerSpec = Utils.findRequiredViewAsType(source, R.id.recyclerSpec, "field 'mRecyclerSpec'", RecyclerView.class);
        target.mLlType = Utils.findRequiredViewAsType(source, R.id.llType, "field 'mLlType'", LinearLayout.class);
        target.mTvDetailPictureText = Utils.findRequiredViewAsType(source, R.id.tvDetailPictureText, "field 'mTvDetailPictureText'", TextView.class);
        target.recyclerImgList = Utils.findRequiredViewAsType(source, R.id.recyclerImgList, "field 'recyclerImgList'", RecyclerView.class);
        target.llImgs = Utils.findRequiredViewAsType(source, R.id.llImgs, "field 'llImgs'", LinearLayout.class);
        target.llPlaceTime = Utils.findRequiredViewAsType(source, R.id.llPlaceTime, "field 'llPlaceTime'", LinearLayout.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws IllegalStateException rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.extraView = null;
        target.mTvTitle = null;
        target.imgSubscript = null;
        target.mTvTime = null;
        target.mTvShipCode = null;
        target.mTvFish = null;
        target.mRecyclerSpec = null;
        target.mLlType = null;
        target.mTvDetailPictureText = null;
        target.recyclerImgList = null;
        target.llImgs = null;
        target.llPlaceTime = null;
        target.tvId = null;

        this.target = null;
    }
}
