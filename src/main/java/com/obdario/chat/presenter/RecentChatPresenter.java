/*
 * Loads and deletes the current user's recent conversations off the main thread with RxJava, then
 * reports back to the attached view on the main thread. start() reads the logged-in user id from
 * shared preferences and opens the per-user recent-message and chat-message DAOs. Both workers
 * also open the DAOs lazily if start() has not run, but userBiz is created only in start(), so
 * deletion relies on start() having been called. Loading filters out timed-out system greetings
 * and, under a server flag, certain entries before sorting. Deletion removes local rows per user,
 * then asks the history manager to delete all the conversations in one call. Each worker reports
 * failure as an ErrorItem: 400 for loading, 401 for deletion.
 */
package com.obdario.chat.presenter;

import android.text.TextUtils;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.manager.HistoryMsgManager;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RecentChatPresenter implements RecentChatContract.Presenter {

    private RecentChatContract.ViewDeleteRecentChat viewDeleteRecentChat;
    /**
     * Both DAOs are scoped to loginUserid and are fetched with getInstance for that id, either in
     * start() or lazily by the workers.
     */
    private RecentMessageDao recentMessageDao;

    private ChatMessageDao chatMessageDao;
    private UserBiz userBiz;
    private String loginUserid;

    public RecentChatPresenter(RecentChatContract.ViewDeleteRecentChat viewDeleteRecentChat) {
        this.viewDeleteRecentChat = viewDeleteRecentChat;
        this.viewDeleteRecentChat.setPresenter(this);
    }

    @Override
    public void start() {
        loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        recentMessageDao = RecentMessageDao.getInstance(loginUserid);
        chatMessageDao = ChatMessageDao.getInstance(loginUserid);
        userBiz = new UserBiz();
    }

    @Override
    public void onDetached() {
        // Only the view is cleared; in-flight workers still finish, but the null checks in the
        // subscribers drop their results.
        viewDeleteRecentChat = null;
    }

    @Override
    public void loadRecentChat() {Observable.create(new ObservableOnSubscribe<List<RecentMessage>>() {

                    @Override
                    public void subscribe(ObservableEmitter<List<RecentMessage>> e) throws Exception {
                        if (null == recentMessageDao) {
                            loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
                            recentMessageDao = RecentMessageDao.getInstance(loginUserid);
                        }
                        List<RecentMessage> mItemList = new LinkedList<RecentMessage>();
                        if (recentMessageDao != null) {
                            LinkedList<RecentMessage> temp = recentMessageDao.getRecentMessageList(true);
                            // A non-empty list first passes through handleSysAccost, which removes
                            // expired system greetings from temp in place before it is copied.
                            if (CheckUtils.isNotEmpty(temp)) {
                                mItemList.clear();
                                handleSysAccost(temp);
                                mItemList.addAll(temp);
                            } else {
                                mItemList.clear();
                            }
                            // With message_list_top_show at "1", entries from user id "8000" and
                            // those whose user id passes UserConstants.CheckNumberIsMishu are
                            // dropped. Removal goes through the iterator, because removing from
                            // the list inside the loop would throw
                            // ConcurrentModificationException.
                            if (TextUtils.equals("1", ApplicationBase.getAfterBean().getMessage_list_top_show())) {
                                for (Iterator<RecentMessage> it = mItemList.iterator(); it.hasNext(); ) {
                                    RecentMessage recentMessage = it.next();
                                    if ("8000".equals(recentMessage.getFromUserid()) || UserConstants.CheckNumberIsMishu(recentMessage.getUserid())) {
                                        it.remove();
                                    }
                                }
                            }

                            try {
                                // Sorting uses RecentMessage's own ordering; if it throws, the
                                // exception is logged and the list is emitted filtered but
                                // unsorted instead of failing the load.
                                Collections.sort(mItemList);
                            } catch (Exception e1) {
                                BuglyHelper.postBusinessLogException("mItemList异常", "noticeAdapter:" + e1.getLocalizedMessage());
                            }
                        }
                        // The list is emitted even when no DAO could be obtained, in which case
                        // the view receives an empty list.
                        e.onNext(mItemList);
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RecentMessage>>() {
                    @Override
                    public void accept(List<RecentMessage> recentMessageList) throws Exception {
                        if (viewDeleteRecentChat != null)
                            viewDeleteRecentChat.onLoadRecentChat(recentMessageList);
                    }
                }, new Consumer<Throwable>() {
                    // Any exception thrown inside subscribe, such as from the DAO, arrives here
                    // and is shown to the view as error 400.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewDeleteRecentChat != null)
                            viewDeleteRecentChat.getError(new ErrorItem(400, "加载失败，请重试"));
                    }
                });
    }

    /**
     * 系统招呼的超时逻辑
     */
    private void handleSysAccost(LinkedList<RecentMessage> temp) {
        // Does nothing unless the server's accost_timeout_del_status is "1"; otherwise temp passes
        // through unchanged.
        if (!"1".equals(ApplicationBase.getAfterBean().getAccost_timeout_del_status())) {
            return;
        }
        ArrayList<RecentMessage> remove = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            RecentMessage rec = temp.get(i);
            // Pinned entries (flag_top 1) are never removed by this timeout.
            if (rec.getFlag_top() == 1) {
                continue;
            }
            // The timeout setting is read as seconds and turned into milliseconds, and createTime
            // is compared with System.currentTimeMillis. For example, a setting of "3600" gives
            // 3,600,000 ms, so a greeting created two hours earlier (7,200,000 ms) qualifies.
            long accoat_time = StringUtil.StringToLong(ApplicationBase.getAfterBean().getAccost_timeout_del_time()) * 1000;
            long message_time = System.currentTimeMillis() - rec.getCreateTime();
            if (message_time > accoat_time) {
                // For a male current user, an expired entry is removed when the girl has replied
                // to the system greeting but the boy has not; for any other gender, it is removed
                // when it carries the system accost tag and the boy has not replied.
                if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {//当前用户是男的
                    if (("1".equals(rec.getSaccost_girl_replay())) && (!"1".equals(rec.getSaccost_boy_replay()))) {

                        remove.add(rec);
                    }
                } else {
                    if (("1".equals(rec.getSystem_accost_tag())) && (!"1".equals(rec.getSaccost_boy_replay()))) {

                        remove.add(rec);
                    }
                }
            }
        }
        // Matches are gathered first and removed after the loop, because removing inside the index
        // loop would shift positions and skip entries.
        temp.removeAll(remove);
    }

    @Override
    public void deleteRecentChat(List<RecentMessage> messageList) {

        Observable.create(new ObservableOnSubscribe<List<RecentMessage>>() {

                    @Override
                    public void subscribe(ObservableEmitter<List<RecentMessage>> e) throws Exception {
                        // Restores the user id and both DAOs lazily when start() has not set them.
                        if (StringUtils.isEmpty(loginUserid)) {
                            loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
                        }
                        if (null == recentMessageDao) {
                            recentMessageDao = RecentMessageDao.getInstance(loginUserid);
                        }
                        if (null == chatMessageDao) {
                            chatMessageDao = ChatMessageDao.getInstance(loginUserid);
                        }
                        List<RecentMessage> list = messageList;
                        StringBuilder toIds = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            RecentMessage order = list.get(i);
                            // Each conversation's recent-list row, its chat messages and its
                            // cached user info are deleted in turn; if any step throws, earlier
                            // users stay deleted and the error consumer reports 401.
                            recentMessageDao.delete(order.getUserid());
                            CommonUtils.deleteUserMessage(chatMessageDao, order.getUserid());
                            userBiz.deleteUserInfo(order.getUserid());
                            // The ids are joined with commas and no leading separator, so users a,
                            // b, c give "a,b,c"; an empty list gives an empty string, which is
                            // still sent.
                            if (i == 0) {
                                toIds.append(order.getUserid());
                            } else {
                                toIds.append("," + order.getUserid());
                            }
                        }
                        //删除会话
                        HistoryMsgManager.getInstance().deleteMessage(MSConfig.getInstance().getObdarioUserId(), toIds.toString(), "single_assign", "");
                        // The caller's own list is emitted back so the view can remove exactly
                        // those entries.
                        e.onNext(messageList);
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RecentMessage>>() {
                    @Override
                    public void accept(List<RecentMessage> recentMessageList) throws Exception {
                        if (viewDeleteRecentChat != null)
                            viewDeleteRecentChat.onDeleteRecentChat(recentMessageList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewDeleteRecentChat != null)
                            viewDeleteRecentChat.getError(new ErrorItem(401, "批量删除失败，请重试"));
                    }
                });
    }

}
