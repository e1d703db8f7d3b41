/*
 * Reads the active network from Android's ConnectivityManager and reports its type, a phone
 * network code, a type label, or the WiFi IP, MAC and gateway. Most methods read
 * ApplicationBase.ctx, so it must be set before they are called. Network changes are tracked in
 * two static fields: LastNetType through updateNetLastNetTypeAndCheck, and PhoneCurrentNetType
 * through netWorkChange and checkNowNetWork, which store codes from CheckPhoneCallNetType.
 * WifiNeverDormancy saves the current WiFi sleep policy in the default shared preferences before
 * forcing it to never sleep, and restoreWifiDormancy writes the saved value back and clears it.
 */
package com.obdario.model.net;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

public class NetState {

	public static int PhoneCurrentNetType = -1; // not read yet: GetPhoneNetType reads it on first use
	/**
	 * -10 is the sentinel for "no available network recorded", kept apart from -1, which
	 * GetNetWorkType returns when there is no network.
	 */
	static int LastNetType = -10;
	
	public static final Uri APN_URI = Uri.parse( "content://telephony/carriers" );
	public static final Uri CURRENT_APN_URI = Uri.parse( "content://telephony/carriers/preferapn" );
	/**
	 * Returns false only when an available network has the same type as on the last call. It
	 * returns true on the first available network, on a type change, and every time no network is
	 * available, which also resets LastNetType to -10. Example: WiFi, then WiFi, then offline
	 * gives true, false, true.
	 */
	public static boolean updateNetLastNetTypeAndCheck()
	{
		ConnectivityManager manager = (ConnectivityManager) ApplicationBase.ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if ( networkinfo != null && networkinfo.isAvailable() )
		{
			int type = networkinfo.getType();
			if (LastNetType != -10)
			{
				if (LastNetType != type)
				{
					LastNetType = type;
					return true;
				}
				else return false;
			}
			else
			{
				LastNetType = type;
				return true;
			}
		}
		LastNetType = -10;
		return true;
	}
	
	public static boolean CheckWifiNetWork(){
		
		return GetNetWorkType() == ConnectivityManager.TYPE_WIFI;
	}
	
	public static int GetNetWorkType(){
		
		ConnectivityManager cm = (ConnectivityManager) ApplicationBase.ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if ( networkinfo != null ){
			return networkinfo.getType();
		}
		return -1;
	}
	
	public static String GetNetWorkTypeName(){
		ConnectivityManager cm = (ConnectivityManager) ApplicationBase.ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if ( networkinfo != null ){
			return networkinfo.getTypeName();
		}
		return "";
	}
	
	/**
	 * Returns the dotted IPv4 address only when the active network is WiFi. It returns an empty
	 * string when there is no network, the network is not WiFi, or the connection info is null.
	 */
	public static String GetWifiIp(Context context){
		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE ); 
		NetworkInfo mWiFiNetworkInfo = mConnectivity.getActiveNetworkInfo();
		if(mWiFiNetworkInfo != null)
		{
			if(mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{   
			    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);            
			    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			    if (wifiInfo!=null)
			    {
			    	return intToIp(wifiInfo.getIpAddress());
			    }
			}	 
	        return "";
		}
		return "";
	}
	
	/**
	 * 检查网络连接状态
	 * 
	 * @return true表示网络连接处于激活状态，false表示处于断开连接状态
	 */
	public static boolean CheckNetConnection()
	{

		return CheckNetConnection(false);
	}
	
	/**
	 * 检查网络连接状态
	 * 
	 * @return true表示网络连接处于激活状态，false表示处于断开连接状态
	 */
	public static boolean CheckNetConnection(boolean CheckIsConnection)
	{

		ConnectivityManager cm = (ConnectivityManager) ApplicationBase.ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if (networkinfo!=null && networkinfo.isAvailable() )
		{
			if(CheckIsConnection)
			{
				return networkinfo != null && networkinfo.isConnected() && networkinfo.getState() == NetworkInfo.State.CONNECTED;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}

	}

	public static int netWorkChange() {
		PhoneCurrentNetType = CheckPhoneCallNetType();
		return PhoneCurrentNetType;
	}

	/**
	 * Returns true and stores the new code when the code differs from the stored one. The code is
	 * read again for the store.
	 */
	public static boolean checkNowNetWork() {
		if (PhoneCurrentNetType == CheckPhoneCallNetType()) {
			return false;
		} else {
			PhoneCurrentNetType = CheckPhoneCallNetType();
			return true;
		}
	}

	/**
	 * Codes: 0 means no available network, 1 means WiFi, and 5 means any other type. A mobile
	 * network on a slow subtype (EDGE, GPRS, CDMA, UNKNOWN) gives 4 if the "3g_state" preference
	 * is true, else 3. Any other mobile subtype gives 2 if it is true, else 3. So with "3g_state"
	 * off, every mobile network reports 3.
	 */
	public static int CheckPhoneCallNetType() {
		ConnectivityManager cm = (ConnectivityManager) ApplicationBase.ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if (networkinfo!=null && networkinfo.isAvailable() )
		{
			if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			} else if ( networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				
				int netType = networkinfo.getSubtype();

						if ((netType == TelephonyManager.NETWORK_TYPE_EDGE)
								|| (netType == TelephonyManager.NETWORK_TYPE_GPRS)
								|| (netType == TelephonyManager.NETWORK_TYPE_CDMA)
								|| (netType == TelephonyManager.NETWORK_TYPE_UNKNOWN)) {
							if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBoolValue("3g_state")) {
								return 4;
							} else {
								return 3;
							}
						} else {
							if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBoolValue("3g_state")) {
								return 2;
							} else {
								return 3;
							}
						}
				
			} else {
				return 5;
			}
		}
		else
		{
			return 0;
		}
		
		
	}

	/**
	 * 获取手机上网类型字符串
	 * 
	 * @return
	 */
	public static String GetPhoneCallNetType() {
		String netType = "";
		// A negative value means no code has been read yet, so netWorkChange reads the current one
		// first.
		if (PhoneCurrentNetType < 0) {
			netWorkChange();
		}
		switch (PhoneCurrentNetType) {
		case 1:// wifi网络
			netType = "WIFI";
			break;
		case 2:
			netType = "3G";
			break;
		case 3:
			netType = "2G";
			break;
		case 5:
			netType = "";
			break;
		case 0:
			netType = "";
			break;
		// Code 4 is a slow mobile subtype while "3g_state" is on.
		case 4:
			netType = "2G";
			break;
		// A code outside 0 to 5 can only come from a direct write to the public field. It is shown
		// as "WIFI".
		default:
			netType = "WIFI";
			break;
		}
		return netType;
	}

	/**
	 * 获取手机上网类型
	 * 
	 * @return
	 */
	public static int GetPhoneNetType() {
		if (PhoneCurrentNetType < 0) {
			netWorkChange();
		}
		return PhoneCurrentNetType;
	}

	/**
	 * 获取wifi的mac地址
	 * 
	 * @return
	 */
	public static String GetWifiMac() {
		// Any exception, for example a missing WiFi service or null connection info, falls through
		// to this empty string, as does a null MAC.
		String phoneMac = "";
		try {
			WifiManager wifi = (WifiManager) ApplicationBase.ctx
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String mac = info.getMacAddress();
			if (mac != null) {
				return mac;
			}
		} catch (Exception ex) {

		}
		return phoneMac;
	}

	public static void WifiNeverDormancy(Context mContext) {
		/*
		 * 设置Wi-Fi在进入休眠时的状态。
		 * WIFI_SLEEP_POLICY_DEFAULT，在充电时永不休眠，其他情况按用户设置的时间休眠。
		 * WIFI_SLEEP_POLICY_NEVER ，任何情况下都保持唤醒状态。
		 * WIFI_SLEEP_POLICY_NEVER_WHILE_PLUGGED 仅在充电情况下保持唤醒状态。
		 */
		ContentResolver contentResolver = mContext.getContentResolver();
		// The prior policy is saved under "netNerverClose" so restoreWifiDormancy can put it back.
		// A value already saved and not yet restored is kept.
		int oldPolicy = Settings.System.getInt(contentResolver, "wifi_sleep_policy", Settings.System.WIFI_SLEEP_POLICY_DEFAULT);

		SharedPreferences	settings		= PreferenceManager.getDefaultSharedPreferences( mContext );
		SharedPreferences.Editor	editor	= settings.edit();
		if ( !settings.contains( "netNerverClose" ) )
		{
			editor.putInt( "netNerverClose", oldPolicy );
		}
		editor.commit();

		// When the policy is already NEVER, the write is skipped, but the prior value is still
		// saved above.
		if ( Settings.System.WIFI_SLEEP_POLICY_NEVER != oldPolicy )
		{
			Settings.System.putInt( contentResolver, "wifi_sleep_policy", Settings.System.WIFI_SLEEP_POLICY_NEVER );
		}	
	}

	public static void restoreWifiDormancy(Context mContext) {

		SharedPreferences	settings		= PreferenceManager.getDefaultSharedPreferences( mContext );
		// If nothing was saved, DEFAULT is written. Removing the key afterwards lets the next
		// WifiNeverDormancy save a fresh value.
		int oldPolicy = settings.getInt( "netNerverClose", Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
		Settings.System.putInt( mContext.getContentResolver(), "wifi_sleep_policy", oldPolicy );		
		settings.edit().remove( "netNerverClose" ).commit();
	}

	private static String intToIp(int ipAddress) {

		int ipD1 = ipAddress & 0xFF;
		int ipD2 = (ipAddress >> 8) & 0xFF;
		int ipD3 = (ipAddress >> 16) & 0xFF;
		int ipD4 = (ipAddress >> 24) & 0xFF;

		return ipD1 + "." + ipD2 + "." + ipD3 + "." + ipD4;
	}

	public static String getGateway(Context context) {
		WifiManager wm =(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo di = wm.getDhcpInfo();
		// The DHCP gateway uses the same byte order as the WiFi IP, so intToIp formats it the same
		// way.
		int getewayIpL = di.gateway;
		
		return intToIp(getewayIpL);
	}
}
