/*
 * Reads the share cache saved for the current user, a JSON string stored under the user id plus
 * _shareCache, and decodes it with Gson into a ShareCacheEntity. For an entry with a blog id and a
 * cropping value other than 2, the constructor checks whether its video path exists but keeps no
 * result, so an instance holds no state. The asynchronous task callbacks and publicVideo have
 * empty bodies.
 */
package com.obdario.common.util;

import com.google.gson.Gson;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.ShareCacheEntity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.io.File;
import java.util.Map;

/**
* @ClassName ShareCacheManager
* @Description 分享缓存管理类
*/

public class ShareCacheManager implements IAscTaskCallBack {

    public ShareCacheManager() {
        // A missing entry comes back as the empty default and skips decoding; stored text that is
        // not valid JSON makes Gson throw out of the constructor.
        String shareCacheData = AppData.getStringData(ApplicationBase.getUserInfo().getUserid()+ "_shareCache", "");
        if (!StringUtil.stringEmpty(shareCacheData)) {
            ShareCacheEntity entity = new Gson().fromJson(shareCacheData, ShareCacheEntity.class);
            if (entity == null) {
                return;
            }
            if (!StringUtil.stringEmpty(entity.getBlog_id())) {
                if (entity.getCropping() != 2) {
                    if (!StringUtil.stringEmpty(entity.getVideoPath())) {
                        File file = new File(entity.getVideoPath());
                        file.exists();
                    }
                }
            }
        }
    }

    private void publicVideo(String weburl, String des) {

    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }
}
