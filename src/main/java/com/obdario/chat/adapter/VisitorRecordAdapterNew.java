/*
 * Renders a list of visitor records as rows showing avatar, verification badges, remark label,
 * visit time, nickname, age, gender icon and an accost button. The list is held by reference, and
 * getView fills a recycled row from the entity at its position. Each accost button carries its
 * row's entity as its tag. Clicks come back to onAccostClick, which either opens a chat or
 * forwards the event to the FastCallBack. Whether a row counts as recently accosted comes from the
 * last accost time stored per user in UserDao, checked against an expiry read from AppData.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.IconUtil;
import com.obdario.common.view.AccostAnimView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.live.entity.AccostInfo;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.dao.UserDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.AppTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 此人访问记录列表使用适配器
 */

public class VisitorRecordAdapterNew extends BaseAdapter implements AccostAnimView.OnAccostClickListener {

	private Context context = null;
	/**
	 * Computed once when the class loads: 28dp converted to pixels with the application context.
	 * It is the accost view's top margin whenever the show type is not "1".
	 */
	private static final int TOP_MARGIN = AppTool.dip2px(ApplicationBase.ctx,28f);
	/**
	 * Child views are looked up once per inflated row and stored as the row's tag, so recycled
	 * rows skip findViewById.
	 */
	public class ViewHolder {
		public ImageView visitor_userheadpic; // 显示头像
		public ImageView realnameImageView; // 实名
		public ImageView yourself_photo_point; // 认证
		public TextView visitor_usernickname; // 显示昵称
		public TextView visitor_userage; // 显示年龄
		public RelativeLayout visitor_ll_user_sex; // 性别
		public TextView visitor_usersigntext; // 签名
		public LinearLayout visitor_item_layout; // 整个item
		public LinearLayout layout_middle_item; // 包含姓名、年龄、性别，再上层是头像部分（收到礼物图标）
		public TextView visitor_bottom_line; // 底部横线
		public TextView tv_label; // 标签
		AccostAnimView accostAnimView;
	}

	/**
	 * The second displayer call replaces the CircleBitmapDisplayer, so avatars get 7dp rounded
	 * corners. They use the square placeholder while loading or on failure, and are cached in
	 * memory and on disk.
	 */
	private DisplayImageOptions userRoundOptions = null;

	/**
	 * Held by reference, not copied, so changes made by the caller show on the next refresh.
	 */
	private List<VisitorEntity> data = new ArrayList<>();

	public int selectIndex = -1;

	public VisitorRecordAdapterNew(Context context, List<VisitorEntity> datas, FastCallBack iFastCallBack) {
		this.context = context;
		this.data = datas;
		// 头像显示–方图
		userRoundOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ms_common_def_header_square) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.ms_common_def_header_square) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new CircleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 7f))) // 圆角图片
				.build();

		int width = DensityUtil.dip2px(context, 76f);
		int height = DensityUtil.dip2px(context, 76f);
		new ImageSize(width, height);

		// The VIP and privilege image maps are parsed once, when the adapter is built.
		ParseServerInfo  parseServerInfo = new ParseServerInfo();
		vipImgMap = parseServerInfo.parseVipImageMap();
		privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();

		// Receives code 102 from onAccostClick when an accost has to be handled outside the
		// adapter.
		this.fastCallBack = iFastCallBack;

	}

	FastCallBack fastCallBack;

	public List<VisitorEntity> getData() {
		return data;
	}

	/**
	 * Only swaps the reference. Nothing here notifies the list, so the caller must call
	 * notifyDataSetChanged.
	 */
	public void resetData(List<VisitorEntity> data){
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public VisitorEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;

		if (view == null) { // null 需要重新创建view 否则为已有view
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the root's layout_ attributes from the XML are not
			// applied.
			view = LayoutInflater.from(context).inflate(R.layout.item_visitor_userinfo_new, null);
			// 头像图片资源####
			viewHolder.visitor_userheadpic = (ImageView) view.findViewById(R.id.iv_icon_image);
			// 来访人的昵称####
			viewHolder.visitor_usernickname = (TextView) view.findViewById(R.id.user_name);
			// 来访人的性别####
			viewHolder.visitor_ll_user_sex = (RelativeLayout) view.findViewById(R.id.ll_user_sex);
			// 来访人的年龄####
			viewHolder.visitor_userage = (TextView) view.findViewById(com.talraro.jy.R.id.tv_user_age);
			// 来访人的签名####
			viewHolder.visitor_usersigntext = (TextView) view.findViewById(R.id.tv_signtext);
			// 一条记录####
			viewHolder.visitor_item_layout = (LinearLayout) view.findViewById(R.id.item_layout);
			// 包含姓名、年龄、性别，再上层是头像部分（收到礼物图标）
			viewHolder.layout_middle_item = (LinearLayout) view.findViewById(R.id.layout_middle_item);
			//列表的底部分割线
			viewHolder.visitor_bottom_line = (TextView) view.findViewById(R.id.bottom_line);
			//头像的认证标注
			viewHolder.yourself_photo_point = (ImageView) view.findViewById(R.id.yourself_photo_point);
			// 实名认证
			viewHolder.realnameImageView = (ImageView) view.findViewById(R.id.ms_yourself_realname_sp_ok);
			viewHolder.tv_label = (TextView) view.findViewById(R.id.tv_label);
			viewHolder.accostAnimView = view.findViewById(R.id.accostAnimView);
			view.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) view.getTag();

		// Clears the previous bitmap so a recycled row does not show the old avatar while the new
		// one loads.
		viewHolder.visitor_userheadpic.setImageBitmap(null);

		final VisitorEntity item = getItem(position);

		// For a null item the row keeps whatever the recycled view last showed, apart from the
		// cleared avatar.
		if(item!=null){

			// Only "1" shows the certified badge; "0" and every other value hide it.
			if(item.getAvatar_verify().equals("0")){
				viewHolder.yourself_photo_point.setVisibility(View.GONE) ;
			}
			else if (item.getAvatar_verify().equals("1")) {
				viewHolder.yourself_photo_point.setVisibility(View.VISIBLE) ;
				viewHolder.yourself_photo_point.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
			}else {
				viewHolder.yourself_photo_point.setVisibility(View.GONE) ;
			}

			if("1".equals(item.getTruenameverify())) {
				//实名认证红勾
				viewHolder.realnameImageView.setVisibility(View.VISIBLE);
				viewHolder.realnameImageView.setBackgroundResource(IconUtil.getRealNameOkIcon(item.getGender()));
			}else {
				viewHolder.realnameImageView.setVisibility(View.GONE);
			}

			viewHolder.tv_label.setText(StringUtils.getNotNullString(item.getRemark()));

			// An empty avatar gets the placeholder as the background, and no loader call is made.
			if(!StringUtil.stringEmpty(item.getAvatar())){
				ImageLoader.getInstance().displayImage(item.getAvatar(), viewHolder.visitor_userheadpic, userRoundOptions);
			}else{
				viewHolder.visitor_userheadpic.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}

			if(!StringUtil.stringEmpty(item.getVisit_time())){
				viewHolder.visitor_usersigntext.setText(item.getVisit_time());
			}else {
				viewHolder.visitor_usersigntext.setText("");
			}

			// Reset to black first so a recycled row does not keep the previous user's noble
			// color.
			viewHolder.visitor_usernickname.setTextColor(Color.BLACK);
			CommonUtils.loadNobleTextViewColor("#000000", viewHolder.visitor_usernickname, item.getNobility_level());
			if (!StringUtil.stringEmpty(item.getNickname())) {
				viewHolder.visitor_usernickname.setText(item.getNickname());
			}else{
				viewHolder.visitor_usernickname.setText("");
			}

			if(!StringUtil.stringEmpty(item.getAge())){
				viewHolder.visitor_userage.setText(item.getAge());
			}else {
				viewHolder.visitor_userage.setText("");
			}

			// "1" gives the male icon and "2" the female icon; "3", any other value, or an empty
			// gender clears the background.
			if(!StringUtil.stringEmpty(item.getGender())) {
				if(item.getGender().equals("3")) {
					viewHolder.visitor_ll_user_sex.setBackgroundDrawable(null);
				}else if(item.getGender().equals("1")) {
					viewHolder.visitor_ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
				}else if(item.getGender().equals("2")) {
					viewHolder.visitor_ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
				}else{
					viewHolder.visitor_ll_user_sex.setBackgroundDrawable(null);
				}
			}else{
				viewHolder.visitor_ll_user_sex.setBackgroundDrawable(null);
			}
			AccostAnimView accostAnimView = viewHolder.accostAnimView;
			accostAnimView.setCurPosition(position);
			// Show type "1" centres the view vertically with a zero top margin; any other type
			// uses TOP_MARGIN. The current margin is checked first, so setLayoutParams, which
			// requests a new layout, runs only when the margin actually changes.
			RelativeLayout.LayoutParams accostParams = (RelativeLayout.LayoutParams) accostAnimView.getLayoutParams();
			if ("1".equals(accostAnimView.getAccost_show_type())) {
				if (accostParams.topMargin != 0) {
					accostParams.addRule(RelativeLayout.CENTER_VERTICAL);
					accostParams.topMargin = 0;
					accostAnimView.setLayoutParams(accostParams);
				}
			} else {
				if (accostParams.topMargin != TOP_MARGIN){
					accostParams.topMargin = TOP_MARGIN;
					accostAnimView.setLayoutParams(accostParams);
				}
			}
			accostAnimView.setVisibility(View.VISIBLE);
			// onAccostClick reads this entity back from the tag.
			accostAnimView.setTag(item);
			accostAnimView.setAccost_type(accost_type);
			accostAnimView.setUserId(StringUtils.getNotNullString(item.getUserid()));
			accostAnimView.setOnAccostClickListener(this);
			// Looks up when the current user last accosted this visitor, in the current user's
			// UserDao.
			long lastAccostTime = UserDao.getInstance(MSConfig.getInstance().getObdarioUserId()).getAccostTimestamp(item.getUserid());
			long time = System.currentTimeMillis() - lastAccostTime;
			// With the default expiry of 12*60*60*1000 = 43,200,000 ms, a last accost 13 hours ago
			// (46,800,000 ms) gives refresh(false). One made 2 hours ago gives refresh(true).
			if (time > AppData.getLongData("accost_expired", 12*60*60*1000)){
				accostAnimView.refresh(false);
			}else {
				accostAnimView.refresh(true);
			}
		}
		return view;
	}

	public Boolean isplay = false;
	private Map<String, VipImage> vipImgMap = null;
	private Map<String, Map<String, VipImage>> privilegeImgMap = null;
	private String accost_type = "visitorlist"; // 点击送礼从那个界面跳转
	/**
	 * Returns with no action if the view or its tag is missing. An already-accosted view with show
	 * type "1" opens NewChatActivity with the visitor's id. Otherwise the event goes to
	 * fastCallBack with code 102, but only if both the callback and accostInfo are non-null.
	 */
	@Override
	public void onAccostClick(AccostAnimView view, AccostInfo accostInfo) {

		if (view == null || view.getTag() == null){
			return;
		}
		// The tag was set to the row's VisitorEntity in getView.
		VisitorEntity info = (VisitorEntity) view.getTag();
		if (info == null){
			return;
		}
		if (view.isAccosted() && "1".equals(view.getAccost_show_type())){
			// 直接跳转聊天界面
			Intent intent = new Intent(view.getContext(), NewChatActivity.class);
			intent.putExtra("userid", info.getUserid());
			view.getContext().startActivity(intent);
		}else {
			if (fastCallBack != null && accostInfo != null){
				fastCallBack.callback(102, info.getUserid(), accostInfo, null);
			}
		}
	}
}
