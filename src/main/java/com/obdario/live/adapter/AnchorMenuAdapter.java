/*
 * Feeds a list with one row per LiveMenu entry of the anchor's tool menu. Each row shows the
 * entry's value as its label and an icon chosen by the entry's key. Rows are recycled through a
 * holder kept in the view's tag. The label is swapped for fixed text in two cases: the PK entry
 * when the context is a CapStreamingPKActivity, and the mirror entry after setMirror(false).
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.entity.LiveMenu;

import java.util.ArrayList;

public class AnchorMenuAdapter extends BaseAdapter  {

	private Context mContext;
	private ArrayList<LiveMenu> liveMenus;
	/**
	 * Starts true, so the mirror row shows its own value until setMirror(false) is called.
	 */
	private boolean isMirror = true;

	public AnchorMenuAdapter(ArrayList<LiveMenu> livemenus, Context context) {
		this.liveMenus = livemenus;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list gives an empty menu instead of an exception.
		return liveMenus == null ? 0 : liveMenus.size();
	}

	@Override
	public LiveMenu getItem(int position) {
		return liveMenus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the entry, if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row has its two child views looked up once and stored as the tag, and a recycled
		// row reuses that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_menu, null);
			viewHolder = new ViewHolder();

			viewHolder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
			viewHolder.iv_menu = (ImageView) convertView.findViewById(R.id.iv_menu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		LiveMenu menu = liveMenus.get(position);
		
		if (menu != null) {
			// The label is reset to the entry's value before any override, so a recycled row drops
			// a fixed label set for an earlier entry.
			viewHolder.tv_menu.setText(menu.getValue());

			// Keys are matched against exact literals with equals called on the literal, so a null
			// key matches no branch.
			if ("createpk".equals(menu.getKey())) {
				viewHolder.iv_menu.setImageResource(R.drawable.live_tool_pk_icon);
				if (mContext != null && mContext instanceof CapStreamingPKActivity) {
					viewHolder.tv_menu.setText("终止PK");		
				}
			} else if ("changelens".equals(menu.getKey())) {
				viewHolder.iv_menu.setImageResource(R.drawable.live_tool_lens_icon);
			} else if ("bigtext".equals(menu.getKey())) {
				viewHolder.iv_menu.setImageResource(R.drawable.live_tool_caption_icon);
			} else if ("liverule".equals(menu.getKey())) {
				viewHolder.iv_menu.setImageResource(R.drawable.live_tool_adonize_icon);
			} else if ("beauty".equals(menu.getKey())) {
				viewHolder.iv_menu.setImageResource(R.drawable.live_tool_beautiful_icon);
			} else if ("setmedal".equals(menu.getKey())) {
				viewHolder.iv_menu.setImageResource(R.drawable.live_tool_medal_icon);
			} else if ("closemirror".equals(menu.getKey())) {
				viewHolder.iv_menu.setImageResource(R.drawable.live_tool_image_icon);
				// isMirror is read only when a row is bound, so a change shows once the row is
				// drawn again.
				if (!isMirror) {
					viewHolder.tv_menu.setText("打开镜像");	
				}
			}

		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_menu;
		ImageView iv_menu;
	}

	public void setMirror(boolean isMirror) {
		this.isMirror = isMirror;
	}
}
