/*
 * Records where a downloaded file was saved and its download id, keyed by source URL. Lookups and
 * updates go through a DownloadsDBDao bound to the logged-in user's database. DownloadEntity on
 * the storage side is converted to and from the serializable DownloadInfo that callers work with.
 */
package com.obdario.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.dao.DownloadsDBDao;
import com.rensavio.android.data.db.table.entity.DownloadEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.common.dao.BaseDao;

import java.io.Serializable;

public class DownloadsDao extends BaseDao {

    public static final String TABLE_NAME = "downloads";

    /**
     * downloadId defaults to -1 when an insert leaves it out, and fileUrl must be present on every
     * row.
     */
    public static final String CREATE_TAB_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "fileUrl text not null," +
            "filePath text," +
            "downloadId integer default -1" +
            ");";

    //fileUrl 唯一索引
    public static final String CREATE_FILE_URL_INDEX = "CREATE UNIQUE INDEX fileUrl_index ON " + TABLE_NAME + " (fileUrl);";


    private DownloadsDBDao downloadsDBDao;

    public DownloadsDao(SQLiteDatabase db, Context context) {
        super(db, context);
        // The database name is read once at construction, so this object stays tied to the user
        // logged in at that moment.
        downloadsDBDao = new DownloadsDBDao(MSConfig.getInstance().getLoginUserDbName());
    }

    /**
     * 将Entity对象转换为DownloadInfo
     *
     * @param downloadEntity
     * @return DownloadInfo
     */
    public DownloadInfo converDownloadEntity(DownloadEntity downloadEntity) {
        // A null entity maps to null, so getDownload returns null whenever the lookup yields no
        // entity.
        if (downloadEntity == null) {
            return null;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownloadId(downloadEntity.getDownloadId());
        downloadInfo.setFilePath(downloadEntity.getFilePath());
        downloadInfo.setFileUrl(downloadEntity.getFileUrl());
        return downloadInfo;
    }

    /**
     * 获取一个Entity对象
     *
     * @param downloadEntity
     * @return Entity
     */
    public DownloadEntity converDownloadInfo(DownloadInfo downloadEntity) {
        // A null argument maps to null, and update hands that null straight on to updateDownload.
        if (downloadEntity == null) {
            return null;
        }
        DownloadEntity downloadInfo = new DownloadEntity();
        downloadInfo.setDownloadId(downloadEntity.getDownloadId());
        downloadInfo.setFilePath(downloadEntity.getFilePath());
        downloadInfo.setFileUrl(downloadEntity.getFileUrl());
        return downloadInfo;
    }


    /**
     * Holds the same three fields as DownloadEntity, and implementing Serializable lets instances
     * go through Java serialization.
     */
    public static class DownloadInfo implements Serializable {
        private String fileUrl;
        private String filePath;
        private long downloadId;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public long getDownloadId() {
            return downloadId;
        }

        public void setDownloadId(long downloadId) {
            this.downloadId = downloadId;
        }
    }


    public DownloadInfo getDownload(String fileUrl) {
        return converDownloadEntity(downloadsDBDao.getDownload(fileUrl));
    }

    public void update(DownloadInfo downloadInfo) {
        // A fresh entity is built from all three fields on each call, so fields the caller left
        // unset, such as a null filePath or a downloadId of 0, are passed on as they are.
        downloadsDBDao.updateDownload(converDownloadInfo(downloadInfo));
    }

}
