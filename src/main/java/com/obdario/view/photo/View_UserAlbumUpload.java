/*
 * Uploads album photos passed in through the intent, one at a time, and shows their progress in a
 * grid. upLoadPics starts the first item with flag 0 on a worker thread. upLoadPicToServer makes a
 * local copy, stores it in object storage, registers it with the server, and posts the outcome to
 * handler, which writes the flag and calls upLoadPics again. Flags used here are 0 pending, 1
 * uploading, 2 done and 3 failed. The adapter can restart an item through callBack; the activity
 * closes by itself once every item is done, or through a confirm dialog on back.
 */
package com.obdario.view.photo;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.R;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.util.Size;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PhotoUploadBean;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.view.BaseActivity;
import com.obdario.view.ViewConfig;
import com.obdario.view.adapter.UserPhotoGridUploadAdapter;
import com.obdario.view.custom.GragGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class View_UserAlbumUpload extends BaseActivity implements View.OnClickListener{

	private TextView tv_title;
	private GragGridView  m_GridView;
	private UserPhotoGridUploadAdapter m_Adapter;
	
	/**
	 * The same list is handed to the adapter, so flag changes made here show in the grid after
	 * NotifAdapter.
	 */
	private ArrayList<DragUserAlbumInfo> data ;
	private Boolean isForMe = false;
	
	private CustomObdarioDialogs customizeDialogs;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_user_photo_upload_view);
		getIntentValues();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	public void getIntentValues(){
		Intent intent = getIntent();
		this.data =  (ArrayList<DragUserAlbumInfo>)intent.getSerializableExtra("selectPhotos");
		this.isForMe =  intent.getBooleanExtra("onleForMe", false);
	}
	
	
	private void initView(){
		tv_title = (TextView)findViewById(R.id.titleTextView);
		tv_title.setText("上传照片");
		
		m_GridView = (GragGridView)findViewById(R.id.user_photo_gridview_upload);
		m_Adapter = new UserPhotoGridUploadAdapter(this, data,callBack);

		m_GridView.setSelector(new ColorDrawable(0));
		m_GridView.setAdapter(m_Adapter);
		
		upLoadPics();
	}
	
	/**
	 * Sets the flag on the first item whose m_saveName equals path. Entries are expected to have a
	 * non-null m_saveName, since equals is called on it.
	 */
	private void updatePicState(String path,int fs){
		if(data != null){
			int dataSize = data.size();
			if(dataSize > 0){
				for (DragUserAlbumInfo m_AlbumInfo : data) {
					if(m_AlbumInfo != null && m_AlbumInfo.m_saveName.equals(path)){
						m_AlbumInfo.flag = fs;
						m_Adapter.NotifAdapter();
						break;
						}
				}
			}
		}
	}
	
	
	/**
	 * Starts at most one upload per call and stops at the break; the next start comes from handler
	 * when that upload reports back. num_Up reaches dataSize only when the loop runs to the end
	 * with every entry at 2. For example, three items all done give 3 and the activity finishes,
	 * while a null or failed entry keeps it open.
	 */
	private void upLoadPics(){
		if(data != null){
			int dataSize = data.size();
			if(dataSize > 0){
				int num_Up = 0;
				for (DragUserAlbumInfo m_AlbumInfo : data) {
					if(m_AlbumInfo != null){
						
						if(m_AlbumInfo.flag == 0){
							m_AlbumInfo.flag = 1;
							m_Adapter.NotifAdapter();
							upLoadPicToServer(m_AlbumInfo);
							break;
							}else if(m_AlbumInfo.flag == 2){
								num_Up ++;
							}
						}
				}
				
				if(num_Up == dataSize){
					finish();
				}
				}
		}
	}
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may change
	 * data and the adapter, which the worker thread leaves alone.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1 ){
				int state = msg.arg1;
				DragUserAlbumInfo m_AlbumInfo = (DragUserAlbumInfo)msg.obj;
				if(m_AlbumInfo != null)
					updatePicState(m_AlbumInfo.m_saveName,state);//更改状态 2成功 3任然失败  4失败不在尝试
				if(state != 4 )
					upLoadPics();//以循环方式一个个上传
			}
		}
	};
	
	private void upLoadPicToServer(final DragUserAlbumInfo m_AlbumInfo){
		new Thread(){
			public void run() {
				
				// A null path from pressImage means no local copy could be made; it is reported as
				// state 3 without any network call.
				String upPath = pressImage(m_AlbumInfo.m_saveName);
				Message msg = Message.obtain();
				if(StringUtil.stringEmpty(upPath)){
					msg.what = 1;
					msg.arg1 = 3;
				}else{
					// The object name is built by AliOssHelper from the album prefix and the local
					// file name, and the same name is then sent to the server.
					String pathName = AliOssHelper.getInstance().initFileName("album_img/l", m_AlbumInfo.m_saveName);
					String result = AliOssHelper.getInstance().uploadImage("type_album", pathName, UriUtil.getUriFromFilePath(RensaVioConfig.mContext, upPath, 1));
					PhotoUploadBean photoUploadBean = null;
					
					// An empty storage result skips the server call, which leaves photoUploadBean
					// null and marks the item failed.
					if (!StringUtil.stringEmpty(result)) {
						HttpNet.RequestCallBackInfo info=HttpInterfaceUri.photoUploadFile(pathName);
						if (info.RequestStatus && info.ServerStatusCode == 200) {
							result = info.ServerCallBackInfo;
						} else {
							result = "";
						}
						if (!StringUtil.stringEmpty(result)) {
							GsonParse gsonParse = new GsonParse();
							photoUploadBean = gsonParse.fromJson(result, PhotoUploadBean.class);
						}
					}
					
					// Success needs errno 0 and a data block. The saved and broadcast record takes
					// its id, description and status from the server but local file URIs for both
					// image fields.
					if (photoUploadBean != null && photoUploadBean.getErrno() == 0 && photoUploadBean.getData() != null) {
						msg.what = 1;
						msg.arg1 = 2;
						DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
						albumInfo.m_rensavioName = String.valueOf(ApplicationBase.getUserLoginInfo().getUserid());
						albumInfo.m_desc = photoUploadBean.getData().getDescription();
						albumInfo.m_id = photoUploadBean.getData().getId();
						try {
							albumInfo.m_icoNetWorkUrl = Uri.fromFile(new File(m_AlbumInfo.m_saveName)).toString();
							albumInfo.m_imageNetWorkUrl = Uri.fromFile(new File(m_AlbumInfo.m_saveName)).toString();
						} catch (Exception e) {
							albumInfo.m_icoNetWorkUrl = "";
							albumInfo.m_imageNetWorkUrl = "";
						}
						albumInfo.status = photoUploadBean.getData().getStatus();
						DB_UserAlbum.EditAlbumInfoByCheckDiskFile(albumInfo);
						
						//通知我的相册
						BoardCastManager.sendPicUploaded(albumInfo);
					} else {
						msg.what = 1;
						msg.arg1 = 3;
					}
				}
				// The original item is attached so the handler can match it by m_saveName.
				msg.obj = m_AlbumInfo;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Returns the path to upload. If the original already lies under FileManager.DYNAMIC_IMAGE
	 * with the same file name, that path is returned as is. Otherwise a copy there is reused if it
	 * exists, or made by SaveImamgeToNewPath bounded by the screen size. Returns null when no copy
	 * exists afterward.
	 */
	private String pressImage(String oldPath){
		
		String imagePath = MediaManager.getFileName(oldPath);
		String upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imagePath;
		if(oldPath != null && oldPath.equals(upfilepath)){
			return upfilepath;
		}
		boolean isExists = MediaManagerBase.CheckFileExists(upfilepath);
		AppLogs.PrintRensavioLog("==相册===oldPath====="+ oldPath + "   upfilepath=="+upfilepath);
		if(!isExists){
			isExists = MediaManager.SaveImamgeToNewPath(oldPath, upfilepath, new Size(ViewConfig.screenWidth,ViewConfig.screenHeight), 0, 70);
		}
		if(!isExists){
			upfilepath = null;
		}
		return upfilepath;
	}
	
	
	/**
	 * Counts items not yet done, including those uploading or failed. If any are left, a reused
	 * dialog (cancelled first if already built) asks before closing, and only the ok choice
	 * finishes; if none are left, the activity closes at once.
	 */
	private void showBack(){
		int nums = getNotUpLoadedNums();
		if (nums > 0) {
			if(customizeDialogs == null)
				customizeDialogs = new CustomObdarioDialogs(this);
			else{
					customizeDialogs.cancel();
					
				}
			customizeDialogs.setTitle("温馨提示");
			customizeDialogs.setMessage(Function.getResourcesString(R.string.album_photo_upload_cancel_show, nums));
			customizeDialogs.setCancelable(true);
			customizeDialogs.setButtonText("确定", "取消", null);
			
			customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {

				@Override
				public void EventActivated(DialogEnum.DialogPick index, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
					if (CustomzieHelp.DialogPick.ok.equals(index)) {
						customizeDialogs.cancel();
						finish();
					}
				}
			});
					
			customizeDialogs.show();
		} else {
			if(customizeDialogs != null)
				customizeDialogs.cancel();
			finish();
		}
	}
	
	
	private int getNotUpLoadedNums(){
		int nums = 0;
		for (int z = 0; data != null && z < data.size(); z++){
			DragUserAlbumInfo albumInfo = data.get(z);
			if(albumInfo == null)
				continue;
			if(!(albumInfo.flag == 2)){
				nums ++;
			}
		}
		return nums;
	}
	
	
	/**
	 * 重写android的back事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key goes to showBack, and super is skipped for it,
		// so leaving depends on showBack.
		if (keyCode == KeyEvent.KEYCODE_BACK // 表示按返回键
		&& event.getRepeatCount() == 0)
		{
			showBack();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			showBack();
			break;
		}
	}
	
	/**
	 * Adapter event 0 restarts one item directly, marking it uploading without going through
	 * upLoadPics. Its result still reaches handler, which then resumes the sequence.
	 */
	private FastCallBack callBack = new FastCallBack() {
		@Override
		public void callback(int eventModel, Object ob) {
			if(eventModel == 0){
				DragUserAlbumInfo m_AlbumInfo = (DragUserAlbumInfo)ob;
				if(m_AlbumInfo != null){
					updatePicState(m_AlbumInfo.m_saveName,1);//更改状态 2成功 3失败
					upLoadPicToServer(m_AlbumInfo);
					}
			}
		}
	};
	
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(customizeDialogs != null)
			customizeDialogs.cancel();
		customizeDialogs = null;
		// Empties the list shared with the adapter before dropping the reference.
		if(data != null){
			data.clear();
			data = null;
		}
		System.gc();
	}
}
