/*
 * Shows the recent chat contacts held by the hosting FriendsActivity, or a single empty-state row
 * when there are none. The root view is inflated once and kept in mRootViewsByFragment. The view
 * setup and data load run only on that first inflation; later onCreateView calls hand back the
 * same view. One RecentContactsBinder instance is kept so its audio can be stopped when the
 * fragment becomes invisible or is destroyed.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.me.model.binder.RecentContactsBinder;
import com.obdario.me.model.binder.RecentContactsEmptyBinder;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

//最近联系人
public class RecentContactsFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private Items items = new Items();
    private MultiTypeAdapter multiTypeAdapter;
    private RecentContactsBinder recentContactsBinder;

    public RecentContactsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view outlives view recreation, so the list is built only the first time rather
        // than on every onCreateView.
        if (mRootViewsByFragment == null) {
            mRootViewsByFragment = inflater.inflate(R.layout.fragment_recent_contacts, container, false);
            initView();
            initData();
        } else {
            // A reused root view may still be attached to its old container, and a view that has a
            // parent cannot be added to another, so it is detached first.
            ViewGroup parent = (ViewGroup) mRootViewsByFragment.getParent();
            if (parent != null) {
                parent.removeView(mRootViewsByFragment);
            }
        }
        return mRootViewsByFragment;
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {
        if (recentContactsBinder != null) {
            recentContactsBinder.stopPlayAudio();
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) mRootViewsByFragment.findViewById(R.id.recyclerView);
        multiTypeAdapter = new MultiTypeAdapter(items);
        // Kept in a field so onLazyLoadInvisible and onDestroy can call stopPlayAudio on the same
        // instance the adapter uses.
        recentContactsBinder = new RecentContactsBinder();
        multiTypeAdapter.register(RecentMessage.class, recentContactsBinder);
        multiTypeAdapter.register(RecentContactsEmptyBinder.RecentContactsEmptyBean.class, new RecentContactsEmptyBinder());

        recyclerView.setAdapter(multiTypeAdapter);
    }

    private void initData() {
       items.clear();
       // When the host is not a FriendsActivity, items stays cleared and the adapter is not
       // notified.
       if (getActivity() != null && getActivity() instanceof FriendsActivity) {
           List<RecentMessage> recentMessages = ((FriendsActivity) getActivity()).recentMessages;
           if (CheckNullUtils.isNotEmpty(recentMessages)) {
               // Sorts the activity's own list in place by RecentMessage's natural ordering, so
               // the activity sees the new order too.
               Collections.sort(recentMessages);
               for (RecentMessage recentMessage : recentMessages) {
                   // Clears user info on the message objects themselves, which are shared with the
                   // activity's list.
                   recentMessage.setUserInfo(null);
               }
               items.addAll(recentMessages);
           } else {
               // A null or empty list yields exactly one empty bean, drawn by
               // RecentContactsEmptyBinder.
               items.add(new RecentContactsEmptyBinder.RecentContactsEmptyBean());
           }
           multiTypeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recentContactsBinder != null) {
            recentContactsBinder.stopPlayAudio();
        }
    }
}
