/*
 * Shows and edits the user's do-not-disturb settings: an on/off switch, a start and end time,
 * whether quiet hours apply to everyone or only to strangers, and two server-side switches for
 * video and voice. The local settings start from a per-user record loaded from DB_UserSet. Each
 * change is copied into m_userSet by updataData and sent on a logic thread by updataListListener.
 * That listener retries failed requests and passes the reply's content to m_handler, which writes
 * the cache and broadcasts SETTING_DISTURB_ACTION. The two switches go through the presenter's
 * setconfig instead, and its result comes back to onSucSetConfig or getError.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.entry.SetHelper;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;
import com.obdario.more.view.kt.KXQMoreSettingItemView;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 勿扰模式设置界面
 */
public class SetNotDisturbActivity extends BaseActivity implements MoreContract.ViewMoreSetting {

	/**
	 * Used both as a request parameter name and to match entries in the reply map in
	 * onSucSetConfig.
	 */
	private static final String VIDEO_SWITCH = "video_switch";
	private static final String DNDENABLE = "dndenable";


	private Calendar calendar;
	private TimePickerDialog dialog;
	private TextView not_disturb_time_start_text;
	private TextView not_disturb_time_end_text;
	private TextView tv_object;
	private TextView not_disturb_sound_text;
	private RelativeLayout use_not_disturb_of_layout;
	private RelativeLayout not_disturb_sound_rel_text;
	private RelativeLayout use_not_disturb_of_layout_time;
	private RelativeLayout use_not_disturb_sound_layout;
	private RelativeLayout use_not_disturb_sound_layout_time;
	private RelativeLayout receive_not_disturb_sound_layout;
	private RelativeLayout rl_object_layout;
	private RadioButton not_disturb_sound_checkbox;
	private RadioButton use_not_disturb_sound_checkbox;
	private CheckBox receive_not_disturb_sound_checkbox;
	private UserSet m_userSet;
	private CommonTitleView commonTitleView;
	private KXQMoreSettingItemView voiceView;
	private KXQMoreSettingItemView videoView;
	private MoreContract.Presenter mPresenter;
	/**
	 * Times are kept as zero-padded "HH:mm" strings; these defaults show until a stored value or a
	 * picker choice replaces them.
	 */
	private String sound_of_start = "22:00";
	private String sound_of_end = "08:00";
	private int allnot_disturb = 0;// 0 陌生人 1 所有人
	/**
	 * 1 when do-not-disturb is on, 0 when it is off; it is sent with every update and written to
	 * the cache on success.
	 */
	private int muteBoolean;
	/**
	 * Cached settings record holding the video and voice switch values as "1"/"0" strings;
	 * onSucSetConfig refreshes it and writes it back to the app cache.
	 */
	private SettingEntity settingEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_not_disturb);
		SetActivityBackBound(null);
		// This value is replaced in init(), which reloads m_userSet from the database for the
		// current user id.
		m_userSet = (UserSet) getIntent().getSerializableExtra("userSet");
		// mPresenter is assigned only through setPresenter; until then the switch listeners skip
		// the request.
		new MorePresenter(this);
		this.settingEntity = CommonUtils.getSettingEntity();
		// init must run before initListener, because the listeners are attached to views that init
		// looks up.
		init();
		initTitle();
		initListener();
	}
	/**
	 * The back arrow just finishes the activity; no save is needed because every change is
	 * submitted as it is made.
	 */
	private void initTitle(){
		commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		commonTitleView.getTv_title().setText("勿扰模式");
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void init() {
		use_not_disturb_of_layout_time = (RelativeLayout) findViewById(R.id.use_not_disturb_of_layout_time);
		use_not_disturb_sound_layout_time = (RelativeLayout) findViewById(R.id.use_not_disturb_sound_layout_time);
		receive_not_disturb_sound_layout = (RelativeLayout) findViewById(R.id.receive_not_disturb_sound_layout);
		not_disturb_sound_rel_text = (RelativeLayout) findViewById(R.id.not_disturb_sound_rel_text);
		receive_not_disturb_sound_checkbox = (CheckBox) findViewById(R.id.receive_not_disturb_sound_checkbox);
		not_disturb_time_start_text = (TextView) findViewById(R.id.not_disturb_time_start_text);
		not_disturb_time_end_text = (TextView) findViewById(R.id.not_disturb_time_end_text);
		videoView = (KXQMoreSettingItemView) findViewById(R.id.set_video_view);
		voiceView = (KXQMoreSettingItemView) findViewById(R.id.set_voice_view);
		tv_object = (TextView) findViewById(R.id.tv_object);
		not_disturb_sound_text = (TextView) findViewById(R.id.not_disturb_sound_text);
		calendar = Calendar.getInstance();
		// Falls back to an empty UserSet when no stored record exists, so initLayout always gets a
		// non-null object.
		m_userSet = DB_UserSet.getUserInfoSet(ApplicationBase.getUserInfo().getUserid());
		if (m_userSet == null) {
			m_userSet = new UserSet();
		}
		rl_object_layout=(RelativeLayout) findViewById(R.id.rl_object_layout);
		initLayout(m_userSet);
	}

	/**
	 * All four rows share m_listener, which dispatches on the view id.
	 */
	private void initListener() {
		receive_not_disturb_sound_layout.setOnClickListener(m_listener);
		use_not_disturb_sound_layout_time.setOnClickListener(m_listener);
		use_not_disturb_of_layout_time.setOnClickListener(m_listener);
		rl_object_layout.setOnClickListener(m_listener);
	}

	public void initLayout(UserSet info) {
		// Only the flag value 1 counts as enabled; any other value takes the disabled branch.
		// Empty stored times keep the 22:00/08:00 defaults.
		muteBoolean = info.Not_Disturb_Start_Boolean;
		if (1 == info.Not_Disturb_Start_Boolean) {
			receive_not_disturb_sound_checkbox.setChecked(true);
			not_disturb_sound_text.setVisibility(View.GONE);
			if (!StringUtil.StringEmpty(info.m_not_disturb_start)) {
				sound_of_start = info.m_not_disturb_start;
			}
			if (!StringUtil.stringEmpty(info.m_not_disturb_end)) {
				sound_of_end = info.m_not_disturb_end;
			}
			not_disturb_time_start_text.setText(sound_of_start);
			not_disturb_time_end_text.setText(sound_of_end);

			allnot_disturb = info.m_not_disturb_all;
			if (1 == allnot_disturb) {
				tv_object.setText("所有人");
			} else {
				tv_object.setText("陌生人");
			}
		} else {
			// In this branch the time labels and the object label keep their layout defaults.
			receive_not_disturb_sound_checkbox.setChecked(false);

			not_disturb_sound_text.setVisibility(View.VISIBLE);
			not_disturb_sound_rel_text.setVisibility(View.GONE);
		}
		videoView.getCheckBox().setChecked("1".equals(this.settingEntity.getVideo_switch()));
		videoView.getCheckBox().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick runs, so flag is the state before the
                // tap, and setChecked(flag) undoes the toggle. The box only changes when
                // onSucSetConfig applies the server's value. The request carries the new state: a
                // box that was checked (flag true) sends "0", and an unchecked one sends "1".
                boolean flag = !((CheckBox) v).isChecked();
                ((CheckBox) v).setChecked(flag);
				HashMap<String, String> param = new HashMap<>();
				param.put(VIDEO_SWITCH, flag ? "0" : "1");
				// The progress dialog is closed in onSucSetConfig or getError.
				showCustomizeDialog();
				if (null != mPresenter) {
					mPresenter.setconfig(param);
				}
            }
        });
		voiceView.getCheckBox().setChecked("1".equals(this.settingEntity.getDndenable()));
		voiceView.getCheckBox().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same pattern as the video switch, using the dndenable key.
				boolean flag = !((CheckBox) v).isChecked();
				((CheckBox) v).setChecked(flag);
				HashMap<String, String> param = new HashMap<>();
				param.put(DNDENABLE, flag ? "0" : "1");
				showCustomizeDialog();
				if (null != mPresenter) {
					mPresenter.setconfig(param);
				}
			}
		});
	}

	/**
	 * Writes the four values into the shared m_userSet and sends that same object to the logic
	 * thread; the request itself is made in updataListListener, not here.
	 */
	private void updataData(int start, int setting,String sound_of_start,String sound_of_end) {
		m_userSet.Not_Disturb_Start_Boolean = start;
		m_userSet.m_not_disturb_all = setting;
		m_userSet.m_not_disturb_start = sound_of_start;
		m_userSet.m_not_disturb_end = sound_of_end;
		// 在逻辑线程中提交设置
		DelegateAgent da = new DelegateAgent();
		da.SetListener_Logic_Thread(updataListListener);
		da.SetLogic_EventArges(new EventArges(m_userSet));
		da.executeEvent_Logic_Thread();
	}

	/**
	 * Created during construction on the UI thread, so messages posted from the logic thread are
	 * handled on the main looper.
	 */
	Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:

					break;
				case 2:
					break;
				case 3:
					// Content field of the server reply; a null or empty value leaves the cache
					// unchanged and sends no broadcast.
					String content = (String) msg.obj;
					if (!StringUtil.StringEmpty(content)) { // 设置成功
						// 修改缓存数据库
						DB_UserSet.UpdataUserNotDisturb(muteBoolean,allnot_disturb,sound_of_start,sound_of_end);
						Intent intent = new Intent(BoardCastContacts.SETTING_DISTURB_ACTION);
						intent.putExtra("type", 5);
						intent.putExtra("isopen", muteBoolean);
						ApplicationBase.ctx.sendBroadcast(intent);

					}
					break;
			}
		}

	};
	CallBackListener updataListListener = new CallBackListener() {
		// This count is reset for each submission, so every submission gets two extra attempts.
		int requestCount = 0;
		@Override
		public void EventActivated(EventArges ea) {
			// Only the logic-thread call does work; a UI callback is ignored.
			if (!ea.IsUiDelegateCallBack) {
				requestCount = 0;
				try {
					UserSet userSet = (UserSet) ea.getSender();
					EventArges e = SetHelper.RequestSetConfigt(userSet);
					// The sender of the returned EventArges is a Boolean success flag, and its
					// event value is the JSON reply. At most three requests are made: for example,
					// fail, fail, then the third reply is parsed whatever its flag.
					if ((Boolean) e.getSender()) {
						parseContent(e);
					} else {
						if (requestCount<2) {
							requestCount+=1;
							userSet = (UserSet) ea.getSender();
							e = SetHelper.RequestSetConfigt(userSet);
							if ((Boolean) e.getSender()) {
								parseContent(e);
							} else {
								if (requestCount<2) {
									requestCount+=1;
									userSet = (UserSet) ea.getSender();
									e = SetHelper.RequestSetConfigt(userSet);
									parseContent(e);
								}
							}
						}
					}
				} catch (Exception e) {

					// Any exception, including a failed cast, ends the attempts and is only
					// logged.
					AppLogs.PrintException(e);
				}
			}
		}

		private void parseContent(EventArges e) {
			// Reads the "content" field of the JSON reply and posts it to m_handler as message 3,
			// which moves the result back to the UI thread.
			String json = (String) e.getEventAges();

			org.json.JSONObject root = OperateJson.ReadJsonString(json, false);

			String content = OperateJson.getString(root, "content");
			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = content;

			m_handler.sendMessage(msg);

		}
	};
	View.OnClickListener m_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.receive_not_disturb_sound_layout:
					// Toggles the local on/off state. The time row and object row are shown only
					// while it is on, and the new state is submitted at once.
					if (receive_not_disturb_sound_checkbox.isChecked()) {
						muteBoolean = 0;
						receive_not_disturb_sound_checkbox.setChecked(false);
						not_disturb_sound_text.setVisibility(View.VISIBLE);
						not_disturb_sound_rel_text.setVisibility(View.GONE);
						rl_object_layout.setVisibility(View.GONE);
					} else {
						muteBoolean = 1;
						receive_not_disturb_sound_checkbox.setChecked(true);
						not_disturb_sound_text.setVisibility(View.GONE);
						not_disturb_sound_rel_text.setVisibility(View.VISIBLE);
						rl_object_layout.setVisibility(View.VISIBLE);
					}
					updataData(muteBoolean, allnot_disturb, sound_of_start, sound_of_end);
					break;
				case R.id.use_not_disturb_of_layout_time:
					// The shown end time must be digits in "H:M" form, or parseInt throws. Setting
					// the calendar and reading it back gives the same hour and minute, which seed
					// the picker.
					String[] end = ((String) not_disturb_time_end_text.getText()).split(":");
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(end[0]));
					calendar.set(Calendar.MINUTE, Integer.parseInt(end[1]));
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					// 得到hour和minute的值
					int startHour = calendar.get(Calendar.HOUR_OF_DAY);
					int startMinute = calendar.get(Calendar.MINUTE);
					dialog = new TimePickerDialog(SetNotDisturbActivity.this,
							new TimePickerDialog.OnTimeSetListener() {

								@Override
								public void onTimeSet(TimePicker view,int hourOfDay,int minute) {
									// Pads hour and minute to two digits: 7 and 5 give "07:05",
									// and 22 and 30 give "22:30". The else-if condition always
									// holds when it is reached.
									if (minute >= 10) {
										if (hourOfDay >= 10) {
											sound_of_end = hourOfDay + ":" + minute;
										} else {
											sound_of_end = "0" + hourOfDay + ":" + minute;
										}
										not_disturb_time_end_text.setText(sound_of_end);
									} else if (minute < 10) {
										if (hourOfDay >= 10) {
											sound_of_end = hourOfDay + ":0" + minute;
										} else {
											sound_of_end = "0"+hourOfDay+":0"+minute;
										}
										not_disturb_time_end_text.setText(sound_of_end);
									}
									// Only a confirmed choice submits; cancelling the dialog keeps
									// the old end time.
									updataData(muteBoolean, allnot_disturb, sound_of_start, sound_of_end);
								}
							}, startHour, startMinute, true);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;

				case R.id.use_not_disturb_sound_layout_time:
					// Same flow as the end-time row, applied to the start label and
					// sound_of_start.
					String timestart = (String) not_disturb_time_start_text.getText();
					String[] start = timestart.split(":");
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(start[0]));
					calendar.set(Calendar.MINUTE, Integer.parseInt(start[1]));
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					// 得到hour和minute的值
					int startHour1 = calendar.get(Calendar.HOUR_OF_DAY);
					int startMinute1 = calendar.get(Calendar.MINUTE);
					dialog = new TimePickerDialog(SetNotDisturbActivity.this,
							new TimePickerDialog.OnTimeSetListener() {

								@Override
								public void onTimeSet(TimePicker view,int hourOfDay,int minute) {
									if (minute >= 10) {
										if (hourOfDay >= 10) {
											sound_of_start = hourOfDay + ":" + minute;
										} else {
											sound_of_start = "0" + hourOfDay + ":" + minute;
										}
										not_disturb_time_start_text.setText(sound_of_start);
									} else if (minute < 10) {
										if (hourOfDay >= 10) {
											sound_of_start = hourOfDay + ":0" + minute;
										} else {
											sound_of_start = "0"+hourOfDay+":0"+minute;
										}
										not_disturb_time_start_text.setText(sound_of_start);
									}
									updataData(muteBoolean, allnot_disturb, sound_of_start, sound_of_end);
								}
							}, startHour1, startMinute1, true);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					break;
				case R.id.rl_object_layout:
					showDialogSelect();
					break;
				default:
					break;
			}
		}
	};

	CustomObdarioListDialogs customizeMenu1;

	private void showDialogSelect() {
		customizeMenu1 = new CustomObdarioListDialogs(this);
		List<ListDialogBinder.ListDialogBean> items1 = new ArrayList<>();
		// Menu ids map to the stored value: id 1 (everyone) gives 1, and id 2 (strangers) gives 0.
		ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(1, "所有人");
		ListDialogBinder.ListDialogBean  dialogsItemInfo2= new ListDialogBinder.ListDialogBean (2, "陌生人");
		items1.add(dialogsItemInfo1);
		items1.add(dialogsItemInfo2);

		customizeMenu1.setData(items1);
		customizeMenu1.setText("选择免打扰对象");
		customizeMenu1.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
			@Override
			public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
				int menuId = item.getMenuId();
				switch (menuId) {
					case 1:
						allnot_disturb = 1;
						m_userSet.m_not_disturb_all = allnot_disturb;
						tv_object.setText("所有人");
						break;
					case 2:
						allnot_disturb = 0;
						m_userSet.m_not_disturb_all = allnot_disturb;
						tv_object.setText("陌生人");
						break;
				}
				// Every item tap submits; updataData copies the values into m_userSet again.
				updataData(muteBoolean, allnot_disturb, sound_of_start, sound_of_end);
			}
		});

		customizeMenu1.show();

	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSucSetConfig(SetConfigAsyncTask.SetConfigBean result) {
		// Applies only the two recognised keys from the reply, so each box and the cached entity
		// end up holding the server's value.
		dismissCustomizeDialog();
		GsonParse gsonParse = new GsonParse();
		if (result != null && result.getMap() != null) {
			for (Map.Entry<String, String> item : result.getMap().entrySet()) {
				if (TextUtils.equals(VIDEO_SWITCH, item.getKey())) {
					videoView.getCheckBox().setChecked("1".equals(item.getValue()));
					this.settingEntity.setVideo_switch(item.getValue());
				} else  if (TextUtils.equals(DNDENABLE, item.getKey())) {
					voiceView.getCheckBox().setChecked("1".equals(item.getValue()));
					this.settingEntity.setDndenable(item.getValue());
				}
			}
		}
		// Saved as JSON under KEY_SETTING even when the result or its map is null, followed by a
		// broadcast with no extras.
		AppCacheDBDao.getInstance().addOrUpdate("KEY_SETTING", gsonParse.toJson(this.settingEntity));
		Intent intent = new Intent(BoardCastContacts.SETTING_DISTURB_ACTION);
		ApplicationBase.ctx.sendBroadcast(intent);
	}
	@Override
	public void setPresenter(MoreContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void getError(ErrorItem errorItem) {
		// The checkboxes were reverted in their click handlers, so after an error they keep the
		// old state and only the message is shown.
		dismissCustomizeDialog();
		ToastHelper.showRensaVioToast(errorItem.getMessage());
	}

}
