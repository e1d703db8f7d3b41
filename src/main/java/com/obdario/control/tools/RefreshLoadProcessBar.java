/*
 * A compound LinearLayout that inflates R.layout.control_refreshloadprocessbar into itself. It
 * exposes setters for a message TextView, a separate time TextView and the visibility of the inner
 * RelativeLayout. Both constructors store the Context and then call bindLinearLayout. That call
 * has to come first, because every setter uses view fields that bindLinearLayout looks up.
 */
package com.obdario.control.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;

public class RefreshLoadProcessBar extends LinearLayout 
{
	public RefreshLoadProcessBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		m_context = context ;
		bindLinearLayout() ;
	}
	
	public RefreshLoadProcessBar(Context context) 
	{
		super(context);
		m_context = context ;
		bindLinearLayout() ;
	}
	
	void bindLinearLayout()
	{
	    LayoutInflater inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		// attachToRoot is true, so the inflated views become children of this layout and can be
		// found with findViewById.
		inflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
	
		// The message text and progress bar are looked up inside the main RelativeLayout, while
		// the time text is looked up across this whole view.
		m_barMainLayout = (RelativeLayout)findViewById(R.id.control_refreshloadprocess_bar_main) ;
		
		m_tv_missNumText = (TextView)m_barMainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
		m_pb_loadTimer = (ProgressBar)m_barMainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
		control_refreshloadprocess_bar_text_time=(TextView)findViewById(R.id.control_refreshloadprocess_bar_text_time);
	}
	public void setText(int resId)
	{
		m_tv_missNumText.setText(resId);
		updateLoadTimerHere() ;
	}
	public void setTime(String time){
		control_refreshloadprocess_bar_text_time.setText(time);
	}
	public void setTimeVisible(Boolean vis){
		// A null Boolean throws when it is unboxed for this comparison.
		if(vis==true){
			control_refreshloadprocess_bar_text_time.setVisibility(VISIBLE);
		}else{
			control_refreshloadprocess_bar_text_time.setVisibility(GONE);
		}
		
	}
	public void setText(CharSequence text)
	{
		m_tv_missNumText.setText(text);
		updateLoadTimerHere() ;
	}
	
	void updateLoadTimerHere()
	{
		 // 只读取文本长度，不改变进度条的显示
		 m_tv_missNumText.getText().length();
	}
	public void setMainVisibility(int visibility)
	{
		// This hides or shows only the inner layout; this LinearLayout keeps its own visibility.
		m_barMainLayout.setVisibility(visibility) ;
	}
	
	private TextView m_tv_missNumText ;
	private ProgressBar m_pb_loadTimer;
    private TextView control_refreshloadprocess_bar_text_time;
	public Context m_context ;
	private RelativeLayout m_barMainLayout ;
}
