/*
 * Inflates one tab cell and keeps references to its title text, a second title text, a red-point
 * image and the root RelativeLayout. It exposes these to RensaVioTabLayout, which sets their text
 * and styling. The two spacing setters adjust the margins and padding of the inflated children.
 * The remaining fields (selection flag, position and CustomTabItem) are plain values stored for
 * callers.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.R;

/**
 * @Description: 自定义TabLayout标签项
 */
public class CustomTabItemView extends FrameLayout {
    private TextView tv_title;
    private ImageView iv_red_point;
    private TextView tv_title_invisble;
    private RelativeLayout layoutTitle;
    //记录是否选中
    private boolean isSelect = false;
    //记录位置
    private int position;
    private CustomTabItem customTabItem;

    public CustomTabItemView(Context context) {
        this(context, null);
    }

    public CustomTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_tablayout_item, this);
        initView();
    }

    /**
     * @Description:  设置Item右间距
     */

    public void setItemRightMargin(int rightMargin) {
        // Assumes tv_title sits in a RelativeLayout, because its layout params are cast to
        // RelativeLayout.LayoutParams. The params are set back so the new margin takes effect on
        // the next layout.
        if (tv_title != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
            params.rightMargin = rightMargin;
            tv_title.setLayoutParams(params);
        }
    }

    /**
     * @Description:  设置底部的距离
     */
    public void setItemBottomMargin(int bottomMargin) {
        // Despite the name, the value becomes the top padding of both title views and the top
        // margin of the red point, so all three shift down by the same amount. For example, 15
        // moves each title's text and the dot 15px lower. Null checks skip any child missing from
        // the layout.
        if (tv_title != null) {
            tv_title.setPadding(tv_title.getPaddingLeft(), bottomMargin, tv_title.getPaddingRight(), tv_title.getPaddingBottom());
        }

        if (tv_title_invisble != null) {
            tv_title_invisble.setPadding(tv_title_invisble.getPaddingLeft(), bottomMargin, tv_title_invisble.getPaddingRight(), tv_title_invisble.getPaddingBottom());
        }

        // Same cast precondition as setItemRightMargin: the red point's parent must be a
        // RelativeLayout.
        if (iv_red_point != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_red_point.getLayoutParams();
            params.topMargin = bottomMargin;
            iv_red_point.setLayoutParams(params);
        }
    }

    /**
     * Called from the constructor after inflation. A view id absent from the inflated layout comes
     * back null, which the spacing setters check for but the getters do not.
     */
    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_red_point = (ImageView) findViewById(R.id.iv_red_point);

        tv_title_invisble = findViewById(R.id.tv_title_invisble);
        layoutTitle = (RelativeLayout) findViewById(R.id.tabLayoutItemRootView);
    }

    public ImageView getIv_red_point() {
        return iv_red_point;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public RelativeLayout getLayoutTitle() {
        return layoutTitle;
    }

    /**
     * Only replaces the stored reference; the view hierarchy is left unchanged.
     */
    public void setLayoutTitle(RelativeLayout layoutTitle) {
        this.layoutTitle = layoutTitle;
    }

    public TextView getTv_title_invisble() {
        return tv_title_invisble;
    }

    /**
     * Only replaces the stored reference; the inflated invisible title stays in the layout.
     */
    public void setTv_title_invisble(TextView tv_title_invisble) {
        this.tv_title_invisble = tv_title_invisble;
    }

    /**
     * @Description:  是否是选中状态
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Stores the flag only. Selection styling is applied by RensaVioTabLayout.updateItemNew, not
     * here.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CustomTabItem getCustomTabItem() {
        return customTabItem;
    }

    public void setCustomTabItem(CustomTabItem customTabItem) {
        this.customTabItem = customTabItem;
    }
}
