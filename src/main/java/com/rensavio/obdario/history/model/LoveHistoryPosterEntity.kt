/*
 * Serializable record of one posted item: author, text, video or picture media, counts, story
 * status and audit state. Counts and sizes such as praises, width and height are strings with a
 * default of "0".
 */
package com.rensavio.obdario.history.model

import com.rensavio.obdario.commonlibrary.bean.PhotoBean

import java.io.Serializable

class LoveHistoryPosterEntity :Serializable{
    companion object {
        private const val serialVersionUID = -3552033890347679924L
        /**
         * in_audit starts at AUDIT_N, which holds "1".
         */
        const val AUDIT_N = "1"
        const val AUDIT_Y = "0"
    }
    /**
     * 是否在审核库   1 是  0否
     */
    var in_audit: String = AUDIT_N

    var description: String? = null

    var id: String? = null

    var praises: String = "0"

    var avatar: String? = null

    var nickname: String? = null

    var comments: String? = null

    var video_time: String? = null

    var video_url: String? = null

    /**
     * With the "0" default, parsed width and height are zero, so any ratio built from them must
     * check for zero first.
     */
    var width: String = "0" //宽度

    var height: String = "0" //高度

    var pic: String? = null

    /**
     * Starts as an empty list rather than null, so callers can loop over it without a null check.
     */
    var pictures: List<PhotoBean> = arrayListOf()

    var story_status: String? = null

    var userid: String? = null

    var subtitle: String? = null

    /**
     * 只有当story_title命中时，该字段返回
     */
    var to_userid: String? = null

    /**
     * 只有当story_title命中时，该字段返回
     */
    var to_user_nickname: String? = null

    /**
     * 只有当story_title命中时，该字段返回
     */
    var to_user_avatar: String? = null

    var reward: String? = null
}
