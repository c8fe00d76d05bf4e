/*
 * Walks rows of [label, hex string] and reads the byte at index 1 as a type. Type 1 becomes a News
 * item saved through ProfileDao, type 3 becomes weather records saved one by one through
 * PlaceTimeDao, and other types are skipped. Results come back in a Data3 of news, prices and
 * weather lists, with the elapsed time and row count logged at the end.
 */
package cn.velbetra.api.task;

import cn.velbetra.api.codec.DefaultCodec;
import cn.velbetra.api.codec.api.Codec;
import cn.velbetra.api.db.dao.DayCountDao;
import cn.velbetra.api.db.dao.PlaceTimeDao;
import cn.velbetra.api.db.dao.ProfileDao;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.Price;
import cn.velbetra.api.db.table.WeatherRecord;
import cn.velbetra.api.util.ByteUtils;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NumberUtils;
import cn.velbetra.api.util.StringUtils;
import cn.velbetra.api.weather.Place;

import com.shizhefei.mvc.ProgressSender;
import com.shizhefei.mvc.data.Data3;
import com.shizhefei.task.ITask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * 新闻天气、价格解析任务
 *
 */
@Deprecated
public class NewsPriceParseTask implements ITask {

	/**
	 * 待解析的json数组
	 */
	private JSONArray jsonData;
	private Codec decoder;
	
	@Override
	public void cancel() {

	}

	@Override
	public Object execute(ProgressSender executeTask) throws Exception {
		return parseNewsAndPrices(executeTask);
	}

	public NewsPriceParseTask(JSONArray jsonData) {
		this.jsonData = jsonData;
		decoder = DefaultCodec.getInstance();
	}
	
	public Data3<List<News>, List<Price>, List<WeatherRecord>> parseNewsAndPrices(ProgressSender
			executeTask) throws Exception {
		long startTime = System.currentTimeMillis();
		
		Logger.info("新闻天气价格解析开始");
		
		List<News> newsArray = new ArrayList<News>();
		List<Price> pricesArray = new ArrayList<Price>();
		List<WeatherRecord> weatherArray = new ArrayList<WeatherRecord>();
		ProfileDao newsStore = ProfileDao.getInstance();
		DayCountDao.getInstance();
		PlaceTimeDao store = PlaceTimeDao.getInstance();

		int count = 0;
		for (int i = 0; i < jsonData.length(); i++) {
			String label = String.valueOf(jsonData.getJSONArray(i).get(0));
			byte[] packet = ByteUtils.hexToBytes((String)jsonData.getJSONArray(i).get(1));

			int typeNum = NumberUtils.bytesToInt(Arrays.copyOfRange(packet, 1, 2));
			
			// Counted before the type switch, so the logged total includes skipped and unparsed
			// rows.
			count++;
			
			switch (typeNum) {
			case 1:
				News news = new News();

				byte[] data = Arrays.copyOfRange(packet, 2, packet.length);
				String raw = decoder.decodeBytes(data);
				// Limit 2 splits only at the first bar: "a|b|c" gives title "a" and body "b|c".
				String[] parts = raw.split("\\|", 2);
				// Text without a bar yields no News and no progress report for that row.
				if (parts.length != 2) {
					break;
				}

				news.setTitle(parts[0].trim());
				news.setContent3(parts[1].trim());
				news.setTime(System.currentTimeMillis());
				news.setContent(label);

				newsStore.saveOrUpdate(news);
				Logger.debug(News.describe(news));

				// Inserting at the front leaves the newest row first in the returned list.
				newsArray.add(0, news);
				
				//提示
				executeTask.sendProgress(i, jsonData.length(), news);
				break;
			case 3:
				// Same layout as DataParser: the time is in bytes 2 and 3 and the text starts at
				// byte 4, with the same colon fallback below.
				int time = NumberUtils.bytesToInt(Arrays.copyOfRange(packet, 2, 4));

				byte[] data2 = Arrays.copyOfRange(packet, 4, packet.length);
				String raw2 = decoder.decodeBytes(data2);
				// 先按全角冒号拆分
				String[] cities = raw2.split("：", 2);
				if(cities.length < 2 || StringUtils.isBlank(cities[0]) || StringUtils.isBlank(cities[1])) {
					// 全角冒号拆分失败时改用半角冒号
					cities = raw2.split(":", 2);
				}
				// With no colon of either kind, the row adds no weather records.
				if (cities.length < 2) {
					break;
				}
				for (Place city : Place.values()) {
					if (cities[0].contains(city.name)) {
						WeatherRecord record = new WeatherRecord();
						record.setPlaceId(city.id);
						record.setTime(time);
						record.setContent(cities[1]);

						weatherArray.add(record);

						// Each match is written at once, unlike DataParser's single batch write.
						store.savePlaceTime(record);
					}
				}
				break;
			default:
				break;
			}
		}
		
		Logger.info("新闻天气价格解析结束：耗时"+(System.currentTimeMillis()-startTime)+"毫秒"+" 解析"+count+"条");
		return new Data3<List<News>, List<Price>, List<WeatherRecord>>(newsArray, pricesArray, weatherArray);
	}

}
