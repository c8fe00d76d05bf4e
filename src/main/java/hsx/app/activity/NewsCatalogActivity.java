/*
 * Lists news items in a paged list, showing a locally stored first page at once and then
 * triggering a refresh. onPostCreate reads rows from ProfileDao and appends them to items, which
 * the adapter also holds. It then records that list in the ProductPagedSource and schedules
 * autoRefresh. If the read comes back empty, it calls refresh() instead. Later pages reach
 * NewsCatalogAdapter.notifyDataChanged, which prepends unseen titles on refresh and appends on
 * load-more.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import cn.velbetra.api.db.dao.ProfileDao;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.stats.UsageReporter;
import hsx.app.R2;
import hsx.app.adapter.NewsCatalogItem;
import app.base.core.BaseListActivity;
import hsx.app.rx.RxSchedulers;
import hsx.app.pager.ProductPagedSource;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;

import kale.adapter.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class NewsCatalogActivity extends BaseListActivity<News> {

  ProductPagedSource dataSource;
  /**
   * The adapter and the cached-page load share this list, so appending here changes what the
   * adapter shows.
   */
  List<News> items = new ArrayList<>();

  /**
   * getAdapter returns the paged data source, not the list adapter. It is created lazily so this
   * method and onPostCreate share one instance.
   */
  @Override protected IAsyncDataSource createDataSource() {
    return getAdapter();
  }

  public static void start(Context context) {
    UsageReporter.reportDayFour();
    context.startActivity(new Intent(context, NewsCatalogActivity.class));
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Toolbar toolbar = (Toolbar) findView(R2.id.o_toolbar);
    setSupportActionBar(toolbar);
    ButterKnife.bind(this);
  }

  @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // The loading view is shown before the read starts and restored only after a non-empty page
    // has been added.
    controller.getLoadView().showLoading();
    subscriptions.add(Observable.create(new Observable.OnSubscribe<List<News>>() {
      @Override public void call(Subscriber<? super List<News>> subscriber) {
        // Reads one page with arguments 20 and 0L. A null or empty result sends the screen to
        // refresh() instead.
        subscriber.onNext(ProfileDao.getInstance().loadPage(20, 0L));
        subscriber.onCompleted();
      }
    }).compose(RxSchedulers.applySchedulers()).subscribe(new Action1<List<News>>() {
      @Override public void call(List<News> newses) {
        if (newses != null && newses.size() > 0) {
          items.addAll(newses);
          // Passes the whole items list, not only the rows just read.
          getAdapter().recordPage(items);
          getLoadViewFactory().madeLoadView().restore();
          if (getHandler() != null) {
            // The 300 ms delay lets the list draw before refreshView.autoRefresh(false) runs. It is skipped
            // when there is no handler.
            getHandler().postDelayed(() -> refreshView.autoRefresh(false), 300);
          }
        } else {
          refresh();
        }
      }
    }));
  }

  @Override protected int getLayoutId() {
    return R2.layout.o_activity_news_catalog;
  }

  protected ProductPagedSource getAdapter() {
    if (dataSource == null) {
      dataSource = new ProductPagedSource(this);
    }
    return dataSource;
  }

  /**
   * The adapter is constructed with the same items list that onPostCreate appends to.
   */
  @Override protected IDataAdapter<List<News>> createAdapter() {
    return new NewsCatalogAdapter(items);
  }

  private class NewsCatalogAdapter extends CommonRcvAdapter<News> implements IDataAdapter<List<News>> {

    public NewsCatalogAdapter(@Nullable List<News> data) {
      super(data);
    }

    @NonNull @Override public kale.adapter.item.AdapterItem createItem(Object type) {
      return new NewsCatalogItem(activity);
    }

    @Override public void notifyDataChanged(List<News> userModels, boolean isRefresh) {
      // On refresh, incoming items whose title matches a listed title are dropped, and the rest go
      // to the top. Example: listed titles A, B and incoming B, C give fresh = [C], so the list
      // becomes C, A, B.
      if (isRefresh) {
        List<News> fresh = new ArrayList<>(userModels);
        for (News old : getData()) {
          for (News n : userModels) {
            if (n.getTitle().equals(old.getTitle())) {
              fresh.remove(n);
            }
          }
        }
        getData().addAll(0, fresh);
      } else {
        // Load-more results are appended with no duplicate check.
        getData().addAll(userModels);
      }
      notifyDataSetChanged();
    }

    @Override public boolean isEmpty() {
      return getData().isEmpty();
    }
  }
}
