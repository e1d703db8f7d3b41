/*
 * Shows the user's added stickers in a five-column grid that starts with an add tile, and lets the
 * user upload new stickers, delete selected ones, or move selected ones to the front. Requests go
 * out through the ExpressContract presenter (addExpress, removeExpress, sortExpress), and results
 * come back through the View callbacks. Those callbacks update the grid list and the shared cache
 * list in ExpressModuleManager, then broadcast that cache through EventMsgManager. Adding a
 * sticker runs from a gallery pick to an MD5 duplicate check, then a thumbnail, then two OSS
 * uploads (original, then thumbnail), and finally the presenter. Edit mode, switched only by
 * toggle(), owns the selection list and the bottom action bar.
 */
package com.obdario.express.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomizecLoadingProgress;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.express.adapter.ExpressManagerListAdapter;
import com.obdario.express.common.ExpressModuleManager;
import com.obdario.express.presenter.ExpressContract;
import com.obdario.express.presenter.ExpressPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class ExpressManagerActivity extends BaseExpressActivity implements ExpressContract.View {

    private CommonTitleView                   commonTitleView;
    private RecyclerView                      recyclerView;
    private ExpressManagerListAdapter         adapter;
    /**
     * Backing list for the grid. Index 0 is the add tile (faceId "-1", put there by addDefault and
     * again by onSuccessList), so real stickers start at index 1 until onDestroy drops the tile.
     */
    private List<ExpressionImageInfo>         faceListInfos  = new ArrayList<>();
    /**
     * Items ticked in edit mode, in tap order. Both delete and move act on this list, and toggle()
     * empties it when edit mode ends.
     */
    private List<ExpressionImageInfo>         cacheSelect    = new ArrayList<>();
    /**
     * One progress dialog is shared by upload and delete, and it is created lazily by whichever
     * runs first.
     */
    private CustomizecLoadingProgress         customizecLoadingProgress;
    private RelativeLayout                    layoutBottom;
    private View                              lineBottom;
    private TextView                          textViewMove, textViewDel;
    private ExpressContract.Presenter         mPresenter;
    private CustomObdarioDialogs              customizeDialogs;
    private CustomObdarioDialogs              customizeMaxNumberDialogs;
    /**
     * Limit checked when the add tile is tapped. It starts at 300 and is overwritten with the
     * module manager's value in initDatas.
     */
    private int MAX_NUMBER = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only in setPresenter, so start() on the next line needs that
        // callback to have run while the presenter was being built.
        new ExpressPresenter(this);
        mPresenter.start();
        ExpressModuleManager.getInstance().refreshExpressFileSizeMax();
        // Shows the cached stickers at once, without waiting for the presenter. onSuccessList uses
        // adapter, so the views must already be set up at this point.
        if (CheckNullUtils.isNotEmpty(ExpressModuleManager.getInstance().getCacheList())) onSuccessList(ExpressModuleManager.getInstance().getCacheList());
    }

    @Override
    protected int initContentView() {
        return R.layout.express_activity_express_manager;
    }

    @Override
    protected void initViews() {
        commonTitleView = findViewById(com.rensavio.im.R.id.titleBar);
        layoutBottom = findViewById(R.id.layoutBottom);
        lineBottom = findViewById(R.id.lineBottom);
        textViewMove = findViewById(R.id.textViewMove);
        textViewDel = findViewById(R.id.textViewDel);
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setText("编辑");
        recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);
        // Five tiles per row; the add tile takes the first cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The add tile must be in the list before the adapter is built so that it renders first.
        addDefault();
        adapter = new ExpressManagerListAdapter(R.layout.express_item_manager, faceListInfos);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, Color.WHITE, AppTool.dip2px(ApplicationBase.ctx, 2.0f)));
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.ctx, Color.WHITE, AppTool.dip2px(ApplicationBase.ctx, 2.0f)));
        // faceListInfos.size() here still counts the add tile. refreshTitle, called from initDatas
        // and after every list change, subtracts it.
        commonTitleView.getTv_title().setText("添加的表情(" + faceListInfos.size() + ")");
    }

    @Override
    protected void initDatas() {
        MAX_NUMBER = ExpressModuleManager.getInstance().getExpressNumberMax();
        refreshTitle();
        adapter.notifyDataSetChanged();
        // The right title button flips edit mode. toggle() only changes views and flags, so the
        // grid is redrawn here.
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ExpressionImageInfo faceListInfo = (ExpressionImageInfo) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.imageSelect:
                        // Flips the tick and keeps cacheSelect in step, so the list holds exactly
                        // the ticked items.
                        faceListInfo.isSelect = !faceListInfo.isSelect;
                        if (faceListInfo.isSelect) {
                            cacheSelect.add(faceListInfo);
                        } else {
                            cacheSelect.remove(faceListInfo);
                        }
                        // Dark text means the move and delete actions are usable (at least one
                        // item ticked); the pale colours match the state toggle() sets when no
                        // item is ticked.
                        if (CheckNullUtils.isNotEmpty(cacheSelect)) {
                            textViewMove.setTextColor(ExpressManagerActivity.this.getResources().getColor(R.color.common_c_333333));
                            textViewDel.setTextColor(ExpressManagerActivity.this.getResources().getColor(R.color.common_c_f96348));
                        } else {
                            textViewMove.setTextColor(ExpressManagerActivity.this.getResources().getColor(R.color.common_c_b2b2b2));
                            textViewDel.setTextColor(ExpressManagerActivity.this.getResources().getColor(R.color.common_c_fda194));
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExpressionImageInfo listInfo = (ExpressionImageInfo) adapter.getData().get(position);

                // Plain taps do nothing in edit mode; selection goes only through the imageSelect
                // child view.
                if (ExpressManagerActivity.this.adapter.isEditorMode()) return;
                // The size includes the add tile. With MAX_NUMBER 300, the dialog appears once 300
                // stickers exist (size 301 > 300); with 299 stickers the gallery still opens.
                if ("-1".equals(listInfo.faceId) && faceListInfos.size() > MAX_NUMBER ) {
                    showMaxNumberDialog();
                    return;
                }
                if ("-1".equals(listInfo.faceId)) {
                    // Only the add tile reacts to a plain tap; taps on sticker tiles are ignored.
                    PhotoSelectorHelper.openGalleryExpressManager(ExpressManagerActivity.this, false);
                }
            }
        });
        textViewDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked the delete button does nothing, not even show the dialog.
                if (CheckNullUtils.isEmpty(cacheSelect)) return;
                showConfirmDelDialog();
            }
        });
        textViewMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNullUtils.isEmpty(cacheSelect)) return;
                // The presenter answers with the moved items in onSuccessSort, or with getError.
                mPresenter.sortExpress(cacheSelect);
            }
        });
    }

    private void refreshTitle() {
        // Item count minus one for the add tile; for example, the tile plus 12 stickers reads
        // "(12)".
        commonTitleView.getTv_title().setText("添加的表情(" + (adapter.getItemCount() - 1) + ")");
    }

    private void addDefault() {
        ExpressionImageInfo faceListInfo = new ExpressionImageInfo();
        // "-1" marks the add tile; the click handler and the limit check look for this id.
        faceListInfo.faceId = "-1";
        faceListInfos.add(faceListInfo);
    }

    private void showConfirmDelDialog() {
        // Created once and reused; title, text and buttons are set again on every call.
        if (customizeDialogs == null) {
            customizeDialogs = new CustomObdarioDialogs(this);
        }
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage(Function.getResourcesString(R.string.express_del_confirm_tips));
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("删除", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                // Only the OK choice starts deleting; cancel just closes the dialog.
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    showDelLoadingDialog();
                }
            }
        });
        customizeDialogs.show();
    }
    private void showMaxNumberDialog() {
        if (customizeMaxNumberDialogs == null) {
            customizeMaxNumberDialogs = new CustomObdarioDialogs(this);
        }
        customizeMaxNumberDialogs.setTitle("温馨提示");
        customizeMaxNumberDialogs.setMessage(Function.getResourcesString(R.string.express_max_number_tips));
        customizeMaxNumberDialogs.setCancelable(true);
        customizeMaxNumberDialogs.setButtonText("确定", null, null);
        // A notice with a single OK button whose callback does nothing beyond closing.
        customizeMaxNumberDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
            }
        });
       customizeMaxNumberDialogs.show();
    }

    private void showDelLoadingDialog() {
        if (customizecLoadingProgress == null) {
            customizecLoadingProgress = new CustomizecLoadingProgress(this);
        }
        // The delete request is sent before the progress dialog shows. onSuccessDel or getError
        // later dismisses it.
        mPresenter.removeExpress(cacheSelect);
        customizecLoadingProgress.show("正在删除...");
    }

    private void showUpLoadingDialog() {
        if (customizecLoadingProgress == null) {
            customizecLoadingProgress = new CustomizecLoadingProgress(this);
        }
        customizecLoadingProgress.show("正在上传");
    }

    private void dissmissUpLoadingDialog() {
        if (customizecLoadingProgress != null) customizecLoadingProgress.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and any request code other than 188 are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    // An empty result or a blank path returns before any dialog is shown, so
                    // nothing needs dismissing.
                    if (CheckNullUtils.isEmpty(localMediaList)) return;
                    if (StringUtils.isEmpty(localMediaList.get(0).getPath())) return;
                    // Network is checked before the loading dialog appears, so this early return
                    // also leaves no dialog open.
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        ToastHelper.showDefaultToast("表情添加失败，请检查网络");
                        return;
                    }
                    showUpLoadingDialog();
                    final LocalMedia localMedia = localMediaList.get(0);
                    // For a GIF, the MD5 check and the sticker upload use the original path, while
                    // the thumbnail is decoded from the compressed path. Other images use the
                    // compressed path for all three.
                    if (localMedia.getPath().endsWith(".gif")) {

                        // 缩略图大小
                        final int THUMB_SIZE_MINI = 240;

                        final String locaFileMd5 = FileUtils.getFileMD5(new File(localMedia.getPath()));
                        // A known MD5 means the same image was already added. The loading dialog
                        // shown above is closed before returning.
                        if (ExpressModuleManager.getInstance().checkisExistFile(locaFileMd5)){
                            dissmissUpLoadingDialog();
                            ToastHelper.showDefaultToast("添加失败，已有相同表情！");
                            return;
                        }

                        final String filePath = localMedia.getCompressPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        Bitmap bitmapThumb = zoomBitmap(bitmap,THUMB_SIZE_MINI);

                        // The thumbnail file is named by the current time in milliseconds under
                        // the app's image folder.
                        final String thumbPath = FileManager.IMAGE_PATH + "/" + System.currentTimeMillis() + ".jpg";
                        final File file = new File(thumbPath);
                        PictureFileUtils.saveBitmapFile(bitmapThumb,file);
                        // Arguments: thumbnail first, then the file uploaded as the sticker, then
                        // its hash for the presenter.
                        uploadFile(thumbPath, localMedia.getPath(), locaFileMd5);
                    } else {
                        final String filePath = localMedia.getCompressPath();

                        final String locaFileMd5 = FileUtils.getFileMD5(new File(filePath));
                        // Same duplicate rule as the GIF branch, but the hash here is of the
                        // compressed file.
                        if (ExpressModuleManager.getInstance().checkisExistFile(locaFileMd5)){
                            dissmissUpLoadingDialog();
                            ToastHelper.showDefaultToast("添加失败，已有相同表情！");
                            return;
                        }

                        // 缩略图大小
                        final int THUMB_SIZE_MINI = 240;

                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                        Bitmap bitmapThumb = zoomBitmap(bitmap,THUMB_SIZE_MINI);

                        final String thumbPath = FileManager.IMAGE_PATH + "/" + System.currentTimeMillis() + ".jpg";
                        final File file = new File(thumbPath);
                        PictureFileUtils.saveBitmapFile(bitmapThumb,file);

                        // Uploads the compressed file itself, not the original pick.
                        uploadFile(thumbPath, filePath, locaFileMd5);
                    }

                    break;
            }
        }
    }

    /**
     * 按指定高度等比缩放bitmap
     */
    public Bitmap zoomBitmap (Bitmap bitmap, int h) {
        // Scales so the result is exactly h pixels high and keeps the aspect ratio.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleHeight = ((float) h / height);
        // The width is worked out in integer maths and truncated. For example, 600x480 with h=240
        // gives w=300 and both scales 0.5; a width of 501 gives 250.5, which becomes 250.
        int w = h * width / height;
        float scaleWidht = ((float) w / width);
        matrix.postScale(scaleWidht, scaleHeight);
        // Logged before the allocation so the breadcrumb exists if createBitmap fails for memory.
        BuglyHelper.buglyLog(TAG, "怀疑这里存在OOM ImageUtils zoomBitmap() ");
        // Returns a new scaled bitmap; the source bitmap is left as it is here.
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    private String getThumbName(String fileName) {
        // Appends a fixed suffix; for example, "abc" becomes "abc.thumb.jpg".
        return fileName + ".thumb.jpg";
    }

    private void uploadFile(final String localThumb, final String locaPath, final String locaFileMd5) {
        // The remote name of the sticker; the thumbnail is stored under this name plus
        // ".thumb.jpg".
        final String name = AliOssHelper.getInstance().initFileName("expression", locaPath);
        final Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, locaPath, 1);
        // The uploads run one after the other: the thumbnail upload starts only after the original
        // succeeds, and the presenter is called only after both succeed.
        AliOssHelper.getInstance().uploadFileAsy("type_expression", name, uri, new AliOssHelper.OnUploadListener() {
            @Override
            public void onSuccess(String url, Uri path, String fileName) {
                final ExpressionImageInfo faceListInfo = new ExpressionImageInfo();
                // This is the name reported for the original upload; the inner callback's
                // parameter of the same name hides it only inside that inner scope.
                faceListInfo.fileName = fileName;
                faceListInfo.fileMd5 = locaFileMd5;
                final String nameThumb = getThumbName(name);

                final Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, localThumb, 1);
                AliOssHelper.getInstance().uploadFileAsy("type_expression", nameThumb, uri, new AliOssHelper.OnUploadListener() {
                    @Override
                    public void onSuccess(String url, Uri path, String fileName) {
                        // The loading dialog stays open until the presenter answers with
                        // onSuccessAdd or getError.
                        mPresenter.addExpress("1", faceListInfo);
                    }

                    @Override
                    public void onFailed(Uri filePath, String fileName) {
                        // If either upload fails, the dialog closes with the same toast and the
                        // presenter is never called.
                        dissmissUpLoadingDialog();
                        ToastHelper.showDefaultToast("表情添加失败，请检查网络");
                    }
                });
            }

            @Override
            public void onFailed(Uri filePath, String fileName) {
                dissmissUpLoadingDialog();
                ToastHelper.showDefaultToast("表情添加失败，请检查网络");
            }
        });
    }

    private ExpressionImageInfo converMedia(LocalMedia localMedia) {
        final ExpressionImageInfo faceListInfo = new ExpressionImageInfo();
        faceListInfo.localPath = localMedia.getPath();
        return faceListInfo;
    }

    @Override
    public void setPresenter(ExpressContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // The loading dialog is closed for any presenter error, whether from upload, delete or
        // sort.
        handleErrorAction(errorItem);
        dissmissUpLoadingDialog();
    }

    @Override
    public void onSuccessAdd(ExpressionImageInfo faceListInfo) {
        dissmissUpLoadingDialog();
        // Index 1 places the new sticker right after the add tile; the cache has no tile, so it
        // goes in at index 0 below. Both lists stay newest first.
        faceListInfos.add(1, faceListInfo);
        ToastHelper.showToastWithBg(RensaVioConfig.mContext, getResources().getString(R.string.express_collection_succes), R.drawable.ms_upload_photos_ok);
        adapter.notifyDataSetChanged();
        refreshTitle();
        ExpressModuleManager.getInstance().getCacheList().add(0, faceListInfo);
        // After every add, delete or move, the whole updated cache list is broadcast to other
        // listeners.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044", ExpressModuleManager.getInstance().getCacheList()));
    }

    @Override
    public void onSuccessList(List<ExpressionImageInfo> faceListInfo) {
        // The list is rebuilt from scratch: cleared, the add tile put back, then the new items
        // placed after it.
        faceListInfos.clear();
        addDefault();
        faceListInfos.addAll(adapter.getItemCount(), faceListInfo);
        adapter.notifyDataSetChanged();
        refreshTitle();
    }

    @Override
    public void onSuccessDel() {
        if (customizecLoadingProgress != null) customizecLoadingProgress.dismiss();
        // This must run before toggle(), which clears cacheSelect. Removal relies on equals
        // matching the ticked objects.
        faceListInfos.removeAll(cacheSelect);
        ExpressModuleManager.getInstance().getCacheList().removeAll(cacheSelect);
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044", ExpressModuleManager.getInstance().getCacheList()));
        // Delete is only reachable from the bottom bar shown in edit mode, so toggle() here leaves
        // edit mode and unticks everything.
        toggle();
        adapter.notifyDataSetChanged();
        refreshTitle();
    }

    @Override
    public void onSuccessSort(List<ExpressionImageInfo> faceListInfo) {
        // Moves the selected stickers to the front, just after the add tile, in the order the
        // presenter returned them.
        faceListInfos.removeAll(cacheSelect);
        faceListInfos.addAll(1, faceListInfo);

        ExpressModuleManager.getInstance().getCacheList().removeAll(cacheSelect);
        ExpressModuleManager.getInstance().getCacheList().addAll(0, faceListInfo);
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0044", ExpressModuleManager.getInstance().getCacheList()));

        // toggle() leaves edit mode to untick items and clear cacheSelect. Edit mode and its title
        // text and bottom bar are then forced back on, so the user keeps editing with nothing
        // selected.
        toggle();
        adapter.setEditorMode(true);

        commonTitleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_ff1556));
        commonTitleView.getTv_right().setText("完成");

        lineBottom.setVisibility(View.VISIBLE);

        layoutBottom.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        refreshTitle();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        // Removes the sticker whose id arrives in the event. The remove works only if
        // ExpressionImageInfo.equals matches a probe that has nothing but faceId set.
        if ("express_001".equals(messageEvent.getCode())) {
            String expressId = (String) messageEvent.getData();
            if (CheckNullUtils.isNotEmpty(faceListInfos)) {
                ExpressionImageInfo expressionImageInfo = new ExpressionImageInfo();
                expressionImageInfo.faceId = expressId;
                faceListInfos.remove(expressionImageInfo);
            }
            adapter.notifyDataSetChanged();
            refreshTitle();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDetached();
        // Drops the add tile. Items can be the same objects as in the manager's cache (onCreate's
        // addAll copies references), so their isSelect flags are reset to keep none ticked later.
        faceListInfos.remove(0);
        if (CheckNullUtils.isNotEmpty(faceListInfos)) {
            for (ExpressionImageInfo listInfo : faceListInfos) {
                listInfo.isSelect = false;
            }
        }
        super.onDestroy();
    }

    private void toggle() {
        // Reads the current mode, updates the views for the opposite mode, then flips it at the
        // end. Callers must still notify the adapter.
        boolean isEditor = adapter.isEditorMode();
        if (isEditor) {
            commonTitleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_7b7b7b));
            commonTitleView.getTv_right().setText("编辑");

            lineBottom.setVisibility(View.GONE);

            layoutBottom.setVisibility(View.GONE);

            textViewMove.setTextColor(getResources().getColor(R.color.common_c_b2b2b2));
            textViewDel.setTextColor(getResources().getColor(R.color.common_c_fda194));

            // Leaving edit mode unticks every item and empties cacheSelect, so the next edit
            // session starts with nothing selected.
            if (CheckNullUtils.isNotEmpty(faceListInfos)) {
                for (ExpressionImageInfo listInfo : faceListInfos) {
                    listInfo.isSelect = false;
                }
            }
            cacheSelect.clear();
        } else {
            // Entering edit mode only shows the bar and relabels the button; the selection is left
            // as it was, which is empty after the last exit.
            commonTitleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_ff1556));
            commonTitleView.getTv_right().setText("完成");

            lineBottom.setVisibility(View.VISIBLE);

            layoutBottom.setVisibility(View.VISIBLE);
        }
        adapter.setEditorMode(!isEditor);
    }
}
