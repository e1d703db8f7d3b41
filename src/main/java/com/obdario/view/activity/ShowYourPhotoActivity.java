/*
 * Runs the real-person certification screen in one of two layouts, chosen by
 * CertificationManager's new-process flag. In the new flow, the camera photo path arrives by
 * intent and is mirrored and re-saved. It is then compressed with Luban and handed to the
 * presenter for upload, and the verdict is shown through onSuccessUpload or getError. In both
 * flows the user can pick a gallery image, crop it square and upload it to OSS; the returned file
 * name is then sent through DelegateAgent to the avatar update, whose outcome comes back in
 * updateHeaderLostener. The old flow also uploads the intent's photo path through mListener when
 * the example view's ensure is pressed. Background work reaches the UI through mHandler messages
 * 0, 3, 4 and 5, and the fields currentError, currentImageType, headerPath and authenticationPath
 * carry state between these steps.
 */
package com.obdario.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityManager;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.R;
import com.obdario.certification.CertificationManager;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.crop.ClipManager;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.me.model.result.AuthenticityResult;
import com.obdario.me.presenter.UserContract;
import com.obdario.me.presenter.UserPresenter;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.AvatarGuideDialog;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.AvatarExampleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * mPresenter is assigned only in setPresenter; onCreate keeps no reference to the UserPresenter it
 * builds.
 */
public class ShowYourPhotoActivity extends BaseActivity implements UserContract.ViewAuthenticity {


    private TextView btn_Auth_photo, btn_edit_head;
    private RoundedImageView img_of_my_head, img_of_my_auth_head;
    private AvatarExampleView avatarExampleView;

    private CommonTitleView commonTitleView;

    /**
     * Bound only in init, so these stay null in the old flow; their uses are guarded by the
     * new-process flag or reached only from new-flow paths.
     */
    private ImageView imageLeftFaild, imageRightFaild, imageCenterFaild;
    private TextView textViewRetryCamera;
    private TextView txt_show_tips;
    private TextView commonButton;
    private LoadingDataView loadingView;
    private ImageView imageTips;

    /**
     * Used to upload the compressed camera photo and detached in onDestroy.
     */
    private UserContract.Presenter mPresenter;

    /**
     * Local file of the avatar being uploaded: either the empty file created as CropPhoto's output
     * in startPhotoZoom, or the resolved cut path from the 188 result. updateHeaderLostener sends
     * it along with the OSS file name.
     */
    private String headerPath = "";

    /**
     * Starts as the KEY_PATH extra; asyDecodeImageFile repoints it first to the mirrored copy and
     * then to the compressed file, while the old flow shows and uploads it as received.
     */
    String authenticationPath = "";
    /**
     * Loading dialog created by uploadAuthPhoto and dismissed by showToast or message 0; null
     * until the first old-flow upload.
     */
    CustomizecLoadingProgress toast;

    /**
     * Request codes for the CropPhoto activity and the PictureSelector gallery; onActivityResult
     * handles request 188 as a third, separate case.
     */
    private static final int PICTURE_CROP = 1002;
    private static final int PICTURE_SELECTOR = 1001;

    // 头像加载配置
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Starting at -1 means neither the success branch (0) nor the retake branch (1001) of
     * commonButton applies before any result arrives.
     */
    private int currentError = -1; //当前的错误状态，0为认证成功，其它为返回的错误码

    private int padding = 0;


    /**
     * getError reads this to choose which 404 message to show.
     */
    private int currentImageType = 0; //0 是认证照片，1是头像

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same flag picks the layout here and the binder below, so each layout is bound by its
        // own method.
        if (CertificationManager.getInstance().isNewAuthoProcess()) {
            setContentView(R.layout.activity_show_yourseft);
        } else {
            setContentView(R.layout.activity_show_yourseft_old);
        }
        // Built before getIntentValue, because the decode that getIntentValue starts ends in a
        // call on mPresenter.
        new UserPresenter(this);
        // The decode started here later writes to img_of_my_auth_head, which init binds
        // afterwards. This works because onPostExecute and the Rx subscriber run on the main
        // thread, which cannot happen until onCreate returns.
        getIntentValue();
        initTitle();
        if (CertificationManager.getInstance().isNewAuthoProcess()) {
            init();
        } else {
            initOld();
        }
    }

    /**
     * New flow: the top margin defaults to 32 dp, an empty KEY_PATH only toasts and logs, and a
     * present path starts asyDecodeImageFile. Old flow: only the path is read, for initOld to show
     * and uploadAuthPhoto to send. onNewIntent calls this again when a new intent reaches this
     * instance.
     */
    public void getIntentValue() {
        authenticationPath = getIntent().getStringExtra("KEY_PATH");
        if (CertificationManager.getInstance().isNewAuthoProcess()) {
            padding = getIntent().getIntExtra("KEY_TOP_MARGIN", DisplayUtils.dpToPx(this, 32));
            RensaVioLog.d(TAG, "相机返回原路径authenticationPath:" + authenticationPath);
            if (StringUtils.isEmpty(authenticationPath)) {
                ToastHelper.showDefaultToast("拍照失败");
                BuglyHelper.postBusinessLogException("拍照", "拍照失败");
                return;
            }
            // Marks the pending upload as the certification photo, so a 404 in getError shows the
            // retake text rather than the avatar text.
            currentImageType = 0;
            asyDecodeImageFile();
        }
    }

    /**
     * Works in two stages. An AsyncTask decodes, mirrors and re-saves the photo off the main
     * thread; on success, an Rx chain compresses it on the io scheduler and returns to the main
     * thread to upload and preview it. Both stages read and rewrite the authenticationPath field
     * instead of passing the path along.
     */
    private void asyDecodeImageFile() {
        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... strings) {
                // A path that does not decode returns null, which onPostExecute turns into a retry
                // toast.
                Bitmap bitmap = BitmapFactory.decodeFile(authenticationPath);
                if (bitmap == null) {
                    BuglyHelper.postBusinessLogException("拍照", "拍照失败,bitmap==null,authenticationPath:" + authenticationPath);
                    return null;
                }
                // Mirrors the photo left-right; see RotateBitmap.
                bitmap = RotateBitmap(bitmap);

                try {
                    padding = padding - 20;
                    // The new path is built as directory + "/" + time + ".jpg". For a time of 123
                    // that gives AUTHENTICITY_IMAGE + "/123.jpg", the same directory and name
                    // given to savePhotoToSDCard.
                    String fileName = "/" + System.currentTimeMillis();
                    ImageUtils.savePhotoToSDCard(bitmap, ObdaRioConstants.AUTHENTICITY_IMAGE, fileName);
                    // Reached only after the save call returns, so a save that throws leaves the
                    // camera file in place.
                    FileUtils.deleteFile(authenticationPath);
                    authenticationPath = ObdaRioConstants.AUTHENTICITY_IMAGE + fileName + ".jpg";

                    RensaVioLog.d(TAG, "裁剪完成，准备压缩,authenticationPath:" + authenticationPath);


                    return authenticationPath;
                } catch (Exception e) {
                    BuglyHelper.postBusinessLogException("拍照", "图片处理异常:" + e.getLocalizedMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // An empty result means the decode or save failed, and nothing is uploaded.
                if (StringUtils.isEmpty(s)) {
                    ToastHelper.showDefaultToast("拍照失败，请重试");
                } else {
                    // Starts from the field rather than from s; at this point both hold the same
                    // path.
                    Flowable.just(authenticationPath)
                            .observeOn(Schedulers.io())
                            .map(new Function<String, File>() {
                                @Override
                                public File apply(String s) throws Exception {
                                    // get() compresses synchronously, which is why this map runs
                                    // after observeOn(io). The output goes to the same directory,
                                    // files up to 100 KB are skipped, and element 0 is the result
                                    // for the single input.
                                    return Luban.with(ShowYourPhotoActivity.this)
                                            .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE)
                                            .ignoreBy(100)
                                            .load(s)
                                            .get().get(0);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<File>() {
                                @Override
                                public void accept(File file) throws Exception {
                                    RensaVioLog.d(TAG, "新文件,authenticationPath:" + file.getAbsolutePath());
                                    // Removes the pre-compression copy before pointing
                                    // authenticationPath at the compressed file; a file Luban
                                    // left as it was is that copy, and is kept.
                                    if (!file.equals(new File(authenticationPath))) {
                                        FileUtils.deleteFile(authenticationPath);
                                    }
                                    authenticationPath = file.getAbsolutePath();

                                    RensaVioLog.d(TAG, "压缩完成，准备上传");
                                    currentImageType = 0;
                                    // The second argument "1" is passed to the presenter
                                    // unchanged.
                                    mPresenter.uploadAuthenticityImage(authenticationPath, "1");
                                    // Previews the compressed file in the certification image view
                                    // while the upload runs; a null decode leaves the view as it
                                    // was.
                                    if (!TextUtils.isEmpty(authenticationPath)) {
                                        Bitmap bitmap = BitmapOperate.GetBitmap(authenticationPath);
                                        if (null != bitmap) {
                                            img_of_my_auth_head.setImageBitmap(bitmap);
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A compression error only toasts; authenticationPath keeps
                                    // pointing at the mirrored copy.
                                    ToastHelper.showDefaultToast("拍照失败，请重试");
                                }
                            });
                }
            }
        }.execute();
    }

    /**
     * The back arrow calls finish directly, skipping onBackPressed's handling of the example view
     * and of SetYourPhotoActivity. onSuccessUpload hides this arrow.
     */
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("真人认证");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // Old flow only: reloads the avatar each time the screen comes back. The new flow loads it
        // once in init and updates it through message 4.
        if (!CertificationManager.getInstance().isNewAuthoProcess()) {
            if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), img_of_my_head, userRoundOptions);
            }
        }

        super.onResume();
    }

    /**
     * Binds the old layout. The example view's ensure uploads the intent's photo, and the three
     * clickable views share clickListener: the two avatar views open the picker, and
     * btn_Auth_photo opens the avatar guide.
     */
    private void initOld() {

        avatarExampleView = (AvatarExampleView) findViewById(R.id.avatarExampleView);
        avatarExampleView.setUserGender(ApplicationBase.getUserInfo().getGender());
        avatarExampleView.setOnAvatarExampleListener(new AvatarExampleView.OnAvatarExampleListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void ensure() {
                uploadAuthPhoto();
            }
        });

        img_of_my_head = (RoundedImageView) findViewById(R.id.img_of_my_head);
        img_of_my_head.setOnClickListener(clickListener);


        img_of_my_auth_head = (RoundedImageView) findViewById(R.id.img_of_my_auth_head);


        btn_Auth_photo = (TextView) findViewById(R.id.btn_Auth_photo);
        btn_Auth_photo.setOnClickListener(clickListener);

        btn_edit_head = (TextView) findViewById(R.id.btn_edit_head);
        btn_edit_head.setOnClickListener(clickListener);

        // Shows the intent's photo as is, without the mirroring the new flow applies.
        if (!TextUtils.isEmpty(authenticationPath)) {
            img_of_my_auth_head.setImageBitmap(BitmapOperate.GetBitmap(authenticationPath));
        }

    }

    /**
     * Binds the new layout. commonButton's action depends on currentError and on its current
     * label, textViewRetryCamera always reopens the camera, and img_of_my_head opens the avatar
     * guide only outside the success and retake states.
     */
    private void init() {
        avatarExampleView = (AvatarExampleView) findViewById(R.id.avatarExampleView);

        avatarExampleView.setUserGender(ApplicationBase.getUserInfo().getGender());
        loadingView = (LoadingDataView) findViewById(R.id.loadingView);
        imageLeftFaild = (ImageView) findViewById(R.id.imageLeftFaild);
        imageRightFaild = (ImageView) findViewById(R.id.imageRightFaild);
        imageCenterFaild = (ImageView) findViewById(R.id.imageCenterFaild);
        textViewRetryCamera = (TextView) findViewById(R.id.textViewRetryCamera);
        commonButton = (TextView) findViewById(com.rensavio.im.R.id.commonButton);
        txt_show_tips = (TextView) findViewById(R.id.txt_show_tips);
        imageTips = (ImageView) findViewById(R.id.imageTips);

        avatarExampleView.setOnAvatarExampleListener(new AvatarExampleView.OnAvatarExampleListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void ensure() {
                showPictureSelector();
            }
        });

        commonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the camera when the last code is 1001 or the label matches the
                // ms_camera_retry string. After success (0) it closes this screen together with
                // SetYourPhotoActivity. In every other case, such as after 1002 or 1003 or before
                // any result (-1), it opens the avatar guide.
                if (currentError == 1001 ||
                        getResources().getString(R.string.ms_camera_retry).equals(commonButton.getText().toString())) {
                    // KEY_BOOLEAN is true only when show_avatar_verify_line is exactly "1"; null
                    // or any other value gives false. KEY_DATA is true only for a male user.
                    boolean show_avatar_verify_line = "1".equals(ApplicationBase.getAfterBean().getShow_avatar_verify_line());
                    ARouter.getInstance().build("/picture/CameraActivity")
                            .withBoolean("KEY_DATA", UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()))
                            .withBoolean("KEY_BOOLEAN", show_avatar_verify_line)
                            .navigation();
                } else if (currentError == 0) {
                    // Closes SetYourPhotoActivity as well, so both screens go away together after
                    // success.
                    ActivityManager.getInstance().finishActivity(SetYourPhotoActivity.class);
                    finish();
                } else {
                    handleAvatarExample();
                }
            }
        });

        textViewRetryCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show_avatar_verify_line = "1".equals(ApplicationBase.getAfterBean().getShow_avatar_verify_line());
                ARouter.getInstance().build("/picture/CameraActivity")
                        .withBoolean("KEY_DATA", UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()))
                        .withBoolean("KEY_BOOLEAN", show_avatar_verify_line)
                        .navigation();
            }
        });

        img_of_my_head = (RoundedImageView) findViewById(R.id.img_of_my_head);
        img_of_my_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same success and retake checks as commonButton, so the avatar cannot be
                // changed from here in those states.
                if (currentError == 0 || currentError == 1001 ||
                        getResources().getString(R.string.ms_camera_retry).equals(commonButton.getText().toString())) {
                    return;
                }
                handleAvatarExample();
            }
        });


        img_of_my_auth_head = (RoundedImageView) findViewById(R.id.img_of_my_auth_head);


        btn_Auth_photo = (TextView) findViewById(R.id.btn_Auth_photo);
        btn_Auth_photo.setOnClickListener(clickListener);

        btn_edit_head = (TextView) findViewById(R.id.btn_edit_head);
        btn_edit_head.setOnClickListener(clickListener);

        // Loaded once here; later avatar changes arrive through message 4.
        if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar())) {
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), img_of_my_head, userRoundOptions);
        }


    }

    /**
     * Shows AvatarGuideDialog before the picker only when show_upavatar_popup_cert is exactly "1";
     * confirming opens the picker and cancelling does nothing. Any other value, null included,
     * opens the picker directly.
     */
    private void handleAvatarExample() {
        String show_upavatar_popup_cert = ApplicationBase.getAfterBean().getShow_upavatar_popup_cert();
        if ("1".equals(show_upavatar_popup_cert)) {
            AvatarGuideDialog dialog = new AvatarGuideDialog(ShowYourPhotoActivity.this);
            dialog.setUserGender(ApplicationBase.getUserInfo().getGender());
            dialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int type, Object obj) {
                    showPictureSelector();
                }

                @Override
                public void onCancel(int type) {
                }
            });
            dialog.show();
        } else {
            showPictureSelector();
        }
    }

    /**
     * Mirrors left-right rather than rotating: preScale(-1, 1) flips x, and createBitmap applies
     * the matrix over the whole source. A 640×480 bitmap therefore comes back 640×480 but
     * mirrored, and the source bitmap is not recycled.
     */
    public Bitmap RotateBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        // 水平镜像翻转
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }


    /**
     * Shared by btn_Auth_photo and btn_edit_head in both flows, and by img_of_my_head only in the
     * old flow, since init gives that view its own listener. The avatar entries open the picker
     * only in the old flow, so btn_edit_head does nothing in the new one.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_Auth_photo) {
                handleAvatarExample();
            } else if (id == R.id.btn_edit_head) {
                // 编辑头像
                if (!CertificationManager.getInstance().isNewAuthoProcess()) {
                    showPictureSelector();
                }
            } else if (id == R.id.img_of_my_head) {
                if (!CertificationManager.getInstance().isNewAuthoProcess()) {
                    showPictureSelector();
                }
            }
        }
    };

    /**
     * 上传真人认证图片
     */
    public void uploadAuthPhoto() {
        // Shows the loading dialog, then runs mListener with the photo path through DelegateAgent.
        // AuthPhotoPath is saved as the local path right away and is overwritten with the server's
        // value on success.
        toast = new CustomizecLoadingProgress(this);
        toast.setSmallLayout();
        toast.showLoading();

        DelegateAgent headerDAgent = new DelegateAgent();
        headerDAgent.SetLogic_EventArges(new EventArges(this.authenticationPath));
        headerDAgent.SetThreadListener(mListener, mListener);
        headerDAgent.executeEvent_Logic_Thread();

        SharePreferenceHelp.getInstance(this).setStringValue("AuthPhotoPath", authenticationPath);
    }

    /**
     * Calls UpdatePhoto with the path and "2" and reads the returned array. Index 0 equal to "0"
     * means success: index 1 is stored as AuthPhotoPath and index 2, the message, goes to the
     * handler as message 0. On failure the array goes to showToast, through runOnUiThread when
     * this runs off the main thread.
     */
    CallBackListener mListener = new CallBackListener() {

        @Override
        public void EventActivated(EventArges eventObject) {
            String[] arges = UserLoginHelper.UpdatePhoto(eventObject.getSender().toString(), "2");
            if ("0".equals(arges[0])) {
                SharePreferenceHelp.getInstance(ShowYourPhotoActivity.this).setStringValue("AuthPhotoPath", arges[1]);
                sendMessage(0, arges[2]);
            } else {
                if (AppTool.isMainThread()) {
                    showToast(arges);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(arges);
                        }
                    });
                }
            }
        }
    };

    /**
     * Always dismisses the loading dialog first, then shows index 2 only if the array has at least
     * three entries and that entry is non-empty. For example, {"1"} or {"1","x",""} only dismisses
     * the dialog.
     */
    private void showToast(String[] arges) {
        if (null != toast) {
            toast.dismiss();
        }

        if (null == arges || arges.length <= 2 || TextUtils.isEmpty(arges[2])) {
            return;
        }
        MyToastUtil.getInstance().showToastOnCenter(this, arges[2]);
    }

    /**
     * Lets any thread hand UI work to mHandler. Codes in use: 0 for old-flow success, 3 for an
     * error, 4 for an avatar bitmap, and 5 for the new flow's avatar success text.
     */
    public void sendMessage(int what, Object result) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Posts RXBUS_RESET_AUTH to UserInfoDetailActivity's RxBus channel, sets the
                    // cached user's avatar_verify to "3", shows the server message, dismisses the
                    // dialog and closes.
                    RxBus.getInstance().post(UserInfoDetailActivity.class.getName(), new EventMsg<String>(UserInfoDetailActivity.RXBUS_RESET_AUTH, ""));
                    ApplicationBase.getUserInfo().setAvatar_verify("3");
                    MyToastUtil.getInstance().showToastOnCenter(ShowYourPhotoActivity.this, (String) msg.obj);
                    if (toast != null) {
                        toast.dismiss();
                    }
                    finish();
                    break;
                case 3:
                    // A String is shown as a plain toast. An ErrorItem goes to getError, which
                    // acts only in the new flow; that is the only flow that sends ErrorItems here.
                    if (CertificationManager.getInstance().isNewAuthoProcess()) {
                        loadingView.stopLoading();
                    }
                    if (msg.obj instanceof String) {
                        String toastText = (String) msg.obj;
                        ToastUtil.showToast(toastText);
                    } else if (msg.obj instanceof ErrorItem) {
                        RensaVioLog.d(TAG, "headerPath:" + headerPath);
                        getError((ErrorItem) msg.obj);
                    }
                    break;
                case 4:
                    // A null bitmap, such as from a file that failed to decode, leaves the current
                    // avatar shown.
                    Bitmap result = (Bitmap) msg.obj;
                    if (result != null) {
                        img_of_my_head.setImageBitmap(result);
                    }
                    break;
                case 5:

                    // Wraps the avatar update's result text in an AuthenticityResult, so a
                    // successful avatar change reuses the certification success screen.
                    String filePath = (String) msg.obj;
                    AuthenticityResult authenticityResult = new AuthenticityResult();
                    authenticityResult.content = filePath;
                    onSuccessUpload(authenticityResult); //更新UI，其它操作不变
                    break;
            }
        }

    };

    /**
     * Runs twice per avatar upload. The first, non-UI call sends the OSS file name, headerPath and
     * "1" for the new flow or "0" for the old to updateUserInfoHeader. It then hands that result
     * to the UI agent, which calls back here on the UI side.
     */
    CallBackListener updateHeaderLostener = new CallBackListener() {
        @Override
        public void EventActivated(EventArges eventObject) {
            if (eventObject.IsUiDelegateCallBack == false) {
                EventArges eArges = UserLoginHelper.updateUserInfoHeader(eventObject.getSender().toString(),
                        headerPath, true, CertificationManager.getInstance().isNewAuthoProcess() ? "1" : "0");
                eventObject.getUI_DelegateAgent().SetUI_EventArges(eArges);
                eventObject.getUI_DelegateAgent().executeEvent_UI_Thread();
            } else {
                // A sender of true marks success. Indexes 1 and 2 of the result array become the
                // large and normal avatar URLs, and the bitmap goes to message 4; in the new flow,
                // index 3 goes to message 5 as the success text.
                if (eventObject.getSender().equals(true)) {
                    String[] resultUrl = (String[]) eventObject.getEventAges();
                    ApplicationBase.getUserInfo().setAvatar_large(resultUrl[1]);
                    ApplicationBase.getUserInfo().setAvatar(resultUrl[2]);
                    sendMessage(4, (Bitmap) eventObject.getOtherEventAges());
                    if (CertificationManager.getInstance().isNewAuthoProcess()) {
                        sendMessage(5, resultUrl[3]);
                    }

                } else {
                    // In the new flow, the other argument is a file path that is decoded for
                    // message 4, and the payload is forwarded as message 3 to be routed by type.
                    // The old flow sends the payload's text.
                    if (eventObject.getEventAges() != null) {
                        if (CertificationManager.getInstance().isNewAuthoProcess()) {
                            String fileName_16 = (String) eventObject.getOtherEventAges();
                            Bitmap bitmap = BitmapFactory.decodeFile(fileName_16);
                            sendMessage(4, bitmap);
                            sendMessage(3, eventObject.getEventAges());
                        } else {
                            sendMessage(3, eventObject.getEventAges().toString());
                        }

                    }
                }
            }
        }
    };

    /**
     * Uses PhotoSelectorHelper when ClipManager.newClip() is true. Otherwise it opens
     * PictureSelector without crop or compression; the pick returns as PICTURE_SELECTOR and is
     * cropped by startPhotoZoom.
     */
    private void showPictureSelector() {
        if (ClipManager.getInstance().newClip()) {
            PhotoSelectorHelper.openGalleryAvatarPhoto(this, true, true, true, "0");
        } else {
            // 进入相册 设置
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style) // 主题样式设置
                    .maxSelectNum(9)  // 最大图片选择数量 int
                    .minSelectNum(1) // 最小选择数量 int
                    .imageSpanCount(4)  // 每行显示个数 int
                    .selectionMode(1)  // 单选
                    .isCamera(true) // 是否显示拍照按钮
                    .isZoomAnim(true) // 图片列表点击 缩放效果
                    .enableCrop(false) // 是否裁剪 true or false
                    .compress(false) // 是否压缩 true or false
                    .synOrAsy(true) // 压缩 同步false or 异步true
                    .glideOverride(160, 160) // int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1) //裁剪尺寸
                    .minimumCompressSize(100) // 小于100kb 的图片不压缩
                    .forResult(PICTURE_SELECTOR); //结果回调 onActivityResult
        }
    }

    /**
     * Asks CropPhoto for a square crop of getUserHeaderBigSize pixels per side at quality 95. The
     * output goes to a newly created JPG whose path is stored in headerPath before the activity
     * starts, so the PICTURE_CROP result knows which file to upload.
     */
    public void startPhotoZoom(Uri selectedImageUri) {
        int width = ApplicationBase.getUserHeaderBigSize();
        int need = width;
        try {
            Intent galleryintent = new Intent(this, CropPhoto.class);
            galleryintent.setDataAndType(selectedImageUri, "image/*");
            galleryintent.putExtra("crop", true);
            galleryintent.putExtra("quality", 95);
            galleryintent.putExtra("aspectX", 1);
            galleryintent.putExtra("aspectY", 1);
            galleryintent.putExtra("outputX", need);
            galleryintent.putExtra("outputY", need);
            galleryintent.putExtra("scale", true);
            galleryintent.putExtra("return-data", false);
            galleryintent.putExtra("size-limit", true);
            headerPath = MediaManager.CreateJPGPath();
            MediaManagerBase.createNewFile(headerPath);
            galleryintent.putExtra("output", Uri.fromFile(new File(headerPath)));
            startActivityForResult(galleryintent, PICTURE_CROP);
        } catch (ActivityNotFoundException e) {
        }
    }


    /**
     * When the example view is visible, a back press only hides it. Otherwise, after a new-flow
     * success, it also closes SetYourPhotoActivity, matching commonButton's success action.
     */
    @Override
    public void onBackPressed() {
        if (avatarExampleView.getVisibility() == View.VISIBLE) {
            avatarExampleView.setVisibility(View.GONE);
        } else {
            /**
             * 认证成功继续编辑头像
             * 互斥处理
             */
            if (CertificationManager.getInstance().isNewAuthoProcess() && currentError == 0) {
                ActivityManager.getInstance().finishActivity(SetYourPhotoActivity.class);
            }
            super.onBackPressed();
        }
    }

    /**
     * Handles three sources. The PictureSelector result starts the crop, the CropPhoto result
     * uploads headerPath, and request 188 resolves its cut path and uploads it the same way. In
     * the new flow, both uploads start the loading view and mark the image type as avatar.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogs.printLog("Ryan", "requestCode==" + requestCode + " resultCode==" + resultCode);
        switch (requestCode) {
            case PICTURE_SELECTOR:
                if (data != null) {
                    // Only the first selected item is used, and an empty path is ignored.
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    Iterator<LocalMedia> iterator = mSelectList.iterator();
                    if (iterator.hasNext()) {
                        LocalMedia media = iterator.next();
                        if (!TextUtils.isEmpty(media.getPath())) {
                            startPhotoZoom(Uri.parse("file://" + media.getPath()));
                        }
                    }
                }
                break;
            case PICTURE_CROP:
                // A cancelled crop leaves an empty file at headerPath, and it is
                // not uploaded.
                if (!TextUtils.isEmpty(headerPath) && RESULT_OK == resultCode) {
                    if (CertificationManager.getInstance().isNewAuthoProcess()) {
                        loadingView.startLoading();
                        // With currentImageType at 1, a 404 in getError shows the avatar message
                        // instead of the retake one.
                        currentImageType = 1;
                    }
                    RensaVioLog.d(TAG, "headerPath:" + headerPath);
                    // Uploads to OSS under the "avatar_img/l" prefix. onSuccess returns the stored
                    // file name, which the avatar update sends to the server. onFailed reports
                    // the failure as the avatar update's own (the new flow's 404, the old flow's
                    // toast), which also stops a started loading view.
                    String key = AliOssHelper.getInstance().initFileName("avatar_img/l", headerPath);
                    Uri fileUri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, headerPath, 1);
                    AliOssHelper.getInstance().uploadFileAsy("type_avatar",
                            key, fileUri, new AliOssHelper.OnUploadListener() {
                                @Override
                                public void onSuccess(final String request, final Uri filePath, final String fileName) {
                                    // key 相对路径
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Starts the avatar update from the UI thread, with
                                            // the stored OSS file name as the event sender.
                                            DelegateAgent headerDAgent = new DelegateAgent();
                                            headerDAgent.SetLogic_EventArges(new EventArges(fileName));
                                            headerDAgent.SetThreadListener(updateHeaderLostener, updateHeaderLostener);
                                            headerDAgent.executeEvent_Logic_Thread();
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(Uri filePath, String key) {
                                    sendMessage(3, CertificationManager.getInstance().isNewAuthoProcess() ? new ErrorItem(404, "网络异常，请检查网络") : "网络异常，请检查网络");
                                }
                            });
                }
                break;
            case 188: // 相册选择并裁剪后的回调
                // Returns early when there is no data, an empty list or an empty original path;
                // the upload itself uses the cut path, not the original one.
                if (data == null) {
                    return;
                }
                try {
                    List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                    if (CheckNullUtils.isEmpty(mList))
                        return;
                    if (StringUtils.isEmpty(mList.get(0).getPath()))
                        return;
                    LocalMedia media = mList.get(0);
                    // A null cut path makes new File throw, and the catch below swallows it, so
                    // nothing is uploaded.
                    String path = media.getCutPath();
                    Uri mUri = Uri.fromFile(new File(path));
                    if (mUri == null) {
                        return;
                    }
                    // The resolved path becomes headerPath, which updateHeaderLostener later sends
                    // with the file name.
                    headerPath = FileUtils.getRealFilePath(this, mUri);
                    if (!TextUtils.isEmpty(headerPath) && RESULT_OK == resultCode) {
                        if (CertificationManager.getInstance().isNewAuthoProcess()) {
                            loadingView.startLoading();
                            currentImageType = 1;
                        }
                        RensaVioLog.d(TAG, "headerPath:" + headerPath);
                        String key = AliOssHelper.getInstance().initFileName("avatar_img/l", headerPath);
                        Uri fileUri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, headerPath, 1);
                        AliOssHelper.getInstance().uploadFileAsy("type_avatar",
                                key, fileUri, new AliOssHelper.OnUploadListener() {
                                    @Override
                                    public void onSuccess(final String request, final Uri filePath, final String fileName) {
                                        // key 相对路径
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DelegateAgent headerDAgent = new DelegateAgent();
                                                headerDAgent.SetLogic_EventArges(new EventArges(fileName));
                                                headerDAgent.SetThreadListener(updateHeaderLostener, updateHeaderLostener);
                                                headerDAgent.executeEvent_Logic_Thread();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed(Uri filePath, String key) {
                                        sendMessage(3, CertificationManager.getInstance().isNewAuthoProcess() ? new ErrorItem(404, "网络异常，请检查网络") : "网络异常，请检查网络");
                                    }
                                });
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is used without a null check, so this relies on setPresenter having run
        // during onCreate.
        mPresenter.onDetached();
    }

    @Override
    public void onSuccessUpload(AuthenticityResult result) {
        // Puts the screen in the success state. With currentError at 0, commonButton closes the
        // screen and onBackPressed closes SetYourPhotoActivity too. The failure images and retake
        // link are hidden and the back arrow is removed. This method uses new-flow views without a
        // flag check and is reached from the new flow's upload and from message 5.
        loadingView.stopLoading();
        currentError = 0;
        commonButton.setText("我知道了");
        commonButton.setVisibility(View.VISIBLE);
        // For an avatar update this text is index 3 of its result array, passed in through message
        // 5.
        txt_show_tips.setText(result.getContent());
        txt_show_tips.setTextColor(Color.parseColor("#4eb33a"));
        imageTips.setImageResource(R.drawable.ms_recharge_success_tick);
        imageCenterFaild.setVisibility(View.GONE);
        imageLeftFaild.setVisibility(View.GONE);
        imageRightFaild.setVisibility(View.GONE);
        textViewRetryCamera.setVisibility(View.GONE);
        commonTitleView.getIv_left().setVisibility(View.GONE);
        commonTitleView.getTv_title().setText("认证成功");



        // Posts the same reset and avatar_verify "3" as message 0, and also sends
        // nearby_EVENT_CODE_002 with its URI.
        RxBus.getInstance().post(UserInfoDetailActivity.class.getName(), new EventMsg<>(UserInfoDetailActivity.RXBUS_RESET_AUTH, ""));
        ApplicationBase.getUserInfo().setAvatar_verify("3");

        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_002", "obdario://avatar_verify"));
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Acts only in the new flow, and currentError takes every code. Codes 1001, 1002 and 1003
        // each show one failure image and set commonButton's label. Any other code is logged,
        // shows an upload-failure tip for 404 chosen by currentImageType, and then goes to
        // handleErrorAction.
        if (CertificationManager.getInstance().isNewAuthoProcess()) {
            loadingView.stopLoading();
            currentError = errorItem.getCode();
            // For 1001 the retake link is hidden, because commonButton itself retakes while
            // currentError is 1001.
            if (errorItem.getCode() == 1001) {
                imageLeftFaild.setVisibility(View.GONE);
                imageRightFaild.setVisibility(View.VISIBLE);
                imageCenterFaild.setVisibility(View.GONE);
                textViewRetryCamera.setVisibility(View.GONE);
                commonButton.setVisibility(View.VISIBLE);
                commonButton.setText("重新拍照");
                imageTips.setImageResource(R.drawable.ms_prompt_red_icon);
                txt_show_tips.setText(errorItem.getMessage());
            } else if (errorItem.getCode() == 1002) {
                imageLeftFaild.setVisibility(View.VISIBLE);
                imageRightFaild.setVisibility(View.GONE);
                imageCenterFaild.setVisibility(View.GONE);
                commonButton.setVisibility(View.VISIBLE);
                commonButton.setText("编辑头像");
                txt_show_tips.setText(errorItem.getMessage());
                textViewRetryCamera.setVisibility(View.VISIBLE);
                imageTips.setImageResource(R.drawable.ms_prompt_red_icon);
            } else if (errorItem.getCode() == 1003) {
                imageLeftFaild.setVisibility(View.GONE);
                imageRightFaild.setVisibility(View.GONE);
                imageCenterFaild.setVisibility(View.VISIBLE);
                txt_show_tips.setText(errorItem.getMessage());
                textViewRetryCamera.setVisibility(View.VISIBLE);
                commonButton.setVisibility(View.VISIBLE);
                commonButton.setText("编辑头像");
                imageTips.setImageResource(R.drawable.ms_prompt_red_icon);
            } else {
                RensaVioLog.d(TAG, "code:" + errorItem.getCode());//defaultError
                if (errorItem.getCode() == 404) {
                    if (currentImageType == 0) {
                        imageTips.setImageResource(R.drawable.ms_prompt_red_icon);
                        txt_show_tips.setText("认证照片上传失败，请重新拍照");
                    } else {
                        imageTips.setImageResource(R.drawable.ms_prompt_red_icon);
                        txt_show_tips.setText("当前头像上传失败，请重新编辑头像");
                    }
                }
                handleErrorAction(errorItem);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RensaVioLog.d(TAG, "onNewIntent:");
        // In the new flow a new camera result reuses this instance. setIntent must come before
        // getIntentValue so the new KEY_PATH is read, and the loading view runs until
        // onSuccessUpload or getError stops it.
        if (CertificationManager.getInstance().isNewAuthoProcess()) {
            setIntent(intent);
            loadingView.startLoading();
            getIntentValue();
        }
    }
}
