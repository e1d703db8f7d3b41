/*
 * Shows the first VIP row: membership icon, name, HTML description, and a buy button whose label
 * is the price text. setData stores the VipInfo that a later click will send. A click on the
 * button or the surrounding box calls ILayoutCallback.doUIAction with
 * PrivilegeActivity.ASYNCTASK_TYPE_BUYVIP and a map holding that VipInfo. The callback must be set
 * with setiLayoutCallback before any click.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.view.PrivilegeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Map;

/**
 * VIP 特权项(第一条)
 */
public class VipTopLineView extends LinearLayout{
	
	private ImageView left_ico;
	private TextView  name;
	private TextView  limitDate;
	private RelativeLayout all_box;
	private Button buy_vip_button;
	
	private ILayoutCallback iLayoutCallback;
	private VipInfo  vipInfo;
	
	/**
	 * Default header image while loading and on failure, memory and disk caching, and exact
	 * scaling.
	 */
	private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header) // resource or drawable
	.showImageOnFail(R.drawable.ms_common_def_header) // resource or drawable
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();
	
	public  VipTopLineView(Context context){
		super(context);
		initView();
	}
	
	public  VipTopLineView(Context context, AttributeSet attr){
		super(context,attr);
		initView();
	}
	
	public void setiLayoutCallback(ILayoutCallback iLayoutCallback) {
		this.iLayoutCallback = iLayoutCallback;
	}
	
	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With no parent given, the root's XML layout params are ignored, so addView supplies full
		// width and wrap-content height.
		View view = layoutInflater.inflate(R.layout.view_vip_top_line, null);
		addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		left_ico = (ImageView)view.findViewById(R.id.left_ico);
		name =  (TextView)view.findViewById(R.id.name);
		limitDate =  (TextView)view.findViewById(R.id.limitDate);
		all_box =(RelativeLayout)view.findViewById(R.id.all_box);
		buy_vip_button =(Button)view.findViewById(R.id.buy_vip_button);
		buy_vip_button.setOnClickListener(onClickListener);
		all_box.setOnClickListener(onClickListener);
	}
	
	/**
	 * A null argument keeps the previous data, including the vipInfo that a click would send.
	 */
	public void setData(VipInfo vipInfo){
		if (vipInfo != null) {
			this.vipInfo = vipInfo;
			ImageLoader.getInstance().displayImage(vipInfo.getIcon(), left_ico,userRoundOptions);
			name.setText(vipInfo.getName());
			limitDate.setText(Html.fromHtml(vipInfo.getDescription()));
			buy_vip_button.setText(vipInfo.getPrice_text());
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView attaches it, even though it is declared below.
	 */
	private	OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// The second test reads all_box's own id rather than the clicked view's, and all_box
			// was found by R.id.all_box, so every click from either attached view passes.
			if (arg0.getId() == R.id.buy_vip_button || all_box.getId() == R.id.all_box) {
				Map<String, Object> params1 = new HashMap<String, Object>();
				// Holds whatever setData last stored, or null if no non-null VipInfo has been set.
				params1.put("vipInfo", vipInfo);
				iLayoutCallback.doUIAction(PrivilegeActivity.ASYNCTASK_TYPE_BUYVIP,params1);//购买VIP会员
			}
		}
	};
}
