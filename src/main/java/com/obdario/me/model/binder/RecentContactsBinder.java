/*
 * Binds recent-contact rows in a multitype RecyclerView list, where each row is either a family
 * chat room (the message has a room id) or one user taken from the message or looked up in the
 * local user store. Taps and long presses go through shared listeners that read each view's tag. A
 * tap returns the contact to the hosting FriendsActivity, forwards to it, or opens the user detail
 * screen, depending on the host's mode. A long press offers unfollow or remove-fan, chosen by the
 * name given to setName. Network actions run as async tasks that report back to doAfterAscTask,
 * which updates follow state, the local store and the list. Sign-sound playback runs from a click
 * through an optional server check, then a download or local path, then a Handler that drives
 * MessageSoundManager and the playing flag that onBindViewHolder draws as an animation.
 */
package com.obdario.me.model.binder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.common.util.FileManager;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.activity.FamilyShareActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.me.asynctask.RelateSignSoundAsynctaskNew;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.RelateSignSoundBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.FileDownloader;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.asynctask.CancelFocusAsyncTaskNew;
import com.obdario.nearby.asynctask.DelFunsAsyncTaskNew;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Serves as the item binder and as the IAscNewTaskCallBack given to every task it starts, so every
 * task result arrives in doAfterAscTask on this single instance.
 */
public class RecentContactsBinder extends ItemViewBinder<RecentMessage, RecentContactsBinder.ViewHolder> implements IAscNewTaskCallBack {

    /**
     * Set, together with activity, in the ViewHolder constructor from the item view's context;
     * both stay null until the first holder is created and are shared by all rows.
     */
    private Context context;
    private Activity activity;

    /**
     * One manager serves every row, and each sign-sound click stops it before anything new starts;
     * its listener is wired to soundCallBack in the constructor.
     */
    private MessageSoundManager manager = new MessageSoundManager();
    /**
     * 上一次触发的 userInfo
     */
    UserInfo userInfo = null;
    
    /**
     * Local user store, written after an unfollow or a fan removal succeeds.
     */
    private UserBiz biz = new UserBiz();
    /**
     * Month-day and 24-hour time without a year, used as the timestamp passed with each local
     * follow-state write.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * List mode set through setName: only "focus" and "fans" open a long-press menu, and any other
     * value, null included, makes a long press do nothing.
     */
    private String name;
    /**
     * Corner radius handed to the round image loader for family logos and level icons.
     */
    private int rounder = 25;

    /**
     * Always returns true, so a long press never also triggers the row's click listener, even when
     * it exits early.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {

            switch (v.getId()) {
                case R.id.item_layout:
                    // The row tag is the RecentMessage set in onBindViewHolder; a message without
                    // a UserInfo, or whose user id is "8000", gets no menu.
                    RecentMessage recentMessage = (RecentMessage) v.getTag();
                    if (recentMessage == null) {
                        return true;
                    }
                    UserInfo tmpUserInfo = recentMessage.getUserInfo();
                    // When the host is picking a family-share or forward target, no management
                    // menu is offered.
                    if (activity instanceof FriendsActivity) {
                        FriendsActivity friendsActivity = (FriendsActivity) activity;
                        if (friendsActivity != null && (FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage()) || friendsActivity.isForward())) {
                            return true;
                        }
                    }
                    if (tmpUserInfo == null || "8000".equals(tmpUserInfo.getUserid())) {
                        return true;
                    }
                    // The following list has a single item with id 0. Choosing it stores the user
                    // in the shared userInfo field and starts the unfollow task, whose
                    // DelfollowBean result is handled in doAfterAscTask.
                    if ("focus".equals(name)) {
                        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(4);
                        longMenuList.add(new ListDialogBinder.ListDialogBean(0, "取消关注"));
                        CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(v.getContext());
                        gmlist.setText(tmpUserInfo.getNickname());
                        gmlist.setCanceledOnTouchOutside(true);
                        gmlist.setData(longMenuList);
                        // The user is stored as the dialog's tag and read back inside the item
                        // listener.
                        gmlist.setTag(tmpUserInfo);
                        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                            @Override
                            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                                UserInfo userInfo = (UserInfo) gmlist.getTag();
                                if (item.getMenuId() == 0) {
                                    RecentContactsBinder.this.userInfo = userInfo;
                                    new CancelFocusAsyncTaskNew(RecentContactsBinder.this).execute(new String[]{userInfo.getUserid()});
                                }
                            }
                        });
                        gmlist.show();
                    } else if ("fans".equals(name)) {
                        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>();
                        longMenuList.add(new ListDialogBinder.ListDialogBean(0, "移除粉丝"));
                        CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(v.getContext());
                        gmlist.setText(tmpUserInfo.getNickname());
                        gmlist.setCanceledOnTouchOutside(true);
                        gmlist.setData(longMenuList);
                        gmlist.setTag(tmpUserInfo);
                        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                            @Override
                            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                                UserInfo userInfo = (UserInfo) gmlist.getTag();
                                if (item.getMenuId() == 0) {
                                    RecentContactsBinder.this.userInfo = userInfo;
                                    new DelFunsAsyncTaskNew(RecentContactsBinder.this).execute(new String[]{userInfo.getUserid()});
                                }
                            }
                        });
                        gmlist.show();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the sign-sound box, the row and the follow button, and chooses
            // its branch by view id; each view's tag is set during binding.
            switch (v.getId()) {
                case R.id.rl_user_signsound:

                    // If a different user was playing before, that user's flag is cleared, and the
                    // clicked user becomes the shared current user.
                    UserInfo tempUserInfo = (UserInfo) v.getTag();
                    if (userInfo != null) {
                        if (userInfo != tempUserInfo) {
                            userInfo.setPlaying(false);
                        }
                    }
                    userInfo = tempUserInfo;
                    if (userInfo != null) {
                        // Playback is always stopped first. A user who was not playing starts a
                        // new play; a user who was playing is treated as a stop, and the list is
                        // redrawn to remove the animation.
                        stopPlayAudio();
                        if (!userInfo.isPlaying()) {
                            playUserVoice(userInfo.getSignsound(), userInfo.getUserid());
                        } else {
                            userInfo.setPlaying(false);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.item_layout:
                    RecentMessage recentMessage = (RecentMessage) v.getTag();
                    if (recentMessage == null) {
                        return;
                    }
                    UserInfo tmpUserInfo = recentMessage.getUserInfo();
                    if (tmpUserInfo != null) {
                        // Inside FriendsActivity the host's source page picks the action. A
                        // recharge caller gets the username back with result code 1001 and the
                        // screen closes; a family-share caller opens a chat carrying the share
                        // body and family id; forward mode shows the forward dialog; otherwise the
                        // user detail screen opens. Outside FriendsActivity a tap does nothing.
                        if (activity instanceof FriendsActivity) {
                            FriendsActivity activity = (FriendsActivity) RecentContactsBinder.this.activity;
                            if (activity != null && ChooseRechargeWayActivity.class.getName().equals(activity.getFromPage())) {
                                Intent intent = new Intent();
                                intent.putExtra("username", tmpUserInfo.getUsername());
                                activity.setResult(1001, intent);
                                activity.finish();
                                return;
                            } else if (activity != null && FamilyShareActivity.class.getName().equals(activity.getFromPage())) {
                                Intent intent = new Intent(context, NewChatActivity.class);
                                intent.putExtra("userid", tmpUserInfo.getUserid());
                                intent.putExtra("shareBody", activity.getmShareBody());
                                intent.putExtra("familyId", activity.getFamilyId());
                                context.startActivity(intent);
                                activity.finish();
                                return;
                            } else if (activity != null && activity.isForward()) {
                                ForwardUtils.showForwardDialog(activity, recentMessage, null, activity.getForwardMsg());
                                return;
                            }
                            Intent intent2 = new Intent(context, UserInfoDetailActivity.class);
                            intent2.putExtra("userid", tmpUserInfo.getUserid());
                            intent2.putExtra("userInfo", tmpUserInfo);
                            intent2.putExtra("KEY_USERINFODETAIL_AVATAR",StringUtils.getNotNullString(tmpUserInfo.getAvatar()));
                            context.startActivity(intent2);
                        }
                    } else {
                        // A row without a UserInfo, such as a family room, reacts only in forward
                        // mode and only when it has a room id.
                        if (activity instanceof FriendsActivity) {
                            FriendsActivity activity = (FriendsActivity) RecentContactsBinder.this.activity;
                            if (activity != null && activity.isForward() && StringUtils.isNotEmpty(recentMessage.getRoomID())) {
                                ForwardUtils.showForwardDialog(activity, recentMessage, null, activity.getForwardMsg());
                                return;
                            }
                        }
                    }
                    break;
                // The follow button's tag is its row's UserInfo, and an empty user id is ignored.
                // On success, the AddFollowBean result sets the follow state in doAfterAscTask.
                case R.id.tv_focus:
                    UserInfo tempFocusUserInfo = (UserInfo) v.getTag();
                    if (tempFocusUserInfo != null) {
                        if (!TextUtils.isEmpty(tempFocusUserInfo.getUserid())) {
                            userInfo = tempFocusUserInfo;
                            new AddFollowAsyncTaskNew(RecentContactsBinder.this).execute(new String[]{tempFocusUserInfo.getUserid()});
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Converts manager events into Handler messages so UI work runs on the Handler's thread.
     * States -1 and 2 post message 25, which ends playback, and state 1 posts message 26, which
     * marks the user as playing. Timer and record events are ignored.
     */
    MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int play_state) {

            if (play_state == -1 || play_state == 2) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = play_state;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            } else if (play_state == 1) {
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long time, float volume) {

        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean isSucessRecord) {

        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long time, float volume) {
        }
    };

    /**
     * Created with the no-argument constructor, so it handles messages on the thread that built
     * this binder; every case acts on the shared userInfo field.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                // Ends playback: clears the flag, redraws to swap the animation back to the icon,
                // then stops the manager.
                case 25:
                    userInfo.setPlaying(false);
                    getAdapter().notifyDataSetChanged();
                    stopPlayAudio();
                    break;
                case 2024:
                    ToastUtil.showToast("网络异常，请检查网络");
                    break;
                case 2023:
                    // The path replaces the user's signsound value, so a later click passes it to
                    // DownMusic, which treats a value not starting with http as already local and
                    // skips the download.
                    String path = (String) msg.obj;
                    userInfo.setSignsound(path);
                    if (!TextUtils.isEmpty(path)) {
                        playAudio(path);
                        userInfo.setPlaying(true);
                        getAdapter().notifyDataSetChanged();
                    }
                    break;
                case 26://播放开始
                    userInfo.setPlaying(true);
                    getAdapter().notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Registering soundCallBack is what lets playback events reach mHandler; both are field
     * initializers, so they already exist when this line runs.
     */
    public RecentContactsBinder() {
        manager.m_messageSoundListener = soundCallBack;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Each new holder also refreshes the shared context and activity fields and attaches the
        // shared listeners.
        View rootView = inflater.inflate(R.layout.item_recent_contacts, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, RecentMessage recentMessage) {
        // A non-empty room id marks a family chat room row; every other row is drawn as a
        // one-to-one contact.
        if (StringUtils.isNotEmpty(recentMessage.getRoomID())) {
            handleFamilyInfo(holder, recentMessage);
            holder.rel_item_layout.setTag(recentMessage);
        } else {
            UserInfo item = recentMessage.getUserInfo();
            // A message without a UserInfo is looked up in the local store by user id and the
            // result is cached on the message, so later binds skip the lookup; a failed lookup
            // stays null and is retried on the next bind.
            if (item == null) {
                UserBiz biz = new UserBiz();
                item = biz.selectUserInfo(recentMessage.getUserid());
                recentMessage.setUserInfo(item);
            }
            // The tag must be set on every path, because the click and long-press listeners read
            // the message from it.
            holder.rel_item_layout.setTag(recentMessage);
            if (item != null) {
                holder.iv_chatroom_family.setVisibility(View.GONE);
                holder.iv_chatroom_level_icon.setVisibility(View.GONE);
                holder.ll_user_info.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(StringUtils.getNotNullString(item.getAvatar()), holder.iv_header, UserConstant.userRoundOptions3);
                holder.rel_item_layout.setTag(recentMessage);
                setUserSex(holder, item);
                setSignSound(holder, item, context);
                holder.tv_signtext.setText(TextUtils.isEmpty(item.getSigntext())?"":item.getSigntext());
                holder.tv_age.setText(TextUtils.isEmpty(item.getAge())?"":item.getAge());
                handleSignsound(holder, item);//播放样式
                // Follow state "3" shows the follow button and the plain nickname. Every other
                // state hides the button and prefers the remark over the nickname; for example,
                // state "1" with a remark set shows the remark plus the friend tag.
                if (!TextUtils.isEmpty(item.getIsfollowed()) && Integer.parseInt(item.getIsfollowed()) == 3) {
                    holder.tv_focus.setTag(item);
                    holder.tv_focus.setVisibility(View.VISIBLE);
                    holder.tv_username.setText(!TextUtils.isEmpty(item.getNickname()) ? item.getNickname() : "");
                    // The follow button is hidden again when the host is picking a share or
                    // forward target.
                    if (activity instanceof FriendsActivity) {
                        FriendsActivity activity = (FriendsActivity) this.activity;
                        if (activity != null && (FamilyShareActivity.class.getName().equals(activity.getFromPage()) || activity.isForward())) {
                            holder.tv_focus.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.tv_focus.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.getRemark())) {
                        holder.tv_username.setText(item.getRemark());
                    } else {
                        holder.tv_username.setText(!TextUtils.isEmpty(item.getNickname()) ? item.getNickname() : "");
                    }
                }
                // The friend tag appears only for follow state "1".
                holder.tv_friend_tag.setVisibility("1".equals(item.getIsfollowed()) ? View.VISIBLE : View.GONE);
            } else {
                // No user found: every user detail is hidden and the default header is shown, so a
                // recycled view keeps no stale content.
                holder.iv_chatroom_family.setVisibility(View.GONE);
                holder.iv_chatroom_level_icon.setVisibility(View.GONE);
                holder.ll_user_info.setVisibility(View.GONE);
                holder.tv_focus.setVisibility(View.GONE);
                holder.tv_friend_tag.setVisibility(View.GONE);
                holder.tv_username.setText("");
                holder.iv_header.setImageResource(R.drawable.ms_common_def_header_square);
            }
        }
    }

    /**
     * Only the current user's own family room is drawn with the family logo, name and badge, read
     * from the cached user info; any other room id gets the default header and an empty name. User
     * details and the follow button are hidden in both cases.
     */
    private void handleFamilyInfo(ViewHolder holder, RecentMessage recentMessage) {
        if (StringUtils.isNotEmpty(recentMessage.getRoomID()) && recentMessage.getRoomID().equals(ApplicationBase.getUserFamilyRoomid()) && ApplicationBase.getUserInfo().getFamily() != null) {
            FamilyInfo familyInfo = ApplicationBase.getUserInfo().getFamily();
            RensaVioImageLoader.getInstance().displayImageRound(context, StringUtils.getNotNullString(familyInfo.getLogo()), holder.iv_header, rounder, R.drawable.ms_common_def_header_square);
            holder.tv_username.setText(StringUtils.getNotNullString(familyInfo.getName()));
            holder.iv_chatroom_family.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(familyInfo.getLevel_icon())) {
                holder.iv_chatroom_level_icon.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayImageRound(context, StringUtils.getNotNullString(familyInfo.getLevel_icon()), holder.iv_chatroom_level_icon, rounder);
            }
        } else {
            holder.iv_header.setImageResource(R.drawable.ms_common_def_header_square);
            holder.tv_username.setText("");
        }
        holder.ll_user_info.setVisibility(View.GONE);
        holder.tv_focus.setVisibility(View.GONE);
    }

    /**
     * Read at each long press rather than at bind time, so a new value applies to the next press
     * without rebinding.
     */
    public void setName(String name){
        this.name = name;
    }

    /**
     * Removes, through the iterator of the adapter's item list, every RecentMessage whose UserInfo
     * is the very same object as info (reference identity, not equals). This relies on the
     * instance taken from the row being passed in. Callers redraw the list afterwards.
     */
    private void removeItemOf(UserInfo info) {
        Iterator<?> it = getAdapter().getItems().iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof RecentMessage && ((RecentMessage) o).getUserInfo() == info) {
                it.remove();
            }
        }
    }

    private void handleSignsound(ViewHolder holder, UserInfo item) {
        // Any running animation is cleared first because views are recycled. A playing user gets a
        // looping frame animation in place of the static icon; any other user gets the static
        // icon.
        holder.iv_signsound_anim.clearAnimation();
        if (item.isPlaying()) {
            holder.iv_signsound.setVisibility(View.GONE);
            holder.iv_signsound_anim.setVisibility(View.VISIBLE);
            AnimationDrawable frame_anim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(
                    R.drawable.list_signsound_play);
            // 这里开始执行逐帧动画。
            frame_anim.setOneShot(false);
            holder.iv_signsound_anim.setImageDrawable(frame_anim);
            frame_anim.start();
        } else {
            holder.iv_signsound.setVisibility(View.VISIBLE);
            holder.iv_signsound_anim.setVisibility(View.GONE);
        }
    }

    private void setUserSex(ViewHolder holder, UserInfo userInfo) {
        // "1" gives the male icon and "2" the female icon. Any other value, empty included, clears
        // the background.
        if (!TextUtils.isEmpty(userInfo.getGender()) && !userInfo.getGender().equals("3")) {
            if (userInfo.getGender().equals("1")) {
                holder.ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (userInfo.getGender().equals("2")) {
                holder.ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else {
                holder.ll_user_sex.setBackgroundResource(0);
            }
        } else {
            holder.ll_user_sex.setBackgroundResource(0);
        }
    }

    /**
     * Shows the sign-sound box only when a sign sound exists, and tags it with the user for the
     * click listener.
     */
    private void setSignSound(ViewHolder holder, UserInfo userInfo, Context mContext) {
        if (!TextUtils.isEmpty(userInfo.getSignsound())) {
            holder.rel_signsound.setVisibility(View.VISIBLE);
            holder.rel_signsound.setTag(userInfo);
            String sst = userInfo.getSignsoundtime();
            ViewGroup.LayoutParams params = holder.rel_signsound.getLayoutParams();
            // The box widens when the duration text has three or more characters. For example, "8"
            // or "12" keep the normal width, "120" gets the expanded width, and a null duration
            // keeps the normal width.
            params.width = mContext.getResources().getDimensionPixelSize(
                    (sst == null || sst.length() < 3) ? R.dimen.list_view_sound_sign_layout_width
                            : R.dimen.list_view_sound_sign_layout_expand_width);
            holder.rel_signsound.setLayoutParams(params);

            if (!StringUtil.stringEmpty(userInfo.getSignsoundtime())) {
                holder.tv_signsound.setVisibility(View.VISIBLE);
                // Two apostrophes are appended to the duration, so "12" shows as 12''.
                holder.tv_signsound.setText(userInfo.getSignsoundtime() + "''");
            } else {
                holder.tv_signsound.setVisibility(View.GONE);
            }
        } else {
            holder.rel_signsound.setVisibility(View.GONE);
        }

    }

    @Override
    public void dobeforeAscTask() {
    }

    /**
     * Chooses a branch by result type and acts on whatever the shared userInfo field holds when
     * the result arrives, which is the user set by the most recent action.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof RelateSignSoundBean) {
            RelateSignSoundBean relateSignSoundBean = (RelateSignSoundBean) result;
            // A passed sign-sound check goes on to download or play the current user's sound; a
            // failure shows the server's dialog only when both the dialog and a context are
            // present.
            if (relateSignSoundBean.getErrno() == 0) {
                downOrPlayVoice(userInfo.getSignsound());
            } else {
                if (relateSignSoundBean.getDialog() != null && context != null) {
                    new TagDialogButton().operateDialogButton(context, 0, "", relateSignSoundBean.getDialog());
                }
            }
        } else if (result instanceof AddFollowBean) {
            // A successful follow sets state "1" and redraws, which hides the follow button and
            // shows the friend tag. Any returned content is shown as a toast whether or not the
            // follow succeeded.
            if (result.getErrno() == 0) {
                if (userInfo != null) {
                    userInfo.setIsfollowed("1");
                    getAdapter().notifyDataSetChanged();
                }
            }
            if (!TextUtils.isEmpty(result.getContent())) {
                ToastUtil.showViewToast(context, result.getContent(), R.drawable.ms_success_icon);
            }
        } else if (result instanceof DelfollowBean) {
            // After an unfollow, state "1" becomes "3" and any other non-empty state becomes "0",
            // each saved locally with the current time. An empty state is left unchanged, but the
            // following count is still written and the row is still removed.
            if (result.getErrno() == 0) {
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getIsfollowed())) {
                        if (userInfo.getIsfollowed().equals("1")) {
                            userInfo.setIsfollowed("3");
                            biz.insertOrUpdateFriend(userInfo.getUserid(), "3", mDateFormat.format(new Date()));
                        } else {
                            userInfo.setIsfollowed("0");
                            biz.insertOrUpdateFriend(userInfo.getUserid(), "0", mDateFormat.format(new Date()));
                        }
                    }
//                 更新数据库
                    biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(com.obdario.common.util.StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
                    // The row leaves this list once the relation is gone, and the redraw below
                    // shows the change.
                    removeItemOf(userInfo);
                    getAdapter().notifyDataSetChanged();
                }
            }
        } else if (result instanceof DelFunsBean) {
            // Removing a fan turns state "1" into "2" and any other non-empty state into "0". It
            // uses the same local writes and row removal, then shows a success toast.
            if (result.getErrno() == 0) {
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getIsfollowed())) {
                        if (userInfo.getIsfollowed().equals("1")) {
                            userInfo.setIsfollowed("2");
                            biz.insertOrUpdateFriend(userInfo.getUserid(), "2", mDateFormat.format(new Date()));
                        } else {
                            userInfo.setIsfollowed("0");
                            biz.insertOrUpdateFriend(userInfo.getUserid(), "0", mDateFormat.format(new Date()));
                        }
                    }
//                 更新数据库
                    biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(com.obdario.common.util.StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
                    removeItemOf(userInfo);
                    getAdapter().notifyDataSetChanged();
                    ToastUtil.showToast("移除粉丝成功");
                }
            }
        }
    }

    /**
     * An empty sign sound does nothing. When the stored check_signsound setting, which defaults to
     * "0", is "1", the server must approve first and the answer returns as a RelateSignSoundBean;
     * otherwise download or play starts at once.
     */
    public void playUserVoice(String signsound, String useridStr) {
        if (!TextUtils.isEmpty(signsound)) {
            String checkSignSoundMode = AppData.getStringData("check_signsound", "0");
            if (com.obdario.common.util.StringUtil.stringNotEmpty(checkSignSoundMode) && checkSignSoundMode.equals("1")) {
                getServiceCheckSign(useridStr);
            } else {
                downOrPlayVoice(signsound);
            }
        }
    }

    /**
     * 校验签名语音
     */
    private void getServiceCheckSign(String tuserid) {
        // The result reaches doAfterAscTask, which plays the shared userInfo's sign sound rather
        // than a value passed in here.
        RelateSignSoundAsynctaskNew task = new RelateSignSoundAsynctaskNew(this);
        task.execute(new String[]{tuserid});
    }

    /**
     * Shows the earpiece hint only once: the FirstPlay flag reads false until it is set, is stored
     * as true right after the toast, and the method returns true only on that call.
     */
    public boolean checkSHowPlayToast() {
        boolean firstPlay = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("FirstPlay");
        if (!firstPlay) {
            ToastUtil.showToast("手机贴近耳朵，声音会自动内放");
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    private void downOrPlayVoice(final String signSoundNetUrl) {
        // Redraws first, then hands a non-empty source to DownMusic with mHandler as the reply
        // target; the first-play hint check runs even for an empty source.
        getAdapter().notifyDataSetChanged();
        if (com.obdario.common.util.StringUtil.stringNotEmpty(signSoundNetUrl)) {
            this.DownMusic(signSoundNetUrl, mHandler);
        }
        checkSHowPlayToast();
    }

    /**
     * Holds one row's views. Its constructor also writes the binder's shared context and activity
     * fields, so the item view's context must be an Activity for the cast to succeed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_header;
        TextView tv_username;
        TextView tv_age;
        TextView tv_signtext;
        TextView tv_signsound;
        TextView tv_friend_tag;
        TextView tv_focus;
        TextView fansList_bottom_line;
        ImageView iv_signsound;
        ImageView iv_signsound_anim;
        ImageView iv_chatroom_family;
        ImageView iv_chatroom_level_icon;
        RelativeLayout rel_item_layout;
        RelativeLayout rel_signsound;
        RelativeLayout ll_user_sex;
        LinearLayout ll_user_info;
        ImageView user_noble_ico;

        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            activity = (Activity) context;
            iv_header = (ImageView) itemView.findViewById(R.id.iv_icon_image);
            tv_friend_tag = (TextView) itemView.findViewById(R.id.tv_friend_tag);
            tv_username = (TextView) itemView.findViewById(R.id.user_name);
            ll_user_sex = itemView.findViewById(R.id.ll_user_sex);
            ll_user_info = itemView.findViewById(R.id.ll_user_info);
            tv_age = (TextView) itemView.findViewById(com.talraro.jy.R.id.tv_user_age);
            iv_signsound = (ImageView) itemView.findViewById(R.id.iv_user_signsound);
            iv_signsound_anim = (ImageView) itemView.findViewById(R.id.iv_user_signsound_anim);
            rel_item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            tv_signtext = (TextView) itemView.findViewById(R.id.tv_signtext);
            user_noble_ico = (ImageView) itemView.findViewById(R.id.user_noble_ico);
            fansList_bottom_line = (TextView) itemView.findViewById(R.id.bottom_line);
            tv_signsound = (TextView) itemView.findViewById(R.id.tv_signsound);
            tv_focus = (TextView) itemView.findViewById(R.id.tv_focus);
            rel_signsound = (RelativeLayout) itemView.findViewById(R.id.rl_user_signsound);
            iv_chatroom_family = (ImageView) itemView.findViewById(R.id.iv_chatroom_family);
            iv_chatroom_level_icon = (ImageView) itemView.findViewById(R.id.iv_chatroom_level_icon);

            // The sign-sound box, the row and the follow button share one click listener, and the
            // row also gets the long-press listener.
            rel_signsound.setOnClickListener(mOnClickListener);
            rel_item_layout.setOnClickListener(mOnClickListener);
            rel_item_layout.setOnLongClickListener(mOnLongClickListener);
            tv_focus.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * The local target is the audio folder plus the source's file name without its extension. A
     * source not starting with http is taken as already available, and its local path is posted
     * straight to the handler as message 2023. An http source is fetched by FileDownloader into
     * that path, and the downloader is given the same handler.
     */
    public void DownMusic(String signSoundNetUrl, Handler m_handler) {
        String fileName = MediaManager.getFileNameNotExt(signSoundNetUrl);
        String UserImagePath = FileManager.AUDIO_PATH + "/" + fileName;

        if (!signSoundNetUrl.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;// 标记为可用状态
            msg.obj = UserImagePath;
            m_handler.sendMessage(msg);
        } else {
            FileDownloader fd = new FileDownloader(signSoundNetUrl, m_handler);
            fd.setDownFileUrl(signSoundNetUrl);
            fd.setSavePath(UserImagePath);
            fd.downFile();
        }
    }

    public void stopPlayAudio() {
        // Stops the current sound and takes the manager out of play mode; this runs before every
        // new play and when playback ends.
        manager.stopSoundByInternal();
        manager.setPlayModel(false);
    }

    public void playAudio(String filePath) {
        // Play mode is set before the file starts. The first-play hint check runs again here, but
        // the hint still shows at most once.
        manager.setPlayModel(true);
        manager.playSoundByInternal(filePath);
        checkSHowPlayToast();
    }
}
