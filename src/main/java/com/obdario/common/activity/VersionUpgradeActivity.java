/*
 * Shows an available app update and downloads it on request. onCreate copies the update fields
 * from the static Upgrade values, initView fills in the title, version and scrollable changelog,
 * and initData locks the screen when the update is forced. Tapping upgrade starts a FileDownloader
 * whose callback mirrors progress in the button text and in a notification. When the download
 * completes, the callback opens InstallApkActivity with the saved file path. Upgrade.isDownloading
 * is shared state that is set when the download starts and cleared when it ends.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.dialog.CustomizeDialogs;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.MyToastUtil;
import com.obdario.more.entity.Upgrade;

/**
 * Function: 版本升级界面
 * 
 */
public class VersionUpgradeActivity extends Activity implements View.OnClickListener {

	private TextView tv_upgrade_content, tv_upgrade_right, txt_version_upgrade,tv_version_name;
	private LinearLayout ll_no_upgrade, ll_upgrade;
	private NotificationCompat.Builder mBuilder;
	/** 版本升级类型，2:强制升级*/
	private int upgrade = 0;
	private String version = "";
	/** 版本更新日志描述*/
	private String description = "";
	private String download = "";
	private String title = "";
	CustomizeDialogs dialogs = null;
	
	/**
	 * Holds the saved APK path from the last completed download, which is passed to the installer
	 * as "m_strFileApk".
	 */
	private String m_strFileApk = "";
	
	protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_upgrade_new);

		upgrade = Upgrade.update;
		description = Upgrade.update_desc;
		title = Upgrade.title;
		download = Upgrade.downurl;
		version = Upgrade.version;
		
		initView();
		initData();
		
	}
    
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) return;
        super.setRequestedOrientation(requestedOrientation);
    }

	private void initView() {
		ll_upgrade						= (LinearLayout) findViewById(R.id.ll_upgrade);
		tv_upgrade_right				= (TextView) findViewById(R.id.tv_upgrade_right);
		ll_no_upgrade					= (LinearLayout) findViewById(R.id.ll_no_upgrade);
		tv_upgrade_content				= (TextView) findViewById(R.id.tv_upgrade_content);
		txt_version_upgrade				= (TextView) findViewById(R.id.txt_version_upgrade);
		tv_version_name 				= (TextView) findViewById(R.id.tv_version_name);
		tv_version_name.setText("("+version+")");
		txt_version_upgrade.setText(title);

		tv_upgrade_content.setText(description);
		tv_upgrade_content.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	private void initData() {
		// For a forced upgrade (2), the cancel button is hidden but still takes up its space, and
		// touches outside the window do not close the screen. Together with the ignored Back key,
		// this leaves only the upgrade button.
		if (upgrade == 2) {
			ll_no_upgrade.setVisibility(View.INVISIBLE);
		}
		setFinishOnTouchOutside(false);
	}
	
	/**
	 * Left empty, so Back never closes this screen, whether the upgrade is forced or not.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_no_upgrade:// 取消
			finish();
			break;
		case R.id.ll_upgrade:// 升级
			
			// Without external storage no download starts; the flag is reset and a toast explains
			// why.
			if (MediaManager.CheckSdCardExists()) {
				Upgrade.isDownloading = true;
				FileDownloader fd = new FileDownloader(download,new DownloaderCallback() {
					//下载过程中
					public void downloading(final int value) {
						tv_upgrade_right.setText("正在下载..." + value + "%");
						// The first progress call creates notification 100003. Later calls only
						// update its percent text and re-post it under the same id, so one
						// notification is updated in place rather than stacked.
						if(mBuilder == null){
							mBuilder = NotifyUtil.showDownloadNotifyCompat(100003, "版本更新", "正在下载...",value);
						}else{
							mBuilder.setContentInfo(value + "%");
				            Notification build = mBuilder.build();
				            NotifyUtil.getNotificationManager(getApplication()).notify(100003, build);
						}
					}

					@Override
					public void downloadComplete(String savePath) {
						// Completion and failure both clear the shared flag, re-enable the button
						// and cancel notification 100003, undoing the locked state set for a
						// forced upgrade below.
						Upgrade.isDownloading = false;
						ll_upgrade.setEnabled(true);
						tv_upgrade_right.setText("立即升级");
						NotifyUtil.cancelNotify(100003);
		            	m_strFileApk = savePath;
		            	// 跳转到安装界面
		            	Intent intent = new Intent(VersionUpgradeActivity.this,InstallApkActivity.class);
		            	intent.putExtra("m_strFileApk", m_strFileApk);
		            	startActivity(intent);
					} 
					
					@Override
					public void downloadFailed(int errorCode) {
						Upgrade.isDownloading = false;
						ll_upgrade.setEnabled(true);
						tv_upgrade_right.setText("立即升级");
						NotifyUtil.cancelNotify(100003);
						MyToastUtil.getInstance().showToastOnButtom(VersionUpgradeActivity.this, "升级文件下载失败,请确保网络连接正常");
					}
				}, true);
				fd.downFile();
			} else {
				Upgrade.isDownloading = false;
				MyToastUtil.getInstance().showToastOnButtom(this, "SD卡不可用,请先插入SD卡");
			}
			// A normal upgrade closes this screen right after starting the download. A forced one
			// stays open, with the button disabled and showing 0% while the flag is still true,
			// until a callback re-enables it.
			if (upgrade != 2) {
				finish();
			} else if (Upgrade.isDownloading) {
				ll_upgrade.setEnabled(false);
				tv_upgrade_right.setText("正在下载...0%");
			}
			break;

		default:
			break;
		}
	};
	
	

}
