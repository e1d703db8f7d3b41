/*
 * Lists users with avatar, nickname, an amount and a marker on the entry flagged optimal. The unit
 * after the amount depends on setType: 1 appends "元" (yuan), and any other value appends "钻石"
 * (diamonds). The list is refilled in place by setData, appended to by addData or swapped by
 * resetData, and none of these notify the widget.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.control.util.StringUtil;
import com.obdario.live.entity.LiveUsersEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class LiveRedDetailListAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Defaults to 0, so amounts read as diamonds until setType(1) is called.
	 */
	private int type;

	private DisplayImageOptions userRoundOptions = null;
	
	/**
	 * The constructor replaces this with the caller's list, which setData and addData then change
	 * in place.
	 */
	private LinkedList<LiveUsersEntity> data = new LinkedList<LiveUsersEntity>();
	
	public LiveRedDetailListAdapter(Context context,LinkedList<LiveUsersEntity> data) {
		this.context = context;
		this.data   = data;
	
		// Avatars are drawn as circles, with the default header shown while loading and when a
		// load fails.
		userRoundOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.ms_common_def_header)
		.showImageOnFail(R.drawable.ms_common_def_header)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new CircleBitmapDisplayer())
        .build();
	}
	
	/**
	 * A null argument keeps the current rows; otherwise the same list object is cleared and
	 * refilled.
	 */
	public void setData(List<LiveUsersEntity> dt){
		if(dt != null){
			data.clear();
			data.addAll(dt);
		}
	}



	public void setType(int ty){
		type=ty;
	}
	
	/**
	 * Appends for paging; null or empty input is ignored.
	 */
	public void addData(List<LiveUsersEntity> dt){
		if(dt != null && dt.size()>0){
			data.addAll(dt);
		}
	}
	

	public List<LiveUsersEntity> getData(){
		return data;
	}
	
	/**
	 * After the swap, setData and addData act on newData instead of the old list.
	 */
	public void resetData(LinkedList<LiveUsersEntity> newData){
		data = newData;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public LiveUsersEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the layout_ attributes on the row's root are
			// ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_live_reddetail_list_item, null);
			viewHolder.userheadpic=(ImageView) convertView.findViewById(R.id.live_user_header);
			viewHolder.usernickname=(TextView) convertView.findViewById(R.id.tv_user_name);
			viewHolder.tv_goldnum=(TextView) convertView.findViewById(R.id.tv_goldnum);
			viewHolder.img_optimal = convertView.findViewById(R.id.img_optimal);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final LiveUsersEntity item = getItem(position);
		if (item != null) {
			//用户头像
			if (StringUtil.stringNotEmpty(item.getAvatar())) {
				ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.userheadpic, userRoundOptions);
			}else{
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.userheadpic);
				viewHolder.userheadpic.setImageResource(R.drawable.ms_common_def_header);
			}
			viewHolder.usernickname.setText(item.getNickname());
			// Only the exact string "1" marks the optimal entry; every other value hides the
			// marker.
			if("1".equals(item.getOptimal())){
				viewHolder.img_optimal.setVisibility(View.VISIBLE);
			}else{
				viewHolder.img_optimal.setVisibility(View.GONE);
			}
			// Example: goldnum 5 with type 1 shows "5元", and with any other type shows "5钻石".
			if(1==type){
				viewHolder.tv_goldnum.setText(item.getGoldnum()+"元");
			}else{
				viewHolder.tv_goldnum.setText(item.getGoldnum()+"钻石");
			}
		}
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView userheadpic;
		public TextView usernickname;
		public TextView tv_goldnum;
		public ImageView img_optimal;
	}

}
