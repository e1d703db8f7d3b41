package com.obdario.chatroom.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import com.rensavio.android.data.impl.IDataCall;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.express.common.ExpressModuleManager;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import java.util.ArrayList;
import java.util.LinkedHashMap;

@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,
        View.OnClickListener, AbsListView.OnScrollListener,
        ILayoutCallback,
        FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks ,
        KeyboardChangeListener.KeyBoardListener,
        IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener,
        EmojiFragment.OnCheckChangeListener,
        EmojiFragment.OnSmallGameItemClickedListener,
        EmojiFragment.OnShanmengItemClickedListener,
        EmojiFragment.OnEmojiItemClickedListener,
        GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    public ChatRoomMembersManager manager=new ChatRoomMembersManager();
    public int mType;
    public EditText mEditText;
    public SendBean sendBean;
    private LinkedHashMap<String,String> nickNameArray=new LinkedHashMap<>();

    private CustomObdarioListDialogs gmlist;

    /**
     * Builds the long-press menu for a picture message: forward, plus report when ChatHelper
     * allows it. A null message shows nothing.
     */
    private void showItemLongClickPictureImageDialog(final ChatMessage cm) {
        if(cm == null){
            return;
        }

        // A picture message in state 4 gets no menu at all. In the expression dialog, the same
        // state only drops "转发".
        if (cm.getState() == 4) {
            return;
        }
        final ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>();
        longMenuList.add(new ListDialogBinder.ListDialogBean(1, "转发"));

        if (ChatHelper.isCanReportMessage(cm)) {
            longMenuList.add(new ListDialogBinder.ListDialogBean(7, "举报"));
        }

        // Each long press builds a new dialog and replaces the gmlist reference.
        gmlist = new CustomObdarioListDialogs(ChatRoomChatActivity.this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 1:
                        //转发
                        ForwardUtils.forwardObdarioFriend(ChatRoomChatActivity.this, cm);
                        break;
                    case 7:
                        //举报
                        if (sendBean != null && sendBean.init != null) {
                            // The report type is "msg_family" when mType is 0 and "msg_hall" for
                            // any other type. The report is skipped without feedback when sendBean
                            // or its init is null.
                            CommonUtils.showReportInChatRoom(getRoomChatValueByKey(cm.getFromUserid(),2), mType==0 ? "msg_family" : "msg_hall", cm, sendBean.init.familyid, ChatRoomChatActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The list always holds "转发" at this point, so this check never hides the dialog.
        if (CheckNullUtils.isNotEmpty(longMenuList)) {
            gmlist.show();
        }
    }

    /**
     * Builds the long-press menu for an expression image. The url is passed to the collect call
     * only for image type 2. Type 1 uses the URL stored in userExt.
     */
    private void showItemLongClickExpressImageDialog(final ChatMessage cm, final String url) {
        if(cm == null){
            return;
        }

        final ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>();
        // "添加表情" and "转发" are offered only for image types 1 and 2, and only when the current user
        // id is non-empty. Otherwise the list may hold only "举报", or nothing.
        if (cm.getUserExt() != null && (cm.getUserExt().getImage_type() == 2 || cm.getUserExt().getImage_type() == 1)
                && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid())) {
            longMenuList.add(new ListDialogBinder.ListDialogBean(1, "添加表情"));
            if (cm.getState() != 4) {
                longMenuList.add(new ListDialogBinder.ListDialogBean(2, "转发"));
            }
        }

        if (ChatHelper.isCanReportMessage(cm)) {
            longMenuList.add(new ListDialogBinder.ListDialogBean(7, "举报"));
        }

        gmlist = new CustomObdarioListDialogs(ChatRoomChatActivity.this);
        gmlist.setData(longMenuList);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 1://添加表情
                        // userExt is checked again at tap time, after the menu was built from it.
                        if (cm.getUserExt() == null) {
                            ToastHelper.showDefaultToast("添加失败");
                            return;
                        }
                        if (cm.getUserExt().getImage_type() == 2) {
                            String id = cm.getUserExt().getImage_id();
                            String md5 = cm.getUserExt().getImage_md5();

                            ExpressModuleManager.getInstance().collectionExpress(url, id, md5, new IDataCall<ExpressionImageInfo>() {
                                @Override
                                public void onSuccess(ExpressionImageInfo express) {
                                    ToastHelper.showToastWithBg(RensaVioConfig.mContext,
                                            RensaVioConfig.mContext.getResources()
                                                    .getString(R.string.express_collection_succes),
                                            R.drawable.ms_upload_photos_ok);
                                }

                                @Override
                                public void onfailure(ErrorItem error) {
                                    // Error code 104 opens the max-count dialog instead of a toast
                                    // with the server message.
                                    if (error.getCode() == 104) {
                                        showDialogExpressMaxNumber();
                                    } else {
                                        ToastHelper.showDefaultToast(error.getMessage());
                                    }
                                }
                            });
                        } else if (cm.getUserExt().getImage_type() == 1
                                && !TextUtils.isEmpty(cm.getUserExt().getImage_url())) {
                            ExpressModuleManager.getInstance().collectSmExpress(cm.getUserExt().getImage_url(), new IDataCall<ExpressionImageInfo>() {
                                @Override
                                public void onSuccess(ExpressionImageInfo faceListInfo) {
                                    ToastHelper.showToastWithBg(RensaVioConfig.mContext,
                                            RensaVioConfig.mContext.getResources()
                                                    .getString(R.string.express_collection_succes),
                                            R.drawable.ms_upload_photos_ok);
                                }

                                @Override
                                public void onfailure(ErrorItem error) {
                                    if (error.getCode() == 104) {
                                        showDialogExpressMaxNumber();
                                    } else {
                                        ToastHelper.showDefaultToast(error.getMessage());
                                    }
                                }
                            });
                        }
                        break;
                    case 2://转发
                        ForwardUtils.forwardObdarioFriend(ChatRoomChatActivity.this, cm);
                        break;
                    case 7://举报
                        if (sendBean != null && sendBean.init != null) {
                            CommonUtils.showReportInChatRoom(getRoomChatValueByKey(cm.getFromUserid(),2), mType==0 ? "msg_family" : "msg_hall", cm, sendBean.init.familyid, ChatRoomChatActivity.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // An empty list shows no dialog. This can happen here when the message has no usable image
        // type and cannot be reported.
        if (CheckNullUtils.isNotEmpty(longMenuList)) {
            gmlist.show();
        }
    }

    /**
     * Builds the long-press menu for a member. Moderation items depend on the room type, the
     * viewer's role and whether isFamilyManager holds for the target.
     */
    public void showItemLongClickDialog(final String fromUserid,final String nickname,final String avatar) {
        // Returning on an empty id here keeps the substring calls below and in the click handler
        // from running on null.
        if (TextUtils.isEmpty(fromUserid)) return;
        // 4 is only the initial capacity; the list can grow past it.
        final ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(4);
        // For mType 2 the moderation items depend on sendBean.init.role. Other types split on
        // isMyFamilyChat instead.
        if (mType==2) {
            boolean getState=false;
            if (sendBean!=null&&sendBean.init!=null&&StringUtils.isNotEmpty(sendBean.init.role)) {
                // Role "15" gets a toggle. A target whose member role is "10" is offered "撤销管理"
                // (menu 8), anyone else "设为管理" (menu 9). This role also sets getState, so the
                // forbidden status is fetched even when "禁言" is not added.
                if ("15".equals(sendBean.init.role)){
                    boolean Revoke=false;
                    if (manager!=null &&manager.chatRoomMembersAddMap!=null) {
                        // The member map is keyed by the text after the last underscore of
                        // fromUserid, so "a_b_42" looks up "42". With no underscore, lastIndexOf
                        // gives -1 and the whole id is used. A member missing from the map is
                        // treated as a non-manager and gets "设为管理".
                        ChatRoomMember chatRoomMember=manager.chatRoomMembersAddMap.get(fromUserid.substring(fromUserid.lastIndexOf("_")+1));
                        if (chatRoomMember!=null) {
                            if ("10".equals(chatRoomMember.role)) {//管理员
                                longMenuList.add(new ListDialogBinder.ListDialogBean(8, "撤销管理"));
                                Revoke=true;
                            }
                        }
                    }
                    if (!Revoke) {
                        longMenuList.add(new ListDialogBinder.ListDialogBean(9, "设为管理"));
                    }
                    getState=true;
                }

                // The else-if adds "禁言" at most once, even when the viewer's role is "1" or "25"
                // and isFamilyManager also holds.
                if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)){
                    getState=true;
                    longMenuList.add(new ListDialogBinder.ListDialogBean(4,"禁言"));
                } else if (isFamilyManager(fromUserid)) {
                    getState=true;
                    longMenuList.add(new ListDialogBinder.ListDialogBean(4,"禁言"));
                }

                if (isFamilyManager(fromUserid)) {
                    longMenuList.add(new ListDialogBinder.ListDialogBean(10, "踢出聊天室"));
                }

                // The forbidden status is requested while the menu is built, before any item is
                // tapped. It runs only on the paths that set getState.
                if (getState) {
                    getForbidden_status(getRoomChatValueByKey(fromUserid,2));
                }
            }

            longMenuList.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
            longMenuList.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
            longMenuList.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));

            // "封号" is offered only when the viewer's role is "1".
            if (sendBean != null && sendBean.init != null) {
                if(StringUtil.stringNotEmpty(sendBean.init.role) && "1".equals(sendBean.init.role)){
                    longMenuList.add(new ListDialogBinder.ListDialogBean(6,"封号"));
                }
            }

            // "私信" is left out when fromUserid equals the user id held by MSConfig.
            if (!StringUtil.getNotNullString(fromUserid).equals(MSConfig.getInstance().getObdarioUserId()))
                longMenuList.add(new ListDialogBinder.ListDialogBean(7, "私信"));

        }else {
            longMenuList.add(new ListDialogBinder.ListDialogBean(2, "送礼"));
            longMenuList.add(new ListDialogBinder.ListDialogBean(0, "@他/她"));
            longMenuList.add(new ListDialogBinder.ListDialogBean(1, "查看资料"));
            if (!StringUtil.getNotNullString(fromUserid).equals(MSConfig.getInstance().getObdarioUserId())) {
                // In the user's own family chat, "禁言" is decided by isFamilyManager. In other
                // chats it is decided by role "1" or "25".
                if (isMyFamilyChat()) {
                    boolean getState = false;
                    if (isFamilyManager(fromUserid)) {
                        longMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                        getState = true;
                    }
                    if (getState) {
                        getForbidden_status(getRoomChatValueByKey(fromUserid,2));
                    }
                }else {//角色为1或25时显示禁言
                    boolean getState = false;
                    if (sendBean != null && sendBean.init != null) {
                        if(StringUtil.stringNotEmpty(sendBean.init.role) && ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role))){
                            getState = true;
                            longMenuList.add(new ListDialogBinder.ListDialogBean(4, "禁言"));
                        }
                    }
                    if (getState) {
                        getForbidden_status(getRoomChatValueByKey(fromUserid,2));
                    }
                }
            }

            // "踢人" depends only on isFamilyManager, not on the viewer's role string.
            if (isFamilyManager(fromUserid)) {
                longMenuList.add(new ListDialogBinder.ListDialogBean(11, "踢人"));
            }

            if (sendBean != null && sendBean.init != null) {
                if(StringUtil.stringNotEmpty(sendBean.init.role) && "1".equals(sendBean.init.role)){
                    longMenuList.add(new ListDialogBinder.ListDialogBean(6,"封号"));
                }
            }

            if (!StringUtil.getNotNullString(fromUserid).equals(MSConfig.getInstance().getObdarioUserId()))
                longMenuList.add(new ListDialogBinder.ListDialogBean(7, "私信"));

        }

        gmlist = new CustomObdarioListDialogs(ChatRoomChatActivity.this);
        gmlist.setData(longMenuList);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 0:
                        switchToMoreFunctionPanel(false);
                        String content=mEditText.getText().toString();
                        String nickNameStr="@"+ StringUtil.getNotNullString(nickname);
                        // Records the mention text under the resolved user id. Mentioning the same
                        // user again overwrites the value but keeps its first position in the
                        // LinkedHashMap. The input gains "@nick " with a trailing space, so "hi"
                        // becomes "hi@Tom ".
                        nickNameArray.put(getRoomChatValueByKey(fromUserid,2),nickNameStr);
                        content+=nickNameStr+" ";
                        mEditText.setText(content);
                        // Moves the caret to the end so typing continues after the inserted
                        // mention.
                        mEditText.setSelection(mEditText.getText().toString().length());
                        break;
                    case 1:
                        Intent intent = new Intent(ChatRoomChatActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("comefrom", "room");
                        intent.putExtra("userid", getRoomChatValueByKey(fromUserid,2));
                        String leftAvatar = StringUtil.getNotNullString(avatar);
                        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(leftAvatar));
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(ChatRoomChatActivity.this, GiftShopActivity.class);
                        // The gift panel takes the same suffix after the last underscore, not the
                        // value from getRoomChatValueByKey. For example, "a_b_42" sends "42".
                        String userid=fromUserid.substring(fromUserid.lastIndexOf("_")+1);
                        GiftChatRoomFragment.GiftChatRoomParams giftChatRoomParams=new GiftChatRoomFragment.GiftChatRoomParams();
                        giftChatRoomParams.setUserid(userid);
                        giftChatRoomParams.setNickanme(StringUtil.getNotNullString(nickname));
                        giftChatRoomParams.setAvatar(StringUtil.getNotNullString(avatar));
                        giftFragmentOpen(giftChatRoomParams);
                        break;
                    case 3:
                        sendMessage(getRoomChatValueByKey(fromUserid,2), 15,
                                "", 0L, null, false);
                        break;
                    case 4:
                        showDialogForbidden(getRoomChatValueByKey(fromUserid,2),StringUtil.getNotNullString(nickname));
                        break;
                    case 5:
                        getForbidden_msg(getRoomChatValueByKey(fromUserid,2), "2");
                        break;
                    case 6:
                        showDialogDisable(getRoomChatValueByKey(fromUserid,2),StringUtil.getNotNullString(nickname));
                        break;
                    case 7:
                        Intent intent2 = new Intent(ChatRoomChatActivity.this, NewChatActivity.class);
                        intent2.putExtra("userid", getRoomChatValueByKey(fromUserid,2));
                        intent2.putExtra("KEY_USERINFO_BASE", 1);
                        startActivity(intent2);
                        break;
                    case 8:
                        if (sendBean != null && sendBean.init != null) {
                            FamilyRelateAsyncTask familyRelateAsyncTask = new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, true);
                            // Argument order is family id, action, target user id, then a role
                            // value. The role value is empty except for "set", which passes "10".
                            familyRelateAsyncTask.execute(new String[]{sendBean.init.familyid, "revoked", getRoomChatValueByKey(fromUserid,2), ""});
                        }
                        break;
                    case 9:
                        if (sendBean != null && sendBean.init != null) {
                            FamilyRelateAsyncTask familyRelateAsyncTask = new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, true);
                            familyRelateAsyncTask.execute(new String[]{sendBean.init.familyid, "set", getRoomChatValueByKey(fromUserid,2), "10"});
                        }
                        break;
                    case 10:
                        if (sendBean != null && sendBean.init != null) {
                            FamilyRelateAsyncTask familyRelateAsyncTask = new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, true);
                            familyRelateAsyncTask.execute(new String[]{sendBean.init.familyid, "tick", getRoomChatValueByKey(fromUserid,2), ""});
                        }
                        break;
                    case 11:
                        if (sendBean != null && sendBean.init != null) {
                            // Same "tick" request as menu 10, but built with false as the third
                            // argument.
                            FamilyRelateAsyncTask familyRelateAsyncTask = new FamilyRelateAsyncTask(ChatRoomChatActivity.this, 9, false);
                            familyRelateAsyncTask.execute(new String[]{sendBean.init.familyid, "tick", getRoomChatValueByKey(fromUserid,2), ""});
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // No emptiness check is needed here. Both branches always add "送礼", "@他/她" and "查看资料".
        gmlist.show();
    }
}
