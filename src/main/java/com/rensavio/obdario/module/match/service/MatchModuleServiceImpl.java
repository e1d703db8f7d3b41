/*
 * Implements the match module's service interface, but both hooks, initModelConfig and init, have
 * empty bodies and do nothing.
 */
package com.rensavio.obdario.module.match.service;

import android.content.Context;

import com.rensavio.obdario.commonlibrary.service.IMatchModuleService;

public class MatchModuleServiceImpl implements IMatchModuleService {

    @Override
    public void initModelConfig(Context context) {

    }

    @Override
    public void init(Context context) {

    }
}
