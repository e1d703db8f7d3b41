package com.obdario.nearby.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 面板中的一张卡片：包着由 CardAdapter 布局生成的内容 view，拖动与飞出时整张卡片平移、旋转
 */
public class CardItemView extends FrameLayout {
    private View contentView;
    /**
     * 当前绑定的数据下标，-1 表示没有数据（隐藏）
     */
    int index = -1;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setContent(int layoutId) {
        removeAllViews();
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(contentView);
    }

    View getContentView() {
        return contentView;
    }
}
