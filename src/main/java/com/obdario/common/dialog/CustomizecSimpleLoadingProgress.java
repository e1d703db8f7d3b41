/*
 * Shows a simpler 120 dp square loading dialog with a text line. Its animation starts once in the
 * constructor, and the dialog closes on the back key or on a touch outside it.
 */
package com.obdario.common.dialog;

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

public class CustomizecSimpleLoadingProgress extends Dialog
{
	private TextView textView;
	
	public CustomizecSimpleLoadingProgress(Context context)
	{
		super(context, R.style.loading2_dialog);
		LayoutInflater factor = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factor.inflate(R.layout.wait2_dialog, null);
		ImageView imageView = (ImageView)view.findViewById(R.id.wait_img);
		textView = (TextView)view.findViewById(R.id.wait_text);		
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
		
		// Started here rather than on show, so it runs from construction onward.
		imageView.startAnimation(hyperspaceJumpAnimation);
		this.setCancelable(true);
		this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(AppTool.dip2px(context, 120), AppTool.dip2px(context, 120));
	}
	
	/**
	 * Sets the text and then shows the dialog; the plain show keeps whatever text was set before.
	 */
	public void show(String msg)
	{
		textView.setText(msg);
		this.show();
	}
}
