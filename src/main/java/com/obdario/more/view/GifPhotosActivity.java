/*
 * Displays one animated image whose path arrives in a serializable GifImageBean intent extra, and
 * can save it to local storage. onCreate finishes at once when the extra is missing, so the other
 * methods work with a non-null bean. The title's right icon opens a one-item menu whose save entry
 * downloads the image to a timestamped .webp file and asks the media scanner to index it.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GifPhotosActivity extends FragmentActivity {

    private ImageView       iv_gif;
    private GifImageBean   bean;

    private CommonTitleView commonTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation fixer runs before super.onCreate; setRequestedOrientation below skips
        // the system call when fixOnSetRequestedOrientation returns true.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_photos);
        // The caller must put a GifImageBean under the key "gifImageBean".
        bean = (GifImageBean) getIntent().getSerializableExtra("gifImageBean");
        if (bean == null) {
            finish();
            return;
        }
        initTitle();
        initView();
        initData();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right icon is hidden here; its listener opens the save menu once the icon is shown.
        commonTitleView.getIv_right().setVisibility(View.GONE);
        commonTitleView.getIv_right().setImageResource(R.drawable.detail_top_more);
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreAction();
            }
        });
    }

    private void showMoreAction() {
        // Without a path there is nothing to save, so no menu appears.
        if (TextUtils.isEmpty(bean.getGifPath())) {
            return;
        }
        CustomObdarioListDialogs customizeMenu = new CustomObdarioListDialogs(this);
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        // Menu id 1 is the save entry; OnItemClick below matches on that id.
        ListDialogBinder.ListDialogBean dialogsItemInfo = new ListDialogBinder.ListDialogBean(1, "保存");
        items.add(dialogsItemInfo);
        customizeMenu.setData(items);
        customizeMenu.setText("更多操作");
        customizeMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                if (item.getMenuId() == 1) {
                    downloadImage();
                }
            }
        });
        customizeMenu.show();
    }

    private void downloadImage() {
        FileDownloader fd = new FileDownloader(bean.getGifPath(), new DownloaderCallback() {
            @Override
            public void downloading(int i) {

            }

            @Override
            public void downloadFailed(int i) {

            }

            @Override
            public void downloadComplete(String filePath) {
                // Only completion is handled; the progress and failure callbacks do nothing, so a
                // failed download shows no message. The scan broadcast makes the saved file
                // visible to gallery apps.
                ToastUtil.showToast("保存成功");
                // 由文件得到uri
                ApplicationBase.ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
            }
        }, true);
        // Milliseconds in the name keep each save distinct, e.g. time 123456 gives
        // obdario_123456.webp under SYS_VIDEO_PATH; the path is set before downFile starts the
        // download.
        fd.setSavePath(FileManager.SYS_VIDEO_PATH + "/obdario_" + System.currentTimeMillis() + ".webp");
        fd.downFile();
    }

    private void initView() {
        iv_gif = findViewById(R.id.iv_gif);
    }

    private void initData() {
        // Loads only when a path is set; the image loader fetches and shows it in iv_gif.
        if (!TextUtils.isEmpty(bean.getGifPath()))
            RensaVioImageLoader.getInstance().displayImage(bean.getGifPath(), iv_gif);
    }

    /**
     * Serializable so it can be passed in the Intent and read back with getSerializableExtra.
     */
    public static class GifImageBean implements Serializable {
        private String gifPath;

        public String getGifPath() {
            return gifPath;
        }

        public void setGifPath(String gifPath) {
            this.gifPath = gifPath;
        }
    }
}
