/*
 * Puts one centred, initially hidden progress bar over an activity's content; show and dismiss
 * only switch its visibility, so the same view is reused on every call.
 */
package com.obdario.common.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obdario.R;

public class SimpleProgressTip {

	private Activity		mActivity;
	private ProgressBar mProgressBar;

	public SimpleProgressTip(Activity activity) {
		this.mActivity = activity;
		// The content frame is passed only so the layout's params resolve; attachToRoot is false
		// because addContentView below does the attaching.
		mProgressBar = (ProgressBar) LayoutInflater.from(mActivity).inflate(R.layout.simple_progress_tip,(ViewGroup) activity.findViewById(android.R.id.content), false);
		mProgressBar.setVisibility(View.GONE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		this.mActivity.addContentView(mProgressBar, params);

	}

	public void show(){
		mProgressBar.setVisibility(View.VISIBLE);
	}
	public void dismiss(){
		mProgressBar.setVisibility(View.GONE);
	}
}
