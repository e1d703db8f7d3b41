/*
 * Serializable data class holding one story submission: type, text, media size, status, image URL
 * list, video details, rotation, bitrate, picture and target user.
 */
package com.rensavio.obdario.history.api.data

import java.io.Serializable

data class LoveHistoryCommitBody(
    var type: Int,
    var description: String,
    var width: Int,
    var height: Int,
    var story_status: String,
    var urlList: List<String?>?,
    var video_url: String?,
    var video_time: String?,
    var rotation: Int,
    var bitrate: Int,
    var picture: String?,
    var to_userid: String?
) : Serializable
