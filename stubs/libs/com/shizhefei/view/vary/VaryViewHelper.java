// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): view.vary.VaryViewHelper.
package com.shizhefei.view.vary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts another view at the place of the given view in its parent, with the same layout params,
 * and puts the given view back on restoreView.
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) (view.getParent() != null ? view.getParent()
                : view.getRootView().findViewById(android.R.id.content));
        viewIndex = parentView.indexOfChild(view);
    }

    @Override
    public void showLayout(View layout) {
        if (parentView == null) {
            init();
        }
        if (parentView.getChildAt(viewIndex) != layout) {
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            if (viewIndex < parentView.getChildCount()) {
                parentView.removeViewAt(viewIndex);
            }
            parentView.addView(layout, viewIndex, params);
        }
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public View inflate(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }
}
