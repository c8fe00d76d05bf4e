/*
 * Turns a JSON array of [label, hex string] rows into weather records, stores them, and hands them
 * to a callback. subscribe() collects the rows on a new thread and passes only packets of type 3
 * to RawSubscriber, which wraps each one in a deferred decode. The decodes are zipped only when
 * that stream completes, so decodeRecords has run for every packet before mergeResults saves the
 * combined list in one write. ResultSubscriber then delivers the list on the Android main thread.
 */
package cn.velbetra.api.parse;

import cn.velbetra.api.source.Source;
import cn.velbetra.api.codec.DefaultCodec;
import cn.velbetra.api.codec.api.Codec;
import cn.velbetra.api.db.dao.PlaceTimeDao;
import cn.velbetra.api.db.table.WeatherRecord;
import cn.velbetra.api.model.NamedData;
import cn.velbetra.api.net.handler.ListSyncHandler;
import cn.velbetra.api.util.ByteUtils;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NumberUtils;
import cn.velbetra.api.util.StringUtils;
import cn.velbetra.api.weather.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * 对数据进行解析的解析者
 */
public class DataParser implements Source {

	
	private Codec decoder;
	private PlaceTimeDao store;
	
	/**
	 * 待解析的原始数据包
	 */
	private JSONArray jsonData;
	
	/**
	 * 原始数据包列表
	 */
	private List<NamedData> rawPackets = new LinkedList<NamedData>();
	
	/**
	 * 正在解析的
	 */
	private List<Observable<List<WeatherRecord>>> pendingParses = new ArrayList<Observable<List<WeatherRecord>>>();
	
	/**
	 * 纪录开始时间
	 */
	private long startTime;
	
	/**
	 * 解析完毕后的回调
	 */
	private ListSyncHandler callback;
	
	public DataParser(JSONArray jsonData) {
		this.jsonData = jsonData;
		this.decoder = DefaultCodec.getInstance();
		this.store = PlaceTimeDao.getInstance();
	}
	
	/**
	 * Keeps a callback as well; without one the records are still parsed and saved, but nobody is
	 * notified.
	 */
	public DataParser(JSONArray jsonData, ListSyncHandler callback) {
		this.jsonData = jsonData;
		this.callback = callback;
		this.decoder = DefaultCodec.getInstance();
		this.store = PlaceTimeDao.getInstance();
	}
	
	/**
	 * <pre>
	 * 解析订阅
	 * </pre>
	 * 
	 */
	@Override
	public Subscription subscribe() {
		Subscriber<NamedData> frontHalf = new RawSubscriber();
		return Observable.just(jsonData)
		.observeOn(Schedulers.newThread())
		.flatMapIterable(new Func1<JSONArray, List<NamedData>>() {

			/**
			 * <pre>
			 * 开始计时
			 * 收集数据包
			 * </pre>
			 */
			@Override
			public List<NamedData> call(JSONArray rawPackets) {
				// Timing starts on the worker thread and ends in mergeResults, which logs the
				// elapsed milliseconds.
				startTime = System.currentTimeMillis();
				return collectPackets(rawPackets);
			}
			
		})
		.filter(new Func1<NamedData, Boolean>() {

			/**
			 * <pre>
			 * 过滤出天气记录包
			 * </pre>
			 * 
			 */
			@Override
			public Boolean call(NamedData namedData) {
				// The byte at index 1 is the packet type; only type 3, which decodeRecords reads
				// as weather text, continues.
				return NumberUtils.bytesToInt(Arrays.copyOfRange(namedData.getData(), 1, 2)) == 3;
			}
			
		})
		.subscribe(frontHalf);
	}
	
	/**
	 * <pre>
	 * 解析buff
	 * </pre>
	 * 
	 */
	private List<NamedData> collectPackets(JSONArray rawPackets) {
		
		for(int i=0; i<rawPackets.length(); i++) {
			// A row that raises JSONException is printed and skipped, and the other rows are still
			// collected.
			try {
				String label = String.valueOf(rawPackets.getJSONArray(i).get(0));
				byte[] buff = ByteUtils.hexToBytes((String)rawPackets.getJSONArray(i).get(1));
				
				this.rawPackets.add(new NamedData(label, buff));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		return this.rawPackets;
	}
	
	/**
	 * <pre>
	 * 解析一个地点的记录
	 * </pre>
	 * 
	 */
	private List<WeatherRecord> decodeRecords(NamedData namedData) {
		namedData.getName();
		byte[] buff = namedData.getData();
		
		List<WeatherRecord> subResults = new ArrayList<WeatherRecord>();
		
		// Bytes 2 and 3 hold the record time, and the text payload starts at byte 4.
		int time = NumberUtils.bytesToInt(Arrays.copyOfRange(buff, 2, 4));
		
		byte[] payload = Arrays.copyOfRange(buff, 4, buff.length);
		
		String content = decoder.decodeBytes(payload);
		/**
		 * 解析City
		 */
		// 先按全角冒号拆分
		String[] cities = content.split("：", 2);
		// Example: "A:rain" has no full-width colon, so the first split gives one part and the
		// second gives ["A", "rain"]; limit 2 keeps any later colons inside the content.
		if(cities.length < 2 || StringUtils.isBlank(cities[0]) || StringUtils.isBlank(cities[1])) {
			// 全角冒号拆分失败时改用半角冒号
			cities = content.split(":", 2);
		}
		// Each Place whose name occurs in the header adds its own record with the same time and
		// content, so one packet can yield several records or none.
		for(Place city: Place.values()) {
			if(cities.length > 1 && cities[0].contains(city.name)) {
				WeatherRecord record = new WeatherRecord();
				record.setPlaceId(city.id);
				record.setTime(time);
				record.setContent(cities[1]);
				subResults.add(record);
			}
		}
		
		return subResults;
	}

	/**
	 * Each argument is one decode's list, in the order the packets were queued; the lists are
	 * concatenated and saved with a single savePlaceTimes call.
	 */
	private List<WeatherRecord> mergeResults(Object... subResults) {
		
		List<WeatherRecord> results = new ArrayList<WeatherRecord>();
		for(Object subResult: subResults) {
			
			results.addAll((List<WeatherRecord>) subResult);
		}
		
		// 一次性写入
		store.savePlaceTimes(results);
		
		Logger.debug("解析结束："+ results.size() + "条 " + 
				(System.currentTimeMillis()-startTime));
		
		return results;
	}
	
	private class RawSubscriber extends Subscriber<NamedData> {

		
		@Override
		public void onCompleted() {
			// The decode observables are cold, so this zip subscription is what starts them, and
			// zip emits once, after every one has produced its list.
			Observable.zip(pendingParses, new FuncN<List<WeatherRecord>>() {

				@Override
				public List<WeatherRecord> call(Object... objs) {
					
					return mergeResults(objs);
				}
			})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ResultSubscriber());
			
		}

		/**
		 * An upstream error stops here: no zip is built and the callback is never invoked.
		 */
		@Override
		public void onError(Throwable e) {
			
		}

		@Override
		public void onNext(NamedData packet) {
			enqueue(packet);
		}
		
		/**
		 * 入队
		 * 
		 * @param packet
		 */
		public void enqueue(NamedData packet) {
			// 异步解析
			Observable<List<WeatherRecord>> parse = Observable.just(packet).observeOn(Schedulers.computation())
					.map(new Func1<NamedData, List<WeatherRecord>>() {

						@Override
						public List<WeatherRecord> call(NamedData namedData) {
							
							return decodeRecords(namedData);
						}
						
					});
			pendingParses.add(parse);
		}
	}
	
	/**
	 * Keeps the list that zip emits and reports it on completion; onError reports too, with an
	 * empty list if nothing arrived.
	 */
	private class ResultSubscriber extends Subscriber<List<WeatherRecord>> {

		List<WeatherRecord> results;
		
		@Override
		public void onCompleted() {
			if(results == null) {
				results = new ArrayList<WeatherRecord>();
			}
			if(callback != null) {
				callback.onFetchedApps(results);
			}
		}

		@Override
		public void onError(Throwable e) {
			e.printStackTrace();
			onCompleted();
		}

		@Override
		public void onNext(List<WeatherRecord> results) {
			setRecords(results);
		}
		
		public void setRecords(List<WeatherRecord> results) {
			this.results = results;
		}
		
	}
}
