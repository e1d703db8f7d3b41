/*
 * Fills a grid of chat function cells, each with a logo, a title and an optional new-marker,
 * reusing cells through a ViewHolder in the view tag. During a call, the cell at position 1 shows
 * the icon of the current voice-change type instead of its own logo. It reads the same
 * "CHANGE_VOICE_TYPE" value that ChangeVoiceAdapter compares with its grid positions.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;

import java.util.List;

public class FunctionAdapter extends BaseAdapter {
	/**
	 * Icons indexed by the stored voice-change type, so the valid stored values are 0 through 5.
	 * The order must match the positions of the voice-change grid.
	 */
	private final int[] FUNCTION_CHANGE_VOICE_TYPE = {R.drawable.change_original_icon, R.drawable.change_man_icon, R.drawable.change_woman_icon,
            R.drawable.change_child_icon, R.drawable.change_cat_icon, R.drawable.change_ktv_icon};
	private Context mContext;
	private List<FunctionEntity> mData;

	public FunctionAdapter(Context context, List<FunctionEntity> data) {
		this.mContext = context;
		this.mData = data;
	}

	public int getCount() {
		return null == mData ? 0 : mData.size();
	}

	public FunctionEntity getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View con, ViewGroup parent) {
		ViewHolder vh;
		if (con == null) {
			con = View.inflate(mContext, R.layout.function_grid_item, null);

			vh = new ViewHolder();
			vh.logoImageView = (ImageView) con.findViewById(R.id.logoImageView);
			vh.titleTextView = (TextView) con.findViewById(R.id.titleTextView);
			vh.newImageView = (ImageView) con.findViewById(R.id.newImageView);

			con.setTag(vh);
		} else {
			vh = (ViewHolder) con.getTag();
		}
		
		FunctionEntity entity = mData.get(position);
		// Only cell 1 swaps its icon, and only while curCallingMsgId is non-empty and a type is
		// stored. For example, a stored value of "3" shows change_child_icon.
		if (!StringUtil.stringEmpty(NewChatActivity.curCallingMsgId)
				&& position == 1
				&& !StringUtil.stringEmpty(AppData.getStringData(
						"CHANGE_VOICE_TYPE", ""))) {
			// Here the stored value must be a decimal index from 0 to 5. Integer.parseInt and the
			// array lookup throw otherwise.
			int po = Integer.parseInt(AppData
					.getStringData("CHANGE_VOICE_TYPE", ""));
			vh.logoImageView.setImageResource(FUNCTION_CHANGE_VOICE_TYPE[po]);
		} else {
			vh.logoImageView.setImageResource(entity.logoResId);
		}
		vh.titleTextView.setText(entity.titleName);

		// Visibility is set both ways because a recycled cell may still show the marker from an
		// earlier item.
		if (entity.isNew) {
			vh.newImageView.setVisibility(View.VISIBLE);
		} else {
			vh.newImageView.setVisibility(View.GONE);
		}

		return con;
	}

	class ViewHolder {
		private ImageView logoImageView, newImageView;
		TextView titleTextView;

	}
}
