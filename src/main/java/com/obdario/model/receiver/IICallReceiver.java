package com.obdario.model.receiver;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.rensavio.android.data.db.table.dao.RoomMessageDBDao;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBody;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.ad.dao.AdInfoDao;
import com.obdario.ad.entity.AdInfo;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.CallIntentManager;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chatroom.asynctask.GetChatRoomHistoryMessageListAsynctask;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.asynctask.GetRealmNameAsyncTask;
import com.obdario.common.asynctask.GetRtpListAsyncTask;
import com.obdario.common.asynctask.JoinRoomAsyncTaskNew;
import com.obdario.common.asynctask.LastLoginAsyncTask;
import com.obdario.common.constants.ADateConstants;
import com.obdario.common.constants.MsConstans;
import com.obdario.common.db.DBManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.RxBusUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.dialogs.CustomizeDialogs;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.reciver.ReceiverBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.AppTool;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.Size;
import com.obdario.control.util.SystemEnum;
import com.obdario.control.util.ToastUtil;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.dynamic.asynctask.PublishDynamicAsynctask;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.dynamic.common.DynamicModuleManager;
import com.obdario.dynamic.dao.TaskBlogDao;
import com.obdario.dynamic.dao.TaskDao;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.family.asynctask.ApplyJoinListAsyncTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.beauty.camera360.PGSkinUtils;
import com.obdario.me.asynctask.UploadAudioSignatureTask;
import com.obdario.me.asynctask.VisitorNewCountAsyncTask;
import com.obdario.me.common.SpKeyCfg;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeNavBean;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.me.model.result.UploadAudioResult;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.model.entity.UserSet;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.entry.SetHelper;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.model.net.json.OperateJson;
import com.obdario.model.service.IICallService;
import com.obdario.more.asynctask.GetWalletDataAsynctask;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.asynctask.FocusAsynctask;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.ViewConfig;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.service.lovehistory.ImagePublishAsyncTask;
import com.service.lovehistory.VideoPublishAsyncTask;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台广播接受监听，获取后台
 *
 */
public class IICallReceiver implements IAscTaskCallBack, IAscNewTaskCallBack {

    /**
     * Upper bound for stored room messages used by checkRoomMessage; with 620 rows stored,
     * removeRange(0, 120) is called so that 500 remain.
     */
    public static final int    MAX_ROOM_MESSAGE  = 500;
    private static final String TAG               = "IICallReceiver";

    /**
     * Task id under which doAfterAscTask(int, Map) handles the result of FocusAsynctask, which
     * AppServerReceiver starts for ACTION_PARSE_TAG_FOCUS_USER.
     */
    public static final int ASYNC_FOCUS_USER = 2;
    /**
     * Application context set by init and doIICallServiceInit; several methods return at once
     * while it is null, so calls made before either of them do nothing.
     */
    private Context            context;
    /** 保存下载文件到本地的路径 */
    private String             m_strFileApk;
    // 更新中提示的进度条窗口
    private CustomizeDialogs   dialogs          = null;
    /**
     * Both DAOs stay null until initDb runs; startPublicDynamic and LoopBlogList call it, and
     * myHandler case 2 and doAfterAscTask case 3 use dbDao and blogDao expecting that to have
     * happened.
     */
    private TaskDao            dbDao            = null;
    private TaskBlogDao        blogDao          = null;
    /**
     * Publishing gate: upload failure and loss of network set it false, while a regained network
     * or server notice tag 9 or 10 sets it true; startPublicDynamic and LoopBlogList publish
     * nothing while it is false.
     */
    private boolean            isCanPublich     = true;                 // 是否可以发布
    /**
     * File tasks of the blog now being published. startPublicDynamic only starts when it is empty,
     * so a non-empty list means a publish is in progress; it is cleared on success, on failure, by
     * myHandler case 3 and when the network returns.
     */
    private ArrayList<TaskEntity> taskList = new ArrayList<>();             // 日常列表
    private HashMap<String, Boolean> blogList = new HashMap<String, Boolean>();         // 日常列表
    private HashMap<String, Boolean> isPublishingMap = new HashMap<String, Boolean>();    // hashMap检查是否在发布日常（key：日常id val：true（发布中）false（未发布）

    /**
     * Notification id used by showNotice and cancelled again by clearNotice.
     */
    private static final int   noticeId         = 20150528;             // 前台提示语的通知id
    /**
     * Created and registered with the context in initReceiver.
     */
    private AppServerReceiver   appServerReceive    = null;
    private Gson                   mGson                = new Gson();

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first creates the singleton. Logic-thread listeners post here: what 1 carries a UserSet
     * from readSceneListListener, what 2 a RecommendList from backListener sender 4.
     */
    private Handler mServerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 用户配置
                    UserSet us = (UserSet) msg.obj;
                    if (us != null) {
                        // Inserting and then reading back by the current user id hands
                        // PushMessageReceiver the stored copy rather than the raw server object.
                        DB_UserSet.InsertUser(us);
                        UserSet userSet = DB_UserSet.getUserInfoSet(ApplicationBase.getUserInfo().getUserid());
                        PushMessageReceiver.getInstance().updateUserSet(userSet);
                        // Notification 100002 is cancelled only when both receive flags are 1.
                        if (userSet != null && userSet.m_receive_message == 1 && userSet.m_receive_message_nomessage == 1) {
                            NotifyUtil.cancelNotify(100002);
                        }
                    }
                    break;
                }
                case 2: {
                    // The activity can only be started from a context, so nothing happens before
                    // init.
                    if (context == null) {
                        return;
                    }
                    // 推荐聊天启动
                    RecommendList rl = (RecommendList) msg.obj;
                    // The context is the Application, not an Activity, so FLAG_ACTIVITY_NEW_TASK
                    // is needed to start an activity from it. Case 2 is the last case, so leaving
                    // out break has no effect.
                    context.startActivity(new Intent(context, NewRecommendAnchorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("KEY_RECOMMEND_SCENE_SHOW", "cmd").putExtra("recommend", rl));
                }
            }
        }
    };
    // 下载红包背景图
    private void downRedPacketBG() {
        // Runs through backListener sender 5 (getRedPacketBg). downImage_NoThread downloads on the
        // calling thread; the picture is saved under IMAGE_PATH with a name taken from the URL,
        // and the URL and local path are stored in AppData only when SaveImage succeeds.
        String url = AppData.getStringData("packets_pic_url", "");
        if (StringUtil.stringNotEmpty(url)) {
            com.obdario.model.net.FileDownloader local_md = new com.obdario.model.net.FileDownloader();
            local_md.setDownFileUrl(url.trim());
            Bitmap bitmap = local_md.downImage_NoThread();
            if (bitmap != null && !bitmap.isRecycled()) {
                String dirpath = FileManager.IMAGE_PATH + "/";
                String filepath = dirpath + FileManager.getInstance().getFileName(url);
                if (MediaManager.SaveImage(bitmap, filepath, 0)) {
                    AppData.setStringData("packets_pic_down", url, "packets_pic_down_local", filepath);
                }
                // The Bitmap is recycled after saving because only the file is kept; a failure
                // while recycling is only logged.
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    AppLogs.PrintException(e);
                }
            }
        }
    }

    /**
     * 是否正在加载历史通知消息
     */
    private boolean isLoadingHistoryMsg = false;

    /**
     * 最新上次加载历史通知消息的时间
     */
    private long lastLoadingHistoryMsgTime = 0;

    /**
     * 是否正在加载历史通知消息
     */
    private boolean isLoadingHistoryRecentMsg = false;

    /**
     * 最新上次加载历史通知消息的时间
     */
    private long lastLoadingHistoryRecentMsgTime = 0;
    // 服务器返回消息处理
    public CallBackListener backListener         = new CallBackListener() {

        // Branches on the Integer sender set by the caller's EventArges: 1 getUserInfoFromServer,
        // 2 getMishu, 3 getLogin, 4 getRecommend, 5 getRedPacketBg, 6 upLoadNoticeId, 7
        // sendMsgToCommendList. Each caller registers this through SetListener_Logic_Thread, and
        // the branches call helpers that return their result directly, reading it at once.
        @Override
        public void EventActivated(EventArges eventObject) {
            // Case1: 同步用户信息
            if ((Integer) eventObject.getSender() == 1) {
                // The user id comes from the login info, so without a login there is nothing to
                // fetch.
                if (ApplicationBase.getUserLoginInfo() == null) {
                    return;
                }
                EventArges arges = UserLoginHelper.getUserInfo(ApplicationBase.getUserLoginInfo().getUserid());

                // The helper returns success as a Boolean sender and the UserInfo as the event
                // argument.
                boolean isok = (Boolean) arges.getSender();
                if (isok) {
                    UserInfo userInfo = (UserInfo)arges.getEventAges();
                    // The order matters: the static user must be set before the event and the DB
                    // insert, and before resetMyMenuNew and the history loads, which read
                    // ApplicationBase.userInfo.
                    ApplicationBase.userInfo = userInfo;
                    RensaVioLog.d(TAG, "获取用户成功:" + userInfo.getUserid());
                    MSConfig.getInstance().saveLoginObdarioUserId(userInfo.getUserid());
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0041", userInfo));
                    new UserBiz().insertUserInfo(userInfo);
                    IICallService.userInfoApiSuccess = true;
                    // 查询新的标识 写入SharedPreferenced
                    resetMyMenuNew(userInfo);
                    // 缓存自己的头像
                    downMyHeaher(userInfo != null ? userInfo.getAvatar() : "");
                    RensaVioLog.d(TAG, "登录成功之后，isLoadingHistoryMsg：" + isLoadingHistoryMsg);
                    // The two history loads start only when none of the same kind is already
                    // running; each one also throttles itself to one request per 5 s.
                    if (!isLoadingHistoryMsg) {
                        getRoomMsgLast();
                    }
                    if ( !isLoadingHistoryRecentMsg) {
                        getRecentRoomMsgLast();
                    }
                }
            } else if ((Integer) eventObject.getSender() == 2) {// 刷新秘书
                // Fetches the user records for ids 8000 and 8888; the return values are not used
                // here.
                UserLoginHelper.getUserInfo("8000");
                UserLoginHelper.getUserInfo("8888");
            } else if ((Integer) eventObject.getSender() == 3) {// 在获取平台的token之后，调用一次web登陆保证，web登陆成功
                // Logs in to the web with the country, user name and password stored by the last
                // login; nothing happens when no login info is stored.
                UserLoginBiz userLoginBiz = new UserLoginBiz();
                UserLoginInfo info = userLoginBiz.selectUserLoginInfo();
                if (info != null) {
                    userLoginBiz.loginForWeb(info.getUserCountry(), info.getLoginUserName(), info.getUserPassword(), false, "", "");
                }
            } else if ((Integer) eventObject.getSender() == 4) {// 通过服务器获取推荐详情列表
                RecommendList recommendList = null;
                // Only an HTTP 200 with a non-empty body is parsed. The raw body is cached in
                // AppData under RecommendListInfo even when parsing yields nothing, and the
                // handler message is sent only when the list has at least one entry.
                HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.getRecommendList("cmd");
                if (callBackInfo.ServerStatusCode == 200 && !StringUtil.stringEmpty(callBackInfo.ServerCallBackInfo)) {
                    String result = callBackInfo.ServerCallBackInfo;
                    if (!StringUtil.stringEmpty(result)) {
                        ParseServerInfo parseServerInfo = new ParseServerInfo();
                        recommendList = parseServerInfo.parseRecommendList(result);
                        AppData.setStringData("RecommendListInfo", result);
                    }
                    if (recommendList != null && recommendList.getRecommendEntities() != null && recommendList.getRecommendEntities().size() > 0) {
                        // Starting NewRecommendAnchorActivity is left to mServerHandler instead of
                        // this logic thread.
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = recommendList;
                        mServerHandler.sendMessage(msg);
                    }
                }

            }
            else if ((Integer) eventObject.getSender() == 5) {// 下载红包图片

                downRedPacketBG();
            } else if ((Integer) eventObject.getSender() == 6) {// 后台打开或前台运行上传通知
                // id
                String id = (String) eventObject.getEventAges();
                // An empty id is not uploaded.
                if (StringUtil.stringNotEmpty(id)) {
                    HttpInterfaceUri.upLoadNoticeID(id);
                }
            } else if ((Integer) eventObject.getSender() == 7) {// 给推荐的人打招呼
                RecommendList recommendList = (RecommendList) eventObject.getEventAges();
                AppLogs.appLog("====给推荐的人打招呼=recommendList=====" + recommendList);
                // A null list is only logged.
                if (recommendList != null) {
                    sendMessageReCommend(recommendList);
                }
            }

        }
    };

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile IICallReceiver instance;

    /**
     * 获取消息单实例
     *
     */
    public static IICallReceiver getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (IICallReceiver.class) {
                if (instance == null) {
                    instance = new IICallReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * 构造
     */
    private IICallReceiver() {
    }

    /**
     * Stream returned by RxBus for the tag IICallReceiver; it is subscribed once in registerRxBus.
     */
    private Observable<EventMsg> observable;//定义被观察者

    /**
     * 初始化
     *
     * @param application
     */
    public void init(Application application) {
        // context must be set before initReceiver, which registers the receiver only when context
        // is not null.
        context = application;
        initReceiver();// 监听各种运营广播和注册
        registerRxBus();
    }

    // 初始化日常的handler
    private Handler myHandler              = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2022:
                    // arg1 is the download percentage shown in the dialog; dialogs has to exist
                    // already when 2022 arrives.
                    dialogs.setMessage("已下载 " + msg.arg1 + "%...");
                    break;
                case 2023:
                    if (context == null) {
                        return;
                    }
                    // The progress dialog is dismissed and replaced by a new confirm dialog;
                    // msg.obj holds the path of the downloaded APK, kept in m_strFileApk for the
                    // OK handler.
                    dialogs.dismiss();
                    // 保存下载文件到本地的路径
                    m_strFileApk = (String) msg.obj;

                    // 生成确定更新的更新提示对话框
                    dialogs = new CustomizeDialogs(context);
                    // TYPE_SYSTEM_ALERT lets the dialog be shown from the Application context
                    // without an activity window.
                    dialogs.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    dialogs.setTitle("安装聊吧");
                    dialogs.setMessage("确定要安装最新版本的聊吧?");
                    dialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel, new CustomizeDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(SystemEnum.DialogPick dialogPick, CustomizeDialogs thisDialogs, Object Tag1, Object Tag2) {
                            if (dialogPick.equals(SystemEnum.DialogPick.ok)) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                File apk = new File(m_strFileApk);
                                if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
                                    Uri apkUri =
                                            FileProvider.getUriForFile(context, AppTool.getMyPackageName() + ".fileprovider", apk);
                                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                } else {
                                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                                }
                                context.startActivity(intent);
                            }
                        }
                    });
                    dialogs.show();
                    break;
                case 2024:
                    // The progress dialog is closed first, then the failure is reported by toast.
                    dialogs.dismiss();
                    // 提示升级文件下载失败
                    MyToastUtil.getInstance().showToastOnButtom(null, "升级文件下载失败,请确保网络连接正常");
                    break;

                case 3:
                    AppLogs.PrintRensavioLog("=======开始下一个日常的递归======");
                    // Locks on the same monitor as the synchronized pipeline methods, so clearing
                    // m_blog and taskList cannot interleave with LoopBlogList or LoopUpFile; an
                    // empty taskList lets the next startPublicDynamic pass its size check.
                    synchronized (IICallReceiver.this) {
                        m_blog = null;
                        if (taskList != null)
                            taskList.clear();
                    }
                    break;
                case 4:// 单个图片或者语音上传成功，继续上传下一个
                    // msg.obj is the task type, that is the blog's local id, posted by the OSS
                    // success callback; index 1 rescans taskList for the next task still in state
                    // 0.
                    String blogTaskId = (String) msg.obj;
                    LoopUpFile(1, blogTaskId);
                    break;
                case 2:
                    // 判断已上传的任务里面是不是都是2 而且已经发布完成了的
                    String typeId = (String) msg.obj;
                    // Publishes only if every task of the type has upState 2: states [2, 2, 1]
                    // stop at the third and do not publish. An empty list leaves flag true, so
                    // publicDynamic runs with no tasks.
                    List<TaskEntity> tasks = dbDao.getAllTaskByType(typeId);
                    int len = tasks.size();
                    boolean flag = true;
                    for (int i = 0; i < len; i++) {
                        if (tasks.get(i).getUpState() != 2) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        publicDynamic(1, m_blog, tasks);
                    }
                    break;
            }
        }
    };
    /**
     * Blog chosen by LoopBlogList; it is nulled at the start of each LoopBlogList and by myHandler
     * case 3.
     */
    private BlogEntity m_blog         = null;          // 日常临时存储对象（每次从数据获取的出来的日常）
    /**
     * Last values from getWallet; kept between calls, so a response without one of the keys reuses
     * the previous value.
     */
    private String goldcoin;
    private String jifen;

    /**
     * iICall服务过来的初始化callback
     *
     * @param context
     */
    public void doIICallServiceInit(Application context) {
        // Marks the service as running and loads the cached user before the token-based refreshes
        // in getInfo.
        this.context = context;
        IICallService.isRunning = true;
        getUserInfo();
        String baseUrl = AppData.getStringData("baseUrl", "");
        String reserve_baseUrl = AppData.getStringData("reserve_baseUrl", "");
        // Domain names are fetched when either base URL is still empty.
        if (StringUtil.stringEmpty(baseUrl) || StringUtil.stringEmpty(reserve_baseUrl)) {
            new GetRealmNameAsyncTask().execute();
        }
        getInfo();
        checkRoomMessage();
        checkUpdateApp();
        // The RTP list is fetched when the switch is 1, which is also the default when nothing is
        // stored.
        String getRtpServ = SharePreferenceHelper.getInstance().getStringValue("common_KEY_RTP_SERV_SWITCH", "1");
        if ("1".equals(getRtpServ)) {
            new GetRtpListAsyncTask().execute();
        }
    }

    // 监听各种运营广播和注册
    private void initReceiver() {
        // Registers one receiver for all the actions below; AppServerReceiver.onReceive tells them
        // apart by action.
        appServerReceive = new AppServerReceiver();
        IntentFilter intfilter = new IntentFilter();

        // 开启服务广播
        intfilter.addAction(BoardCastContacts.OBDARIO_START_BACKGROUD_ON);
        // 关闭服务广播
        intfilter.addAction(BoardCastContacts.OBDARIO_START_BACKGROUD_OFF);
        // 重新定位，上传定位
        intfilter.addAction(BoardCastContacts.OBDARIO_CHECK_UPLOAD_LOCATION);
        // 拨打电话广播
        intfilter.addAction(BoardCastContacts.MAKECALL);
        // 初始化电话各种配置
        intfilter.addAction(BoardCastContacts.REFRESH_SET_CONFIG);
        // 登陆成功广播
        intfilter.addAction(BoardCastContacts.LOGIN_WEB_SUCCESS_ACTION);// 获取个人信息，秘书，网台等请求发起广播
        // 登陆web广播
        intfilter.addAction(BoardCastContacts.LOGIN_WEB_ACTION);
        // 网络变化的执行操作广播
        intfilter.addAction(BoardCastContacts.NET_CHANGE_ACTION);
        // 服务器通知广播
        intfilter.addAction(BoardCastContacts.SERVER_NOFINCE);
        // 将要弹出推荐聊天
        intfilter.addAction(BoardCastContacts.ACTION_GET_NEW_REOMMEND);
        // 开始请求定位
        intfilter.addAction(BoardCastContacts.ACTION_BAIDU_LOCATION_START);
        // C36 美颜
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_BEAUTY_KEY_UPDATE);
        // 红娘助手关注人广播
        intfilter.addAction(BoardCastContacts.ACTION_PARSE_TAG_FOCUS_USER);
        // 登录SIP服务器相关信息
        intfilter.addAction(BoardCastContacts.LOGIN_SIP_STATE);
        // 刷新个人资料里面用户金币信息
        intfilter.addAction(BoardCastContacts.LOGIN_UPDATE_GOLD);
        if (context != null) {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver;
            // registration is skipped when context is still null.
            ContextCompat.registerReceiver(context, appServerReceive, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Type 1 reloads the phone settings through getUserSet; type 2 starts ApplyJoinListAsyncTask
     * with this object as callback and the arguments 0 and 20; other types are ignored.
     */
    private void registerRxBus() {
        //定义被观察者
        observable = RxBus.getInstance().register("IICallReceiver");
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                switch (eventMsg.getType()) {
                    case 1:
                        // 刷新手机配置中开关状态
                        getUserSet();
                        break;
                    case 2:
                        new ApplyJoinListAsyncTask(IICallReceiver.this).execute(0, 20);
                        break;
                }
            }
        });
    }

    @Override
    public void dobeforeAscTask() {

    }

    /**
     * The callback of VisitorNewCountAsyncTask started by getVisitorNewCount, and of a
     * DiscoverBean task. Parsing and counting run on the io scheduler, then the count is shown on
     * the main thread.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof VisitorNewCountBean) {
            final VisitorNewCountBean visitorBean = (VisitorNewCountBean) result;
            Observable
                .create(new ObservableOnSubscribe<VisitorNewCountBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<VisitorNewCountBean> e) throws Exception {
                        // handleData sets the newPointCount field that the main-thread consumer
                        // below reads, so the consumer must run after it, which the emit order
                        // ensures.
                        handleData(visitorBean);
                        e.onNext(visitorBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VisitorNewCountBean>() {
                    @Override
                    public void accept(VisitorNewCountBean s) throws Exception {
                        RxBusUtils.myShowRedPoint(newPointCount);
                    }
                });
        } else if (result instanceof DiscoverBean) {
            final DiscoverBean discoverBean = (DiscoverBean) result;
            Observable
                .create(new ObservableOnSubscribe<DiscoverBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<DiscoverBean> e) throws Exception {
                        handleDiscoverData(discoverBean);
                        e.onNext(discoverBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DiscoverBean>() {
                    @Override
                    public void accept(DiscoverBean s) throws Exception {
                        // Tells MainTabActivity with event 1007 whether at least one discover
                        // entry is new; handleDiscoverData sets discoverNewRedPoint just before.
                        RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1007, discoverNewRedPoint > 0));
                    }
                });
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> param) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        // Branches on task id: ASYNC_FOCUS_USER for the follow result, 100 for family join
        // applicants, 3 for the blog publish result.
        switch (taskID) {
            case ASYNC_FOCUS_USER: {
                if (context == null) {
                    return;
                }
                String errno = (String) result.get("errno");
                String content = (String) result.get("content");
                // Known errno values: 0 success, 403, 402 and 103 show a toast, 405 opens a dialog
                // offering VIP; any other value is ignored.
                int errno1 = Integer.parseInt(errno);
                if (errno1 == 0) {
                    ToastUtil.showToast(content);
                    //关注成功之后，更新关注状态
                    if (NewChatActivity.newChatActivity != null) {
                        NewChatActivity.newChatActivity.getUserInfoDetail();
                    }
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0011"));
                } else if (errno1 == 403) {
                    MyToast.SystemToast(context, "因对方设置，无法关注", Toast.LENGTH_SHORT);
                } else if (errno1 == 402) {
                    MyToast.SystemToast(context, "已经关注", Toast.LENGTH_SHORT);
                } else if (errno1 == 103) {
                    MyToast.SystemToast(context, "操作失败", Toast.LENGTH_SHORT);
                } else if (errno1 == 405) {
                    Intent intent = new Intent(context, AlertDialogActivity.class);
                    intent.putExtra("from", "IICallService");
                    intent.putExtra("title", "关注失败");
                    intent.putExtra("content", content);
                    // FLAG_ACTIVITY_NEW_TASK is needed because context is the Application.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 注意本行的FLAG设置
                    intent.putExtra("ok_text", "开通VIP");
                    intent.putExtra("cancel_text", "不开通");
                    context.startActivity(intent);
                }
                break;
            }
            case 100: {
                // Counts applicants whose status is 0: statuses [0, 1, 0] give 2. The count is
                // stored under the user id plus _joinHandleFamilyNum only when it is above 0, so a
                // zero result leaves an older stored count in place; a JSON error is ignored.
                String result1 = (String) result.get("resultStr");
                if (!StringUtil.stringEmpty(result1)) {
                    JSONObject jsonObje;
                    try {
                        jsonObje = new JSONObject(result1);
                        int errno = -1;
                        if (jsonObje.has("errno")) {
                            errno = jsonObje.getInt("errno");
                            if (errno == 0) {
                                Gson son = new Gson();

                                if (jsonObje.has("data")) {
                                    String data = jsonObje.getString("data");
                                    List<FamilyMember> applyers = son.fromJson(data, new TypeToken<ArrayList<FamilyMember>>() {
                                    }.getType());
                                    int num = 0;
                                    if (applyers != null && applyers.size() > 0) {
                                        for (int i = 0; i < applyers.size(); i++) {
                                            FamilyMember familyMember = applyers.get(i);
                                            if (familyMember.getStatus() == 0) {
                                                num++;
                                            }
                                        }

                                        if (num > 0) {
                                            AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", num);
                                        }

                                    }
                                }
                            }
                        }
                    } catch (JSONException e1) {
                    }
                }
                break;
            }
            // 发布日常
            case 3:
                // The result map carries the server response, the file task list and the blog that
                // PublishDynamicAsynctask was given.
                String result1 = (String) result.get("resultStr");
                List<TaskEntity> taskEntities = (List<TaskEntity>) result.get("task");
                BlogEntity blog = (BlogEntity) result.get("blog");
                if (StringUtil.stringNotEmpty(result1)) {
                    JSONObject js = OperateJson.ReadJsonString(result1, false);
                    if (js != null) {
                        int errno = js.optInt("errno");
                        String content = js.optString("content");
                        if (errno == 0) {
                            // 提示发送成功
                            AppLogs.PrintLog("Orin", "success_blog");
                            ToastHelper.showDefaultToast(content);
                            RensaVioLog.d(TAG, "发布日常", "iicall 发布日常成功");
                            String blog_id = js.optString("blog_id");
                            // 刷新我的日常数据
                            MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0023", true);
                            EventMsgManager.getInstance().sendEvent(messageEvent);
                            if (taskEntities.size() > 0) {
                                // The task type of the first task is the blog's local id; both its
                                // file tasks and the blog row are deleted from the local DB once
                                // the server has the blog.
                                String blogidString = taskEntities.get(0).getTaskType();
                                try {
                                    // 删除本地的任务数据
                                    dbDao.deleteTaskBytype(blogidString);
                                    blogDao.deleteTaskBytype(blogidString);
                                } catch (Exception e1) {
                                    AppLogs.PrintRensavioLog("=====删除本地===e==" + e1.getMessage());
                                }
                                // changeBlog fills in URLs and user data; the share info from the
                                // response is attached and the result is broadcast so screens can
                                // show the new blog.
                                BlogEntity blogtemp = changeBlog(blog, taskEntities, blog_id);
                                if (blogtemp != null) {
                                    // 获取后台返回的分享数据
                                    ShareEntity shareentity = getShareEntity(js, blog_id);
                                    if (shareentity != null) {
                                        blogtemp.setShare(shareentity);
                                    }
                                    BoardCastManager.sendBlogSuccessBoardCast(blogtemp, blogidString, 0);
                                }
                            }
                            // Message 3 clears m_blog and taskList on the handler thread so the
                            // next publish can start.
                            Message message = new Message();
                            message.what = 3;
                            myHandler.sendMessage(message);
                        } else {
                            //发布失败，更新重试次数
                            AppLogs.PrintRensavioLog("=======广播失败2==id==" + blog.getTaskId());
                            // Each failed publish raises the retry count by one; LoopBlogList no
                            // longer picks a blog whose count has reached DYNAMIC_TRY_MAXNUMS.
                            blogDao.updateSendTimeAndCount(blog.getTaskId(), "", blog.getRetrytime() + 1);
                            AppLogs.PrintLog("Orin", "blog_publish.php-onSuccess-sendBlogFail");
                            sendBlogFail(blog.getLocalid());
                            // 提示发送失败代码
                            ToastHelper.showDefaultToast(content);
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0023", false));
                        }
                    }
                }
                // After either outcome the blog is marked not publishing and taskList is cleared
                // under the instance lock.
                synchronized (this) {
                    isPublishingMap.put(blog.getLocalid(), false);
                    if (taskList != null) {
                        taskList.clear();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

    }

    /**
     * 初始化数据库
     */
    private void initDb() {
        // The DAOs are looked up again on each call, using the user id stored in preferences.
        dbDao = TaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        blogDao = TaskBlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
    }

    /**
     * 开始发布日常
     */
    public void startPublicDynamic(final Intent intent) {
        // Runs on a new thread because LoopBlogList reads the DB. The blog is marked publishing
        // first; a publish starts only if publishing is allowed, there is a connection, the id is
        // not empty and taskList is empty, that is no other publish is in progress, and otherwise
        // sendBlogFail reports failure.
        Thread t = new Thread() {

            @Override
            public void run() {
                initDb();
                final String blogTaskId = intent.getStringExtra("blogTaskId");
                synchronized (IICallReceiver.this) {
                    isPublishingMap.put(blogTaskId, true);
                }
                AppLogs.PrintLog("Orin", "startPublicDynamic-blogTaskId" + blogTaskId);
                if (isCanPublich && NetState.CheckNetConnection()) {
                    AppLogs.PrintLog("Orin", "blogTaskId==" + blogTaskId  + "taskList.size()==" + taskList.size());
                    synchronized (IICallReceiver.this) {
                        if (StringUtil.stringNotEmpty(blogTaskId) && taskList.size() == 0) {
                            LoopBlogList(100,blogTaskId);
                        } else {
                            AppLogs.PrintLog("Orin", "startPublicDynamic-onError-sendBlogFail");
                            sendBlogFail(blogTaskId);
                        }
                    }
                } else {
                    AppLogs.PrintLog("Orin", "startPublicDynamic-onError-sendBlogFail==" + isCanPublich + " NetState.CheckNetConnection() " + NetState.CheckNetConnection());
                    sendBlogFail(blogTaskId);
                }
            }
        };
        // 8 is above Thread.NORM_PRIORITY (5) and below MAX_PRIORITY (10).
        t.setPriority(8); // 设置优先级，值越大优先级越高
        t.start();
    }

    /**
     * 循环日常
     */
    private synchronized void LoopBlogList(int index,String blogTaskId) {
        // Picks the stored blog whose local id equals blogTaskId, whose isUploadSuccess is not 0
        // and whose retry count is below DYNAMIC_TRY_MAXNUMS; index is only logged. Each exit
        // without a match or without tasks marks the id not publishing.
        initDb();
        m_blog = null;

        if (blogDao == null || dbDao == null) {
            AppLogs.PrintLog("Orin", "LoopBlogList-isPublishingMap.put(blogTaskId, false);");
            isPublishingMap.put(blogTaskId, false);
            return;
        }
        // The arguments 2 and 0 select the rows this DAO query returns; only the local id test
        // below decides which blog is published.
        ArrayList<BlogEntity> list = blogDao.getAllTaskByType(2, 0);
        if (list == null) {
            AppLogs.PrintLog("Orin", "LoopBlogList-isPublishingMap.put(blogTaskId, false)5;");
            isPublishingMap.put(blogTaskId, false);
            return;
        }

        int size = list.size();
        AppLogs.PrintRensavioLog("=====库存总数===size=" + size + "  index==" + index);
        if (size > 0) {

            BlogEntity blog;
            for (int z = 0; z < size; z++) {
                blog = list.get(z);
                // 增加判断 日常尝试发布次数未超过上限才发送
                if (blog != null && blog.getIsUploadSuccess() != 0 && blog.getRetrytime() < (UserConstant.DYNAMIC_TRY_MAXNUMS) && (blog.getLocalid().equals(blogTaskId))) {
                    m_blog = blog;
                    break;
                }
            }
            AppLogs.PrintRensavioLog("==LoopBlog===m_blog====" + (m_blog != null ? "不为空" : "为空"));
            if (m_blog != null) {
                if (taskList != null) {
                    taskList.clear();
                } else {
                    taskList = new ArrayList<>();
                }
                // Loads the blog's file tasks, attaches the cached position for the blog and
                // starts the upload loop at index 0; publishing must still be allowed at this
                // point.
                ArrayList<TaskEntity> taskEntities = dbDao.getAllTaskByType(m_blog.getLocalid());
                if (taskEntities != null && taskEntities.size() > 0 && isCanPublich) {
                    DynamicPositionEntity dynamicPositionEntity = DynamicModuleManager.getInstance().getDynamicPositionCacheById(m_blog.getLocalid());
                    m_blog.setDynamicPositionEntity(dynamicPositionEntity);
                    AppLogs.PrintLog("Orin", "taskEntities.size()==" + taskEntities.size());
                    taskList.addAll(taskEntities);
                    LoopUpFile(0,blogTaskId);
                } else {
                    AppLogs.PrintLog("Orin", "LoopBlogList-isPublishingMap.put(blogTaskId, false)2;");
                    isPublishingMap.put(blogTaskId, false);
                }
            } else {
                AppLogs.PrintLog("Orin", "LoopBlogList-isPublishingMap.put(blogTaskId, false)3;");
                isPublishingMap.put(blogTaskId, false);
            }
        } else {
            AppLogs.PrintLog("Orin", "LoopBlogList-isPublishingMap.put(blogTaskId, false)4;");
            isPublishingMap.put(blogTaskId, false);
        }
    }

    /**
     * 循环上传日常的文件
     */
    private synchronized void LoopUpFile(int index,String blogTaskId) {
        // Scans taskList in order and acts on the first task that matters. isAll 1 means an upload
        // was started, 2 means a task reached the retry cap, 0 means no task is still in state 0.
        // For states [2, 0, 0] the second task is set to 1 and uploaded; its success posts message
        // 4, which calls this again and uploads the third; once all are 2, publicDynamic(2, ...)
        // runs.
        if (taskList != null) {
            int size = taskList.size();
            int isAll = 0; // 是否已经全部上传完
            TaskEntity task;
            if (size > 0) {
                for (int z = 0; z < size; z++) {
                    task = taskList.get(z);
                    if (task != null) {
                        //重试次数超越最大，就跳出循环结束吧
                        if (task.getTaskUploadCount() >= UserConstant.DYNAMIC_TRY_MAXNUMS) {
                            //发布失败，记录重试次数
                            initDb();
                            if (blogDao != null) {
                                blogDao.updateSendTimeAndCount(task.getTaskType(), String.valueOf(System.currentTimeMillis()), UserConstant.DYNAMIC_TRY_MAXNUMS);
                            }
                            isAll = 2;
                            break;
                        }
                        if (task.getUpState() == 0) {
                            // 如果是0才上传
                            task.setUpState(1);
                            upPicOrAudioFile(task,blogTaskId);
                            isAll = 1; // 正在上传
                            break;
                        }
                    }
                }
                // 循环结束后，仍然isAll为0， 就证明全部上传完毕，这个时候就开始发布日常了
                if (isAll == 0) {// 最后一个全部上传完成
                    if (m_blog != null && taskList != null) {
                        publicDynamic(2, m_blog, taskList);
                    }
                }
            } else {
                AppLogs.PrintLog("Orin", "LoopUpFile-isPublishingMap.put(blogTaskId, false);");
                isPublishingMap.put(blogTaskId, false);
            }
        }

    }

    /**
     * 上传单个图片或音频
     */
    private void upPicOrAudioFile(TaskEntity task,String blogTaskId) {
        // Pictures (filetype 0) are compressed or copied into the DYNAMIC_IMAGE folder under their
        // file name, sized to the screen, and the copy is uploaded; other types are uploaded from
        // their stored path. The result is reported back through myHandler or sendBlogFail.
        RensaVioLog.d(TAG, "文件上传:");
        if (task != null) {
            String filePath = task.getLocalPath();
            //上传到阿里云的文件路径
            String upfilepath = "";
            if (task.getFiletype() == 0) {// 图片
                if (StringUtil.stringNotEmpty(filePath)) {
                    upfilepath = MediaManager.getFileName(filePath);

                    upfilepath = FileManager.DYNAMIC_IMAGE + "/" + upfilepath;
                    // The copy is only made when the target file does not exist yet and differs
                    // from the source.
                    if (filePath != null && !filePath.equals(upfilepath)) {
                        boolean isExist = MediaManagerBase.CheckFileExists(upfilepath);
                        if (!isExist) {
                            isExist = MediaManager.SaveImamgeToNewPath(filePath, upfilepath,
                                    new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 70);

                        }
                        // After a failed copy the publish ends as failed, so the blog is not
                        // sent without this picture.
                        if (!isExist) {
                            // 压缩失败
                            sendBlogFail(blogTaskId);
                            return;
                        }
                    }
                }

            } else {// 音频不做处理
                AppLogs.PrintLog("Orin", "filePath:" + filePath);
                upfilepath = filePath;
            }
            // With no path the task stays in state 1, so the rescan in LoopUpFile skips it and
            // moves to the next; if it was the last pending task, the blog is published without
            // it.
            if (StringUtil.stringEmpty(upfilepath)) {
                LoopUpFile(1,blogTaskId);
                return;
            }
            // AliOssHelper builds the remote file name from the local path.
            String fileNmae = AliOssHelper.getInstance().initFileName(upfilepath);
            RensaVioLog.d(TAG, "日常", "上传文件到OSS:" + fileNmae + ",path:" + upfilepath);
            Uri uri = null;
            // Picture and filetype 2 get a URI from UriUtil with 1 or 2; any other type gets a
            // plain file URI.
            if (task.getFiletype() == 0) {
                uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, upfilepath, 1);

            } else if (task.getFiletype() == 2) {
                uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, upfilepath, 2);
            } else {// 音频：没有 uri 时上传的是空文件
                uri = Uri.fromFile(new File(upfilepath));
            }
            AliOssHelper.getInstance().uploadFileAsy("type_blog", fileNmae, uri, new AliOssHelper.OnUploadListener() {
                @Override
                public void onSuccess(String path, Uri filePath, String fileName) {
                    // The remote path is stored in the DB and on the task, state 2 marks it done,
                    // and message 4 carries the blog id so myHandler moves to the next file.
                    dbDao.updateTaskPath(task.getTaskId(), path);
                    task.setNetPath(path);
                    task.setUpState(2);
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = task.getTaskType();
                    myHandler.sendMessage(msg);
                }

                @Override
                public void onFailed(Uri filePath, String fileName) {
                    // Publishing is switched off until the network returns or a new publish notice
                    // arrives; the task count is set to the cap so LoopUpFile ends at this task if
                    // the list is scanned again.
                    isCanPublich = false;// 不在广播，等待用户处理
                    dbDao.updateTaskCount(task.getTaskId(), UserConstant.DYNAMIC_TRY_MAXNUMS);
                    //发布失败，更新重试次数
                    final BlogEntity failedBlog = m_blog;
                    // m_blog is read once into a local, so the null test and both uses see the
                    // same object; with no blog the id passed is 0 and the count 1.
                    blogDao.updateSendTimeAndCount(failedBlog != null ? failedBlog.getTaskId() : 0, String.valueOf(System.currentTimeMillis()), failedBlog != null ? failedBlog.getRetrytime() + 1 : 1);
                    sendBlogFail(task.getTaskType());
                    synchronized (IICallReceiver.this) {
                        if (taskList != null) {
                            taskList.clear();
                        }
                    }
                    ToastHelper.showDefaultToast("发布失败，日常已存至草稿");
                }
            });
        }
    }

    /**
     * 发布日常
     */
    private synchronized void publicDynamic(int type, BlogEntity blog, List<TaskEntity> taskEntities) {
        // Runs the publish request on AsyncTask.THREAD_POOL_EXECUTOR so it does not wait behind
        // other AsyncTasks on the serial default executor. This object is passed as callback, and
        // its doAfterAscTask case 3 handles the publish result. type is not used here.
        AppLogs.PrintLog("Orin", "publicDynamic");
        if (blog == null || taskEntities == null) {
            isPublishingMap.put("" + blog.getLocalid(), false);
            return;
        }
        new PublishDynamicAsynctask(this, blog.getTopicType(), 3, blog, taskEntities, blog.getDynamicPositionEntity())
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 解析发布后返回的分享信息
     */
    private ShareEntity getShareEntity(JSONObject result, String blog_id) {
        // Returns null when the response has no share object; each optString yields an empty
        // string for a missing key, and the blog id from the response is added.
        ShareEntity shareentity;
        JSONObject share = OperateJson.getJSONObject(result, "share");

        if (share == null) {
            shareentity = null;
        } else {
            shareentity = new ShareEntity();
            shareentity.setBody(share.optString("body"));
            shareentity.setImgurl(share.optString("imgurl"));
            shareentity.setTitle(share.optString("title"));
            shareentity.setAppid(share.optString("appid"));
            shareentity.setUrl(share.optString("url"));
        }

        if (shareentity != null) {
            shareentity.setBlog_id(blog_id);
        }
        AppLogs.PrintRensavioLog("==发布后的分享体===ShareEntity=====" + shareentity);
        return shareentity;
    }

    /**
     * 把上传结果和用户信息填入日常
     *
     * @param blog
     * @param blog_id
     * @return BlogEntity
     */
    private BlogEntity changeBlog(BlogEntity blog, List<TaskEntity> tasks, String blog_id) {
        // Adds the uploaded files to the blog: filetype 1 becomes the sound, any other type a
        // picture whose thumbnail URL is the net path plus .thumb.jpg, with the first picture put
        // at index 0. Tasks [picture A, first picture B, voice C] give pictures [B, A], sound C
        // and pic_nums 2.
        if (blog == null) {
            return null;
        }
        try {
            if (tasks != null && tasks.size() > 0) {
                TaskEntity task;
                for (int j = 0; j < tasks.size(); j++) {
                    task = tasks.get(j);
                    if (task.getFiletype() == 1) { // 语音
                        blog.setSound(task.getNetPath());
                    } else {
                        // 首图放在最前面
                        if (task.getIsFirstBlog() == 1) {
                            BlogImageEntity blogImageEntity = new BlogImageEntity(task.getNetPath() + ".thumb.jpg", task.getNetPath(),
                                task.getLocalPath());
                            blog.getPictures().add(0, blogImageEntity);
                        } else {
                            BlogImageEntity blogImageEntity = new BlogImageEntity(task.getNetPath() + ".thumb.jpg", task.getNetPath(),
                                task.getLocalPath());

                            blog.getPictures().add(blogImageEntity);
                        }
                    }
                }
                // 赋值
                blog.setSoundtime(blog.getSoundtime());
                // The server id, the current user's profile fields and zeroed counters are set
                // only when there are tasks; with none the blog is returned unchanged. An
                // exception is logged, and the blog is still returned as filled so far.
                blog.setId(blog_id);
                blog.setIsUploadSuccess(0);
                blog.setUserid(ApplicationBase.getUserInfo().getUserid());
                blog.setAge(ApplicationBase.getUserInfo().getAge());
                blog.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                blog.setNickname(ApplicationBase.getUserInfo().getNickname());
                blog.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
                blog.setGender(ApplicationBase.getUserInfo().getGender());
                blog.setPic_nums(blog.getPictures().size());
                blog.setGifts("0");
                blog.setComments("0");
                blog.setDateline("刚刚");
                blog.setHot("0");
                blog.setMember_list(null);
                blog.setPublictime(System.currentTimeMillis());
                blog.setSharetotal(blog.getSharetotal());
            }
        } catch (Exception e) {
            AppLogs.PrintRensavioLog("===change===e==" + e.getMessage());
        }


        return blog;
    }

    /**
     * 发送日常失败
     */
    private void sendBlogFail(final String blogTaskId) {

        // Waits 1000 ms on a new thread, then broadcasts the failure and clears taskList and the
        // publishing flag under the instance lock; an interrupt during the wait skips all of this.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    Thread.sleep(1000);
                    BoardCastManager.sendBlogFailBoardCast(blogTaskId);
                    synchronized (IICallReceiver.this) {
                        if (taskList != null) {
                            taskList.clear();
                        }
                        isPublishingMap.put(blogTaskId, false);
                    }
                } catch (InterruptedException e) {
                }
            }
        }).start();

    }

    /**
     * 爱情故事发布
     * @param loveStoryPublish
     */
    private void loveHistoryPublish(LoveHistoryCommitBody loveStoryPublish) {
        // A non-empty video URL means the video is already uploaded, so only the video publish
        // runs; otherwise the images are published. Both callbacks clear the love history
        // publishing flag on success and on error.
        if (StringUtils.isNotEmpty(loveStoryPublish.getVideo_url())) {
            //视频上传成功了，所以只需要发布
            new VideoPublishAsyncTask(loveStoryPublish.getStory_status(), loveStoryPublish.getWidth(), loveStoryPublish.getHeight(),
                loveStoryPublish.getVideo_time(), loveStoryPublish.getVideo_url(), loveStoryPublish.getDescription(), loveStoryPublish.getUrlList(),
                loveStoryPublish.getRotation(), loveStoryPublish.getBitrate(), loveStoryPublish.getPicture(), loveStoryPublish.getTo_userid(),
                new IAsyncTaskCallBack<DynamicResult>() {
                    @Override
                    public void dobeforeAscTask() {

                    }

                    @Override
                    public void doAfterAscTaskSuccess(DynamicResult result) {
                        MSConfig.getInstance().setLoveHistoryPublishing(false);
                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                        MSConfig.getInstance().setLoveHistoryPublishing(false);
                    }
                }).execute();
        } else {
            //发布图片
            new ImagePublishAsyncTask(loveStoryPublish.getStory_status(), loveStoryPublish.getWidth(), loveStoryPublish.getHeight(),
                loveStoryPublish.getDescription(), loveStoryPublish.getUrlList(), loveStoryPublish.getPicture(), loveStoryPublish.getTo_userid(),
                new IAsyncTaskCallBack<DynamicResult>() {
                    @Override
                    public void dobeforeAscTask() {

                    }

                    @Override
                    public void doAfterAscTaskSuccess(DynamicResult result) {
                        MSConfig.getInstance().setLoveHistoryPublishing(false);
                    }

                    @Override
                    public void doAfterAscTaskError(ErrorItem errorItem) {
                        MSConfig.getInstance().setLoveHistoryPublishing(false);
                    }
                }).execute();
        }
    }

    /**
     * Sender 5 routes to downRedPacketBG in backListener.
     */
    public void getRedPacketBg() {
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetLogic_EventArges(new EventArges(5));
        delegateAgent.SetListener_Logic_Thread(backListener);
        delegateAgent.executeEvent_Logic_Thread();
    }

    /**
     * Sender 6 uploads the notice id in backListener.
     */
    public void upLoadNoticeId(String noticeId1) {
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetLogic_EventArges(new EventArges(6, noticeId1));
        delegateAgent.SetListener_Logic_Thread(backListener);
        delegateAgent.executeEvent_Logic_Thread();
    }

    /**
     * Sender 7 routes to sendMessageReCommend in backListener.
     */
    public void sendMsgToCommendList(RecommendList recommendList) {
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetLogic_EventArges(new EventArges(7, recommendList));
        delegateAgent.SetListener_Logic_Thread(backListener);
        delegateAgent.executeEvent_Logic_Thread();
    }

    /**
     * Sends the list's custom message, or a default greeting when it is empty, to each recommended
     * user as a LongText chat message and stores it in the chat and recent message DAOs of the
     * current user. Null entries are skipped, and nothing is sent when the current user id is
     * empty.
     */
    public void sendMessageReCommend(RecommendList recommendList) {
        // 循环发送信息
        ArrayList<RecommendEntity> recommendEntities = null;
        recommendEntities = recommendList.getRecommendEntities();
        if (recommendEntities != null && recommendEntities.size() > 0) {
            ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
            RecentMessageDao mRecentMessageDao = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
            String body = recommendList.getCustom_msg();
            if (StringUtil.StringEmpty(body)) {
                body = "你好，可以聊聊吗?";
            }

            for (int c = 0; c < recommendEntities.size(); c++) {
                RecommendEntity entity = recommendEntities.get(c);
                String friendId = "";
                if (entity != null) {
                    friendId = entity.getUserid();
                    String showName = "";
                    if (ApplicationBase.getUserInfo() != null) {
                        showName = ApplicationBase.getUserInfo().getNickname();
                    }
                    String msgID = "";
                    if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getUserid())) {
                        // The message id is the user id followed by the current time in ms and
                        // the friend's id; for example user 123 at time 5000 to 456 gives
                        // 1235000456, so the loop's messages of one ms differ.
                        msgID = ApplicationBase.getUserInfo().getUserid() + String.valueOf(System.currentTimeMillis()) + friendId;
                        if (!StringUtil.stringEmpty(body)) {
                            ChatMessage msg = ChatMessageManager.createMessage(ApplicationBase.getUserInfo().getUserid(), friendId, showName, msgID, body,
                                    7, "", 0L, 0, "send");
                            String encodeJson = ChatMessageManager.createMessageTextJson(msg, "LongText", "0");
                            ChatMessageManager.sendMessage("LongText", encodeJson, friendId);
                            if (mChatMessageDao != null) {
                                mChatMessageDao.add(msg);
                            }
                            if (mRecentMessageDao != null) {
                                mRecentMessageDao.save(CommonUtils.setRecentMessage(msg, false));
                            }
                        }
                    }
                }
            }
        }
    }

    public void upLoadRecode(String recodePath, String time) {
        // On success the server text is shown and me_EVENT_CODE_006 is posted; on error the error
        // message is shown.
        new UploadAudioSignatureTask(recodePath, time, new IAsyncTaskCallBack<UploadAudioResult>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(UploadAudioResult bean) {
                ToastHelper.showDefaultToast(bean.content);
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("me_EVENT_CODE_006", null));
            }

            @Override
            public void doAfterAscTaskError(ErrorItem error) {
                ToastHelper.showDefaultToast(error.getMessage());
            }
        }).execute();
    }

    /**
     * Created once in initLocation; stays null if building it fails, which startLocation checks.
     */
    private LocationClient mLocationClient     = null;
    private MyLocationListener myListener      = new MyLocationListener();

    /**
     * Passed to setLocation's options: high-accuracy mode and the coordinate type string bd09ll.
     */
    private LocationClientOption.LocationMode   tempMode            = LocationClientOption.LocationMode.Hight_Accuracy;   // 高精度的
    private String         tempcoor            = "bd09ll";

    /**
     * @Title: initLocation
     * @Description: 初始化定位
     */
    private void initLocation() {
        // Nothing is done while the app is in the background. Without the coarse location
        // permission on API 23 or later, the coordinates saved before are uploaded instead.
        // setAgreePrivacy(true) is called before the client is built; if building throws, the
        // client stays null and no location is started.
        if (ActivityLifecycleManager.getInstance().isBackground()) {
            return;
        }
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否获取定位权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                //没有权限
                uploadLoc();
                return;
            }
        }
        if (mLocationClient == null) {
            try {
                LocationClient.setAgreePrivacy(true);
                mLocationClient = new LocationClient(context);
                mLocationClient.registerLocationListener(myListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        setLocation();
        if (mLocationClient != null) {
            startLocation();
        }
    }

    /**
     * With no client but with permission, the failure is reported and initLocation runs again; if
     * building fails again the client is still null, initLocation does not call back here, and the
     * chain ends.
     */
    private void startLocation() {
        if (ActivityLifecycleManager.getInstance().isBackground()) {
            return;
        }
        if (context == null) {
            return;
        }
        RensaVioLog.d(TAG, "百度定位", "startLocation");

        if (mLocationClient != null) {
            mLocationClient.start();
        } else {
            RensaVioLog.d(TAG, "百度定位", "mLocationClient NULL");
            //判断是否获取定位权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                //没有权限
                RensaVioLog.d(TAG, "用户不同意定位权限");
                uploadLoc();
            } else {
                BuglyHelper.postBusinessLogException("百度定位", "用户同意定位权限,百度定位初始化异常  mLocationClient null,重新再初始化一次");
                RensaVioLog.d(TAG, "用户同意定位权限，重新初始化一次");
                initLocation();
            }

        }
    }

    /**
     * Called after each fix in MyLocationListener, so every start yields a single location, and
     * when the app goes to the background.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * 上传本地保存的定位
     */
    private void uploadLoc() {
        // Uploads the coordinates saved in preferences unless either is the default 0.00 or
        // 4.9E-324, the string form of Double.MIN_VALUE that the code treats as a failed fix;
        // latitude 31.2 with longitude 0.00 is not uploaded.
        String latitude1 = StringUtil.getNotNullString(SharePreferenceHelper.getInstance().getStringValue("common_key_latitude", "0.00"));
        String longitude1 = StringUtil.getNotNullString(SharePreferenceHelper.getInstance().getStringValue("common_key_longitude", "0.00"));
        if (!latitude1.equals("0.00") && !latitude1.equals("4.9E-324") && !longitude1.equals("4.9E-324") && !longitude1.equals("0.00")) {
            // 如果为0.00或者定位失败值，就不上传了
            uploadLocation(latitude1, longitude1);
        }
    }

    /**
     * Options ask for the address and device direction besides the coordinates.
     */
    private void setLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);// 设置定位模式
        option.setCoorType(tempcoor);// 设置返回的定位结果坐标系
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
        }
    }

    /**
     * @param latitude
     * @param longitude void
     * @Title: uploadLocation
     * @Description: 上传地址坐标
     */
    public void uploadLocation(final String latitude, final String longitude) {
        // Runs on a new thread and only while a login token is stored; lastUpLoadTime is written
        // after the call whatever the server answered.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token"))) {
                    HttpInterfaceUri.uploadLocation(latitude, longitude);
                    AppData.setLongData("lastUpLoadTime", System.currentTimeMillis());
                }
            }
        }).start();
    }

    /**
     * A location is started only when CommonUtils says an upload is due, the privacy dialog was
     * accepted and a user id is stored; the fix then arrives in MyLocationListener, which uploads
     * it.
     */
    public void checkUpload() {
        // 检测定位信息是否需要更新
        if (CommonUtils.timeLocationUpload()) {
            // 条件一 隐私弹框同意
            boolean agreement_dialog_show = AppData.getBooleanData("agreement_dialog_show", false);
            if (agreement_dialog_show) {
                // 条件二 登陆
                if (StringUtils.isNotEmpty(MSConfig.getInstance().getObdarioUserId())) {
                    startLocation();
                }
            }
        }
    }

    /** 监听后台各种广播 */
    protected class AppServerReceiver extends ReceiverBase {

        public AppServerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null) {
                return;
            }
            if (BoardCastContacts.SERVER_NOFINCE.equals(intent.getAction())) {
                String sipMessage = "";
                int tag = intent.getIntExtra("event_tag", -1);
                switch (tag) {
                    // 服务器过来的头像审核结果
                    case 2:
                        // Tag 2 is the avatar review result: when errno is 0, data.status is
                        // written as the current user's avatar_verify and a broadcast tells
                        // screens to refresh; a JSON error is only printed.
                        try {
                            sipMessage = intent.getStringExtra("sipMessage");
                            JSONObject jssson = new JSONObject(sipMessage);
                            if (jssson.has("errno")) {
                                int errn0 = jssson.getInt("errno");
                                if (errn0 == 0) {
                                    if (jssson.has("data")) {
                                        JSONObject data = jssson.getJSONObject("data");
                                        if (data.has("status")) {
                                            String namestring = data.getString("status");
                                            ApplicationBase.getUserInfo().setAvatar_verify(namestring);
                                            BoardCastManager.userHeadAuthPhotoBoardCast();
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        break;
                    // 语音签名上传
                    case 10003: {
                        RensaVioLog.d(TAG, "EVENT_TAG_AUDIO_UPLOAD");
                        // The voice signature is uploaded only when a path is given.
                        String voicePath = intent.getStringExtra("me_KEY_VOICE_PATH");
                        String voiceTime = intent.getStringExtra("me_KEY_VOICE_TIME");
                        if (StringUtils.isNotEmpty(voicePath)) {
                            upLoadRecode(voicePath, voiceTime);
                        }
                        break;
                    }
                    // 爱情故事发布
                    case 10004:
                        RensaVioLog.d(TAG, "爱情故事发布");
                        break;
                    // 版本升级
                    case 8:
                        // FLAG_ACTIVITY_NEW_TASK is needed because the receiver context need not
                        // be an Activity.
                        Intent intt = new Intent(context, VersionUpgradeActivity.class);
                        intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intt);
                        break;
                    //日常发布
                    case 9: {
                        RensaVioLog.d(TAG, "日常发布", "===IICall");
                        // Tags 9 and 10 behave the same: with a network type above 0 publishing is
                        // allowed again and started, otherwise the failure is broadcast at once.
                        String blogTaskId = intent.getStringExtra("blogTaskId");
                        if (NetState.GetPhoneNetType() > 0) {
                            isCanPublich = true;
                            startPublicDynamic(intent);
                        } else {
                            AppLogs.PrintLog("Orin", "case 9:-onError-sendBlogFail");
                            sendBlogFail(blogTaskId);
                        }
                        break;
                    }
                    case 10: {
                        String blogTaskId = intent == null ? null : intent.getStringExtra("blogTaskId");
                        if (NetState.GetPhoneNetType() > 0) {
                            isCanPublich = true;
                            startPublicDynamic(intent);
                        } else {
                            AppLogs.PrintLog("Orin", "case 10:-onError-sendBlogFail");
                            sendBlogFail(blogTaskId);
                        }
                        break;
                    }
                    case 18:
                    case 20:
                        break;
                    case 19:
                        // The message is stored under daily only while gotoBackGroud is set, which
                        // is also the default when it was never written.
                        sipMessage = intent.getStringExtra("sipMessage");
                        if (!StringUtil.stringEmpty(sipMessage)) {
                            if (ApplicationBase.settings.getBoolean("gotoBackGroud", true)) {
                                ApplicationBase.settings.edit().putString("daily", sipMessage).commit();
                            }
                        }
                        break;
                    // 下载红包背景图
                    case 100:
                        getRedPacketBg();
                        break;
                    case 101:
                        String noticeid = intent.getStringExtra("noticeid");
                        // 上传通知的noticeid
                        if (StringUtil.stringNotEmpty(noticeid)) {
                            upLoadNoticeId(noticeid);
                        }

                        break;
                    // 给推荐列表发消息
                    case 102:
                        // The list is sent through backListener sender 7 only when the extra is
                        // present.
                        RecommendList recommendList = (RecommendList) intent.getSerializableExtra("recommendList");
                        if (recommendList != null) {
                            sendMsgToCommendList(recommendList);
                        }
                        break;
                    default:
                        break;
                }
            } else if (BoardCastContacts.OBDARIO_START_BACKGROUD_OFF.equals(intent.getAction())) {
                AppLogs.PrintLog("IICallReceiver", "进入后台:");
                // Going to the background: the front flag is cleared, location stops and the
                // heartbeat is closed with closeSoft.
                IICallService.iffront = 0;
                ApplicationBase.settings.edit().putBoolean("gotoBackGroud", true).commit();
                stopLocation();
                sendSipHeartbeat(0); // 退出关闭心跳
                // 关闭app关闭其他页面
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0018", "PATH_OTHER"));
            } else if (BoardCastContacts.ACTION_PARSE_TAG_FOCUS_USER.equals(intent.getAction())) {
                String userid = intent.getStringExtra("userid");
                // The result comes back to doAfterAscTask under ASYNC_FOCUS_USER.
                new FocusAsynctask(IICallReceiver.this).execute(userid);
            } else if (BoardCastContacts.REFRESH_SET_CONFIG.equals(intent.getAction())) {
                getUserSet();
            } else if (BoardCastContacts.OBDARIO_START_BACKGROUD_ON.equals(intent.getAction())) {
                // Coming to the foreground: the heartbeat is opened only after the privacy
                // agreement, then location, GK, notices, ads, visitor counts, room joining, held
                // intents and the presence time are checked in turn.
                ApplicationBase.settings.edit().putBoolean("gotoBackGroud", false).commit();
                AppLogs.PrintLog("IICallReceiver", "进入前台:");
                IICallService.iffront = 1;
                // 条件一 隐私弹框同意
                boolean isAgreeUserAgreement = AppData.getBooleanData("agreement_dialog_show", false);

                if (isAgreeUserAgreement) {
                    sendSipHeartbeat(1);// 开启心跳为1
                }
                checkUpload();
                checkGetGK();
                clearNotice();
                handleAd();
                getVisitorNewCount();
                timeToJoinRoom();
                // 该分发的 广播 或 intent 都找句柄 先暂存下来
                CallIntentManager.getInstance().sendIntent();
                timeUploadTime();
            } else if (BoardCastContacts.OBDARIO_CHECK_UPLOAD_LOCATION.equals(intent.getAction())) {
                checkUpload();
            } else if (BoardCastContacts.MAKECALL.equals(intent.getAction())) {
            } else if (BoardCastContacts.LOGIN_WEB_ACTION.equals(intent.getAction())) {
                RensaVioLog.d(TAG, "LOGIN_WEB_ACTION");
                getLogin();
            } else if (BoardCastContacts.ACTION_GET_NEW_REOMMEND.equals(intent.getAction())) {
                getRecommend();
            } else if (BoardCastContacts.LOGIN_WEB_SUCCESS_ACTION.equals(intent.getAction())) {
                // After web login the share info, profile, the two fixed user records and the
                // phone settings are refreshed, isFirst is set and the wallet is reloaded.
                RensaVioLog.d(TAG, "LOGIN_WEB_SUCCESS_ACTION");
                getShareInfo();
                getUserInfoFromServer();
                getMishu();
                getUserSet();
                ApplicationBase.settings.edit().putBoolean("isFirst", true).commit();
                getWallet();
            } else if (intent.getAction().equals(BoardCastContacts.NET_CHANGE_ACTION)) {
                // On reconnect the music match broadcast gets whether the link is Wi-Fi,
                // publishing is allowed again and taskList is cleared, so the next publish notice
                // can start; on disconnect publishing is blocked.
                if (NetState.CheckNetConnection()) {
                    AppLogs.PrintLog("Tamsin", "无网到有网：");
                    if (NetState.CheckWifiNetWork()) {
                        BoardCastManager.userMatchMusicBroad(true);
                    } else {
                        BoardCastManager.userMatchMusicBroad(false);
                    }
                    isCanPublich = true;// 网络变好，继续发布
                    blogList.clear();// 清理当前的
                    synchronized (IICallReceiver.this) {
                        taskList.clear();// 清理当前的
                    }
                } else {
                    // 网络断开，无法发布了
                    isCanPublich = false;// 当前网络有问题，不允许广播
                }

            } else if (intent.getAction().equals(BoardCastContacts.ACTION_BAIDU_LOCATION_START)) {
                // initLocation checks the background state and permission before starting the
                // client.
                initLocation();// 初始化定位信息和开启定位信息
                AppLogs.PrintLog("Orin", "requestPower_ACTION_BAIDU_LOCATION_START");
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_LIVE_BEAUTY_KEY_UPDATE)) {
                String oprate = intent.getStringExtra("oprate");
                // Only the model_get operation starts a download; the download callback broadcasts
                // the same action with down, which this branch ignores, so the two do not loop.
                if (StringUtil.stringNotEmpty(oprate) && "model_get".equals(oprate)) {
                    //加载模型文件
                    getC360ModelFile();
                }
            }
            else if (intent.getAction().equals(BoardCastContacts.LOGIN_SIP_STATE)) {
                int state = intent.getIntExtra("state",-1);
                RensaVioLog.d(TAG, "SIP登录", "state:" + state);
                // State 200 from the SIP login starts the history loads that are not already
                // running.
                if (state == 200) {
                    if (!isLoadingHistoryMsg) {
                        getRoomMsgLast();
                    }
                    if (!isLoadingHistoryRecentMsg) {
                        getRecentRoomMsgLast();
                    }
                }
            }
            else if (intent.getAction().equals(BoardCastContacts.LOGIN_UPDATE_GOLD)) {
                getWallet();
            }
        }
    }

    /**
     * 发送心跳 显示在线状态
     *
     * @param tag
     */
    public void sendSipHeartbeat(int tag) {
        // Tag 1 opens the heartbeat with the current network type; any other value closes it.
        int net_Typpe = NetState.CheckPhoneCallNetType();// 获取网络类型
        if (tag == 1) {
            DorrerelInterface.openSoft(net_Typpe);// 1是开始
        } else {
            DorrerelInterface.closeSoft();// 0 结束
        }
    }

    /**
     * 检测并获取GK值
     */
    public void checkGetGK() {
        // Sets the refresh flag when more than 10 minutes (600000 ms) have passed since
        // reqLastGkTime and a login exists; the timestamp is not changed here.
        long lastTime = AppData.getLongData("reqLastGkTime", 0);
        if (System.currentTimeMillis() - lastTime > 10 * 60 * 1000 && ApplicationBase.getUserLoginInfo() != null) {
            // 获取GK值
            ApplicationBase.isRefaulRankList = true;
        }
    }

    /**
     * 显示消息通知的方法
     */
    public void showNotice() {
        // Shown only when the online preference is true: without a connection a network warning is
        // shown, with a connection a matching notice unless a chat screen exists.
        if (context == null) {
            return;
        }
        if (SharePreferenceHelp.getInstance(context).getBooleanValue("online")) {
            if (NetState.CheckNetConnection()) {
                // 检测当前的页面环境
                if (NewChatActivity.newChatActivity == null) {
                    NotifyUtil.startGirlOnline(noticeId, "后台速配中，请注意接听来电..", null);
                }
            } else {
                NotifyUtil.startGirlOnline(noticeId, "网络故障，请检查网络", null);
            }
        }
    }

    /**
     * 清除后台广播所有的提示消息
     */
    public void clearNotice() {
        if (context == null) {
            return;
        }
        // The two ids are cancelled first, and cancelAll then removes every other notification of
        // the app.
        NotifyUtil.cancelNotify(noticeId);
        NotifyUtil.cancelNotify(261);
        NotifyUtil.getNotificationManager(context).cancelAll();
    }

    private AdInfoDao adInfoDao;
    /**
     * 开屏广告方法处理
     */
    private void handleAd() {
        // Reads type 1 ads from the user database named 1000000000 and opens AppStartPager with
        // showFront 1 when getAdInfo finds one to show.
        adInfoDao = new AdInfoDao(DBManager.getInstant().getUserDb("1000000000"), ApplicationBase.ctx);
        List<AdInfo> adinfos = adInfoDao.getAdInfos("1");
        if (adinfos != null && adinfos.size() > 0) {
            AdInfo adinfo = getAdInfo(adinfos);
            if (adinfo != null && context != null) {
                Intent intent = new Intent(context, AppStartPager.class);
                intent.putExtra("showFront", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }
    /**
     * 取出当前可显示的广告，过期的删除
     *
     */
    private AdInfo getAdInfo(List<AdInfo> adinfos) {
        // Times are compared in seconds. Expired ads are deleted, and the first ad with ad_tag 0
        // whose start time has passed is returned. At now 1000, ad A ending at 900 is deleted and
        // ad B starting at 950 and ending at 2000 is returned; ads after the match are not
        // checked, so expired ones there stay.
        if (adInfoDao == null) {
            return null;
        }
        AdInfo adInfo = null;
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < adinfos.size(); i++) {
            AdInfo adinfo = adinfos.get(i);
            if (adinfo != null) {
                if (now > adinfo.getEnd_time()) {// 过期了
                    adInfoDao.delAdinfoById(adinfo.getId());
                } else if (adinfo.getAd_tag() == 0 && now > adinfo.getStart_time()) {
                    adInfo = adinfo;
                    break;
                }
            }

        }
        return adInfo;
    }

    /**
     * 定时进入房间
     */
    private void timeToJoinRoom() {
        // && binds tighter than ||, so a join is needed when the chat room is open and has a
        // recent room id, or when the user has a family id.
        boolean needJoinRoom = ChatRoomManager.getInstance().isOpen(false)
                && StringUtils.isNotEmpty(ChatRoomManager.getInstance().getInitRecentMsgRoomId())
                || ApplicationBase.getUserInfo().getFamily() != null && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId());
        if (needJoinRoom) {
            //默认15分钟进入一次
            long joinFamilyTime = 900000;
            if (ApplicationBase.getAfterBean() != null && !TextUtils.isEmpty(ApplicationBase.getAfterBean().getJoin_family_time())) {
                joinFamilyTime = StringUtil.cInt(ApplicationBase.getAfterBean().getJoin_family_time()) * 1000;
            }
            if (System.currentTimeMillis() - JoinRoomAsyncTaskNew.TIMESTAMP_JOINROOM > joinFamilyTime) {
                new JoinRoomAsyncTaskNew(null).execute();
                JoinRoomAsyncTaskNew.TIMESTAMP_JOINROOM = System.currentTimeMillis();
            }
        }
    }

    private void timeUploadTime() {
        //定时上传一下存在时间
        if (CommonUtils.timeUploadTime()) {
            new LastLoginAsyncTask(null).execute();
            SharePreferenceHelper.getInstance().setValue("im_KEY_UPLOADTIME_TIMESTAMP", System.currentTimeMillis());
        }
    }

    /**
     * c36美颜 模型文件
     */
    private void getC360ModelFile() {
        // Needs a config with a file URL. The save path adds the expiry value to the file name, so
        // a new expiry downloads to a new file instead of reusing the old one.
        if (LiveListFragment.mConfig == null ||
                StringUtil.stringEmpty(LiveListFragment.mConfig.getFile_url())) {
            return;
        }
        new Thread("getC360ModelFile") {

            @Override
            public void run() {
                String path = FileManager.GIFTS_PATH + "/" + FileManager.getInstance().getFileNameNotExt(LiveListFragment.mConfig.getFile_url()) + "_" + LiveListFragment.mConfig.getFile_expired();
                com.obdario.common.util.FileDownloader downer = new com.obdario.common.util.FileDownloader(LiveListFragment.mConfig.getFile_url(), downBack, false);
                downer.setSavePath(path);
                downer.downFile();
            }

        }.start();

    }

    /**
     * Progress and failures are only logged. A finished file is kept only if its MD5 equals the
     * config's MD5; then its path is stored and ACTION_LIVE_BEAUTY_KEY_UPDATE with down is
     * broadcast.
     */
    private DownloaderCallback downBack = new DownloaderCallback() {

        @Override
        public void downloading(int process) {
        }

        @Override
        public void downloadComplete(String result) {
            if (StringUtil.stringNotEmpty(result)) {
                // 本地文件处理
                String fileMD5 = FileManager.getFileMD5(new File(result));
                if (StringUtil.stringNotEmpty(fileMD5) && LiveListFragment.mConfig != null
                        && StringUtil.stringNotEmpty(LiveListFragment.mConfig.getFile_md5()) &&
                        fileMD5.equals(LiveListFragment.mConfig.getFile_md5())) {
                    AppData.setStringData(PGSkinUtils.C360_FACEPP_FILEPATH_TIME, result);
                    Intent intent1 = new Intent(BoardCastContacts.ACTION_LIVE_BEAUTY_KEY_UPDATE);
                    intent1.putExtra("oprate", "down");
                    ApplicationBase.ctx.sendBroadcast(intent1);
                }
            }
        }

        @Override
        public void downloadFailed(int statusCode) {
            AppLogs.appLog("=====down===errorCode========" + statusCode);

        }
    };

    /**
     * 检测聊天消息
     */
    public void checkRoomMessage() {
        // Runs at most once per 24 h (86400000 ms); the timestamp is written before the user
        // check, so a run without a logged-in user still counts. With more than MAX_ROOM_MESSAGE
        // rows, removeRange(0, size - 500) is called.
        long timestamp = SharePreferenceHelper.getInstance().getLongValue("key_room_message_timestamp");
        long curTime = System.currentTimeMillis();
        if (curTime - timestamp > 24 * 60 * 60 * 1000) {
            SharePreferenceHelper.getInstance().setValue("key_room_message_timestamp", curTime);
            String userid = SharePreferenceHelper.getInstance().getStringValue("common_key_login_user_id", "");
            if (!StringUtil.stringEmpty(userid)) {
                List<RoomMessageEntity> queryAll = RoomMessageDBDao.getInstance().queryAll();
                if (CheckNullUtils.isNotEmpty(queryAll) && queryAll.size() > MAX_ROOM_MESSAGE) {
                    int len = queryAll.size() - MAX_ROOM_MESSAGE;
                    RoomMessageDBDao.getInstance().removeRange(0, len);
                }
            }
        }
    }

    /**
     * 是否需要版本更新。
     */
    private void checkUpdateApp() {
        // Upgrade.update values 1 and 2 both show the update notice.
        if (Upgrade.update == 1 || Upgrade.update == 2) {// 版本有更新时
            BoardCastManager.showUpdateNotice();
        }
    }

    /**
     * When a user id is stored in preferences, the cached login and user info are loaded from the
     * local DB into ApplicationBase and the share info is synced.
     */
    void getUserInfo() {
        if (context == null) {
            return;
        }
        if (!SharePreferenceHelp.getInstance(context).getStringValue("userid").equals("")) {
            ApplicationBase.userLoginInfo = new UserLoginBiz().selectUserLoginInfo();
            if (ApplicationBase.userLoginInfo != null) {
                ApplicationBase.userInfo = new UserBiz().selectUserInfo(ApplicationBase.getUserLoginInfo().getUserid());
            }
            // 同步分享信息
            getShareInfo();
        }
    }


    /**
     * Both server refreshes need a stored login token.
     */
    private void getInfo() {
        String loginToken = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token");
        if (!TextUtils.isEmpty(loginToken)) {
            // 刷新个人信息
            getUserInfoFromServer();
            // 同步秘书用户信息--同步秘书信息
            getMishu();
        }
    }
    /**
     * Number of menu and nav entries with something new: reset in handleData when my_menu_new is
     * stored, raised by handleMenu, setData, setNavData and getVisitorCount, and shown by
     * doAfterAscTask on the main thread.
     */
    private int newPointCount = 0;

    /**
     * 获取访客人数
     */
    private void getVisitorNewCount() {
        // Requires a token. A request is made on the first run (timestamp 0), or when MeActivity
        // exists and is not on top, and then only when more time than the visitor interval has
        // passed since the last request.
        String loginToken = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token");
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        // 启动时，对接口数据初始化；切换tab时，数据不再刷新，除非间隔一定时间，再进行刷新
        if (MsConstans.keyVisitorTimestamp == 0 ||
                MeActivity.meActivity != null && !MeActivity.meActivity.ismOnTop()) {
            long curTimestamp = MsConstans.keyIICallServiceVisitorTimestamp;
            long dtTime = System.currentTimeMillis() - curTimestamp;
            if (dtTime > CommonUtils.getVisitorIntervalTime()) {
                // 间隔大于一定时间，同样进行刷新
                MsConstans.keyIICallServiceVisitorTimestamp = System.currentTimeMillis();
                new VisitorNewCountAsyncTask(IICallReceiver.this).execute();
            }
        }
    }
    /**
     * The recent message DAO is made once on first use, for the kefu menu entry.
     */
    private void handleData(VisitorNewCountBean visitorBean) {
        if (mRecentMessageDao == null) {
            String loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            mRecentMessageDao = RecentMessageDao.getInstance(loginUserid);
        }
        final String my_menu_new = AppData.getStringData("my_menu_new", "");
        if (!TextUtils.isEmpty(my_menu_new)) {
            ArrayList<ArrayList<MeMenuBean>> arrayList = mGson.fromJson(my_menu_new, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            newPointCount = 0;
            handleMenu(visitorBean, arrayList);
        }
        handleNav(visitorBean);
    }

    private int discoverNewRedPoint = 0;

    /**
     * Counts entries flagged new whose stored red_point_ value for the type is 0 or less: two new
     * entries, one of them with stored value 1, give 1.
     */
    private void handleDiscoverData(DiscoverBean discoverBean) {
        discoverNewRedPoint = 0;
        if (discoverBean.getData() != null && discoverBean.getData().size() > 0) {
            for (int i = 0; i < discoverBean.getData().size(); i++) {
                List<DiscoverBean.DiscoverDataBean> dataBeans = discoverBean.getData().get(i);
                if (dataBeans.size() > 0) {
                    for (int j = 0; j < dataBeans.size(); j ++) {
                        DiscoverBean.DiscoverDataBean discoverDataBean = dataBeans.get(j);
                        if ("new".equals(discoverDataBean.getFlag())) {
                            int point = AppData.getIntegerData("red_point_" + discoverDataBean.getType(), 0);
                            if (point <= 0) {
                                discoverNewRedPoint += 1;
                            }
                        }
                    }
                }
            }
        }
    }

    private void handleEditRedNew() {
    }

    private void handlePersonal(VisitorNewCountBean visitorBean) {
        getFansCount();
    }

    private void getFansCount() {
        SharePreferenceHelper.getInstance().getIntValue(
                "me_KEY_FANS_ADD_NEW" + MSConfig.getInstance().getObdarioUserId(), 0);
    }

    /**
     * Watchman, income and payment entries of the cached nav JSON are compared with the server
     * counts through setNavData; other types are ignored.
     */
    private void handleNav(VisitorNewCountBean visitorBean) {
        String nav = AppData.getStringData("nav", "");
        if (!TextUtils.isEmpty(nav)) {
            ArrayList<MeNavBean> navBeanLists = mGson.fromJson(nav, new TypeToken<ArrayList<MeNavBean>>() {
            }.getType());
            if (navBeanLists != null && navBeanLists.size() > 0) {
                for (int i = 0; i < navBeanLists.size(); i ++) {
                    MeNavBean meNavBean = navBeanLists.get(i);
                    if (!TextUtils.isEmpty(meNavBean.getType())) {
                        switch (meNavBean.getType()) {
                            case "watchman":
                                setNavData(meNavBean, "visitor_new_watchman", visitorBean.getWatchman());
                                break;
                            case "income":
                                setNavData(meNavBean, "visitor_new_income", visitorBean.getIncome());
                                break;
                            case "payment":
                                setNavData(meNavBean, "visitor_new_payment", visitorBean.getPayment());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each menu type is matched to its server count; blog uses the local dynamic badge count, kefu
     * the unread count of recent messages with user 8888, and fuli and task share the task count
     * and task list.
     */
    private void handleMenu(VisitorNewCountBean visitorBean, ArrayList<ArrayList<MeMenuBean>> menuBeanLists) {
        if (menuBeanLists != null && menuBeanLists.size() > 0) {
            for (int i = 0; i < menuBeanLists.size(); i ++) {
                ArrayList<MeMenuBean> meMenuBeans = menuBeanLists.get(i);
                for (int j = 0; j < meMenuBeans.size(); j ++) {
                    MeMenuBean meMenuBean = meMenuBeans.get(j);
                    if (!TextUtils.isEmpty(meMenuBean.getType())) {
                        switch (meMenuBean.getType()) {
                            case "verify":
                                setData(meMenuBean, "red_point_verify", visitorBean.getVerify());
                                break;
                            case "feedback":
                                setData(meMenuBean, "red_point_feedback", visitorBean.getFeedback());
                                break;
                            case "blog":
                                int total = DynamicModuleManager.getInstance().getBadgeNumberDynamic();
                                if (total > 0) {
                                    newPointCount++;
                                }
                                meMenuBean.setNewCount(total);
                                break;
                            case "nobility":
                                setData(meMenuBean, "red_point_nobility", visitorBean.getNobility());
                                break;
                            case "settings":
                                setData(meMenuBean, "red_point_settings", visitorBean.getSettings());
                                break;
                            case "share":
                                setData(meMenuBean, "red_point_share", visitorBean.getShare());
                                break;
                            case "fuli":
                            case "task":
                                setData(meMenuBean, "red_point_task", visitorBean.getTask());
                                if (visitorBean.getTasklist() != null && visitorBean.getTasklist().size() > 0) {
                                    meMenuBean.setTasklist(visitorBean.getTasklist());
                                }
                                break;
                            case "visit":
                                getVisitorCount(visitorBean, meMenuBean);
                                break;
                            case "kefu":
                                if (mRecentMessageDao != null) {
                                    int msgNewCount = mRecentMessageDao.getNewNum("8888");//获取当前人小助手的消息未读数
                                    if (msgNewCount > 0) {
                                        newPointCount ++;
                                    }
                                    meMenuBean.setNewPoint(msgNewCount);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    private RecentMessageDao mRecentMessageDao;

    /**
     * A positive _new count from the server is added to the stored visitor counter: stored 2 plus
     * 3 gives 5. The latest visitor avatar is stored when the server sends one, and the entry then
     * shows the stored avatar and count.
     */
    private void getVisitorCount(VisitorNewCountBean visitorBean, MeMenuBean meMenuBean) {
        if (visitorBean.getVisitme() != null) {
            if (!TextUtils.isEmpty(visitorBean.getVisitme().get_new())) {
                int count = Integer.parseInt(visitorBean.getVisitme().get_new());
                if (count > 0) {
                    int visitor_new_count = AppData.getIntegerData(ADateConstants.getVisitorNewCount(), 0);
                    visitor_new_count = visitor_new_count + count;
                    AppData.setIntegerData(ADateConstants.getVisitorNewCount(), visitor_new_count);
                }
            }
        }
        if (visitorBean.getVisitme() != null && StringUtils.isNotEmpty(visitorBean.getVisitme().getImage())) {
            AppData.setStringData(SpKeyCfg.getVisitorNewAvatar(), visitorBean.getVisitme().getImage());
        }
        String newAvatar = AppData.getStringData(SpKeyCfg.getVisitorNewAvatar(), "");
        meMenuBean.setNewAvatar(newAvatar);
        int newCount = AppData.getIntegerData(ADateConstants.getVisitorNewCount(), 0);
        meMenuBean.setNewCount(newCount);
        if (newCount > 0) {
            newPointCount ++;
        }
    }

    /**
     * Compares the count the user has already seen, stored under the key, with the server count:
     * stored 3 and server 5 show 5 and raise newPointCount; server 3 shows 0.
     */
    private void setData(MeMenuBean meMenuBean, String redPointFeedback, int feedback) {
        int red_point_feedback = AppData.getIntegerData(redPointFeedback, 0);
        if (red_point_feedback < feedback) {
            meMenuBean.setNewPoint(feedback);
            newPointCount ++;
        } else {
            meMenuBean.setNewPoint(0);
        }
    }

    /**
     * Same comparison as setData, for nav entries.
     */
    private void setNavData(MeNavBean meNavBean, String visitorNewWatchman, int watchman) {
        int visitor_new_watchman = AppData.getIntegerData(visitorNewWatchman, 0);
        if (visitor_new_watchman < watchman) {
            meNavBean.setNewPoint(watchman);
            newPointCount ++;
        } else {
            meNavBean.setNewPoint(0);
        }
    }

    private void getLogin() {
        // Sender 3 makes backListener log in to the web with the stored credentials.
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetLogic_EventArges(new EventArges(3));
        delegateAgent.SetListener_Logic_Thread(backListener);
        delegateAgent.executeEvent_Logic_Thread();
    }

    // 取得服务器的推荐详情列表数据
    public void getRecommend() {
        // Sender 4 makes backListener fetch the recommend list.
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetLogic_EventArges(new EventArges(4));
        delegateAgent.SetListener_Logic_Thread(backListener);
        delegateAgent.executeEvent_Logic_Thread();
    }

    // 获取手机配置
    private void getUserSet() {
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetListener_Logic_Thread(readSceneListListener);
        // EventArges without a sender is fine here because readSceneListListener does not read the
        // sender.
        delegateAgent.SetLogic_EventArges(new EventArges());
        delegateAgent.executeEvent_Logic_Thread();
    }

    CallBackListener readSceneListListener = new CallBackListener() {

        @Override
        public void EventActivated(EventArges eventObject) {
            // Only the logic callback fetches the settings; the UserSet goes to mServerHandler
            // what 1 to be stored.
            if (!eventObject.IsUiDelegateCallBack) {// 如果是Logic回调执行的操作
                EventArges args = SetHelper.RequestGetConfigt();
                if ((Boolean) args.getSender()) {
                    UserSet us = (UserSet) args.getEventAges();
                    if (us != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = us;
                        mServerHandler.sendMessage(msg);
                    }
                }
            }
        }
    };

    public void getShareInfo() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on its own thread.
                ShareUtils.UpdateInvertMessage();
            }

        }).start();
    }
    public void getUserInfoFromServer() {
        String loginToken = (String) SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token");
        // Sender 1 reloads the profile in backListener; without a token nothing is requested.
        if (!TextUtils.isEmpty(loginToken)) {
            // 刷新个人信息
            DelegateAgent delegateAgent = new DelegateAgent();
            delegateAgent.SetLogic_EventArges(new EventArges(1));
            delegateAgent.SetListener_Logic_Thread(backListener);
            delegateAgent.executeEvent_Logic_Thread();
        }
    }
    //重置我的显示的菜单
    private void resetMyMenuNew(UserInfo userInfo) {
        // Updates the cached menu JSON: nobility shows the level's icon and a route tag only for a
        // level other than 0, and car shows the car picture only for an id other than 0 or empty.
        // Level 0 leaves the icon empty. The JSON is written back even when nothing changed.
        if (userInfo == null) {
            return;
        }
        String my_menu_new = AppData.getStringData("my_menu_new", "");
        if (!TextUtils.isEmpty(my_menu_new)) {
            ArrayList<ArrayList<MeMenuBean>> menuBeanLists = mGson.fromJson(my_menu_new, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            if (menuBeanLists != null && menuBeanLists.size() > 0) {
                for (int i = 0; i < menuBeanLists.size(); i ++) {
                    ArrayList<MeMenuBean> meMenuBeans = menuBeanLists.get(i);
                    if (meMenuBeans != null && meMenuBeans.size() > 0) {
                        for (int j = 0; j < meMenuBeans.size(); j ++) {
                            MeMenuBean meMenuBean = meMenuBeans.get(j);
                            if ("nobility".equals(meMenuBean.getType())) {
                                String icoUrl = "";
                                if (userInfo.getNobility_info() != null && !"0".equals(userInfo.getNobility_info().getNobility_level())) {
                                    ParseServerInfo psi = new ParseServerInfo();
                                    icoUrl = psi.parseOutNobleIcon(userInfo.getNobility_info().getNobility_level());
                                    meMenuBean.setTag("obdario://noble_buy?level=" + userInfo.getNobility_info().getNobility_level());
                                }
                                meMenuBean.setSubicon(icoUrl);
                                meMenuBean.setSubtext("");
                            } else if ("car".equals(meMenuBean.getType())) {
                                String carUrl = "";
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
            AppData.setStringData("my_menu_new", mGson.toJson(menuBeanLists));
        }
    }
    // 下载自己的头像
    private void downMyHeaher(String headyurl) {
        if (StringUtil.stringNotEmpty(headyurl)) {
            // The cache key includes the URL, so a new avatar URL downloads again while a URL
            // already saved is skipped.
            String oldpath = AppData.getStringData("user_myhead_url" + headyurl, "");
            if (!StringUtil.stringEmpty(oldpath)) {
                return;
            }
            com.obdario.model.net.FileDownloader local_md = new com.obdario.model.net.FileDownloader();
            local_md.setDownFileUrl(headyurl);
            Bitmap bitmap = local_md.downImage_NoThread();
            if (bitmap != null && !bitmap.isRecycled()) {
                String dirpath = FileManager.IMAGE_PATH + "/";
                String filepath = dirpath + FileManager.getInstance().getFileName(headyurl);
                if (MediaManager.SaveImage(bitmap, filepath, 0)) {
                    AppData.setStringData("user_myhead_url" + headyurl, filepath);
                }
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    AppLogs.PrintException(e);
                }
            }
        }
    }

    /**
     * 加载群消息接口;
     */
    private void getRoomMsgLast() {
        // Needs a loaded user who has joined a family; fetches the family room's history with the
        // arguments 0, roomId, 0 and 1, stores the first parsed message with state 5 and
        // broadcasts two refreshes so the message panel updates its count and list.
        if (ApplicationBase.userInfo == null) {
            return;
        }
        boolean isJoinFamily = ChatModuleManager.getInstance().isJoinFamily();
        if (isJoinFamily) {
            String roomId = ChatModuleManager.getInstance().getFamilyInfo().getMessageroomid();
            long time = System.currentTimeMillis();
            // At most one request is made per 5000 ms. isLoadingHistoryMsg is cleared once the
            // request returns.
            if (time - lastLoadingHistoryMsgTime < 1000 * 5) {
                return;
            }
            RensaVioLog.d(TAG, "SIP登录", "lastLoadingHistoryMsgTime:" + lastLoadingHistoryMsgTime);
            isLoadingHistoryMsg = true;
            new GetChatRoomHistoryMessageListAsynctask(new IAscTaskCallBack() {
                @Override
                public void dobeforeAscTask(int taskID, Map<String, Object> param) {

                }

                @Override
                public void doInAscTask(int taskID, Map<String, Object> param) {

                }

                @Override
                public void doAfterAscTask(int taskID, Map<String, Object> result) {
                    try {
                        String resultStr = (String) result.get("resultStr");
                        if (StringUtils.isEmpty(resultStr)) {
                            return;
                        }
                        JSONObject object = new JSONObject(resultStr);
                        JSONArray messageArr = object.getJSONArray("messages");
                        List<ChatMessage> mChatMessages = ChatModuleManager.getInstance().parseChatMessageJsonArray(messageArr, 0);
                        if (CheckUtils.isNotEmpty(mChatMessages)) {
                            ChatMessage chatMessage = mChatMessages.get(0);
                            chatMessage.setState(5);
                            ChatModuleManager.getInstance().addMessage(chatMessage);
                            //发消息给消息面板
                            Intent intent = new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT);
                            ApplicationBase.ctx.sendBroadcast(intent);
                            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
                        }
                        isLoadingHistoryMsg = false;
                        lastLoadingHistoryMsgTime = System.currentTimeMillis();
                    } catch (Exception e) {
                    } finally {
                        isLoadingHistoryMsg = false;
                    }
                }

                @Override
                public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

                }
            }).execute("0", roomId, "0", "1");
        }
    }

    /**
     * 加载群消息接口;
     */
    private void getRecentRoomMsgLast() {
        // Only for an open chat room with a recent room id; the first parsed message is stored
        // with this room id and state 3, and the chat list refresh is broadcast only when
        // addRoomMessage reports success.
        boolean isOpen = ChatRoomManager.getInstance().isOpen(false);
        if (!isOpen) return;
        String roomId = ChatRoomManager.getInstance().getInitRecentMsgRoomId();
        if (StringUtils.isEmpty(roomId)) return;
        long time = System.currentTimeMillis();
        if (time - lastLoadingHistoryRecentMsgTime < 1000 * 5) {
            return;
        }
        isLoadingHistoryRecentMsg = true;
        new GetChatRoomHistoryMessageListAsynctask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> param) {

            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> param) {

            }

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> result) {
                try {
                    String resultStr = (String) result.get("resultStr");
                    if (StringUtils.isEmpty(resultStr)) {
                        return;
                    }
                    JSONObject object = new JSONObject(resultStr);
                    JSONArray messageArr = object.getJSONArray("messages");
                    List<ChatMessage> mChatMessages = ChatModuleManager.getInstance().parseChatMessageJsonArray(messageArr, 0);
                    if (CheckUtils.isNotEmpty(mChatMessages)) {
                        ChatMessage chatMessage = mChatMessages.get(0);
                        chatMessage.setRoomID(roomId);
                        chatMessage.setState(3);
                        boolean success = ChatModuleManager.getInstance().addRoomMessage(chatMessage);
                        if (success) {
                            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
                        }
                    }
                    isLoadingHistoryRecentMsg = false;
                    lastLoadingHistoryRecentMsgTime = System.currentTimeMillis();
                } catch (Exception e) {
                } finally {
                    isLoadingHistoryRecentMsg = false;
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

            }
        }).execute("0", roomId, "0", "1");
    }

    private void getMishu() {
        // Sender 2 fetches the two fixed user records in backListener.
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetLogic_EventArges(new EventArges(2));
        delegateAgent.SetListener_Logic_Thread(backListener);
        delegateAgent.executeEvent_Logic_Thread();
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stores the fix in ApplicationBase, uploads through uploadLoc, which reads the
            // coordinates saved in preferences, and stops the client so each start gives one fix.
            // A 4.9E-324 coordinate is only logged as a failed fix.
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String city = location.getCity();
            AppLogs.PrintLog("onReceiveLocation==latitude==" + latitude + "==longitude==" + longitude);
            RensaVioLog.d(TAG, "百度定位", "定位成功 onReceiveLocation==latitude==" + latitude + "==longitude==" + longitude + ",city:" + city);
            ApplicationBase.setMyLocation(latitude, longitude, city);
            uploadLoc();
            stopLocation();

            if ("4.9E-324".equals(String.valueOf(latitude)) || "4.9E-324".equals(String.valueOf(longitude))) {
                RensaVioLog.d(TAG, "百度定位", "获取定位失败");
            }
        }
    }

    private void getWallet() {
        // Task id 1 carries the wallet JSON; goldcoin goes to CommonUtils.updateGoldCoin and jifen
        // to the settings. The request asks for both fields in one comma-joined string.
        new GetWalletDataAsynctask(new IAscTaskCallBack() {
            @Override
            public void dobeforeAscTask(int taskID, Map<String, Object> param) {

            }

            @Override
            public void doAfterAscTask(int taskID, Map<String, Object> result) {
                if (taskID == 1) {
                    JSONObject object = ((JSONObject) result.get("result"));
                    if (object != null) {
                        try {
                            if (object.has("goldcoin")) {
                                goldcoin = object.getString("goldcoin");
                            }
                            if (object.has("jifen")) {
                                jifen = object.getString("jifen");
                            }

                            CommonUtils.updateGoldCoin(goldcoin);
                            ApplicationBase.settings.edit().putString("jifen", jifen).commit();

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }
            }

            @Override
            public void doWhenCancelAscTask(int taskID, Map<String, Object> param) {

            }

            @Override
            public void doInAscTask(int taskID, Map<String, Object> param) {

            }
        }, 1).execute(new String[]{"goldcoin,jifen"});
    }

}
