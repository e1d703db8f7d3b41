/*
 * Shows a paged list of the comments, likes or @-mentions on one post, lets the user reply to or
 * delete comments, and keeps other screens in step through broadcasts. onCreate reads the intent
 * and builds the views. It then shows any cached first page and, when a connection is present,
 * requests page zero from the server. Pull-down reloads page zero, while pull-up or reaching the
 * last row asks for the next page of 20. Responses pass through parseCommentsList into the shared
 * data list, which the adapter reads, and MyHandler tells the adapter to redraw. A receiver
 * registered in onCreate and removed in onDestroy reloads the first page on certain events.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.CommentsListAdapter;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Dynamic_CommentsList extends BaseActivity {

    /** 编辑区域 */
    private TextView tv_textlength, btn_sendButton ;
    private Button btn_leftButton;
    private CommentsListAdapter pagerAdapter;
    private PullToRefreshListView lv_PullList;
    private ListView mListView;
    /**
     * m_type selects what is listed: 0 comments, 1 likes, 2 @-mentions, as the title and request
     * URL show; the value 3 is what enables the local insert after sending and the input row in
     * setListVisiable.
     */
    private int m_type = 0, delNum;
    private EditText et_input;
    /**
     * m_page_nums counts pages already taken from the server, so the next offset is m_page_nums ×
     * 20. textLength is 0 while the input fits 140 characters and negative by the excess
     * otherwise. m_list_nums is the row count of the last parsed response.
     */
    private int m_page_nums, textLength = 0, m_list_nums ;
    /**
     * m_comments holds the comment count as text: first from the intent, later from the server's
     * count field or from the loaded list size. The reply fields name the user being answered and
     * are set by the reply action.
     */
    private String m_synamic_id, m_userid, m_my_uid, m_comments,
            m_reply_userid, m_reply_nickname, m_nickname, m_headerurl, m_verify;
    /**
     * Volatile flag that is true while a list request is out, so the pull and last-item listeners
     * start no second one; setLoadingGone clears it.
     */
    private volatile boolean isLoadingData = false;
    private boolean isLastRow = false ;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * The same LinkedList instance is handed to the adapter, so rows added here appear once
     * resetData is called.
     */
    private LinkedList<CommentsInfo> data;
    private CommentsInfo info;
    /**
     * Handle of the latest list request; page-zero requests and onDestroy cancel it if it is still
     * running.
     */
    private org.xutils.common.Callback.Cancelable cancelable = null ;
    private LinearLayout layout_input;
    private ScrollView layout_comments_null;
    /**
     * Set while a comment post is in flight so a second tap on send does nothing until the request
     * ends.
     */
    private boolean m_isSending = false;
    /**
     * Text actually posted, with the reply prefix removed; kept until the response so
     * addItemToList can build the local row from it.
     */
    private String m_inputStr = "";
    private MyBroadcastReceiver myBroadcastReceiver ;
    private RefreshLoadProcessBar m_loadProcessBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_list) ;
        // Intent values must be read before initView, because the title depends on m_type, and
        // before initList, which passes m_type and m_userid to the adapter.
        getIntentValues();
        initView() ;
        initList();
        // Runs after initList because parsing fills data and refreshes the adapter created there.
        getDate() ;
        // The receiver is unregistered in onDestroy; it reloads the first page when another screen
        // changes the list.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(com.obdario.model.constant.BoardCastContacts.DYNAMIC_NEW_OPREATE_COMMEMTLIST_ACTION);
        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Reads the list type, post id, comment count and post owner from the intent, and the own user
     * id from shared preferences. Nickname, avatar and verify state stay null when no user info is
     * loaded; they only feed locally inserted comments.
     */
    public void getIntentValues() {
        Intent intent = getIntent()  ;
        m_type =	intent.getIntExtra("type", 0);
        m_synamic_id = intent.getStringExtra("dy_id");
        m_comments =	intent.getStringExtra("dy_comments") ;
        m_userid =	intent.getStringExtra("dy_uid") ;
        m_my_uid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid") ;
        if(ApplicationBase.getUserInfo() != null) {
            m_nickname = ApplicationBase.getUserInfo().getNickname();
            m_headerurl = ApplicationBase.getUserInfo().getAvatar() ;
            m_verify = ApplicationBase.getUserInfo().getAvatar_verify();
        }
    }

    /**
     * The cached first page is parsed first, since m_page_nums is still 0 and parseCommentsList
     * falls back to the cache for a null result; a network load then replaces it.
     */
    public void getDate() {
        parseCommentsList(null,null,0) ;
        if(NetState.CheckNetConnection()){
            getServerInfo(0);
        }
    }

    /*
     * 初始化按钮
     */
    private void initView() {
        initTiTle();
        layout_input = (LinearLayout) findViewById(R.id.layout_input);
        btn_leftButton = (Button) findViewById(R.id.leftButton);
        tv_textlength = (TextView) findViewById(R.id.tv_textlength);
        btn_sendButton = (TextView) findViewById(R.id.sendbutton);
        // The send button starts disabled and the text watcher enables it once the input holds any
        // character.
        btn_sendButton.setClickable(false);
        btn_sendButton.setPressed(false);
        btn_sendButton.setBackgroundResource(R.drawable.btn_text_color_canot_select);
        btn_leftButton.setOnClickListener(onClickListen);
        btn_sendButton.setOnClickListener(onClickListen);
        et_input = (EditText) findViewById(R.id.et_input_text) ;

        layout_comments_null = (ScrollView) findViewById(R.id.ll_null_layout) ;
        layout_comments_null.setVisibility(View.GONE);

        //输入框文字监听器
        et_input.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() <= 0) {
                    textLength = 0;
                    tv_textlength.setVisibility(View.GONE);
                    btn_sendButton.setClickable(false);
                    btn_sendButton.setPressed(false);
                    btn_sendButton.setBackgroundResource(R.drawable.btn_text_color_canot_select);
                } else {
                    int len = s.length();
                    btn_sendButton.setClickable(true);
                    btn_sendButton.setPressed(true);
                    btn_sendButton.setBackgroundResource(R.drawable.btn_text_bg);
                    // Example: 150 characters give textLength = 140 − 150 = −10, and "-10" is
                    // shown; a send click then opens showInputDialog instead of posting.
                    if (len > 140) {
                        tv_textlength.setVisibility(View.VISIBLE);
                        textLength = 140 - len;
                        tv_textlength.setText("" + textLength);
                    } else {
                        textLength = 0;
                        tv_textlength.setVisibility(View.GONE);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initTiTle() {
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        // Type 3 and any other value keep the title from the layout.
        if (m_type == 0) {
            titleTextView.setText("所有评论");
        } else if (m_type == 1) {
            titleTextView.setText("所有赞");
        } else if (m_type == 2) {
            titleTextView.setText("所有@");
        }
    }

    private void initList() {
        lv_PullList = (PullToRefreshListView) findViewById(R.id.lv_comments_list);
        mListView = lv_PullList.getRefreshableView();
        lv_PullList.setShowIndicator(false);
        lv_PullList.setOnRefreshListener(listener2);
        // The list starts with pull-down only; setLoadingGone and setListViewLastUpdateTime switch
        // it to BOTH after the first load ends, which makes pull-up paging available.
        lv_PullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_PullList.setOnLastItemVisibleListener(onLastItemVisibleListener);
        data = new LinkedList<CommentsInfo>();
        pagerAdapter = new CommentsListAdapter(this, m_type, m_userid, data, callBack);
        mListView.setAdapter(pagerAdapter);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        mListView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        mListView.setDivider(null);
        // Any drag on the list hides the keyboard; returning false lets the list still scroll on
        // the same event.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE)
                    InputMethodUtil.hideInputMethod(Dynamic_CommentsList.this, et_input);
                return false;
            }
        });
    }

    /**
     * Receives row events from the adapter, chosen by eventModel: 0 reply, 1 open the commenter's
     * profile, 2 open the replied-to user's profile, 3 long-press menu, 4 open the post. Every
     * branch ignores a null value.
     */
    private FastCallBack callBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object value) {
            if (eventModel == 0) {//评论
                CommentsInfo commentsInfo = (CommentsInfo) value;
                if (commentsInfo != null) {
                    // Storing the target here is what makes sendComment strip the "@nickname"
                    // prefix and send replyto_userid.
                    m_reply_userid = commentsInfo.userid;
                    m_reply_nickname = commentsInfo.nickname;
                    String hint = "回复@" + m_reply_nickname + ":";
                    et_input.setHint(hint);
                    InputMethodUtil.showInputMethod(Dynamic_CommentsList.this, et_input);
                    // The reply goes to the comment's own post, so m_synamic_id is replaced; later
                    // list requests and the cache key use the new id as well.
                    m_synamic_id = commentsInfo.getBlog_id();
                    if(layout_input.getVisibility() == View.GONE)
                        layout_input.setVisibility(View.VISIBLE);
                }
            } else if (eventModel == 1) {//进入用户详情
                CommentsInfo commentsInfo = (CommentsInfo) value;
                if (commentsInfo != null && StringUtil.stringNotEmpty(commentsInfo.userid)) {
                    Intent intent = new Intent(Dynamic_CommentsList.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", commentsInfo.userid);
                    startMyActivity(intent);
                }
            } else if (eventModel == 2) {//进入回复@用户详情
                CommentsInfo commentsInfo = (CommentsInfo) value;
                if (commentsInfo != null && StringUtil.stringNotEmpty(commentsInfo.replyto_userid)) {
                    Intent intent = new Intent(Dynamic_CommentsList.this, UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "blog");
                    intent.putExtra("userid", commentsInfo.replyto_userid);
                    startMyActivity(intent);
                }
            }else if (eventModel == 3) {// 长按弹出dialog
                CommentsInfo commentsInfo = (CommentsInfo) value;
                if (commentsInfo != null) {
                    showDialog(commentsInfo);
                }
            }else if (eventModel == 4) {//进入动态详情页面
                CommentsInfo commentsInfo = (CommentsInfo) value;
                if (commentsInfo != null) {
                    Intent intent = new Intent(Dynamic_CommentsList.this, Dynamic_Details_Activity.class);
                    intent.putExtra("blogid", commentsInfo.getBlog_id());
                    startActivity(intent);
                }
            }
        }

        @Override
        public void callback(int eventModel, Object value, Object value1, Object value2) {

        }
    };

    /**
     * Builds a long-press menu whose item ids map to reply (0), view post (1) and, only for the
     * comments list (m_type 0), delete (2).
     */
    private void showDialog(final CommentsInfo commentsInfo) {
        if (commentsInfo == null)
            return;
        final ArrayList<ListDialogBinder.ListDialogBean> longMenuList =
                new ArrayList<>(4);
        longMenuList.add(new ListDialogBinder.ListDialogBean(0, "回复"));
        longMenuList.add(new ListDialogBinder.ListDialogBean(1, "查看"));
        if(m_type == 0){
            longMenuList.add(new ListDialogBinder.ListDialogBean(2, "删除"));
        }
        final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(this);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        // The comment is stored as the dialog's tag and read back in the click listener.
        gmlist.setTag(commentsInfo);

        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean Item) {
                CommentsInfo commentsInfo = (CommentsInfo) gmlist.getTag();
                int position = Item.getMenuId();
                switch (position) {
                    case 0:
                        // Reuses callback event 0 so the menu reply behaves exactly like a reply
                        // tap on the row.
                        callBack.callback(0, commentsInfo);
                        if(layout_input.getVisibility() == View.GONE)
                            layout_input.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        Intent intent = new Intent(Dynamic_CommentsList.this, Dynamic_Details_Activity.class);
                        intent.putExtra("blogid", commentsInfo.getBlog_id());
                        startActivity(intent);
                        break;
                    case 2:
                        delComment(commentsInfo.getId()) ;
                        break;
                    default:
                        break;
                }
            }
        });
        gmlist.show();
    }

    /**
     * Ends a load: clears the loading flag, stamps the refresh time and re-enables both pull
     * directions. loadfail is 1 only from onError.
     */
    private void setLoadingGone(int loadfail) {
        isLoadingData = false;
        if (m_loadProcessBar != null) {
            m_loadProcessBar.setVisibility(View.GONE);
        }
        this.setListViewLastUpdateTime();
        // A successful load with rows has already raised m_page_nums to 1 in parseCommentsList, so
        // this branch mainly covers a failed first page; with no rows loaded (m_list_nums 0)
        // setListVisiable gets 1.
        if (this.m_page_nums == 0) {
            if (loadfail == 1)
                this.setListVisiable(this.m_list_nums == 0 ? 1 : 0);
        }
        if(lv_PullList != null)
            lv_PullList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Writes the "last updated" label in month-day hour:minute form and finishes the pull
     * indicator.
     */
    private synchronized void setListViewLastUpdateTime() {
        if (lv_PullList != null) {
            // 设置最后更新标签
            String label = formatDateTime(System.currentTimeMillis());
            lv_PullList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            PullToRefreshListView.suc = 2;
            // 调用onRefreshComplete()这个方法完成刷新操作
            if (lv_PullList.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                this.lv_PullList.onRefreshComplete();
            } else {
                lv_PullList.postDelayed(new Runnable() {
                    public void run() {
                        if (lv_PullList != null) {
                            lv_PullList.onRefreshComplete();
                        }
                    }
                }, 1200);// 下拉刷新1.2秒后解锁
            }
            lv_PullList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 刷新时显示最后刷新时间的方法
     */
    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of the epoch.
        if (0 == time) {
            return "";
        }
        return this.mDateFormat.format(new Date(time));
    }

    /**
     * Both directions set the loading flag before requesting, so repeated pulls during a load are
     * ignored. Pull-down asks for page zero and pull-up for the next page.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> listener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            if (!isLoadingData) {
                isLoadingData = true;
                lv_PullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                lv_PullList.setRefreshing(true);
                getServerInfo(0);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (!isLoadingData) {
                isLoadingData = true;
                lv_PullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                lv_PullList.setRefreshing(true);
                getServerInfo(1);
            }
        }
    };

    /**
     * Reaching the last row acts like a pull-up and loads the next page, guarded by the same
     * loading flag.
     */
    PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (!isLoadingData) {
                isLoadingData = true;
                lv_PullList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                lv_PullList.setRefreshing(true);
                getServerInfo(1);
            }
        }
    };

    /**
     * Requests one page of 20 rows. sortType 0 restarts at page zero, and sortType 1 continues at
     * m_page_nums. Results go to parseCommentsList with sortType 1.
     */
    private void getServerInfo(final int sortType ) {

        // A page-zero request replaces any running request; next-page requests never cancel one.
        if (sortType == 0 && cancelable != null && !cancelable.isCancelled())
            cancelable.cancel();
        // Callers such as getDate, the receiver and the empty-layout click do not set the flag
        // themselves, so it is set here.
        if (!isLoadingData)
            isLoadingData = true ;
        String hostUrl = "" ;
        // Likes (m_type 1) use their own endpoint; every other type uses the comment endpoint.
        if(m_type != 1)
            hostUrl = "https://bg." + HttpInterfaceUri.getBaseUrl() + "/comment_list.php" ;
        else
            hostUrl = "https://bg." + HttpInterfaceUri.getBaseUrl() + "/praises_list.php" ;
        RequestParams params = new RequestParams(hostUrl);
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", m_synamic_id);
        // Example: page zero sends offset 0; after two loaded pages m_page_nums is 2 and the next
        // request sends offset 40 with limit 20.
        if (sortType == 0) {
            m_page_nums = sortType;
        }
        params.addBodyParameter("offset", String.valueOf(m_page_nums * 20));
        params.addBodyParameter("limit", "20");
        // replyto is 1 for @-mentions and 0 for comments; other types send no replyto.
        if(m_type == 2)//@类型
            params.addBodyParameter("replyto", "1");
        else if(m_type == 0)//评论类型
            params.addBodyParameter("replyto", "0");
        cancelable = x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result){
                if(StringUtil.stringNotEmpty(result)) {
                    org.json.JSONObject json = OperateJson.ReadJsonString(result, false);
                    if (json != null) {
                        int err = json.optInt("errno");
                        if (err == 0) {
                            // PullToRefreshListView.suc is set to 2 for a response with errno 0
                            // and to 1 for every other outcome.
                            PullToRefreshListView.suc = 2 ;
                            // Only the first page is cached. m_page_nums is still 0 here because
                            // parseCommentsList raises it afterwards. The key is the post id
                            // joined with the type, so id "57" and type 0 give "570".
                            if(m_page_nums == 0)
                                AppData.set_dynamic_CommentsList(m_synamic_id + m_type,result);
                            parseCommentsList(result,json,1);
                        }else{
                            PullToRefreshListView.suc = 1 ;
                        }
                    }else {
                        PullToRefreshListView.suc = 1 ;
                    }
                }else{
                    PullToRefreshListView.suc = 1 ;
                }
                // Passes 0, so the empty-state branch in setLoadingGone is not taken after a
                // received response.
                setLoadingGone(0) ;
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                PullToRefreshListView.suc = 1;
                setLoadingGone(1) ;
                HttpNet.setXutilsErrorHttpcode(ex) ;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                PullToRefreshListView.suc = 1;
                setLoadingGone(0) ;
            }

            @Override
            public void onFinished() {
                PullToRefreshListView.suc = 1;
                setLoadingGone(0) ;
            }

        });
    }

    /**
     * Fills data from a response. sortType 1 marks a network response and 0 a cached one. A null
     * docsss is parsed from result.
     */
    private void parseCommentsList(String result,org.json.JSONObject docsss, int sortType) {
        // Falls back to the cached first page only when no result is given and the list is at page
        // zero, which is the call from getDate.
        if(StringUtil.stringEmpty(result) && m_page_nums == 0)
            result = AppData.get_dynamic_CommentsList(m_synamic_id + m_type);
        if(StringUtil.stringEmpty(result))
            return ;
        // isFromNet is true for any first-page parse, cached or fetched, and makes the rows
        // replace the list instead of being appended.
        boolean isFromNet = false;
        if(m_page_nums == 0)
            isFromNet = true ;
        if(docsss == null)
            docsss = OperateJson.ReadJsonString(result,false);

        // Only network responses update the count; a changed value is stored and broadcast to the
        // detail screen.
        if(sortType == 1){
            String tempcomments = docsss.optString("count");
            if(StringUtil.stringNotEmpty(tempcomments) && !tempcomments.equals(m_comments)){
                m_comments = tempcomments ;
                sendBoardToDetails(String.valueOf(m_comments));
            }
        }

        JSONArray array = docsss.optJSONArray("data");
        if (array == null)
            return;
        m_list_nums = array.length() ;
        if (m_list_nums > 0) {
            // The page counter advances only for network pages with rows. A cached page leaves it
            // at 0, so the first network load still asks for offset 0.
            if(sortType == 1)
                m_page_nums ++ ;
            if(isFromNet && this.data != null){
                try{
                    this.data.clear();
                }catch (Exception e) {}
            }
            for (int z = 0; z < m_list_nums; z++) {
                JSONObject Json = array.optJSONObject(z);
                if (Json != null) {
                    info = new CommentsInfo();
                    info.id = Json.optString("id");
                    // Rows without an id are skipped, though m_list_nums still counts them.
                    if (StringUtil.stringEmpty(info.id))
                        continue ;
                    info.content = Json.optString("content") ;
                    info.userid = Json.optString("userid");
                    info.blog_id = Json.optString("blog_id");
                    info.dateline = Json.optString("dateline");
                    info.avatar = Json.optString("avatar");
                    info.avatar_verify = Json.optString("avatar_verify");
                    info.nickname = Json.optString("nickname") ;
                    info.vip_level = Json.optString("vip_level");
                    info.replyto_userid = Json.optString("replyto_userid");
                    info.replyto_nickname = Json.optString("replyto_nickname") ;
                    info.dynamicPicUrl = Json.optString("picture");
                    data.add(info);
                }
            }
            setListVisiable(0);
            // The adapter is refreshed through MyHandler instead of directly.
            MyHandler.sendEmptyMessage(1);
        }else{
            // An empty first page from the network clears the list and refreshes the adapter; an
            // empty cache changes nothing but setListVisiable.
            if(m_page_nums == 0) {//第一页为空时
                if (sortType == 1) {
                    if(isFromNet && this.data != null){
                        try{
                            this.data.clear();
                        }catch (Exception e) {}
                    }
                    MyHandler.sendEmptyMessage(1);
                }
                setListVisiable(1);
            }
        }
    }

    /**
     * Closes the screen when the clicked view has the id rl_leftButton.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.rl_leftButton) {
            finish();
        }
    }

    private View.OnClickListener onClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftButton:
                    finish();
                    break;
                case R.id.sendbutton:
                    // textLength is non-negative only while the input fits 140 characters; longer
                    // input shows the over-limit dialog instead.
                    if (textLength >= 0)
                        sendComment();
                    else
                        showInputDialog();
                    break;
                // Tapping the empty-state view starts a page-zero reload with the pull indicator
                // shown.
                case R.id.ll_null_layout:
                    if(lv_PullList != null)
                        lv_PullList.setRefreshing(true);
                    getServerInfo(0);
                    break;
            }
        }
    };

    private void sendComment() {
        String input =  et_input.getText().toString() ;
        if (StringUtil.stringNotEmpty(input) && !m_isSending) {

            String atStr = null ;
            String atStr1 = null ;
            m_isSending = true ;
            if (StringUtil.stringNotEmpty(m_reply_nickname)) {
                atStr = "@" + m_reply_nickname + ":";
                atStr1 = "@" + m_reply_nickname;
            }

            // Example: replying to "Ann" with input exactly "@Ann:" or "@Ann" is refused, since
            // there is no text to send.
            if ((!StringUtil.stringEmpty(atStr) && atStr.equals(input)) || (!StringUtil.stringEmpty(atStr1) && atStr1.equals(input))) {
                MyToast.SystemToast(this,"请填写评论内容", 1);
                m_isSending = false ;
                return;
            }

            // Example: "@Ann:thanks" becomes "thanks". replace removes every occurrence of the
            // tag, not only a leading one.
            if (StringUtil.stringNotEmpty(m_reply_nickname) && input.indexOf("@" + m_reply_nickname + ":") > -1) {
                m_inputStr = input.replace("@" + m_reply_nickname + ":", "");
            } else if (StringUtil.stringNotEmpty(m_reply_nickname) && input.indexOf("@" + m_reply_nickname) > -1) {
                m_inputStr = input.replace("@" + m_reply_nickname, "");
            } else {
                m_inputStr = input;
            }

            if (StringUtil.stringEmpty(m_inputStr)) {
                MyToast.SystemToast(this,"请填写评论内容", 1);
                m_isSending = false ;
                return;
            }

            RequestParams params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/comment_publish.php");
            HttpNet.setXutilsParmes(params);
            params.addBodyParameter("blog_id", m_synamic_id);
            params.addBodyParameter("content", m_inputStr);
            // Carries whatever the last reply action stored; before any reply it is null.
            params.addBodyParameter("replyto_userid",m_reply_userid);
            x.http().post(params, new HttpCallbackProxy<String>() {
                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
                    m_isSending = false ;
                }

                @Override
                public void onError(Throwable ex, boolean arg1) {
                    HttpNet.setXutilsErrorHttpcode(ex);
                    GetToast(true).SetShowLocationOnButtom(true);
                    GetToast(true).SetShowText("发送失败(1)").Show(3);
                }

                @Override
                public void onFinished() {
                    m_isSending = false ;
                }

                @Override
                public void onSuccess2(String arg0) {
                    m_isSending = false;
                    if (StringUtil.stringNotEmpty(arg0)) {
                        JSONObject docsss = OperateJson.ReadJsonString(arg0, false);
                        int errno = OperateJson.getInt(docsss, "errno", -1);
                        String msg = OperateJson.getString(docsss, "content");
                        if (errno == 0) {
                            String id = OperateJson.getString(docsss, "comment_id");
                            String dateline = OperateJson.getString(docsss, "dateline");
                            // The server's comment id and time go to addItemToList, which clears
                            // the input and may insert the row locally.
                            addItemToList(id,dateline);
                            InputMethodUtil.hideInputMethod(Dynamic_CommentsList.this, et_input);
                            sendBroadcast(new Intent(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST));
                        } else if (StringUtil.stringNotEmpty(msg)) {
                            GetToast(true).SetShowLocationOnButtom(true);
                            GetToast(true).SetShowText("发送失败:(" + msg + ")").Show(3);
                        } else {
                            GetToast(true).SetShowLocationOnButtom(true);
                            GetToast(true).SetShowText("发送失败(2)").Show(3);
                        }
                    }
                }

            });
        }
    }

    /**
     * Tells the user the text is over the limit, with a single OK button since the cancel and
     * other texts are null.
     */
    protected void showInputDialog() {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setMessage("你输入的文字超过了规定的字数,请重新编辑");
        customizeDialogs.setCancelable(true);
        String sure = getString(R.string.dialog_ok);
        String cancel = null;
        String other = null;
        customizeDialogs.setButtonText(sure, cancel, other);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                DialogEnum.DialogPick.ok.equals(pickType);
            }
        });
        customizeDialogs.show();
    }

    /**
     * Handler created with the activity, so resetData runs on its thread after the current work
     * finishes; message 1 is the only one handled.
     */
    Handler MyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                if(pagerAdapter != null)
                    pagerAdapter.resetData(data);
            }
        }
    };

    /**
     * Only m_type 3 is handled: the input row is made visible whatever falg holds.
     */
    private void setListVisiable(int falg) {
        if(m_type == 3){
            if(layout_input != null)
                layout_input.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server to delete one comment; only an errno of 0 removes it from the list. An empty
     * id sends nothing.
     */
    private void delComment(final String delid) {
        if(StringUtil.stringNotEmpty(delid)) {
            RequestParams params = new RequestParams("https://bg."+HttpInterfaceUri.getBaseUrl()+"/comment_delete.php");
            HttpNet.setXutilsParmes(params);
            params.addBodyParameter("comment_id", delid);
            x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(StringUtil.stringNotEmpty(result)){
                        JSONObject docsss = OperateJson.ReadJsonString(result,false) ;
                        int errno = OperateJson.getInt(docsss,"errno" ,-1) ;
                        if(errno == 0){
                            delItemToList(delid) ;
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    HttpNet.setXutilsErrorHttpcode(ex) ;
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Removes the first entry whose id equals cid, then resyncs the count, broadcasts the removed
     * entry, refreshes the adapter and updates the empty state.
     */
    private void delItemToList(String cid) {
        if (this.data != null && this.data.size() > 0) {
            int size = this.data.size();
            CommentsInfo info = null ;
            for (int i = 0; i < size; i++) {
                info = this.data.get(i);
                if (info != null) {
                    // getId() is called on each non-null entry, so the comparison needs entries
                    // with an id; parseCommentsList skips rows without one.
                    if (info.getId().equals(cid)) {
                        try {
                            this.data.remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            String loadedCount = String.valueOf(this.data.size()) ;
            // The count becomes the number of loaded rows, not the server's total. Example: 12
            // loaded rows drop to 11 and "11" is broadcast.
            if(!this.m_comments.equals(loadedCount)) {
                this.m_comments = loadedCount;
                sendBoardToDetails(String.valueOf(m_comments));
            }
            // Event tag 3 tells listeners an entry was deleted; info is the entry the loop stopped
            // at, which is the removed one on a match.
            sendBoardToList(info, 3);

            if(pagerAdapter != null)
                pagerAdapter.resetData(this.data);

            if(this.data.size() == 0){
                setListVisiable(1);
            }
        }
    }

    /**
     * Resets the input after a successful post. Only for m_type 3 does it also insert the new
     * comment at the top, broadcast the count and the item, and clear the reply target.
     */
    private void addItemToList(String id, String dateline) {

        if (et_input != null) {
            et_input.setText("");
            et_input.setHint("写评论");
            GetToast(true).SetShowLocationOnButtom(true);
            GetToast(true).SetShowText("回复成功").Show(2);
        }
        if (m_type == 3) {
            CommentsInfo info = new CommentsInfo();
            info.id = id ;
            info.content = m_inputStr;
            info.userid = m_my_uid;
            info.nickname = m_nickname ;
            info.avatar = m_headerurl ;
            info.avatar_verify = m_verify ;
            info.replyto_userid = m_reply_userid;
            info.replyto_nickname = m_reply_nickname;
            info.dateline = dateline;
            info.blog_id = m_synamic_id ;
            // Inserted at index 0 so the newest comment shows first.
            data.add(0, info);
            // A count that cannot be parsed is read as 0. The count is raised by one for the new
            // comment: "0" becomes "1" and "5" becomes "6".
            int temp_com = 0 ;
            try{
                temp_com = Integer.valueOf(m_comments);
            }catch (Exception e) {

            }
            if(temp_com >= 0)
                temp_com += 1 ;
            sendBoardToDetails(String.valueOf(temp_com));
            sendBoardToList(info,2);
            pagerAdapter.resetData(data);
            // Clearing the target makes the next send a plain comment without replyto_userid.
            m_reply_nickname = "" ;
            m_reply_userid = "" ;
            m_inputStr = "" ;
            setListVisiable(0);
        }
    }

    /**
     * Broadcasts a single comment to the detail screen: tag 2 for an added comment, 3 for a
     * deleted one. putExtra needs CommentsInfo to be Serializable or Parcelable. A null info sends
     * nothing.
     */
    private void sendBoardToList(CommentsInfo info,int tag) {
        if(info != null){
            Intent mIntent = new Intent(BoardCastContacts.DYNAMIC_DETAIL_ACTION);
            mIntent.putExtra("event_tag", tag);
            mIntent.putExtra("blog_info",info);
            sendBroadcast(mIntent);
        }
    }

    /**
     * Broadcasts a new comment count as text under event tag 1.
     */
    private void sendBoardToDetails(String temp_com) {
        Intent mIntent = new Intent(BoardCastContacts.DYNAMIC_DETAIL_ACTION);
        mIntent.putExtra("event_tag", 1);
        mIntent.putExtra("dynamic_nums", temp_com);
        sendBroadcast(mIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes the screen; repeated key events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases views and data, cancels a running list request and unregisters the receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_synamic_id = null ;
        et_input = null ;
        btn_leftButton = null;
        btn_sendButton = null ;
        m_page_nums = 0 ;
        mListView = null ;
        pagerAdapter = null ;
        lv_PullList = null ;
        isLoadingData = false ;
        data = null ;
        m_inputStr = null ;
        m_loadProcessBar = null;

        // Cancelling still runs onCancelled and onFinished; their setLoadingGone calls find
        // lv_PullList null and skip the list updates.
        if(cancelable != null && !cancelable.isCancelled())
            cancelable.cancel();
        cancelable = null ;
        if(myBroadcastReceiver != null)
            unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Reloads the first page when the list-change broadcast carries index 2, 3 or 4; a missing
     * index reads as −1 and, like other values, is ignored.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            if (BoardCastContacts.DYNAMIC_NEW_OPREATE_COMMEMTLIST_ACTION.equals(intent.getAction())) {
                int model = intent.getIntExtra("index", -1) ;
                switch (model){
                    case 2:
                    case 3:
                    case 4:
                        getServerInfo(0);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
