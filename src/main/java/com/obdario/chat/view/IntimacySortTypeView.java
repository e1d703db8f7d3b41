/*
 * Shows a panel for picking one of two sort modes, kept as an integer under "intimacy_sort_type"
 * in AppData: 1 selects the intimacy option and 2 selects the chat option. Each time the panel is
 * made visible it colours the two options from the stored value. Tapping an option stores its
 * value, hides the panel and then notifies the listener. Tapping the surrounding container hides
 * the panel without changing the stored value. All constructors chain to the three-argument one,
 * which inflates the layout before initView looks up its ids.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.init.AppData;

/**
 * 亲密度排序类型view
 */
public class IntimacySortTypeView extends FrameLayout implements View.OnClickListener {

    private RelativeLayout rel_intimacy_sort_type;
    private TextView tv_sort_intimacy;
    private TextView tv_sort_chat;
    private OnIntimacySortTypeClickListener onIntimacySortTypeClickListener;

    public IntimacySortTypeView(Context context) {
        this(context,null);
    }

    public IntimacySortTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntimacySortTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children to this FrameLayout, so
        // the findViewById calls in initView only work after this line.
        LayoutInflater.from(context).inflate(R.layout.intimacy_sort_type_view, this);
        initView();
    }

    private void initView() {
        rel_intimacy_sort_type = findViewById(R.id.rel_intimacy_sort_type);
        rel_intimacy_sort_type.setOnClickListener(this);
        tv_sort_intimacy = findViewById(R.id.tv_sort_intimacy);
        tv_sort_intimacy.setOnClickListener(this);
        tv_sort_chat = findViewById(R.id.tv_sort_chat);
        tv_sort_chat.setOnClickListener(this);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Colours are refreshed only when the panel is shown; hiding it leaves them as they are.
        if (visibility == VISIBLE) {
            // 根据排序类型设置控件的选中效果
            if (AppData.getIntegerData("intimacy_sort_type", 1) == 1) {
                tv_sort_intimacy.setTextColor(getResources().getColor(R.color.purple13));
                tv_sort_chat.setTextColor(getResources().getColor(R.color.dynamic_name_defualtcolor));
            } else {
                tv_sort_intimacy.setTextColor(getResources().getColor(R.color.dynamic_name_defualtcolor));
                tv_sort_chat.setTextColor(getResources().getColor(R.color.purple13));
            }
        }
    }

    public void setOnIntimacySortTypeClickListener(OnIntimacySortTypeClickListener onIntimacySortTypeClickListener) {
        this.onIntimacySortTypeClickListener = onIntimacySortTypeClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The option text views have their own listeners, so only taps on the container
            // outside them reach this case, which dismisses the panel and leaves the stored type
            // unchanged.
            case R.id.rel_intimacy_sort_type:
                setVisibility(GONE);
                if (onIntimacySortTypeClickListener != null) {
                    onIntimacySortTypeClickListener.OnIntimacyPanelClick();
                }
                break;
            case R.id.tv_sort_intimacy:
                // The value is stored before the listener runs, so a listener that reads AppData
                // sees the new choice.
                AppData.setIntegerData("intimacy_sort_type", 1);
                setVisibility(GONE);
                if (onIntimacySortTypeClickListener != null) {
                    onIntimacySortTypeClickListener.OnIntimacySortTypeClick();
                }
                break;
            case R.id.tv_sort_chat:
                AppData.setIntegerData("intimacy_sort_type", 2);
                setVisibility(GONE);
                if (onIntimacySortTypeClickListener != null) {
                    onIntimacySortTypeClickListener.OnIntimacySortTypeClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * OnIntimacyPanelClick reports a dismissal by the container; OnIntimacySortTypeClick reports
     * that a choice has just been stored.
     */
    public interface OnIntimacySortTypeClickListener {
        void OnIntimacyPanelClick();
        void OnIntimacySortTypeClick();
    }
}
