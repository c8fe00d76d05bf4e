// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): MVCHelper.
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.shizhefei.mvc.ILoadViewFactory.ILoadMoreView;
import com.shizhefei.mvc.ILoadViewFactory.ILoadView;
import com.shizhefei.mvc.viewhandler.ListViewHandler;
import com.shizhefei.mvc.viewhandler.RecyclerViewHandler;
import com.shizhefei.mvc.viewhandler.ViewHandler;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Pages a list: loads the first page on refresh and the next on load-more (a footer tap or a
 * scroll to the bottom), hands each page to the adapter, and switches the loading, empty, fail
 * and no-more states. An IDataSource is run on a worker thread; an IAsyncDataSource is called on
 * the main thread and answers through a ResponseSender. Results always reach the adapter on the
 * main thread; a result of a request that was replaced or cancelled is dropped.
 */
public class MVCHelper<DATA> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRefreshView refreshView;
    private final ILoadView mLoadView;
    private final ILoadMoreView mLoadMoreView;
    private final View contentView;

    private IDataSource<DATA> dataSource;
    private IAsyncDataSource<DATA> asyncDataSource;
    private IDataAdapter<DATA> dataAdapter;
    private RequestHandle requestHandle;
    /** Counts requests, so that an answer to an older one is known and dropped. */
    private int requestId;
    private boolean hasMoreData = true;
    private boolean hasInitLoadMoreView;
    private boolean autoLoadMore = true;
    private boolean destroyed;

    /**
     * Both views stay null here, so this helper shows no loading, empty or fail view and no
     * load-more footer; MVCHelper itself fills them from its static loadViewFactory.
     */
    public MVCHelper(IRefreshView refreshView) {
        this(refreshView, null, null);
    }

    public MVCHelper(IRefreshView refreshView, ILoadView loadView) {
        this(refreshView, loadView, null);
    }

    public MVCHelper(IRefreshView refreshView, ILoadView loadView, ILoadMoreView loadMoreView) {
        this.refreshView = refreshView;
        this.mLoadView = loadView;
        this.mLoadMoreView = loadMoreView;
        this.contentView = refreshView.getContentView();
        refreshView.setOnRefreshListener(new IRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        if (mLoadView != null) {
            mLoadView.init(refreshView.getSwitchView(), onClickRefreshListener);
        }
    }

    public void setDataSource(IDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
        this.asyncDataSource = null;
    }

    public void setDataSource(IAsyncDataSource<DATA> asyncDataSource) {
        this.asyncDataSource = asyncDataSource;
        this.dataSource = null;
    }

    public void setAdapter(IDataAdapter<DATA> adapter) {
        ViewHandler viewHandler = null;
        if (contentView instanceof RecyclerView) {
            viewHandler = new RecyclerViewHandler();
        } else if (contentView instanceof ListView) {
            viewHandler = new ListViewHandler();
        }
        setAdapter(adapter, viewHandler);
    }

    public void setAdapter(IDataAdapter<DATA> adapter, ViewHandler viewHandler) {
        hasInitLoadMoreView = false;
        if (viewHandler != null) {
            hasInitLoadMoreView = viewHandler.handleSetAdapter(contentView, adapter, mLoadMoreView, onClickLoadMoreListener);
            viewHandler.setOnScrollBottomListener(contentView, new OnScrollBottomListener() {
                @Override
                public void onScorllBootom() {
                    if (autoLoadMore && hasMoreData && !isLoading()) {
                        loadMore();
                    }
                }
            });
        }
        this.dataAdapter = adapter;
    }

    public IDataAdapter<DATA> getAdapter() {
        return dataAdapter;
    }

    public ILoadView getLoadView() {
        return mLoadView;
    }

    public ILoadMoreView getLoadMoreView() {
        return mLoadMoreView;
    }

    public View getContentView() {
        return contentView;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isLoading() {
        return requestHandle != null && requestHandle.isRunning();
    }

    /** Loads the first page again; a running request is cancelled. */
    public void refresh() {
        if (destroyed || dataAdapter == null || (dataSource == null && asyncDataSource == null)) {
            refreshView.showRefreshComplete();
            return;
        }
        cancel();
        final int id = ++requestId;
        if (dataAdapter.isEmpty()) {
            if (mLoadView != null) {
                mLoadView.showLoading();
            }
            refreshView.showRefreshComplete();
        } else {
            if (mLoadView != null) {
                mLoadView.restore();
            }
            refreshView.showRefreshing();
        }
        requestHandle = start(id, true);
    }

    /** Loads the next page, unless a request runs or the source has no more. */
    public void loadMore() {
        if (destroyed || isLoading() || !hasMoreData || dataAdapter == null
                || (dataSource == null && asyncDataSource == null)) {
            return;
        }
        if (dataAdapter.isEmpty()) {
            refresh();
            return;
        }
        final int id = ++requestId;
        if (hasInitLoadMoreView) {
            mLoadMoreView.showLoading();
        }
        requestHandle = start(id, false);
    }

    /** Cancels the running request; its answer is dropped. */
    public void cancel() {
        requestId++;
        if (requestHandle != null) {
            requestHandle.cancle();
            requestHandle = null;
        }
    }

    public void destory() {
        destroyed = true;
        cancel();
    }

    private RequestHandle start(final int id, final boolean isRefresh) {
        final Sender sender = new Sender(id, isRefresh);
        if (asyncDataSource != null) {
            try {
                RequestHandle handle = isRefresh ? asyncDataSource.refresh(sender) : asyncDataSource.loadMore(sender);
                // The source may have answered already, inside the call.
                return sender.done ? null : (handle != null ? handle : sender);
            } catch (Exception e) {
                sender.sendError(e);
                return null;
            }
        }
        final IDataSource<DATA> source = dataSource;
        final Future<?> future = EXECUTOR.submit(new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    sender.sendData(isRefresh ? source.refresh() : source.loadMore());
                } catch (Exception e) {
                    sender.sendError(e);
                }
                return null;
            }
        });
        return new RequestHandle() {
            @Override
            public void cancle() {
                future.cancel(true);
            }

            @Override
            public boolean isRunning() {
                return !sender.done;
            }
        };
    }

    private void onResult(int id, boolean isRefresh, DATA data, Exception exception) {
        if (destroyed || id != requestId || dataAdapter == null) {
            return;
        }
        requestHandle = null;
        if (exception != null) {
            if (isRefresh) {
                if (mLoadView != null) {
                    if (dataAdapter.isEmpty()) {
                        mLoadView.showFail(exception);
                    } else {
                        mLoadView.tipFail(exception);
                    }
                }
            } else if (hasInitLoadMoreView) {
                mLoadMoreView.showFail(exception);
            }
        } else {
            dataAdapter.notifyDataChanged(data, isRefresh);
            if (mLoadView != null) {
                if (dataAdapter.isEmpty()) {
                    mLoadView.showEmpty();
                } else {
                    mLoadView.restore();
                }
            }
            hasMoreData = asyncDataSource != null ? asyncDataSource.hasMore() : dataSource.hasMore();
            if (hasInitLoadMoreView) {
                if (hasMoreData) {
                    mLoadMoreView.showNormal();
                } else {
                    mLoadMoreView.showNomore();
                }
            }
        }
        if (isRefresh) {
            refreshView.showRefreshComplete();
        }
    }

    /** Carries one request's answer to the main thread; only its first answer counts. */
    private class Sender implements ResponseSender<DATA>, RequestHandle {
        private final int id;
        private final boolean isRefresh;
        private volatile boolean done;

        Sender(int id, boolean isRefresh) {
            this.id = id;
            this.isRefresh = isRefresh;
        }

        @Override
        public void sendError(Exception exception) {
            send(null, exception);
        }

        @Override
        public void sendData(DATA data) {
            send(data, null);
        }

        private void send(final DATA data, final Exception exception) {
            if (done) {
                return;
            }
            done = true;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onResult(id, isRefresh, data, exception);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(id, isRefresh, data, exception);
                    }
                });
            }
        }

        @Override
        public void cancle() {
            done = true;
        }

        @Override
        public boolean isRunning() {
            return !done;
        }
    }

    private final OnClickListener onClickRefreshListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh();
        }
    };

    private final OnClickListener onClickLoadMoreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            loadMore();
        }
    };

    public interface OnScrollBottomListener {
        void onScorllBootom();
    }
}
