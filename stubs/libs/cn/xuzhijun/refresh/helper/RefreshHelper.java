// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): helper.RefreshHelper.
package cn.xuzhijun.refresh.helper;

import android.view.View;
import android.view.ViewGroup;

/** LoadingHelper under the name and set-up call (init) that ConfirmActivity uses. */
public class RefreshHelper extends LoadingHelper {

    public void init(ViewGroup content, View.OnClickListener retryListener) {
        attach(content, retryListener);
    }
}
