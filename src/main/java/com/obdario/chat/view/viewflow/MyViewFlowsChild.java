/*
 * Builds and holds the grid for one flow page, chosen by MyViewFlowsType: face types get a
 * FaceListView and chat-menu types a MediaMenuListView. init stores the type and creates the grid
 * through getView, which builds the grid once and then returns the cached instance. Both grids
 * share one click listener, which looks up the clicked item and passes the type's code and the
 * item to the FastCallBack given to setOnItemClickListener. Column count, spacing and padding
 * depend on the type and on whether the screen height is at least 800.
 */
package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.obdario.R;
import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.FaceListView;
import com.obdario.chat.view.MediaMenuListView;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.view.ViewConfig;

public class MyViewFlowsChild extends android.view.View {
    private static final String TAG = "MyViewFlowsChild";

    private Context            m_context = null;
    private FaceListView       m_faceListView = null;
    private MediaMenuListView  m_menuFunctionListView = null;
    
    private FastCallBack      m_selectItemCallBack = null;
    private MyViewFlowsType   m_viewFlowsType = MyViewFlowsType.NONE;
    public MyViewFlowsAttedInfo m_flowAttedInfo = null;
	
 	/**
 	 * Clicks are dropped when no callback is set. A face is reported only if it has a non-null
 	 * faceId, and a menu item only if m_MidiaId is above -1. Types outside both groups, such as
 	 * NONE or AlbumInfo, do nothing.
 	 */
 	private AdapterView.OnItemClickListener m_facelistOnItemClickListener = new AdapterView.OnItemClickListener() {
 		@Override
 		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
 			if (m_selectItemCallBack != null) {
 				switch(m_viewFlowsType) {
					case DefaultFace:
					case WXFace:			
					case DefaultFace2:
					case BigFace1:
					case BigFace2:		
					case DefaultGifFace:
					case DefaultGifFace2:	
						ExpressionImageInfo facelist = m_faceListView.getItem(position);
						if (facelist != null && facelist.faceId != null) {
			 				m_selectItemCallBack.callback(m_viewFlowsType.getCode(),facelist);
		 				}
						break;					
					case ChatMenu_Full:
					case ChatMenu_Base:
					case ChatMenu_CutGift:
					case ChatMenu_CutVideo_Voice:								
					case ChatMenu_CutVideoOnly:
						MediaMenuInfo menulist = m_menuFunctionListView.getItem(position);
						if (menulist != null && menulist.m_MidiaId > -1) {
			 				m_selectItemCallBack.callback(m_viewFlowsType.getCode(),menulist);
		 				}
						break;
		        } 
			} 			
 		}
 	};
	
	public MyViewFlowsChild(Context context) {
		super(context);
		m_context = context;
	}
	
	/**
	 * The type must be set before getView, because getView picks which grid to build from it.
	 */
	public void init(MyViewFlowsType initType) {
		m_viewFlowsType = initType; 
		this.getView();
	}
	
	public void setOnItemClickListener(FastCallBack listItemOnClickListener) {
		m_selectItemCallBack = listItemOnClickListener;
	}

	/**
	 * Returns null for NONE, DefaultGift and AlbumInfo, because no grid is built for them.
	 */
	public View getView() {
		switch(m_viewFlowsType) {
 			case DefaultFace:
 			case WXFace:			
 			case DefaultFace2:
 			case BigFace1:
			case BigFace2:			
 			case DefaultGifFace:
 			case DefaultGifFace2:
 				if (m_faceListView == null) {
					m_faceListView = createFacdView(m_context);
 				}
 				return m_faceListView;
 			case ChatMenu_Full:
			case ChatMenu_Base:	
			case ChatMenu_CutGift:
			case ChatMenu_CutVideo_Voice:			
			case ChatMenu_CutVideoOnly:		
 				if (m_menuFunctionListView == null) {
 					m_menuFunctionListView = createChatMenuView(m_context);
 				}
 				return m_menuFunctionListView;
 		}		
 		return null;
	}
	
	/**
	 * BigFace types use 4 columns, WXFace uses 7 with padding and spacing from dimension
	 * resources, and every other face type uses 6. Spacing is larger when the screen is at least
	 * 800 high.
	 */
	private FaceListView createFacdView(Context context) {
		FaceListView fv = new FaceListView( context);
		fv.setFocusableInTouchMode(false);
		fv.setSelector(R.drawable.view_face_bg);
		fv.setClickable(false);
		if(m_viewFlowsType == MyViewFlowsType.BigFace1) {
			fv.setNumColumns(4);
			if(ViewConfig.GetScreenSize().Height>=800) {
				fv.setHorizontalSpacing(10);
				fv.setVerticalSpacing(4);
			} else {
				fv.setHorizontalSpacing(5);
			}
		} else if(m_viewFlowsType == MyViewFlowsType.BigFace2) {
			fv.setNumColumns(4);
			if(ViewConfig.GetScreenSize().Height>=800){
				fv.setHorizontalSpacing(10);
				fv.setVerticalSpacing(4);
			} else {
				fv.setHorizontalSpacing(5);
			}
		} else if(m_viewFlowsType == MyViewFlowsType.WXFace) {
			fv.setNumColumns(7);
			int leftpadding 	= m_context.getResources().getDimensionPixelSize(R.dimen.wx_face_grid_left_padding);
			int verticalspaceing = m_context.getResources().getDimensionPixelSize(R.dimen.wx_face_grid_vertical_spacing);
			
			fv.setPadding(leftpadding,0,leftpadding,0);
			fv.setVerticalSpacing(verticalspaceing);
		} else {
			fv.setNumColumns(6);
			if(ViewConfig.GetScreenSize().Height>=800) {
				if(m_viewFlowsType == MyViewFlowsType.DefaultGifFace ||
				   m_viewFlowsType == MyViewFlowsType.DefaultGifFace2) {
					fv.setHorizontalSpacing(6);
					fv.setVerticalSpacing(6);
				} else {
					fv.setHorizontalSpacing(7);
					fv.setVerticalSpacing(11);
				}
			} else {
				if(m_viewFlowsType == MyViewFlowsType.DefaultGifFace ||
				   m_viewFlowsType == MyViewFlowsType.DefaultGifFace2) {
					fv.setHorizontalSpacing(3);
					fv.setVerticalSpacing(7);
				} else {
					fv.setHorizontalSpacing(5);
					fv.setVerticalSpacing(10);
				}
			}
		}			
 
		// WXFace is skipped here so that the resource-based padding set above is not overwritten.
		if (m_viewFlowsType != MyViewFlowsType.WXFace) {
			if(ViewConfig.GetScreenSize().Height>=800) {
				if(m_viewFlowsType == MyViewFlowsType.DefaultFace ||
				   m_viewFlowsType == MyViewFlowsType.DefaultFace2) {
					fv.setPadding( 20,20, 18,6 );
				} else if(m_viewFlowsType == MyViewFlowsType.DefaultGifFace ||
						  m_viewFlowsType == MyViewFlowsType.DefaultGifFace2) {
					fv.setPadding( 20,18, 16,8 );
				} else {
					fv.setPadding( 30,10, 27,10 );
				}			
			} else {
				if(m_viewFlowsType == MyViewFlowsType.DefaultFace ||
				   m_viewFlowsType == MyViewFlowsType.DefaultFace2) {
					fv.setPadding( 20,14, 19,6 ); 
				} else if(m_viewFlowsType == MyViewFlowsType.DefaultGifFace ||
						   m_viewFlowsType == MyViewFlowsType.DefaultGifFace2) {
					fv.setPadding( 20,14, 19,6 );
				} else {
					fv.setPadding( 20,6, 19,6 ); 
				}		
			}
		} 
		fv.setGravity(Gravity.CENTER);
		fv.setStretchMode(2);
		// Face grids and menu grids share one listener, which tells them apart by m_viewFlowsType
		// rather than by the parent view.
		fv.setOnItemClickListener(m_facelistOnItemClickListener);
	   	return fv;
	}

	private MediaMenuListView createChatMenuView(Context context) {
		MediaMenuListView fv = new MediaMenuListView( context);
		fv.setFocusableInTouchMode(false);
		fv.setClickable(false);
		fv.setSelector(R.drawable.transparent);			
		 
		 if(m_viewFlowsType == MyViewFlowsType.ChatMenu_Base) {
			 fv.setNumColumns(4);
		 } else {
			 fv.setNumColumns(4);
		 }
		 
		 // Small screens get tighter spacing and padding, and they keep the grid's default
		 // vertical spacing.
		 if(ViewConfig.GetScreenSize().Height>=800) {	
			 fv.setHorizontalSpacing(4);
			 fv.setVerticalSpacing(6);
			 fv.setPadding(   6,18, 6,10 );
		 } else {
			 fv.setHorizontalSpacing(2);
			 fv.setPadding(   5,12, 5,2 );
		 }
			 
		fv.setGravity(Gravity.CENTER);
		fv.setStretchMode(2);
		fv.setOnItemClickListener(m_facelistOnItemClickListener);
		
		return fv;
	} 
}
