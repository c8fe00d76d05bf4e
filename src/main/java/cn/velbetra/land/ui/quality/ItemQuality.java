/*
 * Renders one QualityInfo as a list row: title, description, a cover image loaded through
 * GlideImageLoader, and a row of colored tag labels. handleData can run many times on the same row
 * views, so it reuses the tag views already in llTag, removing surplus ones and inflating only
 * what is missing. The stroke width it applies is computed beforehand in setViews.
 */
package cn.velbetra.land.ui.quality;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.QualityInfo;
import cn.velbetra.land.model.bean.QualityTagInfo;

import kale.adapter.item.AdapterItem;

import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.event.GlideImageLoader;

/**
 * 体系item
 */
public class ItemQuality implements AdapterItem<QualityInfo> {

  @BindView(R.id.imgCover) ImageView imgCover;
  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvDescription) TextView tvDescription;
  @BindView(R.id.llTag) LinearLayout llTag;

  /**
   * Stroke width in pixels, computed once in setViews() rather than on every bind.
   */
  private int strokeWidth;

  @Override public int getLayoutResId() {
    return R.layout.item_quality;
  }

  @Override public void bindViews(View root) {
    ButterKnife.bind(this, root);
  }

  @Override public void setViews() {
    strokeWidth = DensityUtil.dpToPx(1.0F);
  }

  @Override public void handleData(QualityInfo qualityInfo, int position) {
    tvTitle.setText(qualityInfo.getName());
    tvDescription.setText(qualityInfo.getIntroduction());

    int tagSize = qualityInfo.getTagInfoList().size();
    // Trims surplus tag views from the end; with 4 children and 2 tags, 2 views are removed
    // starting at index 2.
    if (llTag.getChildCount() > tagSize) {
      llTag.removeViews(tagSize, llTag.getChildCount() - tagSize);
    }
    for (int i = 0; i < tagSize; i++) {
      QualityTagInfo tagInfo = qualityInfo.getTagInfoList().get(i);
      // getChildAt returns null past the last child, and only then is a new tag view inflated and
      // appended.
      TextView textView = (TextView) llTag.getChildAt(i);
      if (textView == null) {
        textView = createTagView();
        llTag.addView(textView);
      }
      // mutate gives this view its own drawable state, so changing the stroke does not recolor
      // other views sharing the same background; the cast requires the tag layout's background to
      // be a GradientDrawable.
      GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
      drawable.setStroke(strokeWidth, tagInfo.getColor());
      textView.setTextColor(tagInfo.getColor());
      textView.setText(tagInfo.getTag());
    }

    GlideImageLoader.loadImage(imgCover.getContext(), qualityInfo.getAvatar(), imgCover);
  }

  private TextView createTagView() {
    // Inflated with no parent; the caller adds it to llTag.
    return (TextView) View.inflate(llTag.getContext(), R.layout.item_quality_tag, null);
  }
}
