/*
 * Shows the control row of an audio call. setLayout inflates the layout and registers this view as
 * the click listener of the hang-up, loudspeaker, microphone and gift components. refresh redraws
 * the microphone and loudspeaker from the inherited bean. onClick forwards each tap to the
 * inherited onAudioCallClickListener. The components stay null until setLayout runs, and every
 * access to them is null-safe, so an earlier refresh or onClick leaves them untouched.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.obdario.R
import com.obdario.chat.view.kt.CallComponent

class KXQAudioCallBusyView : KXQBaseAudioCallView {

    var cc_hangup  : CallComponent? = null
    var cc_loudspeaker  : CallComponent? = null
    var cc_micro  : CallComponent? = null
    var cc_gift  : CallComponent? = null


    constructor(context: Context) : super(context)

    /**
     * 初始化布局
     */
    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.kxq_view_audio_callbusy, this)

        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        cc_loudspeaker = findViewById(R.id.cc_loudspeaker)
        // Only the loudspeaker and microphone get this view as their tag, and these two are also
        // the only components handed to the listener in onClick.
        cc_loudspeaker?.tag = this
        cc_loudspeaker?.setOnClickListener(this)
        cc_micro = findViewById(R.id.cc_micro)
        cc_micro?.tag = this
        cc_micro?.setOnClickListener(this)
        cc_gift = findViewById(R.id.cc_gift)
        cc_gift?.setOnClickListener(this)
    }

    /**
     * 刷新页面数据
     */
    override fun refresh() {
        cc_gift?.playSVGAGift()

        // A null bean counts as not muted, so the microphone shows its open state. For example,
        // isMute true gives the black background, the closed icon and the "off" label.
        if (bean?.isMute == true) {
            cc_micro?.let { it.setCompBg(R.drawable.kxq_shape_radius_50black_bg) }
            cc_micro?.let { it.setCompSrc(R.drawable.audio_micro_close) }
            cc_micro?.let { it.setCompTetxt("麦克风已关") }
        } else {
            cc_micro?.let { it.setCompBg(R.drawable.common_shape_white_radius_90_bg) }
            cc_micro?.let { it.setCompSrc(R.drawable.audio_micro_open) }
            cc_micro?.let { it.setCompTetxt("麦克风已开") }
        }
        // Called once for this component, after its background, icon and text setters.
        cc_micro?.let {  it.refresh() }


        // The colours here are the reverse of the microphone's: the white background marks the
        // speaker as on. A null bean shows it as off.
        if (bean?.isLoudSpeaker == true) {
            cc_loudspeaker?.let { it.setCompBg(R.drawable.common_shape_white_radius_90_bg) }
            cc_loudspeaker?.let { it.setCompSrc(R.drawable.audio_loudspeaker_open) }
            cc_loudspeaker?.let { it.setCompTetxt("扬声器已开") }
        } else {
            cc_loudspeaker?.let { it.setCompBg(R.drawable.kxq_shape_radius_50black_bg) }
            cc_loudspeaker?.let { it.setCompSrc(R.drawable.audio_loudspeaker_close) }
            cc_loudspeaker?.let { it.setCompTetxt("扬声器已关") }
        }
        cc_loudspeaker?.let {  it.refresh() }
    }

    /**
     * 按钮点击事件
     */
    override fun onClick(v: View?) {
        // A null view or an unlisted id does nothing, and a null listener drops the tap.
        when (v?.id) {
            R.id.cc_loudspeaker -> onAudioCallClickListener?.audioLoudspeaker(cc_loudspeaker)
            R.id.cc_micro -> onAudioCallClickListener?.audioMicro(cc_micro)
            R.id.cc_gift -> onAudioCallClickListener?.audioOpenGiftPannel()
            R.id.cc_hangup -> onAudioCallClickListener?.hangupNew()
        }
    }
}
