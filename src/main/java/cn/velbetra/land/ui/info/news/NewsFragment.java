/*
 * Shows a paged list of news items of one NewsType inside the RecyclerFragment base. The type goes
 * from newInstance through the argument Bundle to onCreate. onCreate must run before the base asks
 * for the data source and the adapter, because createRefreshCallback and createAdapter both hand
 * the stored type to the objects they build. initRecyclerView adds a grey divider between rows.
 */
package cn.velbetra.land.ui.info.news;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.RecyclerFragment;
import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.NewsType;
import cn.velbetra.land.model.paging.NewsListModel;
import hsx.app.widget.divider.DividerItemDecoration;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

/**
 * 新闻Fragment
 */

public class NewsFragment extends RecyclerFragment<NewsBean> {
    /**
     * Bundle key for the NewsType; the same string is the Intent extra key read by
     * InformationActivity.
     */
    public static final String TYPE_KEY = "informationType";
    private NewsListModel dataSource3;
    private NewsListAdapter newsAdapter;
    private NewsType newsType;

    /**
     * Putting the type in the arguments, not a constructor, lets the framework hand it back when
     * it recreates the fragment.
     */
    public static NewsFragment newInstance(NewsType type) {
        Bundle args = new Bundle();
        args.putSerializable(TYPE_KEY, type);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built by newInstance, since only that puts the type
        // in the arguments.
        newsType = (NewsType) getArguments().getSerializable(TYPE_KEY);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        // Context.getColor exists only from API 23, the first level above LOLLIPOP_MR1 (22), so
        // older devices take the Resources.getColor branch for the same color.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.recyclerView.addItemDecoration(new DividerItemDecoration(context.getColor(R.color.color_ccc), 2));
        } else {
            this.recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getColor(R.color.color_ccc), 2));
        }
    }

    @Override
    protected IAsyncDataSource<List<NewsBean>> createRefreshCallback() {
        // The model is kept in a field as well as being returned to the base class.
        dataSource3 = new NewsListModel(newsType);
        return dataSource3;
    }

    @Override
    protected IDataAdapter<List<NewsBean>> createAdapter() {
        newsAdapter = new NewsListAdapter(newsType);
        return newsAdapter;
    }


}
