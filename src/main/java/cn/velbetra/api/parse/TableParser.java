/*
 * Parses a JSON array of [name, hex] rows into plain news records: entries whose byte at index 1
 * reads as 1 are decoded, and those whose title QuotationParser does not treat as a price title
 * become News. Decoding runs on a new thread and each entry is parsed on the computation
 * scheduler. Once all entries are done, the zipped results are stamped with the current time,
 * saved through ProfileDao and reversed. The list reaches QueryCallback.onFetchedFrames on the
 * Android main thread, and startTime links parseEntries to the elapsed time that collect logs.
 */
package cn.velbetra.api.parse;

import cn.velbetra.api.source.Source;
import cn.velbetra.api.callback.QueryCallback;
import cn.velbetra.api.codec.DefaultCodec;
import cn.velbetra.api.codec.api.Codec;
import cn.velbetra.api.db.dao.ProfileDao;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.model.NamedData;
import cn.velbetra.api.quotation.QuotationParser;
import cn.velbetra.api.util.ByteUtils;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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
public class TableParser implements Source {

  private JSONArray jsonArray;

  private ProfileDao repository;

  private long startTime;

  private QueryCallback callback;

  private Codec decoder;

  public TableParser(JSONArray jsonArray) {
    this.jsonArray = jsonArray;
    this.decoder = DefaultCodec.getInstance();
    this.repository = ProfileDao.getInstance();
  }

  public TableParser(JSONArray jsonArray, QueryCallback callback) {
    this.jsonArray = jsonArray;
    this.callback = callback;
    this.decoder = DefaultCodec.getInstance();
    this.repository = ProfileDao.getInstance();
  }

  @SuppressWarnings("Convert2MethodRef")
  @Override
  public Subscription subscribe() {
    return Observable.just(jsonArray)
        .observeOn(Schedulers.newThread())
        .flatMapIterable((data) -> parseEntries(data))
        .filter(
            (data) -> NumberUtils.bytesToInt(Arrays.copyOfRange(data.getData(), 1, 2)) == 1
        ).subscribe(
            new EntrySubscriber()
        );
  }

  /**
   * Builds a fresh list on each call; for every row, element 0 becomes the name and element 1 is
   * read as a hex string, and rows that throw JSONException are printed and skipped.
   */
  private List<NamedData> parseEntries(JSONArray array) {
    startTime = System.currentTimeMillis();
    List<NamedData> entries = new ArrayList<>();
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

  static News parseRecord(TableParser thiz, NamedData data) {
    return thiz.toRecord(data);
  }

  /**
   * The first two bytes are a header; the rest is decoded and split at the first '|' only, so
   * "t|a|b" gives title "t" and content "a|b".
   */
  private News toRecord(NamedData entry) {
    String name = entry.getName();
    byte[] payload = entry.getData();
    payload = Arrays.copyOfRange(payload, 2, payload.length);
    String[] lines = decoder.decodeBytes(payload).split("\\|", 2);
    News record = null;
    // Price titles and texts without '|' yield null, which collect discards.
    if (lines.length == 2 && !QuotationParser.isPriceTitle(lines[0])) {
      record = new News();
      // The entry name goes into the content field, while the text body goes into content3.
      record.setTitle(lines[0].trim());
      record.setContent3(lines[1].trim());
      record.setContent(name);
    }
    return record;
  }

  static List parseAll(TableParser thiz, Object[] objects) {
    return thiz.collect(objects);
  }

  /**
   * Keeps every News in enqueue order with no deduplication and stamps each one with the current
   * time. Example: results [A, null, B] are saved as [A, B] and returned as [B, A].
   */
  private List<News> collect(Object... objects) {
    List<News> records = new ArrayList<>();
    for (Object o : objects) {
      if (o != null && o instanceof News) {
        News item = (News) o;
        item.setTime(System.currentTimeMillis());
        records.add(item);
      }
    }
    // Saved before the reverse, so storage sees arrival order while the callback receives the last
    // entry first.
    repository.saveAll(records);
    Collections.reverse(records);
    Logger.debug("解析结束：" + records.size() + "条 " + (System.currentTimeMillis() - startTime));
    return records;
  }

  /**
   * Turns each accepted entry into a deferred parse, and when the upstream completes it zips them
   * all into collect.
   */
  private class EntrySubscriber extends Subscriber {

    private List<Observable<News>> pending = new ArrayList<>();

    @Override
    public void onCompleted() {
      // zip emits a single array only after every pending parse has emitted; the result is
      // observed on the Android main thread.
      Observable.zip(pending, (o) -> parseAll(TableParser.this, o)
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
              .map((p) -> parseRecord(TableParser.this, data)));
    }
  }

  private class ItemsSubscriber extends Subscriber {

    List<News> items;

    @Override
    public void onCompleted() {
      // If zip emitted nothing, the callback gets an empty list instead of null.
      if (items == null) {
        items = new ArrayList<>();
      }
      if (TableParser.this.callback != null) {
        TableParser.this.callback.onFetchedFrames(items);
      }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
      this.setItems((List<News>) o);
    }

    public void setItems(List<News> items) {
      this.items = items;
    }
  }

}
