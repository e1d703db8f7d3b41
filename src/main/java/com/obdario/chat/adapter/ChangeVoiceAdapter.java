/*
 * Fills a grid of voice-change options, one cell per ChangeVoiceEntity, reusing recycled cells
 * through a ViewHolder kept in each view's tag. A cell is drawn as selected only while
 * NewChatActivity.curCallingMsgId is non-empty and the stored "CHANGE_VOICE_TYPE" string equals
 * that cell's position. Every other cell gets its normal logo and a color selector for its title.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChangeVoiceEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;

import java.util.List;

public class ChangeVoiceAdapter extends BaseAdapter {
	private Context mContext;
	private List<ChangeVoiceEntity> mData;

	public ChangeVoiceAdapter(Context context, List<ChangeVoiceEntity> data) {
		this.mContext = context;
		this.mData = data;
	}

	public int getCount() {
		// A null list reports zero cells, but getItem and getView index the list directly and
		// still need a non-null list.
		return null == mData ? 0 : mData.size();
	}

	public ChangeVoiceEntity getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View con, ViewGroup parent) {
		ViewHolder vh;
		// Child views are looked up only when a new cell is inflated. A recycled cell finds its
		// ViewHolder in the tag set below, so each new cell must get that tag.
		if (con == null) {
			con = View.inflate(mContext, R.layout.change_voice_grid_item, null);

			vh = new ViewHolder();
			vh.iv_change_voice_logoImageView = (ImageView) con
					.findViewById(R.id.iv_change_voice_logoImageView);
			vh.tv_change_voice_titleTextView = (TextView) con
					.findViewById(R.id.tv_change_voice_titleTextView);
			vh.iv_change_voice_newImageView = (ImageView) con
					.findViewById(R.id.iv_change_voice_newImageView);

			con.setTag(vh);
		} else {
			vh = (ViewHolder) con.getTag();
		}

		// The selection check compares strings: position 2 is selected only when the stored value
		// is exactly "2". Both branches set the logo and the title color, because a recycled cell
		// may still show the other state.
		ChangeVoiceEntity entity = mData.get(position);
		//通话中才显示选中状态
		if (!StringUtil.stringEmpty(NewChatActivity.curCallingMsgId)
				&& String.valueOf(position).equals(
						AppData.getStringData("CHANGE_VOICE_TYPE", ""))) {
			vh.iv_change_voice_logoImageView
					.setImageResource(entity.selctedLogoResId);
			vh.tv_change_voice_titleTextView.setTextColor(Color
					.parseColor("#ff6418"));
		} else {
			vh.iv_change_voice_logoImageView
					.setImageResource(entity.logoResId);
			vh.tv_change_voice_titleTextView
					.setTextColor(mContext
							.getResources()
							.getColorStateList(R.drawable.change_voice_color_selector));
		}
		vh.tv_change_voice_titleTextView.setText(entity.titleResId);
		// The new-marker is hidden in every cell, whatever the entity holds.
		vh.iv_change_voice_newImageView.setVisibility(View.GONE);
		return con;
	}

	class ViewHolder {
		private ImageView iv_change_voice_logoImageView,
				iv_change_voice_newImageView;
		TextView tv_change_voice_titleTextView;

	}

}
