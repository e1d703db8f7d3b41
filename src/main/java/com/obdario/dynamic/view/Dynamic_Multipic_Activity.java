/*
 * Lets the user pick images or videos from the device's media store and hands the chosen ones to
 * the next screen. getImages scans MediaStore on a worker thread into mImgs: videos come first as
 * "cover#duration#path" strings, then images, newest first. It then posts to mHandler, which binds
 * the grid through data2View. Grid taps return through pressListListener, which keeps mImgs_select
 * and, in mode 2, mirrors each change as a broadcast. getImageDone turns the selection into
 * DragUserAlbumInfo entries and routes them by m_index, while a receiver registered in mode 0 lets
 * other screens toggle selections or end the picking.
 */
package com.obdario.dynamic.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.Size;
import com.obdario.control.util.multiphotopicker.MultiImageFloder;
import com.obdario.control.util.multiphotopicker.MultiListDirPopup;
import com.obdario.control.util.multiphotopicker.MultiPicsAdapter;
import com.obdario.live.player.activity.VideoPreviewActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.VipActivity;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewConfig;
import com.obdario.view.photo.View_UserAlbumUpload;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

public class Dynamic_Multipic_Activity extends BaseActivity implements MultiListDirPopup.OnImageDirSelected {
	public static final String TAG = "Dynamic_Multipic_Activity";
	private GridView mGirdView;
	private Button mImageCount;
	/**
	 * Keys are the original paths the user chose. Each value stays "" until pressImage's
	 * compressed copy exists and updateList stores that copy's path. Only main-thread code writes
	 * this map.
	 */
	private HashMap<String, String> mImgs_select = new HashMap<String, String>();
	private TextView mCountDone;
	private Button btn_left;

	/**
	 * Grid entries, filled by the scan thread before mHandler's message arrives. Video entries are
	 * "cover#duration#path", e.g. "/t/a.jpg#15000#/v/a.mp4"; image entries are plain paths.
	 */
	private LinkedList<String> mImgs;
	private File mImgDir = null;
	/**
	 * Written by the scan thread and only checked for zero in data2View. Each kept video adds one.
	 * For images, each new parent folder adds the number of png/jpg/jpeg files filefiter finds in
	 * it, so it can differ from mImgs.size().
	 */
	int totalCount = 0;
	/**
	 * Mode from "tempindex": 1 sends the selection to album upload, 2 broadcasts each change, and
	 * any other value opens Dynamic_PublicActivity. Only modes 0 and 2 read videos and allow
	 * preview.
	 */
	private int m_index = 0;
	private int m_count = 0;
	private int m_maxpics = 0;
	private MultiPicsAdapter mAdapter;
    private String frompage;
	private MyBroadcastReceiver myBroadcastReceiver;
	private boolean is_upload_me = false;
	private Boolean onlyVideo;//仅显示视频
	private Boolean onlyAlbum;//仅显示照片
	/**
	 * Composite string of the last tapped video, kept so onActivityResult can forward it after the
	 * preview returns.
	 */
	private String videoArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.control_multiphotopicker_activity_main);
		getIntentValues();
		TextView tvTitle = (TextView)findViewById(R.id.titleTextView);
		// onlyVideo is a Boolean filled by getIntentValues, so that call must come before this
		// unboxing.
		if(onlyVideo){//仅视频
			tvTitle.setText("视频");
		}else{
			tvTitle.setText(R.string.album_photo);
		}
		initView();
		getImages();

		// The receiver is registered only in mode 0; onDestroy unregisters it only when it was
		// created.
		if (m_index == 0) {
			myBroadcastReceiver = new MyBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(BoardCastContacts.DYNAMIC_PIC_CHOOSE_ACTION);
			intentFilter.addAction(BoardCastContacts.DYNAMIC_MULTIPIC_COMPLETE);
			registerReceiver(myBroadcastReceiver, intentFilter);
		}
	}

	/**
	 * Missing int extras default to 0, so the default mode is 0 and all flags are false.
	 */
	private void getIntentValues(){
		Intent intent = this.getIntent();
		this.frompage = intent.getStringExtra("frompage");
		this.m_index = intent.getIntExtra("tempindex", 0);
		this.m_count = intent.getIntExtra("tempcount", 0);
		this.m_maxpics = intent.getIntExtra("maxpics", 0);
		this.is_upload_me = intent.getBooleanExtra("onleForMe", false);
		this.onlyVideo = intent.getBooleanExtra("onlyVideo", false);
		this.onlyAlbum = intent.getBooleanExtra("onlyAlbum", false);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mGirdView = (GridView) findViewById(R.id.id_gridView);

		mImageCount = (Button) findViewById(R.id.id_total_count);
		mCountDone = (TextView) findViewById(R.id.id_total_done);
		// The bottom bar holds the count and done controls, so in video-only mode a pick ends
		// through video preview (event 5) instead.
		if(onlyVideo){
			findViewById(R.id.id_bottom_layout).setVisibility(View.GONE);
		}
		mImgs = new LinkedList<String>();
		
		this.btn_left = (Button) findViewById(R.id.leftButton);
		this.btn_left.setText(Function.GetResourcesString(R.string.dialog_cancel));
		btn_left.setCompoundDrawables(null, null, null, null);
		btn_left.setPadding(AppTool.dip2px(this, 12), 0, 0, 0);
	}

	/**
	 * Parent folders already counted during the image scan, so each folder's files are listed
	 * once; set to null after the scan.
	 */
	private HashSet<String> mDirPaths = new HashSet<String>();

	private void getImages() {
		// Without read permission, opens the permission screen with request code 9911 and returns;
		// onActivityResult calls getImages again on RESULT_OK.
		if (!PermissionUtils.hasSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			ARouter.getInstance()
					.build("/app/PermissionsActivity")
					.withString("KEY_PERMISSION", Manifest.permission.READ_EXTERNAL_STORAGE)
					.navigation(this, 9911);
			return;
		}
		GetLoadingProgress(0);
		// 显示进度条
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ContentResolver mContentResolver = getContentResolver();
					//读取视频
					if(m_index==0||m_index==2) {//仅动态、宣言需要读取视频
						if (!onlyAlbum) {//非仅显示照片时读取视频
							// 获得sd卡中视频的cursor
							String orderBy = MediaStore.Video.Media.DATA;//排序方式
							Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//视频
							Cursor cursor = getContentResolver().query(uri, null, null, null, orderBy);
							//进行视频遍历，获取视频的路径和缩略图
							if (cursor != null) {
								while (cursor.moveToNext()) {
									// 通过video相关常量获得视频的路径
									String path=cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
									AppLogs.PrintLog(TAG,"视频路径:"+path);
									int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
									String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
									// Looks up the system thumbnail for this video id. If that
									// file is gone or no row exists,
									// PictureFileUtils.getVideoThumbnail builds a cover from the
									// video path.
									Cursor thumbCursor = mContentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id, null, null);
									if (thumbCursor.moveToFirst()) {
										String cover = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
										if(!new File(cover).exists()) {
											cover = PictureFileUtils.getVideoThumbnail(path);
										}
										String videoDuration = "" + cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DURATION));
										String completePath = cover + "#" + videoDuration + "#" + path;
										AppLogs.PrintLog(TAG,"拼接完整路径:"+completePath);
										AppLogs.PrintLog(TAG, "当前视频的封面图:" + completePath.split("#")[0]);
										// Videos whose duration reads "0" are left out of both the
										// list and the count.
										if(!StringUtil.stringEmpty(completePath)&&!videoDuration.equals("0")){
											totalCount++;
											if (mImgs != null) {
												mImgs.add(completePath);
											}
										}
									}else{
										String cover = PictureFileUtils.getVideoThumbnail(path);
										AppLogs.PrintLog(TAG,"当前图片:" + cover);
										String videoDuration = "" + cursor.getInt(cursor.getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DURATION));
										if(!StringUtil.stringEmpty(cover)&&!videoDuration.equals("0")){
											totalCount++;
											if (mImgs != null) {
												mImgs.add(cover+"#"+videoDuration+"#"+path);
											}
										}
									}
									thumbCursor.close();
								}
								cursor.close();
							}
						}
					}
					//读取图片
					if(!onlyVideo){//非仅显示视频时读取图片
						Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						// Only jpg, jpeg and png by MIME type, newest modified first, appended
						// after the videos.
						Cursor mCursor = mContentResolver.query(mImageUri, null,
								MediaStore.Images.Media.MIME_TYPE + "=? or "
										+ MediaStore.Images.Media.MIME_TYPE + "=? or "
										+ MediaStore.Images.Media.MIME_TYPE + "=?",
								new String[]{"image/jpg", "image/jpeg", "image/png"},
								MediaStore.Images.Media.DATE_MODIFIED + " desc");

						while (mCursor.moveToNext()) {
							// 获取图片的路径
							String path = mCursor.getString(mCursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
							AppLogs.PrintLog(TAG,"相片路径:"+path);

							// 获取该图片的父路径名
							File parentFile = new File(path).getParentFile();
							// Paths with no parent folder are skipped before they reach the grid.
							if (parentFile == null)
								continue;

							String dirPath = parentFile.getAbsolutePath();

							if (mImgs != null) {
								mImgs.add(path);
							}
							// Every image is added to the grid, but folder counting happens once
							// per folder: later images from a known folder continue here.
							if (mDirPaths != null && mDirPaths.contains(dirPath)) {
								continue;
							} else {
								mDirPaths.add(dirPath);
							}
							try {
								if (filefiter != null) {
									File[] newfile = parentFile.listFiles(filefiter);
									if (newfile != null)
										totalCount = totalCount + newfile.length;
								}
							} catch (Exception ee) {
								AppLogs
										.appLog("===getImages====ee=====" + ee.getMessage());
							}
						}
						mCursor.close();
					}
				} catch (Exception e) {
					AppLogs.appLog("===getImages====e=====" + e.getMessage());
				}
				// The 0x110 message is sent even after an exception, so the progress indicator
				// opened by GetLoadingProgress(0) is always closed.
				mDirPaths = null;
				mHandler.sendEmptyMessage(0x110);
			}
		}).start();

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread creating the activity, so
	 * handleMessage and data2View run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			GetLoadingProgress(1);

			data2View();

		}
	};

	/**
	 * 为View绑定数据
	 */
	private void data2View() {
		// An empty scan shows a toast and leaves the grid without an adapter.
		if (totalCount == 0) {
			MyToastUtil.getInstance().showToastOnButtom(this, "一张图片都没有~");
			return;
		}

		mAdapter = new MultiPicsAdapter(this, mImgs,
				R.layout.control_multiphotopicker_griditem, pressListListener,
				m_index, m_count, m_maxpics);

		mGirdView.setAdapter(mAdapter);
		mCountDone.setText(Function.GetResourcesString(R.string.dynampic_next,
				mImgs_select.size()));
	}

	/**
	 * Grid callback: eventModel 1 is preview, 2 select, 3 deselect, 4 limit reached, 5 video tap.
	 * ob is a path, a video composite string, or an Integer for event 4.
	 */
	FastCallBack pressListListener = new FastCallBack() {

		@Override
		public void callback(int eventModel, Object ob) {
			if (ob == null)
				return;
			if (eventModel == 1
					&& (m_index == 0 || m_index == 2)) {// 预览
				String pathImage = (String) ob;
				if (StringUtil.stringEmpty(pathImage))
					return;
				// Builds the preview list from every non-empty grid entry, flagging selected ones
				// with 1. pos is the index in mImgs of the tapped path, e.g. tapping the third
				// entry gives pos 2.
				int size = mImgs.size();
				int pos = 0;
				UserPhotos photos = new UserPhotos();
				ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						String path = mImgs.get(i);
						if (StringUtil.stringEmpty(path))
							continue;
						DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
						albumInfo.m_saveName = path;
						if (mImgs_select != null
								&& mImgs_select.containsKey(path)) {
							albumInfo.flag = 1;
						} else {
							albumInfo.flag = 0;
						}
						albumInfos.add(albumInfo);
						photos.setAlbumInfos(albumInfos);
						if (pathImage.equals(path)) {
							pos = i;
						}
					}
				}
				IntentManager
						.MultiPicLook(photos, pos, 0, mImgs_select.size(), null);

			} else if (eventModel == 2) {
				String pathImage = (String) ob;
				if (StringUtil.stringEmpty(pathImage))
					return;

				// Selecting an already selected path does nothing, so no second copy thread starts
				// for it.
				if (!mImgs_select.containsKey(pathImage)) {
					mImgs_select.put(pathImage, "");
					pressImage(pathImage);
					mCountDone.setText(Function.GetResourcesString(
							R.string.dynampic_next, mImgs_select.size()));
					if (m_index == 2) {// 个性宣言
						sendBroadToPublic(pathImage, 1);
					}
				}
			} else if (eventModel == 3) {
				String pathImage = (String) ob;
				if (StringUtil.stringEmpty(pathImage))
					return;
				if (mImgs_select.containsKey(pathImage)) {
					mImgs_select.remove(pathImage);
					mCountDone.setText(Function.GetResourcesString(
							R.string.dynampic_next, mImgs_select.size()));
					if (m_index == 2) {// 个性宣言
						sendBroadToPublic(pathImage, 2);
					}
				}

			} else if (eventModel == 4) {// 点击超过最大张数
				if (m_index == 1) {

					// In album mode ob carries a count, and only the part above m_count is shown,
					// e.g. 12 with m_count 9 gives showVipTips(3).
					int temp = (Integer) ob;
					if (temp - m_count > 0) {
						showVipTips(temp - m_count);
					}

				} else {
					GetToast(true).SetShowLocationOnButtom(true);
					GetToast(true)
							.SetShowText(
									Function.GetResourcesString(R.string.dynampic_pic_max))
							.Show(3);
				}
			}else if(eventModel==5){
				//点击视屏，跳转预览页面，监听预览页
				videoArray = (String) ob;
				if(!StringUtil.stringEmpty(videoArray)){
					Intent intent=new Intent(Dynamic_Multipic_Activity.this, VideoPreviewActivity.class);
					// Field 2 of the composite string is the video path and field 0 its cover;
					// request code 1000 is matched in onActivityResult.
					intent.putExtra("videoPath", videoArray.split("#")[2]);
					intent.putExtra("avatar", videoArray.split("#")[0]);
					intent.putExtra("showTitle", true);
					Dynamic_Multipic_Activity.this.startActivityForResult(intent, 1000);
				}
			}
		}
	};

	/**
	 * event_tag 1 means added and 2 means removed; the broadcast goes out through the application
	 * context.
	 */
	private void sendBroadToPublic(String path, int index) {
		Intent intent = new Intent(BoardCastContacts.DYNAMIC_PIC_CHOOSE_ACTION);
		intent.putExtra("pic_path", path);
		intent.putExtra("event_tag", index);
		ApplicationBase.ctx.sendBroadcast(intent);
	}

	@Override
	public void selected(MultiImageFloder floder) {
	}

	private FileFilter filefiter = new FileFilter() {
		@Override
		public boolean accept(File pathname) {
			// The name is lower-cased first, so ".JPG" and ".Png" also match.
			String tmp = pathname.getName().toLowerCase();
			if (tmp.endsWith(".png") || tmp.endsWith(".jpg")
					|| tmp.endsWith(".jpeg")) {
				return true;
			}
			return false;
		}
	};

	/**
	 * 内部使用的文件排序类
	 * File.lastModified 最近一次修改的时间 (毫秒)
	 */
	private class FileComparator implements Comparator<File> {
		@Override
		public int compare(File lhs, File rhs) {
			// Orders newest modified first: an older lhs returns 1 and sorts after rhs.
			if (lhs.lastModified() < rhs.lastModified()) {
				return 1;
			} else {
				return -1;
			}
		}

	}

	private void backIntent() {
	}

	/**
	 * 点击事件的处理
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_total_count:
		case R.id.layout_total_count:
		case R.id.id_total_done:
			getImageDone(0);
			break;
		case R.id.leftButton:
		case R.id.rl_leftButton:
			backIntent();
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backIntent();
	}

	/**
	 * A selected entry with an empty value gets a target of the DYNAMIC_IMAGE folder plus the same
	 * file name. An existing file there is reused; otherwise the image is compressed to screen
	 * size at quality 80, and entries whose copy fails are dropped. Entries already holding a copy
	 * path use it as is.
	 */
	private void getImageDone(int index) {
		int size = mImgs_select.size();
		Boolean isSystemToast = true;
		if (size > 0) {
			UserPhotos photos = new UserPhotos();
			ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();
			String upfilepath;
			for (Map.Entry<String, String> enity : mImgs_select.entrySet()) {
				String path = enity.getKey();
				String newpath = enity.getValue();
				if (StringUtil.stringNotEmpty(path)
						&& StringUtil.stringEmpty(newpath)) {
					String imagepath = MediaManager.getFileName(path);
					upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imagepath;
					boolean created;
					if (path != null && !path.equals(upfilepath)) {// 不相同表示要外部化
						created = MediaManagerBase.CheckFileExists(upfilepath);
						if (!created) {
							created = MediaManager
									.SaveImamgeToNewPathForBlog(path, upfilepath,
											new Size(ViewConfig.screenWidth,
													ViewConfig.screenHeight), 0, 80);
						}
						upfilepath = created ? upfilepath : null;
					}
				} else {
					upfilepath = newpath;
				}
				if (StringUtil.stringEmpty(upfilepath))
					continue;
				DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
				// Only album mode sets flag 0 explicitly.
				if (m_index == 1)// 相册
					albumInfo.flag = 0;
				albumInfo.m_saveName = upfilepath;
				albumInfos.add(albumInfo);
			}
			photos.setAlbumInfos(albumInfos);

			// Mode 2 builds the list but opens nothing. With a non-empty selection the activity
			// finishes in every mode.
			switch (m_index) {
			case 1:// 相册
				Intent albumIntent = new Intent(this, View_UserAlbumUpload.class);
				albumIntent.putExtra("selectPhotos", albumInfos);
				albumIntent.putExtra("onleForMe", is_upload_me);
				startActivity(albumIntent);
				break;
			case 2:// 宣言
				break;
			default:
				Intent intent = new Intent(this, Dynamic_PublicActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("userPhotos", photos);
				startActivity(intent);
				break;
			}
			finish();
		} else {
			// An empty selection shows the error toast and keeps the picker open.
			GetToast(isSystemToast).SetShowLocationOnButtom(true);
			GetToast(isSystemToast).SetShowText(
					Function.GetResourcesString(R.string.multipic_error)).Show(3);
		}
	}

	/**
	 * Stores the copy path only if the original is still selected, so a copy that finishes after
	 * deselection is discarded. The put replaces an existing key's value, which leaves the map's
	 * structure unchanged during iteration.
	 */
	private void updateList(String oldpath, String newpath) {
		if (mImgs_select == null || mImgs_select.size() <= 0)
			return;
		for (Map.Entry<String, String> enity : mImgs_select.entrySet()) {
			String path = enity.getKey();
			if (oldpath.equals(path)) {
				mImgs_select.put(oldpath, newpath);
			}
		}
	}

	/**
	 * Compresses at selection time, at quality 50, so getImageDone can use the finished copy
	 * instead of compressing again.
	 */
	private void pressImage(final String path) {
		if (StringUtil.stringNotEmpty(path) == true) {
			new Thread() {
				@Override
				public void run() {
					String imagepath = MediaManager.getFileName(path);
					final String upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imagepath;
					// Background copy at quality 50; its result becomes visible to getImageDone
					// only after updateList records it on the main thread, which alone touches
					// mImgs_select.
					boolean created = MediaManager.SaveImamgeToNewPathForBlog(path,
							upfilepath, new Size(ViewConfig.screenWidth,
									ViewConfig.screenHeight), 0, 50);
					if (created) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateList(path, upfilepath);
							}
						});
					}
				}
			}.start();
		}
	}

	private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// event_tag 1 toggles a path shown in the grid and refreshes its cell. event_tag 2
			// selects the given path only when nothing is selected yet, then finishes through
			// getImageDone. DYNAMIC_MULTIPIC_COMPLETE finishes with the current selection.
			if (BoardCastContacts.DYNAMIC_PIC_CHOOSE_ACTION.equals(intent
					.getAction())) {
				int model = intent.getIntExtra("event_tag", -1);
				switch (model) {
				case 1:
					String path = intent.getStringExtra("pic_path");
					if (StringUtil.stringNotEmpty(path)
							&& mImgs_select != null && isListedPath(path)) {
						if (mImgs_select.containsKey(path) == false) {
							mImgs_select.put(path, "");
							pressImage(path);
						} else if (mImgs_select.containsKey(path) == true) {
							mImgs_select.remove(path);
						}
						mCountDone.setText(Function.GetResourcesString(
								R.string.dynampic_next, mImgs_select.size()));
						mAdapter.updataStatues(path);
					}
					break;
				case 2:
					String path_temp = intent.getStringExtra("pic_path");
					if (mImgs_select == null) {
						mImgs_select = new HashMap<String, String>();
					}
					if (mImgs_select.size() == 0 && isListedPath(path_temp)) {
						mImgs_select.put(path_temp, "");
					}
					getImageDone(1);
					break;
				}

			} else if (BoardCastContacts.DYNAMIC_MULTIPIC_COMPLETE
					.equals(intent.getAction())) {
				getImageDone(0);
			}
		}
	}

	/**
	 * Only paths present in the grid list qualify, so broadcasts cannot add items the user could
	 * not see.
	 */
	private boolean isListedPath(String path) {
		return StringUtil.stringNotEmpty(path) && mImgs != null && mImgs.contains(path);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myBroadcastReceiver != null) {
			unregisterReceiver(myBroadcastReceiver);
		}
		myBroadcastReceiver = null;
	}

	/**
	 * 提示开通VIP
	 * @param canNum 传入提示文案的数量
	 */
	private void showVipTips(int canNum){
		// The dialog cannot be dismissed without a button, and only the OK choice opens
		// VipActivity. Its message is built from m_count and canNum.
		CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
		customizeDialogs.setTitle("温馨提示");
		customizeDialogs.setMessage(Function.GetResourcesString(R.string.dynampic_pic_max_photo, m_count, canNum));
		customizeDialogs.setCancelable(false);
		customizeDialogs.setButtonText("开通VIP", "取消", null);
		customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack(){
			@Override
			public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
				if (DialogEnum.DialogPick.ok.equals(pickType)) {
					startMyActivity(new Intent(Dynamic_Multipic_Activity.this, VipActivity.class));
				}
			}
		});
		customizeDialogs.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9911 with RESULT_OK means the permission screen granted access, so the scan runs again.
		if(RESULT_OK==resultCode&&9911==requestCode){
			getImages();
			return;
		}
		// The preview's outcome is read from its static RESULTCODE, with 2000 meaning the video
		// was accepted. The whole composite string is passed as "videPath", and the static value
		// is reset afterwards.
		if(requestCode==1000&&VideoPreviewActivity.RESULTCODE==2000&&!StringUtil.stringEmpty(videoArray)){
			Intent intent = new Intent(Dynamic_Multipic_Activity.this, Dynamic_PublicActivity.class);
			intent.putExtra("videPath",videoArray);
			startActivity(intent);
			finish();
			//重置静态结果码，避免再次进入本页时误判
			VideoPreviewActivity.RESULTCODE = 0;
		}
	}
}
