// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): view.vary.IVaryViewHelper.
package com.shizhefei.view.vary;

import android.view.View;

/** Swaps a view in its parent for other views (loading, empty, fail) and back. */
public interface IVaryViewHelper {

    void showLayout(View view);

    void restoreView();

    View inflate(int layoutId);
}
