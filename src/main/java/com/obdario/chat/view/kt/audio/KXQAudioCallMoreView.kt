/*
 * A voice-call panel opened by "more" that lets the user switch the loudspeaker and microphone,
 * hang up, or tap the backdrop to close it. setLayout runs from the base constructor, inflates the
 * layout and makes this view the click handler for all four controls. refresh redraws the two
 * toggles from the shared bean. onClick turns each tap into one call on the listener, which does
 * the actual work.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.obdario.R
import com.obdario.chat.view.kt.CallComponent

/**
 * 语音 点击更多显示的view
 */
class KXQAudioCallMoreView : KXQBaseAudioCallView {
    /**
     * 跟布局一级业务ConstraintLayout
     */
    var cl_view_call_more: ConstraintLayout? = null

    /**
     * 扬声控制
     */
    var cc_loudspeaker: CallComponent? = null

    /**
     * 麦克风控制
     */
    var cc_micro: CallComponent? = null

    /**
     * 挂断
     */
    var cc_hangup: CallComponent? = null

    constructor(context: Context) : super(context)

    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_audio_call_more, this)
        cl_view_call_more = findViewById(R.id.cl_view_call_more)
        cl_view_call_more?.setOnClickListener(this)
        cc_loudspeaker = findViewById(R.id.cc_loudspeaker)
        // The component carries this panel as its tag, so a handler that is given only the
        // component can read the tag to get back to the panel.
        cc_loudspeaker?.tag = this
        cc_loudspeaker?.setOnClickListener(this)
        cc_micro = findViewById(R.id.cc_micro)
        cc_micro?.tag = this
        cc_micro?.setOnClickListener(this)
        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)

    }

    override fun refresh() {
        // A null bean fails the == true test, so the microphone is drawn as open and, below, the
        // loudspeaker as off.
        if (bean?.isMute() == true) {
            cc_micro?.setCompSrc(R.drawable.audio_micro_close_more)
            cc_micro?.setCompTetxt("麦克风已关")
        } else {
            cc_micro?.setCompSrc(R.drawable.audio_micro_open)
            cc_micro?.setCompTetxt("麦克风已开")
        }
        cc_micro?.refresh()

        if (bean?.isLoudSpeaker == true) {
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_open)
            cc_loudspeaker?.setCompTetxt("扬声器已开")
        } else {
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_close_more)
            cc_loudspeaker?.setCompTetxt("扬声器已关")
        }
        cc_loudspeaker?.refresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cc_loudspeaker -> onAudioCallClickListener?.audioLoudspeaker(cc_loudspeaker)

            R.id.cc_micro -> onAudioCallClickListener?.audioMicro(cc_micro)

            R.id.cc_hangup -> onAudioCallClickListener?.hangupNew()

            R.id.cl_view_call_more -> onAudioCallClickListener?.audioViewDismiss(this)
        }
    }
}
