/*
 * Builds a small, centered loading dialog with a spinning image and a line of text, and lets the
 * caller set that text when showing it.
 */
package com.obdario.match.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;

public class CustomizecSimpleLoadingProgress extends Dialog {
	private TextView textView;

	public CustomizecSimpleLoadingProgress(Context context) {
		super(context, R.style.loading2_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so the root's own layout params are dropped; the
		// wrap-content params passed to setContentView replace them.
		View v = inflater.inflate(R.layout.wait2_dialog, null);
		ImageView image = (ImageView) v.findViewById(R.id.wait_img);
		textView = (TextView)v.findViewById(R.id.wait_text);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.wait_animation);
		image.startAnimation(hyperspaceJumpAnimation);
		setCancelable(true);
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		// This runs after setContentView and forces the window to 100 by 30 dp, converted to
		// pixels by AppTool, so the message must fit that box.
		window.setLayout(AppTool.dip2px(context, 100), AppTool.dip2px(context, 30));
	}

	/**
	 * The text is set before the dialog is shown, so it never appears with old text; plain show()
	 * keeps whatever was set last.
	 */
	public void show(String msg){
		textView.setText(msg);
		show();
	}

}
