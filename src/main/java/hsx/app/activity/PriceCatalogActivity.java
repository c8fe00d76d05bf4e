/*
 * Lists NewsPrice records in a paged list, first showing a locally stored page from BannerDao and
 * then auto-refreshing. onCreate runs the read through RxSchedulers and appends the rows to items.
 * It then records them in the ItemPagedSource and schedules refreshView.autoRefresh. A null or
 * empty read calls refresh() instead. Later pages arrive through
 * PriceCatalogAdapter.notifyDataChanged.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import cn.velbetra.api.db.dao.BannerDao;
import cn.velbetra.api.db.table.NewsPrice;
import cn.velbetra.api.stats.UsageReporter;
import hsx.app.R2;
import hsx.app.adapter.NewsPriceCatalogItem;
import app.base.core.BaseListActivity;
import hsx.app.rx.RxSchedulers;
import hsx.app.pager.ItemPagedSource;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;

import kale.adapter.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class PriceCatalogActivity extends BaseListActivity<NewsPrice> {

  /**
   * Must stay declared above dataAdapter. Field initializers run top to bottom, so moving it below
   * would hand a null list to PriceCatalogAdapter's super constructor.
   */
  private List<NewsPrice> items = new ArrayList<>();
  /**
   * Built when the activity object is constructed, before onCreate. Both getAdapter and
   * createDataSource return this one instance.
   */
  private ItemPagedSource dataSource = new ItemPagedSource(this);
  private PriceCatalogAdapter dataAdapter = new PriceCatalogAdapter();

  @Override protected IAsyncDataSource createDataSource() {
    return getAdapter();
  }

  public static void start(Context context) {
    UsageReporter.reportDayOne();
    Intent intent = new Intent(context, PriceCatalogActivity.class);
    // The NEW_TASK flag lets the caller pass a non-activity context, such as the application
    // context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Toolbar toolbar = (Toolbar) findView(R2.id.o_toolbar);
    setSupportActionBar(toolbar);
    subscriptions.add(Observable.create(new Observable.OnSubscribe<List<NewsPrice>>() {
      @Override public void call(Subscriber<? super List<NewsPrice>> subscriber) {
        subscriber.onNext(BannerDao.getInstance().loadPage(20, 0L));
        subscriber.onCompleted();
      }
    }).compose(RxSchedulers.applySchedulers()).subscribe(new Action1<List<NewsPrice>>() {
      @Override public void call(List<NewsPrice> newses) {
        if (newses != null && newses.size() > 0) {
          items.addAll(newses);
          getAdapter().recordPage(items);
          getLoadViewFactory().madeLoadView().restore();
          if (getHandler() != null) {
            // Waits 300 ms before refreshView.autoRefresh(false), and only when a handler exists.
            getHandler().postDelayed(() -> refreshView.autoRefresh(false), 300);
          }
        } else {
          refresh();
        }
      }
    }));
  }

  @Override protected int getLayoutId() {
    return R2.layout.o_activity_news_price_catalog;
  }

  /**
   * Despite its name, this returns the paged data source, not the list adapter.
   */
  protected ItemPagedSource getAdapter() {
    return dataSource;
  }

  @Override protected IDataAdapter<List<NewsPrice>> createAdapter() {
    return dataAdapter;
  }

  private class PriceCatalogAdapter extends CommonRcvAdapter<NewsPrice>
      implements IDataAdapter<List<NewsPrice>> {

    public PriceCatalogAdapter() {
      super(items);
    }

    @Override public void notifyDataChanged(List<NewsPrice> userModels, boolean isRefresh) {
      // A refresh puts every incoming row at the top with no duplicate check. Example: listed X, Y
      // and a refresh with Z, X give Z, X, X, Y.
      if (isRefresh) {
        getData().addAll(0, userModels);
      } else {
        getData().addAll(userModels);
      }
      notifyDataSetChanged();
    }

    @Override public boolean isEmpty() {
      return getData().isEmpty();
    }

    @NonNull @Override public kale.adapter.item.AdapterItem createItem(Object type) {
      return new NewsPriceCatalogItem(getActivity());
    }
  }
}
