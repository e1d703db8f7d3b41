/*
 * Shows the gifts received in one room as a paged list, filled first from a JSON cache and then
 * from the presenter. onCreateView sets the room id, builds the shared list dataBeans, binds the
 * adapter to it and loads the cache, which also sends the first request at offset 0. Each
 * successful response either replaces the list (offset 0) or appends to it, then moves offset
 * forward by limit. Pull-to-refresh resets offset and load-more keeps it. Events with code
 * "EVENT_CODE_0096" put new gifts at the top, and onDestroyView writes at most limit items back to
 * the cache under the same room key.
 */
package com.obdario.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.refresh.RensaVioRefreshView;
import com.rensavio.obdario.commonlibrary.view.refresh.OnRefreshListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.adapter.GiftReceiveListAdapter;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.family.presenter.FamilyContract;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收到的礼物
 */
@BindEventMsg
public class FamilyAtMeGiftFragment extends BaseFragment implements FamilyContract.GiftReceiveView {

    /**
     * Assigned only in setPresenter. initData creates FamilyPresenter with this view and keeps no
     * reference, and loadCacheData calls this field right away, so it must be set by then.
     */
    private FamilyContract.Presenter mPresenter;
    private RensaVioRefreshView refreshView;
    private RecyclerView recyclerView;
    private GiftReceiveListAdapter adapter;
    /**
     * Backing list, shared by reference with the adapter. It is never reassigned after initData,
     * so every change is made in place and followed by notifyDataSetChanged.
     */
    private List<GiftReceiveBean.DataBean> dataBeans;
    private String roomId;
    /**
     * Offset of the next page to request. While it is 0, the next response replaces the list. It
     * advances by limit after each successful response: 0, then 20, then 40.
     */
    private int offset = 0;
    /**
     * Page size. It is also the cap on how many items saveCache keeps.
     */
    private int limit = 20;

    public FamilyAtMeGiftFragment() {
    }

    /**
     * The room id is used both for the cache key and for every gift request. It is kept in the
     * arguments too, so the fragment the system makes again (configuration change, process
     * restore) has it.
     */
    public FamilyAtMeGiftFragment(String roomId) {
        this.roomId = roomId;
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView comes from BaseFragment. initView looks up child views on it, so it must be
        // inflated first.
        mRootView = inflater.inflate(R.layout.fragment_family_at_me_gift, container, false);
        if (getArguments() != null) {
            // The argument overrides the constructor value, so an instance recreated through the
            // no-argument constructor still gets its room id.
            roomId = getArguments().getString("roomId");
        }
        // The order matters: initData creates dataBeans and the presenter, initView builds the
        // adapter on that list, and loadCacheData then writes into both.
        initData();
        initView();
        loadCacheData();
        return mRootView;
    }

    /**
     * Shows cached items at once, then always asks for the first page. Offset is still 0, so that
     * response replaces the cached items.
     */
    private void loadCacheData() {
        String KEY_GIFT_RECEIVE_LIST = "KEY_RECEIVE_GIFT_LIST_";
        String json = AppCacheDBDao.getInstance().getCacheJsonByKey(KEY_GIFT_RECEIVE_LIST + roomId);
        // saveCache writes an empty string for an empty list, and this check then skips parsing.
        if (StringUtils.isNotEmpty(json)) {
            List<GiftReceiveBean.DataBean> cacheDatas = new GsonParse().<List<GiftReceiveBean.DataBean>>fromJson(json, new TypeToken<List<GiftReceiveBean.DataBean>>() {
            }.getType());
            if (CheckNullUtils.isNotEmpty(cacheDatas)) {
                dataBeans.clear();
                dataBeans.addAll(cacheDatas);
                adapter.notifyDataSetChanged();
            }
        }
        mPresenter.getGiftReceiveData(roomId, String.valueOf(offset), String.valueOf(limit));
    }

    private void loadData() {
        mPresenter.getGiftReceiveData(roomId, String.valueOf(offset), String.valueOf(limit));
    }

    private void initView() {
        recyclerView = mRootView.findViewById(R.id.rv);
        adapter = new GiftReceiveListAdapter(dataBeans);
        // Opens the gift detail screen for a tapped gift, with the current user's nickname and
        // avatar as the recipient.
        adapter.setCallBack(dataBean -> {
            Intent intent = new Intent(mContext, GiftDetailActivity.class);
            intent.putExtra("to_nickname", ApplicationBase.getUserInfo().getNickname());
            intent.putExtra("to_avatar", ApplicationBase.getUserInfo().getAvatar());
            Gift gift = dataBean.getGift();
            // Round-tripping through JSON gives a separate Gift object. Clearing the blind box and
            // gift type fields below therefore leaves the gift held by the list item unchanged.
            String giftJson = new GsonParse().toJson(gift);
            Gift newGift = new GsonParse().fromJson(giftJson, Gift.class);

            // If no copy comes back, nothing is opened.
            if (newGift == null) {
                return;
            }

            newGift.setBlind_box_id("");
            newGift.setBlind_box_image("");
            newGift.setBlind_box_price("");
            newGift.setGift_type("");

            intent.putExtra("gift", newGift);

            // Type 2 is sent when the item's userid equals the logged-in user id, and 3 otherwise.
            if (MSConfig.getInstance().getObdarioUserId().equals(dataBean.getUserid())) {
                intent.putExtra("type", 2);
            } else {
                intent.putExtra("type", 3);
            }
            intent.putExtra("fromChatroom", true);
            intent.putExtra("from_type", ChatMessageManager.mType);
            intent.putExtra("sendMe", true);
            intent.putExtra("room_id", roomId);
            intent.putExtra("receiver_id", dataBean.getUserid());
            // The item's gift count string is converted to an int.
            intent.putExtra("gift_total", StringUtil.cInt(dataBean.getGift_num()));
            intent.putExtra("KEY_PLAY_NORMAL_ANIM", true);
            mContext.startActivity(intent);
        });
        // A row tap opens the profile for the item's userid through ARouter. isFastClick drops
        // rapid repeat taps.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (ActivityUtils.isFastClick()) {
                return;
            }
            GiftReceiveBean.DataBean bean = dataBeans.get(position);
            if (bean != null) {
                ARouter.getInstance().build("/app/UserInfoDetailActivity").withString("userid",
                        bean.getUserid()).withString("comefrom", "room").navigation();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This layout is shown while dataBeans is empty.
        adapter.setEmptyView(R.layout.layout_empty_gift_receive, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshView = mRootView.findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(View view) {
                // Resetting offset makes the response replace the list. Load-more keeps the
                // current offset, so the next page is appended.
                offset = 0;
                loadData();
            }

            @Override
            public void onLoadMore(View view) {
                loadData();
            }
        });
    }

    private void initData() {
        dataBeans = new ArrayList<>();
        new FamilyPresenter(this);
    }

    @Override
    public void onSuccessGetData(GiftReceiveBean bean) {
        // A null response or null data leaves the list and offset unchanged.
        if (bean != null && bean.getData() != null) {
            boolean needGoFirst = false;
            if (offset == 0) {
                // 加载第一页
                dataBeans.clear();
                needGoFirst = true;
            }
            dataBeans.addAll(bean.getData());
            // Example: a first page at offset 0 leaves offset at 20, and the next load-more
            // requests from 20. It advances by limit even when fewer items came back.
            offset += limit;
            adapter.notifyDataSetChanged();
            refreshView.onRefreshComplete();
            // Scrolls to the top only after a first-page load that left at least one item.
            if (needGoFirst && dataBeans.size() > 0) {
                // 加载第一页回到头
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void setPresenter(FamilyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
        // The null check covers an error delivered before initView has assigned refreshView.
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown happens while dataBeans still holds the list, so saveCache below can still
        // persist it.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }

        if (refreshView != null) {
            refreshView.onReleaseView();
        }
        saveCache();
    }

    private void saveCache() {
        if (CheckNullUtils.isNotEmpty(dataBeans)) {
            String json;
            // Keeps one page only. With 45 items, subList(0, 20) is saved.
            if (dataBeans.size() > limit) {
                json = new GsonParse().toJson(dataBeans.subList(0, limit));
            } else {
                json = new GsonParse().toJson(dataBeans);
            }
            // The key is the same prefix used in loadCacheData plus roomId. Both must match for
            // the cache to be found.
            String KEY_GIFT_RECEIVE_LIST = "KEY_RECEIVE_GIFT_LIST_";
            AppCacheDBDao.getInstance().addOrUpdate(KEY_GIFT_RECEIVE_LIST + roomId, json);
        } else {
            String KEY_GIFT_RECEIVE_LIST = "KEY_RECEIVE_GIFT_LIST_";
            // An empty list stores an empty string, so the next loadCacheData shows nothing from
            // cache.
            AppCacheDBDao.getInstance().addOrUpdate(KEY_GIFT_RECEIVE_LIST + roomId, "");
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        // Only this event code is handled. A payload that is not a GiftReceiveBean.DataBean is
        // ignored.
        if ("EVENT_CODE_0096".equals(messageEvent.getCode())) {
            // These checks cover an event that arrives before onCreateView has built the list and
            // adapter.
            if (dataBeans != null && adapter != null) {
                if (messageEvent.getData() instanceof GiftReceiveBean.DataBean) {
                    GiftReceiveBean.DataBean dataBean = (GiftReceiveBean.DataBean) messageEvent.getData();
                    // The new item goes to index 0, the top of the list, and offset is left as it
                    // is.
                    dataBeans.add(0, dataBean);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
