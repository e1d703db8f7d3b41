/*
 * A LinearLayout that holds a paged face, gift or chat menu grid and sets its own height for the
 * content chosen. bindLinearLayout inflates the content once, links the FaceListControl to the
 * stored callback and indicator, and calls setData. setData chooses the setup and a design-unit
 * height based on the type and on whether the screen height is above 960.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdario.R;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.view.ViewConfig;

public class Chating_Down_View_Control extends LinearLayout {

	private View m_ViewRoot = null;
	private FaceListControl m_ListControl = null;
	private CircleFlowsIndicator m_CircleFlowsIndicator = null;
	FaceListControl.IFaceCallBack m_FlowsListViewCallBack = null;
	private Context context;
	public Chating_Down_View_Control(Context context) {
		super(context);
		this.context = context;
	}
	public Chating_Down_View_Control(Context context,AttributeSet attrs) {
		super(context,attrs);			
		this.context = context;
	}
	/**设置视图回调监听器*/
	public void SetViewCallBackListener(FaceListControl.IFaceCallBack view){
		m_FlowsListViewCallBack = view;
		if(m_ListControl!=null){
			m_ListControl.m_FlowsListViewCallBack = m_FlowsListViewCallBack;
		}
	}
	/**
	 * Returns 0 on the first call, which inflates and fills the content, and 1 on any later call,
	 * which changes nothing. setData relies on this having run first, since it uses m_ListControl.
	 */
	public int bindLinearLayout(final MyViewFlowsType viewType){
		if(m_ViewRoot != null){
			return 1;
		}
		m_ViewRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_gridview_control, this, true);
		m_ListControl = (FaceListControl)m_ViewRoot.findViewById(R.id.layout_list);
		// Passes on a callback that SetViewCallBackListener may have stored before the list
		// control existed.
		m_ListControl.m_FlowsListViewCallBack = m_FlowsListViewCallBack;
		m_CircleFlowsIndicator = (CircleFlowsIndicator)m_ViewRoot.findViewById(R.id.layout_indicator);
		setData(viewType);
		return 0;
	}
	public FaceListControl getFaceListControl(){
		return m_ListControl;
	}
	/**
	 * Always scales the value with ViewConfig.GetScreenScaleSize and makes the width match the
	 * parent. It acts only when the layout params are LinearLayout or FrameLayout params, so with
	 * no params yet the size stays as it is.
	 */
	void setControlHeight(int height){
		if (this.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this
					.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewConfig.GetScreenScaleSize(height);
			this.setLayoutParams(layoutParams);
		} else if (this.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this
					.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewConfig.GetScreenScaleSize(height);
			this.setLayoutParams(layoutParams);
		}
	}
	/**
	 * Types without a case here fall through the switch, so the content and the height stay
	 * unchanged.
	 */
	public void setData(final MyViewFlowsType viewType){
		switch (viewType) {
			case DefaultFace:
			case DefaultGifFace:
				m_ListControl.setCount(1);
				m_ListControl.bindLinearLayout(viewType, m_CircleFlowsIndicator);
				m_ListControl.showFlows();
				// On a 1280 pixel screen face pages get 178 units; on a 960 screen they get 172,
				// because the test is strictly greater.
				if(ViewConfig.GetScreenSize().Height > 960) {
					setControlHeight(178);
				} else {
					setControlHeight(172);
				}
				break;
			case ChatMenu_Full:
			case ChatMenu_CutVideoOnly:
				m_ListControl.setCount(1);
				// Menus are bound without an indicator, and the indicator view is hidden below.
				m_ListControl.bindLinearLayout(viewType,null);
				m_ListControl.showFlows();
				m_CircleFlowsIndicator.setVisibility(View.GONE);
				if(ViewConfig.GetScreenSize().Height > 960) {
					setControlHeight(200);
				} else {
					setControlHeight(192);
				}

				break;
			case ChatMenu_Base:
			case ChatMenu_CutGift:
			case ChatMenu_CutVideo_Voice:
				m_ListControl.setCount(1);
				m_ListControl.bindLinearLayout(viewType,null);
				m_ListControl.showFlows();
				m_CircleFlowsIndicator.setVisibility(View.GONE);
				if(ViewConfig.GetScreenSize().Height > 960) {
					setControlHeight(112);
				} else {
					setControlHeight(104);
				}

				break;
				case DefaultGift:
				m_ListControl.setCount(1);
				m_ListControl.bindLinearLayout(MyViewFlowsType.DefaultGift, m_CircleFlowsIndicator);
				m_ListControl.showFlows();
				if(ViewConfig.GetScreenSize().Height > 960) {
					setControlHeight(160);
				} else
					setControlHeight(130);

				break;
		}
	}

}
