/*
 * Builds a dialog on one inflated layout that has a title row, a swappable content area, up to
 * three buttons (OK, cancel and retry) and an optional do-not-remind checkbox. Callers set it up
 * through setters before show(). setButtonProperty picks which buttons appear and stores the
 * IDialogsCallBack, setMessage or setContentView fills the content area, and the scene and popup
 * strings drive the checkbox. Every button click goes through one shared click listener, which
 * reports a DialogPick to the callback and may then cancel and reset the dialog. Other cancels go
 * through a wrapper OnCancelListener, and the checkbox state is mirrored into a shared-preference
 * entry keyed by user id and scene.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 自定义对话框 类
 */
public class CustomObdarioDialogs extends BaseDialog {
	private String popup;
	/**
	 * The value "1" makes initData tick the checkbox when its row is shown; any other value,
	 * including null, leaves it unticked.
	 */
	private String select_unpopup;
	/**
	 * Only the exact string "1" shows the row, and it is read once in initData, so it must be set
	 * before the dialog is first shown.
	 */
	private String show_unpopup;// 不再提示勾选框是否展示
	public String getPopup() {
		return popup;
	}

	public void setPopup(String popup) {
		this.popup = popup;
	}
	public String getShow_unpopup() {
		return show_unpopup;
	}

	public void setShow_unpopup(String show_unpopup) {
		this.show_unpopup = show_unpopup;
	}


	public String getSelect_unpopup() {
		return select_unpopup;
	}

	public void setSelect_unpopup(String select_unpopup) {
		this.select_unpopup = select_unpopup;
	}

	public String getSelect_unpopup_text() {
		return select_unpopup_text;
	}

	public void setSelect_unpopup_text(String select_unpopup_text) {
		this.select_unpopup_text = select_unpopup_text;
	}

	/**
	 * Displayed only when show_unpopup is "1", as the tip next to the checkbox.
	 */
	private String select_unpopup_text;//弹窗内提示


	private RelativeLayout m_layoutPanel = null;// 本类的布局面板
	private LinearLayout m_buttonView = null;
	/**
	 * Holds either the two message views or custom content; setContentView empties it, and
	 * setMessageViewInfo re-creates the message views when they are missing from it.
	 */
	public LinearLayout m_switchView = null;// 内容布局

	private RensaVioEmojiTextView m_button_ok = null;
	private TextView m_button_reply = null;
	private TextView m_button_cancel = null;
	private LinearLayout m_button_ok_layout = null;
	private LinearLayout m_button_reply_layout = null;
	private LinearLayout m_button_cancel_layout = null;
	/**
	 * Replaced on every setButtonProperty call, and cleared by dispose unless cancel events are
	 * routed to the buttons.
	 */
	private IDialogsCallBack m_listener = null;// 对话框的按钮事件监听类
	public TextView m_title_view = null;// 对话框标题
	private ImageView m_image_view = null;// 对话框小图标
	private boolean m_isShowButtonView = true;// 是否显示按钮控件和线默认true
	private boolean m_callBackCanCloseDialog = true;// 对话框CallBack时是否可以关闭对话框
	private boolean m_callBackCanCloseDialogAndCancel = true;// 对话框CallBack时是否可以关闭对话框,包括取消时也可也调用该CallBack
	/**
	 * 默认的消息内容控件, 文字提示
	 */
	public TextView m_messageView = null;

	/**
	 * 默认的消息内容控件, 特殊样式的文字提示
	 */
	private TextView m_messageView_spacil = null;

	private boolean m_cancelListenerIsButtonCancelListener = false;// 对话框关闭时是否调用按钮取消事件
	/**
	 * The caller's own cancel listener, stored by the setOnCancelListener override and invoked
	 * from the wrapper in m_myCancelListener.
	 */
	private DialogInterface.OnCancelListener m_cancelListener = null;
	/**
	 * Wrapper created at most once and registered with the base Dialog; it decides whether a
	 * cancel reaches m_listener or m_cancelListener.
	 */
	private DialogInterface.OnCancelListener m_myCancelListener = null;

	/**
	 * 线条
	 */
	private ImageView control_customize_dialog_view_button_line = null;

	/**
	 * 用来判断是否有响应对话框的点击事件
	 */
	boolean m_isOnClickListener = false;

	private RelativeLayout layout_4 = null;
	private LinearLayout layout1 = null;
	private ImageView imageView = null;

	private TextView center_line = null;
	boolean isSupportSkillState=true;
	/**
	 * Part of the preference key written by initData and setChecked; changing it while the dialog
	 * is open sends later checkbox writes to a different key.
	 */
	private String scene="";

     protected Context m_context_s;
	private LinearLayout ll_check;
	private CheckBox checkbox;
	private TextView tv_tips;
	private ImageView iv_close;
	public LinearLayout m_body_layout;//弹窗主体
	/**
	 * Resolved by ARouter path in the constructor; setMessage checks it for null and falls back to
	 * plain setText.
	 */
	private IObdarioModuleSeivice iObdarioModuleSeivice;


	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}
	/**
	 * @param context
	 *            上下文对象
	 */
	public CustomObdarioDialogs(Context context) {
		super(context, R.style.commonMyDialog);
		m_context_s = context;
		m_window = getWindow();

		// The layout is inflated only here; with a null context the view fields stay null, and
		// methods that guard on m_layoutPanel or m_switchView do nothing.
		if (m_layoutPanel == null && m_context_s != null) {
			m_layoutPanel = (RelativeLayout) LayoutInflater.from(m_context_s).inflate(
					R.layout.common_control_customize_dialogs2, null);
			layout_4 = (RelativeLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_top);
			layout1 = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_layout);

			ll_check = (LinearLayout) m_layoutPanel.findViewById(R.id.ll_check);
			checkbox = (CheckBox) m_layoutPanel.findViewById(R.id.checkbox);
			setOnCheckedChangeListener();
			tv_tips = (TextView) m_layoutPanel.findViewById(R.id.tv_tips);
			iv_close = (ImageView) m_layoutPanel.findViewById(R.id.iv_close);
			m_body_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_layout);
			m_button_ok = (RensaVioEmojiTextView) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok);
			m_button_reply = (TextView) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_reply);
			m_button_cancel = (TextView) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_cancel);

			m_button_ok_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok_layout);
			m_button_reply_layout = (LinearLayout) m_layoutPanel
					.findViewById(R.id.control_customize_dialog_button_reply_layout);
			m_button_cancel_layout = (LinearLayout) m_layoutPanel
					.findViewById(R.id.control_customize_dialog_button_cancel_layout);

			m_buttonView = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_button);
			m_switchView = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_switch);

			m_title_view = (TextView) m_layoutPanel.findViewById(R.id.control_customize_dialog_title);
			m_image_view = (ImageView) m_layoutPanel.findViewById(R.id.control_customize_dialog_imgage);

			// Defaults applied at construction; dispose later clears the title and icon again.
			setTitle(R.string.common_diao_title_string);
			setDialogIco(DialogEnum.DialogsIco.Logo);
			setShowDilogeIco(false);
		}
		// Runs even without an inflated layout, since it only touches the window.
		setProperty();
		iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
	}

	private void setOnCheckedChangeListener() {
		// Each change of the tick is written straight to the preference entry, so the stored value
		// follows the box while the dialog is open.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				CustomObdarioDialogs.this.setChecked(isChecked);
			}
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Calls the base setContentView directly, because this class overrides setContentView to
		// fill only the inner content area. The panel is sized to getDialogWidth and wraps its
		// height.
		super.setContentView(m_layoutPanel, new ViewGroup.LayoutParams(getDialogWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// onCreate runs only once, on the first show, so popup settings changed after that are not
		// applied again.
		initData();

	}

	private void initData() {
		// Resets the entry to an empty string each time initData runs; if the row stays hidden, it
		// stays empty. For example, user id "42" and scene "home" give the key
		// "KEY_BOOM_LIGHT_POPUP42hometemp".
		SharePreferenceHelper.getInstance().setValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId()+scene+"temp","");
		if("1".equals(show_unpopup)){
			ll_check.setVisibility(View.VISIBLE);
			checkbox.setChecked("1".equals(select_unpopup));
			// The change listener fires only when the checked state actually changes, so this
			// explicit call writes the value even when the box already had that state.
			setChecked(checkbox.isChecked());
			tv_tips.setText(StringUtils.getNotNullString(select_unpopup_text));
		}else{
			ll_check.setVisibility(View.GONE);
		}
	}

	private void setChecked(boolean isChecked) {

		// Stores "1" for ticked and "0" for unticked, under the same key that initData clears.
		String check = isChecked ? "1" : "0";
		SharePreferenceHelper.getInstance().setValue("KEY_BOOM_LIGHT_POPUP" + MSConfig.getInstance().getObdarioUserId()+scene+"temp",check);

	}

	public TextView getM_button_cancel() {
		return m_button_cancel;
	}

	public void setM_button_cancel(TextView m_button_cancel) {
		this.m_button_cancel = m_button_cancel;
	}


	public ImageView getIv_close() {
		return iv_close;
	}

	/**
	* 设置 确定按钮的宽和高，不大于0表示不设置使用默认值
	* */
	public void setButtonOkWidth(int okWidth, int okHeight){
		// Sizes are in dp and converted with DisplayUtils.dpToPx. With both values positive, new
		// LayoutParams replace the old ones and drop any margins. With only one positive, for
		// example okWidth 120 and okHeight 0, the existing params are kept and only the width
		// changes. In every sized case the weight is set to 0 so the LinearLayout does not stretch
		// the fixed size. If neither value is positive, nothing changes.
		if(m_button_ok_layout != null){
			LinearLayout.LayoutParams lp = null;
			if(okHeight > 0 && okWidth > 0){
				lp = new LinearLayout.LayoutParams( DisplayUtils.dpToPx(m_context_s, okWidth), DisplayUtils.dpToPx(m_context_s, okHeight));
				lp.weight = 0;
			}else if(okWidth > 0){
				lp = (LinearLayout.LayoutParams)m_button_ok_layout.getLayoutParams();
				lp.width = DisplayUtils.dpToPx(m_context_s, okWidth);
				lp.weight = 0;
			} else if(okHeight > 0){
				lp = (LinearLayout.LayoutParams)m_button_ok_layout.getLayoutParams();
				lp.height = DisplayUtils.dpToPx(m_context_s, okHeight);
				lp.weight = 0;
			}

			if(lp != null){
				m_button_ok_layout.setLayoutParams(lp);
			}

		}
	}

	@Override
	public void cancel() {
		// A plain cancel() also resets the dialog through dispose before closing it.
		cancel(true);
	}

	/**
	 * Passing false skips dispose; the button click handler uses this and then calls dispose
	 * itself after cancelling.
	 */
	public void cancel(boolean IsRset) {
		if (IsRset) {
			dispose();
		}
		super.cancel();
	}

	/**
	 * 释放资源
	 */
	public void dispose() {

		// In cancel-to-button mode the callback is kept, because the wrapper cancel listener
		// triggered by super.cancel can run after dispose and still needs it.
		if (!m_cancelListenerIsButtonCancelListener) {
			m_listener = null;
		}

		// Puts back the default, so an earlier setCallBackCanCloseDialogAndCancel(false) does not
		// carry over to the next use.
		m_callBackCanCloseDialogAndCancel = true;

		setCancelable(true);
		setTitle(null);
		// None falls into the default branch of setDialogIco, which clears the bitmap and hides
		// the icon.
		setDialogIco(DialogEnum.DialogsIco.None);

	}

	/**
	 * 显示对话框 <BR>
	 */
	@Override
	public void show() {

		// 设置是否显示小图标
		setShowDilogeIco(false);

		// The bar becomes VISIBLE if any of the three button layouts is visible; otherwise it
		// becomes INVISIBLE, which hides it but keeps its space. With setSowButton(false) the bar
		// is left as it is.
		if (m_isShowButtonView) {
			if (m_button_ok_layout != null && m_button_reply_layout != null
					&& m_button_cancel_layout != null && m_buttonView != null) {
				// 设置按钮布局Visibility
				if (m_button_ok_layout.getVisibility() == View.VISIBLE
						|| m_button_reply_layout.getVisibility() == View.VISIBLE
						|| m_button_cancel_layout.getVisibility() == View.VISIBLE) {
					m_buttonView.setVisibility(View.VISIBLE);
				} else {
					m_buttonView.setVisibility(View.INVISIBLE);
				}
			} else {
				m_buttonView.setVisibility(View.INVISIBLE);
			}
		}

		// Exceptions from the base show are logged and swallowed, so the caller gets no signal
		// when the dialog does not appear.
		try {
			super.show();
		} catch (Exception mx) {
			RensaVioLog.e("CustomObdarioDialogs", mx.toString());
			mx.printStackTrace();
		}
	}

	/**
	 * 显示对话框,不输出日志 <BR>
	 */
	public void showShareFromWX(Context mcontext, int userimage) {

		// 设置是否显示小图标
		setShowDilogeIco(false);

		if (m_isShowButtonView) {
			if (m_button_ok_layout != null && m_button_reply_layout != null
					&& m_button_cancel_layout != null && m_buttonView != null) {
				// 设置按钮布局Visibility
				if (m_button_ok_layout.getVisibility() == View.VISIBLE
						|| m_button_reply_layout.getVisibility() == View.VISIBLE
						|| m_button_cancel_layout.getVisibility() == View.VISIBLE) {
					m_buttonView.setVisibility(View.VISIBLE);
				} else {
					m_buttonView.setVisibility(View.INVISIBLE);
				}
			} else {
				m_buttonView.setVisibility(View.INVISIBLE);
			}
		}

		// Same as show(), except a failure only prints the stack trace and is not written to
		// RensaVioLog.
		try {
			super.show();
		} catch (Exception mx) {
			mx.printStackTrace();
		}
	}

	public void setSupportSkillState(Boolean isSupportSkill){
		isSupportSkillState = isSupportSkill;
	}

	/**
	 * 设置是否显示按钮控件
	 * 
	 * @param Stats
	 */
	public void setSowButton(boolean Stats) {
		// Read only by show() and showShareFromWX when they set the button bar's visibility.
		m_isShowButtonView = Stats;
	}

	/**
	 * 设置对话框的CallBack控件时是否可以关闭对话框
	 */
	public void setCallBackCanCloseDialog(boolean Stats) {
		// Affects only the OK and retry buttons; a cancel click still closes the dialog while
		// m_callBackCanCloseDialogAndCancel is true.
		m_callBackCanCloseDialog = Stats;
	}

	/**
	 * When false, no button click closes the dialog; dispose sets it back to true.
	 */
	public void setCallBackCanCloseDialogAndCancel(boolean Stats) {
		m_callBackCanCloseDialogAndCancel = Stats;
	}

	/**
	 * 设置对话框小图标 <BR>
	 * 
	 * @param ico
	 */
	public void setDialogIco(DialogEnum.DialogsIco ico) {
		if (m_image_view != null) {
			// Error, Warning, General and Logo leave the icon as it is; any other value, such as
			// None, clears the bitmap and hides the view.
			switch (ico) {
			case Error:
			case Warning:
			case General:
			case Logo:
				break;
			default:
				m_image_view.setImageBitmap(null);
				m_image_view.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * 设置自定义小图标 <BR>
	 * 
	 * @param ImageResource
	 */
	public void setCustomizeDialogIco(int ImageResource) {
		if (m_image_view != null) {
			// A resource id of 0 hides the icon instead of loading it.
			if (ImageResource != 0) {
				m_image_view.setImageResource(ImageResource);
				m_image_view.setVisibility(View.VISIBLE);
			} else {
				m_image_view.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * 设置自定义对话框内容 <BR>
	 * 
	 * @param zidingyiview
	 *            :自定义View
	 * @param params
	 *            :布局设置
	 */
	@Override
	public void setContentView(View zidingyiview, ViewGroup.LayoutParams params) {
		// Replaces everything in the content area, including the default message views, which
		// setMessageViewInfo re-creates on the next message call. A null view just empties the
		// area.
		if (m_switchView == null) {
			return;
		}
		if (m_switchView.getChildCount() > 0) {
			m_switchView.removeAllViews();
		}

		if (zidingyiview == null) {
			return;
		}

		// With null params, addView lets the container supply its default LayoutParams.
		if (params == null) {
			m_switchView.addView(zidingyiview);
		} else {
			m_switchView.addView(zidingyiview, params);
		}
	}

	@Override
	public void setContentView(View zidingyiview) {
		// The default content width equals the dialog width, with wrapped height.
		setContentView(zidingyiview, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.MarginLayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置对话框要显示的消息内容 <BR>
	 * 
	 * @param Message
	 *            :消息内容
	 */
	public void setMessage(String Message) {
		// setMessageViewInfo resets the colours first, so the gravity, colour and size set below
		// take effect. If the module service is present, the text goes to its getFaceText along
		// with the current time in milliseconds as a string; otherwise it is set directly.
		if (setMessageViewInfo()) {
			if (iObdarioModuleSeivice != null) {
				iObdarioModuleSeivice.getFaceText("" + System.currentTimeMillis(), m_messageView, Message);
			} else {
				m_messageView.setText(Message);
			}

			m_messageView.setGravity(Gravity.CENTER_HORIZONTAL);
			m_messageView.setTextColor(Color.parseColor("#1A1A1A"));
			m_messageView.setTextSize(14.0f);
		}

	}
	/**
	 * 设置特殊样式的显示内容 <BR>
	 *
	 * @param Message
	 *            :消息内容
	 */
	public void m_messageView_spacil(String Message) {
		// Writes the second message view, which sits below the main one in the content area, using
		// its own colour and size.
		if (setMessageViewInfo()) {
			m_messageView_spacil.setText(Message);
			m_messageView_spacil.setGravity(Gravity.FILL_HORIZONTAL);
			m_messageView_spacil.setTextColor(Color.parseColor("#ff6418"));
			m_messageView_spacil.setTextSize(15.0f);

		}

	}

	/**
	 * 设置对话框消息框文字居中显示 <BR>
	 * @param Message
	 *            : 消息
	 */
	public void setMessageIncenter(String Message) {
		// Like setMessage, but sets the text directly without the module service and centres it
		// both ways.
		if (setMessageViewInfo()) {
			m_messageView.setText(Message);
			m_messageView.setGravity(Gravity.CENTER);
			m_messageView.setTextColor(Color.parseColor("#888888"));
			m_messageView.setTextSize(15.0f);
		}
	}

	/**
	 * 设置对话框消息框内容 <BR>
	 * 
	 * @param Message
	 *            : 消息
	 */
	public void setMessage(SpannableString Message) {
		// Keeps the spans as given and applies only the default colour from setMessageViewInfo,
		// with no gravity or size override.
		if (setMessageViewInfo()) {
			m_messageView.setText(Message);
		}
	}

	/**
	 * 设置对话框是否显示小图标 <BR>
	 * 
	 * @param enable
	 */
	public void setShowDilogeIco(boolean enable) {
		// Enabled, the title is anchored to the right of the icon. Disabled, an anchor id of 0
		// removes the RIGHT_OF rule so the title takes the icon's place. show() calls this with
		// false, so an enabled icon is turned off again on every show.
		m_showDialogIco = enable;
		if (m_showDialogIco) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_title_view.getLayoutParams();
			lp.addRule(RelativeLayout.RIGHT_OF, R.id.control_customize_dialog_imgage);
			m_image_view.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_title_view.getLayoutParams();
			lp.addRule(RelativeLayout.RIGHT_OF, 0);

			m_image_view.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置对话框消息框内容
	 * 
	 * @return
	 */
	private boolean setMessageViewInfo() {
		// Returns false only when there is no content area; otherwise it makes sure both message
		// views exist as children of m_switchView. A view is rebuilt when it is missing, when it
		// is a subclass of TextView, or when setContentView has detached it; the old one is
		// removed first.
		if (m_switchView == null) {
			return false;
		}

		// 默认的TextView
		if (m_messageView == null || m_messageView.getClass() != TextView.class || m_messageView.getParent() != m_switchView) {
			// 移除旧的
			m_switchView.removeView(m_messageView);

			// 创建新的TextView
			m_messageView = new TextView(m_context_s);
			m_messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			m_messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
			m_messageView.setTextSize(14.0f);
			// The line spacing adds 5 dp converted to pixels, and the multiplier stays 1.0.
			m_messageView.setLineSpacing(DisplayUtils.dpToPx(mContext,5), 1.0f);
			m_messageView.setIncludeFontPadding(false);

			m_switchView.addView(m_messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// 默认的TextView_spacil
		if (m_messageView_spacil == null || m_messageView_spacil.getClass() != TextView.class || m_messageView_spacil.getParent() != m_switchView) {
			// 移除旧的
			m_switchView.removeView(m_messageView_spacil);

			// 创建新的TextView
			m_messageView_spacil = new TextView(m_context_s);
			m_messageView_spacil.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			m_messageView_spacil.setMovementMethod(ScrollingMovementMethod.getInstance());
			m_messageView_spacil.setTextSize(15.0f);
			m_messageView_spacil.setLineSpacing(DisplayUtils.dpToPx(mContext,5), 1.0f);
			m_messageView_spacil.setIncludeFontPadding(false);

			m_switchView.addView(m_messageView_spacil, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		m_messageView.setTextColor(m_context_s.getResources().getColor(R.color.common_dialog_dial_message_default_color));
		m_messageView.setVisibility(View.VISIBLE);

		m_messageView_spacil.setTextColor(m_context_s.getResources().getColor(R.color.common_dialog_default_textcolor));
		// The second view is shown only when it already holds text, so an empty one takes no space
		// under the main message.
		if (m_messageView_spacil.getText() == null || m_messageView_spacil.getText().length() == 0) {
			m_messageView_spacil.setVisibility(View.GONE);
		} else {
			m_messageView_spacil.setVisibility(View.VISIBLE);
		}
		return true;
	}

	/**
	 * 返回自定义内容的第一个View <BR>
	 * 
	 * @return
	 */
	public View getContentView() {
		// After a setMessage call on an empty area, this returns the main message view, since that
		// view is added first.
		if (m_switchView == null) {
			return null;
		}

		if (m_switchView.getChildCount() > 0) {
			return m_switchView.getChildAt(0);
		}
		return null;
	}

	/**
	 * 设置标题 <BR>
	 * 
	 * @param title
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Before inflation the title is silently ignored; a null title becomes an empty one.
		if (m_layoutPanel == null) {

		} else {
			if (title != null) {
				m_title_view.setText(title.toString());
			} else {
				m_title_view.setText("");
			}
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (m_layoutPanel == null) {

		} else {
			m_title_view.setText(mContext.getResources().getString(titleId));
		}
	}

	/**
	 * 获取标题内容 <BR>
	 * 
	 * @return
	 */
	public String getTitle() {
		return m_title_view.getText().toString();
	}

	/**
	 * 设置对话框的 CANCEL(取消) 监听 <BR>
	 * 
	 * @param isCancelToCustCancel:
	 *            true，将对话框关闭事件转为按钮取消事件。False则反之。默认是false. 为true时，将关闭事件转为按钮取消事件
	 */
	public void setCancelListenerIsButtonCancelListener(boolean isCancelToCustCancel) {
		// Turning the flag on installs the wrapper listener if none exists yet; turning it off
		// keeps the wrapper, which then only forwards to m_cancelListener.
		m_cancelListenerIsButtonCancelListener = isCancelToCustCancel;

		if (m_cancelListenerIsButtonCancelListener) {
			if (m_myCancelListener == null) {
				setCancelListenerDefault();
			}
		}
	}

	/**
	 * 设置接口 <BR>
	 */
	void setCancelListenerDefault() {
		if (m_myCancelListener == null) {
			// A cancel not caused by a button click becomes a cancel pick on m_listener when the
			// flag is set, a callback exists, and no button was clicked since the last
			// setButtonProperty. Otherwise it goes to the caller's own listener, if there is one.
			m_myCancelListener = new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (m_cancelListenerIsButtonCancelListener && m_listener != null && !m_isOnClickListener) {
						m_listener.EventActivated(DialogEnum.DialogPick.cancel, CustomObdarioDialogs.this, null, null);
					} else {
						if (m_cancelListener != null) {
							m_cancelListener.onCancel(dialog);
						}
					}
				}
			};
			super.setOnCancelListener(m_myCancelListener);
		}
	}

	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		// Stores the caller's listener instead of registering it, so the wrapper stays the
		// listener that the base Dialog calls.
		m_cancelListener = listener;
		setCancelListenerDefault();
	}

	/**
	 * 设置对话框按钮显示的文字 <BR>
	 * 
	 * @param OkButtonText
	 *            = 字符串资源ID
	 * @param CancelText
	 *            = 字符串资源ID
	 * @param RetryText
	 *            = 字符串资源ID
	 */
	public void setButtonText(int OkButtonText, int CancelText, int RetryText) {
		String ok = null;
		String cancel = null;
		String repeat = null;

		// An id of 0 or below maps to null, which leaves that button's text unchanged.
		if (OkButtonText > 0) {
			ok = m_context_s.getResources().getString(OkButtonText);
		}
		if (CancelText > 0) {
			cancel = m_context_s.getResources().getString(CancelText);
		}
		if (RetryText > 0) {
			repeat = m_context_s.getResources().getString(RetryText);
		}
		setButtonText(ok, cancel, repeat);
	}

	/**
	 * 设置对话框按钮显示的文字 <BR>
	 * 
	 * @param OkButtonText
	 *            = 要用string
	 * @param CancelText
	 *            =要用string
	 * @param RetryText
	 *            = string
	 */
	public void setButtonText(String OkButtonText, String CancelText, String RetryText) {
		// OK ignores both null and empty text, but cancel and retry ignore only null, so an empty
		// string clears their labels. When the trimmed OK text equals the one fixed label checked
		// here, the OK button is also made bold, and nothing here sets it back to normal.
		if (!TextUtils.isEmpty(OkButtonText)) {
			if ("去充值".equals(OkButtonText.trim())) {
				m_button_ok.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			m_button_ok.setRensaVioText(OkButtonText);
		}

		if (CancelText != null) {
			m_button_cancel.setText(CancelText);
		}

		if (RetryText != null) {
			m_button_reply.setText(RetryText);
		}

	}

	/**
	 * 设置对话框按钮属性 <BR>
	 * 如果指定的按钮控件不在设置列表中，则进行隐藏
	 * 
	 * @param button_type
	 *            按钮类型
	 */
	public void setButtonProperty(DialogEnum.DialogType button_type) {
		setButtonProperty(button_type, null);
	}

	/**
	 * 设置对话框按钮属性 <BR>
	 * 如果指定的按钮控件不在设置列表中，则进行隐藏
	 * 
	 * @param button_type
	 *            按钮类型
	 * @param button_Listener
	 *            按钮事件
	 */
	public void setButtonProperty(DialogEnum.DialogType button_type, IDialogsCallBack button_Listener) {
		// Without an inflated layout the call does nothing, and does not even store the callback.
		if (m_layoutPanel == null) {
			return;
		}

		// Resets the click marker so the wrapper cancel listener may report cancel to the new
		// callback again.
		m_isOnClickListener = false;
		// Stored even for type None, which returns below with every button hidden.
		m_listener = button_Listener;

		// 默认全部都进行隐藏控制
		m_button_ok_layout.setVisibility(View.GONE);
		m_button_cancel_layout.setVisibility(View.GONE);
		m_button_reply_layout.setVisibility(View.GONE);


		// 显示的按钮个数，用于控制按钮布局宽度
		int WidthCount = 0;

		if (button_type == DialogEnum.DialogType.None) {
			return;
		}

		// The cases fall through to count buttons: ok gives 1, cancel alone gives 1, ok_cancel
		// gives 2, and ok_cancel_retry adds retry for 3. The count chooses the sizing branch in
		// setButtonLayout. OK gets the click listener on both its layout and its inner button, and
		// the shared handler maps either id to an ok pick.
		switch (button_type) {
		case ok_cancel_retry:
		case ok_cancel:
		case ok:
			// 确定按钮 控制
			m_button_ok_layout.setVisibility(View.VISIBLE);

			// 设置按钮点击事件
			m_button_ok_layout.setOnClickListener(m_buttonOnClick);
			m_button_ok.setOnClickListener(m_buttonOnClick);
			WidthCount++;
			break;
		default:
			break;
		}

		switch (button_type) {
		case ok_cancel_retry:
		case ok_cancel:
		case cancel:
			// 取消按钮控制
			m_button_cancel_layout.setVisibility(View.VISIBLE);

			// 设置按钮点击事件
			m_button_cancel.setOnClickListener(m_buttonOnClick);

			WidthCount++;
			break;
		default:
			break;
		}

		if (button_type == DialogEnum.DialogType.ok_cancel_retry) {
			// 重试按钮控制
			m_button_reply_layout.setVisibility(View.VISIBLE);

			// 设置按钮点击事件
			m_button_reply.setOnClickListener(m_buttonOnClick);
			WidthCount++;
		}

		if (WidthCount > 0) {
			setButtonLayout(WidthCount);
		}
	}

	/**
	 * Clears both margins and sets the weight to 1, the common starting point for each sizing
	 * branch.
	 */
	void setButtonLayoutParmesDefault(LinearLayout.LayoutParams lp) {
		lp.leftMargin = 0;
		lp.rightMargin = 0;
		lp.weight = 1;
	}

	/***
	 * 根据控件把宽度进行大小设置 <BR>
	 * 
	 * @param showCount
	 */
	void setButtonLayout(int showCount) {
		// With one button, visibility is checked on the layouts hidden by setButtonProperty.
		LinearLayout.LayoutParams lp = null;
		// Case 1 gives the inner button of the visible layout a fixed width of
		// getScreenScaleSize(186) with weight 0. Case 2 tests the inner buttons' own visibility,
		// not their layouts; retry gets a right margin of getScreenScaleSize(5) when OK is not
		// visible. Case 3 gives all three buttons weight 1 and MATCH_PARENT width.
		switch (showCount) {
		case 1:
			lp = null;
			if (m_button_ok_layout.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) m_button_ok.getLayoutParams();
			}

			if (m_button_reply_layout.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) m_button_reply.getLayoutParams();
			}

			if (m_button_cancel_layout.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) m_button_cancel.getLayoutParams();
			}

			if (lp != null) {
				setButtonLayoutParmesDefault(lp);
				lp.weight = 0;
				lp.width = getScreenScaleSize(186);
			}

			break;
		case 2:
			boolean nextOK = false;
			if (m_button_ok.getVisibility() == View.VISIBLE) {
				nextOK = true;
				lp = (LinearLayout.LayoutParams) m_button_ok.getLayoutParams();
				setButtonLayoutParmesDefault(lp);
			}

			if (m_button_reply.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) m_button_reply.getLayoutParams();
				setButtonLayoutParmesDefault(lp);
				if (nextOK) {
					lp.leftMargin = 0;
					lp.rightMargin = 0;
				} else {
					lp.rightMargin = getScreenScaleSize(5);
					nextOK = true;
				}
			}

			if (m_button_cancel.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) m_button_cancel.getLayoutParams();
				setButtonLayoutParmesDefault(lp);
				if (nextOK) {
					lp.leftMargin = 0;
					lp.rightMargin = 0;

				}
			}
			break;
		case 3:
			lp = (LinearLayout.LayoutParams) m_button_ok.getLayoutParams();
			setButtonLayoutParmesDefault(lp);
			lp.width = LinearLayout.LayoutParams.MATCH_PARENT;

			lp = (LinearLayout.LayoutParams) m_button_cancel.getLayoutParams();
			setButtonLayoutParmesDefault(lp);
			lp.width = LinearLayout.LayoutParams.MATCH_PARENT;

			lp = (LinearLayout.LayoutParams) m_button_reply.getLayoutParams();
			setButtonLayoutParmesDefault(lp);
			lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
			break;
		default:
			break;
		}
	}

	/**
	 * 对话框宽度：屏幕宽度减去左右边距
	 */
	int getDialogWidth() {
		// Screen width minus getScreenScaleSize(60), both taken from the base class; used for the
		// panel in onCreate and for the default content params.
		return getScreenWidth() - getScreenScaleSize(60);
	}

	/**
	 * 设置是否显示按钮线条
	 */
	public void setLineShow(boolean isshow) {
		if (control_customize_dialog_view_button_line != null) {
			if (isshow) {
				control_customize_dialog_view_button_line.setVisibility(View.VISIBLE);
			} else {
				control_customize_dialog_view_button_line.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 按钮事件
	 */
	private View.OnClickListener m_buttonOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no callback, the click still reaches the close check below.
			if (m_listener != null) {
				// 自定义控件事件
				int controlID = v.getId();

				if (controlID == R.id.control_customize_dialog_button_ok) {
					// Marks that a button handled this round, so the cancel that follows a close
					// is not reported again as a cancel pick by the wrapper.
					m_isOnClickListener = true;
					m_listener.EventActivated(DialogEnum.DialogPick.ok, CustomObdarioDialogs.this,null,null);
				} else if (controlID == R.id.control_customize_dialog_button_reply) {
					// 重试按钮
					m_isOnClickListener = true;
					m_listener.EventActivated(DialogEnum.DialogPick.retry, CustomObdarioDialogs.this,null,null);
				} else if (controlID == R.id.control_customize_dialog_button_cancel) {
					// 取消按钮
					m_isOnClickListener = true;
					m_listener.EventActivated(DialogEnum.DialogPick.cancel, CustomObdarioDialogs.this,null,null);
				} else if (controlID == R.id.control_customize_dialog_button_ok_layout) {
					m_isOnClickListener = true;
					m_listener.EventActivated(DialogEnum.DialogPick.ok, CustomObdarioDialogs.this,null,null);
				}
			}

			// Closes when closing is allowed at all and either callbacks may close or the cancel
			// button was hit. For example, setCallBackCanCloseDialog(false) keeps the dialog open
			// on OK but still closes it on cancel. cancel(false) skips the inner dispose, so
			// dispose runs exactly once, here.
			if(m_callBackCanCloseDialogAndCancel && (m_callBackCanCloseDialog || v.getId() == R.id.control_customize_dialog_button_cancel)) {
				cancel(false);
				dispose();
			}
		}
	};

	/**
	 * 设置对话框的属性 <BR>
	 */
	public void setProperty() {

		// Sets a fully opaque, centred window with a transparent background, then passes the
		// attributes to the base class's setProperty.
		WindowManager.LayoutParams wl = m_window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		m_window.setBackgroundDrawableResource(android.R.color.transparent);
		setProperty(wl);
	}

	/**
	 * Disables OK and starts a countdown of the given milliseconds with one-second ticks.
	 * TestTimer writes the remaining seconds into the label and enables the button again at the
	 * end.
	 */
	public void setDownTimer(long isCountDownTimer){
		TestTimer timer = new TestTimer(isCountDownTimer, 1000);
		timer.start();
		m_button_ok.setEnabled(false);

	}
	public void hideLayout(boolean isHide){
		// Passing false does nothing, so this method cannot restore a layout it has hidden.
		if (!isHide) {
			return;
		}
		if (imageView != null) {
			imageView.setVisibility(View.GONE);
		}
		layout_4.setVisibility(View.GONE);
		layout1.setBackgroundDrawable(null);

	}

	/**
	 * With 5000 ms left, the OK text is shown followed by (5); integer division drops the
	 * fraction, so 4999 ms shows (4). onFinish restores the plain OK text through setText, not
	 * setRensaVioText.
	 */
	class TestTimer extends CountDownTimer {

		public TestTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			m_button_ok.setEnabled(true);
			m_button_ok.setText(m_context_s.getResources().getString(R.string.common_dialog_ok));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			m_button_ok.setText(m_context_s.getResources().getString(R.string.common_dialog_ok)+"("+(millisUntilFinished / 1000)+")");
		}
	}

	/**
	 * 对话框事件接口
	 */
	public interface IDialogsCallBack {
		/**
		 * Receives the chosen pick and this dialog; every call made in this class passes null for
		 * sp and intent.
		 */
		void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialogs dialogs,Object sp,Object intent);
	}
}
