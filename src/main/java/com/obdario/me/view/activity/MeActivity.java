/*
 * Hosts the profile fragment and handles avatar changes. A cropped gallery result with request
 * code 188 reaches onActivityResult. The local file is shown and broadcast at once, then uploaded
 * to OSS, and the uploaded name is sent to the server through upImage, which updates the cached
 * user info. checkPhotoDialog uses the server's popup config, the current avatar and the last show
 * time to decide whether to prompt for an avatar, and showPhotoDialogTips builds that prompt.
 * Event bus messages are routed to the fragment, and the static meActivity field points at the
 * live instance from onCreate until onDestroy.
 */
package com.obdario.me.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppTool;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.me.view.view.MePhotoEditorDialog;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.model.service.IICallService;
import com.obdario.more.view.SetIpActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.MainTabActivity;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@BindEventMsg
public class MeActivity extends BaseFragmentActivity {
    private MePhotoEditorDialog mePhotoEditorDialog;
    private MeFragment meFragment;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so it is null
     * while no instance exists.
     */
    public static MeActivity meActivity;

    Button btn_setIp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        setRootViewFitsSystemWindows(false);
        AppBarUtils.setStatusBarFullTransparent(this);
        meActivity = this;

        initView();

    }

    private void initView(){
        //button跳转到iP
        btn_setIp = (Button)findViewById(R.id.btn_setIp);
        // Both branches hide the button; its listener opens SetIpActivity.
        if(AppSetting.ThisAppRunOnDebug) {
            btn_setIp.setVisibility(View.GONE);
        }
        else
        {
            btn_setIp.setVisibility(View.GONE);
        }
        btn_setIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeActivity.this, SetIpActivity.class);
                startActivity(intent);
            }
        });

        // After recreation the fragment manager restores the fragment itself, so the existing one
        // is reused instead of adding a second copy to the container.
        if(getSupportFragmentManager().findFragmentById(R.id.fl_me_container) instanceof MeFragment){
            meFragment = (MeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_me_container);
            return;
        }
        meFragment = new MeFragment();
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_me_container,meFragment).commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();

        CommonUtils.canSHowYouthModel(this, "my");
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not finish this activity; the key
        // is handed to AppTool instead.
        AppTool.runOnBackgroudByBackKey(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        meActivity = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; request code 188 is the avatar crop.
        if(RESULT_OK == resultCode){
            //头像剪切
            if(188 == requestCode){
                //获取裁剪成功或者压缩成功后的图片
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if(CheckNullUtils.isNotEmpty(list)){
                    LocalMedia media = list.get(0);
                    // The compressed path is preferred, and the cropped path is used when it is
                    // empty.
                    String head = media.getCompressPath();

                    if(StringUtils.isEmpty(head)){
                        head = media.getCutPath();
                    }

                    //刷新ME页面
                    if(null != meFragment){
                        // The local file is shown right away, before the upload finishes.
                        meFragment.onRefreshAvatar(head);
                    }
                    if(null != mePhotoEditorDialog) mePhotoEditorDialog.dismiss();

                    //发送更新头像通知
                    UserInfo userInfo = new UserInfo();
                    // Other screens get a UserInfo carrying the local path as both avatar sizes,
                    // under EVENT_CODE_0041.
                    userInfo.setAvatar_large(head);
                    userInfo.setAvatar(head);

                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0041",userInfo));

                    //上传图片
                    String name = AliOssHelper.getInstance().initFileName("avatar_img/l",head);
                    Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext,head,1);
                    // The callback may run off the main thread, so upImage is posted to the UI
                    // thread. A failed upload resets the local avatar and shows the message.
                    AliOssHelper.getInstance().uploadFileAsy("type_avatar",name,uri, new AliOssHelper.OnUploadListener() {
                        @Override
                        public void onSuccess(String s, Uri uri, String name) {
                            //上传成功后提交头像
                            MeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    upImage(name);
                                }
                            });
                        }

                        @Override
                        public void onFailed(Uri uri, String s) {
                            MeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(null != meFragment) meFragment.onRefreshUserInfo();
                                    ToastHelper.showDefaultToast(s);
                                }
                            });
                        }
                    });
                }
            }
        }

    }

    private void checkPhotoDialog() {
        // Nothing is shown until the user info API has succeeded, since the decision reads cached
        // user info and popup config.
        if(!IICallService.userInfoApiSuccess) return;

        boolean isShow = false;

        if(null != ApplicationBase.getAfterBean().getUpload_avatar_popup()){
            // The prompt shows only when is_eject is "1", the avatar is empty or the default one,
            // and the interval since the last prompt has passed.
            isShow = "1".equals(ApplicationBase.getAfterBean().getUpload_avatar_popup().getIs_eject());

            if(isShow){
                //无头像或默认头像时弹窗
                String avatar = ApplicationBase.getUserInfo().getAvatar();
                if(StringUtils.isEmpty(avatar) || LoginModuleManager.getInstance().isPhotoDefault(avatar)){
                    long intervalTime = 0;


                    try{
                        // interval_time is in seconds and is turned into milliseconds; if it does
                        // not parse, it stays 0 and no wait applies. With "3600" the wait is
                        // 3,600,000 ms, so a prompt shown 600,000 ms ago blocks a new one.
                        intervalTime = Long.parseLong(ApplicationBase.getAfterBean().getUpload_avatar_popup().getInterval_time()) * 1000L;
                    }catch (Exception e){
                    }

                    //判断时间
                    long current = System.currentTimeMillis();
                    // The last show time is kept per user id.
                    long lastShow = LoginModuleManager.getInstance().getLastShow(MSConfig.getInstance().getObdarioUserId());
                    if((current - lastShow) < intervalTime){
                        isShow = false;
                    }
                }else{
                    isShow = false;
                }
            }
        }

        if(!isShow) return;

        // Both values stay empty if the popup config is missing.
        String url = "";
        String slogan = "";

        if(null != ApplicationBase.getAfterBean().getUpload_avatar_popup()){
            url = ApplicationBase.getAfterBean().getUpload_avatar_popup().getImg_url();
            slogan = ApplicationBase.getAfterBean().getUpload_avatar_popup().getSlogan();
        }

        //提示弹窗
        showPhotoDialogTips(url,slogan);

        //更新弹窗显示时间
        LoginModuleManager.getInstance().updateLastShow(MSConfig.getInstance().getObdarioUserId());
    }

    private void upImage(String name){


        // Sends the uploaded object name to the server. OkHttp calls back off the main thread, so
        // all UI work is posted with runOnUiThread.
        OkHttpUtil.okUpHeaderImg(name, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the fragment is asked to refresh user info, and the
                        // exception message is shown.
                        if(null != meFragment) meFragment.onRefreshUserInfo();
                        ToastHelper.showDefaultToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before posting, since string() does
                // blocking I/O and the body can be read only once.
                String thisBackStr = response.body().string();
                MeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject docsss = OperateJson.ReadJsonString(thisBackStr,false);
                        int iRet = OperateJson.getInt(docsss, "errno", -1);
                        String sMsg = OperateJson.getString(docsss, "content");
                        String thisHeadimgUrl = OperateJson.getString(docsss, "avatar");
                        String avatar_large = OperateJson.getString(docsss, "avatar_large");
                        // A non-zero errno or an empty avatar shows the server's content message
                        // and leaves the cache as it is. On success both avatar fields of the
                        // cached user are updated; the fragment already shows the local file.
                        if (iRet != 0 || StringUtils.isEmpty(thisHeadimgUrl)) {
                            ToastHelper.showDefaultToast(sMsg);
                            return;
                        }

                        if(null != ApplicationBase.getUserInfo()){
                            ApplicationBase.getUserInfo().setAvatar_large(avatar_large);
                            ApplicationBase.getUserInfo().setAvatar(thisHeadimgUrl);
                        }

                    }
                });

            }
        });
    }


    private void showPhotoDialogTips(String url, String slogan) {
        // Needs MainTabActivity alive and this activity not finishing, because the dialog is built
        // on MainTabActivity's context.
        if(null == MainTabActivity.mainTabActivity) return;
        if(MainTabActivity.mainTabActivity.isFinishing()) return;
        if(this.isFinishing()) return;
        // The dialog is created once and reused; later calls only update its slogan and image URL.
        if(null == mePhotoEditorDialog){
            mePhotoEditorDialog = new MePhotoEditorDialog(MainTabActivity.mainTabActivity);
            mePhotoEditorDialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int requestCode, Object data) {
                    //立即编辑
                    int size = ApplicationBase.getUserHeaderBigSize();
                    // Confirm opens the gallery with a square crop whose side comes from
                    // getUserHeaderBigSize.
                    PhotoSelectorHelper.openGalleryPhoto(MeActivity.this, size, size);
                }

                @Override
                public void onCancel(int requestCode) {

                }
            });
        }
        mePhotoEditorDialog.setTips(slogan);
        mePhotoEditorDialog.setUrl(url);
        mePhotoEditorDialog.show();
    }
    /**
     * Runs on the main thread. Codes 001, 002 and 014 return early without the fragment, 015
     * checks it inside its branch, and for 014 and 015 data that is not a String is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        if ("me_EVENT_CODE_001".equals(event.getCode())) {
            if(null == meFragment) return;
            meFragment.onRefreshUserInfo();
        }
        else if ("me_EVENT_CODE_002".equals(event.getCode())) {
            if(null == meFragment) return;
            meFragment.onResetLocalAvatar();
        }
        else if ("me_EVENT_CODE_014".equals(event.getCode())) {
            if(null == meFragment) return;
            if(event.getData() instanceof String){
                meFragment.onRefreshVipInfo((String)event.getData());
            }
        }
        else if ("me_EVENT_CODE_015".equals(event.getCode())) {
            if(event.getData() instanceof String){
                String head = (String)event.getData();
                //刷新ME页面
                if(null != meFragment){
                    meFragment.onRefreshAvatar(head);
                }
            }
        }
    }


}
