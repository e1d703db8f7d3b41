/*
 * Shows the anchor's live menu as a grid. Each tap is dispatched by the entry's key to a method on
 * ContentFragment, except "closemirror", which flips a local mirror flag, broadcasts it and
 * redraws the grid. setLiveMenus and setmContentFragment supply the data and the target. The
 * adapter is built only when menus were set and an activity is attached at view creation. Taps do
 * nothing while no ContentFragment is set.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter.AnchorMenuAdapter;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.model.constant.BoardCastContacts;

import java.util.ArrayList;

public class LiveMenuFragment extends Fragment {

    private AnchorMenuAdapter mAnchorMenuAdapter;

    private View view;

    private GridView gv_live_menu;

    private ArrayList<LiveMenu> liveMenus;

    private ContentFragment mContentFragment;

    /**
     * Starts true, so the first "closemirror" tap broadcasts false.
     */
    private boolean isMirror = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is cached; a reused view is detached from its old parent and returned without
        // running initView again.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_live_menu, container, false);
            initView();
        }
        return view;
    }

    private void initView() {
        gv_live_menu = (GridView) view.findViewById(R.id.gv_live_menu);

        // Without menus, or when not attached, no adapter is set and the grid stays empty.
        if(liveMenus != null && getActivity() != null){
            if(mAnchorMenuAdapter == null){
                mAnchorMenuAdapter = new AnchorMenuAdapter(liveMenus,getActivity());
                gv_live_menu.setAdapter(mAnchorMenuAdapter);
            }else{
                mAnchorMenuAdapter.notifyDataSetChanged();
            }
        }

        gv_live_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LiveMenu liveMenu = mAnchorMenuAdapter.getItem(position);

                // Keys that match no branch are ignored.
                if (mContentFragment != null) {
                    if ("createpk".equals(liveMenu.getKey())) {
                        mContentFragment.handlePKMenu();
                    } else if ("changelens".equals(liveMenu.getKey())) {
                        mContentFragment.switchCamera();
                    } else if ("bigtext".equals(liveMenu.getKey())) {
                        mContentFragment.useBigFontInLive();
                    } else if ("liverule".equals(liveMenu.getKey())) {
                        mContentFragment.liveStandard();
                    } else if ("beauty".equals(liveMenu.getKey())) {
                        mContentFragment.showBeautyConfig();
                    }else if ("setmedal".equals(liveMenu.getKey())) {
                        mContentFragment.anchorOpenMedalSettingDialog();
                    }else if ("closemirror".equals(liveMenu.getKey())) {
                        mirrorOpenClose();
                    }
                }

            }
        });

    }

    /**
     * 镜像开启关闭
     */
    private void mirrorOpenClose(){
        // Flips the flag: true becomes false and false becomes true.
        if(isMirror){
            isMirror = false;
        }else{
            isMirror = true;
        }
        // Receivers get the new state under "isMirror".
        Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_SET_MIRROR);
        intent.putExtra("isMirror",isMirror);
        ApplicationBase.ctx.sendBroadcast(intent);

        // The adapter gets the new state so the mirror entry can redraw.
        mAnchorMenuAdapter.setMirror(isMirror);
        mAnchorMenuAdapter.notifyDataSetChanged();
    }

    public void setLiveMenus(ArrayList<LiveMenu> liveMenus) {
        // The first call keeps the caller's list; later calls clear it and copy the new items into
        // it, so an adapter built on the first list sees the update.
        if(this.liveMenus == null){
            this.liveMenus = liveMenus;
        }else{
            this.liveMenus.clear();
            this.liveMenus.addAll(liveMenus);
        }
    }

    public void setmContentFragment(ContentFragment mContentFragment) {
        this.mContentFragment = mContentFragment;
    }
}
