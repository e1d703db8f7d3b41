/*
 * Shows the current user's identity and photo verification states and routes taps to the matching
 * verification screens. initView runs once from onCreate and sets the state icons from the
 * verification fields of ApplicationBase.getUserInfo(). onClick reads the photo field again at tap
 * time to pick the next screen, so both rely on that user object being current.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.SetYourRealAuthActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;

/**
 * 类描述：更多中的认证界面
 */
public class MoreVerifyActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout layout_your_id;
	private TextView yourself_photo_point;
	private ImageView yourself_photo_state, yourself_id_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_verify_activity);
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 描述：初始化组件.
	 */
	private void initView() {
		layout_your_id = (RelativeLayout) this.findViewById(R.id.layout_your_id);
		yourself_photo_point = (TextView) this.findViewById(R.id.yourself_photo_point);
		yourself_photo_state = (ImageView) this.findViewById(R.id.yourself_photo_state);
		yourself_id_state = (ImageView) this.findViewById(R.id.yourself_id_state);
		// With no user info both state icons are hidden, and layout_your_id keeps the visibility
		// set in its layout.
		if(ApplicationBase.getUserInfo()!=null){
			layout_your_id.setVisibility(View.VISIBLE);
			// Real-name state counts as verified for any non-empty value other than "0", so "1" or
			// "2" shows the ok icon, while null, empty and "0" show the not-verified icon.
			if (StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getTruenameverify())
					&& !"0".equals(ApplicationBase.getUserInfo().getTruenameverify())) {
				yourself_id_state.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
			}else{
				yourself_id_state.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
			}
			// An empty photo state sets no drawable here. "1" shows ok, "3" swaps the icon for the
			// pending text, and any other value shows not-verified.
			if (StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getAvatar_verify())) {
				if ("1".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
					yourself_photo_state.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				}else if("3".equals(ApplicationBase.getUserInfo().getAvatar_verify())){
					yourself_photo_state.setVisibility(View.GONE);
					yourself_photo_point.setVisibility(View.VISIBLE);
					yourself_photo_point.setText("审核中");
				}else{
					yourself_photo_state.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
				}
			}
		}else{
			yourself_photo_state.setVisibility(View.GONE);
			yourself_id_state.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.layout_your_id:
			startMyActivity(new Intent(MoreVerifyActivity.this, SetYourRealAuthActivity .class));
			break;
		case R.id.layout_your_photo:
			// Without user info, taps on the photo row are ignored.
			if(ApplicationBase.getUserInfo()==null){
				return;
			}
			// Photo state "1" opens the approved photo and "3" only shows a toast. "0" or any
			// other value, including null, opens the photo upload screen.
			if ("1".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
				Intent intent = new Intent(MoreVerifyActivity.this, ShowAuthPhotoActivity.class);
				startMyActivity(intent);
			}else if ("0".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
				Intent intent = new Intent(this, SetYourPhotoActivity.class);
				startMyActivity(intent);
			}else if ("3".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
				showShortToast("你已经提交认证，请等待系统审核");
			}else{
				Intent intent = new Intent(this, SetYourPhotoActivity.class);
				startMyActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed by finishing, and other keys keep the default handling.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
