/*
 * Lists recharge packages, each with an icon, an HTML title, an optional HTML subtitle and a price
 * button. Each row is bound from one Recharge entry, with empty fields replaced by defaults so
 * that recycled rows never keep stale content. A tap on the price button is passed to the
 * FastCallBack with code 100 and the Recharge. The adapter does no purchasing itself. The
 * constructor stores the list by reference and builds the image options that every row shares.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.more.entity.Recharge;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值列表
 * 
 * */public class RechargeListAdapter extends BaseAdapter {

	private Context context;

	private List<Recharge> data = new ArrayList<Recharge>();
	private DisplayImageOptions userRoundOptions = null;
	/**
	 * Receives price-button taps as callback(100, recharge). It must be non-null once rows can be
	 * tapped.
	 */
	FastCallBack fastCallBack;

	public RechargeListAdapter(Context context, List<Recharge> list,FastCallBack fastCallBack) {
		this.context = context;
		this.data = list;
		// The corner radius is 5dp converted to pixels through the application context. Icons are
		// scaled to the exact view size and cached in memory and on disk.
		userRoundOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new CircleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 5)))
				.build();
		this.fastCallBack = fastCallBack;
	}

	public List<Recharge> getData() {
		return data;
	}

	/**
	 * Replaces the backing list reference only. Call notifyDataSetChanged after this so the rows
	 * refresh.
	 */
	public void resetData(List<Recharge> data) {
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Recharge getItem(int position) {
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
					R.layout.adapter_recharge_item, null);
			
			holder.img_icon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			holder.recharge_txt1 = (TextView) convertView
					.findViewById(R.id.recharge_txt1);
			holder.recharge_txt2 = (TextView) convertView
					.findViewById(R.id.recharge_txt2);
			holder.btn_money = (Button) convertView
					.findViewById(R.id.btn_money);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		Recharge item = getItem(position);

		if (item != null) {

			// When there is no icon URL, the round default header drawable is set directly and no
			// load is started. This also clears any icon left from the recycled row.
			if (!StringUtil.stringEmpty(item.getIcon())) {
				ImageLoader.getInstance().displayImage(item.getIcon(),
						holder.img_icon, userRoundOptions);
			} else {
				holder.img_icon
						.setImageResource(R.drawable.ms_common_def_header);
			}
			if (!StringUtil.stringEmpty(item.getList_title())) {
				holder.recharge_txt1.setText(Html.fromHtml(item.getList_title()));
			} else {
				holder.recharge_txt1.setText("");
			}
			
			// The subtitle view is collapsed with GONE, not just emptied, when there is no
			// subtitle, so the title row takes its space. It is made visible again when a later
			// item has one.
			if (!StringUtil.stringEmpty(item.getSubtitle())) {
				holder.recharge_txt2.setVisibility(View.VISIBLE);
				holder.recharge_txt2.setText(Html.fromHtml(item.getSubtitle()));
			} else {
				holder.recharge_txt2.setText("");
				holder.recharge_txt2.setVisibility(View.GONE);
			}
			
			if (!StringUtil.stringEmpty(item.getPrice_text())) {
				holder.btn_money.setText(item.getPrice_text());
			} else {
				holder.btn_money.setText("");
			}

		}
		// The listener is replaced on every bind so that it captures this position's Recharge. The
		// id check holds for this button, so every tap reaches the callback. If the item is null,
		// the callback receives null.
		holder.btn_money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId() == R.id.btn_money){
					fastCallBack.callback(100,item);
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public ImageView img_icon;
		public TextView recharge_txt1;
		public TextView recharge_txt2;
		public Button btn_money;
	}
}
