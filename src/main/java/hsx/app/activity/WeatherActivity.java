/*
 * Shows a forecast text for a place on its own screen. start records a usage event and passes the
 * place, title, content and a day number as extras. onCreate reads them back only when all four
 * are present, puts the place name in the toolbar, and rewrites relative-day words in the content
 * into day-of-month numbers before display.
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

import app.base.core.BaseActivity;

import cn.velbetra.api.stats.UsageReporter;
import cn.velbetra.api.weather.Place;

import hsx.app.R;

import java.util.Calendar;

public class WeatherActivity extends BaseActivity {
    @BindView(R.id.o_tvTitle)
    TextView tvTitle;
    @BindView(R.id.o_tvContent)
    TextView tvContent;
    Place place;

    /**
     * date is a count of whole days since the Unix epoch, turned back into milliseconds in
     * onCreate.
     */
    public static void start(Context context, Place place, String title, String content, int date) {
        UsageReporter.reportDayThree();
        Intent intent = new Intent(context, WeatherActivity.class);
        // The key reads "weatherPlaceId" but the value is the whole Place object, which onCreate
        // casts back to Place.
        intent.putExtra("weatherPlaceId", place);
        intent.putExtra("weatherTitle", title);
        intent.putExtra("weatherContent", content);
        intent.putExtra("weatherTime", date);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_activity_weather);
        Toolbar toolbar = (Toolbar) findView(R.id.o_toolbar);
        ButterKnife.bind(this);
        // If any of the four extras is missing, the title and content keep their layout text and
        // only the toolbar is set up below.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("weatherPlaceId") && getIntent().getExtras().containsKey("weatherTitle") && getIntent().getExtras().containsKey("weatherTime") && getIntent().getExtras().containsKey("weatherContent")) {
            place = (Place) getIntent().getExtras().get("weatherPlaceId");
            if (place != null) {
                toolbar.setTitle(place.name);
            }
            tvTitle.setText(getIntent().getStringExtra("weatherTitle") + ":");
            String content = getIntent().getStringExtra("weatherContent").trim();
            int date = getIntent().getIntExtra("weatherTime", 0);
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Each day number times 86400000 ms gives midnight UTC of that day, read as day of
            // month in the default time zone. With the zone at UTC, date 0 gives d1=1, d2=2, d3=3.
            // Date 30 gives 31, then 1 and 2 across the month end.
            calendar.setTimeInMillis(date * 24 * 3600000L);
            int d1 = calendar.get(Calendar.DATE);
            calendar.setTimeInMillis((date + 1) * 24 * 3600000L);
            int d2 = calendar.get(Calendar.DATE);
            calendar.setTimeInMillis((date + 2) * 24 * 3600000L);
            int d3 = calendar.get(Calendar.DATE);
            // Swaps the words for today, tomorrow and the day after tomorrow for day numbers, so
            // with date 0 in UTC, 明天 becomes "2日".
            content = content.replace("今天", d1 + "日");
            content = content.replace("明天", d2 + "日");
            content = content.replace("后天", d3 + "日");
            // Each full stop gets a line break and two ideographic spaces after it, so every
            // following sentence starts indented like a new paragraph.
            content = content.replaceAll("。", "。\n\u3000\u3000");
            tvContent.setText(getString(R.string.o_content2Space, content));
        }
        // Runs whether or not the extras were present, so the toolbar always becomes the action
        // bar.
        setSupportActionBar(toolbar);
    }
}
