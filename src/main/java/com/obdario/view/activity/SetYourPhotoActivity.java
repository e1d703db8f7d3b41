/*
 * Lets the user take a photo for identity verification, with one of two flows chosen in onCreate
 * from CertificationManager. The new flow shows a sample image, a three-column grid of example
 * items and a server-provided description, and its button routes to a separate camera screen. The
 * old flow starts a system camera that writes to a fresh JPG path and passes that file to
 * CropPhoto for a square crop into a second path. It then opens ShowYourPhotoActivity with the
 * cropped path and finishes. Both paths are saved and restored across recreation, because the
 * results that use them can arrive after the activity has been rebuilt.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.ActivityManager;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.certification.CertificationManager;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.decoration.ItemDecorationAlbumColumns;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.model.bean.AvatarExampleBean;
import com.obdario.view.model.binder.AvatarExampleNewBinder;

import java.io.File;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 真实身份认证
 */
public class SetYourPhotoActivity extends BaseActivity {

    /**
     * Handles only the photo button, and checks the camera permission through PermissionUtils
     * first. When the permission is missing, the permission screen is opened with request code
     * 9911 and nothing else happens on this tap. That result comes back through onActivityResult,
     * which acts only on PHOTOHRAPH and PHOTORESOULT, so the camera opens on a later tap.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_Auth_photo) {
                if (!PermissionUtils.hasSelfPermission(SetYourPhotoActivity.this, Manifest.permission.CAMERA)) {
                    ARouter.getInstance().build("/app/PermissionsActivity")
                            .withString("KEY_PERMISSION", Manifest.permission.CAMERA)
                            .navigation(SetYourPhotoActivity.this, 9911);
                    return;
                }
                // API 23 and up grant camera access at run time, so here it is checked again and
                // requested with code 1 if absent. The answer is picked up by checkSelfPermissions
                // in onResume, not in the callback. Older versions grant it at install, so the
                // camera opens directly.
                if (Build.VERSION.SDK_INT > 22) {
                    int hasCameraPermission = PermissionUtil.checkSelfPermission(SetYourPhotoActivity.this, Manifest.permission.CAMERA);
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtil.requestPermissions(SetYourPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
            }
        }
    };
    /**
     * Backing list for mErrorAdapter. It is filled only in initNewView, so in the old flow it
     * stays empty.
     */
    private Items errorItems = new Items();
    private RecyclerView recyclerView;
    private MultiTypeAdapter mErrorAdapter;
    private ImageView iv_sample;
    private TextView tv_desc;
    private TextView tv_setphotoTips;
    private CommonTitleView commonTitleView;
    /**
     * Selects the camera flow in openCamera: true routes to the separate camera screen, false uses
     * the system camera followed by the crop. onCreate sets it from the same check that chose the
     * layout.
     */
    private boolean openCameraRensaVio = true;



    /**
     * Shows the back arrow, which only finishes. It also sets up a right-hand contact action that
     * stays GONE but would hand a fixed in-app link to ParseJsonData.parseWebViewTag if it were
     * made visible.
     */
    @SuppressLint("WrongConstant")
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.getTv_right().setVisibility(View.GONE);
        commonTitleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_ff1556));
        commonTitleView.getTv_right().setText("\u8054\u7cfb\u5ba2\u670d");
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParseJsonData.parseWebViewTag("obdario://kefu", SetYourPhotoActivity.this);
            }
        });
    }
    /**
     * Request codes for startActivityForResult. onActivityResult tells the capture result (1) from
     * the crop result (3) by these values.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTORESOULT = 3;// 结果
    Bitmap m_bm_cameraBitmap = null;

    private String m_camerHeaderPath = null;//拍照保存的照片路径
    private String m_camerHeaderPathTemp = null;//裁剪后的照片路径

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores both paths before the camera or crop result is delivered, since the system may
        // destroy this activity while the camera is in front. Without this, onActivityResult would
        // build a File from null, and the resulting exception would be swallowed silently.
        if (savedInstanceState != null) {
            m_camerHeaderPath = savedInstanceState.getString("m_camerHeaderPath");
            m_camerHeaderPathTemp = savedInstanceState.getString("m_camerHeaderPathTemp");
        }
        // Only the new flow registers with ActivityManager, and onDestroy unregisters under the
        // same check. initNewView must run after init, because it sets an image on iv_sample,
        // which init looks up.
        if(CertificationManager.getInstance().isNewAuthoProcess()){
            ActivityManager.getInstance().addActivity(this);
            setContentView(R.layout.activity_yourseft);
            initTitle();
            init();
            initNewView();
            openCameraRensaVio = true;
        }else {
            setContentView(R.layout.activity_yourseft_old);
            initTitle();
            init();
            openCameraRensaVio = false;
        }

    }

    /**
     * Looks up the sample image and the tips view, and wires the photo button to clickListener.
     * Both layouts need the btn_Auth_photo id, or setOnClickListener fails on null.
     */
    @SuppressLint("WrongConstant")
    private void init() {
        iv_sample = (ImageView) findViewById(R.id.iv_sample);
        tv_setphotoTips = (TextView) findViewById(R.id.tv_setphotoTips);
        findViewById(R.id.btn_Auth_photo).setOnClickListener(clickListener);
    }

    private void initNewView() {

        recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);
        // Three columns, matching the column count given to ItemDecorationAlbumColumns below along
        // with a 16dp gap converted to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        mErrorAdapter = new MultiTypeAdapter(errorItems);
        mErrorAdapter.register(AvatarExampleBean.class, new AvatarExampleNewBinder());
        if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
            iv_sample.setImageResource(R.drawable.yourself_show_mm);
            // The three examples are added before setAdapter is called, so no change notification
            // is needed.
            errorItems.add(new AvatarExampleBean(R.drawable.yourself_show_mm_img1,0,true,"\u4e0d\u9732\u6b63\u8138"));
            errorItems.add(new AvatarExampleBean(R.drawable.yourself_show_mm_img2,0,true,"\u906e\u6321\u9762\u90e8"));
            errorItems.add(new AvatarExampleBean(R.drawable.yourself_show_mm_img3,0,true,"\u6a21\u7cca\u4e0d\u6e05"));
        } else {
            iv_sample.setImageResource(R.drawable.yourself_show_mm);
            errorItems.add(new AvatarExampleBean(R.drawable.yourself_show_mm_img1,0,true,"\u4e0d\u9732\u6b63\u8138"));
            errorItems.add(new AvatarExampleBean(R.drawable.yourself_show_mm_img2,0,true,"\u906e\u6321\u9762\u90e8"));
            errorItems.add(new AvatarExampleBean(R.drawable.yourself_show_mm_img3,0,true,"\u6a21\u7cca\u4e0d\u6e05"));
        }

        recyclerView.setAdapter(mErrorAdapter);
        ItemDecorationAlbumColumns decorationAlbumColumns = new ItemDecorationAlbumColumns(AppTool.dip2px(ApplicationBase.ctx, 16), 3);
        recyclerView.addItemDecoration(decorationAlbumColumns);

        tv_desc = findViewById(com.rensavio.im.R.id.tv_desc);
        tv_desc.setText(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getAvatar_verify_apply_desc()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the permission dialog closes, which is where a pending answer to request code
        // 1 is acted on.
        checkSelfPermissions();
    }

    /**
     * Last permission request code seen by onRequestPermissionsResult; -1 means no answer is
     * pending.
     */
    private int mReqeustCode = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code is stored here. checkSelfPermissions reads the grant again once onResume
        // runs after the dialog.
        mReqeustCode = requestCode;
    }

    private void checkSelfPermissions() {
        // Only code 1, the camera request from clickListener, is acted on. If granted, the camera
        // opens; if denied, a message and the camera permission are passed to
        // PermissionUtil.getAuthorityTips.
        if (mReqeustCode == 1) {
            int hasCameraPermission = PermissionUtil.checkSelfPermission(SetYourPhotoActivity.this, Manifest.permission.CAMERA);
            if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                PermissionUtil.getAuthorityTips(SetYourPhotoActivity.this, 1, "\u679c\u679c\u9700\u8981\u83b7\u53d6\u7167\u76f8\u673a\u6743\u9650\uff0c\u624d\u80fd\u62cd\u7167\u3002\n\n\u8bf7\u5728\u8bbe\u7f6e-\u5e94\u7528-\u679c\u679c-\u6743\u9650\u4e2d\u5f00\u542f\u76f8\u5173\u6743\u9650", new String[]{Manifest.permission.CAMERA});
            }
        }
        // Reset on every resume, so an answer is handled once and later resumes do not reopen the
        // camera.
        mReqeustCode = -1;
    }

    CustomizecLoadingProgress toast1;
    CustomizecLoadingProgress toast2;

    private void openCamera() {
        if (openCameraRensaVio) {
            // Only the exact string "1" enables the line. A null or any other value gives false
            // without needing a null check.
            boolean showLine = "1".equals(ApplicationBase.getAfterBean().getShow_avatar_verify_line());
            // KEY_DATA carries whether the user's gender equals UserInfo.MAN, and KEY_BOOLEAN
            // carries the line flag. navigation() is called without a request code, so no result
            // comes back here.
            ARouter.getInstance().build("/picture/CameraActivity")
                    .withBoolean("KEY_DATA", UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()))
                    .withBoolean("KEY_BOOLEAN", showLine)
                    .navigation();
        } else {//旧流程：系统相机拍照后裁剪
            // Each tap creates two new paths: the camera writes to the first and the crop to the
            // second. The second is created up front as an empty file.
            m_camerHeaderPath = MediaManager.CreateJPGPath();
            m_camerHeaderPathTemp = MediaManager.CreateJPGPath();
            MediaManagerBase.createNewFile(m_camerHeaderPathTemp);
            File myCaptureFile = new File(m_camerHeaderPath);
            //Get a capture img from camera
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("camerasensortype", 2);
            //Auto focus
            intent.putExtra("autofocus", true);
            //fullScreen
            intent.putExtra("fullScreen", false);
            //Action icons
            intent.putExtra("showActionIcons", false);
            Uri imgUri = null;
            // From API 24 a file URI handed to another app throws FileUriExposedException, so a
            // FileProvider content URI is used instead. Its authority must match the provider
            // declared for this package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", myCaptureFile);
            } else {
                imgUri = Uri.fromFile(myCaptureFile);
            }
            // With EXTRA_OUTPUT the camera writes the full image to this URI, and the returned
            // Intent may carry no data. That is why the capture branch below checks the file
            // rather than data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(intent, PHOTOHRAPH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The crop starts only if the capture file exists, so a capture
        // that left no file ends here.
        if (requestCode == PHOTOHRAPH) {// 拍照返回
            try {
                File captureFile = new File(m_camerHeaderPath);
                if (captureFile.exists()) {
                    Uri imageUri = Uri.fromFile(captureFile);
                    startPhotoZoom(imageUri);
                }
            } catch (Exception e) {

            }
        } else if (requestCode == PHOTORESOULT) {
            try {
                // The crop result is accepted only when an Intent comes back, but the image is
                // read from m_camerHeaderPathTemp, not from data. The preview screen gets that
                // path, and this activity finishes so that back does not return to it.
                if (data != null) {
                    Uri imageUri = Uri.fromFile(new File(m_camerHeaderPathTemp));
                    if (imageUri == null) {
                        return;
                    }
                    Intent intent = new Intent(SetYourPhotoActivity.this, ShowYourPhotoActivity.class);
                    intent.putExtra("KEY_PATH", m_camerHeaderPathTemp);
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends the photo to CropPhoto for a square 1:1 crop whose width and height both come from
     * getUserHeaderBigSize; for example, 640 gives a 640 by 640 image at quality 85. With
     * return-data false and output set, the crop goes to m_camerHeaderPathTemp, not into the
     * result Intent. If CropPhoto cannot be started, the exception is swallowed and nothing
     * follows.
     */
    public void startPhotoZoom(Uri uri) {
        int string = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", string);
            intent.putExtra("outputY", string);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(new File(m_camerHeaderPathTemp)));
            startActivityForResult(intent, PHOTORESOULT);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate and uses the same keys.
        outState.putString("m_camerHeaderPath", m_camerHeaderPath);
        outState.putString("m_camerHeaderPathTemp", m_camerHeaderPathTemp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same condition as the registration in onCreate, so only new-flow instances are
        // removed from ActivityManager.
        if(CertificationManager.getInstance().isNewAuthoProcess()){
            ActivityManager.getInstance().finishActivity(this);
        }
    }

}
