/*
 * Holds static pause and resume hooks for a WebView; neither reads its arguments nor has any
 * effect.
 */
package com.obdario.control.util;

import android.webkit.WebView;

public class MyWebViewUtil{
	// 空实现
	public static void WebonPause(WebView myWebView, String suspendUrl) {
	}

	// 空实现
	public static void WebonResume(WebView myWebView, String suspendUrl){
	}
}
