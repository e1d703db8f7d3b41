package com.obdario.common.util;

import com.obdario.chat.entity.VoipConfig;
import com.obdario.control.init.AppData;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;

/**
 * 读取本地保存的JSON配置
 */
public class JsonUtils {

    /**
     * 通话配置（登录配置voip_conf），没有时为null
     */
    public static VoipConfig getVoipConfig() {
        String config = AppData.getStringData("voip_conf", "");
        if (StringUtils.isEmpty(config)) {
            return null;
        }
        return new GsonParse().fromJson(config, VoipConfig.class);
    }
}
