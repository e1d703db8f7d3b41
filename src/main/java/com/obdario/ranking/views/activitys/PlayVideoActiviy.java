/*
 * Plays a chat video, either straight from a local path or after fetching an http URL through the
 * system DownloadManager. onCreate reads the extras and looks up a stored download record by URL.
 * It then either plays the saved file, or registers CompleteReceiver, enqueues a download when
 * needed, and polls progress every 500 ms through UpdateProgressRunnable and updateProgress. When
 * the download succeeds, the receiver stops polling, notifies the chat screen and plays the file;
 * if the chat screen exists, it also starts a 15-second thread that updates the message, may
 * delete the file and may close this screen. An RxBus retract event stops playback and shows a
 * dialog, and onDestroy releases the receiver, the executor and the subscription.
 */
package com.obdario.ranking.views.activitys;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.DownloadsDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.db.DBManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.DownloadManagerPro;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;
import com.yqritc.scalablevideoview.ScalableVideoView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlayVideoActiviy extends BaseActivity {
	public static final String KEY_FILE_PATH = "file_path";
	public static final String KEY_MSG_ID = "msgId";
	public static final String TAG = "PlayVideoActiviy";
	private ScalableVideoView mScalableVideoView;
	private DownloadManager mDownloadManager;
	/**
	 * -1 means no download is known; onCreate and CompleteReceiver both test against this value.
	 */
	private long mDownloadId = -1L;
	private DownloadManagerPro mDownloadManagerPro;
	private CompleteReceiver mCompleteReceiver;
	private ScheduledExecutorService mExecutorService;
	private RoundProgressBar mProgressView;
	/**
	 * Local file the video is played from: taken from the stored record or set by addDownload,
	 * then read by the receiver and the cleanup thread.
	 */
	private String mFilePath = null;
	private String mMsgId;
	private String mFileSourcePath;
	private DownloadsDao mDownloadsDao;
	private FrameLayout root_box;
	private String cover_url = "";
	/**
	 * When this is 1, a finished download's path is also stored through
	 * AppData.set_dynamic_VideoPath for this message id.
	 */
	private int index;
	private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ms_common_def_header)
			.showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMsgId = getIntent().getStringExtra(KEY_MSG_ID);
		index = getIntent().getIntExtra("index", 0);
		cover_url = getIntent().getStringExtra("cover_url");
		mFileSourcePath = getIntent().getStringExtra(KEY_FILE_PATH);
		AppLogs.PrintRensavioLog("视频file source path: " + mFileSourcePath);
		// Both extras are required, because the message id keys the cleanup and the path is the
		// only video source.
		if (TextUtils.isEmpty(mFileSourcePath) || TextUtils.isEmpty(mMsgId)) {
			showShortToast(R.string.video_file_not_exists);
			finish();
			return;
		}
		setContentView(R.layout.activity_play_video);

		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			if (window != null) {
				window.setNavigationBarColor(getResources().getColor(R.color.black));
				window.setStatusBarColor(getResources().getColor(R.color.black));
			}
		}

		root_box = (FrameLayout) findViewById(R.id.root_box);
		// The cover image becomes the background of root_box while the video loads; playVideo
		// clears it once playback starts.
		if (!StringUtil.stringEmpty(cover_url)) {
			ImageLoader.getInstance().loadImage(cover_url, userRoundOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {

				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					Drawable lastDrawable = new BitmapDrawable(bitmap);
					root_box.setBackground(lastDrawable);
				}

				@Override
				public void onLoadingCancelled(String s, View view) {

				}
			});
		}
		mScalableVideoView = (ScalableVideoView) findViewById(R.id.video_view);
		try {
			mScalableVideoView.setDataSource("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mProgressView = (RoundProgressBar) findViewById(R.id.progressView);
		mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		mDownloadManagerPro = new DownloadManagerPro(mDownloadManager);
		SharePreferenceHelp mSharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
		String mUserId = mSharePreferenceHelp.getStringValue("userid");
		// Download records live in the database of the user whose id is stored under "userid".
		mDownloadsDao = new DownloadsDao(DBManager.getInstant().getUserDb(mUserId), this);
		boolean isDownloading = false;
		// The prefix test sends both http and https sources down the download path; anything else
		// is treated as a local file.
		if (mFileSourcePath.startsWith("http")) {
			DownloadsDao.DownloadInfo downloadInfo = mDownloadsDao.getDownload(mFileSourcePath);
			if (downloadInfo != null) {
				mDownloadId = downloadInfo.getDownloadId();
				mFilePath = downloadInfo.getFilePath();
			}
			// The status stays -1 when there is no known download id, which isDownloading treats
			// as still needing a download.
			int status = -1;
			if (mDownloadId != -1L) {
				status = mDownloadManagerPro.getStatusById(mDownloadId);
			}
			//需要下载
			if (downloadInfo == null || isDownloading(status)) {
				// Reached when there is no record, or when the recorded download has any status
				// other than successful. For example, a record whose download is still running
				// keeps its id and is only polled.
				isDownloading = true;
			}
			AppLogs.PrintRensavioLog("====isDownloading=====" + isDownloading);
			if (isDownloading) {
				mCompleteReceiver = new CompleteReceiver();
				IntentFilter intfilter = new IntentFilter();
				intfilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
				registerReceiver(mCompleteReceiver, intfilter);
				//没有下载、下载暂停、下载失败时，需要重新下载
				if (status == -1 || status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_FAILED) {
					// A new request is made only for -1, paused or failed downloads; pending or
					// running ones continue under the existing id.
					addDownload();
				}
				// Only one task is scheduled, with no initial delay and a 500 ms period; it stops
				// when releaseListenTask shuts the pool down.
				mExecutorService = Executors.newScheduledThreadPool(3);
				//每500ms更新进度
				mExecutorService.scheduleAtFixedRate(new UpdateProgressRunnable(this), 0, 500, TimeUnit.MILLISECONDS);
			} else {
				// downloadInfo cannot be null here, because a null record always takes the
				// download branch.
				playVideo(downloadInfo.getFilePath());

			}
		} else {//本地文件直接播放（发送视频）
			AppLogs.PrintRensavioLog("==2222222222===mFileSourcePath====" + mFileSourcePath);
			// Local files, for example videos being sent, play directly with no download record or
			// receiver.
			playVideo(mFileSourcePath);
		}
		registerRxBus();
	}

	/**
	 * 是否显示过撤回提示
	 */
	private boolean isShowRetractTips = false;

	// 监听消息撤回
	private Observable<EventMsg> observable;

	public static final int RXBUS_RETRACT_CLOSE = 1;

	/**
	 * The subject is keyed by this class name, and onDestroy unregisters it with the same key.
	 */
	private void registerRxBus() {
		observable = RxBus.getInstance().register(PlayVideoActiviy.class.getName());
		observable.subscribe(new Consumer<EventMsg>() {
			@Override
			public void accept(EventMsg eventMsg) {
				// Type 1 stops playback and shows the retract dialog, which sets isShowRetractTips
				// so the cleanup thread will not close the screen itself.
				if (eventMsg.getType() == RXBUS_RETRACT_CLOSE) {
					if (mScalableVideoView != null && mScalableVideoView.isPlaying()) {
						mScalableVideoView.seekTo(0);
						mScalableVideoView.stop();
					}
					showRetractTips("消息已撤回");
				}
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void addDownload() {
		// Each download gets a fresh file named after the current time in milliseconds inside the
		// received-video directory.
		File directory = new File(FileManager.RECEIVED_SMALL_VIDEO_DIR);
		if (!directory.exists() || !directory.isDirectory()) {
			directory.mkdirs();
		}
		//生成目标文件
		File dstFile = new File(directory, System.currentTimeMillis() + ".mp4");
		mFilePath = dstFile.getPath();
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mFileSourcePath));
		Uri fileUri = Uri.fromFile(dstFile);
		request.setDestinationUri(fileUri);
		// The download is kept out of the Downloads UI and out of the notification shade; progress
		// is shown only by mProgressView.
		request.setVisibleInDownloadsUi(false);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
		mDownloadId = mDownloadManager.enqueue(request);
		AppLogs.PrintLog(TAG, "download file path = " + mFilePath);
		AppLogs.PrintLog(TAG, "download file downloadId = " + mDownloadId);
		DownloadsDao.DownloadInfo downloadInfo = new DownloadsDao.DownloadInfo();
		downloadInfo.setDownloadId(mDownloadId);
		downloadInfo.setFilePath(mFilePath);
		downloadInfo.setFileUrl(mFileSourcePath);
		// The record ties URL, download id and path together, so reopening the same URL finds the
		// download through getDownload.
		mDownloadsDao.update(downloadInfo);
	}

	/**
	 * Work is posted to the view's queue, so it runs on the UI thread; the cover is cleared, and
	 * the video loops until finish releases the player. An IOException only shows a failure toast.
	 */
	private void playVideo(final String path) {
		if (mScalableVideoView != null) {
			mScalableVideoView.post(new Runnable() {
				@Override
				public void run() {
					try {
						root_box.setBackground(null);
						mScalableVideoView.setCallBack(callBack);
						mScalableVideoView.setOnCompletion();
						mScalableVideoView.setDataSource(path);
						mScalableVideoView.setLooping(true);
						mScalableVideoView.prepare();
						mScalableVideoView.start();
					} catch (IOException e) {
						e.printStackTrace();
						showShortToast(R.string.play_video_failed);
					}
				}
			});
		}
	}


	/**
	 * A result sent with flag 100 must be a Boolean, or the cast throws.
	 */
	private FastCallBack callBack = new FastCallBack() {
		@Override
		public void callback(int flag, Object result) {
			if (flag == 100) {
				Boolean isFinished = (Boolean) result;
				isFinished.booleanValue();
			}
		}
	};

	class CompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
			// ACTION_DOWNLOAD_COMPLETE is sent for every download in the system, so only the id
			// enqueued or found by this screen is handled.
			if (downloadId != -1L && downloadId == mDownloadId) {
				int status = mDownloadManagerPro.getStatusById(downloadId);
				// A failed download stops the polling and hides the progress ring, leaving the
				// cover image in place.
				if (status == DownloadManager.STATUS_FAILED) {
					releaseListenTask();
					mProgressView.setVisibility(View.GONE);
					showShortToast(R.string.play_video_failed);
				}
				if (status == DownloadManager.STATUS_SUCCESSFUL) {//完成
					// The chat screen is reached through a static reference and is told the local
					// path of this message's video.
					if (NewChatActivity.newChatActivity != null) {
						NewChatActivity.newChatActivity.hanlerRemoteDownloadVideoComplete(mMsgId, mFilePath);
					}
					// Polling is stopped before playback, so no progress update can make the
					// hidden ring visible again.
					if (index == 1 && StringUtil.stringNotEmpty(mMsgId)) {
						AppData.set_dynamic_VideoPath(mMsgId, mFilePath);
					}
					//播放视频
					releaseListenTask();
					mProgressView.setVisibility(View.GONE);
					playVideo(mFilePath);
					AppLogs.PrintRensavioLog("==1111111111===mFilePath====" + mFilePath);
					AppLogs.PrintRensavioLog("==1111111111===mFileSourcePath====" + mFileSourcePath);

					// The thread counts down 15 one-second sleeps, and an interrupt ends the wait
					// early; it then works on the message found by mMsgId.
					if (NewChatActivity.newChatActivity != null) {

						/**
						 * 15秒后清除数据
						 */
						new Thread() {
							public int second = 15;

							@Override
							public void run() {
								try {
									while (second > 0) {
										Thread.sleep(1000);
										second--;
									}
								} catch (InterruptedException e) {
								}

								ChatMessageDao mChatMessageDao = ChatMessageDao
										.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx)
												.getStringValue("userid"));
								ChatMessage contextChatMessage = mChatMessageDao
										.getChatMessageByMsgID(mMsgId);
								// A message with a server id that this user sent is left
								// untouched: the thread returns before changing state or
								// broadcasting.
								if (contextChatMessage != null && StringUtils.isNotEmpty(contextChatMessage.getServerId())
										&& "send".equals(contextChatMessage.getMsgSendType())) {
									return;
								}
								mChatMessageDao.updataMessageState(mMsgId, 6);
								// The downloaded file is deleted only when the message is missing
								// or is not a video message.
								if (contextChatMessage == null || !ChatHelper.isVideoMessage(contextChatMessage)) {
									FileUtils.deleteFile(mFilePath);
								}
								// 通知删除该消息
								Intent intent = new Intent(BoardCastContacts.ACTION_FIRE_MESSAGE);
								intent.putExtra("msgId", mMsgId);
								BoardCastManager.send_ACTION_FIRE_MESSAGE_Broadcast(intent);
								// The screen is closed through mHandler, which posts finish to the
								// UI thread, unless the retract dialog is already showing and will
								// close it.
								if (!isShowRetractTips) {
									mHandler.sendEmptyMessage(1);
								}
								return;
							}
						}.start();
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {    //用户按下手机上的按钮
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: //当用户按下”返回键“时
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
		finish();
	}

	/**
	 * Playback is stopped and released before super.finish. Nulling the field makes the null
	 * checks in playVideo and the RxBus subscriber skip the released view.
	 */
	@Override
	public void finish() {
		// 停止并释放视频播放
		if (mScalableVideoView != null) {
			if (mScalableVideoView.isPlaying()) {
				mScalableVideoView.seekTo(0);
				mScalableVideoView.stop();
			}
			mScalableVideoView.release();
			mScalableVideoView = null;
		}
		super.finish();
	}

	/**
	 * Message 1 comes from the cleanup thread and closes the screen on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					finish();
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Safe to call again after the receiver's own call, because releaseListenTask nulls each
		// field it releases.
		releaseListenTask();
		if (null != observable) {
			RxBus.getInstance().unregister(PlayVideoActiviy.class.getName(), observable);
		}
	}

	/**
	 * Unregisters the completion receiver and shuts down the progress pool. shutdown stops further
	 * periodic runs, while a run already in progress may still post one update.
	 */
	private void releaseListenTask() {
		if (mCompleteReceiver != null) {
			unregisterReceiver(mCompleteReceiver);
			mCompleteReceiver = null;
		}
		if (mExecutorService != null) {
			mExecutorService.shutdown();
			mExecutorService = null;
		}
	}

	/**
	 * Called from the executor thread and switched to the UI thread. Element 0 is passed as the
	 * completed bytes and element 1 as the total, so 3 MB of 12 MB shows 25.
	 */
	public void updateProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgressView.setVisibility(View.VISIBLE);
				int progress = 0;
				int[] bytesAndStatus = mDownloadManagerPro.getBytesAndStatus(mDownloadId);
				progress = getNotiPercent(bytesAndStatus[0], bytesAndStatus[1]);
				mProgressView.setProgress(progress);
			}
		});
	}


	/**
	 * 显示撤回提示
	 */
	private void showRetractTips(String tips) {
		final CustomObdarioDialogs builder = new CustomObdarioDialogs(this);
		builder.setTitle("撤回提示");
		builder.setMessage(tips);
		builder.setCanceledOnTouchOutside(false);
		builder.setCancelable(true);
		builder.setButtonText("确定", null, null);
		builder.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
			@Override
			public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs builder, Object Tag1, Object Tag2) {
				if (DialogEnum.DialogPick.ok.equals(pickType)) {
					finish();
				}
				return;
			}
		});
		builder.show();
		// Clears the "retract_first" flag in AppData whenever the dialog is shown.
		AppData.setBooleanData("retract_first", false);
		// 标记显示过提示
		isShowRetractTips = true;
	}

	/**
	 * Holds the activity weakly, so the scheduled task does not keep a closed screen in memory;
	 * once the activity is collected, a run does nothing.
	 */
	static class UpdateProgressRunnable implements Runnable {
		private WeakReference<Activity> mActivityWeakReference;

		public UpdateProgressRunnable(Activity activity) {
			mActivityWeakReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void run() {
			Activity playVideoActiviy = mActivityWeakReference.get();
			if (playVideoActiviy != null && playVideoActiviy instanceof PlayVideoActiviy) {
				((PlayVideoActiviy) playVideoActiviy).updateProgress();
			}
		}
	}

	/**
	 * Every status other than successful counts as downloading, including -1, pending, running,
	 * paused and failed.
	 */
	public static boolean isDownloading(int downloadManagerStatus) {
		return downloadManagerStatus != DownloadManager.STATUS_SUCCESSFUL;
	}

	/**
	 * Returns 0 when either value is 0 or negative (for example an unknown total) and caps the
	 * result at 100. For example, 2,500,000 of 10,000,000 gives 0.25 × 100 = 25, and any fraction
	 * is truncated.
	 */
	public static int getNotiPercent(long completed, long total) {
		int percent = 0;
		if (completed > 0 && total > 0) {//避免除数为0
			if (completed > total) {//避免溢出
				percent = 100;
			} else {
				percent = (int) (((double) completed / total) * 100);
			}
		}
		return percent;
	}
}
