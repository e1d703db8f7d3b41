/*
 * Searches local data as the user types and shows the hits in one multi-type list. The intent
 * picks the mode: friends and followed users, all recent chats, or one user's messages. A text
 * watcher marks a search as pending and, when none is running, searchLatestIfPending copies the
 * current text and calls the query for that mode. The query runs on the io thread, and its result
 * is diffed into the adapter on the main thread. Together, isSearching and searchPending keep at
 * most one query in flight and fold any edits made meanwhile into one follow-up search.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.chat.model.bean.SearchEmptyBean;
import com.obdario.chat.model.bean.SearchItemInfoBean;
import com.obdario.chat.model.bean.SearchMoreBean;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.chat.model.bean.SearchMsgTitleBean;
import com.obdario.chat.model.binder.SearchEmptyBinder;
import com.obdario.chat.model.binder.SearchItemInfoBinder;
import com.obdario.chat.model.binder.SearchMoreBinder;
import com.obdario.chat.model.binder.SearchMsgBinder;
import com.obdario.chat.model.binder.SearchMsgItemInfoBinder;
import com.obdario.chat.model.binder.SearchMsgTitleBinder;
import com.obdario.chat.model.binder.SearchTitleBinder;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.biz.SearchBiz;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 *  聊天页面，查找聊天记录， 聊天好友，关注的人
 *  MessageMoreSearchActivity
 */
public class MessageMoreSearchActivity extends FragmentActivity implements View.OnClickListener {
    public static final int SEARCH_FOLLOW = 1;
    public static final int SEARCH_MSG = 2; // 搜索全部消息
    public static final int SEARCH_PERSONAL_MSG = 3;    // 查找单个用户消息
    private static final int TEXT_MAXLENGHT = 40;
    private View statusBarTintView;
    private EditText et_search;
    private TextView tv_cancel;
    private ImageView iv_clear;
    private MultiTypeAdapter searchAdapter;
    private Items oldItems = new Items();
    private RecyclerView recyclerView_search;
    private boolean isSearching;
    private boolean searchPending; // 查询进行中时输入框又有改动
    /**
     * Holds only the most recent query's subscription; each new query overwrites it.
     */
    private Disposable searchDisposable;
    private String searchField; // 在上一页搜索的此字段
    /**
     * Read with a default of -1 when the intent lacks it; only 1, 2 and 3 select a query in
     * searchLatestIfPending.
     */
    private int searchType;
    private String userid; // 查找此人的消息记录
    private UserBiz biz = new UserBiz();
    /**
     * Loaded once on the main thread when userid is given, and read later by the personal-message
     * query on the io thread; it stays null otherwise.
     */
    private UserInfo userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_more_search);
        AppBar.setStatusBarFullTransparent(this);
        MGetIntent();
        initView();
    }

    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer returns true, the requested orientation is dropped and the superclass is
        // not called.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }
    private void MGetIntent() {
        searchField = getIntent().getStringExtra("searchField");
        searchType = getIntent().getIntExtra("searchType", -1);
        userid = getIntent().getStringExtra("userid");
        if(!TextUtils.isEmpty(userid)){
            userInfo = biz.selectUserInfo(userid);
        }
    }

    private void initView() {
        statusBarTintView = (View) findViewById(com.talraro.jy.R.id.statusBarTintView);

        AppBar.setBarHeight(statusBarTintView);

        recyclerView_search = (RecyclerView) findViewById(com.talraro.jy.R.id.recyclerView_search);
        // The adapter holds oldItems itself, so each result callback changes that list in place
        // rather than giving the adapter a new one.
        searchAdapter = new MultiTypeAdapter(oldItems);
        // Plain strings are the section headers, such as 好友 or 聊天记录, and render with the title
        // binder.
        searchAdapter.register(String.class, new SearchTitleBinder());
        searchAdapter.register(SearchItemInfoBean.class, new SearchItemInfoBinder());
        searchAdapter.register(SearchMsgItemInfoBean.class, new SearchMsgItemInfoBinder());
        searchAdapter.register(SearchMsgBean.class, new SearchMsgBinder());
        searchAdapter.register(SearchMsgTitleBean.class, new SearchMsgTitleBinder());
        searchAdapter.register(SearchMoreBean.class, new SearchMoreBinder());
        searchAdapter.register(SpaceBean.class, new CommonSpaceBinder());
        searchAdapter.register(SearchEmptyBean.class, new SearchEmptyBinder());
        recyclerView_search.setAdapter(searchAdapter);

        iv_clear = (ImageView) findViewById(com.rensavio.im.R.id.iv_clear);
        iv_clear.setOnClickListener(this);

         et_search = (EditText) findViewById(com.rensavio.im.R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        // The watcher is attached before the prefilled text is set, so setting searchField below
        // fires it and runs the first search at once.
        addTextChangedListener();
        if (!TextUtils.isEmpty(searchField)){
            et_search.setText(searchField);
            et_search.setSelection(searchField.length());
        }

    }

    private void addTextChangedListener() {
        et_search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入框最多保留 20 个字符
                int allLen = 20;
                if (s.length() > allLen) {
                    try {
                        // Cutting the text re-enters this watcher with exactly 20 characters,
                        // which then takes the clear-button visibility branch.
                        et_search.setText(s.toString().substring(0, allLen));
                        et_search.setSelection(allLen);
                    } catch (Exception e) {
                    }
                } else if(TextUtils.isEmpty(et_search.getText())){
                    iv_clear.setVisibility(View.GONE);
                }else{
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Only one query runs at a time. Edits made while one is in flight start no new
                // query at once; the latest text is searched when that query finishes.
                searchPending = true;
                if(!isSearching){
                    searchLatestIfPending();
                }
            }
        });
    }

    /**
     * 查找好友和关注的人
     */
    private void getFollower(final Editable s) {

        // `s` is a copy of the text taken on the main thread, read on the io thread.
        searchDisposable = Observable.create(new ObservableOnSubscribe<Items>() {
            @Override
            public void subscribe(ObservableEmitter<Items> e) {
                Items items = new Items();
                if (!TextUtils.isEmpty(s.toString())) {

                    // Friends come first, then followed users. Each section that has hits adds a
                    // header, its rows and a spacer.
                    selectItemInfo(items, s, "1", "好友");
                    selectItemInfo(items, s, "2", "关注的人");

                }

                // With non-empty text but no hits, an empty-state bean is shown. With empty text
                // the list stays empty, which clears the screen.
                if (items.size() <= 0 && s.length() > 0){
                    items.add(new SearchEmptyBean());
                }
                e.onNext(items);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Items>() {
                    @Override
                    public void accept(Items newItems) {
                        // The diff must read the previous contents before oldItems is cleared and
                        // refilled below.
                        DiffCallback.create(oldItems, newItems, searchAdapter);
                        oldItems.clear();
                        oldItems.addAll(newItems);
                        // The flag is cleared before the re-check, so an edit that arrived during
                        // this query starts its own search now.
                        isSearching = false;
                        searchLatestIfPending();
                    }
                });
    }

    /**
     * 查 全部消息
     * @param s
     */
    private void getMsgItemInfo(final Editable s) {
        // 创建被观察者 Observable
        searchDisposable = Observable.create(new ObservableOnSubscribe<Items>() {
            @Override
            public void subscribe(ObservableEmitter<Items> e) {
                Items items = new Items();
                if (!TextUtils.isEmpty(s.toString())) {
                    List<SearchMsgItemInfoBean> list = SearchBiz.getSearchRecentmsgInfoList(s.toString());
                    List<SearchMsgItemInfoBean> searchMsgItemInfoBeans = new ArrayList<>();
                    for (int i = 0 ; i< list.size(); i++) {
                        SearchMsgItemInfoBean bean = list.get(i);
                        int count = SearchBiz.getMsgCountByField(bean, bean.getUserid(), s.toString());
                        // Only recent chats whose message count for the term is above zero are
                        // kept. For example, three chats with counts 2, 0 and 5 leave two rows
                        // under one 聊天记录 header.
                        if (count > 0){
                            searchMsgItemInfoBeans.add(bean);
                        }
                        AppLogs.PrintLog("MsgSearch", "getMsgCountByField==" + count);
                    }

                    if (searchMsgItemInfoBeans.size() > 0) {
                        items.add("聊天记录");
                        items.addAll(searchMsgItemInfoBeans);
                    }

                }

                // Same empty-state rule as the follower search: a bean for non-empty text with no
                // hits, and nothing for empty text.
                if (items.size() <= 0 && s.length() > 0){
                    items.add(new SearchEmptyBean());
                }
                e.onNext(items);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Items>() {
                    @Override
                    public void accept(Items newItems) {
                        DiffCallback.create(oldItems, newItems, searchAdapter);
                        oldItems.clear();
                        oldItems.addAll(newItems);
                        isSearching = false;
                        searchLatestIfPending();
                    }
                });


    }

    /**
     *  查 单个好友 的消息记录
     * @param s
     */
    private void getPersonalMsgItemInfo(final Editable s) {
        // Without a userid, no query starts.
        if (TextUtils.isEmpty(userid)){return;}
        // 创建被观察者 Observable
        searchDisposable = Observable.create(new ObservableOnSubscribe<Items>() {
            @Override
            public void subscribe(ObservableEmitter<Items> e) {
                Items items = new Items();
                if (!TextUtils.isEmpty(s.toString())) {
                    List<SearchMsgBean> list = SearchBiz.getMsgByField(userid, s.toString());
                    // The title row is added only when there are hits and the user was found; the
                    // hits themselves are listed either way.
                    if (list.size() > 0 && userInfo != null){
                        // Prefers the remark, then the nickname, and otherwise leaves nothing
                        // between the quotes. An empty remark and the nickname Lee give
                        // “Lee”的聊天记录.
                        String msgTitle = "“" + (TextUtils.isEmpty(userInfo.getRemark()) ? TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname() : userInfo.getRemark()) + "”" + "的聊天记录";
                        items.add(new SearchMsgTitleBean(msgTitle, userInfo.getAvatar()));
                    }
                    items.addAll(list);

                }

                if (items.size() <= 0 && s.length() > 0){
                    items.add(new SearchEmptyBean());
                }
                e.onNext(items);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Items>() {
                    @Override
                    public void accept(Items newItems) {
                        DiffCallback.create(oldItems, newItems, searchAdapter);
                        oldItems.clear();
                        oldItems.addAll(newItems);
                        isSearching = false;
                        searchLatestIfPending();
                    }
                });


    }

    /**
     * Called after each edit and after each query's result; it does nothing unless an edit is
     * pending.
     */
    private void searchLatestIfPending() {
        if (searchPending) {
            searchPending = false;
            isSearching = true;
            // Copies the text so the io thread reads a fixed value while the user keeps typing
            // into et_search.
            Editable snapshot = Editable.Factory.getInstance().newEditable(et_search.getText());
            // Any searchType other than 1, 2 or 3 starts no query.
            if(searchType == SEARCH_FOLLOW) {
                getFollower(snapshot);
            }else if(searchType == SEARCH_MSG){
                getMsgItemInfo(snapshot);
            }else if(searchType == SEARCH_PERSONAL_MSG){
                getPersonalMsgItemInfo(snapshot);
            }
        }
    }

    /**
     * 查找关注列表的数据
     * @param newItems
     * @param s
     * @param status
     * @param title
     */
    private void selectItemInfo(Items newItems, Editable s, String status, String title) {
        List<SearchItemInfoBean> list = SearchBiz.selectItemInfoByField(status, s.toString(), -1);
        if (list.size() > 0) {
            newItems.add(title);
            newItems.addAll(list);
            // The trailing spacer is 7dp tall and uses the default background color, separating
            // this section from the next.
            newItems.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7.0F), ApplicationBase.ctx.getResources().getColor(R.color.default_background)));
        }
    }

    /** 点击文本框外部 取消输入法 隐藏 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every ACTION_DOWN anywhere in the window, before the touch is passed on, so the
        // event still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodUtil.hideInputMethod(this, et_search);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Disposing the latest subscription stops its result from reaching the adapter after the
        // activity is destroyed.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.rensavio.im.R.id.iv_clear) {
            // Emptying the text fires the watcher, which searches the empty string and so clears
            // the list.
            et_search.setText("");
        } else if (id == R.id.tv_cancel) {
            // Cancel opens MainTabActivity and then finishes this screen.
            startActivity(new Intent(this, MainTabActivity.class));
            finish();
        }
    }
}
