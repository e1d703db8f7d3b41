package com.zj.zjsdkplug.adapter.gdt.download;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * The one listener the GDT adapters set when a position asks for a confirmation before an ad's app
 * is downloaded (params download_confirm).
 */
public class DownloadConfirm implements DownloadConfirmListener {
    public static final DownloadConfirm INSTANCE = new DownloadConfirm();

    private DownloadConfirm() {
    }
}
