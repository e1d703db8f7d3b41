/*
 * Builds a single-button dialog from an inflated panel whose content area holds either a
 * caller-supplied view or a generated message TextView. The constructor looks up the panel's child
 * views once, and onCreate installs the whole panel at the computed dialog width. One
 * ISingleButtonDialogsCallBack is shared by the OK button's click handler and, optionally, by a
 * wrapper cancel listener, and m_isOnClickListener keeps both from firing it for the same close.
 * Closing runs cancel and then dispose, which clears the callback, title and icon so the instance
 * can be reused. show makes the button bar visible when the OK layout is visible, which
 * setButtonListener ensures.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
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
import com.obdario.common.util.Function;

public class CustomizeSingleButtonDialogs extends CustomizeDialogBase {
	
	private RelativeLayout m_layoutPanel = null;
	private LinearLayout m_buttonView = null;
	private LinearLayout m_switchView = null;
	private Button m_button_ok = null;
	
	private LinearLayout m_button_ok_layout = null;


	private ISingleButtonDialogsCallBack m_listener = null;
	private TextView m_title_view = null;
	private ImageView m_image_view = null;

	private boolean m_isShowButtonView =true;
	/**
	 * When true, any click on the OK button also cancels and disposes the dialog; when false the
	 * dialog stays open after the callback runs.
	 */
	private boolean m_callBackCanCloseDialog = true;
	private TextView m_messageView = null;
	/**
	 * When true, a cancel such as the back key is reported to m_listener instead of
	 * m_cancelListener, and dispose keeps m_listener set.
	 */
	private boolean m_cancelListenerIsButtonCancelListener = false;
	/**
	 * The caller's cancel listener; it is never registered with the base dialog itself but is
	 * called from m_myCancelListener.
	 */
	private DialogInterface.OnCancelListener m_cancelListener = null;
	/**
	 * Wrapper registered once with the base dialog; at cancel time it picks between m_listener and
	 * m_cancelListener.
	 */
	private DialogInterface.OnCancelListener m_myCancelListener = null;
	/**
	 * Set when the OK button fired the callback, so the cancel that follows the click does not
	 * fire it a second time; setButtonListener clears it.
	 */
	boolean m_isOnClickListener = false;
	private RelativeLayout layout = null;
	private LinearLayout layout1 = null;
	private ImageView imageView = null;
	boolean isSupportSkillState = true;


	/**
	 * The title defaults to the app title string with the icon hidden, and the window is centred
	 * at full opacity.
	 */
	public CustomizeSingleButtonDialogs(Context context) {
		super(context,R.style.mydialog);
		
		m_context_s = context;
		
		m_window = this.getWindow();
		
		if ( m_layoutPanel == null && m_context_s != null )
		{
			// Inflated with no parent; onCreate attaches it as the dialog content with explicit
			// layout params.
			m_layoutPanel = (RelativeLayout)LayoutInflater.from(m_context_s).inflate(R.layout.control_customize_single_button_dialogs, null);
			layout = (RelativeLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_top);
			layout1 = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_layout);
			imageView = (ImageView) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_buttom_image);
			m_body_layout = (LinearLayout) m_layoutPanel
					.findViewById(R.id.control_customize_dialog_layout);
			m_button_ok = (Button) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok);
			m_button_ok_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok_layout);
			m_buttonView = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_button);
			
			m_switchView = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_switch);
			m_title_view = (TextView)m_layoutPanel.findViewById(R.id.control_customize_dialog_title);

			m_image_view = (ImageView)m_layoutPanel.findViewById(R.id.control_customize_dialog_imgage);


			this.setTitle(R.string.diao_title_string);
			this.setDialogIco(CustomzieHelp.DialogsIco.Logo);
			this.setShowDilogeIco(false);
		}
		
		// setProperty reads m_window, so it must run after getWindow above.
		this.setProperty();

		imageView.setBackgroundResource(R.drawable.control_customize_dialog_view_content_bg);
		m_title_view.setTextColor(context.getResources().getColor(R.color.white));
		m_body_layout.setBackgroundResource(R.drawable.public_bg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Calls super.setContentView because this class's own override only fills the inner
		// content area.
		super.setContentView(m_layoutPanel, new ViewGroup.LayoutParams( this.getDialogWidth(),ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	public void cancel(){
		cancel(true);
	}
	
	/**
	 * With true, dispose resets the callback, title and icon before cancelling; the click path
	 * passes false and calls dispose itself afterwards.
	 */
	public void cancel(boolean IsRset){
		if (IsRset)
		{
			this.dispose();
		}
		
		super.cancel();
	}
	
	public void dispose(){
		
		// In button-cancel mode the callback is kept so the wrapper cancel listener can still
		// report a later cancel to it.
		if(!m_cancelListenerIsButtonCancelListener)
			m_listener = null;
		
		this.setCancelable(true);
		this.setTitle(null);
		this.setDialogIco(CustomzieHelp.DialogsIco.None);
	}
	
	@Override
	public void show() {
		this.setShowDilogeIco(false);
		// Only turns the button bar visible and never hides it, so a bar hidden earlier stays
		// hidden when the OK layout is gone.
		if (m_isShowButtonView)
		{
			if(m_button_ok_layout!=null && m_buttonView!=null)
			{
				if (m_button_ok_layout.getVisibility() == View.VISIBLE)
				{
					m_buttonView.setVisibility(View.VISIBLE);
				}
			}
		}
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//分享時使用
	public void showShareFromWX(Context context, int type) {
		this.setShowDilogeIco(false);
		// Unlike show, this hides the bar as INVISIBLE, keeping its space, when the OK layout is
		// not visible; with m_isShowButtonView false the bar is left unchanged.
		if (m_isShowButtonView)
		{
			if(m_button_ok_layout!=null && m_buttonView!=null)
			{
				if (m_button_ok_layout.getVisibility() == View.VISIBLE)
				{
					m_buttonView.setVisibility(View.VISIBLE);
				} else
				{
					m_buttonView.setVisibility(View.INVISIBLE);
				}
			}else
			{
				m_buttonView.setVisibility(View.INVISIBLE);
			}
		}
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSupportSkillState(Boolean isSupportSkill){
		this.isSupportSkillState = isSupportSkill;
	}

	public void setSowButton(boolean Stats){
		m_isShowButtonView = Stats;
	}
	
	public void setCallBackCanCloseDialog(boolean Stats){
		m_callBackCanCloseDialog = Stats;
	}

	/**
	 * Error, Warning, General and Logo all map to the same drawable; None, LoadIng and BigLoadIng
	 * clear and hide the image.
	 */
	public void setDialogIco(CustomzieHelp.DialogsIco  ico ){
		
		if( m_image_view != null){
			switch(ico){
				case Error:
				case Warning:
				case General:
				case Logo:
					setCustomizeDialogIco(R.drawable.icon);
					break;
				default:
					m_image_view.setImageBitmap(null);  
					m_image_view.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	/**
	 * A resource id of 0 hides the image instead of loading it.
	 */
	public void setCustomizeDialogIco(int ImageResource){

		if( m_image_view != null){

			if (ImageResource != 0)
			{
				m_image_view.setImageResource(ImageResource);
				m_image_view.setVisibility(View.VISIBLE);
			}else{
				m_image_view.setVisibility(View.GONE);
			}
		}
	}
	
	public void setContentView(int layoutResID, ViewGroup.LayoutParams params) {
		
		View view_load = LayoutInflater.from(m_context_s).inflate(layoutResID, null);
		setContentView(view_load,params);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if(m_switchView == null)
			return;
		
		if (m_switchView.getChildCount() > 0)
			m_switchView.removeAllViews();
		if (view == null)
			return;

		if (params==null){
			m_switchView.addView(view);
		}else{
			m_switchView.addView(view,params);
		}
	}

	@Override
	public void setContentView(View view) {
		// Without params the view gets the dialog width and wraps its height.
		setContentView(view,new ViewGroup.LayoutParams(getDialogWidth(),ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setMessage(String Message) {
		if (setMessageViewInfo()){
			m_messageView.setText(Message);
		}
	}
	
	public void setMessage(SpannableString Message) {
		if (setMessageViewInfo()){
			m_messageView.setText(Message);
		}
	}
	
	public void setContentViewPaddingToZero(){
		m_switchView.setPadding(0, 0, 0, 0);
		// The cast requires the content area's parent to be a LinearLayout.
		LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) m_switchView.getLayoutParams();
		lp.setMargins(0, 0, 0, 0);
	}
	
	public void setShowDilogeIco(boolean enable) {
		m_showDialogIco = enable;
		
		
		// The title sits to the right of the icon only while the icon is shown; RIGHT_OF with 0
		// removes that rule.
		if (  m_showDialogIco){
			RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) m_title_view.getLayoutParams();
			lp.addRule(RelativeLayout.RIGHT_OF, R.id.control_customize_dialog_imgage); 
			m_image_view.setVisibility(View.VISIBLE);
		}else{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_title_view.getLayoutParams();
			lp.addRule(RelativeLayout.RIGHT_OF,0); 
			m_image_view.setVisibility(View.GONE);
		}	
	}
	
	/**
	 * This returns false only when there is no content area. A new TextView is built only when
	 * none is held by the content area, and it replaces all current content.
	 */
	private boolean setMessageViewInfo(){
		
		if (m_switchView == null)
		{
			return false;
		}
		
		// Rebuilds when there is no message view, when it is a TextView subclass, or when
		// setContentView has since detached it from the content area.
		if (m_messageView == null || m_messageView.getClass() != TextView.class || m_messageView.getParent() != m_switchView){
			
			if (m_switchView.getChildCount()>0)
				m_switchView.removeAllViews();
			
			m_messageView = new TextView(m_context_s);
			m_messageView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			m_messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
			
			m_messageView.setTextSize(17.0f);
			m_messageView.setMaxEms(10);
			
			// Extra line spacing grows with screen width: on a 720-pixel-wide screen the middle
			// branch applies, adding 1.5 px with a 1.2 multiplier.
			if (this.getScreenWidth() >= 800) {  
				m_messageView.setLineSpacing(2.5f, 1.2f);
			}else if(this.getScreenWidth() >= 480){
				m_messageView.setLineSpacing(1.5f, 1.2f);
			}else {
				m_messageView.setLineSpacing(1.2f, 1.2f);
			}
			
			m_messageView.setPadding(1,0,1,0);
			m_switchView.addView(m_messageView,new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		// Colour and visibility are reapplied on every call, including when the existing view is
		// reused.
		m_messageView.setTextColor(m_context_s.getResources().getColor(R.color.dial_message_default_color));	
		m_messageView.setVisibility(View.VISIBLE);
		
		return true;
	}

	public View getContentView() {
		
		if(m_switchView == null)
			return null;
		
		// Returns only the first child; after setMessage this is the generated TextView.
		if (m_switchView.getChildCount()>0){
			return m_switchView.getChildAt(0);
		}else{
			return null;
		}

	}
	
	@Override
	public void setTitle(CharSequence title) {
		if (m_layoutPanel != null ){
			
			if (title != null){
				m_title_view.setText(title.toString());
			}else{
				m_title_view.setText("");
			}
		}
	}

	@Override
	public void setTitle(int titleId) {

		if (m_layoutPanel != null ){
			m_title_view.setText(Function.getResourcesString(titleId));
		}
	}
	
	public String getTitle() {
		return m_title_view.getText().toString();
	}
	
	public void setCancelListenerIsButtonCancelListener(boolean isCancelToCustCancel){
		
		m_cancelListenerIsButtonCancelListener = isCancelToCustCancel;
		// Turning the mode on installs the wrapper listener if it is missing; turning it off
		// leaves the wrapper in place, which then forwards to m_cancelListener.
		if(m_cancelListenerIsButtonCancelListener)
		{
			if (m_myCancelListener == null)
			{
				setCancelListenerDefault();
			}
		}
	}
	
	void setCancelListenerDefault(){
		if (m_myCancelListener == null){
			m_myCancelListener = new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					// In button-cancel mode a cancel reports to the callback with null sender and
					// event, unless the OK click has already done so.
					if( m_cancelListenerIsButtonCancelListener && m_listener!= null && !m_isOnClickListener)
					{
						m_listener.EventActivated(CustomizeSingleButtonDialogs.this,null,null);
					} 
					else if(m_cancelListener!= null)
					{
						m_cancelListener.onCancel(dialog);
					}
				}
			};
			
			// Uses super because this class's setOnCancelListener only stores the caller's
			// listener.
			super.setOnCancelListener(m_myCancelListener);
		}
	}
	
	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		m_cancelListener = listener;
		setCancelListenerDefault();
	}

	public void setButtonText(int OkButtonText) {
		setButtonText(m_context_s.getResources().getString(OkButtonText));
	}
	
	public void setButtonText(String OkButtonText) {
		if (OkButtonText != null){
			m_button_ok.setText(OkButtonText);
		}
	}
	
	public void setButtonListener(ISingleButtonDialogsCallBack button_Listener){
		if(m_layoutPanel == null)
			return;
		m_isOnClickListener = false;

		m_listener = button_Listener;

		// Always ends VISIBLE whatever the prior state; show relies on this to reveal the button
		// bar.
		m_button_ok_layout.setVisibility(View.GONE);
		m_button_ok_layout.setVisibility(View.VISIBLE);
		m_button_ok.setOnClickListener(m_buttonOnClick);
	}


	private android.view.View.OnClickListener m_buttonOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(m_listener != null )
			{
				if(v.getId() ==  R.id.control_customize_dialog_button_ok )
				{
					m_isOnClickListener = true;
					m_listener.EventActivated(CustomizeSingleButtonDialogs.this,null,null);
				} 
			}
			// Closes when m_callBackCanCloseDialog is set or when the clicked view has the cancel
			// id.
			if( m_callBackCanCloseDialog || v.getId()== R.id.control_customize_dialog_button_cancel)
			{
				// cancel(false) skips the dispose inside cancel, so dispose runs once, explicitly,
				// after the cancel is requested.
				CustomizeSingleButtonDialogs.this.cancel(false);
				CustomizeSingleButtonDialogs.this.dispose();
			}
		}
};


	void setButtonLayoutParmesDefault(LinearLayout.LayoutParams lp){
		
		lp.leftMargin = 0;
		lp.rightMargin = 0;
		lp.weight = 1;
	}
	
	public LinearLayout m_body_layout;

	int getDialogWidth(){

		// Screen width minus a scaled margin: if getScreenScaleSize(34) gave 51 on a 1080-wide
		// screen, the dialog would be 1029 wide.
		return getScreenWidth() - getScreenScaleSize(34);
	}
	
    public void setProperty()
    {
        WindowManager.LayoutParams wl = m_window.getAttributes();
        wl.alpha = 1.0f; 
        wl.gravity = Gravity.CENTER;
           
        this.setProperty(wl);
    }
    
    public  interface ISingleButtonDialogsCallBack{
    	void EventActivated(CustomizeSingleButtonDialogs item,Object sender,Object e);
    }
    public void setDownTimer(long isCountDownTimer){
        // Disables OK for the given milliseconds; each one-second tick relabels it and onFinish
        // re-enables it and restores its plain label.
        new TestTimer(isCountDownTimer,1000).start();
        m_button_ok.setEnabled(false);

    }
    class TestTimer extends CountDownTimer
    {

        public TestTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            m_button_ok.setEnabled(true);
            m_button_ok.setText(m_context_s.getResources().getString(R.string.dialog_ok));
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Integer division truncates, so 4,300 ms remaining shows as (4).
            m_button_ok.setText(m_context_s.getResources().getString(R.string.dialog_ok) + "(" + millisUntilFinished/1000 + ")");
        }

    }
    /**
     * With hide true, the top bar and bottom image are hidden and the body background is
     * dropped. With false nothing changes.
     */
    public void hideLayout(boolean hide){
		if (!hide) {
			return;
		}
		imageView.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		layout1.setBackgroundDrawable(null);

	}
}
