/*
 * Shows a sectioned member list of a family: title rows carry a group name, and child rows carry
 * one member. convert picks the layout by each item's adapter type. For a child row it sets the
 * avatar, age, name, mute tag, "me" tag, gender, honour and star badges, the contribution and the
 * VIP state. Because rows are recycled, each badge is explicitly shown or hidden on every bind.
 * The separator line depends on the type of the next item in mData. The setSort value and the
 * constructor's familyId decide how contribution text appears.
 */
package com.obdario.family.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class MemberUserListAdapter extends BaseMultiItemQuickAdapter<FamilyMember, BaseViewHolder>{
	/**
	 * Each FamilyMember's getAdapterType must return one of these two values, or convert binds
	 * nothing for it.
	 */
	public static final int MEMBER_USER_TITLE_TYPE = 1;
	public static final int MEMBER_USER_CHILD_TYPE = 2;

	/**
	 * "sum" selects the total-contribution label; any other value, including null, selects
	 * today's.
	 */
	private String mSort;

	public void setSort(String sort) {
		mSort = sort;
	}

	/**
	 * Created once in the constructor and used to turn a member's honour value into a badge URL.
	 */
	private WealthGrade wealthGrade;
	private CharmGrade charmGrade;

	/**
	 * Compared with the viewer's own family id to decide whether contribution values are shown.
	 */
	private String familyId;

	public MemberUserListAdapter(List<FamilyMember> data,String familyId) {
		super(data);
		addItemType(MEMBER_USER_TITLE_TYPE, R.layout.item_member_user_title);
		addItemType(MEMBER_USER_CHILD_TYPE, R.layout.item_member_user_child);
		wealthGrade = new WealthGrade();
		charmGrade = new CharmGrade();
		this.familyId = familyId;
	}

	@Override
	protected void convert(BaseViewHolder holder, FamilyMember object) {
		if (object.getAdapterType() == MEMBER_USER_TITLE_TYPE) {
			holder.setText(R.id.tv_member_group,object.getAdapterTitleName());
		} else if (object.getAdapterType() == MEMBER_USER_CHILD_TYPE) {
			ImageView iv_avatar = holder.getView(R.id.iv_avatar);
			ImageView vipImageView = holder.getView(R.id.vip_img);
			ImageView goldImageView = holder.getView(R.id.gold_img);
			ImageView purpleImageView = holder.getView(R.id.purple_img);
			ImageView redImageView = holder.getView(R.id.red_img);
			ImageView vipNobleImageView = holder.getView(R.id.vip_noble);
			TextView tv_member_name = holder.getView(R.id.tv_member_name);
			ImageView iv_tuhao = holder.getView(R.id.iv_tuhao);
			RelativeLayout ll_user_sex = holder.getView(R.id.ll_user_sex);
			ImageView iv_xingguang = holder.getView(R.id.iv_xingguang);
			TextView tv_contribute = holder.getView(R.id.tv_contribute);
			// The options are rebuilt on each bind, with 10dp rounded corners and the default
			// header for loading, failure and an empty URI.
			ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(object.getAvatar()), iv_avatar, new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(AppTool.dip2px(mContext, 10))).showImageOnLoading(R.drawable.ms_common_def_header_square) // 设置图片加载期间显示的图片
					.showImageOnFail(R.drawable.ms_common_def_header_square) // 设置图片加载或解码过程中发生错误显示的图片
					.showImageForEmptyUri(R.drawable.ms_common_def_header_square) // 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
					.imageScaleType(ImageScaleType.EXACTLY) //缩放至指定图片大小
					.build());


			// setGone shows the view when its flag is true, so the muted tag appears only when
			// is_forbidden_words is "1".
			holder.setGone(R.id.tv_forbidden_words, "1".equals(object.getIs_forbidden_words()));


			holder.setText(R.id.tv_user_age, String.valueOf(object.getAge()));

			holder.setText(R.id.tv_member_name,object.getNickname());

			// Only the row of the logged-in user shows the "me" tag.
			if (ApplicationBase.getUserLoginInfo().getUserid().equals(object.getUserid())) {
				holder.setGone(R.id.tv_me, true);
			} else {
				holder.setGone(R.id.tv_me, false);
			}

			// These three badges are cleared and hidden on every bind so recycled rows carry no
			// old image, and nothing below shows them again.
			goldImageView.setImageBitmap(null);
			goldImageView.setVisibility(View.GONE);

			purpleImageView.setImageBitmap(null);
			purpleImageView.setVisibility(View.GONE);

			redImageView.setImageBitmap(null);
			redImageView.setVisibility(View.GONE);


			//贵族等级处理
			CommonUtils.loadNobleImage(mContext,vipNobleImageView,object.getNobility_level());
			CommonUtils.loadNobleTextViewColor("#000000",tv_member_name,object.getNobility_level());



			// Gender "2" takes the charm badge with gender "2"; any other gender takes the wealth
			// badge. An honour that is empty or "0" hides the badge.
			if ("2".equals(object.getGender())) {//女
				ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
				if (StringUtil.stringNotEmpty(object.getCharm_honor()) && !"0".equals(object.getCharm_honor())) {
					ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(object.getCharm_honor(), "2"), iv_tuhao, UserConstant.Options);
					iv_tuhao.setVisibility(View.VISIBLE);
				} else {
					iv_tuhao.setVisibility(View.GONE);
				}
			} else {//男
				ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
				if (StringUtil.stringNotEmpty(object.getTuhao_honor()) && !"0".equals(object.getTuhao_honor())) {
					// A nonzero honour can still map to an empty URL, so the URL is checked before
					// the badge is shown.
					if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(object.getTuhao_honor()))) {
						iv_tuhao.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(object.getTuhao_honor()), iv_tuhao, UserConstant.Options);
					} else {
						iv_tuhao.setVisibility(View.GONE);
					}
				} else {
					iv_tuhao.setVisibility(View.GONE);
				}
			}

			// The star badge needs both a nonzero level and a non-empty icon URL; otherwise it is
			// removed with GONE.
			if (StringUtil.stringNotEmpty(object.getXingguang_level()) && !"0".equals(object.getXingguang_level())) {
				if (StringUtil.stringNotEmpty(object.getXingguang_icon())) {
					iv_xingguang.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(object.getXingguang_icon(), iv_xingguang,
					        new DisplayImageOptions.Builder()
					                .showImageOnFail(R.drawable.ms_common_def_header_square) // 设置图片加载或解码过程中发生错误显示的图片
					                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					                .build());
				} else {
					iv_xingguang.setVisibility(View.GONE);

				}
			} else {
				iv_xingguang.setVisibility(View.GONE);
			}
			// 是否是自己的家族，显示贡献值
			if (ApplicationBase.getUserInfo().getFamily() != null && StringUtil.getNotNullString(familyId).equals(ApplicationBase.getUserInfo().getFamily().getId())) {
				tv_contribute.setVisibility(View.VISIBLE);
				if ("sum".equals(mSort)) {
					tv_contribute.setText("总贡献：" + object.getDedicate());
				} else {
					tv_contribute.setText("今日贡献：" + object.getDedicate());
				}
			} else {
				tv_contribute.setVisibility(View.GONE);
			}

			// The separator is hidden when the next row is a section title. The last row has no
			// next item, so its line is hidden as well.
			if (holder.getAdapterPosition() < mData.size()-1) {
				FamilyMember familyMember = mData.get(holder.getAdapterPosition() + 1);
				if(familyMember.getAdapterType() == MEMBER_USER_TITLE_TYPE) {
					holder.setGone(R.id.line, false);
				} else {
					holder.setGone(R.id.line, true);
				}
			} else {
				holder.setGone(R.id.line, false);
			}

			ImageView iv_vip = holder.getView(R.id.vip_img);
			if ("1".equals(object.getVip())){
				iv_vip.setVisibility(View.VISIBLE);
				holder.setTextColor(R.id.tv_member_name,ContextCompat.getColor(mContext,R.color.common_vip_text));
			}else {
				iv_vip.setVisibility(View.GONE);
				holder.setTextColor(R.id.tv_member_name,ContextCompat.getColor(mContext,R.color.common_c_1a1a1a));
			}
		}
	}
}
