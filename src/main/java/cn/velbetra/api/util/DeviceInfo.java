/*
 * Gathers device details for callers: connectivity, build model, maker and OS version, locale
 * language and country, telephony identifiers, manifest meta-data, the app version name and a
 * serial number. The telephony readers ending in 2 return "0" for empty values, and the locale
 * readers return "". getMetaData and getSerialNumber can still return null.
 */
package cn.velbetra.api.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceInfo {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever an active network is reported, whatever its connection state.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return true;
        }
        return false;
    }
    
    public static String getDeviceModel(Context context) {
    	return Build.MODEL;
    }
    
    public static String getManufacturer(Context context) {
    	return Build.MANUFACTURER;
    }
    
    public static String getOsVersion(Context context) {
    	return Build.VERSION.RELEASE;
    }
    public static String getSdkVersion(){
    	// Boxing SDK_INT gives its decimal text, such as "28".
    	return ((Integer)Build.VERSION.SDK_INT).toString();
    	
    }
    public static  String getLanguage2(){
    	String language =Locale.getDefault().getLanguage();
    	if (TextUtils.isEmpty(language)) return "";
    	return language;
    	
    }
    public static  String getCountry2(){
    	String country=Locale.getDefault().getCountry();
    	if (TextUtils.isEmpty(country)) return "";
    	return country;
    	
    }
    public static  String getDeviceId2(Context context){
    	TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	String deviceID="0";
		// Exceptions such as a missing phone permission are swallowed, leaving the "0" default.
		try{
			deviceID=tm.getDeviceId();
			}catch(Exception e){
		}

    	// A null, empty or all-zero identifier is also reported as "0", so callers see one value
    	// for unknown.
    	if(TextUtils.isEmpty(deviceID)||deviceID.equals("000000000000000")) return "0";
    	
    	
    	return deviceID;
    	
    }
    
    public static  String getSubscriberId2(Context context){
       	TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
     	// No try block surrounds this call, so exceptions from the telephony call reach the
     	// caller.
     	String subscriberID=tm.getSubscriberId();
     	if(TextUtils.isEmpty(subscriberID)) return "0";
     	return subscriberID;
     	
    	
    }
    public static  String getNetworkOperator2(Context context){
    	TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
     	// The value is MCC plus MNC; an empty value becomes "0".
     	String networkOperator=tm.getNetworkOperator();
     	if(TextUtils.isEmpty(networkOperator)) return "0";
     	
    	return networkOperator;
    }
    
    public static  Object getMetaData(Context context,String metaKey){
    	 try {
			PackageManager packageManager = context.getPackageManager();
			 ApplicationInfo  applicationInfo = packageManager
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
			 // The stored value keeps its manifest type, such as String, Integer or Boolean. An
			 // absent key yields null, while a failed package lookup yields "".
			 Object tt=applicationInfo.metaData.get(metaKey);
		    return tt;
		
		 } catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
    }
    
	public static String getAppVersionName(Context context) {
		String versionName="";
		 try {
		PackageManager packageManager = context.getPackageManager();
		
		 PackageInfo packageInfo = packageManager.getPackageInfo(
		         context.getPackageName(), 0);
		 versionName = packageInfo.versionName;
		
		 } catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	public static String getSerialNumber(Context context){
		String serial = null;  
	       
	       try {  
	           // Reads the hidden system property through reflection and passes the Class as
	           // receiver, since get is static.
	           Class<?> c =Class.forName("android.os.SystemProperties");  
	           Method get =c.getMethod("get", String.class);  
	           serial = (String)get.invoke(c, "ro.serialno");  
	 
	  
	           // A blank property falls back to the telephony device id.
	           if (serial==null||serial.trim().length()<=0) { 
	        	   serial=((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

	           }  
	       } catch (Exception ignored) {  
	    	   // Any failure is printed and swallowed, so serial keeps its last value, possibly
	    	   // null.
	    	   ignored.printStackTrace();

	       }  
	       return serial;

	}
}
