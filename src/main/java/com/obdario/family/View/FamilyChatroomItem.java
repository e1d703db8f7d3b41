package com.obdario.family.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.RoundImageView;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表顶部"我的家族"群聊入口：家族头像、名称、最后一条群消息、未读数和"有人@我"提示。
 */
public class FamilyChatroomItem extends LinearLayout {

    private final ImageView iv_logo;
    private final TextView tv_name;
    private final TextView tv_atme;
    private final TextView tv_msg;
    private final TextView tv_new_num;
    private OnFamilyClickListener onFamilyClickListener;

    public interface OnFamilyClickListener {
        void onFamilyClick();
    }

    public FamilyChatroomItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        setPadding(padding, dp(10), padding, dp(10));

        FrameLayout logoBox = new FrameLayout(context);
        iv_logo = new RoundImageView(context);
        iv_logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_logo.setImageResource(R.drawable.ms_common_def_header_square);
        logoBox.addView(iv_logo, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));
        tv_new_num = new TextView(context);
        tv_new_num.setTextColor(Color.WHITE);
        tv_new_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv_new_num.setBackgroundColor(Color.parseColor("#ff4c4c"));
        tv_new_num.setGravity(Gravity.CENTER);
        tv_new_num.setMinWidth(dp(16));
        tv_new_num.setVisibility(GONE);
        logoBox.addView(tv_new_num, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        addView(logoBox, new LayoutParams(dp(52), dp(52)));

        LinearLayout textBox = new LinearLayout(context);
        textBox.setOrientation(VERTICAL);
        tv_name = new TextView(context);
        tv_name.setTextColor(Color.parseColor("#333333"));
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_name.setMaxLines(1);
        textBox.addView(tv_name);
        LinearLayout msgLine = new LinearLayout(context);
        msgLine.setOrientation(HORIZONTAL);
        tv_atme = new TextView(context);
        tv_atme.setTextColor(Color.parseColor("#ff4c4c"));
        tv_atme.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_atme.setText("[有人@我]");
        tv_atme.setVisibility(GONE);
        msgLine.addView(tv_atme);
        tv_msg = new TextView(context);
        tv_msg.setTextColor(Color.parseColor("#999999"));
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_msg.setMaxLines(1);
        tv_msg.setEllipsize(TextUtils.TruncateAt.END);
        msgLine.addView(tv_msg);
        textBox.addView(msgLine);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = dp(10);
        addView(textBox, textParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFamilyClickListener != null) {
                    onFamilyClickListener.onFamilyClick();
                }
            }
        });
        FamilyInfo family = ApplicationBase.getUserInfo() != null ? ApplicationBase.getUserInfo().getFamily() : null;
        if (family != null) {
            updateData(family);
        }
    }

    public void setOnFamilyClickListener(OnFamilyClickListener listener) {
        this.onFamilyClickListener = listener;
    }

    /** 显示家族名称和头像 */
    public void updateData(FamilyInfo family) {
        if (family == null) {
            return;
        }
        tv_name.setText(StringUtil.getNotNullString(family.getName()));
        if (!StringUtil.stringEmpty(family.getLogo())) {
            ImageLoader.getInstance().displayImage(family.getLogo(), iv_logo);
        }
        updateAtMeAndNewRed();
    }

    /**
     * 显示最后一条群消息和未读数
     *
     * @param num  未读数
     * @param item 群聊最后一条消息
     */
    public void updateMsg(int num, RecentMessage item) {
        if (item != null) {
            String name = StringUtil.getNotNullString(item.getShowName());
            String message = StringUtil.getNotNullString(item.getMessage());
            tv_msg.setText(StringUtil.stringEmpty(name) ? message : name + ":" + message);
        }
        setNewNum(num);
        updateAtMeAndNewRed();
    }

    /**
     * 显示"@我"等提示文字作为最后一条消息，并显示未读数
     *
     * @param text 提示文字
     * @param num  未读数
     */
    public void updateMsgFromTipsForFamily(String text, int num) {
        tv_msg.setText(StringUtil.getNotNullString(text));
        setNewNum(num);
        updateAtMeAndNewRed();
    }

    /**
     * 显示入族/退族申请数和提示文字；数量为 0 时不显示未读数
     *
     * @param num  申请数
     * @param text 提示文字
     */
    public void updataNewRed(int num, String text) {
        if (num > 0 && !StringUtil.stringEmpty(text)) {
            tv_msg.setText(text);
        }
        setNewNum(num);
    }

    private void setNewNum(int num) {
        if (num > 0) {
            tv_new_num.setText(num > 99 ? "99+" : String.valueOf(num));
            tv_new_num.setVisibility(VISIBLE);
        } else {
            tv_new_num.setVisibility(GONE);
        }
    }

    /**
     * 按保存的"@我"记录刷新提示；进入群聊后（记录已清掉）提示和未读数一起消失
     */
    public void updateAtMeAndNewRed() {
        String roomId = ApplicationBase.getUserFamilyRoomid();
        boolean atMe = false;
        if (!StringUtil.stringEmpty(roomId) && ApplicationBase.getUserLoginInfo() != null) {
            String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
            if (!TextUtils.isEmpty(atme)) {
                try {
                    List<AtMeBean> list = new Gson().fromJson(atme, new TypeToken<ArrayList<AtMeBean>>() {
                    }.getType());
                    if (list != null) {
                        for (AtMeBean bean : list) {
                            if (roomId.equals(bean.getMessageroomid()) && bean.getMsg_nums() > 0) {
                                atMe = true;
                                break;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        tv_atme.setVisibility(atMe ? VISIBLE : GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
