/*
 * Row that shows a three-column grid of area buttons loaded through CityPickerPresenter, with
 * loading, empty and error views from ListStatusViewHelper. The holder registers itself as the
 * presenter's view. Results arrive in showAddressLevels, which flattens the area tree into a list,
 * or in showError, which shows a retry view. A button click builds a City from the area and its
 * two parent levels and passes it to the shared CityClickListener. Each new holder creates its own
 * presenter and starts its own load.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.event.ListStatusViewHelper;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.City;
import cn.velbetra.land.ui.picker.city.CityPickerContract;
import cn.velbetra.land.ui.picker.city.CityPickerPresenter;
import cn.velbetra.land.view.widget.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ItemHotHolder extends RecyclerView.ViewHolder implements SectionHolder,CityPickerContract.View {
    @BindView(R.id.tvHead)
    TextView mTvHead;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cortHeadLayout)
    LinearLayout headRoot;

    /**
     * Used both as the visible title and as the sticky header tag, so the header shows the same
     * text as the row.
     */
    private final static String TITLE_TEXT = "热门城市";

    /**
     * Flattened grid data; each showAddressLevels call replaces all of it.
     */
    private List<AddressLevel_C> cities = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private CityClickListener listener;
    private View rootView;
    private CityPickerContract.Presenter presenter;
    private ListStatusViewHelper stateManager;

    public ItemHotHolder(Activity activity ,View itemView, CityClickListener listener) {
        super(itemView);
        rootView = itemView;
        this.listener = listener;
        // Binding must come first, because the state helper and the grid set up below use the
        // bound views.
        ButterKnife.bind(this, itemView);
        presenter = new CityPickerPresenter();
        // Registers this holder as the view before loadCities runs, so the result has a place to
        // go.
        presenter.onItem(this);
        stateManager = new ListStatusViewHelper(mRecyclerView) {
            @Override
            protected View inflateFailView() {
                // 返回错误布局的view 的 时候
                 View view = viewAdapter.inflate(R.layout.layout_item_error);
                // Tapping the error view loads again with the same Activity the holder was built
                // with.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击的时候重新加载
                        presenter.loadCities(activity);
                    }
                });
                return view;
            }

            @Override
            protected View inflateEmptyView() {
                return viewAdapter.inflate(R.layout.layout_item_empty);
            }

            @Override
            protected View inflateLoadingView() {
                return viewAdapter.inflate(R.layout.layout_item_loading);
            }
        };

        mTvHead.setText(TITLE_TEXT);
        // Three buttons per row.
        layoutManager = new GridLayoutManager(itemView.getContext(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dpToPx(8.0F)));
        mRecyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindHotHolder((HotCityHolder) holder,position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHotViewHolder(parent,viewType);
            }

            @Override
            public int getItemCount() {
                return cities == null ? 0: cities.size();
            }

            // 创建对应的 viewholder对象
            public HotCityHolder createHotViewHolder(ViewGroup parent, int viewType){
                // The layout's root must be a Button. Its width is forced to MATCH_PARENT so each
                // button fills its grid cell.
                Button button = (Button) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_city_btn, parent, false);
                button.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                return new HotCityHolder(button);
            }

            // 配置 对应view 的数值
            public void bindHotHolder(HotCityHolder holder, int position){
                holder.bindCity(cities.get(position));
            }

        });
        // The loading view shows first, and showAddressLevels or showError replaces it.
        stateManager.showLoading();
        presenter.loadCities(activity);
    }

    // 设置属性头显示
    @Override
    public void setHeadVisible(boolean visible) {
        if (visible) {
            headRoot.setVisibility(View.VISIBLE);
        }else {
            headRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isHeadVisible() {
        // Always true, so the scroll listener treats this row as having a header whatever
        // setHeadVisible has done.
        return true;
    }

    @Override
    public String getHeadTag() {
        return TITLE_TEXT;
    }

    @Override
    public int getTop() {
        return rootView.getTop();
    }

    @Override
    public int getHeight() {
        return rootView.getHeight();
    }

    //holder 用于管理每一个 button 的bind和clickView
    private class HotCityHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private AddressLevel_C city;
        private Button button;

        public HotCityHolder(Button itemView) {
            super(itemView);
            this.button = itemView;
            this.button.setOnClickListener(this);
        }

        public void bindCity(AddressLevel_C city) {
            this.city = city;
            ((Button) itemView).setText(city.getAreaName());
        }

        // 点击时 将对应的城市传给监听
        @Override
        public void onClick(View v) {
            // The area needs a parent and a grandparent. The name comes from the area, city from
            // its parent and prov from its grandparent. For an entry copied from a second-level
            // area the parent is that area itself, so name and city are the same.
            if (listener != null) {
                City city = new City();
                city.name = this.city.getAreaName();
                city.city = this.city.getParent().getAreaName();
                city.prov = this.city.getParent().getParent().getAreaName();
                listener.onCityClick(city,this.city.getAreaName());
            }
        }
    }

    @Override
    public void showAddressLevels(List<AddressLevel_A> adds){
        stateManager.showContent();
        cities.clear();
        // 这里 要将所有的 item  放到一起
        for(AddressLevel_A a:adds){
            for(AddressLevel_B b:a.getChild()){
                // The copy takes the area's id and name and points back to the area as its parent,
                // so the area itself can be picked like a city.
                AddressLevel_C c = new AddressLevel_C();
                c.setParent(b);
                c.setAreaId(b.getAreaId());
                c.setAreaName(b.getAreaName());
                cities.add(c);
                if(b.getChild()!=null)
                    for(AddressLevel_C c1:b.getChild())
                       cities.add(c1);
            }
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showError(int id, String errorMsg) {
        // The id and message are ignored; only the retry view is shown.
        stateManager.showFail();
    }
}
