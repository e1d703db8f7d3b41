/*
 * Binds each row of an intimate-contacts list: avatar, display name, intimacy value, badges, tag
 * chips and an optional voice signature, and handles taps and long presses on the row. A tap on a
 * row opens a chat when the host is a FriendsActivity reached from family sharing, and opens the
 * user detail page otherwise. A long press offers setting a remark or removing the contact;
 * removal runs as an async task whose result comes back through doAfterAscTask. Voice playback
 * goes from a tap, through an optional server check, to a download or a local path, then a Handler
 * message, then the shared MessageSoundManager, whose callbacks post more messages to flip the
 * playing flag. One binder serves all rows, sharing the playing item in userBaseInfo and a context
 * taken from the last created ViewHolder.
 */
package com.obdario.chat.model.binder;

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

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.R;
import com.obdario.chat.activity.IntimacyListActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.AddIntimacyBlackAsyncTaskNew;
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.common.dialog.CenterOptionDialog;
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
import com.obdario.me.model.bean.RelateSignSoundBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.model.net.FileDownloader;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.RemarkWithIconEntity;
import com.obdario.user.model.UserInfo;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class IntimacyItemBinder extends ItemViewBinder<IntimacyBean.IntimacyDataBean, IntimacyItemBinder.ViewHolder> implements View.OnClickListener, View.OnLongClickListener, IAscNewTaskCallBack{

    /**
     * Set in each ViewHolder constructor from the item view, so it holds the context of the most
     * recently created holder; it is used for colors, inflation, dialogs and host-activity checks.
     */
    private Context      context;
    /**
     * Optional; it is called with the user id after a removal succeeds.
     */
    private OnRemoveListener onRemoveListener;

    /**
     * The item whose voice signature was tapped last. Its playing flag decides which row animates,
     * and mHandler writes the local path and the flag back to it.
     */
    private IntimacyBean.IntimacyDataBean userBaseInfo        = null;
    /**
     * One player for all rows; onClick stops it before another voice starts.
     */
    private MessageSoundManager manager                = new MessageSoundManager();
    private UserBiz             userBiz = new UserBiz();

    /**
     * Routes the player's state events into handler messages. Field initializers run before this
     * constructor body, so soundCallBack is already assigned here.
     */
    public IntimacyItemBinder() {
        manager.m_messageSoundListener = soundCallBack;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_intimacy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, IntimacyBean.IntimacyDataBean item) {
        RensaVioImageLoader.getInstance().displayImage(ApplicationBase.ctx, StringUtil.getNotNullString(item.getAvatar()), holder.iv_icon);
        holder.rel_intimacy.setOnClickListener(this);
        holder.rel_intimacy.setOnLongClickListener(this);
        holder.rel_intimacy.setTag(item);

        // A non-empty remark wins; otherwise the nickname is used, or an empty string when the
        // nickname is null.
        if (StringUtils.isNotEmpty(item.getRemark())) {
            holder.tv_name.setText(item.getRemark());
        } else {
            holder.tv_name.setText(StringUtil.getNotNullString(item.getNickname()));
        }
        holder.tv_intimacy.setText(StringUtil.getNotNullString(item.getFriendly()));
        // When the intimacy icon is shown and the item has no user info yet, the info is loaded
        // once from the local store by user id and kept on the item for the long-press remark
        // action; a miss leaves it null.
        if ("1".equals(item.getFriendly_icon_show()) && item.getUserInfo() == null) {
            UserInfo userInfo = userBiz.selectUserInfo(item.getUserid());
            if (userInfo != null) {
                item.setUserInfo(userInfo);
            }
        }
        holder.iv_intimacy.setVisibility("1".equals(item.getFriendly_icon_show()) ? View.VISIBLE : View.GONE);
        holder.tv_friend_tag.setVisibility("1".equals(item.getIsfollowed()) ? View.VISIBLE : View.GONE);
        setSignSound(holder,item,context);
        handleSignsound(holder,item);

        // Both verification badges are reset first because holders are recycled. The avatar badge
        // takes precedence, so an item with both flags "1" shows only iv_real_name.
        holder.iv_real_name.setVisibility(View.GONE);
        holder.iv_true_name.setVisibility(View.GONE);
        if ("1".equals(item.getAvatar_verify())) {
            holder.iv_real_name.setVisibility(View.VISIBLE);
        } else if ("1".equals(item.getReal_verify())) {
            holder.iv_true_name.setVisibility(View.VISIBLE);
        }

        // Non-VIP rows are reset to the default name color so a recycled VIP holder does not keep
        // the VIP color.
        if ("1".equals(item.getVip())) {
            holder.iv_vip.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.common_vip_text));
        } else {
            holder.iv_vip.setVisibility(View.GONE);
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.common_c_1a1a1a));
        }

        // 备注名后的标签信息
        holder.info_layout.removeAllViews();
        // Chips are rebuilt on every bind. Every chip but the first gets a 6dp left margin, so
        // three chips have gaps only before the second and third.
        if (CheckNullUtils.isNotEmpty(item.getRemark_with_icon())) {
            for (int i = 0; i < item.getRemark_with_icon().size(); i++) {
                RemarkWithIconEntity entity = item.getRemark_with_icon().get(i);
                View view = View.inflate(context, R.layout.kxq_item_info_layout, null);
                TextView info_tv = view.findViewById(R.id.info_tv);
                ImageView info_iv = view.findViewById(R.id.info_iv);
                info_tv.setText(entity.getText());
                RensaVioImageLoader.getInstance().displayImage(context, entity.getIcon(), info_iv);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    layoutParams.leftMargin = AppTool.dip2px(context, 6);
                }
                holder.info_layout.addView(view, layoutParams);
            }
        }

        // The divider is hidden only at the last adapter position: with 5 items, position 4 hides
        // it and positions 0 to 3 show it.
        if (holder.getAdapterPosition() == getAdapter().getItems().size() - 1) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the static sound icon for a looping frame animation while the item is flagged as
     * playing. The drawable is loaded from resources on each bind, and setOneShot(false) keeps it
     * cycling until the row is rebound with playing false.
     */
    private void handleSignsound(ViewHolder holder, IntimacyBean.IntimacyDataBean item) {
        holder.iv_signsound_anim.clearAnimation();
        if (item.isPlaying()) {
            holder.iv_signsound.setVisibility(View.GONE);
            holder.iv_signsound_anim.setVisibility(View.VISIBLE);
            AnimationDrawable frameAnim = (AnimationDrawable) ApplicationBase.ctx.getResources().getDrawable(R.drawable.list_signsound_play);
            frameAnim.setOneShot(false);
            holder.iv_signsound_anim.setImageDrawable(frameAnim);
            frameAnim.start();

        } else {
            holder.iv_signsound.setVisibility(View.VISIBLE);
            holder.iv_signsound_anim.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the voice pill only when the item has a sound URL. The pill width follows the length
     * of the duration text: a null value or fewer than three characters (e.g. "59") gives the
     * normal width, three or more (e.g. "120") the expanded width. The duration is shown with two
     * apostrophes appended, e.g. "12''".
     */
    private void setSignSound(ViewHolder holder, IntimacyBean.IntimacyDataBean item, Context context) {
        if (!TextUtils.isEmpty(item.getSignsound())) {
            holder.rel_signsound.setVisibility(View.VISIBLE);
            // The tag lets the sound click handler find the item whose voice should play.
            holder.rel_signsound.setTag(item);
            String sst =item.getSignsoundtime();
            if(sst == null || sst.length()<3){
                holder.rel_signsound.getLayoutParams().width=context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_width);
            }else{
                holder.rel_signsound.getLayoutParams().width=context.getResources().getDimensionPixelSize(R.dimen.list_view_sound_sign_layout_expand_width);
            }
            // Setting the same params object again makes the view request a layout with the
            // changed width.
            holder.rel_signsound.setLayoutParams(holder.rel_signsound.getLayoutParams());
            if (com.obdario.control.util.StringUtil.stringEmpty(item.getSignsoundtime())) {
                holder.tv_signsound.setVisibility(View.GONE);
            } else {
                holder.tv_signsound.setVisibility(View.VISIBLE);
                holder.tv_signsound.setText(item.getSignsoundtime() + "''");
            }
        } else {
            holder.rel_signsound.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's child views. Its constructor also overwrites the binder's shared context
     * and sends sound-pill clicks to the binder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView      iv_signsound_anim;
        TextView       tv_signsound;
        TextView       tv_friend_tag;
        LinearLayout   rel_intimacy;
        TextView       tv_intimacy;
        TextView       tv_name;
        ImageView      iv_icon;
        ImageView      iv_intimacy;
        ImageView      iv_signsound;
        RelativeLayout rel_signsound;
        ImageView      iv_real_name;
        ImageView      iv_true_name;
        ImageView      iv_vip;
        LinearLayout info_layout;

        View bottom_line;

        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            iv_signsound = itemView.findViewById(R.id.iv_user_signsound);
            iv_signsound_anim = itemView.findViewById(R.id.iv_user_signsound_anim);
            tv_signsound = itemView.findViewById(R.id.tv_signsound);
            tv_friend_tag = itemView.findViewById(R.id.tv_friend_tag);
            rel_intimacy = itemView.findViewById(R.id.rel_intimacy);
            tv_intimacy = itemView.findViewById(R.id.tv_intimacy);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_intimacy = itemView.findViewById(R.id.iv_intimacy);
            rel_signsound = itemView.findViewById(R.id.rl_user_signsound);
            rel_signsound.setOnClickListener(IntimacyItemBinder.this);
            iv_real_name = itemView.findViewById(R.id.iv_real_name);
            iv_true_name = itemView.findViewById(R.id.iv_true_name);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            info_layout = itemView.findViewById(R.id.info_layout);
            bottom_line = itemView.findViewById(R.id.bottom_line);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_intimacy:
                IntimacyBean.IntimacyDataBean bean = (IntimacyBean.IntimacyDataBean) v.getTag();
                if (bean == null) {
                    return;
                }

                if (context != null && context instanceof FriendsActivity) {
                    FriendsActivity activity = (FriendsActivity) context;
                    String fromPage = StringUtils.getNotNullString(activity.getFromPage());

                    // When the picker was opened from family sharing, a tap opens a chat with the
                    // chosen user, carrying the share body and family id, then closes the picker
                    // and skips the detail page.
                    if (FamilyShareActivity.class.getName().equals(fromPage))  {
                        //如果是来自家族分享
                        Intent intent = new Intent(context, NewChatActivity.class);
                        intent.putExtra("userid", bean.getUserid());
                        intent.putExtra("shareBody", activity.getmShareBody());
                        intent.putExtra("familyId", activity.getFamilyId());
                        context.startActivity(intent);
                        activity.finish();

                        return;
                    }
                }


                //跳转用户详情页
                Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", bean.getUserid());
                v.getContext().startActivity(intent);

                // Inside the intimacy list, the activity's selectedItem gets the tapped user id
                // and is marked intimate, after the detail page has been launched.
                if (context != null && context instanceof IntimacyListActivity) {
                    IntimacyListActivity activity = (IntimacyListActivity) context;
                    if (activity.selectedItem != null) {
                        activity.selectedItem.setUserid(StringUtil.getNotNullString(bean.getUserid()));
                        activity.selectedItem.setIs_intimacy("1");
                    }
                }

                break;
            case R.id.rl_user_signsound:
                IntimacyBean.IntimacyDataBean info = (IntimacyBean.IntimacyDataBean) v.getTag();
                // Tapping a different row clears the previous item's playing flag, so only one row
                // animates.
                if (userBaseInfo != null && userBaseInfo != info) {
                    userBaseInfo.setPlaying(false);
                }

                userBaseInfo = info;
                if (userBaseInfo != null) {
                    // The player is stopped in both branches. An item that is not playing then
                    // starts playback, while a tap on the playing item works as a stop toggle and
                    // rebinds every row to drop the animation.
                    stopPlayAudio();
                    if (!userBaseInfo.isPlaying()) {
                        playUserVoice(userBaseInfo.getSignsound(), userBaseInfo.getUserid());
                    } else {
                        userBaseInfo.setPlaying(false);
                        getAdapter().notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Stops the current sound and turns play mode off; playAudio turns play mode back on.
     */
    public void stopPlayAudio() {
        manager.stopSoundByInternal();
        manager.setPlayModel(false);
    }

    /**
     * Does nothing for an empty URL. When the stored check_signsound flag is "1" (default "0"),
     * playback waits for a server check on the user and resumes in doAfterAscTask only if the
     * check returns errno 0.
     */
    public void playUserVoice(String url, String userid) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        String check_signsound = AppData.getStringData("check_signsound", "0"); // 是否要验证签名语音

        if (StringUtil.stringNotEmpty(check_signsound) && check_signsound.equals("1")) {
            getServiceCheckSign(userid);
            return;
        }

        downOrPlayVoice(url);
    }

    /**
     * Runs the check asynchronously, with this binder receiving the result.
     */
    private void getServiceCheckSign(String userid) {
        new RelateSignSoundAsynctaskNew(this).execute(userid);
    }

    @Override
    public boolean onLongClick(View v) {
        IntimacyBean.IntimacyDataBean  bean     = (IntimacyBean.IntimacyDataBean) v.getTag();
        CenterOptionDialog.Option      option1  = null;
        List<CenterOptionDialog.Option> optionList = new ArrayList<>();
        if (CommonUtils.showRemarkDialog("intimacy")) {
            option1 = new CenterOptionDialog.Option(10, R.drawable.ic_set_remark, "设置备注名");
            optionList.add(option1);
        }

        CenterOptionDialog.Option option2 = new CenterOptionDialog.Option(11, R.drawable.ic_del_intimacy, "把TA移出亲密的人");
        optionList.add(option2);
        CenterOptionDialog dialog = new CenterOptionDialog(context, optionList);
        if (StringUtils.isNotEmpty(bean.getRemark())) {
            dialog.setName(bean.getRemark());
        } else {
            dialog.setName(StringUtil.getNotNullString(bean.getNickname()));
        }

        if (StringUtils.isNotEmpty(bean.getAvatar())) {
            dialog.setAvatar(bean.getAvatar());
        }
        dialog.setOnSelectedItemListener(new CenterOptionDialog.OnSelectedItemListener() {
            @Override
            public void onSelectedItem(CenterOptionDialog.Option item) {
                if (item == null) {
                    return;
                }
                switch (item.getId()) {
                    case 10:
                        //设置备注名
                        UserInfo userInfo = bean.getUserInfo();
                        // Without cached user info, a minimal UserInfo is built from the item's
                        // id, nickname, remark and follow flag for the remark editor.
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                            userInfo.setUserid(bean.getUserid());
                            userInfo.setNickname(bean.getNickname());
                            userInfo.setRemark(bean.getRemark());
                            userInfo.setIsfollowed(bean.getIsfollowed());
                        }
                        CommonUtils.setAddFocusRemake(bean.getUserid(), v.getContext(), userInfo);
                        break;
                    case 11:
                        // The list changes only once the task's result reaches doAfterAscTask.
                        new AddIntimacyBlackAsyncTaskNew(IntimacyItemBinder.this).execute(StringUtil.getNotNullString(bean.getUserid()));
                        break;
                }
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Rebinds every row, then resolves or downloads the audio file; its local path arrives later
     * as handler message 2023. The first-play hint may show here.
     */
    private void downOrPlayVoice(String url){
        getAdapter().notifyDataSetChanged();
        if (StringUtil.stringNotEmpty(url)) {
            DownMusic(url, mHandler);
        }
        checkSHowPlayToast();
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean) {
            AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean intimacyBlackBean = (AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean) baseBean;
            // On success, the first item whose user id matches the response is removed, the
            // adapter refreshed, the title count decremented and the listener notified. The return
            // ends the loop right after the removal, before any later index is read.
            if (baseBean.getErrno() == 0) {
                if (CheckUtils.isNotEmpty(getAdapter().getItems())) {
                    for (int i = 0; i < getAdapter().getItems().size(); i++) {
                        if (getAdapter().getItems().get(i) instanceof IntimacyBean.IntimacyDataBean) {
                            IntimacyBean.IntimacyDataBean data = (IntimacyBean.IntimacyDataBean) getAdapter().getItems().get(i);
                            if (StringUtil.getNotNullString(data.getUserid()).equals(intimacyBlackBean.getUserid())) {
                                getAdapter().getItems().remove(i);
                                getAdapter().notifyDataSetChanged();

                                //更新标题数量
                                setDataNum();
                                if (onRemoveListener != null) {
                                    onRemoveListener.onRemoved(StringUtil.getNotNullString(data.getUserid()));
                                }
                                return;
                            }
                        }
                    }
                }
            }
        } else if (baseBean instanceof RelateSignSoundBean) {
            RelateSignSoundBean relateSignSoundBean = (RelateSignSoundBean) baseBean;
            // A passed check resumes playback with the voice of the last tapped item. A failed
            // check shows the server's dialog, but only when there is one and a context to show it
            // in.
            if (relateSignSoundBean.getErrno() == 0) {
                downOrPlayVoice(userBaseInfo.getSignsound());
            } else {
                if (relateSignSoundBean.getDialog() != null && context != null) {
                    new TagDialogButton().operateDialogButton(context, 0, "", relateSignSoundBean.getDialog());
                }
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it handles download results and player state
     * changes on the looper of the thread that built the binder, updating the current item and the
     * list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 2023 carries the local file path, which replaces the item's sound. A
                // later tap on that item therefore passes a non-http path to DownMusic and skips
                // the download. An empty path leaves the item not playing.
                case 2023:
                    String path = (String) msg.obj;
                    if (userBaseInfo != null) {
                        userBaseInfo.setSignsound(path);
                        if(!TextUtils.isEmpty(path)){
                            playAudio(path);
                            userBaseInfo.setPlaying(true);
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    break;
                // Message 2024 only shows a toast asking the user to check the network.
                case 2024:
                    ToastUtil.showToast("网络异常，请检查网络");
                    break;
                // Message 25, sent by sendStopPlayAudioMessage, clears the playing flag, rebinds
                // the rows and stops the player.
                case 25:
                    if (userBaseInfo != null) {
                        userBaseInfo.setPlaying(false);
                        getAdapter().notifyDataSetChanged();
                        stopPlayAudio();
                    }
                    break;
                // Message 26 marks the item as playing and rebinds the rows.
                case 26:
                    if (userBaseInfo != null) {
                        userBaseInfo.setPlaying(true);
                        getAdapter().notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The local path is the audio folder joined with a name that MediaManager.getFileNameNotExt
     * derives from the URL. A URL that does not start with "http" is taken as already local, and
     * its path is posted at once as message 2023. Otherwise FileDownloader receives the URL, the
     * save path and the handler.
     */
    public void DownMusic(String url, Handler m_handler) {
        String fn = MediaManager.getFileNameNotExt(url);
        String UserImagePath = FileManager.AUDIO_PATH + "/" + fn;
        if (!url.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = UserImagePath;
            m_handler.sendMessage(msg);
        } else {
            FileDownloader fd = new FileDownloader(url, m_handler);
            fd.setDownFileUrl(url);
            fd.setSavePath(UserImagePath);
            fd.downFile();
        }
    }

    /**
     * Turns play mode on before starting the sound; the first-play hint may show.
     */
    public void playAudio(String filePath) {
        manager.setPlayModel(true);
        manager.playSoundByInternal(filePath);
        checkSHowPlayToast();
    }

    /**
     * Posts message 25, so stopping goes through mHandler like the other state changes.
     */
    public void sendStopPlayAudioMessage() {
        Message msg = new Message();
        msg.what = 25;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Turns player track events into handler messages: states -1 and 2 post the stop message 25,
     * and state 1 posts 26. Timer and recording events are ignored.
     */
    MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {
        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long timer, float volume) {
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int iState) {
            if (iState == -1 || iState == 2) {
                sendStopPlayAudioMessage();
            } else if (iState == 1) {
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long timer, float volume) {
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean recordSuccess) {
        }
    };

    /**
     * Shows the hold-the-phone-to-your-ear hint once. While the FirstPlay preference is false, it
     * shows the toast, sets the preference to true and returns true; later calls return false.
     * Both downOrPlayVoice and playAudio call it, but the preference is set on the first call.
     */
    public boolean checkSHowPlayToast(){
        boolean is_first = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getBooleanValue("FirstPlay");
        if (!is_first) {
            ToastUtil.showToast("手机贴近耳朵，声音会自动内放");
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("FirstPlay", true);
            return  true;
        }
        return false;
    }

    /**
     * 更新亲密的人 标题的数量
     */
    private void setDataNum() {
        // Decrements the host's data_num and rewrites the title with the new count, so 8 becomes
        // "亲密的人(7)". It does nothing outside IntimacyListActivity or when there is no title view.
        if (context != null && context instanceof IntimacyListActivity) {
            IntimacyListActivity activity = (IntimacyListActivity) context;
            if (activity.tv_title != null) {
                activity.data_num--;
                activity.tv_title.setText("亲密的人" + "(" + activity.data_num + ")");
            }
        }
    }

    /**
     * Lets the host react after a user has been removed from the list.
     */
    public interface OnRemoveListener {
        void onRemoved(String userId);
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.onRemoveListener = listener;
    }
}
