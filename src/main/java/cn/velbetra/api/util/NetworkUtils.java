/*
 * Answers questions about the current network: whether Wi-Fi or any network is up, the connected
 * SSID with its quotes removed, and local IP addresses in dotted form. SSID readers read
 * WifiManager's connection info and strip quotes before returning or matching. parseMaxInt
 * separately picks the largest number from a comma-separated list.
 */
package cn.velbetra.api.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {
	
	@Deprecated
	public static boolean isSpecialWifi(Context context) {
		boolean x = false;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			
			if (wifiInfo.getSSID() != null) {
				if (matchesSsidPrefix(wifiInfo.getSSID(), "examplewifi")) {
					x = true;
				}
				else if (matchesSsidPrefix(wifiInfo.getSSID(), "partner_wifi")) {
					x = true;
				}
			}
		}
		return x;
	}

	private static boolean matchesSsidPrefix(String ssid, String prefix) {
		// Android reports SSIDs in double quotes, so one leading quote is dropped before
		// comparing; a reported "EXAMPLEWIFI_5G" in quotes then matches "examplewifi".
		if (ssid.startsWith("'") || ssid.startsWith("\"")) {
			ssid = ssid.substring(1);
		}
		
		// Checking the length first keeps substring from running past the end.
		if(ssid.length() < prefix.length()) {
			return false;
		}
		
		if (prefix.equalsIgnoreCase(ssid.substring(0, prefix.length()))) {
			return true;
		}
		
		return false;
	}

	public static String getWifiSsid(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo.getSSID() != null) {
				return stripQuotes(wifiInfo.getSSID());
			}
		}
		return "";
	}

	public static String getCurrentSsid(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo.getSSID() != null) {
				return stripQuotes(wifiInfo.getSSID());
			}
		}
		return "";
	}
	
	private static String stripQuotes(String ssid) {
		// Removes at most one quote at each end, independently, so "Home" in quotes becomes Home
		// and an unquoted name is unchanged.
		if (ssid.startsWith("'") || ssid.startsWith("\"")) {
			ssid = ssid.substring(1);
		}
		if (ssid.endsWith("'") || ssid.endsWith("\"")) {
			ssid = ssid.substring(0, ssid.length() - 1);
		}
		return ssid;
	}
	
	public static int parseMaxInt(String values) {
		// Values are compared as integers but kept as strings, so "3,12,7" gives 12 and a single
		// value returns itself. A part such as " 4" throws NumberFormatException.
		String[] vals = values.split(",");
		String temp = vals[0];
		for (int i = 1; i < vals.length; i++) {
			if (Integer.parseInt(temp) < Integer.parseInt(vals[i])) {
				temp = vals[i];
			}
		}
		return Integer.valueOf(temp);
	}
	
	public static boolean isWifiNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			// Only a Wi-Fi active network counts; mobile or other types give false.
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				return true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * Get local ip address regardless if we have an wifi
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			// Returns the first non-loopback address found in interface enumeration order, whether
			// IPv4 or IPv6.
			while (interfaces.hasMoreElements()) {
				NetworkInterface intf = interfaces.nextElement();
				Enumeration<InetAddress> addresses = intf.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Logger.error(ex.toString());
		}
		return "";
	}

	/**
	 * Format an int ip address (lowest byte first) as dotted string
	 */
	private static String formatIpAddress(int ipAddress) {
		return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
				+ ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
	}

	public static String getWifiIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
			return formatIpAddress(ipAddress);
		}
		return "";
	}
}
