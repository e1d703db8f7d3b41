/*
 * Shows a fixed-width dialog with two tip lines in which a bracketed token is drawn as an inflated
 * layout instead of as text. The constructor inflates the content view. onCreate attaches that
 * view and then runs initView. initView formats each string resource with its token, lets
 * parserChatterBoxStr swap the token characters for a CustomViewSpan, and wires the OK button to
 * report through callback and close. Back presses and outside touches are both disabled, so the OK
 * button is the only way out.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.util.CustomViewSpan;

/**
 * 聊天盒子提示弹窗
 */

public class ChatBoxTipsDialog extends BaseDialog {
    private View view;
    /**
     * Each token is passed as the format argument of its string resource and then searched for in
     * the formatted text, so the token must stay text that cannot occur elsewhere in the tips.
     */
    private String TIPS_KEY_1 = "[chat_box]";
    private String TIPS_KEY_2 = "[chat_box_result]";


    public ChatBoxTipsDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated with no parent, so the size comes from the LayoutParams given to setContentView
        // in onCreate.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_box_tips, null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from getCommonDialogWidth and height wraps the content.
        super.setContentView(view, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {

        TextView tv_tips_content_1 = (TextView) view.findViewById(R.id.tv_tips_content_1);
        // Sets plain formatted text first, because parserChatterBoxStr reads the text back from
        // the TextView to find the token.
        tv_tips_content_1.setText(getContext().getString(R.string.chat_box_tips_data_1, TIPS_KEY_1));
        parserChatterBoxStr(tv_tips_content_1);

        TextView tv_tips_content_2 = (TextView) view.findViewById(R.id.tv_tips_content_2);
        tv_tips_content_2.setText(getContext().getString(R.string.chat_box_tips_data_2, TIPS_KEY_2));
        parserChatterBoxStr(tv_tips_content_2);

        TextView tv_ok = (TextView) view.findViewById(com.talraro.jy.R.id.tv_ok);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional, and the dialog dismisses whether or not one is set.
                if (callback != null) {
                    callback.onConfirm(0,0);
                }
                dismiss();
            }
        });

    }

    /**
     * Replaces only the first occurrence of a token, and TIPS_KEY_1 is checked before TIPS_KEY_2,
     * so a text holding both gets a span only for TIPS_KEY_1. If neither token is present, the
     * text is left unchanged. Example: "[chat_box]" has length 10, so if it starts at index 5 the
     * span covers 5 to 15 and the inflated view is drawn in place of those ten characters.
     */
    private void parserChatterBoxStr(TextView textView) {
        String content = textView.getText().toString();
        if (content.contains(TIPS_KEY_1)) {
            View chat_box = View.inflate(textView.getContext(), R.layout.item_chat_box_tips, null);
            CustomViewSpan customViewSpan = new CustomViewSpan(chat_box);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either edge of the token outside
            // the view span.
            builder.setSpan(customViewSpan
                    , content.indexOf(TIPS_KEY_1)
                    , content.indexOf(TIPS_KEY_1) + TIPS_KEY_1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } else if (content.contains(TIPS_KEY_2)) {
            View chat_box_result = View.inflate(textView.getContext(), R.layout.item_chat_box_tips_result, null);
            CustomViewSpan customViewSpan = new CustomViewSpan(chat_box_result);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            builder.setSpan(customViewSpan
                    , content.indexOf(TIPS_KEY_2)
                    , content.indexOf(TIPS_KEY_2) + TIPS_KEY_2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        }
    }

}
