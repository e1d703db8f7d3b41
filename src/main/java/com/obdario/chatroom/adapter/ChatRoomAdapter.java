/*
 * ListView adapter for chat rooms: each row shows avatar, type icon, name, occupancy and a notice
 * line in a TextSwitcher. The list is held by reference, and resetData swaps it without notifying
 * the view. room_id marks the current room. When dataFrom is 1, that room's notice is read as JSON
 * from AppData under "roomlist_notice_roomid_" plus the id, takes the place of the entity's notice
 * and is written back into the item. setTextSwitcher plays the switch animation only when the
 * current room's notice id has changed.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAdapter extends BaseAdapter {
	/**
	 * One set of options for both images: RGB_565 bitmaps, cached in memory and on disc, with the
	 * default square header shown while loading and on failure.
	 */
	private DisplayImageOptions userRoundOptions = null;

	private Context context;
	private List<ChatRoomEntity> data = new ArrayList<ChatRoomEntity>();
	private Gson gson = new Gson();
	/**
	 * Each row's room id is compared with this. Only a matching row reads the stored notice or can
	 * animate.
	 */
	private String room_id ="";
	/**
	 * Only the value 1 changes behaviour. -1 and any other value use the entity's notice directly.
	 */
	private int dataFrom = -1;

	public ChatRoomAdapter(Context context, List<ChatRoomEntity> list,FastCallBack fastCallBack) {
		super();
		this.context = context;
		this.data = list;
		userRoundOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.ms_common_def_header_square)
		.showImageOnFail(R.drawable.ms_common_def_header_square)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		this.fastCallBack=fastCallBack;
	}
	public List<ChatRoomEntity> getData() {
		return data;
	}

	/**
	 * Swaps the reference only. The caller must call notifyDataSetChanged for rows to rebind.
	 */
	public void resetData(List<ChatRoomEntity> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ChatRoomEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppLogs.PrintLog("Ryan", "position:"+position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_chatroom_list, null);
			holder.iv_room_img = (ImageView) convertView.findViewById(R.id.iv_room_img);
			holder.iv_room_type = (ImageView) convertView.findViewById(R.id.iv_room_type);
			holder.tv_room_name = (TextView) convertView.findViewById(R.id.tv_room_name);
			holder.tv_room_num = (TextView) convertView.findViewById(R.id.tv_room_num);
			holder.ts_room_gift = (TextSwitcher) convertView.findViewById(R.id.ts_room_gift);
			// The factory supplies the switcher's child TextViews. It is set once, when a row is
			// first inflated, so recycled rows keep their children and animations.
			holder.ts_room_gift.setFactory(new textFactory());
			holder.bottom_line = (TextView) convertView.findViewById(R.id.bottom_line);
			holder.bottom_line2 = (TextView) convertView.findViewById(R.id.bottom_line2);
			Animation in  = AnimationUtils.loadAnimation(context, R.anim.up_in);
			Animation out = AnimationUtils.loadAnimation(context, R.anim.up_out);
			//设置动画效果
			holder.ts_room_gift.setInAnimation(in);
			holder.ts_room_gift.setOutAnimation(out);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		ChatRoomEntity item = getItem(position);
		if (item != null) {
			ImageLoader.getInstance().displayImage(item.getAvatar(), holder.iv_room_img, userRoundOptions);
			ImageLoader.getInstance().displayImage(item.getAppend_ico(), holder.iv_room_type, userRoundOptions);
			holder.tv_room_name.setText(item.getName());
			if(item.getUsers() != null){
				// Count and max are strings parsed on every bind, and non-numeric text throws.
				// Example: count "50" with max "50" shows 爆满 in the entity's color, while "49"
				// shows "49人" in grey.
				if (Integer.parseInt(item.getUsers().getCount()) >= Integer.parseInt(item.getUsers().getMax())) {
					holder.tv_room_num.setText("爆满");
					holder.tv_room_num.setTextColor(Color.parseColor(item.getUsers().getColor()));
				}else{
					holder.tv_room_num.setText(item.getUsers().getCount()+"人");
					holder.tv_room_num.setTextColor(Color.parseColor("#888888"));
				}
			}else{
				holder.tv_room_num.setText("");
			}
			
			if (dataFrom==1) {
				String content="";
				if(room_id.equals(item.getRoom_id())){
					content = AppData.getStringData("roomlist_notice_roomid_" + item.getRoom_id(), "");
				}
				if(!"".equals(content)){
					// The entity's previous notice id is passed in so setTextSwitcher can tell
					// whether the stored notice is new. Writing the stored notice back into the
					// item means the next bind of this row sees the same id and does not animate
					// again.
					ChatRoomEntity.RoomNotices notices = gson.fromJson(content, new TypeToken<ChatRoomEntity.RoomNotices>() {}.getType());
					setTextSwitcher(holder, notices, item.getRoom_id(), item.getNotice() != null ? item.getNotice().getId() : null); 
					item.setNotice(notices);
				}else{
					if (item.getNotice()!=null&&!StringUtil.stringEmpty(item.getNotice().getText())) {
						setTextSwitcher(holder,item.getNotice(),item.getRoom_id(),item.getNotice().getId()); 
					}else{
						// Visibility must be set on both paths because recycled rows may arrive
						// with the switcher already shown.
						holder.ts_room_gift.setVisibility(View.GONE);
					}
				}
			}else{
				if (item.getNotice()!=null&&!StringUtil.stringEmpty(item.getNotice().getText())) {
					setTextSwitcher(holder,item.getNotice(),item.getRoom_id(),item.getNotice().getId()); 
				}else{
					holder.ts_room_gift.setVisibility(View.GONE);
				}
			}
		}
		// Both lines are set every time because a recycled view may have been the last row before.
		if (position==getCount()-1) {
			holder.bottom_line.setVisibility(View.GONE);
			holder.bottom_line2.setVisibility(View.VISIBLE);
		}else{
			holder.bottom_line.setVisibility(View.VISIBLE);
			holder.bottom_line2.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * In the current-room branch notice.getId() must not be null. A null gift_id simply counts as
	 * a change and animates.
	 */
	private void setTextSwitcher(ViewHolder holder,ChatRoomEntity.RoomNotices notice,String room_id,String gift_id){
		holder.ts_room_gift.setVisibility(View.VISIBLE);
		TextView tv_room_gift;
		// Only a notice for the current room with a new id goes through TextSwitcher.setText,
		// which plays the in/out animation. Every other case writes straight into the shown child.
		if (this.room_id.equals(room_id)) {
			// With the same id, only the current child's text is updated, so rebinding the row
			// does not replay the animation.
			if (notice.getId().equals(gift_id)) {
				tv_room_gift = (TextView)holder.ts_room_gift.getCurrentView();
				if (!StringUtil.stringEmpty(notice.getHtmltext())) {
					tv_room_gift.setText(Html.fromHtml(notice.getHtmltext()));
				}else{
					tv_room_gift.setText(notice.getText());
				}
			}else{
				if (!StringUtil.stringEmpty(notice.getHtmltext())) {
					holder.ts_room_gift.setText(Html.fromHtml(notice.getHtmltext()));
				}else{
					holder.ts_room_gift.setText(notice.getText());
				}
			}
		}else{
			tv_room_gift = (TextView)holder.ts_room_gift.getCurrentView();
			if (!StringUtil.stringEmpty(notice.getHtmltext())) {
				tv_room_gift.setText(Html.fromHtml(notice.getHtmltext()));
			}else{
				tv_room_gift.setText(notice.getText());
			}
		}
		// Every child is colored, not just the visible one, so the child that slides in next
		// already has the right color. Plain text uses the notice's color; HTML text gets grey.
		for (int i = 0; i < holder.ts_room_gift.getChildCount(); i++) {
			tv_room_gift = (TextView)holder.ts_room_gift.getChildAt(i);
			if (StringUtil.stringEmpty(notice.getHtmltext())) {
				tv_room_gift.setTextColor(Color.parseColor(notice.getColor()));
			}else{
				tv_room_gift.setTextColor(Color.parseColor("#888888"));
			}
		}
	}
	/**
	 * Children are 14sp and grey, matching the occupancy text shown when a room is not full.
	 */
	class textFactory implements ViewSwitcher.ViewFactory{  
		@Override  
		public View makeView() {  
			TextView tv_room_gift = new TextView(context);  
			tv_room_gift.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv_room_gift.setTextColor(Color.parseColor("#888888"));
			return tv_room_gift;  
		}  
	}
	/**
	 * Changing the room does not refresh rows; they pick up the new id only when they are next
	 * bound.
	 */
	public void setRoomId(String room_id){
		this.room_id=room_id;
	}
	public int getDataFrom() {
		return dataFrom;
	}

	public void setDataFrom(int dataFrom) {
		this.dataFrom = dataFrom;
	}
	public class ViewHolder{
		private ImageView iv_room_img,iv_room_type;
		private TextView tv_room_name,tv_room_num,bottom_line,bottom_line2;
		private TextSwitcher ts_room_gift;
	}
	FastCallBack fastCallBack;
}
