/*
 * Shows a paged grid of games, eight per page, with a row of dot indicators under the ViewPager.
 * initData first shows the list cached in the app cache database under a key built from the chat
 * type, then asks the presenter for a fresh list. onSuccessGameList stores that list under the
 * same key and rebuilds the pages. The chat type from the intent selects both the cache entry and
 * the request. An event-bus message carrying the same type closes the screen.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.adapter.GameListPagerAdapter;
import com.obdario.chat.fragment.GameListFragment;
import com.obdario.chat.model.bean.GameListBean;
import com.obdario.chat.presenter.GameContract;
import com.obdario.chat.presenter.GamePresenter;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏列表
 */
@BindEventMsg
public class GameListActivity extends BaseObdaRioActivity implements GameContract.ViewGameList {

    /**
     * Type string sent to the presenter and added to the cache key for the chat-room variant.
     */
    public final static String TYPE_CHAT_ROOM = "2";
    /**
     * Default type when the intent gives none, so the single-chat cache key is just the prefix.
     */
    public final static String TYPE_CHAT_SINGLE = "";

    private GameContract.Presenter mPresenter;

    private GameListPagerAdapter adapter;
    private ViewPager viewPager;
    private LinearLayout ll_indicator;
    private List<Fragment> fragmentList;
    /**
     * Page count from the last updateData; the indicator methods rely on it matching the number of
     * dots.
     */
    private int allPage = 0;
    private int dotSize = 0;
    private int dotMargin = 0;

    private String type = TYPE_CHAT_SINGLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);

        // Null or empty extras fall back to TYPE_CHAT_SINGLE, so type is never null after this.
        type = getIntent().getStringExtra("KEY_INDEXFROM");
        if (StringUtils.isEmpty(type)) {
            type = TYPE_CHAT_SINGLE;
        }
        // Dot size 8 dp and margin 5 dp on each side, converted to pixels once for every indicator
        // rebuild.
        dotSize = DisplayUtils.dpToPx(this, 8);
        dotMargin = DisplayUtils.dpToPx(this, 5);
        AppBar.setStatusBarFullTransparent(this);

        // The GamePresenter constructor is expected to register itself through setPresenter;
        // initData needs mPresenter set.
        new GamePresenter(this);

        initView();
        initData();
    }

    private void initData() {
        // Cached JSON from an earlier successful load lets the grid appear before the network
        // reply; an empty cache or an unparsable result skips this step.
        String old = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GAME_LIST" + type);
        if (StringUtils.isNotEmpty(old)) {
            List<GameListBean.GameListBeanData.GameListItem> items = new GsonParse().fromJson(old, new TypeToken<List<GameListBean.GameListBeanData.GameListItem>>() {
            }.getType());
            if (items != null) {
                updateData(items);
            }
        }
        // Always requests a fresh list, even after showing cached data.
        mPresenter.getGameList(type);
    }

    private void initView() {
        viewPager = findViewById(com.talraro.jy.R.id.viewpager);
        ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
        findViewById(R.id.activity_layout).setOnClickListener(v -> finish());

        fragmentList = new ArrayList<>();
        adapter = new GameListPagerAdapter(this);
        adapter.setData(fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void updateData(List<GameListBean.GameListBeanData.GameListItem> result) {
        if (adapter == null) {
            return;
        }
        // eight games per page
        allPage = (int) Math.ceil((double) result.size() / 8.0D);
        fragmentList.clear();
        // For example, 19 games give ceil(19/8) = 3 pages holding items 0–7, 8–15 and 16–18; an
        // empty list gives zero pages and no fragments.
        for (int i = 0; i < allPage; i++) {
            GameListFragment fragment = new GameListFragment(type);
            if (i < allPage - 1) {
                // subList returns views backed by result, so the list passed in must not be
                // structurally modified afterwards.
                fragment.setDatas(result.subList(i * 8, (i + 1) * 8));
            } else {
                fragment.setDatas(result.subList(i * 8, result.size()));
            }
            // Wrap-content layout is used only when there are one to three games in total.
            fragment.setWrapContent(result.size() < 4 && result.size() > 0);
            fragmentList.add(fragment);
        }
        // Setting the adapter again makes the ViewPager drop its old pages and build the new
        // fragments.
        viewPager.setAdapter(adapter);
        initIndicator();
    }

    private void initIndicator() {
        // Dots are shown only when there is more than one page; otherwise the indicator row is
        // cleared.
        if (allPage > 1) {
            ll_indicator.removeAllViews();
            for (int i = 0; i < allPage; i++) {
                ImageView dot = new ImageView(this);
                dot.setImageResource((i == viewPager.getCurrentItem())
                        ? R.drawable.bg_dot_selected
                        : R.drawable.bg_dot_default);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                params.setMargins(dotMargin, 0, dotMargin, 0);
                dot.setLayoutParams(params);
                ll_indicator.addView(dot);
            }
        } else {
            ll_indicator.removeAllViews();
        }
    }

    private void updateIndicator() {
        // Each dot's index is compared with the current page, which assumes the dots were built by
        // initIndicator for the same allPage.
        if (allPage <= 1) return;
        for (int i = 0; i < ll_indicator.getChildCount(); i++) {
            View view = ll_indicator.getChildAt(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource((i == viewPager.getCurrentItem())
                        ? R.drawable.bg_dot_selected
                        : R.drawable.bg_dot_default);
            }
        }
    }

    @Override
    public void onSuccessGameList(List<GameListBean.GameListBeanData.GameListItem> result) {
        // Stores the fresh list under the same key initData reads, so the next opening shows it at
        // once.
        AppCacheDBDao.getInstance().addOrUpdate("KEY_GAME_LIST" + type, new GsonParse().toJson(result));
        updateData(result);
    }

    @Override
    public void setPresenter(GameContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> eventMsg) {
        super.onMessageEvent(eventMsg);
        // Closes this screen when the event's String data equals this screen's type; non-String
        // data is ignored.
        if ("chat_EVENT_CODE_020".equals(eventMsg.getCode())) {
            if (eventMsg.getData() instanceof String) {
                String data = (String) eventMsg.getData();
                if (StringUtils.getNotNullString(type).equals(data)) {
                    finish();
                }
            }
        }
    }
}
