/*
 * Works out each cell's offsets from its column and row. In a grid these come from
 * GridLayoutManager's span lookup; otherwise every item is its own row in a single column.
 */
package cn.velbetra.land.view.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Blank space between the rows and columns of a list or grid: space between neighbours, edge
 * around the outside. The columns of a grid keep equal widths.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int edge;
    private final int space;

    public SpaceItemDecoration(int edge, int space) {
        this.edge = edge;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = 1;
        int column = 0;
        int row = position;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            spanCount = layoutManager.getSpanCount();
            column = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
            row = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        // Each column gives up the same share of the gaps, so the cells stay equally wide.
        int width = 2 * edge + (spanCount - 1) * space;
        // Example with edge 10, space 8 and spanCount 3: width is 36, so each cell gives up 12.
        // Column 0 gets left 10 and right 2, column 1 gets 6 and 6, and column 2 gets 2 and 10.
        // Neighbouring cells therefore sit 8 apart.
        outRect.left = edge + column * space - column * width / spanCount;
        outRect.right = (column + 1) * width / spanCount - edge - column * space;
        outRect.top = row == 0 ? edge : space;
        // In a grid, the last row is the span group of the final item, so every cell in that row
        // gets the bottom edge.
        int lastRow = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup().getSpanGroupIndex(state.getItemCount() - 1, spanCount)
                : state.getItemCount() - 1;
        outRect.bottom = row == lastRow ? edge : 0;
    }
}
