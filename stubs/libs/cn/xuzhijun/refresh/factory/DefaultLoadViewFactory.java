// Stand-in for cn.xuzhijun.refresh (the author's own refresh module, not in the tree): factory.DefaultLoadViewFactory.
package cn.xuzhijun.refresh.factory;

import cn.xuzhijun.refresh.view.LoadMoreViewHolder;
import cn.xuzhijun.refresh.view.RefreshViewHolder;

import com.shizhefei.mvc.ILoadViewFactory;

/**
 * Makes the module's page-state view and load-more footer, each once: the pages ask the factory
 * again later (madeLoadView().restore()) to reach the views their helper uses.
 */
public class DefaultLoadViewFactory implements ILoadViewFactory {

    private ILoadMoreView loadMoreView;
    private ILoadView loadView;

    @Override
    public ILoadMoreView madeLoadMoreView() {
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreViewHolder();
        }
        return loadMoreView;
    }

    @Override
    public ILoadView madeLoadView() {
        if (loadView == null) {
            loadView = new RefreshViewHolder();
        }
        return loadView;
    }
}
