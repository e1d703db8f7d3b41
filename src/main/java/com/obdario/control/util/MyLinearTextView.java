/*
 * Shows a block of text that is cut to two lines, with a tip view below it, when the text runs
 * longer, and hides the tip otherwise. setContentText sets the text and registers a one-shot
 * layout listener, because the line count is only known after layout. That listener stores the
 * count and applies the cut. Taps on the tip are handed to the caller's callback with code 1001.
 */
package com.obdario.control.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;

/**
 * 可展开的多行文本控件
 */
public class MyLinearTextView extends LinearLayout {

    private static final String TAG = "MyLinearTextView";

    private TextView contentTextView;
    private TextView tipTextView;

    private FastCallBack mCallBack;

    private int lineNum;
    private int initLines = 2;

    private boolean PICK_UP = true;     //收起
    private boolean SEE_ALL = false;    //查看全文

    private boolean flag = false;

    public MyLinearTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflates the layout with this view as parent, so its children are attached directly
        // under this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_linear_text_view, this);
        contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        // Underlines the tip text by setting the paint flag, which replaces any flags the paint
        // already had.
        tipTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tipTextView.getPaint().setAntiAlias(true);
        tipTextView.setOnClickListener(

                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Taps made before setContentText has supplied a callback do nothing.
                        if (mCallBack != null) {
                            mCallBack.callback(1001, null);
                        }

                    }

                }
        );
    }

    private void tipTextViewOnClick(){

    }


    /**
     * With initLines of 2, a text laid out in 5 lines shows the tip and is capped at 2 lines,
     * while a 2-line text hides the tip.
     */
    private void initMyTextView (){
        if(lineNum > initLines){
            if(tipTextView.getVisibility() != View.VISIBLE){
                tipTextView.setVisibility(View.VISIBLE);
            }
            contentTextView.setMaxLines(initLines);
        }else if(lineNum <= initLines ){
            if(tipTextView.getVisibility() != View.GONE){
                tipTextView.setVisibility(View.GONE);
            }
        }
    }

    private void getLineNum() {
        ViewTreeObserver vto = contentTextView.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RensaVioLog.d(TAG, "==onGlobalLayout==");

                // The listener removes itself on its first run, so each setContentText call
                // measures once rather than on every later layout.
                contentTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                lineNum = contentTextView.getLineCount();
                initMyTextView();
            }
        });
    }

    public void setContentText(String content, FastCallBack callBack) {
        // Null or empty content leaves the previous text in place, but the line count is still
        // remeasured after the next layout.
        if (contentTextView != null && StringUtil.stringNotEmpty(content)) {
            contentTextView.setText(content);
        }
        getLineNum();
        mCallBack = callBack;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    public TextView getTipTextView() {
        return tipTextView;
    }

    public void setContentTextViewOnClickListener(OnClickListener contentTextViewOnClickListener) {
        this.contentTextView.setOnClickListener(contentTextViewOnClickListener);
    }
}
