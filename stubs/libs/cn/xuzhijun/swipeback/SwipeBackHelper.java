// Stand-in for cn.xuzhijun.swipeback (the author's own swipe-back module, not in the tree): SwipeBackHelper.
package cn.xuzhijun.swipeback;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each activity that calls it a SwipeBackLayout: a swipe from the left edge drags the page
 * away and finishes the activity. The pages are kept in the order they were created, so a page
 * can move the one below it along (linkage).
 */
public class SwipeBackHelper {

    private static final List<SwipeBackLayout> pages = new ArrayList<>();

    public static void onCreate(Activity activity) {
        pages.add(new SwipeBackLayout(activity));
    }

    public static void onPostCreate(Activity activity) {
        getCurrentPage(activity).attachToActivity();
    }

    public static void onDestroy(Activity activity) {
        pages.remove(getCurrentPage(activity));
    }

    public static SwipeBackLayout getCurrentPage(Activity activity) {
        for (SwipeBackLayout page : pages) {
            if (page.getActivity() == activity) {
                return page;
            }
        }
        throw new IllegalStateException("SwipeBackHelper.onCreate was not called for " + activity);
    }

    /** The page created before the given one, or null. */
    static SwipeBackLayout getPageBelow(SwipeBackLayout page) {
        int index = pages.indexOf(page);
        return index > 0 ? pages.get(index - 1) : null;
    }
}
