/*
 * Reads facts about the running app: its label, package name, version name and version code
 * through PackageManager for the app's own package, and the current process name through
 * ActivityManager. A failed package lookup prints its stack trace and yields an empty string or 0
 * instead of throwing. isMainProcess combines two of these readers, comparing the process name
 * with the package name.
 */
package cn.velbetra.api.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppInfo {
	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context) {
		String appName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// labelRes is the resource id behind the manifest label; resolving it through
			// Resources gives the text for the current locale.
			int labelRes = packageInfo.applicationInfo.labelRes;
			appName = context.getResources().getString(labelRes);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
		return appName;
	}

	/**
	 * [获取应用程序包名]
	 * 
	 * @param context
	 * @return 当前应用的包名
	 */
	public static String getPackageName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}

	}
	
	/**
	 * [获取应用程序版本名称信息]
	 * 
	 * @param context
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}

	}
	
	public static int getVersionCode(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only after a failed lookup, so 0 stands for an unknown version code.
		return 0;
	}
	     

	public static String getProcessName(Context context) {
	    int pid = android.os.Process.myPid();
	
	    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Scans running processes for the entry whose pid equals this process's pid; when none
	    // matches, the loop ends and null is returned.
	    for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
	        if (appProcess.pid == pid) {
	            return appProcess.processName;
	        }
	    }
	    return null;
	}
	public static boolean isMainProcess(Context context){
		String processName=getProcessName(context);
		String packageName=getPackageName(context);
		// An app's default process carries the package name, so equality means the main process; a
		// null process name counts as not main.
		return null!=processName&&processName.equals(packageName);
	}
	
}
