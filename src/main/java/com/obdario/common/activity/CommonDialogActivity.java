/*
 * Hosts one popup dialog, chosen by an integer intent extra, in an activity with no title bar, and
 * finishes itself once that dialog is done. onCreate reads the extras through CGetIntent and then
 * switches on indexFrom to build and show one dialog. Most of the dialogs finish the activity from
 * a dismiss listener or a button callback. The activity is registered with EventBus from onCreate
 * to onDestroy, so one event code can close it at any time. For index 3, the gallery picker
 * started from the popup reports back through onActivityResult with request code 188, which opens
 * the publish screen and then dismisses the popup.
 */
package com.obdario.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomCommmentDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDynamicDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.R;
import com.obdario.ad.TTAdManagerHolder;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.view.KXQCallRechargeDialog;
import com.obdario.common.asynctask.KXQInviteCodeDialog;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.entity.AppEvaluateDataBean;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.Size;
import com.obdario.daily.common.DailySignManager;
import com.obdario.daily.data.SignSuccessResultBean;
import com.obdario.daily.view.SignSuccessDialog;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.Dynamic_PublicActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.nearby.view.dialog.KXQExpeDialog;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.KXQAccessInstructionsDialog;
import com.obdario.view.RewardSuccessDialog;
import com.obdario.view.ViewConfig;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.model.bean.AdVideoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonDialogActivity extends FragmentActivity {
    /**
     * The constants 4 to 10 name the indexFrom cases handled in onCreate; cases 0 to 3 are matched
     * there as bare literals.
     */
    public static final int FROM_TT_AD_REWARD = 4;
    public static final int INVITE_CODE = 5;
    public static final int EXPE_CARD = 6;
    public static final int ACCESS_NOTICE = 7;
    public static final int DAILY_SIGN_SUC = 8;
    public static final int CALLING_RECHARGE = 9;//主动充值弹框
    public static final int CALLING_FAST_RECHARGE = 10;//主动free call充值弹框
    /**
     * Stays 0 when the extra is absent, which sends onCreate into the plain recharge dialog of
     * case 0.
     */
    private int indexFrom = 0;
    /**
     * Raw string extra: parsed as DialogButton JSON for CALLING_RECHARGE, and passed unparsed to
     * the recharge dialog for case 1.
     */
    private String resbody;
    private boolean isFromChat;
    /**
     * Read from the intent only when indexFrom is FROM_TT_AD_REWARD, so it is null for every other
     * case.
     */
    private AdVideoBean adVideoBean;
    /**
     * Created lazily on the first showRewardSuccessDialog call and reused after that.
     */
    private RewardSuccessDialog rewardSuccessDialog;
    /**
     * Kept as a field so onActivityResult can dismiss the popup after the picker returns.
     */
    private CustomDynamicDialog customDynamicDialog;
    private GsonParse mGson = new GsonParse();
    /**
     * The "" default is overwritten in CGetIntent, and getStringExtra returns null when the extra
     * is missing.
     */
    private String expe_card_url = "";
    private String popDec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and pairs with the setRequestedOrientation override below.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must precede any content; no layout is set here because the dialogs
        // supply the UI.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered before any dialog is shown so the closing event cannot be missed; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Must run before the switch, because the switch reads indexFrom and the cases read the
        // other extras.
        CGetIntent();
        switch (indexFrom) {
            case 0:
                // Also reached when no index extra was passed at all.
                CommonUtils.showRechargeDialog(this, "");
                break;
            case 1:
                showRechargeDialog();
                break;
            case 2:
                // A missing bean is replaced by an empty AppEvaluateDataBean, so the getters below
                // have an object to call.
                final AppEvaluateDataBean appEvaluateDataBean = (AppEvaluateDataBean) getIntent().getSerializableExtra("KEY_DATA");
                AppEvaluateDataBean bean = appEvaluateDataBean != null ? appEvaluateDataBean : new AppEvaluateDataBean();

                final CustomCommmentDialog dialog = new CustomCommmentDialog(this, bean.getText_encourage(), bean.getText_good(), bean.getText_bad());
                dialog.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View view, Object data) {
                        // Every click ends in dismiss and finish, including clicks on ids matched
                        // by neither case.
                        switch (view.getId()) {
                            case R.id.tv_comment:
                                CommonUtils.goToMarket(CommonDialogActivity.this, getPackageName());
                                break;
                            case R.id.tv_complaints:
                                // A non-empty bad-review tag is routed through
                                // ParseJsonData.parseWebViewTag; otherwise the feedback screen
                                // opens.
                                if (!StringUtils.stringEmpty(bean.getTag_bad())) {
                                    ParseJsonData.parseWebViewTag(bean.getTag_bad(), CommonDialogActivity.this);
                                } else {
                                    Intent intent = new Intent(CommonDialogActivity.this, SetFanngkActivity.class);
                                    startActivity(intent);
                                }
                                break;
                        }
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
                break;
            case 3:
                customDynamicDialog = new CustomDynamicDialog(this);
                // Runs however the popup closes, including the programmatic dismiss in
                // onActivityResult, so the activity finishes and the shown flag is stored as "1".
                customDynamicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        CommonDialogActivity.this.finish();
                        SharePreferenceHelper.getInstance().setValue("dynamic_KEY_BLOG_POPUP_SHOWED", "1");
                    }
                });
                customDynamicDialog.setOnDynamicClickListener(new CustomDynamicDialog.OnDynamicClickListener() {
                    @Override
                    public void OnDynamicClick(View view, Object data) {
                        // The popup stays open while the picker runs; it is closed from
                        // onActivityResult.
                        publishDynamic();
                    }
                });
                customDynamicDialog.show();
                break;
            case FROM_TT_AD_REWARD:
                // With no ad data in the intent, the activity finishes and returns before any
                // dialog is built.
                if (adVideoBean == null) {
                    finish();
                    return;
                }
                showRewardSuccessDialog(adVideoBean);
                break;
            case INVITE_CODE:
                KXQInviteCodeDialog kXQInviteCodeDialog = new KXQInviteCodeDialog(this);
                kXQInviteCodeDialog.setCallback(new BaseDialog.IDialogCallback() {
                    @Override
                    public void onConfirm(int bType, Object data) {
                        // Both buttons close the dialog and finish the activity.
                        kXQInviteCodeDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(int bType) {
                        // Cancel dismisses only if the dialog is still showing, then finishes
                        // either way.
                        if (kXQInviteCodeDialog.isShowing()) {
                            kXQInviteCodeDialog.dismiss();
                        }
                        finish();
                    }
                });
                kXQInviteCodeDialog.show();
                break;
            case EXPE_CARD:
                final KXQExpeDialog kXQExpeDialog = new KXQExpeDialog(this);
                kXQExpeDialog.setExpe_card_url(expe_card_url);
                kXQExpeDialog.setCallback(new BaseDialog.IDialogCallback() {
                    @Override
                    public void onConfirm(int bType, Object data) {
                        kXQExpeDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel(int bType) {
                        kXQExpeDialog.dismiss();
                        finish();
                    }
                });
                kXQExpeDialog.show();
                break;
            case ACCESS_NOTICE:
                KXQAccessInstructionsDialog instructionsDialog = new KXQAccessInstructionsDialog(this);
                instructionsDialog.setDec(popDec);
                // Only the confirm callback finishes the activity in this case.
                instructionsDialog.setCallback(new BaseDialog.IDialogCallback() {
                    @Override
                    public void onConfirm(int bType, Object data) {
                        finish();
                    }

                    @Override
                    public void onCancel(int bType) {

                    }
                });
                // The per-user flag, keyed by user id plus a suffix, is stored before the dialog
                // shows, so it is recorded whichever button is pressed.
                AppData.setStringData(MSConfig.getInstance().getObdarioUserId() + "allow_first_allow_popSw","1");
                instructionsDialog.show();
                break;
            case DAILY_SIGN_SUC:
                // The sign-in result is held by the DailySignManager singleton; when it is null
                // the activity just finishes.
                SignSuccessResultBean signSuccessResultBean = DailySignManager.getInstance().getSignSuccessResultBean();
                if (signSuccessResultBean != null) {
                    SignSuccessDialog signSuccessDialog = new SignSuccessDialog(this, signSuccessResultBean);
                    signSuccessDialog.setCallback(new BaseDialog.IDialogCallback() {
                        @Override
                        public void onConfirm(int bType, Object data) {

                        }

                        @Override
                        public void onCancel(int bType) {
                            finish();
                            // Clearing the shared result after cancel stops a later launch of this
                            // case from showing the same result again.
                            DailySignManager.getInstance().setSignSuccessResultBean(null);
                        }
                    });
                    signSuccessDialog.show();
                } else {
                    finish();
                }
                break;
            case CALLING_RECHARGE://主动call 充值弹框
                showCallingRecharge();
                break;

            case CALLING_FAST_RECHARGE:
                KXQCallRechargeDialog fastRechargeDialog = new KXQCallRechargeDialog(this);
                // Any dismissal of the fast-recharge dialog finishes the activity.
                fastRechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                fastRechargeDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // If the fixer returns true, the orientation request is dropped; otherwise it passes
        // through to the framework.
        if (!FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    private void showCallingRecharge() {
        // If resbody parses to null, the method returns without showing anything. Example: one
        // button gives the cancel slot only, so ok text and tag become ""; three buttons use only
        // the first two.
        DialogButton dialogButton = mGson.fromJson(resbody, DialogButton.class);
        if (dialogButton == null) {
            return;
        }
        ArrayList<DialogButton> buttonList = dialogButton.getButton();
        DialogButton btn1 = null;
        DialogButton btn2 = null;
        if (CheckUtils.isNotEmpty(buttonList)) {
            if (buttonList.size() > 1) {
                btn1 = buttonList.get(0);
                btn2 = buttonList.get(1);
            } else {
                btn1 = buttonList.get(0);
            }
        }
        KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(CommonDialogActivity.this);

        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
        bean.setTitle("充值");
        bean.setDesc(dialogButton.getContent());
        // A missing button, text or tag becomes "", so the bean never holds null strings.
        bean.setCancel(btn1 == null ? "" : StringUtils.getNotNullString(btn1.getText()));
        bean.setOk(btn2 == null ? "" : StringUtils.getNotNullString(btn2.getText()));
        bean.setCancelTag(btn1 == null ? "" : StringUtils.getNotNullString(btn1.getTag()));
        bean.setOkTag(btn2 == null ? "" : StringUtils.getNotNullString(btn2.getTag()));
        dialog.setBean(bean);
        dialog.show();
        // The listener is attached after show, and any dismissal finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonDialogActivity.this.finish();
            }
        });
    }

    private void showRechargeDialog() {
        // An empty resbody shows no dialog.
        if (!StringUtil.stringEmpty(resbody)) {
            CommonUtils.showRechargeDialog(isFromChat, this, resbody, false);
        }
    }

    private void CGetIntent() {
        // Each extra has its own key; the index defaults to 0 and the flag to false.
        indexFrom = getIntent().getIntExtra("KEY_COMMONDIALOG_INDEXFROM", 0);
        resbody = getIntent().getStringExtra("KEY_COMMONDIALOG_RESBODY");
        isFromChat = getIntent().getBooleanExtra("KEY_COMMONDIALOG_IS_FROM_CHAT", false);
        expe_card_url = getIntent().getStringExtra("key_commondialog_expe_card_url");
        popDec = getIntent().getStringExtra("key_access_instruction");
        if (indexFrom == FROM_TT_AD_REWARD) {
            adVideoBean = (AdVideoBean) getIntent().getSerializableExtra("common_key_tt_ad_data");
        }
    }

    /**
     * 创建动态
     * <p>
     * 进行图片或视频的选择
     */
    private void publishDynamic() {
        // Opens the gallery for images only, with 1 to 9 picks, multiple selection, no camera and
        // compression on; request code 188 must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_white_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(2)// 多选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                //将正在执行的Activity的className封装到intent中，这样我们就可以直接在onActivityResult()方法中做一些处理
                .fromActivity(DynamicListActivity.class.getName())
                .forMultiResult(188);// 结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying request code 188 is processed; other results skip
        // straight to the dismiss check below.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            //是否有数据
            if(localMedia != null && localMedia.size() > 0){
                //判断是否是视频类型，if里面是视频，else里面是图片
                if (PictureMimeType.ofVideo() == localMedia.get(0).getMimeType()) {
                    //发送视频
                    Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                    intent.putExtra("videPath", localMedia.get(0).getPath());
                    startActivity(intent);
                }else {
                    UserPhotos photos = new UserPhotos();
                    ArrayList<DragUserAlbumInfo> al = new ArrayList<>();
                    // Each pick is saved under FileManager.DYNAMIC_IMAGE with its original file
                    // name, sized to the screen; only picks whose save returns true go into the
                    // album list.
                    for (int i = 0, l = localMedia.size(); i < l; i++) {
                        LocalMedia media = localMedia.get(i);
                        String imageName = MediaManager.getFileName(media.getPath());
                        String upfilepath = FileManager.DYNAMIC_IMAGE + "/" + (imageName);
                        boolean insert = MediaManager.SaveImamgeToNewPathForBlog(media.getPath(), upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 50);
                        if (insert && !StringUtil.stringEmpty(upfilepath)) {
                            DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                            albumInfo.m_saveName = upfilepath;
                            al.add(albumInfo);
                        }
                    }
                    // The list can be empty if every save failed, and the publish screen is still
                    // opened.
                    photos.setAlbumInfos(al);
                    Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                    intent.putExtra("userPhotos", photos);
                    startActivity(intent);
                }
            }
        }

        // Runs for every result, including a cancelled pick. Dismissing the popup fires the
        // listener set in onCreate, which finishes this activity.
        if (indexFrom == 3 && customDynamicDialog != null) {
            customDynamicDialog.dismiss();
        }
    }

    private void showRewardSuccessDialog(AdVideoBean bean) {
        // The dismiss listener is attached only once, on creation; it clears the ad data held by
        // TTAdManagerHolder and finishes the activity.
        if (rewardSuccessDialog == null) {
            rewardSuccessDialog = new RewardSuccessDialog(this);
            rewardSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    TTAdManagerHolder.setAdVideoBean(null);
                    CommonDialogActivity.this.finish();
                }
            });
        }
        // The bean is refreshed on every call, even when the dialog already exists.
        rewardSuccessDialog.setAdVideoBean(bean);
        rewardSuccessDialog.show();
    }

    /**
     * Delivered on the main thread; only the one event code finishes the activity, and a null code
     * simply does not match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        if ("EVENT_CODE_00110".equals(event.getCode())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
