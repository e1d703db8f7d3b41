/*
 * Inflates a layout resource into this LinearLayout and caches a main area, a loading area, a
 * message text, a progress bar and a time text. Both constructors store the context and call
 * bindLinearLayout, so the cached fields are set before any setter runs. setText fills the
 * message, setShowText swaps the loading area for the time text, and setMainVisibility shows or
 * hides the main area.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.Function;

public class RefreshLoadProcessBar extends LinearLayout {	
	/**
	 * Used by bindLinearLayout to get the inflater service.
	 */
	public Context  m_context = null;	
	private RelativeLayout m_barMainLayout = null;
	//隐藏 显示
	private RelativeLayout m_bar_LoadingLayout = null;
	private TextView   m_tv_missNumText = null;
	private ProgressBar  m_pb_loadTimer = null;
	//用于显示时间
	private TextView control_refreshloadprocess_bar_text_time=null;
	//构造 方法 
	public RefreshLoadProcessBar(Context context){
		super(context);			
		m_context = context;		
		bindLinearLayout();
	}
	
	public RefreshLoadProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);		
		m_context = context;
		bindLinearLayout();
	}
	
	void bindLinearLayout(){
		LayoutInflater mInflater =  (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// Passing true attaches the inflated views to this view, so the findViewById calls below
		// can find them.
		mInflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
		m_barMainLayout = (RelativeLayout)findViewById(R.id.control_refreshloadprocess_bar_main);
			
		m_bar_LoadingLayout= (RelativeLayout) findViewById(R.id.refreshload_rel);
		
		// These lookups search only the main layout, so both views must sit inside it; otherwise
		// the fields stay null and setText throws.
		m_tv_missNumText  = (TextView)m_barMainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
		m_pb_loadTimer = (ProgressBar)m_barMainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
		
		control_refreshloadprocess_bar_text_time=(TextView) findViewById(R.id.control_refreshloadprocess_bar_text_time);
	}	
	public void setText(int resId){
		m_tv_missNumText.setText(Function.GetResourcesString(resId));
		updateLoadTimerHere();
	}
	public void setShowText(String text){
		// The null checks let this run with a layout that lacks the time text or the loading area.
		if (control_refreshloadprocess_bar_text_time!=null) {
			control_refreshloadprocess_bar_text_time.setText(text);
			control_refreshloadprocess_bar_text_time.setVisibility(View.VISIBLE);
		}
		if (m_bar_LoadingLayout!=null) {
			m_bar_LoadingLayout.setVisibility(View.GONE);
		}
	}
	public void setTime(String time){
	}
	public void setTimeVisible(Boolean vis){
		int visibility=vis?View.VISIBLE:View.GONE;
	}


	public void setText(CharSequence text){
		m_tv_missNumText.setText(text);
		updateLoadTimerHere();
	}
	
	void updateLoadTimerHere() {
		boolean isTimesVisible = (m_tv_missNumText.getText().length()) == 0 ? true : false;
	}
	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE and changes only the main area.
	 */
	public void setMainVisibility(int visibility) {
		m_barMainLayout.setVisibility(visibility);
	}
}
