/*
 * Reads facts about this app and other installed packages through PackageManager, builds launch,
 * settings, uninstall and share intents, and reports which app is in the foreground. Lookups of
 * the app's own package info catch NameNotFoundException and fall back to an empty string, 0 or
 * null instead of throwing. toAppInfo converts a PackageInfo into the nested AppInfo holder, both
 * for the current app and for the installed-package list. The foreground query caches a
 * UsageStatsManager in a static field.
 */
package cn.velbetra.anshang.util;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import cn.velbetra.anshang.base.ActivityStack;
import cn.velbetra.land.event.ContextUtils;
import cn.velbetra.land.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class PackageHelper {

  /**
   * 获取应用程序名称
   */
  public static String getAppName(Context context) {
    // Resolves the label resource id recorded for this package through the app's resources; a
    // failed package lookup leaves the empty string.
    String appName = "";
    try {
      // 获得应用程序的AppInfo描述信息
      int labelRes = context.getPackageManager().getPackageInfo(
              context.getPackageName(), 0).applicationInfo.labelRes;
      appName = context.getResources().getString(labelRes);
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
    return appName;
  }

  /**
   * Returns the package name as PackageManager reports it for this context, or "" if the lookup
   * fails.
   */
  public static String getPackageName2(Context context) {
    String name = "";
    try {
      name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
    return name;
  }

  /**
   * Like the neighbouring getters, the version name falls back to "" and the version code to 0
   * when the lookup fails.
   */
  public static String getVersionName(Context context) {
    String versionName = "";
    try {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionName;
  }

  public static int getVersionCode(Context context) {
    int code = 0;
    try {
      code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
    return code;
  }

  /**
   * Returns null for a null context or name, a missing application info or meta-data bundle, a
   * missing key, or a failed lookup; only an entry stored as a String comes back.
   */
  public static String getMetaData(Context context, String name) {
    String value = null;
    if (context == null || name == null) {
      return null;
    }
    try {
      // GET_META_DATA is required, or the returned ApplicationInfo carries no metaData bundle.
      ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle aBundle = ai != null ? ai.metaData : null;
      value = aBundle != null ? aBundle.getString(name) : null;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return value;
  }

  public static String getChannelId(Context context) {
    String channelId = ContextUtils.getChannel(context);
    // TextUtils.isEmpty covers both null and "", so either becomes channel "0".
    return TextUtils.isEmpty(channelId) ? "0" : channelId;
  }

  public static void startApp(Context context) {
    // When ActivityStack reports zero entries, the package's launcher intent is started; otherwise
    // MainActivity.start is used.
    if (ActivityStack.getInstance().size() == 0) {
      context.startActivity(context.getPackageManager().getLaunchIntentForPackage("cn.velbetra.anshang"));
    } else {
      MainActivity.start(context);
    }
  }

  /**
   * 打开指定包名的APP
   */
  public static boolean launchApp(Context context, String packageName) {
    // Returns false when the package is not installed, has no launcher activity, or starting it
    // throws; returns true once startActivity returns.
    PackageInfo packageinfo = null;
    try {
      packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
      if (packageinfo == null) {
        return false;
      }
    } catch (NameNotFoundException e) {
      return false;
    }

    // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
    Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
    resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    resolveIntent.setPackage(packageinfo.packageName);

    // 通过getPackageManager()的queryIntentActivities方法遍历
    List<ResolveInfo> resolveinfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

    // Only the first launcher activity is used when a package declares several.
    ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
    if (resolveinfo != null) {
      // packagename = 参数packname
      String packageNameTarget = resolveinfo.activityInfo.packageName;
      // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
      String className = resolveinfo.activityInfo.name;
      // LAUNCHER Intent
      Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);

      // 设置ComponentName参数1:packagename参数2:MainActivity路径
      ComponentName cn = new ComponentName(packageNameTarget, className);

      // REORDER_TO_FRONT brings an existing instance of that activity forward instead of stacking
      // a new one.
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      intent.setComponent(cn);
      try {
        context.startActivity(intent);
        return true;
      } catch (Exception e) {
      }
    }

    return false;
  }

  /**
   * Fetched from the first context passed on API 21 and newer, and reused by later calls.
   */
  private static UsageStatsManager usageStats;

  /**
   * 获取前台应用的包名
   */
  public static String getForegroundPackage(Context context) {
    String foregroundPackageName = "";
    // Below API 21 the top activity of the first running task is read; newer releases are scanned
    // through usage events instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      ActivityManager activityManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> runningTaskInfo =
          activityManager.getRunningTasks(1);
      if (runningTaskInfo != null && !runningTaskInfo.isEmpty()) {
        return runningTaskInfo.get(0).topActivity.getPackageName();
      }
    } else {// 5.0 以后需要用这样的方法来获取正在运行的Activity信息
      long ts = System.currentTimeMillis();
      final long TIMEOUT = 10 * 1000;
      // The window is the last 10 seconds: with ts at 100000 ms, events from 90000 to 100000 are
      // read.
      long start = ts - TIMEOUT;

      if (usageStats == null) {
        usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
      }
      UsageEvents.Event event = new UsageEvents.Event();
      UsageEvents usageEvents = usageStats.queryEvents(start, ts);
      // The name keeps being overwritten, so the last MOVE_TO_FOREGROUND event in the window wins;
      // with none, "" is returned.
      while (usageEvents.hasNextEvent()) {
        usageEvents.getNextEvent(event);
        if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
          foregroundPackageName = event.getPackageName();
        }
      }

      if (!TextUtils.isEmpty(foregroundPackageName)) {
        return foregroundPackageName;
      }
    }

    return "";

  }

  /**
   * NEW_TASK lets the uninstall screen start from a non-activity context. This is an instance
   * method, so calling it needs a PackageHelper object.
   */
  public Intent createUninstallIntent(String packageName) {
    return new Intent(Intent.ACTION_DELETE)
      .setData(Uri.parse("package:" + packageName))
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  public static Intent createLaunchIntent(Context context, String packageName) {
    return getLaunchIntent(context, packageName);
  }

  /**
   * Opens the system app-details page for the package; no NEW_TASK flag is added, so a
   * non-activity caller has to add one.
   */
  public static Intent createAppSettingsIntent(String packageName) {
    return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
      .setData(Uri.parse("package:" + packageName));
  }

  /**
   * A plain-text ACTION_SEND with the text in EXTRA_TEXT; it is not wrapped in a chooser.
   */
  public static Intent createShareTextIntent(String text) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    return intent;
  }

  public static boolean hasLaunchIntent(Context context, String packageName) {
    // True when PackageManager returns a launcher intent for the package; null means there is
    // none.
    return getLaunchIntent(context, packageName) != null;
  }

  private static Intent getLaunchIntent(Context context, String packageName) {
    return context.getPackageManager().getLaunchIntentForPackage(packageName);
  }

  /**
   * 获取当前应用信息
   */
  public static AppInfo getAppInfo(Context context) {
    // Null when the current package cannot be looked up.
    AppInfo appInfo = null;
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo = null;
    try {
      packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(),
          0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (packageInfo != null) {
      appInfo = toAppInfo(packageManager, packageInfo);
    }
    return appInfo;
  }

  private static AppInfo toAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
    String name = applicationInfo.loadLabel(packageManager).toString();
    Drawable icon = applicationInfo.loadIcon(packageManager);
    String packageName = packageInfo.packageName;
    String sourceDir = applicationInfo.sourceDir;
    String versionName = packageInfo.versionName;
    int versionCode = packageInfo.versionCode;
    // FLAG_SYSTEM is the lowest bit, value 1, so the masked result is 1 for system apps and 0
    // otherwise: flags 0x1 give userApp false, and 0x0 gives true.
    boolean userApp = ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 1);
    boolean enabled = applicationInfo.enabled;
    AppInfo appInfo =
        new AppInfo(name, icon, packageName, sourceDir, versionName, versionCode, userApp, enabled);
    return appInfo;
  }

  /**
   * 获取所有已安装应用的信息
   */
  public static List<AppInfo> getInstalledApps(Context context) {
    // Loads the label and icon for every installed package, so the cost grows with the number
    // installed; null entries are skipped.
    List<AppInfo> appInfoList = new ArrayList<AppInfo>();

    PackageManager packageManager = context.getPackageManager();
    List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
    for (PackageInfo packageInfo : packageInfoList) {
      if (packageInfo == null) {
        continue;
      }
      AppInfo appInfo = toAppInfo(packageManager, packageInfo);
      appInfoList.add(appInfo);
    }

    return appInfoList;
  }

  /**
   * 当前应用程序是否处于后台
   */
  public static boolean isAppInBackground(Context context) {
    //Returns a list only including the top activity from each visible stack
    final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // An empty task list gives false; otherwise the result is true when the top activity belongs
    // to another package.
    final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
    return !runningTaskInfos.isEmpty() && !runningTaskInfos.get(0).topActivity.getPackageName().equals(context.getPackageName());
  }

  /**
   * Value holder filled once by toAppInfo; the constructor assigns every field through its setter.
   */
  public static class AppInfo {

    /**
     * 应用名称
     */
    private String name;

    /**
     * 图标
     */
    private Drawable icon;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 资源路径
     */
    private String sourceDir;

    /**
     * 版本号
     */
    private int versionCode;

    /**
     * 版本名称
     */
    private String versionName;

    /**
     * 是否用户应用，false为系统应用
     */
    private boolean userApp;

    /**
     * 是否可用
     */
    private boolean enabled;

    public Drawable getIcon() {
      return icon;
    }

    public void setIcon(Drawable icon) {
      this.icon = icon;
    }

    public boolean isUserApp() {
      return userApp;
    }

    public void setUserApp(boolean userApp) {
      this.userApp = userApp;
    }

    public boolean isEnabled() {
      return enabled;
    }

    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getPackageName() {
      return packageName;
    }

    public void setPackageName(String packageName) {
      this.packageName = packageName;
    }

    public String getSourceDir() {
      return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
      this.sourceDir = sourceDir;
    }

    public int getVersionCode() {
      return versionCode;
    }

    public void setVersionCode(int versionCode) {
      this.versionCode = versionCode;
    }

    public String getVersionName() {
      return versionName;
    }

    public void setVersionName(String versionName) {
      this.versionName = versionName;
    }

    public AppInfo(String name, Drawable icon, String packageName, String sourceDir,
                   String versionName, int versionCode, boolean userApp, boolean enabled) {
      // 初始化，给属性赋值
      setName(name);
      setIcon(icon);
      setPackageName(packageName);
      setSourceDir(sourceDir);
      setVersionName(versionName);
      setVersionCode(versionCode);
      setUserApp(userApp);
      setEnabled(enabled);
    }

  }
}
