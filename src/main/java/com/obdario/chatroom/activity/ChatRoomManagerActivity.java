/*
 * Shows a management screen for one chat room, built from a ChatRoomManagerBean passed in the
 * launching intent, with a settings list whose entries depend on the bean's role. Tapping an entry
 * opens an editor screen, the image picker, or a confirmation dialog for dismissing the room or
 * leaving its management. Name and notice edits come back through onActivityResult and update the
 * bean, while the avatar goes from gallery pick to a crop into a temp file and then to an upload
 * task. Server calls run as async tasks with this activity as their callback, and doAfterAscTask
 * hides the progress dialog and acts on the JSON reply according to the task ID.
 */
package com.obdario.chatroom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.R;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.util.Size;
import com.obdario.family.activity.SetFamilyInfoActivity;
import com.obdario.family.adapter.binder.FamilySettingBinder;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.asynctask.UploadFamilyImageAsyncTask;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.ViewConfig;
import com.obdario.view.activity.MainTabActivity;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

/**
 * 群聊管理
 */
public class ChatRoomManagerActivity extends BaseObdaRioActivity implements IAscTaskCallBack {
    /**
     * Request code for both SetFamilyInfoActivity edits (name and notice); the two cases are told
     * apart by resultCode in onActivityResult.
     */
    private static final int REQUEST_CODE           = 1000;
    /**
     * Request code for the gallery picker; its result is handed to startPhotoZoom.
     */
    public static final int SELECT_PICTURE          = 18002;
    /**
     * Request code for the CropPhoto screen; its result triggers the avatar upload from
     * m_camerHeaderPathTemp.
     */
    public static final int PHOTORESOULT            = 18003;

    /**
     * Backing list for multiTypeAdapter, mixing SpaceBean spacers and FamilySetBean rows;
     * initItems rebuilds it from scratch.
     */
    private Items items = new Items();
    private RecyclerView recyclerView;
    private CommonTitleView commonTitleView;
    private MultiTypeAdapter multiTypeAdapter;
    private CustomizecLoadingProgress customizecLoadingProgress;
    /**
     * Temp JPG path created in showPictureSelector, used as the crop output in startPhotoZoom and
     * read back on PHOTORESOULT, so it must be set before either of those runs.
     */
    private String m_camerHeaderPathTemp            = null;
    private ChatRoomManagerBean chatRoomManagerBean;

    /**
     * Kept as a field so initItems can refresh its checked state from ChatRoomManager on each
     * rebuild, and the checkbox handler matches it by this same label.
     */
    FamilySettingBinder.FamilySetBean msgNotDisturb = new FamilySettingBinder.FamilySetBean("消息免打扰", false, true, R.color.common_c_333333, false);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatroom_manager);

        // The bean is required; without it, or with an empty chat room id, the activity closes
        // before any view or task is set up.
        chatRoomManagerBean = (ChatRoomManagerBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        if (chatRoomManagerBean == null || StringUtils.isEmpty(chatRoomManagerBean.getChatRoomId())) {
            finish();
        } else {
            // initView must run first because initItems ends with
            // multiTypeAdapter.notifyDataSetChanged, which would fail on a null adapter.
            initView();
            initData();
        }
    }

    private void initData() {
        initItems();
        // Task ID 84 with the family id; its reply reaches doAfterAscTask, which only hides the
        // progress dialog for IDs other than 7, 9 and 101.
        new FamilyRelateAsyncTask(this, 84).execute(chatRoomManagerBean.getFamilyId());
    }

    private void initItems() {
        // Clearing first lets this method be called again without duplicating rows.
        items.clear();
        msgNotDisturb.setChecked(ChatRoomManager.getInstance().isChatRoomNoDisturb(chatRoomManagerBean.getChatRoomId()));
        // Role "15" gets name, notice, avatar, optional do-not-disturb and dismiss rows; role "10"
        // gets only the quit-management row; any other role leaves the list empty.
        if ("15".equals(chatRoomManagerBean.getRole())) {
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7f), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("聊天室名称",true));
            items.add(new FamilySettingBinder.FamilySetBean("聊天室公告", true));
            items.add(new FamilySettingBinder.FamilySetBean("聊天室头像", true));
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7f), R.color.gray_1));
            // The do-not-disturb row appears only when the app config flag equals "1"; for any
            // other value, including null, it is left out.
            if ("1".equals(ApplicationBase.getAfterBean().getShow_family_not_disturb())) {
                items.add(msgNotDisturb);
            }
            items.add(new FamilySettingBinder.FamilySetBean("解散聊天室",true, false, R.color.common_c_b2b2b2, false));
        } else if ("10".equals(chatRoomManagerBean.getRole())) {
            items.add(new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 7f), R.color.gray_1));
            items.add(new FamilySettingBinder.FamilySetBean("退出聊天室管理",true, false, R.color.common_c_b2b2b2, false));
        }
        multiTypeAdapter.notifyDataSetChanged();
    }

    private void initView() {
        initTitle();
        recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);
        multiTypeAdapter = new MultiTypeAdapter(items);
        multiTypeAdapter.register(SpaceBean.class, new CommonSpaceBinder());
        FamilySettingBinder familySettingBinder = new FamilySettingBinder();
        familySettingBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<FamilySettingBinder.FamilySetBean>() {
            @Override
            public void OnItemClick(View view, FamilySettingBinder.FamilySetBean item) {
                // Clicks are routed by the id of the view tapped: the whole row goes to
                // handleRoot, the checkbox goes to the do-not-disturb toggle.
                switch (view.getId()) {
                    case R.id.rel_root:
                        handleRoot(item);
                        break;
                    case R.id.checkBox:
                        switch (StringUtil.getNotNullString(item.getName())) {
                            case "消息免打扰":
                                if (chatRoomManagerBean != null && StringUtils.isNotEmpty(chatRoomManagerBean.getChatRoomId())) {
                                    // Stores the row's current checked flag locally for this room
                                    // id, then broadcasts so unread counts elsewhere can refresh
                                    // under the new setting.
                                    ChatRoomManager.getInstance().setLocalChatRoomNotDisturb(item.isChecked(), chatRoomManagerBean.getChatRoomId());
                                    sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
                                    view.setEnabled(true);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });
        multiTypeAdapter.register(FamilySettingBinder.FamilySetBean.class, familySettingBinder);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    private void handleRoot(FamilySettingBinder.FamilySetBean item) {
        // Rows are dispatched by their display label, so any label changed in initItems must be
        // changed in the cases below as well; unnamed rows such as spacers are ignored.
        if (StringUtils.isEmpty(item.getName())) {
            return;
        }
        switch (item.getName()) {
            case "聊天室名称":
                Intent intent = new Intent(this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", chatRoomManagerBean.getFamilyId());
                intent.putExtra("str_input", chatRoomManagerBean.getChatRoomName());
                // Index 1 selects the name editor in SetFamilyInfoActivity; the new name returns
                // with resultCode 1002.
                intent.putExtra("index", 1);
                intent.putExtra("isNormalChatRoom", true);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case "聊天室公告":
                intent = new Intent(this, SetFamilyInfoActivity.class);
                intent.putExtra("familyId", chatRoomManagerBean.getFamilyId());
                intent.putExtra("str_input", StringUtils.getNotNullString(chatRoomManagerBean.getChatRoomIntroduce()));
                intent.putExtra("role", chatRoomManagerBean.getRole());
                // Index 4 selects the notice editor, which also receives the role; its text
                // returns with resultCode 1001 or 1003.
                intent.putExtra("index", 4);
                intent.putExtra("isNormalChatRoom", true);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case "聊天室头像":
                showPictureSelector();
                break;
            case "退出聊天室管理":
                quitRoomManager();
                break;
            case "解散聊天室":
                // Dismissing is destructive, so the task starts only when the user picks ok;
                // cancel or back just closes the dialog.
                final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
                customizeDialogs.setTitle("确认解散聊天室？");
                customizeDialogs.setMessage("解散聊天室后，您的聊天室威望值将清零重置，您确认要解散聊天室吗？");
                customizeDialogs.setCancelable(true);
                customizeDialogs.setButtonText("确定", "取消", null);
                customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick nDialogPick,
                                               CustomObdarioDialogs thisDialogs, Object Tag1,
                                               Object Tag2) {
                        if (DialogEnum.DialogPick.ok.equals(nDialogPick)) {
                            chatRoomDismiss();
                        }
                    }
                });
                customizeDialogs.show();
                break;
        }
    }

    private void quitRoomManager() {
        // Same confirm-then-act pattern as dismissing: only the ok pick starts
        // quitChatRoomManager.
        final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("退出聊天室管理？");
        customizeDialogs.setMessage("退出聊天室管理后，您将不再担任此聊天室管理，并取消在此聊天室内的操作权限");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick nDialogPick,
                                       CustomObdarioDialogs thisDialogs, Object Tag1,
                                       Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(nDialogPick)) {
                    quitChatRoomManager();
                }
            }
        });
        customizeDialogs.show();
    }

    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("聊天室管理");

        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @Title: showPictureSelector
     * @Description:初始化图片选择器
     */
    private void showPictureSelector() {
        // The temp file is created before the gallery opens so CropPhoto later has an existing
        // target to write the cropped image to.
        m_camerHeaderPathTemp =  MediaManager.CreateJPGPath();
        MediaManagerBase.createNewFile(m_camerHeaderPathTemp);
        // Single-image selection with a camera option and the picker's own crop and compression
        // turned off; cropping is done afterwards by CropPhoto in startPhotoZoom.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)// 裁剪前预览图片尺寸
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(SELECT_PICTURE);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                switch (resultCode) {
                    // Result codes from the editor screen: 1002 carries a new name in KEY_NAME,
                    // 1001 a text in KEY_PUBLIC, 1003 a text in KEY_ANNOUNCE; the last two both
                    // overwrite the chat room introduce field.
                    case 1002:
                        if (data != null) {
                            String familyName = data.getStringExtra("KEY_NAME");
                            // Only the local bean is updated; a null extra becomes an empty string
                            // through getNotNullString.
                            chatRoomManagerBean.setChatRoomName(StringUtils.getNotNullString(familyName));
                        }
                        break;
                    case 1001:
                        if (data != null) {
                            String familyIntroduce = data.getStringExtra("KEY_PUBLIC");
                            chatRoomManagerBean.setChatRoomIntroduce(StringUtils.getNotNullString(familyIntroduce));
                        }
                        break;
                    case 1003:
                        if (data != null) {
                            String familyAnnounce = data.getStringExtra("KEY_ANNOUNCE");
                            chatRoomManagerBean.setChatRoomIntroduce(StringUtils.getNotNullString(familyAnnounce));
                        }
                        break;
                    default:
                        break;
                }
                break;
            case SELECT_PICTURE:
                if (data != null) {
                    try {
                        List<LocalMedia> tempSelectPhoto = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia localMedia : tempSelectPhoto) {
                            startPhotoZoom(Uri.parse("file://"+localMedia.getPath()));
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case PHOTORESOULT:
                try {
                    // The cropped image is read from the temp path, not from the returned intent,
                    // since the crop screen writes to that file; a null intent or an empty temp
                    // path skips the upload.
                    if (data != null && !StringUtil.stringEmpty(m_camerHeaderPathTemp)) {
                        Uri photoUri = Uri.fromFile(new File(m_camerHeaderPathTemp));
                        if (photoUri == null) {
                            return;
                        }
                        String imgPath = FileUtils.getRealFilePath(this, photoUri);
                        uploadChatRoomImage(imgPath);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Target edge length for the crop, used for both width and height to give a square avatar,
        // e.g. a value of 640 yields a 640x640 output.
        int imgWidth = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 95);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            //设置要显示的最大尺寸 将剪切的图片进行压缩到这个尺寸
            intent.putExtra("outputX",imgWidth);
            intent.putExtra("outputY",imgWidth);
            // return-data is false and output points at the temp file, so the cropped image is
            // written to disk instead of being returned inside the intent.
            intent.putExtra("scale", true);//黑边

            //是否返回bitmap对象 不返回的话自己转Uri
            intent.putExtra("return-data",false);
            //MediaStore.EXTRA_OUTPUT:"output"//将剪切的图片保存到指定的Uri
            intent.putExtra("output",Uri.fromFile(new File(m_camerHeaderPathTemp)));
            // The crop result comes back under PHOTORESOULT, where the temp file is uploaded.
            startActivityForResult(intent, PHOTORESOULT);
        } catch (Exception e) {
        }
    }

    private void uploadChatRoomImage(String path) {
        // Makes sure the upload folder exists before a file is written into it.
        File dirFirstFolder = new File(FileManager.IDENTIFY_IMAGE);
        if (!dirFirstFolder.exists()) {//如果文件夹不存在
            dirFirstFolder.mkdirs();//创建文件夹
        }
        // A random UUID gives each upload its own file name, e.g. identy_image_<uuid>.jpg under
        // FileManager.IDENTIFY_IMAGE.
        String upfilepath = FileManager.IDENTIFY_IMAGE + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        boolean createSuccess = MediaManagerBase.CheckFileExists(upfilepath);
        if (!createSuccess) {
            // If no file is found at the new path, the source is re-saved there bounded by the
            // screen size; createSuccess then decides which file is uploaded.
            createSuccess = MediaManager.SaveImamgeToNewPathForBlog(path, upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 50);
        }
        // The progress dialog is shown before the task starts and is hidden in doAfterAscTask when
        // the reply arrives.
        showLoadingProgress();
        if (createSuccess) {
            UploadFamilyImageAsyncTask task = new UploadFamilyImageAsyncTask(this, true);
            task.execute(upfilepath, chatRoomManagerBean.getFamilyId());
        } else {
            UploadFamilyImageAsyncTask task = new UploadFamilyImageAsyncTask(this, true);
            // If re-saving failed, the original picked path is uploaded instead, still under the
            // same family id.
            task.execute(path, chatRoomManagerBean.getFamilyId());
        }
    }

    private void chatRoomDismiss() {
        // Task ID 7 with the family id and an empty second argument; its reply is handled in the
        // case 7 branch of doAfterAscTask.
        showLoadingProgress();
        //task_id 7 ：解散家族。
        new FamilyRelateAsyncTask(this, 7, true).execute(chatRoomManagerBean.getFamilyId(), "");
    }

    private void quitChatRoomManager() {
        // Task ID 9 with the family id, the action string "quit" and the current user id; its
        // reply is handled in the case 9 branch of doAfterAscTask.
        showLoadingProgress();
        new FamilyRelateAsyncTask(this, 9, true).execute(chatRoomManagerBean.getFamilyId(), "quit", MSConfig.getInstance().getObdarioUserId(), "");
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        // Hidden first so the dialog closes for every reply, including the early return below and
        // unmatched task IDs.
        hideLoadingProgress();
        String sResult = (String) result.get("resultStr");
        JSONObject jsonObject = OperateJson.ReadJsonString(sResult, false);
        // An empty or missing reply ends handling here with no toast or navigation.
        if (TextUtils.isEmpty(sResult)) return;
        switch (taskID) {
            case 7://task_id 7 ：解散家族。
                if (jsonObject != null && jsonObject.has("content")) {
                    String msg = jsonObject.optString("content");
                    // Any server "content" message is shown as a toast whether the call worked or
                    // not; success is judged separately by errno.
                    ToastHelper.showRensaVioToast(msg);
                }
                if (jsonObject != null && jsonObject.has("errno")) {
                    String errno = jsonObject.optString("errno");
                    // errno "0" means success: the locally stored room is removed and the user is
                    // sent back to MainTabActivity, closing this screen.
                    if ("0".equals(errno)) {
                        ChatRoomManager.getInstance().removeLocalRoom();
                        startActivity(new Intent(this, MainTabActivity.class));
                        finish();
                    }
                }
                break;
            case 9://task_id 9 群管理
                if (jsonObject != null && jsonObject.has("content")) {
                    String msg = jsonObject.optString("content");
                    ToastHelper.showRensaVioToast(msg);
                }
                if (jsonObject != null && jsonObject.has("errno")) {
                    String errno = jsonObject.optString("errno");
                    if ("0".equals(errno)) {
                        // On success an event carrying the family id, or an empty string without a
                        // bean, is sent so other screens can react, then this screen closes.
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_029", chatRoomManagerBean != null ? chatRoomManagerBean.getFamilyId() : ""));
                        finish();
                    }
                }
                break;
            case 101:
                // For task 101 only the message is shown; no state changes follow.
                if (jsonObject != null && jsonObject.has("content")) {
                    String msg = jsonObject.optString("content");
                    ToastHelper.showRensaVioToast(msg);
                }
                break;
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> params) {

    }

    private void showLoadingProgress() {
        // The dialog is created once on first use and reused for later calls.
        if (customizecLoadingProgress == null)
            customizecLoadingProgress = new CustomizecLoadingProgress(this);
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    private void hideLoadingProgress() {
        // Safe to call before any dialog was shown, since it does nothing while the field is still
        // null.
        if (customizecLoadingProgress != null)
            customizecLoadingProgress.dismiss();
    }
}
