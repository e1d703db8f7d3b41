package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 表 downloads
 */
public class DownloadEntity extends DBEntity {

    private Long _id;
    private String fileUrl;
    private String filePath;
    private long downloadId;

    public DownloadEntity(Long _id, String fileUrl, String filePath, long downloadId) {
        this._id = _id;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.downloadId = downloadId;
    }

    public DownloadEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDownloadId() {
        return this.downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
