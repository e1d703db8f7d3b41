/*
 * Sends a request that blacklists one user through RequestFriendaddblack. On success, the worker
 * thread updates local stores and lowers cached counts on the signed-in user's profile. The main
 * thread then passes the result to chat, broadcast, RxBus and event-bus listeners. The userid
 * field is written in doInBackground and read in onPostExecute, so each instance serves one user.
 * The isfollowed string chosen at construction decides which profile counters drop by one.
 */
package com.obdario.nearby.asynctask;

import android.content.Intent;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.userinfoview.UserinfoTitleView;
import com.obdario.nearby.view.userinfoview.UserinfoTitleView3;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.FriendNewDao;
import com.obdario.view.model.bean.RemarkBean;

import java.util.HashMap;
import java.util.Map;

public class DelFriendAsynctask extends AsyncTask<String, Void, Boolean> {

    private IAscTaskCallBack iAscTaskCallBack = null;
    /**
     * Kept as a field because onPostExecute needs the same id after the background step has
     * finished.
     */
    private String userid = "";
    /**
     * Stays empty with the one-argument constructor, so no counters change. "1" lowers friend,
     * following and follower counts, "2" lowers only following, "3" lowers only followers, and any
     * other value changes nothing.
     */
    private String isfollowed = "";
    private UserBiz biz = new UserBiz();

    public DelFriendAsynctask(IAscTaskCallBack iAscTaskCallBack) {
        this.iAscTaskCallBack = iAscTaskCallBack;
    }

    public DelFriendAsynctask(IAscTaskCallBack iAscTaskCallBack, String isfollowed) {
        this.iAscTaskCallBack = iAscTaskCallBack;
        this.isfollowed = isfollowed;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        boolean suc = false;
        // params[0] is the target user id and params[1] goes unchanged into the request, so fewer
        // than two params throws ArrayIndexOutOfBoundsException.
        userid = params[0];

        HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.RequestFriendaddblack(StringUtil.StringToLong(userid), params[1]);
        if (requestCallBackInfo.RequestStatus) {
            if (requestCallBackInfo.ServerStatusCode == 200) {
                ParseServerInfo parseServerInfo = new ParseServerInfo();
                // suc is true only if the request went through, returned HTTP 200 and the body
                // parses to true; every other path returns false.
                suc = parseServerInfo.parseToBoolean(requestCallBackInfo.ServerCallBackInfo);
                if (suc) {
                    // Any exception in the local updates is swallowed and suc stays true, so a
                    // partly finished local update still reports success.
                    try {
                        if (!StringUtils.isEmpty(userid)) {
                            biz.addBlackUser(StringUtil.getNotNullString(userid), CommonUtils.getDateStr());
                            biz.insertOrUpdateFriend(userid, "0", CommonUtils.getDateStr());
                            // Both FriendNewDao calls are scoped to the signed-in user's id, and
                            // the row is deleted only if selectUser finds it.
                            boolean exist = FriendNewDao.getInstance(MSConfig.getInstance().getObdarioUserId()).selectUser(userid);
                            if (exist) {
                                FriendNewDao.getInstance(MSConfig.getInstance().getObdarioUserId()).delByUserid(userid);
                            }
                            if (!StringUtils.isEmpty(isfollowed)) {
                                if ("1".equals(isfollowed)) {
                                    // Each counter is read as an int, lowered by one and stored
                                    // back as text, e.g. "5" becomes "4". There is no floor, so
                                    // "0" becomes "-1".
                                    int num = StringUtil.cInt(ApplicationBase.getUserInfo().getFriend_num()) - 1;
                                    ApplicationBase.getUserInfo().setFriend_num(String.valueOf(num));
                                    num = StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing()) - 1;
                                    ApplicationBase.getUserInfo().setFollowing(String.valueOf(num));
                                    num = StringUtil.cInt(ApplicationBase.getUserInfo().getFollowers()) - 1;
                                    ApplicationBase.getUserInfo().setFollowers(String.valueOf(num));
                                } else if ("2".equals(isfollowed)) {
                                    int num = StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing()) - 1;
                                    ApplicationBase.getUserInfo().setFollowing(String.valueOf(num));
                                } else if ("3".equals(isfollowed)) {
                                    int num = StringUtil.cInt(ApplicationBase.getUserInfo().getFollowers()) - 1;
                                    ApplicationBase.getUserInfo().setFollowers(String.valueOf(num));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        return suc;
    }

    @Override
    protected void onPostExecute(Boolean suc) {

        // Everything in this block runs on the main thread and only after a successful request.
        if (suc) {
            //发消息到Chat中
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Map<String, Object>>("chat_EVENT_CODE_011", null));
            //更新消息界面标志
            RecentMessageDao mRecentMessageDao = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId());
            // The recent-message row for this user gets flag 1; this is skipped when the dao is
            // null or userid is empty.
            if (mRecentMessageDao != null && !StringUtils.stringEmpty(userid)) {
                mRecentMessageDao.updateFlag(userid, 1);
            }

            // Receivers of FRIEND_BLACK_ACTION get the blacklisted id in the "userid" extra.
            Intent intent = new Intent(BoardCastContacts.FRIEND_BLACK_ACTION);
            intent.putExtra("userid", userid);
            ApplicationBase.ctx.sendBroadcast(intent);

            //刷新好友列表Fragment和关注和粉丝列表Fragment数据
            RxBus.getInstance().post(FriendListFragment.class.getName(),new EventMsg<>(1,null));
            RxBus.getInstance().post(FocusFansListFragment.class.getName(),new EventMsg<>(1,null));
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0164",""));
            //更新备注名显示
            RemarkBean remarkBean = new RemarkBean(userid, "");
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0028", remarkBean));

        }
        // The map carries only "suc". Both user-info title views get code 4, NewChatActivity gets
        // a toast on success instead of a callback, and any other callback type gets nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("suc", suc);
        if (iAscTaskCallBack != null) {
            if (iAscTaskCallBack instanceof NewChatActivity) {
                if (suc) {
                    ToastHelper.showDefaultCenterToast("拉黑成功");
                }
            } else if (iAscTaskCallBack instanceof UserinfoTitleView) {
                iAscTaskCallBack.doAfterAscTask(4, map);
            } else if (iAscTaskCallBack instanceof UserinfoTitleView3) {
                iAscTaskCallBack.doAfterAscTask(4, map);
            }
        } else if (suc) {//没有回调时给一个默认的提示
            ToastHelper.showRensaVioToast("拉黑成功");
        }

    }

}
