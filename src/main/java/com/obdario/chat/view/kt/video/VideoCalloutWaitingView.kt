/*
 * Shows the waiting screen for an outgoing video call, with a camera toggle and a hang-up button.
 * setLayout inflates the layout, sends clicks on both CallComponents to this view's onClick, and
 * then calls setData. setData picks the camera button's background, icon and label from
 * CommonUtils.ownMaskShow(). Clicks are passed on to onVideoCallClickListener, so they do nothing
 * while it is null. The class is marked @BindEventMsg and subscribes on the main thread, so an
 * event with code chat_EVENT_CODE_035 runs setData again and the camera button follows the current
 * state.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.obdario.R
import com.obdario.chat.view.kt.CallComponent
import com.obdario.common.util.CommonUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventMsg
class VideoCalloutWaitingView : BaseNewVideoCallView {
    var cc_camera: CallComponent? = null
    var cc_hangup: CallComponent? = null

    constructor(context: Context) : super(context)

    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_video_callout_waiting, this)
        cc_camera = findViewById(R.id.cc_camera)
        // Tags the camera component with this view, so a handler that only receives cc_camera can
        // still reach the waiting view.
        cc_camera?.tag = this@VideoCalloutWaitingView
        cc_camera?.setOnClickListener(this)

        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        setData()
    }

    private fun setData() {
        // When ownMaskShow() is true the button shows the dark "off" look and label; otherwise it
        // shows the white "on" look.
        if (CommonUtils.ownMaskShow()) {
            cc_camera?.setCompBg(R.drawable.kxq_shape_radius_50black_bg)
            cc_camera?.setCompSrc(R.drawable.kxq_camera_close)
            cc_camera?.setCompTetxt("摄像头已关")
        }else {
            cc_camera?.setCompBg(R.drawable.common_shape_white_radius_90_bg)
            cc_camera?.setCompSrc(R.drawable.kxq_camera_black_open)
            cc_camera?.setCompTetxt("摄像头已开")
        }
        // refresh comes after all three setters so the component redraws once with the new look.
        cc_camera?.refresh()
    }

    override fun refresh() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cc_camera -> onVideoCallClickListener?.openCloseCamera(cc_camera)

            R.id.cc_hangup -> onVideoCallClickListener?.hangupNew()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
        // The base handler runs first for every event; this class then reacts to its own code.
        super.onMessageEvent(messageEvent)
        when(messageEvent?.code) {
            "chat_EVENT_CODE_035" -> {
                setData()
            }
        }
    }
}
