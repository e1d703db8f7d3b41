/*
 * A started Android service whose onCreate runs the app's startup work: it loads the stored login
 * and user records, requests the domain and RTP server lists when needed, trims the room-message
 * table at most once a day, shows an upgrade notice and, when a token is stored, requests user
 * info. That request runs through DelegateAgent with backListener as its listener. When it
 * succeeds, backListener stores the user in ApplicationBase, rewrites the cached menu JSON,
 * downloads the avatar and starts the two room-history loads. Those loads share busy flags and
 * five-second timestamps on this instance. Below Android 8.0 the service starts itself again when
 * destroyed, and onStartCommand returns START_STICKY.
 */
package com.obdario.model.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.dao.RoomMessageDBDao;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.asynctask.GetChatRoomHistoryMessageListAsynctask;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.asynctask.GetRealmNameAsyncTask;
import com.obdario.common.asynctask.GetRtpListAsyncTask;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IICallService extends Service {

    public final static String TAG = "IICallService";
    private Gson mGson = new Gson();
    public static int iffront = 0;

    public final static int RXBUS_REFRESH_SET_CONFIG = 1;
    public final static int RXBUS_REFRESH_JOIN_FAMILY_LIST = 2;
    public final static int RXBUS_GET_DISCOVERLIST = 3;
    public static boolean isRunning = false;
    /**
     * Set to true by backListener once a user-info response reports success; nothing in this class
     * sets it back to false.
     */
    public static boolean userInfoApiSuccess = false;

    /**
     * Upper bound used by checkRoomMessage: with 620 stored rows it deletes 120, leaving 500.
     */
    public static final int MAX_ROOM_MESSAGE = 500; //房间聊天消息最大条件
    @Override
    public IBinder onBind(Intent arg0) {

        // Binding is not supported, so the service only runs as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        if (Build.VERSION.SDK_INT >= 26) {
            // From Android 8.0 (API 26) a service started with startForegroundService must call
            // startForeground soon after, or the system stops the app. The id must not be 0, so 1
            // is used. From Android 8.1 the notification must name a channel the app created, or
            // the system rejects it and the app crashes.
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(TAG, "后台服务", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, TAG).build());
        }
        // Runs before getInfo, so ApplicationBase.userLoginInfo is filled from the local database
        // before the request whose callback reads the login user id.
        getUserInfo();

        String baseUrl = AppData.getStringData("baseUrl", "");
        String reserve_baseUrl = AppData.getStringData("reserve_baseUrl", "");

        // The domain request runs when either stored URL is empty; it is skipped only when both
        // are present.
        if (StringUtil.stringEmpty(baseUrl) || StringUtil.stringEmpty(reserve_baseUrl)) {
            new GetRealmNameAsyncTask().execute();//请求域名接口
        }

        getInfo();
        // 房间消息最大条目。删除历史记录
        checkRoomMessage();

        checkUpdateApp();

        // The switch defaults to "1", so the RTP list is fetched when the preference was never
        // written.
        String getRtpServ = SharePreferenceHelper.getInstance().getStringValue("common_KEY_RTP_SERV_SWITCH", "1");
        if ("1".equals(getRtpServ)) {
            // 请求RTP服务器列表接口。
            new GetRtpListAsyncTask().execute();
        }
    }

    private void checkUpdateApp() {
        // Only the values 1 and 2 show the notice; any other value of the static Upgrade.update
        // does nothing.
        if(Upgrade.update == 1 || Upgrade.update == 2){
            BoardCastManager.showUpdateNotice();
        }
    }

    /**
     * 房间内消息不能大于500条， 如果大于500请删除
     */
    public void checkRoomMessage() {
        // The cleanup runs only when more than 86,400,000 ms (24 hours) have passed since the
        // stored time. The new time is written before the query, so a failed cleanup still waits
        // another day.
        long timestamp = SharePreferenceHelper.getInstance().getLongValue("key_room_message_timestamp");
        long curTime = System.currentTimeMillis();
        if (curTime - timestamp > 24 * 3600 * 1000) {
            SharePreferenceHelper.getInstance().setValue("key_room_message_timestamp", curTime);
            String userid = SharePreferenceHelper.getInstance().getStringValue("common_key_login_user_id", "");
            if (!StringUtil.stringEmpty(userid)) {
                List<RoomMessageEntity> entities = RoomMessageDBDao.getInstance().queryAll();
                if (CheckNullUtils.isNotEmpty(entities) && entities.size() > MAX_ROOM_MESSAGE) {
                    // removeRange deletes the first limit entries in queryAll's order. For
                    // example, 503 rows give limit 3.
                    int limit = entities.size() - MAX_ROOM_MESSAGE; //如果大于500则删除前面多出来的数据
                    RoomMessageDBDao.getInstance().removeRange(0, limit);
                }
            }
        }
    }
    /**
     * Busy flag for getRoomMsgLast. backListener reads it and skips a new load while one is in
     * flight.
     */
    private boolean isLoadingHistoryMsg = false;
    /**
     * Time of the last parsed family-room response, used for the five-second throttle.
     */
    private long lastLoadingHistoryMsgTime = 0;
    /**
     * Loads the latest message of the family's message room into ChatModuleManager. It needs a
     * loaded user and a joined family, and it is skipped if a load parsed less than 5000 ms ago.
     */
    private void getRoomMsgLast() {
        if (ApplicationBase.userInfo == null) {
            return;
        }
        if (ChatModuleManager.getInstance().isJoinFamily()) {
            String roomId = ChatModuleManager.getInstance().getFamilyInfo().getMessageroomid();

            long time = System.currentTimeMillis();
            // The timestamp is only set after a response parses, so empty or failed responses do
            // not delay the next attempt.
            if (time - lastLoadingHistoryMsgTime < 1000 * 5) return;
            RensaVioLog.d(TAG, "SIP登录", "lastLoadingHistoryMsgTime:" + lastLoadingHistoryMsgTime);

            // backListener reads this flag and skips getRoomMsgLast while it is set. It is cleared
            // once the response is handled, whatever it holds; the timestamp only once it parsed.
            isLoadingHistoryMsg = true;
            new GetChatRoomHistoryMessageListAsynctask(new IAscTaskCallBack() {
                @Override
                public void dobeforeAscTask(int taskID, Map<String, Object> map) {
                }

                @Override
                public void doInAscTask(int taskID, Map<String, Object> map) {
                }

                @Override
                public void doAfterAscTask(int taskID, Map<String, Object> map) {
                    try {
                        // An empty result returns early. The finally block still clears the busy
                        // flag.
                        String historyMsg = (String) map.get("resultStr");
                        if (StringUtils.isEmpty(historyMsg)) return;
                        JSONObject jo = new JSONObject(historyMsg);

                        JSONArray array = jo.getJSONArray("messages");
                        List<ChatMessage> chatMessages = ChatModuleManager.getInstance().parseChatMessageJsonArray(array, 0);

                        if (CheckUtils.isNotEmpty(chatMessages)) {
                            // Only the first parsed message is kept and added.
                            ChatMessage chatMessage = chatMessages.get(0);
                            chatMessage.setState(5);//最后一条有角标 是成员消息列表
                            ChatModuleManager.getInstance().addMessage(chatMessage);

                            //刷新聊天消息数目
                            Intent intent = new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT);
                            // Both broadcasts go out through the application context, so receivers
                            // elsewhere in the app refresh without a reference to this service.
                            ApplicationBase.ctx.sendBroadcast(intent);
                            //刷新聊天列表
                            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
                        }
                        isLoadingHistoryMsg = false;
                        lastLoadingHistoryMsgTime = System.currentTimeMillis();

                    } catch (Exception e) {
                    } finally {
                        // Runs on the early return and on any parse exception, so the busy flag
                        // never stays set after a response.
                        isLoadingHistoryMsg = false;
                    }
                }

                @Override
                public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {
                }
            }).execute("0",roomId, "0", "1");

        }
    }
    /**
     * Busy flag for getRecentRoomMsgLast, checked by backListener in the same way.
     */
    private boolean isLoadingHistoryRecentMsg = false;
    private long lastLoadingHistoryRecentMsgTime = 0;
    /**
     * Loads the latest message of the ChatRoomManager room. It returns early if the room is not
     * open, if no room id is set, or if a load parsed less than 5000 ms ago.
     */
    private void getRecentRoomMsgLast() {
        if (!ChatRoomManager.getInstance().isOpen(false))
            return;

        String roomId = ChatRoomManager.getInstance().getInitRecentMsgRoomId();

        if (StringUtils.isEmpty(roomId))
            return;

        long time = System.currentTimeMillis();
        if (time - lastLoadingHistoryRecentMsgTime< 1000 * 5) return;

        // Set only after every early return has passed, so a skipped call leaves the flag
        // unchanged.
        isLoadingHistoryRecentMsg = true;

        new GetChatRoomHistoryMessageListAsynctask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> map) {
            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> map) {
            }

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> map) {
                try {
                    String historyMsg = (String) map.get("resultStr");
                    if (StringUtils.isEmpty(historyMsg))
                        return;
                    JSONObject jo = new JSONObject(historyMsg);

                    JSONArray array = jo.getJSONArray("messages");
                    List<ChatMessage> chatMessages = ChatModuleManager.getInstance().parseChatMessageJsonArray(array, 0);

                    if (CheckUtils.isNotEmpty(chatMessages)) {
                        ChatMessage chatMessage = chatMessages.get(0);
                        // The parsed message is tagged with the room id captured above before it
                        // is stored.
                        chatMessage.setRoomID(roomId);
                        chatMessage.setState(3);
                        // The list refresh is broadcast only when addRoomMessage reports that the
                        // message was stored.
                        boolean success = ChatModuleManager.getInstance().addRoomMessage(chatMessage);
                        if(success){
                            //刷新聊天列表
                            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
                        }
                    }

                    // The busy flag is cleared here and again in the finally block; the timestamp
                    // is set only on this path.
                    isLoadingHistoryRecentMsg = false;
                    lastLoadingHistoryRecentMsgTime = System.currentTimeMillis();

                } catch (Exception e) {
                } finally {
                    isLoadingHistoryRecentMsg = false;
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {
            }
        }).execute("0",roomId, "0", "1");

    }


    /**
     * Both server calls need a stored token. Without one, neither getUserInfoFromServer nor
     * getMishu runs.
     */
    private void getInfo() {
        String token = SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                .getStringValue("token");
        if(!TextUtils.isEmpty(token)){
            getUserInfoFromServer();
            getMishu();
        }
    }

    /**
     * Shared listener for both DelegateAgent runs. The Integer sender picks the work: 1 fetches
     * and stores the login user's info, and 2 requests info for the ids "8000" and "8888" without
     * using the results.
     */
    public CallBackListener backListener = new CallBackListener() {

        @Override
        public void EventActivated(EventArges e) {
            if (((Integer) e.getSender()) == 1) {
                // Without a login record there is no user id to query, so the event is dropped.
                if (ApplicationBase.getUserLoginInfo() == null) {
                    return;
                }
                EventArges arge = UserLoginHelper.getUserInfo(ApplicationBase
                        .getUserLoginInfo().getUserid());// 获取用户信息
                // The returned EventArges carries a Boolean success flag as its sender and the
                // UserInfo as its event args.
                boolean result = (Boolean) arge.getSender();
                if (result) {
                    UserInfo userinfo = (UserInfo) arge.getEventAges();
                    ApplicationBase.userInfo = userinfo;
                    RensaVioLog.d(TAG, "获取用户成功:" + userinfo.getUserid());
                    //记录魔声的Userid。
                    MSConfig.getInstance().saveLoginObdarioUserId(userinfo.getUserid());
                    // Publishes the new user under "EVENT_CODE_0041" before saving it locally, so
                    // subscribers get it first.
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<UserInfo>("EVENT_CODE_0041", userinfo));
                    new UserBiz().insertUserInfo(userinfo);
                    userInfoApiSuccess = true;
                    resetMyMenuNew(userinfo);

                    String headyurl_str = "";
                    headyurl_str = userinfo != null ? userinfo.getAvatar() : "";
                    // Blocks this callback's thread while the avatar downloads, so the two history
                    // loads below start only after it finishes.
                    downMyHeaher(headyurl_str);
                    RensaVioLog.d(TAG, "登录成功之后，isLoadingHistoryMsg：" + isLoadingHistoryMsg);

                    // Each load is started only if its own busy flag is clear. Repeated successful
                    // callbacks are also limited by the five-second throttles inside the loads.
                    if (!isLoadingHistoryMsg)
                        getRoomMsgLast();
                    if (!isLoadingHistoryRecentMsg)
                        getRecentRoomMsgLast();
                }

            } else if (((Integer) e.getSender()) == 2) {
                UserLoginHelper.getUserInfo("8000");
                UserLoginHelper.getUserInfo("8888");
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it for memory.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
            // Called before super.onDestroy so the new start request is sent while the service is
            // still valid.
            restartService();

        super.onDestroy();
    }

    public void restartService() {
        // From Android 8.0, calling startService while the app is in the background throws
        // IllegalStateException, so the restart is skipped there.
        if (Build.VERSION.SDK_INT >= 26) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, IICallService.class);            //销毁时重新启动Service
        this.startService(intent);
    }

    void getUserInfo() {

        String userid = SharePreferenceHelp.getInstance(this).getStringValue(
                "userid");
        // An empty stored userid means no login, so neither the local records nor the share info
        // are loaded.
        if (!userid.equals("")) {
            ApplicationBase.userLoginInfo = new UserLoginBiz()
                    .selectUserLoginInfo();
            if (ApplicationBase.userLoginInfo != null) {
                ApplicationBase.userInfo = new UserBiz()
                        .selectUserInfo(ApplicationBase.getUserLoginInfo()
                                .getUserid());

            }
            // Runs only for a logged-in user.
            getShareInfo();
        }

    }

    private void getShareInfo() {

        // Runs on a new thread so the work does not block onCreate, which runs on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ShareUtils.UpdateInvertMessage();
            }
        }).start();

    }

    private void getUserInfoFromServer() {
        // The token is checked again here, so this method can also be called on its own without
        // going through getInfo.
        String token = SharePreferenceHelp.getInstance(ApplicationBase.ctx)
                .getStringValue("token");
        if(!TextUtils.isEmpty(token)){
            DelegateAgent delegateAgent = new DelegateAgent();
            // Sender 1 makes backListener take the user-info branch.
            delegateAgent.SetLogic_EventArges(new EventArges(1));// 线程传入参数
            delegateAgent.SetListener_Logic_Thread(backListener);
            delegateAgent.executeEvent_Logic_Thread();
        }

    }

    /**
     * 获取秘书
     */
    public void getMishu() {
        //获取秘书
        DelegateAgent delegateAgent = new DelegateAgent();
        // Sender 2 makes backListener take the branch that requests the two fixed ids.
        delegateAgent.SetLogic_EventArges(new EventArges(2));// 线程传入参数
        delegateAgent.SetListener_Logic_Thread(backListener);
        delegateAgent.executeEvent_Logic_Thread();
    }


    /**
     * Updates the cached "my_menu_new" JSON, a list of menu groups, with the user's current
     * nobility and car details, then writes it back. It does nothing when the user is null or no
     * cache is stored.
     */
    private void resetMyMenuNew(UserInfo userInfo) {

        if(userInfo == null){
            return;
        }

        String my_menu_new = AppData.getStringData("my_menu_new", "");

        if (!TextUtils.isEmpty(my_menu_new)) {

            ArrayList<ArrayList<MeMenuBean>> meMenuBeanLists = mGson.fromJson(my_menu_new, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());

            if (meMenuBeanLists != null && meMenuBeanLists.size() > 0) {

                for (int i = 0; i < meMenuBeanLists.size(); i++) {
                    ArrayList<MeMenuBean> meMenuBeans = meMenuBeanLists.get(i);

                    if (meMenuBeans != null && meMenuBeans.size() > 0) {

                        for (int j = 0; j < meMenuBeans.size(); j++) {

                            MeMenuBean meMenuBean = meMenuBeans.get(j);

                            if ("nobility".equals(meMenuBean.getType())) {

                                String icoUrl = "";
                                if (userInfo.getNobility_info() != null && !"0".equals(userInfo.getNobility_info().getNobility_level())) {
                                    ParseServerInfo psi = new ParseServerInfo();
                                    icoUrl = psi.parseOutNobleIcon(userInfo.getNobility_info().getNobility_level());

                                    meMenuBean.setTag("obdario://noble_buy?level=" + userInfo.getNobility_info().getNobility_level());
                                }
                                meMenuBean.setSubicon(icoUrl);
                                // The subtext is cleared for every nobility entry, whatever the
                                // level.
                                meMenuBean.setSubtext("");

                            }else if ("car".equals(meMenuBean.getType())) {

                                String carUrl = "";

                                // The car picture is shown only when the picture is non-empty and
                                // the car id is neither "0" nor "". Otherwise the subicon is
                                // cleared.
                                if (userInfo.getCar() != null && StringUtils.isNotEmpty(userInfo.getCar().getPic())) {
                                    carUrl = userInfo.getCar().getPic();
                                    if ("0".equals(userInfo.getCar().getId()) || "".equals(userInfo.getCar().getId())) {
                                        carUrl = "";
                                    }

                                }
                                meMenuBean.setSubicon(carUrl);

                            }

                        }
                    }
                }

            }

            // Writes back the whole list, unchanged entries included, replacing the previous
            // cache.
            AppData.setStringData("my_menu_new", mGson.toJson(meMenuBeanLists));
        }
    }

    /**
     * 下载我的头像
     */
    private void downMyHeaher(String headyurl) {
        // Downloads the avatar once per URL and caches the saved file path under a key built from
        // the URL. A new avatar URL gets its own key and is downloaded again.
        if (StringUtil.stringNotEmpty(headyurl)) {

            //获取本地
            String oldpath = AppData.getStringData("user_myhead_url" + headyurl, "");
            if (StringUtil.stringEmpty(oldpath)) { //没有记录

                FileDownloader filder = new FileDownloader();
                filder.setDownFileUrl(headyurl);
                // The download runs on the calling thread and may return null, which skips saving.
                Bitmap bitmap = filder.downImage_NoThread();

                if (bitmap != null && !bitmap.isRecycled()) {

                    String path = FileManager.IMAGE_PATH + "/";
                    String filepath = path + FileManager.getInstance().getFileName(headyurl);
                    boolean ifok = MediaManager.SaveImage(bitmap, filepath, 0);

                    if (ifok) {
                        // The path is recorded only when saving succeeds, so a failed save is
                        // tried again on the next successful user-info callback.
                        AppData.setStringData("user_myhead_url" + headyurl, filepath);
                    }
                    try {
                        // The bitmap is only needed to write the file, so its memory is released
                        // right after saving.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        AppLogs.PrintException(e);
                    }
                }
            }
        }
    }

}
