/*
 * Shows short toast messages. showToast(text) reuses one shared Toast, created by initToast from
 * the caller's context or lazily from ApplicationBase.ctx, so each call replaces that toast's
 * text. The other two methods build a fresh Toast per call: one uses a custom icon layout centered
 * on screen, and one is placed at a bottom offset.
 */
package com.obdario.control.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

public class ToastUtil {
	/**
	 * Shared by initToast and showToast(String), and stays null until one of them creates it.
	 */
	private static Toast mToast;	
	
	public static void initToast(Context	context){
		if(mToast==null){
			try {
				mToast=Toast.makeText(context, "", Toast.LENGTH_SHORT);
			} catch (Exception e) {
				AppLogs.PrintRensavioLog("=====initToast===e==" + e.getMessage());
			}
		}
	}
	
	public static void showToast(String text) {
		if (TextUtils.isEmpty(text)){
			return;
		}
		if(mToast==null){
			mToast=Toast.makeText(ApplicationBase.ctx, "", Toast.LENGTH_SHORT);
		}
		mToast.setText(text);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}
	

	/**
	 * redId is a drawable resource id set as the image background; an empty text or a 0 id shows
	 * nothing.
	 */
	public static void showViewToast(Context context, String text, int redId) {
		if (TextUtils.isEmpty(text)|| redId==0){
			return;
		}
		Toast toast = Toast.makeText(ApplicationBase.ctx, "", Toast.LENGTH_SHORT);
		LayoutInflater inflate = LayoutInflater.from(context);
		View tosView = inflate.inflate(R.layout.tos_show, null);
		TextView tv = (TextView) tosView.findViewById(R.id.tv_msg);
		ImageView iv = (ImageView) tosView.findViewById(R.id.Control_MyTotali_Image);
		tv.setText(TextUtils.isEmpty(text) ? "" : text);
		iv.setBackgroundResource(redId);
		toast.setView(tosView);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showToast(String text,int x,int y) {
		if (TextUtils.isEmpty(text)){
			return;
		}
		// Built fresh so this gravity does not carry over to later showToast(text) calls on the
		// shared toast.
		Toast toast = Toast.makeText(ApplicationBase.ctx, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, x, y);
		toast.setText(text);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
