/*
 * Renders one row of the chat settings list for each ChatSettingItemBean and turns taps on it into
 * actions on the other user described by the bean's IntentBean. The row's title string is both the
 * displayed text and the key that picks its behaviour: three titles show a check box, and the rest
 * show an arrow. Check-box changes for pinning and intimacy go through onCheckedChanged, while
 * blacklist taps and row taps go through onClick, which opens confirmation dialogs, posts RxBus
 * events to the chat screens or starts the remark editor. The blacklisting itself is left to the
 * adapter's onItemClickListener.
 */
package com.obdario.chat.model.binder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.HistoryMsgManager;
import com.obdario.chat.model.bean.ChatSettingBean;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.view.activity.SetCommonValueActivity;

/**
 * 聊天设置列表项
 */
public class ChatSettingItemBinder extends BaseItemViewBinder<ChatSettingItemBinder.ChatSettingItemBean, ChatSettingItemBinder.ViewHolder> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with attachToRoot false so the RecyclerView can attach the row itself.
        View root = inflater.inflate(R.layout.item_chat_setting, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ChatSettingItemBean item) {
        // Rows without an IntentBean are left as the holder last showed them, because every branch
        // below reads the other user from it.
        if (item.getIntentBean() == null) {
            return;
        }

        // The item is stored as the tag of both the row and the check box, so the listeners this
        // binder shares across rows can recover which row was touched.
        holder.rel_chat_setting.setOnClickListener(this);
        holder.rel_chat_setting.setTag(item);
        holder.tv_title.setText(item.getTitle());
        // Divider, check box and arrow are hidden first because holders are recycled, and each
        // branch below turns on only what its row needs.
        holder.view_divider.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        holder.checkBox.setTag(item);
        // Detaches the listeners left by a previous row; only the top, intimacy and blacklist
        // branches attach them again.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setOnClickListener(null);
        holder.iv_next.setVisibility(View.GONE);

        if (ChatSettingItemBean.CHAT_TOP.equals(item.getTitle())) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(item);
            // The pin state comes from the stored recent-message record for this contact, looked
            // up in the DAO of the signed-in user.
            RecentMessage msg = RecentMessageDao
                    .getInstance(MSConfig.getInstance().getObdarioUserId())
                    .getRecentMessageByUserId(item.getIntentBean().getUserid());
            // The checked state is set before the listener is attached, so restoring the saved pin
            // state does not call onCheckedChanged and write it back.
            holder.checkBox.setChecked(CommonUtils.getChatMsgTop(msg));
            holder.checkBox.setOnCheckedChangeListener(this);

        } else if (ChatSettingItemBean.INTIMACY.equals(item.getTitle())) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(this);
            holder.checkBox.setTag(item);
            // Checked only when the intimacy config exists and its is_intimacy flag is the string
            // "1"; a missing config shows unchecked.
            holder.checkBox.setChecked(item.getIntentBean().getIntimacyConf() != null && "1".equals(item.getIntentBean().getIntimacyConf().getIs_intimacy()));
        } else if (ChatSettingItemBean.DEFRIEND.equals(item.getTitle())) {
            // The blacklist box uses a click listener rather than a checked-change listener, so
            // onClick can undo the automatic toggle and ask for confirmation first.
            holder.checkBox.setOnClickListener(this);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(item);
            // isDel on the IntentBean is shown as the blacklisted state.
            holder.checkBox.setChecked(item.getIntentBean().isDel());
        } else {
            holder.iv_next.setVisibility(View.VISIBLE);
        }

        // Only the blacklist row draws the divider under it.
        if (ChatSettingItemBean.DEFRIEND.equals(item.getTitle())) {
            holder.view_divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A CheckBox toggles itself before its click listener runs, so the value read here is
            // already the new state, and inverting it and writing it back restores the state from
            // before the tap. For example, when an unchecked box is tapped, it reads true, is
            // reset to false and the confirmation dialog is shown. When a checked box is tapped,
            // it reads false, is reset to true and the listener is called with no dialog.
            case R.id.checkBox:// 拉黑
                ChatSettingItemBean bean0 = (ChatSettingItemBean) v.getTag();
                boolean isChecked = ((CheckBox) v).isChecked();
                isChecked = !isChecked;
                ((CheckBox) v).setChecked(isChecked);
                if (!isChecked) {
                    YouMengTools.setUMeng(37);// 拉黑
                    showSecondHintDialog(v, bean0);
                } else {
                    // Un-blacklisting goes straight to the adapter's listener, and the box is left
                    // at its earlier state here; any change to it is up to the listener.
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, bean0);
                    }
                }
                break;
            case R.id.rel_chat_setting:
                ChatSettingItemBean bean = (ChatSettingItemBean) v.getTag();
                // The title string selects the action, so row titles must equal the constants in
                // ChatSettingItemBean exactly.
                switch (StringUtil.getNotNullString(bean.getTitle())) {
                    case ChatSettingItemBean.CHAT_CLEAR:// 清空聊天记录点击回调
                        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(v.getContext());
                        customizeDialogs.setTitle("温馨提示");
                        customizeDialogs.setMessage("确定删除和" + bean.getIntentBean().getNickname() + "的聊天记录吗？");
                        customizeDialogs.setCancelable(true);
                        customizeDialogs.setButtonText("确定", "取消", null);
                        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                                // On confirm, the chat screen is told through RxBus event code 4,
                                // and then all stored messages with this user are deleted for the
                                // signed-in account.
                                if (DialogEnum.DialogPick.ok.equals(pick)) {
                                    RxBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(4, null));
                                    HistoryMsgManager.getInstance().deleteMessage(MSConfig.getInstance().getObdarioUserId(), bean.getIntentBean().getUserid(), "all", "");
                                }
                            }
                        });
                        customizeDialogs.show();
                        break;
                    case ChatSettingItemBean.INVITE_TO_CERTIFY:// 邀请对方认证
                        // The invitation itself is left to the chat screen, which receives RxBus
                        // event code 5.
                        RxBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(5, null));
                        break;
                    case ChatSettingItemBean.SET_REMARK:// 备注名
                        // When the app-wide after-bean flag set_remark_without_focus is "1", the
                        // follow check is skipped. Otherwise the remark editor opens directly only
                        // when isfollowed is "1" or "2", and for anyone else the user is first
                        // asked to follow.
                        boolean isWithOutFocus = ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getSet_remark_without_focus());
                        if (!isWithOutFocus && !"1".equals(bean.getIntentBean().getIsfollowed()) && !"2".equals(bean.getIntentBean().getIsfollowed())) {
                            CustomObdarioDialogs customizeDialogsAdd = new CustomObdarioDialogs(v.getContext());
                            customizeDialogsAdd.setTitle("关注确认");
                            customizeDialogsAdd.setMessage("关注后设置备注名更有意义哦~");
                            customizeDialogsAdd.setCancelable(true);
                            customizeDialogsAdd.setButtonText("确认关注", "取消", null);
                            customizeDialogsAdd.setButtonProperty(DialogEnum.DialogType.ok_cancel, (pick, thisDialogs, Tag1, Tag2) -> {
                                if (DialogEnum.DialogPick.ok.equals(pick)) {
                                    // The row bean is passed to the follow task along with the
                                    // callback; on success the callback updates isfollowed on
                                    // whatever ChatSettingItemBean the result returns from
                                    // getObj().
                                    AddFollowAsyncTaskNew asyTask = new AddFollowAsyncTaskNew(new IAscNewTaskCallBack() {
                                        @Override
                                        public void dobeforeAscTask() {

                                        }

                                        @Override
                                        public void doAfterAscTask(BaseBean obj) {
                                            if (obj instanceof AddFollowBean) {
                                                // Only errno 0 counts as a successful follow, while
                                                // the content toast below is shown for success and
                                                // failure alike whenever the result carries text.
                                                if (obj.getErrno() == 0) {
                                                    final AddFollowBean followBean = (AddFollowBean) obj;
                                                    if (followBean.getObj() instanceof ChatSettingItemBean) {
                                                        ((ChatSettingItemBean) followBean.getObj()).getIntentBean().setIsfollowed(followBean.getIsfollowed());
                                                    }
                                                    // The follow event EVENT_CODE_0016 is sent before
                                                    // the view checks, so other screens hear of the
                                                    // follow even if this screen has already closed.
                                                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0016", new FocusStatusData(bean.getIntentBean().getUserid(), true)));
                                                    if (v == null || v.getContext() == null) {
                                                        return;
                                                    }
                                                    // The callback runs after the request finishes, so
                                                    // the hosting screen may be finishing or destroyed
                                                    // by then; in that case no UI work is done and the
                                                    // editor is not started.
                                                    if (v.getContext() instanceof Activity) {
                                                        if (((Activity) v.getContext()).isFinishing() || ((Activity) v.getContext()).isDestroyed()) {
                                                            return;
                                                        }
                                                    }
                                                    // 更新关注状态
                                                    if (v.getContext() != null && v.getContext() instanceof ChatSettingActivity) {
                                                        ((ChatSettingActivity) v.getContext()).refreshFollow(followBean.getIsfollowed());
                                                    }
                                                    // Redraws all rows so anything depending on the new
                                                    // follow state is shown, then opens the remark
                                                    // editor as though the user had been following
                                                    // already.
                                                    ChatSettingItemBinder.this.getAdapter().notifyDataSetChanged();
                                                    // Same extras as the direct path below: index 2, the
                                                    // user id, the current remark as the starting text
                                                    // and the nickname.
                                                    Intent intent = new Intent(v.getContext(), SetCommonValueActivity.class);
                                                    intent.putExtra("index", 2);
                                                    intent.putExtra("userid", bean.getIntentBean().getUserid());
                                                    intent.putExtra("edit_text", bean.getIntentBean().getRemark());
                                                    intent.putExtra("nickname", bean.getIntentBean().getNickname());
                                                    v.getContext().startActivity(intent);
                                                }
                                                if (!TextUtils.isEmpty(obj.getContent())) {
                                                    CommonUtils.showToastContentString(obj.getContent());
                                                }
                                            }
                                        }
                                    }, bean);
                                    asyTask.execute(StringUtil.getNotNullString(bean.getIntentBean().getUserid()));
                                }
                            });
                            customizeDialogsAdd.show();
                        } else {
                            Intent intent = new Intent(v.getContext(), SetCommonValueActivity.class);
                            intent.putExtra("index", 2);
                            intent.putExtra("userid", bean.getIntentBean().getUserid());
                            intent.putExtra("edit_text", bean.getIntentBean().getRemark());
                            intent.putExtra("nickname", bean.getIntentBean().getNickname());
                            v.getContext().startActivity(intent);
                        }
                        break;
                    case ChatSettingItemBean.REPORT:// 举报
                        YouMengTools.setUMeng(36);// 聊天页，更多，举报
                        YouMengTools.onEvent("ChatMessage_More_Report");// 聊天页，更多，举报
                        // 显示举报弹窗
                        showReportDialog(v, bean.getIntentBean().getUserid());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag set in onBindViewHolder identifies the row; only the pin and intimacy rows
        // register this listener.
        ChatSettingItemBean bean = (ChatSettingItemBean) buttonView.getTag();
        if (ChatSettingItemBean.CHAT_TOP.equals(bean.getTitle())) { // 置顶聊天
            String userid = bean.getIntentBean().getUserid();
            // Pinning is recorded in three places: the recent-message table as 1 or 0, a boolean
            // preference keyed by chat_msg_top plus the user id, and a request through
            // HistoryMsgManager that uses "1" to pin and "2" to unpin.
            RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).updateTop(userid, isChecked ? 1 : 0);
            AppData.setBooleanData("chat_msg_top" + userid, isChecked);
            HistoryMsgManager.getInstance().topAsyTask(null, userid, isChecked ? "1" : "2");
            // RxBus传递数据
            ChatSettingBean settingBean = new ChatSettingBean();
            settingBean.setTop(isChecked ? 1 : 0);
            settingBean.setUserid(userid);
            // Event code 1003 on the RecentMsgFragment channel carries the user id and top flag so
            // the recent-message list can reflect the change.
            EventMsg<ChatSettingBean> eventMsg = new EventMsg<ChatSettingBean>(1003, settingBean);
            RxBus.getInstance().post(RecentMsgFragment.class.getName(), eventMsg);

        } else if (ChatSettingItemBean.INTIMACY.equals(bean.getTitle())) { // 显示在亲密的人
            // 设置亲密的人是否显示
            if (bean.getIntentBean().getIntimacyConf() != null) {
                // Only the in-memory config is changed, to "1" or "0"; when there is no config the
                // switch has no effect.
                bean.getIntentBean().getIntimacyConf().setIs_intimacy(isChecked ? "1" : "0");
            }
        }
    }

    /**
     * 弹出二次提醒对话框
     * @param view 视图
     * @param bean 数据
     */
    public void showSecondHintDialog(final View view, final ChatSettingItemBean bean) {
        // Cancel leaves the box as onClick reset it, and only confirm passes the row to
        // onItemClickListener.
        CustomObdarioDialogs dialoge = new CustomObdarioDialogs(view.getContext());
        dialoge.setTitle("确定要拉黑TA吗?");
        dialoge.setMessage("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        dialoge.setCancelable(true);
        dialoge.setButtonText("确认", "取消", null);
        dialoge.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (pick.equals(DialogEnum.DialogPick.ok) && onItemClickListener != null) {// 确定
                    onItemClickListener.OnItemClick(view, bean);
                }
            }
        });
        dialoge.show();
    }

    /**
     * 显示举报弹窗
     * @param view 点击的视图
     * @param userid 被举报人id
     */
    public void showReportDialog(View view, String userid) {
        // The view's context is cast to Activity, so this must only be called from a view hosted
        // in an Activity, or the cast throws.
        ReportParamsBean params = new ReportParamsBean((Activity) view.getContext());
        params.setReportScene("user");
        params.setUserid(userid);
        CommonUtils.showReportDialog(params);
    }

    /**
     * Holds the row's views, looked up once by id so that binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_chat_setting;
        TextView tv_title;
        ImageView iv_next;
        CheckBox checkBox;
        View view_divider;

        ViewHolder(View itemView) {
            super(itemView);
            view_divider = itemView.findViewById(R.id.view_divider);
            checkBox = itemView.findViewById(R.id.checkBox);
            iv_next = itemView.findViewById(R.id.iv_next);
            tv_title = itemView.findViewById(R.id.tv_title);
            rel_chat_setting = itemView.findViewById(R.id.rel_chat_setting);
        }
    }

    /**
     * Pairs a row title with the IntentBean describing the other user. Titles other than the
     * constants below get the arrow and no action.
     */
    public static class ChatSettingItemBean {
        private String title;
        private ChatSettingActivity.IntentBean intentBean;
        /**
         * These values are both shown as row text and compared with equals, so changing one
         * changes the label and which branch handles the row.
         */
        public static final String CHAT_CLEAR = "清空聊天记录";
        public static final String INVITE_TO_CERTIFY = "邀请对方认证";
        public static final String SET_REMARK = "设置备注名";
        public static final String REPORT = "举报";
        public static final String DEFRIEND = "拉黑";
        public static final String CHAT_TOP = "置顶聊天";
        public static final String INTIMACY = "显示在亲密的人";

        public ChatSettingItemBean(String title, ChatSettingActivity.IntentBean intentBean) {
            this.title = title;
            this.intentBean = intentBean;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ChatSettingActivity.IntentBean getIntentBean() {
            return intentBean;
        }

        public void setIntentBean(ChatSettingActivity.IntentBean intentBean) {
            this.intentBean = intentBean;
        }
    }
}
