/*
 * Binds official chat-square rooms into cells with avatar, name, occupancy, an optional airdrop
 * badge and a background. When the list holds exactly three rooms, each cell's width is set to a
 * third of the screen width less 48dp. The background is a top-to-bottom gradient built from the
 * room's start and end color strings. It falls back to a fixed drawable when either string is
 * empty or cannot be parsed.
 */
package com.obdario.chat.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;

import java.util.List;

/**
 * 聊天广场-官方房间
 */
public class ChatSquareOfficialAdapter extends BaseQuickAdapter<ChatSquareListBean.RoomListBean, BaseViewHolder> {

    public ChatSquareOfficialAdapter(int layoutResId, List<ChatSquareListBean.RoomListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatSquareListBean.RoomListBean item) {
        int content = mData.size();
        RelativeLayout itemLayout = helper.getView(R.id.item_layout);
        //共3个时按屏幕宽度均分
        if(content == 3){
            ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
            // For example, a 1080px screen at density 3 gives 48dp = 144px, so each cell is (1080
            // - 144) / 3 = 312px wide.
            params.width = (DisplayUtils.getDisplayPixelWidth(mContext)-DisplayUtils.dpToPx(mContext,48)) / 3;
            itemLayout.setLayoutParams(params);
        }


        ImageView iv_air_or_red_pack_icon = helper.getView(R.id.iv_air_or_red_pack_icon);
        iv_air_or_red_pack_icon.setVisibility(View.GONE);
        // A flag of 0 hides the badge; any other value shows it with the airship drawable.
        if (item.getShow_airdrop_icon() == 0) {
            iv_air_or_red_pack_icon.setVisibility(View.GONE);
        } else {
            iv_air_or_red_pack_icon.setVisibility(View.VISIBLE);
            iv_air_or_red_pack_icon.setBackgroundResource(R.drawable.family_airship_icon);
        }



        ImageView roomLogoIv = helper.getView(R.id.room_logo_iv);
        RensaVioImageLoader.getInstance().displayImage(mContext, item.getAvatar(), roomLogoIv);
        helper.setText(R.id.room_title_tv, item.getName());

        // Both values are converted with cInt. With max_users 8, a count of 7 shows "7人" in gray;
        // a count of 8 or more shows "爆满" in red.
        int max_users = StringUtil.cInt(item.getMax_users());
        int count = StringUtil.cInt(item.getCount());
        TextView countTv = helper.getView(R.id.room_num_tv);
        if (max_users > count) {
            countTv.setText(item.getCount() + "人");
            countTv.setTextColor(Color.parseColor("#929292"));
        } else {
            countTv.setText("爆满");
            countTv.setTextColor(Color.parseColor("#f53838"));
        }

        String startColor = item.getStart_color();  //初始颜色
        String endColor = item.getEnd_color();  //结束颜色
        if (StringUtils.isNotEmpty(startColor) && StringUtils.isNotEmpty(endColor)) {
            // Color.parseColor throws IllegalArgumentException for an unparsable string. The catch
            // below then gives the cell the default background, so one bad color does not break
            // the bind.
            try {
                int startColorInt = Color.parseColor(startColor);
                int endColorInt = Color.parseColor(endColor);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                //设置4个角的弧度
                gradientDrawable.setCornerRadius(AppTool.dip2px(mContext, 10));
                //设置渐变方向为从上到下
                gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                //设置渐变颜色
                gradientDrawable.setColors(new int[]{startColorInt, endColorInt});

                itemLayout.setBackground(gradientDrawable);
            } catch (Exception ignored) {
                itemLayout.setBackgroundResource(R.drawable.shape_chat_square_official_bg);
            }
        } else {
            itemLayout.setBackgroundResource(R.drawable.shape_chat_square_official_bg);
        }
    }
}
