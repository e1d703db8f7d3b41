/*
 * Tab indicator that inflates dot_tabview into itself and shows its dot with the selected or
 * unselected emoji drawable. All three constructors chain to the last, so view_dot is found right
 * after inflation and setSelected can use it.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rensavio.obdario.commonlibrary.R;

public class DotTabView extends FrameLayout {
    public View view_dot;

    public DotTabView(Context context) {
        this(context, null);
    }

    public DotTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dot_tabview, this);
        initView();
    }

    private void initView() {
        view_dot = findViewById(R.id.view_dot);
    }

    @Override
    public void setSelected(boolean selected) {
        view_dot.setBackgroundResource(selected ? R.drawable.emoji_dot_selected : R.drawable.emoji_dot_unselected);
    }

}
