/*
 * Lets the user choose a picture from the gallery or the camera, crops it to a square and hands
 * the cropped file's path back to the caller. A CustomizeDialogMenu instance holds two JPG paths:
 * one for the camera photo and one for the crop output. The gallery returns on request code 2 and
 * the camera on code 1; both feed startPhotoZoom. The crop screen returns on code 3, and the
 * activity then finishes with RESULT_CODE and the path. When the camera permission is missing, it
 * is requested with code 1; the callback only stores that code, and onResume acts on it.
 */
package com.obdario.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.dialog.CustomizeDialogMenu;
import com.obdario.common.dialog.DialogsMenuItemInfo;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
* @Description:    图片选择对话框
*/
public class ChoosePictureDialogActivity extends Activity implements View.OnClickListener{
	public static final int REQUEST_CODE = 1001;
	/**
	 * The result code and extra key under which the cropped file's path is returned to the caller.
	 */
	public static final int RESULT_CODE = 1002;
	public static final String KEY_TEMP_PATH = "KEY_TEMP_PATH";
	private TextView tv_local_picture;
	private TextView tv_camera;
	/**
	 * Set by the permission callback and consumed in onResume; -1 means nothing is pending.
	 */
	private int mReqeustCode = -1;    //请求码

	/**
	 * Used here mainly to carry the camera output path and the crop output path; it stays null
	 * until initPicturePaths or chooseUserPicture creates it.
	 */
	CustomizeDialogMenu mCustomizeDialogMenu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, as the platform requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_choose_picture);
		initView();
	}
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) return;
		else super.setRequestedOrientation(requestedOrientation);
	}
	private void initView(){
		tv_local_picture = (TextView)findViewById(R.id.tv_local_picture);
		tv_local_picture.setOnClickListener(this);

		tv_camera = (TextView)findViewById(R.id.tv_camera);
		tv_camera.setOnClickListener(this);
	}

	/*
     * 选择用户头像图片
     */
	private void chooseUserPicture() {
		// Each call creates a new holder with new paths, replacing any earlier one.
		mCustomizeDialogMenu			= new CustomizeDialogMenu(this);

		mCustomizeDialogMenu.m_camerHeaderPath  = MediaManager.CreateJPGPath();
		mCustomizeDialogMenu.m_camerHeaderPathTemp  = MediaManager.CreateJPGPath();
		// Only the crop output path is created as a file up front; the camera path is left for the
		// camera app to write.
		MediaManagerBase.createNewFile(mCustomizeDialogMenu.m_camerHeaderPathTemp);

		List<DialogsMenuItemInfo>	items1	= new ArrayList<DialogsMenuItemInfo>();
		DialogsMenuItemInfo			dialogsItemInfo1	= new DialogsMenuItemInfo(1, "本地图片");
		DialogsMenuItemInfo			dialogsItemInfo2	= new DialogsMenuItemInfo(2, "手机拍摄");

		items1.add(dialogsItemInfo1);
		items1.add(dialogsItemInfo2);

		mCustomizeDialogMenu.setItems(items1, false);

		//设置监听器
		mCustomizeDialogMenu.setTitle("请选择上传头像方式");
		mCustomizeDialogMenu.SetListener(new CustomizeDialogMenu.IDialogsMenuCallBack() {

			@Override
			public void CallBack(int action,CustomizeDialogMenu thisDiaLogs, Object tag1, Object tag2) {

				switch (action) {
					case 2: // 手机拍摄
						// From API 23 the camera permission is checked at runtime. If it is
						// missing, it is requested with code 1 and the camera opens later from
						// onResume. Otherwise the camera opens at once with request code 1.
						if (Build.VERSION.SDK_INT > 22) {
							if (PermissionUtil.checkSelfPermission(ChoosePictureDialogActivity.this,
									Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
								PermissionUtil.requestPermissions(ChoosePictureDialogActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
							} else {
								AppTool.openCamera(ChoosePictureDialogActivity.this,mCustomizeDialogMenu.m_camerHeaderPath,1);
								return;
							}
						} else {
							AppTool.openCamera(ChoosePictureDialogActivity.this,mCustomizeDialogMenu.m_camerHeaderPath,1);
							return;
						}
						break;
					case 1: // 本地图片
						Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
						intentFromGallery.setType("image/*"); // 设置文件类型
						// The gallery picker returns on request code 2.
						startActivityForResult(Intent.createChooser(intentFromGallery, getResources().getString(R.string.public_user_head_set_photo)), 2);
						break;
				}
			}
		});

		mCustomizeDialogMenu.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only the code is stored; the check runs in onResume, which follows the permission
		// dialog.
		mReqeustCode			= requestCode;
	}

	private void checkSelfPermissions() {
		// A granted camera permission opens the camera; a refusal shows a tips dialog pointing to
		// the app's permission settings.
		if (mReqeustCode == 1) { // 摄像头
			int permisson		= PermissionUtil.checkSelfPermission(this, Manifest.permission.CAMERA);

			if (permisson == PackageManager.PERMISSION_GRANTED) {
				AppTool.openCamera(this,mCustomizeDialogMenu.m_camerHeaderPath,1);
			} else {
				String tips				= "果果需要获取照相机权限，才能拍照。\n\n请在设置-应用-果果-权限中开启相关权限";

				PermissionUtil.getAuthorityTips(this, 1, tips, new String[]{Manifest.permission.CAMERA});
			}
		}

		// Cleared in every case, so a later resume does not act on the same request again.
		this.mReqeustCode		= -1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkSelfPermissions();
	}
	
	/**  
     * @Title:startPhotoZoom  
     * @Description:调用裁剪页面,保存剪切后的图片
     * @param uri 待裁剪图片
     */  
	public void startPhotoZoom(Uri uri) {
		// The output side length comes from ApplicationBase and is used for both width and height
		// with a 1:1 aspect. The crop is written to the temp path rather than returned in the
		// intent, since "return-data" is false.
		int bigUserHeadSize = ApplicationBase.getUserHeaderBigSize();
		try {
			//调用裁剪页面
			Intent intentZoom = new Intent(this,CropPhoto.class);
			intentZoom.setDataAndType(uri, "image/*");
			intentZoom.putExtra("crop", true);
			intentZoom.putExtra("quality", 85);
			intentZoom.putExtra("aspectX", 1); // 裁剪框比例
			intentZoom.putExtra("aspectY", 1);
			intentZoom.putExtra("outputX", bigUserHeadSize); // 输出图片大小
			intentZoom.putExtra("outputY", bigUserHeadSize);
			intentZoom.putExtra("scale", true);
			intentZoom.putExtra("return-data", false);
			intentZoom.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(this.mCustomizeDialogMenu.m_camerHeaderPathTemp)));
			// The crop screen returns on request code 3. If no crop activity is found, the
			// exception is swallowed and nothing happens.
			startActivityForResult(intentZoom, 3);
		} catch (ActivityNotFoundException e) {

		}
	}

	/*******************************************************
	 * 函数名称：onActivityResult
	 * 功能说明：拍照和相片返回时接收操作结果的回调函数
	 * 			@see android.app.Activity#onActivityResult(int, int,
	 *          android.content.Intent)
	 *******************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result (0) for any request returns early and also skips the call to super.
		if (resultCode == 0) {
			return;
		}
		// The camera has written the photo to m_camerHeaderPath, and that file is sent to the crop
		// screen.
		if (requestCode == 1) {// 拍照返回
			try {
				Uri uri = Uri.fromFile(new File(this.mCustomizeDialogMenu.m_camerHeaderPath));
				this.startPhotoZoom(uri);
			} catch (Exception e) {
			}
		} else if (requestCode == 3) {//截图返回的
			try {
				// The crop result needs non-null data and a non-empty temp path. The path of the
				// cropped file, not its contents, is what goes back to the caller.
				if (data != null && !StringUtil.stringEmpty(this.mCustomizeDialogMenu.m_camerHeaderPathTemp)) {
					final Uri uri = Uri.fromFile(new File(this.mCustomizeDialogMenu.m_camerHeaderPathTemp));
					if (uri == null) {
						return;
					}
					Intent i = new Intent();
					i.putExtra(KEY_TEMP_PATH,mCustomizeDialogMenu.m_camerHeaderPathTemp);
					setResult(RESULT_CODE,i);
					finish();
				}

			} catch (Exception e) {
			}
		} else if (requestCode == 2) {
			// The gallery returns the picked image's URI in the result data, and that URI is
			// cropped directly.
			if (data != null) {
				try {
					Uri uri = data.getData();
					this.startPhotoZoom(uri);
				} catch (Exception e) {
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_local_picture: {
				// The paths must exist before either action, because the camera and the crop step
				// read them from the holder.
				initPicturePaths();
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
				intentFromGallery.setType("image/*"); // 设置文件类型
				startActivityForResult(Intent.createChooser(intentFromGallery, getResources().getString(R.string.public_user_head_set_photo)), 2);
			}
			break;
			case R.id.tv_camera: {
				initPicturePaths();
				// The same runtime check as the menu: below API 23 it is skipped and the camera
				// opens directly.
				if (Build.VERSION.SDK_INT > 22 && PermissionUtil.checkSelfPermission(this,
						Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
				} else {
					AppTool.openCamera(this, mCustomizeDialogMenu.m_camerHeaderPath, 1);
				}
			}
			break;
		}
	}

	private void initPicturePaths() {
		// The holder is created only once, so repeated clicks reuse the same two paths.
		if (mCustomizeDialogMenu == null) {
			mCustomizeDialogMenu = new CustomizeDialogMenu(this);
			mCustomizeDialogMenu.m_camerHeaderPath = MediaManager.CreateJPGPath();
			mCustomizeDialogMenu.m_camerHeaderPathTemp = MediaManager.CreateJPGPath();
			MediaManagerBase.createNewFile(mCustomizeDialogMenu.m_camerHeaderPathTemp);
		}
	}
}
