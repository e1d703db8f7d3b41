/*
 * Lets the user file a report against a photo, blog post, comment or chat target whose identifiers
 * arrive as Intent extras. The user picks a reason from a picker, types a description capped by a
 * GB18030 byte count, and attaches up to three gallery images. Submitting builds a
 * ReportAsynctask.ReportParams and uploads any local images through ImageUploadHelper before
 * running ReportAsynctask; without images it runs the task at once. The task reports back to
 * doAfterAscTask, which closes the loading dialog, shows the server's message and finishes on
 * errno 0. The items list backs the grid adapter and keeps the shared addBean tile as its last
 * entry whenever more pictures may be added.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.ImageUploadHelper;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.talraro.jy.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.entity.ReportBean;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.pickerview.KXQOptionsPickerView3;
import com.obdario.view.BaseActivity;
import com.obdario.view.model.binder.ReportPicBinder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the reason row and as the IAscTaskCallBack for ReportAsynctask,
 * which is constructed with this activity.
 */
public class ReportPhotosDescAcivity extends BaseActivity implements View.OnClickListener, IAscTaskCallBack {


    /*
     * 常量区
     *
     * */
    public final static int	SELECT_PICTURE	= 1;
    public final static int	PHOTORESOULT	= 2;
    /**
     * Caps the attached pictures. It bounds maxSelectNum in openAlblum and the list trimming in
     * onActivityResult, and it appears in the "(n/3)" counter.
     */
    public final static int PIC_MAX_NUMS = 3;
    public final static int	ASYNC_REPORT_USER	= 1;// 举报

    private CommonTitleView commonTitleView;
    String userid = "";// 发送用户的id
    /**
     * Stays -1 until a reason is picked, and submit is refused while it is negative. It then holds
     * the chosen ReportBean's menu id, where the last option uses id 0, so 0 is a valid choice.
     */
    int reportType = -1;
    /**
     * Kept so that reopening the picker starts at the previously chosen row.
     */
    private ReportBean selectedBean;
    private TextView tv_reason;// 举报原因
    private TextView tv_upload_pic_count;
    private View view_reason;
    EditText editText;
    private String family_id, blogCommentId;
    private String roomId;
    private long imageId;// 被举报的相片id
    private String mid;// 被举报者的id
    private String imageUrl;// 被举报的照片
    private long blogId;// 动态ID
    private String reportScene;
    RecyclerView recyclerView;
    /**
     * The single "add" tile instance. It is appended and removed by canAdd and onActivityResult,
     * and setSelectedPicNum looks for it with contains.
     */
    private ReportPicBinder.ReportPicBean addBean = new ReportPicBinder.ReportPicBean("");
    /**
     * Adapter data: picture tiles first, with the add tile last when present; a pre-filled
     * reported image, if any, sits at index 0.
     */
    private List<ReportPicBinder.ReportPicBean> items = new ArrayList<>();
    /**
     * Filled on the first call to showDialogSelect and reused afterwards; the picker row index
     * maps to a position in this list.
     */
    List<ReportBean> reportBeans = new ArrayList<ReportBean>();
    private MultiTypeAdapter multiTypeAdapter;
    CustomizecLoadingProgress toast1;
    private CustomizecLoadingProgress mLoadingDialog;
    Bitmap m_bm_cameraBitmap = null;

    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Bytes the text will have once the replaced range dstart..dend is gone, measured
                // in GB18030, where ASCII takes one byte and common CJK characters take two.
                // Example: 199 bytes of text plus a typed CJK character gives 199 + 2 = 201 > 200,
                // so the input is refused.
                int destLen = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceLen = source.toString().getBytes("GB18030").length;
                // An insertion that would go past the limit is rejected whole rather than cut down
                // to fit. The length of dest leaves out the range being replaced.
                if ((destLen + sourceLen) > 200) {
                    return "";
                } else {
                    if (source.length() < 1 && (dend - dstart) >= 1) {
                        return source;
                    }
                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only when the encoding lookup throws; it returns an empty string, so the
            // edit is blocked.
            return "";
        }
    };

    /**
     * 初始化标题
     */
    private void initTitle() {
        // Sets up the title bar. The left icon closes the screen, and the right text view is
        // restyled as a 58x27 dp submit button.
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("举报描述");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = commonTitleView.getTv_right().getLayoutParams();
        layoutParams.width = AppTool.dip2px(ApplicationBase.ctx, 58);
        layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, 27);
        commonTitleView.getTv_right().setPadding(0, 0, 0, 0);
        commonTitleView.getTv_right().setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
        commonTitleView.getTv_right().setTextColor(getResources().getColor(R.color.white));
        commonTitleView.getTv_right().setLayoutParams(layoutParams);
        commonTitleView.getTv_right().setText("提交");
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reportType < 0) {
                    ToastHelper.showRensaVioToast("请先填写举报原因哦");
                    return;
                }
                // The dialog is dismissed only in doAfterAscTask, so it stays up across the image
                // upload and the report request.
                showLoadingDialog(true, true);
                submitReport();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_photos_layout);
        // String extras that are missing come back null. imageId and blogId default to 0.
        userid = getIntent().getStringExtra("userid");
        family_id = getIntent().getStringExtra("KEY_PHOTOS_FAMILYID");
        roomId = getIntent().getStringExtra("KEY_PHOTOS_ROOMID");
        reportScene = getIntent().getStringExtra("KEY_REPORT_SCENE");
        RensaVioLog.d(TAG, "reportScene===" + reportScene);
        imageId = getIntent().getLongExtra("KEY_REPORT_IMAGE_ID", 0);
        mid = getIntent().getStringExtra("KEY_REPORT_MID");
        imageUrl = getIntent().getStringExtra("KEY_REPORT_IMAGEURL");
        blogId = getIntent().getLongExtra("KEY_REPORT_DYNAMIC_ID", 0);
        blogCommentId = getIntent().getStringExtra("KEY_REPORT_COMMENT_ID");
        // Shows the keyboard and resizes the layout around it; init later requests focus for the
        // description field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Must run after the extras are read, because init uses imageUrl to decide whether to
        // pre-fill a tile.
        init();
    }

    /*
     * 提交举报
     * */
    private void submitReport() {
        // For blog reports, only the part after "pic=" is sent. When ".mp4" occurs, the text is
        // cut to end just after it, where +4 is the length of ".mp4". Example: "x?pic=a/b.mp4&t=1"
        // becomes "a/b.mp4". If substring throws, for example because ".mp4" comes before "pic=",
        // the catch leaves imageUrl unchanged.
        if ("blog".equals(reportScene)) {
            if (!StringUtil.stringEmpty(imageUrl) && imageUrl.contains("pic=")) {
                RensaVioLog.d(TAG, "imageUrl===0====" + imageUrl);
                try {
                    if (imageUrl.contains(".mp4")) {
                        imageUrl = imageUrl.substring(imageUrl.indexOf("pic=") + "pic=".length(), imageUrl.indexOf(".mp4") + 4);
                    } else {
                        imageUrl = imageUrl.substring(imageUrl.indexOf("pic=") + "pic=".length());
                    }
                } catch (Exception e) {
                }
                RensaVioLog.d(TAG, "imageUrl===" + imageUrl);
            }
        } else if ("chat".equals(reportScene) || "roomchat".equals(reportScene)) {
            // Chat scenes send an empty img_url even if an image URL was passed in.
            imageUrl = "";
        }

        final ReportAsynctask.ReportParams reportParams = new ReportAsynctask.ReportParams();
        reportParams.setUserid(userid);
        reportParams.setBlog_id(blogId);
        reportParams.setImg_url(imageUrl);
        reportParams.setMid(mid);
        reportParams.setRoom_id(roomId);
        reportParams.setFamily_id(family_id);
        reportParams.setPhoto_id(imageId);
        reportParams.setType(reportType);
        reportParams.setComefrom(reportScene);
        // getNotNullString is given the EditText's text as a string.
        reportParams.setContent(StringUtil.getNotNullString(editText.getText().toString()));
        reportParams.setComment_id(blogCommentId);

        // Only pictures the user added are uploaded. Both the pre-filled reported image and the
        // add tile have showDel false and are skipped. Paths whose file no longer exists on disk
        // are dropped too.
        ArrayList<PhotoBean> photoBeans = new ArrayList<>();
        for (ReportPicBinder.ReportPicBean bean : items) {
            if (bean.isShowDel() && !bean.isAdd()) {
                Boolean exists = FileManager.checkFileExists(bean.getPic());
                if (exists) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setLocalPath(bean.getPic());
                    photoBeans.add(photoBean);
                }
            }
        }
        // With at least one picture, the report is sent from onAsyncImageAllFinish after all
        // uploads end. Otherwise it is sent straight away with no pic value.
        if (CheckNullUtils.isNotEmpty(photoBeans)) {
            ImageUploadHelper.getInstance().uploadImage("1", photoBeans, new ImageUploadHelper.ImageUploadingListener() {
                @Override
                public void onAsyncImageAllStarted(List<PhotoBean> allphotoModels) {

                }

                @Override
                public void onUploadingStarted(int index, PhotoBean photoModel) {

                }

                @Override
                public void onUploadingFailed(int index, PhotoBean photoModel) {
                }

                @Override
                public void onUploadingComplete(int index, PhotoBean photoModel) {
                    // The dialog stays open until the report request below finishes.
                }

                @Override
                public void onUploadingCancelled(int index, PhotoBean photoModel) {
                }

                @Override
                public void onAsyncImageAllFinish(List<PhotoBean> allPhotoModels, List<PhotoBean> successPhotoModels,
                                                  List<PhotoBean> failedPhotoBeans) {

                    // Only successful uploads go into pic; failed ones are left out and the report
                    // is still sent. Two successes produce a JSON array such as ["p1","p2"].
                    ArrayList<String> list = new ArrayList<>();
                    for (PhotoBean bean : successPhotoModels) {
                        list.add(bean.getPath());
                        RensaVioLog.d(TAG, "path====" + bean.getPath());
                    }
                    String json = new GsonParse().toJson(list);
                    reportParams.setPic(json);
                    new ReportAsynctask(ReportPhotosDescAcivity.this, reportParams).execute();
                }
            });
        } else {
            new ReportAsynctask(this, reportParams).execute();
        }
    }

    private void openAlblum() {
        // Counts the pictures already in items, leaving out the add tile. [p1, p2, add] gives size
        // 3 with add last, so the count is 2 and one more can be picked. [add] gives size 1 < 3,
        // so the count is 0 and three can be picked. The short-list branch assumes the add tile is
        // last.
        int selectedCount = 0;

        if (items.size() >= PIC_MAX_NUMS) {
            ReportPicBinder.ReportPicBean reportPicBean = items.get(items.size() - 1);
            if (reportPicBean.isAdd()) {
                selectedCount = items.size() - 1;
            } else {
                selectedCount = items.size();
            }
        } else {
            selectedCount = items.size() - 1;
        }

        // Opens a multi-select image gallery without camera or crop, with compression on. The
        // result returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(PIC_MAX_NUMS - selectedCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .selectionMedia(null)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // Only the first item's mime type is compared with the image type.
            if (localMedia != null && localMedia.size() > 0 && PictureMimeType.ofImage() == localMedia.get(0).getMimeType()) {
                for (int i = 0; i < localMedia.size(); i++) {
                    LocalMedia localmedia = localMedia.get(i);
                    // The compressed path is used because compress(true) was set in openAlblum.
                    String path = localmedia.getCompressPath();
                    if (items.size() > 0) {
                        ReportPicBinder.ReportPicBean bean = new ReportPicBinder.ReportPicBean(path);
                        // Inserting before the last entry keeps the add tile at the end.
                        items.add(items.size() - 1, bean);
                    }
                    // Once the list passes three entries, the last one, which is the add tile, is
                    // removed. Example: [p1, p2, add] plus one pick becomes [p1, p2, p3, add],
                    // size 4, and then [p1, p2, p3]. A pre-filled reported image counts toward the
                    // three.
                    if (items.size() > PIC_MAX_NUMS) {
                        items.remove(items.size() - 1);
                    }
                }
                multiTypeAdapter.notifyDataSetChanged();
            }
            // Runs for any successful result, even when no tile was added.
            setSelectedPicNum();
        }
    }

    /**
     * Shows "(n/3)", where n is every tile except the add tile, the pre-filled reported image
     * included.
     */
    private void setSelectedPicNum() {
        int size = 0;
        if (items.contains(addBean)) {
            size = items.size() - 1;
        } else {
            size = items.size();
        }

        tv_upload_pic_count.setText("(" + size + "/" + PIC_MAX_NUMS + ")");

    }

    public void init() {
        // The add tile shows no delete icon, and its isAdd flag makes a tap open the gallery.
        addBean.setAdd(true);
        addBean.setShowDel(false);
        // The reported image becomes the first tile without a delete icon, so the user cannot
        // remove it. submitReport also skips it when uploading.
        if (!StringUtil.stringEmpty(imageUrl)) {
            ReportPicBinder.ReportPicBean bean = new ReportPicBinder.ReportPicBean(imageUrl);
            bean.setShowDel(false);
            items.add(bean);
        }
        // Runs before the adapter is built so the grid starts with the add tile.
        canAdd();
        initTitle();
        view_reason = findViewById(R.id.view_reason);
        tv_reason = findViewById(R.id.tv_reason);
        tv_upload_pic_count = findViewById(R.id.tv_upload_pic_count);

        setSelectedPicNum();

        view_reason.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        multiTypeAdapter = new MultiTypeAdapter(items);
        ReportPicBinder reportPicBinder = new ReportPicBinder();
        reportPicBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ReportPicBinder.ReportPicBean>() {
            @Override
            public void OnItemClick(View view, ReportPicBinder.ReportPicBean item) {
                int i = view.getId();
                if (i == R.id.iv_del) {
                    // After a delete, canAdd puts the add tile back if it is missing. Example:
                    // [p1, p2, p3] with p2 deleted becomes [p1, p3], then [p1, p3, add].
                    items.remove(item);
                    canAdd();
                    multiTypeAdapter.notifyDataSetChanged();
                    setSelectedPicNum();
                } else if (i == R.id.iv_pic) {
                    // Tapping a picture opens the gallery only for the add tile; other picture
                    // taps do nothing.
                    if (item.isAdd()) {
                        openAlblum();
                    }
                }
            }
        });
        multiTypeAdapter.register(ReportPicBinder.ReportPicBean.class, reportPicBinder);
        recyclerView.setAdapter(multiTypeAdapter);

        editText = findViewById(R.id.et_input);
        editText.setFilters(new InputFilter[]{inputFilter});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Resets the text colour to black on every change.
                editText.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        editText.requestFocus();


    }

    /**
     * Appends the add tile when the list is empty or its last entry is not already the tile. The
     * bound of nine is above PIC_MAX_NUMS; the three-picture cap comes from onActivityResult
     * dropping the tile.
     */
    private void canAdd() {
        if (items.size() < 9) {
            if (items.size() <= 0) {
                addPic();
            } else {
                ReportPicBinder.ReportPicBean reportPicBean = items.get(items.size() - 1);
                if (!reportPicBean.isAdd()) {
                    addPic();
                }
            }
        }
    }

    private void addPic() {
        items.add(addBean);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.view_reason) {
            showDialogSelect();
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> parameterMap) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> results) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> resultMap) {
        // Dismissed first, whatever the outcome, so a failed request does not leave the dialog up.
        dismissLoadingDialog();
        if (resultMap != null) {
            // The result is expected to be a JSON string. Its "content" is shown as a toast, and
            // only errno 0 closes the screen. Any other errno, a missing result or a JSONException
            // keeps the screen open so the user can submit again.
            String resultResult = (String) resultMap.get("result");
            try {
                if (!StringUtil.stringEmpty(resultResult)) {
                    JSONObject root = OperateJson.ReadJsonString(resultResult, false);
                    if (root.has("content")) {
                        ToastHelper.showDefaultToast(root.getString("content"));
                    }
                    if (root.has("errno")) {
                        int errno = root.getInt("errno");
                        if (errno == 0) {
                            finish();
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> parameterMap) {
    }

    private void showLoadingDialog(boolean isCancelable, boolean isCanceledOnTouchOutside) {
        // Dismisses any dialog still showing so two never stack.
        dismissLoadingDialog();
        mLoadingDialog = new CustomizecLoadingProgress(this);
        mLoadingDialog.setCancelable(isCancelable);
        mLoadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mLoadingDialog.setSmallLayout();
        mLoadingDialog.showLoading();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void showDialogSelect() {
        // Built only once. List order differs from menu ids, and the id, not the position, is sent
        // as the report type.
        if (CheckNullUtils.isEmpty(reportBeans)) {
            ReportBean dialogsMenuItemInfo1 = new ReportBean(1, "恶意骚扰");
            ReportBean dialogsMenuItemInfo2 = new ReportBean(2, "色情信息");
            ReportBean dialogsMenuItemInfo3 = new ReportBean(3, "性别不符");
            ReportBean dialogsMenuItemInfo4 = new ReportBean(4, "垃圾广告");
            ReportBean dialogsMenuItemInfo5 = new ReportBean(5, "诈骗欺诈");
            ReportBean dialogsMenuItemInfo7 = new ReportBean(7, "政治敏感");
            ReportBean dialogsMenuItemInfo6 = new ReportBean(0, "其他");

            reportBeans.add(dialogsMenuItemInfo5);
            reportBeans.add(dialogsMenuItemInfo1);
            reportBeans.add(dialogsMenuItemInfo2);
            reportBeans.add(dialogsMenuItemInfo3);
            reportBeans.add(dialogsMenuItemInfo4);
            reportBeans.add(dialogsMenuItemInfo7);
            reportBeans.add(dialogsMenuItemInfo6);
        }
        KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(this, new KXQOptionsPickerView3.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is a row index into reportBeans; the size check stops an out-of-range
                // index from being read.
                if (reportBeans.size() > options1) {
                    selectedBean = reportBeans.get(options1);
                    reportType = selectedBean.getMenuId();
                    tv_reason.setText(StringUtils.getNotNullString(selectedBean.getName()));
                    tv_reason.setTextColor(getResources().getColor(R.color.common_c_1a1a1a));
                }
            }
        }, getWindow());

        builder
                .setTitle("举报原因");
        if (selectedBean != null) {
            // indexOf finds the earlier choice in the same list, so the picker opens on it.
            int type = reportBeans.indexOf(selectedBean);
            builder.setSelectOptions(type, 0, 0);
        } else {
            builder.setSelectOptions(0, 0, 0);
        }
        KXQOptionsPickerView3<ReportBean> pvOptions = builder.build();
        // Only the first column is filled; the other two are null.
        pvOptions.setNPicker(reportBeans, null, null);
        pvOptions.show();
    }

}
