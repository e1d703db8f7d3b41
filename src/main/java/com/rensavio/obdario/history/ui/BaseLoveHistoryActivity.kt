/*
 * Base activity that, whenever a layout is set, initialises the root view, makes it fit system
 * windows and turns on openCheckSoftInput. It also reports each onResume, onPause and onStop,
 * after the superclass call, to the module service from LoveUtil when that service is not null.
 */
package com.rensavio.obdario.history.ui

import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity
import com.rensavio.obdario.history.util.LoveUtil

abstract class BaseLoveHistoryActivity : BaseCommonActivity() {
    override fun initContentView(): Int {
        return 0
    }

    override fun initViews() {

    }

    override fun initDatas() {
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initRootView()
        setRootViewFitsSystemWindows(true)
        openCheckSoftInput = true
    }

    override fun onResume() {
        super.onResume()
        LoveUtil.getObdarioModuleService()?.onBaseActivityResume(this)
    }

    override fun onStop() {
        super.onStop()
        LoveUtil.getObdarioModuleService()?.onBaseActivityStop(this)
    }

    override fun onPause() {
        super.onPause()
        LoveUtil.getObdarioModuleService()?.onBaseActivityonPause(this)
    }
}
