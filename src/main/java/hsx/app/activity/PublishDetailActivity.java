/*
 * Shows one PublishProduct and lets the user change its publish date and its after-day count by
 * long-pressing those two lines. start requires a login and passes the product under the "Product"
 * extra. onCreate reads it and, if present, calls cancelNotification to fill every view from it.
 * Each edit saves the product through ProductDao and calls cancelNotification again to redraw.
 */
package hsx.app.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.business.AfterDay;
import cn.velbetra.api.db.dao.ProductDao;
import cn.velbetra.api.db.table.PublishProduct;
import cn.velbetra.api.util.StringUtils;
import hsx.app.R2;
import app.base.core.BaseActivity;
import app.util.DateUtils;
import app.util.FormUtils;

import java.util.Calendar;

public class PublishDetailActivity extends BaseActivity {

  @BindView(R2.id.o_toolbar) Toolbar toolbar;
  @BindView(R2.id.o_tvTime) TextView tvTime;
  @BindView(R2.id.o_tvSeafood) TextView tvSeafood;
  @BindView(R2.id.o_tvTotalWeight) TextView tvTotalWeight;
  @BindView(R2.id.o_llContainer) LinearLayout llContainer;
  @BindView(R2.id.o_tvTown) TextView tvTown;
  @BindView(R2.id.o_tvPort) TextView tvPort;
  @BindView(R2.id.o_tvAfter) TextView tvAfter;

  /**
   * Set only in onCreate from the intent; both long-press handlers change and save this same
   * object.
   */
  PublishProduct product;
  /**
   * Starts at the current date and time. The date picker replaces only year, month and day, so the
   * saved value keeps the time of day from when the activity was built.
   */
  private Calendar calendar = Calendar.getInstance();
  private DatePickerDialog dateDialog;
  private AlertDialog afterDayDialog;

  public static void start(Context context, PublishProduct product) {
    if (!LoginManager.getInstance().isLoggedIn()) {
      LoginActivity.start(context);
      Toast.makeText(context, R2.string.o_plsLogin, Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent(context, PublishDetailActivity.class);
      intent.putExtra("Product", product);
      context.startActivity(intent);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R2.layout.o_activity_publish_detail);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("Product")) {
      product = (PublishProduct) getIntent().getExtras().get("Product");
      if (product != null) {
        cancelNotification();
      }
    }
  }

  private void cancelNotification() {
    tvSeafood.setText(product.getSeafood());
    tvTotalWeight.setText(
        getString(R2.string.o_productWeight, String.valueOf(product.getTotalWeight())));
    // The address holds a town and a port separated by '/'. With limit 2, "A/B/C" gives town "A"
    // and port "B/C".
    String[] addr = product.getAddress().split("/", 2);
    tvTown.setText(getString(R2.string.o_arriveTown, addr[0]));
    tvPort.setText(getString(R2.string.o_arrivePort, addr[1]));
    tvTime.setText(getString(R2.string.o_publishTime, DateUtils.formatDate(product.getManifestCode())));
    // Days become milliseconds. For example, afterTime 2 adds 2 * 1000 * 3600 * 24 = 172,800,000
    // ms to the publish time.
    tvAfter.setText(getString(R2.string.o_publishAfterTime, DateUtils.formatDate(
            product.getManifestCode() + product.getAfterTime() * 1000 * 3600 * 24)));
    // Clearing first keeps spec rows from piling up when an edit redraws the screen.
    llContainer.removeAllViews();
    if (StringUtils.isNotBlank(product.getSpecs())) {
      // Specs are '#'-separated entries of the form spec/price/weight. "Big/1200/50#Small/800/30"
      // yields two rows, and each price part must parse as an integer for FormUtils.formatPrice.
      String[] specs = product.getSpecs().split("#");
      for (String spec : specs) {
        String[] content = spec.split("/", 3);
        View view =
            LayoutInflater.from(this).inflate(R2.layout.o_layout_type, llContainer, false);
        TextView tvWeight = (TextView) view.findViewById(R2.id.o_tvWeight);
        TextView tvSpec = (TextView) view.findViewById(R2.id.o_tvSpec);
        TextView tvPrice = (TextView) view.findViewById(R2.id.o_tvPrice);
        tvSpec.setText(content[0]);
        tvPrice.setText(getString(R2.string.o__yuanPerJin, FormUtils.formatPrice(Integer.valueOf(content[1]))));
        tvWeight.setText(getString(R2.string.o__jin, content[2]));
        llContainer.addView(view);
      }
    }
  }

  @OnLongClick(R2.id.o_tvTime) public boolean longClickTime(View view) {
    // Built once and reused, starting on the calendar's date.
    if (dateDialog == null) {
      dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
        @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
          calendar.set(year, month, dayOfMonth);
          product.setManifestCode(calendar.getTimeInMillis());
          ProductDao.getInstance().save(product);
          cancelNotification();
        }
      }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
          calendar.get(Calendar.DAY_OF_MONTH));
    }
    dateDialog.show();
    // Returning true consumes the long press.
    return true;
  }

  @OnLongClick(R2.id.o_tvAfter) public boolean longClickAfter(View view) {
    if (afterDayDialog == null) {
      // Nothing is preselected (-1). The chosen position in AfterDay.getNames() is stored directly
      // as afterTime, the day count added in cancelNotification.
      afterDayDialog = new AlertDialog.Builder(appContext).setSingleChoiceItems(AfterDay.getNames(),
          -1, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              product.setAfterTime(which);
              ProductDao.getInstance().save(product);
              cancelNotification();
            }
          }).create();
    }
    afterDayDialog.show();
    return true;
  }
}
