/*
 * Shows one group of function-menu entries in a grid and forwards clicks to the hosting activity
 * when it implements OnFunctionItemClickedListener. The group index comes from the "KEY_INDEX"
 * argument; the local defaults are loaded when the view is created and can later be replaced by
 * server menu data. datas is the same list the adapter holds, so the updates below change it in
 * place and then notify the adapter or rebind single cells.
 */
package com.obdario.chat.activity.fragment;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.FunctionAdapter;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.utils.MorePanelDataUtils;
import com.obdario.common.entity.MenuData;
import com.obdario.common.util.StringUtil;
import com.obdario.view.BaseFragment;
import com.calmevik.sip.SipManager;

import java.util.ArrayList;
import java.util.List;

public class FunctionPanelFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "FunctionPanelFragment";
    /**
     * The list given to the adapter; it is refilled in place and never swapped for another list.
     */
    private List<FunctionEntity> datas;

    private String index = "0";//默认加载第一组菜单列表

    private FunctionAdapter mFunctionAdapter;
    private GridView mFunctionGridView;


    public FunctionPanelFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function_panel, container, false);
        if (getArguments() != null) {
            // When arguments exist but lack this key, Bundle.getString returns null and the
            // default "0" is lost.
            index = getArguments().getString("KEY_INDEX");
        }
        mFunctionGridView = (GridView) view.findViewById(R.id.functionGridView);
        // When no calling message id is recorded, the SIP helper's voice is switched to
        // AudioManager.MODE_NORMAL.
        if (StringUtil.stringEmpty(NewChatActivity.curCallingMsgId)) {
            SipManager.getInstance().getPjSipHelper().changeVoice(AudioManager.MODE_NORMAL);
        }
        datas = null;
        datas = MorePanelDataUtils.loadMoreData(index);
        // A null result is replaced by an empty list, so the adapter and the later loops always
        // have a list.
        if (null == datas) {
            datas = new ArrayList<FunctionEntity>();
        }
        mFunctionAdapter = new FunctionAdapter(getActivity(), datas);
        mFunctionGridView.setAdapter(mFunctionAdapter);
        mFunctionGridView.setOnItemClickListener(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity;
        if ((activity = getActivity()) != null && activity instanceof OnFunctionItemClickedListener) {
            // The grid position is also the adapter position, so the item is read directly from
            // the adapter.
            FunctionEntity data = mFunctionAdapter.getItem(position);
            ((OnFunctionItemClickedListener) activity).onFunctionItemClicked(position, data);
        }
    }

    public interface OnFunctionItemClickedListener {
        void onFunctionItemClicked(int position, FunctionEntity data);
    }

    /**
     * Clears the new flag and rebinds the existing child view in place instead of refreshing the
     * whole grid. The position is an adapter position, offset by the first visible position.
     */
    public void dismissNewTag(int position, FunctionEntity data) {
        data.isNew = false;
        // For example, with first visible position 4 and position 6, child 2 is rebound; a
        // position that is off screen gives a null child.
        View convertView = mFunctionGridView.getChildAt(position - mFunctionGridView.getFirstVisiblePosition());
        mFunctionAdapter.getView(position, convertView, mFunctionGridView);
    }

    public void dismissNewTagByName(FunctionEntity data) {
        data.isNew = false;
        int position = -1;
        // Matches on titleResId and stops at the first matching entry; the entry in the list is
        // flagged as well as the argument, which may be a different object.
        for (int i = 0; i < datas.size(); i++) {
            FunctionEntity entity = datas.get(i);
            if (entity != null && entity.titleResId == data.titleResId) {
                position = i;
                entity.isNew = false;
                break;
            }
        }
        if (position!=-1) {
            View convertView = mFunctionGridView.getChildAt(position - mFunctionGridView.getFirstVisiblePosition());
            // Entries that are off screen need no rebind, because their cleared flag is used the
            // next time the grid binds them.
            if (convertView != null){
                mFunctionAdapter.getView(position, convertView, mFunctionGridView);
            }
        }
    }

    /**
     * 支持主动刷新界面
     */
    public void notifyDataSetChanged(){
        if (mFunctionAdapter != null){
            mFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 支持 从服务端加载的数据 更新 默认的展示
     *
     * @param remote
     */
    public void onServerLoadSuccess(List<MenuData> remote) {
        // The new list is built from the remote menus for this fragment's group index.
        List<FunctionEntity> data = MorePanelDataUtils.loadData(index, remote);
        if (mFunctionAdapter != null) {
            // Nothing is refreshed before onCreateView has created the adapter, or when loadData
            // returns null.
            if (null != data && null != datas) {
                datas.clear();
                datas.addAll(data);
                mFunctionAdapter.notifyDataSetChanged();
            }
        }
        // The remote menus are always cached as JSON under a key for this group, even when the
        // display was not updated.
        AppCacheDBDao.getInstance().addOrUpdate("KEY_BOTTOM_MENU_" + index, new GsonParse().toJson(remote));
    }
}
