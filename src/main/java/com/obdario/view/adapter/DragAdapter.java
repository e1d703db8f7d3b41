/*
 * Base adapter for a reorderable list of DragUserAlbumInfo, with subclasses supplying the row
 * views. swap exchanges two entries in place, then reports the lower of the two indices to
 * m_IUpdataChange with code 1 and refreshes. It does nothing when either entry is the add entry
 * (m_IsAdd) or when the adapter was built with isdrag true. Per-item flag values are set one at a
 * time by setFlag and cleared together by reFlag.
 */
package com.obdario.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdario.control.CallBack.FastCallBack;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

public abstract class DragAdapter extends BaseAdapter {
	protected Context mContext;
	protected ArrayList<DragUserAlbumInfo> mlist;
	/**
	 * When true, swap returns without reordering.
	 */
	boolean isdrag=false;
	/**
	 * Optional listener; after a swap it receives code 1 and the lowest index that moved.
	 */
	public FastCallBack m_IUpdataChange;

	public DragAdapter(Context context, ArrayList<DragUserAlbumInfo> list,
					   boolean isdrag) {
		mContext = context;
		this.mlist = list;
		this.isdrag = isdrag;
	}

	@Override
	public int getCount() {
			if(null != mlist){
				return mlist.size();
			} else {
				return 0;
			}
	}

	public ArrayList<DragUserAlbumInfo> getAlbumInfoList() {return mlist;}

	@Override
	public DragUserAlbumInfo getItem(int position) {

		if(mlist == null || position<0 || position>=mlist.size())
			return null;

		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void addMsg(DragUserAlbumInfo msg) {
		// Does not refresh the view; the caller must call notifyDataSetChanged.
		mlist.add(msg);
	}

	/**
	 * reset all state for no selected items
	 */
	public final void reFlag() {
		for (DragUserAlbumInfo item : mlist) {
			item.flag = 0;
		}
		notifyDataSetChanged();
	}

	public void Updata(int oldindex) {
		if (null != m_IUpdataChange) {
			m_IUpdataChange.callback(1, oldindex);
		}
	}

	/**
	 * swap item
	 *
	 * @param srcPosition
	 * @param dragPosition
	 */
	public final void swap(int srcPosition, int dragPosition) {
		DragUserAlbumInfo src = getItem(srcPosition);
		DragUserAlbumInfo tgt = getItem(dragPosition);

		if (null != src && src.m_IsAdd) {
			return;
		}
		if (null != tgt && tgt.m_IsAdd) {
			return;
		}
		if (isdrag){
			return;
		}
		// Each remove/add pair replaces the entry at that index. For example, swap(2, 5) puts the
		// old item 5 at index 2 and the old item 2 at index 5, then reports index 2.
		mlist.remove(srcPosition);
		mlist.add(srcPosition, tgt);
		mlist.remove(dragPosition);
		mlist.add(dragPosition, src);
		int oldindex = srcPosition > dragPosition ? dragPosition : srcPosition;
		Updata(oldindex);
		notifyDataSetChanged();
	}

	/**
	 * set the flag of the item at the given position
	 *
	 * @param position
	 * @param value
	 */
	public final void setFlag(int position, int value) {
		DragUserAlbumInfo item = getItem(position);
		// The position must be valid, because getItem returns null outside the list.
		item.flag = value;
		notifyDataSetChanged();
	}

}
