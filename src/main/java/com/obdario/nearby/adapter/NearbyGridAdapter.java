/*
 * Binds a list of UserBaseInfo records into two-column grid cells, reusing each inflated cell
 * through a ViewHolder stored as the view's tag. The constructor loads image and medal maps from
 * ParseServerInfo and keeps the caller's FastCallBack. getView first resets whatever a recycled
 * cell may still show, then fills in nickname, age, gender badge, avatar, live badge, voice-sign
 * button, accost icon and nobility badge. One shared click listener reads the record and position
 * stored as tags during getView and forwards them to the FastCallBack with codes 1, 100 and 101,
 * while selectIndex and isplay decide which cell draws the playing animation on its next bind.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.UserDao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Deprecated
public class NearbyGridAdapter extends BaseAdapter {

    /**
     * Holds the caller's own list reference, assigned directly by the constructor and resetData,
     * so getCount and getItem always reflect that list; a null list makes getCount throw.
     */
    private LinkedList<UserBaseInfo> data = new LinkedList<UserBaseInfo>();
    private Context                  context;
    /**
     * -1 means no cell is selected; only the cell whose position equals selectIndex, and only
     * while isplay is true, shows the looping play animation instead of the static play icon.
     */
    public int                    selectIndex = -1;
    public Boolean                    isplay = false;

    /**
     * Created once per inflated cell and kept as the view's tag, so findViewById runs only when a
     * cell is first inflated, not on every rebind.
     */
    public class ViewHolder {

        public ImageView nearby_userheadpic;
        public TextView  nearby_usernickname;
        public TextView  nearby_userage;
        public RelativeLayout nearby_ll_user_sex;
        public RelativeLayout rel_nearby_root;
        public ImageView user_vip;
        public ImageView yourself_photo_point;
        public View view_line;
        public TextView tv_second;
        public ImageView iv_play_anim;
        public ImageView iv_play;
        public RelativeLayout rel_play;
        private ImageView iv_wealth_charm;
        public ImageView iv_accost;

        public ImageView user_medal;
        public ImageView user_noble;
        public ImageView user_gold;
        public ImageView user_purple;
        public ImageView user_red;

        public LinearLayout ll_live_living;
        public ImageView iv_living_tag;

        public TextView tv_distance_time;
        public TextView tv_sign;
        public RelativeLayout rel_pic;

    }

    /**
     * All three maps are parsed once in the constructor rather than per cell.
     */
    private Map<String, VipImage> vipImgMap                         = null;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;
    /**
     * When null, no icon switches apply; when set, a zero mingren hides the medal, a zero nobility
     * hides the noble badge, and a non-zero nickname_red lets the nobility level color the
     * nickname.
     */
    private ShowIcon showIcon;
    private int fromIndex = 0;
    private Map<String, String> medal = null;

    public NearbyGridAdapter(Context c, LinkedList<UserBaseInfo> d, FastCallBack fastCallBack) {
        context = c;
        data = d;
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        // The FastCallBack field is declared at the end of the class; only the accost click checks
        // it for null before calling it.
        this.fastCallBack = fastCallBack;
        medal = parseServerInfo.parseMedialMap();
    }

    public ShowIcon getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(ShowIcon showIcon) {
        this.showIcon = showIcon;
    }

    public void setIndex(int index) {
        fromIndex = index;
    }

    public List<UserBaseInfo> getData() {
        return data;
    }

    /**
     * Only swaps the list reference; the grid shows the new rows once the caller refreshes it.
     */
    public void resetData(LinkedList<UserBaseInfo> d) {
        data = d;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserBaseInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids change whenever rows are inserted or removed.
        return position;
    }

    /*
     * 该方法会重复调用，如当listview拉到底端，再回拉，或者上、下拉，该方法都会重新调用
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        final ViewHolder holder;
        if (view == null) {
            // 先检测convertview是不是空，不空就复用
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout parameters come from the grid
            // rather than from the item XML.
            view = LayoutInflater.from(context).inflate(R.layout.item_nearby_userinfo_grid, null);

            holder.rel_nearby_root = (RelativeLayout) view.findViewById(R.id.rel_nearby_root);
            holder.iv_accost = (ImageView) view.findViewById(R.id.iv_accost);
            holder.iv_accost.setOnClickListener(mOnClickListener);
            holder.ll_live_living = (LinearLayout) view.findViewById(R.id.ll_live_living);

            holder.rel_play = (RelativeLayout) view.findViewById(R.id.rel_play);
            holder.yourself_photo_point = (ImageView) view.findViewById(R.id.yourself_photo_point);
            holder.view_line = view.findViewById(R.id.view_line);

            holder.iv_play = (ImageView) view.findViewById(R.id.iv_play);
            holder.iv_play_anim = (ImageView) view.findViewById(R.id.iv_play_anim);
            holder.iv_play_anim.setOnClickListener(mOnClickListener);
            holder.iv_play.setOnClickListener(mOnClickListener);
            holder.tv_second = (TextView) view.findViewById(R.id.tv_second);
            holder.user_medal = (ImageView) view.findViewById(R.id.user_medal);
            holder.user_noble = (ImageView) view.findViewById(R.id.user_noble);
            holder.user_gold = (ImageView) view.findViewById(R.id.user_gold);
            holder.user_purple = (ImageView) view.findViewById(R.id.user_purple);
            holder.user_red = (ImageView) view.findViewById(R.id.user_red);
            holder.user_vip = (ImageView) view.findViewById(R.id.user_vip);

            holder.nearby_userheadpic = (ImageView) view.findViewById(R.id.iv_icon_image);
            holder.nearby_usernickname = (TextView) view.findViewById(R.id.user_name);
            holder.nearby_userage = (TextView) view.findViewById(com.talraro.jy.R.id.tv_user_age);
            holder.nearby_ll_user_sex = (RelativeLayout) view.findViewById(R.id.ll_user_sex);

            holder.rel_pic = (RelativeLayout) view.findViewById(R.id.rel_pic);
            holder.iv_living_tag = (ImageView) view.findViewById(R.id.iv_living_tag);
            holder.tv_distance_time = (TextView) view.findViewById(R.id.tv_distance_time);
            holder.tv_sign = (TextView) view.findViewById(com.talraro.jy.R.id.tv_sign);

            holder.iv_wealth_charm = (ImageView) view.findViewById(R.id.iv_wealth_charm);

            //计算头像宽度
            int imageW = ApplicationBase.screen_width / 2 - AppTool.dip2px(context, 15);
            // The avatar is forced square at half the screen width minus 15dp; for example, on a
            // 1080px screen where 15dp comes to 45px, it is 540 - 45 = 495px on each side.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.nearby_userheadpic.getLayoutParams();
            layoutParams.width = imageW;
            layoutParams.height = imageW;
            holder.nearby_userheadpic.setLayoutParams(layoutParams);

            view.setTag(holder); // 并且将holder与该view绑定
        } else { // 1 有缓存的
            holder = (ViewHolder) view.getTag(); // 取出绑定的holder,以便找到holder里面对应的控件
        }

        //item间距
        if (position % 2 == 0) {//偶数
            // Even positions form the left column and get 8dp of left padding, while odd positions
            // form the right column and get 8dp of right padding, giving an outer margin on both
            // sides of a two-column grid.
            holder.rel_nearby_root.setPadding(AppTool.dip2px(context, 8), 0, 0, 0);
        } else { //单数
            holder.rel_nearby_root.setPadding(0, 0, AppTool.dip2px(context, 8), 0);
        }

        // A recycled cell may have had its noble badge hidden by an earlier bind, so it is made
        // visible again here; the showIcon and nobility checks below hide it again where needed.
        holder.user_noble.setVisibility(View.VISIBLE);

        holder.tv_sign.setEllipsize(TextUtils.TruncateAt.END);
        holder.tv_sign.setSingleLine(true);
        holder.tv_sign.setTextColor(Function.getResourcesColor(R.color.defaultcolor));

        holder.iv_living_tag.setVisibility(View.GONE);
        holder.tv_distance_time.setVisibility(View.GONE);

        final UserBaseInfo data = getItem(position);

        // The record is stored on the accost button under its own id, and each play view gets the
        // record as its plain tag and the position under its own id; onClick reads exactly these
        // keys.
        holder.iv_accost.setTag(R.id.iv_accost, data);
        //语音
        holder.iv_play_anim.setTag(data);
        holder.iv_play_anim.setTag(R.id.iv_play_anim, position);
        holder.iv_play.setTag(data);
        holder.iv_play.setTag(R.id.iv_play, position);

        //打招呼状态
        long accostTimeStamp = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getAccostTimestamp(data.getUserid());
        long timeInterval = AppData.getLongData("accost_expired", 43200000);//默认12小时
        // With the default of 43,200,000 ms, a user accosted 13 hours ago gives 46,800,000 ms,
        // which is over the limit and shows the first icon, while one accosted 1 hour ago shows
        // the second.
        if (System.currentTimeMillis() - accostTimeStamp > timeInterval) {// 打过招呼12小时内不可以再打
            holder.iv_accost.setImageResource(R.drawable.accosted_icon_00039);
        } else {
            holder.iv_accost.setImageResource(R.drawable.accosted_icon_00086);
        }

        // A value of "1" shows the verified-selfie badge; "0" and any other value hide it. A null
        // value throws here.
        if (data.getAvatar_verify().equals("0")) {
            holder.yourself_photo_point.setVisibility(View.GONE);
        } else if (data.getAvatar_verify().equals("1")) {//真人自拍
            holder.yourself_photo_point.setVisibility(View.VISIBLE);
            holder.yourself_photo_point.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
        } else {
            holder.yourself_photo_point.setVisibility(View.GONE);
        }

        // The medal is hidden and its bitmap cleared on every bind, and nothing later in getView
        // shows it again.
        holder.user_medal.setVisibility(View.GONE);
        holder.user_medal.setImageBitmap(null);

        if (!StringUtil.stringEmpty(data.getNickname())) { //昵称
            holder.nearby_usernickname.setText(data.getNickname());
        } else {
            holder.nearby_usernickname.setText("");
        }
        if (!StringUtil.stringEmpty(data.getAge())) {    //年龄
            holder.nearby_userage.setText(data.getAge());
        } else {
            holder.nearby_userage.setText("");
        }
        if (!StringUtil.stringEmpty(data.getGender())) { // 性别
            // "1" and "2" select the small male and female badges; "3", any other value, or an
            // empty gender clears the background.
            if (data.getGender().equals("3")) {
                holder.nearby_ll_user_sex.setBackgroundDrawable(null);
            } else if (data.getGender().equals("1")) {
                holder.nearby_ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (data.getGender().equals("2")) {
                holder.nearby_ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else {
                holder.nearby_ll_user_sex.setBackgroundDrawable(null);
            }
        } else {
            holder.nearby_ll_user_sex.setBackgroundDrawable(null);
        }
        if (!StringUtil.stringEmpty(data.getAvatar())) { // 头像
            ImageLoader.getInstance().displayImage(data.getAvatar(), holder.nearby_userheadpic, UserConstant.userRoundOptions3);
        } else {
            // Any pending load is cancelled first, so an image requested for the recycled view's
            // previous row cannot land on top of the default header.
            ImageLoader.getInstance().cancelDisplayTask(holder.nearby_userheadpic);
            holder.nearby_userheadpic.setImageDrawable(null);
            holder.nearby_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
        }
        // Putting the literal first keeps a null live flag from throwing; it simply hides the
        // badge.
        if ("1".equals(data.getIsliveing())){
            holder.ll_live_living.setVisibility(View.VISIBLE);
        }else {
            holder.ll_live_living.setVisibility(View.GONE);
        }

        if (!StringUtil.stringEmpty(data.getSignsound())) {
            holder.rel_play.setVisibility(View.VISIBLE);
            String time = data.getSignsoundtime();
            // The duration string is inserted into a formatted string resource and is not checked,
            // so an empty duration still shows the row.
            holder.tv_second.setText(context.getString(R.string.format_audio_sign_text, time));
        } else {
            holder.rel_play.setVisibility(View.GONE);
        }

        // Every path other than "selected and playing" shows the static icon and hides the
        // animation, so recycled cells never keep a stale animation.
        if (selectIndex != -1) {
            if (selectIndex == position) {

                if (isplay) {

                    holder.iv_play.setVisibility(View.GONE);
                    holder.iv_play_anim.setVisibility(View.VISIBLE);
                    AnimationDrawable paly_Heart = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.grid_signsound_play);
                    // Setting one-shot to false makes the frame animation loop until the view is
                    // hidden on a later bind.
                    paly_Heart.setOneShot(false);
                    holder.iv_play_anim.setBackgroundDrawable(paly_Heart);
                    paly_Heart.start();

                } else {
                    holder.iv_play.setVisibility(View.VISIBLE);
                    holder.iv_play_anim.setVisibility(View.GONE);
                }
            } else {
                holder.iv_play.setVisibility(View.VISIBLE);
                holder.iv_play_anim.setVisibility(View.GONE);
            }
        } else {
            holder.iv_play.setVisibility(View.VISIBLE);
            holder.iv_play_anim.setVisibility(View.GONE);
        }

        if (showIcon != null) {

            /*
             * 显示或隐藏名人
             */
            if (showIcon.getMingren() == 0) {
                holder.user_medal.setVisibility(View.GONE);
            }

            // These switches only hide badges; a non-zero value leaves the visibility set earlier
            // in the bind.
            if (showIcon.getNobility() == 0) {
                holder.user_noble.setVisibility(View.GONE);
            }
        }

        //贵族
        if (StringUtil.stringNotEmpty(data.getNobility_level()) && !"0".equals(data.getNobility_level())) {
            CommonUtils.loadNobleImage(context, holder.user_noble, data.getNobility_level());

            if (showIcon != null && showIcon.getNickname_red() != 0) {
                // The color choice is delegated with white as the fallback, together with the
                // user's level and the showIcon red threshold.
                CommonUtils.canLoadNobleTvColor("#ffffff", holder.nearby_usernickname, data.getNobility_level(), showIcon.getRed_nobility_level());
            } else {
                holder.nearby_usernickname.setTextColor(Color.parseColor("#ffffff"));

            }
        } else {
            holder.user_noble.setVisibility(View.GONE);
            holder.nearby_usernickname.setTextColor(Color.parseColor("#ffffff"));

        }

        return view;
    }

    /**
     * Shared by every cell; it tells buttons apart only by view id and rebuilds its context
     * entirely from the tags set in getView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.iv_accost:
                    // Plays the accost frame animation on the tapped button and clears the
                    // animation when it finishes, then sends the row's record with code 1.
                    AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accosted, (ImageView) v, null, new Runnable() {
                        @Override
                        public void run() {
                            ((ImageView) v).clearAnimation();
                        }
                    });
                    UserBaseInfo data = (UserBaseInfo) v.getTag(R.id.iv_accost);
                    if (fastCallBack != null) {
                        fastCallBack.callback(1, data);
                    }
                    break;

                // The static play button reports code 100 and the animated one reports 101, each
                // with the record, its position and a trailing 0; the caller is expected to update
                // selectIndex and isplay to match.
                case R.id.iv_play:
                    UserBaseInfo userItem = (UserBaseInfo) v.getTag();
                    int pos = (int) v.getTag(R.id.iv_play);
                    fastCallBack.callback(100, userItem, pos, 0);
                    break;
                case R.id.iv_play_anim:
                    UserBaseInfo userItem1 = (UserBaseInfo) v.getTag();
                    int pos1 = (int) v.getTag(R.id.iv_play_anim);
                    fastCallBack.callback(101, userItem1, pos1, 0);
                    break;
            }
        }
    };

    /**
     * Package-private and set only by the constructor; the play handlers call it without a null
     * check.
     */
    FastCallBack           fastCallBack;

}
