/*
 * Shows OrderInfo records in a paged list backed by an OfflinePagedSource. start sends a
 * logged-out user to LoginActivity with a toast instead of opening the list. onCreate binds the
 * toolbar and calls refresh() right away. Every page then arrives through
 * OrderCatalogAdapter.notifyDataChanged.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.db.table.OrderInfo;
import hsx.app.R2;
import hsx.app.adapter.OrderItem;
import app.base.core.BaseListActivity;
import hsx.app.pager.OfflinePagedSource;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;

import kale.adapter.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderCatalogActivity extends BaseListActivity<OrderInfo> {
  @BindView(R2.id.o_toolbar) Toolbar mToolbar;

  OfflinePagedSource dataSource;
  OrderCatalogAdapter dataAdapter;

  List<OrderInfo> items = new ArrayList<>();

  public static void start(Context context) {
    // The login check runs here at launch time, not inside the activity itself.
    if (!LoginManager.getInstance().isLoggedIn()) {
      LoginActivity.start(context);
      Toast.makeText(context, R2.string.o_plsLogin, Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent(context, OrderCatalogActivity.class);
      context.startActivity(intent);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    refresh();
  }

  @Override protected int getLayoutId() {
    return R2.layout.o_activity_order_catalog;
  }

  @Override protected IAsyncDataSource<List<OrderInfo>> createDataSource() {
    // Both factory methods cache their result. Repeated calls return the same source, and the same
    // adapter over the shared items list.
    if (dataSource == null) {
      dataSource = new OfflinePagedSource(this);
    }
    return dataSource;
  }

  @Override protected IDataAdapter<List<OrderInfo>> createAdapter() {
    if (dataAdapter == null) {
      dataAdapter = new OrderCatalogAdapter(items);
    }
    return dataAdapter;
  }

  class OrderCatalogAdapter extends CommonRcvAdapter<OrderInfo> implements IDataAdapter<List<OrderInfo>> {

    public OrderCatalogAdapter(@Nullable List<OrderInfo> data) {
      super(data);
    }

    @NonNull @Override public kale.adapter.item.AdapterItem createItem(Object type) {
      return new OrderItem(appContext);
    }

    @Override public void notifyDataChanged(List<OrderInfo> userModels, boolean isRefresh) {
      // A refresh replaces the list and a load-more appends to it. Example: with 3 orders listed,
      // a refresh with 2 leaves 2, and a load-more with 2 then makes 4.
      if (isRefresh) {
        getData().clear();
      }
      getData().addAll(userModels);
      notifyDataSetChanged();
    }

    @Override public boolean isEmpty() {
      return getData().isEmpty();
    }
  }
}
