package com.obdario.chatroom.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.BaseEntity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.util.FamilyDataGlobal;
import com.obdario.find.view.ChatRoomBannerView;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.match.asynctask.GetMatchQuickMsgAsyncTask;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.AppCacheDao;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat room screen for public rooms, family rooms and the user's own room. Server replies from its
 * background tasks all come back through doAfterAscTask, keyed by task id.
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,
        View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener,
        IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener,
        EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener,
        EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener,
        GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    private ChatRoomContract.Presenter mPresenter;

    private XListView    lvChatRoomChat;
    private HorizontalGlideView hsv_top_msg;
    private CheckBox mCbTop;

    private ChatroomChatAdapter mChatRoomChatAdapter;

    public  ChatRoomMembersManager manager = new ChatRoomMembersManager();
    private boolean                usersRequestBack = false;

    private ChatBottomInputView chatBottomInputView;
    private ChatRoomBannerView chatRoomBannerView;
    public  EditText           mEditText;
    public SendBean sendBean;

    public  String roomid      = null;
    public  int mType;//1-公共直播间,0-家族房间,2-我的直播间

    private ShowIcon showIcon;
    private CustomObdarioListDialogs gmlist;

    private int userCount;

    private boolean msgHistoryLoading = false;
    private Gson mGson = new Gson();

    private String family_announce;
    private boolean isFamilyVisitor;

    public List<MatchQuickMessageBean> quickMsgBeans;

    private List<CustomTabItem> customTabItemList = new ArrayList<>();

    /**
     * The loops below declare their own i, so they never touch this field.
     */
    int i = 0;

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> resultMap) {
        int errno;
        if (taskID == 1000) {
            String roomidstr = (String) resultMap.get("resultStr");
            if (!StringUtil.stringEmpty(roomidstr)) {
                try {
                    BaseEntity baseEntity = mGson.fromJson(roomidstr, BaseEntity.class);
                    if (baseEntity.errno == 0) {
                        String dataString = mGson.toJson(baseEntity.data);
                        JSONObject dataObject = new JSONObject(dataString);

                        String typeString = mGson.toJson(baseEntity.type);
                        ArrayList<ChatRoomMembers.Type> typeList = mGson.fromJson(typeString, new TypeToken<ArrayList<ChatRoomMembers.Type>>() {}.getType());
                        // The list and count are rebuilt from scratch so a repeated reply does not
                        // double the members.
                        manager.chatRoomMembersList.clear();
                        userCount = 0;
                        // Every type gets an entry even when data lacks its key. Such a group has
                        // no member list and adds 0 to the count.
                        for (int i = 0; i < typeList.size(); i++)
                        {
                            ChatRoomMembers chatRoomMembers = new ChatRoomMembers();
                            ChatRoomMembers.Type type = typeList.get(i);
                            if (dataObject.has(type.key)) {
                                String mLisString = dataObject.getJSONArray(type.key).toString();
                                ArrayList<ChatRoomMember> boyGirlList = mGson.fromJson(mLisString, new TypeToken<ArrayList<ChatRoomMember>>() {}.getType());
                                // The same array is parsed twice, so index i1 refers to the same
                                // member in both. Each element must be a JSON object for the cast.
                                JSONArray boyGirlListJson = new JSONArray(mLisString);

                                /* xingguang.level 从原始JSON中手动赋值 */
                                for (int i1 = 0; i1 < boyGirlList.size(); i1++) {
                                    JSONObject job = (JSONObject) boyGirlListJson.get(i1);
                                    if (job.has("xingguang.level")) {
                                        boyGirlList.get(i1).setXingguang_level(job.getString("xingguang.level"));
                                    }

                                }
                                chatRoomMembers.boyGirl = boyGirlList;
                                manager.addBoyGirlListToMap(type.key,boyGirlList);
                                // Group sizes are summed, e.g. groups of 3 and 5 give 8 before the
                                // delayed members are merged.
                                userCount += boyGirlList.size();
                            }
                            chatRoomMembers.type = type;
                            manager.chatRoomMembersList.add(chatRoomMembers);
                        }
                        // The count is replaced by whatever the merge returns.
                        userCount = manager.putDelayMapToList(userCount);
                        setUserCountText();
                    }
                } catch (JSONException exception) {
                    AppLogs.PrintLog("ChatRoomChatActivity", "ChatRoomChatActivityJSONException:" + exception.getLocalizedMessage());
                }
            }
            // Set even when the reply was empty, had a nonzero errno or failed to parse. It marks
            // the request as answered, not as successful.
            usersRequestBack = true;
        }
        else if (taskID == 1001) {
            String roomidstr = (String) resultMap.get("resultStr");

            SendBean sendBean = new ParseServerInfo().parserChatRoomStatus(roomidstr,chatBottomInputView);
            /*        房间状态获取失败，按errno处理        */
            if (sendBean == null || sendBean.init == null) {
                try {
                    JSONObject docsss = com.dorrerel.parseJson.OperateJson.ReadJsonString(roomidstr, false);
                    if (docsss != null && docsss.has("errno")) {
                        errno = docsss.getInt("errno");
                        // errno 0 without init does nothing. 114 and 110 both show a dialog and
                        // differ only in the flag. Every other code closes the screen.
                        if (errno == 0) {

                        } else if (errno == 114) {
                            showDialog(docsss, false);
                        } else if (errno == 110) {
                            showDialog(docsss, true);
                        } else {
                            if (errno == 108) {
                                // 108 turns the own-room switch off and saves the cached settings
                                // so the change outlives this screen. The chat list is then told
                                // to refresh.
                                ApplicationBase.getAfterBean().setMyroom_switch("0");
                                String jsonString = new GsonParse().toJson(ApplicationBase.getAfterBean());
                                if (StringUtils.isNotEmpty(jsonString)) {
                                    AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).addOrUpdateCccData(jsonString);
                                }
                                ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
                            } else if (errno == 109) {
                                String recentMsgRoomId = ChatRoomManager.getInstance().getRecentMsgRoomId();
                                // The delete event is sent only if this room holds the latest room
                                // message, so other rooms' entries stay.
                                if (StringUtils.isNotEmpty(recentMsgRoomId) && recentMsgRoomId.equals(roomid)) {
                                    //发布事件通知删除message表，更新消息列表
                                    EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0088", roomid));
                                }
                            }
                            // finish() only schedules the close, so the toast below still shows.
                            ChatRoomChatActivity.this.finish();

                            if (docsss.has("content")) {
                                ToastUtil.showToast(docsss.getString("content"));
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                return;
            }
            this.sendBean = sendBean;
            // The server's room id wins. It must be replaced before it is used below to enter the
            // chat, build cache keys and build the quick-message key.
            if (!TextUtils.equals(roomid, this.sendBean.init.room_id)) {
                /* 如果不一致则更新roomid */
                roomid = this.sendBean.init.room_id;
                RensaVioLog.d("ChatRoomChatActivity", "更新roomid:" + roomid);
            }

            // Reset on every reply so a visitor flag from an earlier reply does not carry over.
            isFamilyVisitor = false;//是否家族游客的标识

            // An unknown msgtype leaves mType as it was, which is 0 (family) on the first reply.
            switch (sendBean.init.msgtype) {
                case "myfamily":
                    mType = 0;
                    isFamilyVisitor = "0".equals(sendBean.init.is_member);
                    break;
                case "chat":
                    mType = 1;
                    // Only "chat" rooms enter the IM room here.
                    RensaVioIMManager.getInstance().enterRoomChat(roomid);
                    break;
                case "myroom":
                    mType = 2;
                    break;
                default:
                    break;
            }

            /** 退出yxr_roomid对应的聊天室 */
            if (StringUtils.isNotEmpty(sendBean.init.yxr_roomid)) {
                RensaVioIMManager.getInstance().exitChatRoom(sendBean.init.yxr_roomid);
            }
            /**家族房间且非游客时，记录家族成员数*/
            if (mType == 0 && StringUtils.isNotEmpty(sendBean.member_num) && (!isFamilyVisitor)) {
                FamilyDataGlobal.familyMemberCount = sendBean.member_num;
            }

            if (CheckUtils.isNotEmpty(sendBean.activity_list)) {
                chatRoomBannerView.setData(sendBean.activity_list);
            }

            if (sendBean.gift_send_top != null) {
                setChatroomTopHaoqiUserInfo(true,sendBean.gift_send_top.getAvatar());
            } else {
                setChatroomTopHaoqiUserInfo(false,"");
            }

            // Cleared first so the tabs match only the latest reply. A missing or empty
            // ranklist_conf leaves no tabs.
            customTabItemList.clear();
            if (CheckUtils.isNotEmpty(sendBean.ranklist_conf)){
                customTabItemList.addAll(sendBean.ranklist_conf);
            }
            /* 获取贵族数据集合 */
            showIcon = sendBean.init.show_icon;
            hsv_top_msg.setShowIcon(showIcon);

            /* set数据到适配器 */
            mChatRoomChatAdapter.setShowIcon(showIcon);
            notifyDataSetChanged();

            if (sendBean != null && sendBean.init != null) {
                if (sendBean.init.show_icon != null) {
                    // Keys are per room, and a null roomid becomes the empty suffix instead of
                    // throwing.
                    AppCacheDBDao.getInstance().addOrUpdate("key_chatroom_showicon_" + StringUtils.getNotNullString(roomid), new GsonParse().toJson(sendBean.init.show_icon));
                }
                if (sendBean.init.show_role != null) {
                    AppCacheDBDao.getInstance().addOrUpdate("key_chatroom_showrole_" + StringUtils.getNotNullString(roomid), new GsonParse().toJson(sendBean.init.show_role));
                }
            }

            /**
             * 更新房间背景
             */
            getBackground();

            /**
             * 如果不是家族游客模式，则获取更新家族级别和等级
             */

            if (!isFamilyVisitor && !ChatRoomManager.getInstance().isRoom(mType) && !StringUtil.stringEmpty(sendBean.init.family_level) && !StringUtil.stringEmpty(sendBean.init.family_name)) {
                // FamilyInfo is created when absent so the three setters below always have a
                // target.
                if (ApplicationBase.userInfo.getFamily() == null) {
                    ApplicationBase.userInfo.setFamily(new FamilyInfo());
                }
                ApplicationBase.userInfo.getFamily().setName(sendBean.init.family_name);
                ApplicationBase.userInfo.getFamily().setLevel(sendBean.init.family_level);
                ApplicationBase.userInfo.getFamily().setId(sendBean.init.familyid);
            }

            this.fillContent();
            //查询自己在房间信息
            this.sendMessage("", 13,
                    "", 0, null, false);
            /**
             * 家族房（非游客）不进入聊天室
             */
            if (mType != 0 || isFamilyVisitor) {
                if (ChatRoomManager.getInstance().isOpen() && 1 == mType) {
                    ChatRoomManager.getInstance().joinChatRoom(sendBean.init);
                } else {
                    if (ChatRoomManager.getInstance().isFamilyOpen() && isFamilyVisitor) {
                        ChatRoomManager.getInstance().joinChatRoom(sendBean.init);
                    }
                }
            }

            if (mChatRoomChatAdapter != null && sendBean != null && sendBean.init != null){
                mChatRoomChatAdapter.setmSendBean(sendBean);
            }

            // The hint follows the pin checkbox. A price shows only if it parses above 0:
            // topmsg_price "10" gives "置顶消息：10钻石/条". An empty, zero or unparsable price clears the
            // hint.
            if (mCbTop.isChecked()) {
                if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.topmsg_price) && StringUtil.cInt(sendBean.init.topmsg_price) > 0) {
                    mEditText.setHint("置顶消息：" + sendBean.init.topmsg_price + "钻石/条");
                } else {
                    mEditText.setHint("");
                }
            } else {
                if (sendBean != null && sendBean.init != null && !StringUtil.stringEmpty(sendBean.init.ordinary_price) && StringUtil.cInt(sendBean.init.ordinary_price) > 0) {
                    mEditText.setHint("消息：" + sendBean.init.ordinary_price + "钻石/条");
                } else {
                    mEditText.setHint("");
                }
            }

            this.initMoney();
            updateBottomRedPoint();
            initAirDropData(sendBean.airdrop_list);
            // 根据游客模式，刷新tips view
            showVisitorTipsView(isFamilyVisitor, sendBean.init.family_visitor_notice);
            showQuickMsgView();

            /** 家族游客 获取家族公告 */
            if (isFamilyVisitor && sendBean !=null && sendBean.init != null && !TextUtils.isEmpty(sendBean.init.familyid)) {
                new FamilyRelateAsyncTask(this, 84, false).execute(sendBean.init.familyid);
            }

            if (this.sendBean.init != null && StringUtils.isNotEmpty(this.sendBean.room_notice)) {
                /** 用房间公告数据作为家族公告 */
                family_announce = this.sendBean.room_notice;
            }
        }
        else if (taskID == 2000) {
            String roomidstr = (String) resultMap.get("resultStr");
            //历史消息处理
            handleMessage(mGson, roomidstr);
            // Cleared only after the page is handled, so a new history request cannot start while
            // one is being merged.
            msgHistoryLoading = false;
            if (lvChatRoomChat.getVisibility() != View.VISIBLE){
                // The list is revealed 400 ms later and only if it is still hidden, so only the
                // first load waits.
                lvChatRoomChat.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvChatRoomChat.setVisibility(View.VISIBLE);
                    }
                },400);
            }
        } else if (taskID == 81 || taskID == 83 || taskID == 9) {
            /** 统一提示服务端返回的content */
            String jsonString = (String) resultMap.get("resultStr");
            if (StringUtil.stringNotEmpty(jsonString)) {
                String content = ParseServerInfo.getContent(jsonString);
                if (StringUtil.stringNotEmpty(content)) {
                    ToastHelper.showRensaVioToast(content);
                }
            }
        } else if (taskID == 82){
            String jsonString = (String) resultMap.get("resultStr");
            if (StringUtil.stringNotEmpty(jsonString)) {
                JSONObject docsss = com.dorrerel.parseJson.OperateJson.ReadJsonString(jsonString, false);
                if (docsss != null && docsss.has("errno")) {
                    errno = docsss.optInt("errno");
                    if (errno == 0) {
                        JSONObject data_o = docsss.optJSONObject("data");
                        if (data_o != null && data_o.has("status")) {
                            String status = data_o.optString("status");
                            if (StringUtil.stringNotEmpty(status)) {
                                if ("1".equals(status)) {
                                    // Status "1" means the user is muted. In the own room the "禁言"
                                    // item becomes id 5 "解禁", and elsewhere item 3 is swapped for
                                    // 5.
                                    if (mType == 2) {
                                        if (gmlist != null) {
                                            gmlist.changeItemByName("禁言", new ListDialogBinder.ListDialogBean(5, "解禁"));
                                        }
                                    }else {
                                        changeItem(3, 5);
                                    }
                                }
                            }
                        }
                        if (data_o != null && data_o.has("role")) {
                            String role = data_o.optString("role");
                            if (mType == 2) {
                                // Roles are relabelled only when the current user's own role is
                                // "15". Target "10" gets "撤销管理" (id 8). Any role other than "15"
                                // gets "设为管理" (id 9). This reads sendBean.init, so it relies on an
                                // earlier successful room status reply.
                                if (StringUtils.isNotEmpty(role) && "15".equals(sendBean.init.role)) {
                                    if ("10".equals(role)) {
                                        gmlist.changeItemByName("设为管理", new ListDialogBinder.ListDialogBean(8, "撤销管理"));
                                    } else if (!"15".equals(role)) {
                                        gmlist.changeItemByName("撤销管理", new ListDialogBinder.ListDialogBean(9, "设为管理"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (taskID == 84) {
            /** 家族游客 获取家族公告 */
            String jsonString = (String) resultMap.get("resultStr");
            if (StringUtil.stringNotEmpty(jsonString)) {
                JSONObject docsss = com.dorrerel.parseJson.OperateJson.ReadJsonString(jsonString, false);
                if (docsss != null && docsss.has("errno")) {
                    errno = docsss.optInt("errno");
                    if (errno == 0) {
                        JSONObject data_o = docsss.optJSONObject("data");
                        if (data_o != null && data_o.has("announce")) {
                            String announce = data_o.optString("announce");
                            if (StringUtil.stringNotEmpty(announce)) {
                                family_announce = announce;
                            }
                        }
                    }
                }
            }
        } else if (taskID == 2) {
            /** 免费入驻 */
            JSONObject docsss = com.dorrerel.parseJson.OperateJson.ReadJsonString((String) resultMap.get("resultStr"), false);
            // A reply that does not parse is dropped with no message.
            if (docsss == null) return;

            // A recommendation popup takes precedence, and content and tag are ignored when it is
            // present. The shown flag is stored before the dialog opens.
            if (docsss.has("popo_info")) {
                CommonFamilyRecommendBean bean = new GsonParse().fromJson(docsss.optString("popo_info"), CommonFamilyRecommendBean.class);
                if (bean != null) {
                    com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().setValue("common_key_show_family_recommend", "1");
                    CustomFamilyRecommendDialog customFamilyRecommendDialog = new CustomFamilyRecommendDialog(this);
                    customFamilyRecommendDialog.setCommonFamilyRecommendBean(bean);
                    customFamilyRecommendDialog.show();
                }
            } else {
                if (docsss.has("content")) {
                    String string = docsss.optString("content");
                    if (StringUtils.isNotEmpty(string)) {
                        ToastHelper.showRensaVioToast(string);
                    }
                }
                if (docsss.has("tag")) {
                    String tag = docsss.optString("tag");
                    CommonUtils.handleJoinFreeTag(this, tag);
                }
            }
        }
    }

    /**
     * 显示快捷消息
     */
    private void showQuickMsgView(){
        // Quick messages apply only to the own room and to family visitors. A stored "1" for this
        // user and room suppresses them.
        if (mType == 2 || isFamilyVisitor){
            String key = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().
                    getStringValue("KEY_CHATROOM_FAST_MSG_" + MSConfig.getInstance().getObdarioUserId() + "_" + roomid, "");
            if ("1".equals(key)){
                return;
            }

            // The list is fetched only while none is held; after that the held list is reused.
            if (CheckNullUtils.isEmpty(quickMsgBeans)){
                mPresenter.getQuickMsg(GetMatchQuickMsgAsyncTask.ROOMTYPE_ROOM);
            }else{
                showQuickMsgList(quickMsgBeans);
            }
        }
    }


}
