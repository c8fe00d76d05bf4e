/*
 * Supplies the list-loading views for a load-more list: a footer that shows the load-more states
 * and a state view that swaps the list content for loading, failure or empty layouts. The library
 * calls init on each holder first, and then calls the show methods as loading progresses. The
 * click listener passed to init is the retry or load-more action, and each state either wires it
 * or clears it.
 */
package cn.velbetra.anshang.chat.friend;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.AnimationHelper;
import cn.velbetra.anshang.widget.prograss.listloadingfooter.DotView;

import com.shizhefei.mvc.ILoadViewFactory;

public class FriendListViewFactory implements ILoadViewFactory {

    @Override
    public ILoadViewFactory.ILoadMoreView madeLoadMoreView() {
        return new FooterViewHolder();
    }

    @Override
    public ILoadViewFactory.ILoadView madeLoadView() {
        return new StateViewHolder();
    }

    /**
     * Footer row that switches between a tappable text and a loading dot animation.
     */
    private class FooterViewHolder implements ILoadViewFactory.ILoadMoreView {

        protected View footerView;
        protected TextView footerText;
        protected View.OnClickListener clickListener;
        private DotView loadingDot;

        /**
         * The listener is stored rather than attached here, because each state decides whether the
         * footer text is clickable.
         */
        @Override
        public void init(ILoadViewFactory.FootViewAdder finder,
                      View.OnClickListener onClickListener) {
            // 获取View
            footerView = finder.addFootView(R.layout.layout_listview_foot);
            footerText = (TextView) footerView
                    .findViewById(R.id.layout_listFooter_txv);
            loadingDot = (DotView) footerView.findViewById(R.id.loadingDot);
            // 设置点击更多，空闲和发生错误的时候 都需要监听
            this.clickListener = onClickListener;
        }

        /**
         * The text shows the load-more prompt and is clickable. The dot's animation is cancelled
         * because the dot is hidden.
         */
        @Override
        public void showNormal() {
            footerText.setVisibility(View.VISIBLE);
            loadingDot.setVisibility(View.GONE);
            footerText.setText("点击加载更多");
            footerText.setOnClickListener(clickListener);
            AnimationHelper.fadeView(footerText, 0f, 1f);

            if (loadingDot.getAnimation() != null) {
                loadingDot.getAnimation().cancel();
            }
        }

        @Override
        public void showLoading() {
            // The click listener is removed while loading, so tapping the footer cannot start a
            // second load.
            footerText.setVisibility(View.GONE);
            loadingDot.setVisibility(View.VISIBLE);
            footerText.setOnClickListener(null);
            AnimationHelper.fadeView(loadingDot, 0f, 1f);

            if (footerText.getAnimation() != null) {
                footerText.getAnimation().cancel();
            }
        }

        /**
         * The failure text reuses the same listener, so a tap retries the load.
         */
        @Override
        public void showFail(Exception e) {
            footerText.setVisibility(View.VISIBLE);
            footerText.setText("加载失败，点击重新加载");
            loadingDot.setVisibility(View.GONE);
            footerText.setOnClickListener(clickListener);
            AnimationHelper.fadeView(footerText, 0f, 1f);

            if (loadingDot.getAnimation() != null) {
                loadingDot.getAnimation().cancel();
            }
        }

        /**
         * The end-of-list text has no listener, so tapping does nothing.
         */
        @Override
        public void showNomore() {
            footerText.setText("加载完毕");
            AnimationHelper.fadeView(footerText, 0f, 1f);
            footerText.setOnClickListener(null);
            footerText.setVisibility(View.VISIBLE);

            loadingDot.setVisibility(View.GONE);

            if (loadingDot.getAnimation() != null) {
                loadingDot.getAnimation().cancel();
            }
        }
    }

    /**
     * Full-area state views, which VaryViewHelper puts over the content view and removes again on
     * restore.
     */
    private class StateViewHolder implements ILoadViewFactory.ILoadView {

        private View loadingView;
        private View emptyView;
        private View failView;

        private Context context;

        private View.OnClickListener retryListener;

        private com.shizhefei.view.vary.VaryViewHelper stateHelper;

        // 初始化View
        @Override
        public void init(View contentView,
                      View.OnClickListener onClickListener) {
            context = contentView.getContext().getApplicationContext();
            this.retryListener = onClickListener;
            stateHelper = new com.shizhefei.view.vary.VaryViewHelper(contentView);
            // A loading layout is shown as soon as init runs.
            showLoading();
        }

        @Override
        public void restore() {
            // Puts the original content view back in place of whichever state layout is showing.
            stateHelper.restoreView();
        }

        @Override
        public void showLoading() {
            // 切换到loading视图
            stateHelper.showLayout(getLoadingView());
        }

        @Override
        public void tipFail(Exception e) {
        }

        @Override
        public void showFail(Exception e) {
            // 切换到fail视图
            stateHelper.showLayout(getFailView());
        }

        @Override
        public void showEmpty() {
            // 切换到empty视图
            stateHelper.showLayout(getEmptyView());
        }

        /**
         * Each state layout is inflated on first use and then cached, so repeated state switches
         * reuse the same view.
         */
        private View getLoadingView() {
            if (loadingView == null) {
                loadingView = stateHelper.inflate(R.layout.layout_list_loading);
            }
            return loadingView;
        }

        private View getFailView() {
            if (failView == null) {
                failView = stateHelper.inflate(R.layout.layout_list_fail);
                // The fail layout's button runs the retry listener passed to init.
                Button retryButton = (Button) failView.findViewById(R.id.button1);
                retryButton.setText("重试");
                retryButton.setOnClickListener(retryListener);
            }
            return failView;
        }

        private View getEmptyView() {
            if (emptyView == null) {
                emptyView = stateHelper.inflate(R.layout.layout_list_empty);
                Button retryButton = (Button) emptyView.findViewById(R.id.button1);
                ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
                TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_txv);
                emptyText.setText("没有好友");
                // The empty layout hides its image and retry button and shows only the no-friends
                // text.
                emptyImage.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                retryButton.setText("重试");
                retryButton.setOnClickListener(retryListener);
            }
            return emptyView;
        }
    }
}
