package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 好友、关注、粉丝列表页的基类：下拉刷新的列表（smartRefreshLayout / recyclerView），
 * 子类的 getlayout() 不为 0 时，该布局（如字母索引条、空页面）叠加在列表之上。
 */
public abstract class BaseFriendsFragment extends BaseLazyFragment {
    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView recyclerView;
    /**
<<<<<<< HEAD
     * 页面名称（参数 "name"，如 "focus"、"fans"），在 onCreate 中读取
     */
    protected String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            name = getArguments().getString("name");
        }
    }
=======
     * 页面名（"focus"、"fans" 等），取自参数 "name"
     */
    protected String name;
>>>>>>> main

    /**
     * 叠加在列表之上的布局，没有时返回 0
     */
    protected abstract int getlayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            name = getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootViewsByFragment == null) {
            mRootViewsByFragment = inflater.inflate(R.layout.me_fragment_base_friends, container, false);
            smartRefreshLayout = (SmartRefreshLayout) mRootViewsByFragment.findViewById(R.id.smartRefreshLayout);
            recyclerView = (RecyclerView) mRootViewsByFragment.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            if (getlayout() != 0) {
                FrameLayout content = (FrameLayout) mRootViewsByFragment.findViewById(R.id.fl_friends_content);
                inflater.inflate(getlayout(), content, true);
            }
        } else if (mRootViewsByFragment.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootViewsByFragment.getParent()).removeView(mRootViewsByFragment);
        }
        mRootView = mRootViewsByFragment;
        return mRootViewsByFragment;
    }
}
