/*
 * Lists quality businesses for a chosen city, with pull-to-refresh paging. onCreate binds the
 * views and connects the PullToRefreshView, the presenter and QualityAdapter through an MVCHelper,
 * then starts from the city held by LocationManager. Tapping the area label opens
 * CityPikerActivity. The returned city name goes through refreshArea, which gives the presenter an
 * address lookup for that name, empties the list and reloads from page one.
 */
package cn.velbetra.land.ui.quality;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.ListRefreshHelper;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.model.bean.QualityInfo;
import cn.velbetra.land.ui.picker.city.CityPikerActivity;
import cn.xuzhijun.refresh.PullToRefreshView;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.MVCHelper;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

import mvp.base.MvpActivity;

/**
 * 体系
 */
public class QualityActivity
    extends MvpActivity<QualityContract.QualityView, QualityModelImpl>
    implements QualityContract.QualityView {

  /**
   * Request code matched in onActivityResult to recognise the city picker's reply.
   */
  private static final int REQUEST_CITY = 666;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tvArea) TextView tvArea;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.ptrFLayout) PullToRefreshView ptrFLayout;

  // Data
  private QualityAdapter adapter;
  private MVCHelper<List<QualityInfo>> mvcHelper;
  private String cityName;

  public static void start(Context context) {
    context.startActivity(new Intent(context, QualityActivity.class));
  }

  /**
   * The adapter is built in the constructor so it already exists when onCreate passes it to the
   * MVCHelper.
   */
  public QualityActivity() {
    adapter = new QualityAdapter();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_quality);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    recyclerView.addItemDecoration(ListRefreshHelper.createItemDecoration(this));
    ListRefreshHelper.initRefreshView(ptrFLayout);
    // The helper drives refresh and load-more on the presenter and pushes each result into the
    // adapter.
    mvcHelper = ListRefreshHelper.createMvcHelper(ptrFLayout, presenter, adapter);

    cityName = LocationManager.getInstance(this).getCity();
    refreshArea();
  }

  private void refreshArea() {
    tvArea.setText(cityName);
    // The lookup is only stored here; the model resolves it into area ids on its next request.
    presenter.setAreaSource(LocationManager.getInstance(this).findAddressByName(cityName));
    // Clearing first keeps the previous city's rows from showing while the new page loads.
    adapter.getData().clear();
    adapter.notifyDataSetChanged();
    mvcHelper.refresh();
  }

  @OnClick(R.id.tvArea) public void onViewClicked() {
    CityPikerActivity.start(this, REQUEST_CITY);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the data Intent is checked; a reply without data leaves the city unchanged.
    if (data != null) {
      switch (requestCode) {
        case REQUEST_CITY:
          cityName = data.getStringExtra("cityName");
          refreshArea();
          break;
      }
    }
  }

  private static class QualityAdapter extends CommonRcvAdapter<QualityInfo>
      implements IDataAdapter<List<QualityInfo>> {

    public QualityAdapter() {
      super(new ArrayList<QualityInfo>());
    }

    /**
     * needClear true replaces the rows and false appends them; 20 rows plus a page of 20 gives 40.
     */
    @Override public void notifyDataChanged(List<QualityInfo> list, boolean needClear) {
      if (needClear) {
        getData().clear();
      }
      getData().addAll(list);
      notifyDataSetChanged();
    }

    @Override public boolean isEmpty() {
      return getData().isEmpty();
    }

    /**
     * Every row uses the same item type, whatever type value is passed.
     */
    @NonNull @Override public AdapterItem createItem(Object type) {
      return new ItemQuality();
    }
  }
}
