/*
 * Builds a styled dialog from one inflated layout. The type chosen at construction picks one of
 * two button rows, and type 2 also shows an extra coloured text line. The content area
 * m_switchView holds either a generated message TextView or a caller's view, and each setter
 * replaces what was there. A typical call order is construct, then setButtonProperty with an
 * IDialogsCallBack, then setMessage or setContentView, then show. Button clicks and back-key
 * cancels both report to the same m_listener. The m_isOnClickListener flag keeps one close from
 * being reported twice.
 */
package com.obdario.control.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.util.Function;
import com.obdario.control.util.SystemEnum;
import com.obdario.view.ViewConfig;

/**
 * m_context_s and m_window are not declared here: they are inherited fields that initView fills
 * in.
 */
public class CustomizeDialogs extends DialogBase {	
	private LinearLayout m_layoutPanel = null;
	private LinearLayout m_buttonView = null;
	private LinearLayout m_switchView = null;
	private Button m_button_ok = null;
	private Button m_button_reply = null;
	private Button m_button_cancel = null;
	private LinearLayout m_button_ok_layout = null;
	private LinearLayout m_button_reply_layout = null;
	private LinearLayout m_button_cancel_layout = null;
	/**
	 * Set by setButtonProperty. dispose clears it unless back-key cancels are mapped to the cancel
	 * button, because the internal cancel listener still needs it in that mode.
	 */
	private IDialogsCallBack m_listener = null;
	
	private TextView m_title_view = null;
	private ImageView m_image_view = null;
	/**
	 * When false, show leaves the button row's visibility as it is.
	 */
	private boolean m_isShowButtonView = true;
	/**
	 * When false, OK and retry clicks leave the dialog open; a cancel click closes it either way.
	 */
	private boolean m_callBackCanCloseDialog = true;
	
	private TextView m_message_specialView = null;	//样式2的对话框才会用到的特殊颜色文本
	private TextView m_messageView = null;
	
	private boolean m_cancelListenerIsButtonCancelListener = false;	//取消对话框时是否按取消按钮的回调处理
	private DialogInterface.OnCancelListener m_cancelListener = null;	// 注册的取消监听。
	private DialogInterface.OnCancelListener m_myCancelListener = null;	//内部取消监听，用来处理取消对话框时的相关回调。
	
	protected int m_type ;	//对话框样式：0 默认，1 使用p2p按钮布局，2 显示特殊颜色文本
	
	/**
	 * Set just before a button callback and reset by setButtonProperty, so the cancel that follows
	 * a click is not reported to the listener a second time as a back-key cancel.
	 */
	boolean m_isOnClickListener = false;     //点击事件是否被触发
	
	/**
	 * Uses type 0, the standard button row.
	 */
	public CustomizeDialogs(Context context) 
	{
		super(context,R.style.mydialog);
		
		initView(context,0);
	}
	
	public CustomizeDialogs(Context context,int type) 
	{
		super(context,R.style.mydialog);
		initView(context,type);
	}
	
	/**
	 * Inflates the panel only when it does not exist yet and a context is present. With a null
	 * context the panel stays null, and the setters that check m_layoutPanel or m_switchView do
	 * nothing. Type 1 hides the standard button row and binds the p2p ids; every other type hides
	 * the p2p row and binds the standard ids. So the button fields always point into the visible
	 * row.
	 */
	private void initView(Context context,int type) {
		this.m_context_s = context;
		m_type = type;
		this.m_window = getWindow();
		
		if(null == m_layoutPanel && null != m_context_s)
		{
			LayoutInflater inflater = LayoutInflater.from(m_context_s);
			m_layoutPanel  = (LinearLayout)inflater.inflate(R.layout.control_customize_dialogs, null);
			
			// Only type 2 looks up this view, so m_message_specialView stays null for types 0 and
			// 1.
			if (m_type == 2) {
				m_message_specialView = (TextView)m_layoutPanel.findViewById(R.id.control_customize_dialog_special_color_text);
				m_message_specialView.setVisibility(View.VISIBLE);
			}
			
			if (m_type == 1) {
				((LinearLayout)m_layoutPanel.findViewById(R.id.control_customize_dialog_view_button)).setVisibility(View.GONE);
				
				m_buttonView = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_button_p2p);
				m_button_ok_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok_layout_p2p);
				m_button_reply_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_reply_layout_p2p);
				m_button_cancel_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_cancel_layout_p2p);
				m_button_ok = (Button) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok_p2p);
				m_button_reply = (Button) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_reply_p2p);
				m_button_cancel = (Button) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_cancel_p2p);
			}else {
				((LinearLayout)m_layoutPanel.findViewById(R.id.control_customize_dialog_view_button_p2p)).setVisibility(View.GONE);
				
				m_buttonView = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_button);
				m_button_ok_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok_layout);
				m_button_reply_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_reply_layout);
				m_button_cancel_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_cancel_layout);
				m_button_ok = (Button) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok);
				m_button_reply = (Button) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_reply);
				m_button_cancel = (Button) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_cancel);
			}
			
			m_switchView = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_switch) ;
			m_title_view=(TextView) m_layoutPanel.findViewById(R.id.control_customize_dialog_title);
			m_image_view=(ImageView) m_layoutPanel.findViewById(R.id.control_customize_dialog_imgage);
			
			setTitle(R.string.diao_title_string);
		}
		// Runs even when no panel was inflated, because it only touches window attributes.
		setProperty();		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls super because this class's setContentView overrides put views into m_switchView,
		// which lies inside m_layoutPanel itself. Only the super call makes the panel the window's
		// content.
		super.setContentView(m_layoutPanel);
	}
	
	@Override
	public void cancel()
	{
		// A plain cancel also resets the listener, cancelable flag, title and icon through
		// dispose.
		cancel(true);
	}
	
	/**
	 * With IsRset false, dispose is skipped here. The click handler uses that path and then calls
	 * dispose itself.
	 */
	public void cancel(boolean IsRset)
	{
		if(IsRset)
			dispose();
		super.cancel();
	}
	
	/**
	 * With back-key mapping off, the listener is dropped, so a reused dialog needs
	 * setButtonProperty again before it reports clicks. The title is set to empty text. The icon
	 * is hidden because None falls into the hiding branch of setDialogIco.
	 */
	public void dispose()
	{
		if(!m_cancelListenerIsButtonCancelListener)
			m_listener = null;
		setCancelable(true);
		setTitle(null);
		setDialogIco(SystemEnum.DialogsIco.None);
	}
	 
	@Override
	public void show() 
	{
		// The row becomes VISIBLE if at least one of the three button layouts is visible, and
		// INVISIBLE otherwise, so it keeps its space. For example, DialogType.None hides all
		// three, so the row turns INVISIBLE.
		if (m_isShowButtonView) {
			if(m_button_ok_layout == null || m_button_reply_layout == null || 
					m_button_cancel_layout == null || m_buttonView == null)
			{
				m_buttonView.setVisibility(View.INVISIBLE);
			}
			else {
				if(m_button_ok_layout.getVisibility() == View.VISIBLE ||
						m_button_reply_layout.getVisibility() == View.VISIBLE || 
						m_button_cancel_layout.getVisibility() == View.VISIBLE)
				{
					m_buttonView.setVisibility(View.VISIBLE);
				}
				else
				{
					m_buttonView.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Exceptions from Dialog.show are printed and swallowed, so the caller gets no error if
		// the window cannot be shown.
		try{
			super.show();
		}
		catch (Exception mx) {
			mx.printStackTrace();
		}
	}
	
	/**
	 * 初始化按钮是否显示,必须在show 之前执行,
	 * @param Stats
	 */
	public void setSowButton(boolean Stats){
		m_isShowButtonView = Stats;
	}
	
	/**
	 * 设置回调方法是否关闭当前窗口
	 * @param Stats
	 */
	public void setCallBackCanCloseDialog(boolean Stats)
	{
		m_callBackCanCloseDialog = Stats;
	}
	
	/**
	 * 设置默认显示的图标
	 * @param ico
	 */
	public void setDialogIco(SystemEnum.DialogsIco ico)
	{
		// Error, Warning, General and Logo leave the image view exactly as it is, and no image is
		// set here. Any other value, such as None, hides it.
		if(m_image_view!=null){
			switch (ico) {
			case Error:
			case Warning:
			case General:
			case Logo:
				break;
			default:
				m_image_view.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	/**
	 * 设置自定义显示的图标
	 * @param ImageResource
	 */
	public void setCustomizeDialogIco(Object ImageResource)
	{
		if(m_image_view!=null){
			// The icon is shown only when the resource is non-null and MyToast.GetInitSetImageView
			// returns true; otherwise the image view is hidden.
			if(ImageResource !=null && MyToast.GetInitSetImageView(m_image_view, ImageResource))
				m_image_view.setVisibility(View.VISIBLE);
			else
				m_image_view.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Null params make the inflated view be added without explicit layout params.
		setContentView(layoutResID,null);
	}
	
	/**
	 * 设置自定义视图，并附加视图布局参数
	 * @param layoutResID	视图布局资源ID
	 * @param params		自定义视图布局
	 */
	public void setContentView(int layoutResID , ViewGroup.LayoutParams params) {
		// Inflating with a null root means the resource's own root layout attributes are not
		// turned into LayoutParams.
		View view_load = LayoutInflater.from(m_context_s).inflate(layoutResID, null);
		setContentView(view_load,params);
	}
	
	/**
	 * 设置自定义视图，并附加视图布局参数
	 * @param view			视图对象
	 * @param params		自定义视图布局
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// The content area is cleared before anything is added, so a null view just empties it.
		// Clearing also detaches the message TextView, which setMessageViewInfo rebuilds the next
		// time a message is set.
		if(m_switchView == null)return;
		
		if (m_switchView.getChildCount() > 0) {
			m_switchView.removeAllViews();
		 }
		
		if(null == view)return;
			
		if (params == null) {
			m_switchView.addView(view) ;
		}else {
			m_switchView.addView(view,params) ;
		}
	}
	
	@Override
	public void setContentView(View view)
	{
		// Content added through this overload fills the width and wraps its height.
		setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置消息内容
	 * @param MessageId
	 */
	public void setMessage(int MessageId) {
		setMessage(Function.GetResourcesString(MessageId));
	}
	
	/**
	 * 设置消息内容
	 * @param Message
	 */
	public void setMessage(String Message) {
		// Does nothing when the content container does not exist.
		if(setMessageViewInfo())
			m_messageView.setText(Message);
	}
	
	/** 设置特殊颜色文本的消息 */
	public void setMessage_special_text(String Message) {
		// Has an effect only for type 2, the only type that binds this view.
		if(m_message_specialView != null)
			m_message_specialView.setText(Message);
	}
	
	/**
	 * 设置消息内容
	 * @param Message
	 */
	public void setMessage(SpannableString Message) {
		if(setMessageViewInfo())
			m_messageView.setText(Message);
	}
	
	/**
	 * 确保消息文本视图已创建并可见
	 * @return 内容容器不存在时返回false
	 */
	private boolean setMessageViewInfo() {
		if(m_switchView == null)return false;
		
		// Created on first use, when it is no longer in the content area, or when the field holds
		// a subclass, since only the exact TextView class is reused.
		if(m_messageView == null || m_messageView.getClass() != TextView.class || m_messageView.getParent() != m_switchView)
		{
			// Clearing here also removes any custom content view, so setting a message replaces a
			// previously set view.
			if (m_switchView.getChildCount() > 0) {
				m_switchView.removeAllViews();
			}
			
			this.m_messageView = new TextView(m_context_s);
			this.m_messageView.setTextSize(17f);
			this.m_messageView.setMaxEms(10);
			// 设置换行间距，最后一个参数，数字越大，行距越大。
			if (ViewConfig.screenWidth >= 800) {
				this.m_messageView.setLineSpacing(2.5F, 1.2F);
			} else if (ViewConfig.screenWidth >= 480) {
				// A screen width of 720 lands here, giving 1.5 extra spacing and a 1.2 multiplier;
				// 800 or more takes the first branch, and below 480 the last.
				this.m_messageView.setLineSpacing(1.5F, 1.2F);
			} else {
				this.m_messageView.setLineSpacing(1.2F, 1.2F);
			}
			this.m_messageView.setPadding(1, 0, 1, 0);	//设置控件的内边距
			m_switchView.addView(m_messageView,ViewConfig.g_publicWraphLayoutParmes) ;
			
			if(m_type == 2 && m_message_specialView != null)	//样式2时在消息下方追加特殊颜色文本
				m_switchView.addView(m_message_specialView,ViewConfig.g_publicWraphLayoutParmes) ;
		}
		// Colour and visibility are applied on every call, including when the existing TextView is
		// reused.
		m_messageView.setTextColor(Function.GetResourcesColor(com.obdario.R.color.dial_message_default_color));
		m_messageView.setVisibility(View.VISIBLE);
		return true;
	}
	
	/**
	 * 获取自定义视图对象
	 * @return
	 */
	public View getContentView() {
		// Returns the first child: the message TextView after setMessage, or the view from
		// setContentView. Returns null when the area is empty or there is no container.
		if(m_switchView == null)return null;
		
		if (m_switchView.getChildCount() > 0) {	//至少有一个子view
			return m_switchView.getChildAt(0);	//返回第一个子view
		}
		 
		return null;
	}

	/**
	 * 设置显示标题
	 * @param title	显示标题内容
	 * 标题为空时清空标题文本
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Guards on m_layoutPanel, since m_title_view is found on that same panel in initView.
		if(m_layoutPanel != null ){
			if(title!=null)
				m_title_view.setText(title.toString());
			else
				m_title_view.setText("");
		}
	}
	
	/**
	 * 设置显示标题
	 * @param titleId 显示标题ID
	 */
	@Override
	public void setTitle(int titleId) {
		if(m_layoutPanel != null ){
			m_title_view.setText(Function.GetResourcesString(titleId));
		}
	}

	/**
	 * 返回title 内容
	 * @return
	 */
	public String getTitle(){
		// Needs the panel to have been inflated, because m_title_view is used without a check.
		return (String) m_title_view.getText().toString();
	}
	
	/**
	 * 是否兼容回调的OnCancelListener
	 * @param isCancelToCustCancel
	 */
	public void setCancelListenerIsButtonCancelListener(boolean isCancelToCustCancel)
	{
		// Turning the mapping on installs the internal cancel listener if none exists yet. Turning
		// it off keeps that listener, which then only forwards to m_cancelListener.
		m_cancelListenerIsButtonCancelListener = isCancelToCustCancel;
		if(m_cancelListenerIsButtonCancelListener)
		{
			if(m_myCancelListener == null)
				setCancelListenerDefault();
		}
	}
	
	/**
	 * 设置Cancel事件默认值
	 */
	void setCancelListenerDefault()
	{
		// The internal listener is installed once and stays in place; outside listeners are only
		// stored in m_cancelListener. Inside onCancel, a cancel is reported as DialogPick.cancel
		// only when the mapping is on, a listener exists and no button click caused it. Otherwise
		// m_cancelListener is called if present. For example, a cancel-button click sets the flag,
		// so the following onCancel skips the callback and goes to m_cancelListener.
		if(m_myCancelListener == null)
		{
			m_myCancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					//返回键事件改变为取消键兼容
					if(m_cancelListenerIsButtonCancelListener && (m_listener != null) && !m_isOnClickListener)
						m_listener.EventActivated(SystemEnum.DialogPick.cancel,CustomizeDialogs.this,null,null);
					else if(m_cancelListener != null)
						m_cancelListener.onCancel(dialog);
				}
			};
			// Calling this class's override here would store the internal listener as
			// m_cancelListener, and onCancel would then call itself.
			super.setOnCancelListener(m_myCancelListener) ;
		}
	}
	
	@Override
	public void setOnCancelListener(OnCancelListener listener){
		// Only stores the listener; the internal listener installed below calls it.
		m_cancelListener = listener;
		setCancelListenerDefault();
	}

	/**
	 * 保留的重载，当前不做任何处理
	 * @param listener  监听事件
	 * @param CancelListenerIsButtonCancelListener	 CANCELListener事件是否用ButtonCancel的监听event 代替
	 */
	public void setOnCancelListener(OnCancelListener listener , boolean CancelListenerIsButtonCancelListener){
	}
	
	/**
	 * The two trailing arguments are passed as null by every call in this class.
	 */
	public interface IDialogsCallBack {
		/**
		 *  
		 * @param obj		 			被点击的按钮
		 * @param dialog	 			回调接口时的 dialog对象
		 * @param ExecuteSuccess	附加数据
		 * @param dialogData 		附加数据
		 */
		public void EventActivated(SystemEnum.DialogPick obj , CustomizeDialogs dialog ,Object ExecuteSuccess , Object dialogData);
	}

	/**
	 * 设置按钮文本
	 * @param OkButtonText      确定按钮文本
	 * @param CancelText		取消按钮文本
	 * @param RetryText			重试按钮文本
	 */
	public void setButtonText(int OkButtonText,int CancelText,int RetryText)
	{
		// Ids of 0 or less become null, which leaves that button's text unchanged. For example,
		// setButtonText(okId, 0, 0) changes only the OK text.
		setButtonText(
				OkButtonText>0?Function.GetResourcesString(OkButtonText):null, 
				CancelText>0?Function.GetResourcesString(CancelText):null, 
				RetryText>0?Function.GetResourcesString(RetryText):null);
	}
		
	/**
	 * 设置按钮文本
	 * @param OkButtonText      确定按钮文本
	 * @param CancelText		取消按钮文本
	 * @param RetryText			重试按钮文本
	 */
	public void setButtonText(String OkButtonText,String CancelText,String RetryText)
	{
		// A null text leaves the current label in place. The button fields are those bound by
		// initView for the chosen type.
		if(OkButtonText != null)
			m_button_ok.setText(OkButtonText);
		if(CancelText != null)
			m_button_cancel.setText(CancelText);
		if(RetryText != null)
			m_button_reply.setText(RetryText);
	}
	
	/**
	 * 设置按钮样式，并关闭事件回调
	 * @param button_type 按钮样式
	 */
	public void setButtonProperty(SystemEnum.DialogType button_type)
	{
		// With a null listener, clicks still close the dialog by the m_callBackCanCloseDialog
		// rule, but nothing is reported.
		setButtonProperty(button_type,null);
	}
		
	/**
	 * 设置按钮样式，并设置事件回调
	 * @param button_type   按钮样式
	 * @param button_Listener   事件回调
	 */
	public void setButtonProperty(SystemEnum.DialogType button_type,IDialogsCallBack button_Listener)
	{
		if(m_layoutPanel == null) return;
		
		// Cleared so a back-key cancel after this new button setup is reported again.
		m_isOnClickListener = false;
		
		m_listener = button_Listener;
		
		// All three are hidden first, then shown by type. For example, ok_cancel shows OK and
		// cancel, cancel shows only cancel, and only ok_cancel_retry adds retry.
		m_button_ok_layout.setVisibility(View.GONE);
		m_button_cancel_layout.setVisibility(View.GONE);
		m_button_reply_layout.setVisibility(View.GONE);
		
		// Returns with every button hidden, so show makes the row INVISIBLE.
		if(button_type == SystemEnum.DialogType.None)
			return;
		
		switch (button_type) {
		case ok_cancel_retry:
		case ok_cancel:
		case ok:
			m_button_ok_layout.setVisibility(View.VISIBLE);
			m_button_ok.setOnClickListener(m_buttonOnClick);
			break;
		default:
			break;
		}
		
		switch (button_type) {
		case ok_cancel_retry:
		case ok_cancel:
		case cancel:
			m_button_cancel_layout.setVisibility(View.VISIBLE);
			m_button_cancel.setOnClickListener(m_buttonOnClick);
			break;
		default:
			break;
		}
		
		if(button_type == SystemEnum.DialogType.ok_cancel_retry)
		{
			m_button_reply_layout.setVisibility(View.VISIBLE);
			m_button_reply.setOnClickListener(m_buttonOnClick);
		}
	}
	
	/**
	 * One handler serves every button of both rows and tells them apart by view id. With no
	 * listener it still reaches the close check below.
	 */
	private View.OnClickListener m_buttonOnClick= new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			if(m_listener != null)
			{
				switch (v.getId()) {
				case R.id.control_customize_dialog_button_cancel:
				case R.id.control_customize_dialog_button_cancel_p2p:
					m_isOnClickListener = true;
					m_listener.EventActivated(SystemEnum.DialogPick.cancel,CustomizeDialogs.this,null,null); break;
				case R.id.control_customize_dialog_button_reply:
				case R.id.control_customize_dialog_button_reply_p2p:
					m_isOnClickListener = true;
					m_listener.EventActivated(SystemEnum.DialogPick.retry,CustomizeDialogs.this,null,null); break;
				case R.id.control_customize_dialog_button_ok:
				case R.id.control_customize_dialog_button_ok_p2p:
					m_isOnClickListener = true;
					m_listener.EventActivated(SystemEnum.DialogPick.ok,CustomizeDialogs.this,null,null); 
					break;
			}
		}
		
		// The dialog closes when callbacks may close it or when either cancel button was pressed.
		// cancel(false) skips dispose inside cancel, and dispose is then called once here.
		if(m_callBackCanCloseDialog || (v.getId() == R.id.control_customize_dialog_button_cancel || v.getId() == R.id.control_customize_dialog_button_cancel_p2p))
		{
			CustomizeDialogs.this.cancel(false);
			dispose();
			}
		}
	};
	
	/**
	 * 设置对话框的显示界面属性
	 */
	public void setProperty()
	{
		// Fully opaque, centred, and as wide as ViewConfig.GetScreenScaleSize(280); the result
		// goes to setProperty(LayoutParams).
		WindowManager.LayoutParams wl = m_window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		wl.width = ViewConfig.GetScreenScaleSize(280);
		setProperty(wl);
	}
	
	/**
	 * Shows a countdown on the OK button. Each tick rebuilds the label from R.string.dialog_ok, so
	 * text set earlier through setButtonText is replaced.
	 */
	class TestTimer extends CountDownTimer {

		public TestTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			m_button_ok.setEnabled(true);
			m_button_ok.setText(m_context_s.getResources().getString(
					R.string.dialog_ok));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left are truncated; for example, 3500 ms remaining shows "(3)".
			m_button_ok.setText(m_context_s.getResources().getString(
					R.string.dialog_ok)
					+ "(" + millisUntilFinished / 1000 + ")");
		}
	}
	
	/**
	 * The argument is milliseconds. OK stays disabled until onFinish enables it again, and ticks
	 * come every 1000 ms.
	 */
	public void setDownTimer(long isCountDownTimer) {
		new TestTimer(isCountDownTimer, 1000).start();
		m_button_ok.setEnabled(false);
	}
	
	
	/**
	 *  隐藏顶部布局并清除底部布局背景，hide为false时不处理
	 */
	public void hideLayout(boolean hide) {
		// Hides the top area and clears the bottom layout's background; passing false changes
		// nothing.
		if (!hide) {
			return;
		}
		RelativeLayout layout = (RelativeLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_top);
		LinearLayout layout1 = (LinearLayout) m_layoutPanel.findViewById(R.id.buttom_layout);
		
			layout.setVisibility(View.GONE);
			layout1.setBackgroundDrawable(null);
			
		
	}
}
