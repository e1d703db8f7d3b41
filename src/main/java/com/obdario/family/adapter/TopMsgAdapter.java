/*
 * Builds one TopMsgFragment page per chat message, all created up front and held in a list. Each
 * fragment gets its message, send bean and icon settings through its argument Bundle, and gets the
 * member map through a setter. setFragments reads these fields when it runs, and the constructor
 * calls it before any setter can be used. Later values therefore reach the pages only after
 * setFragments is called again. getItemPosition returns POSITION_NONE, so the pager treats every
 * page as changed and rebuilds it when notified.
 */
package com.obdario.family.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.family.fragment.TopMsgFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopMsgAdapter extends FragmentStatePagerAdapter {
	/**
	 * Holds the caller's list reference; getDatas returns that same list.
	 */
	ArrayList<ChatMessage> datas;
	List<Fragment> fragments;
	
	private ShowIcon showIcon;
	
	private HashMap<String, ChatRoomMember> mChatRoomMembersAddMap;
	private SendBean mSendBean;
	
	
	
	public ShowIcon getShowIcon() {
		return showIcon;
	}

	public void setShowIcon(ShowIcon showIcon) {
		this.showIcon = showIcon;
	}

	public void setmSendBean (SendBean sendBean) {
		this.mSendBean = sendBean;
	}
	
	public void setmChatRoomMembersAddMap(HashMap<String, ChatRoomMember> mChatRoomMembersAddMap) {
		this.mChatRoomMembersAddMap = mChatRoomMembersAddMap;
	}

	public TopMsgAdapter(FragmentManager fm, ArrayList<ChatMessage> mDatas) {
		super(fm);
		this.datas = mDatas;
		fragments = new ArrayList<Fragment>();
		setFragments();
	}

	public void setFragments() {
		// Clears the pages and rebuilds them, one per message; an empty list gives no pages.
		fragments.clear();
		for (int i=0; i < datas.size(); i++) {
			// Page 0 shows the last message, and page i shows message i-1. For example, messages
			// [a, b, c] give pages c, a, b.
			if (i == 0) {
				TopMsgFragment fragment = new TopMsgFragment();
				Bundle bundle = new Bundle();
				if (datas.size()>0) {
					bundle.putSerializable("data", datas.get(datas.size()-1));
					
					// The member map goes to the fragment by setter, not through the Bundle, so it
					// is passed only to fragments created in this run.
					fragment.setmChatRoomMembersAddMap(mChatRoomMembersAddMap);
				    bundle.putSerializable("sendBean", mSendBean);
					bundle.putSerializable("showIcon", showIcon);
				}
				
				fragment.setArguments(bundle);
				fragments.add(fragment);
			} else if(i == datas.size()+1) {
				TopMsgFragment fragment = new TopMsgFragment();
				Bundle bundle = new Bundle();
				if (datas.size()>0) {
					bundle.putSerializable("data", datas.get(0));
					
					fragment.setmChatRoomMembersAddMap(mChatRoomMembersAddMap);
					bundle.putSerializable("sendBean", mSendBean);
					bundle.putSerializable("showIcon", showIcon);
				}
				
				fragment.setArguments(bundle);
				fragments.add(fragment);
			} else {
				TopMsgFragment fragment = new TopMsgFragment();
				Bundle bundle = new Bundle();
				if (datas.size()>0) {
					bundle.putSerializable("data", datas.get(i-1));

					fragment.setmChatRoomMembersAddMap(mChatRoomMembersAddMap);
					bundle.putSerializable("sendBean", mSendBean);
					bundle.putSerializable("showIcon", showIcon);
				}
				
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the fragment built earlier by setFragments, not a new one.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		
		// Makes notifyDataSetChanged drop and re-add every page, so pages rebuilt by setFragments
		// replace the old ones.
		return PagerAdapter.POSITION_NONE;
	}
	
    @Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
        // An IllegalStateException thrown while removing a page is caught and ignored, so the page
        // is simply not destroyed.
        try {  
            super.destroyItem(container, position, object);  
        } catch (IllegalStateException e) {  
        }  
    }
    
    public ArrayList<ChatMessage> getDatas() {
    	return datas;
    }
}
