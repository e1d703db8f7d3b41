/*
 * Abstract base fragment that inflates the recent-message list layout and gives subclasses its
 * notification views and RecyclerView. It reads a ranking type name from its arguments. The
 * inflated root is kept in a field and reused each time the view is recreated.
 */
package com.obdario.chat.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.chat.view.NotificationFloatingView;
import com.obdario.chat.view.NotificationView;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

/**
 * IM主界面的布局
 */
public abstract class BaseRecentMsgFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument key under which callers pass the ranking type name read in onCreate.
     */
    public static final String KEY_RANKING_TYPE_NAME = "rankingTypeName";
    protected NotificationView notificationView;

    protected NotificationFloatingView notificationFloatingView;

    private RecyclerView recyclerView;

    /**
     * Stays null when the fragment has no arguments.
     */
    protected String mRankingTypeName; // 排行榜 类型

    /**
     * Cached root view, inflated only on the first onCreateView call.
     */
    private View view;

    public BaseRecentMsgFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRankingTypeName = getArguments().getString(KEY_RANKING_TYPE_NAME);
        }
    }

    /**
     * Returns null until onCreateView has run for the first time.
     */
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.ptr_list_recentmsg, container, false);
            notificationView = (NotificationView) view.findViewById(R.id.notificationView);
            notificationFloatingView = (NotificationFloatingView) view.findViewById(R.id.notificationFloatingView);
            recyclerView = (RecyclerView) view.findViewById(com.rensavio.im.R.id.recyclerView);
        } else {
            // A view can have only one parent, so the cached root is removed from its previous
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }
}
