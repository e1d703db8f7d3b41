/*
 * Renders each user row of a fans or following list in a multitype RecyclerView and handles the
 * row's taps: open a profile, follow, unfollow, remove a fan, or play the user's voice signature.
 * Before each async task or playback starts, the target row is stored in userBaseInfo.
 * doAfterAscTask and mHandler later read that field to update the row, the local friend store and
 * the adapter. Voice playback runs through MessageSoundManager, whose track callbacks post codes
 * to mHandler, and DownMusic posts to the same handler. The context and activity fields come from
 * the ViewHolder constructor, so a holder must exist before binding or clicks use them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.binder.CommonEmptyBinder;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.activity.FamilyShareActivity;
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
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;

public class FansFocusBinder extends ItemViewBinder<UserBaseInfo, FansFocusBinder.ViewHolder> implements IAscNewTaskCallBack {
    /**
     * Compared with "focus" and "fans" to choose the long-press menu and the empty-list prompt;
     * any other value gives no long-press menu.
     */
    private String name;

    public String getShow_del() {
        return show_del;
    }

    public void setShow_del(String show_del) {
        this.show_del = show_del;
    }

    /**
     * Only "1" adds the remove-fan entry to the fans long-press menu.
     */
    private String show_del;
    /**
     * One player shared by every row, so starting a new voice first goes through stopPlayAudio for
     * whatever was playing.
     */
    private MessageSoundManager manager = new MessageSoundManager();
    private Context context;
    private Activity activity;
    /**
     * Set through setItems and used only for the emptiness check and the placeholder after a
     * removal; the removal itself goes through getAdapter().getItems().
     */
    private Items items;
    /**
     * Row that the latest click, async task or playback refers to. It stays set after the task
     * completes, and a task's result always acts on whatever row it holds when the result arrives.
     */
    UserBaseInfo userBaseInfo = null;
    private UserBiz biz = new UserBiz();
    /**
     * Month-day and hour:minute with no year, stamped on each local friend-status write.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public FansFocusBinder() {
        // soundCallBack is a field initializer, and Java runs every field initializer before the
        // constructor body, so it is already non-null here even though it is declared further
        // down.
        manager.m_messageSoundListener = soundCallBack;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false so RecyclerView adds the view itself; building the ViewHolder also
        // refreshes the binder's context and activity.
        View root = layoutInflater.inflate(R.layout.item_fans_focus, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserBaseInfo item) {
        ImageLoader.getInstance().displayImage(item.getAvatar(), holder.iv_header, UserConstant.userRoundOptions3);
        // The tag carries the bound item to the listener instances that all rows share, since the
        // listeners hold no per-row state.
        holder.rel_item_layout.setTag(item);
        CommonUtils.loadNobleTextViewColor("#000000", holder.tv_username, item.getNobility_level());
        setUserSex(holder, item);
        // Passes the binder's context field, which the most recently constructed ViewHolder set.
        setSignSound(holder, item, context);
        holder.tv_signtext.setText(TextUtils.isEmpty(item.getSigntext()) ? "" : item.getSigntext());
        holder.tv_age.setText(TextUtils.isEmpty(item.getAge()) ? "" : item.getAge());
        handleSignsound(holder, item);
        // Any isfollowed value other than "3", empty included, hides the follow button and prefers
        // the remark over the nickname. With "3" the button shows and only the nickname is used.
        // For example, "1" with a remark shows the remark, no button, and the friend tag below.
        if (TextUtils.isEmpty(item.getIsfollowed())
                || Integer.parseInt(item.getIsfollowed()) != 3) {
            holder.tv_focus.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getRemark())) {
                holder.tv_username.setText(item.getRemark());
            } else {
                holder.tv_username.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
            }
        } else {
            holder.tv_focus.setTag(item);
            holder.tv_focus.setVisibility(View.VISIBLE);
            holder.tv_username.setText(TextUtils.isEmpty(item.getNickname()) ? "" : item.getNickname());
            // In family-share or forward mode the follow button is hidden again, the same modes in
            // which the long-press guard blocks the menu.
            if (activity instanceof FriendsActivity) {
                FriendsActivity friendsActivity = (FriendsActivity) activity;
                if (friendsActivity != null) {
                    if (FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage())
                            || friendsActivity.isForward()) {
                        holder.tv_focus.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Only "1" shows the friend tag, whichever branch above ran.
        holder.tv_friend_tag.setVisibility("1".equals(item.getIsfollowed()) ? View.VISIBLE : View.GONE);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    private void handleSignsound(ViewHolder viewHolder, UserBaseInfo item) {
        // Recycled holders may have shown another row's playing state, so the old animation is
        // cleared first.
        viewHolder.iv_signsound_anim.clearAnimation();
        if (item.isPlaying()) {
            viewHolder.iv_signsound.setVisibility(View.GONE);
            viewHolder.iv_signsound_anim.setVisibility(View.VISIBLE);
            // A fresh looping AnimationDrawable is loaded on each bind of a playing row and runs
            // until the row is rebound with isPlaying false.
            AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_signsound_play);
            frameAnim.setOneShot(false);
            viewHolder.iv_signsound_anim.setImageDrawable(frameAnim);
            frameAnim.start();
        } else {
            viewHolder.iv_signsound.setVisibility(View.VISIBLE);
            viewHolder.iv_signsound_anim.setVisibility(View.GONE);
        }
    }

    private void setUserSex(ViewHolder viewHolder, UserBaseInfo item) {
        // "1" picks the male icon and "2" the female icon; "3", empty or any other value clears
        // the background with resource 0.
        if (!TextUtils.isEmpty(item.getGender()) && !item.getGender().equals("3")) {
            if (item.getGender().equals("1")) {
                viewHolder.ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else if (item.getGender().equals("2")) {
                viewHolder.ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else {
                viewHolder.ll_user_sex.setBackgroundResource(0);
            }
        } else {
            viewHolder.ll_user_sex.setBackgroundResource(0);
        }
    }

    private void setSignSound(ViewHolder viewHolder, UserBaseInfo item, Context context) {
        // With no signsound the whole voice block is hidden; otherwise its tag lets the click
        // listener find the item.
        if (!TextUtils.isEmpty(item.getSignsound())) {
            viewHolder.rel_signsound.setVisibility(View.VISIBLE);
            viewHolder.rel_signsound.setTag(item);
            // 语音时长
            String sst = item.getSignsoundtime();
            ViewGroup.LayoutParams lp = viewHolder.rel_signsound.getLayoutParams();
            // Durations of three or more characters get the expanded width: "12" keeps the normal
            // width, "120" gets the wider one, and null keeps the normal width.
            int width = sst == null || sst.length() < 3 ? R.dimen.list_view_sound_sign_layout_width : R.dimen.list_view_sound_sign_layout_expand_width;
            lp.width = context.getResources().getDimensionPixelSize(width);
            viewHolder.rel_signsound.setLayoutParams(lp);

            if (!com.obdario.control.util.StringUtil.stringEmpty(item.getSignsoundtime())) {
                viewHolder.tv_signsound.setVisibility(View.VISIBLE);
                // Two apostrophes follow the number, so "12" displays as 12''.
                viewHolder.tv_signsound.setText(item.getSignsoundtime() + "''");
            } else {
                viewHolder.tv_signsound.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rel_signsound.setVisibility(View.GONE);
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // Only the bean's type tells which task finished. A second task started before the first
        // returns overwrites userBaseInfo, so both results then act on the later row.
        if (result instanceof RelateSignSoundBean) {
            RelateSignSoundBean bean = (RelateSignSoundBean) result;
            // errno 0 means the server check passed and playback continues with the stored row's
            // signsound; otherwise a server-supplied dialog, if present, is shown.
            if (bean.getErrno() == 0) {
                downOrPlayVoice(userBaseInfo.getSignsound());
            } else {
                if (bean.getDialog() != null && context != null) {
                    new TagDialogButton().operateDialogButton(context, 0, "", bean.getDialog());
                }
            }
        } else if (result instanceof AddFollowBean) {//关注
            // On success the row becomes "1", which hides tv_focus and shows the friend tag on the
            // next bind. The content toast appears whenever content is non-empty, even when errno
            // is not 0.
            if (result.getErrno() == 0) {
                if (userBaseInfo != null) {
                    userBaseInfo.setIsfollowed("1");
                    getAdapter().notifyDataSetChanged();
                }
            }
            if (!TextUtils.isEmpty(result.getContent())) {
                ToastUtil.showViewToast(context, result.getContent(), R.drawable.ms_success_icon);
            }
        } else if (result instanceof DelfollowBean) {//取消关注
            if (result.getErrno() == 0) {
                if (userBaseInfo != null) {
                    if (!TextUtils.isEmpty(userBaseInfo.getIsfollowed())) {
                        // "1" becomes "3" and any other non-empty value becomes "0". Each change
                        // is written to the local store with the current time and announced with
                        // event "EVENT_CODE_0076" carrying the user id; an empty isfollowed skips
                        // both.
                        if (userBaseInfo.getIsfollowed().equals("1")) {
                            userBaseInfo.setIsfollowed("3");
                            biz.insertOrUpdateFriend(userBaseInfo.getUserid(), "3", mDateFormat.format(new Date()));
                        } else {
                            userBaseInfo.setIsfollowed("0");
                            biz.insertOrUpdateFriend(userBaseInfo.getUserid(), "0", mDateFormat.format(new Date()));
                        }
                        //通知好友状态改变
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0076", StringUtils.getNotNullString(userBaseInfo.getUserid())));
                    }
                    com.obdario.user.model.UserInfo ubi = ApplicationBase.getUserInfo();
                    // Writes back the following count already held in the current user info,
                    // converted through StringUtil.cInt; no increment or decrement happens here.
                    biz.updateFollowing(ubi.getUserid(), String.valueOf(StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
                    // The empty check reads the items field from setItems, so the placeholder is
                    // added only if that list is empty after this removal; a null items skips it.
                    getAdapter().getItems().remove(userBaseInfo);
                    if (items != null && items.size() <= 0) {
                        // A name of "focus" picks the prompt to go follow people, and any other
                        // name picks the prompt to invite friends.
                        items.add(new CommonEmptyBinder.CommonEmptyBean("focus".equals(name) ? "赶紧去关注感兴趣的朋友吧" : "赶快邀请朋友来关注你吧"));
                    }
                    getAdapter().notifyDataSetChanged();
                }
            }
        } else if (result instanceof DelFunsBean) {//移除粉丝
            if (result.getErrno() == 0) {
                if (userBaseInfo != null) {
                    if (!TextUtils.isEmpty(userBaseInfo.getIsfollowed())) {
                        // For a fan removal "1" becomes "2" and any other non-empty value becomes
                        // "0"; unlike unfollow, no event is sent.
                        if (userBaseInfo.getIsfollowed().equals("1")) {
                            userBaseInfo.setIsfollowed("2");
                            biz.insertOrUpdateFriend(userBaseInfo.getUserid(), "2", mDateFormat.format(new Date()));
                        } else {
                            userBaseInfo.setIsfollowed("0");
                            biz.insertOrUpdateFriend(userBaseInfo.getUserid(), "0", mDateFormat.format(new Date()));
                        }
                    }
                    com.obdario.user.model.UserInfo ubi = ApplicationBase.getUserInfo();
                    biz.updateFollowing(ubi.getUserid(), String.valueOf(StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
                    getAdapter().getItems().remove(userBaseInfo);
                    if (items != null && items.size() <= 0) {
                        items.add(new CommonEmptyBinder.CommonEmptyBean("focus".equals(name) ? "赶紧去关注感兴趣的朋友吧" : "赶快邀请朋友来关注你吧"));
                    }
                    getAdapter().notifyDataSetChanged();
                    // The success toast shows only when errno is 0 and a row was stored.
                    ToastUtil.showToast("移除粉丝成功");
                }


            }
        }
    }

    public void playUserVoice(String url, String userid) {
        // Does nothing for an empty URL. When AppData "check_signsound" is "1", playback waits for
        // the server check to come back in doAfterAscTask. Any other value, with "0" as the
        // default, downloads or plays at once.
        if (!TextUtils.isEmpty(url)) {
            String check_signsound = AppData.getStringData("check_signsound", "0");
            if (StringUtil.stringNotEmpty(check_signsound) && check_signsound.equals("1")) {
                getServiceCheckSign(userid);
            } else {
                downOrPlayVoice(url);
            }
        }
    }

    /**
     * @Description 获取服务器端数据再播放
     * @param userid
     */
    private void getServiceCheckSign(String userid) {
        // The task reports to doAfterAscTask with a RelateSignSoundBean.
        new RelateSignSoundAsynctaskNew(FansFocusBinder.this).execute(userid);
    }

    public boolean checkSHowPlayToast() {
        // Returns true and shows the ear hint only while the stored FirstPlay flag reads false,
        // then sets it true. In one play, downOrPlayVoice and playAudio both call this, and the
        // second call already returns false.
        boolean isfrist = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("FirstPlay");
        if (!isfrist) {
            ToastUtil.showToast("手机贴近耳朵，声音会自动内放");
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Only item_layout is handled, and every path returns true, so each long press is
            // consumed even when no menu opens.
            switch (v.getId()) {
                case R.id.item_layout:
                    final UserBaseInfo userInfo = (UserBaseInfo) v.getTag();
                    // A list opened from family share or for forwarding shows no menu at all.
                    if (activity instanceof FriendsActivity) {
                        FriendsActivity friendsActivity = (FriendsActivity) activity;
                        if (friendsActivity != null) {
                            if (FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage())
                                    || friendsActivity.isForward()) {
                                return true;
                            }
                        }
                    }
                    // User id "8000" and untagged rows never get a menu.
                    if (userInfo != null && !"8000".equals(userInfo.getUserid())) {
                        if ("focus".equals(name)) {
                            // Holds the single unfollow entry, menu id 0.
                            final ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<ListDialogBinder.ListDialogBean>(4);
                            longMenuList.add(new ListDialogBinder.ListDialogBean(0, "取消关注"));
                            final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(v.getContext());
                            gmlist.setText(userInfo.getNickname());
                            gmlist.setCanceledOnTouchOutside(true);
                            gmlist.setData(longMenuList);
                            gmlist.setTag(userInfo);
                            gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                                @Override
                                public void OnItemClick(View v, ListDialogBinder.ListDialogBean item) {
                                    UserBaseInfo userInfo = (UserBaseInfo) gmlist.getTag();
                                    if (item.getMenuId() == 0) {
                                        // The dialog's row goes into userBaseInfo before the task
                                        // starts, so the DelfollowBean branch of doAfterAscTask
                                        // updates this row.
                                        userBaseInfo = userInfo;
                                        new CancelFocusAsyncTaskNew(FansFocusBinder.this).execute(userInfo.getUserid());
                                    }
                                }
                            });
                            gmlist.show();
                        } else if ("fans".equals(name)) {
                            final ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>();
                            if ("1".equals(show_del)) {
                                longMenuList.add(new ListDialogBinder.ListDialogBean(0, "移除粉丝"));
                            }
                            // Without show_del "1" the list stays empty and no dialog opens.
                            if (longMenuList.size() <= 0) {
                                return true;
                            }
                            final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(v.getContext());
                            gmlist.setText(userInfo.getNickname());
                            gmlist.setCanceledOnTouchOutside(true);
                            gmlist.setData(longMenuList);
                            gmlist.setTag(userInfo);
                            gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                                @Override
                                public void OnItemClick(View v, ListDialogBinder.ListDialogBean item) {
                                    UserBaseInfo userInfo = (UserBaseInfo) gmlist.getTag();
                                    if (item.getMenuId() == 0) {
                                        // The row is stored first so the DelFunsBean branch of
                                        // doAfterAscTask removes this row.
                                        userBaseInfo = userInfo;
                                        new DelFunsAsyncTaskNew(FansFocusBinder.this).execute(userInfo.getUserid());
                                    }
                                }
                            });
                            gmlist.show();
                        }
                    }
                    break;
            }
            return true;
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row, the voice block and the follow button share this listener; each was tagged
            // with its item during binding.
            switch (v.getId()) {
                case R.id.item_layout:
                    UserBaseInfo userInfo = (UserBaseInfo) v.getTag();
                    if (userInfo != null) {
                        if (activity instanceof FriendsActivity) {
                            FriendsActivity friendsActivity = (FriendsActivity) activity;
                            // Opened from the recharge page, a tap returns the username with
                            // result code 1001 and closes the list.
                            if (friendsActivity != null && ChooseRechargeWayActivity.class.getName().equals(friendsActivity.getFromPage())) {
                                Intent intent = new Intent();
                                intent.putExtra("username", userInfo.getUsername());
                                friendsActivity.setResult(1001, intent);
                                friendsActivity.finish();
                                return;
                            }
                            // Opened from family share, a tap opens a chat with this user carrying
                            // the share body and family id, then closes the list. Forward mode
                            // shows the forward dialog and keeps the list open.
                            if (friendsActivity != null && FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage())) {
                                Intent i = new Intent(context, NewChatActivity.class);
                                i.putExtra("userid", userInfo.getUserid());
                                i.putExtra("shareBody", friendsActivity.getmShareBody());
                                i.putExtra("familyId", friendsActivity.getFamilyId());
                                context.startActivity(i);
                                friendsActivity.finish();
                                return;
                            } else if (friendsActivity != null && friendsActivity.isForward()) {
                                ForwardUtils.showForwardDialog(friendsActivity, null, userInfo, friendsActivity.getForwardMsg());
                                return;
                            }
                        }
                        // In the default case the profile screen gets the id, the whole item and
                        // the avatar, with an empty string if the avatar is null.
                        Intent intent = new Intent(context, UserInfoDetailActivity.class);
                        intent.putExtra("userid", userInfo.getUserid());
                        intent.putExtra("userInfo", userInfo);
                        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(userInfo.getAvatar()));
                        context.startActivity(intent);
                    }
                    break;
                case R.id.rl_user_signsound: // 听心声
                    userInfo = (UserBaseInfo) v.getTag();
                    // Tapping another row's voice clears the previous row's playing flag. The same
                    // row keeps its flag so the branch below can toggle it.
                    if (userBaseInfo != null && userBaseInfo != userInfo) {//如果播放的不是同一个人，上一个停止播放.
                        userBaseInfo.setPlaying(false);
                    }
                    userBaseInfo = userInfo;
                    if (userBaseInfo != null) {
                        // Audio stops before the check. A non-playing row starts playback, and its
                        // flag is set later through mHandler. A playing row is marked stopped and
                        // refreshed, so a second tap on the same row acts as stop.
                        stopPlayAudio();
                        if (!userBaseInfo.isPlaying()) {
                            playUserVoice(userBaseInfo.getSignsound(), userBaseInfo.getUserid());
                        } else {
                            userBaseInfo.setPlaying(false);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;
                case R.id.tv_focus:
                    userInfo = (UserBaseInfo) v.getTag();
                    // Needs a non-empty user id; the result arrives in doAfterAscTask as an
                    // AddFollowBean.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
                        userBaseInfo = userInfo;
                        new AddFollowAsyncTaskNew(FansFocusBinder.this).execute(userInfo.getUserid());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void DownMusic(String playUrl, Handler m_handler) {
        // The local path is AUDIO_PATH plus the file name without extension from MediaManager.
        String FileName = MediaManager.getFileNameNotExt(playUrl);
        String UserImagePath = FileManager.AUDIO_PATH + "/" + FileName;

        // A URL not starting with "http" skips the download and posts 2023 at once with the
        // computed local path, not playUrl. An http URL is handed to FileDownloader with this path
        // and m_handler.
        if (!playUrl.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = UserImagePath;
            m_handler.sendMessage(msg);
        } else {
            // 获取下载对象
            FileDownloader fd = new FileDownloader(playUrl, m_handler);
            fd.setDownFileUrl(playUrl);
            fd.setSavePath(UserImagePath);
            fd.downFile();
        }
    }

    /**
     * Only track events are acted on; the record and timer callbacks are empty.
     */
    MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord paramlSoundRecord, boolean mRecSuccess) {
        }

        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord paramlSoundRecord, long timer, float rate) {
        }

        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack paramlSoundTrack, long timer, float rate) {
        }

        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack paramlSoundTrack, int mTrackStatus) {
            // Status 1 posts 26, -1 and 2 post 25, and other values are ignored. Posting through
            // mHandler keeps the flag changes and adapter refresh on the handler's looper thread
            // rather than the callback's thread.
            switch (mTrackStatus) {
                case -1:
                case 2:

                    sendStopPlayAudioMessage();
                    break;
                case 1:
                    Message msg = new Message();
                    msg.what = 26;
                    mHandler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the binder.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 26: // 开始播放
                    // Rows only show the animation after this flag is set and the adapter rebinds
                    // them.
                    if (userBaseInfo != null) {
                        userBaseInfo.setPlaying(true);
                        getAdapter().notifyDataSetChanged();
                    }
                    break;
                case 25: // 播放结束
                    // The flag is cleared and the list refreshed before the manager is stopped.
                    if (userBaseInfo != null) {
                        userBaseInfo.setPlaying(false);
                        getAdapter().notifyDataSetChanged();
                        stopPlayAudio();
                    }
                    break;
                case 2023: // 获取声音成功
                    String path = (String) msg.obj;
                    if (userBaseInfo != null) {
                        // The path replaces signsound, so a later play of this row passes a value
                        // without "http" to DownMusic, which then skips downloading. An empty path
                        // still replaces the URL but plays nothing.
                        userBaseInfo.setSignsound(path);
                        if (!TextUtils.isEmpty(path)) {
                            playAudio(path);
                            userBaseInfo.setPlaying(true);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;
                case 2024: // 获取声音失败
                    ToastUtil.showToast("网络异常，请检查网络");
                    break;
            }
        }
    };

    public void sendStopPlayAudioMessage() {
        Message msg = new Message();
        msg.what = 25;
        // Guards the post in case the handler field is not yet set.
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void stopPlayAudio() {
        // Leaving play model after stopping mirrors playAudio, which enters it before playing.
        manager.stopSoundByInternal();
        manager.setPlayModel(false);
    }

    public void playAudio(String path) {
        manager.setPlayModel(true);
        // Also runs the first-play hint, which has usually been consumed by downOrPlayVoice
        // already.
        manager.playSoundByInternal(path);
        checkSHowPlayToast();
    }

    /**
     * @Description 下载或播放声音
     * @param url
     */
    private void downOrPlayVoice(String url) {
        // Refreshes rows before downloading; an empty URL still refreshes and shows the hint but
        // plays nothing.
        getAdapter().notifyDataSetChanged();
        if (StringUtil.stringNotEmpty(url)) {
            DownMusic(url, mHandler);
        }
        // 提示
        checkSHowPlayToast();
    }


    /**
     * Inner, not static, so its constructor can write the binder's context and activity. The cast
     * to Activity requires the item view's context to be an Activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_header;
        TextView tv_friend_tag;
        TextView tv_username;
        ImageView iv_signsound;
        ImageView iv_signsound_anim;
        RelativeLayout rel_item_layout;
        RelativeLayout ll_user_sex;
        TextView tv_signsound;
        TextView tv_signtext;
        ImageView user_noble_ico;
        RelativeLayout rel_signsound;
        TextView tv_age;
        TextView fansList_bottom_line;
        TextView tv_focus;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            activity = (Activity) context;
            iv_header = itemView.findViewById(R.id.iv_icon_image);
            tv_friend_tag = itemView.findViewById(R.id.tv_friend_tag);
            tv_username = itemView.findViewById(R.id.user_name);
            ll_user_sex = itemView.findViewById(R.id.ll_user_sex);
            // The age view id comes from a different R class than the other lookups.
            tv_age = itemView.findViewById(com.talraro.jy.R.id.tv_user_age);
            iv_signsound = itemView.findViewById(R.id.iv_user_signsound);
            iv_signsound_anim = itemView.findViewById(R.id.iv_user_signsound_anim);
            rel_item_layout = itemView.findViewById(R.id.item_layout);
            tv_signtext = itemView.findViewById(R.id.tv_signtext);
            user_noble_ico = itemView.findViewById(R.id.user_noble_ico);
            fansList_bottom_line = itemView.findViewById(R.id.bottom_line);
            tv_signsound = itemView.findViewById(R.id.tv_signsound);
            tv_focus = itemView.findViewById(R.id.tv_focus);
            rel_signsound = itemView.findViewById(R.id.rl_user_signsound);

            // Listeners are attached once per holder; each tap reads its item from the tags set in
            // onBindViewHolder.
            rel_signsound.setOnClickListener(mOnClickListener);
            rel_item_layout.setOnClickListener(mOnClickListener);
            rel_item_layout.setOnLongClickListener(mOnLongClickListener);
            tv_focus.setOnClickListener(mOnClickListener);
        }
    }
}
