/*
 * Shows the chat settings screen for one other user, built from an IntentBean read from the
 * launching intent. A multitype adapter draws rows (spacing, avatar, option rows, divider, follow
 * row), and resetItems rebuilds them from local block and recent-message tables. The same
 * IntentBean instance is handed to every row bean and is changed by block clicks, presenter
 * callbacks and event-bus messages, each followed by a list rebuild or a targeted refresh. On
 * finish, the intimacy flag is compared with its value at open time; if it changed, an async task
 * is sent, and a successful result is broadcast to the chat screen and the friend list.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.LineBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonLineBinder;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.talraro.jy.R;
import com.obdario.chat.asynctask.AddIntimacyBlackAsyncTaskNew;
import com.obdario.chat.asynctask.RevertIntimacyBlackAsyncTaskNew;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.binder.ChatSettingAvatarItemBinder;
import com.obdario.chat.model.binder.ChatSettingFocusItemBinder;
import com.obdario.chat.model.binder.ChatSettingItemBinder;
import com.obdario.chat.presenter.ChatContract;
import com.obdario.chat.presenter.ChatPresenter;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.nearby.asynctask.DelFriendAsynctask;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.BlcakDao;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.model.bean.RemarkBean;

import java.io.Serializable;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:聊天设置界面
 */
@BindEventMsg
public class ChatSettingActivity extends BaseObdaRioActivity implements IAscNewTaskCallBack, ChatContract.ViewChatSetting {
    private CommonTitleView commonTitleView;
    private RecyclerView recyclerView;
    /**
     * Backing list owned by the adapter; resetItems clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    private Items mItems = new Items();
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * One shared instance: every row bean built in resetItems gets this object, so field changes
     * made here are seen by all rows once they rebind.
     */
    private IntentBean intentBean;
    /**
     * Assigned only through setPresenter, and null-checked before use in the block click handler.
     */
    private ChatContract.Presenter mPresenter;
    /**
     * Snapshot of the intimacy flag taken in onCreate; setIntimacy compares the current flag
     * against it to decide whether anything must be submitted. Stays "0" when no intimacy config
     * is present.
     */
    private String is_intimacy = "0";

    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("聊天设置");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        // The back arrow goes through finish, so leaving by the arrow also runs the intimacy
        // submission.
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_chat_setting);
        // Created before the intent is read; the presenter is only used later, from the block row
        // click.
        new ChatPresenter(this);
        CGetIntent();
        // With no extra there is nothing to show; finish still calls setIntimacy, which returns
        // early on a null intentBean.
        if (intentBean == null) {
            finish();
            return;
        }
        // Null-safe read so the later equals comparison always has a non-null left side.
        if (intentBean.getIntimacyConf() != null) {
            is_intimacy = StringUtil.getNotNullString(intentBean.getIntimacyConf().getIs_intimacy());
        }
        initView();
        initData();
    }

    private void CGetIntent() {
        // Yields null when the "KEY_CHATSETTING" extra is missing; onCreate checks for that.
        intentBean = (IntentBean) getIntent().getSerializableExtra("KEY_CHATSETTING");
    }

    private void initView() {
        initTitle();

        // The RecyclerView id comes from a different module's R class than the layout set in
        // onCreate.
        recyclerView = this.findViewById(com.rensavio.im.R.id.recyclerView);
        multiTypeAdapter = new MultiTypeAdapter(mItems);
        // Each bean class is bound to the binder that draws it; resetItems only adds beans of the
        // classes registered here.
        multiTypeAdapter.register(ChatSettingFocusItemBinder.ChatSettingFocusItemBean.class, new ChatSettingFocusItemBinder());
        multiTypeAdapter.register(ChatSettingAvatarItemBinder.ChatSettingAvatarItemBean.class, new ChatSettingAvatarItemBinder());
        multiTypeAdapter.register(SpaceBean.class, new CommonSpaceBinder());
        ChatSettingItemBinder chatSettingItemBinder = new ChatSettingItemBinder();
        chatSettingItemBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ChatSettingItemBinder.ChatSettingItemBean>() {
            @Override
            public void OnItemClick(View view, ChatSettingItemBinder.ChatSettingItemBean item) {
                // Only checkbox taps are handled, and only when a target user id is known.
                if (view.getId() == com.obdario.R.id.checkBox) {
                    if (item == null || intentBean == null || StringUtils.stringEmpty(intentBean.getUserid())) {
                        return;
                    }
                    if ("拉黑".equals(item.getTitle())) {
                        // A checked box asks the presenter to undo the block, and success arrives
                        // in onSuccessRevertblack. An unchecked box starts DelFriendAsynctask with
                        // the current follow state; its callback is null, so no result comes back
                        // to this screen.
                        if (((CheckBox) view).isChecked()) {
                            if (mPresenter != null) mPresenter.revertblack(intentBean.getUserid());
                        } else {
                            new DelFriendAsynctask(null, StringUtils.getNotNullString(intentBean.isfollowed)).execute(intentBean.getUserid(), "");
                        }
                    }
                }
            }
        });
        multiTypeAdapter.register(ChatSettingItemBinder.ChatSettingItemBean.class, chatSettingItemBinder);
        multiTypeAdapter.register(LineBean.class, new CommonLineBinder());

        recyclerView.setAdapter(multiTypeAdapter);
    }


    /**
     * resetItems must run first so that getBean inside handleBlack can find the block row.
     */
    private void initData() {
        resetItems();
        handleBlack();
    }

    /**
     * 清空列表重新赋值
     */
    private void resetItems() {
        // Rebuilds every row from scratch. Example: a blocked user with no recent conversation
        // gives 9 items (space, avatar, space, line, clear history, space, report, block, follow);
        // an unblocked user with a recent conversation gives 12, adding the remark row, a space
        // and the pin row.
        mItems.clear();
        mItems.add(new SpaceBean(AppTool.dip2px(this, 8)));
        mItems.add(new ChatSettingAvatarItemBinder.ChatSettingAvatarItemBean(intentBean));

        mItems.add(new SpaceBean(AppTool.dip2px(this, 8)));

        // The remark row and its spacing appear only when the user is absent from the current
        // account's local block table.
        if (!BlcakDao.getInstance(MSConfig.getInstance().getObdarioUserId()).selectBlcakUser(StringUtils.getNotNullString(intentBean.getUserid()))) {
            mItems.add(new ChatSettingItemBinder.ChatSettingItemBean("设置备注名", intentBean));
            mItems.add(new SpaceBean(AppTool.dip2px(this, 8)));
        }

        // The pin row is offered only when a recent-message entry exists for this user under the
        // logged-in account.
        RecentMessage recentMessage = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).findRecentMessageByUserid(intentBean.getUserid());
        if (recentMessage != null) {
            mItems.add(new ChatSettingItemBinder.ChatSettingItemBean("置顶聊天", intentBean));
        }

        mItems.add(new LineBean());

        mItems.add(new ChatSettingItemBinder.ChatSettingItemBean("清空聊天记录", intentBean));
        mItems.add(new SpaceBean(AppTool.dip2px(this, 8)));
        mItems.add(new ChatSettingItemBinder.ChatSettingItemBean("举报", intentBean));
        mItems.add(new ChatSettingItemBinder.ChatSettingItemBean("拉黑", intentBean));
        mItems.add(new ChatSettingFocusItemBinder.ChatSettingFocusItemBean(intentBean));
        multiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 黑名单初始化
     */
    private void handleBlack() {
        // Does nothing unless the block row exists and a user id is set; otherwise it copies the
        // local block-table result into the shared bean's isDel flag.
        ChatSettingItemBinder.ChatSettingItemBean bean = getBean("拉黑");
        if (bean != null && intentBean != null && StringUtils.isNotEmpty(intentBean.getUserid())) {
            boolean exist = BlcakDao.getInstance(MSConfig.getInstance().getObdarioUserId()).selectBlcakUser(StringUtils.getNotNullString(intentBean.getUserid()));
            intentBean.isDel = exist;
            // 通知所有子列表刷新
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新关注状态
     */
    public boolean refreshFollow(String isfollowed) {
        // Stores the new follow state. For "1" or "2" the whole list is rebuilt and true is
        // returned; for any other value only the remark row's bean is updated, and false tells the
        // caller to refresh the follow row itself.
        intentBean.setIsfollowed(isfollowed);
        if ("1".equals(isfollowed) || "2".equals(isfollowed)) {
            resetItems();
            return true;
        } else {
            // Stops at the first row titled as the remark row; its bean is the same shared
            // intentBean.
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i) instanceof ChatSettingItemBinder.ChatSettingItemBean) {
                    if ("设置备注名".equals(((ChatSettingItemBinder.ChatSettingItemBean) mItems.get(i)).getTitle())) {
                        ((ChatSettingItemBinder.ChatSettingItemBean) mItems.get(i)).getIntentBean().setIsfollowed(isfollowed);
                        break;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Every exit path (back key, title arrow, event code mapped to 1) goes through here, so the
     * intimacy change is submitted once per close.
     */
    @Override
    public void finish() {
        super.finish();

        setIntimacy();
    }

    private void setIntimacy() {
        if (intentBean == null) {
            return;
        }
        // 亲密关系设置有变化时提交
        if (intentBean.getIntimacyConf() != null && !StringUtil.getNotNullString(is_intimacy).equals(intentBean.getIntimacyConf().getIs_intimacy())) {
            if ("1".equals(intentBean.getIntimacyConf().getIs_intimacy())) {
                new RevertIntimacyBlackAsyncTaskNew(this).execute(StringUtil.getNotNullString(intentBean.getUserid()));
            } else if ("0".equals(intentBean.getIntimacyConf().getIs_intimacy())) {
                new AddIntimacyBlackAsyncTaskNew(this).execute(StringUtil.getNotNullString(intentBean.getUserid()));
            }
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Only errno 0 is acted on. An add result broadcasts "0" and a revert result broadcasts
        // "1", first to the chat screen through RxBus (tag is the NewChatActivity class name, code
        // 7), then to the friend list through the event manager.
        if (bean instanceof AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean) {
            if (bean.getErrno() == 0) {
                String is_intimacy = "0";
                //通知聊天界面更新
                RxBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(7, is_intimacy));
                //通知好友列表更新
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0027", is_intimacy));
            }
        } else if (bean instanceof RevertIntimacyBlackAsyncTaskNew.RevertIntimacyBlackBean) {
            if (bean.getErrno() == 0) {
                String is_intimacy = "1";
                //通知聊天界面更新
                RxBus.getInstance().post(NewChatActivity.class.getName(), new EventMsg<>(7, is_intimacy));
                //通知好友列表更新
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0027", is_intimacy));

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        // Maps the event code string to a small case number; unknown codes leave -1, which matches
        // no case below.
        int gen = -1;
        switch (event.getCode()) {
            case "EVENT_CODE_0016":
                gen = 2;
                break;
            case "EVENT_CODE_0057":
                gen = 1;
                break;
            case "EVENT_CODE_0028":
                gen = 0;
                break;
            case "chat_EVENT_CODE_011":
                gen = 3;
                break;
        }
        switch (gen) {
            case 0:
                // 更新备注名
                if (event.getData() instanceof RemarkBean) {
                    RemarkBean remarkBean = (RemarkBean) event.getData();
                    if (StringUtil.getNotNullString(intentBean.getUserid()).equals(remarkBean.getUserid())) {
                        intentBean.setRemark(StringUtil.getNotNullString(remarkBean.getRemark()));
                        resetItems();
                    }
                }
                break;
            case 1:
                finish();
                break;
            case 2:
                if (event.getData() instanceof FocusStatusData) {
                    FocusStatusData focusStatusData = (FocusStatusData) event.getData();
                    // Messages about another user are ignored.
                    if (intentBean != null && !intentBean.getUserid().equals(focusStatusData.getUserId())) {
                        //不是一个人的数据
                        return;
                    }
                    //更新关注状态
                    String isfollowed;
                    // Maps the old follow state to a new one. Following: "0" becomes "2" and "3"
                    // becomes "1". Unfollowing: "2" becomes "0" and "1" becomes "3". Any other
                    // value is kept, e.g. following with "1" stays "1".
                    boolean isFollow = focusStatusData.isFollowed();
                    String o_isfollow = intentBean.isfollowed;
                    if (isFollow) {
                        if ("0".equals(o_isfollow)) {
                            isfollowed = "2";
                        } else if ("3".equals(o_isfollow)) {
                            isfollowed = "1";
                        } else {
                            isfollowed = o_isfollow;
                        }
                    } else {
                        if ("2".equals(o_isfollow)) {
                            isfollowed = "0";
                        } else if ("1".equals(o_isfollow)) {
                            isfollowed = "3";
                        } else {
                            isfollowed = o_isfollow;
                        }
                    }
                    ChatSettingFocusItemBinder.ChatSettingFocusItemBean bean = null;
                    // Keeps the last follow-row bean found; resetItems adds only one.
                    for (Object object : mItems) {
                        if (object instanceof ChatSettingFocusItemBinder.ChatSettingFocusItemBean) {
                            bean = (ChatSettingFocusItemBinder.ChatSettingFocusItemBean) object;
                        }
                    }
                    // When no follow row exists, the && short-circuits and refreshFollow is not
                    // called. When refreshFollow returns true the list was already rebuilt, so the
                    // single-item refresh runs only for a false result.
                    if (bean != null && !refreshFollow(isfollowed)) {
                        multiTypeAdapter.notifyItemChanged(mItems.indexOf(bean));
                    }
                }
                break;
            case 3:
                // Marks the user as blocked and rebuilds; the remark row is then shown or hidden
                // by what the local block table holds.
                intentBean.isDel = true;
                resetItems();
                break;
        }
    }

    /**
     * Returns the first option row whose title matches, or null for an empty name or no match.
     */
    private ChatSettingItemBinder.ChatSettingItemBean getBean(String name) {
        if (StringUtils.stringEmpty(name)) {
            return null;
        }
        for (int i = 0; i < mItems.size(); i++) {
            Object obj = mItems.get(i);
            if (obj instanceof ChatSettingItemBinder.ChatSettingItemBean) {
                ChatSettingItemBinder.ChatSettingItemBean bean1 = (ChatSettingItemBinder.ChatSettingItemBean) obj;
                if (name.equals(bean1.getTitle())) {
                    return bean1;
                }
            }
        }
        return null;
    }

    /**
     * 取消黑名单成功回调
     */
    @Override
    public void onSuccessRevertblack(RemoveBlackListBean bean) {
        // Drops the user from the local block list, shows the server message, clears isDel and
        // rebuilds the list.
        new UserBiz().removeBlackUser(intentBean.getUserid());
        ToastHelper.showRensaVioToast(bean.getContent());
        intentBean.isDel = false;
        resetItems();
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        // Stores the presenter that the block row click uses.
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Any presenter error is shown only as a toast; no list state changes.
        ToastHelper.showRensaVioToast(errorItem.getMessage());
    }

    /**
     * Passed in through the "KEY_CHATSETTING" intent extra as a Serializable. The outer class
     * reads isfollowed and writes isDel directly, which a nested class allows.
     */
    public static class IntentBean implements Serializable {
        private String userid;
        private String avatar;
        private String avatar_verify;
        private String nickname;
        private String isfollowed;
        private String remark;
        /**
         * Has no setter; the outer activity sets it directly after block-state changes.
         */
        private boolean isDel = false;
        /**
         * Holds the intimacy flag that setIntimacy compares with the snapshot taken in onCreate.
         */
        private UserInfo.IntimacyConf intimacyConf;

        public IntentBean() {
        }

        public boolean isDel() {
            return isDel;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAvatar_verify() {
            return avatar_verify;
        }

        public void setAvatar_verify(String avatar_verify) {
            this.avatar_verify = avatar_verify;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIsfollowed() {
            return isfollowed;
        }

        public void setIsfollowed(String isfollowed) {
            this.isfollowed = isfollowed;
        }

        public UserInfo.IntimacyConf getIntimacyConf() {
            return intimacyConf;
        }

        public void setIntimacyConf(UserInfo.IntimacyConf intimacyConf) {
            this.intimacyConf = intimacyConf;
        }
    }
}
