/*
 * Builds a large custom dialog from one inflated panel with a title, a swappable content area and
 * up to three buttons: ok, cancel and retry. Callers usually set the title and a message or
 * content view, call setButtonProperty to choose the buttons and the IBigDialogsCallBack that
 * receives picks, then call show, which decides whether the button bar is visible. Every button
 * tap goes through one shared click listener, which reports the pick and then closes the dialog
 * with cancel(false) followed by dispose. Plain cancels go through cancel(), which disposes first.
 * Whether such a cancel reaches the callback as a cancel pick depends on
 * setCancelListenerIsButtonCancelListener and on the m_isOnClickListener flag.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.Function;

public class CustomizeBigDialog extends CustomizeDialogBase {
    /**
     * 布局
     */
    private RelativeLayout m_layoutPanel = null;
    /**
     * 按钮布局
     */
    private LinearLayout m_buttonView = null;
    /**
     * 可替换视图父布局
     */
    private LinearLayout m_switchView = null;

    /**
     * Same view as layout1, since both are looked up by control_customize_dialog_layout; it is
     * public so callers can reach the body directly.
     */
    public LinearLayout m_body_layout = null;
    /**
     * 确定按钮
     */
    private TextView m_button_ok = null;
    /**
     * 重试按钮
     */
    private TextView m_button_reply = null;
    /**
     * 取消按钮
     */
    private TextView m_button_cancel = null;
    /**
     * 确定
     */
    private LinearLayout m_button_ok_layout = null;
    /**
     * 重试
     */
    private LinearLayout m_button_reply_layout = null;
    /**
     * 取消
     */
    private LinearLayout m_button_cancel_layout = null;
    /**
     * 点击回调
     */
    private IBigDialogsCallBack m_listener = null;
    /**
     * 标题文本显示
     */
    private TextView m_title_view = null;
    /**
     * 是否显示按钮layout
     */
    private boolean m_isShowButtonView = true;
    /**
     * 回调是否关闭Dialog
     */
    private boolean m_callBackCanCloseDialog = true;
    /**
     * msg信息
     */
    private TextView m_messageView = null;
    /**
     * 取消事件是否作为取消按钮回调
     */
    private boolean m_cancelListenerIsButtonCancelListener = false;
    /**
     * 取消监听
     */
    private OnCancelListener m_cancelListener = null;
    /**
     * 默认取消监听
     */
    private OnCancelListener m_myCancelListener = null;

    private ImageView control_customize_dialog_view_button_line = null;

    /**
     * Set to true just before a button callback and reset to false only in setButtonProperty; the
     * default cancel listener checks it so a cancel that follows a button tap is not reported to
     * m_listener as a second cancel pick.
     */
    boolean m_isOnClickListener = false;// 用来确认onclick是否被调用过，用来区别人为的cancel调用

    private RelativeLayout layout = null;
    private LinearLayout layout1 = null;
    private ImageView imageView = null;

    /**
     * The panel is inflated once here, so every view field is set before any setter runs; with a
     * null context all of them stay null, and the methods that check m_layoutPanel or m_switchView
     * do nothing. setProperty at the end needs m_window, which is read from the newly built
     * Dialog.
     */
    public CustomizeBigDialog(Context context) {
        super(context, R.style.mydialog);
        m_context_s = context;
        m_window = getWindow();
        if (m_layoutPanel == null && m_context_s != null) {
            m_layoutPanel = (RelativeLayout) LayoutInflater.from(m_context_s).inflate(R.layout.control__big_customize_dialogs, null);
            layout =(RelativeLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_top);
            layout1 = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_layout);
            imageView = (ImageView) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_buttom_image);

            m_body_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_layout);
            m_button_ok = (TextView) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok);
            m_button_reply = (TextView) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_reply);
            m_button_cancel = (TextView) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_cancel);
            m_button_ok_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_ok_layout);
            m_button_reply_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_reply_layout);
            m_button_cancel_layout = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_button_cancel_layout);
            m_buttonView = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_button);
            m_switchView = (LinearLayout) m_layoutPanel.findViewById(R.id.control_customize_dialog_view_switch);
            m_title_view = (TextView) m_layoutPanel.findViewById(R.id.control_customize_dialog_title);
        }
        setProperty();
    }

    /**
     * Only the cancel layout loses its clickability; the cancel text view keeps the listener set
     * by setButtonProperty, unlike setButtonCancelClickable, which changes both.
     */
    public void setButtonCancelUnEnable() {
        m_button_cancel_layout.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses super.setContentView because this class's own setContentView overrides only fill
        // m_switchView; the panel width is the screen width minus 60 scaled units, e.g. 1080 px at
        // density 3.0 gives 1080 - 180 = 900 px.
        super.setContentView(m_layoutPanel, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getM_button_ok() {
        return m_button_ok;
    }

    /**
     * Replaces only the reference used by later calls; the view inside the panel and any listener
     * it already has stay as they are.
     */
    public void setM_button_ok(TextView m_button_ok) {
        this.m_button_ok = m_button_ok;
    }

    public TextView getM_button_cancel() {
        return m_button_cancel;
    }

    public void setM_button_cancel(TextView m_button_cancel) {
        this.m_button_cancel = m_button_cancel;
    }

    @Override
    public void cancel() {
        // Plain cancels such as the back key come through here, so they dispose before the cancel
        // listener runs: unless cancel-listener mode is on, m_listener is already null when
        // onCancel fires.
        cancel(true);
    }

    /**
     * @param IsRset 是否 dispose对象
     */
    public void cancel(boolean IsRset) {
        // Button taps pass false and call dispose themselves after super.cancel, so in that path
        // the order is cancel first, dispose second.
        if (IsRset) {
            dispose();
        }
        super.cancel();

    }

    /**
     * 禁用对象
     */
    public void dispose() {
        // 还原cancellistener监听
        if (m_cancelListenerIsButtonCancelListener) {
        } else {
            // The callback is kept only in cancel-listener mode, so that the default cancel
            // listener can still report a cancel pick to it; otherwise it is dropped and later
            // taps report nothing.
            m_listener = null;
        }
        // Restores defaults a caller may have changed: the dialog becomes cancelable again and the
        // title is emptied, because setTitle(null) writes an empty string.
        setCancelable(true);
        setTitle(null);

    }

    /**
     * 确定按钮的背景
     *
     * @param id
     */
    public void setButtonOkBackground(int id) {
        // Applied to the ok layout, not to the ok text view.
        m_button_ok_layout.setBackgroundResource(id);
    }

    public void setButtonOkText() {
        // Sets only the colour; the text itself comes from the layout or from setButtonText.
        m_button_ok.setTextColor(Color.parseColor("#3877ff"));// 字体蓝色
    }

    public void setButtonCancelClickable(Boolean b) {
        m_button_cancel_layout.setClickable(b);
        m_button_cancel.setClickable(b);
    }

    @Override
    public void show() {
        // When m_isShowButtonView is false the bar keeps whatever visibility it had. INVISIBLE
        // rather than GONE keeps the bar's space when no button is shown, e.g. after
        // setButtonProperty(None).
        if (m_isShowButtonView) {    //显示buttonView 根据按钮显示隐藏buttonview
            if (m_button_ok_layout != null && m_button_reply_layout != null && m_button_cancel_layout != null && m_buttonView != null) {
                if (m_button_ok_layout.getVisibility() == View.VISIBLE || m_button_reply_layout.getVisibility() == View.VISIBLE || m_button_cancel_layout.getVisibility() == View.VISIBLE)
                    m_buttonView.setVisibility(View.VISIBLE);
                else
                    m_buttonView.setVisibility(View.INVISIBLE);
            } else {
                m_buttonView.setVisibility(View.INVISIBLE);
            }
        }

        // Any exception from Dialog.show is printed and swallowed, so a failed show raises nothing
        // for the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 与show()相同，参数未使用
     *
     * @param context
     * @param type
     */
    public void showShareFromWX(Context context, int type) {
        if (m_isShowButtonView) {    //显示buttonView 根据按钮显示隐藏buttonview
            if (m_button_ok_layout != null && m_button_reply_layout != null && m_button_cancel_layout != null && m_buttonView != null) {
                if (m_button_ok_layout.getVisibility() == View.VISIBLE || m_button_reply_layout.getVisibility() == View.VISIBLE || m_button_cancel_layout.getVisibility() == View.VISIBLE)
                    m_buttonView.setVisibility(View.VISIBLE);
                else
                    m_buttonView.setVisibility(View.INVISIBLE);
            } else {
                m_buttonView.setVisibility(View.INVISIBLE);
            }
        }

        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isSupportSkillState = true;

    public void setSupportSkillState(Boolean isSupportSkill) {
        this.isSupportSkillState = isSupportSkill;
    }

    /**
     * 设置显示buttonview
     *
     * @param Stats
     */
    public void setSowButton(boolean Stats) {
        // Read only in show and showShareFromWX, so a change takes effect at the next show.
        m_isShowButtonView = Stats;
    }

    /**
     * 设置回调是否关闭Dialog
     *
     * @param Stats
     */
    public void setCallBackCanCloseDialog(boolean Stats) {
        // Cancel-button taps close the dialog even when this is false; with false, ok and retry
        // taps only report to the callback, and the caller must close the dialog.
        m_callBackCanCloseDialog = Stats;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // After this call the switch area holds just the given view, or nothing when the view is
        // null.
        if (m_switchView == null) {
            return;
        }
        if (m_switchView.getChildCount() > 0) {
            m_switchView.removeAllViews();
        }
        if (view == null) {
            return;
        }
        if (params == null) {
            m_switchView.addView(view);
        } else {
            m_switchView.addView(view, params);
        }
    }

    @Override
    public void setContentView(View view) {
        // Asks for the full dialog width with wrapped height when the caller gives no params.
        setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String Message) {
        // A plain string message is centered; the SpannableString overload keeps the TextView's
        // current gravity.
        if (setMessageViewInfo()) {
            m_messageView.setText(Message);
            m_messageView.setGravity(Gravity.CENTER);
        }
    }

    public void setMessage(SpannableString Message) {
        if (setMessageViewInfo()) {
            m_messageView.setText(Message);
        }
    }

    public void setContentViewPaddingToZero() {
        // The cast needs the switch area to sit in a LinearLayout; the margins are edited on its
        // existing params object.
        m_switchView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_switchView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
    }

    private boolean setMessageViewInfo() {
        if (m_switchView == null) {
            return false;
        }
        // The message TextView is built only once, and later calls reuse it and only reset its
        // colour and visibility. Building it clears the switch area, so a view set through
        // setContentView before the first message is removed.
        if (m_messageView == null || m_messageView.getClass() != TextView.class) {
            if (m_switchView.getChildCount() > 0) {
                m_switchView.removeAllViews();
            }
            m_messageView = new TextView(m_context_s);
            m_messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            m_messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            m_messageView.setTextSize(17);
            // Text is 17 sp, at most 10 ems wide, and scrolls inside the view through
            // ScrollingMovementMethod.
            m_messageView.setMaxEms(10);
            // Extra line spacing grows with the cached screen width: for example, 720 px adds 1.5
            // px per line and 1080 px adds 2.5 px, each with a 1.2 multiplier.
            if (getScreenWidth() >= 800) {
                m_messageView.setLineSpacing(2.5f, 1.2f);
            } else if (getScreenWidth() >= 480) {
                m_messageView.setLineSpacing(1.5f, 1.2f);
            } else {
                m_messageView.setLineSpacing(1.2f, 1.2f);
            }
            m_messageView.setPadding(1, 0, 1, 0);
            m_switchView.addView(m_messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Runs on every call, so a colour set directly on the view is reset to
        // dial_message_default_color by the next setMessage.
        m_messageView.setTextColor(m_context_s.getResources().getColor(R.color.dial_message_default_color));
        m_messageView.setVisibility(View.VISIBLE);
        return true;

    }

    /**
     * Returns the first child of the switch area, which may be the message TextView built by
     * setMessage rather than a caller's view; returns null when the area is empty or missing.
     */
    public View getContentView() {
        if (m_switchView == null) {
            return null;
        }

        if (m_switchView.getChildCount() > 0) {
            return m_switchView.getChildAt(0);
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Before inflation nothing is set; a null title shows as an empty string.
        if (m_layoutPanel != null) {
            if (title != null) {
                m_title_view.setText(title.toString());
            } else {
                m_title_view.setText("");
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (m_layoutPanel != null) {
            // The id is resolved through Function.getResourcesString, not through this dialog's
            // context.
            m_title_view.setText(Function.getResourcesString(titleId));
        }
    }

    public String getTitle() {
        // Unlike the setters, this has no m_layoutPanel check, so it needs the panel to have been
        // inflated.
        return m_title_view.getText().toString();
    }

    /**
     * 将cancellistener指定为按钮触发动作
     *
     * @param isCancelToCustCancel
     */
    public void setCancelListenerIsButtonCancelListener(boolean isCancelToCustCancel) {
        // Turning the mode on installs the wrapping cancel listener if it is absent, so plain
        // cancels become cancel picks on m_listener. Turning it off leaves the wrapper in place,
        // and the wrapper then only forwards to m_cancelListener.
        m_cancelListenerIsButtonCancelListener = isCancelToCustCancel;
        if (m_cancelListenerIsButtonCancelListener) {
            if (m_myCancelListener == null) {
                setCancelListenerDefault();
            }
        }
    }

    /**
     * 设置默认的取消事件
     */

    void setCancelListenerDefault() {
        if (m_myCancelListener == null) {
            // Built at most once and registered with Dialog directly; listeners passed by callers
            // are kept in m_cancelListener and called from here instead of replacing this one.
            m_myCancelListener = new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // A cancel pick goes to the callback only in cancel-listener mode, with a
                    // callback set, and when no button has been tapped since setButtonProperty; in
                    // every other case the caller's own cancel listener, if any, is called.
                    if (m_cancelListenerIsButtonCancelListener && m_listener != null && !m_isOnClickListener) {
                        m_listener.EventActivated(CustomzieHelp.DialogPick.cancel, CustomizeBigDialog.this, null, null);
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
    public void setOnCancelListener(OnCancelListener listener) {
        // Passing null stops forwarding but keeps the wrapper, so cancel-listener mode still
        // works.
        m_cancelListener = listener;
        setCancelListenerDefault();
    }

    /**
     * 按钮文本属性
     *
     * @param OkButtonText     确定
     * @param CancelText       取消
     * @param RetryText        重试
     */
    public void setButtonText(int OkButtonText, int CancelText, int RetryText) {

        // Ids of 0 or below become null, which the string overload treats as keeping the current
        // text; e.g. (id, 0, 0) changes only the ok text.
        setButtonText((OkButtonText > 0) ? m_context_s.getResources().getString(OkButtonText) : null,
                (CancelText >

                        0) ? m_context_s.getResources().getString(CancelText) : null, (RetryText > 0) ? m_context_s.getResources().getString(RetryText) : null);
    }

    /**
     * 按钮文本属性
     *
     * @param OkButtonText     确定
     * @param CancelText       取消
     * @param RetryText        重试
     */
    public void setButtonText(String OkButtonText, String CancelText, String RetryText) {

        if (OkButtonText != null) {
            m_button_ok.setText(OkButtonText);
        }
        if (CancelText != null) {
            m_button_cancel.setText(CancelText);
        }
        if (RetryText != null) {
            m_button_reply.setText(RetryText);
        }
    }

    /**
     * 按钮属性
     *
     * @param button_type 显示的按钮类型
     */
    public void setButtonProperty(CustomzieHelp.DialogType button_type) {
        // Without a listener, button taps still close the dialog but report nothing.
        setButtonProperty(button_type, null);
    }

    /**
     * 按钮属性
     *
     * @param button_type     显示的按钮类型
     * @param button_Listener 按钮监听
     */
    public void setButtonProperty(CustomzieHelp.DialogType button_type, IBigDialogsCallBack button_Listener) {
        if (m_layoutPanel == null) {
            return;
        }
        // Resetting the tap flag here re-arms cancel reporting for the new set of buttons.
        m_isOnClickListener = false;
        m_listener = button_Listener;
        // All three are hidden first, so each call fully replaces the previous button set; None
        // returns with all three hidden and no width change.
        m_button_ok_layout.setVisibility(View.GONE);
        m_button_cancel_layout.setVisibility(View.GONE);
        m_button_reply_layout.setVisibility(View.GONE);


        int WidthCount = 0;
        if (button_type == CustomzieHelp.DialogType.None) {//不显示按钮
            return;
        }

        // The two switches count the visible buttons: ok_cancel_retry gives 3, ok_cancel gives 2,
        // and ok or cancel alone gives 1.
        switch (button_type) {
            case ok_cancel_retry:
            case ok_cancel:
            case ok:
                m_button_ok_layout.setVisibility(View.VISIBLE);
                m_button_ok_layout.setOnClickListener(m_buttonOnClick);
                m_button_ok.setOnClickListener(m_buttonOnClick);
                WidthCount++;
                break;
        }

        switch (button_type) {
            case ok_cancel_retry:
            case ok_cancel:
            case cancel:

                m_button_cancel_layout.setVisibility(View.VISIBLE);

                m_button_cancel_layout.setOnClickListener(m_buttonOnClick);
                m_button_cancel.setOnClickListener(m_buttonOnClick);

                WidthCount++;
                break;
        }

        if (button_type == CustomzieHelp.DialogType.ok_cancel_retry) {
            m_button_reply_layout.setVisibility(View.VISIBLE);
            // Only the retry text view gets the listener, and the click handler matches only its
            // id, so taps on the retry layout outside the text do nothing.
            m_button_reply.setOnClickListener(m_buttonOnClick);
            WidthCount++;
        }

        if (WidthCount > 0)//动态设置宽度
        {
            setButtonLayout(WidthCount);
        }
    }

    void setButtonLayoutParmesDefault(LinearLayout.LayoutParams lp) {
        // Resets to an equal share with no side margins and weight 1; callers then override the
        // weight or the width.
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.weight = 1;
    }

    /**
     * With two buttons, this reads the visibility of the text views, not of their layouts. With one
     * button, the last one whose layout is visible, in ok, retry, cancel order, gets a fixed width.
     * For example, 186 at density 2.0
     * becomes 372 px.
     */
    void setButtonLayout(int showCount) {
        LinearLayout.LayoutParams lp = null;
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
            // Each visible button gets weight 0 and no margins, except a retry button with no ok
            // before it, which gets a right margin of 5 scaled units (10 px at density 2.0);
            // widths stay as the layout defines them.
            case 2:
                boolean showLeft = false;
                if (m_button_ok.getVisibility() == View.VISIBLE) {
                    showLeft = true;
                    lp = (LinearLayout.LayoutParams) m_button_ok.getLayoutParams();
                    setButtonLayoutParmesDefault(lp);
                    lp.weight = 0;
                }

                if (m_button_reply.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) m_button_reply.getLayoutParams();
                    setButtonLayoutParmesDefault(lp);
                    lp.weight = 0;
                    if (showLeft) {
                        lp.leftMargin = 0;
                        lp.rightMargin = 0;
                    } else {
                        lp.rightMargin = getScreenScaleSize(5);
                        showLeft = true;
                    }

                }

                if (m_button_cancel.getVisibility() == View.VISIBLE) {
                    lp = (LinearLayout.LayoutParams) m_button_cancel.getLayoutParams();
                    setButtonLayoutParmesDefault(lp);
                    lp.weight = 0;
                    if (showLeft) {
                        lp.leftMargin = 0;
                        lp.rightMargin = 0;
                    }
                }
                break;
            // All three get weight 1 and MATCH_PARENT width, so the LinearLayout weights set their
            // share of the row.
            case 3:
                lp = (LinearLayout.LayoutParams) m_button_ok.getLayoutParams();
                setButtonLayoutParmesDefault(lp);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp = (LinearLayout.LayoutParams) m_button_cancel.getLayoutParams();
                setButtonLayoutParmesDefault(lp);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp = (LinearLayout.LayoutParams) m_button_reply.getLayoutParams();
                setButtonLayoutParmesDefault(lp);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;

        }

    }

    /**
     * 获取对话框宽度
     */
    int getDialogWidth() {
        return getScreenWidth() - getScreenScaleSize(60);
    }

    /**
     * 按钮触发事件
     */
    private View.OnClickListener m_buttonOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no callback the switch is skipped, but the close step below still runs.
            if (m_listener != null) {
                switch (v.getId()) {
                    case R.id.control_customize_dialog_button_ok:
                    case R.id.control_customize_dialog_button_ok_layout:
                        // The flag is set before the callback so that the cancel raised by
                        // cancel(false) below is not reported again as a cancel pick.
                        m_isOnClickListener = true;
                        m_listener.EventActivated(CustomzieHelp.DialogPick.ok, CustomizeBigDialog.this, null, null);
                        break;
                    case R.id.control_customize_dialog_button_cancel:
                    case R.id.control_customize_dialog_button_cancel_layout:
                        m_isOnClickListener = true;
                        m_listener.EventActivated(CustomzieHelp.DialogPick.cancel, CustomizeBigDialog.this, null, null);
                        break;
                    case R.id.control_customize_dialog_button_reply:
                        m_isOnClickListener = true;
                        m_listener.EventActivated(CustomzieHelp.DialogPick.retry, CustomizeBigDialog.this, null, null);
                        break;

                    default:
                        break;
                }
            }
            // The cancel button and its layout always close the dialog, whatever m_callBackCanCloseDialog
            // says. cancel(false) runs the cancel listener while m_listener is still set;
            // dispose() clears it afterwards.
            if (m_callBackCanCloseDialog || v.getId() == R.id.control_customize_dialog_button_cancel || v.getId() == R.id.control_customize_dialog_button_cancel_layout)// 如果是取消按钮，则一定关闭dialog
            {
                cancel(false);
                dispose();
            }
        }
    };

    /**
     * 按钮监听
     *
     */
    public interface IBigDialogsCallBack {
        /**
         * Called for each button pick and, in cancel-listener mode, for plain cancels; this class
         * always passes null for sender and NowViewPropertis.
         */
        void EventActivated(CustomzieHelp.DialogPick PickValue,//触发事件
                            CustomizeBigDialog dialog,//调用者
                            Object sender,//调用者(如果不能转换为CustomizeDialog,则使用sender)
                            Object NowViewPropertis//当前的数据（大多数情况都为null)
        );
    }

    public void setLineShow(boolean isshow) {
        if (control_customize_dialog_view_button_line != null) {
            if (isshow) {
                control_customize_dialog_view_button_line.setVisibility(View.VISIBLE);
            } else
                control_customize_dialog_view_button_line.setVisibility(View.GONE);
        }
    }

    public void setProperty() {
        WindowManager.LayoutParams wl = m_window.getAttributes();
        // Fully opaque and centered; the attributes are written back through
        // CustomizeDialogBase.setProperty.
        wl.alpha = 1f;
        wl.gravity = Gravity.CENTER;
        setProperty(wl);
    }

    /**
     * 计数工具类
     */

    class TestTimer extends CountDownTimer {
        public TestTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables ok and restores its plain dialog_ok text when the countdown ends.
            m_button_ok.setEnabled(true);
            m_button_ok.setText(m_context_s.getResources().getString(R.string.dialog_ok));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division, e.g. 4600 ms left shows (4).
            m_button_ok.setText(m_context_s.getResources().getString(R.string.dialog_ok) + "(" + (millisUntilFinished / 1000) + ")");
        }
    }

    public void setDownTimer(long isCountDownTimer) {
        // The argument is the total time in milliseconds, with a tick every second; ok stays
        // disabled until onFinish, so 5000 disables it for about five seconds.
        TestTimer countDownTimer = new TestTimer(isCountDownTimer, 1000);
        countDownTimer.start();
        m_button_ok.setEnabled(false);
    }

    public void hideLayout(boolean hide) {
        // Only hiding is supported: false returns without restoring anything.
        if (!hide) {
            return;
        }
        imageView.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        // layout1 is the body layout, the same view as m_body_layout, so this removes the body's
        // background.
        layout1.setBackgroundDrawable(null);


    }

}
