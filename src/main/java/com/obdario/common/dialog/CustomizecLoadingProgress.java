/*
 * Shows a loading dialog with an animated image and a message inside a fixed-size window. The
 * constructor inflates the layout, attaches the animation once and sizes the window in dp. Each
 * show variant resets and restarts that animation before showing, while setSmallLayout and
 * setLayout switch between an icon-only square and the full message size.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.Function;
import com.obdario.control.init.ApplicationBase;

public class CustomizecLoadingProgress extends BaseDialog
{
	private ImageView imageView;
	private Animation hyperspaceJumpAnimation;
	private TextView textView;
	Window window;

	public CustomizecLoadingProgress(Context context)
	{
		super(context, R.style.loading_dialog);
		LayoutInflater factor = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factor.inflate(R.layout.wait_dialog, null);
		imageView = (ImageView)view.findViewById(R.id.wait_img);
		textView = (TextView)view.findViewById(R.id.wait_text);		
		hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
		// setAnimation only attaches the animation; resetAnimation restarts it each time the
		// dialog is shown.
		imageView.setAnimation(hyperspaceJumpAnimation);
		this.setCancelable(true);
		this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		window = getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		// 131 by 97 dp, converted to pixels for this device.
		window.setLayout(AppTool.dip2px(context, 131), AppTool.dip2px(context, 97));
	}	
	
	private void resetAnimation(){
		if (hyperspaceJumpAnimation != null){
			hyperspaceJumpAnimation.reset();
			hyperspaceJumpAnimation.start();
		}
	}
	
	public void show(String msg)
	{
		textView.setText(msg);
		resetAnimation();
		this.show();
	}
	
	public void show(String msg, boolean canCancel)
	{
		setCancelable(canCancel);
		textView.setText(msg);
		// Also restores the text view, which setSmallLayout may have hidden.
		textView.setVisibility(View.VISIBLE);
		resetAnimation();
		this.show();
	}

	public void showFinish(String s, Drawable d){
		textView.setText(s);
		// Replaces the image's background; the animation still restarts on it.
		imageView.setBackgroundDrawable(d);
		resetAnimation();
		this.show();
	}

	public void setSmallLayout() {
		textView.setVisibility(View.GONE);
		window.setGravity(Gravity.CENTER);
		// Sizes from the application context rather than the constructor's context.
		window.setLayout(AppTool.dip2px(ApplicationBase.ctx, 80), AppTool.dip2px(ApplicationBase.ctx, 80));

	}
	public void setLayout() {
		textView.setVisibility(View.VISIBLE);
		textView.setText(Function.GetResourcesString(R.string.loading));
		window.setGravity(Gravity.CENTER);
		window.setLayout(AppTool.dip2px(ApplicationBase.ctx, 131), AppTool.dip2px(ApplicationBase.ctx, 99));

	}
	public  void showLoading(){
		resetAnimation();
		this.show();
	}
}
