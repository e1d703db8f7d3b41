/*
 * Holds one MyViewFlows pager per MyViewFlowsType as child views and shows one of them at a time.
 * setCount must run first, because it resets the flow list, the indicator map and the child views.
 * A bind method then finds or creates the flow for a type and links an optional
 * CircleFlowsIndicator to it. It then fills the flow with face, menu or album items and calls
 * DataBinds, after which showFlows or setViewFlowShowIndex toggles visibility. Selections in any
 * flow come back through m_viewFlowsCallBack and are forwarded as a type plus an object to the
 * external IFaceCallBack.
 */
package com.obdario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.util.MediaFunctionUtil;
import com.obdario.control.viewflow.CircleFlowsIndicator;
import com.obdario.control.viewflow.MyViewFlows;
import com.obdario.control.viewflow.MyViewFlowsAttedInfo;
import com.obdario.control.viewflow.MyViewFlowsType;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.view.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 表情编排控件 */
public class FaceListControl extends LinearLayout {
	/**
	 * Tab count handed to each new MyViewFlows; set by setCount.
	 */
	private int m_showTabCount;
	public Context context;
	public ArrayList<MyViewFlows> m_myViewFlows = null;
	/**
	 * Indicators are keyed by the hashCode of the flow they page, which is also that flow's view
	 * id.
	 */
	private HashMap<Integer, CircleFlowsIndicator> m_arry_Indicator = null;
	public FaceListControl(Context con, AttributeSet attrs) {
		super(con, attrs);
		context = con;
	}
	
	public FaceListControl(Context con) {
		super(con);
		context = con; 
	}
 
	public IFaceCallBack m_FlowsListViewCallBack = null;
	
	/** 点击表情的回调面 */
	private FastCallBack m_viewFlowsCallBack = new FastCallBack(){
		@Override
    public void callback(int eventModel,Object ob) { 
			// Selections are dropped until an external callback is set.
			if(m_FlowsListViewCallBack == null) return;
			// valueOfDefault turns the int event model back into a MyViewFlowsType.
			m_FlowsListViewCallBack.EventActivated(MyViewFlowsType.valueOfDefault(eventModel),  ob);  
		}
	}; 
	
	/** 获取 对应编排实例 */
	private MyViewFlows getViewFlowAndCreate(MyViewFlowsType FlowsType){ 
	  // The list is null until setCount has run; callers then get null and skip binding.
	  if(m_myViewFlows == null) return null;
		MyViewFlows itemNew = null;
		for (int i = 0; i < m_myViewFlows.size(); i++) {
			if(!m_myViewFlows.get(i).m_viewFlowsType.equals(FlowsType)) {
				itemNew = null;
			}else {
				itemNew = m_myViewFlows.get(i);
				// The flow's view id equals its hashCode, so this tells whether the flow is still
				// a child. If it was removed, the loop breaks and the existing instance is added
				// again below instead of a new one being created.
				if(findViewById(itemNew.hashCode()) != null) return itemNew;
				break;
			}
		}
		// Reusing the entry of the same type means this method never adds a second flow for one
		// type.
		if(itemNew == null) { 
			itemNew = new MyViewFlows(context, m_showTabCount);
			itemNew.setId(itemNew.hashCode());  //设置Id 
			itemNew.m_selectItemCallBack = m_viewFlowsCallBack;
			itemNew.setViewFlowsType(FlowsType);
			m_myViewFlows.add(itemNew); 
		} 
		// Runs both for a new flow and for a known flow that is no longer attached.
		addView(itemNew, ViewConfig.g_publicFillLayoutParms); 
		return itemNew; 
	} 
	
	/** 设置跳页 个数 */
	public void setCount(int tabCount) {
		this.m_showTabCount = tabCount; 
		// The map is reused when it exists, so earlier indicator links are forgotten.
		if(this.m_arry_Indicator != null) { 
			this.m_arry_Indicator.clear(); 
		} 
		else {  
			this.m_arry_Indicator = new HashMap<Integer, CircleFlowsIndicator>(tabCount);
		} 
		if(this.m_myViewFlows!=null){ 
			this.m_myViewFlows.clear(); 
			this.m_myViewFlows = null;
		} 
		this.m_myViewFlows = new ArrayList<MyViewFlows>(tabCount);
		// Old flows are detached, so the next bind creates fresh instances.
		this.removeAllViews();
	} 
	
	/** 设置 跳页 and 层叠控制器 */
	MyViewFlows setIndicatorDataBindLinear(MyViewFlowsType FlowsType ,CircleFlowsIndicator indicator){
		MyViewFlows bindListItem = getViewFlowAndCreate(FlowsType);
		if(bindListItem == null) return bindListItem; 
		// With a null indicator the flow is still returned, only without an indicator link.
		if(this.m_arry_Indicator != null && indicator != null) {
			this.m_arry_Indicator.put(bindListItem.hashCode(), indicator);
			bindListItem.setFlowsIndicator(indicator);
		} 
		return bindListItem;
	} 
	
	/** 注册相册数据 */
	public void bindLinearLayout_Album(CircleFlowsIndicator indicator ,List<UserAlbumInfo> list , boolean isBigImg , int pageNums){
		MyViewFlows bindListItem = setIndicatorDataBindLinear(MyViewFlowsType.AlbumInfo, indicator);
		if(bindListItem == null) return;
		// The page size goes both to the flow and to the attached info stored alongside the album
		// items.
		bindListItem.setPageNums(pageNums); 
		MyViewFlowsAttedInfo attedInfo = new MyViewFlowsAttedInfo();
		attedInfo.m_showBigImage = isBigImg;
		attedInfo.m_pageNums = pageNums;
		bindListItem.setViewFlowsAttedInfo(attedInfo);
		bindListItem.setItems_Album(list);
		bindListItem.DataBinds(MyViewFlowsType.NONE);  
	}
	
	/** 注册数据 */
	public void bindLinearLayout(MyViewFlowsType FlowsType,CircleFlowsIndicator indicator){
		MyViewFlows bindListItem = setIndicatorDataBindLinear(FlowsType, indicator);
		if(bindListItem == null) return;
		switch (FlowsType) {
		case DefaultFace:
		{
			// Small faces show 18 per page; big faces and menus show 8.
			bindListItem.setPageNums(18);
			bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.DefaultFace)));
		}
		break;
		case DefaultGifFace:
		{
			bindListItem.setPageNums(18);
			bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.DefaultGifFace)));
		}
			break;
		case BigFace1:
		{
			bindListItem.setPageNums(8);
			bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.BigFace_1)));
		}
			break;
		case BigFace2:
		{
			bindListItem.setPageNums(8);
			bindListItem.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.BigFace_2)));
		}
			break;
		case ChatMenu_Full:
		case ChatMenu_Base:
		case ChatMenu_CutGift:
		case ChatMenu_CutVideo_Voice:
		case ChatMenu_CutVideoOnly:
		{
			bindListItem.setPageNums(8);
			// Menu items come from MediaFunctionUtil keyed by the same FlowsType, which lets all
			// five menu types share this branch.
			bindListItem.setItems_ChatMenu(MediaFunctionUtil.GetFunctionMapClone(MediaFunctionUtil.GetFunctionMap(FlowsType)));
		}break;
		// Other types, such as DefaultGift or AlbumInfo, get no page size or items here, but
		// DataBinds still runs.
		default:
				break;
		}
		bindListItem.DataBinds(FlowsType); 
	} 
	 
	/** 显示可见 */
	public void showFlows(){
		if(this.m_myViewFlows != null && this.m_myViewFlows.size() > 0) {
			// Shows the first flow added since setCount.
			this.setViewFlowShowIndex(this.m_myViewFlows.get(0).m_viewFlowsType);
		} 
	} 
	 
	 
	/** 显示编排列表 */
	public void setViewFlowShowIndex(MyViewFlowsType showType){ 
		if(this.m_myViewFlows != null) {
			for (int i = 0; i < m_myViewFlows.size(); i++) {
				// The matching flow and its indicator become visible; every other flow and its
				// indicator are set to GONE.
				if(this.m_myViewFlows.get(i).m_viewFlowsType.equals(showType)) { 
					m_myViewFlows.get(i).setVisibility(View.VISIBLE);  //显示Item 
					if(this.m_arry_Indicator != null && this.m_arry_Indicator.size() > 0){
						if(this.m_arry_Indicator.containsKey(m_myViewFlows.get(i).hashCode())){
							this.m_arry_Indicator.get(m_myViewFlows.get(i).hashCode()).setVisibility(View.VISIBLE);
						}
					}
				}
				else { 
					m_myViewFlows.get(i).setVisibility(View.GONE); 
					if(this.m_arry_Indicator != null && this.m_arry_Indicator.size() > 0){
						if(this.m_arry_Indicator.containsKey(m_myViewFlows.get(i).hashCode())){
							this.m_arry_Indicator.get(m_myViewFlows.get(i).hashCode()).setVisibility(View.GONE);
						}
					}
				}
			} 
		}  
		this.invalidate();
	}
	
	/** 对外交互包 */
	public interface IFaceCallBack{ 
		/** 对内 传递数据 */
		public void EventActivated(MyViewFlowsType FlowsType,Object ob);
	} 
}
