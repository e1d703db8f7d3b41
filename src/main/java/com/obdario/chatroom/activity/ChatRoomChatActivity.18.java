package com.obdario.chatroom.activity;

import android.app.Dialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.android.data.db.table.dao.RoomMessageDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chatroom.adapter.ChatroomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.family.View.HorizontalGlideView;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat room screen. It loads history pages and pinned top messages from server JSON, keeps the
 * member lists and shows the visitor, apply and red-dot controls for a family or other room type
 * chosen by mType.
 */
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView, View.OnClickListener, AbsListView.OnScrollListener, ILayoutCallback, FunctionPanelFragment.OnFunctionItemClickedListener, 
        BigExpressPopWindow.OnBigExpressClickListener, ExpressPanelFragment.OnExpressItemClickedListener, IAscTaskCallBack, AndroidFragmentApplication.Callbacks, KeyboardChangeListener.KeyBoardListener,
        IAscNewTaskCallBack, EmojiFragment.OnExpressViewItemClickedListener, EmojiFragment.OnCheckChangeListener, EmojiFragment.OnSmallGameItemClickedListener, EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {

    private DisplayImageOptions backgroundOptions = null;

    public ChatRoomMembersManager manager = new ChatRoomMembersManager();
    public int             mType;
    public SendBean        sendBean;
    private ChatMessage       mChatMessage = null;
    public String roomid   = null;

    private String family_announce;
    private boolean isFamilyVisitor;
    private ChatMessage lastSendGameMessage;
    private XListView lvChatRoomChat;
    private ChatroomChatAdapter mChatRoomChatAdapter;
    private TimeCount mTimeCount;
    int i = 0;
    private int timestamp = 0;
    private int offset = 0;

    private TextView tv_title;

    private boolean noMsgHistory = false;
    private long mLastVisitTime = 0;

    private LinearLayout ll1;
    private LinearLayout ll_apply;
    private LinearLayout ll_visitor_tips;
    private TextView     tv_visitor_tips;
    private TextView     tv_visitor_tips_go;
    
    public ImageView iv_red_dot;

    //gson
    private Gson mGson = new Gson();

    private HorizontalGlideView hsv_top_msg;

    //好气包头像
    private RelativeLayout haoqibang_box;

    private EnterFrameLayout mEnterFrameLayout;
    private EnterFrameLayout3 mEnterFrameLayout3;

    private void showVisitorTipsView(boolean isFamilyVisitor, String notice) {
        if (ll_visitor_tips == null) {
            return;
        }
        // The tip shows only when there is a notice, the user is a visitor and the user has no
        // family room of their own.
        if (!StringUtils.isEmpty(notice) && isFamilyVisitor && !StringUtils.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
            ll_visitor_tips.setVisibility(View.VISIBLE);
            tv_visitor_tips.setText(notice);
            tv_visitor_tips_go.setText("申请加入");
            ll_visitor_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinReasonDialog();
                }
            });
        } else {
            ll_visitor_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the gift-count dialog layout with new labels and plain text input. An empty reason is
     * submitted as well.
     */
    private void joinReasonDialog() {
        final Dialog tDialog = new Dialog(this,R.style.withBackgroundDialog);
        tDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_layout_giftnum, null,false);
        final TextView tv_num=  (TextView) view.findViewById(R.id.tv_num);
        final EditText et_num=  (EditText) view.findViewById(R.id.et_num);
        Button btn_ensure = (Button)view.findViewById(R.id.btn_ensure);
        ImageView iv_delete=(ImageView) view.findViewById(R.id.iv_delete);
        tv_num.setText("申请理由");
        et_num.setHint("请输入申请理由");
        et_num.setInputType(InputType.TYPE_CLASS_TEXT);
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = et_num.getText().toString();
                joinFamilyApi(input);
                if(tDialog!=null){
                    tDialog.cancel();
                }

            }
        });
        btn_ensure.setText("提交申请");
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tDialog!=null){
                    tDialog.cancel();
                }
            }
        });
        tDialog.setContentView(view);
        tDialog.show();
    }

    private void joinFamilyApi(String reason) {
        // Requires sendBean.init to be set. A null reason is sent as a non-null string.
        new FamilyRelateAsyncTask(this,2).execute(sendBean.init.familyid, StringUtil.getNotNullString(reason));

    }

    private void showDialog(JSONObject docsss, final boolean deleteRecentMsg) throws JSONException {
        if (docsss.has("data")) {
            DialogButton button = mGson.fromJson(docsss.getString("data"), DialogButton.class);
            if (button != null) {
                TagDialogButton tagDialogButton = new TagDialogButton();
                tagDialogButton.setCallBack(new FastCallBack() {
                    @Override
                    public void callback(int eventModel, Object ob) {

                    }

                    @Override
                    public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

                        // The recent-message entry is cleared only when it belongs to this room.
                        // Either way, pressing the button closes the screen.
                        if (deleteRecentMsg) {
                            String recentRoomId = ChatRoomManager.getInstance().getRecentMsgRoomId();
                            if (StringUtils.isNotEmpty(recentRoomId) && recentRoomId.equals(roomid)) {
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_0088", roomid));
                            }
                        }


                        finish();
                    }
                });
                tagDialogButton.operateDialogButton(this, 1, "", button);
                if (tagDialogButton.customizeDialogs != null) {
                    // Not cancellable, so the screen can only be left through the dialog's button.
                    tagDialogButton.customizeDialogs.setCancelable(false);
                }
            }
        }
    }


    private boolean isMoneyCharge = false;
    private float topPrice = 0;

    private void handleMessage(Gson gson, String historyMsg) {
        ArrayList<ChatMessage> msgHistortList = new ArrayList<ChatMessage>();
        try {
            JSONObject object = new JSONObject(historyMsg);
            // "timestamp", "messages", "data" and "type" are required. If any is missing, the
            // JSONException skips everything below it, so the list is not updated, even if the top
            // messages were already applied.
            String ts = object.getString("timestamp");
            int errno = object.optInt("errno");
            if (!StringUtil.stringEmpty(ts)) {
                timestamp = Integer.parseInt(ts);
            }

            // Pinned top messages are rebuilt only on the first page (offset 0). Later pages leave
            // the pager as it is.
            if (object.has("messages_top") && offset == 0) {
                JSONArray msgTopArray = object.getJSONArray("messages_top");
                hsv_top_msg.setSendBean(sendBean);
                hsv_top_msg.getmTopMsgAdapter().getDatas().clear();
                handleArray(hsv_top_msg.getmTopMsgAdapter().getDatas(), msgTopArray, 1);

                if (hsv_top_msg.getmTopMsgAdapter().getDatas().size() > 0) {
                    setTopVisibility(View.VISIBLE);
                }

                hsv_top_msg.getmTopMsgAdapter().setFragments();
                hsv_top_msg.notifyDataSetChanged();
            }

            //先获取到message数组，并把array转为list;
            JSONArray array = object.getJSONArray("messages");

            //设置是否有消息历史记录的标记
            if (array != null && array.length() != 0) {
                // The "no history" flag is set only for an empty page with errno 0. An empty page
                // with an error code leaves paging enabled.
                noMsgHistory = false;
            } else if (errno == 0) {
                noMsgHistory = true;
            } else {
                noMsgHistory = false;
            }

            handleArray(msgHistortList, array, 0);


            // The announcement tip goes at the end of this batch, after the history rows, so it
            // sits just before the messages that were already shown.
            if (mType == 0 && object.has("family_announce")) {
                String family_announce = object.getString("family_announce");
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setCommType(8);
                chatMessage.setRoomID(StringUtil.stringNotEmpty(roomid) ? roomid : "");
                chatMessage.setTipContent("announce");
                chatMessage.setBody("家族公告更新：" + family_announce);
                msgHistortList.add(chatMessage);
            } else if (mType == 2 && object.has("family_announce")) {
                String family_announce = object.getString("family_announce");
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setCommType(8);
                chatMessage.setRoomID(StringUtil.stringNotEmpty(roomid) ? roomid : "");
                chatMessage.setTipContent("announce");
                chatMessage.setBody("公告更新：" + family_announce);
                msgHistortList.add(chatMessage);
            }
            JSONObject object2 = object.getJSONObject("data");
            String typeStr = object.getJSONArray("type").toString();
            ArrayList<ChatRoomMembers.Type> typeList = gson.fromJson(typeStr, new TypeToken<ArrayList<ChatRoomMembers.Type>>() {
            }.getType());


            for (int i = 0; i < typeList.size(); i++) {
                ChatRoomMembers.Type type = typeList.get(i);
                if (object2.has(type.key)) {
                    String boyGirlStr = object2.getJSONArray(type.key).toString();
                    ArrayList<ChatRoomMember> boyGirlList = gson.fromJson(boyGirlStr, new TypeToken<ArrayList<ChatRoomMember>>() {
                    }.getType());
                    manager.addBoyGirlListToMap(type.key, boyGirlList);
                }
            }

            removeHeadView();

            if (msgHistortList.size() > 0) {
                //历史消息插入到列表前面，正在播放的位置随之后移
                if (mChatRoomChatAdapter.playPosition != -1) {
                    mChatRoomChatAdapter.playPosition += msgHistortList.size();
                }


                mChatRoomChatAdapter.getmChatroomMessage().addAll(0, msgHistortList);
                if (mType == 0 || ChatRoomManager.getInstance().isNewRoomOpen(mType)) {

                    ChatMessage lastWebMsg = null;
                    try {
                        lastWebMsg = msgHistortList.get(msgHistortList.size() - 1);
                    } catch (Exception e) {
                    }
                    // The converted time is kept only for the first page. The message is the same
                    // object that was just added to the adapter, so its displayed createTime
                    // changes as well.
                    if (lastWebMsg != null && offset == 0) {
                        // The server sends seconds. This turns, e.g., 1700000000 into
                        // 1700000000000 milliseconds.
                        lastWebMsg.setCreateTime(lastWebMsg.getCreateTime() * 1000);
                        mChatMessage = lastWebMsg;
                    }
                }
            }

            notifyDataSetChanged();

            // Moves the list past the prepended rows so the view stays where it was. Later pages
            // add one more row to the index.
            if (offset == 0) {
                lvChatRoomChat.setSelection(msgHistortList.size());
            } else {
                lvChatRoomChat.setSelection(msgHistortList.size() + 1);
            }

        } catch (JSONException e) {
            AppLogs.PrintLog("Ryan", "e:" + e.getLocalizedMessage());
        }

    }


    /**
     * 设置顶部消息可见性
     */
    private void setTopVisibility(int visibility) {
        // Showing the top pager hides the apply bar. Hiding the pager leaves the apply bar
        // unchanged.
        if (ll_apply == null || hsv_top_msg == null || iv_red_dot == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            setApplyVisibilty(View.GONE);
        }
        hsv_top_msg.setVisibility(visibility);
    }

    /**
     * 申请入家族、申请出家族权限按钮可见性
     */
    private void setApplyVisibilty(int visibilty) {
        if (ll_apply == null || hsv_top_msg == null || iv_red_dot == null) {
            return;
        }
        ll_apply.setVisibility(visibilty);
        if (visibilty == View.VISIBLE) {

            iv_red_dot.setVisibility(View.GONE);
        } else {
            //该房间类型不显示红点
            if (ChatRoomManager.getInstance().isRoom(mType)) {
                iv_red_dot.setVisibility(View.GONE);
                return;
            }

            //判断申请入家族是否需要显示红点
            int joinquitFamilyNum =
                    AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", 0)
                            + AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitHandleFamilyNum", 0);
            if (joinquitFamilyNum > 0) {
                iv_red_dot.setVisibility(View.VISIBLE);
            } else {
                iv_red_dot.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 设置好气包
     */
    public void setChatroomTopHaoqiUserInfo(boolean show, String avatar) {
        AppLogs.PrintLog("Ryan", "avatar===" + avatar);
        if (show) {
            haoqibang_box.setVisibility(View.VISIBLE);
            if (!StringUtil.stringEmpty(avatar)) {
                ImageLoader.getInstance().displayImage(avatar, (RoundImageView) haoqibang_box.findViewById(R.id.top_haoqi_user), backgroundOptions);
            } else {
                RoundImageView roundImageView = (RoundImageView) haoqibang_box.findViewById(R.id.top_haoqi_user);
                roundImageView.setImageResource(R.drawable.waiting_bg);
            }
        } else {
            haoqibang_box.setVisibility(View.GONE);

        }
    }

    private void setEnterFramelayoutMargin() {
        if (hsv_top_msg.getVisibility() == View.VISIBLE) {
            // Only applied while the top pager is shown. Margin = screen height − 70dp − 30dp −
            // status bar − pager height. For example, at density 3: 1920 − 210 − 90 − 72 − 300 =
            // 1248 px.
            mEnterFrameLayout.setMarginBottom(ApplicationBase.screen_height - AppTool.dip2px(this, 70) - AppTool.dip2px(this, 30) - getStatusBarHeight(this) - hsv_top_msg.getVpHeight());
            mEnterFrameLayout3.setMarginBottom(ApplicationBase.screen_height - AppTool.dip2px(this, 70) - AppTool.dip2px(this, 30) - getStatusBarHeight(this) - hsv_top_msg.getVpHeight());
        }
    }


    /**
     * A negative balance makes this return with no change. isMoneyCharge is only ever set to true
     * here and never cleared.
     */
    private void initMoney() {
        float current = CommonUtils.getGoldCoinF();
        if (current < 0) {
            return;
        }

        if (sendBean == null || sendBean.init == null) {
            return;
        }
        topPrice = StringUtil.cFloat(sendBean.init.topmsg_price);
        float ordinary_price = StringUtil.cFloat(sendBean.init.ordinary_price);
        if (current >= 0 && current < ordinary_price) {
            isMoneyCharge = true;
        }
    }

    /**
     * Deducts the top-message price, clamps the result at 0 and saves it as the new coin balance.
     * With 50 coins and a price of 80 the stored balance becomes 0.
     */
    private float getRemainCoin() {
        float current = CommonUtils.getGoldCoinF();
        current -= topPrice;
        if (current < 0) {
            current = 0;
        }
        CommonUtils.updateGoldCoin("" + current);
        return current;
    }

    /**
     * Walks the array from last to first, so the output list is in reverse server order. Only
     * "ClientMsg" entries are kept; any other cmd is dropped. index 0 means history and 1 means
     * top messages.
     */
    private void handleArray(ArrayList<ChatMessage> msgHistortList, JSONArray array, int index) throws JSONException {
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject obj = array.getJSONObject(i);
            JSONObject msgObj = obj.getJSONObject("msgcontent");
            String cmd = msgObj.getString("cmd");
            if ("ClientMsg".equals(cmd)) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setFromUserid(obj.getString("fromid"));
                chatMessage.setMsgID(msgObj.optString("MsgID"));
                // Messages from the logged-in user are marked as sent with state 2. All other
                // messages count as received.
                if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(chatMessage.getFromUserid())) {
                    chatMessage.setMsgSendType("send");
                    chatMessage.setState(2);
                } else {
                    chatMessage.setMsgSendType("receiver");
                }

                //userExt
                if (msgObj.has("userExt")) {
                    String userExtStr = msgObj.optString("userExt");
                    UserExt userExt = null;
                    try {
                        userExt = mGson.fromJson(userExtStr, UserExt.class);
                    } catch (Exception e) {
                        AppLogs.PrintLog("ChatRoomChatActivity", "error--" + e.getLocalizedMessage());
                    }

                    if (userExt != null) {
                        chatMessage.setUserExt(userExt);
                    }
                }


                String MsgType = msgObj.optString("MsgType");
                if ("Text".equals(MsgType)) {
                    chatMessage.setCommType(0);
                } else if ("LongText".equals(MsgType)) {
                    chatMessage.setCommType(7);

                    if (chatMessage.getUserExt() != null && chatMessage.getUserExt().getGame() != null) {
                        if ("1".equals(chatMessage.getUserExt().getGame().getType()) || "2".equals(chatMessage.getUserExt().getGame().getType())) {
                            chatMessage.setGameState(1);
                        }
                    }
                } else if ("Image".equals(MsgType)) {
                    chatMessage.setCommType(1);
                } else if ("Sound".equals(MsgType)) {
                    chatMessage.setCommType(2);
                    if ("receiver".equals(chatMessage.getMsgSendType())) {
                        // A received voice message already present in the local message DB gets
                        // state 6. Otherwise it gets state 5.
                        if (RoomMessageDBDao.getInstance().findOneByMsgId(chatMessage.getMsgID()) != null) {
                            chatMessage.setState(6);
                        } else {
                            chatMessage.setState(5);
                        }
                    }
                } else if ("gift".equals(MsgType)) {
                    chatMessage.setCommType(6);
                } else if ("Tips".equals(MsgType)) {
                    // Any other MsgType keeps the default comm type of a new ChatMessage.
                    chatMessage.setCommType(8);
                }


                chatMessage.setBody(msgObj.optString("Message"));
                if (msgObj.has("Tips")) {
                    chatMessage.setTips(msgObj.getString("Tips"));
                }
                long time = msgObj.optLong("createTime");
                // Only history pages update the last visit time. Because the walk ends at index 0,
                // it ends up holding the time of the lowest-index ClientMsg.
                if (index == 0) {
                    mLastVisitTime = time;
                }
                chatMessage.setCreateTime(time);
                chatMessage.setFileLength(
                        StringUtil.stringEmpty(msgObj.optString("filelength")) ? 0 : StringUtil.cLong(msgObj.optString("filelength")));
                String showname = msgObj.optString("nickname");
                if (StringUtil.stringNotEmpty(showname)) {
                    // Newlines are removed so the name fits on one line.
                    chatMessage.setShowName(showname.replace("\n", ""));
                }

                //设置消息所属的房间id
                if (mType == 0) {
                    // In a family room a visitor sees the visited room's id, and a member sees
                    // their own family room id.
                    chatMessage.setRoomID(isFamilyVisitor ? sendBean.init.room_id : ApplicationBase.getUserFamilyRoomid());
                } else if (ChatRoomManager.getInstance().isNewRoomOpen(mType) && sendBean != null && sendBean.init != null) {
                    chatMessage.setRoomID(sendBean.init.room_id);
                }


                //如果是声音消息，就需要下载到本地
                if (chatMessage.getCommType() == 2) {
                    downloadAudioFileOnly(chatMessage);
                }

                // Only game messages sent from the platform user id with game status "1" are
                // tracked. If several qualify, the last one walked (lowest array index) wins.
                if (ChatHelper.isGameMessage(chatMessage) && MSConfig.getInstance().getObdarioUserId().equals(chatMessage.getFromUserid())) {
                    if ("1".equals(chatMessage.getUserExt().getH5Game().getGamestatus())) {
                        lastSendGameMessage = chatMessage;
                    }
                }

                //添加到list中准备刷新
                msgHistortList.add(chatMessage);
            }
        }
    }

    private void fillContent() {
        if (sendBean == null || sendBean.init == null) {
            return;
        }

        setUserCountText();
        tv_title.setText("" + sendBean.init.name);

        initData();
        handleInputMode();
        // The timer is created once, so repeated fills do not start a second one.
        if (mTimeCount == null) {
            handleTimeCount();
        }

        hsv_top_msg.setSendBean(sendBean);
    }

    private void removeHeadView() {
        // ll1 is removed only while more than one header is attached.
        if (lvChatRoomChat.getHeaderViewsCount() > 1) {
            lvChatRoomChat.removeHeaderView(ll1);
        }
    }


}
