/*
 * Shows the invite ranking list. Its rows are pushed in from outside through setRakingBeans rather
 * than loaded by this fragment, so both lazy-load hooks are empty. The adapter is created with
 * rakingBeans, and setRakingBeans refills that same list and refreshes the adapter when it exists.
 */
package com.obdario.promote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.promote.adapter.KXQInviteRakingAdapter;
import com.obdario.promote.bean.KXQInviteRakingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请排行
 */
public class KXQInviteRakingFragment extends BaseLazyFragment {
    private RecyclerView raking_rv;
    private KXQInviteRakingAdapter mAdapter;
    /**
     * Handed to the adapter. If setRakingBeans runs before onCreateView, the rows are still stored
     * and given to the adapter built later.
     */
    private List<KXQInviteRakingBean> rakingBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.kxq_fragment_invite_raking, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        raking_rv = mRootView.findViewById(R.id.raking_rv);
        raking_rv.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new KXQInviteRakingAdapter(R.layout.kxq_adapter_invite_raking, rakingBeans);
        mAdapter.bindToRecyclerView(raking_rv);

        View emptyView = View.inflate(getContext(), R.layout.kxq_layout_blind_date_request_empty, null);
        ImageView emptyIv = emptyView.findViewById(R.id.empty_iv);
        // The cast holds only if the image's parent in this layout is a RelativeLayout. The change
        // moves the image 48dp down.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyIv.getLayoutParams();
        layoutParams.topMargin = AppTool.dip2px(getContext(), 48);
        emptyIv.setLayoutParams(layoutParams);

        // Shown in place of rows while rakingBeans is empty.
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    public void setRakingBeans(List<KXQInviteRakingBean> rakingBeanList) {
        // A null list is ignored and keeps the old rows, while an empty list clears them.
        if (rakingBeanList == null) {
            return;
        }
        rakingBeans.clear();
        rakingBeans.addAll(rakingBeanList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
