/*
 * Draws coloured divider bars between RecyclerView items and reserves space for them. A
 * StyleProvider gives, per adapter position, a style for the vertical bar at an item's right edge
 * and one for the horizontal bar below it; null means no bar. In a grid, an item's vertical width
 * becomes its left inset, leaving room for the bar drawn at the right edge of the item before it.
 * The first column and the last row get no inset. A linear list only reserves bottom space, and
 * none below the last item. The default provider gives a 2 px gray bar in both directions.
 */
package hsx.app.widget.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "DividerItemDecoration";

    /**
     * Asked on every draw and every offset pass; setStyleProvider replaces it.
     */
    private DividerItemDecoration.StyleProvider styleProvider;
    private Paint paint;

    public DividerItemDecoration() {
        this.paint = new Paint();
        this.styleProvider = new DividerItemDecoration.UniformStyleProvider();
    }

    public DividerItemDecoration(int color) {
        this.paint = new Paint();
        this.styleProvider = new DividerItemDecoration.UniformStyleProvider(color);
    }

    public DividerItemDecoration(int color, int width) {
        this.paint = new Paint();
        this.styleProvider = new DividerItemDecoration.UniformStyleProvider(color, width);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childAt);
            DividerStyle verticalStyle = styleProvider.getVerticalStyle(position);
            DividerStyle horizontalStyle = styleProvider.getHorizontalStyle(position);
            if (verticalStyle != null) {
                drawVertical(c, childAt, verticalStyle);
            }
            if (horizontalStyle != null) {
                drawHorizontal(c, childAt, horizontalStyle);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Holds the total item count, not a position.
        int position = state.getItemCount();
        int adapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
            int spanIndex = spanSizeLookup.getSpanIndex(adapterPosition, spanCount);
            int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(adapterPosition, spanCount);
            // Group index of the last item. Example: 3 spans, 7 single-span items give groups 0–2,
            // so item 6 shares group 2 with the last item and gets no bottom inset.
            int lastGroupIndex = spanSizeLookup.getSpanGroupIndex(position - 1, spanCount);
            DividerStyle verticalStyleOrNull = styleProvider.getVerticalStyle(adapterPosition);
            DividerStyle horizontalStyleOrNull = styleProvider.getHorizontalStyle(adapterPosition);
            int left = 0;
            int bottom = 0;
            if (verticalStyleOrNull != null) {
                left += verticalStyleOrNull.width;
            }
            if (horizontalStyleOrNull != null) {
                bottom += horizontalStyleOrNull.width;
            }
            outRect.left = left;
            outRect.bottom = bottom;
            // The first column has no bar to its left, so its left inset is cleared.
            if (spanIndex == 0) {
                outRect.left = 0;
            }
            if (lastGroupIndex == spanGroupIndex) {
                outRect.bottom = 0;
            }
        } else {
            // GridLayoutManager is handled above, so only other LinearLayoutManagers get here; any
            // other manager throws.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                throw new IllegalArgumentException("It is not currently supported StaggeredGridLayoutManager");
            }
            DividerStyle horizontalStyleOrNull = styleProvider.getHorizontalStyle(adapterPosition);
            int bottom = 0;
            if (horizontalStyleOrNull != null) {
                bottom += horizontalStyleOrNull.width;
            }
            outRect.bottom = bottom;
            // The last item has no bar below it, so no space is kept.
            if (adapterPosition == position - 1) {
                outRect.bottom = 0;
            }

        }
    }

    private void drawHorizontal(Canvas c, View childAt, DividerStyle dividerStyle) {
        paint.setColor(dividerStyle.color);
        // The bar hangs from the item's bottom edge, is width pixels tall, and is inset by the
        // paddings on the left and right.
        c.drawRect(childAt.getLeft() + dividerStyle.paddingStart,
                childAt.getBottom(),
                childAt.getRight() - dividerStyle.paddingEnd,
                childAt.getBottom() + dividerStyle.width,
                paint);
    }

    private void drawVertical(Canvas c, View childAt, DividerStyle dividerStyle) {
        paint.setColor(dividerStyle.color);
        // The bar starts at the item's right edge, is width pixels wide, and is inset by the
        // paddings from the top and bottom.
        c.drawRect(childAt.getRight(),
                childAt.getTop() + dividerStyle.paddingStart,
                childAt.getRight() + dividerStyle.width,
                childAt.getBottom() - dividerStyle.paddingEnd, paint);
    }

    public void setStyleProvider(DividerItemDecoration.StyleProvider styleProvider) {
        this.styleProvider = styleProvider;
    }

    /**
     * Returns the same style for every position and both directions.
     */
    private class UniformStyleProvider implements DividerItemDecoration.StyleProvider {

        private DividerStyle style;
        private int color = Color.GRAY;


        public UniformStyleProvider() {
            style = new DividerStyle.Builder().setColor(color).setWidth(2).build();
        }

        public UniformStyleProvider(@ColorInt int color) {
            this.color = color;
            style = new DividerStyle.Builder().setColor(color).setWidth(2).build();
        }

        public UniformStyleProvider(@ColorInt int color, int width) {
            this.color = color;
            style = new DividerStyle.Builder().setColor(color).setWidth(width).build();
        }

        @Override
        public DividerStyle getVerticalStyle(int position) {
            return style;
        }

        @Override
        public DividerStyle getHorizontalStyle(int position) {
            return style;
        }

    }

    /**
     * A null return for either direction means no bar is drawn and no space is reserved on that
     * side.
     */
    public interface StyleProvider {

        DividerStyle getVerticalStyle(int position);

        DividerStyle getHorizontalStyle(int position);


    }


    /**
     * Returns null for every position, so nothing is drawn and all offsets stay 0.
     */
    public static class EmptyStyleProvider implements DividerItemDecoration.StyleProvider {

        @Override
        public DividerStyle getVerticalStyle(int groupLayoutPosition) {
            return null;
        }

        @Override
        public DividerStyle getHorizontalStyle(int groupLayoutPosition) {
            return null;
        }

    }


}
