/*
 * Shows the user-agreement prompt, whose body text turns the two bracketed document titles into
 * links that open SetHelpActivity, one with the agreement help page and one with the privacy URL.
 * The constructor sets the content view first and then calls initView, which finds the views,
 * builds the linked text and applies the title, button text and cancel behaviour chosen by the
 * type. A tap on either button goes to the listener set through setOnAgreementDialogClickListener;
 * agreeing also saves a flag in AppData and on ApplicationBase before the listener runs.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdario.R;
import com.obdario.common.UrlConstants;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.SetHelpActivity;

public class AgreementDialog  extends Dialog implements View.OnClickListener{
    private Window window;

    /**
     * Dialog variants: launch and login forbid cancelling, while main keeps the cancelable setting
     * from the constructor.
     */
    public static final int TYPE_LAUNCH = 0;
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_MAIN = 2;

    private int dialogType;

    private TextView tv_content;
    private TextView titleTv;
    private TextView tv_no;
    private TextView tv_yes;

    /**
     * Link positions are found by searching this text, so any wording change must keep both titles
     * wrapped in 《》 marks.
     */
    private String content = "尊敬的用户您好，为了更好的保障您的合法权益，请认真阅读并了解《个人信息保护政策》和《用户协议》，点击同意即表示您已阅读并同意全部条款。";

    public AgreementDialog(Context context, int type) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.agreement_dialog, null);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // dialogType must be set before initView, whose switch reads it.
        dialogType = type;
        initView(context);
    }

    private void initView(Context context) {
        tv_content = (TextView) findViewById(R.id.tv_content);
        titleTv = (TextView) findViewById(R.id.title_tv);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Each phrase appears once in content, so indexOf and lastIndexOf return the same position
        // and each pair of blocks below sets spans over the same range.
        int oneStartUserIndex = content.indexOf("用户协议");
        int twoStartUserIndex = content.lastIndexOf("用户协议");
        int oneStartPrivacyIndex = content.indexOf("个人信息保护政策");
        int twoStartPrivacyIndex = content.lastIndexOf("个人信息保护政策");
        // The span starts one char before the phrase to take in 《 and ends at index + 5 to take
        // the four-character title plus 》; the bounds check keeps both ends inside the text.
        if (oneStartUserIndex > 0 && oneStartUserIndex < content.length() - 5){
            ssb.setSpan(new CustomClickableSpan(){
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Intent it = new Intent(getContext(), SetHelpActivity.class);
                    it.putExtra("helpName", "agree");
                    it.putExtra("common_key_web_type", 0);
                    getContext().startActivity(it);
                }
            }, oneStartUserIndex - 1, oneStartUserIndex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (twoStartUserIndex > 0 && twoStartUserIndex < content.length() - 5){
            ssb.setSpan(new CustomClickableSpan() {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Intent it = new Intent(getContext(), SetHelpActivity.class);
                    it.putExtra("helpName", "agree");
                    it.putExtra("common_key_web_type", 0);
                    getContext().startActivity(it);
                }
            }, twoStartUserIndex - 1, twoStartUserIndex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same shape for the eight-character privacy title: index - 1 to index + 9 covers the
        // title with both marks.
        if (oneStartPrivacyIndex > 0 && oneStartPrivacyIndex < content.length() - 9){
            ssb.setSpan(new CustomClickableSpan(){
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Intent intentPrivacy = new Intent(getContext(), SetHelpActivity.class);
                    intentPrivacy.putExtra("url", UrlConstants.USER_PRIVACY_URL);
                    intentPrivacy.putExtra("common_key_web_type", 0);
                    getContext().startActivity(intentPrivacy);
                }
            }, oneStartPrivacyIndex - 1, oneStartPrivacyIndex + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (twoStartPrivacyIndex > 0 && twoStartPrivacyIndex < content.length() - 9){
            ssb.setSpan(new CustomClickableSpan() {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Intent intentPrivacy = new Intent(getContext(), SetHelpActivity.class);
                    intentPrivacy.putExtra("url", UrlConstants.USER_PRIVACY_URL);
                    intentPrivacy.putExtra("common_key_web_type", 0);
                    getContext().startActivity(intentPrivacy);
                }
            }, twoStartPrivacyIndex - 1, twoStartPrivacyIndex + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_content.setText(ssb);
        //设置超链接
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Uses the translucent color as the highlight shown while a link is pressed.
        tv_content.setHighlightColor(getContext().getResources().getColor(R.color.translucent_background));
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_no.setOnClickListener(this);
        tv_yes = (TextView) findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(this);
        // Unknown types leave the layout's default texts and keep the dialog cancelable.
        switch (dialogType) {
            case TYPE_LAUNCH:
                titleTv.setText("欢迎使用果果App！");
                tv_yes.setText("同意");
                tv_no.setText("不同意并退出");
                // The back key cannot close the launch or login variant, so the user must pick a
                // button.
                setCancelable(false);
                break;
            case TYPE_LOGIN:
                titleTv.setText("果果用户协议和隐私权政策提示");
                tv_yes.setText("同意并继续");
                tv_no.setText("不同意");
                tv_no.setTextColor(ContextCompat.getColor(context, R.color.common_c_888888));
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                setCancelable(false);
                break;
            case TYPE_MAIN:
                titleTv.setText("欢迎使用果果App！");
                tv_yes.setText("同意");
                tv_no.setText("不同意");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Neither button dismisses the dialog; closing it is left to the listener.
        switch (v.getId()){
            case R.id.tv_no:
                if (onAgreementDialogClickListener != null){
                    onAgreementDialogClickListener.onAgreementDialogClick(false);
                }
                break;
            case R.id.tv_yes:
                // The agreement is stored persistently and in memory before the listener runs, so
                // the listener already sees it; declining stores nothing.
                AppData.setBooleanData("agreement_dialog_show", true);
                ApplicationBase.globalAgreementDialogShow = true;
                if (onAgreementDialogClickListener != null){
                    onAgreementDialogClickListener.onAgreementDialogClick(true);
                }
                break;
        }
    }
    public interface OnAgreementDialogClickListener{
         void onAgreementDialogClick(boolean agree);
    }
    /**
     * Optional; with none set, agreeing still saves the flags and declining does nothing.
     */
    private OnAgreementDialogClickListener onAgreementDialogClickListener;
    public void setOnAgreementDialogClickListener(OnAgreementDialogClickListener listener){
        onAgreementDialogClickListener = listener;
    }

        /**
         * 协议链接样式
         *
         */
        private class CustomClickableSpan extends ClickableSpan {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(getContext().getResources().getColor(R.color.c_4f7daf));
            }
        }
}
