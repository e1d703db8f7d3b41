/*
 * Shows a single text field for editing one profile value: nickname, signature, remark name, job,
 * or a caller-defined key chosen by the INDEX extra. onCreate reads every extra first, then
 * initTitle builds the title bar and init wires the field. Inside init, handleIndex sets a byte
 * limit that the input filter enforces and the watcher displays as half. Saving goes through
 * SetRemarkAsyncTask or KXQSetUserMateInfoAsyncTask, and doAfterAscTask handles the SetRemarkBean
 * or SetUserInfoBean results, sets the activity result and finishes. Job mode has no save button
 * and returns its text on back instead.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.talraro.jy.R;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.me.asynctask.SetRemarkAsyncTask;
import com.obdario.me.model.bean.SetRemarkBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.model.net.NetState;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.KXQSetUserMateInfoAsyncTask;
import com.obdario.view.model.bean.RemarkBean;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SetCommonValueActivity extends BaseActivity implements OnClickListener, IAscNewTaskCallBack {

	/**
	 * Mode codes read from the INDEX extra; a missing extra gives 0, which is nickname mode.
	 */
	public static final int  SET_NICKNAME = 0;
	public static final int  SET_JOB = 1;
	public static final int  SET_REMARKNAME = 2;
	public static final int  SET_SING_TEXT = 3;
	public static final int  SET_COMMON = 4;//通用设置

	public static final String EDIT_TEXT = "edit_text";
	public static final String INDEX = "index";
	public static final String NICKNAME = "nickname";
	public static final String USERID = "userid";

	/**
	 * Extra keys used by SET_COMMON mode: title, submit label, multi-line flag ("1" enables it),
	 * the server field key, hint text and the maximum count shown to the user.
	 */
	public static final String COMMON_TITLE = "COMMON_TITLE";
	public static final String COMMON_SUBMIT = "COMMON_SUBMIT";
	public static final String COMMON_MANY_LINE = "COMMON_MANY_LINE";
	public static final String COMMON_KEY = "COMMON_KEY";
	public static final String COMMON_DARK_TEXT = "COMMON_DARK_TEXT";
	public static final String COMMON_MAX_INPUT = "COMMON_MAX_INPUT";
	public static final String COMMON_MIN_INPUT = "COMMON_MIN_INPUT";

	private int common_max_input;
	private int common_min_input;
	private String common_title;
	private String common_submit;
	private String common_many_line;
	private String common_key;
	private String common_dark_text;

	/**
	 * Initial value from the caller; it is prefilled into the field and compared against in the
	 * job back handling to detect an unchanged value.
	 */
	String edit_text = "";
	EditText editText;
	TextView tv_left_count;
	CustomizecLoadingProgress toast1;
	String nickname;
	String userid;

	private ImageView clearNumberImageView;
	private CommonTitleView commonTitleView;
	private int index;

	/**
	 * Limit in GB18030 bytes enforced by inputFilter; the counter shows half of it. So 20 allows
	 * 10 two-byte CJK characters or 20 ASCII characters, and displays as /10. handleIndex
	 * overwrites it per mode.
	 */
	private int text_maxLenght = 20;

	private void initTitle() {
		commonTitleView = findViewById(R.id.commonTitleView);

		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBack();
			}
		});

		// Only these four modes get a save button; job mode and unknown index values rely on back
		// to return the text.
		if(index==SET_NICKNAME||index == SET_SING_TEXT||index == SET_REMARKNAME|| index == SET_COMMON){
			if (StringUtils.isNotEmpty(common_submit)) {
				commonTitleView.getTv_right().setText(common_submit);
			}else {
				commonTitleView.getTv_right().setText("保存");
			}
			commonTitleView.getTv_right().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			commonTitleView.getTv_right().setBackgroundResource(com.obdario.R.drawable.kxq_shape_title_right_tv_bg);
			ViewGroup.LayoutParams params = commonTitleView.getTv_right().getLayoutParams();
			params.width = AppTool.dip2px(this, 60);
			params.height = AppTool.dip2px(this, 28);
			commonTitleView.getTv_right().setLayoutParams(params);
			commonTitleView.getTv_right().setPadding(DisplayUtils.dpToPx(this,0),DisplayUtils.dpToPx(this,0),DisplayUtils.dpToPx(this,0),DisplayUtils.dpToPx(this,0));
			commonTitleView.getTv_right().setTextColor(getResources().getColor(com.obdario.R.color.white));
			commonTitleView.getTv_right().setVisibility(View.VISIBLE);
			commonTitleView.getTv_right().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The text is read at click time. Nickname and signature are refused when
					// empty, while a remark may be blank and is trimmed, so an all-space entry
					// clears the remark.
					HashMap<String, String> map = new HashMap<String, String>();
					String text = editText.getText().toString();
					//昵称
					if (index == SET_NICKNAME){
						if (!TextUtils.isEmpty(text)) {
							map.put("nickname", text);
							submitUserInfo(map);
						} else {
							ToastHelper.showRensaVioToast("昵称不能为空");
							return;
						}
					}
					//签名
					else if (index == SET_SING_TEXT) {
						if (!TextUtils.isEmpty(text)) {
							map.put("signtext", text);
							submitUserInfo(map);
						} else {
							ToastHelper.showRensaVioToast("签名不能为空");
							return;
						}
					}
					//备注名
					else if (index == SET_REMARKNAME) {
						if (!TextUtils.isEmpty(userid)) {
							new SetRemarkAsyncTask(SetCommonValueActivity.this).execute(userid, text.trim());
						}
					}else if(index == SET_COMMON){	//通用
						// Generic mode sends the value under common_key plus a "key" entry naming
						// it; a null text becomes an empty string, and no emptiness check applies
						// here.
						map.put(common_key, StringUtils.getNotNullString(text));
						map.put("key",common_key);
						submitUserInfo(map);
					}
				}

			});
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tv_left_count must be found before init, because handleIndex writes to it.
		setContentView(com.obdario.R.layout.set_nickname_layout);
		tv_left_count = (TextView) findViewById(com.obdario.R.id.tv_left_count);
		common_max_input = getIntent().getIntExtra(COMMON_MAX_INPUT,0);
		common_min_input = getIntent().getIntExtra(COMMON_MIN_INPUT,0);
		common_title = getIntent().getStringExtra(COMMON_TITLE);
		common_submit = getIntent().getStringExtra(COMMON_SUBMIT);
		common_many_line = getIntent().getStringExtra(COMMON_MANY_LINE);
		common_key = getIntent().getStringExtra(COMMON_KEY);
		common_dark_text = getIntent().getStringExtra(COMMON_DARK_TEXT);

		index = getIntent().getIntExtra(INDEX, 0);
		edit_text = getIntent().getStringExtra(EDIT_TEXT);
		nickname = getIntent().getStringExtra(NICKNAME);
		userid = getIntent().getStringExtra(USERID);

		// Resizes for the keyboard and shows it at once, since init requests focus on the field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// Order matters: initTitle needs index and common_submit read above, and handleIndex
		// inside init writes the title through commonTitleView, which initTitle looks up.
		initTitle();
		init();

	}

	public void init() {
		editText = (EditText) findViewById(com.obdario.R.id.et_input);
		clearNumberImageView = (ImageView) findViewById(com.obdario.R.id.clearNumberImageView);

		handleIndex();
		editText.setHint(StringUtils.getNotNullString(common_dark_text));
		clearNumberImageView.setOnClickListener(this);
		// The filter is installed before setText below, so a prefilled value longer than the byte
		// limit is rejected as a whole and the field starts empty.
		editText.setFilters(new InputFilter[]{inputFilter});
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				editText.setTextColor(Color.BLACK);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows trimmed GB18030 bytes halved, capped at half the limit. With
				// the nickname limit of 20, "ab中文" is 2+4=6 bytes and shows 3/10; odd byte counts
				// round down, so "abc" shows 1/10.
				int allLen = text_maxLenght/2;
				if (!TextUtils.isEmpty(editText.getText())) {
					try {
						int  len = editText.getText().toString().trim().getBytes("GB18030").length;
						len = len/2;
						if(len >= allLen){
							len  = allLen;
						}
						tv_left_count.setText(len + "/" + allLen);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else{
					tv_left_count.setText("0/" + allLen);
				}
			}
		});
		// Because the watcher is already attached, setText here also refreshes the counter,
		// replacing the character-based value set in handleIndex; the cursor then moves to the
		// end.
		if (StringUtil.stringNotEmpty(edit_text)) {
			editText.setText(edit_text);
			if (editText.getText().length() > 0) {
				editText.setSelection(editText.getText().length());
			}
		} else {
			// With no initial value, remark mode starts from the friend's nickname so the user can
			// edit it.
			if (index == SET_REMARKNAME) {
				editText.setText(StringUtils.getNotNullString(nickname));
				if (editText.getText().length() > 0) {
					editText.setSelection(editText.getText().length());
				}
			}
		}
		editText.requestFocus();

	}

	/**
	 * 用来 处理 不同的 index  显示不同的 设置
	 */
	private void handleIndex() {
		// Sets text_maxLenght, the counter and the title per mode. An index outside the five cases
		// keeps the default 20-byte limit and leaves the counter and title untouched.
		int  maxLen = 0;
		switch (index) {
			case SET_NICKNAME:// 	昵称
				text_maxLenght = 20;
				tv_left_count.setVisibility(View.VISIBLE);
				maxLen = text_maxLenght/2;
				tv_left_count.setText("0/" +maxLen);
				commonTitleView.getTv_title().setText("昵称");
				break;

			case SET_SING_TEXT:// 	个性签名
				text_maxLenght = 100;
				tv_left_count.setVisibility(View.VISIBLE);
				maxLen = text_maxLenght/2;
				tv_left_count.setText("0/" + maxLen);
				commonTitleView.getTv_title().setText("个性签名");
				setCommonHeight();
				break;
			case SET_REMARKNAME:// 	备注名
				text_maxLenght = 20;
				tv_left_count.setVisibility(View.VISIBLE);
				maxLen = text_maxLenght/2;
				tv_left_count.setText("0/" + maxLen);
				commonTitleView.getTv_title().setText("备注名");
				break;
			case SET_JOB:// 	职业
				text_maxLenght = 12;
				tv_left_count.setVisibility(View.VISIBLE);
				maxLen = text_maxLenght/2;
				tv_left_count.setText("0/" +maxLen );
				commonTitleView.getTv_title().setText("职业");
				break;
			case SET_COMMON:// 	通用
				maxLen = common_max_input;
				// Generic mode takes its shown maximum from COMMON_MAX_INPUT and doubles it into
				// bytes. When the extra is absent both are 0, and the filter rejects every
				// insertion.
				text_maxLenght = common_max_input*2;
				tv_left_count.setVisibility(View.VISIBLE);
				tv_left_count.setText("0/" + maxLen);
				commonTitleView.getTv_title().setText(StringUtils.getNotNullString(common_title));
				if("1".equals(common_many_line)){
					setCommonHeight();
				}
				break;
		}
		// This initial counter uses the character count, not bytes; init's setText then recomputes
		// it through the watcher unless the filter rejected the text.
		if (!TextUtils.isEmpty(edit_text)) {
			tv_left_count.setText(edit_text.length() + "/" + text_maxLenght/2);
		}
	}

	private void setCommonHeight() {
		// The casts assume the field and counter sit in a RelativeLayout. The field becomes a
		// 135dp top-aligned box, and the counter moves from vertical centre to the bottom.
		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
		params.height = AppTool.dip2px(this,135);
		editText.setGravity(Gravity.TOP);
		int  pading = AppTool.dip2px(this,15);
		editText.setPadding(pading,pading,pading,pading);
		editText.setLayoutParams(params);

		RelativeLayout.LayoutParams  tvparams = (RelativeLayout.LayoutParams) tv_left_count.getLayoutParams();
		tvparams.removeRule(RelativeLayout.CENTER_VERTICAL);
		tvparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		int  pading2 = AppTool.dip2px(this,12);
		tv_left_count.setPadding(0,0,0,pading2);
		tv_left_count.setLayoutParams(tvparams);
	}

	@Override
	public void finish() {
		super.finish();
	}

	//输入框的过滤器
	InputFilter inputFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// This measures the current text without the range being replaced.
				int  destlen = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
				int sourcelen = source.toString().getBytes("GB18030").length;
				int  after_all_len = destlen + sourcelen;
				// Rejects the whole insertion rather than truncating it. With limit 20 and 18
				// bytes already present, one CJK character (2 bytes) gives 20 and passes; a second
				// gives 22 and returns empty. Deletions add 0 bytes, so they pass.
				if(after_all_len >text_maxLenght){
					return "";
				}
				if (source.length() < 1 && dend - dstart >= 1) {
					return source;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// If the encoding is unavailable the insertion is dropped.
				return "";
			}
			return source;
		}
	};

	@Override
	public void onClick(View v) {
		// Clearing triggers the watcher, which resets the counter to 0/N.
		if(v.getId()==com.obdario.R.id.clearNumberImageView){
			editText.setText("");

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through doBack, so it behaves exactly like the title
		// back arrow.
		switch (keyCode)  {
			case KeyEvent.KEYCODE_BACK:
				doBack();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 返回功能的处理
	 */
	private void doBack() {
		AppLogs.PrintLog("Tovan", "editText.getText().toString()=="+editText.getText().toString());
		// Job mode returns its text as a result; every other mode just finishes, discarding
		// unsaved edits.
		switch (index) {
			case SET_JOB:// 	职业
				// handleJobEditText returns true only when the text equals the initial value,
				// after it has already finished with an empty job. In every other case, including
				// blank text (which also shows a toast), handleResult returns the trimmed text
				// under code 18004.
				if (handleJobEditText("内容不能为空".toString())) return;
				handleResult("job", 18004);
				break;
			case SET_REMARKNAME:
			case SET_NICKNAME:
			case SET_SING_TEXT:
			default:
				finish();
				break;
		}
	}

	private void handleResult(String job, int setJobResultcode) {
		Intent intent = new Intent(this, UserBaseInfoActivity.class);
		// Trims the text and strips newlines before returning it, so the job comes back as a
		// single line.
		String text = com.obdario.common.util.StringUtil.getNotNullString(editText.getText().toString()).trim();
		if(!TextUtils.isEmpty(text)){
			text = text.replace("\n","");
		}
		intent.putExtra(job, text);
		setResult(setJobResultcode, intent);
		finish();
	}

	/**
	 * 输入为空时提示，未修改时直接关闭
	 */
	private boolean handleEditText(String s) {
		// Returns true when it has handled back itself: blank text shows the message, and
		// unchanged text finishes. False tells the caller to continue.
		if (TextUtils.isEmpty(com.obdario.common.util.StringUtil.getNotNullString(editText.getText().toString()).trim())) {
			ToastUtil.showToast(s);
			return true;
		} else if (editText.getText().toString().equals(edit_text)) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * 职业 处理返回按钮
	 */
	private boolean handleJobEditText(String s) {
		if (TextUtils.isEmpty(com.obdario.common.util.StringUtil.getNotNullString(editText.getText().toString()).trim())) {
			ToastUtil.showToast(s);
			return false;
		} else if (editText.getText().toString().equals(edit_text)) {
			// An unchanged job is reported as an empty string under code 18004, not as the
			// original value.
			Intent intent = new Intent();
			intent.putExtra("job", "");
			setResult(18004, intent);
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void dobeforeAscTask() {

	}

	@Override
	public void doAfterAscTask(BaseBean baseBean) {
		// Remark result: on success the local friend record takes the trimmed remark, or the
		// nickname when the remark is blank. Both friend list fragments are posted a refresh and a
		// remark event is sent. The activity finishes whatever the outcome.
		if(baseBean instanceof SetRemarkBean){
			String remark_name = com.obdario.common.util.StringUtil.getNotNullString(editText.getText().toString()).trim();
			if(baseBean.getErrno() == 0 && !TextUtils.isEmpty(userid)){
				CommonUtils.insertOrUpdateFriendNewBean(userid, TextUtils.isEmpty(remark_name) ? nickname : remark_name);
				RxBus.getInstance().post(FriendListFragment.class.getName(), new EventMsg(1, null));
				RxBus.getInstance().post(FocusFansListFragment.class.getName(), new EventMsg(1, null));
				RemarkBean remarkBean = new RemarkBean(userid, remark_name);
				EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0028", remarkBean));
			}

			if(baseBean.getErrno() != 0){
				ToastHelper.showRensaVioToast(baseBean.getContent());
			}else if(TextUtils.isEmpty(remark_name)||CommonUtils.isOnlySpaces(remark_name)){
				ToastUtil.showViewToast(this, "已删除备注", com.obdario.R.drawable.ms_success_icon);
			}else{
				ToastUtil.showViewToast(this, baseBean.getContent(), com.obdario.R.drawable.ms_success_icon);
			}
			finish();
		}else if(baseBean instanceof SetUserInfoBean){
			// Profile result: only map entries from the bean with non-null values set a result.
			// Nickname uses code 1, signature 18006 and the generic key 18007.
			if(baseBean.errno!=0){
				ToastHelper.showRensaVioToast(baseBean.getContent());
			}else{
				SetUserInfoBean   infoBean = (SetUserInfoBean ) baseBean;
				if(infoBean.getMap()!=null){

					for (Map.Entry<String, String> entry : infoBean.getMap().entrySet()) {
						if(entry.getValue()!=null){
							if (TextUtils.equals(entry.getKey(), "nickname")) {
								setResult("nickName", 1, entry.getValue());

							} else if (TextUtils.equals(entry.getKey(), "signtext")) {
								setResult("signtext", 18006, entry.getValue());

							}else if (TextUtils.equals(entry.getKey(), common_key)) {

								// Generic mode returns the response's basic_conf rather than the
								// typed text, and finishes only when the response carries data.
								if (infoBean.getData() != null) {
									Intent intent = new Intent();
									intent.putExtra(entry.getKey(), infoBean.getData().getBasic_conf());
									setResult(18007, intent);
									finish();

								}

							}
						}
					}
				}
			}
		}
	}

	/**
	 * Overload of setResult that also finishes, so the first matching entry ends the activity.
	 */
	private void setResult(String key, int code, String value) {
		Intent intent = new Intent(this, UserBaseInfoActivity.class);
		intent.putExtra(key, value);
		setResult(code, intent);
		finish();
	}

	public void submitUserInfo(HashMap<String, String> map) {
		// Without a connection only a toast is shown and nothing is sent, so the activity stays
		// open.
		if (!NetState.CheckNetConnection()) {
			ToastHelper.showRensaVioToast("网络异常，请检查网络");
			return;
		}
		KXQSetUserMateInfoAsyncTask ascTask = new KXQSetUserMateInfoAsyncTask(SetCommonValueActivity.this, map);
		ascTask.execute(new UserInfo[0]);
	}
}
