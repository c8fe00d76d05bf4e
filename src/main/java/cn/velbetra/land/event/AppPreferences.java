/*
 * Keeps app settings in one private SharedPreferences file, reached through a singleton that is
 * created on first use. The constructor opens the file and creates one editor that every setter
 * shares. Each setter puts a single key and then calls commit at once, so the value is on disk
 * when the call returns. Each getter reads its key with a default of its own. A few getters go
 * further: share texts fall back to string resources, the provider/demand type is stored as an
 * int, the contact refresh is tracked by day of year, and the guide flags are compared against a
 * stored marker value.
 */
package cn.velbetra.land.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.anshang.util.StringUtils;

import com.just.library.R;

import java.util.Calendar;

public class AppPreferences {

	private SharedPreferences prefs;
	/**
	 * This one editor is reused for the whole life of the singleton; since every setter commits
	 * right after its put, no edit stays pending between calls.
	 */
	private SharedPreferences.Editor editor;
	private Context context;
	private static AppPreferences instance;

	private AppPreferences(Context ctx) {
		// Only the application context is kept, so an Activity passed in as ctx is not held by the
		// long-lived singleton.
		context = ctx.getApplicationContext();

		prefs = context.getSharedPreferences("Hsx_anshang_config",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * Creates the instance only when none exists yet; after that ctx is ignored and the same
	 * object is returned.
	 */
	public static AppPreferences getInstance(Context ctx) {
		if (instance == null) {
			instance = new AppPreferences(ctx);
		}
		return instance;
	}

	/**
	 * Same lazy creation, but HsxApp.getInstance() supplies the context when the instance does not
	 * exist yet.
	 */
	public static AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences(HsxApp.getInstance());
		}
		return instance;
	}

	/**
	 * Changes put through this shared editor are written only when commit or apply runs, either
	 * here or in the next setter call.
	 */
	public SharedPreferences.Editor getEditor() {
		return editor;
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}

	// 设置聊天是否有声音
	public void setChatNoticeBySound(boolean isNotice) {
		editor.putBoolean(CHAT_NOTICE_BY_SOUND, isNotice);
		editor.commit();
	}

	/**
	 * Returns true when the key was never written.
	 */
	public boolean isChatNoticeBySound() {
		return prefs.getBoolean(CHAT_NOTICE_BY_SOUND, true);
	}

	// 设置聊天是否有震动
	public void setChatNoticedByVibrate(boolean isVibrate) {
		editor.putBoolean(CHAT_NOTICED_BY_VIBRATE, isVibrate);
		editor.commit();
	}

	public boolean isChatNoticedByVibrate() {
		return prefs.getBoolean(CHAT_NOTICED_BY_VIBRATE, true);
	}

	/**
	 * The three push flags below all default to true when never stored.
	 */
	public boolean isPushNotification() {
		return prefs.getBoolean(PUSH_NOTIFICATION, true);
	}

	public void setPushNotification(boolean isNotification) {
		editor.putBoolean(PUSH_NOTIFICATION, isNotification);
		editor.commit();
	}

	public boolean isPushDemand() {
		return prefs.getBoolean(PUSH_DEMAND, true);
	}

	public void setPushDemand(boolean isDemand) {
		editor.putBoolean(PUSH_DEMAND, isDemand);
		editor.commit();
	}

	public boolean isPushSupply() {
		return prefs.getBoolean(PUSH_SUPPLY, true);
	}

	public void setPushSupply(boolean isSupply) {
		editor.putBoolean(PUSH_SUPPLY, isSupply);
		editor.commit();
	}

	/**
	 * Reads the key held in serviceKey and defaults to true when it was never set.
	 */
	public boolean isTestService() {
		return prefs.getBoolean(serviceKey, true);
	}

	public void setTestService(boolean isTestService) {
		editor.putBoolean(serviceKey, isTestService);
		editor.commit();
	}

	/**
	 * Unlike the other flags, this one defaults to false.
	 */
	public boolean isShareWeixinToGetRedPackets() {
		return prefs.getBoolean(SHARE_WEIXIN_TO_GET_RED_PACKETS, false);
	}

	public void setShareWeixinToGetRedPackets(boolean isShareWeixinToGetRedPackets) {
		editor.putBoolean(SHARE_WEIXIN_TO_GET_RED_PACKETS, isShareWeixinToGetRedPackets);
		editor.commit();
	}

	/**
	 * The resource default covers a missing key, and the second check covers an empty stored
	 * value, so after setShareTitle("") this still returns the app name.
	 */
	public String getShareTitle() {
		String shareTitle = prefs.getString(SHARE_TITLE, context.getString(R.string.app_name));
		if (StringUtils.isEmpty(shareTitle)) {
			shareTitle = context.getString(R.string.app_name);
		}
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		editor.putString(SHARE_TITLE, shareTitle);
		editor.commit();
	}

	/**
	 * Same two-step fallback as getShareTitle, using the principles string resource.
	 */
	public String getShareContent() {
		String shareContent = prefs.getString(SHARE_CONTENT, context.getString(cn.velbetra.anshang.R.string.principles));
		if (StringUtils.isEmpty(shareContent)) {
			shareContent = context.getString(cn.velbetra.anshang.R.string.principles);
		}
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		editor.putString(SHARE_CONTENT, shareContent);
		editor.commit();
	}

	/**
	 * Missing and empty stored values both give the downUrl string resource.
	 */
	public String getShareUrl() {
		String shareUrl = prefs.getString(SHARE_URL, context.getString(cn.velbetra.anshang.R.string.downUrl));
		if (StringUtils.isEmpty(shareUrl)) {
			shareUrl = context.getString(cn.velbetra.anshang.R.string.downUrl);
		}
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		editor.putString(SHARE_URL, shareUrl);
		editor.commit();
	}

	/**
	 * No resource fallback here: returns "" when nothing was stored.
	 */
	public String getShareImgPath() {
		return prefs.getString(SHARE_IMG_PATH, "");
	}

	public void setShareImgPath(String shareImgPath) {
		editor.putString(SHARE_IMG_PATH, shareImgPath);
		editor.commit();
	}

	@Deprecated
	public long getSpecUpdateTime() {
		return prefs.getLong(SPEC_UPDATE_TIME, 0);
	}

	@Deprecated
	public void setSpecUpdateTime(long updateTime) {
		editor.putLong(SPEC_UPDATE_TIME, updateTime);
		editor.commit();
	}

	@Deprecated
	public int getSpecVersionCode() {
		return prefs.getInt(SPEC_VERSION_CODE, 0);
	}

	@Deprecated
	public void setSpecVersionCode(int versionCode) {
		editor.putInt(SPEC_VERSION_CODE, versionCode);
		editor.commit();
	}

	public void setSpecLocalVersion(int specLocalVersion) {
		editor.putInt(SPEC_LOCAL_VERSION, specLocalVersion);
		editor.commit();
	}

	/**
	 * The default -1 lets a caller tell "never stored" apart from a stored version 0, while
	 * getSpecUpdateVersion defaults to 0.
	 */
	public int getSpecLocalVersion() {
		return prefs.getInt(SPEC_LOCAL_VERSION, -1);
	}

	public void setSpecUpdateVersion(int specUpdateVersion) {
		editor.putInt(SPEC_UPDATE_VERSION, specUpdateVersion);
		editor.commit();
	}

	public int getSpecUpdateVersion() {
		return prefs.getInt(SPEC_UPDATE_VERSION, 0);
	}


	/**
	 * Returns 0 when no update time has been saved.
	 */
	public long getAreaUpdateTime() {
		return prefs.getLong(AREA_UPDATE_TIME, 0);
	}

	public void setAreaUpdateTime(long updateTime) {
		editor.putLong(AREA_UPDATE_TIME, updateTime);
		editor.commit();
	}

	public int getKeyboardHeight() {
		return prefs.getInt(KEYBOARD_HEIGHT, 0);
	}

	public void setKeyboardHeight(int height) {
		editor.putInt(KEYBOARD_HEIGHT, height);
		editor.commit();
	}

	/**
	 * Both notify versions default to -1 when never saved.
	 */
	public int getSysNotifyOldVersion() {
		return prefs.getInt(SYS_NOTIFY_OLD_VERSION, -1);
	}

	public void setSysNotifyOldVersion(int version) {
		editor.putInt(SYS_NOTIFY_OLD_VERSION, version);
		editor.commit();
	}

	public int getSysNotifyNewVersion() {
		return prefs.getInt(SYS_NOTIFY_NEW_VERSION, -1);
	}

	public void setSysNotifyNewVersion(int version) {
		editor.putInt(SYS_NOTIFY_NEW_VERSION, version);
		editor.commit();
	}

    /**
     * Returns a fixed city name when none has been stored.
     */
    public String getCity() {
        return prefs.getString(CITY, "宁波市");
    }

    public void setCity(String city) {
        editor.putString(CITY, city);
        editor.commit();
    }

	/**
	 * PROVIDER is stored as 0 and DEMAND as 1. Any other constant puts nothing, but commit still
	 * runs. Passing a null type throws NullPointerException at the switch.
	 */
	public void setPdCenterType(PDType type) {
		switch (type) {
			case PROVIDER:
				editor.putInt(PD_CENTER_TYPE, 0);
				break;
			case DEMAND:
				editor.putInt(PD_CENTER_TYPE, 1);
				break;
		}
		editor.commit();
	}

	/**
	 * Every stored value other than 1 maps to PROVIDER, including a missing key, which reads as
	 * the default 0.
	 */
	public PDType getPdCenterType() {
		PDType type;
		int index = prefs.getInt(PD_CENTER_TYPE, 0);
		switch (index) {
			case 0:
				type = PDType.PROVIDER;
				break;
			case 1:
				type = PDType.DEMAND;
				break;
			default:
				type = PDType.PROVIDER;
				break;
		}
		return type;
	}

	// 联系人信息每天更新一次
	public boolean isContactUpdateDue() {
		// Only the day of the year is compared, not the year. With stored 45, today 45 gives false
		// and today 46 gives true. A stored 0 (never set) or -1 (reset) always gives true.
		int updateDate = prefs.getInt(UPDATE_CONTACT_DATE, 0);
		int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		return !(updateDate > 0 && updateDate == currentDate);
	}

	public void markContactUpdated() {
		// Calendar.DAY_OF_YEAR ranges from 1 to 366, so a marked value is always positive and
		// passes the > 0 test in isContactUpdateDue.
		int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		editor.putInt(UPDATE_CONTACT_DATE, currentDate);
		editor.commit();
	}

	public void resetContactUpdateDate() {
		// -1 fails the > 0 test, so the next isContactUpdateDue call returns true whatever the
		// date.
		editor.putInt(UPDATE_CONTACT_DATE, -1);
		editor.commit();
	}

	public void setTestServiceUrl(String testUrl) {
		editor.putString("testServiceUrl", testUrl);
		editor.commit();
	}

	public String getTestServiceUrl() {
		// Falls back to the "app.server" system property, or else to its own default. The same
		// fallback is used again when an empty string was stored.
		String testUrl = prefs.getString("testServiceUrl", System.getProperty("app.server", "http://192.168.1.100:9011/"));
		if (TextUtils.isEmpty(testUrl)) {
			testUrl = System.getProperty("app.server", "http://192.168.1.100:9011/");
		}
		return testUrl;
	}

	public void markGuidePddDetailShown() {
		// Any nonzero value makes isGuidePddDetailFirstRun false. After this call the stored value
		// is 48, so that method returns false.
		editor.putInt(GUIDE_PDD_DETAIL_LAST_APP_VERSION_CODE, 48);
		editor.commit();
	}

	public boolean isGuidePddDetailFirstRun() {
		// True only while the stored value is still the default 0.
		return prefs.getInt(GUIDE_PDD_DETAIL_LAST_APP_VERSION_CODE, 0) == 0;
	}

	public void markGuideIndexShown() {
		// Writes the same value that isGuideIndexFirstRun compares against.
		editor.putInt(GUIDE_INDEX_LAST_APP_VERSION_CODE, 48);
		editor.commit();
	}

	public boolean isGuideIndexFirstRun() {
		// Unlike the detail guide, this needs exactly 48. A stored 47 or 49 still counts as a
		// first run.
		return prefs.getInt(GUIDE_INDEX_LAST_APP_VERSION_CODE, 0) != 48;
	}

	/**
	 * These strings are the on-disk keys. Renaming one leaves values already saved under the old
	 * name unread.
	 */
	private static final String CHAT_NOTICE_BY_SOUND = "chat_NoticeBySound";
	private static final String CHAT_NOTICED_BY_VIBRATE = "chat_NoticedByVibrate";
	private static final String PUSH_NOTIFICATION = "push_Notification";
	private static final String PUSH_SUPPLY = "push_Supply";
	private static final String PUSH_DEMAND = "push_Demand";
	private static final String SHARE_WEIXIN_TO_GET_RED_PACKETS = "shareWeixinToGetRedPackets";
	private static final String SHARE_TITLE = "shareTitle";
	private static final String SHARE_CONTENT = "shareContent";
	private static final String SHARE_URL = "shareUrl";
	private static final String SHARE_IMG_PATH = "shareImgPath";
	@Deprecated
	private static final String SPEC_UPDATE_TIME = "specUpdateTime";
	@Deprecated
	private static final String SPEC_VERSION_CODE = "specVersionCode";
	private static final String AREA_UPDATE_TIME = "areaUpdateTime";
	private static final String SPEC_LOCAL_VERSION = "specLocalVersion";
	private static final String SPEC_UPDATE_VERSION = "specUpdateVersion";
	private static final String SYS_NOTIFY_OLD_VERSION = "sysNotifyOldVersion";
	private static final String SYS_NOTIFY_NEW_VERSION = "sysNotifyNewVersion";
	private static final String UPDATE_CONTACT_DATE = "updateContactDate";
	private static final String CITY = "city";
	private static final String PD_CENTER_TYPE = "pdCenterType";
    private static final String KEYBOARD_HEIGHT = "keyboardHeight";
    private static final String GUIDE_LAST_APP_VERSION_CODE = "guideLastAppVersionCode";

	private static final String GUIDE_INDEX_LAST_APP_VERSION_CODE = "guideIndexLastAppVersionCode";

	private static final String GUIDE_PDD_DETAIL_LAST_APP_VERSION_CODE = "guidePddDetailLastAppVersionCode";

	/**
	 * Holds the key for isTestService and setTestService. It is an instance field, but its value
	 * is the same constant for every instance.
	 */
	private final String serviceKey = "testService";
}
