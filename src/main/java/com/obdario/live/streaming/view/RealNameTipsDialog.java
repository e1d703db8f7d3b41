package com.obdario.live.streaming.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.StringUtil;

/**
 * 开播前的实名认证提示（服务器返回 errno 304 时）：提示文字下面有"已阅读并同意"勾选框，
 * 调用方按是否勾选决定直接去认证还是先确认协议。
 */
public class RealNameTipsDialog extends CustomObdarioDialogs {

    private final TextView tvContent;
    private final CheckBox checkBox;

    public RealNameTipsDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        layout.setPadding(padding, dp(context, 8), padding, dp(context, 8));
        tvContent = new TextView(context);
        tvContent.setTextColor(Color.parseColor("#1A1A1A"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(tvContent);
        checkBox = new CheckBox(context);
        checkBox.setTextColor(Color.parseColor("#666666"));
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        checkParams.topMargin = dp(context, 8);
        checkParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(checkBox, checkParams);
        setContentView(layout);
    }

    /** 提示内容和需要同意的协议 */
    public void setContent(DialogButton dialogButton) {
        if (dialogButton == null) {
            return;
        }
        tvContent.setText(StringUtil.getNotNullString(dialogButton.getContent()));
        String tips = StringUtil.getNotNullString(dialogButton.getTips_tag());
        checkBox.setText("我已阅读并同意" + tips);
        checkBox.setChecked(false);
    }

    /** "已阅读并同意"勾选框 */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
