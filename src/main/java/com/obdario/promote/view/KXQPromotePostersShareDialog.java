/*
 * Bottom sheet dialog that shows a horizontally snapping list of poster images above a row of
 * share targets. While the list scrolls, each poster is shrunk vertically by its distance from the
 * list's start padding, so a poster aligned there stays full height. Tapping a target takes the
 * first visible poster and either hands it to ShareHelper for one of four social platforms or, for
 * the appended "down" entry, downloads it, overlays a QR code of codeUrl and an invite-code
 * watermark, and saves it to storage. Posters arrive through setPostersData and targets through
 * setThirdShare after construction; shareCfg is read only when a target is tapped, so setShareCfg
 * just needs to come before that.
 */
package com.obdario.promote.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.QRCode.QCBitmapUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.util.ShareHelper;
import com.obdario.promote.adapter.KXQPromotePosterAdapter;
import com.obdario.promote.adapter.KXQPromoteThirdAdapter;
import com.obdario.promote.bean.PromoteBean;
import com.obdario.promote.bean.PromoteShareThirdBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class KXQPromotePostersShareDialog extends BaseDialog {

    private RecyclerView posters_rv, third_rv;
    // 最大的大小
    private float MAX_SCALE = 1f;
    // 最小的大小
    private float MIN_SCALE = 0.9f;
    private KXQPromotePosterAdapter promotePosterAdapter;
    /**
     * Passed to promotePosterAdapter at construction and afterwards only cleared and refilled in
     * place, never reassigned.
     */
    private List<String> postersData = new ArrayList<>();
    /**
     * Same arrangement as postersData, but shared with thirdAdapter.
     */
    private List<PromoteShareThirdBean> thirdBeans = new ArrayList<>();
    private KXQPromoteThirdAdapter thirdAdapter;
    /**
     * codeUrl is the QR content and code the invite code; both go to the poster adapter and to
     * every share or save.
     */
    private String codeUrl, code;
    private PromoteBean.ShareCfg shareCfg;

    public void setShareCfg(PromoteBean.ShareCfg shareCfg) {
        this.shareCfg = shareCfg;
    }

    public KXQPromotePostersShareDialog(Context context, String codeUrl, String code) {
        this(context, R.style.commonMyDialog2, codeUrl, code);
    }

    public KXQPromotePostersShareDialog(Context context, int themeResId, String codeUrl, String code) {
        super(context, themeResId);
        this.codeUrl = codeUrl;
        this.code = code;
        // initView must run after codeUrl and code are assigned, because it passes them to the
        // poster adapter.
        initView(context);
    }

    private void initView(Context context) {
        // m_window comes from BaseDialog; when it is null, background, animation and bottom
        // gravity are all skipped.
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
            m_window.setGravity(Gravity.BOTTOM);
        }
        View view = View.inflate(context, R.layout.kxq_dialog_promote_posters_share, null);
        // Uses the full screen width so the sheet spans the bottom edge.
        setContentView(view, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        posters_rv = view.findViewById(R.id.posters_rv);
        posters_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Snaps each fling onto a single poster instead of letting the list stop between items.
        LinearSnapHelper pagerSnapHelper = new LinearSnapHelper();
        pagerSnapHelper.attachToRecyclerView(posters_rv);
        promotePosterAdapter = new KXQPromotePosterAdapter(R.layout.kxq_adapter_promote_poster, postersData);
        promotePosterAdapter.setCode(codeUrl, code);
        posters_rv.setAdapter(promotePosterAdapter);
        posters_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs over every attached child on each scroll step; each child is switched to a
                // hardware layer only once, since its scale changes on every frame.
                for (int i = 0, count = recyclerView.getChildCount(); i < count; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                        child.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                    //计算要缩放的比例（没有缩放的位置是1）
                    //每个view距离RecyclerView的距离
                    int left = child.getLeft();
                    // ratio is the child's horizontal distance from the start padding, measured in
                    // child widths and capped at 1. For example, width 600, padding 40 and left
                    // 190 give 150 / 600 = 0.25, so scale = 1 - 0.1 * 0.25 = 0.975. Any child a
                    // full width or more away gets 0.9.
                    int recyclerViewStart = recyclerView.getPaddingStart();
                    //算出比例
                    float ratio = Math.min(1, Math.abs(left - recyclerViewStart) * 1.0f / child.getWidth());
                    //设置缩放
                    float scale = MAX_SCALE - (MAX_SCALE - MIN_SCALE) * ratio;
                    // Only the height is scaled, so widths and item positions in the layout are
                    // unchanged.
                    child.setScaleY(scale);
                }
            }
        });

        view.findViewById(com.rensavio.im.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        third_rv = view.findViewById(R.id.third_rv);
        thirdAdapter = new KXQPromoteThirdAdapter(R.layout.kxq_adapter_promote_third, thirdBeans);
        third_rv.setAdapter(thirdAdapter);
        thirdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The poster used is the first visible position the layout manager reports, which
                // counts partly visible items.
                if (posters_rv.getLayoutManager() != null) {
                    LinearLayoutManager manager = (LinearLayoutManager) posters_rv.getLayoutManager();
                    int choosePosition = manager.findFirstVisibleItemPosition();

                    // Guards an empty list, where the position is -1, and a position beyond the
                    // data after the posters are replaced.
                    if (choosePosition >= 0 && postersData.size() > choosePosition) {
                        String path = postersData.get(choosePosition);
                        PromoteShareThirdBean shareThirdBean = (PromoteShareThirdBean) adapter.getData().get(position);
                        // The four social types share one path and differ only in the share type
                        // code; "down" saves the poster; any other type does nothing.
                        switch (shareThirdBean.getType()) {
                            case "wx":
                            case "wx_pyq":
                            case "qq":
                            case "qq_zone":
                                ShareHelper shareHelper = new ShareHelper();
                                shareHelper.setShareCfg(shareCfg);
                                shareHelper.setTips("注意：请勿上传违规图片，如被举报并核实，系统会禁用账号的图片功能，情节严重者将被冻结账号");
                                if (mContext instanceof Activity) {
                                    shareHelper.setCurActivity((Activity) mContext);
                                }
                                if ("wx_pyq".equals(shareThirdBean.getType())) {
                                    shareHelper.setShareType(4);
                                } else if ("wx".equals(shareThirdBean.getType())) {
                                    shareHelper.setShareType(1);
                                } else if ("qq".equals(shareThirdBean.getType())) {
                                    shareHelper.setShareType(2);
                                } else if ("qq_zone".equals(shareThirdBean.getType())) {
                                    shareHelper.setShareType(5);
                                }
                                // The poster URL, QR content and invite code are passed separately
                                // to ShareHelper instead of as a composed bitmap, unlike the save
                                // path below.
                                shareHelper.setFromPage("web");
                                shareHelper.setImageUrl(path);
                                shareHelper.setQrcodeContent(codeUrl);
                                shareHelper.setInvite_code(code);
                                shareHelper.setShare_type("0");
                                // The app id is read from stored app data at tap time and is an
                                // empty string when nothing is stored.
                                shareHelper.setAppId(AppData.getStringData("wx_share_key", ""));
                                shareHelper.shareImage(1);
                                break;
                            case "down":
                                // Without write permission, the tap only opens the permission
                                // screen and returns, so the user must tap again after granting
                                // it.
                                if (!PermissionUtils.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    ARouter.getInstance().build("/app/PermissionsActivity")
                                            .withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .navigation();
                                    return;
                                }
                                // Loads with two bytes per pixel (RGB_565, no alpha) and caches in
                                // memory and on disk, so saving the same poster again can reuse
                                // the download.
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .bitmapConfig(Bitmap.Config.RGB_565)
                                        .showImageOnLoading(R.drawable.ms_common_def_header_square)
                                        .showImageOnFail(R.drawable.ms_common_def_header_square)
                                        .cacheInMemory(true)
                                        .cacheOnDisc(true)
                                        .imageScaleType(ImageScaleType.EXACTLY).build();
                                ImageLoader.getInstance().loadImage(path, options, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        // Failure and cancellation both only show a toast; nothing
                                        // is saved.
                                        Toast.makeText(ApplicationBase.ctx, "保存失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        // Without a codeUrl the poster is saved unchanged, even
                                        // when an invite code is present.
                                        if (!TextUtils.isEmpty(codeUrl)) {
                                            Bitmap bitmap2 = null;
                                            if (StringUtils.isNotEmpty(codeUrl)) {
                                                // The QR bitmap is generated at 166x166 from the
                                                // URL-decoded codeUrl and rounded with a corner
                                                // value of 20f.
                                                bitmap2 = QCBitmapUtil.toRoundBitmap(
                                                        QCBitmapUtil.create2DCoderBitmap(
                                                                URLDecoder.decode(codeUrl)
                                                                , 166, 166), 20f);
                                                // The QR code is placed at x = (W - 146) / 2 and y =
                                                // H - 146 - 120. For example, a 750x1334 poster puts
                                                // it at (302, 1068).
                                                bitmap2 = ImageUtils.mergeBitmap(loadedImage, bitmap2, (loadedImage.getWidth() - 146) / 2, loadedImage.getHeight() - 146 - 120);
                                            }
                                            // The URL-decoded invite code is drawn as a watermark
                                            // at size 30f, either onto the merged image or onto
                                            // the plain poster if no QR code was merged.
                                            if (StringUtils.isNotEmpty(code)) {
                                                if (bitmap2 == null) {
                                                    bitmap2 = loadedImage;
                                                }
                                                bitmap2 = ImageUtils.createInviteCodeWatermark(bitmap2, URLDecoder.decode(code), 30f);
                                            }
                                            // If neither overlay produced a bitmap, the original
                                            // poster is saved.
                                            if (bitmap2 == null) {
                                                bitmap2 = loadedImage;
                                            }
                                            // The file name includes the current time in
                                            // milliseconds, so each save gets its own name.
                                            CommonUtils.saveMyBitmap(ApplicationBase.ctx, bitmap2, "obdario_h5save_" + System.currentTimeMillis());
                                        } else {
                                            CommonUtils.saveMyBitmap(ApplicationBase.ctx, loadedImage, "obdario_h5save_" + System.currentTimeMillis());
                                        }
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                        Toast.makeText(ApplicationBase.ctx, "保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                            default:
                        }

                    }
                }

            }
        });
    }

    /**
     * Replaces the poster list; a null list is ignored and leaves the current posters in place.
     */
    public void setPostersData(List<String> postersData) {
        if (postersData != null && promotePosterAdapter != null) {
            this.postersData.clear();
            this.postersData.addAll(postersData);
            promotePosterAdapter.notifyDataSetChanged();
            // With two or more posters, the list scrolls to index 1 after refreshing, so it does
            // not open on the first poster.
            if (postersData.size() > 1) {
                if (posters_rv != null && posters_rv.getLayoutManager() != null) {
                    posters_rv.getLayoutManager().scrollToPosition(1);
                }

            }
        }
    }

    /**
     * The caller's list is modified in place, so it must be non-null and mutable, and each call
     * appends another "down" entry to it.
     */
    public void setThirdShare(List<PromoteShareThirdBean> thirdShareBeans) {
        if (thirdBeans != null) {
            PromoteShareThirdBean down = new PromoteShareThirdBean();
            down.setImagePath(R.drawable.kxq_tuiguang_xaizai);
            down.setType("down");
            thirdShareBeans.add(down);
            // The grid has one column per entry, so all targets fit in a single row; three
            // platforms plus "down" make four columns.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, thirdShareBeans.size());
            third_rv.setLayoutManager(layoutManager);
            thirdBeans.clear();
            thirdBeans.addAll(thirdShareBeans);
            thirdAdapter.notifyDataSetChanged();
        }
    }

    /**
     * view转bitmap
     */
    public Bitmap viewConversionBitmap(View v) {
        // Uses the measured size, so the view must already be measured; a zero width or height
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }


}
