/*
 * Searches contacts and chat messages as the user types and shows the hits in one RecyclerView
 * list. Each edit goes through the TextWatcher: onTextChanged caps the length and toggles the
 * clear icon, and afterTextChanged starts a background query that getFollower and getMsgItemInfo
 * fill with headed sections. Results come back on the main thread, are diffed against oldItems,
 * and are copied into it, since the adapter renders that same list. The isSearching and
 * searchPending flags let only one query run at a time and replay the latest text once it
 * finishes, and onDestroy disposes the running query.
 */
package com.obdario.chat.activity;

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
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.chat.model.binder.SearchEmptyBinder;
import com.obdario.chat.model.binder.SearchItemInfoBinder;
import com.obdario.chat.model.binder.SearchMoreBinder;
import com.obdario.chat.model.binder.SearchMsgItemInfoBinder;
import com.obdario.chat.model.binder.SearchTitleBinder;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.biz.SearchBiz;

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

public class MessageSearchActivity extends FragmentActivity implements View.OnClickListener {

    private TextView tv_cancel;
    private View statusBarTintView;
    private ImageView iv_clear;
    private EditText et_search;
    private RecyclerView recyclerView_search;
    /**
     * Backing list the adapter was built with; results are copied into it in place rather than
     * replacing it, so the adapter keeps drawing the current items.
     */
    private Items oldItems = new Items();
    private MultiTypeAdapter searchAdapter;
    /**
     * True from the start of a query until its results are applied; both flags are only touched on
     * the main thread, in the watcher and in the observeOn(mainThread) consumer.
     */
    private boolean isSearching;
    /**
     * Set when text changes during a running query; any number of such edits collapse into one
     * follow-up search of the latest text.
     */
    private boolean searchPending;
    /**
     * Handle of the most recent query, kept so onDestroy can stop its result from being delivered
     * after the activity is gone.
     */
    private Disposable searchDisposable;
    private static final int TEXT_MAXLENGHT = 40;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_search);
        AppBar.setStatusBarDart(this, R.color.statusbar_bg, true);
        initView();

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer returns true the request is dropped and the superclass never sees it.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) return;
        super.setRequestedOrientation(requestedOrientation);
    }


    private void initView() {
        recyclerView_search = (RecyclerView) findViewById(com.talraro.jy.R.id.recyclerView_search);
        // The adapter holds oldItems itself, which is why later updates mutate that list instead
        // of assigning a new one.
        searchAdapter = new MultiTypeAdapter(oldItems);
        // Each item class gets its own row binder; a plain String in the list, such as a section
        // heading, renders as a title row.
        searchAdapter.register(String.class, new SearchTitleBinder());
        searchAdapter.register(SearchItemInfoBean.class, new SearchItemInfoBinder());
        searchAdapter.register(SearchMoreBean.class, new SearchMoreBinder());
        searchAdapter.register(SpaceBean.class, new CommonSpaceBinder());
        searchAdapter.register(SearchEmptyBean.class, new SearchEmptyBinder());
        searchAdapter.register(SearchMsgItemInfoBean.class, new SearchMsgItemInfoBinder());

        recyclerView_search.setAdapter(searchAdapter);

        iv_clear = (ImageView) findViewById(com.rensavio.im.R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        et_search = (EditText) findViewById(com.rensavio.im.R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        addTextChangedListener();
        // Focus goes to the search box so typing can start at once.
        et_search.requestFocus();
    }

    private void addTextChangedListener() {
        et_search.addTextChangedListener(new SimpleTextWatcher() {
                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                 // Input beyond 20 characters is trimmed here:
                                                 // pasting 25 characters sets the text to the first
                                                 // 20 and puts the cursor at position 20. The setText
                                                 // call re-enters this method with the shorter text,
                                                 // and that pass updates the clear icon, so this pass
                                                 // returns early.
                                                 int allLen = 20;
                                                 if (s.length() > allLen) {
                                                     try {
                                                         et_search.setText(s.toString().substring(0, allLen));
                                                         et_search.setSelection(allLen);
                                                     } catch (Exception e) {
                                                     }
                                                     return;
                                                 }
                                                 // The clear icon shows only while there is text to
                                                 // clear.
                                                 if (TextUtils.isEmpty(et_search.getText())) {
                                                     iv_clear.setVisibility(View.GONE);
                                                 } else {
                                                     iv_clear.setVisibility(View.VISIBLE);
                                                 }
                                             }

                                             @Override
                                             public void afterTextChanged(final Editable s) {
                                                 super.afterTextChanged(s);
                                                 // Only one search runs at a time. Edits made while a
                                                 // search is running are searched once it finishes.
                                                 if (!isSearching) {
                                                     isSearching = true;
                                                     // Copy the text now, because the live Editable can
                                                     // change while the io thread reads it; the query
                                                     // sees the text as it was when started.
                                                     final Editable query = Editable.Factory.getInstance().newEditable(s);
                                                     // Lookups run on the io scheduler and the list is
                                                     // delivered on the main thread, where the adapter
                                                     // may be touched.
                                                     searchDisposable = Observable.create(new ObservableOnSubscribe<Items>() {
                                                         @Override
                                                         public void subscribe(ObservableEmitter<Items> emitter) throws Exception {
                                                             Items items = new Items();
                                                             // An empty query skips both lookups, so the emitted
                                                             // list is empty and the shown list is cleared.
                                                             if (!TextUtils.isEmpty(query.toString())) {
                                                                 // Contacts are added before chat messages, which is
                                                                 // what lets getMsgItemInfo tell whether a spacer is
                                                                 // needed.
                                                                 getFollower(items, query);
                                                                 getMsgItemInfo(items, query);
                                                             }
                                                             // The empty-state row appears only for a non-empty
                                                             // query with no hits in either section.
                                                             if (items.size() <= 0 && query.length() > 0) {
                                                                 items.add(new SearchEmptyBean());
                                                             }
                                                             emitter.onNext(items);
                                                         }
                                                     })
                                                             .subscribeOn(Schedulers.io())
                                                             .observeOn(AndroidSchedulers.mainThread())
                                                             .subscribe(new Consumer<Items>() {
                                                                 @Override
                                                                 public void accept(Items items) throws Exception {
                                                                     // Called while oldItems still holds the displayed
                                                                     // rows; after the copy below both lists would be
                                                                     // equal and there would be nothing to compare.
                                                                     DiffCallback.create(oldItems, items, searchAdapter);
                                                                     oldItems.clear();
                                                                     oldItems.addAll(items);
                                                                     // The flag is cleared before the replay so the
                                                                     // replayed afterTextChanged starts a fresh query
                                                                     // instead of setting searchPending again.
                                                                     isSearching = false;
                                                                     if (searchPending) {
                                                                         searchPending = false;
                                                                         // Replays with the box's current text, so typing a,
                                                                         // ab, abc during one query leads to a single further
                                                                         // query for abc.
                                                                         afterTextChanged(et_search.getText());
                                                                     }

                                                                 }
                                                             });
                                                 } else {
                                                     // A query is already running; remember to search
                                                     // again when it finishes.
                                                     searchPending = true;
                                                 }
                                             }
                                         }
        );
    }

    /**
     * Adds the chat-message section. Candidates whose message count for the query is zero are
     * skipped, and collection stops once four matches are kept; the fourth only signals that more
     * exist. With five matching conversations, four are kept, the last is dropped, and three rows
     * plus a more entry of type 2 are shown; with exactly three, all three show with no more
     * entry.
     */
    private void getMsgItemInfo(Items items, Editable s) {//聊天记录
        List<SearchMsgItemInfoBean> list = SearchBiz.getSearchRecentmsgInfoList(s.toString());
        List<SearchMsgItemInfoBean> searchMsgItemInfoBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SearchMsgItemInfoBean bean = list.get(i);
            int count = SearchBiz.getMsgCountByField(bean, bean.getUserid(), s.toString());
            if (count > 0) {
                searchMsgItemInfoBeans.add(bean);
                if (searchMsgItemInfoBeans.size() > 3) {
                    break;
                }
            }
        }
        if (searchMsgItemInfoBeans.size() > 0) {
            // The 7dp spacer in the default background color only separates this section from
            // contact rows already in the list.
            if (items.size() > 0) {
                items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7), ApplicationBase.ctx.getResources().getColor(R.color.default_background)));
            }
            items.add("聊天记录");
            if (searchMsgItemInfoBeans.size() > 3) {
                searchMsgItemInfoBeans.remove(searchMsgItemInfoBeans.size() - 1);
                items.addAll(searchMsgItemInfoBeans);
                items.add(new SearchMoreBean(s.toString(), "查看更多聊天记录", 2));
            } else {
                items.addAll(searchMsgItemInfoBeans);
            }
        }
    }

    /**
     * Adds the contacts section from selectItemInfoByField, called with the query and 4. A result
     * with more than three entries loses its last one and gets a more entry of type 1, so four
     * hits show three rows plus the link; three or fewer show as they are.
     */
    private void getFollower(Items items, Editable s) {//联系人
        List<SearchItemInfoBean> searchItemInfoBeans = SearchBiz.selectItemInfoByField("1,2", s.toString(), 4);
        if (searchItemInfoBeans.size() > 0) {
            items.add("联系人");
            if (searchItemInfoBeans.size() > 3) {
                searchItemInfoBeans.remove(searchItemInfoBeans.size() - 1);
                items.addAll(searchItemInfoBeans);
                items.add(new SearchMoreBean(s.toString(), "更多联系人", 1));
            } else {
                items.addAll(searchItemInfoBeans);
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            // Disposing keeps the consumer from touching the adapter of a destroyed activity.
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hiding happens on every press-down before dispatch, and the event is still passed on to
        // the views below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击软键盘外区域时，软键盘自动隐藏
            InputMethodUtil.hideInputMethod(this, et_search);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.rensavio.im.R.id.iv_clear) {
            // Emptying the box fires the watcher, which hides the clear icon and runs an empty
            // query that clears the list.
            et_search.setText("");
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }
}
