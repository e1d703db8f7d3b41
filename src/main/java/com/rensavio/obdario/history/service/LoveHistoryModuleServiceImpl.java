/*
 * Implements the history module service with empty bodies: initModelConfig and init take a Context
 * and do nothing.
 */
package com.rensavio.obdario.history.service;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.service.ILoveHistoryModuleService;

public class LoveHistoryModuleServiceImpl implements ILoveHistoryModuleService {

    @Override
    public void initModelConfig(Context context) {
    }

    @Override
    public void init(Context context) {

    }
}
