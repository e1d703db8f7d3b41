/*
 * Shows the recent stranger conversations stored in the local RecentMessageDao as a
 * pull-to-refresh list. Optional header rows sit above the list: do-not-disturb, an ad web view, a
 * public chat room summary and the family chat room item. loadData copies the DAO's stranger list
 * into mItemList, the list the RecentMessageAdapter draws, and noticeAdapter redraws it. Push
 * callbacks and the broadcasts registered in onCreateView either reload from the DAO or patch
 * single rows and headers. Pull-to-refresh starts ad and room-list async tasks, which report back
 * through doAfterAscTask; that method rebuilds headers and ends the spinner, and busy flags stop a
 * second request of the same kind while one is pending. Mentions of the user stored in AppData as
 * a JSON list drive the family item, the room header text and a system notification.
 */
package com.obdario.chat.activity.fragment;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.activity.RecentStrangerChatActivityNew;
import com.obdario.chat.adapter.RecentMessageAdapter;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.asynctask.GetRoomListAsynctask;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.dialog.CustomizeDialogMenu;
import com.obdario.common.dialog.DialogsMenuItemInfo;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.family.View.FamilyChatroomItem;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.NetState;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.nearby.asynctask.GetAdInfoAsynctask;
import com.obdario.nearby.asynctask.GetUserInfoDetailAsynctask;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.ranking.views.fragments.BaseRankingListFragment;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.VisitorRecordActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 最近 消息 list 页  陌生人
 *
 */
@Deprecated
public class RecentStrangerMsgFragment extends BaseRankingListFragment implements
        PushMessageReceiver.MessageEventHandler, ILayoutCallback, IAscTaskCallBack, View.OnClickListener {

    private static final String TAG = "RecentStrangerMsgFragment";

    /**
     * Action id that doUIAction handles by opening the boy-searching match screen; it shares the
     * value 2 with ASYNCTASK_TYPE_GET_AD_INFO, but the two travel through different callbacks.
     */
    public static final int UI_CALLBACK_GOTO_MATCH = 2;

    /**
     * Static handle to the live fragment, set in onCreate and cleared in onDestroyView, so it is
     * null whenever no view of this fragment exists.
     */
    public static RecentStrangerMsgFragment recentStrangerMsgFragment = null;
    private RecentMessageAdapter mRecentMessageAdapter;
    private ListView mListView;
    private View headerView1;
    private View headerView2;
    private View headerView3;
    private View headerView_notice;
    private WebView webView_ad;
    private FamilyChatroomItem mFamilyChatroomItem;


    /**
     * Shared with the RecentMessageAdapter built in initView. loadData clears and refills this
     * same object instead of assigning a new list, so the adapter keeps seeing current data.
     * Deletions and unread-count resets change it in place, followed by noticeAdapter.
     */
    private LinkedList<RecentMessage> mItemList = new LinkedList<>();

    private String mAdUrl;
    private long lastMessageNotyfyTime = 0;

    //聊天室

    private TextView head_chatroom_nums_tv = null;
    private TextView head_chatroom_atme_tv = null;//有人@我
    private TextView tv_chatroom_name = null;
    private ImageView tv_otherroom_new_red = null; //有新消息的红点
    /**
     * The last parsed room list, filled from the AppData cache by initCacheChatromList or from the
     * server by doAfterAscTask. onClick checks its size: more than two rooms opens the room list
     * screen instead of the square room directly.
     */
    List<ChatRoomEntity> chatroomListReq;
    private long reqTime = 0L;
    /**
     * Result of the last ad request. onClick's close and web view branches read its aid and url,
     * and initAdData returns early while it is null or has no url.
     */
    private AdInfo adInfo = null;
    private ChatMessageDao mChatMessageDao = null;
    private RecentMessageDao mRecentMessageDao = null;
    private String myUserid = "";
    private String loginUserid = "";
    /**
     * Preferences store whose "chat_ad_id" key holds the aid of the ad the user closed;
     * doAfterAscTask does not show an ad whose aid equals that value.
     */
    private SharePreferenceHelp sHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
    private boolean isSetting = false;
    private ImageView iv_chatroom_avatar;
    private UserSet m_userSet = null;
    /**
     * True while the do-not-disturb setting is on, taken from Not_Disturb_Start_Boolean == 1 at
     * view creation and from SETTING_DISTURB_ACTION later; it decides whether headerView1 is
     * shown.
     */
    boolean isOpen = false;
    boolean isVisiable = false;
    private boolean isLoadingData = false;
    /**
     * Sent as the only argument of the ad request, as the string "3".
     */
    private Integer nearAdflag = 3;
    /**
     * Room id of the "hall" room, set by setHall and initCacheChatromList; the chat room header
     * opens this room when the list holds two rooms or fewer.
     */
    private String squareId;
    /**
     * User count string of the hall room, used to rebuild the header line "已有N人在这里嗨~" after the
     * user returns from the room.
     */
    private String count_play;
    /**
     * Task ids passed to each async task and echoed back to doAfterAscTask, which branches on them
     * to tell ad, user-detail and room-list results apart.
     */
    public static final int ASYNCTASK_TYPE_GET_AD_INFO = 2;
    public static final int ASYNC_GET_USER_INFO_DETAIL = 3;
    public static final int ASYNC_GET_ChATROOM_INFO_DETAIL = 4;
    private boolean isAtme = false;//处理@我的逻辑
    private LinearLayout topBox = null;
    private RelativeLayout rl_empty_layout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login id is read here and again in onCreateView, and the DAOs are keyed by it, so
        // each user gets their own message store.
        loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
                "userid");
        userBiz = new UserBiz();
        // Joins the push receiver's handler list so onMessage, onMessageStatus and onReadMessage
        // are called; onDestroy removes it again, so the two calls must stay paired across the
        // fragment's whole life.
        PushMessageReceiver.mehList.add(this);
        recentStrangerMsgFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds the layout, including the pull-to-refresh list behind getListView
        // and the views looked up just below, so every lookup must come after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mFamilyChatroomItem = new FamilyChatroomItem(getActivity());
        rl_empty_layout = (RelativeLayout) view.findViewById(R.id.rel_live_list_empty);
        topBox = (LinearLayout) view.findViewById(R.id.topBox);
        rl_empty_layout.setVisibility(View.GONE);
        loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        myUserid = loginUserid;
        // With an empty login id both DAOs stay null; loadData retries getting them later, and
        // most DAO uses below check for null first.
        if (!StringUtil.stringEmpty(myUserid)) {
            mChatMessageDao = ChatMessageDao.getInstance(loginUserid);
            mRecentMessageDao = RecentMessageDao.getInstance(loginUserid);
        }
        // A missing settings row falls back to a default UserSet and leaves isOpen false, so the
        // do-not-disturb header is not added.
        m_userSet = DB_UserSet.getUserInfoSet(loginUserid);
        if (m_userSet == null) {
            m_userSet = new UserSet();
        } else {
            if (m_userSet.Not_Disturb_Start_Boolean == 1) {
                isOpen = true;
            }
        }
        // loadData runs before initView so the adapter created there starts over an already filled
        // mItemList.
        loadData();
        initView(view);
        // Tapping the family item works only when the user's family has a message room id. It
        // opens that room as type 0 and then clears the item's @me and new-message marks through
        // updateRoomMsg.
        mFamilyChatroomItem.setOnFamilyClickListener(new FamilyChatroomItem.OnFamilyClickListener() {
            @Override
            public void onFamilyClick() {
                if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
                    Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
                    intent.putExtra("room_id", ApplicationBase.getUserInfo().getFamily().getMessageroomid());
                    intent.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    updateRoomMsg();
                }
            }
        });

        // Seeds the family item with the last stored message of the family room and its unread
        // count; the count falls back to 0 when the chat DAO is missing.
        if (mRecentMessageDao != null) {
            RecentMessage item = null;
            if (StringUtil.stringNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
                item = mRecentMessageDao.getRecentRoomMsgByID(ApplicationBase
                        .getUserFamilyRoomid());
            }
            if (item != null && mFamilyChatroomItem != null) {
                int num = mChatMessageDao != null ? mChatMessageDao
                        .getNewCount_Room(ApplicationBase
                                .getUserFamilyRoomid()) : 0;
                mFamilyChatroomItem.updateMsg(num, item);
            }
        }
        // Restores the cached room list so the chat room header shows a name and a count before
        // any network reply; initView must have run first because this writes into the header's
        // text views.
        initCacheChatromList();
        // One receiver covers every action below; it is registered on the host activity here and
        // unregistered in onDestroyView, so each view cycle registers exactly once.
        final IntentFilter msgIntentFilter = new IntentFilter();
        msgIntentFilter.addAction(BoardCastContacts.MSG_REFRESH_CHAT_LIST);
        msgIntentFilter.addAction(BoardCastContacts.ACTION_CHATROOM_ATME_TIPS);
        msgIntentFilter.addAction(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT);
        msgIntentFilter.addAction(BoardCastContacts.MSG_ALLIGNORE_STRANGER_CHAT_LIST);
        msgIntentFilter.addAction(BoardCastContacts.FRIEND_BLACK_ACTION);
        msgIntentFilter.addAction(BoardCastContacts.FRIEND_BLACK_RECOVER_ACTION);
        msgIntentFilter.addAction(BoardCastContacts.USER_INFO_REFRESH_ACTION);
        msgIntentFilter.addAction(BoardCastContacts.SETTING_DISTURB_ACTION);
        msgIntentFilter.addAction(BoardCastContacts.SETTING_NOTICE_ACTION);
        msgIntentFilter.addAction(BoardCastContacts.ACTION_JOIN_FAMILY);
        msgIntentFilter.addAction(BoardCastContacts.ACTION_QUIT_FAMILY);
        msgIntentFilter.addAction(BoardCastContacts.ACTION_FAMILY_TICKOUT);
        getActivity().registerReceiver(mReceiver, msgIntentFilter);
        return view;
    }

    @Override
    public void onRealVisible(boolean onCreate, boolean visible) {
        // Ads are requested again only on the first visible callback. If initView's request is
        // still pending, getAdInfo just ends the refresh spinner.
        isVisiable = visible;
        if (onCreate) {
            getAdInfo();
        }
    }


    private void updateRoomMsg() {
        if (mFamilyChatroomItem != null) {
            mFamilyChatroomItem.updateAtMeAndNewRed();
        }
        if (mChatMessageDao != null) {
            mChatMessageDao.updataRoomMessageState(ApplicationBase
                    .getUserFamilyRoomid(), 1);
        }
    }

    /**
     * Gets the DAOs lazily when onCreateView could not, then replaces mItemList's contents with
     * the DAO's stranger list. A null result leaves the old contents in place. Callers must call
     * noticeAdapter themselves, because this method does not redraw.
     */
    private void loadData() {
        if (mRecentMessageDao == null) {
            loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
                    "userid");
            mChatMessageDao = ChatMessageDao.getInstance(loginUserid);
            mRecentMessageDao = RecentMessageDao.getInstance(loginUserid);

        }
        if (mRecentMessageDao != null) {
            LinkedList<RecentMessage> temp = mRecentMessageDao.getRecentStrangerMessageList();
            if (temp != null) {
                if (mItemList != null) {
                    mItemList.clear();
                } else {
                    mItemList = new LinkedList<RecentMessage>();
                }
                mItemList.addAll(temp);
            }
        }
    }
    /**
     * Sends the friend id plus index 1 and index 0 of ApplicationBase.getLocation(), in that
     * order; the result arrives in doAfterAscTask under ASYNC_GET_USER_INFO_DETAIL.
     */
    public void getUserInfoDetail(String friendId) {
        Double[] doubles = ApplicationBase.getLocation();
        new GetUserInfoDetailAsynctask(this, ASYNC_GET_USER_INFO_DETAIL).execute(friendId,
                doubles[1] + "", doubles[0] + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Replaces the ad page with an empty load while paused; the ad comes back only when
        // doAfterAscTask calls loadWebView again.
        if (webView_ad != null) {
            webView_ad.loadUrl("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Set when a room-list request starts and reset only in doAfterAscTask's room-list branch, so
     * pulls during a request just end the spinner.
     */
    private boolean isRoomListLoading = false;

    /**
     * Requests the room list with the fixed arguments "0", "20", "0". When a request is already
     * pending, it ends the pull-to-refresh spinner after 100 ms and restores pull-from-start mode,
     * so the user's gesture does not leave the list stuck refreshing.
     */
    private void getRoomList() {
        if (!isRoomListLoading) {
            isRoomListLoading = true;
            new GetRoomListAsynctask(this, ASYNC_GET_ChATROOM_INFO_DETAIL).execute("0", "20", "0");
        } else {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getListView().onRefreshComplete();
                    getListView().setMode(PullToRefreshBase.Mode.BOTH);
                    getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }, 100);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static handle and unregisters the receiver registered in onCreateView; the
        // push-list removal waits for onDestroy because the list entry was added in onCreate.
        recentStrangerMsgFragment = null;
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushMessageReceiver.mehList.remove(this);
    }

    /**
     * 广播接收者
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh without "userid" reloads the whole list from the DAO; this fragment sends
            // that form itself after menu deletions and readAllMsg. With a userid, that user's
            // recent entry and all their messages are deleted and the matching rows are dropped
            // from mItemList.
            if (BoardCastContacts.MSG_REFRESH_CHAT_LIST.equals(intent.getAction())) {
                String friendid = intent.getStringExtra("userid");
                if (StringUtil.stringEmpty(friendid)) {
                    loadData();
                    noticeAdapter();
                } else {
                    mRecentMessageDao.delete(friendid);
                    mChatMessageDao.delAllMessage(friendid);
                    if (mItemList != null && mItemList.size() > 0) {
                        for (int i = 0; i < mItemList.size(); i++) {
                            if (mItemList.get(i).getUserid().equals(friendid)) {
                                mItemList.remove(mItemList.get(i));
                            }
                        }
                        noticeAdapter();
                    }
                }
            } else if (BoardCastContacts.MSG_ALLIGNORE_STRANGER_CHAT_LIST.equals(intent
                    .getAction())) {
                // The "ignore all" action asks for confirmation first; only the dialog's OK button
                // reaches readAllMsg.
                showReadAllMsg();
            } else if (BoardCastContacts.FRIEND_BLACK_ACTION.equals(intent.getAction())) {
                // Blacklisting stores flag 1 for that user and restoring stores 0; loadData then
                // refills the list from the DAO.
                String userid = intent.getStringExtra("userid");
                if (mRecentMessageDao != null) {
                    mRecentMessageDao.updateFlag(userid, 1);
                    loadData();
                }
            } else if (BoardCastContacts.FRIEND_BLACK_RECOVER_ACTION.equals(intent.getAction())) {
                String userid = intent.getStringExtra("userid");
                if (mRecentMessageDao != null) {
                    mRecentMessageDao.updateFlag(userid, 0);
                    loadData();
                }
            } else if (BoardCastContacts.USER_INFO_REFRESH_ACTION.equals(intent.getAction())) {
                // Of the refreshed profile fields, only a non-empty distance is stored; avatar and
                // nickname are read and dropped.
                String userid = intent.getStringExtra("userid");
                intent.getStringExtra("avatar");
                intent.getStringExtra("nickname");
                String distance = intent.getStringExtra("distance");
                if (!StringUtil.stringEmpty(distance)) {
                    mRecentMessageDao.updateDistance(userid, distance);
                }
                if (mRecentMessageDao != null) {
                    loadData();
                }
            } else if (BoardCastContacts.SETTING_DISTURB_ACTION.equals(intent.getAction())) {
                // isopen 1 turns do-not-disturb on and re-adds the headers. Any other value turns
                // it off and removes only headerView1, leaving the ad, room and family headers in
                // place.
                int isopen = intent.getIntExtra("isopen", 0);
                if (isopen == 1) {
                    isOpen = true;
                    initNotDisturb();
                    initSystemNoticeTips(true);
                    initAdData();
                    initChatRoomData();
                } else {
                    isOpen = false;
                    if (headerView1 != null)
                        mListView.removeHeaderView(headerView1);
                }
                noticeAdapter();
            } else if (BoardCastContacts.SETTING_NOTICE_ACTION.equals(intent.getAction())) {
                // The notice setting maps isopen 1 to initSystemNoticeTips(false) and 0 to
                // initSystemNoticeTips(true); other values are ignored.
                int isopen = intent.getIntExtra("isopen", 0);
                if (isopen == 1) {
                    initSystemNoticeTips(false);
                } else if (isopen == 0) {
                    initSystemNoticeTips(true);
                }
            } else if (BoardCastContacts.ACTION_JOIN_FAMILY.equals(intent.getAction())) {
                // Joining and quitting both recompute the same combined pending-application count
                // for the family item.
                setJoinQuitFamilyData();
            } else if (BoardCastContacts.ACTION_QUIT_FAMILY.equals(intent.getAction())) {
                setJoinQuitFamilyData();
            } else if (BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT.equals(intent
                    .getAction())) {
                // Only a message whose room id equals the user's family room updates the family
                // item. The unread number comes from ChatModuleManager, not the DAO, and other
                // rooms' messages are ignored.
                RecentMessage chatMessage = (RecentMessage) intent.getSerializableExtra("room_msg");
                if (mFamilyChatroomItem == null || chatMessage == null) {
                    return;
                }
                if (StringUtil.stringNotEmpty(chatMessage.getRoomID())) {
                    if (chatMessage.getRoomID().equals(ApplicationBase
                            .getUserFamilyRoomid())) {
                        int num = ChatModuleManager.getInstance().getNewNumberChatRoomById(ApplicationBase
                                        .getUserFamilyRoomid()
                        );
                        mFamilyChatroomItem.updateMsg(num, chatMessage);
                    }

                }
            } else if (BoardCastContacts.ACTION_FAMILY_TICKOUT.equals(intent.getAction())) {
                // After being removed from the family, the cached family is cleared and the family
                // header row is taken off the list.
                ApplicationBase.getUserInfo().setFamily(null);
                mListView.removeHeaderView(mFamilyChatroomItem);
            } else if (BoardCastContacts.ACTION_CHATROOM_ATME_TIPS.equals(intent.getAction())) {
                // 群聊界面打开时不在这里处理@我的提示
                if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                    return;
                }

                // The @me list is stored as a JSON array of AtMeBean under "atme" plus the user
                // id. The ascending loop handles the first entry for the family room: it updates
                // the family item and posts notification 100006, then stops. The descending loop
                // takes the last entry for any other room that has text.
                String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
                ArrayList<AtMeBean> list = null;
                if (!TextUtils.isEmpty(atme)) {
                    Type type = new TypeToken<ArrayList<AtMeBean>>() {
                    }.getType();
                    list = mGson.fromJson(atme, type);
                }
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        AtMeBean bean = list.get(i);
                        if (!TextUtils.isEmpty(bean.getMessageroomid()) && bean.getMessageroomid().equals(ApplicationBase
                                .getUserFamilyRoomid())) {
                            //家族聊天室
                            if (mFamilyChatroomItem != null) {
                                int num = ChatModuleManager.getInstance().getNewNumberChatRoomById(ApplicationBase.getUserFamilyRoomid());
                                mFamilyChatroomItem.updateMsgFromTipsForFamily(bean.getText(), num);
                            }
                            noticeForAtmeMsg(bean.getMessageroomid(), bean.getText(), true, bean.getMsg_nums());
                            break;
                        }
                    }
                    for (int i = list.size() - 1; i >= 0; i--) {
                        AtMeBean bean = list.get(i);
                        if (!TextUtils.isEmpty(bean.getMessageroomid()) && !bean.getMessageroomid().equals(ApplicationBase
                                .getUserFamilyRoomid()) && !TextUtils.isEmpty(bean.getText())) {
                            //其他房间聊天室
                            //这里有可能，群聊里面有多个@我的，但是显示出来的只有最后一个
                            String myname = ApplicationBase.getUserInfo().getNickname();
                            if (StringUtil.stringNotEmpty(myname)) {
                                myname = "@" + myname;
                                if (bean.getText().indexOf(myname) > -1) {
                                    bean.setText(bean.getText().replace(myname, ""));
                                }
                            }
                            head_chatroom_nums_tv.setText(Html.fromHtml(bean.getText()));
                            head_chatroom_atme_tv.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * Inflates all header views with no parent but adds only some here. Each later init method
     * removes a header before adding it, so repeated calls never duplicate a row. Headers are
     * added only when the host is RecentChatActivityNew.
     */
    public void initView(View view) {
        LayoutInflater layoutInflater1 = LayoutInflater.from(getActivity());
        if (headerView_notice == null) {
            headerView_notice = layoutInflater1.inflate(R.layout.view_recent_top_tips_systemnotice, null);
            RelativeLayout layout_recentmsg_tips = (RelativeLayout) headerView_notice.findViewById(R.id.layout_recentmsg_tips);
            layout_recentmsg_tips.setOnClickListener(this);
        }
        headerView2 = layoutInflater1.inflate(R.layout.nearby_ad_headview, null);
        // The ad header's close button is hidden, so this header offers no way to dismiss the ad.
        ImageView closeBut = (ImageView) headerView2.findViewById(R.id.iv_close_ad_tip);
        closeBut.setVisibility(View.GONE);
        webView_ad = (WebView) headerView2.findViewById(R.id.webView_ad);
        // Chat room summary header; taps on its row go to this fragment's onClick under
        // ll_head_chatroom, and its text views are filled by setHall, handleAtMe and the receiver.
        headerView3 = layoutInflater1.inflate(R.layout.layout_recent_chatroom_head, null);
        LinearLayout chatLaytou = (LinearLayout) headerView3.findViewById(R.id.ll_head_chatroom);
        chatLaytou.setOnClickListener(this);
        head_chatroom_nums_tv = (TextView) headerView3.findViewById(R.id.tv_play_nums);
        tv_chatroom_name = (TextView) headerView3.findViewById(R.id.tv_chatroom_name);
        tv_otherroom_new_red = (ImageView) headerView3.findViewById(R.id.tv_otherroom_new_red);
        head_chatroom_atme_tv = (TextView) headerView3.findViewById(R.id.tv_atme);
        iv_chatroom_avatar = (ImageView) headerView3.findViewById(R.id.iv_chatroom_avatar);

        headerView1 = LayoutInflater.from(getActivity()).inflate(
                R.layout.nearby_set_notdisturb_headview, null);
        // The do-not-disturb row has its own listener that opens MoreSettingActivity, so onClick's
        // rl_set_nodisturb branch is not reached from this row.
        View rl_set_nodisturb = headerView1.findViewById(R.id.rl_set_nodisturb);
        rl_set_nodisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RecentStrangerMsgFragment.this.getActivity() != null) {
                    Intent intent = new Intent(RecentStrangerMsgFragment.this.getActivity(), MoreSettingActivity.class);
                    RecentStrangerMsgFragment.this.getActivity().startActivity(intent);
                }
            }
        });
        // Listeners go on the inner ListView, whose positions include the header rows;
        // getItemAtPosition maps a position through the headers to the adapter's item.
        mListView = getListView().getRefreshableView();
        mListView.setVisibility(View.VISIBLE);
        getListView().setShowIndicator(false);
        getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecentMessageAdapter = new RecentMessageAdapter(getActivity(), mItemList);
        // The do-not-disturb header is selectable, unlike the ad and room headers, which are added
        // with isSelectable false.
        if (isOpen && getActivity() instanceof RecentChatActivityNew)
            mListView.addHeaderView(headerView1);

        // The ad request, notice area and room header are set up before setAdapter, and setAdapter
        // is called again after the header adds so the ListView is rebuilt with them.
        getAdInfo();
        initSystemNoticeTips(true);
        initChatRoomData();
        mListView.setAdapter(mRecentMessageAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns early without a chat DAO. Unread counts are reset in both the DAO and
                // the row, except for the aggregated stranger row identified by StrangerMessgeID.
                RecentMessage rm = (RecentMessage) parent.getItemAtPosition(position);
                if (mChatMessageDao == null) {
                    return;
                }
                mChatMessageDao.getNewChatMessageByUserid(rm.getUserid(),
                        CommonUtils.useHistoryMessage());
                if (!rm.getMsgID().equals(RecentMessageAdapter.StrangerMessgeID)) {
                    mRecentMessageDao.updateNewNum(rm.getUserid(), 0);
                    rm.setNewNum(0);
                }
                // Distance is shown with a floor of 0.01 km: 0.003 gives "0.01km" and 2.5 gives
                // "2.5km".
                String distance = (rm.getDistance() < 0.01 ? 0.01 : rm.getDistance()) + "km";
                // Assistant accounts go to ChatActivity, except "9001", which opens the visitor
                // record. The aggregated stranger row opens the stranger chat list, and all other
                // rows open NewChatActivity.
                if (UserConstants.CheckNumberIsMishu(rm.getUserid())) {
                    if ("9001".equals(rm.getUserid())) {
                        getActivity().startActivity(
                                new Intent(getActivity(), VisitorRecordActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ChatActivity.class);
                        intent.putExtra("userid", rm.getUserid());
                        intent.putExtra("friendShowName", rm.getShowName());
                        intent.putExtra("distance", distance);
                        getActivity().startActivity(intent);
                    }

                } else if (rm.getMsgID().equals(RecentMessageAdapter.StrangerMessgeID)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RecentStrangerChatActivityNew.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewChatActivity.class);
                    intent.putExtra("userid", rm.getUserid());
                    intent.putExtra("friendShowName", rm.getShowName());
                    intent.putExtra("distance", distance);
                    getActivity().startActivity(intent);
                }
                // Redraws after launching so the reset unread badge disappears from the row.
                noticeAdapter();
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RecentMessage rm = (RecentMessage) parent.getItemAtPosition(position);
                // Returning true consumes the long press, so no item click follows it.
                showDialog(rm, position);
                return true;
            }
        });
    }

    /**
     * Created in onCreate; used to delete a user's cached profile, save fetched profiles and look
     * up whether a sender's profile is already stored.
     */
    private UserBiz userBiz;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * Builds the long-press menu with ids 0 to 3. Pin and unpin appear only for user ids of at
     * least six characters other than "100000"; which one shows depends on the "chat_msg_top" flag
     * in AppData. The message and its position travel as the dialog's tags.
     */
    public void showDialog(RecentMessage recentMessage, int position) {
        if (recentMessage == null) {
            return;
        }
        ArrayList<DialogsMenuItemInfo> longMenuList = new ArrayList<DialogsMenuItemInfo>(4);

        if (recentMessage.getUserid().length() >= 6 && !recentMessage.getUserid().equals("100000")) {
            if (AppData.getBooleanData("chat_msg_top" + recentMessage.getUserid(), false)) {
                longMenuList.add(new DialogsMenuItemInfo(2, "取消置顶"));
            } else {
                longMenuList.add(new DialogsMenuItemInfo(3, "置顶消息"));
            }
        }
        longMenuList.add(new DialogsMenuItemInfo(0, "删除本条消息"));
        longMenuList.add(new DialogsMenuItemInfo(1, "删除全部消息"));

        CustomizeDialogMenu gmlist = new CustomizeDialogMenu(getActivity());
        gmlist.setTitle(StringUtil.stringNotEmpty(recentMessage.getShowName()) ? recentMessage
                .getShowName() : "请选择");
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setItems(longMenuList);
        gmlist.setTag(recentMessage);
        gmlist.setTag2(position);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.SetListener(new CustomizeDialogMenu.IDialogsMenuCallBack() {
            @Override
            public void CallBack(int MenuId, CustomizeDialogMenu thisDiaLogs, Object Tag1,
                                 Object Tag2) {
                int position = (Integer) thisDiaLogs.getTag2();
                RecentMessage rm = (RecentMessage) thisDiaLogs.getTag();
                switch (MenuId) {
                    case 0:
                        // Deletes the recent entry, all messages and the cached profile of this
                        // user, then broadcasts a refresh without a userid. The receiver handles
                        // that broadcast by reloading the list from the DAO.
                        mRecentMessageDao.delete(rm.getUserid());
                        mChatMessageDao.delAllMessage(rm.getUserid());
                        userBiz.deleteUserInfo(rm.getUserid());
                        mItemList.remove(rm);
                        noticeAdapter();
                        getActivity().sendBroadcast(
                                new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
                        break;
                    case 1:
                        // Iterates over a copy because removing from mItemList while looping over
                        // it directly would throw ConcurrentModificationException.
                        List<RecentMessage> temp = new ArrayList<RecentMessage>();
                        temp.addAll(mItemList);
                        for (RecentMessage recent : temp) {
                            mRecentMessageDao.delete(recent.getUserid());
                            mChatMessageDao.delAllMessage(recent.getUserid());
                            mItemList.remove(recent);
                        }
                        noticeAdapter();
                        temp.clear();
                        getActivity().sendBroadcast(
                                new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
                        break;

                    case 2:   //取消置顶
                        // The pin state is kept in two places, the AppData flag that decides the
                        // menu entry and the DAO's top column; reloading afterwards lets the DAO's
                        // ordering show the change.
                        AppData.setBooleanData("chat_msg_top" + recentMessage.getUserid(), false);
                        mRecentMessageDao.updateTop(rm.getUserid(), 0);
                        loadData();
                        noticeAdapter();
                        break;

                    case 3: // 置顶消息
                        AppData.setBooleanData("chat_msg_top" + recentMessage.getUserid(), true);
                        mRecentMessageDao.updateTop(rm.getUserid(), 1);
                        loadData();
                        noticeAdapter();
                        break;
                }

            }
        });
        gmlist.show();

    }


    /**
     * Starts one ad request at a time. isAdLoading is reset only in doAfterAscTask's ad branch,
     * and a request made while busy just ends the refresh spinner after 100 ms.
     */
    private void getAdInfo() {
        if (!isAdLoading) {
            isAdLoading = true;
            new GetAdInfoAsynctask(this, ASYNCTASK_TYPE_GET_AD_INFO)
                    .execute(String.valueOf(nearAdflag));
        } else {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getListView().onRefreshComplete();
                    getListView().setMode(PullToRefreshBase.Mode.BOTH);
                    getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }, 100);
        }
    }

    private boolean isAdLoading = false;

    /**
     * Pulling down refreshes both the ad and the room list, while pulling up refreshes only the
     * ad; the message list itself is not reloaded by either gesture.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getAdInfo();
        getRoomList();
    }

    //上拉刷新列表
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getAdInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_set_nodisturb:
                Intent intent = new Intent(getActivity(), SetNotDisturbActivity.class);
                // Reloads the settings for the current user before passing them, so the settings
                // screen starts from stored values rather than the copy read at view creation.
                m_userSet = DB_UserSet.getUserInfoSet(ApplicationBase.getUserInfo().getUserid());
                intent.putExtra("userSet", m_userSet);
                startActivity(intent);
                break;
            case R.id.iv_close_ad_tip:
                YouMengTools.setUMeng(12);
                if (headerView2 != null) {
                    mListView.removeHeaderView(headerView2);
                }
                // Remembers the closed ad's aid so that doAfterAscTask will not show the same ad
                // again.
                sHelp.setStringValue("chat_ad_id", adInfo.getAid());
                break;
            case R.id.webView_ad:
                YouMengTools.setUMeng(11);
                Uri uri = Uri.parse(adInfo.getUrl());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.layout_recentmsg_tips:
                AppTool.getAppDetailSetIntent(getActivity());
                // Marks that the user was sent to the app's system settings page.
                isSetting = true;
                break;
            case R.id.ll_head_chatroom:
                // With more than two rooms the room list screen opens. Otherwise the hall room
                // opens directly as type 1, and the header goes back to the plain user count with
                // its @me and red marks cleared.
                if (chatroomListReq != null && chatroomListReq.size() > 2) {
                    intent = new Intent(getActivity(), ChatRoomListActivity.class);
                    startActivity(intent);
                } else {
                    if (!StringUtil.StringEmpty(squareId)) {
                        intent = new Intent(getActivity(), ChatRoomChatActivity.class);
                        intent.putExtra("room_id", squareId);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        if (StringUtil.stringNotEmpty(count_play)) {
                            head_chatroom_nums_tv.setText("已有"
                                    + count_play + "人在这里嗨~");
                        }
                        updateMsgFromTipsForOtherRoom(true, 0);
                    }

                }
                break;
            case R.id.tv_reload:
                // isLoadingData guards this reload button.
                if (!isLoadingData) {
                    isLoadingData = true;
                    getAdInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies room details into the intent for ChatRoomChatActivity; it reads getTips() and
     * getUsers() without checks, so both must be non-null on the entity passed in.
     */
    private void intentToRoom(ChatRoomEntity chatRoomEntity) {
        if (getActivity() == null)
            return;
        Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
        intent.putExtra("pic_background", chatRoomEntity.getBackgroud());
        intent.putExtra("chatroom_name", chatRoomEntity.getName());
        intent.putExtra("tips_time", chatRoomEntity.getTips().getTime());
        intent.putExtra("tips_title", chatRoomEntity.getTips().getTitle());
        intent.putExtra("tips_description",
                chatRoomEntity.getTips().getDescription());
        intent.putExtra("room_id", chatRoomEntity.getRoom_id());
        intent.putExtra("key", chatRoomEntity.getGroup_key());
        intent.putExtra("role", chatRoomEntity.getRole());
        intent.putExtra("count", chatRoomEntity
                .getUsers().getCount());
        intent.putExtra("inputmode", chatRoomEntity.getInputmode());
        intent.putExtra("male_min_honor",
                chatRoomEntity.getMale_min_honor());
        intent.putExtra("female_min_honor",
                chatRoomEntity.getFemale_min_honor());
        startActivity(intent);
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // Results that arrive after the fragment has left its activity are dropped, because every
        // branch below touches views or starts UI work.
        if (getActivity() == null) {
            return;
        }
        if (taskID == ASYNC_GET_USER_INFO_DETAIL) {
            // Saves the fetched profile and attaches it to every row with the same user id, so
            // avatar and name show without another request.
            UserInfo info = (UserInfo) data.get("userInfo");
            if (info != null) {
                userBiz.insertUserInfo(info); // 把用户详细信息保存到数据库
                if (mItemList != null) {
                    for (int i = 0; i < mItemList.size(); i++) {
                        RecentMessage ism = mItemList.get(i);
                        if (ism.getUserid().equals(info.getUserid())) {
                            mItemList.get(i).setUserInfo(info);
                        }
                    }
                    noticeAdapter();
                }
            }
        } else if (taskID == ASYNCTASK_TYPE_GET_AD_INFO) {
            if (getListView() == null) {
                return;
            }
            // An ad with an empty aid removes the ad header. Otherwise the ad is shown only if its
            // aid differs from the one the user closed and it has a url; the headers are then
            // re-added and the page loaded. A null adInfo changes nothing.
            adInfo = (AdInfo) data.get("adInfo");
            if (adInfo != null && StringUtil.stringEmpty(adInfo.getAid())) {
                if (headerView2 != null) {
                    mListView.removeHeaderView(headerView2);
                }
                noticeAdapter();
            } else {
                if (sHelp != null && adInfo != null) {
                    if (!sHelp.getStringValue("chat_ad_id").equals(adInfo.getAid())) {
                        if (!StringUtil.stringEmpty(adInfo.getUrl())) {
                            initSystemNoticeTips(true);
                            initAdData();
                            initChatRoomData();
                            loadWebView(adInfo.getUrl());
                            noticeAdapter();
                        }
                    }
                }
            }
            // Every ad reply, shown or not, ends the refresh spinner and frees isAdLoading for the
            // next pull.
            PullToRefreshListView.suc = 2;
            getListView().onRefreshComplete();
            getListView().setMode(PullToRefreshBase.Mode.BOTH);
            getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            isAdLoading = false;
        } else if (taskID == ASYNC_GET_ChATROOM_INFO_DETAIL) {
            String sResult = (String) data.get("resultStr");
            if (!StringUtil.stringEmpty(sResult)) {
                // A non-empty reply is parsed, and a non-empty parse is cached under
                // "chatroomListReq" plus the user id for initCacheChatromList. The loop counts
                // hall rooms and adds up every room's user count.
                reqTime = System.currentTimeMillis();
                chatroomListReq = new ParseServerInfo().parseChatRoomList(sResult);
                if (chatroomListReq != null && chatroomListReq.size() > 0) {
                    AppData.setStringData("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), sResult);
                    int hallCount = 0;
                    int userCount = 0;
                    for (int i = 0; i < chatroomListReq.size(); i++) {
                        ChatRoomEntity roomEntity = chatroomListReq.get(i);
                        if (roomEntity != null) {
                            // A "myfamily" room copies its room id, name and member count into the
                            // cached family; if there is no cached family yet, the user's own
                            // profile is fetched so the family item can be built later.
                            if ("hall".equals(roomEntity.getType()))
                                hallCount++;
                            else if ("myfamily".equals(roomEntity
                                    .getType())) {
                                if (ApplicationBase.getUserInfo().getFamily() != null) {
                                    ApplicationBase.getUserInfo().getFamily()
                                            .setMessageroomid(
                                                    roomEntity.getRoom_id());
                                    ApplicationBase.getUserInfo().getFamily()
                                            .setName(roomEntity.getName());
                                    ApplicationBase.getUserInfo().getFamily()
                                            .setMembercount(
                                                    roomEntity.getUsers()
                                                            .getCount());
                                    updateFamilyItem();
                                } else {
                                    getSelfUserInfoDetail();
                                }
                            }
                            if (!StringUtil.stringEmpty(roomEntity
                                    .getUsers().getCount()))
                                userCount += (Integer.parseInt(roomEntity
                                        .getUsers().getCount()));
                        }
                    }
                    // With at most one hall the first hall fills the header. With several, the
                    // header shows an @me text if handleAtMe finds one, else the summed count in
                    // red: rooms with counts "12" and "30" give 42.
                    if (hallCount <= 1) {
                        for (int i = 0; i < chatroomListReq.size(); i++) {
                            ChatRoomEntity roomEntity = chatroomListReq
                                    .get(i);
                            if (roomEntity != null) {
                                if ("hall".equals(roomEntity.getType())) {
                                    setHall(roomEntity);
                                    break;
                                }
                            }
                        }
                    } else {
                        if (!handleAtMe()) {
                            head_chatroom_nums_tv.setText(Html.fromHtml("已有<font color='#ff0000'>"
                                    + userCount + "</font>人在这里嗨~"));
                        }
                        tv_chatroom_name
                                .setText(new ParseServerInfo()
                                        .parseChatRoomListName(sResult));
                        iv_chatroom_avatar.setImageResource(R.drawable.news_chatroom_icon);
                    }
                }
            }
            getListView().onRefreshComplete();
            getListView().setMode(PullToRefreshBase.Mode.BOTH);
            getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // The room-list busy flag is reset whether or not the reply held rooms, so the next
            // pull can request again.
            isRoomListLoading = false;
        }
    }

    private void setHall(ChatRoomEntity roomEntity) {
        if (roomEntity.getUsers() != null) {
            count_play = roomEntity.getUsers().getCount();
            if (head_chatroom_atme_tv != null && head_chatroom_atme_tv.getVisibility() == View.GONE)
                head_chatroom_nums_tv.setText("已有"
                        + count_play + "人在这里嗨~");
            if (iv_chatroom_avatar != null) {
                ImageLoader.getInstance().displayImage(
                        roomEntity.getAvatar(),
                        iv_chatroom_avatar, UserConstant.optionsCommenRoundPx);
            }
            tv_chatroom_name
                    .setText(roomEntity.getName());
            squareId = roomEntity.getRoom_id();
            String newmsg = roomEntity.getNewmsg();
            if (StringUtil.stringNotEmpty(newmsg) && "1".equals(newmsg) && tv_otherroom_new_red != null) {
                tv_otherroom_new_red.setVisibility(View.GONE);
            } else {
                tv_otherroom_new_red.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the user's own profile over OkHttp; failures are ignored. On a 200 reply with a
     * parsable body, the global profile is replaced and the family item is rebuilt on the UI
     * thread, because the callback runs off the main thread.
     */
    private void getSelfUserInfoDetail() {
        String url = "https://u." + HttpInterfaceUri.getBaseUrl() + "/userinfo.php?userid="
                + ApplicationBase.getUserLoginInfo().getUserid();
        OkHttpUtil.okGet(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.code() == 200) {
                    // Reading the body with string() consumes and closes it; only non-200 replies
                    // are closed explicitly.
                    String body = response.body().string();
                    if (!StringUtil.stringEmpty(body)) {
                        UserInfo myUsersInfo = new ParseServerInfo().parseUserInfoDetail(body);
                        if (myUsersInfo != null) {
                            ApplicationBase.userInfo = myUsersInfo;
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateFamilyItem();
                                    }
                                });
                            }
                        }
                    }
                } else if (response != null) {
                    response.close();
                }
            }
        });
    }

    /**
     * Shows the cached hall room's count and name in the header before any network reply. If the
     * cache holds several halls, the last one wins, since the loop does not stop at the first
     * match.
     */
    public void initCacheChatromList() {
        String roomlistStr = AppData.getStringData("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), "");
        if (!StringUtil.stringEmpty(roomlistStr)) {
            chatroomListReq = new ParseServerInfo().parseChatRoomList(roomlistStr);
            if (chatroomListReq != null && chatroomListReq.size() > 0) {
                // ---------- 显示"广场"的聊天室人数
                for (int i = 0; i < chatroomListReq.size(); i++) {
                    ChatRoomEntity chatRoomEntity = chatroomListReq.get(i);
                    if (chatRoomEntity != null) {
                        if ("hall".equals(chatRoomEntity.getType())) {
                            if (chatRoomEntity != null
                                    && chatRoomEntity.getUsers() != null) {
                                count_play = chatRoomEntity.getUsers()
                                        .getCount();
                                head_chatroom_nums_tv.setText("已有"
                                        + count_play + "人在这里嗨~");
                                tv_chatroom_name.setText(chatRoomEntity
                                        .getName());
                                squareId = chatRoomEntity.getRoom_id();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Needs an ad with a url. The header is removed before it is added so repeated calls keep one
     * copy, and it is added only when the host is RecentChatActivityNew. The adapter is then reset
     * with mItemList and set again so the list is rebuilt with the header.
     */
    private void initAdData() {
        if (adInfo == null || StringUtil.stringEmpty(adInfo.getUrl())) {
            return;
        }
        if (headerView2 != null && mListView != null
                && getActivity() instanceof RecentChatActivityNew) {
            mListView.removeHeaderView(headerView2);
            mListView.addHeaderView(headerView2, null, false);
        }
        if (mRecentMessageAdapter != null) {
            mRecentMessageAdapter.resetData(mItemList);
        }
        if (mListView != null) {
            mListView.setAdapter(mRecentMessageAdapter);
        }
        noticeAdapter();
    }

    /**
     * Adds the room header the same remove-then-add way and, when the user has a family id, the
     * family item too, then sets the adapter again so the new headers take effect.
     */
    private void initChatRoomData() {
        if (headerView3 != null && getActivity() instanceof RecentChatActivityNew) {
            mListView.removeHeaderView(headerView3);
            mListView.addHeaderView(headerView3, null, false);
        }
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null && !StringUtil.stringEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
            updateFamilyItem();
        }
        mListView.setAdapter(mRecentMessageAdapter);
    }

    /**
     * 初始化置顶提示的layout
     * reAdd是否重新添加
     */
    private void initSystemNoticeTips(boolean reAdd){
        // Empties topBox on every call, whichever value reAdd has.
        if(topBox !=null){
            topBox.removeAllViews();
            LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppTool.dip2px(ApplicationBase.ctx, 46));
        }
    }
    /**
     * Only under RecentChatActivityNew; removing before adding keeps a single family row, and
     * updateData redraws it from the current cached family.
     */
    private void updateFamilyItem() {
        if (getActivity() != null && getActivity() instanceof RecentChatActivityNew) {
            mListView.removeHeaderView(mFamilyChatroomItem);
            mListView.addHeaderView(mFamilyChatroomItem, null, false);
            mFamilyChatroomItem.updateData(ApplicationBase.getUserInfo().getFamily());
        }
    }

    /**
     * The single redraw point for mItemList; it is a no-op before initView has created the
     * adapter.
     */
    public void noticeAdapter() {
        AppLogs.PrintLog("Dario", "noticeAdapter");
        if (mRecentMessageAdapter != null) {
            mRecentMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doUIAction(int actionID, Map data) {
        switch (actionID) {
            // Starts the activity from the application context, which Android allows only with
            // FLAG_ACTIVITY_NEW_TASK, hence the added flag.
            case UI_CALLBACK_GOTO_MATCH: {
                Intent intent = new Intent(getActivity().getApplicationContext(),
                        BoySearchingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }


    public void loadWebView(String adurl) {
        if (webView_ad == null) {
            return;
        }
        // Keeps the requested url, then loads it and configures the settings. JavaScript and file
        // access are enabled, and the cache mode depends on network state: the default mode when
        // online, and the cache first when offline.
        mAdUrl = adurl;
        if (StringUtil.stringEmpty(adurl)) {
            adurl = "";
        }
        webView_ad.loadUrl(adurl);
        webView_ad.setFocusable(true);
        WebSettings setting = webView_ad.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setSupportZoom(false);
        if (NetState.CheckNetConnection()) {
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(false);

        webView_ad.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // A page that fails to load is replaced by an empty HTML document, so the header
                // shows blank instead of an error page.
                if (webView_ad != null) {
                    webView_ad.loadData("<html><head><body></body></head></html>", "text/html",
                            "utf-8");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // logicProcessUrl returns true for every url, so each link tapped in the ad goes
                // to ParseJsonData.parseWebViewTag and the web view itself does not navigate.
                if (logicProcessUrl(url)) {
                    return true;
                }
                if (webView_ad != null) {
                    String temp = url;
                    if (StringUtil.stringEmpty(url)) {
                        temp = "";
                    }
                    webView_ad.loadUrl(temp);
                    webView_ad.requestFocus();
                    return true;
                }
                return false;
            }
        });

    }


    private boolean logicProcessUrl(String url) {
         ParseJsonData.parseWebViewTag(url, getActivity());
        return true;
    }

    /**
     * Returns "" for time 0; otherwise formats the millisecond time with the month-day hour:minute
     * pattern in the default locale.
     */
    private String formatDateTime(long time) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Orders messages by createTime with the newest first; equal times compare as 1.
     */
    private Comparator sortMsgTime = new Comparator<RecentMessage>() {

        @Override
        public int compare(RecentMessage lhs, RecentMessage rhs) {
            return lhs.getCreateTime() > rhs.getCreateTime() ? -1 : 1;
        }
    };

    @Override
    public void onMessage(ChatMessage chatMessage) {
        // Each incoming push reloads the whole list from the DAO. The sender's profile is fetched
        // only when none is stored or it lacks an avatar, and the reply is attached to rows in
        // doAfterAscTask.
        loadData();
        noticeAdapter();
        UserInfo info = userBiz.selectUserInfo(chatMessage.getFromUserid());
        if (info == null
                || StringUtil.stringEmpty(info.getAvatar())) {
            getUserInfoDetail(chatMessage.getFromUserid());
        }
    }

    /**
     * 消息状态变化后重新获取数据刷新消息界面
     */
    @Override
    public void onMessageStatus(String fromUserid, String toUserid, String msgID, int status,
                                int msgState, String resbody) {
        // mHandler was created on the thread that built the fragment, so the reload runs there 200
        // ms after the status change rather than on the push thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                noticeAdapter();
            }
        }, 200L);
    }

    @Override
    public void onReadMessage(String msgID) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
                noticeAdapter();
            }
        }, 200L);
    }

    @Override
    public void onNotify(String title, String content) {
    }

    @Override
    public void onNetChange(boolean state) {
    }

    private Gson mGson = new Gson();

    private boolean handleAtMe() {
        String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> list = null;
        if (!TextUtils.isEmpty(atme)) {
            Type type = new TypeToken<ArrayList<AtMeBean>>() {
            }.getType();
            list = mGson.fromJson(atme, type);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AtMeBean bean = list.get(i);
                if (!TextUtils.isEmpty(bean.getMessageroomid()) && bean.getMessageroomid().equals(ApplicationBase
                        .getUserFamilyRoomid())) {
                    //家族聊天室
                    if (mFamilyChatroomItem != null) {
                        mFamilyChatroomItem.updateMsgFromTipsForFamily(bean.getText(), bean.getMsg_nums());
                    }
                    break;
                }
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                AtMeBean bean = list.get(i);
                if (!TextUtils.isEmpty(bean.getMessageroomid()) && !bean.getMessageroomid().equals(ApplicationBase
                        .getUserFamilyRoomid()) && !TextUtils.isEmpty(bean.getText())) {
                    //其他房间聊天室
                    //这里有可能，群聊里面有多个@我的，但是显示出来的只有最后一个
                    String myname = ApplicationBase.getUserInfo().getNickname();
                    if (StringUtil.stringNotEmpty(myname)) {
                        myname = "@" + myname;
                        if (bean.getText().indexOf(myname) > -1) {
                            bean.setText(bean.getText().replace(myname, ""));
                        }
                    }
                    head_chatroom_nums_tv.setText(Html.fromHtml(bean.getText()));
                    head_chatroom_atme_tv.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }
        head_chatroom_atme_tv.setVisibility(View.GONE);
        return false;
    }

    private void noticeForAtmeMsg(String roomid, String content, boolean isFamily,
                                  int totalNums) {
        String title = "果果";
        // 实例化一个Intent（内容为：启动另外一个Activity）
        Intent clickToIntent = new Intent(getActivity(), MainTabActivity.class);
        // 给Intent设置启动标志
        clickToIntent.setFlags(0x10200000);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notice reuse one PendingIntent and
        // refresh its extras. The family id 100006 and the other id 100005 keep the two kinds from
        // replacing each other, while a new notice of the same kind replaces the old one.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, clickToIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        int noticeID = 100005;
        if (isFamily) {
            noticeID = 100006;
        }
        NotificationCompat.Builder mBuilder = NotifyUtil.showNotifyCompat(R.drawable.ms_logo80, noticeID, title, content,
                totalNums, pendingIntent, 1);
        Notification notification = mBuilder.build();
        // Integer division makes the gap whole seconds: a notice 3.5 s after the last gives 3,
        // which is not above 3, so it stays silent, while one 4.2 s after gives 4 and plays the
        // sound.
        if (lastMessageNotyfyTime == 0
                || (System.currentTimeMillis() - lastMessageNotyfyTime)
                / 1000 > 3) {
            lastMessageNotyfyTime = System.currentTimeMillis();
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        notification.icon = R.drawable.ms_logo40;
        NotifyUtil.getNotificationManager(getActivity()).notify(noticeID, notification);
    }

    private void updateMsgFromTipsForOtherRoom(boolean gone, int totalNums) {
        // Hiding clears the red dot and the @me tag and stores 0 under
        // "room_tip_otherroom_maintab"; the other branch leaves the dot hidden for any count.
        if (gone) {
            if (tv_otherroom_new_red != null) {
                tv_otherroom_new_red.setVisibility(View.GONE);
            }
            if (head_chatroom_atme_tv != null) {
                head_chatroom_atme_tv.setVisibility(View.GONE);
            }
            AppData.setIntegerData("room_tip_otherroom_maintab", 0);
        } else {
            if (tv_otherroom_new_red != null) {
                if (totalNums > 0) {
                    tv_otherroom_new_red.setVisibility(View.GONE);
                } else {
                    tv_otherroom_new_red.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 处理 加入或者退出家族
     */
    private void setJoinQuitFamilyData() {
        // Adds the stored join and quit counters for the user; since the condition holds for any
        // non-negative sum, counts 2 and 1 show "有3新的申请" even when the sum is 0.
        int joinnum = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinFamilyNum", 0);
        int quitnum = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", 0);
        int joinquitFamilyNum = joinnum + quitnum;
        if (joinquitFamilyNum > -1) {
            mFamilyChatroomItem.updataNewRed(joinquitFamilyNum, "有" + joinquitFamilyNum + "新的申请");
        }
    }

    private void showReadAllMsg() {
        // Asks before marking everything read; cancelling or dismissing the dialog changes
        // nothing.
        final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(getActivity());
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage(Function.getResourcesString(R.string.chat_msg_top_tips));
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确认", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType,
                                       CustomObdarioDialogs thisDialogs, Object Tag1,
                                       Object Tag2) {

                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    readAllMsg();
                }
            }
        });
        customizeDialogs.show();
    }

    private void readAllMsg() {
        // Clears the family room marks, zeroes each row's unread count, sets each row's last
        // message ack to 3 and calls the DAO's updateNewNum. It then clears push notifications and
        // broadcasts a refresh without a userid, which makes the receiver reload the list.
        updateRoomMsg();
        if (mItemList != null && mItemList.size() > 0) {
            for (int position = 0; position < mItemList.size(); position++) {
                RecentMessage rm = mItemList.get(position);
                if (rm != null) {
                    rm.setNewNum(0);
                    ChatMessageDao.getInstance(loginUserid).updataMessageack(rm.getMsgID(), 3);
                }
            }
            // 更新新消息数
            if (mRecentMessageDao != null) {
                mRecentMessageDao.updateNewNum();
            }
            // 刷新adapter
            noticeAdapter();
        }

        PushMessageReceiver.getInstance().clearNotification();

        getActivity().sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
    }

    private void initNotDisturb() {
        // Does nothing while do-not-disturb is off; otherwise it re-adds headerView1 under
        // RecentChatActivityNew and sets the adapter again so the header is shown.
        if (isOpen) {
            if (headerView1 != null && getActivity() instanceof RecentChatActivityNew) {
                mListView.removeHeaderView(headerView1);
                mListView.addHeaderView(headerView1);
            }
            // 重新设置一下adapter
            mListView.setAdapter(mRecentMessageAdapter);
            noticeAdapter();
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment; the push callbacks use it only
     * for their delayed reloads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2024:
                    break;
            }
        }
    };

    FastCallBack back = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object obj) {
        }

        @Override
        public void callback(int eventModel, Object obj, Object Tag1, Object Tag2) {
        }
    };
}
