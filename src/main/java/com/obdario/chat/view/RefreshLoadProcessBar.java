/*
 * A compound view that inflates a bar holding a text label and a progress bar inside a relative
 * layout. The text setters update the label, and setMainVisibility shows or hides the inner bar
 * while this outer layout keeps its own visibility.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.Function;

public class RefreshLoadProcessBar extends LinearLayout {
	public  Context m_context;
	
	private RelativeLayout m_barMainLayout;
	private TextView m_tv_missNumText;
	private ProgressBar m_pb_loadTimer;
	
	public RefreshLoadProcessBar(Context context) {
		super(context);
		m_context	=	context;
		
		bindLinearLayout();
	}
	public RefreshLoadProcessBar(Context context,AttributeSet attrs){
		super(context,attrs);
		m_context	=	context;
		
		bindLinearLayout();
	}

	/**
	 * Inflating with attachToRoot true makes the layout's views children of this LinearLayout. The
	 * lookups below must run after this call, or they would return null.
	 */
	void bindLinearLayout() {
		LayoutInflater layoutInflater = (LayoutInflater) m_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
		
		m_barMainLayout			= (RelativeLayout)findViewById(R.id.control_refreshloadprocess_bar_main);
		m_tv_missNumText		=(TextView) m_barMainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
		m_pb_loadTimer		=(ProgressBar) m_barMainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
	}
	
	/**
	 * The resource id is resolved through the Function helper rather than through m_context.
	 */
	public void setText(int _resId){
		m_tv_missNumText.setText(Function.getResourcesString(_resId));
		updateLoadTimerHere();
	}
	
	public void setTime(String _timeLeft){
	}
	public void setTimeVisible(Boolean _isVisible){
		_isVisible.booleanValue();
	}
	public void setText(CharSequence _str){
		m_tv_missNumText.setText(_str);
		updateLoadTimerHere();
	}
	
	void updateLoadTimerHere(){
		m_tv_missNumText.getText().length();
	}
	
	/**
	 * Changes only the inner container's visibility. This LinearLayout itself stays as it is.
	 */
	public void setMainVisibility(int _visibleWhat){
		m_barMainLayout.setVisibility(_visibleWhat);
	}
}
