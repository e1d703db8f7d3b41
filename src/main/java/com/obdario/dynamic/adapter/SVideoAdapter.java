/*
 * List adapter for short-video entries. Each cell is sized from the screen width and shows the
 * first picture's large URL as its cover, with the entry's description as its text. Cells are
 * reused through a ViewHolder kept in the view's tag.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SVideoAdapter extends BaseAdapter {
	/**
	 * This public backing list is read by every adapter method; getCount treats null as empty, but
	 * getItem and getView index into it directly.
	 */
	public List<BlogEntity> mBlogList = new ArrayList<BlogEntity>();
	private Context mContext;

	public SVideoAdapter(Context context) {
		mContext = context;
	}



	@Override
	public int getCount() {
		return mBlogList == null ? 0 : mBlogList.size();
	}

	@Override
	public BlogEntity getItem(int position) {
		return mBlogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View con, ViewGroup parent) {
		ViewHolder vh;
		// A new view stores its holder in its tag, so reused views skip the findViewById lookups.
		if (con == null) {
			con = LayoutInflater.from(mContext).inflate(R.layout.short_video_item, null);
			vh = new ViewHolder();
			vh.rel_video = con.findViewById(R.id.rel_video);
			vh.iv_video = con.findViewById(R.id.iv_video);
			vh.tv_desc = con.findViewById(com.rensavio.im.R.id.tv_desc);
			con.setTag(vh);
		} else {
			vh = (ViewHolder) con.getTag();
		}
		BlogEntity blogEntity = mBlogList.get(position);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.rel_video.getLayoutParams();
		// The cell width is half the screen width and its height is 80% of it, using integer math
		// that multiplies first: a 1080-pixel screen gives 540 by 864.
		params.width = ApplicationBase.screen_width / 2;
		params.height =ApplicationBase.screen_width *8 /10;
		vh.rel_video.setLayoutParams(params);

		String large = "";
		List<BlogImageEntity> pictures = blogEntity.getPictures();
		// Only the first picture is used, and an empty large URL is passed as an empty string.
		// With no pictures the default square image is set, which also replaces a reused cell's
		// old cover.
		if (null != pictures && pictures.size() > 0) {
			BlogImageEntity blogImageEntity = pictures.get(0);
			large = blogImageEntity.getLarge();
			ImageLoader.getInstance().displayImage((StringUtil.stringEmpty(large) ? "" : large), vh.iv_video, UserConstant.userRoundOptions_rightangle);
		} else {
			vh.iv_video.setImageResource(R.drawable.ms_common_def_square_rightangle);
		}
		vh.tv_desc.setText(blogEntity.getDescription());
		return con;
	}

	class ViewHolder {
		RelativeLayout rel_video;
		ImageView iv_video;
		TextView tv_desc;
	}
}
