/*
 * Keeps one download record per file URL, made of the local path, the URL and a download id, in a
 * greenDAO table. Lookups by URL go through findOneByFileUrl, which treats a DaoException from the
 * unique query as duplicate rows: it orders the matches by _id, deletes the lowest and returns the
 * highest. updateDownload builds on that lookup to make a save behave as an upsert keyed by URL.
 */
package com.rensavio.android.data.db.table.dao;

import com.rensavio.android.data.db.RensaVioDBDao;
import com.rensavio.android.data.db.greendao.DownloadEntityDao;
import com.rensavio.android.data.db.table.entity.DownloadEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DownloadsDBDao extends RensaVioDBDao<DownloadEntity> {

    public static final String TABLE_NAME = "downloads";

    private DownloadEntityDao downloadEntityDao;

    private static final String TAG = "DownloadsDBDao";

    public DownloadsDBDao(String dbName) {
        super(dbName);
        downloadEntityDao = greenDaoFactory.getDaoSession().getDownloadEntityDao();
    }


    /**
     * Returns null for an empty URL, when nothing matches, or when the failed query does not list
     * more than one row. With duplicates _id 5 and 11, row 5 is deleted and row 11 is returned.
     */
    public DownloadEntity findOneByFileUrl(String fileUrl) {
        if (StringUtils.isEmpty(fileUrl)) {
            return null;
        }
        DownloadEntity entity = null;
        try {
            entity = downloadEntityDao.queryBuilder()
                    .where(DownloadEntityDao.Properties.FileUrl.eq(fileUrl)).build().unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                List<DownloadEntity> entityList = downloadEntityDao.queryBuilder()
                        .where(DownloadEntityDao.Properties.FileUrl.eq(fileUrl))
                        .orderAsc(DownloadEntityDao.Properties._id).build().list();
                if (CheckUtils.isNotEmpty(entityList) && entityList.size() > 1) {
                    BuglyHelper.postBusinessLogException("DBDAO", "GreenDao 查询异常数据: DownloadsDBDao findOneByFileUrl"
                            + entityList.size() + "条->{" + fileUrl
                            + "},error:" + e.getLocalizedMessage());
                    downloadEntityDao.deleteByKey(entityList.get(0).get_id());
                    entity = entityList.get(entityList.size() - 1);
                }
            }
        }
        return entity;
    }

    public DownloadEntity getDownload(String fileUrl){
        return findOneByFileUrl(fileUrl);
    }

    /**
     * Only path, URL and download id are copied from the argument. When a row already exists for
     * the URL, its key is kept, so insertOrReplace updates that row. Because the existing entity
     * is reused, its other columns stay as they were; a new row has only these three set. Write
     * errors are reported and not rethrown.
     */
    public void updateDownload(DownloadEntity downloadInfo){
        if (downloadInfo==null){
            return;
        }
        DownloadEntity entity = findOneByFileUrl(downloadInfo.getFileUrl());
        if (entity==null){
            entity = new DownloadEntity();
            RensaVioLog.d(TAG, "新建一条下载记录");
        }else{
            RensaVioLog.d(TAG, "更新一条下载记录");
        }
        entity.setFilePath(downloadInfo.getFilePath());
        entity.setFileUrl(downloadInfo.getFileUrl());
        entity.setDownloadId(downloadInfo.getDownloadId());
        try {
            downloadEntityDao.insertOrReplace(entity);
        }catch (Exception e){
            BuglyHelper.postBusinessLogException("DownloadsDBDao, updateDownload " + e.getMessage());
        }
    }

    @Override
    public void release() {

    }
}
