/*
 * Lets the user switch a mute period on or off and pick its start and end times, saving each
 * change straight away. onCreate looks up the logged-in user's UserSet in DB_UserSet, using the
 * userid stored in SharePreferenceHelp. initLayout copies the flag and times from that record into
 * the fields and views. The shared click listener then flips the flag or opens a time picker, and
 * every change writes the flag and both times through DB_UserSet.UpdataUserMute.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Calendar;

/**
 * 设置静音时间
 * 
 */
public class SetMuteActivity extends BaseActivity {
	/**
	 * Defaults of 22:00 to 8:00, kept when nothing is stored; times use an H:mm form with an
	 * unpadded hour.
	 */
	private String                sound_of_start           = "22:00";  //默认静音开始时间
	private String                Sound_of_end             = "8:00";   //默认静音结束时间
	private TimePickerDialog      dialog;
	private CheckBox              receive_mute_sound_checkbox ;                  // 静音
	private RelativeLayout        receive_mute_sound_layout ;                    
	private Calendar              calendar;
	private RelativeLayout        mute_sound_rel_text;             // 静音时间
	private TextView	          mute_sound_time_start_text;                             // 静音开始时间
	private TextView	          mute_sound_time_end_text;                               // 静音结束时间
	private Button                view_mute_button_return;
	private UserSet               m_userSet;

	/**
	 * Mirrors the checkbox as 1 or 0; stays 0 when no settings record was found.
	 */
	private int                   muteBoolean;    //  0 关   1开 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_mute_layout);
		SetActivityBackBound(null);
		init();
		initListener();
	}
	
	private void init() {
		receive_mute_sound_checkbox=(CheckBox) findViewById(R.id.receive_mute_sound_checkbox);
		receive_mute_sound_layout=(RelativeLayout) findViewById(R.id.receive_mute_sound_layout);
		view_mute_button_return=(Button) findViewById(R.id.view_mute_button_return);
		mute_sound_rel_text=(RelativeLayout) findViewById(R.id.mute_sound_rel_text);
		mute_sound_time_start_text = (TextView) findViewById(R.id.mute_sound_time_start_text);
		mute_sound_time_end_text = (TextView) findViewById(R.id.mute_sound_time_end_text);
		calendar=Calendar.getInstance(); //时间对象 

		String loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		m_userSet=DB_UserSet.getUserInfoSet(loginUserid);
		initLayout(m_userSet);
	}
	
	private void initLayout(UserSet info) {
		// With no stored settings the default times stay in the fields but are not put into the
		// text views, and the checkbox keeps its layout state.
		if(info==null){ //当数据库没有保存设置数据时的处理
			return ;
		}
		muteBoolean=info.Sound_Of_Start_Boolean;
		// Stored times are read whether mute is on or off, so turning mute on saves them again.
		if(!StringUtil.StringEmpty(info.m_sound_of_start)){
			sound_of_start=info.m_sound_of_start;
		}
		if(!StringUtil.StringEmpty(info.m_sound_of_end)){
			Sound_of_end=info.m_sound_of_end;
		}
		mute_sound_time_start_text.setText(sound_of_start);
		mute_sound_time_end_text.setText(Sound_of_end);
		if(1==info.Sound_Of_Start_Boolean){//开启静音
			receive_mute_sound_checkbox.setChecked(true);
			mute_sound_rel_text.setVisibility(View.VISIBLE);
		}else{    //关闭静音
			receive_mute_sound_checkbox.setChecked(false);
			mute_sound_rel_text.setVisibility(View.GONE);
		}
	}
	
	private void initListener() {
		receive_mute_sound_layout.setOnClickListener(m_lister);
		mute_sound_time_start_text.setOnClickListener(m_lister);
		mute_sound_time_end_text.setOnClickListener(m_lister);
		view_mute_button_return.setOnClickListener(m_lister);
	}
	
	
	/** 点击监听事件 */
	View.OnClickListener m_lister = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.view_mute_button_return:
					finish();
					break;

				// The whole row toggles the setting; the checkbox is only changed from code here.
				// The times row is shown only while mute is on, and the current times are saved
				// together with the new flag.
				case R.id.receive_mute_sound_layout:
					if(receive_mute_sound_checkbox.isChecked()){
						receive_mute_sound_checkbox.setChecked(false);
						mute_sound_rel_text.setVisibility(View.GONE);
						muteBoolean=0;
					}else{
						receive_mute_sound_checkbox.setChecked(true);
						mute_sound_rel_text.setVisibility(View.VISIBLE);
						muteBoolean=1;
					}
					DB_UserSet.UpdataUserMute(muteBoolean,sound_of_start,Sound_of_end);
					break;
					
				case R.id.mute_sound_time_start_text:
					// The picker opens at the current hour with minute 0 in 24-hour mode, not at
					// the stored start time.
					dialog =new TimePickerDialog(SetMuteActivity.this, new TimePickerDialog.OnTimeSetListener() {		
						public void onTimeSet(TimePicker view, int selectHour, int selectMinute) {	
							// Only the minutes are zero-padded: 7 h 5 min gives "7:05" and 21 h 45
							// min gives "21:45".
							if (selectMinute >= 10) {
								sound_of_start= selectHour + ":" + selectMinute;
								mute_sound_time_start_text.setText(sound_of_start);
	                        	} else {
	                        		sound_of_start = selectHour + ":0"+selectMinute;
	                        		mute_sound_time_start_text.setText(sound_of_start);
	                        	}
								// Saves the new start together with the unchanged flag and end
								// time.
								DB_UserSet.UpdataUserMute(muteBoolean,sound_of_start,Sound_of_end);
						}
					},calendar.get(Calendar.HOUR_OF_DAY), 0,true);
					dialog.show();
					break;
					
				case R.id.mute_sound_time_end_text:
					// Works like the start picker but sets the end time; 0 h 0 min gives "0:00".
					dialog =new TimePickerDialog(SetMuteActivity.this, new TimePickerDialog.OnTimeSetListener() {		
						public void onTimeSet(TimePicker view, int selectHour, int selectMinute) {
							if (selectMinute >= 10) {
								Sound_of_end = selectHour + ":" + selectMinute;
								mute_sound_time_end_text.setText(Sound_of_end);
								} else {
									Sound_of_end = selectHour + ":0"+selectMinute;
									mute_sound_time_end_text.setText(Sound_of_end);
								}
								DB_UserSet.UpdataUserMute(muteBoolean,sound_of_start,Sound_of_end);
							}
					},calendar.get(Calendar.HOUR_OF_DAY), 0,true);
					dialog.show();	
					break;
					
				default:
					break;
			}
		}
	};
}
