package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.dialog.PictureDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页面的基类：持有本次选择的配置（PictureSelectionConfig），负责压缩、裁剪与把结果交回调用方。
 * 结果以 PictureConfig.EXTRA_RESULT_SELECTION 放入 Intent，调用方用 PictureSelector.obtainMultipleResult 取出。
 */
public class PictureBaseActivity extends FragmentActivity {
    protected PictureSelectionConfig config;
    /**
     * 单选裁剪时的原图路径
     */
    protected String originalPath;
    protected PictureDialog compressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = PictureSelectionConfig.getInstance();
        super.onCreate(savedInstanceState);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开页面，requestCode 不为 0 时等待结果
     */
    protected void startActivity(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 压缩图片（小于 minimumCompressSize KB 的不压缩），在后台进行，完成后返回结果
     */
    protected void compressImage(final List<LocalMedia> result) {
        showCompressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (LocalMedia media : result) {
                    try {
                        List<File> files = Luban.with(PictureBaseActivity.this)
                                .setTargetDir(getCacheDir().getAbsolutePath())
                                .ignoreBy(config.minimumCompressSize)
                                .load(media.getPath())
                                .get();
                        if (files != null && !files.isEmpty()) {
                            media.setCompressed(true);
                            media.setCompressPath(files.get(0).getAbsolutePath());
                        }
                    } catch (Exception e) {
                        // 压缩失败的图片按原图返回
                        media.setCompressed(false);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissCompressDialog();
                        onResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * 单张图片裁剪。本模块没有裁剪界面，原图按未裁剪交回（需要压缩时先压缩）。
     */
    protected void startCrop(String originalPath) {
        List<LocalMedia> result = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(originalPath);
        media.setPictureType("image/jpeg");
        media.setMimeType(1);
        result.add(media);
        handlerResult(result);
    }

    /**
     * 多张图片裁剪，与单张相同：按未裁剪交回
     */
    protected void startCrop(ArrayList<String> list) {
        List<LocalMedia> result = new ArrayList<>();
        for (String path : list) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setPictureType("image/jpeg");
            media.setMimeType(1);
            result.add(media);
        }
        handlerResult(result);
    }

    /**
     * 需要压缩的先压缩，再交回
     */
    protected void handlerResult(List<LocalMedia> result) {
        if (config.isCompress && !result.isEmpty() && result.get(0).getPictureType() != null
                && result.get(0).getPictureType().startsWith("image")) {
            compressImage(result);
        } else {
            onResult(result);
        }
    }

    /**
     * 把选择结果交回调用方并关闭页面
     */
    protected void onResult(List<LocalMedia> images) {
        dismissCompressDialog();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(images));
        setResult(Activity.RESULT_OK, intent);
        closeActivity();
    }

    protected void closeActivity() {
        finish();
    }

    private void showCompressDialog() {
        if (!isFinishing()) {
            dismissCompressDialog();
            compressDialog = new PictureDialog(this);
            compressDialog.show();
        }
    }

    private void dismissCompressDialog() {
        if (compressDialog != null && compressDialog.isShowing()) {
            compressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissCompressDialog();
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
