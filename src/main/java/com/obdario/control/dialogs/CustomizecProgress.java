/*
 * Shows a centred, slightly transparent dialog with a spinning icon and a text line. The
 * constructor inflates the layout and builds an endless rotation once. show starts the rotation on
 * the icon before showing the window, and cancel, dismiss and hide all reset it. Title text is
 * shown in the message view, and an arbitrary object can be attached through setTag.
 */
package com.obdario.control.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.util.Function;
import com.obdario.view.ViewConfig;

/**
 * 带旋转动画的进度对话框
 * 类级变量：
 *  	MessageView提示文本控件，
 *  	LayoutPanel根视图控件，
 *  	proanim动画控件，
 *  	context_s上下文对象。
 * */

public class CustomizecProgress extends Dialog {
	
	private Window window = null;
	private ImageView	m_proessView = null;
	private Object		Tag = null ;
	private TextView MessageView;
	private Animation proanim;
	private LinearLayout LayoutPanel = null;
	
	private Context context_s;
	
	/** 进度对话框。 */
	public CustomizecProgress(Context context) 
	{
		super(context,R.style.mydialog);	// 有样式的dialog。
		this.context_s = context;			// 类变量上下文对象。
		this.window = getWindow();			// 获得对话框的窗口对象。
		
		if(LayoutPanel == null  && null != context_s)	// 根视图未创建且上下文可用时才初始化。
		{
			// 加载对话框的根视图。
			LayoutPanel = (LinearLayout) LayoutInflater.from(context_s).inflate(R.layout.control_progress_dialog, null);
			// 获得当前视图中的文本控件归为变量
			MessageView = (TextView)LayoutPanel.findViewById(R.id.control_progress_dialog_Text);
			/** 设置绕自身中心旋转的动画：0到350度，每圈1500毫秒，无限重复，匀速。 */
			 proanim = new RotateAnimation(0,350,
					RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
			proanim.setDuration(1500);
			// -1 is Animation.INFINITE, so the icon keeps turning until the animation is reset.
			proanim.setRepeatCount(-1);
			proanim.setInterpolator(new LinearInterpolator());
			// 执行动画的图标控件。
			m_proessView = (ImageView)LayoutPanel.findViewById(R.id.control_progress_dialog_icon);
			
		}
		setProperty();		// 设置窗口显示的最终效果。
	}
	
	@Override
	public void cancel()
	{	
		// Makes the dialog cancelable again, so later back presses can close a reused instance.
		setCancelable(true);
		if(proanim!=null)
			proanim.reset();	// 重置动画。
		
		super.cancel();		// 调用父类的cancel（）。
	}
	
	@Override
	public void dismiss() {
		if(proanim!=null)
			proanim.reset();
		
		super.dismiss();
	}
	
	@Override
	public void hide() {
		if(proanim!=null)
			proanim.reset();
		
		super.hide();
	}
	
	@Override
	public void show() 
	{
		// Animation errors are ignored so that the dialog is still shown.
		try{
			// 动画显示层如果存在控件，并且动画对象生成了，开始执行。
			if(m_proessView != null && proanim != null)
				m_proessView.startAnimation(proanim);
		}
		catch (Exception e) {}	// 忽略异常。
		
		super.show();		// 父类执行显示对话框。
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before content is set, which is why it comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);					// 窗口取消标题栏。
		setContentView(LayoutPanel,ViewConfig.g_publicFillLayoutParms);	// 执行设置视图。
	}
	
	/** 
	 * 设置Tag参数
	 * @param obj	关联对象
	 * */
	public void setTag(Object obj) {
		Tag = obj;
	}

	/** 
	 * 获取Tag参数
	 * @return	关联对象 */
	public Object getTag() {
		return Tag;
	}

	/**
	 * 设置Title内容 CharSequence类强行转换String类型，显示在提示文本控件中
	 */
	@Override
	public void setTitle(CharSequence title) {
		if(LayoutPanel != null ){							
			if(title!=null)									// 标题不为空，显示，否则消除标题内容。
				MessageView.setText(title.toString());
			else
				MessageView.setText("");
		}
	}
	
	/**
	 * 设置Title内容
	 */
	@Override
	public void setTitle(int titleId) {
		if(LayoutPanel != null ){
			setTitle(Function.GetResourcesString(titleId));	// 在提示文本控件中显示标题内容。
		}
	}
	
	/** 
	 * 设置显示界面属性参数 
	 * wl.alpha=0.9f 窗口透明度为0.9
	 * wl.gravity = Gravity.CENTER 窗口在屏幕的位置居中
	 * */
	public void setProperty()
	{
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 0.9f;							// 窗口透明度
		wl.gravity = Gravity.CENTER;				// 位置居中
		setProperty(wl);
	}
	
	/** 
	 * 设置显示界面自定义参数
	 * @param wl 窗口的布局参数。
	 * */
	public void setProperty(WindowManager.LayoutParams wl)
	{
		// Applies the given attributes to the window; the no-argument setProperty builds them from
		// the window's current attributes.
		window.setAttributes(wl);
	}
}
