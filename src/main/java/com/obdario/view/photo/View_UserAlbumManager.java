/*
 * Shows one user's photo album as a draggable three-column grid and lets the owner add, delete,
 * reorder and re-flag photos. Each resume reloads the album from the local table on a logic thread
 * and refills data, the list given to the adapter, on the main thread; for the owner an add tile
 * (photo1) is appended. Uploads go gallery picker, activity result 188, then UpAlbumToServerByOSS,
 * which compresses, uploads and registers the file on a worker thread. Worker threads report to
 * the handler by message code, and that code dismisses the shared loading dialog toast1. The
 * noLoadData flag stops a resume from reloading while an upload is in flight.
 */
package com.obdario.view.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.R;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.crop.ClipManager;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.util.Function;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.Size;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PhotoUploadBean;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.entry.UserAlbumHelper;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseView;
import com.obdario.view.Container_Activity;
import com.obdario.view.ViewConfig;
import com.obdario.view.adapter.UserPhotoGridViewAdapter;
import com.obdario.view.custom.GragGridView;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class View_UserAlbumManager extends BaseView {
    private CommonTitleView commonTitleView;
    private Context m_context;
    private UserPhotoGridViewAdapter m_Adapter;
    private GragGridView m_GridView;
    /**
     * The add tile, an entry with m_IsAdd set. It is built once on the first load and reused on
     * each reload, on deletes and on uploads. It sits at the front of data when the grid is full
     * and at the end otherwise.
     */
    private DragUserAlbumInfo photo1;
    /**
     * Backing list handed to the adapter. Code outside the drag callback changes it only on the
     * main thread, then redraws through the adapter.
     */
    private ArrayList<DragUserAlbumInfo> data;
    /**
     * Loading dialog shown while a network task runs. Each handler branch that ends such a task
     * dismisses it and sets it to null, so a later task starts with a fresh one.
     */
    CustomizecLoadingProgress toast1;
    /**
     * 最大行数
     */
    private int maxRow = 0;
    /**
     * Set once the global layout listener has replaced the estimate from initMaxRowData with a
     * value measured from the grid's real height.
     */
    private boolean initMaxRow = false;
    /**
     * 更新了Ailiao端相册是否通知
     */
    boolean m_uploadNofince = false;
    /**
     * 选中图片文件路径
     */
    private String m_camerHeaderPath = null;
    /**
     * Made an empty file by chooseUserPicture each time a pick starts, alongside
     * m_camerHeaderPath.
     */
    private String m_camerHeaderPathTemp = null;

    /**
     * Request codes checked in the activity-result callback. startPhotoZoom passes the literal 3,
     * which equals PHOTORESOULT, and the gallery picker returns code 188.
     */
    private final int PHOTOHRAPH = 1;// 拍照
    private final int SELECT_PICTURE = 2;
    private final int PHOTORESOULT = 3;// 结果
    private final int SELECT_PICTURE_NEW = 4;

    /**
     * Points at the live instance from the end of the constructor until onDestroyView clears it,
     * so other code can reach this view while it exists.
     */
    public static View_UserAlbumManager view_UserAlbumManager;

    /**
     * Set when a gallery result (188) arrives, so a resume that follows skips CityDataInit, which
     * would clear data while an upload runs. Message 6 or 7 resets it, and so does an upload call
     * made with no path.
     */
    private boolean noLoadData = false;
    String userid = "";
    /**
     * True when userid is not the logged-in user. It hides the upload controls and the add tile,
     * and it skips drag sorting and the long-press menu.
     */
    boolean isFriend = false;
    /**
     * When true at the end of the constructor, the pick flow (or its one-time intro dialog) starts
     * at once, the same way the upload buttons start it.
     */
    boolean showDialog = false;
    private String userNickname = "";
    private View alpha_view;
    private CommonButton btn_upload_picture;
    private CommonButton btn_upload_picture_man;
    private CommonButton btn_upload_picture_me;
    private LinearLayout layout_boy_desc;
    private LinearLayout layout_girl_desc;
    private RelativeLayout layout_add_picture;
    private LinearLayout ll_no_album;
    /**
     * Read by the upload helpers and sent to the batch upload screen. Each upload button sets it
     * before the pick starts, so it reflects the last button pressed.
     */
    boolean is_upload_me = false;//是否上传私密相册

    /**
     * Built as a field during the constructor, so it binds to the looper of the thread that
     * creates the view, and handleMessage runs there. Codes: 1 redraw after load, 2 failure toast,
     * 3 network toast, 5 delete or status done, 6 upload failed, 7 upload done.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    MyToastUtil.getInstance().showToastOnButtom(getBaseActivity(), "网络不正常,请重试");
                    break;
                // Upload failed. A non-empty msg.obj is the server's text; an empty one falls back
                // to a generic network message. Pressing the resend button reruns
                // UpAlbumToServerByOSS with the same m_camerHeaderPath.
                case 6:
                    if (toast1 != null) {
                        toast1.dismiss();
                        toast1 = null;
                    }
                    CustomObdarioDialogs deleteContact = new CustomObdarioDialogs(getBaseActivity());
                    deleteContact.setTitle(R.string.diao_title_string);
                    if (msg.obj != null && StringUtils.isNotEmpty(msg.obj.toString())) {
                        deleteContact.setMessage(msg.obj.toString());
                    } else {
                        deleteContact.setMessage("网络异常，请检查网络");
                    }

                    deleteContact.setButtonText(Function.GetResourcesString(R.string
                                    .chating_dialog_menu_resend),
                            Function.GetResourcesString(R.string
                                    .dialog_cancel), "");
                    deleteContact.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs
                            .IDialogsCallBack() {
                        public void EventActivated(DialogEnum.DialogPick pickType,
                                                   CustomObdarioDialogs thisDialogs,
                                                   Object Tag1, Object Tag2) {
                            if (pickType.equals(DialogEnum.DialogPick.ok)) {
                                UpAlbumToServerByOSS();
                            }
                        }
                    });
                    deleteContact.show();
                    // Clearing the flag lets the next resume reload the album from the local
                    // table.
                    noLoadData = false;
                    break;
                // Sent by Delete and setPrivatePicture on success. alpha_view shows once the
                // adapter list holds more than maxRow*4 entries. For example, with maxRow 5 it
                // shows at 21 entries and hides at 20.
                case 5:
                    if (toast1 != null) {
                        toast1.dismiss();
                        toast1 = null;
                    }
                    if (!isFriend) {
                        if (m_Adapter.getAlbumInfoList().size() >= maxRow * 4 + 1) {
                            alpha_view.setVisibility(View.VISIBLE);
                        } else {
                            alpha_view.setVisibility(View.GONE);
                        }
                    }
                    m_Adapter.ImageNotifAdapter();

                    break;
                // Sent straight through handleMessage at the end of a reload, so the grid redraws
                // in the same main-thread task that refilled data.
                case 1:
                    m_Adapter.ImageNotifAdapter();
                    if (!isFriend) {
                        if (data.size() >= maxRow * 4 + 1) {
                            alpha_view.setVisibility(View.VISIBLE);
                        } else {
                            alpha_view.setVisibility(View.GONE);
                        }
                    }

                    // The empty-album panel shows only for another user's empty album. The owner's
                    // list always holds the add tile, so it is never empty here.
                    if (CheckNullUtils.isEmpty(data) && !StringUtil.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())) {
                        ll_no_album.setVisibility(View.VISIBLE);
                    } else{
                        ll_no_album.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Failure text from the delete or status helper. An empty or null text closes
                    // the loader without a toast.
                    String contact = (String) msg.obj;
                    if (toast1 != null) {
                        toast1.dismiss();
                        toast1 = null;
                    }
                    if (!StringUtil.stringEmpty(contact)) {
                        MyToastUtil.getInstance().showToastOnButtom(getBaseActivity(), contact);
                    }
                    break;

                // 上传成功，插入新相片
                case 7:
                    if (toast1 != null) {
                        toast1.dismiss();
                        toast1 = null;
                    }
                    // msg.obj is the DragUserAlbumInfo that UpAlbumToServerByOSS already saved
                    // locally. Here the new id gets order 0 in the local table, matching its place
                    // at the front of the grid.
                    DragUserAlbumInfo drag = (DragUserAlbumInfo) msg.obj;
                    DB_UserAlbum.SetAlbumItemOrdADD();
                    DB_UserAlbum.SetAlbumItemOrd(drag.m_id, 0);
                    DragUserAlbumInfo dragmessage = new DragUserAlbumInfo();
                    dragmessage.m_id = drag.m_id;
                    boolean flagUseLocal = false;
                    // When m_saveName names a file that still exists on disk, that file's URI is
                    // used for both icon and image, so the tile needs no download. Otherwise the
                    // URLs from the upload result are copied.
                    if (StringUtils.isNotEmpty(drag.m_saveName)) {
                        try {
                            File file = new File(drag.m_saveName);
                            if (file.exists()) {
                                String localPath = Uri.fromFile(file).toString();
                                dragmessage.m_icoNetWorkUrl = localPath;
                                dragmessage.m_imageNetWorkUrl = localPath;
                                flagUseLocal = true;
                            }
                        } catch (Exception e) {

                        }
                    }
                    if (!flagUseLocal) {
                        dragmessage.m_icoNetWorkUrl = drag.m_icoNetWorkUrl;
                        dragmessage.m_imageNetWorkUrl = drag.m_imageNetWorkUrl;
                    }
                    dragmessage.status = drag.status;

                    m_uploadNofince = true;
                    // Insertion keeps the add tile's rule. Say maxRow is 5, so the limit is 20.
                    // With 19 photos and the add tile at the end (20 entries), the last entry (the
                    // tile) is removed, photo1 goes to index 0, and the new photo to index 1,
                    // giving 21. Below 20 entries the photo simply goes to index 0.
                    if (data.size() >= maxRow * 4) {
                        if (data.get(0).m_IsAdd) {
                            data.add(1, dragmessage);
                        } else {
                            data.remove(data.size() - 1);
                            data.add(0, photo1);
                            data.add(1, dragmessage);
                        }
                    } else {
                        data.add(0, dragmessage);
                    }
                    m_Adapter.notifyDataSetChanged();
                    if (!isFriend) {
                        if (data.size() >= maxRow * 4 + 1) {
                            alpha_view.setVisibility(View.VISIBLE);
                        } else {
                            alpha_view.setVisibility(View.GONE);
                        }
                    }
                    // Upload finished, so the next resume may reload from the local table again.
                    noLoadData = false;

                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Order matters here. The layout must be set before any findViewById_EX call, isFriend must be
     * known before initView hides controls, and initListener needs the buttons and adapter that
     * initView creates.
     */
    public View_UserAlbumManager(Context context, Container_Activity baseWindows) {
        super(context, baseWindows);
        m_context = context;
        // 绑定xml布局文件
        setViewLayout(R.layout.view_user_photo_gridview);
        userid = getIntent().getStringExtra("userid");
        userNickname = getIntent().getStringExtra("userNickname");
        // A missing userid extra does not equal the logged-in id, so it also counts as a friend's
        // album.
        if (!ApplicationBase.getUserLoginInfo().getUserid().equals(userid)) {
            isFriend = true;
        }
        initTitle();
        initView();
        initListener();
        // The activity's key-down callback closes the activity; this view does no other key
        // handling.
        getBaseActivity().setActivityKeyDownListener(new CallBackListener() {
            @Override
            public void EventActivated(EventArges eventObject) {
                getBaseActivity().finish();
            }
        });
        if (showDialog) {
            // The intro screen is shown once per logged-in user, tracked by a preference key that
            // ends in the user id. The view hands itself to PictureDialogActivity through its
            // static callBack field before starting it.
            if (!SharePreferenceHelp.getInstance(getContext()).getBooleanValue("showeduploadCommonPicdialog_" + MSConfig.getInstance().getObdarioUserId(), false)) {
                PictureDialogActivity.callBack = View_UserAlbumManager.this;
                Intent intent = new Intent(getContext(), PictureDialogActivity.class);
                intent.putExtra("from", "View_UserAlbumManager");
                getContext().startActivity(intent);
            } else {
                uploadPicture();
            }
        }
        // Registered here and unregistered in onDestroyView. The two calls must stay paired, or
        // the activity keeps a receiver for a dead view.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoardCastContacts.ACTION_PHOTO_UPLOADED);
        getBaseActivity().registerReceiver(myBroadcastReceiver, intentFilter);
        view_UserAlbumManager = this;
        // Gives maxRow a first estimate from screen height. The global layout listener in initView
        // later replaces it with a value from the grid's measured height.
        initMaxRowData();
        RensaVioLog.d("view_UserAlbumManager==init");
    }

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById_EX(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("个人相册");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        // The title's back arrow closes the hosting activity.
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });
    }

    /**
     * Subtracts fixed heights for the tips panel, a 50dp block and an 85dp row from the screen
     * height, then divides by the 85dp row height using integer division.
     */
    private void initMaxRowData() {
        int tipsDp = 0;
        if (AppData.getBooleanData("isGirl", true)) {
            tipsDp = 88;
        } else {
            tipsDp = 60;
        }
        // Worked example at density 2 with a 1920px screen. isGirl gives tipsDp 88, so the
        // reserved height is 2*(88+50+85) = 446px. Then (1920-446)/170 = 8 rows. With tipsDp 60
        // the reserve is 390px and (1920-390)/170 = 9 rows.
        int tipsHeight = SmartUtil.dp2px(tipsDp + 50 + 85);
        maxRow = (ApplicationBase.screen_height - tipsHeight) / SmartUtil.dp2px(85);
    }

    private void initView() {
        data = new ArrayList<>();

        layout_boy_desc = (LinearLayout) findViewById_EX(R.id.layout_boy_desc);
        ll_no_album = (LinearLayout) findViewById_EX(R.id.ll_no_album);
        alpha_view = findViewById_EX(R.id.alpha_view);
        ll_no_album.setVisibility(View.GONE);
        layout_girl_desc = (LinearLayout) findViewById_EX(R.id.layout_girl_desc);
        layout_add_picture = (RelativeLayout) findViewById_EX(R.id.layout_add_picture);
        btn_upload_picture_man = (CommonButton) findViewById_EX(R.id.btn_upload_picture_man);
        btn_upload_picture_me = (CommonButton) findViewById_EX(R.id.btn_upload_picture_me);
        btn_upload_picture = (CommonButton) findViewById_EX(R.id.btn_upload_picture);
        // A friend's album hides both description panels and the add area and shows the nickname
        // in the title. For the owner, the isGirl flag (true when unset) picks which description
        // panel and which upload buttons show.
        if (isFriend) {
            layout_boy_desc.setVisibility(View.GONE);
            layout_girl_desc.setVisibility(View.GONE);
            layout_add_picture.setVisibility(View.GONE);
            if (!StringUtil.stringEmpty(userNickname)) {
                commonTitleView.getTv_title().setText(userNickname + "的相册");
            }
        } else {
            if (AppData.getBooleanData("isGirl", true)) {
                layout_girl_desc.setVisibility(View.VISIBLE);
                layout_boy_desc.setVisibility(View.GONE);
                btn_upload_picture_man.setVisibility(View.GONE);
            } else {
                layout_boy_desc.setVisibility(View.VISIBLE);
                layout_girl_desc.setVisibility(View.GONE);
                btn_upload_picture_me.setVisibility(View.GONE);
                btn_upload_picture.setVisibility(View.GONE);
                btn_upload_picture_man.setVisibility(View.VISIBLE);
            }
        }
        // The drag id names the view inside each cell that the grid drags. Three columns is fixed
        // here, while the capacity checks elsewhere use maxRow*4.
        m_GridView = (GragGridView) findViewById_EX(R.id.user_photo_gridview);

        m_Adapter = new UserPhotoGridViewAdapter(m_context, data, isFriend);
        // A transparent selector removes the default press highlight on cells.
        m_GridView.setSelector(new ColorDrawable(0));
        m_GridView.setAdapter(m_Adapter);
        m_GridView.setDragImageId(R.id.user_photo_gridview_item_image_relative);
        m_GridView.setNumColumns(3);
        // Delete reads this flag and puts the add tile back when the adapter has set it to true.
        m_Adapter.m_AddisRemove = false;
        // The listener fires on every layout pass, but initMaxRow limits it to the first pass with
        // a non-null grid. For example, a grid 1360px tall at density 2 gives 1360/170 = 8 rows. A
        // friend's grid also loses its bottom margin, since the upload area is hidden.
        m_GridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!initMaxRow && null != m_GridView) {
                    maxRow = m_GridView.getHeight() / SmartUtil.dp2px(85);
                    initMaxRow = true;
                    if (isFriend) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) m_GridView.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        m_GridView.setLayoutParams(layoutParams);
                    }
                }
            }
        });

    }

    /**
     * Entry to the pick flow, called from the upload buttons, the add tile, and the constructor
     * once the intro screen has already been seen.
     */
    public void uploadPicture() {
        chooseUserPicture();
    }


    /**
     * 初始化回调函数
     */
    private void initListener() {
        // The activity forwards each result as EventArges: the Intent as sender, the request code
        // as event ages and the result code as other ages. Both codes are compared through their
        // string forms, and only RESULT_OK results are handled.
        getBaseActivity().setActivityResultCallBack(new CallBackListener() {
            @Override
            public void EventActivated(EventArges eventObject) {
                Intent datas = (Intent) eventObject.getSender();
                String requestCode = String.valueOf(eventObject.getEventAges());
                // Integer.valueOf throws NumberFormatException if the request code is not numeric.
                int code = Integer.valueOf(requestCode);
                String resultCode = String.valueOf(eventObject.getOtherEventAges());
                if (String.valueOf(getBaseActivity().RESULT_OK).equals(resultCode)) {

                    if (code == PHOTOHRAPH) {
                        // 拍照后裁剪
                        try {
                            // The camera wrote its image to m_camerHeaderPath. The crop screen
                            // reads it and writes its output back to the same path, which the
                            // PHOTORESOULT branch then uploads.
                            startPhotoZoom(Uri.fromFile(new File(m_camerHeaderPath)));
                        } catch (Exception E) {
                            AppLogs.PrintException(E);
                        }
                    } else if (code == PHOTORESOULT) {
                        // 返回的图像上传到服务器
                        UpAlbumToServerByOSS();
                    } else if (code == SELECT_PICTURE_NEW) {
                        // A picked image's URI is handed to the crop screen; a null Intent is
                        // ignored.
                        if (datas != null) {
                            try {
                                startPhotoZoom(datas.getData());
                            } catch (Exception E) {
                                AppLogs.PrintException(E);
                            }
                        }
                    } else if (code == 6) {
                        // Puts an entry built from the result extras at the front of data (id
                        // defaults to 0). datas must be non-null here, since its extras are read
                        // without a check.
                        RensaVioLog.e("ACTIVITY_RESULT_SIX");
                        DragUserAlbumInfo dragmessage = new DragUserAlbumInfo();
                        dragmessage.m_id = datas.getLongExtra("id", 0L);
                        dragmessage.m_icoNetWorkUrl = datas
                                .getStringExtra("m_icoNetWorkUrl");
                        dragmessage.m_imageNetWorkUrl = datas
                                .getStringExtra("m_imageNetWorkUrl");

                        m_uploadNofince = true;
                        data.add(0, dragmessage);
                        m_Adapter.notifyDataSetChanged();
                    } else if (code == 188) {
                        // Set before the checks below, so an empty pick or a path-less first item
                        // returns with the flag still true. It stays true until an upload call
                        // finishes or runs with no path.
                        noLoadData = true;
                        List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(datas);
                        if (CheckNullUtils.isEmpty(localMediaList)) {
                            return;
                        }
                        if (StringUtils.isEmpty(localMediaList.get(0).getPath())) {
                            return;
                        }

                        LocalMedia localMedia = localMediaList.get(0);
                        // Only the first item is used, and its cropped path (getCutPath) becomes
                        // the upload source. m_camerHeaderPath is then replaced with the real file
                        // path, which overwrites the path chooseUserPicture created.
                        String path = localMedia.getCutPath();
                        Uri mUri = Uri.fromFile(new File(path));

                        if (mUri != null) {
                            m_camerHeaderPath = FileUtils.getRealFilePath(m_context, mUri);
                        } else {
                            return;
                        }

                        UpAlbumToServerByOSS();
                    } else if (String.valueOf(getBaseActivity().RESULT_OK).equals(resultCode) && 188 == code) {
                        List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(datas);
                        if (com.rensavio.android.sdk.utils.CheckNullUtils.isEmpty(localMediaList)) {
                            return;
                        }
                        ArrayList<DragUserAlbumInfo> albumInfos = parsePhoto(localMediaList);
                        Intent intent = new Intent(getBaseActivity(), View_UserAlbumUpload.class);
                        intent.putExtra("selectPhotos", albumInfos);
                        intent.putExtra("onleForMe", is_upload_me);
                        getBaseActivity().startActivity(intent);
                    }
                }
            }
        });
        // add_photo

        btn_upload_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Common-album upload. It clears is_upload_me and shows the per-user intro screen
                // once before the picker opens.
                is_upload_me = false;
                if (!SharePreferenceHelp.getInstance(getContext()).getBooleanValue("showeduploadCommonPicdialog_" + MSConfig.getInstance().getObdarioUserId(), false)) {
                    PictureDialogActivity.callBack = View_UserAlbumManager.this;
                    Intent intent = new Intent(getContext(), PictureDialogActivity.class);
                    intent.putExtra("from", "View_UserAlbumManager");
                    getContext().startActivity(intent);
                } else {
                    uploadPicture();
                }
            }
        });


        // Same flow as the common button, shown instead of it when isGirl is false.
        btn_upload_picture_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_upload_me = false;
                if (!SharePreferenceHelp.getInstance(getContext()).getBooleanValue("showeduploadCommonPicdialog_" + MSConfig.getInstance().getObdarioUserId(), false)) {
                    PictureDialogActivity.callBack = View_UserAlbumManager.this;
                    Intent intent = new Intent(getContext(), PictureDialogActivity.class);
                    intent.putExtra("from", "View_UserAlbumManager");
                    getContext().startActivity(intent);
                } else {
                    uploadPicture();
                }
            }
        });


        btn_upload_picture_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Private-album upload. Its intro flag uses a fixed preference key with no user
                // id, and the intro screen is told it came from the private path.
                is_upload_me = true;
                if (!SharePreferenceHelp.getInstance(getContext()).getBooleanValue("showeduploadPrivatePicdialog", false)) {
                    PictureDialogActivity.callBack = View_UserAlbumManager.this;
                    Intent intent = new Intent(getContext(), PictureDialogActivity.class);
                    intent.putExtra("from", "View_UserAlbumManager_private");
                    getContext().startActivity(intent);
                } else {
                    uploadPicture();
                }
            }
        });


        // Only the owner gets the drag-sort callback and the long-press menu. Plain clicks open
        // the viewer for everyone.
        if (!isFriend) {

            m_Adapter.m_IUpdataChange = drayFastCallBack;
            m_GridView
                    .setOnItemLongClickListener(itemLongClickListener);
        }
        m_GridView.setOnItemClickListener(onItemClickListener);
    }

    private ArrayList<DragUserAlbumInfo> parsePhoto(List<LocalMedia> localMediaList) {
        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
        if (CheckNullUtils.isNotEmpty(localMediaList)) {
            for (LocalMedia localMedia : localMediaList) {
                DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                String upfilepath = null;
                if (StringUtil.stringNotEmpty(localMedia.getPath())) {
                    String path = localMedia.getPath();
                    String imagePath = MediaManager.getFileName(path);
                    upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imagePath;
                    if (path != null && !path.equals(upfilepath)) {
                        boolean created = MediaManagerBase.CheckFileExists(upfilepath);
                        if (!created) {
                            created = MediaManager.SaveImamgeToNewPathForBlog(path, upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 80);
                        }
                        if (!created) {
                            upfilepath = null;
                        }
                    }
                }

                if (StringUtils.isNotEmpty(upfilepath)) {
                    albumInfo.flag = 0;
                    albumInfo.m_saveName = upfilepath;
                    albumInfos.add(albumInfo);
                }
            }
        }
        return albumInfos;
    }

    /**
     * 相片点击：添加按钮上传，其余查看大图
     */

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A click on the add tile starts the pick flow as a common upload. Any other cell
            // opens the photo viewer.
            DragUserAlbumInfo removeItem = m_Adapter.getItem(position);

            if (removeItem != null && removeItem.m_IsAdd) {
                is_upload_me = false;
                if (!SharePreferenceHelp.getInstance(getContext()).getBooleanValue("showeduploadCommonPicdialog_" + MSConfig.getInstance().getObdarioUserId(), false)) {
                    PictureDialogActivity.callBack = View_UserAlbumManager.this;
                    Intent intent = new Intent(getContext(), PictureDialogActivity.class);
                    intent.putExtra("from", "View_UserAlbumManager");
                    getContext().startActivity(intent);
                } else {
                    uploadPicture();
                }
            } else {
                // Position maps into the list without the add tile. With data [add, A, B, C], a
                // click at position 2 gives temp [A, B, C] and realPosition 1, which is B. With
                // the tile at the end, positions are unchanged.
                int realPosition = position;

                ArrayList<DragUserAlbumInfo> temp = new ArrayList<>();
                if (CheckNullUtils.isNotEmpty(data)) {
                    View viewById = view.findViewById(R.id.user_photo_gridview_item);
                    View viewGetInfo = view;
                    if (null != viewById) {
                        viewGetInfo = viewById;
                    }
                    // Records the clicked cell's on-screen info, using the inner item view when
                    // present. Every entry gets this same object. Setting userid and the info
                    // changes the shared entries in data.
                    ImageViewInfo imageViewInfo = ImageViewInfoHelper.getImageViewInfo(viewGetInfo, "", 3, DPConstants.DP_6, DPConstants.DP_6);
                    for (DragUserAlbumInfo albumInfo : data) {
                        albumInfo.userid = userid;
                        if (!albumInfo.m_IsAdd) {
                            albumInfo.setImageViewInfo(imageViewInfo);
                            temp.add(albumInfo);
                        }
                    }
                    if (data.get(0).m_IsAdd) {
                        realPosition = position - 1;
                    }
                }
                UserPhotos photos = new UserPhotos();
                photos.setAlbumInfos(temp);
                IntentManager.toPhotos(photos, realPosition, userNickname,2);
            }
        }
    };

    /**
     * The long press is consumed (returns true) in every case, so it never also fires a click.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            DragUserAlbumInfo removeItem = m_Adapter.getItem(position);
            // The add tile, a null item, and entries whose id is not positive (not yet known to
            // the server) get no menu.
            if (removeItem == null || removeItem.m_id <= 0 || removeItem.m_IsAdd) {
                return true;
            }

            CustomObdarioListDialogs customizeMenu1 = new CustomObdarioListDialogs(getBaseActivity());
            List<ListDialogBinder.ListDialogBean> items1 = new ArrayList<>();
            // Every branch builds the same two items: 1 opens the viewer and 2 asks to delete.
            if (AppData.getBooleanData("isGirl", true)) {
                if (removeItem.status.equals("1")) {
                    ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(1, "查看大图");
                    ListDialogBinder.ListDialogBean dialogsItemInfo2 = new ListDialogBinder.ListDialogBean(2, "删除照片");
                    items1.add(dialogsItemInfo1);
                    items1.add(dialogsItemInfo2);
                }else{
                    ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(1, "查看大图");
                    ListDialogBinder.ListDialogBean dialogsItemInfo2 = new ListDialogBinder.ListDialogBean(2, "删除照片");
                    items1.add(dialogsItemInfo1);
                    items1.add(dialogsItemInfo2);
                }
            } else {
                ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(1, "查看大图");
                ListDialogBinder.ListDialogBean dialogsItemInfo2 = new ListDialogBinder.ListDialogBean(2, "删除照片");
                items1.add(dialogsItemInfo1);
                items1.add(dialogsItemInfo2);
            }

            customizeMenu1.setData(items1);
            customizeMenu1.setText("更多操作");
            customizeMenu1.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {

                @Override
                public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                    // position is the adapter position captured at long-press time. Case 1 maps it
                    // as in the click handler but without view info; case 2 confirms and deletes.
                    switch (item.getMenuId()) {
                        case 1:
                            int realPosition = position;

                            ArrayList<DragUserAlbumInfo> temp = new ArrayList<>();
                            if (CheckNullUtils.isNotEmpty(data)) {
                                for (DragUserAlbumInfo albumInfo : data) {
                                    albumInfo.userid = userid;
                                    if (!albumInfo.m_IsAdd) {
                                        temp.add(albumInfo);
                                    }
                                }
                                if (data.get(0).m_IsAdd) {
                                    realPosition = position - 1;
                                }
                            }
                            UserPhotos photos = new UserPhotos();
                            photos.setAlbumInfos(temp);
                            IntentManager.toPhotos(photos, realPosition, userNickname,2);
                            break;
                        case 2:
                            deletePhotos(position);
                            break;
                        case 0:
                            setPrivatePicture(position);
                            break;
                    }
                }
            });
            customizeMenu1.show();
            return true;
        }
    };

    /**
     * 拖拽排序回调
     */
    FastCallBack drayFastCallBack = new FastCallBack() {
        // Event 1 arrives when a drag ends, and ob is an Integer start index. The full id order is
        // sent to the server from a new thread.
        @Override
        public void callback(int eventModel, Object ob) {
            if (eventModel == 1) {
                // 拖动完后提交更新排序
                Thread th = new Thread() {
                    @Override
                    public void run() {
                        // ob must be an Integer, or the cast throws.
                        int albumInfoid = (Integer) ob;

                        ArrayList<Long> id = new ArrayList<>();
                        for (DragUserAlbumInfo list : data) {
                            id.add(list.m_id);
                        }
                        // The id list mirrors data's current order, add tile included, and is read
                        // on this worker thread.
                        HttpNet.RequestCallBackInfo info = HttpInterfaceUri
                                .UpLoadUserPhoto_sort(ApplicationBase
                                        .getUserLoginInfo()
                                        .getUserid(), id);
                        if (info.RequestStatus) {
                            HttpNet.ExplainRequestInfo exInfo = HttpNet.ExplainRequestInfo
                                    .Explain(
                                            info.ServerCallBackInfo, 0);
                            // A result value of 0 counts as success. Only then are the local order
                            // values rewritten, from the start index to the end. For example,
                            // start 2 with six entries sets entries 2 to 5 to orders 2 to 5.
                            if (exInfo.m_resultValue == 0) {
                                m_uploadNofince = true;
                                for (int i = albumInfoid; i < data.size(); i++) {
                                    DB_UserAlbum.SetAlbumItemOrd(
                                            data.get(i).m_id,
                                            i);
                                }
                            }

                        }

                    }
                };
                th.start();
            }
        }
    };
    // 加载相册资料
    CallBackListener readSceneListListener = new CallBackListener() {
        // Loads the album rows for userid and refills data on the main thread.
        public void EventActivated(EventArges eventObject) {
            // Only the logic-thread call does the work. The database read runs off the main
            // thread; data, the adapter's list, is refilled on the main thread, where message 1
            // then redraws the grid in the same turn.
            if (!eventObject.IsUiDelegateCallBack) {
                final ArrayList<DragUserAlbumInfo> list = DB_UserAlbum
                        .GetAlbumInfoList(DragUserAlbumInfo.class, userid);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        if (list != null) {
                            data.addAll(list);
                        }

                        if (!isFriend) {
                            // The add tile is made once and reused across reloads, so it stays one
                            // object that Delete and message 7 can put back.
                            if (photo1 == null) {
                                photo1 = new DragUserAlbumInfo();
                                photo1.m_IsAdd = true;
                            }
                            // With maxRow 5, 20 or more loaded photos put the tile at index 0 (21
                            // entries). Twelve photos put it at the end (13 entries).
                            if (data.size() >= maxRow * 4) {
                                data.add(0, photo1);
                            } else {
                                data.add(photo1);
                            }
                        }
                        handler.handleMessage(handler.obtainMessage(1));
                    }
                });
            }
        }
    };

    /**
     * 加载相册列表
     */
    private synchronized void CityDataInit() {
        // Runs readSceneListListener on the DelegateAgent's logic thread. The event tag is the
        // hash code of a fresh object, and the method is synchronized on this view, so two set-ups
        // never interleave.
        RensaVioLog.e("CityDataInit");
        Object downStateObject = new Object();
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetListener_Logic_Thread(readSceneListListener);
        delegateAgent.SetLogic_EventArges(new EventArges("",
                Integer.valueOf(downStateObject.hashCode())));
        delegateAgent.executeEvent_Logic_Thread();
    }

    @Override
    public void onCreateView(Object ares) {
    }

    @Override
    public void onResume() {
        // Skipped while an upload started from the picker is in flight, so the reload does not
        // clear data under it.
        if (noLoadData) {
            return;
        }
        CityDataInit();

    }

    @Override
    public void onDestroyView(Object ares) {
        // Undoes the constructor's registration and clears the static instance, so no outside
        // reference outlives the view.
        if (myBroadcastReceiver != null) {
            getBaseActivity().unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = null;
        view_UserAlbumManager = null;
        RensaVioLog.d("view_UserAlbumManager==onDestroyView");
    }

    /**
     * 删除相片
     */
    public void deletePhotos(final int position) {
        // Confirm dialog. OK starts Delete with the current add tile and then shows the loader.
        // The handler dismisses that loader only after this callback returns, so toast1 is already
        // set when message 5 or 2 arrives.
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(getBaseActivity());
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage("确定要删除该相片吗？");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs
                .IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType,
                                       CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    Delete(position, photo1);
                    // 显示正在加载
                    toast1 = new CustomizecLoadingProgress(getBaseActivity());
                    toast1.setSmallLayout();
                    toast1.showLoading();
                    thisDialogs.cancel();
                } else if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                    thisDialogs.cancel();
                }
            }
        });
        customizeDialogs.show();
    }

    /**
     * 在后台删除相片并更新列表
     */
    private void Delete(final int postion, final DragUserAlbumInfo photo1) {
        // Deletes on the server from a worker thread. On success it edits the adapter's list and
        // sends message 5; on failure it sends message 2 with the helper's text.
        Thread th = new Thread() {
            @Override
            public void run() {
                // This runs on a worker thread. The adapter's list is changed in place on the main
                // thread, where the grid redraws in the same turn, before message 5 reaches the
                // handler.
                final ArrayList<DragUserAlbumInfo> m_Data = m_Adapter
                        .getAlbumInfoList();
                // The entry is read on the worker thread by the position chosen at long-press
                // time.
                DragUserAlbumInfo AlbumInfo = m_Data.get(postion);
                EventArges eventMsg = UserAlbumHelper
                        .deleteUserAlbum(AlbumInfo.m_id);
                String contact = (String) eventMsg.getOtherEventAges();
                Message msg = Message.obtain();
                // The helper reports success as a Boolean sender and its text as other ages.
                if ((Boolean) eventMsg.getSender()) {
                    m_uploadNofince = true;
                    msg.what = 5;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            m_Data.remove(postion);

                            // Moves the add tile back to the end once the list falls to capacity.
                            // With maxRow 5 and [add, p1..p20], deleting one leaves 20 entries
                            // with the tile first. The front tile is removed and photo1 appended,
                            // giving [p1..p19, add].
                            if (m_Data.size() <= maxRow * 4 && m_Data.size() > 1
                                    && m_Data.get(0) != null
                                    && m_Data.get(0).m_IsAdd) {
                                m_Data.remove(0);
                                m_Data.add(photo1);
                            }

                            // When the adapter has flagged the tile as removed, photo1 is appended
                            // again and the flag cleared.
                            if (m_Adapter.m_AddisRemove && photo1 != null) {
                                m_Data.add(photo1);
                                m_Adapter.m_AddisRemove = false;
                            }
                            m_Adapter.ImageNotifAdapter();
                        }
                    });
                } else {
                    msg.what = 2;
                }
                // The text travels with either code. Message 2 shows it, and message 5 does not
                // read it.
                msg.obj = contact;
                handler.sendMessage(msg);
            }
        };
        th.start();
    }

    /**
     * 在后台修改相片状态
     */
    private void setPrivatePicture(final int postion) {
        // 显示正在加载
        toast1 = new CustomizecLoadingProgress(getBaseActivity());
        // Sends the entry's current status as 1 when it is "1" and as 0 for any other value, with
        // an empty description. On success the returned status string replaces the entry's status
        // before message 5 redraws.
        toast1.setSmallLayout();
        toast1.showLoading();
        Thread th = new Thread() {
            @Override
            public void run() {
                ArrayList<DragUserAlbumInfo> m_Data = m_Adapter
                        .getAlbumInfoList();
                DragUserAlbumInfo AlbumInfo = m_Data.get(postion);
                // Example: status "1" sends 1, while "0" or "2" sends 0.
                int status;
                if (AlbumInfo.status.equals("1")) {
                    status = 1;
                } else {
                    status = 0;
                }
                EventArges eventMsg = UserAlbumHelper
                        .EditUserAlbumDesc(AlbumInfo.m_id,
                                "", status);
                String editStatus = (String) eventMsg.getEventAges();
                String contact = (String) eventMsg.getOtherEventAges();
                Message msg = Message.obtain();
                if ((Boolean) eventMsg.getSender()) {
                    m_uploadNofince = true;
                    msg.what = 5;
                    // The entry changes on the worker thread, and message 5 redraws it on the main
                    // thread.
                    AlbumInfo.status = editStatus;
                } else {
                    msg.what = 2;
                }
                msg.obj = contact;
                handler.sendMessage(msg);
            }
        };
        th.start();
    }

    /**
     * 选择图片
     */
    private void chooseUserPicture() {
        // Each pick gets fresh JPEG paths. The picker result may later replace m_camerHeaderPath
        // with the chosen file's real path.
        m_camerHeaderPath = MediaManager.CreateJPGPath();
        m_camerHeaderPathTemp = MediaManager.CreateJPGPath();
        // Creates the temp path as an empty file on disk before the gallery opens.
        MediaManagerBase.createNewFile(m_camerHeaderPathTemp);
        openAlblum();
    }

    /**
     * 拍照上传照片
     */
    public void openCamera() {
        // From API 23 on, camera permission is checked at runtime. When it is missing and
        // m_context is an Activity, it is requested with code 1, and the camera does not open in
        // this call.
        if (Build.VERSION.SDK_INT > 22) {
            if (PermissionUtil.checkSelfPermission(getBaseActivity(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The camera writes to m_camerHeaderPath, and its result comes back as PHOTOHRAPH.
                if (m_context instanceof Activity) {
                    PermissionUtil.requestPermissions(getBaseActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            1);
                }
            } else {
                AppTool.openCamera(getBaseActivity(),
                        m_camerHeaderPath, PHOTOHRAPH);
            }
        } else {
            AppTool.openCamera(getBaseActivity(),
                    m_camerHeaderPath, PHOTOHRAPH);
        }
    }

    /**
     * 相册上传照片
     */
    public void openAlblum() {
        // ClipManager decides which picker variant opens. Both cast m_context to Activity, so this
        // view must be built with an Activity context.
        if (ClipManager.getInstance().newClip()) {
            PhotoSelectorHelper.openGalleryPhoto((Activity) m_context, false, true, true, "1");
        } else {
            PhotoSelectorHelper.openGalleryPhoto((Activity) m_context, false, true);
        }
    }

    /**
     * 打开裁剪页面
     */
    public void startPhotoZoom(Uri uri) {
        // Opens CropPhoto for a square image of the album size from UserAlbumHelper. If that size
        // were 640, it would ask for 640 by 640. The output goes to m_camerHeaderPath and the
        // result returns as code 3 (PHOTORESOULT), which uploads it.
        int size = UserAlbumHelper.getAlbumImageSize();
        try {
            Intent intent = new Intent(getBaseActivity(),
                    CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            // crop 为 true 时允许裁剪显示的 view
            intent.putExtra("crop", false);

            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", false);
            intent.putExtra("return-data", false);
            intent.putExtra("quality", 95);
            intent.putExtra("output", Uri.fromFile(new File(m_camerHeaderPath)));

            // The CropPhoto activity is started for result. ActivityNotFoundException is only
            // logged, and the pick flow stops there.
            getBaseActivity().startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            AppLogs.PrintException(e);
        }
    }

    /**
     * 上传AILIAO
     */
    public void UpAlbumToServer() {
        // Direct upload through UserAlbumHelper. The worker reads m_camerHeaderPath and
        // is_upload_me when it runs, not when this is called. Success sends message 7 with the
        // helper's other ages; failure sends 6 with its event ages.
        if (m_camerHeaderPath != null) {
            // 显示正在加载
            toast1 = new CustomizecLoadingProgress(getBaseActivity());
            toast1.setSmallLayout();
            toast1.showLoading();
            Thread th = new Thread() {
                @Override
                public void run() {
                    EventArges eventMsg = UserAlbumHelper
                            .uploadUserAlbum(m_camerHeaderPath, "", is_upload_me);
                    Message msg = Message.obtain();
                    if ((Boolean) eventMsg.getSender()) {
                        msg.what = 7;
                        msg.obj = eventMsg
                                .getOtherEventAges();
                    } else {
                        msg.what = 6;
                        msg.obj = (eventMsg.getEventAges());
                    }
                    handler.sendMessage(msg);
                }
            };
            th.start();

        } else {
            noLoadData = false;
        }
    }

    /**
     * 压缩并保存
     */
    private String pressImage(String oldPath) {
        // The target is DYNAMIC_IMAGE/<source file name>. A source already there is returned as it
        // is.
        String imagePath = MediaManager.getFileName(oldPath);
        String upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imagePath;
        if (oldPath != null && oldPath.equals(upfilepath)) {
            return upfilepath;
        }

        // An existing file with that name is reused without recompressing. Otherwise the source is
        // compressed at quality 70, bounded by screen size. A failed write returns null.
        boolean created = MediaManagerBase.CheckFileExists(upfilepath);
        AppLogs.PrintRensavioLog("==相册===oldPath=====" + oldPath + "   upfilepath==" + upfilepath);
        if (!created) {
            created = MediaManager.SaveImamgeToNewPath(oldPath, upfilepath,
                    new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 70);
        }
        if (!created) {
            upfilepath = null;
        }
        return upfilepath;
    }


    /**
     * 上传OSS
     */
    public void UpAlbumToServerByOSS() {
        // The loader is shown before the worker starts. Every path in the worker ends in message 6
        // or 7, and the handler dismisses the loader on either one.
        if (m_camerHeaderPath != null) {
            // 显示正在加载
            toast1 = new CustomizecLoadingProgress(getBaseActivity());
            toast1.setSmallLayout();
            toast1.showLoading();
            Thread th = new Thread() {
                @Override
                public void run() {
                    // A failed compression sends message 6 with an empty text, so the handler
                    // shows its default network message.
                    String upPath = pressImage(m_camerHeaderPath);
                    Message msg = Message.obtain();
                    if (StringUtil.stringEmpty(upPath)) {
                        msg.what = 6;
                        msg.obj = "";
                    } else {
                        // The object name comes from the original path, while the bytes uploaded
                        // come from the compressed copy through a content URI.
                        String fileName = AliOssHelper.getInstance().initFileName("album_img/l", m_camerHeaderPath);
                        String uploadImage = AliOssHelper.getInstance().uploadImage("type_album", fileName, UriUtil.getUriFromFilePath(RensaVioConfig.mContext, upPath, 1));
                        PhotoUploadBean photoUploadBean = null;

                        if (!StringUtil.stringEmpty(uploadImage)) {
                            // After a non-empty upload result, the object name is registered with
                            // the server. Only an HTTP 200 response body is parsed; anything else
                            // leaves photoUploadBean null.
                            HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.photoUploadFile(fileName);
                            String callBackInfo = "";
                            if (requestCallBackInfo.RequestStatus) {
                                if (requestCallBackInfo.ServerStatusCode == 200) {
                                    callBackInfo = requestCallBackInfo.ServerCallBackInfo;
                                }
                            }
                            if (!StringUtil.stringEmpty(callBackInfo)) {
                                GsonParse gsonParse = new GsonParse();
                                photoUploadBean = gsonParse.fromJson(callBackInfo, PhotoUploadBean.class);
                            }
                        }
                        // Success needs a parsed bean with errno 0 and data. Icon and image are
                        // set to the local file's URI, so the new tile shows at once. The entry is
                        // written to the local table before message 7.
                        if (photoUploadBean != null && photoUploadBean.getErrno() == 0 && photoUploadBean.getData() != null) {
                            DragUserAlbumInfo m_AlbumInfo = new DragUserAlbumInfo();
                            m_AlbumInfo.m_rensavioName = String.valueOf(ApplicationBase
                                    .getUserLoginInfo().getUserid());
                            m_AlbumInfo.m_desc = photoUploadBean.getData().getDescription();
                            m_AlbumInfo.m_id = photoUploadBean.getData().getId();
                            try {
                                // If building the URI throws, both URLs become empty strings
                                // instead of failing the upload.
                                m_AlbumInfo.m_icoNetWorkUrl = Uri.fromFile(
                                        new File(m_camerHeaderPath))
                                        .toString();
                                m_AlbumInfo.m_imageNetWorkUrl = Uri.fromFile(
                                        new File(m_camerHeaderPath))
                                        .toString();
                            } catch (Exception e) {
                                m_AlbumInfo.m_icoNetWorkUrl = "";
                                m_AlbumInfo.m_imageNetWorkUrl = "";
                            }
                            m_AlbumInfo.status = photoUploadBean.getData().getStatus();
                            // Saving the entry here means a later reload from the local table
                            // includes the new photo.
                            DB_UserAlbum.EditAlbumInfoByCheckDiskFile(m_AlbumInfo);
                            msg.what = 7;
                            msg.obj = m_AlbumInfo;
                        } else {
                            msg.what = 6;
                            String content = "";
                            // The server's content is shown only when errno is non-zero and
                            // content is non-empty. Any other failure passes an empty text, and
                            // the handler then uses its default message.
                            if (photoUploadBean != null && photoUploadBean.getErrno() != 0 && StringUtils.isNotEmpty(photoUploadBean.getContent())) {
                                content = photoUploadBean.getContent();
                            }
                            msg.obj = content;
                        }
                    }
                    handler.sendMessage(msg);
                }
            };
            th.start();

        } else {
            noLoadData = false;
        }
    }

    /**
     * Created and registered in the constructor, and set to null in onDestroyView after
     * unregistering.
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Handles only ACTION_PHOTO_UPLOADED broadcasts.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BoardCastContacts.ACTION_PHOTO_UPLOADED.equals(intent.getAction())) {
                // event_tag defaults to -1 when absent. For tag 1, the net_path extra is read.
                int tag = intent.getIntExtra("event_tag",-1);
                if (tag == 1) {
                    String path = intent.getStringExtra("net_path");
                    StringUtil.stringNotEmpty(path);
                }
            }
        }
    }
}
