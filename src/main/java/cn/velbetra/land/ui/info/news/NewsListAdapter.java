/*
 * Adapts pages of NewsBean into RecyclerView rows and receives them from the paging data source
 * through IDataAdapter. Each bean's display type picks the row holder: 2 gets NewsType2ViewHolder
 * and every other value gets NewsType1ViewHolder, both given the list's NewsType.
 */
package cn.velbetra.land.ui.info.news;

import android.support.annotation.NonNull;

import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.NewsType;
import cn.velbetra.land.ui.info.NewsType2ViewHolder;
import cn.velbetra.land.ui.info.NewsType1ViewHolder;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

/**
 * 新闻列表Adapter
 */
public class NewsListAdapter extends CommonRcvAdapter<NewsBean> implements IDataAdapter<List<NewsBean>> {
    private NewsType newsType;

    public NewsListAdapter(NewsType newsType) {
        // Starts empty; notifyDataChanged fills it.
        super(new ArrayList<>());
        this.newsType = newsType;
    }

    @Override
    public void notifyDataChanged(List<NewsBean> data, boolean isRefresh) {
        // A refresh replaces the rows and a later page is appended: 20 shown plus a page of 20
        // gives 40, while a refresh bringing 20 leaves 20.
        if (isRefresh) {
            getData().clear();
        }
        getData().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    @Override
    public Object getItemType(NewsBean newsBean) {
        // The returned value becomes the key passed to createItem.
        return newsBean.getDisplayType();
    }

    @NonNull
    @Override
    public AdapterItem createItem(Object o) {
        AdapterItem<NewsBean> viewHolder;

        // The key is the Object from getItemType, so this cast holds while getDisplayType gives an
        // int or Integer.
        switch ((Integer) o) {
            case 1:
                viewHolder = new NewsType1ViewHolder(newsType);
                break;
            case 2:
                viewHolder = new NewsType2ViewHolder(newsType);
                break;
            // Unknown display types fall back to the type 1 row.
            default:
                viewHolder = new NewsType1ViewHolder(newsType);
        }

        return viewHolder;
    }
}
