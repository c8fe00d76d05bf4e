/*
 * Shows one weather article as a title and an HTML body. On creation it binds its views and asks
 * the presenter for the latest stored article. When a record list arrives on the event bus under
 * code 101, the first WeatherNews in it is handed to the presenter instead. Either way the
 * presenter answers through showWeather or showEmpty.
 */
package hsx.app.ui.weather.bohai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import mvp.base.MvpActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.db.table.WeatherNews;
import cn.velbetra.api.parse.Record;

import hsx.app.R;

import java.util.List;

import rxbus.annotation.Keep;
import rxbus.annotation.Subscribe;

@Keep
public class BohaiActivity extends MvpActivity<BohaiContract.View, BohaiPresenter> implements
        BohaiContract.View {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BohaiActivity.class));
    }

    @BindView(R.id.o_toolbar)
    Toolbar toolbar;

    @BindView(R.id.o_tvTitle)
    TextView tvTitle;

    @BindView(R.id.o_tvContent)
    TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_activity_weather_bohai);
        // Binding must follow setContentView so the annotated views exist; before it, the toolbar
        // and both text fields are still null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Runs after binding because the presenter's reply writes into tvTitle and tvContent.
        presenter.loadArticle();
    }

    // 101: records posted on the bus by EntryPresenter
    @Subscribe(code = 101)
    public void onWeatherListReceived(List<Record> records){
        // Only the first WeatherNews counts; other record types are skipped, and a list without
        // one leaves the screen unchanged.
        for (Record record : records){
            if (record instanceof WeatherNews) {
                presenter.setArticle((WeatherNews) record);
                break;
            }
        }
    }

    @Override
    public void showWeather(String title, String content) {
        tvTitle.setText(title);
        // The presenter builds the content as HTML, so it is parsed rather than set as plain text.
        tvContent.setText(Html.fromHtml(content));
    }

    @Override
    public void showEmpty() {
        // The body is cleared so text from an earlier article is not left under the placeholder
        // title.
        tvTitle.setText("暂无天气");
        tvContent.setText("");
    }
}
