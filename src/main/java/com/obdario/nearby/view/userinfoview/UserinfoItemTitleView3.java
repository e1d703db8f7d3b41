/*
 * Profile row with a title, an optional value, a right text, an "unset" hint, an arrow area and a
 * reward area with icon and text. The constructors inflate the layout and bind the views in
 * initView. Callers then drive each part through its own setter: empty text hides a view and
 * non-empty text shows it. The reward layout and the two icons are returned as views so that
 * callers can set their images, visibility and clicks. tv_title_desc is public and cleared at
 * creation, so callers write to it directly.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.StringUtil;

public class UserinfoItemTitleView3 extends FrameLayout {

    private TextView tv_title;
    public TextView tv_title_desc;
    private TextView tv_title_value;
    private TextView tv_right;
    private TextView tv_unset;
    private RelativeLayout rel_enter;

    //奖赏Layout
    private LinearLayout reward_layout;
    //奖赏图标
    private ImageView reward_iv;
    //奖赏文字
    private TextView reward_tv;
    private ImageView right_iv;

    public UserinfoItemTitleView3(Context context) {
        this(context, null);
    }

    public UserinfoItemTitleView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoItemTitleView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.userinfo_item_title_view3, this);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_desc = (TextView) findViewById(R.id.tv_title_desc);
        // Starts empty so the description appears only when a caller sets it.
        tv_title_desc.setText("");
        tv_title_value = (TextView) findViewById(R.id.tv_title_value);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_unset = findViewById(R.id.tv_unset);
        rel_enter = (RelativeLayout) findViewById(R.id.rel_enter);
        reward_layout = (LinearLayout) findViewById(R.id.reward_layout);
        reward_iv = (ImageView) findViewById(R.id.reward_iv);
        reward_tv = (TextView) findViewById(R.id.reward_tv);
        right_iv = (ImageView) findViewById(R.id.right_iv);
    }

    public void setData(String title, String value) {
        tv_title.setText(StringUtil.getNotNullString(title));
        // A null or empty value hides the value view. The text "0" is written but stays hidden
        // until a later call sets a real value and shows it.
        if (!TextUtils.isEmpty(value)) {
            tv_title_value.setText(StringUtil.getNotNullString(value));
            tv_title_value.setVisibility(View.VISIBLE);
        } else {
            tv_title_value.setText("0");
            tv_title_value.setVisibility(View.GONE);
        }
    }

    public void setData(String title) {
        // Title only: clears the value and hides it.
        tv_title.setText(StringUtil.getNotNullString(title));
        tv_title_value.setText("");
        tv_title_value.setVisibility(View.GONE);
    }

    public void setRewardText(String text) {
        // Changes only the text; the reward layout's visibility is left to the caller through
        // getRewardLayout.
        reward_tv.setText(text);
    }

    public void setRightText(String text) {
        // Null or empty text both clears and hides the right label, so an empty label never takes
        // up space.
        if (StringUtils.isEmpty(text)) {
            tv_right.setText("");
            tv_right.setVisibility(GONE);
        } else {
            tv_right.setText(text);
            tv_right.setVisibility(VISIBLE);
        }
    }

    public void setUnset(String text) {
        // Same rule as setRightText, applied to the "unset" hint.
        if (StringUtils.isEmpty(text)) {
            tv_unset.setText("");
            tv_unset.setVisibility(GONE);
        } else {
            tv_unset.setText(text);
            tv_unset.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows or hides the whole arrow area; the setData methods never change it.
     */
    public void setShowEnter(boolean show) {
        rel_enter.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Stores obj as the value view's tag so the listener can read it back from the View it is
     * given, for example to copy the value shown.
     */
    public void setValueLongClickListener(OnLongClickListener longClick, Object obj) {
        tv_title_value.setTag(obj);
        tv_title_value.setOnLongClickListener(longClick);
    }

    public LinearLayout getRewardLayout() {
        return this.reward_layout;
    }

    public ImageView getReward_Iv() {
        return this.reward_iv;
    }

    public ImageView getRightIv() {
        return this.right_iv;
    }
}
