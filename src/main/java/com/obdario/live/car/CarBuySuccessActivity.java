/*
 * Shows the confirmation screen after a car is bought, using the car name and picture URL that
 * arrive as the intent extras "car_name" and "car_pic". onCreate reads those extras and then calls
 * initView, which sizes the navigation bar, loads the picture and wires both buttons to one click
 * listener. The back button only closes this screen. The show button opens MainTabActivity with a
 * "live_list" extra and then closes this screen.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.SystemVersionUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.MainTabActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 购买座驾成功页面
 *
 */
public class CarBuySuccessActivity extends BaseActivity{
	private Button leftButton;
	private RelativeLayout layout_navBar;
	private Button button_show;
	private ImageView car_img_bg;
	private ImageView img_car_pic;
	private TextView tv_car_name;
	private DisplayImageOptions userRoundOptions = null;
	private String mCar_name = "";
	private String mCar_pic = "";

	/**
	 * Shared by both buttons and dispatched on view id; each handled branch ends with finish(), so
	 * this screen is not left on the back stack.
	 */
	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.leftButton: // 返回
				finish();
				break;
				case R.id.button_show:
					Intent intent = new Intent(CarBuySuccessActivity.this,MainTabActivity.class);
					intent.putExtra("live_list", "live_list");
					startActivity(intent);
					finish();
					break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_buysuccess);
		// The root no longer reserves room for the status bar, so initView grows the navigation
		// bar by the status bar height instead.
		getRootView().setFitsSystemWindows(false);
		getSystemBarTintManager().setStatusBarTintEnabled(false);

		// A missing extra yields null here; initView checks both values with stringNotEmpty before
		// using them.
		mCar_name = getIntent().getStringExtra("car_name");
		mCar_pic = getIntent().getStringExtra("car_pic");

		// RGB_565 uses 2 bytes per pixel instead of 4, and the loaded picture is cached both in
		// memory and on disk.
		userRoundOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true) .cacheOnDisk(true).build();

		initView();
	}

	private void initView(){ 
		layout_navBar = (RelativeLayout) findViewById(R.id.layout_navBar);

		if(SystemVersionUtil.hasICS()){
			// Both measure specs are unspecified (makeMeasureSpec(0, UNSPECIFIED) is 0), so this
			// measures the bar's natural height, e.g. 48 px plus a 24 px status bar gives 72 px.
			layout_navBar.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// The cast requires the bar's parent to be a LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_navBar.getLayoutParams();
			int height = layout_navBar.getMeasuredHeight();
			lp.height = AppTool.getStatusBarHeight() + height;
			layout_navBar.setLayoutParams(lp);
		}	
		
		car_img_bg = (ImageView) findViewById(R.id.car_img_bg);
		leftButton = (Button) findViewById(R.id.leftButton);
		button_show = (Button) findViewById(R.id.button_show);
		img_car_pic = (ImageView) findViewById(R.id.img_car_pic);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);

		Matrix matrix = new Matrix();
		// A horizontal skew: each point's x moves by 0.9 times its y, which slants the background
		// image.
		matrix.setSkew(0.9f, 0f);
		car_img_bg.setImageMatrix(matrix);

		if(StringUtil.stringNotEmpty(mCar_pic)){
			ImageLoader.getInstance().displayImage(mCar_pic, img_car_pic, userRoundOptions);
		}
		
		if(StringUtil.stringNotEmpty(mCar_name)){
			tv_car_name.setText(mCar_name);
		}

		leftButton.setOnClickListener(onclick);
		button_show.setOnClickListener(onclick);
	}
}
