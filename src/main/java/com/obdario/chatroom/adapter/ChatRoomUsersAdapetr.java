/*
 * Shows chat room members in groups, one row per group with its name, member count, an optional
 * group check icon, an expand toggle and a nested list driven by its own child adapter. In
 * gift-sending mode, maps keyed by group position hold each group's check flag and its checked and
 * total member counts. Member taps in a child list and taps on the group icon update those maps,
 * and the adapter reports all-checked state changes and the total checked count to
 * OnCheckAllStateChangeListener. Outside gift mode, tapping a member either returns them to the
 * calling activity or opens their detail page. updateAdapterMap must run again whenever the group
 * list changes, before rows bind.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chatroom.activity.ChatRoomUsersActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.customView.AdapterListView;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 聊天房用戶
 */
public class ChatRoomUsersAdapetr extends BaseAdapter {
    private static final String TAG = ChatRoomUsersAdapetr.class.getSimpleName();
    private Context context;
    private List<ChatRoomMembers> mChatRoomMembersList;
    /**
     * Expanded flag per group position: 1 shows the nested list and 0 hides it. getView fills
     * missing entries with 1, so a group starts expanded.
     */
    private Map<Integer, Integer> isExpandedMap = new HashMap<Integer, Integer>();
    /**
     * Whole-group check flag per position: 1 only when every member of the group is checked,
     * otherwise 0. updateAdapterMap seeds missing entries with 0.
     */
    private Map<Integer, Integer> isCheckedMap = new HashMap<Integer, Integer>();
    /**
     * Holds the checked and total member counts for each group. updateAdapterMap replaces these
     * beans, so the counts start again from zero, or from memberCount for a checked group.
     */
    private Map<Integer, ChedUnChedBean> isCheckBeanMap = new HashMap<Integer, ChedUnChedBean>();
    private Map<Integer, Integer> savePosition = new HashMap<Integer, Integer>();

    /**
     * Switches rows between selection mode and browse mode. Setting it does not refresh the rows,
     * so the caller has to call notifyDataSetChanged afterwards.
     */
    private boolean isToSendGift = false;
    public SendBean mSendBean;
    /**
     * 是否全部选中
     */
    private static final int STATE_UN_CHECKED_ALL = 2000;
    /**
     * Passed to onCheckedAllStateChange. 2000 is sent whenever a group or member is unchecked, and
     * 2001 is sent when judgeCheckedAll finds no group flag at 0.
     */
    private static final int STATE_CHECKED_ALL = 2001;
    private OnCheckAllStateChangeListener mOnCheckAllStateChangeListener;
    /**
     * Sum of checkCount over all beans, recomputed from scratch by userCount.
     */
    private int userCheckedCount;
    /**
     * One child adapter per group position. updateAdapterMap replaces them all, so per-member
     * checks survive only as the all-checked state of groups flagged 1.
     */
    private Map<Integer, ChatRoomUserAdapetr> adapterMap = new HashMap<Integer, ChatRoomUserAdapetr>();

    public SendBean getmSendBean() {
        return mSendBean;
    }

    public void setmSendBean(SendBean mSendBean) {
        this.mSendBean = mSendBean;
    }

    public void setToSendGift(boolean isToSendGift) {
        this.isToSendGift = isToSendGift;
    }

    /**
     * Changes only the group flags; the count beans and child adapters follow on the next
     * updateAdapterMap call, and the icons follow after notifyDataSetChanged.
     */
    public void setCheckAll(boolean isCheckAll) {
        Integer checked = isCheckAll ? 1 : 0;
        for (int i = 0; i < mChatRoomMembersList.size(); i++) {
            isCheckedMap.put(i, checked);
        }
    }

    public ChatRoomUsersAdapetr(Context context, List<ChatRoomMembers> chatRoomMembersList, SendBean sendBean) {
        this.context = context;
        this.mSendBean = sendBean;
        // Keeps the caller's list itself, so later changes to it must be followed by
        // updateAdapterMap and notifyDataSetChanged.
        mChatRoomMembersList = chatRoomMembersList;
        updateAdapterMap();
    }

    /**
     * Must run before any row binds, because getView and the click handlers unbox map entries by
     * position without null checks. Existing group check flags are kept and applied to the child
     * adapter and count bean, which are created anew. Entries for removed positions are dropped.
     */
    public void updateAdapterMap() {
        // For example, with three groups where group 1 is flagged 1 and has 4 members, the beans
        // end up with checkCounts 0, 4 and 0.
        for (int i = 0; i < mChatRoomMembersList.size(); i++) {
            ChedUnChedBean bean = new ChedUnChedBean();
            bean.memberCount = mChatRoomMembersList.get(i).boyGirl.size();
            isCheckBeanMap.put(i, bean);
            if (null == isCheckedMap.get(i)) {
                isCheckedMap.put(i, 0);
            }
            ChatRoomUserAdapetr adapter = new ChatRoomUserAdapetr(context);
            adapter.setmSendBean(mSendBean);
            adapterMap.put(i, adapter);
            // The child adapter gets this group's member list, the same list whose size set
            // memberCount.
            adapter.setmChatRoomUsers(mChatRoomMembersList.get(i).boyGirl);
            // A group that was fully checked before the rebuild gets back a full count and an
            // all-checked child adapter.
            if (1 == isCheckedMap.get(i)) {
                bean.checkCount = bean.memberCount;
                adapter.setCheckedAll(true);
            }
        }
        // If the list shrinks from 5 groups to 3, this drops keys 3 and 4, so judgeCheckedAll and
        // userCount no longer count groups that are gone.
        for (Iterator<Integer> it = isCheckedMap.keySet().iterator(); it.hasNext(); ) {
            if (it.next() >= mChatRoomMembersList.size()) {
                it.remove();
            }
        }
        for (Iterator<Integer> it = isCheckBeanMap.keySet().iterator(); it.hasNext(); ) {
            if (it.next() >= mChatRoomMembersList.size()) {
                it.remove();
            }
        }
    }

    @Override
    public int getCount() {
        // Only this method allows a null list; the others index into it directly.
        return null == mChatRoomMembersList ? 0 : mChatRoomMembersList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatRoomMembersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Map<Integer, ChatRoomUserAdapetr> getAdapterMap() {
        return adapterMap;
    }

    public Map<Integer, ChedUnChedBean> getIsCheckBeanMap() {
        return isCheckBeanMap;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        if (null == isExpandedMap.get(position)) {
            isExpandedMap.put(position, 1);
        }
        final ViewHolder holder;
        // Listeners are attached once per inflated view and outlive recycling, so they read the
        // group position and adapter from tags or the list at click time instead of capturing
        // them.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_chatroom_users_list, null);
            holder = new ViewHolder();
            holder.tvSex = (TextView) convertView.findViewById(R.id.tv_chatroom_user_list_sex);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_chatroom_user_list_count);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_chatroom_user_list_check);
            holder.ivCheck.setOnClickListener(mOnClickListener);
            holder.lvChatRoomUser = (AdapterListView) convertView.findViewById(R.id.lv_chatroom_user_list_list);
            holder.lvChatRoomUser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ChatRoomUserAdapetr adapter = (ChatRoomUserAdapetr) holder.lvChatRoomUser.getAdapter();
                    // In gift mode a tap toggles the member's flag. The child adapter's listener
                    // gets 1000 before an uncheck and 1001 before a check; it is the
                    // AdapterOnCheckStateChangeListener installed in getView, which updates the
                    // group count and icon.
                    if (isToSendGift) {
                        Map<Integer, Integer> stringIntegerMap = adapter.getIsChecked();
                        // Requires the child adapter's map to hold an entry for every member
                        // index, because a null entry cannot be unboxed.
                        if (1 == stringIntegerMap.get(position)) {
                            if (null != adapter.getmOnCheckStateChangeListener()) {
                                adapter.getmOnCheckStateChangeListener().onCheckStateChange(1000);
                            }
                            stringIntegerMap.put(position, 0);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (null != adapter.getmOnCheckStateChangeListener()) {
                                adapter.getmOnCheckStateChangeListener().onCheckStateChange(1001);
                            }
                            stringIntegerMap.put(position, 1);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ChatRoomMember item = adapter.getItem(position);
                        // When opened with indexFrom 1, the tapped member is handed back with
                        // result code 100 and the activity closes. A member with an empty nickname
                        // or userid is ignored.
                        if (context instanceof ChatRoomUsersActivity && 1 == ((ChatRoomUsersActivity) context).indexFrom) {
                            //把选中的用户返回给调用页面
                            if (null != item && !TextUtils.isEmpty(item.nickname) && !TextUtils.isEmpty(item.userid)) {
                                Intent intent = new Intent();
                                intent.putExtra("KEY_NICKNAME", item.nickname);
                                intent.putExtra("KEY_USERID", item.userid);
                                ((ChatRoomUsersActivity) context).setResult(100, intent);
                                ((ChatRoomUsersActivity) context).finish();
                            }
                        } else {
                            goDetail(item);
                        }
                    }
                }
            });
            holder.ivDownUp = (ImageView) convertView.findViewById(R.id.iv_chatroom_user_list_down_up);
            holder.ivDownUp.setOnClickListener(mOnClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatRoomUserAdapetr chatRoomUserAdapetr = adapterMap.get(position);
        // The adapter is rebound only when a recycled view still shows another group's adapter.
        // The new listener is tied to this holder's check icon and reads the position from the
        // icon's tag whenever it fires.
        if (holder.lvChatRoomUser.getAdapter() != chatRoomUserAdapetr) {
            AdapterOnCheckStateChangeListener onChStateChange = new AdapterOnCheckStateChangeListener(holder.ivCheck);
            if (null != chatRoomUserAdapetr) {
                chatRoomUserAdapetr.setOnCheckStateChangeListener(onChStateChange);
                holder.lvChatRoomUser.setAdapter(chatRoomUserAdapetr);
            }
        }

        // The position tag serves mOnClickListener and AdapterOnCheckStateChangeListener. The
        // adapter is stored under the icon's id for the group-check branch.
        holder.ivCheck.setTag(position);
        holder.ivCheck.setTag(R.id.iv_chatroom_user_list_check, chatRoomUserAdapetr);
        holder.ivDownUp.setTag(position);
        ChatRoomMembers chatRoomMembers = mChatRoomMembersList.get(position);
        if (null != chatRoomUserAdapetr) {
            // The child adapter takes the group's type key on every bind.
            chatRoomUserAdapetr.key = chatRoomMembers.type.key;
        }
        holder.tvCount.setText("(" + chatRoomMembers.boyGirl.size() + ")");
        holder.tvSex.setText(chatRoomMembers.type.name);
        if (isToSendGift) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            // Unboxing requires a flag for this position, which updateAdapterMap seeds.
            if (1 == isCheckedMap.get(position)) {
                holder.ivCheck.setImageResource(R.drawable.ms_round_xz);
            } else {
                holder.ivCheck.setImageResource(R.drawable.ms_round_wx);
            }
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }

        // An expanded group also passes the current mode down and refreshes its child list on
        // every bind, so member rows follow setToSendGift.
        if (1 == isExpandedMap.get(position)) {
            holder.lvChatRoomUser.setVisibility(View.VISIBLE);
            holder.ivDownUp.setImageResource(R.drawable.chat_room_down_icon);
            if (null != chatRoomUserAdapetr) {
                chatRoomUserAdapetr.setToSendGift(isToSendGift);
                chatRoomUserAdapetr.notifyDataSetChanged();
            }
        } else {
            holder.lvChatRoomUser.setVisibility(View.GONE);
            holder.ivDownUp.setImageResource(R.drawable.chat_room_up_icon);
        }
        savePosition.put(position, position);
        return convertView;
    }

    /**
     * 见点详情
     *
     * @param item
     */
    private void goDetail(ChatRoomMember item) {
        // The detail page gets "comefrom" set to "room", the user id and the avatar, passed
        // through StringUtil.getNotNullString.
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        intent.putExtra("comefrom", "room");
        intent.putExtra("userid", item.userid);
        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(item.avatar));
        context.startActivity(intent);
    }

    /**
     * One listener serves both icons of every row. It tells them apart by view id and takes the
     * group position from the view's tag.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            switch (v.getId()) {
                // Flips 1 to 0 or 0 to 1, then redraws so getView shows or hides the nested list.
                case R.id.iv_chatroom_user_list_down_up:
                    if (1 == isExpandedMap.get(position)) {
                        isExpandedMap.put(position, 0);
                    } else {
                        isExpandedMap.put(position, 1);
                    }
                    notifyDataSetChanged();
                    break;
                case R.id.iv_chatroom_user_list_check:
                    ImageView view = (ImageView) v;
                    ChatRoomUserAdapetr adapter = (ChatRoomUserAdapetr) v.getTag(R.id.iv_chatroom_user_list_check);
                    ChedUnChedBean chedUnChedBean = isCheckBeanMap.get(position);
                    // Unchecking a group zeroes its count, unchecks its children, reports 2000 and
                    // then recomputes the total.
                    if (1 == isCheckedMap.get(position)) {
                        isCheckedMap.put(position, 0);
                        chedUnChedBean.checkCount = 0;
                        if (null != adapter) {
                            adapter.setCheckedAll(false);
                        }
                        view.setImageResource(R.drawable.ms_round_wx);
                        CheckAllStateChange(STATE_UN_CHECKED_ALL);
                        userCount();
                    } else {
                        // Checking a group sets its count to memberCount. judgeCheckedAll may then
                        // report 2001 before the new total is reported.
                        isCheckedMap.put(position, 1);
                        chedUnChedBean.checkCount = chedUnChedBean.memberCount;
                        if (null != adapter) {
                            adapter.setCheckedAll(true);
                        }
                        view.setImageResource(R.drawable.ms_round_xz);
                        //当点击为选中当前用户组下的用户要判断一下，如果全选 目前用户为选中状态
                        judgeCheckedAll();
                        userCount();
                    }
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 判断是否全选中
     */
    private void judgeCheckedAll() {
        // Scans every key in isCheckedMap. An empty map reports all-checked.
        boolean isAll = true;
        Iterator<Map.Entry<Integer, Integer>> iterator = isCheckedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            // This reads back the same value as entry.getValue(); the first 0 ends the scan.
            int tag = isCheckedMap.get(entry.getKey());
            if (0 == tag) {
                isAll = false;
                break;
            }
        }
        // This method only ever reports 2001. The 2000 state is reported by the uncheck paths
        // themselves.
        if (isAll) {
            CheckAllStateChange(STATE_CHECKED_ALL);
        }
    }

    /**
     * 全选监听器
     */
    public interface OnCheckAllStateChangeListener {
        /**
         * Receives STATE_UN_CHECKED_ALL (2000) or STATE_CHECKED_ALL (2001).
         */
        public void onCheckedAllStateChange(int state);

        /**
         * Receives the checked total across all groups after every change.
         */
        public void onCheckedMemberCountChange(int count);
    }

    public void setOnCheckAllStateChangeListener(OnCheckAllStateChangeListener onCheckAllStateChangeListener) {
        mOnCheckAllStateChangeListener = onCheckAllStateChangeListener;
    }

    private void CheckAllStateChange(int state) {
        if (null != mOnCheckAllStateChangeListener) {
            mOnCheckAllStateChangeListener.onCheckedAllStateChange(state);
        }
    }

    /**
     * For example, beans with checkCounts 2, 0 and 3 give 5, which is then passed to
     * onCheckedMemberCountChange.
     */
    private void userCount() {
        userCheckedCount = 0;
        Iterator<Map.Entry<Integer, ChedUnChedBean>> iterator = isCheckBeanMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ChedUnChedBean> next = iterator.next();
            ChedUnChedBean value = next.getValue();
            userCheckedCount += value.checkCount;
        }
        if (null != mOnCheckAllStateChangeListener) {
            mOnCheckAllStateChangeListener.onCheckedMemberCountChange(userCheckedCount);
        }
    }

    /**
     * Turns member toggles from a child adapter into changes to the group's count, flag and icon.
     */
    class AdapterOnCheckStateChangeListener implements ChatRoomUserAdapetr.OnCheckStateChangeListener {
        private ImageView mIvCheck;

        public AdapterOnCheckStateChangeListener(ImageView ivCheck) {
            mIvCheck = ivCheck;
        }

        @Override
        public void onCheckStateChange(int state) {
            // The tag is rewritten on each bind, so this is the group the icon shows at the moment
            // of the callback.
            int position = (int) mIvCheck.getTag();
            ChedUnChedBean chedUnChedBean = isCheckBeanMap.get(position);
            if (1000 == state) {
                // Any member uncheck clears the group flag and reports 2000, whatever the count
                // was before.
                chedUnChedBean.checkCount--;
                isCheckedMap.put(position, 0);
                mIvCheck.setImageResource(R.drawable.ms_round_wx);
                CheckAllStateChange(STATE_UN_CHECKED_ALL);
            } else if (1001 == state) {
                // With memberCount 3, moving from 1 to 2 leaves the flag at 0, and moving from 2
                // to 3 sets it to 1 and runs judgeCheckedAll.
                chedUnChedBean.checkCount++;
                if (chedUnChedBean.checkCount < chedUnChedBean.memberCount) {
                    isCheckedMap.put(position, 0);
                    mIvCheck.setImageResource(R.drawable.ms_round_wx);
                } else {
                    isCheckedMap.put(position, 1);
                    mIvCheck.setImageResource(R.drawable.ms_round_xz);
                    //当点击为选中当前用户组下的用户要判断一下，如果全选 目前用户为选中状态
                    judgeCheckedAll();
                }
            }
            userCount();
        }
    }

    class ViewHolder {
        TextView tvSex;
        TextView tvCount;
        ImageView ivCheck;
        AdapterListView lvChatRoomUser;
        ImageView ivDownUp;
    }

    /**
     * Inner class, so instances are tied to an adapter instance; updateAdapterMap creates one per
     * group.
     */
    public class ChedUnChedBean {
        /**
         * 选中的用戶個數
         */
        public int checkCount;
        /**
         * 所有用戶的個數
         */
        public int memberCount;
    }
}
