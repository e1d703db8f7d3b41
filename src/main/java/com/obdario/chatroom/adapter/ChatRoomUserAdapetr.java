/*
 * Binds a list of chat room members to rows showing an avatar, nickname, nobility badge, gender
 * and age, and one level badge picked by key, plus an optional check icon for choosing several
 * members at once. setmChatRoomUsers stores the list and resets two maps keyed by row position:
 * isChecked holds 0 or 1, and checkedUserIdMap holds the member's userid or "". getView reads
 * isChecked to draw the icon and writes checkedUserIdMap to match it. The click listener and
 * setCheckedAll change both maps, and only clicks are reported to the check-state listener.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChatRoomUserAdapetr extends BaseAdapter {

    private static final String TAG = "ChatRoomUserAdapetr";

    /**
     * Avatar options: RGB_565 bitmaps, the default header while loading or on failure, memory and
     * disk caching, exact scaling, and the last displayer set, which rounds corners by 7 dp.
     */
    private DisplayImageOptions userRoundOptions = null;

    public ChatRoomUserAdapetr(Context context) {
        this.context = context;

        userRoundOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7.0f)))
                .build();
    }

    private Context context;
    private ArrayList<ChatRoomMember> mBoyGirl;

    /**
     * Only stored and returned here.
     */
    public SendBean mSendBean;

    public SendBean getmSendBean() {
        return mSendBean;
    }

    public void setmSendBean(SendBean mSendBean) {
        this.mSendBean = mSendBean;
    }

    /**
     * When true, every row shows its check icon and keeps checkedUserIdMap in step with isChecked.
     */
    private boolean isToSendGift = false;

    public void setToSendGift(boolean isToSendGift) {
        this.isToSendGift = isToSendGift;
    }

    /**
     * The two distinct values passed to onCheckStateChange: the first on deselect, the second on
     * select.
     */
    public static final int STATE_UN_CHECKED = 0x3e8;
    public static final int STATE_CHECKED = 0x3e9;



    /**
     * 用于记录每个条目的选中状态（0:没选 1：选中）
     */
    private Map<Integer, Integer> isChecked = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so the caller sees later clicks. Unchecked
     * positions hold "" rather than having no entry.
     */
    public Map<Integer, String> getCheckedUserIdMap() {
        return checkedUserIdMap;
    }

    private Map<Integer, String> checkedUserIdMap = new HashMap<>();

    public Map<Integer, Integer> getIsChecked() {
        return isChecked;
    }

    /**
     * Replacing this map is safe only if it has an entry for every position that gets drawn or
     * clicked while selection is on, because both paths unbox its value.
     */
    public void setIsChecked(Map<Integer, Integer> isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty.
        return mBoyGirl == null ? 0 : mBoyGirl.size();

    }

    @Override
    public ChatRoomMember getItem(int position) {
        return mBoyGirl.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no recycled row. The click listener is attached once here
        // and reused for every later bind.
        if (null == view) {
            view = View.inflate(context, R.layout.item_chatroom_users, null);
            holder = new ViewHolder();

            holder.ivAvatar = view.findViewById(R.id.iv_chatroom_user_avatar);
            holder.tvNickName = view.findViewById(R.id.tv_chatroom_user_nickname);
            holder.tv_chatroom_user_noble_ico =  view.findViewById(R.id.tv_chatroom_user_noble_ico);
            holder.tv_chatroom_user_wealth_ico =  view.findViewById(R.id.tv_chatroom_user_wealth_ico);
            holder.ivCheck = view.findViewById(R.id.iv_chatroom_user_check);
            holder.genderTextView =  view.findViewById(R.id.genderTextView);
            holder.ivCheck.setOnClickListener(mOnClickListener);
            holder.viewLine = view.findViewById(R.id.view_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set on every bind, because a recycled row may now show another position, and the click
        // handler reads this tag.
        holder.ivCheck.setTag(position);

        ChatRoomMember chatRoomMember = mBoyGirl.get(position);

        ImageLoader.getInstance().displayImage(chatRoomMember.avatar, holder.ivAvatar, userRoundOptions);
        holder.tvNickName.setText(chatRoomMember.nickname);

        //贵族
        if(StringUtil.stringEmpty(chatRoomMember.getNobility_level())
                || chatRoomMember.getNobility_level() .equals("0")){
            holder.tv_chatroom_user_noble_ico.setVisibility(View.GONE);
            // The black reset is needed because a recycled row may still carry a nobility text
            // colour.
            holder.tvNickName.setTextColor(Color.parseColor("#000000"));
        }else {
            CommonUtils.loadNobleImage(context, holder.tv_chatroom_user_noble_ico, chatRoomMember.getNobility_level());
            CommonUtils.loadNobleTextViewColor("#000000", holder.tvNickName, chatRoomMember.getNobility_level());
        }
        //用户性别和年纪
        if ("1".equals(chatRoomMember.gender)) {
            holder.genderTextView.setBackgroundResource(R.drawable.ms_male_icon_small);
        } else {
            holder.genderTextView.setBackgroundResource(R.drawable.ms_female_icon_small);
        }
        holder.genderTextView.setText(TextUtils.isEmpty(chatRoomMember.age) ? "" : chatRoomMember.age);

        if (chatRoomMember.userExt != null) {
            ArrayList propertys = chatRoomMember.userExt.propertys;
        }

        // Hidden first so a recycled row does not keep the previous member's badge. A key other
        // than "1" or "2" leaves it hidden.
        holder.tv_chatroom_user_wealth_ico.setVisibility(View.GONE);
       // Key "1" shows a wealth badge only for an honor level above 0. For example, level "3"
       // shows the badge, while "0" leaves it hidden.
       if("1".equals(key)){     //显示财富
           //财富等级角标
           if(chatRoomMember.getHonor()!=null && chatRoomMember.getHonor().getLevel()!=null&&StringUtil.cInt(chatRoomMember.getHonor().getLevel())>0){
               holder.tv_chatroom_user_wealth_ico.setVisibility(View.VISIBLE);
               ImageLoader.getInstance().displayImage(new WealthGrade().getWealthUrl(chatRoomMember.getHonor().getLevel()), holder.tv_chatroom_user_wealth_ico, UserConstant.Options);
           }

        }else if("2".equals(key)){

           //魅力等级角标
           AppLogs.PrintLog("devlog", "星光等级:"+chatRoomMember.getXingguang_level());
           AppLogs.PrintLog("devlog", "星光图表地址:"+ chatRoomMember.getXingguang_url());
           // Key "2" prefers the member's own star-light URL for a level above 2. For example, "3"
           // uses that URL, while "2" falls through to the charm badge when the honor level is
           // above 0.
           if(chatRoomMember.getXingguang_level()!=null&&StringUtil.cInt(chatRoomMember.getXingguang_level())>2){
               holder.tv_chatroom_user_wealth_ico.setVisibility(View.VISIBLE);
               ImageLoader.getInstance().displayImage(chatRoomMember.getXingguang_url(), holder.tv_chatroom_user_wealth_ico, UserConstant.Options);
           }else if(chatRoomMember.getHonor()!=null && chatRoomMember.getHonor().getLevel()!=null&&StringUtil.cInt(chatRoomMember.getHonor().getLevel())>0){
               holder.tv_chatroom_user_wealth_ico.setVisibility(View.VISIBLE);
               ImageLoader.getInstance().displayImage(new CharmGrade().getCharmUrl(chatRoomMember.getHonor().getLevel(), "2"), holder.tv_chatroom_user_wealth_ico, UserConstant.Options);
           }
        }

        // 批量发礼物
        if (isToSendGift) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            // Writing checkedUserIdMap while binding keeps it matched to isChecked for every row
            // drawn.
            if (1 == isChecked.get(position)) {  //0:没选 1：选中
                holder.ivCheck.setImageResource(R.drawable.ms_round_xz);
                checkedUserIdMap.put(position, chatRoomMember.userid);
            } else{
                checkedUserIdMap.put(position, "");
                holder.ivCheck.setImageResource(R.drawable.ms_round_wx);
            }
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }

        // The divider is hidden only under the last row.
        if(position == mBoyGirl.size() -1){
            holder.viewLine.setVisibility(View.GONE);
        }else{
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class ViewHolder {
        public ImageView ivAvatar;
        public TextView tvNickName;
        public  ImageView tv_chatroom_user_noble_ico,tv_chatroom_user_wealth_ico;
        public ImageView ivCheck;
        public TextView genderTextView;
        public View viewLine;
    }

    /**
     * Expects a non-null list, since its size is read right away.
     */
    public void setmChatRoomUsers(ArrayList<ChatRoomMember> BoyGirl) {
        mBoyGirl = BoyGirl;
        // Replacing the list clears all checks, so every position starts unchecked with an empty
        // id and no entry outlives the list it came from.
        isChecked.clear();
        checkedUserIdMap.clear();
        // For example, a list of 3 leaves isChecked as {0:0, 1:0, 2:0} and checkedUserIdMap as
        // {0:"", 1:"", 2:""}.
        for (int position = 0; position < mBoyGirl.size(); position++) {
            if (isChecked.get(position) == null) {
                isChecked.put(position, 0);
                checkedUserIdMap.put(position, "");
            }
        }
    }

    /**
     * Flips one row's check state and redraws only that icon. The listener hears the new state
     * before the maps change.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_chatroom_user_check) {
                // The position comes from the tag set in getView, so it matches the row's current
                // member.
                int position = (int) view.getTag();
                ImageView ivCheck = (ImageView) view;
                if (1 == isChecked.get(position)) {  //选中状态（如果当前是选中的，则点击后会取消选择）
                    if (mOnCheckStateChangeListener != null) {
                        mOnCheckStateChangeListener.onCheckStateChange(STATE_UN_CHECKED);
                    }

                    isChecked.put(position, 0);
                    checkedUserIdMap.put(position, "");

                    ivCheck.setImageResource(R.drawable.ms_round_wx);
                } else {
                    if (mOnCheckStateChangeListener != null) {
                        mOnCheckStateChangeListener.onCheckStateChange(STATE_CHECKED);
                    }

                    isChecked.put(position, 1);
                    // Keeps the selected member's userid, so getCheckedUserIdMap can list every
                    // chosen recipient.
                    checkedUserIdMap.put(position, mBoyGirl.get(position).userid);

                    ivCheck.setImageResource(R.drawable.ms_round_xz);
                }
            }
        }
    };

    public interface OnCheckStateChangeListener {
        void onCheckStateChange(int state);
    }

    /**
     * Sets every existing entry to checked or unchecked without telling the listener. Icons change
     * only when rows are next bound. put only replaces the values of keys already present, so it
     * does not disturb the iteration.
     */
    public void setCheckedAll(boolean isChecked1) {
        int isCheck = isChecked1 ? 1 : 0;
        Iterator iterator = isChecked.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Skips stale keys past the list end. For example, keys 0 to 4 with a list of 2 update
            // only 0 and 1.
            if (mBoyGirl.size() > (Integer) entry.getKey()) {
                isChecked.put((Integer) entry.getKey(), isCheck);
                checkedUserIdMap.put((Integer) entry.getKey(), isCheck == 1 ? mBoyGirl.get((Integer) entry.getKey()).userid : "");
            }
        }
    }

    /**
     * May be null, and every call is guarded.
     */
    private OnCheckStateChangeListener mOnCheckStateChangeListener;

    public ChatRoomUserAdapetr.OnCheckStateChangeListener getmOnCheckStateChangeListener() {
        return mOnCheckStateChangeListener;
    }

    public void setmOnCheckStateChangeListener(ChatRoomUserAdapetr.OnCheckStateChangeListener mOnCheckStateChangeListener) {
        this.mOnCheckStateChangeListener = mOnCheckStateChangeListener;
    }

    /**
     * Sets the same field as setmOnCheckStateChangeListener, so whichever setter is called last
     * wins.
     */
    public void setOnCheckStateChangeListener(OnCheckStateChangeListener onCheckStateChangeListener) {
        this.mOnCheckStateChangeListener = onCheckStateChangeListener;
    }

    /**
     * Chooses the badge mode in getView: "1" for wealth, "2" for star-light or charm.
     */
    public String  key;
}
