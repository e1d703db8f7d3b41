package com.obdario.ranking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;

/**
 * 排行榜列表的空白尾部：本榜单暂无数据时显示。
 */
public class RankEmptyFooterView extends LinearLayout {

    public RankEmptyFooterView(Context context) {
        this(context, null);
    }

    public RankEmptyFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_empty_common_list, this);
        ((TextView) findViewById(R.id.tv_tips)).setText("暂无数据");
    }
}
