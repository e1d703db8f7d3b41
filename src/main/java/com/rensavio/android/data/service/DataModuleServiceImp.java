/*
 * Implements the module service: initModelConfig calls init, then sets up RensaVioDataManager with
 * RensaVioConfig.DEBUG.
 */
package com.rensavio.android.data.service;

import android.content.Context;

import com.rensavio.android.data.RensaVioDataManager;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.obdario.commonlibrary.service.IDataModuleService;

public class DataModuleServiceImp implements IDataModuleService {

    /**
     * Empty, so only initModelConfig initializes the data manager.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initModelConfig(Context context) {
        init(context);
        //数据模块初始化
        RensaVioDataManager.getInstance().init(RensaVioConfig.DEBUG);
    }

}
