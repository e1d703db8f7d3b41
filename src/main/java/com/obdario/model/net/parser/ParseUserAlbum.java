/*
 * Parses album responses from the server into DragUserAlbumInfo objects. parseUserAlbumInfo reads
 * a single album from the "data" object. getUserAlbumList walks the "photos" array and writes each
 * photo with a positive id through DB_UserAlbum. It returns only the photos whose write succeeded,
 * then has DB_UserAlbum prune local rows using the comma-joined ids it saw. Both methods call
 * OperateJson.ReadJsonString with false, which trims to the outermost braces and gives null when
 * parsing fails.
 */
package com.obdario.model.net.parser;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.json.OperateJson;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析用户相册类
 */
public class ParseUserAlbum {

    /**
     * 解析相册详情
     *
     * @param info 服务器返回的相册详情字符串
     */
    public static DragUserAlbumInfo parseUserAlbumInfo(String info) {

        //读取json
        DragUserAlbumInfo m_AlbumInfo = new DragUserAlbumInfo();
        // Empty input skips parsing and returns the default-built object, while text that cannot
        // be parsed returns null, so callers must handle both outcomes.
        if (!StringUtil.StringEmpty(info)) {
            JSONObject jsonObject = OperateJson.ReadJsonString(info, false);
            if (jsonObject == null) {
                return null;
            }
            try {
                // getJSONObject, getString and getInt throw when a key is missing, so the catch
                // returns a partly filled object that keeps the fields assigned before the failing
                // key.
                JSONObject object = jsonObject.getJSONObject("data");
                // The owner is taken from the current login rather than from the response.
                m_AlbumInfo.m_rensavioName = String.valueOf(ApplicationBase.getUserLoginInfo().getUserid());//赋值
                m_AlbumInfo.m_desc = object.getString("description");
                m_AlbumInfo.m_id = object.getInt("id");
                m_AlbumInfo.m_icoNetWorkUrl = object.getString("thumb");
                m_AlbumInfo.m_imageNetWorkUrl = object.getString("large");
                m_AlbumInfo.status = object.getString("status");
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogs.PrintException(e);
            }
        }
        return m_AlbumInfo;
    }

    /**
     * 获取相册列表
     *
     * @param infos  服务器返回的相册列表字符串
     * @param userid 用户爱聊号
     * @return 相册列表
     */
    public static ArrayList<DragUserAlbumInfo> getUserAlbumList(String infos, String userid) {
        //相册编辑json解析规则：
        // {
        // “id”:"2",
        // "praise":"1",
        // "egg":"1",
        // "thumb":"...",
        // "large":"...",
        // "description":"修改描述"
        // }
        ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();
        // albumOrd advances for every array position, including skipped entries, so m_ord keeps
        // the server index: ids [5, 0, 7] give ords 0 and 2.
        int albumOrd = 0;
        // Collects the id of every positive-id photo, whether or not its database write succeeded;
        // for ids 5 and 7 it becomes "5,7".
        StringBuilder sbDelete = new StringBuilder();

        if (!StringUtil.StringEmpty(infos)) {
            JSONObject jsonObject = OperateJson.ReadJsonString(infos, false);
            if (jsonObject == null) {
                return null;
            }
            try {
                // avatar_share is required and is stored on the activity's static field before any
                // photo is read; if it is missing, the whole parse is abandoned and an empty list
                // is returned.
                UserInfoDetailActivity.avatar_share = jsonObject.getString("avatar_share");
                JSONArray jsonArray = jsonObject.getJSONArray("photos");
                for (int dd = 0; dd < jsonArray.length(); dd++) {
                    JSONObject object = (JSONObject) jsonArray.get(dd);
                    DragUserAlbumInfo info = new DragUserAlbumInfo();
                    // A missing id throws and ends the loop, so entries already collected are
                    // returned and the pruning step below is skipped.
                    info.m_id = object.getInt("id");
                    if (info.m_id > 0) {
                        info.m_ord = albumOrd;
                        if (object.has("egg")) {
                            // A non-numeric count is read as 0.
                            info.m_treadCount = object.optLong("egg");
                        }
                        if (object.has("praise")) {
                            info.m_praiseCount = object.optLong("praise");
                        }
                        if (object.has("thumb")) {
                            info.m_icoNetWorkUrl = object.getString("thumb");
                        }

                        if (object.has("large")) {
                            info.m_imageNetWorkUrl = object.getString("large");
                        }

                        if (object.has("description")) {
                            info.m_desc = object.getString("description");
                        }

                        info.m_rensavioName = userid;

                        if (object.has("share")) {
                            info.share = object.getString("share");
                        }

                        if (object.has("price")) {
                            info.price = object.getString("price");
                        }

                        if (object.has("is_praise")) {
                            info.is_praise = object.getString("is_praise");
                        }

                        if (object.has("unlock_times")) {
                            info.unlock_times = object.getString("unlock_times");
                        }

                        if (object.has("status")) {
                            info.status = object.getString("status");
                        }

                        if (object.has("width")) {
                            // getInt throws on a non-numeric width or height, which stops the
                            // remaining photos the same way a missing id does.
                            info.width = object.getInt("width");
                        }

                        if (object.has("height")) {
                            info.height = object.getInt("height");
                        }

                        // A photo is returned only if the database update reports success.
                        boolean isOk = DB_UserAlbum.EditAlbumInfoByUpdateInfo(info);
                        if (isOk) {
                            albumInfos.add(info);
                        }
                        // The comma is added only between ids, so the list never starts with one.
                        if (sbDelete.length() > 0) sbDelete.append(",");
                        sbDelete.append(info.m_id);
                    }
                    albumOrd = albumOrd + 1;
                }

                //需要更新数据库，删除已经删除的相册
                if (sbDelete.length() > 0) {
                    //是否需要删除本地不存在的相册信息
                    DB_UserAlbum.dataSyscAlbumListToDelete(userid, sbDelete.toString());
                } else if (jsonArray.length() <= 0) {
                    // The whole local album is cleared only when the server sends an empty array;
                    // if the array has entries but none has a positive id, neither branch runs and
                    // local data stays as it was.
                    DB_UserAlbum.deleteUserAlbumList(userid);
                }

            } catch (JSONException e) {
                RensaVioLog.d("ERROR==" + e.getLocalizedMessage());
                AppLogs.PrintException(e);
            }
        }
        return albumInfos;
    }
}
