/*
 * Shared paging, media-type and photo-limit constants, plus a click helper that ignores repeat
 * taps for a set delay.
 */
package com.rensavio.obdario.history.common

import android.view.View

const val LIMIT = 15

const val LIST_TYPE_NEW = "new"

/**
 * 评论视频
 */
const val PUBLISH_VIDEO_TYPE = 0

/**
 * 评论图片
 */
const val PUBLISH_IMAGE_TYPE = 1


const val MAX_PHOTO = 9

/**
 * Top-level mutable flag, so any code in the process reads and writes the same value.
 */
var showListActivity = false

/**
 * Turns clicks off before running onClick, and posts a task to turn them back on after
 * delayMillis.
 */
fun View.setOnSingleClickListener(onClick:()->Unit,delayMillis:Long){
    this.setOnClickListener {
        this.isClickable = false
        onClick()
        this.postDelayed({
            this.isClickable = true
        },delayMillis)
    }
}
