/*
 * Feeds a RecyclerView city picker in two modes. In browse mode a location row and a hot-cities
 * row sit above the city list. In search mode only the matching cities appear. setCities fills
 * both a master list and the visible list. CityFilter rebuilds the visible list from the master
 * and records the keyword, which switches getItemViewType, getItemCount and onBindViewHolder
 * between the two modes. bindRecyclerView must run before scrolling, because HeaderScrollListener
 * moves and retitles the StickyHeader using the SectionHolder rows on screen.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.City;
import hsx.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable,com.shizhefei.mvc.IDataAdapter{

    /**
     * Visible rows. CityFilter replaces their contents on each search, and getData hands out this
     * same list.
     */
    private List<City> cities = new ArrayList<>();
    /**
     * Unfiltered master list that searches run against; only setCities adds to it or clears it.
     */
    private List<City> allCities = new ArrayList<>();

    @Override
    public Object getData() {
        // Returns the visible list itself, so changes made through it show after the next notify.
        return getCities();
    }

    @Override
    public void notifyDataChanged(Object data, boolean isRefresh) {
        // The cast is unchecked, so callers must pass a List of City.
        setCities((List<City>)data,isRefresh);
    }

    private StickyHeader stickyHeader;
    private CityClickListener listener;
    private static final int TYPE_LOCATION = 0;
    /**
     * The value 2 also serves as the number of fixed rows above the cities in browse mode, so a
     * city's index is its adapter position minus TYPE_CITY.
     */
    public static final int TYPE_CITY = 2;
    private static final int TYPE_HOT = 1;
    /**
     * Same value as TYPE_CITY; every city row, and every row while searching, uses this type.
     */
    private static final int TYPE_DEFAULT = 2;
    /**
     * Null or empty means browse mode; only CityFilter.publishResults sets it.
     */
    private String keyword;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private Activity activity;

    public CityListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Call after the RecyclerView has its LinearLayoutManager, which is read once here and used by
     * every scroll callback. Each call adds another divider and another scroll listener.
     */
    public void bindRecyclerView(RecyclerView recyclerView, StickyHeader header) {
        this.recyclerView = recyclerView;
        // Context.getColor exists only from API 23, so older versions read the color through
        // Resources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            this.recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext().getColor(R.color.color_ddd),1));
        else
            this.recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getResources().getColor(R.color.color_ddd),1));
        this.recyclerView.addOnScrollListener(new HeaderScrollListener());
        layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        this.stickyHeader = header;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_DEFAULT;
        // While searching there are no location or hot rows, so every position is a city.
        if (!TextUtils.isEmpty(keyword)) return type;
        switch (position) {
            case 0:
                // 显示 定位模块
                type = TYPE_LOCATION;
                break;
            case 1:
                // 显示热门模块 然后加装地址数据
                type = TYPE_HOT;
                break;
        }
        return type;
    }

    // 对应的 三种 holder  定位  和具体的  数值
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps the listener that is set when the holder is created, so
        // setOnCityClickListener must be called before rows are created.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_LOCATION:
                holder = new ItemLocationHolder(activity,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_location, parent, false), listener);
                break;
            case TYPE_HOT:
                holder = new ItemHotHolder(activity,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_hot, parent, false), listener);
                break;
            default:
                holder = new ItemCityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false), listener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!TextUtils.isEmpty(keyword)) {
            ((ItemCityHolder) holder).bindCity(cities.get(position));
            // A city shows its letter header only when it is the first city with that letter.
            // Example: with pinyin beijing, baoding, chengdu, position 1 has section start 0, so
            // its header is hidden.
            if (position == findSectionStart(position)) {
                ((SectionHolder) holder).setHeadVisible(true);
            } else {
                ((SectionHolder) holder).setHeadVisible(false);
            }
        } else {
            switch (position) {
                // The location and hot rows always show their headers.
                case 0:
                    ((SectionHolder) holder).setHeadVisible(true);
                    break;
                case 1:
                    ((SectionHolder) holder).setHeadVisible(true);
                    break;
                default:
                    ((ItemCityHolder) holder).bindCity(cities.get(position - TYPE_CITY));
                    if (position - TYPE_CITY == findSectionStart(position - TYPE_CITY)) {
                        ((SectionHolder) holder).setHeadVisible(true);
                    } else {
                        ((SectionHolder) holder).setHeadVisible(false);
                    }
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (!TextUtils.isEmpty(keyword)) {
            count = cities == null ? 0 : cities.size();
        } else {
            // Browse mode always has the two fixed rows, so an empty city list still gives a count
            // of 2.
            count = cities == null ? 0 : cities.size() + TYPE_CITY;
        }
        return count;
    }

    /**
     * On refresh both lists are emptied first. Otherwise the new cities are appended to the master
     * list and to the visible list alike.
     */
    public void setCities(List<City> cities,boolean isRefresh) {
        if (isRefresh){
            this.cities.clear();
            allCities.clear();
        }
        this.allCities.addAll(cities);
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    public List<City> getCities() {
        return this.cities;
    }

    @Override
    public boolean isEmpty() {
        return cities == null || cities.isEmpty();
    }

    /**
     * Scans from index 0 on every call and returns the first index whose pinyin starts with the
     * same character. Headers fall in the right places only when cities that share a first letter
     * are next to each other. Every pinyin must be non-empty.
     */
    public int findSectionStart(int position) {
        char section = getCities().get(position).pinyin.charAt(0);
        for (int i = 0; i < getCities().size(); i++) {
            if (getCities().get(i).pinyin.charAt(0) == section) {
                return i;
            }
        }
        return 0;
    }

    public void setOnCityClickListener(CityClickListener listener) {
        this.listener = listener;
    }


    // 实现可搜索的条件
    @Override
    public Filter getFilter() {
        return new CityFilter();
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Keeps the cities whose label contains the keyword, ignoring case. An empty keyword restores
     * the full master list.
     */
    class CityFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence keyword) {
            // Filter runs this off the main thread; publishResults then applies the result and the
            // keyword on the main thread.
            FilterResults result = new FilterResults();
            List<City> cities = new ArrayList<>();
            if(TextUtils.isEmpty(keyword.toString())){
                cities.addAll(allCities);
            }else {
                for(City c:allCities)
                    if(c.label.toLowerCase().contains(keyword.toString().toLowerCase()))
                        cities.add(c);
            }
            result.values = cities;
            result.count = cities.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence keyword, FilterResults results) {
            // Storing the keyword here switches the adapter into search or browse mode before the
            // rows are redrawn.
            CityListAdapter.this.keyword = keyword.toString();
            cities.clear();
            cities.addAll((List<City>)results.values);
            notifyDataSetChanged();
        }
    }

    class HeaderScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The header is shown only on API 11 or newer; on older versions it stays hidden.
            if (Build.VERSION.SDK_INT >= 11) {
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int totalItemPosition = layoutManager.getItemCount();
                // The header shows only when a first item is visible and there is more than one
                // row.
                if (firstItemPosition >= 0 && totalItemPosition > 1) {
                    if (stickyHeader.getState() != View.VISIBLE) {
                        stickyHeader.setState(View.VISIBLE);
                    }
                    // Every holder this adapter creates implements SectionHolder, so these casts
                    // hold. A holder is null when its position is not laid out.
                    SectionHolder curHolder = (SectionHolder) recyclerView.findViewHolderForAdapterPosition(firstItemPosition);
                    SectionHolder nextHolder = (SectionHolder) recyclerView.findViewHolderForAdapterPosition(firstItemPosition + 1);
                    if (curHolder != null && nextHolder != null) {
                        String tag = curHolder.getHeadTag();
                        // 下一项顶部与吸顶头部的距离
                        int nextOffset = nextHolder.getTop() - stickyHeader.getOffset();
                        if (nextOffset < 0 && nextHolder.isHeadVisible()) {
                            stickyHeader.setOffset(nextOffset);
                        } else {
                            stickyHeader.setOffset(0);
                        }
                        // The tag is set only when the first visible row's tag differs from the
                        // current one.
                        if (!stickyHeader.getCurrentTag().equals(tag)) {
                            stickyHeader.setCurrentTag(tag);
                        }
                    } else {
                        if (stickyHeader.getState() != View.INVISIBLE) {
                            stickyHeader.setState(View.INVISIBLE);
                        }
                    }
                } else {
                    if (stickyHeader.getState() != View.INVISIBLE) {
                        stickyHeader.setState(View.INVISIBLE);
                    }
                }
            } else {
                if (stickyHeader.getState() != View.INVISIBLE) {
                    stickyHeader.setState(View.INVISIBLE);
                }
            }
        }
    }

}
