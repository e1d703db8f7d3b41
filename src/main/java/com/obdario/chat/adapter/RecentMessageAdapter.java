package com.obdario.chat.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.utils.RecentMsgHelper;
import com.obdario.common.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 最新聊天列表（ListView）：头像、昵称、最后一条消息、时间、未读数
 */
public class RecentMessageAdapter extends BaseAdapter {

    /** 陌生人消息汇总那一行的 msgID */
    public static final String StrangerMessgeID = "stranger_message_id";

    private final Context mContext;
    private List<RecentMessage> mData;

    public RecentMessageAdapter(Context context, List<RecentMessage> data) {
        this.mContext = context;
        this.mData = data == null ? new ArrayList<RecentMessage>() : data;
    }

    /** 换一份数据并刷新 */
    public void resetData(List<RecentMessage> data) {
        this.mData = data == null ? new ArrayList<RecentMessage>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public RecentMessage getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recent_message_new, parent, false);
            holder = new RecentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position), false);
        return convertView;
    }

    /**
     * 一行的控件，RecentMessageNewAdapter 也用它
     */
    static class RecentViewHolder {
        final View itemView;
        final ImageView iv_select;
        final ImageView iv_avatar;
        final TextView tv_new_num;
        final TextView tv_name;
        final TextView tv_flag;
        final TextView tv_time;
        final RensaVioEmojiTextView tv_desc;

        RecentViewHolder(View itemView) {
            this.itemView = itemView;
            iv_select = (ImageView) itemView.findViewById(R.id.recent_iv_select);
            iv_avatar = (ImageView) itemView.findViewById(R.id.recent_iv_avatar);
            tv_new_num = (TextView) itemView.findViewById(R.id.recent_tv_new_num);
            tv_name = (TextView) itemView.findViewById(R.id.recent_tv_name);
            tv_flag = (TextView) itemView.findViewById(R.id.recent_tv_flag);
            tv_time = (TextView) itemView.findViewById(R.id.recent_tv_time);
            tv_desc = (RensaVioEmojiTextView) itemView.findViewById(R.id.recent_tv_desc);
        }

        void bind(RecentMessage item, boolean showSelected) {
            if (item == null) {
                return;
            }
            String name = StringUtil.stringEmpty(item.getRemark()) ? item.getShowName() : item.getRemark();
            if (StrangerMessgeID.equals(item.getMsgID())) {
                name = "陌生人消息";
            }
            tv_name.setText(StringUtil.getNotNullString(name));
            tv_time.setText(formatTime(item.getCreateTime()));
            tv_flag.setVisibility(View.GONE);
            RecentMsgHelper.getInstance().handleCommTypeStr(tv_desc, tv_flag, item);
            if (item.getNewNum() > 0) {
                tv_new_num.setVisibility(View.VISIBLE);
                tv_new_num.setText(item.getNewNum() > 99 ? "99+" : String.valueOf(item.getNewNum()));
            } else {
                tv_new_num.setVisibility(View.GONE);
            }
            String avatar = item.getUserInfo() != null ? item.getUserInfo().getAvatar() : item.getLogoUrl();
            iv_avatar.setImageResource(R.drawable.ms_common_def_header_square);
            if (!StringUtil.stringEmpty(avatar)) {
                ImageLoader.getInstance().displayImage(avatar, iv_avatar);
            }
            iv_select.setVisibility(showSelected ? View.VISIBLE : View.GONE);
            iv_select.setSelected(item.isSelected());
            iv_select.setImageResource(item.isSelected() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        }
    }

    /** 今天的显示时分，今年的显示月日，更早的显示年月日 */
    static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        // 秒级时间戳转毫秒
        long millis = time < 100000000000L ? time * 1000 : time;
        Date date = new Date(millis);
        if (DateUtils.isToday(millis)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
        if (yearFormat.format(date).equals(yearFormat.format(new Date()))) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
