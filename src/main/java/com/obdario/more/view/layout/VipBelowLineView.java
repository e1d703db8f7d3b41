/*
 * Shows one VIP privilege as a row, with an icon loaded by Universal Image Loader and a
 * description rendered from HTML. The row is inflated once in the constructor, and setData fills
 * it from a VipRight.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.more.entity.VipRight;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * VIP 特权项(多条)
 */
public class VipBelowLineView extends LinearLayout{
	
	private ImageView left_ico;
	private TextView  tv1;
	private ILayoutCallback iLayoutCallback;
	
	/**
	 * Shows the default header image while loading and on failure, caches in memory and on disk,
	 * and scales the image to exact size.
	 */
	private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header) // resource or drawable
	.showImageOnFail(R.drawable.ms_common_def_header) // resource or drawable
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();
	
	public  VipBelowLineView(Context context){
		super(context);
		initView();
	}
	
	public  VipBelowLineView(Context context, AttributeSet attr){
		super(context,attr);
		initView();
	}
	
	public void setiLayoutCallback(ILayoutCallback iLayoutCallback) {
		this.iLayoutCallback = iLayoutCallback;
	}
	
	private void initView() {
		LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the XML root's layout params are dropped; addView supplies
		// full width and wrap-content height instead.
		View view = layoutInflater.inflate(R.layout.view_vip_below_line, null);
		addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		left_ico = (ImageView)view.findViewById(R.id.left_ico);
		tv1 = (TextView)view.findViewById(R.id.tv1);
	}
	
	public void setData(VipRight vipRight){
		// A null VipRight leaves the row showing its previous content.
		if (vipRight != null) {
			ImageLoader.getInstance().displayImage(vipRight.getImg_url(), left_ico,userRoundOptions);
			tv1.setText(Html.fromHtml(vipRight.getDescription()));
		}
	}
}
