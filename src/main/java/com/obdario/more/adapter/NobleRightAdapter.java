/*
 * Lists noble-rank privileges, each with an icon, a name and an HTML description. A privilege
 * whose is_start flag equals "1" is drawn as active and any other value as inactive. The adapter
 * starts with an empty list and is filled through resetData. Icons load through the shared
 * Universal Image Loader instance, with a default header image shown while loading and on failure.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.more.entity.NobleRight;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 爵位特权
 * 
 * */
public class NobleRightAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Built once per adapter and shared by every row. Images are cached in memory and on disk, so
	 * scrolling back does not download the icons again.
	 */
	private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ms_common_def_header)
	.showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
	.cacheOnDisk(true).build();
	private List<NobleRight> data = new ArrayList<NobleRight>();

	/**
	 * No data is taken here. getCount is 0 until resetData supplies a list, followed by
	 * notifyDataSetChanged.
	 */
	public NobleRightAdapter(Context context) {
		this.context = context;
	}

	public List<NobleRight> getData() {
		return data;
	}

	public void resetData(List<NobleRight> data) {
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public NobleRight getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_noble_right, null);
			holder.right_icon = (ImageView) convertView
					.findViewById(R.id.right_icon);
			holder.right_name = (TextView) convertView
					.findViewById(R.id.right_name);
			holder.right_explain = (TextView) convertView
					.findViewById(R.id.right_explain);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		NobleRight right = getItem(position);
		if (right != null) {

			holder.right_name.setText(right.getName());
			// is_start must not be null, since equals is called on it. "1" gives a bold black
			// name, and anything else gives a plain #b0b0b0 name. Both branches set the paint and
			// the colour because recycled rows keep them.
			if (right.getIs_start().equals("1")) {
				holder.right_name.getPaint().setFakeBoldText(true);
		        holder.right_name.setTextColor(Color.BLACK);
			} else {
				holder.right_name.getPaint().setFakeBoldText(false);
		        holder.right_name.setTextColor(Color.parseColor("#b0b0b0"));
			}
		   
			// The description is parsed as HTML, so markup from the data can style the text. A
			// null description is passed to Html.fromHtml unchecked.
			holder.right_explain.setText(Html.fromHtml(right.getDescription()));
			// This is the same is_start test as for the name. Active rows get #888888 explanation
			// text and inactive rows get #b0b0b0.
			if (right.getIs_start().equals("1")) {
		        holder.right_explain.setTextColor(Color.parseColor("#888888"));
			} else {
		        holder.right_explain.setTextColor(Color.parseColor("#b0b0b0"));
			}
			ImageLoader.getInstance().displayImage(right.getImg_url(), holder.right_icon, userRoundOptions);
		}
		return convertView;
	}

	public class ViewHolder {
		private ImageView right_icon;
		private TextView right_name;
		private TextView right_explain;
	}
}
