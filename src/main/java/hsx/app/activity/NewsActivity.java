/*
 * Shows one news article passed in through intent extras. startNewsDetail packs a title, a
 * timestamp and a body under three keys. onCreate inflates the layout, installs the toolbar and
 * binds the text views, then fills them only when all three keys are present.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.stats.UsageReporter;
import hsx.app.R2;
import app.base.core.BaseActivity;
import app.util.DateUtils;

public class NewsActivity extends BaseActivity {

  @BindView(R2.id.o_tvTitle) TextView tvTitle;
  @BindView(R2.id.o_tvTime) TextView tvTime;
  @BindView(R2.id.o_tvContent) TextView tvContent;

  public static void startNewsDetail(Context context, String title, long timestamp, String content) {
    UsageReporter.reportDayFive();
    Intent intent = new Intent(context, NewsActivity.class);
    intent.putExtra("newsTitle", title);
    intent.putExtra("newsTime", timestamp);
    intent.putExtra("newsContent", content);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R2.layout.o_activity_news);
    Toolbar toolbar = (Toolbar) findView(R2.id.o_toolbar);
    setSupportActionBar(toolbar);
    ButterKnife.bind(this);
    // If any of the three extras is missing, the views keep the text the layout gives them.
    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("newsTitle")
        && getIntent().getExtras().containsKey("newsTime") && getIntent().getExtras()
        .containsKey("newsContent")) {
      tvTitle.setText(getIntent().getStringExtra("newsTitle"));
      // The 0L default is never used here, because the key was checked above.
      tvTime.setText(DateUtils.formatDotDateTime(getIntent().getLongExtra("newsTime", 0L)));
      // The body is passed as the argument of the o_content2Space format string rather than set
      // directly.
      tvContent.setText(
          getString(R2.string.o_content2Space, getIntent().getStringExtra("newsContent")));
    }
  }
}
