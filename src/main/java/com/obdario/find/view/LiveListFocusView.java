/*
 * Shows the followed live rooms in a grid, and shows an empty-state layout in its place when there
 * are none. init inflates the layout and finds the two views, and setNumColumns sets the grid's
 * column count. setFocusData switches which of the two views is visible and copies the entries
 * into a single list. That list is handed to a LiveNewListAdapter, which is created on the first
 * non-empty call.
 */
package com.obdario.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.RensaVioGridView;
import com.obdario.R;
import com.obdario.find.adapter.LiveNewListAdapter;
import com.obdario.find.entity.LiveListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：直播间关注
 */
public class LiveListFocusView extends LinearLayout {
    private Context              context;
    private int                  numColumns;
    private LinearLayout         layoutEmpty;
    private RensaVioGridView       gridView;
    //获取直播间列表的Adapter
    private LiveNewListAdapter liveNewListAdapter;
    //获取直播间列表
    private List<LiveListEntity> liveListEntities = new ArrayList<>();

    public LiveListFocusView(Context context) {
        this(context, null);
    }

    public LiveListFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveListFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View view = View.inflate(context, R.layout.ms_live_header_focus, this);
        //设置空页面
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        //初始化GridView
        gridView = (RensaVioGridView) view.findViewById(R.id.gridView);
    }

    /**
     * The column count reaches the adapter only when the adapter is created. Call this before the
     * first non-empty setFocusData; later calls change the grid but not the adapter's value.
     */
    public void setNumColumns(int numColumns) {
        gridView.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    public void setFocusData(List<LiveListEntity> liveListEntityList) {
        // On a null or empty list the earlier entries remain in liveListEntities. Only the
        // visibility flips and the adapter, if one exists, is notified.
        if (CheckNullUtils.isEmpty(liveListEntityList)) {
            layoutEmpty.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            if (liveNewListAdapter != null) {
                liveNewListAdapter.notifyDataSetChanged();
            }
        } else {
            layoutEmpty.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // Each later call refills the same list object that was passed to the adapter's
            // constructor, then only notifies the adapter, without handing it a new list.
            liveListEntities.clear();
            liveListEntities.addAll(liveListEntityList);
            if (liveNewListAdapter == null) {
                liveNewListAdapter = new LiveNewListAdapter(context, liveListEntities);
                liveNewListAdapter.setColnums(numColumns);
                gridView.setAdapter(liveNewListAdapter);
            } else {
                liveNewListAdapter.notifyDataSetChanged();
            }
        }
    }
}
