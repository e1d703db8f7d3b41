/*
 * Inflates a layout with a text label and a progress spinner into this LinearLayout, and keeps the
 * spinner's place in step with the label. Each setText call sets the label and then moves the
 * spinner. With text, the spinner sits at the parent's left with a margin from
 * ViewConfig.GetScreenScaleSize(40). With empty text, it is centred horizontally.
 * setMainVisibility shows or hides the whole inflated container.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.view.ViewConfig;

/**
 * @通用加载进度 刷新加载
 */
public class RefreshLoadProcessBar extends LinearLayout {
	private RelativeLayout 	m_barMainLayout ;
	private TextView		m_tv_missNumText;
	private ProgressBar 	m_pb_loadTimer  ;
	public RefreshLoadProcessBar(Context context) {
		super(context);
		m_context = context;
		bindLinearLayout();
	}

	public RefreshLoadProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		bindLinearLayout();
	}
	
	/**
	 * Both constructors call this only after setting m_context, which it needs for the inflater.
	 * Inflating with attachToRoot true makes the layout a child of this view, so findViewById can
	 * reach the container, and the label and spinner are then looked up inside it.
	 */
	void bindLinearLayout() {
		LayoutInflater inflater = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_refreshloadprocessbar, this, true);
		
		m_barMainLayout = (RelativeLayout)findViewById(R.id.control_refreshloadprocess_bar_main);
		m_tv_missNumText = (TextView)m_barMainLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
		m_pb_loadTimer = (ProgressBar)m_barMainLayout.findViewById(R.id.control_refreshloadprocess_bar_load);
	}
	
	public  void setText(int resId){
		m_tv_missNumText.setText(resId);
		updateLoadTimerHere();
	}
	
	public  void setText(CharSequence text) {
		m_tv_missNumText.setText(text);
		updateLoadTimerHere();
	}
	
	/**
	 * RelativeLayout rules stay on the same params object, so each branch clears the other
	 * branch's rule by adding it with anchor 0. For example, setText("Loading") leaves
	 * CENTER_HORIZONTAL cleared and ALIGN_PARENT_LEFT set. A later setText("") reverses that and
	 * zeroes the margin.
	 */
	void updateLoadTimerHere(){
		if(m_tv_missNumText .getText().length() > 0){
			RelativeLayout.LayoutParams text_para = (RelativeLayout.LayoutParams)m_pb_loadTimer .getLayoutParams();
			text_para.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			text_para.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			text_para.setMargins(ViewConfig.GetScreenScaleSize(40), 0, 0, 0);
		}else{
			RelativeLayout.LayoutParams text_para = (RelativeLayout.LayoutParams)m_pb_loadTimer .getLayoutParams();
			text_para.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
			text_para.addRule(RelativeLayout.CENTER_HORIZONTAL);
			text_para.setMargins(0, 0, 0, 0);
		}
	}
	
	public void setMainVisibility(int visibility) {
		m_barMainLayout.setVisibility(visibility);
	}

	public Context m_context;
}
