/*
 * Outgoing-call waiting screen with hang-up, loudspeaker and microphone controls. setLayout
 * inflates the layout and registers this view as the click handler. refresh restyles the two
 * toggles from the bean's mute and loudspeaker flags. onClick passes each tap to the listener
 * together with the tapped component.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.obdario.R
import com.obdario.chat.view.kt.CallComponent

/**
 * 去电等待
 */
class KXQAudioCalloutWaitingView : KXQBaseAudioCallView {
    /**
     * 扬声控制
     */
    var cc_loudspeaker: CallComponent? = null

    /**
     *挂断
     */
    var cc_hangup: CallComponent? = null


    /**
     * 麦克风功能
     */
    var cc_micro: CallComponent? = null

    constructor(context: Context) : super(context)

    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_audio_callout_waiting, this)
        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        cc_loudspeaker = findViewById(R.id.cc_loudspeaker)
        // The component is tagged with this screen, so a handler that is given the component can
        // use the tag to reach this screen.
        cc_loudspeaker?.tag = this
        cc_loudspeaker?.setOnClickListener(this)
        cc_micro = findViewById(R.id.cc_micro)
        cc_micro?.tag = this
        cc_micro?.setOnClickListener(this)
    }

    override fun refresh() {
        // Unlike the more panel, this code also changes the background: an active feature
        // (microphone open, loudspeaker on) gets the white round shape, and an inactive one gets
        // the black shape.
        if (bean?.isMute() == true) {
            cc_micro?.setCompBg(R.drawable.kxq_shape_radius_50black_bg)
            cc_micro?.setCompSrc(R.drawable.audio_micro_close)
            cc_micro?.setCompTetxt("麦克风已关")
        } else {
            cc_micro?.setCompBg(R.drawable.common_shape_white_radius_90_bg)
            cc_micro?.setCompSrc(R.drawable.audio_micro_open)
            cc_micro?.setCompTetxt("麦克风已开")
        }
        cc_micro?.refresh()

        // With a null bean both checks fail, so the microphone shows as open on a white background
        // and the loudspeaker as off on a black one.
        if (bean?.isLoudSpeaker == true) {
            cc_loudspeaker?.setCompBg(R.drawable.common_shape_white_radius_90_bg)
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_open)
            cc_loudspeaker?.setCompTetxt("扬声器已开")
        } else {
            cc_loudspeaker?.setCompBg(R.drawable.kxq_shape_radius_50black_bg)
            cc_loudspeaker?.setCompSrc(R.drawable.audio_loudspeaker_close)
            cc_loudspeaker?.setCompTetxt("扬声器已关")
        }
        cc_loudspeaker?.refresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.cc_hangup -> onAudioCallClickListener?.hangupNew()

            R.id.cc_loudspeaker -> onAudioCallClickListener?.audioLoudspeaker(cc_loudspeaker)

            R.id.cc_micro -> onAudioCallClickListener?.audioMicro(cc_micro)
        }
    }


}
