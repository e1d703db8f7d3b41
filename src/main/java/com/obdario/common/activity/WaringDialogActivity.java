/*
 * Shows a full-screen warning dialog and fills its title, body text, OK label and optional cancel
 * label from the launching intent. onCreate binds the layout views first, then calls setTitle and
 * setMessage; setMessage depends on setMessageViewInfo, which creates the body TextViews inside
 * the content container and attaches the OK row's click listener. The OK row therefore only
 * responds after setMessage has run. onClick is the only exit: OK may first send a finish
 * broadcast when the "from" extra is "audio", and cancel simply finishes.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.view.BaseObdaRioActivity;

/**
 * Full-screen warning dialog built from intent extras: "title", "desc", "button_text", optional
 * "cancel_text", plus "userid" and "from". Back is swallowed, so only the OK or cancel row closes it.
 */
public class WaringDialogActivity extends BaseObdaRioActivity implements View.OnClickListener {
    public static final String TAG = "WaringDialogActivity";
    /**
     * Starts as an empty string, but onCreate replaces it with getStringExtra, which returns null
     * when the extra is missing, so it can be null afterwards.
     */
    private String from = "";
    String userid = "";
    private LinearLayout layout1;
    //整个对话框布局
    public LinearLayout m_body_layout;
    //内容显示布局
    private RelativeLayout m_layoutPanel = null;
    //按钮布局
    private LinearLayout m_buttonView = null;
    //设定的主体层视图
    public LinearLayout m_switchView = null;
    //对话框按钮控件
    private RensaVioEmojiTextView m_button_ok = null;
    private TextView m_button_reply = null;
    private TextView m_button_cancel = null;
    private LinearLayout m_button_ok_layout = null;
    private LinearLayout m_button_reply_layout = null;
    private LinearLayout m_button_cancel_layout = null;
    //标题
    public TextView m_title_view = null;
    //标题图标
    private ImageView m_image_view = null;
    //是否显示按钮层
    private boolean m_isShowButtonView = true;
    //部分回调是否能关闭
    private boolean m_callBackCanCloseDialog = true;
    //内容文本
    public TextView m_messageView = null;
    //内容主体
    private TextView m_messageView_spacil = null;
    //是否是取消按钮赋值取消事件
    private boolean m_cancelListenerIsButtonCancelListener = false;
    boolean m_isOnClickListener = false;

    private RelativeLayout layout = null;
    private ImageView imageView = null;
    private TextView center_line = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, otherwise Android throws, so
        // this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.common_control_customize_dialogs3);

        AppBar.setStatusBarFullTransparent(this);
        layout1 = findViewById(R.id.control_customize_dialog_layout);

        m_body_layout = (LinearLayout) findViewById(R.id.control_customize_dialog_layout);
        //------------------按钮布局-------------------------------------
        //确定按钮
        m_button_ok = (RensaVioEmojiTextView) findViewById(R.id.control_customize_dialog_button_ok);
        //回复按钮
        m_button_reply = (TextView) findViewById(R.id.control_customize_dialog_button_reply);
        //取消按钮
        m_button_cancel = (TextView) findViewById(R.id.control_customize_dialog_button_cancel);

        m_button_ok_layout = (LinearLayout) findViewById(R.id.control_customize_dialog_button_ok_layout);
        m_button_reply_layout = (LinearLayout) findViewById(R.id.control_customize_dialog_button_reply_layout);
        m_button_cancel_layout = (LinearLayout) findViewById(R.id.control_customize_dialog_button_cancel_layout);
        //按钮主体布局
        m_buttonView = (LinearLayout) findViewById(R.id.control_customize_dialog_view_button);
        //内容布局
        m_switchView = (LinearLayout) findViewById(R.id.control_customize_dialog_view_switch);

        m_title_view = (TextView) findViewById(R.id.control_customize_dialog_title);
        m_image_view = (ImageView) findViewById(R.id.control_customize_dialog_imgage);
        //获取参数

        String desc = getIntent().getStringExtra("desc");
        String button_text = getIntent().getStringExtra("button_text");
        String title = getIntent().getStringExtra("title");
        userid = getIntent().getStringExtra("userid");
        from = getIntent().getStringExtra("from");
        String cancel_text = getIntent().getStringExtra("cancel_text");

        // This tests whether the key is present, not the value, so an extra put with a null value
        // still shows the cancel row, with empty text.
        if (getIntent().hasExtra("cancel_text")) {
            m_button_cancel_layout.setVisibility(View.VISIBLE);
            if (null != m_button_cancel) {
                m_button_cancel.setText(cancel_text);
            }
            // The cancel listener is attached only when the row is visible, so a hidden row can
            // never trigger the cancel branch in onClick.
            m_button_cancel_layout.setOnClickListener(this);
        } else {
            m_button_cancel_layout.setVisibility(View.GONE);
        }

        // This resolves to the String overload below, so the text goes into the dialog's own title
        // view, not the window title.
        setTitle(title);
        // setMessage also installs the OK listener through setMessageViewInfo, so removing or
        // reordering this call would leave the OK row without a click handler.
        setMessage(desc);
        // button_text is null when the extra is absent, and setText(null) leaves the button blank.
        if (null != m_button_ok) {
            m_button_ok.setText(button_text);
        }
    }

    /**
     * @Title : setMessage
     * @Description :显示普通字符串格式
     */
    public void setMessage(String Message) {
        // setMessageViewInfo returns false only when the content container was not found, and in
        // that case the message is dropped.
        if (setMessageViewInfo()) {
            m_messageView.setText(Message);
            m_messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            // This overrides the resource color that setMessageViewInfo just applied, so the body
            // always shows as fixed gray #555555.
            m_messageView.setTextColor(Color.parseColor("#555555"));
            m_messageView.setTextSize(15);
        }
    }

    /**
     * @return boolean
     * @Title : setMessageViewInfo
     * @Description : 设置显示内容框架以及是否显示内容框
     */
    private boolean setMessageViewInfo() {
        if (null == m_switchView) {
            return false;
        }
        // On the first call m_messageView is null, so a plain TextView is created and added. Later
        // calls reuse it because its class is exactly TextView, so the container never gets a
        // duplicate. A subclass instance would be removed and replaced.
        if (null == m_messageView || m_messageView.getClass() != TextView.class) {
            m_switchView.removeView(m_messageView);
            m_messageView = new TextView(this);
            m_messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
            m_messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            m_messageView.setTextSize(15);
            // Adds 5 dp of extra space between lines, converted to pixels, and keeps the spacing
            // multiplier at 1.
            m_messageView.setLineSpacing(DisplayUtils.dpToPx(this, 5), 1);//行间距
            m_messageView.setIncludeFontPadding(false);

            m_switchView.addView(m_messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The second TextView follows the same create-once rule and sits below the main message in
        // the container.
        if (null == m_messageView_spacil || m_messageView_spacil.getClass() != TextView.class) {
            m_switchView.removeView(m_messageView_spacil);
            m_messageView_spacil = new TextView(this);
            m_messageView_spacil.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
            m_messageView_spacil.setMovementMethod(ScrollingMovementMethod.getInstance());
            m_messageView_spacil.setTextSize(15);
            m_messageView_spacil.setLineSpacing(DisplayUtils.dpToPx(this, 5), 1);//行间距
            m_messageView_spacil.setIncludeFontPadding(false);

            m_switchView.addView(m_messageView_spacil, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        m_messageView.setTextColor(getResources().getColor(R.color.common_dialog_dial_message_default_color));
        m_messageView.setVisibility(View.VISIBLE);

        m_messageView_spacil.setTextColor(getResources().getColor(R.color.common_dialog_default_textcolor));
        // A newly created view has empty text, so on the first call it is GONE. It becomes visible
        // only if text was set on it before a later call.
        if (m_messageView_spacil.getText() == null || m_messageView_spacil.getText().length() == 0) {
            m_messageView_spacil.setVisibility(View.GONE);
        } else {
            m_messageView_spacil.setVisibility(View.VISIBLE);
        }


        // The OK row gets its listener here, so every call to setMessage sets it again.
        m_button_ok_layout.setOnClickListener(this);
        return true;
    }

    /**
     * 设置TITLE字符串显示
     */
    public void setTitle(int titleId) {
        // Overrides Activity.setTitle(int), so resource titles also go to the dialog's title view.
        // An unknown id throws Resources.NotFoundException.
        m_title_view.setText(getResources().getString(titleId));
    }

    /**
     * @Title : setTitle
     * @Description : 显示title 字符串
     */
    public void setTitle(String title) {
        m_title_view.setText(title);
    }

    /**
     * Back does nothing, so the user cannot dismiss the dialog without pressing OK or cancel.
     */
    @Override
    public void onBackPressed(){
        return;
    }

    @Override
    public void onClick(View v) {
        // OK sends ACTION_AUDIO_WARNING_FINISH only when "from" is exactly "audio". A null or
        // different value just closes the dialog.
        if (v.getId() == R.id.control_customize_dialog_button_ok_layout) {
            if (!StringUtils.isEmpty(from) && "audio".equals(from)) {
                Intent intent = new Intent(BoardCastContacts.ACTION_AUDIO_WARNING_FINISH);
                sendBroadcast(intent);
            }
            finish();
        } else if (v.getId() == R.id.control_customize_dialog_button_cancel_layout) {
            // Cancel closes the dialog without any broadcast, so listeners for the audio action
            // are not told.
            finish();
        }
    }
}
