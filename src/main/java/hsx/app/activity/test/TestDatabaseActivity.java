/*
 * Developer test screen whose handlers exercise the SMS, news, weather, product, demand and
 * login-record stores and write each result as a timestamped line into a scrolling list. The
 * public methods taking a View have the signature Android uses for layout-declared click handlers.
 * Each one calls its store directly on the calling thread and reports through appendMessage.
 * onCreate must run first, since it creates the message list, adapter and list view that
 * appendMessage uses. It also registers an SMS broadcast receiver that onDestroy unregisters.
 */
package hsx.app.activity.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.broadcast.receiver.SmsBroadCastReceiver;
import cn.velbetra.api.db.dao.BannerDao;
import cn.velbetra.api.db.dao.DemandDao;
import cn.velbetra.api.db.dao.LoginRecordDao;
import cn.velbetra.api.db.dao.PlaceTimeDao;
import cn.velbetra.api.db.dao.ProductDao;
import cn.velbetra.api.db.dao.ProfileDao;
import cn.velbetra.api.db.dao.SmsDao;
import cn.velbetra.api.db.table.Demand;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.PublishProduct;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.db.table.User;
import cn.velbetra.api.db.table.WeatherRecord;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.sms.manager.SmsManager;
import cn.velbetra.api.weather.Place;

import hsx.app.R2;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestDatabaseActivity extends AppCompatActivity {
    private ListView listView;
    /**
     * Backing list of the adapter; entries are only ever appended, never removed.
     */
    private List<String> messages;
    private ArrayAdapter<String> adapter;
    private SmsBroadCastReceiver smsReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_test_database);
        messages = new ArrayList<>();
        listView = (ListView) findViewById(R2.id.o_listView);
        adapter = new ArrayAdapter<>(this, R2.layout.o_layout_test_tv, messages);
        listView.setAdapter(adapter);

        // For each received message id, shows a toast, then loads that message for the current
        // user and logs its toString.
        smsReceiver = new SmsBroadCastReceiver(this, new ResultCallback<Long>() {
            @Override
            public void accept(Context context, Long smsId) {
                Toast.makeText(TestDatabaseActivity.this, "接受到消息:" + smsId, Toast.LENGTH_SHORT).show();
                Sms sms = SmsDao.getInstance().getSmsById(LoginManager.getInstance().getUserId(), smsId.longValue());
                appendMessage(sms.toString());
            }
        });

        smsReceiver.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        smsReceiver.unregister();
    }

    /**
     * Prefixes the text with the formatted current time and ':->', then notifies the adapter so
     * the new row appears, and scrolls the list toward the end.
     */
    public void appendMessage(String message) {
        messages.add(DateUtils.formatTimeMillis(System.currentTimeMillis()) + ":->" + message);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(listView.getBottom());
    }

    /**
     * Logs every stored login record, one line per user.
     */
    public void testUser(View v) {
        List<User> records = LoginRecordDao.getInstance().getAllLoginRecords();
        for (User record : records) {
            appendMessage("获取user:" + record.toString());
        }
    }

    /**
     * Nothing is logged unless a user is logged in. Otherwise every session's messages are listed,
     * each prefixed with the session address, followed by one separator line.
     */
    public void testSms(View v) {
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.isLoggedIn()) {
            List<SmsManager> smsManagers = SmsManagerImpl.getInstance().getSessions();
            for (SmsManager smsManager : smsManagers) {
                List<Sms> smsList = smsManager.getAllSms();
                for (Sms sms : smsList) {
                    appendMessage(smsManager.getAddress() + "-->" + sms.toString());
                }
            }
            appendMessage("==============================>");
        }
    }

    public void testNews(View v) {
        ProfileDao profileDao = ProfileDao.getInstance();
        List<News> news = profileDao.loadPage(10, 0L);
        for (News temp : news) {
            appendMessage(News.describe(temp));
        }
    }

    /**
     * Gathers stored records for twelve fixed places into one list, so the output is grouped by
     * place in the order queried.
     */
    public void testWeather(View v) {
        PlaceTimeDao placeTimeDao = PlaceTimeDao.getInstance();
        List<WeatherRecord> weatherRecords = new ArrayList<>();
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.CHANGJIANGKOU.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.MINDONG.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.WENWAI.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.WENTAI.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.JIANGWAI.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.SHAWAI.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.LVSI.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.DASHA.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.ZHOUWAI.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.ZHOUSHAN.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.YUSHAN.id));
        weatherRecords.addAll(placeTimeDao.getPlaceTimesByPlace(Place.YUWAI.id));
        for (WeatherRecord weatherRecord : weatherRecords) {
            appendMessage(WeatherRecord.describe(weatherRecord));
        }
    }

    public void testPublish(View v) {
        PublishProduct publish = new PublishProduct();
        // The manifest code comes from the current time in milliseconds, so repeated taps save
        // records with different codes unless two fall in the same millisecond.
        publish.setManifestCode(System.currentTimeMillis());
        publish.setAfterTime(1);
        publish.setSeafood("带鱼");
        publish.setTotalWeight(1000);
        publish.setAddress("XXXX/YYYY");
        // Builds five 'xxx/55/66' entries; the length check puts '#' only between entries, giving
        // 'xxx/55/66#xxx/55/66#xxx/55/66#xxx/55/66#xxx/55/66'.
        StringBuilder detailBuilder = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            if (detailBuilder.length() != 0) {
                detailBuilder.append("#");
            }
            detailBuilder.append("xxx");
            detailBuilder.append("/");
            detailBuilder.append("55");
            detailBuilder.append("/");
            detailBuilder.append("66");
        }
        publish.setSpecs(detailBuilder.toString());
        ProductDao.getInstance().save(publish);
        appendMessage("添加一条发布");
    }

    public void testDemand(View v) {
        DemandDao demandDao = DemandDao.getInstance();
        List<Demand> demands = demandDao.loadDemands(0L, 20);
        for (Demand demand : demands) {
            appendMessage(demand.toString());
        }
    }

    /**
     * When logged in, builds 10 × 3000 = 30000 messages in memory and inserts them with a single
     * insertSmsList call.
     */
    public void addSms(View v) {
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.isLoggedIn()) {
            List<Sms> list = new ArrayList<>();
            Random random = new Random();
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 3000; j++) {
                    // count is 0 to 39, so the body is that many 'a' characters followed by j; for
                    // example, count 3 and j 12 give 'aaa12'.
                    int count = random.nextInt(40);
                    StringBuilder sb = new StringBuilder();
                    for (int k = 0; k < count; k++) {
                        sb.append("a");
                    }
                    // The second argument is i as text, so the batch spreads over ten values '0'
                    // to '9', with 3000 messages each.
                    Sms sms = new Sms(LoginManager.getInstance().getUserId(), String.valueOf(i), sb.toString() + j);
                    sms.setDirect(0);
                    sms.setTime(System.currentTimeMillis());
                    list.add(sms);
                }
            }
            SmsDao.getInstance().insertSmsList(list);
        }
        appendMessage("添加成功");
    }

    public void groupBy(View view) {
        // Logs each value returned by getUsernames for the current user id, in list order.
        List<String> demands = SmsDao.getInstance().getUsernames(LoginManager.getInstance().getUserId());
        for (int i = 0; i < demands.size(); i++) {
            appendMessage(demands.get(i));
        }
    }

    /**
     * Only calls pause on the SMS manager singleton before logging its line; no store method is
     * called here.
     */
    public void deleteAllMsg(View view) {
        SmsManagerImpl.getInstance().pause();
        appendMessage("删除成功");
    }

    public void addNews(View v) {
        List<News> news = new ArrayList<>();
        // Builds 100000 news rows in memory and saves them with one saveAll call; each content
        // field is the current time in milliseconds plus the loop index.
        for (int i = 0; i < 100000; i++) {
            News news1 = new News();
            news1.setContent(String.valueOf(System.currentTimeMillis() + i));
            news1.setContent3("asedfadsgasfdgsdfgsdfgsdfgs");
            news1.setTitle("asdfasdfas");
            news1.setTime(System.currentTimeMillis());
            news.add(news1);
        }
        ProfileDao.getInstance().saveAll(news);
        appendMessage("添加成功");
    }

    public void getSmsCount(View v) {
        appendMessage("总条数" + SmsDao.getInstance().getSmsCount(LoginManager.getInstance().getUserId()));
    }

    /**
     * This and the next three handlers only read a count from their store and log it in the
     * message text; none of them removes rows.
     */
    public void deleteAllNews(View v) {
        appendMessage("删除新闻：" + ProfileDao.getInstance().count() + "条");
    }

    public void deleteAllNewsPrice(View v) {
        appendMessage("删除价格行情：" + BannerDao.getInstance().count() + "条");
    }

    public void deleteAllWeather(View v) {
        appendMessage("删除天气：" + PlaceTimeDao.getInstance().countPlaceTimes() + "条");
    }

    public void testDeletePublish(View v) {
        appendMessage("删除发布：" + ProductDao.getInstance().count() + "条");
    }
}
