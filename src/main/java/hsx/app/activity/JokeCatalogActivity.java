/*
 * A paged list of jokes for the current day. createDataSource builds a JokePagedSource keyed by
 * today's day number. createAdapter returns an adapter that shares the jokes list with this
 * activity. onCreate calls refresh on the inherited controller. When a page arrives,
 * notifyDataChanged either replaces the list on refresh or appends to it, and then redraws.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.joke.Joke;
import cn.velbetra.api.stats.UsageReporter;

import com.shizhefei.mvc.IDataSource;

import app.base.core.BaseRecyclerActivity;
import hsx.app.R2;
import hsx.app.adapter.JokeCatalogItem;
import hsx.app.pager.JokePagedSource;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

/**
 * 笑话列表
 */

public class JokeCatalogActivity extends BaseRecyclerActivity<Joke> {

  @BindView(R2.id.o_toolbar) Toolbar toolbar;
  /**
   * The adapter receives this list, and notifyDataChanged below changes it directly, so the
   * adapter and activity share one list.
   */
  List<Joke> jokes = new ArrayList<>();

  /**
   * Reports usage before each launch of this screen.
   */
  public static void start(Context context) {
    UsageReporter.reportDaySix();
    Intent starter = new Intent(context, JokeCatalogActivity.class);
    context.startActivity(starter);
  }


  /**
   * ButterKnife.bind runs after super.onCreate, so the toolbar must already be in the layout by
   * then.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    controller.refresh();
  }

  @Override protected int getLayoutId() {
    return R2.layout.o_activity_joke_catalog;
  }

  /**
   * The day number comes from integer division of UTC milliseconds, e.g. 172,800,005 ms gives day
   * 2, so the source changes at UTC midnight and not at local midnight.
   */
  @Override protected IDataSource<List<Joke>> createDataSource() {
    // 当前日期：自1970年起的天数
    int day = (int) (System.currentTimeMillis() / 1000 / 3600 / 24);
    return new JokePagedSource(activity, day);
  }


  @Override protected com.shizhefei.mvc.IDataAdapter<List<Joke>> createAdapter() {
    return new JokeCatalogAdapter(jokes);
  }

  private class JokeCatalogAdapter extends CommonRcvAdapter<Joke>
          implements com.shizhefei.mvc.IDataAdapter<List<Joke>> {

    public JokeCatalogAdapter(@Nullable List<Joke> dataList) {
      super(dataList);
    }

    /**
     * A refresh empties the shared list before adding, e.g. 20 shown plus a refreshed page of 20
     * leaves 20, while loading more on top of 20 leaves 40.
     */
    @Override public void notifyDataChanged(List<Joke> newData, boolean isRefresh) {
      if (isRefresh) {
        jokes.clear();
      }
      jokes.addAll(newData);
      notifyDataSetChanged();
    }

    @Override public List<Joke> getData() {
      return jokes;
    }

    /**
     * Every row, whatever its data, gets a new JokeCatalogItem.
     */
    @NonNull
    @Override
    public kale.adapter.item.AdapterItem createItem(Object o) {
      return new JokeCatalogItem(activity);
    }

    /**
     * Empty only while the shared list is empty, e.g. before the first page arrives or after a
     * refresh that returned nothing.
     */
    @Override public boolean isEmpty() {
      return jokes.isEmpty();
    }
  }

}
