/*
 * Shows a two-column grid of games for team matching and opens a match-loading screen for the
 * tapped game. On creation it first fills the grid from a cached JSON copy of the last game-list
 * response, then asks the presenter for a fresh list. onSucceedGameList saves that response to the
 * cache and refreshes the same shared state: the item list, popup, interval time and bottom text.
 * An item tap has to pass several guards and an optional server-defined popup before the next
 * screen starts with the game entity and bottom text. The presenter is attached when its
 * constructor calls setPresenter, and it is detached in onDestroy.
 */
package com.obdario.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.game.adapter.MatingGameListAdapter;
import com.obdario.game.model.MatingGameListEntity;
import com.obdario.game.model.MatingGameResultData;
import com.obdario.game.presenter.GameQuickMatingContract;
import com.obdario.game.presenter.GameQuickMatingPresenter;
import com.obdario.game.utils.GameManager;
import com.obdario.game.view.MatingGameListDecoration;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.view.BaseObdaRioActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：游戏开黑页面
 */
public class GameQuickMatingListActivity extends BaseObdaRioActivity implements GameQuickMatingContract.GameListView {

    private RecyclerView gameListRv;// 游戏列表
    private MatingGameListAdapter mAdapter;
    /**
     * Backing list passed to the adapter by reference; it is cleared and refilled in place so
     * notifyDataSetChanged shows the new items.
     */
    private List<MatingGameListEntity> entities = new ArrayList<>();
    private GameQuickMatingContract.Presenter mPresenter;
    /**
     * Popup config from the latest cached or fresh response; when it is active, it takes over item
     * taps in place of navigation (see handleDialogButton).
     */
    private DialogButton dialogButton;
    /**
     * Footer text forwarded to the match-loading screen; it stays empty until a response carries
     * bottom_desc.
     */
    private String bottomDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves at once while a voice or video chat is running, before any layout is set or any
        // presenter is created.
        if (CommonUtils.isAudioChatOrVideoChat()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_game_quick_mating_list);
        setRootViewFitsSystemWindows(false);
        AppBarUtils.setStatusBarFullTransparent(this);
        // The window is made fully transparent, so this placeholder view grows by the status bar
        // height to keep content below it; for example, a 10px placeholder with a 63px status bar
        // becomes 73px.
        View statusBarTintView = findViewById(com.talraro.jy.R.id.statusBarTintView);
        ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
        layoutParams.height = layoutParams.height + AppTool.getStatusBarHeight();
        statusBarTintView.setLayoutParams(layoutParams);
        initView();
        initData();
    }

    private void initView() {
        gameListRv = findViewById(R.id.game_list_rv);
        // Spacing decoration built for two columns with 24dp and 8dp values converted to pixels;
        // its column count must stay equal to the GridLayoutManager span count below.
        gameListRv.addItemDecoration(new MatingGameListDecoration(2, DisplayUtils.dpToPx(ApplicationBase.ctx, 24), DisplayUtils.dpToPx(ApplicationBase.ctx, 8), false, false));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gameListRv.setLayoutManager(gridLayoutManager);
        mAdapter = new MatingGameListAdapter(R.layout.adapter_mating_game_list, entities);
        gameListRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops repeated taps that arrive in quick succession.
                if (ActivityUtils.isFastClick()) {
                    return;
                }

                if (NetworkUtils.checkConnection(GameQuickMatingListActivity.this)) {
                    // Refuses to start while a voice or video quick-match search is running, which
                    // is read from static flags on those screens.
                    if (BoySearchingActivity.inMatch) {
                        ToastHelper.showRensaVioToast("正在语音速配中，请稍后再试");
                    } else if (BoyVideoTalkSearchingActivity.inMatch) {
                        ToastHelper.showRensaVioToast("正在视频速配中，请稍后再试");
                    } else if (CommonUtils.isAudioChatOrVideoChat()) {

                    } else {

                        // An active popup consumes the tap; the match-loading screen opens only
                        // when handleDialogButton returns false.
                        if (!handleDialogButton()) {
                            Intent intent = new Intent(GameQuickMatingListActivity.this, GameMatchLoadingActivity.class);
                            // The cast throws ClassCastException at runtime if the entity does not
                            // implement Serializable.
                            intent.putExtra("KEY_GAME_INFO", (Serializable) entities.get(position));
                            intent.putExtra("KEY_GAME_BOTTOM_DESC", bottomDesc);
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastHelper.showRensaVioToast("网络异常，请检查网络");
                }
            }
        });

        findViewById(R.id.iv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        // the presenter registers itself through setPresenter
        new GameQuickMatingPresenter(this);
        // Applies the last saved response right away so the grid is not empty while the network
        // request runs; the JSON is the DataBean written by onSucceedGameList.
        String cacheJson = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_MATING_GAME_LIST");
        if (StringUtils.isNotEmpty(cacheJson)) {
            MatingGameResultData.DataBean data = new GsonParse().fromJson(cacheJson, MatingGameResultData.DataBean.class);
            if (data != null) {
                if (data.popup != null) {
                    dialogButton = data.popup;
                }
                List<MatingGameListEntity> dataList = data.game_list;
                if (dataList != null) {
                    entities.clear();
                    entities.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                }

                // An empty interval value is not passed on, so GameManager keeps whatever interval
                // it already had.
                if (StringUtils.isNotEmpty(data.interval_time)) {
                    GameManager.getInstance().updateIntervalTime(data.interval_time);
                }

                if (data.bottom_desc != null) {
                    bottomDesc = data.bottom_desc;
                }

            }
        }
        // Always asks for a fresh list with argument "1" after the cache is applied; the reply
        // arrives through onSucceedGameList.
        mPresenter.getMatingGameList("1");
    }

    @Override
    public void setPresenter(GameQuickMatingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void onSucceedGameList(MatingGameResultData.DataBean data) {
        // data is used without a null check, so the caller must pass a non-null value; the whole
        // response is saved under the key that initData reads on the next launch.
        AppCacheDBDao.getInstance().addOrUpdate("KEY_MATING_GAME_LIST", new GsonParse().toJson(data));
        List<MatingGameListEntity> dataList = data.game_list;
        if (dataList != null) {
            entities.clear();
            entities.addAll(dataList);
            mAdapter.notifyDataSetChanged();
        }
        // Popup, interval and bottom text are replaced only when present, so a response that lacks
        // them keeps earlier values, including ones loaded from the cache.
        if (data.popup != null) {
            dialogButton = data.popup;
        }

        if (StringUtils.isNotEmpty(data.interval_time)) {
            GameManager.getInstance().updateIntervalTime(data.interval_time);
        }

        if (data.bottom_desc != null) {
            bottomDesc = data.bottom_desc;
        }
    }

    /**
     * Returns true only when it has shown the popup and so consumed the tap. That needs a status
     * that is non-empty and not "0" and a tag that parseWebViewTag accepts; in every other case it
     * returns false and the caller navigates.
     */
    private boolean handleDialogButton() {
        if (dialogButton == null) {
            return false;
        }
        if (StringUtils.isNotEmpty(dialogButton.getStatus()) && !"0".equals(dialogButton.getStatus())) {
            if (ParseJsonData.parseWebViewTag(dialogButton.getTag(), this)) {
                TagDialogButton tagDialogButton = new TagDialogButton();
                tagDialogButton.setCallBack(new FastCallBack() {
                    @Override
                    public void callback(int eventModel, Object ob) {

                    }

                    @Override
                    public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

                    }
                });
                tagDialogButton.operateDialogButton(this, 0, dialogButton.getContent(), dialogButton);
                if (tagDialogButton.customizeDialogs != null) {
                    // Makes the dialog non-cancelable so back or an outside touch cannot dismiss
                    // it; the field is checked because it can be unset after operateDialogButton.
                    tagDialogButton.customizeDialogs.setCancelable(false);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate, where no presenter was ever created.
        if (mPresenter != null) {
            mPresenter.onDetached();
            mPresenter = null;
        }
    }

}
