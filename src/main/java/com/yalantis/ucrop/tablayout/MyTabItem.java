package com.yalantis.ucrop.tablayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;

/**
 * 图片选择页的自定义页签：标题（右侧可带下拉箭头）和覆盖其上的点击区域 view_click（打开相册目录）
 */
public class MyTabItem extends FrameLayout {
    private final TextView tv_picture_title;
    private final View view_click;

    public MyTabItem(Context context) {
        super(context);
        tv_picture_title = new TextView(context);
        tv_picture_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_picture_title.setGravity(Gravity.CENTER);
        tv_picture_title.setCompoundDrawablePadding((int) (4 * context.getResources().getDisplayMetrics().density));
        addView(tv_picture_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view_click = new View(context);
        view_click.setId(R.id.view_click);
        view_click.setVisibility(GONE);
        addView(view_click, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTv_picture_title() {
        return tv_picture_title;
    }

    public View getView_click() {
        return view_click;
    }
}
