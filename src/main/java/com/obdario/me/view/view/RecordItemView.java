/*
 * A single row with an icon and a text label, filled either from a RecordItemBean or piece by
 * piece.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.me.model.bean.RecordItemBean;

/**
 * 录音项
 */
public class RecordItemView extends FrameLayout {

    private TextView tv_item;//文字
    private ImageView iv_item;//图标
    private Context mContext;

    public RecordItemView(Context context) {
        this(context, null);
    }

    public RecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.record_item_view, this);
        initView();
    }

    private void initView() {
        iv_item = (ImageView) findViewById(R.id.iv_item);
        tv_item = (TextView) findViewById(R.id.tv_item);
    }

    public void setData(RecordItemBean bean) {
        // A null bean leaves the current icon and text unchanged.
        if(bean != null){
            iv_item.setImageResource(bean.getResId());
            tv_item.setText(bean.getText());
        }
    }

    public void setText(String text){
        // Null or empty text becomes an empty string before reaching the TextView.
        tv_item.setText(TextUtils.isEmpty(text)?"":text);
    }

    public void setImageResource(int resource){
        iv_item.setImageResource(resource);
    }
}
