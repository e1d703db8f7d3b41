/*
 * Lists red-packet entries with avatar, nickname, age and gender icon. Each row shows either a
 * countdown or an open button. A TimeCount started in the constructor ticks once a second, and
 * onTick takes one second off each entry's packetstime, then redraws the list. An entry whose time
 * is empty or has reached zero shows the open button, and tapping it passes the packet to the
 * callback with code 101. destroy() cancels the timer, so the owner must call it to stop the
 * ticks.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.nearby.util.DateTimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class InvitedAdapter extends BaseAdapter implements TimeCount.OnTimeCountListener {

    private Context mContext;
    private List<LiveRedPacket> mInvitedEntities;
    /**
     * Rounds avatar corners by 4dp, with a square default image while loading and on failure.
     */
    private DisplayImageOptions userRoundOptions = null;
    private TimeCount mTimeCount;
    private FastCallBack callBack;

    /**
     * Holds the caller's list by reference, and onTick rewrites its packetstime values in place.
     * The timer starts here, before any row is drawn.
     */
    public InvitedAdapter(Context context, List<LiveRedPacket> invitedEntities, FastCallBack fastCallBack) {
        mContext = context;
        mInvitedEntities = invitedEntities;
        callBack = fastCallBack;

        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 4)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true).cacheOnDisc(true).build();
        // The timer runs for 120 seconds with one-second ticks. onFinish starts it again, so
        // countdowns keep falling past two minutes.
        mTimeCount = new TimeCount(120 * 1000, 1000);
        mTimeCount.setOnTimeCountListener(this);
        mTimeCount.start();
    }

    @Override
    public int getCount() {
        return mInvitedEntities == null ? 0 : mInvitedEntities.size();
    }

    @Override
    public LiveRedPacket getItem(int position) {
        return mInvitedEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View con, ViewGroup parent) {
        ViewHolder holder;
        if (con == null) {
            con = View.inflate(mContext, R.layout.item_invited, null);
            holder = new ViewHolder();
            holder.tv_time_count = (TextView) con.findViewById(R.id.tv_time_count);
            holder.iv_avatar = (ImageView) con.findViewById(com.talraro.jy.R.id.iv_avatar);
            holder.iv_open_red_paper = (ImageView) con.findViewById(R.id.iv_open_red_paper);
            holder.tv_nickname = (TextView) con.findViewById(com.talraro.jy.R.id.tv_nickname);
            holder.tv_user_age = (TextView) con.findViewById(com.talraro.jy.R.id.tv_user_age);
            holder.ll_time_count_down = (LinearLayout) con.findViewById(R.id.ll_time_count_down);
            holder.rl_user_sex = (RelativeLayout) con.findViewById(R.id.rl_user_sex);
            con.setTag(holder);
        } else {
            holder = (ViewHolder) con.getTag();
        }
        // Hides both states first, because a recycled row may still show the other one.
        holder.ll_time_count_down.setVisibility(View.GONE);
        holder.iv_open_red_paper.setVisibility(View.GONE);
        LiveRedPacket item = mInvitedEntities.get(position);
        String avatar = StringUtil.stringEmpty(item.getAvatar()) ? "" : item.getAvatar();
        ImageLoader.getInstance().displayImage(avatar, holder.iv_avatar, userRoundOptions);
        holder.tv_nickname.setText(StringUtil.stringEmpty(item.getNickname()) ? "" : item.getNickname());
        holder.tv_user_age.setText(StringUtil.stringEmpty(item.getAge()) ? "" : item.getAge());
        // A gender value of "1" selects the male icon. Anything else, including null, selects the
        // female icon.
        holder.rl_user_sex.setBackgroundResource("1".equals(item.getGender())?R.drawable.ms_male_icon_small:R.drawable.ms_female_icon_small);
        // An empty time or one at or below zero means the packet can be opened. Values keep
        // falling below zero on later ticks, and this branch still applies to them.
        if (StringUtil.stringEmpty(item.getPacketstime()) || Long.parseLong(item.getPacketstime()) <= 0) {
            holder.iv_open_red_paper.setVisibility(View.VISIBLE);
            // The packet goes on the view's tag, so one shared listener can serve every row.
            holder.iv_open_red_paper.setTag(item);
            holder.iv_open_red_paper.setOnClickListener(mOnClickListener);
        } else {
            // A positive time shows the countdown, formatted by DateTimeUtil.getHMS from the
            // remaining seconds.
            holder.ll_time_count_down.setVisibility(View.VISIBLE);
            long leftTime = Long.parseLong(item.getPacketstime());
            if (leftTime <= 0) {
                holder.tv_time_count.setText(DateTimeUtil.getHMS(0));
            } else {
                holder.tv_time_count.setText(DateTimeUtil.getHMS(leftTime));
            }
        }
        return con;
    }

    /**
     * Restarting the timer here keeps the ticks going without end. After destroy() the timer field
     * is null, so the restart is skipped.
     */
    @Override
    public void onFinish() {
        if (mTimeCount != null) {
            mTimeCount.start();
        }
    }

    /**
     * Each tick takes one second off every entry, whatever millisUntilFinished holds. For example,
     * "5" becomes 5000, then 4000, then 4, and is stored back as "4".
     */
    @Override
    public void onTick(long millisUntilFinished) {
        for (int i = 0; i < mInvitedEntities.size(); i++) {
            LiveRedPacket liveRedPacket = mInvitedEntities.get(i);
            String packetstime = liveRedPacket.getPacketstime();
            if (!StringUtil.stringEmpty(packetstime)) {
                long leftTime = Long.parseLong(packetstime) * 1000;
                leftTime -= 1000;
                leftTime /= 1000;
                liveRedPacket.setPacketstime("" + leftTime);
            }
        }

        // Redraws every row on each tick, so the countdown text and the switch to the open button
        // appear without any action from the caller.
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_time_count;
        ImageView iv_avatar;
        ImageView iv_open_red_paper;
        TextView tv_nickname;
        TextView tv_user_age;
        LinearLayout ll_time_count_down;
        RelativeLayout rl_user_sex;
    }

    /**
     * The only place the timer is cancelled. Nulling the field also stops onFinish from restarting
     * it.
     */
    public void destroy() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * Shared by all rows. It checks the view id and reads the packet back from the view's tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_open_red_paper) {
                LiveRedPacket liveRedPacket = (LiveRedPacket) v.getTag();
                if (callBack != null) {
                    callBack.callback(101, liveRedPacket);//领取红包
                }
            }
        }
    };
}
