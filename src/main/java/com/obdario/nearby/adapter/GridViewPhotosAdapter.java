/*
 * Feeds a grid with photo thumbnails from a list of UserPhoto. It reuses recycled cells through a
 * ViewHolder stored in each cell's tag, and loads each thumbnail asynchronously with Universal
 * Image Loader using rounded display options. A null list counts as empty.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.model.constant.UserConstant;
import com.obdario.nearby.entity.UserPhoto;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridViewPhotosAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced wholesale by the constructor and resetPohotoUris. The list is held by reference, so
	 * changes made by the caller show up on the next layout pass.
	 */
	List<UserPhoto>pohotoUris = new ArrayList<UserPhoto>();


	public GridViewPhotosAdapter(Context context,List<UserPhoto>pohotoUris) {
		this.context = context;
		this.pohotoUris = pohotoUris;
	}
	
	public List<UserPhoto> getPohotoUris() {
		return pohotoUris;
	}

	/**
	 * Does not call notifyDataSetChanged. Callers must do that themselves for the grid to redraw.
	 */
	public void resetPohotoUris(List<UserPhoto>pohotoUris) {
		this.pohotoUris = pohotoUris;
	}

	 @Override
	 public int getCount(){
		 if (pohotoUris != null) {
			 return pohotoUris.size();
		 } else {
			return 0;
		 }
	 }

	 @Override
	 public UserPhoto getItem(int position){
		 // Guards only against an empty or null list. The position itself is not range-checked.
		 if(getCount()>0)
			 return pohotoUris.get(position);
		 else
			 return null;
	 }

	 @Override
	 public long getItemId(int position){
		 return position;
	 }
	 public class ViewHolder{
	        public ImageView grid_picture_image;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 UserPhoto selectItem = getItem(position);
		 if(null == selectItem){
			 // With no item at this position, the recycled view is returned unchanged.
			 return convertView;
		 }
		 ViewHolder viewHolder = null;
		 if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflated without attaching, so the grid can add the cell itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_view_item_picture, null ,false);
			viewHolder.grid_picture_image = (ImageView) convertView.findViewById(R.id.picture_image);
			convertView.setTag(viewHolder);
		 }else
			viewHolder = (ViewHolder) convertView.getTag();
		 // Clears the recycled cell before the asynchronous load, so it does not briefly show the
		 // previous photo.
		 viewHolder.grid_picture_image.setImageBitmap(null);
		 ImageLoader.getInstance().displayImage(selectItem.getThumb(), viewHolder.grid_picture_image, UserConstant.optionsCommenRoundPx);
		 return convertView;
	}
}
