/*
 * Keeps string values under string keys as ConfigInfo rows and reads them back either raw or
 * parsed from JSON with Gson into a caller-given type; getObject builds on getString.
 */
package cn.velbetra.land.model.db.dao;

import android.text.TextUtils;

import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.ConfigInfo;

import com.google.gson.Gson;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 缓存管理器
 */
public class CacheManager {

	public final static String BANNER_CACHE = "bannerCache";

	public static CacheManager getInstance() {
		return new CacheManager();
	}

	public long save(String key, String value) {
		ConfigInfo configInfo = new ConfigInfo(key, value);
		return DatabaseManager.getInstance().save(configInfo);
	}

	/**
	 * Takes only the first matching row; with no match it returns an empty string rather than
	 * null.
	 */
	public String getString(String key) {
		List<ConfigInfo> configInfos = DatabaseManager.getInstance().query(
				new QueryBuilder(ConfigInfo.class).whereEquals("key", key).limit(0, 1));
		if (configInfos.size() > 0) {
			return configInfos.get(0).value;
		}

		return "";
	}

	public <T> T getObject(String key, Type type) {
		String value = getString(key);
		// A missing key and a stored empty value both yield null here, so Gson is never asked to
		// parse empty input.
		if (TextUtils.isEmpty(value)) {
			return null;
		} else {
			return new Gson().fromJson(value, type);
		}
	}

}
