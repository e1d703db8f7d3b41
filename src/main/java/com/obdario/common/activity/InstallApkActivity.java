package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.control.tools.AppTool;
import com.obdario.control.util.MyToastUtil;

import java.io.File;

/**
 * 新版本下载完成后的安装确认（VersionUpgradeActivity 传入 m_strFileApk）
 * Android 8.0 起需要先允许安装未知来源应用。
 */
public class InstallApkActivity extends Activity {

    private static final int REQUEST_CODE_UNKNOWN_APP = 10086;

    private String m_strFileApk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_strFileApk = getIntent().getStringExtra("m_strFileApk");
        if (m_strFileApk == null || !new File(m_strFileApk).exists()) {
            MyToastUtil.getInstance().showToastOnButtom(this, "安装包不存在，请重新下载");
            finish();
            return;
        }
        showInstallDialog();
    }

    private void showInstallDialog() {
        CustomObdarioDialogs dialogs = new CustomObdarioDialogs(this);
        dialogs.setTitle("安装新版本");
        dialogs.setMessage("新版本已下载完成，是否立即安装？");
        dialogs.setCancelable(false);
        dialogs.setButtonText("安装", "取消", null);
        dialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    checkAndInstall();
                } else {
                    finish();
                }
            }
        });
        dialogs.show();
    }

    private void checkAndInstall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
            return;
        }
        install();
    }

    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File apk = new File(m_strFileApk);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(this, AppTool.getMyPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            MyToastUtil.getInstance().showToastOnButtom(this, "无法打开安装程序");
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UNKNOWN_APP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
                install();
            } else {
                MyToastUtil.getInstance().showToastOnButtom(this, "请允许安装未知来源应用后再安装");
                finish();
            }
        }
    }
}
