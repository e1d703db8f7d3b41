package com.obdario.common.util;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * 查询系统下载任务的状态和进度
 */
public class DownloadManagerPro {

    private final DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * 下载任务的状态（DownloadManager.STATUS_*），查不到时为-1
     */
    public int getStatusById(long downloadId) {
        return getBytesAndStatus(downloadId)[2];
    }

    /**
     * 下载任务的进度和状态
     *
     * @return {已下载字节数, 总字节数, 状态}，查不到时都为-1
     */
    public int[] getBytesAndStatus(long downloadId) {
        int[] result = new int[]{-1, -1, -1};
        if (downloadManager == null) {
            return result;
        }
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        try (Cursor c = downloadManager.query(query)) {
            if (c != null && c.moveToFirst()) {
                result[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
