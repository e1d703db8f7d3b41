/*
 * Presenter that turns chat-screen requests into background tasks and sends each result to the one
 * view bound at construction. Each request method builds an async task with a callback that
 * forwards success or failure to a single view interface; most callbacks first check that view for
 * null, because onDetached clears every view reference while tasks may still be running. start()
 * must run before the friendliness-animation methods, since it creates the message factory they
 * read and write. Three pieces of shared state stop duplicate requests: a flag for chat-box sends,
 * two flags for the user info card, and a list of chat-box ids whose info is being fetched.
 */
package com.obdario.chat.presenter;

import android.content.Intent;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.obdario.chat.asynctask.AccostCountAsyncTask;
import com.obdario.chat.asynctask.AdMessageAsyncTask;
import com.obdario.chat.asynctask.AgreeStartAsyncTask;
import com.obdario.chat.asynctask.AutoJoinFamilyAsyncTask;
import com.obdario.chat.asynctask.CallProductListAsyncTask;
import com.obdario.chat.asynctask.CallendAsyncTask;
import com.obdario.chat.asynctask.CallendPraiseAsyncTask;
import com.obdario.chat.asynctask.ChatBoxGetInfoAsyncTask;
import com.obdario.chat.asynctask.ChatBoxReceiveAsyncTask;
import com.obdario.chat.asynctask.ChatBoxSendAsyncTask;
import com.obdario.chat.asynctask.ChatInfoCardAsyncTask;
import com.obdario.chat.asynctask.GetBlindBoxGiftAsyncTask;
import com.obdario.chat.asynctask.GetChatKitAsyncTask;
import com.obdario.chat.asynctask.GetDelUserIdsAsyncTask;
import com.obdario.chat.asynctask.GetGameConfigAsyncTask;
import com.obdario.chat.asynctask.GetGiftDetailAsyncTaskNew;
import com.obdario.chat.asynctask.GetGuardianInfoAsyncTask;
import com.obdario.chat.asynctask.GetLoveTreeLinkAsyncTask;
import com.obdario.chat.asynctask.MessageDialogAsyncTask;
import com.obdario.chat.asynctask.ResponseBoomLightAsyncTask;
import com.obdario.chat.asynctask.UserinfoFriendlyAsyncTask;
import com.obdario.chat.asynctask.WatchGuardianUserAsyncTask;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.data.bean.ChatKitResult;
import com.obdario.chat.data.bean.DelUserIdResult;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.chat.data.bean.LoveTreeResult;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.chat.entity.AccostCountBean;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.chat.entity.CallProductListBean;
import com.obdario.chat.entity.CallendAppraiseBean;
import com.obdario.chat.entity.CallendBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.InviteFamilyCardBean;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chat.entity.UserinfoFriendlyBean;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.manager.HistoryMsgManager;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.chat.model.bean.NoticeDialogBean;
import com.obdario.common.asynctask.GetBottomMenuAsyncTask;
import com.obdario.common.entity.BottomMenuBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.db.ChatMessageFactory;
import com.obdario.family.asynctask.ChatJoinFamilyAsyncTask;
import com.obdario.family.asynctask.InviteJoinFamilyAsyncTaskNew;
import com.obdario.live.entity.UserExt;
import com.obdario.match.asynctask.GetMatchQuickMsgAsyncTask;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.asynctask.RemoveBlackListAsyncTaskNew;
import com.obdario.more.entity.RemoveBlackListBean;
import com.obdario.nearby.asynctask.AddFollowAsyncTaskNew;
import com.obdario.nearby.asynctask.GetUserinfoBaseAsyncTaskNew;
import com.obdario.nearby.asynctask.InviteVerifyAsyncTask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class ChatPresenter implements ChatContract.Presenter {

    /**
     * Log tag used by every debug log call in the friendliness-band lookups below.
     */
    public static final String TAG = "ChatPresenter";

    /**
     * Only the view passed to the constructor is non-null; the others stay null, so a result aimed
     * at a different view type is dropped by the null checks in the callbacks.
     */
    private ChatContract.ViewChatDetail viewChatDetail;
    private ChatContract.ViewGiftDetail viewGiftDetail;
    private ChatContract.ViewRecentMsgFragment viewRecentMsgFragment;
    private ChatContract.ViewVideoCall viewVideoCall;
    /**
     * Set before a chat-box send starts and reset in both its success and error callbacks, so a
     * second chatBoxSend during a pending one returns at once.
     */
    private boolean isRequestingChatBox = false;
    /**
     * Becomes true once a user info card has reached a live view; from then on getChatUserInfo
     * does nothing until refreshCurrentCardInfo clears it.
     */
    private boolean isGetUserInfo = false;
    /**
     * True only while a user info card request is pending; cleared on both outcomes, so a failed
     * request can be retried.
     */
    private boolean getUserInfoLoading = false;
    /**
     * Box ids whose info request is pending. It is created on first use and set to null by
     * onDetached, so every access checks for null first.
     */
    private ArrayList<String> chatBoxGetInfoing;
    private ChatContract.ViewUserinfoBase viewUserinfoBase;
    private ChatContract.ViewAppraise viewAppraise;
    private ChatContract.ViewRechargeList viewRechargeList;
    private ChatContract.ViewChatSetting viewChatSetting;
    private ChatContract.ViewIntimacyDetail viewIntimacyDetail;
    /**
     * Created in start(); the field is null until then, so insertAnimationIndex and
     * getFriendlyAnimationType (through getAnimationIndexByUserId) need start() first or they
     * throw NullPointerException.
     */
    private ChatMessageFactory chatMessageFactory;

    /**
     * Each constructor stores one view and calls its setPresenter, so that view can call back into
     * this presenter; the view fields not set stay null.
     */
    public ChatPresenter(ChatContract.ViewAppraise viewAppraise) {
        this.viewAppraise = viewAppraise;
        this.viewAppraise.setPresenter(this);;
    }

    public ChatPresenter(ChatContract.ViewIntimacyDetail viewIntimacyDetail) {
        this.viewIntimacyDetail = viewIntimacyDetail;
        this.viewIntimacyDetail.setPresenter(this);
    }

    public ChatPresenter(ChatContract.ViewChatSetting viewChatSetting) {
        this.viewChatSetting = viewChatSetting;
        this.viewChatSetting.setPresenter(this);
    }

    public ChatPresenter(ChatContract.ViewRechargeList viewRechargeList) {
        this.viewRechargeList = viewRechargeList;
        this.viewRechargeList.setPresenter(this);;
    }

    public ChatPresenter(ChatContract.ViewRecentMsgFragment viewRecentMsgFragment) {
        this.viewRecentMsgFragment = viewRecentMsgFragment;
        this.viewRecentMsgFragment.setPresenter(this);
    }

    public ChatPresenter(ChatContract.ViewVideoCall viewVideoCall) {
        this.viewVideoCall = viewVideoCall;
        this.viewVideoCall.setPresenter(this);;
    }

    public ChatPresenter(ChatContract.ViewGiftDetail viewChatGiftDetail) {
        this.viewGiftDetail = viewChatGiftDetail;
        this.viewGiftDetail.setPresenter(this);
    }

    public ChatPresenter(ChatContract.ViewChatDetail viewChatDetail) {
        this.viewChatDetail = viewChatDetail;
        this.viewChatDetail.setPresenter(this);
    }

    public ChatPresenter(ChatContract.ViewUserinfoBase viewUserinfoBase) {
        this.viewUserinfoBase = viewUserinfoBase;
        this.viewUserinfoBase.setPresenter(this);
    }

    @Override
    public void start() {
        // The factory is bound to the database name MSConfig gives for the logged-in user, so the
        // stored animation indexes follow that account's database.
        chatMessageFactory = new ChatMessageFactory(MSConfig.getInstance().getLoginUserDbName());
    }

    @Override
    public void onDetached() {
        // Tasks already started are not cancelled; their callbacks find null views and skip the UI
        // calls. The in-flight flags and chatMessageFactory are left as they are.
        viewChatDetail = null;
        viewGiftDetail = null;
        viewRecentMsgFragment = null;
        // After detach, a later chatBoxGetInfo builds a fresh list, and callbacks of older
        // requests skip their remove because they check for null.
        chatBoxGetInfoing = null;
        viewUserinfoBase = null;
        viewVideoCall = null;
        viewAppraise = null;
        viewRechargeList = null;
        viewChatSetting = null;
        viewIntimacyDetail = null;
    }

    @Override
    public void revertblack(String userid) {
        // Unblocks the given user; both the result and any error go only to the chat-setting view.
        new RemoveBlackListAsyncTaskNew(new IAsyncTaskCallBack<RemoveBlackListBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(RemoveBlackListBean bean) {
                if (viewChatSetting != null) {
                    viewChatSetting.onSuccessRevertblack(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatSetting != null) {
                    viewChatSetting.getError(errorItem);
                }
            }
        }, userid).execute();
    }

    @Override
    public void adMessage() {
        // Unlike most requests here, a failure reaches the recent-message view without the
        // ErrorItem, as a bare onFailAdMessage call.
        new AdMessageAsyncTask(new IAsyncTaskCallBack<AdMessageBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AdMessageBean bean) {
                if (viewRecentMsgFragment != null) {
                    viewRecentMsgFragment.onSuccessAdMessage(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewRecentMsgFragment != null) {
                    viewRecentMsgFragment.onFailAdMessage();
                }
            }
        }).execute();
    }

    @Override
    public void getQuickMsg(String toUserId, String type) {
        // Only the data field of the result is passed on, so the chat view receives the quick
        // message list itself rather than the wrapper.
        new GetMatchQuickMsgAsyncTask(new IAsyncTaskCallBack<MatchQuickMsgListData>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(MatchQuickMsgListData bean) {
                if (viewChatDetail != null) {
                    viewChatDetail.onSuccessQuickMsg(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    viewChatDetail.getError(errorItem);
                }
            }
        }, toUserId, type).execute();
    }

    /**
     * 获取是否开启快捷消息
     */
    @Override
    public void isOpenQuickMsg() {
        // The default is true, so quick messages stay on when the application has no after-bean.
        // Once the bean exists only the string "1" turns them on; "0", an empty string or null all
        // give false. The answer is delivered synchronously, with no task.
        boolean isOpen = true;
        if (ApplicationBase.getAfterBean() != null) {
            String isOpenStr = ApplicationBase.getAfterBean().getQuick_message();
            if ("1".equals(isOpenStr)) {
                isOpen = true;
            } else {
                isOpen = false;
            }


        }
        if (viewChatDetail != null) {
            viewChatDetail.onSuccessOpenQuickMsg(isOpen);
        }
    }

    /**
     *  插入最新一次动画 类型
     * @param index
     * @param userid
     */
    @Override
    public void insertAnimationIndex(int index, String userid) {
        // The index is stored under both the other user's id and the current user's id, so the
        // next getFriendlyAnimationType can compare against it.
        chatMessageFactory.insertMsgAnimationIndex(userid,MSConfig.getInstance().getObdarioUserId(),index);
    }

    /**
     *  获取当前暧昧度所对应的用户动画类型
     * @param userid
     * @param mFriendly
     * @return
     */
    private int getAnimationIndexByFriendly(String userid, String mFriendly) {
        // Walks the config from getFriendlyConfig and returns the position of the first band whose
        // max is above the friendliness value. If no band qualifies it returns the list size, and
        // 0 for an empty list. For example, with maxes "10", "50", "100", a value of "30" gives 1
        // and "120" gives 3. An empty or null string counts as 0.0, and a non-numeric string
        // throws NumberFormatException.
        int index = 0;
        double friendly = 0;
        if (StringUtils.isNotEmpty(mFriendly)) {
            friendly = Double.parseDouble(mFriendly);
        }
        List<QinmiduViewConfig> qinmiduViewConfigList = getFriendlyConfig();
        // 分割数字界限
        QinmiduViewConfig matchMsgfriendlyConfig = null;
        if (CheckNullUtils.isNotEmpty(qinmiduViewConfigList)) {
            for (int i = 0; i < qinmiduViewConfigList.size(); i++) {
                matchMsgfriendlyConfig = qinmiduViewConfigList.get(i);
                RensaVioLog.d(TAG, "遍历零界值 max：" + matchMsgfriendlyConfig.getMax());
                // Every max is parsed with Double.parseDouble, so a non-numeric max in the server
                // config throws here instead of being skipped.
                if (friendly < Double.parseDouble(matchMsgfriendlyConfig.getMax())) {
                    // 符合条件
                    matchMsgfriendlyConfig.getAnimation_type();
                    RensaVioLog.d(TAG, "最大值:" + matchMsgfriendlyConfig.getMax());
                    return index;
                }
                index++;
            }
        }
        return index;
    }

    /**
     *  获取上次保存动画 类型
     * @param userid
     * @return
     */
    private int getAnimationIndexByUserId(String userid){
        // Reads the index last saved by insertAnimationIndex for this user from the factory opened
        // in start().
        int index = chatMessageFactory.getMsgAnimationIndex(userid);
        return index;
    }

    /**
     *  获取 动画类型 和 当前暧昧度
     * @param animations
     * @param mFriendly
     * @param userid
     * @param icon
     * @param friendlyConfig
     */
    @Override
    public void getFriendlyAnimationType(boolean animations, String mFriendly, final String userid, String icon, List<QinmiduViewConfig> friendlyConfig) {
        // Finds the band for the current friendliness, then compares the band's position with the
        // last stored one to decide whether the animation plays. For example: stored 1, current
        // band 2, animations true gives play, and 2 is saved; a second call still in band 2
        // compares 2 > 2, so it reports no animation. When no band matches (empty config, or the
        // value is at or above every max), the view receives nothing at all.
        QinmiduViewConfig matchMsgfriendlyConfig = getFriendEntity(mFriendly, friendlyConfig);
        if (matchMsgfriendlyConfig != null) {
            int index = matchMsgfriendlyConfig.getIndex();
            RensaVioLog.d(TAG,"当前对应的动画 INDEX:"+index);

            int temIndex = getAnimationIndexByUserId(userid);

            RensaVioLog.d(TAG,"上一次保存的动画 INDEX:"+temIndex);
            String animationType = matchMsgfriendlyConfig.getAnimation_type();
            RensaVioLog.d(TAG,"animations"+animations);

            if (animations) {// 是否需要显示动画
                // The test is strictly greater, so staying in the same band or dropping to a lower
                // one never replays an animation.
                if (index > temIndex) {// 当前暧昧度所对应的动画下标值 和旧的下标值比较
                    // 返回animationType
                    icon = matchMsgfriendlyConfig.getIcon();
                } else {
                    animations = false;
                }
            }
            // The new index is stored only when the animation will play, so a drop to a lower band
            // never lowers the saved index, and a later climb back does not animate again.
            if (animations) {
                insertAnimationIndex(index,userid);
            }

            // Whether or not the animation plays, the icon the view receives is the matched band's
            // own icon.
            icon = matchMsgfriendlyConfig.getIcon();
            RensaVioLog.d(TAG,"最后animations"+animations);
            RensaVioLog.d(TAG,"animationType:"+animationType);
            if (viewChatDetail != null) {
                viewChatDetail.onSuccessAnimationType(index,animationType,icon, animations);
            }
        }
    }

    /**
     *  获取当前暧昧度界限对象
     * @param mFriendly
     * @param friendlyConfig
     * @return
     */
    @Override
    public QinmiduViewConfig getFriendEntity(String mFriendly, List<QinmiduViewConfig> friendlyConfig) {
        // The order of the list decides the match: the first entry whose max is above the value
        // wins, so bands are expected in ascending order of max. The min values are only logged,
        // never compared. For example, with maxes "20" and "60", a value of "20" falls in entry 1
        // because 20 < 20 is false. Null is returned for an empty or null list, or when the value
        // is at or above every max.
        double friendly = 0;
        if (StringUtils.isNotEmpty(mFriendly)) {
            friendly = Double.parseDouble(mFriendly);
        }
        RensaVioLog.d(TAG,"friendly:"+mFriendly);
        List<QinmiduViewConfig> qinmiduViewConfigList = friendlyConfig;
        // 分割数字界限
        QinmiduViewConfig matchMsgfriendlyConfig = null;
        if (CheckNullUtils.isNotEmpty(qinmiduViewConfigList)) {
            for (int i = 0; i < qinmiduViewConfigList.size(); i++) {
                matchMsgfriendlyConfig = qinmiduViewConfigList.get(i);
                RensaVioLog.d(TAG, "遍历零界值 max：" + matchMsgfriendlyConfig.getMax()+",min:"+matchMsgfriendlyConfig.getMin());
                if (friendly < Double.parseDouble(matchMsgfriendlyConfig.getMax())) {
                    // 符合条件
                    RensaVioLog.d(TAG, "最大值:" + matchMsgfriendlyConfig.getMax() + ",最小值:" + matchMsgfriendlyConfig.getMin());
                    // The position is written onto the shared config object itself, so callers
                    // read it with getIndex; a later lookup that matches the same entry overwrites
                    // it.
                    matchMsgfriendlyConfig.setIndex(i);
                    RensaVioLog.d(TAG,"type:"+matchMsgfriendlyConfig.getAnimation_type());
                    return matchMsgfriendlyConfig;
                }
            }
        }
        return null;
    }

    /**
     *  获取暧昧度爱心映射对象
     * @return
     */
    @Override
    public List<QinmiduViewConfig>  getFriendlyConfig(){
        // Parses the band list again on every call and never returns null; a parse result of null
        // becomes an empty list, which makes the band lookups find no match.
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        List<QinmiduViewConfig> qinmiduViewConfigList = parseServerInfo.parseQinmiduViewConfigList();
        if (qinmiduViewConfigList == null) {
            qinmiduViewConfigList = new ArrayList<>();
        }
        return qinmiduViewConfigList;
    }

    @Override
    public void getLoveTreeLink(String uid) {
        // Loads the love tree link for the chat view, handling error code 3000 apart from the
        // other codes.
        new GetLoveTreeLinkAsyncTask(uid, new IAsyncTaskCallBack<LoveTreeResult>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(LoveTreeResult bean) {
                if (viewChatDetail != null) {
                    viewChatDetail.onSuccessLoveTree(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail == null) {
                    return;
                }
                // A code-3000 error opens a dialog only when its tag is a DialogButton; a
                // code-3000 error with any other tag, or none, is dropped without telling the
                // view. All other codes go to the generic getError.
                if (errorItem.getCode() == 3000) {
                    if (errorItem.getTag() != null && errorItem.getTag() instanceof DialogButton) {
                        viewChatDetail.onFaildLoveTree((DialogButton) errorItem.getTag());
                    }
                } else {
                    viewChatDetail.getError(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void getAccostInfo(String otherId) {
    }

    @Override
    public void getGameConfig(String otherId, String gametype) {
        // Fetches the game config for the other user and passes the chat view either a stamped
        // game or a failure.
        new GetGameConfigAsyncTask(otherId, gametype, new IAsyncTaskCallBack<GameEntity>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(GameEntity bean) {
                if (viewChatDetail != null) {
                    // A success with no bean or no data is turned into a failure with a locally
                    // built ErrorItem of code 404, so the view handles it on the same path as a
                    // network error.
                    if (bean == null || bean.getData() == null) {
                        viewChatDetail.onFailGame(new ErrorItem(404, "网络异常，请检查网络"));
                    } else {
                        GameEntity.Game game = bean.getData();
                        // Before the game reaches the view it is stamped with status "1" and with
                        // the type and other-user id of this request, because the server's game
                        // object does not carry them back here.
                        game.setGamestatus("1");
                        game.setGametype(gametype);
                        game.setOtherId(otherId);
                        viewChatDetail.onSuccessGame(game);
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    viewChatDetail.onFailGame(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void responseGame(final String messag_id, final String response_userid, final String create_userId, final String game_type, final String response_type, final boolean isTap) {
        // Sends the game response; the argument after response_type is always an empty string from
        // this call.
        new AgreeStartAsyncTask(messag_id, response_userid, create_userId, game_type, response_type, "", new IAsyncTaskCallBack<GameInfoEntity>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GameInfoEntity bean) {
                // A missing bean or missing data ends the callback silently; neither the local
                // message branch nor the view runs.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                // For response type "3" coming from a tap, the view is not called. Instead the
                // stored game message gets the server's invite status, and a local notice message
                // is created, sent to the game creator, saved and announced by broadcast.
                if ("3".equals(response_type) && isTap) {
                    GameInfoEntity.GameInfo data = bean.getData();
                    // The login id comes from the "userid" preference and selects that user's own
                    // ChatMessageDao and RecentMessageDao instances.
                    String loginUserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
                    ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(loginUserId);
                    if (StringUtils.isNotEmpty(data.getMsg_id())) {
                        ChatMessage msg = chatMessageDao.getChatMessageByMsgID(data.getMsg_id());
                        // Each link in the chain is checked, so a message without user ext or
                        // without an H5 game is left unchanged rather than failing.
                        if (msg != null && msg.getUserExt() != null && msg.getUserExt().getH5Game() != null) {
                            GameEntity.Game h5Game = msg.getUserExt().getH5Game();
                            h5Game.setGamestatus(data.getInvite_status());
                            chatMessageDao.addOrUpdate(msg);
                        }
                    }
                    // The new message id is the login user id followed by the current time in
                    // milliseconds; for example, user "42" at 1234 ms gives "421234".
                    String data_id = loginUserId + String.valueOf(System.currentTimeMillis());
                    String content = "游戏邀请已取消，可以主动约TA哦~";
                    ChatMessage msg = ChatMessageManager.createMessage(loginUserId, create_userId, "", data_id, content, 7, "", 0, 0, "send");
                    UserExt userExt = new UserExt();
                    userExt.setType("6");
                    msg.setUserExt(userExt);
                    // "LongText" is used both inside the message body and as the server name
                    // passed to sendMessage.
                    String msg_body = ChatMessageManager.createMessageTextJson(msg, "LongText", "1");
                    String server = "LongText";
                    ChatMessageManager.sendMessage(server, msg_body, create_userId);
                    // The message is saved to chat history after the send call. The recent-message
                    // entry is then saved, and MSG_REFRESH_CHAT_LIST is broadcast so screens
                    // listening for it can reload the chat list.
                    chatMessageDao.add(msg);

                    RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(loginUserId);
                    recentMessageDao.save(CommonUtils.setRecentMessage(msg, false));
                    ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHAT_LIST));
                } else {
                    if (viewChatDetail != null) {
                        viewChatDetail.onSuccessGameInfo(bean.getData());
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    viewChatDetail.getError(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void getChatKitInfo(String otherId, final String entance) {
        // The entance value is sent to the view together with either outcome, so the view can tell
        // which entry point made the request.
        new GetChatKitAsyncTask(otherId, entance, new IAsyncTaskCallBack<ChatKitResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(ChatKitResult bean) {
                if (viewChatDetail != null) {
                    viewChatDetail.onSuccessChatKit(bean, entance);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    // Code 404 goes to the generic error handler; any other code passes only the
                    // error message text, with the entrance, to onFaildChatKit.
                    if (404 == errorItem.getCode()) {
                        viewChatDetail.getError(errorItem);
                    } else {
                        viewChatDetail.onFaildChatKit(errorItem.getMessage(), entance);
                    }
                }
            }
        }).execute();
    }

    @Override
    public void getGiftDetail(String otherId, String blindBoxId) {
        // Loads a gift's details for the other user and blind box; only the result's data field
        // reaches the gift detail view.
        new GetGiftDetailAsyncTaskNew(otherId,blindBoxId, new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                if (viewGiftDetail != null) {
                    viewGiftDetail.onSuccess(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewGiftDetail != null) {
                    viewGiftDetail.getError(errorItem);
                }
            }
        }).execute();
    }
    @Override
    public void getBlindBoxGift(String sendId,String toUserId,String comefrom) {
        // The builder takes the send id and callback first; setToUserId and setComeFrom must come
        // before build() and execute().
        GetBlindBoxGiftAsyncTask.createBuilder(sendId,new IAsyncTaskCallBack<GiftResult>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(GiftResult bean) {
                if (viewGiftDetail != null) {
                    viewGiftDetail.onGetBlindBox(bean.data);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewGiftDetail != null) {
                    viewGiftDetail.getError(errorItem);
                }
            }
        }).setToUserId(toUserId).setComeFrom(comefrom).build().execute();
    }

    @Override
    public void getDelUserIds(List<String> userIds) {
        // The ids are joined with commas and no trailing comma; for example, ["a","b","c"] becomes
        // "a,b,c" and a single id is sent alone. When CheckNullUtils reports the list empty, no
        // request is made and the view gets no callback.
        if (CheckNullUtils.isNotEmpty(userIds)) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < userIds.size(); i++) {
                ids.append(userIds.get(i));
                if (i < userIds.size() - 1) {
                    ids.append(",");
                }
            }
            new GetDelUserIdsAsyncTask(ids.toString(), new IAsyncTaskCallBack<DelUserIdResult>() {
                @Override
                public void dobeforeAscTask() {
                }

                @Override
                public void doAfterAscTaskSuccess(DelUserIdResult bean) {
                    if (viewRecentMsgFragment != null) {
                        // Only the del_list field of the result is passed to the recent-message
                        // view.
                        viewRecentMsgFragment.onSuccessDelIds(bean.del_list);
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    if (viewRecentMsgFragment != null) {
                        viewRecentMsgFragment.getError(errorItem);
                    }
                }
            }).execute();
        }
    }

    @Override
    public void getBottomMenu(String commeFrm, String otherId) {
        new GetBottomMenuAsyncTask(new IAsyncTaskCallBack<BottomMenuBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(BottomMenuBean bean) {
                // A successful response with no bean or no data is dropped silently, with no error
                // sent to the view.
                if (viewChatDetail != null && bean != null && bean.getData() != null) {
                    viewChatDetail.onSuccessBottomMenu(bean.getData());
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    viewChatDetail.getError(errorItem);
                }
            }
        }, commeFrm, otherId).execute();
    }

    @Override
    public void chatBoxSend(String sendid, final ChatMessage chatMessage) {
        // A second call while a send is pending is ignored without any callback, even if it
        // carries a different chatMessage.
        if (isRequestingChatBox) {
            return;
        }
        // The flag is raised before the task starts and lowered in both callbacks, whether or not
        // the view is still attached, so a detached screen cannot leave sends blocked.
        isRequestingChatBox = true;
        new ChatBoxSendAsyncTask(new IAsyncTaskCallBack<ChatBoxSendBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(ChatBoxSendBean bean) {
                if (viewChatDetail != null) {
                    // The chatMessage captured when the call was made is returned with the result,
                    // so the view can update that message.
                    viewChatDetail.onSuccessChatBoxSend(bean, chatMessage);
                }
                isRequestingChatBox = false;
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    viewChatDetail.getError(errorItem);
                }
                isRequestingChatBox = false;
            }
        }, sendid).execute();
    }

    @Override
    public void chatBoxReceive(String boxId, final String msgId) {
        // The message id is sent to the server and also given back to the view on success, so the
        // view can update that message.
        new ChatBoxReceiveAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean bean) {
                if (viewChatDetail != null) {
                    viewChatDetail.onSuccessChatBoxReceive(msgId);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    viewChatDetail.getError(errorItem);
                }
            }
        }, boxId, msgId).execute();
    }

    @Override
    public void chatBoxGetInfo(String boxId, final String msgId) {
        // Duplicates are tracked per box id, so requests for different boxes can run at the same
        // time while a repeat for a pending box is ignored.
        if (chatBoxGetInfoing != null && chatBoxGetInfoing.contains(boxId)) {
            return;
        }
        if (chatBoxGetInfoing == null) {
            chatBoxGetInfoing = new ArrayList<>();
        }
        chatBoxGetInfoing.add(boxId);
        new ChatBoxGetInfoAsyncTask(new IAsyncTaskCallBack<ChatBoxSendBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(ChatBoxSendBean bean) {
                if (chatBoxGetInfoing != null) {
                    // The id is removed on both outcomes, so the box can be requested again. A
                    // failure does not notify the view.
                    chatBoxGetInfoing.remove(boxId);
                }
                // The view is called only when data is present; an empty success still frees the
                // box id.
                if (viewChatDetail != null && bean.getData() != null) {
                    viewChatDetail.onSuccessChatBoxGetInfo(msgId, bean.getData());
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (chatBoxGetInfoing != null) {
                    chatBoxGetInfoing.remove(boxId);
                }
            }
        }, boxId).execute();
    }

    @Override
    public void getChatUserInfo(final String id, final String sendid) {
        // Ignored while a request is pending, and also after a card has already been delivered;
        // refreshCurrentCardInfo clears the second condition.
        if (isGetUserInfo || getUserInfoLoading) {
            return;
        }
        getUserInfoLoading = true;
        new ChatInfoCardAsyncTask(new IAsyncTaskCallBack<ChatInfoCardResultBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(ChatInfoCardResultBean bean) {
                getUserInfoLoading = false;
                if (viewChatDetail != null && bean.getData() != null) {
                    // isGetUserInfo is set only when the card actually reaches a live view with
                    // data. A detached view or a response without data leaves it false, so the
                    // next call fetches again.
                    isGetUserInfo = true;
                    // sendid is both the request argument and the user id written onto the card;
                    // id is only echoed back so the view knows which message the card belongs to.
                    bean.getData().setUserId(sendid);
                    viewChatDetail.onSuccessChatInfoCard(id, bean.getData());
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                getUserInfoLoading = false;
            }
        }, sendid).execute();
    }

    @Override
    public void invitationVerify(final String userId, String content) {
        // Only the content text of the reply reaches the view; errors are not reported.
        new InviteVerifyAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean bean) {
                if (bean != null && viewChatDetail != null) {
                    viewChatDetail.onSuccessInvitationVerify(bean.content);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }, userId, content).execute();
    }

    @Override
    public void userinfo_base(String userid) {
        // This task uses the single-callback interface, so there is no separate error path: the
        // view is called only when the returned bean is a UserInfo, and anything else is dropped.
        // The user id goes to execute() rather than to the constructor.
        new GetUserinfoBaseAsyncTaskNew(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean bean) {
                if (viewUserinfoBase != null && bean instanceof UserInfo) {
                    viewUserinfoBase.onUserinfoBaseSuccess((UserInfo) bean);
                }
            }
        }).execute(userid);
    }

    @Override
    public void userinfo_base_recent_msg(String userid,String cometype) {
        // Same flow as userinfo_base, with cometype given to the task's constructor; the result
        // goes to the same view method, so the view cannot tell the two requests apart.
        new GetUserinfoBaseAsyncTaskNew(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean bean) {
                if (viewUserinfoBase != null && bean instanceof UserInfo) {
                    viewUserinfoBase.onUserinfoBaseSuccess((UserInfo) bean);
                }
            }
        }, cometype).execute(userid);
    }

    @Override
    public void getGuardianResult(String userId) {
        new GetGuardianInfoAsyncTask(new IAsyncTaskCallBack<GuardianInfoResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(GuardianInfoResult bean) {
                if (viewChatDetail != null) {
                    viewChatDetail.getGuardInfoSucceed(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    // The error is tagged with an empty GuardianInfoResult before reaching
                    // getError, which is shared by many requests here; the tag's type marks which
                    // request failed.
                    errorItem.setTag(new GuardianInfoResult());
                    viewChatDetail.getError(errorItem);
                }
            }
        }, userId).execute();
    }

    @Override
    public void watchUser(String id) {
        new WatchGuardianUserAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean bean) {
                if (viewChatDetail != null) {
                    viewChatDetail.watchUserSucceed(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    // Tagged with an empty WatchGuardUserResult for the same reason as the
                    // guardian request, so getError can tell this failure from the others.
                    errorItem.setTag(new WatchGuardUserResult());
                    viewChatDetail.getError(errorItem);
                }
            }
        }, id).execute();
    }

    @Override
    public void inviteJoinFamily(String userId, String to) {
        // The task is built with the fixed argument "1", while the inviting and invited user ids
        // are passed to execute().
        new InviteJoinFamilyAsyncTaskNew(new IAsyncTaskCallBack<InviteFamilyCardBean>() {

            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(InviteFamilyCardBean bean) {
                if (viewChatDetail != null) {
                    viewChatDetail.inviteFamilyCard(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    viewChatDetail.getError(errorItem);
                }
            }
        }, "1").execute(userId, to);
    }

    @Override
    public void autoJoinFamily(String familyId, String comefrom, String invite_id) {
        // Joins a family automatically and reports the result to the chat view.
        new AutoJoinFamilyAsyncTask(new IAsyncTaskCallBack<JoinFamilyEntity>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(JoinFamilyEntity bean) {
                if (viewChatDetail != null) {
                    viewChatDetail.autoJoinFamilySucceed(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    // An error whose tag is a JoinFamilyEntity is passed to the view as a success
                    // with that entity; only other errors reach getError.
                    if (errorItem.getTag() instanceof JoinFamilyEntity) {
                        viewChatDetail.autoJoinFamilySucceed((JoinFamilyEntity) errorItem.getTag());
                    } else {
                        viewChatDetail.getError(errorItem);
                    }
                }
            }
        }, familyId, comefrom, invite_id).execute();
    }

    @Override
    public void joinFamily(String familyId, String message, String comefrom, String invite_id) {
        // Same success and error handling as autoJoinFamily, but this task also sends the user's
        // message and reports to joinFamilySucceed.
        new ChatJoinFamilyAsyncTask(familyId, message, comefrom, invite_id, new IAsyncTaskCallBack<JoinFamilyEntity>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(JoinFamilyEntity bean) {
                if (viewChatDetail != null) {
                    viewChatDetail.joinFamilySucceed(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    if (errorItem.getTag() instanceof JoinFamilyEntity) {
                        viewChatDetail.joinFamilySucceed((JoinFamilyEntity) errorItem.getTag());
                    } else {
                        viewChatDetail.getError(errorItem);
                    }
                }
            }
        }).execute();
    }

    @Override
    public void addFollow(String userid) {
        // Single-callback task: only an AddFollowBean result reaches the video call view, and
        // failures are not reported.
        new AddFollowAsyncTaskNew(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean bean) {
                if (bean instanceof AddFollowBean && viewVideoCall != null) {
                    AddFollowBean addFollowBean = (AddFollowBean) bean;
                    viewVideoCall.onSuccessFollow(addFollowBean);
                }
            }
        }).execute(StringUtils.getNotNullString(userid));
    }

    @Override
    public void callend(final String roomid, String duration) {
        // Ends a call for the room with the given duration; the result and errors go to the
        // appraise view.
        new CallendAsyncTask(new IAsyncTaskCallBack<CallendBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CallendBean bean) {
                if (viewAppraise != null) {
                    viewAppraise.onSuccessCallend(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewAppraise != null) {
                    viewAppraise.getError(errorItem);
                }
            }
        }, roomid, duration).execute();
    }

    @Override
    public void callendAppraise(String touserid, String roomid, String userid, String value, String content) {
        // Sends the rating value and comment for a finished call; the result and errors go to the
        // appraise view.
        new CallendPraiseAsyncTask(new IAsyncTaskCallBack<CallendAppraiseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CallendAppraiseBean bean) {
                if (viewAppraise != null) {
                    viewAppraise.onSuccessAppraise(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewAppraise != null) {
                    viewAppraise.getError(errorItem);
                }
            }
        }, touserid, roomid, userid, value, content).execute();
    }

    @Override
    public void getAccostCount() {
        // Loads the accost count for the recent-message view; failures are ignored, so the view
        // keeps whatever it showed before.
        new AccostCountAsyncTask(new IAsyncTaskCallBack<AccostCountBean>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AccostCountBean bean) {
                if (viewRecentMsgFragment != null) {
                    viewRecentMsgFragment.getAccostCount(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }).execute();
    }

    @Override
    public void callProductList() {
        // Loads the list of call recharge products for the recharge list view, which also receives
        // any error.
        new CallProductListAsyncTask(new IAsyncTaskCallBack<CallProductListBean>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(CallProductListBean bean) {
                if (viewRechargeList != null) {
                    viewRechargeList.onSuccessCallProductList(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewRechargeList != null) {
                    viewRechargeList.getError(errorItem);
                }
            }
        }).execute();
    }

    @Override
    public void userinfoFriendly(String userId) {
        // Loads the friendliness details for one user and sends them, or the error, to the
        // intimacy detail view.
        new UserinfoFriendlyAsyncTask(new IAsyncTaskCallBack<UserinfoFriendlyBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(UserinfoFriendlyBean bean) {
                if (viewIntimacyDetail != null) {
                    viewIntimacyDetail.onSuccessfriendly(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewIntimacyDetail != null) {
                    viewIntimacyDetail.getError(errorItem);
                }
            }
        }, userId).execute();
    }

    @Override
    public void responseBoomLight(String userId, final String msgId) {
        // The request carries only userId; msgId is used locally, to find the stored message and
        // to tell the view which message was answered.
        new ResponseBoomLightAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean bean) {
                // The stored message's boom light status is set to "1" and saved before the view
                // null check, so the local record is updated even if the screen has been detached.
                String loginUserId = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
                ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(loginUserId);
                if (StringUtils.isNotEmpty(msgId)) {
                    ChatMessage msg = chatMessageDao.getChatMessageByMsgID(msgId);
                    if (msg != null && msg.getUserExt() != null && msg.getUserExt().getBoom_light() != null) {
                        msg.getUserExt().getBoom_light().setStatus("1");
                        chatMessageDao.addOrUpdate(msg);
                    }
                }
                if (viewChatDetail != null) {
                    viewChatDetail.onResponseBoomLightSuccess(msgId);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewChatDetail != null) {
                    viewChatDetail.getError(errorItem);
                }
            }
        }, userId).execute();
    }

    @Override
    public void getNoticeDialog(final String type) {
        // The type sent with the request is given back with the result, so the view knows which
        // dialog it received; errors are ignored.
        new MessageDialogAsyncTask(new IAsyncTaskCallBack<NoticeDialogBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(NoticeDialogBean bean) {
                if (viewRecentMsgFragment != null) {
                    viewRecentMsgFragment.onSuccessDialog(bean, type);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }, type).execute();
    }

    @Override
    public void refreshCurrentCardInfo() {
        // Clears only the delivered flag; a request still pending keeps getUserInfoLoading set, so
        // a call made now is still ignored until that request finishes.
        isGetUserInfo = false;
    }

    @Override
    public void topAndCancelMessage(String to_userId, String topMessage) {
        // Hands the recent-message view, which is null unless this presenter was built for that
        // view and is still attached, to the HistoryMsgManager singleton, which runs the pin or
        // unpin request for that conversation.
        HistoryMsgManager.getInstance().topAsyTask(viewRecentMsgFragment,to_userId,topMessage);
    }
}
