/*
 * Lets the user create either a family or a chat room from one screen: an intent extra picks the
 * labels, the user picks a picture, the picture is resized and uploaded, and the create button
 * sends the name plus the uploaded image URL. Picture results come back through onActivityResult.
 * A pick under request code 188 is uploaded directly, while camera (1) and album (2) results first
 * go through a square crop (3) whose output is uploaded. Both network steps report through
 * doAfterAscTask, keyed by task ID, which updates imageUrl, the preview and the loading dialog.
 * Camera permission results are stored in onRequestPermissionsResult and acted on in the next
 * onResume.
 */
package com.obdario.family.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.R;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.common.dialog.CustomizeDialogMenu;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.dialog.DialogsMenuItemInfo;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtil;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.util.Size;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.asynctask.CreateFamilyAsyncTask;
import com.obdario.family.asynctask.UploadFamilyImageAsyncTask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.ViewConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建家族入口
 */
public class FamilyCreateActivity extends BaseObdaRioActivity implements View.OnClickListener, IAscTaskCallBack {
    /**
     * Task IDs that doAfterAscTask compares against the taskID it receives, to tell an upload
     * reply from a create reply.
     */
    public static final int ASYNCTASK_UPLOAD_FAMILY_IMAGE = 101;   //上传家族头像
    public static final int ASYNCTASK_CREATE_FAMILY = 102;   //创建家族
    private RelativeLayout rel_album_avatar;
    private ImageView iv_family_avatar;
    private EditText et_family_nickname;
    private Button btn_create;
    private DisplayImageOptions imageOptions = null;

    /**
     * Set only by chooseUserPicture; startPhotoZoom and the camera branches read its two file
     * paths, so those paths need chooseUserPicture to have run first.
     */
    CustomizeDialogMenu mCustomizeDialogMenu;
    /**
     * Server URL of the uploaded picture; set only when an upload replies with errno 0 and a url,
     * and cleared on a failed upload, so a non-empty value means an accepted picture.
     */
    private String imageUrl;
    /**
     * Request code of the last permission result, kept until the next onResume; -1 means nothing
     * is pending.
     */
    private int mReqeustCode = -1;          // 权限

    /**
     * Local file URI of the picture last chosen or cropped; the upload handler uses it to show the
     * preview, not the server URL.
     */
    private Uri mUri;

    /**
     * At most one loading dialog is referenced at a time, because showLoadingDialog dismisses the
     * previous one before creating a new one.
     */
    private CustomizecLoadingProgress mLoadingDialog; // 加载对话框

    private CommonTitleView titleBar;

    /**
     * Either TYPE_CREATE_FAMILY or TYPE_CREATE_CHAT_SQUARE, read once from the launching intent;
     * it picks labels, toast texts and the comefrom value sent with the create request.
     */
    private int createType;
    public static final int TYPE_CREATE_FAMILY = 1;   //创建家族
    public static final int TYPE_CREATE_CHAT_SQUARE = 2;//创建聊天室
    private TextView tv_family_logo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_create);
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(this, 10)))
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        rel_album_avatar = (RelativeLayout) findViewById(R.id.rel_album_avatar);
        rel_album_avatar.setOnClickListener(this);
        iv_family_avatar = (ImageView) findViewById(R.id.iv_family_avatar);
        et_family_nickname = (EditText) findViewById(R.id.et_family_nickname);
        btn_create = (Button) findViewById(R.id.btn_create);
        btn_create.setOnClickListener(this);

        titleBar = (CommonTitleView) findViewById(com.rensavio.im.R.id.titleBar);
        tv_family_logo = (TextView) findViewById(R.id.tv_family_logo);

        // With no "key_create_type" extra the screen behaves as family creation; a value other
        // than 1 or 2 leaves the layout's own texts in place.
        createType = getIntent().getIntExtra("key_create_type", TYPE_CREATE_FAMILY);
        if (createType == TYPE_CREATE_FAMILY) {
            titleBar.getTv_title().setText("创建家族");
            tv_family_logo.setText("请上传家族图章");
            et_family_nickname.setHint("输入家族名称（1～10个字）");
            btn_create.setText("创建家族");
            // The avatar preview stays hidden in both modes until an upload succeeds and
            // doAfterAscTask makes it visible.
            iv_family_avatar.setVisibility(View.GONE);
        } else if (createType == TYPE_CREATE_CHAT_SQUARE) {
            titleBar.getTv_title().setText("创建聊天室");
            tv_family_logo.setText("请上传聊天室头像");
            et_family_nickname.setHint("输入聊天室名称（1～10个字）");
            btn_create.setText("创建聊天室");
            iv_family_avatar.setVisibility(View.GONE);
        }
        // Switches the create button between its enabled style and its half-transparent disabled
        // style after each edit, depending on whether the name field has any characters.
        et_family_nickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > 0) {
                    btn_create.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
                    btn_create.setEnabled(true);
                } else {
                    btn_create.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_alpha_50_bg);
                    btn_create.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create:
                // The picture check comes first, so with both fields empty only the picture toast
                // is shown. imageUrl is non-empty only after a successful upload, so a picture
                // still uploading also fails this check.
                if (StringUtil.stringEmpty(imageUrl)) {
                    if (createType == TYPE_CREATE_FAMILY) {
                        ToastUtil.showToast("请上传家族图章");
                    } else if (createType == TYPE_CREATE_CHAT_SQUARE) {
                        ToastUtil.showToast("请选择图片");
                    }
                    return;
                }
                // The name is checked again here even though the watcher disables the button when
                // the field is empty.
                if (StringUtil.stringEmpty(et_family_nickname.getText().toString())) {
                    if (createType == TYPE_CREATE_FAMILY) {
                        ToastUtil.showToast("请输入家族昵称（1-10个字）");
                    } else if (createType == TYPE_CREATE_CHAT_SQUARE) {
                        ToastUtil.showToast("请输入聊天室昵称（1-10个字）");
                    }
                    return;
                }
                // The dialog is dismissed in doAfterAscTask when the create reply arrives.
                showLoadingDialog(true, true);
                String comefrom;
                // Any type other than the chat room type, including the default family type, is
                // sent as "family_list".
                if (createType == TYPE_CREATE_CHAT_SQUARE) {
                    comefrom = "myroom_list";
                } else {
                    comefrom = "family_list";
                }
                // Arguments are the typed name and the uploaded image URL; the reply comes back to
                // doAfterAscTask under ASYNCTASK_CREATE_FAMILY.
                new CreateFamilyAsyncTask(this, "", comefrom).execute(et_family_nickname.getText().toString(), imageUrl);
                break;
            case R.id.rel_album_avatar:
                PhotoSelectorHelper.openGalleryPhoto(this, true, true);
                break;
            default:
                break;
        }
    }

    /**
     * 选择上传头像方式
     */
    private void chooseUserPicture() {
        // Builds a two-item source menu: item 1 opens the album picker and item 2 opens the
        // camera. Each new call replaces the previous dialog and both of its paths.
        mCustomizeDialogMenu = new CustomizeDialogMenu(this);

        // The first path is where the camera writes its photo; the second, created on disk
        // straight away, is where the crop screen writes its square output.
        mCustomizeDialogMenu.m_camerHeaderPath = MediaManager
                .CreateJPGPath();
        mCustomizeDialogMenu.m_camerHeaderPathTemp = MediaManager
                .CreateJPGPath();
        MediaManagerBase.createNewFile(mCustomizeDialogMenu.m_camerHeaderPathTemp);

        final List<DialogsMenuItemInfo> items1 = new ArrayList<DialogsMenuItemInfo>();
        DialogsMenuItemInfo dialogsItemInfo1 = new DialogsMenuItemInfo(1,
                "本地图片");
        DialogsMenuItemInfo dialogsItemInfo2 = new DialogsMenuItemInfo(2,
                "手机拍摄");
        items1.add(dialogsItemInfo1);
        items1.add(dialogsItemInfo2);

        mCustomizeDialogMenu.setItems(items1, false);
        mCustomizeDialogMenu.setTitle("请选择上传头像方式");
        mCustomizeDialogMenu
                .SetListener(new CustomizeDialogMenu.IDialogsMenuCallBack() {
                    @SuppressWarnings({"static-access", "deprecation"})
                    @Override
                    public void CallBack(int menuId,
                                         CustomizeDialogMenu thisDiaLogs, Object tag1,
                                         Object tag2) {
                        switch (menuId) {
                            case 1: // 本地图片
                                openAlbum();
                                break;
                            case 2: // 手机拍摄
                                // 申请用户照相机权限
                                if (!PermissionUtils.hasSelfPermission(FamilyCreateActivity.this, Manifest.permission.CAMERA)) {
                                    ARouter.getInstance().build("/app/PermissionsActivity")
                                            .withString("KEY_PERMISSION", Manifest.permission.CAMERA)
                                            .navigation(FamilyCreateActivity.this, 9911);
                                } else {
                                    // On API 23 and above the runtime permission is checked again;
                                    // a request under code 1 is finished by checkSelfPermissions
                                    // on the next onResume. Below API 23 the camera opens
                                    // directly.
                                    if (Build.VERSION.SDK_INT > 22) {
                                        if (PermissionUtil.checkSelfPermission(FamilyCreateActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                            PermissionUtil.requestPermissions(FamilyCreateActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                                        } else {
                                            // The camera result comes back as request code 1 and
                                            // is then sent to the crop screen.
                                            AppTool.openCamera(FamilyCreateActivity.this, mCustomizeDialogMenu.m_camerHeaderPath, 1);
                                        }
                                    } else {
                                        AppTool.openCamera(FamilyCreateActivity.this, mCustomizeDialogMenu.m_camerHeaderPath, 1);
                                    }
                                }
                                break;
                        }
                    }
                });
        mCustomizeDialogMenu.show();
    }

    /**
     * Opens a single-image gallery without its own cropping; the result comes back as request code
     * 2, and onActivityResult then crops each selected image.
     */
    private void openAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)
                .forResult(2);
    }

    /**
     * Starts CropPhoto for a square crop whose sides equal ApplicationBase.getUserHeaderBigSize(),
     * written to the dialog's temp path instead of returned as data. The result arrives as request
     * code 3.
     */
    public void startPhotoZoom(Uri uri) {
        int UserHeaderBigSize = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent zoomIntent = new Intent(this, CropPhoto.class);
            zoomIntent.setDataAndType(uri, "image/*");
            zoomIntent.putExtra("crop", true);
            zoomIntent.putExtra("quality", 85);

            // 输出框的宽高比
            zoomIntent.putExtra("aspectX", 1);
            zoomIntent.putExtra("aspectY", 1);

            zoomIntent.putExtra("outputX", UserHeaderBigSize);
            zoomIntent.putExtra("outputY", UserHeaderBigSize);

            zoomIntent.putExtra("scale", true);
            zoomIntent.putExtra("return-data", false);
            zoomIntent.putExtra("output",
                    Uri.fromFile(new File(mCustomizeDialogMenu.m_camerHeaderPathTemp)));
            startActivityForResult(zoomIntent, 3);
        } catch (ActivityNotFoundException anfe) {

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    Intent intent) {
        // Code 188 is the picker opened from onClick. It is handled before the cancel check and
        // returns before super is called, so it never reaches the switch below.
        if (resultCode == RESULT_OK && 188 == requestCode) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(intent);
            if (CheckNullUtils.isEmpty(localMedia))
                return;
            // The original path is checked, but the cropped path is what gets uploaded.
            if (StringUtils.isEmpty(localMedia.get(0).getPath()))
                return;
            LocalMedia media = localMedia.get(0);
            String path = media.getCutPath();
            //照片路径
            mUri = Uri.fromFile(new File(path));
            if (null == mUri) {
                return;
            }
            String realFilePath = FileUtils.getRealFilePath(this, mUri);
            // Only the first selected item is used.
            uploadFamilyImage(realFilePath);
            return;
        }
        // Any cancelled result for codes 1, 2 or 3 is dropped here without calling super.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // Camera photo → crop. Exceptions are swallowed, so a failure simply leaves no picture
            // selected.
            case 1:
                try {
                    startPhotoZoom(Uri.fromFile(new File(mCustomizeDialogMenu.m_camerHeaderPath)));
                } catch (Exception e2) {
                }
                break;
            // Crop output → upload. It needs a non-null result intent and uses the temp path set
            // by chooseUserPicture, not any path inside the intent.
            case 3:
                try {
                    if (null != intent && !StringUtil.stringEmpty(mCustomizeDialogMenu.m_camerHeaderPathTemp)) {
                        mUri = Uri.fromFile(new File(mCustomizeDialogMenu.m_camerHeaderPathTemp));
                        if (null == mUri) {
                            return;
                        }
                        String realFilePath = FileUtils.getRealFilePath(this, mUri);
                        uploadFamilyImage(realFilePath);
                    }
                } catch (Exception e3) {
                }
                break;
            // Album picks → crop; each result restarts CropPhoto with the same output path, so
            // with several picks only the last crop would survive.
            case 2:
                try {
                    if (intent != null) {
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(intent);
                        for (LocalMedia media : result) {
                            startPhotoZoom(Uri.parse("file://" + media.getPath()));
                        }
                    }
                } catch (Exception e4) {
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 隐藏加载进度
     */
    private void dismissLoadingDialog() {
        // Clearing the reference only when the dialog is showing means a dialog that the user
        // dismissed by tapping outside keeps its reference until the next showLoadingDialog
        // replaces it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * 显示加载进度
     */
    private void showLoadingDialog(boolean cancelable, boolean cancelableOutside) {
        // Dismissing first keeps a second dialog from being stacked over an earlier one that was
        // never closed.
        dismissLoadingDialog();
        mLoadingDialog = new CustomizecLoadingProgress(this);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(cancelableOutside);
        mLoadingDialog.setSmallLayout();
        mLoadingDialog.showLoading();
    }

    /**
     * Copies the picture to a new uniquely named JPEG under FileManager.IDENTIFY_IMAGE via
     * MediaManager, bounded by the screen size, and uploads that copy. If the copy cannot be
     * saved, the original file is uploaded instead.
     */
    private void uploadFamilyImage(String realFilePath) {

        File dirImageFile = new File(FileManager.IDENTIFY_IMAGE);
        if (!dirImageFile.exists()) {
            dirImageFile.mkdirs();
        }
        // The random UUID gives each upload its own file name, so the existence check below
        // normally finds nothing and a new copy is saved.
        String upfilepath = FileManager.IDENTIFY_IMAGE + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        boolean blSave = MediaManagerBase.CheckFileExists(upfilepath);
        if (!blSave) {
            blSave = MediaManager.SaveImamgeToNewPathForBlog(realFilePath, upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 50);
        }
        // The dialog stays up until doAfterAscTask handles ASYNCTASK_UPLOAD_FAMILY_IMAGE.
        showLoadingDialog(true, true);
        if (blSave) {
            new UploadFamilyImageAsyncTask(this).execute(upfilepath, "");
        } else {
            new UploadFamilyImageAsyncTask(this).execute(realFilePath, "");
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> result) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> result) {

    }

    /**
     * Handles both network replies on the UI side; each reply is read from the "resultStr" entry
     * as JSON with an "errno" code, where 0 means success.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        if (ASYNCTASK_UPLOAD_FAMILY_IMAGE == taskID) {
            // The dialog closes before parsing, so it also closes when the reply is empty or has
            // no errno; in those cases imageUrl and the preview keep their earlier state.
            dismissLoadingDialog();
            String sResult = (String) result.get("resultStr");//返回数据
            if (!StringUtil.stringEmpty(sResult)) {
                try {
                    JSONObject jsonObj = new JSONObject(sResult);
                    if (jsonObj.has("errno")) {
                        int resultCode = jsonObj.getInt("errno");
                        if (resultCode == 0) {
                            ToastUtil.showToast("上传成功！");

                            if (jsonObj.has("url")) {
                                // The preview is loaded from the local mUri, while the server URL
                                // is only stored for the create request.
                                imageUrl = jsonObj.getString("url");
                                iv_family_avatar.setVisibility(View.VISIBLE);
                                RensaVioImageLoader.getInstance().displayImageRound(this, StringUtil.stringEmpty(mUri.toString()) ? "" : mUri.toString(), iv_family_avatar, AppTool.dip2px(ApplicationBase.ctx, 12));
                            }

                        } else {
                            // On a non-zero errno the server's "content" text is shown if present,
                            // and the picture is reset so create is blocked until another upload
                            // succeeds.
                            if (jsonObj.has("content"))
                                ToastUtil.showToast(jsonObj.optString("content"));
                            imageUrl = "";
                            iv_family_avatar.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                   // Unparsable JSON is treated like a rejected upload: the stored URL and the
                   // preview are cleared.
                   ToastUtil.showToast("上传失败！");
                    imageUrl = "";
                    iv_family_avatar.setVisibility(View.GONE);
                }
            }
        } else if (ASYNCTASK_CREATE_FAMILY == taskID) {
            dismissLoadingDialog();
            String sResult = (String) result.get("resultStr");//返回数据
            if (!StringUtil.stringEmpty(sResult)) {
                try {
                    JSONObject jsonObj = new JSONObject(sResult);
                    if (jsonObj.has("errno")) {
                        int resultCode = jsonObj.getInt("errno");
                        if (resultCode == 0) {
                            // Sets a flag that the family list can read to know it should reload.
                            AppData.setBooleanData("is_family_list_refresh", true);
                            // The detail screen opens and this screen finishes only when the reply
                            // carries a familyid; with errno 0 but no id the user stays here.
                            if (jsonObj.has("familyid")) {
                                String familyId = jsonObj.optString("familyid");
                                Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                                intent.putExtra("familyId", familyId);
                                startActivity(intent);
                                finish();
                            }
                            // Both notifications are sent on every successful create, whether or
                            // not a familyid came back.
                            RxBus.getInstance().post(RecentMsgFragment.class.getName(), new EventMsg(1000, ""));
                            EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0082", null));
                        } else {
                            if (jsonObj.has("content"))
                                ToastUtil.showToast(jsonObj.optString("content"));
                        }

                    }
                } catch (JSONException e) {
                   // A parse failure only shows a toast; the name and picture stay so the user can
                   // retry.
                   ToastUtil.showToast("创建失败!");
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> result) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code is stored; the decision is made in checkSelfPermissions when onResume runs
        // after the permission dialog closes.
        mReqeustCode = requestCode;
    }

    /**
     * For request code 1 (from the camera menu item) this opens the camera if the permission is
     * now granted, or else shows a hint to enable it in system settings. Any stored code is then
     * reset, so a later onResume does nothing.
     */
    private void checkSelfPermissions() {
        if (mReqeustCode == 1) {
            if (PermissionUtil.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // 手机拍摄
                AppTool.openCamera(this,mCustomizeDialogMenu.m_camerHeaderPath,1);
            } else {
                PermissionUtil.getAuthorityTips(this, 1, "果果需要获取照相机权限，才能拍照。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }
        mReqeustCode = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the pending permission check here, not in onRequestPermissionsResult, means the
        // camera or the hint opens only once this activity is back in the foreground.
        checkSelfPermissions();
    }
}
