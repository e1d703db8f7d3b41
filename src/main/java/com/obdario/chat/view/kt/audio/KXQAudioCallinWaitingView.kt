/*
 * Incoming-call waiting screen with answer and hang-up buttons. setLayout inflates the layout and
 * sends both clicks to onClick, which passes them on to the listener.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.obdario.R
import com.obdario.chat.view.kt.CallComponent

/**
 * 来电等待view
 */
class KXQAudioCallinWaitingView : KXQBaseAudioCallView {

    /**
     *挂断
     */
    var cc_hangup: CallComponent? = null


    /**
     *应答
     */
    var cc_answer: CallComponent? = null

    constructor(context: Context) : super(context)

    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_kxq_audio_callout_waiting, this)
        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        cc_answer = findViewById(R.id.cc_answer)
        cc_answer?.setOnClickListener(this)
    }

    /**
     * Nothing here depends on the bean, so there is nothing to redraw.
     */
    override fun refresh() {

    }

    override fun onClick(v: View?) {
        // A null view, or any other id, matches no branch and does nothing.
        when (v?.id) {
            R.id.cc_answer -> onAudioCallClickListener?.audioAnswer()

            R.id.cc_hangup -> onAudioCallClickListener?.hangupNew()
        }
    }
}
