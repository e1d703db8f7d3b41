/*
 * Bottom panel of the chat screen that hosts a FaceListControl and a CircleFlowsIndicator inflated
 * from one layout. bindLinearLayout inflates them once and then calls setData, which binds the
 * requested flow type, shows it and sizes the panel. setData uses the inflated children, so
 * bindLinearLayout must have run first. The external face callback may be set before or after
 * inflation, because both paths hand it to the list control.
 */
package com.obdario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdario.R;
import com.obdario.control.viewflow.CircleFlowsIndicator;
import com.obdario.control.viewflow.MyViewFlowsType;
import com.obdario.view.ViewConfig;

/** 聊天窗口下方（表情，功能）控件 */
public class Chating_Down_View_Control extends LinearLayout {

	private View m_ViewRoot = null;
	
	private FaceListControl m_ListControl = null;
	private CircleFlowsIndicator m_CircleFlowsIndicator = null;
	private Context context;
	 
	public Chating_Down_View_Control(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public Chating_Down_View_Control(Context context) {
		super(context);
		this.context = context;  
	}
	
	 
	FaceListControl.IFaceCallBack m_FlowsListViewCallBack = null;
	
	/** 对外开放的事件包 */
	public void SetViewCallBackListener(FaceListControl.IFaceCallBack view){
		m_FlowsListViewCallBack = view;
		if(m_ListControl != null) {
			m_ListControl.m_FlowsListViewCallBack = this.m_FlowsListViewCallBack;
		}
	}
 
	public int bindLinearLayout(MyViewFlowsType viewType){  
		// A second call returns 1 and ignores viewType; call setData to switch the content of a
		// panel that is already inflated.
		if(m_ViewRoot != null) return 1;//已加载过则返回1
		LayoutInflater inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		m_ViewRoot = inflater.inflate(R.layout.view_chat_chating_gridviewcontrol,this , true);
		m_ListControl = (FaceListControl)m_ViewRoot.findViewById(R.id.layout_list);  
		m_ListControl.m_FlowsListViewCallBack = this.m_FlowsListViewCallBack;
		m_CircleFlowsIndicator = (CircleFlowsIndicator)m_ViewRoot.findViewById(R.id.layout_indicator);
		setData(viewType);
		return 0;
	}

	/** 获取 表情&功能  控件 */
	public FaceListControl getFaceListControl(){
		return m_ListControl;
	}
	
	/**
	 * The height passes through ViewConfig.GetScreenScaleSize, and width -1 is MATCH_PARENT.
	 * Layout params of any other class, or none at all, leave the size unchanged.
	 */
	void setControlHeight(int dp_Height){ 
		if(this.getLayoutParams() instanceof LinearLayout.LayoutParams){
			LinearLayout.LayoutParams newParms = (LinearLayout.LayoutParams)this.getLayoutParams();
			newParms.width = -1;
			newParms.height = ViewConfig.GetScreenScaleSize(dp_Height);
			this.setLayoutParams(newParms);
		}
		else if(this.getLayoutParams() instanceof FrameLayout.LayoutParams){
			FrameLayout.LayoutParams newParms = (FrameLayout.LayoutParams)this.getLayoutParams();
			newParms.width = -1;
			newParms.height = ViewConfig.GetScreenScaleSize(dp_Height);
			this.setLayoutParams(newParms);
		}
	}
	
	public void setData(MyViewFlowsType viewType) {
		// Each branch resets the list control to one tab, binds the type, shows it and picks a
		// height by screen height. For DefaultFace, a screen 1280 tall gets 178 and one 800 tall
		// gets 172. Types without a case change nothing.
		switch (viewType) {
		case DefaultFace:
		case DefaultGifFace: 
		{
			m_ListControl.setCount(1); 
			// Face types pass the indicator, so showFlows makes it visible again even after a menu
			// type hid it.
			m_ListControl.bindLinearLayout(viewType,  m_CircleFlowsIndicator ); 
			m_ListControl.showFlows(); 
			if(ViewConfig.GetScreenSize().Height > 960) setControlHeight(178);
			else setControlHeight(172);
			
		}break; 
		case ChatMenu_Full:
		case ChatMenu_CutVideoOnly:
		{
			m_ListControl.setCount(1); 
			m_ListControl.bindLinearLayout(viewType,  null);
			m_ListControl.showFlows();
			// Menu types bind no indicator and hide it.
			m_CircleFlowsIndicator.setVisibility(View.GONE); 
			
			if(ViewConfig.GetScreenSize().Height > 960) setControlHeight(200);
			else setControlHeight(192);
			
		}break;
		case ChatMenu_Base: 
		case ChatMenu_CutGift: 
		case ChatMenu_CutVideo_Voice:
		{
			m_ListControl.setCount(1); 
			m_ListControl.bindLinearLayout(viewType,  null);
			m_ListControl.showFlows();
			m_CircleFlowsIndicator.setVisibility(View.GONE); 
			
			if(ViewConfig.GetScreenSize().Height > 960) setControlHeight(112);
			else setControlHeight(104);
		}break;

		case DefaultGift: { 
			m_ListControl.setCount(1);
			// DefaultGift keeps the indicator, but FaceListControl.bindLinearLayout has no case
			// for it, so no page size or items are set there.
			m_ListControl.bindLinearLayout(MyViewFlowsType.DefaultGift,   m_CircleFlowsIndicator );
			m_ListControl.showFlows();
			if(ViewConfig.GetScreenSize().Height > 960) setControlHeight(160);
			else setControlHeight(130);
		}break;
		}
	}
	 
}
