package com.obdario.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码（邀请码）输入框：一排6个格子显示已输入的字符，上面是一个透明的输入框接收输入；
 * 输满时回调inputComplete，不满时回调invalidContent
 */
public class VerifyCodeView extends FrameLayout {

    /**
     * 格子数
     */
    protected static final int CODE_COUNT = 6;

    /**
     * 输入状态监听
     */
    public interface InputCompleteListener {
        /**
         * 已输满
         */
        void inputComplete();

        /**
         * 未输满（删除了字符）
         */
        void invalidContent();
    }

    private final TextView[] mCodeViews = new TextView[CODE_COUNT];
    private final EditText mEditText;
    private InputCompleteListener mInputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) Math.max(1, density), Color.parseColor("#DDDDDD"));
            bg.setCornerRadius(4 * density);
            box.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (44 * density), 1f);
            if (i > 0) {
                lp.leftMargin = (int) (8 * density);
            }
            boxes.addView(box, lp);
            mCodeViews[i] = box;
        }
        addView(boxes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_COUNT)});
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_COUNT; i++) {
            mCodeViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (mInputCompleteListener != null) {
            if (code.length() >= CODE_COUNT) {
                mInputCompleteListener.inputComplete();
            } else {
                mInputCompleteListener.invalidContent();
            }
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mInputCompleteListener = listener;
    }

    /**
     * 已输入的内容
     */
    public String getEditContent() {
        return mEditText.getText().toString();
    }

    /**
     * 接收输入的输入框
     */
    protected EditText getEditText() {
        return mEditText;
    }
}
