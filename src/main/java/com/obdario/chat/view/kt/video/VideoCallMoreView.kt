/*
 * Panel of extra call actions: a camera toggle, a hang up button and a surrounding container that
 * closes the panel when tapped. Clicks are routed by view id to the call listener. setData redraws
 * the camera button from CommonUtils.ownMaskShow when the layout is built and again whenever an
 * event with code chat_EVENT_CODE_035 arrives on the main thread.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.obdario.R
import com.obdario.chat.view.kt.CallComponent
import com.obdario.common.util.CommonUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventMsg
class VideoCallMoreView(context: Context) : BaseNewVideoCallView(context) {

    var cc_camera: CallComponent? = null
    var cc_hangup: CallComponent? = null
    var cl_view_call_more: ConstraintLayout? = null

    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_video_call_more, this)
        cl_view_call_more = findViewById(R.id.cl_view_call_more)
        // Taps on the child buttons are consumed by their own click listeners, so only taps on the
        // rest of the container dismiss the panel.
        cl_view_call_more?.setOnClickListener(this)
        cc_camera = findViewById(R.id.cc_camera)
        // The tag holds this panel, so the receiver of openCloseCamera can reach the panel that
        // owns the component.
        cc_camera?.tag = this
        cc_camera?.setOnClickListener(this)
        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        setData()
    }

    private fun setData() {
        // A true result shows the closed camera icon with the camera-off label, and false shows
        // the open icon with the camera-on label; the background is the same in both cases.
        if (CommonUtils.ownMaskShow()) {
            cc_camera?.setCompBg(R.drawable.kxq_shape_f2f3f5_radius_90)
            cc_camera?.setCompSrc(R.drawable.kxq_camera_black_close)
            cc_camera?.setCompTetxt("摄像头已关")
        } else {
            cc_camera?.setCompBg(R.drawable.kxq_shape_f2f3f5_radius_90)
            cc_camera?.setCompSrc(R.drawable.kxq_camera_black_open)
            cc_camera?.setCompTetxt("摄像头已开")
        }
        cc_camera?.refresh()
    }

    override fun refresh() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cc_camera -> onVideoCallClickListener?.openCloseCamera(cc_camera)
            R.id.cc_hangup -> onVideoCallClickListener?.hangupNew()
            R.id.cl_view_call_more -> onVideoCallClickListener?.viewDismiss(this)
        }
    }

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
