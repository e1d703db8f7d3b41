/*
 * Keeps one post draft in the database, always working on the DAO's first stored entity. Each save
 * fetches that row, or makes a fresh entity if there is none, and overwrites one field. It writes
 * the entity with addOrUpdate and then deletes it if draftExist finds the description, voice path,
 * video path and picture JSON all empty. Pictures are stored as a UserPhotos JSON string through
 * GsonParse. The getters treat a missing row like an empty entity.
 */
package com.obdario.dynamic.utils;

import com.rensavio.android.data.db.table.dao.DynamicDraftDBDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.user.model.UserPhotos;

/**
 * @Description: 动态草稿工具类
 */
public class DynamicDraftUtils {

    /**
     * Returns the parsed UserPhotos, or null when there is no row or the stored JSON is empty.
     */
    public static UserPhotos getDraftPhotos() {
        DynamicDraftEntity draftEntity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
        if (draftEntity == null) {
            draftEntity = new DynamicDraftEntity();
        }
        if (StringUtil.stringNotEmpty(draftEntity.getPicPathJson())) {
            GsonParse parser = new GsonParse();
            return parser.fromJson(draftEntity.getPicPathJson(), UserPhotos.class);
        } else {
            return null;
        }
    }

    /**
     * Returns an empty string rather than null when no row or no video path exists.
     */
    public static String getDraftVideoPath() {
        DynamicDraftEntity draftEntity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
        if (draftEntity == null) {
            draftEntity = new DynamicDraftEntity();
        }
        if (StringUtil.stringNotEmpty(draftEntity.getVideoPath())) {
            return draftEntity.getVideoPath();
        } else {
            return "";
        }
    }

    public static void savePhotos2Draft(UserPhotos userPhotos) {
        DynamicDraftEntity draftEntity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
        if (draftEntity == null) {
            draftEntity = new DynamicDraftEntity();
        }
        // Only a non-null UserPhotos with at least one album item is serialised; anything else
        // clears the JSON to "" so draftExist ignores pictures.
        if (userPhotos != null && CheckNullUtils.isNotEmpty(userPhotos.getAlbumInfos())) {
            GsonParse parser = new GsonParse();
            String draftAlbumStr = parser.toJson(userPhotos);
            draftEntity.setPicPathJson(draftAlbumStr);
            DynamicDraftDBDao.getInstance().addOrUpdate(draftEntity);
        } else {
            draftEntity.setPicPathJson("");
            DynamicDraftDBDao.getInstance().addOrUpdate(draftEntity);
        }
        // draftExist re-reads the row just written, so clearing the last non-empty field removes
        // the row. For example, a draft holding only pictures that is saved with null photos gets
        // an empty JSON, every field is empty, and the row is deleted.
        if (!draftExist()) {
            DynamicDraftDBDao.getInstance().delete(draftEntity);
        }
    }

    /**
     * 草稿是否存在
     *
     * @return
     */
    public static boolean draftExist() {
        DynamicDraftEntity firstDynamicDraftEntity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
        if (firstDynamicDraftEntity == null) {
            return false;
        }
        // Voice time is not checked, only the voice path, so a draft counts as present when any
        // one of these four strings is non-empty.
        return StringUtil.stringNotEmpty(firstDynamicDraftEntity.getDynamicDesc())
                || StringUtil.stringNotEmpty(firstDynamicDraftEntity.getVoicePath())
                || StringUtil.stringNotEmpty(firstDynamicDraftEntity.getVideoPath())
                || StringUtil.stringNotEmpty(firstDynamicDraftEntity.getPicPathJson());
    }

    public static void saveDesc2Draft(String desc) {
        DynamicDraftEntity draftEntity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
        if (draftEntity == null) {
            draftEntity = new DynamicDraftEntity();
        }
        draftEntity.setDynamicDesc(StringUtil.getNotNullString(desc));
        DynamicDraftDBDao.getInstance().addOrUpdate(draftEntity);
        if (!draftExist()) {
            DynamicDraftDBDao.getInstance().delete(draftEntity);
        }
    }

    public static void saveVideoPath2Draft(String videoPath) {
        DynamicDraftEntity draftEntity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
        if (draftEntity == null) {
            draftEntity = new DynamicDraftEntity();
        }
        // A null or empty path is stored as "", so it never alone keeps the draft alive.
        if (StringUtil.stringNotEmpty(videoPath)) {
            draftEntity.setVideoPath(videoPath);
        } else {
            draftEntity.setVideoPath("");
        }
        DynamicDraftDBDao.getInstance().addOrUpdate(draftEntity);
        if (!draftExist()) {
            DynamicDraftDBDao.getInstance().delete(draftEntity);
        }
    }

    public static void saveVoice2Draft(String voiceStr, long totalTime){
        DynamicDraftEntity draftEntity = DynamicDraftDBDao.getInstance().getFirstDynamicDraftEntity();
        if (draftEntity == null) {
            draftEntity = new DynamicDraftEntity();
        }
        // Voice is kept only when the path is non-empty and the length is positive; otherwise path
        // and time are reset together, so a zero-length recording counts as no voice.
        if (StringUtil.stringNotEmpty(voiceStr) && totalTime>0) {
            draftEntity.setVoicePath(voiceStr);
            draftEntity.setVoiceTime(totalTime);
        } else {
            draftEntity.setVoicePath("");
            draftEntity.setVoiceTime(0l);
        }
        DynamicDraftDBDao.getInstance().addOrUpdate(draftEntity);
        if (!draftExist()) {
            DynamicDraftDBDao.getInstance().delete(draftEntity);
        }
    }
}
