/*
 * Shows a dialog-styled activity that hosts a KXQWaitingBlindDataView, fills it with a nickname,
 * avatar and show time from the launching intent, and sizes it to the screen width minus a
 * density-scaled margin. It closes when the view calls onClose, or when an EventBus message with
 * code EVENT_CODE_0099 arrives on the main thread. EventBus registration in onCreate and
 * unregistration in onDestroy use the same BindEventMsg check, so they stay paired.
 */
package com.obdario.nearby.activity

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer
import com.obdario.R
import com.obdario.control.init.ApplicationBase
import com.obdario.nearby.entity.AccostActionBean
import com.obdario.nearby.view.KXQWaitingBlindDataView

import kotlinx.android.synthetic.main.activity_kxq_waiting_blind_data_dialog.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventMsg
class KXQWaitingBlindDataDialogActivity : FragmentActivity() , KXQWaitingBlindDataView.OnWaitingBlindDataListener {

    var nickanme: String? = null
    var avatar: String? = null
    var show_times: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation fixer runs before super.onCreate. setRequestedOrientation below asks the
        // same fixer and drops the request when it returns true.
        FullScreenOrientationFixer.fixOnCreate(this)
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_kxq_waiting_blind_data_dialog)
        if (this.javaClass.isAnnotationPresent(BindEventMsg::class.java)) {
            EventBus.getDefault().register(this)
        }
        kXQWaitingBlindDataView.setFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        // Missing extras become empty strings, so the view never gets null for these three fields.
        nickanme = intent.getStringExtra("KEY_NICKNAME") ?: ""
        avatar = intent.getStringExtra("KEY_AVATAR") ?: ""
        show_times = intent.getStringExtra("KEY_SHOW_TIME") ?: ""

        val params: ViewGroup.LayoutParams = kXQWaitingBlindDataView.layoutParams
        // Example: at density 3.0 the 60 margin becomes 180 pixels, so a screen_width of 1080
        // gives a width of 900.
        params.width = ApplicationBase.screen_width - getScreenScaleSize(60)
        kXQWaitingBlindDataView.layoutParams = params
        kXQWaitingBlindDataView.setOnWaitingBlindDataListener(this)
        kXQWaitingBlindDataView.nickanme = nickanme
        kXQWaitingBlindDataView.avatar = avatar
        kXQWaitingBlindDataView.show_times = show_times
        kXQWaitingBlindDataView.refresh()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    /**
     * Converts a size to pixels with the display density read through RensaVioConfig.mContext. At
     * density 1.0 the size comes back unchanged; otherwise 0.2 is added and the result truncated,
     * so 60 at density 2.75 gives 165.2 and then 165.
     */
    fun getScreenScaleSize(size: Int): Int {
        val dm = DisplayMetrics()
        val winManager =
            RensaVioConfig.mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        winManager.defaultDisplay.getMetrics(dm)
        return if (dm.density == 1.0f) size else (size.toFloat() * dm.density + 0.2f).toInt()
    }

    override fun onClose() {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<Any?>?) {
        when (messageEvent?.code) {
            "EVENT_CODE_0099" -> {
                var accostActionBean: AccostActionBean? = messageEvent?.data as AccostActionBean?
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this.javaClass.isAnnotationPresent(BindEventMsg::class.java)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
