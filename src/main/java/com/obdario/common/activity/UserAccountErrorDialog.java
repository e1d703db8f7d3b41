/*
 * Shows an account-problem notice in a full-screen, dialog-style activity that reuses the guard
 * dialog layout. The message arrives as the "erronContant" extra, which onCreate reads before
 * initView. initView then calls setValue, which puts the message on screen, hides the guard
 * section and the first button, and relabels the second button to close the screen. The avatar of
 * the user record stored under "8000" is shown when that record has one.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.StringUtil;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 用户账号异常提示弹窗
 */
public class UserAccountErrorDialog extends Activity{
	private TextView txt_gruard_name;//标题
	private TextView txt_gurad_contact;//提示信息
	private TextView txt_gurad_btn_two;//第二个按钮文字
	private TextView txt_gurad_btn_one;//第一个按钮文字
	private ImageView img_guard_head;//守护图标
	private ImageView img_my_guard_head;//我的守护的图标
	private LinearLayout layout_btn1,layout_btn2;//按钮布局
	private RelativeLayout relative_my_guard;//守护布局
	/**
	 * Starts empty and is replaced in getIntentValue. If the extra is absent, getStringExtra
	 * returns null, and that null reaches setText.
	 */
	String erronContant="";
	/**
	 * 用户头像
	 */
	private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header)
	.cacheInMemory(true).cacheOnDisc(true).displayer(new CircleBitmapDisplayer())
	.imageScaleType(ImageScaleType.EXACTLY).build();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guard_dialog_layout);
		// Must run before initView, since setValue inside it reads erronContant.
		getIntentValue();
		initView();
	}

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) return;
        super.setRequestedOrientation(requestedOrientation);
    }
    public void getIntentValue(){
    	erronContant = getIntent().getStringExtra("erronContant");
    }
	public void initView() {
		txt_gruard_name = (TextView) findViewById(R.id.txt_gruard_name);
		txt_gurad_contact = (TextView) findViewById(R.id.txt_gurad_contact);
		txt_gurad_btn_two = (TextView) findViewById(R.id.txt_gurad_btn_two);
		txt_gurad_btn_one = (TextView) findViewById(R.id.txt_gurad_btn_one);
		img_guard_head = (ImageView) findViewById(R.id.img_guard_head);
		img_my_guard_head = (ImageView) findViewById(R.id.img_my_guard_head);
		layout_btn1 = (LinearLayout) findViewById(R.id.layout_btn1);
		layout_btn2 = (LinearLayout) findViewById(R.id.layout_btn2);
		relative_my_guard = (RelativeLayout) findViewById(R.id.relative_my_guard);
		layout_btn1.setOnClickListener(clickListener);
		layout_btn2.setOnClickListener(clickListener);
		setValue();
	}
	/**
	 * 数据赋值
	 */
	public void setValue(){
		relative_my_guard.setVisibility(View.GONE);
		txt_gruard_name.setText("温馨提示");
		txt_gurad_contact.setText(erronContant);
		layout_btn1.setVisibility(View.GONE);
		txt_gurad_btn_two.setText("我知道了");
		// Looks up a locally stored user record. When the record is missing or has no avatar, the
		// image view keeps whatever the layout gives it.
		UserInfo mUserInfo = new UserBiz().selectUserInfo("8000");
		if(mUserInfo != null && StringUtil.stringNotEmpty(mUserInfo.getAvatar())){
			// userRoundOptions shows the default header while loading and on failure, caches in
			// memory and on disk, draws the image round and scales it exactly to the view.
			ImageLoader.getInstance().displayImage(mUserInfo.getAvatar(),
					img_guard_head, userRoundOptions);
		}
	}
	
	

	
	
	/**
	 * 按钮监听
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Button one opens the gift shop and closes this screen, while button two only closes
			// it. setValue hides button one, so the visible choice is button two.
			switch (v.getId()) {
			case R.id.layout_btn1:// 礼物商城
				Intent intent = new Intent(UserAccountErrorDialog.this,GiftShopActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.layout_btn2:// 取消按钮
				finish();
				break;
			}
		}
	};
	

}
