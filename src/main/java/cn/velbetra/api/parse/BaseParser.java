/*
 * Base pipeline that turns a JSON array of [name, hex] rows into records and hands them to a
 * DataCallback. subscribe decodes the rows and keeps entries whose byte at index 1 passes accepts.
 * Each kept entry is parsed on the computation scheduler, and the results are zipped into collect,
 * which drops nulls, applies the subclass filter and reverses the order. The final list reaches
 * ItemsSubscriber on the Android main thread. Subclasses choose the accepted token, how a title
 * and content become a record, and the final filtering.
 */
package cn.velbetra.api.parse;

import cn.velbetra.api.source.Source;
import cn.velbetra.api.callback.DataCallback;
import cn.velbetra.api.codec.DefaultCodec;
import cn.velbetra.api.codec.api.Codec;
import cn.velbetra.api.db.dao.ProfileDao;
import cn.velbetra.api.model.NamedData;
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
 * Parser Base
 */
public abstract class BaseParser implements Source {

  private JSONArray jsonArray;

  private ProfileDao repository;

  /**
   * Set by parseEntries and read by collect to log the elapsed milliseconds.
   */
  private long startTime;

  private DataCallback callback;

  private Codec decoder;

  public BaseParser(JSONArray jsonArray) {
    this.jsonArray = jsonArray;
    this.decoder = DefaultCodec.getInstance();
    this.repository = ProfileDao.getInstance();
  }

  public BaseParser(JSONArray jsonArray, DataCallback callback) {
    this.jsonArray = jsonArray;
    this.callback = callback;
    this.decoder = DefaultCodec.getInstance();
    this.repository = ProfileDao.getInstance();
  }

  @SuppressWarnings("Convert2MethodRef")
  @Override
  public Subscription subscribe() {
    // The filter reads only the byte at index 1 of each entry's data, so the first byte plays no
    // part in acceptance; EntrySubscriber then queues one deferred parse per accepted entry.
    return Observable.just(jsonArray)
        .observeOn(Schedulers.computation())
        .flatMapIterable((data) -> parseEntries(data))
        .filter(
            (data) -> accepts(NumberUtils.bytesToInt(Arrays.copyOfRange(data.getData(), 1, 2)))
        ).subscribe(
            new EntrySubscriber()
        );
  }

  /**
   * Rows that throw JSONException are printed and skipped, so the returned list can be shorter
   * than the array; each name is also printed to standard output, comma-separated.
   */
  private List<NamedData> parseEntries(JSONArray array) {
    startTime = System.currentTimeMillis();
    List<NamedData> entries = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      try {
        String name = String.valueOf(array.getJSONArray(i).get(0));
        byte[] data = ByteUtils.hexToBytes((String) array.getJSONArray(i).get(1));
        entries.add(new NamedData(name, data));
        System.out.print(name);
        System.out.print(",");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return entries;
  }

  /**
   * Static bridge used by the pipeline lambdas to reach the private toRecord.
   */
  static Record parseRecord(BaseParser thiz, NamedData data) {
    return thiz.toRecord(data);
  }

  private Record toRecord(NamedData entry) {
    String name = entry.getName();
    byte[] payload = entry.getData();
    // the first two bytes are a header; the rest is the encoded "title|content" text
    payload = Arrays.copyOfRange(payload, 2, payload.length);
    // A split limit of 2 cuts only at the first '|': "a|b|c" gives title "a" and content "b|c",
    // while text with no '|' gives one part, so the method returns null.
    String[] lines = decoder.decodeBytes(payload).split("\\|", 2);
    Record record = null;
    if (lines.length == 2) {
      record = createRecord(name, lines[0], lines[1]);
    }
    return record;
  }

  static List parseAll(BaseParser thiz, Object[] objects) {
    return thiz.collect(objects);
  }

  /**
   * Receives the zipped results in the order the entries were enqueued, and drops nulls and
   * non-Record values before filter runs. Example: results [A, null, B] become [A, B], and after
   * filter and reverse they become [B, A] if filter keeps both. The logged count is
   * objects.length, so it includes the dropped nulls.
   */
  private List<Record> collect(Object... objects) {
    List<Record> records = new ArrayList<>();
    for (Object o : objects) {
      if (o != null && o instanceof Record) {
        records.add((Record) o);
      }
    }
    records = filter(records);
    Collections.reverse(records);
    Logger.debug("解析结束：" + objects.length + "条 " + (System.currentTimeMillis() - startTime));
    return records;
  }

  protected abstract boolean accepts(int token);

  protected abstract Record createRecord(String name, String title, String content);

  protected abstract List<Record> filter(List<Record> records);

  /**
   * Queues one deferred parse per accepted entry, and once the upstream completes it zips them so
   * that every record is parsed before collect sees any.
   */
  private class EntrySubscriber extends Subscriber {

    private List<Observable<Record>> pending = new ArrayList<>();

    @Override
    public void onCompleted() {
      // zip waits until every pending Observable has emitted, then passes their values as one
      // array in list order; the result is delivered on the Android main thread.
      Observable.zip(pending, (o) -> parseAll(BaseParser.this, o))
          .subscribeOn(Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new ItemsSubscriber());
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
              .map((p) -> parseRecord(BaseParser.this, data)));
    }
  }

  /**
   * Holds the last list emitted by the zip and reports it to the callback on completion.
   */
  private class ItemsSubscriber extends Subscriber {

    List<Record> items;

    @Override
    public void onCompleted() {
      // If zip completes without emitting anything, items is still null, so an empty list is
      // reported instead.
      if (items == null) {
        items = new ArrayList<>();
      }
      for (Record r : items) {
        System.out.print(r.getContent());
        System.out.print(",");
      }
      if (BaseParser.this.callback != null) {
        BaseParser.this.callback.onSuccess(items);
      }
    }

    @Override
    public void onError(Throwable e) {
      e.printStackTrace();
      // Errors from the zip or from collect are wrapped in a new Exception before they reach the
      // callback.
      if (BaseParser.this.callback != null) {
        BaseParser.this.callback.onError(new Exception(e));
      }
    }

    @Override
    public void onNext(Object o) {
      this.setItems((List<Record>) o);
    }

    public void setItems(List<Record> items) {
      this.items = items;
    }
  }

}
