/*
 * Lists the families of the ranking type given in the "type" argument, loaded page by page through
 * RankingListAsyncTaskNew. A MultiTypeAdapter renders them as FamilyInfo items through
 * FamilyListBinder. The inflated view is kept and reused when onCreateView runs again. Each lazy
 * visibility and each pull-down reloads from offset 0, load-more continues from the current
 * offset, and doAfterAscTask replaces or appends items, then closes both indicators.
 */
package com.obdario.family.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.R;
import com.obdario.chatroom.entity.binder.FamilyListBinder;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyListbean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.ranking.asynctask.RankingListAsyncTaskNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FamilyListFragment extends BaseLazyFragment implements OnRefreshLoadMoreListener, IAscNewTaskCallBack {
    private MultiTypeAdapter adapter;
    /**
     * Item list shared with the adapter. It is cleared and refilled in place.
     */
    private Items oldItems = new Items();
    private View view;
    /**
     * Advances by 20 only after a non-empty page arrives.
     */
    private int offset = 0;
    private int limit = 20;
    private String type = "";

    private RecyclerView recyclerView_familylist;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; without them getArguments() returns null and this line throws.
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates the view. Later calls reuse it and detach it from its old
        // parent, because a view can have only one parent.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_family_list, container,
                    false);

            // This id comes from com.rensavio.im.R, not the app's R.
            smartRefreshLayout = view.findViewById(com.rensavio.im.R.id.smartRefreshLayout);
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
            recyclerView_familylist = (RecyclerView)view.findViewById(R.id.recyclerView_familylist);
            adapter = new MultiTypeAdapter(oldItems);
            FamilyListBinder familyListBinder = new FamilyListBinder();
            familyListBinder.setType(type);
            //注册一个规则
            adapter.register(FamilyInfo.class, familyListBinder);
            recyclerView_familylist.setAdapter(adapter);

        }else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void familyList(){
        RankingListAsyncTaskNew rankingListAsyncTask = new RankingListAsyncTaskNew(this);
        // Parameters are passed as strings in the order type, offset, limit.
        rankingListAsyncTask.execute(new String[]{type,offset+"",limit+""});
    }

    private void finishRefresh(){
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onLazyLoadVisible() {
        offset = 0;
        familyList();
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        familyList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        offset = 0;
        familyList();
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof FamilyListbean){
            FamilyListbean familyListbean = (FamilyListbean)baseBean;
            // A failed or empty page leaves the items and offset unchanged. Example: an empty page
            // at offset 40 keeps 40, so the next load-more asks for 40 again.
            if (familyListbean.getErrno() == 0 && familyListbean.getData() != null && familyListbean.getData().size() > 0){
                if (offset == 0){
                    oldItems.clear();
                }
                oldItems.addAll(familyListbean.getData());
                adapter.notifyDataSetChanged();
                offset += 20;
            }
            // Both indicators close for every FamilyListbean result, even an empty one.
            finishRefresh();
        }
    }
}
