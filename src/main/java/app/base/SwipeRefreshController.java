/*
 * Adapts a SwipeRefreshLayout to the MVC helper's refresh-view interface, so MVCHelper can drive
 * pull-to-refresh on that layout and be told when the user pulls. Both constructors wrap the
 * layout in a private handler. The handler reads the layout's scrolling child by reflection and
 * hands it out as the content view, while the layout itself serves as the switch view. Pull
 * gestures reach the helper through a listener the handler installs on the layout, and the helper
 * shows or hides the spinner through setRefreshing.
 */
package app.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.shizhefei.mvc.MVCHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SwipeRefreshController<DATA> extends MVCHelper<DATA> {

    /**
     * 全使用默认的配置
     */
    public SwipeRefreshController(SwipeRefreshLayout refreshLayout) {
        super(new SwipeRefreshHandler(refreshLayout));
    }

    /**
     * @param refreshLayout   下拉刷新布局
     */
    public SwipeRefreshController(SwipeRefreshLayout refreshLayout, com.shizhefei.mvc.ILoadViewFactory.ILoadView dataSource, com.shizhefei.mvc.ILoadViewFactory.ILoadMoreView adapterDataView) {
        super(new SwipeRefreshHandler(refreshLayout), dataSource, adapterDataView);
    }

    private static class SwipeRefreshHandler implements com.shizhefei.mvc.IRefreshView {
        private SwipeRefreshLayout swipeLayout;
        private View targetView;
        private com.shizhefei.mvc.IRefreshView.OnRefreshListener listener;

        /**
         * The layout must already have a parent, or construction throws. Reflection failures below
         * are only logged, which leaves targetView null and makes getContentView() return null.
         */
        public SwipeRefreshHandler(SwipeRefreshLayout swipeLayout) {
            this.swipeLayout = swipeLayout;
            if (swipeLayout.getParent() == null) {
                throw new RuntimeException("PtrClassicFrameLayout 必须有Parent");
            }
            try {
                // ensureTarget runs before mTarget is read so that the layout picks its child now.
                // The lookup uses the runtime class, so if a subclass of SwipeRefreshLayout is
                // passed it throws, and that is only logged.
                Method ensureTarget = swipeLayout.getClass().getDeclaredMethod("ensureTarget");
                ensureTarget.setAccessible(true);
                ensureTarget.invoke(swipeLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Field mTarget = swipeLayout.getClass().getDeclaredField("mTarget");
                mTarget.setAccessible(true);
                targetView = (View) mTarget.get(swipeLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // refreshListener is set by a field initializer, which runs before this constructor
            // body, so it is already non-null here even though it is declared further down.
            swipeLayout.setOnRefreshListener(refreshListener);
        }

        @Override
        public View getContentView() {
            return targetView;
        }

        @Override
        public View getSwitchView() {
            return swipeLayout;
        }

        @Override
        public void setOnRefreshListener(com.shizhefei.mvc.IRefreshView.OnRefreshListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRefreshComplete() {
            swipeLayout.setRefreshing(false);
        }

        @Override
        public void showRefreshing() {
            swipeLayout.setRefreshing(true);
        }

        /**
         * listener is read when a refresh fires, not when this object is built, so a listener the
         * helper sets after construction is still reached. Pulls that happen before then do
         * nothing.
         */
        private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        };
    }
}
