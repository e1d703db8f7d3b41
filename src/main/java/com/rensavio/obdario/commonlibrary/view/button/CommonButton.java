/*
 * Composite button that inflates common_common_button into itself and shows the text attribute on
 * its tv_next label; the getters expose that label and the view_next view.
 */
package com.rensavio.obdario.commonlibrary.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.R;

/**
 * 通用中间风格按钮：向下一个下拉框大小带右侧点击区域
 */

public class CommonButton extends RelativeLayout {
    private View mRootView;
    private TextView textView;
    private View view_next;

    private String text;

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The text attribute is read before init so it can be applied once the layout is inflated.
     */
    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonButton,
                defStyleAttr, 0);
        text = a.getString(R.styleable.CommonButton_text);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        //在构造函数中将XML中的布局文件加载进来, 这样就将自定义的组合控件与已有组件形成树结构了
        mRootView = View.inflate(context, R.layout.common_common_button, this);
        // Inflating with this as root attaches the layout's views under this RelativeLayout, so
        // the lookups search them.
        textView = mRootView.findViewById(R.id.tv_next);
        view_next = mRootView.findViewById(R.id.view_next);

        // A missing or empty attribute keeps the layout's own text.
        if (StringUtils.isNotEmpty(text))
            textView.setText(text);
    }

    public View getView_next() {
        return view_next;
    }

    public TextView getTextView(){
        return textView;
    }

    /**
     * Unlike the attribute path, this sets the text even when empty.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
