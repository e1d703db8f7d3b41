/*
 * Incoming call screen with answer and hang up buttons; each click is forwarded by view id to
 * answerNew or hangupNew on the call listener.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.obdario.R
import com.obdario.chat.view.kt.CallComponent

class VideoCallinWaitingView(context: Context) : BaseNewVideoCallView(context) {

    var cc_hangup: CallComponent? = null
    var cc_answer: CallComponent? = null

    override fun setLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_video_callin_waiting,this)
        cc_hangup = findViewById(R.id.cc_hangup)
        cc_hangup?.setOnClickListener(this)
        cc_answer = findViewById(R.id.cc_answer)
        cc_answer?.setOnClickListener(this)
    }

    /**
     * No state to update, because the buttons stay fixed once setLayout has wired them.
     */
    override fun refresh() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cc_answer -> onVideoCallClickListener?.answerNew()
            R.id.cc_hangup -> onVideoCallClickListener?.hangupNew()
        }
    }
}
