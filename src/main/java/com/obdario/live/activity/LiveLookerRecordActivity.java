/*
 * Hosts LiveScreenShareFragment over a full-screen layout to share a recorded clip. onCreate
 * copies the video path, nickname, record time and room id from the Intent into the fragment's
 * arguments, then adds the fragment into layout_record_show. The screen closes in two ways, and
 * both broadcast ACTION_CLOSE_NOTICE with index 11 before finishing: a tap on the outer layout or
 * on the fragment container sends from=2, and a received ACTION_CLOSE_CURRENT_ACTIVITY_NOTICE
 * sends from=1. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.obdario.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.model.constant.BoardCastContacts;

public class LiveLookerRecordActivity extends FragmentActivity implements View.OnClickListener {
	private String mVideoPath = "";
	private String NickName = "";
	private int mRecordTime;
	private int mShowindex;
	private LinearLayout layout_record_show;
	private FragmentManager mFragmentManager;
	private String roomid = "";
	private RelativeLayout activity_show_look_record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and paired with the setRequestedOrientation override below.
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_look_record);
		Intent intent = getIntent();
		mFragmentManager = getSupportFragmentManager();
		mVideoPath = intent.getStringExtra("mVideoPath");
		NickName = intent.getStringExtra("NickName");
		mRecordTime = intent.getIntExtra("mRecordTime", 0);
		roomid=intent.getStringExtra("share_roomid");
		activity_show_look_record=(RelativeLayout)findViewById(R.id.activity_show_look_record);
		layout_record_show = (LinearLayout) findViewById(R.id.layout_record_show);
		layout_record_show.setOnClickListener(this);
		activity_show_look_record.setOnClickListener(this);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		LiveScreenShareFragment fragment = new LiveScreenShareFragment();
		Bundle bundle = new Bundle();
		bundle.putString("mVideoPath", mVideoPath);
		bundle.putString("share_roomid",roomid);
		// Integer division by 1000 drops the remainder; for example, 15500 becomes 15.
		bundle.putInt("mRecordTime", mRecordTime / 1000);
		bundle.putInt("mShowindex", 1);
		bundle.putInt("mShareFrom",1);
		// A nickname that fails stringNotEmpty is passed as an empty string.
		bundle.putString("NickName", StringUtil.stringNotEmpty(NickName) ? NickName : "");
		fragment.setArguments(bundle);
		// The fragment is added under this tag and put on the back stack under the same name.
		transaction.add(R.id.layout_record_show, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
		// commitAllowingStateLoss does not throw if the state was already saved, but the
		// transaction may then be lost on restore.
		transaction.commitAllowingStateLoss();
		IntentFilter intfilter = new IntentFilter();
		intfilter.addAction(BoardCastContacts.ACTION_CLOSE_CURRENT_ACTIVITY_NOTICE);
		registerReceiver(mBroadcastReceiver, intfilter);
		

        YouMengTools.setUMeng(89);
	}
	
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// When the fixer returns true, the requested orientation is dropped.
		if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			// from=1 marks a close caused by this broadcast, as opposed to a tap.
			if (action.equals(BoardCastContacts.ACTION_CLOSE_CURRENT_ACTIVITY_NOTICE)) {
				Intent intent2 = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
				intent2.putExtra("index", 11);
				intent2.putExtra("from", 1);
				ApplicationBase.ctx.sendBroadcast(intent2);
				finish();
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_show_look_record:
		// Both the outer layout and the fragment container close the screen on tap.
		case R.id.layout_record_show:
			AppLogs.PrintRensavioLog("============LiveLookerRecordActivity=============");
			Intent intent2 = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
			intent2.putExtra("index", 11);
			intent2.putExtra("from", 2);
			ApplicationBase.ctx.sendBroadcast(intent2);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the field after unregistering keeps unregisterReceiver from running a second
		// time.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}
}
