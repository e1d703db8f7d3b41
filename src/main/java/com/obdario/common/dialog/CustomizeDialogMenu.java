/*
 * Builds a centered menu dialog from an inflated layout that holds a title bar, an info line, an
 * optional centered text, a list of menu items and up to two bottom buttons. Items pass through
 * setItems into a copied list that the adapter displays. List taps and button taps both go to one
 * IDialogsMenuCallBack, then cancel the dialog when the item allows it and
 * AutoListListenerToCloseDial is true. Buttons stored by SetDialogButtons reach their views only
 * through setDialogButtonView, which runs from show, or at once if the dialog is already showing.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on m_context_s, m_window, getScreenWidth, getScreenScaleSize and setProperty(params),
 * which come from CustomizeDialogBase.
 */
public class CustomizeDialogMenu extends CustomizeDialogBase{
	

	private LinearLayout m_lly_mainPanel;
	private RelativeLayout m_lly_mainTitle;
	
	
	
	private TextView m_tv_dialogInfo;
	private TextView control_dialogmenu_title;
	public String m_camerHeaderPath = null;
	public String m_camerHeaderPathTemp = null;
	
    private LinearLayout m_lly_button;
    private LinearLayout m_lly_button_left;
    private LinearLayout m_lly_button_right;
    private TextView m_tv_button_text_left;
    private TextView m_tv_button_text_right;
    
	

	private TextView m_tv_titleView;
	
	
	private  TextView m_control_dialogmenu_list_center_text;
	private ListView m_lv_listcheck;
	private DialogsMenuListListAdapter m_dataListAdapter = null;
	private List<DialogsMenuItemInfo> m_adapterArrayList = null;
	public final static int PHOTOHRAPH = 1;// 拍摄 
	public final static int SELECT_PICTURE = 2;
	public final static int PHOTORESOULT = 3;// 结果


	/**按钮区**/
	private List<DialogsMenuItemInfo> m_dialog_buttonList = null;				//按钮列表
	/**
	 * When false, neither list taps nor button taps cancel the dialog, even for items whose
	 * canOnClickCancel is true; the callback still runs.
	 */
	public boolean AutoListListenerToCloseDial = true;							//list节目点击自动关闭对话框
	
	/**
	 * Set by SetDialogButtons when at least one button is given; setListButtonView looks up the
	 * button views only while this is true.
	 */
	private boolean m_showDialogButton = false;									//是否显示按钮列表
	

	/** 回调接口 **/
	private IDialogsMenuCallBack m_iViewCallBack = null;

	/**
	 * With a null context the view fields stay null and only the window properties are applied.
	 */
	public CustomizeDialogMenu(Context context) {
		super(context, R.style.mydialog);
		
		m_context_s = context;
		
		if(m_context_s != null){
			m_lly_mainPanel = (LinearLayout) LayoutInflater.from(m_context_s).inflate(
					R.layout.control_dialogmenu, null);
			control_dialogmenu_title = (TextView) m_lly_mainPanel.findViewById(R.id.control_dialogmenu_title);
	
			m_lly_mainTitle = (RelativeLayout) m_lly_mainPanel
					.findViewById(R.id.control_dialog_menu_title);
			m_control_dialogmenu_list_center_text = (TextView) m_lly_mainPanel
					.findViewById(R.id.control_dialogmenu_list_center_text);
			m_lv_listcheck = (ListView) m_lly_mainPanel
					.findViewById(R.id.control_dialogmenu_list);
			m_tv_titleView =  (TextView) m_lly_mainPanel.findViewById(R.id.control_dialogmenu_title);
			m_tv_titleView.setText(R.string.dial_menu_list_title);
			m_tv_dialogInfo = (TextView) m_lly_mainPanel.findViewById(R.id.dialogmenu_showinfo);
		}
		
		// m_window must be assigned before setProperty, which reads its attributes.
		m_window = getWindow(); // 得到对话框窗口
		setProperty();
	}
	 
	
    /**
     * Looks up the button bar views only on first use and caches them. Returns false when no
     * buttons are set or nothing was inflated, so the caller leaves the bar untouched.
     */
    private boolean setListButtonView() {
    	if(m_showDialogButton&&m_lly_mainPanel!=null){
    		if(m_lly_button==null){
	            m_lly_button = (LinearLayout) m_lly_mainPanel.findViewById(R.id.control_dialogsList_button);
	
	            m_lly_button_left = (LinearLayout)m_lly_button.findViewById(R.id.control_dialogsList_button_left);
	            m_lly_button_right = (LinearLayout)m_lly_button.findViewById(R.id.control_dialogsList_button_right);
	
	            m_tv_button_text_left = (TextView)m_lly_button.findViewById(R.id.control_dialogsList_button_left_text);
	            m_tv_button_text_right = (TextView)m_lly_button.findViewById(R.id.control_dialogsList_button_right_text);
    		}
    		return true;
    	}else {
    		return false;
    	}
    	
	}
	
	/**
	 * The list click listener is attached only here, so a dialog that never gets a callback
	 * ignores list taps.
	 */
	public void SetListener(IDialogsMenuCallBack ViewCallBackListener){
		this.m_iViewCallBack = ViewCallBackListener;
		if(m_context_s!= null)SetListener();
	}

	
	public void SetHelp(boolean visibility){
	}
	
	/**
	 * The parameter means "hide": true makes the title bar GONE.
	 */
	public void SetTitleIsShow(boolean isGone){
		if(isGone){
			m_lly_mainTitle.setVisibility(View.GONE);
		}else{
			m_lly_mainTitle.setVisibility(View.VISIBLE);
		}
	}
	
	public void SetDialInfoText(String text){
		m_tv_dialogInfo.setText(text);
	}
	
	public void SetDialInfoVisiblity(boolean visibility){
		m_tv_dialogInfo.setVisibility(visibility?View.VISIBLE:View.GONE);
	}

	/** View创建 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The panel width is the screen width less 60 scaled units; if the screen is 1080 wide and
		// getScreenScaleSize(60) gives 90, the panel is 990 wide.
		super.setContentView(m_lly_mainPanel, new ViewGroup.LayoutParams(
				getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	 int getDialogWidth() {
		return getScreenWidth()-getScreenScaleSize(60);
	}


	// 设置标题 重新此函数
	@Override
	public void setTitle(CharSequence title) {
		// Before inflation the call is ignored; a null title shows an empty string.
		if (m_lly_mainPanel != null) {
			if (title != null) {
				m_tv_titleView.setText(title.toString());
			}else{
				m_tv_titleView.setText("");
			}
		}
	}
	@Override
	public void setTitle(int  titleID) {
		if (m_lly_mainPanel != null ) {
			m_tv_titleView.setText(Function.GetResourcesString(titleID));
		}
	}
	// 获取标题
	public String getTitle() {
		return m_tv_titleView.getText().toString();
	}
	
	
	//添加数据
	public void setItems(ArrayList<DialogsMenuItemInfo> group){
		setItems( group,false);
	}
	public void setCenterText(String str){
		// Only text that StringUtil.stringNotEmpty accepts is applied; otherwise nothing changes,
		// so an earlier center text stays visible.
		if(StringUtil.stringNotEmpty(str)){
			m_control_dialogmenu_list_center_text.setText(str);
			m_control_dialogmenu_list_center_text.setVisibility(View.VISIBLE);
		}
	}
	
	public void setItems(List<DialogsMenuItemInfo> group, boolean isAddCancelItem){
		// Clearing the old copy also empties the list the adapter still holds until SetItems hands
		// it the new one.
		if(m_adapterArrayList!=null){
			m_adapterArrayList.clear();
		}
		m_adapterArrayList = null;
		// A null group leaves the adapter with a null list, and GetMenuItem then returns null.
		if (group!=null) {
			// The caller's list is copied, not kept. The cancel item is appended to that copy.
			m_adapterArrayList = new ArrayList<DialogsMenuItemInfo>(group);
			if(isAddCancelItem){
				// The cancel item is appended last, so for a group of 3 it sits at position 3.
				m_adapterArrayList.add(DialogsMenuItemInfo.getCancelMenuListItem());
				setCanceledOnTouchOutside(true);
			}
		}
		// The adapter is created on the first call and reused afterward; the other adapter methods
		// need this call to have happened first.
		if(m_dataListAdapter == null){
			m_dataListAdapter= new DialogsMenuListListAdapter(m_context_s,m_adapterArrayList);
			m_lv_listcheck.setAdapter(m_dataListAdapter);
		}else{
				m_dataListAdapter.SetItems(m_adapterArrayList);
		}
		// Both branches end with touches outside the dialog cancelling it.
		setCanceledOnTouchOutside(true);
	}
	
	//替换item
	public void changeItem(int index ,DialogsMenuItemInfo item){
		if (item!=null) {
			// An index out of range, or a call before setItems, is swallowed here and leaves the
			// list unchanged.
			try {
				m_adapterArrayList.set(index, item);
				m_dataListAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}
	/**
	 * 更新显示两个text 还是显示1个
	 * @param isShowTextTwo
	 */
	public void  setShowTwoText(Boolean isShowTextTwo){
		// Needs the adapter created by setItems.
		m_dataListAdapter.UpdateShowTwoTextStatus(isShowTextTwo);
	}
	
	public DialogsMenuListListAdapter getAdapter(){
		return m_dataListAdapter;
	}
	
	//默认关闭按钮
	public void SetDefaultCloseButton(int closeMenuId) {
		// Tapping this single button reports closeMenuId to the callback.
		DialogsMenuItemInfo Button1 = new DialogsMenuItemInfo(closeMenuId
                , "关闭");
		SetDialogButtons(Button1, null);
	}
	public void SetDialogButtons(DialogsMenuItemInfo Button1){
		SetDialogButtons(Button1, null);
	}
	public void SetDialogButtons(DialogsMenuItemInfo Button1,DialogsMenuItemInfo Button2){
		//清空按键
		m_showDialogButton = false;
		if(m_dialog_buttonList!=null)m_dialog_buttonList.clear();
		if(Button1==null&&Button2==null)return;
		
		
		// When only Button2 is given it is stored at index 0 and shows on the left.
		if(m_dialog_buttonList==null)m_dialog_buttonList = new ArrayList<DialogsMenuItemInfo>(2);
		if(Button1!=null){
			m_dialog_buttonList.add(Button1);
			m_showDialogButton = true;
		}
		if(Button2!=null){
			m_dialog_buttonList.add(Button2);
			m_showDialogButton = true;
		}
		
		
		
		// While hidden, the views are refreshed later by show instead.
		if(isShowing()) {
			setDialogButtonView();
		}
	}
	private void setDialogButtonView() {
		if(setListButtonView()) {
			if(m_dialog_buttonList!=null&&m_dialog_buttonList.size()>0) {
				m_lly_button.setVisibility(View.VISIBLE);
				
				// One button uses only the left slot and hides the right; two buttons fill both.
				if(m_dialog_buttonList.size()==1){
					m_tv_button_text_left.setText(m_dialog_buttonList.get(0).menuOneText);
					m_lly_button_left.setOnClickListener(dilaogClickListener);
					
					m_lly_button_right.setVisibility(View.GONE);
				}else
	            if(m_dialog_buttonList.size()==2){
		            m_tv_button_text_left.setText(m_dialog_buttonList.get(0).menuOneText);
		            // The right label turns bold only for this exact trimmed text, and later calls
		            // do not set it back to normal.
		            if(!TextUtils.isEmpty(m_dialog_buttonList.get(1).menuOneText) && "去充值".equals(m_dialog_buttonList.get(1).menuOneText.trim())){
		            	m_tv_button_text_right.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		            }
		            m_tv_button_text_right.setText(m_dialog_buttonList.get(1).menuOneText);
		            
		            m_lly_button_right.setVisibility(View.VISIBLE);
		            
		            
		            
		            m_lly_button_left.setOnClickListener(dilaogClickListener);
		            m_lly_button_right.setOnClickListener(dilaogClickListener);
	            }
			}else {
				m_lly_button.setVisibility(View.GONE);
			}
		}
		
	}
	
	View.OnClickListener dilaogClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id==R.id.control_dialogsList_button_left||id==R.id.control_dialogsList_button_right){
            	try {
            		// The left view maps to index 0 and the right to index 1.
            		DialogsMenuItemInfo li= m_dialog_buttonList.get(v.getId()==R.id.control_dialogsList_button_left?0:1);
            		// The callback runs before any cancel, so it sees the dialog still showing.
            		if(m_iViewCallBack!=null) m_iViewCallBack.CallBack(li.menuId, CustomizeDialogMenu.this, li, null);
            		if(li==null||li.canOnClickCancel){
            			if(AutoListListenerToCloseDial){
            				
            				cancel();
            			}
            		}
				} catch (Exception e) {
					// Any exception from the lookup or the callback still closes the dialog when
					// auto-close is on.
					if(AutoListListenerToCloseDial){
        				cancel();
        			}
				}
            }
        }
    };
	
	
	public DialogsMenuItemInfo GetMenuItem(int MenuId){
		if(m_adapterArrayList!=null){
			// Returns the first item with a matching id, so later duplicates are never found.
			for (DialogsMenuItemInfo itemInfo : m_adapterArrayList) {
				if(itemInfo.menuId==MenuId) return itemInfo;
			}
		}
		return null;
	}
	
	public DialogsMenuItemInfo GetMenuItemPostion(int postion){
		// Positions are checked against the copied list; with 3 items, position 3 or -1 gives
		// null.
		if(m_adapterArrayList!=null&&m_adapterArrayList.size()>postion&&postion>=0){
			return m_adapterArrayList.get(postion);
		}
		return null;
	}

	@Override
	public Context getSuperContext(){
		return m_context_s;
	}
	
	
	
	/** 监听接口 **/
	// 设置监听
	void SetListener() {
		// Without a callback no item listener is attached, so list taps do nothing.
		if (m_iViewCallBack == null)
			return;
		
		m_lv_listcheck.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						// The position indexes the copied list, which includes any cancel item
						// appended by setItems.
						DialogsMenuItemInfo itemInfo = m_adapterArrayList.get(position);
						
						// Disabled items return before the callback and leave the dialog open.
						if(!itemInfo.enabled){
							return;
						}
						// An item carrying a tip type has it reset to NONE once
						// CustomzieHelp.getState reports that type.
						if(itemInfo.m_netTipType!=CustomzieHelp.AppNewTipType.NONE){
							if(CustomzieHelp.getState(itemInfo.m_netTipType)){
								itemInfo.m_netTipType = CustomzieHelp.AppNewTipType.NONE;
								CustomzieHelp.setState(itemInfo.m_netTipType, false);
							}
						}
						if(m_iViewCallBack!=null) m_iViewCallBack.CallBack(itemInfo.menuId, CustomizeDialogMenu.this, itemInfo, null);
						if(itemInfo==null||itemInfo.canOnClickCancel){
							if(AutoListListenerToCloseDial){
								cancel();
							}
						}
					}catch(Exception e){
						e.printStackTrace();
						if(AutoListListenerToCloseDial){
            				cancel();
            			}
					}
				}
		});
	}
	
	/**********************************属性**************/
	public void setProperty() {
		// The window is made opaque, centered and 250 scaled units wide; onCreate later sets the
		// content view's own width.
		WindowManager.LayoutParams wl = m_window.getAttributes();
		wl.alpha = 1f;
		wl.gravity = Gravity.CENTER;
		wl.width = getScreenScaleSize(250);
		setProperty(wl);
	}
	


	@Override
	public void show() {
		// Wires any buttons stored while hidden before the dialog appears.
		setDialogButtonView();
		super.show();
	}


	public interface IDialogsMenuCallBack {
		/**
		 * Both callers pass the tapped item's menuId, this dialog, the item itself and null.
		 */
		public abstract void CallBack(int backToDo, CustomizeDialogMenu dialog, Object nums, Object objects);
	}
}
