/*
 * Stores user settings in one private SharedPreferences file, held by a lazily created singleton.
 * Each setter writes one key through a shared Editor and saves it right away, and each getter
 * reads the same key with a fixed default. setAskWeatherId and setLastCheckBalanceTime add the
 * type number to the key, so each type keeps its own entry.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用用户配置管理
 *
 */
public class AppPreferences {

    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static AppPreferences instance;
    private SharedPreferences prefs;
    /**
     * One Editor is reused by every setter, and each put is followed by commit or apply in the
     * same method.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    // 天气选择地点
    private static final String weatherPlaceKey = "weatherDefaultPlace";
    private static final String southWeatherPlaceKey = "southWeatherDefaultPlace";
    private static final String askWeatherIdKey = "askWeatherId";
    // 查询账号余额最后时间
    private static final String lastBalanceCheckKey = "lastCheckBalanceTime";
    // 上次位置选择
    private static final String lastTownIdKey = "lastTownId";
    private static final String lastPortIdKey = "lastPortId";
    // 提醒天数
    private static final String noticeDayKey = "noticeDay";
    // 上次的wifi名称
    private static final String wifiNameKey = "wifiName";
    private static final String httpsEnabledKey = "httpsEnabled";
    private static final String typhoonKey = "typhoon";

    private AppPreferences(Context context) {
        // Holding the application context instead of the caller's keeps the singleton from
        // retaining an Activity.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("OceanConfig", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The outer null test avoids taking the lock after creation, and the inner test stops two
     * threads that both saw null from each building an instance.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null)
                    instance = new AppPreferences(context);
            }
        }
        return instance;
    }

    // ------------------------------------------------- //

    public void setWeatherDefaultPlace(int highPlace) {
        editor.putInt(weatherPlaceKey, highPlace);
        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded; that result is ignored here.
        editor.commit();
    }

    public int getWeatherDefaultPlace() {
        // Returns 1 when nothing has been stored.
        return prefs.getInt(weatherPlaceKey, 1);
    }

    public void setSouthWeatherDefaultPlace(String district) {
        editor.putString(southWeatherPlaceKey, district);
        editor.commit();
    }

    public String getSouthWeatherDefaultPlace() {
        return prefs.getString(southWeatherPlaceKey, "");
    }

    public void setTyphoon(String typhoonID){
        editor.putString(typhoonKey, typhoonID);
        editor.commit();
    }

    public String getTyphoon(){
        return prefs.getString(typhoonKey, "");
    }

    public void setAskWeatherId(int type, long stamp) {
        // The key is the base name plus the type, so type 2 is stored under "askWeatherId2".
        editor.putLong(askWeatherIdKey + type, stamp);
        editor.commit();
    }

    public long getAskWeatherId(int type) {
        // Returns 0 when no stamp has been stored for this type.
        return prefs.getLong(askWeatherIdKey + type, 0);
    }

    public void setLastCheckBalanceTime(int type, long stamp) {
        editor.putLong(lastBalanceCheckKey + type, stamp);
        editor.commit();
    }

    public long getLastCheckBalanceTime(int type) {
        return prefs.getLong(lastBalanceCheckKey + type, 0);
    }

    public void setLastTownId(int townId) {
        editor.putInt(lastTownIdKey, townId);
        editor.commit();
    }

    public int getLastTownId() {
        // Returns -1 when nothing has been stored.
        return prefs.getInt(lastTownIdKey, -1);
    }

    public void setLastPortId(int portId) {
        editor.putInt(lastPortIdKey, portId);
        editor.commit();
    }

    public int getLastPortId() {
        return prefs.getInt(lastPortIdKey, -1);
    }

    public void setNoticeDay(int day) {
        editor.putInt(noticeDayKey, day);
        editor.commit();
    }

    public int getNoticeDay() {
        return prefs.getInt(noticeDayKey, 0);
    }

    public void setWifiName(String wifiName) {
        editor.putString(wifiNameKey, wifiName);
        editor.commit();
    }

    public String getWifiName() {
        // Returns "-" instead of an empty string when nothing has been stored.
        return prefs.getString(wifiNameKey, "-");
    }

    public void setHttpsEnabled(boolean enabled) {
        editor.putBoolean(httpsEnabledKey, enabled);
        // apply updates memory at once and writes to disk in the background, unlike the commit
        // calls in the other setters.
        editor.apply();
    }

    public boolean isHttpsEnabled() {
        return prefs.getBoolean(httpsEnabledKey, false);
    }

}
