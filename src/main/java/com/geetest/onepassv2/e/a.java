/*
 * Calls three hidden ConnectivityManager methods through reflection: startUsingNetworkFeature,
 * stopUsingNetworkFeature and requestRouteToHost. Reflection failures are swallowed, so callers
 * get -1 or false instead of an exception.
 */
package com.geetest.onepassv2.e;

import android.net.ConnectivityManager;

import java.lang.reflect.InvocationTargetException;

public class a {

	public static void a(ConnectivityManager cm, int type, String feature) {
		try {
			// The call's return value is dropped, so a caller cannot tell whether the feature was
			// started.
			ConnectivityManager.class.getDeclaredMethod("startUsingNetworkFeature", int.class, String.class).invoke(cm, type, feature);
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
		}
	}


	public static int b(ConnectivityManager cm, int type, String feature) {
		int result = -1; // -1 when the reflective call fails
		try {
			result = (int) ConnectivityManager.class.getDeclaredMethod("stopUsingNetworkFeature", int.class, String.class).invoke(cm, type, feature);
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
		}

		return result;
	}


	/**
	 * The host is passed as an int address, not a hostname. The method returns false when the
	 * lookup or call fails as well as when the route is refused.
	 */
	public static boolean a(ConnectivityManager cm, int type, int hostAddress) {
		boolean result = false;
		try {
			result = (boolean) ConnectivityManager.class.getDeclaredMethod("requestRouteToHost", int.class, int.class).invoke(cm, type, hostAddress);
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
		}

		return result;
	}
}
