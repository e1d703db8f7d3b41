package com.obdario.chatroom.activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopWindow;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.manager.ChatRoomMembersManager;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gift.manager.GiftFragmentManager;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;

// Covers the chat room's at-me badge, gift and red packet panels, and the gift
// link progress display. Members used here and declared elsewhere in the class:
//   private BroadcastReceiver broadcastReceiver
//   private void setGiftRightDown(int visibility)
//   private boolean isMyFamilyChat()
@BindEventMsg
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements ChatRoomContract.ChatRoomView,
        View.OnClickListener,
        AbsListView.OnScrollListener, ILayoutCallback,
        FunctionPanelFragment.OnFunctionItemClickedListener,
        BigExpressPopWindow.OnBigExpressClickListener,
        ExpressPanelFragment.OnExpressItemClickedListener,
        IAscTaskCallBack,
        AndroidFragmentApplication.Callbacks,
        KeyboardChangeListener.KeyBoardListener,
        IAscNewTaskCallBack,
        EmojiFragment.OnExpressViewItemClickedListener,
        EmojiFragment.OnCheckChangeListener,
        EmojiFragment.OnSmallGameItemClickedListener,
        EmojiFragment.OnShanmengItemClickedListener, EmojiFragment.OnEmojiItemClickedListener, GiftChatRoomFragment.GiftChatRoomLifeCycleListener {
    Fragment giftFragment;
    private ImageView img_gift;//连送礼物展示的imageView
    private CircleTextProgressbar layout_gift_intouch;//连送礼物倒计时进度
    private TextView tv_x;//送礼物数量

    public SendBean sendBean;
    public String TOP_FRAGMENT_TAG;//layout栈中最上层的fragment的TAG
    public int mType;

    private Button tvUserCount;
    private int userCount;

    private FrameLayout fl_container;//加红包的fragment
    //记录当前显示的红包状态
    private int redPacketShowing = 0;//0：none, 1：发红包，2:领取红包，3:展示领取红包详情
    /* 图片选项配置 */
    private DisplayImageOptions userRoundOptions = null;
    /* 图片选项配置 */
    private DisplayImageOptions backgroundOptions = null;

    public ChatRoomMembersManager manager = new ChatRoomMembersManager();

    public String roomid = null;

    private TextView tv_at_me, tv_at_me_count;
    private FrameLayout fl_at_me;
    private RelativeLayout rl_live_redpacket_info;
    private ImageView iv_live_red_info_avatar;
    private TextView tv_live_red_info_nickname;

    //红包==========
    private LiveRedPacket mRedPacket = null;//最近的红包
    private Gson mGson = new Gson();
    private FragmentManager mFragmentManager;
    private ImageView send_gift_btn;
    private boolean isFamilyVisitor;
    int i = 0;


    //注册新的Receiver
    public void registerBoardCast() {
        // broadcastReceiver only receives the actions added here. Handling a new action needs both
        // a case in the receiver and a line here.
        IntentFilter intfilter = new IntentFilter();
        //开启相册、摄像机，发送图片
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_ALBLUM_ON_CHATROOM_CHAT);
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_ON_CHATROOM_CHAT);
        intfilter.addAction(BoardCastContacts.ACTION_JOIN_NOTICE);//人员进入
        intfilter.addAction(BoardCastContacts.ACTION_USER_STATUS);//用户状态
        intfilter.addAction(BoardCastContacts.ACTION_CHAT_FORBIDDEN);//聊天室禁言
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_TICKOUT);//踢出家族
        intfilter.addAction(BoardCastContacts.ACTION_ADD_MESSAGE);//新消息到来的广播
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_UP);//家族等级修改的广播
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_NOTICE);
        intfilter.addAction(BoardCastContacts.ACTION_APP_EXIT);
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_GIFT_LIVE_SEND);
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_ANNOUNCE);//家族公告
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_MEDAL);  // 家族勋章
        intfilter.addAction(BoardCastContacts.ACTION_CHATROOM_TOPMSG_BOARDCAST);
        intfilter.addAction(BoardCastContacts.ACTION_CHATROOM_ATME_TIPS);//AT ME消息
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_SELECTED_UPDATE);//更新选中礼物
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_REDPACKET_RECEVER);//广播：接收到红包
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_GIFT_LINK_ANIMATION);
        intfilter.addAction(BoardCastContacts.ACTION_CHARGE_TIPS);
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_RESULT);
        intfilter.addAction(BoardCastContacts.ACTION_OPEN_CAMERA_ON_BEAUTY);//开启美颜
        intfilter.addAction(BoardCastContacts.ACTION_FAMILY_ROLE_SET);//家族角色设置
        registerReceiver(broadcastReceiver, intfilter);
    }

    private void handleAtMe() {
        // At-me entries are stored per user under "atme" plus the user id, as a JSON array of
        // AtMeBean. A logged-in user is required.
        String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> list = null;
        if (!TextUtils.isEmpty(atme)) {
            list = mGson.fromJson(atme, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }

        // With nothing stored, the badge is left unchanged rather than hidden.
        if (list != null) {
            AtMeBean atMeBean = null;
            for (int i = 0; i < list.size(); i++) {
                AtMeBean bean = list.get(i);
                // Only the first entry for this room counts. An empty roomid never matches, so the
                // badge is hidden.
                if (!TextUtils.isEmpty(roomid) && roomid.equals(bean.getMessageroomid())) {
                    atMeBean = bean;
                    break;
                }
            }
            // A count of zero or less hides the badge, the same as having no entry.
            if (atMeBean != null && atMeBean.getMsg_nums() > 0) {
                fl_at_me.setVisibility(View.VISIBLE);
                tv_at_me_count.setVisibility(View.VISIBLE);
                tv_at_me_count.setText("" + atMeBean.getMsg_nums());
                tv_at_me.setTextColor(Color.parseColor("#ea4941"));
            } else {
                fl_at_me.setVisibility(View.GONE);
                tv_at_me_count.setVisibility(View.GONE);
                tv_at_me.setTextColor(Color.parseColor("#888888"));
            }
        }
    }

    private void removeAtMe() {
        String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> list = null;
        if (!TextUtils.isEmpty(atme)) {
            list = mGson.fromJson(atme, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AtMeBean bean = list.get(i);
                if (!TextUtils.isEmpty(roomid) && roomid.equals(bean.getMessageroomid())) {
                    // Removing inside the index loop is only sound because the loop breaks at
                    // once. Only the first entry for this room is removed.
                    list.remove(bean);
                    break;
                }
            }
        }
        // When nothing was stored, list is null and Gson writes the text null. handleAtMe reads
        // that back as a null list.
        String atmejson = mGson.toJson(list);
        if (atmejson == null) {
            atmejson = "";
        }
        AppData.setStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), atmejson);
        fl_at_me.setVisibility(View.GONE);
        MessageEvent messageEvent = new MessageEvent();
        // Sent after the stored list has been rewritten, so listeners see the new value.
        messageEvent.setCode("EVENT_CODE_0037");
        EventMsgManager.getInstance().sendEvent(messageEvent);
    }

    /**
     * 从聊天室成员列表中补全礼物接收者的头像和昵称
     * @param gift
     */
    private void setGiftReceiverAvatar(LiveGift gift){
        // Searches every member group for the receiver id and stops once a match with a non-empty
        // avatar is found. A match with an empty avatar lets the search go on, and a later match
        // overwrites both fields.
        if(manager.chatRoomMembersList!=null){
            for(int i=0;i<manager.chatRoomMembersList.size();i++){
                ChatRoomMembers chatRoomMembers = manager.chatRoomMembersList.get(i);
                for(int j=0;j<chatRoomMembers.boyGirl.size();j++){
                    ChatRoomMember chatRoomMember = chatRoomMembers.boyGirl.get(j);
                    // The receiver id and each group's boyGirl list must be non-null.
                    if(gift.getGiftReceiverId().equals(chatRoomMember.userid)){
                        gift.setGiftReceiverAvatar(chatRoomMember.avatar);
                        gift.setGiftReceiver(chatRoomMember.nickname);
                        break;
                    }
                }
                if(StringUtil.stringEmpty(gift.getGiftReceiverAvatar())){
                    continue;
                }else {
                    break;
                }
            }
        }
    }

    /**
     * 当前包为发送红包
     */
    private void showSendRedPacket() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        LiveRedPacketSendFragment userRedSendFragment = new LiveRedPacketSendFragment();
        //传递参数
        Bundle bundle = new Bundle();
        bundle.putString("liveRoomId", roomid);
        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        // Both limits fall back to "100" when sendBean is null. A non-null sendBean must carry a
        // non-null init.
        liveRoomInfo.setMingold(sendBean == null ? "100" : sendBean.init.mingold);
        liveRoomInfo.setMinnum(sendBean != null ? sendBean.init.minnum : "100");
        bundle.putSerializable("liveRoomInfo", liveRoomInfo);
        bundle.putInt("userNum", 40);
        // The packet's source is "family" for the user's own family chat or a family visitor,
        // otherwise "room".
        bundle.putString("putpackets_comefrom",(isMyFamilyChat() || isFamilyVisitor) ? "family":"room");//红包来源，room：聊天室，family：家族
        userRedSendFragment.setArguments(bundle);
        TOP_FRAGMENT_TAG = "LiveSendRedPacketFragment";
        // Each red packet panel is added on top of fl_container with a back stack entry, so Back
        // removes only the top panel. TOP_FRAGMENT_TAG tracks which one that is.
        transaction.add(com.talraro.jy.R.id.fl_container, userRedSendFragment, TOP_FRAGMENT_TAG)
                .addToBackStack(TOP_FRAGMENT_TAG);
        // Allows the commit after the activity state is saved. The transaction may then be lost if
        // the state is restored.
        transaction.commitAllowingStateLoss();
        fl_container.setVisibility(View.VISIBLE);
        // 1 marks the send panel, matching the values listed at redPacketShowing.
        redPacketShowing = 1;
    }

    /**
     * 展示领取红包详情
     */
    private void showRedPacketDetail(LiveRedPacket redPacket) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        LiveRedPacketDetail userRedSendFragment = new LiveRedPacketDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        userRedSendFragment.setArguments(bundle);
        String tag = "LiveRedPacketDetail";
        TOP_FRAGMENT_TAG = tag;
        transaction.add(com.talraro.jy.R.id.fl_container, userRedSendFragment, tag)
                .addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        fl_container.setVisibility(View.VISIBLE);
        // 3 marks the detail panel.
        redPacketShowing = 3;
    }

    private void setRedPacketInfo(int eventCode) {
        // 展示红包信息
        if (eventCode == 0 && mRedPacket != null) {
            rl_live_redpacket_info.setVisibility(View.VISIBLE);
            tv_live_red_info_nickname.setText(mRedPacket.getNickname());
            ImageLoader.getInstance().displayImage(mRedPacket.getAvatar(), iv_live_red_info_avatar, userRoundOptions);
        } else {
            if (rl_live_redpacket_info != null) {
                rl_live_redpacket_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示接到到的红包
     *
     * @param redPacket
     */
    private void showRedPacket(LiveRedPacket redPacket) {
        // 2 marks a received packet. It is set before the transaction, so it stays set even if the
        // commit is lost.
        redPacketShowing = 2;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        LiveRedPacketShowFragment userRedGetFragment = new LiveRedPacketShowFragment();
        // Here mType 0 means family. Every other value is treated as a room.
        String comefrom = (mType == 0) ? "family" : "room";
        userRedGetFragment.setComefrom(comefrom);
        //传递参数
        Bundle bundle = new Bundle();
        bundle.putSerializable("redPacket", redPacket);
        bundle.putSerializable("roomid", roomid);
        userRedGetFragment.setArguments(bundle);
        String tag = "LiveShowRedPacketFragment";
        TOP_FRAGMENT_TAG = tag;
        transaction.add(com.talraro.jy.R.id.fl_container, userRedGetFragment, tag)
                .addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        fl_container.setVisibility(View.VISIBLE);
    }

    //设置在线人数文字
    private void setUserCountText() {
        // This checks the static ChatMessageManager.mType, not this activity's mType. The count
        // appears only when it is 1, for example "(25)".
        if(ChatMessageManager.mType == 1) {
            tvUserCount.setText("("+userCount+")");
        }
    }

    //显示连送礼物的状态，process为100时重新开始进度
    private void showLinkGift(int process) {
        if (giftFragment != null) {
            // Any gift fragment that is not a GiftCommonFragment is cast to GiftChatRoomFragment
            // below. A third fragment type would throw ClassCastException.
            if (giftFragment instanceof GiftCommonFragment) {
                Gift gift = ((GiftCommonFragment) giftFragment).getSelectedGift();
                if (gift != null) {
                    // Only gifts whose multi is "1" show the link countdown. For other gifts, and
                    // when nothing is selected, the views are left as they are.
                    if (StringUtil.stringNotEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
                        // A process of exactly 100 restarts the countdown instead of setting a
                        // progress value.
                        if (process == 100) {
                            layout_gift_intouch.reStart();
                        } else {
                            // Scales process against getTimeDown("chat_room") / 100 with integer
                            // division. With a time-down of 3000, the divisor is 30 and a process
                            // of 15 gives 15 * 100 / 30 = 50. A time-down below 100 makes the
                            // divisor zero.
                            layout_gift_intouch.setProgress(process * 100 / (GiftFragmentManager.getInstance().getTimeDown("chat_room") / 100));
                            layout_gift_intouch.start();
                        }
                        setGiftRightDown(View.VISIBLE);
                        // The countdown panel takes the send button's place while a link send is
                        // running.
                        send_gift_btn.setVisibility(View.GONE);
                        if (((GiftCommonFragment) giftFragment).getSelectedGift() != null)
                            ImageLoader.getInstance().displayImage(((GiftCommonFragment) giftFragment).getSelectedGift().getImage(), img_gift, backgroundOptions);
                        // Shows the selected count, such as "x10".
                        tv_x.setText("x" + ((GiftCommonFragment) giftFragment).getGiftNum());
                    }
                }
            } else {
                Gift gift = ((GiftChatRoomFragment) giftFragment).getSelectedGift();
                if (gift != null) {
                    if (StringUtil.stringNotEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
                        if (process == 100) {
                            layout_gift_intouch.reStart();
                        } else {
                            layout_gift_intouch.setProgress(process * 100 / (GiftFragmentManager.getInstance().getTimeDown("chat_room") / 100));
                            layout_gift_intouch.start();
                        }
                        setGiftRightDown(View.VISIBLE);
                        send_gift_btn.setVisibility(View.GONE);
                        if (((GiftChatRoomFragment) giftFragment).getSelectedGift() != null)
                            ImageLoader.getInstance().displayImage(((GiftChatRoomFragment) giftFragment).getSelectedGift().getImage(), img_gift, backgroundOptions);
                        tv_x.setText("x" + ((GiftChatRoomFragment) giftFragment).getGiftNum());
                    }
                }
            }
        }
    }

}
