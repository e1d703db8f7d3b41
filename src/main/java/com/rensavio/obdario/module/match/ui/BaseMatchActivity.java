package com.rensavio.obdario.module.match.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;

/**
 * 速配模块页面的基类：布局、控件和数据由子类在 initContentView / initViews / initDatas 中给出；
 * 页面的 resume / pause / stop 通知主工程（全局浮窗、通话状态等由主工程处理）。
 */
public abstract class BaseMatchActivity extends BaseCommonActivity {

    private IObdarioModuleSeivice obdarioModuleSeivice;

    private IObdarioModuleSeivice getObdarioModuleService() {
        if (obdarioModuleSeivice == null) {
            Object service = ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
            if (service instanceof IObdarioModuleSeivice) {
                obdarioModuleSeivice = (IObdarioModuleSeivice) service;
            }
        }
        return obdarioModuleSeivice;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getObdarioModuleService() != null) {
            getObdarioModuleService().onBaseActivityResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getObdarioModuleService() != null) {
            getObdarioModuleService().onBaseActivityonPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getObdarioModuleService() != null) {
            getObdarioModuleService().onBaseActivityStop(this);
        }
    }
}
