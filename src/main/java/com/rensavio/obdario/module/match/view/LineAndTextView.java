/*
 * Compound view that inflates a text label set between a top and a bottom line image into itself,
 * configured from XML attributes. init reads the text, a hide-lines flag and a text colour, and
 * recycles the TypedArray. It then inflates and binds the children and applies those values once;
 * nothing re-applies them later.
 */
package com.rensavio.obdario.module.match.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.module.match.R;

/**
 * 类描述：文字和线的组合
 */
public class LineAndTextView extends RelativeLayout {

    private TextView textView;
    private ImageView lineTop;
    private ImageView lineBottom;

    /**
     * Values copied from XML in init and used only while init runs.
     */
    private String string;
    private boolean hiddenLine;
    /**
     * 文字颜色
     */
    private int textColor = Color.parseColor("#7fffffff");

    /**
     * The other two constructors delegate here, so init runs once per instance, with defStyleAttr
     * 0 unless one is passed.
     */
    public LineAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    public LineAndTextView(Context context) {
        this(context, null);
    }

    public LineAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        //加载attr属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineAndTextView, defStyleAttr, 0);
        // Null when the attribute is absent. The empty check below then leaves the layout's own
        // text in place.
        string = typedArray.getString(R.styleable.LineAndTextView_LineText);
        hiddenLine = typedArray.getBoolean(R.styleable.LineAndTextView_LineHidden,false);
        textColor = typedArray.getColor(R.styleable.LineAndTextView_LineTextColor,Color.parseColor("#7fffffff"));
        // Recycled before inflation, since every attribute has already been copied into a field.
        typedArray.recycle();
        //初始化控件
        View view = LayoutInflater.from(context).inflate(R.layout.match_view_line_text,LineAndTextView.this,true);
        textView = (TextView) view.findViewById(R.id.textContent);
        lineTop = (ImageView) view.findViewById(R.id.lineTop);
        lineBottom = (ImageView) view.findViewById(R.id.lineBottom);

        //将值赋值到控件中
        if (StringUtils.isNotEmpty(string)) {
            textView.setText(string);
        }

        //设置文字颜色
        textView.setTextColor(textColor);
        // GONE rather than INVISIBLE, so both lines give up their space in the RelativeLayout.
        if (hiddenLine) {
            lineTop.setVisibility(GONE);
            lineBottom.setVisibility(GONE);
        }
    }


    public TextView getTextView() {
        return textView;
    }

    /**
     * Only swaps the field reference. The inflated TextView stays in the layout and keeps its text
     * and colour.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
