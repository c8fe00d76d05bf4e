/*
 * BaseParser behaviour for mixed feeds: entries whose token is 1 are turned into one of four
 * record types by testing the title. filter stores each record in the repository that matches its
 * type, then keeps those the subclass accepts through matches. The kept list is what BaseParser
 * hands on to the DataCallback.
 */
package cn.velbetra.api.parse;

import cn.velbetra.api.callback.DataCallback;
import cn.velbetra.api.db.dao.BannerDao;
import cn.velbetra.api.db.dao.PlaceRecordDao;
import cn.velbetra.api.db.dao.ProfileDao;
import cn.velbetra.api.db.dao.RecordDao;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.NewsPrice;
import cn.velbetra.api.db.table.SouthWeather;
import cn.velbetra.api.db.table.WeatherNews;
import cn.velbetra.api.quotation.QuotationParser;
import cn.velbetra.api.weather.WeatherParser;

import com.shizhefei.mvc.data.Data2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 *
 * 基础类型
 */
public abstract class TypedParser<T extends Record> extends BaseParser {

  public TypedParser(JSONArray jsonArray, DataCallback<T> callback) {
    super(jsonArray, callback);
  }

  @Override
  protected boolean accepts(int token) {
    return token == 1;
  }

  @Override
  protected Record createRecord(String name, String title, String content) {
    Record record;
    // The tests run in this order, so a title that is both a price title and a weather header
    // becomes a NewsPrice; only titles matching none of the three become News.
    if (QuotationParser.isPriceTitle(title)) {
      NewsPrice newsPrice = new NewsPrice();
      newsPrice.update(QuotationParser.parseQuotation(title, content), content);
      newsPrice.setContent(name);
      record = newsPrice;
    } else if (WeatherParser.matchesHeader(title)) {
      SouthWeather southWeather = new SouthWeather();
      southWeather.setContent(name);
      // parseTitle yields the place as its first value and the date as its second; the date is
      // stored as epoch milliseconds.
      Data2<String, Date> data = WeatherParser.parseTitle(title);
      southWeather.setPlace(data.getValue1());
      southWeather.setTime(data.getValue2().getTime());
      southWeather.setContent5(content);
      record = southWeather;
    } else if (WeatherParser.isTitle(title)) {
      WeatherNews weatherNews = new WeatherNews();
      weatherNews.setContent(name);
      weatherNews.setTime(WeatherParser.parseDate(title).getTime());
      weatherNews.setTitle(title);
      weatherNews.setContent2(content);
      record = weatherNews;
    } else {
      News news = new News();
      news.setTitle(title.trim());
      news.setContent3(content.trim());
      news.setContent(name);
      // Plain news is stamped with the current time when it is parsed, unlike the weather records,
      // whose time comes from the title.
      news.setTime(System.currentTimeMillis());
      record = news;
    }
    return record;
  }

  /**
   * Every record is saved whether or not it is kept: NewsPrice to BannerDao, SouthWeather to
   * PlaceRecordDao, WeatherNews to RecordDao, and anything else as News to ProfileDao. The order
   * of records is preserved, and BaseParser reverses it afterwards.
   */
  @Override
  protected List<Record> filter(List<Record> records) {
    List<Record> courseModels = new ArrayList<>();
    BannerDao bannerDao = BannerDao.getInstance();
    PlaceRecordDao placeRecordDao = PlaceRecordDao.getInstance();
    RecordDao recordDao = RecordDao.getInstance();
    ProfileDao profileDao = ProfileDao.getInstance();
    for (int i = 0; i < records.size(); i++) {
      Record record = records.get(i);
      if (record instanceof NewsPrice) {
        bannerDao.saveOrUpdate((NewsPrice) record);
      } else if (record instanceof SouthWeather) {
        placeRecordDao.savePlaceRecord((SouthWeather) record);
      } else if (record instanceof WeatherNews) {
        recordDao.saveOrUpdate((WeatherNews) record);
      } else {
        profileDao.saveOrUpdate((News) record);
      }
      if (matches(record)) {
        courseModels.add(record);
      }
    }
    return courseModels;
  }

  /**
   * Decides which saved records go on to the callback; returning false still leaves the record
   * stored.
   */
  public abstract boolean matches(Record record);
}
