/*
 * Edits the user's signature in a single input, with a running counter out of 36 where each unit
 * is two bytes of the text's GB18030 encoding, and an optional sync checkbox row gated by a remote
 * config flag and a length threshold. The title back arrow and the hardware back key go to goBack,
 * and the title save button goes to save; both share logic but differ when the text is unchanged.
 * With KEY_FROM 1 the text is uploaded through SetUserSignAsyncTask and the page closes in
 * doAfterAscTask. Otherwise the text is returned to the caller with result code 5.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.talraro.jy.R;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.SetUserSignAsyncTask;

import java.io.UnsupportedEncodingException;

/**    
 * [个性签名] 编辑页面。
 */
public class setInternalActivity extends BaseActivity implements View.OnClickListener, IAscNewTaskCallBack {
	private EditText					et_input;
	private String						interest;
	private int							from;							// 0：编辑模式；1：完善用户资料模式
	private CommonTitleView				commonTitleView;
	private TextView					tv_maxLength;
	private LinearLayout ll_sync;		// 同步到动态模块
	private CheckBox cb_sync;

	private void initTitle() {
		commonTitleView = findViewById(R.id.commonTitleView);
		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		commonTitleView.getTv_title().setText("个性签名");
		
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
		commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		commonTitleView.getTv_right().setText("保存");
		commonTitleView.getTv_right().setTextColor(getResources().getColor(com.obdario.R.color.save_text_color));
		commonTitleView.getTv_right().setVisibility(View.VISIBLE);
		commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.obdario.R.layout.set_interest_layout);
		// Starting text, which goBack and save compare against to detect an unchanged edit; it may
		// be null.
		interest = getIntent().getStringExtra("interest");
		from = getIntent().getIntExtra("KEY_FROM", 0);
		initView();
		initData();
	}

	/**
	 * Must run after initView, which assigns ll_sync and cb_sync at its end. Example: with limit
	 * "10", twelve CJK characters encode to 24 GB18030 bytes, giving 12 > 10, so the row shows; at
	 * exactly 10 it stays hidden.
	 */
	private void initData() {
		if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog())) {
			int length = 0;
			try {
				length = et_input.getText().toString().getBytes("GB18030").length/2;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (length > StringUtil.cInt(ApplicationBase.getAfterBean().getShow_sync_to_blog_limit())) {
				ll_sync.setVisibility(View.VISIBLE);
			} else {
				ll_sync.setVisibility(View.GONE);
			}
			// Tapping anywhere in the row toggles the checkbox.
			ll_sync.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cb_sync.setChecked(!cb_sync.isChecked());
				}
			});
		} else {
			ll_sync.setVisibility(View.GONE);
		}
	}

	private void initView() {
		initTitle();
		et_input = (EditText) findViewById(com.obdario.R.id.et_input);
		// Prefilled before the filter and watcher are installed, so a long initial text is neither
		// rejected by the 72-byte cap nor passed to afterTextChanged.
		if (!StringUtil.stringEmpty(interest)) {
			et_input.setText(interest);
			et_input.setSelection(interest.length());
		}
		int length = 0;
		try {
			// Integer halving rounds down: "abc" is 3 bytes and counts as 1.
			length = et_input.getText().toString().getBytes("GB18030").length/2;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		tv_maxLength = (TextView) findViewById(com.obdario.R.id.tv_maxLength);
		tv_maxLength.setText(length+"/36");
		et_input
				.setFilters(new InputFilter[] { signalInputFilter });
		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				et_input.setTextColor(Color.BLACK);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog())) {
					int length = 0;
					try {
						length = s.toString().getBytes("GB18030").length/2;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (length > StringUtil.cInt(ApplicationBase.getAfterBean().getShow_sync_to_blog_limit())) {
						ll_sync.setVisibility(View.VISIBLE);
					} else {
						ll_sync.setVisibility(View.GONE);
					}
				}

                // The counter is recomputed from the whole text on each change.
                if (s.length() <= 0) {
        			tv_maxLength.setText("0/36");
                } else {
                	try {
						int length = s.toString().getBytes("GB18030").length/2;
						tv_maxLength.setText(length+"/36");
					} catch (UnsupportedEncodingException e) {

					}
                }
			}
		});

		// Deferred by 300 ms through the view's handler rather than called directly during
		// onCreate.
		et_input.postDelayed(new Runnable() {
			public void run() {
				InputMethodUtil.showInputMethod(setInternalActivity.this, et_input);
			}
		}, 300);
		
		// Looked up last; the watcher above only touches these after a later edit, and initData
		// runs after initView returns.
		ll_sync = (LinearLayout) findViewById(com.obdario.R.id.ll_sync);
		cb_sync = (CheckBox) findViewById(com.obdario.R.id.cb_sync);
	}

	private void goBack() {
		// Sync counts only when the config flag is "1", the row is currently visible and the box
		// is checked, so a checked box hidden by shortening the text is ignored.
		boolean isSync = "1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog()) && ll_sync.getVisibility() == View.VISIBLE && cb_sync.isChecked();
		String key = et_input.getText().toString();
		if (from == 1) { // 完善用户资料的模式
			// In profile-completion mode, an empty age or gender closes the page without uploading
			// anything.
			if (com.obdario.control.util.StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAge())
					|| com.obdario.control.util.StringUtil.stringEmpty(ApplicationBase.getUserInfo().getGender())) {
				finish();
			}else{
				if (!StringUtil.stringEmpty(key)) {
					// Local user info is updated before the upload starts, and the page stays open
					// until doAfterAscTask finishes it; an empty signature simply closes.
					showCustomizeDialog();
					ApplicationBase.getUserInfo().setSigntext(StringUtil.getNotNullString(key));
					SetUserSignAsyncTask setUserSignAsyncTask = new SetUserSignAsyncTask(this);
					setUserSignAsyncTask.execute(key, isSync ? "1" : "0");
				} else {
					finish();
				}
			}
		} else {
			// Unchanged text in edit mode closes without calling setResult, so the caller receives
			// no text back.
			if (key!= null && key.equals(interest)) {
				finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("interest", key);
				intent.putExtra("interest_sync_to_blog", isSync);
				setResult(5, intent);
				finish();
			}
		}
	}
	
	/**
	 * Matches goBack except in edit mode: save always returns the text with result code 5, but
	 * clears the sync flag when the text equals the starting value.
	 */
	private void save() {
		boolean isSync = "1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog()) && ll_sync.getVisibility() == View.VISIBLE && cb_sync.isChecked();
		String key = et_input.getText().toString();
		if (from == 1) { // 完善用户资料的模式
			if (com.obdario.control.util.StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAge())
					|| com.obdario.control.util.StringUtil.stringEmpty(ApplicationBase.getUserInfo().getGender())) {
				finish();
			}else{
				if (!StringUtil.stringEmpty(key)) {
					showCustomizeDialog();
					ApplicationBase.getUserInfo().setSigntext(StringUtil.getNotNullString(key));
					SetUserSignAsyncTask setUserSignAsyncTask = new SetUserSignAsyncTask(this);
					setUserSignAsyncTask.execute(key, isSync ? "1" : "0");
				} else {
					finish();
				}
			}
		} else {
			if (key!= null && key.equals(interest)) {
				isSync = false;
			}
			Intent intent = new Intent();
			intent.putExtra("interest", key);
			intent.putExtra("interest_sync_to_blog", isSync);
			setResult(5, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it always goes through goBack instead of the default finish.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Works in raw GB18030 bytes, so the 72-byte cap equals the 36 units of the counter.
	 */
	InputFilter signalInputFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			
			try {
				// destLen counts the current text without the range being replaced. An edit that
				// would pass 72 bytes is refused entirely rather than cut short.
				int destLen = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
				int sourceLen = source.toString().getBytes("GB18030").length;
				if (destLen + sourceLen > 72) {
					return "";
				}
				tv_maxLength.setText(destLen + sourceLen + "/36");
				if (source.length() < 1 && (dend - dstart) >= 1) {
					return source;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return ""; 
			}
			return source;
		}
	};

	@Override
	public void dobeforeAscTask() {
	}

	@Override
	public void doAfterAscTask(BaseBean baseBean) {
		dismissCustomizeDialog();
		// Only a SetUserInfoBean result is handled; any other result just dismisses the progress
		// dialog and leaves the page open.
		if (baseBean instanceof SetUserInfoBean) {
			// An errno of 0 persists the updated user info through UserBiz; in either case any
			// server message is shown, an event is posted and the page closes.
			if (0 == baseBean.getErrno()) {
				new UserBiz().insertUserInfo(ApplicationBase.getUserInfo());
			}
			if (!TextUtils.isEmpty(baseBean.getContent()))
				ToastHelper.showDefaultToast(baseBean.getContent());
			EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_002", "obdario://text_signature"));
			finish();
		}
	}
}
