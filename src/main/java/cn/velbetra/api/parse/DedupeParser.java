/*
 * Parses a JSON array of [name, hex] rows into price records, keeping entries whose byte at index
 * 1 is 1 and whose title QuotationParser treats as a price title. Decoding runs on a new thread
 * and each entry is parsed on the computation scheduler. The zipped results go to collect, which
 * merges records with the same title, saves them through BannerDao and reverses their order. The
 * list reaches QueryCallback.onFetchedContacts on the Android main thread. Unlike the other
 * parsers, the decoded entries and the pending parses are held in fields of the parser itself.
 */
package cn.velbetra.api.parse;

import cn.velbetra.api.source.Source;
import cn.velbetra.api.callback.QueryCallback;
import cn.velbetra.api.codec.DefaultCodec;
import cn.velbetra.api.codec.api.Codec;
import cn.velbetra.api.db.dao.BannerDao;
import cn.velbetra.api.db.table.NewsPrice;
import cn.velbetra.api.model.NamedData;
import cn.velbetra.api.quotation.QuotationParser;
import cn.velbetra.api.util.ByteUtils;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 *
 *
 * Parser
 */
public class DedupeParser implements Source {

  private JSONArray jsonArray;

  private BannerDao repository;

  private long startTime;

  /**
   * Shared with EntrySubscriber: each accepted entry adds one deferred parse, and zip consumes the
   * whole list.
   */
  private List<Observable<NewsPrice>> pending = new ArrayList<>();

  private QueryCallback callback;

  private Codec decoder;

  /**
   * Filled by parseEntries and returned as it is, so a second subscribe on the same parser appends
   * to the entries of the first.
   */
  private List<NamedData> entries = new LinkedList<>();

  public DedupeParser(JSONArray jsonArray) {
    this.jsonArray = jsonArray;
    this.decoder = DefaultCodec.getInstance();
    this.repository = BannerDao.getInstance();
  }

  public DedupeParser(JSONArray jsonArray, QueryCallback callback) {
    this.jsonArray = jsonArray;
    this.callback = callback;
    this.decoder = DefaultCodec.getInstance();
    this.repository = BannerDao.getInstance();
  }

  @SuppressWarnings("Convert2MethodRef")
  @Override
  public Subscription subscribe() {
    // Only entries whose byte at index 1 reads as 1 through NumberUtils.bytesToInt go on to
    // parsing.
    return Observable.just(jsonArray)
        .observeOn(Schedulers.newThread())
        .flatMapIterable((data) -> parseEntries(data))
        .filter(
            (data) -> NumberUtils.bytesToInt(Arrays.copyOfRange(data.getData(), 1, 2)) == 1
        ).subscribe(
            new EntrySubscriber()
        );
  }

  private List<NamedData> parseEntries(JSONArray array) {
    startTime = System.currentTimeMillis();
    for (int i = 0; i < array.length(); i++) {
      try {
        String name = String.valueOf(array.getJSONArray(i).get(0));
        byte[] data = ByteUtils.hexToBytes((String) array.getJSONArray(i).get(1));
        entries.add(new NamedData(name, data));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return entries;
  }

  static NewsPrice parseRecord(DedupeParser thiz, NamedData data) {
    return thiz.toRecord(data);
  }

  private NewsPrice toRecord(NamedData entry) {
    String name = entry.getName();
    byte[] payload = entry.getData();
    payload = Arrays.copyOfRange(payload, 2, payload.length);
    // The split limit of 2 cuts at the first '|' only: "t|c1|c2" gives title "t" and content
    // "c1|c2".
    String[] lines = decoder.decodeBytes(payload).split("\\|", 2);
    NewsPrice record = null;
    // Text that is not a two-part price text yields null, which collect later drops.
    if (lines.length == 2 && QuotationParser.isPriceTitle(lines[0])) {
      record = new NewsPrice();
      // parseQuotation reads the title and content, and the raw content is passed alongside it;
      // the entry name is stored as the record's content.
      record.update(QuotationParser.parseQuotation(lines[0], lines[1]), lines[1]);
      record.setContent(name);
    }
    return record;
  }

  static List parseAll(DedupeParser thiz, Object[] objects) {
    return thiz.collect(objects);
  }

  /**
   * Deduplicates by title in arrival order: the first record with a given title is kept, and later
   * ones only copy their content, content4 and collection time into it. Example: titles X1, Y, X2
   * give [X1 updated from X2, Y], which is saved and then reversed to [Y, X1]. Every record,
   * merged or not, gets the current time, but only the kept ones are saved.
   */
  private List<NewsPrice> collect(Object... objects) {
    List<NewsPrice> records = new ArrayList<>();
    Map<String, NewsPrice> map = new HashMap<>();
    for (Object o : objects) {
      if (o != null && o instanceof NewsPrice) {
        NewsPrice n = (NewsPrice) o;
        // a later record with the same title updates the first one instead of being added
        NewsPrice o_n = map.get(n.getTitle());
        n.setTime(System.currentTimeMillis());
        if (o_n != null) {
          o_n.setContent(n.getContent());
          o_n.setContent4(n.getContent4());
          o_n.setContent4(n.getContent4());
          o_n.setCollectionTime(n.getCollectionTime());
        } else {
          records.add(n);
          map.put(n.getTitle(), n);
        }
      }
    }
    // Saving happens before the reverse, so the repository receives the list in arrival order.
    repository.saveAll(records);
    Collections.reverse(records);
    // Logs the number of kept records and the milliseconds since parseEntries started.
    Logger.debug("解析结束：" + records.size() + "条 " + (System.currentTimeMillis() - startTime));
    return records;
  }

  private class EntrySubscriber extends Subscriber {

    @Override
    public void onCompleted() {
      // zip emits once, after every pending parse has produced its value, with the values in
      // enqueue order; the subscription is made on the io scheduler and the result is observed on
      // the main thread.
      Observable.zip(pending, (o) -> parseAll(DedupeParser.this, o)
      ).subscribeOn(Schedulers.io()
      ).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()
      ).subscribe(new ItemsSubscriber());
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object data) {
      enqueue((NamedData) data);
    }

    public void enqueue(NamedData data) {
      pending.add(
          Observable.just(data)
              .observeOn(Schedulers.computation())
              .map((p) -> parseRecord(DedupeParser.this, data)));
    }
  }

  private class ItemsSubscriber extends Subscriber {

    List<NewsPrice> items;

    @Override
    public void onCompleted() {
      // When nothing was emitted, the callback gets an empty list rather than null.
      if (items == null) {
        items = new ArrayList<>();
      }
      if (DedupeParser.this.callback != null) {
        DedupeParser.this.callback.onFetchedContacts(items);
      }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
      this.setItems((List<NewsPrice>) o);
    }

    public void setItems(List<NewsPrice> items) {
      this.items = items;
    }
  }

}
