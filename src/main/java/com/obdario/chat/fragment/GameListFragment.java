/*
 * Shows game items in a grid and posts the tapped item's id as an event on the app's event bus.
 * The item list and the layout mode are read only once, when onCreateView calls initView, so
 * callers must call setDatas and setWrapContent before the view is created. In wrap-content mode
 * every item sits in a single row; otherwise the grid has four columns.
 */
package com.obdario.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.obdario.R;
import com.obdario.chat.adapter.GameListItemAdapter;
import com.obdario.chat.model.bean.GameListBean;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName GameListFragment
 * @Description 游戏列表
 */

public class GameListFragment extends BaseCommonFragment {


    /**
     * Chooses which event a tap posts: the empty default (no-arg constructor) posts
     * chat_EVENT_CODE_019, "2" posts EVENT_CODE_0091, and any other value posts nothing.
     */
    private String type = "";
    private ArrayList<GameListBean.GameListBeanData.GameListItem> arrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private boolean isWrapContent = false;

    public GameListFragment() {
    }

    public GameListFragment(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_bottom, container, false);
        recyclerView = view.findViewById(R.id.rv);
        initView();
        return view;
    }

    private void initView() {
        GameListItemAdapter gameListItemAdapter = new GameListItemAdapter(arrayList);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Wrap-content mode sizes the list to its content and uses one column per item, so all
        // items fit in one row with 23dp gaps.
        layoutParams.width = isWrapContent ? RecyclerView.LayoutParams.WRAP_CONTENT : RecyclerView.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(layoutParams);
        if (isWrapContent) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), arrayList.size()));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(arrayList.size(), DisplayUtils.dpToPx(ApplicationBase.ctx, 23), 0, false, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // spread the remaining screen width over the three gaps between four columns
            int division = (ApplicationBase.screen_width-DisplayUtils.dpToPx(mContext,298))/3;
            // For example, a 1080px screen at density 3 turns 298dp into 894px, which gives a gap
            // of (1080 - 894) / 3 = 62px.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, division, 0, false, false));
        }
        recyclerView.setAdapter(gameListItemAdapter);
        gameListItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The click position indexes arrayList directly.
            GameListBean.GameListBeanData.GameListItem item = arrayList.get(position);
            if ("".equals(type)) {
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_019", item.getId()));
            } else if ("2".equals(type)) {
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0091", item.getId()));
            }
        });
    }

    /**
     * Replaces the contents in place and does not notify any adapter, so a call after onCreateView
     * changes neither the column count nor the spacing.
     */
    public void setDatas(List<GameListBean.GameListBeanData.GameListItem> datas) {
        arrayList.clear();
        arrayList.addAll(datas);
    }

    public void setWrapContent(boolean wrapContent) {
        this.isWrapContent = wrapContent;
    }
}
