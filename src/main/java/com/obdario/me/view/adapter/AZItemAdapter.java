/*
 * Binds each friend row of an alphabetically indexed RecyclerView and routes its taps, long
 * presses and sign-sound playback. A row tap returns a chosen username, opens a chat to share
 * into, opens a forward dialog or opens the user detail screen, depending on the hosting
 * FriendsActivity. A sign-sound tap goes through playUserVoice, which either asks the server first
 * (RelateSignSoundAsynctaskNew, answered in doAfterAscTask) or goes straight to downOrPlayVoice.
 * DownMusic then either posts message 2023 itself or hands mHandler to a FileDownloader, and
 * mHandler updates the playing flag and rebinds. Deleting a friend runs CancelFocusAsyncTaskNew,
 * whose DelfollowBean result removes the row.
 */
package com.obdario.me.view.adapter;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.util.AppTool;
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
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.me.model.bean.RelateSignSoundBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.model.net.FileDownloader;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.nearby.asynctask.CancelFocusAsyncTaskNew;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.RemarkWithIconEntity;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * Alphabetical friend list. A long press opens the remark/delete menu, and a tap on the sound area
 * plays that user's sign sound. Playback state and the sign-sound check result act on the shared
 * userBaseInfo field.
 */
public class AZItemAdapter extends AZBaseAdapter<String, AZItemAdapter.ViewHolder> implements IAscNewTaskCallBack{
    /**
     * Assigned in every ViewHolder constructor from the item view, so it is null until the first
     * onCreateViewHolder; click handling, binding and doAfterAscTask read it.
     */
    private Context context;
    /**
     * The same context cast to Activity, so the adapter needs its RecyclerView to be inflated with
     * an Activity context or the ViewHolder constructor throws ClassCastException.
     */
    private Activity activity;
    /**
     * Its listener is set to soundCallBack in the constructor, which turns track events into
     * handler messages 26 and 25.
     */
    private MessageSoundManager manager = new MessageSoundManager();
    /**
     * Optional; when set, a successful deletion asks it to rebuild its letter index from
     * mDataList, and when null that step is skipped.
     */
    private FriendListFragment friendListFragment;
    public FriendListFragment getFriendListFragment() {
        return friendListFragment;
    }

    public void setFriendListFragment(FriendListFragment friendListFragment) {
        this.friendListFragment = friendListFragment;
    }

    public AZItemAdapter(List<UserBaseInfo> dataList) {
        super(dataList);
        // Instance field initializers run before the constructor body, so soundCallBack is already
        // non-null here.
        manager.m_messageSoundListener = soundCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once in the ViewHolder constructor, not on every bind; the row
        // data reaches them through view tags set in onBindViewHolder.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_userinfo, parent, false));
    }

    /**
     * The row last long-pressed or last tapped for its sign sound. Handler messages and the
     * sign-sound check result act on whichever row is stored here when they arrive, not on the row
     * that started them.
     */
    UserBaseInfo userBaseInfo=null;
    /**
     * Only one pending deletion is tracked: each confirmation overwrites it, and a failed result
     * leaves it as it was.
     */
    private UserBaseInfo pendingDeleteUser = null;
    /**
     * Returns true in every branch, so the long press is always consumed and the click listener
     * does not also fire.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            UserBaseInfo user =  (UserBaseInfo) v.getTag();

            if (activity instanceof FriendsActivity) {
                FriendsActivity friendsActivity = (FriendsActivity) activity;
                if (friendsActivity != null) {
                    // In family-share or forwarding mode the menu is suppressed entirely.
                    if(FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage())
                            ||friendsActivity.isForward()){
                        return true;
                    }
                }
            }

            // Rows whose user id is "8000" never get the menu; showTips repeats this check.
            if (user != null && !"8000".equals(user.getUserid())) {
                // Storing the row here means later handler messages and sign-sound results act on
                // it.
                userBaseInfo=user;
                showTips(v.getContext(), user);
            }
            return true;
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both the row and its sound area; the clicked view's id picks the
            // branch and its tag holds the bound UserBaseInfo.
            switch (v.getId()) {
                case R.id.item_layout:
                    UserBaseInfo userInfo = (UserBaseInfo) v.getTag();
                    if (activity instanceof FriendsActivity) {
                        FriendsActivity friendsActivity = (FriendsActivity) activity;
                        if (friendsActivity != null) {
                            // The origin checks are tried in order: recharge picker, then family
                            // share, then forwarding; only when none matches does the detail
                            // screen open. In recharge mode the username goes back with result
                            // code 1001 and the activity finishes.
                            if (ChooseRechargeWayActivity.class.getName().equals(friendsActivity.getFromPage())) {
                                Intent intent = new Intent();
                                intent.putExtra("username", userInfo.getUsername());
                                friendsActivity.setResult(1001, intent);
                                friendsActivity.finish();
                                return;
                            }
                            if(FamilyShareActivity.class.getName().equals(friendsActivity.getFromPage())){
                                Intent intent = new Intent(context, NewChatActivity.class);
                                intent.putExtra("userid",  userInfo.getUserid());
                                intent.putExtra("shareBody", friendsActivity.getmShareBody());
                                intent.putExtra("familyId", friendsActivity.getFamilyId());
                                context.startActivity(intent);
                                friendsActivity.finish();
                                return;
                            }
                            if(friendsActivity.isForward()){
                                ForwardUtils.showForwardDialog(friendsActivity,null,userInfo,friendsActivity.getForwardMsg());
                                return;
                            }
                        }
                    }
                    if (userInfo != null) {
                        Intent intent = new Intent(context, UserInfoDetailActivity.class);
                        intent.putExtra("userid", userInfo.getUserid());
                        intent.putExtra("userInfo", userInfo);
                        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(userInfo.getAvatar()));
                        context.startActivity(intent);
                    }
                    break;

                case R.id.rl_user_signsound:
                    UserBaseInfo tmpBaseInfo = (UserBaseInfo) v.getTag();
                    // Switching rows clears the previous row's flag so at most one row is marked
                    // playing; its view changes on the next notifyDataSetChanged.
                    if (userBaseInfo != null && userBaseInfo != tmpBaseInfo) {
                        userBaseInfo.setPlaying(false);
                    }
                    userBaseInfo = tmpBaseInfo;
                    if (userBaseInfo != null) {
                        stopPlayAudio();
                        // A second tap on the playing row turns it off. Example: A playing, tap A
                        // gives isPlaying true, so A is cleared and the list rebinds; tap B
                        // instead clears A and starts B through playUserVoice.
                        if (!userBaseInfo.isPlaying())
                            playUserVoice(userBaseInfo.getSignsound(), userBaseInfo.getUserid());
                        else {
                            userBaseInfo.setPlaying(false);
                            notifyDataSetChanged();
                        }
                    }
                    break;
            }

        }

    };

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter, so
     * messages from soundCallBack and FileDownloader are handled on that thread, where touching
     * the adapter is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted by soundCallBack when a track reports event 1.
                case 26:
                    if (userBaseInfo != null) {
                        userBaseInfo.setPlaying(true);
                        notifyDataSetChanged();
                    }
                    break;
                // Posted by sendStopPlayAudioMessage when a track reports event -1 or 2.
                case 25:
                    if (userBaseInfo != null) {
                        userBaseInfo.setPlaying(false);
                        notifyDataSetChanged();
                        stopPlayAudio();
                    }
                    break;
                // Not posted in this file; mHandler is handed to FileDownloader in DownMusic.
                case 2024:
                    ToastUtil.showToast("网络异常，请检查网络");
                    break;
                case 2023:
                    // obj is cast to String and stored as the row's signsound, replacing a URL
                    // with the local path. If that path does not start with "http", a later tap on
                    // the same row takes DownMusic's local branch and skips the download.
                    String Path = (String) msg.obj;
                    if (userBaseInfo != null) {
                        userBaseInfo.setSignsound(Path);
                        // An empty path still replaces signsound, so on the next bind setSignSound
                        // hides that row's sound area; no rebind is triggered here.
                        if (!TextUtils.isEmpty(Path)) {
                            playAudio(Path);
                            userBaseInfo.setPlaying(true);
                            notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled, so each bind resets every view it touches: badges go to GONE first
        // and info_layout is emptied.
        UserBaseInfo bean = mDataList.get(position);
        RensaVioImageLoader.getInstance().displayImage(context, bean.getAvatar(), holder.iv_header);
        holder.ll_item_layout.setTag(bean);
        holder.rel_signsound.setTag(bean);
        // Remark wins over nickname; with neither, the name is empty.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            holder.tv_username.setText(bean.getRemark());
        } else {
            holder.tv_username.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        }
        // 显示标题颜色
        CommonUtils.loadNobleTextViewColor("#000000", holder.tv_username, bean.getNobility_level());

        // 头像语音
        setSignSound(holder, bean, context);

        holder.tv_signtext.setText((TextUtils.isEmpty(bean.getSigntext()) ? "" : bean.getSigntext()));
        handleSignsound(holder, bean);
        holder.iv_real_name.setVisibility(View.GONE);
        holder.iv_true_name.setVisibility(View.GONE);
        // At most one badge shows: with both flags "1", only iv_real_name is visible.
        if ("1".equals(bean.getAvatar_verify())) {//头像真人
            holder.iv_real_name.setVisibility(View.VISIBLE);
        }else if ("1".equals(bean.getReal_verify())) {//实名认证
            holder.iv_true_name.setVisibility(View.VISIBLE);
        }
        if ("1".equals(bean.getVip())) {
            holder.iv_vip.setVisibility(View.VISIBLE);
            holder.tv_username.setTextColor(ContextCompat.getColor(context, R.color.common_vip_text));
        } else {
            holder.iv_vip.setVisibility(View.GONE);
            holder.tv_username.setTextColor(ContextCompat.getColor(context, R.color.common_c_1a1a1a));
        }
        // Cleared before re-adding so a recycled holder does not keep the previous row's chips.
        holder.info_layout.removeAllViews();
        if (CheckNullUtils.isNotEmpty(bean.getRemark_with_icon())){
            for (int i = 0; i <bean.getRemark_with_icon().size() ; i++) {
                RemarkWithIconEntity entity = bean.getRemark_with_icon().get(i);
                View view = View.inflate(context, R.layout.kxq_item_info_layout, null);
                TextView textView = (TextView)view.findViewById(R.id.info_tv);
                ImageView imageView = (ImageView)view.findViewById(R.id.info_iv);
                textView.setText(entity.getText());
                RensaVioImageLoader.getInstance().displayImage(context,entity.getIcon(),imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 6dp gap goes only between chips; three entries get left margins of 0, 6 and
                // 6 dp.
                if (i > 0){
                    params.leftMargin = AppTool.dip2px(context, 6);
                }
                holder.info_layout.addView(view,params);
            }

        }
        // Only the last row hides its divider; the else branch restores it for a recycled holder.
        if (position == mDataList.size() - 1) {
            holder.fansList_bottom_line.setVisibility(View.GONE);
        } else {
            holder.fansList_bottom_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter shadows the field, so this acts on the row being bound, not the last tapped
     * one.
     */
    private void handleSignsound(ViewHolder holder, UserBaseInfo userBaseInfo) {
        holder.iv_signsound_anim.clearAnimation();
        if (userBaseInfo.isPlaying()) {
            holder.iv_signsound.setVisibility(View.GONE);
            holder.iv_signsound_anim.setVisibility(View.VISIBLE);
            // The cast requires list_signsound_play to be an animation-list; setOneShot(false)
            // keeps it looping until a rebind with isPlaying false shows the static icon instead.
            AnimationDrawable anim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_signsound_play);
            anim.setOneShot(false);
            holder.iv_signsound_anim.setImageDrawable(anim);
            anim.start();
        } else {
            holder.iv_signsound.setVisibility(View.VISIBLE);
            holder.iv_signsound_anim.setVisibility(View.GONE);
        }
    }

    private void setSignSound(ViewHolder holder, UserBaseInfo bean, Context context) {
        // The sound area shows only when the row has a non-empty signsound; tapping it is the only
        // way into playUserVoice here.
        if (TextUtils.isEmpty(bean.getSignsound())) {
            holder.rel_signsound.setVisibility(View.GONE);
        } else {
            holder.rel_signsound.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Non-static inner class, so its constructor can write the adapter's context and activity
     * fields and attach the adapter's listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_header;
        TextView tv_username;
        ImageView iv_signsound;
        ImageView iv_signsound_anim;
        LinearLayout ll_item_layout;
        TextView tv_signtext;
        TextView fansList_bottom_line;
        TextView tv_signsound;
        RelativeLayout rel_signsound;
        ImageView iv_real_name;
        ImageView iv_true_name;
        ImageView iv_vip;
        LinearLayout info_layout;

        ViewHolder(View itemView) {
            super(itemView);
            // Every new holder overwrites context and activity with its item view's context.
            context = itemView.getContext();
            activity = (Activity) context;
            iv_header = (ImageView) itemView.findViewById(R.id.iv_icon_image);
            tv_username = (TextView) itemView.findViewById(R.id.user_name);
            iv_signsound = (ImageView) itemView.findViewById(R.id.iv_user_signsound);
            iv_signsound_anim = (ImageView) itemView.findViewById(R.id.iv_user_signsound_anim);
            ll_item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            tv_signtext = (TextView) itemView.findViewById(R.id.tv_signtext);
            fansList_bottom_line = (TextView) itemView.findViewById(R.id.bottom_line);
            tv_signsound = (TextView) itemView.findViewById(R.id.tv_signsound);
            rel_signsound = (RelativeLayout) itemView.findViewById(R.id.rl_user_signsound);
            rel_signsound.setOnClickListener(mOnClickListener);
            ll_item_layout.setOnClickListener(mOnClickListener);
            ll_item_layout.setOnLongClickListener(mOnLongClickListener);
            iv_real_name = (ImageView) itemView.findViewById(R.id.iv_real_name);
            iv_true_name = (ImageView) itemView.findViewById(R.id.iv_true_name);
            iv_vip = (ImageView) itemView.findViewById(com.talraro.jy.R.id.iv_vip);
            info_layout = (LinearLayout) itemView.findViewById(R.id.info_layout);
        }
    }

    /**
     * 长按好友时弹出的操作菜单（备注、删除好友）
     */
    private void showTips(final Context context, final UserBaseInfo info) {
        // Repeats the long-press guard, so a null user or id "8000" opens nothing even if called
        // from elsewhere.
        if (info == null || "8000".equals(info.getUserid())) {
            return;
        }

        List<CenterOptionDialog.Option> optionList = new ArrayList<>();
        // The remark option appears only when CommonUtils.showRemarkDialog("friend") is true;
        // delete is always offered. Ids 10 and 11 are what the listener below switches on.
        if (CommonUtils.showRemarkDialog("friend")) {
            CenterOptionDialog.Option option0 = new CenterOptionDialog.Option(10, R.drawable.ic_set_remark, "设置备注名");
            optionList.add(option0);
        }
        CenterOptionDialog.Option option1 = new CenterOptionDialog.Option(11, R.drawable.kxq_icon_chat_msg_delete, "删除好友");
        optionList.add(option1);

        final CenterOptionDialog dialog = new CenterOptionDialog(context, optionList);
        // The dialog header uses the same name rule as the row: remark, then nickname, then empty.
        if(!TextUtils.isEmpty(info.getRemark())){
            dialog.setName(info.getRemark());
        }else{
            dialog.setName(TextUtils.isEmpty(info.getNickname()) ? "" : info.getNickname());
        }
        if (StringUtils.isNotEmpty(info.getAvatar())) {
            dialog.setAvatar(info.getAvatar());
        }
        dialog.setOnSelectedItemListener(new CenterOptionDialog.OnSelectedItemListener() {
            @Override
            public void onSelectedItem(CenterOptionDialog.Option option) {
                if (option == null) {
                    return;
                }
                switch (option.getId()) {
                    case 10:
                        CommonUtils.setAddFocusRemake(info.getUserid(), context, null);
                        break;
                    case 11:
                    {
                        // Deletion takes a second confirmation; cancelling only dismisses and
                        // leaves pendingDeleteUser untouched.
                        final KXQCommon1Title1Desc2BtnDialog desc2BtnDialog = new KXQCommon1Title1Desc2BtnDialog(context);
                        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
                        bean.setTitle("确认删除好友？");
                        bean.setDesc("删除好友后将自动取消关注");
                        bean.setOk("确定");
                        bean.setCancel("取消");
                        desc2BtnDialog.setBean(bean);
                        desc2BtnDialog.setCallback(new BaseDialog.IDialogCallback() {
                            @Override
                            public void onConfirm(int id, Object data) {
                                desc2BtnDialog.dismiss();
                                // The result arrives in doAfterAscTask as DelfollowBean. The row
                                // removed there is pendingDeleteUser, which is set here to this
                                // user.
                                pendingDeleteUser = info;
                                new CancelFocusAsyncTaskNew(AZItemAdapter.this).execute(info.getUserid());
                            }

                            @Override
                            public void onCancel(int id) {
                                desc2BtnDialog.dismiss();
                            }
                        });
                        desc2BtnDialog.show();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }


    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Both async tasks report to this single callback, so the bean's type decides the branch.
        if (bean instanceof RelateSignSoundBean) {
            RelateSignSoundBean baseBean = (RelateSignSoundBean) bean;
            if (baseBean.getErrno() == 0) {
                // errno 0 lets playback go on with the signsound of whichever row userBaseInfo
                // holds now.
                downOrPlayVoice(userBaseInfo.getSignsound());
            } else {
                // On a nonzero errno a server-supplied dialog is shown when present; otherwise
                // nothing happens and the row stays not playing.
                if (baseBean.getDialog() != null) {
                    if (context == null)
                        return;
                    new TagDialogButton().operateDialogButton(context, 0, "", baseBean.getDialog());
                }
            }
        } else if (bean instanceof DelfollowBean) {//取消关注回调
            // On success the user is marked "3" in memory and in local storage with the current
            // date, removed from mDataList, the letter index is rebuilt and the list rebinds. A
            // nonzero errno changes nothing.
            if (bean.getErrno() == 0) {
                UserBaseInfo deletedUser = pendingDeleteUser;
                if (deletedUser != null) {
                    deletedUser.setIsfollowed("3");
                    UserBiz userBiz = new UserBiz();
                    userBiz.insertOrUpdateFriend(deletedUser.getUserid(), "3", CommonUtils.getDateStr());
                    mDataList.remove(deletedUser);
                    if (getFriendListFragment() != null) {
                        getFriendListFragment().updateLetters(mDataList);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * An empty URL does nothing. The "check_signsound" setting defaults to "0"; only "1" routes
     * through the server check, whose answer resumes in doAfterAscTask.
     */
    public void playUserVoice(String videourl, String userid) {
        if (!TextUtils.isEmpty(videourl)) {
            String sign_opt = AppData.getStringData("check_signsound", "0");
            if (StringUtil.stringNotEmpty(sign_opt) && sign_opt.equals("1"))
                getServiceCheckSign(userid);
            else
                downOrPlayVoice(videourl);
        }

    }


    private void getServiceCheckSign(String userid) {
        new RelateSignSoundAsynctaskNew(this).execute(userid);

    }

    /**
     * Shows the hint only while "FirstPlay" is false or absent, then stores true so it never shows
     * again; returns true only on that first call, and downOrPlayVoice ignores the result.
     */
    public boolean checkSHowPlayToast() {//仅在第一次播放时给予提示语
        boolean isPlay = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("FirstPlay");
        if (!isPlay) {
            ToastUtil.showToast("手机贴近耳朵，声音会自动内放");
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("FirstPlay", true);
            return true;
        }
        return false;
    }

    private void downOrPlayVoice(String filePath) {
        // The list rebinds before the download starts; the playing flag is only set once message
        // 2023 or 26 arrives.
        notifyDataSetChanged();
        if (StringUtil.stringNotEmpty(filePath))
            DownMusic(filePath, mHandler);
        checkSHowPlayToast();
    }


    /**
     * The target is FileManager.AUDIO_PATH plus the extensionless file name. Any Path not starting
     * with "http" (so "https" URLs still download) posts 2023 at once with that target path,
     * without checking that the file exists.
     */
    public void DownMusic(String Path, Handler m_handler) {
        String fileName = MediaManager.getFileNameNotExt(Path);
        String UserImagePath = FileManager.AUDIO_PATH + "/" + fileName;
        if (!Path.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = UserImagePath;
            m_handler.sendMessage(msg);
        } else {
            FileDownloader fd = new FileDownloader(Path, m_handler);
            fd.setDownFileUrl(Path);
            fd.setSavePath(UserImagePath);
            fd.downFile();
        }
    }

    /**
     * Only track events act; the timer and recording callbacks are left empty.
     */
    MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack recordTrack, long counter, float amplitude) {

        }

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack recordTrack, int event) {
            // Events -1 and 2 stop and 1 marks playing; any other event is ignored. Both go
            // through mHandler so the adapter is changed on the handler's thread.
            if (event == -1 || event == 2) {
                sendStopPlayAudioMessage();
            } else if (event == 1) {//播放中
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord recordMessageSound, long counter,
                                      float amplitude) {
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord recordMessageSound, boolean canceled) {
        }
    };

    public void stopPlayAudio() {
    }

    public void playAudio(String filename) {
    }

    /**
     * Message 25 clears the flag of whichever row userBaseInfo holds when it arrives.
     */
    public void sendStopPlayAudioMessage() {
        Message msg = new Message();
        msg.what = 25;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}
