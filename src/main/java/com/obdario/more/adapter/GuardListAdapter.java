/*
 * Binds a list of UserGuardInfo to rows inflated from layout_item_user_guard, showing each guard's
 * title word, friendliness value, name, round avatar and a rank badge chosen by position. Rows
 * alternate between two background selectors. A guard whose anonymity flag is "1" is shown to
 * other users as "神秘人" with a blurred avatar under mask overlays. The current user, identified by
 * the "userid" preference, still sees their own real avatar with the stealth icon.
 * viewGuardHeadPic stores the guard on the head view's tag before any load, and the asynchronous
 * blur callback applies its bitmap only while that tag still refers to the same guard.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.view.RoundImageView;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.ImageUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.user.model.UserGuardInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

public class GuardListAdapter extends BaseAdapter{
	private Context context;
	private List<UserGuardInfo> data = new ArrayList<UserGuardInfo>();
	/**
	 * Used with displayImage for unmasked avatars: default-header placeholder, memory and disc
	 * caching, and a circular crop.
	 */
	private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.ms_common_def_header)
    .showImageOnFail(R.drawable.ms_common_def_header)
    .cacheInMemory(true)
    .cacheOnDisc(true)
    .displayer(new CircleBitmapDisplayer())//圆形
    .imageScaleType(ImageScaleType.EXACTLY)
    .build();
	
	/**
	 * No displayer, because these options only load the raw bitmap for loadImage. The blur and
	 * round crop are applied by hand afterwards.
	 */
	private DisplayImageOptions userRoundOptions2 = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.ms_common_def_header)
    .showImageOnFail(R.drawable.ms_common_def_header)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .imageScaleType(ImageScaleType.EXACTLY)
    .build();

	private FastCallBack	   fastCallBack;
	
	public List<UserGuardInfo> getData() {
		return data;
	}

	/**
	 * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
	 * for the list to refresh.
	 */
	public void resetData(List<UserGuardInfo> data) {
		this.data = data;
	}
	
	public GuardListAdapter(Context context, List<UserGuardInfo> datas) {
		this.context = context;
		this.data = datas;
	}

	@Override
	public int getCount() {
		return data.size();		
	}

	
	@Override
	public UserGuardInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_user_guard,null);			
			viewHolder.guard_item_id = (LinearLayout) view.findViewById(R.id.guard_item_id);
			viewHolder.guard_layout = (RelativeLayout)view.findViewById(R.id.guard_layout);
			viewHolder.img_user_guard_head = (ImageView) view.findViewById(R.id.img_user_guard_head);
			viewHolder.img_user_guard_head_shadow = (RoundImageView) view.findViewById(R.id.img_user_guard_head_shadow);
			viewHolder.img_user_guard_icon = (TextView) view.findViewById(R.id.img_user_guard_icon);
			viewHolder.tv_user_guard_du = (TextView) view.findViewById(R.id.tv_user_guard_du);
			viewHolder.tv_user_guard_name = (TextView) view.findViewById(R.id.tv_user_guard_name);
			viewHolder.img_user_guard_head_mask = (ImageView) view.findViewById(R.id.img_user_guard_head_mask);
			viewHolder.tv_user_guard_qinmidu_title = (TextView) view.findViewById(R.id.tv_user_guard_qinmidu_title);
			viewHolder.mask2 = (ImageView) view.findViewById(R.id.img_user_guard_head_mask2);
			// Saves mask2's layout background under its own id so it can be restored for other
			// users' anonymous rows after a recycled view showed stealth_icon in its place.
			viewHolder.mask2.setTag(R.id.img_user_guard_head_mask2, viewHolder.mask2.getBackground());
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		
		final UserGuardInfo guardInfo = (UserGuardInfo) getItem(position); 
		if (guardInfo != null) {
			
			// Even positions use more_item_selector and odd ones guard_item_selector; for example,
			// position 3 gets guard_item_selector.
			if (position%2 == 0) {
				viewHolder.guard_item_id.setBackgroundResource(R.drawable.more_item_selector);
			}else {
				viewHolder.guard_item_id.setBackgroundResource(R.drawable.guard_item_selector);
			}
			
			viewHolder.tv_user_guard_qinmidu_title.setText(guardInfo.getK_word());
			viewHolder.tv_user_guard_du.setText(guardInfo.getFriendly());
			
			// The name is hidden only when the guard is anonymous and is not the current user.
			// Such a guard gets the fixed text in purple, and everyone else gets their nickname in
			// black.
			if (guardInfo.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(guardInfo.getUserid())) {
				viewHolder.tv_user_guard_name.setText("神秘人");
				viewHolder.tv_user_guard_name.setTextColor(Color.parseColor("#b785ea"));
			}else {
				viewHolder.tv_user_guard_name.setText(guardInfo.getNickname());
				viewHolder.tv_user_guard_name.setTextColor(Color.parseColor("#000000"));
			}
			
			
			
			if(!StringUtil.stringEmpty(guardInfo.getAvatar())){
				viewHolder.img_user_guard_head.setBackgroundResource(0);
				ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), viewHolder.img_user_guard_head,userRoundOptions);
				// displayImage starts the plain avatar first. viewGuardHeadPic may then cancel
				// that task and replace it with a blurred copy when the guard is anonymous.
				viewGuardHeadPic(guardInfo, viewHolder.img_user_guard_head, viewHolder.img_user_guard_head_shadow, viewHolder.img_user_guard_head_mask, viewHolder.mask2);			
			} else {
				// Cancelling the pending load and clearing the guard tag means a blur callback
				// still running for this recycled view fails its identity check and leaves the
				// default header alone.
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.img_user_guard_head);
				viewHolder.img_user_guard_head.setTag(R.id.img_user_guard_head, null);
				viewHolder.img_user_guard_head.setImageDrawable(null);
				viewHolder.img_user_guard_head_mask.setVisibility(View.GONE);
				viewHolder.img_user_guard_head_shadow.setVisibility(View.GONE);
				viewHolder.mask2.setVisibility(View.GONE);
				viewHolder.img_user_guard_head.setBackgroundResource(R.drawable.ms_common_def_header);
			}
			
			
			// Position 0 shows a different first-place badge depending on whether is_angel is "1".
			// Positions 1 and 2 have fixed badges.
			if (position == 0) {
				if(guardInfo.getIs_angel().equals("1")){
					viewHolder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one);
				}else{
					viewHolder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_one_no);
				}
				viewHolder.img_user_guard_icon.setText("");
			}else if (position == 1) {
				
				viewHolder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_two);
				viewHolder.img_user_guard_icon.setText("");
			}else if (position == 2) {
				
				viewHolder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_three);
				viewHolder.img_user_guard_icon.setText("");
			}else if (position < 10) {
				viewHolder.img_user_guard_icon.setBackgroundResource(R.drawable.ms_details_angel_grey);
				viewHolder.img_user_guard_icon.setText((position+1) +"");
			}else {
				viewHolder.img_user_guard_icon.setBackgroundResource(0);
				viewHolder.img_user_guard_icon.setText("");
			}

		}
		
		return view;
	}
	
	/**
	 * Sets the masks and avatar for one guard. It must run after getView has begun displayImage,
	 * because in the anonymous branch for other users it cancels that task and loads a blurred
	 * copy instead.
	 */
	public void viewGuardHeadPic(final UserGuardInfo guardInfo, final ImageView img_user_guard_head, ImageView img_user_guard_head_shadow,ImageView img_user_guard_head_mask, ImageView mask2) {
		// The guard object itself is the marker: the completion callback compares it by reference,
		// so a view rebound to another guard ignores stale results.
		img_user_guard_head.setTag(R.id.img_user_guard_head, guardInfo);
		if (guardInfo.getAnonymity().equals("1")) {
			img_user_guard_head_mask.setVisibility(View.VISIBLE);
			img_user_guard_head_shadow.setVisibility(View.VISIBLE);
			mask2.setVisibility(View.VISIBLE);
			// For the current user's own anonymous entry, the real circular avatar is shown again
			// and only the stealth icon marks the anonymity.
			if (guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))) {
				ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), img_user_guard_head,userRoundOptions);
				img_user_guard_head_mask.setVisibility(View.GONE);
				img_user_guard_head_shadow.setVisibility(View.GONE);
				mask2.setBackgroundResource(R.drawable.stealth_icon);
			} else {	
				img_user_guard_head_mask.setImageResource(R.drawable.noble_mysterious_icon);
				mask2.setBackgroundDrawable((Drawable) mask2.getTag(R.id.img_user_guard_head_mask2));
				// Stops the plain avatar requested in getView so it cannot land on top of the
				// blurred image.
				ImageLoader.getInstance().cancelDisplayTask(img_user_guard_head);
				// loadImage() is used instead of displayImage() so the bitmap can be blurred
				// before it reaches the view. The result is set on the ImageView captured here
				// while that view still shows this guard.
				ImageLoader.getInstance().loadImage(guardInfo.getAvatar(), userRoundOptions2, new ImageLoadingListener() {				
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
						if (img_user_guard_head.getTag(R.id.img_user_guard_head) == guardInfo) {
							// Blurs the loaded bitmap with radius 35, then crops it round by hand,
							// since userRoundOptions2 has no circle displayer.
							Bitmap bmp = ImageUtils.fastblur(ApplicationBase.ctx, bitmap, 35);
							img_user_guard_head.setImageBitmap(ImageUtils.toRoundBitmap(bmp));
						}
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				  });
				
			}	
		}else {
			// Non-anonymous guards get no overlays, so masks left visible by a recycled anonymous
			// row are hidden here.
			mask2.setVisibility(View.GONE);
			img_user_guard_head_shadow.setVisibility(View.GONE);
			img_user_guard_head_mask.setVisibility(View.GONE);
			 ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), img_user_guard_head, userRoundOptions);
		}
	}
	
	public class ViewHolder {
		LinearLayout guard_item_id;
		RelativeLayout guard_layout;
		public RoundImageView img_user_guard_head_shadow;
		ImageView img_user_guard_head,img_user_guard_head_mask, mask2;
		TextView img_user_guard_icon;
		TextView tv_user_guard_du,tv_user_guard_name;
		TextView tv_user_guard_qinmidu_title;
	}

}
