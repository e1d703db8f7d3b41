/*
 * Singleton with two jobs. It handles a close broadcast on ACTION_CLOSE that activities register
 * for and send, and it looks up the module service through an ARouter route, caching the result.
 */
package com.rensavio.obdario.history.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.alibaba.android.arouter.launcher.ARouter

object LoveUtil {

    var obdarioServiceImple: IObdarioModuleSeivice? = null
    const val ACTION_CLOSE = "LOVE_ACTION_CLOSE"

    fun register(activity: Activity, receiver: BroadcastReceiver) {
        //注册BroadcastReceiver
        val intentFilter = IntentFilter(ACTION_CLOSE)
        // The receiver gets every broadcast with this action, including those sent by notifyClose.
        // The same receiver must later be passed to unregister.
        activity.registerReceiver(receiver, intentFilter)
    }

    fun unregister(activity: Activity, receiver: BroadcastReceiver) {
        //取消监听
        activity.unregisterReceiver(receiver)
    }

    fun notifyClose(activity: Activity) {
        //发送广播，监听广播可以通过动态注册BroadcastReceiver进行监听
        val intent = Intent(ACTION_CLOSE)
        activity.sendBroadcast(intent)
    }

    fun getObdarioModuleService(): IObdarioModuleSeivice? {
        // The first call resolves the route and caches the result, and later calls return the
        // cached instance. Because the cast is non-nullable, a null navigation result throws
        // instead of being cached.
        if (obdarioServiceImple == null) {
            obdarioServiceImple = ARouter.getInstance().build("/app/ObdarioModuleServiceImple")
            .navigation() as IObdarioModuleSeivice;
        }
        return obdarioServiceImple
    }
}
