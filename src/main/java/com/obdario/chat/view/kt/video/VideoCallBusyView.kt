/*
 * Control bar for a connected video call. It inflates camera switch, hang up and gift buttons and
 * routes their clicks by view id to the call listener. Because it is annotated for EventBus, it
 * receives events on the main thread from construction until it is detached.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.obdario.R
import com.obdario.chat.view.kt.CallComponent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventMsg
class VideoCallBusyView(context: Context) : BaseNewVideoCallView(context) {

    var cc_camera_switch: CallComponent? = null
    var cc_hangup: CallComponent? = null
    var cc_gift: CallComponent? = null

    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_video_callbusy, this)
        cc_camera_switch = findViewById(R.id.cc_camera_switch)
        // The tag holds this panel, so whoever receives the component in cameraSwitch can reach
        // the panel that owns it.
        cc_camera_switch?.tag = this
        cc_camera_switch?.setOnClickListener(this)
        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        cc_gift = findViewById(R.id.cc_gift)
        cc_gift?.setOnClickListener(this)

        setData()
    }

    private fun setData() {

    }

    /**
     * Plays the gift component's animation; this panel has no other state to refresh.
     */
    override fun refresh() {
        cc_gift?.playSVGAGift()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cc_camera_switch -> onVideoCallClickListener?.cameraSwitch(cc_camera_switch)
            R.id.cc_hangup -> onVideoCallClickListener?.hangupNew()
            R.id.cc_gift -> onVideoCallClickListener?.openGiftPannel()
        }
    }

    /**
     * Only events with code chat_EVENT_CODE_035 are acted on; any other code, or a null event,
     * falls through the when with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
        super.onMessageEvent(messageEvent)
        when (messageEvent?.code) {
            "chat_EVENT_CODE_035" -> {
                setData()
            }
        }
    }

}
