package com.obdario.dynamic.view;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.obdario.R;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.adapter.DynamicSectionedAdapter;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.UserGuardDao;
import com.obdario.user.model.UserGuardInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.ArrayList;
import java.util.LinkedList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Detail screen for one dynamic. Comments, praises and guards each have their own list, page
 * counter and end flag, and all feed one sectioned adapter on a pinned-header list.
 */
@BindEventMsg
public class Dynamic_Details_Activity extends com.obdario.view.BaseActivity implements View.OnClickListener, IAscNewTaskCallBack, IAscTaskCallBack, KeyboardChangeListener.KeyBoardListener, ExpressPanelFragment.OnExpressItemClickedListener, DynamicContract.ViewDynamicDetail, EmojiFragment.OnEmojiItemClickedListener {
    private boolean isLoadEnd_praise;
    /**
     * Holds the handle of the most recent request. Each new request overwrites it.
     */
    private org.xutils.common.Callback.Cancelable cancelable_detail = null;
    private int indexOfTab = 0;
    private boolean isLoadEnd_com;
    private boolean isLoadEnd_watch;
    private int lastItem_com;
    private int lastItem_praise;
    private PullToRefreshListView lv_PullList;
    private PullToRefreshListView lv_PullList_parse;
    private LinearLayout layout_dynamic_list1;
    private LinearLayout layout_dynamic_list2;
    private TextView tv_show_com;
    private TextView tv_show_parse;
    private LinearLayout loadingLayout_bar;

    /**
     * 动态id
     */
    private String m_dynamic_id;
    /**
     * 动态评论数
     */
    private String m_size_com;
    /**
     * 动态点赞数
     */
    private String m_size_praise;

    private LinkedList<CommentsInfo> m_data_com;
    private LinkedList<CommentsInfo> m_data_parse;
    private LinkedList<CommentsInfo> m_data_watch;
    private LinkedList<CommentsInfo> m_data_total;

    /**
     * Pages loaded from the server per tab. At 0 the next response replaces the list instead of
     * appending.
     */
    private int m_page_nums = 0;
    private int m_page_nums_parse = 0;
    private int m_page_watch = 0;
    /**
     * Stays -1 unless a list position is known. At -1 no update broadcast is sent.
     */
    private int m_postion = -1;
    private boolean isLoadingData = false;
    private String userid;

    /**
     * 动态详情对象
     */
    private BlogEntity m_entity;

    private PinnedHeaderListView m_pinnedHeaderListView = null;

    private DynamicSectionedAdapter m_sectionedAdapter = null;

    /**
     * 获取守护列表
     */
    private void getWatchList(final int curr) {

        RequestParams params = new RequestParams("http://f." + HttpInterfaceUri.getBaseUrl() + "/watchlist");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("userid", userid);
        // The offset is derived from the page counter. With m_page_watch 2 it sends offset 40 and
        // limit 20.
        params.addBodyParameter("offset", String.valueOf(m_page_watch * 20));
        params.addBodyParameter("limit", "20");
        // A max age of 0 stops xUtils from reusing a cached response.
        params.setCacheMaxAge(0);
        cancelable_detail = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Success passes true even when the body is empty or errno is non-zero. Errors and
                // cancellation pass false.
                setLoadingGone(true);
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject object = OperateJson.ReadJsonString(result, false);
                    if (object != null) {
                        int code = object.optInt("errno");
                        if (code == 0) {
                            // Index 1 marks a live server response, so the page counter advances.
                            parseWatchList(result, object, 1, curr);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                setLoadingGone(false);
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                setLoadingGone(false);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void resetListLoading(int status) {
        isLoadingData = false;
        // suc is set through the class name, so the status applies to every PullToRefreshListView,
        // not just this screen's lists.
        PullToRefreshListView.suc = status;
        // Runs 1200 ms later and reads indexOfTab at that moment, not at call time. If the tab
        // changes in between, the other tab's list gets onRefreshComplete.
        MyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addFootView(1);
                addHeadView(1);
                if (indexOfTab == 1) {
                    if (lv_PullList_parse != null) {
                        lv_PullList_parse.onRefreshComplete();
                    }
                } else {
                    if (lv_PullList != null) {
                        lv_PullList.onRefreshComplete();
                    }
                }
            }
        }, 1200);
    }

    /**
     * 解析评论列表
     */
    private void parseCommentsList(String result, JSONObject object, int index, int curr) {
        try {
            // The cached copy is used only when the body is empty and no page has been loaded yet.
            // The key is the dynamic id followed by the tab index, e.g. id "57" on tab 0 gives
            // "570".
            if (StringUtil.stringEmpty(result) && m_page_nums == 0) {
                result = AppData.get_dynamic_CommentsList(m_dynamic_id + String.valueOf(indexOfTab));
            }

            if (StringUtil.stringEmpty(result)) {
                return;
            }

            if (object == null) {
                object = OperateJson.ReadJsonString(result, false);
            }

            // Counts are applied only for live responses, not for cached data.
            if (index == 1) {
                // 评论数
                String tempcomments = object.optString("count");
                // Integer.parseInt throws on a non-numeric count. The outer catch then skips
                // everything after this point, including the list update.
                if (!TextUtils.isEmpty(tempcomments) && m_sectionedAdapter != null) {
                    m_sectionedAdapter.setCommentsCount(Integer.parseInt(tempcomments));
                }
                // The broadcast and the entity update fire only when the count differs from the
                // last value seen. A repeated count sends nothing.
                if (StringUtil.stringNotEmpty(tempcomments)
                        && (m_size_com == null || !m_size_com.equals(tempcomments))) {
                    m_size_com = tempcomments;
                    // The praise field is sent empty to mean it is unchanged.
                    sendBoardToDetails(m_size_com, "", false);
                    if (m_entity != null) {
                        m_entity.setComments(m_size_com);
                    }
                }
            }

            // 替换空评论显示文字
            if (object.has("list_default_text")) {
                String defaultText = object.optString("list_default_text");

                m_sectionedAdapter.setComment_empty_text(defaultText);
            }
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                int m_list_nums = array.length();
                if (m_list_nums > 0) {
                    // The first page replaces the list and later pages append to it. The clear is
                    // done only when the page has rows, so an empty first response falls through
                    // to the empty-state branch below.
                    if (m_page_nums == 0 && m_data_com != null) {
                        try {
                            m_data_com.clear();
                        } catch (Exception e) {

                        }
                    }
                    // Only a server response (index 1) advances the page counter, so reparsing
                    // cached data does not shift the next offset.
                    if (index == 1) {
                        m_page_nums++;
                    }

                    for (int z = 0; z < m_list_nums; z++) {
                        JSONObject Json = array.optJSONObject(z);
                        if (Json != null) {
                            CommentsInfo info = new GsonParse().fromJson(Json.toString(), CommentsInfo.class);
                            if (info != null) {
                                info.setType(0);
                                if (m_data_com != null) {
                                    m_data_com.add(info);
                                }
                            }
                        }
                    }
                    addNullFootView(0, false);

                    m_sectionedAdapter.addData(m_data_com);
                    // setAdapter resets the list to the top, so a later page (curr != 0) scrolls
                    // back to one past the saved lastItem_com. The first page stays at the top.
                    m_pinnedHeaderListView.setAdapter(m_sectionedAdapter);
                    if (lastItem_com > 0 && curr != 0) {
                        m_pinnedHeaderListView.setSelection(lastItem_com + 1);
                    }
                    setComListVisiable(0, "");
                    // Message 1 carries the number of rows in this page.
                    MyHandler.sendMessage(MyHandler.obtainMessage(1, m_list_nums));
                } else {
                    // An empty page marks the end for this tab. The empty-state text from
                    // "content" is shown only when nothing was loaded before. Otherwise the loaded
                    // rows are kept.
                    if (index == 1) {
                        isLoadEnd_com = true;
                        if (m_page_nums == 0) {
                            if (m_data_com != null) {
                                try {
                                    m_data_com.clear();
                                } catch (Exception e) {

                                }
                            }
                            MyHandler.sendMessage(MyHandler.obtainMessage(1, m_list_nums));
                            addNullFootView(0, true);
                            setComListVisiable(1, object.optString("content"));
                        }
                        if (m_sectionedAdapter != null) {
                            m_sectionedAdapter.addData(m_data_com);
                        }
                    }
                }

                // The title always uses the entity's counts when an entity exists. These were just
                // synced from the response above.
                if (m_entity != null) {
                    m_size_praise = m_entity.getPraises();
                    m_size_com = m_entity.getComments();
                }
                if (m_sectionedAdapter != null) {
                    m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
                }
            }
        } catch (Exception e) {
            AppLogs.PrintRensavioLog("===111111====e==" + e.getMessage());
        }
    }


    /**
     * 解析贊列表
     */

    private void parseParseList(String result, JSONObject object, int index, int curr) {
        try {
            if (StringUtil.stringEmpty(result) && m_page_nums_parse == 0) {
                result = AppData.get_dynamic_CommentsList(m_dynamic_id + String.valueOf(m_page_nums_parse));
            }
            if (StringUtil.stringEmpty(result)) {
                return;
            }
            if (object == null) {
                object = OperateJson.ReadJsonString(result, false);
            }
            if (index == 1) {
                // 点赞数
                String temppraises = object.optString("count");
                if (!TextUtils.isEmpty(temppraises) && m_sectionedAdapter != null) {
                    m_sectionedAdapter.setPraiseCount(Integer.parseInt(temppraises));
                }
                if (StringUtil.stringNotEmpty(temppraises)
                        && (m_size_praise == null || !m_size_praise.equals(temppraises))) {
                    m_size_praise = temppraises;
                    // The comment field is sent empty to mean it is unchanged.
                    sendBoardToDetails("", m_size_praise, false);
                    if (m_entity != null) {
                        m_entity.setPraises(m_size_praise);
                    }

                }
            }

            // 替换空点赞显示文字
            if (object.has("list_default_text")) {
                String defaultText = object.optString("list_default_text");

                m_sectionedAdapter.setPraise_empty_text(defaultText);
            }

            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                int m_list_nums = array.length();
                AppLogs.PrintRensavioLog("===parseParseList==nums =" + m_list_nums);
                if (m_list_nums > 0) {
                    if (m_page_nums_parse == 0) {

                        try {
                            m_data_parse.clear();
                            // The first praise page also clears m_data_total.
                            m_data_total.clear();
                        } catch (Exception e) {

                        }
                    }

                    if (index == 1) {
                        m_page_nums_parse++;
                    }

                    for (int z = 0; z < m_list_nums; z++) {
                        JSONObject Json = array.optJSONObject(z);
                        if (Json != null) {
                            CommentsInfo info = new GsonParse().fromJson(Json.toString(), CommentsInfo.class);
                            if (info != null) {
                                info.setType(1);
                                if (m_data_parse != null) {
                                    m_data_parse.add(info);
                                }
                            }
                        }
                    }
                    addNullFootView(1, false);
                    m_sectionedAdapter.addData(m_data_parse);
                    m_pinnedHeaderListView.setAdapter(m_sectionedAdapter);
                    // Restores the scroll position the same way as the comment list after
                    // setAdapter.
                    if (lastItem_praise > 0 && curr != 0) {
                        m_pinnedHeaderListView.setSelection(lastItem_praise + 1);
                    }
                    MyHandler.sendMessage(MyHandler.obtainMessage(1, m_list_nums));
                } else {
                    if (index == 1) {
                        // The end flag is set for any empty server page. The placeholder is shown
                        // only when no praise page was loaded yet.
                        isLoadEnd_praise = true;
                        if (m_page_nums_parse == 0) {

                            if (m_data_parse != null) {
                                try {
                                    m_data_parse.clear();
                                } catch (Exception e) {

                                }
                            }
                            MyHandler.sendMessage(MyHandler.obtainMessage(1, m_list_nums));
                            m_sectionedAdapter.addData(m_data_parse);
                            addNullFootView(1, true);
                            setPraiseListVisiable(1, 0);
                        }
                    }
                }
                if (m_entity != null) {
                    m_size_praise = m_entity.getPraises();
                    m_size_com = m_entity.getComments();
                }
                if (m_sectionedAdapter != null) {
                    m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, indexOfTab);
                }
            }
        } catch (Exception e) {
            AppLogs.PrintRensavioLog("==22222=====e==" + e.getMessage());
        }
    }

    /**
     * 解析守护列表
     */
    private void parseWatchList(String result, JSONObject object, int index, int curr) {
        try {
            if (StringUtil.stringEmpty(result)) {
                return;
            }
            if (object == null) {
                object = OperateJson.ReadJsonString(result, false);
            }
            int total_count = 0;
            try {
                // A missing count yields 0, and the title is then left unchanged.
                total_count = object.optInt("count");
            } catch (Exception e) {

            }
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                int m_list_nums = array.length();
                if (m_list_nums > 0) {

                    // On every non-empty page, the stored guard rows for userid are deleted and
                    // then rewritten from that page alone. The store therefore keeps only the most
                    // recent page. The dao instance is looked up by the logged-in user id from
                    // preferences.
                    UserGuardDao dao = UserGuardDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
                    ParseServerInfo parseServerInfo = new ParseServerInfo();
                    ArrayList<UserGuardInfo> list = parseServerInfo.parseGuardDate(userid, result);
                    dao.deleteGuardUser(userid);
                    if (list != null && list.size() > 0) {
                        // The first guard page replaces earlier rows, and later pages append.
                        if (m_page_watch == 0) {
                            m_data_watch.clear();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            UserGuardInfo uinfo = list.get(i);
                            if (uinfo != null) {
                                CommentsInfo cinfo = new CommentsInfo();
                                cinfo.setAvatar(uinfo.getAvatar());
                                cinfo.setNickname(uinfo.getNickname());
                                cinfo.setUserid(uinfo.getUserid());
                                // The guard's friendly value is shown in the content slot.
                                cinfo.setContent(uinfo.getFriendly());
                                // The row type tells the shared adapter which tab a row belongs
                                // to: 0 comment, 1 praise, 2 guard.
                                cinfo.setType(2);
                                m_data_watch.add(cinfo);
                                dao.insertGuardUser(userid, uinfo);
                            }
                        }
                    }
                    if (index == 1) {
                        m_page_watch++;
                    }
                    m_sectionedAdapter.addData(m_data_watch);
                    // The guard total appears in the title only when the server reports more than
                    // zero.
                    if (m_sectionedAdapter != null && total_count > 0) {
                        m_sectionedAdapter.setTitleText(m_size_com, m_size_praise, String.valueOf(total_count), indexOfTab);
                    }
                } else {
                    if (index == 1) {
                        isLoadEnd_watch = true;
                        if (m_page_watch == 0) {

                            if (m_data_watch != null) {
                                try {
                                    m_data_watch.clear();
                                } catch (Exception e) {

                                }
                            }
                            m_sectionedAdapter.addData(m_data_watch);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.PrintRensavioLog("==33333=====e==" + e.getMessage());
        }
    }

    private void addNullFootView(int index, boolean isNul) {
    }

    /**
     * Index 0 attaches the loading footer and index 1 removes it. The footer is built once and
     * reused. It is added as not selectable.
     */
    private void addLoadingFootView(int index, boolean isNul) {
        AppLogs.PrintRensavioLog("===index===" + index + "  isNull===" + isNul);
        if (index == 0) {
            if (loadingLayout_bar == null) {
                loadingLayout_bar = new LinearLayout(this);
                RelativeLayout ReLoadingLayout = (RelativeLayout) View.inflate(this, R.layout.control_loading_processbar_only, null);
                // -2 is WRAP_CONTENT for both width and height.
                loadingLayout_bar.addView(ReLoadingLayout, new RelativeLayout.LayoutParams(-2, -2));
                loadingLayout_bar.setGravity(Gravity.CENTER);
            }
            try {
                if (m_pinnedHeaderListView != null && loadingLayout_bar != null) {
                    m_pinnedHeaderListView.addFooterView(loadingLayout_bar, null, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (index == 1) {
            if (m_pinnedHeaderListView != null && loadingLayout_bar != null) {
                try {
                    m_pinnedHeaderListView.removeFooterView(loadingLayout_bar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送广播到动态列表
     */
    private void sendBoardToDetails(String temp_com, String temp_praise, boolean is_p) {
        // The extras carry the list position and new counts so the dynamic list can update its
        // row. An empty count string means that count did not change.
        if (m_postion > -1) {
            Intent intent = new Intent(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);
            intent.putExtra("event_tag", 102);
            intent.putExtra("position", m_postion);
            intent.putExtra("coms", temp_com);
            intent.putExtra("praises", temp_praise);
            intent.putExtra("is_praised", is_p);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

    /**
     * 评论空列表显示
     */
    private void setComListVisiable(int index, String str) {
        if (layout_dynamic_list1 != null) {
            layout_dynamic_list1.setVisibility(View.VISIBLE);
        }
        if (layout_dynamic_list2 != null) {
            layout_dynamic_list2.setVisibility(View.GONE);
        }
        if (index == 1) {
            if (lv_PullList != null) {
                lv_PullList.setVisibility(View.GONE);
            }
            if (tv_show_com != null) {
                tv_show_com.setVisibility(View.VISIBLE);
            }
        } else {
            if (lv_PullList != null) {
                lv_PullList.setVisibility(View.VISIBLE);
            }
            if (tv_show_com != null) {
                tv_show_com.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 點讚空列表顯示
     */
    private void setPraiseListVisiable(int index, int i) {
        if (layout_dynamic_list1 != null) {
            layout_dynamic_list1.setVisibility(View.GONE);
        }
        if (layout_dynamic_list2 != null) {
            layout_dynamic_list2.setVisibility(View.VISIBLE);
        }
        if (index == 1) {
            if (lv_PullList_parse != null) {
                lv_PullList_parse.setVisibility(View.GONE);
            }
            if (tv_show_parse != null) {
                tv_show_parse.setVisibility(View.VISIBLE);
            }
        } else {
            if (lv_PullList_parse != null) {
                lv_PullList_parse.setVisibility(View.VISIBLE);
            }
            if (tv_show_parse != null) {
                tv_show_parse.setVisibility(View.GONE);
            }
        }
    }

}
