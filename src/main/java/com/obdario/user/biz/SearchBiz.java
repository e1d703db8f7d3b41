/*
 * Runs local search queries for the signed-in account by forwarding to the friend, recent-message
 * and chat-message DAOs. Each method reads the current userid from shared preferences, gets that
 * account's DAO instance and returns its result unchanged.
 */
package com.obdario.user.biz;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.dao.FriendDao;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.List;

public class SearchBiz {

    /**
     * currPage is passed through to the DAO for paging; userid is the search argument, separate
     * from the account id that selects the DAO.
     */
    public static List<SearchItemInfoBean> selectItemInfoByField(String userid, String field, int currPage) {
        return FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).selectItemInfoByField(userid, field, currPage);
    }

    public static List<SearchMsgItemInfoBean> getSearchRecentmsgInfoList(String field) {
        return RecentMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getSearchRecentmsgInfoList(field);
    }

    public static int getMsgCountByField(SearchMsgItemInfoBean searchMsgItemInfoBean, String userid, String field) {
        // Also passes CommonUtils.useHistoryMessage(), so the count depends on that setting as
        // well as on the field.
        return ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getMsgCountByField(searchMsgItemInfoBean, userid, field, CommonUtils.useHistoryMessage());
    }

    public static List<SearchMsgBean> getMsgByField(String userid, String field) {
        return ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getMsgByField(userid, field);
    }

}
