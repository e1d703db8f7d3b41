package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在可滚动布局中的GridView：按全部内容测量高度，不自己滚动
 */
public class RensaVioGridView extends GridView {

    public RensaVioGridView(Context context) {
        super(context);
    }

    public RensaVioGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RensaVioGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
