/*
 * Tab item view that inflates tablayout_friends_item and shows a count above a title. initData
 * fills the count from the current user's info, choosing the field by a tag string.
 */
package com.obdario.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;

/**
 * 关注，粉丝，好友Tab item
 *
 */
public class CustomFriendsTabItem extends FrameLayout {
    private TextView tv_count;
    private TextView tv_title;

    public CustomFriendsTabItem(Context context) {
        this(context, null);
    }

    public CustomFriendsTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFriendsTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tablayout_friends_item, this);
        initView();
    }


    /**
     * The tags "friend", "fans" and "focus" read the friend, follower and following counts. Text
     * that cannot be parsed shows "0". Only "friend" also writes "0" when its value is empty; the
     * other two leave the count text unchanged. Any other tag does nothing, and a null tag throws
     * NullPointerException from the string switch.
     */
    public void initData(String tag) {
        switch (tag) {
            case "friend": // 好友
                if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getFriend_num())) {
                    try {
                        // One is added before display, so "12" shows 13. "2147483647" parses, but
                        // in int arithmetic the sum wraps to -2147483648.
                        int count = Integer.parseInt(ApplicationBase.getUserInfo().getFriend_num()) + 1;
                        tv_count.setText(String.valueOf(count));
                    } catch (NumberFormatException e) {
                        tv_count.setText("0");
                    }
                } else {
                    tv_count.setText("0");
                }
                break;
            case "fans": // 粉丝
                if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers())) {
                    try {
                        int count = Integer.parseInt(ApplicationBase.getUserInfo().getFollowers()) + 1;
                        tv_count.setText(String.valueOf(count));
                    } catch (NumberFormatException e) {
                        tv_count.setText("0");
                    }
                }
                break;
            case "focus": // 我的关注
                if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowing())) {
                    try {
                        int count = Integer.parseInt(ApplicationBase.getUserInfo().getFollowing()) + 1;
                        tv_count.setText(String.valueOf(count));
                    } catch (NumberFormatException e) {
                        tv_count.setText("0");
                    }
                }
                break;
        }
    }

    private void initView() {
        tv_count = findViewById(R.id.tv_count);
        tv_title = findViewById(R.id.tv_title);
    }

    public TextView getTv_count() {
        return tv_count;
    }

    public TextView getTv_title() {
        return tv_title;
    }

}
