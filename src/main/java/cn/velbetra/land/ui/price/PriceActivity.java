/*
 * Shows the price screen: start launches it from any Context, and onCreate inflates its layout,
 * binds the toolbar and installs it as the action bar.
 */
package cn.velbetra.land.ui.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;

public class PriceActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;

  public static void start(Context context) {
    context.startActivity(new Intent(context, PriceActivity.class));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_price);
    // Binding must follow setContentView so the toolbar view exists to be found.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
  }
}
