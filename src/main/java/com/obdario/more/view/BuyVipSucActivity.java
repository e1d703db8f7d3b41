/*
 * Shows a success page either for a car purchase or for a VIP opening, chosen by the formIndex
 * intent extra. The car branch shows the car image and stores the car through UserBiz. The VIP
 * branch titles the page by the VIP name. In both branches the logged-in user's info is fetched
 * again when a user id is known, and closing the page posts EVENT_CODE_0011.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.common.asynctask.GetUserInfoAsync;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveCar;
import com.obdario.more.entity.VipInfo;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class BuyVipSucActivity extends BaseActivity {
	private LiveCar carInfo = null;
	private int formIndex; // 0=vip开通成功，1=座驾购买成功
	private DisplayImageOptions userRoundOptions2;
	private TextView tv_charge_success,//购买成功
	titleTextView;
	private ImageView img_buy_success;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_vip_suc);
		
		Intent intent = getIntent();
		// A missing extra means 0, the VIP branch.
		formIndex = intent.getIntExtra("formIndex", 0);
		
		Button leftButton = (Button) findViewById(R.id.leftButton);
		tv_charge_success = (TextView) findViewById(R.id.tv_charge_success);
		titleTextView = (TextView) findViewById(R.id.titleTextView);
		img_buy_success = (ImageView) findViewById(R.id.img_buy_success);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (arg0.getId() == R.id.leftButton) {
					finish();
				}
			}
		});
		
		if(formIndex == 1){
			// RGB_565 decodes at 2 bytes per pixel instead of 4, halving the memory of the car
			// image.
			userRoundOptions2 = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).build();
			carInfo = (LiveCar) intent.getSerializableExtra("carInfo");
			titleTextView.setText("购买座驾");
			tv_charge_success.setText("恭喜，座驾购买成功");
			
			if(carInfo != null ){
				if (StringUtil.stringNotEmpty(carInfo.getPic())) {
					ImageLoader.getInstance().displayImage(carInfo.getPic(), img_buy_success, userRoundOptions2);
				}
				// The car is saved as the user's car even when it has no picture.
				new UserBiz().updateUserCar(carInfo);
			}
		} else {
			VipInfo vipInfo = (VipInfo) getIntent().getSerializableExtra("vipInfo");
			if(vipInfo != null ){
				// A name containing 金钻, 紫钻 or 红钻 is titled 开通特权 and any other name 开通VIP; for
				// example a name with 红钻 gets 开通特权.
				if (!StringUtil.stringEmpty(vipInfo.getName()) && (vipInfo.getName().contains("金钻") || vipInfo.getName().contains("紫钻") || vipInfo.getName().contains("红钻"))) {
					titleTextView.setText("开通特权");
				} else {
					titleTextView.setText("开通VIP");
				}
				tv_charge_success.setText("恭喜，"+vipInfo.getName()+"开通成功");
			}
		}
		// The refetch runs only when login info exists with a non-empty user id.
		if( null != ApplicationBase.getUserLoginInfo() && ! StringUtil.stringEmpty(ApplicationBase.getUserLoginInfo().getUserid()))
			new GetUserInfoAsync().execute(ApplicationBase.getUserLoginInfo().getUserid());

	}
	
	@Override
	 protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A new intent is always read as a VIP result, whatever formIndex was; a carInfo extra is
		// not read here.
		VipInfo vipInfo = (VipInfo) getIntent().getSerializableExtra("vipInfo");
		if(vipInfo != null ){
			if (!StringUtil.stringEmpty(vipInfo.getName()) && (vipInfo.getName().contains("金钻") || vipInfo.getName().contains("紫钻") || vipInfo.getName().contains("红钻"))) {
				titleTextView.setText("开通特权");
			} else {
				titleTextView.setText("开通VIP");
			}
			tv_charge_success.setText("恭喜，"+vipInfo.getName()+"开通成功");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted after super.onDestroy each time the page is destroyed, for any subscriber of
		// EVENT_CODE_0011.
		EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("EVENT_CODE_0011"));
	}
}
