package com.rensavio.obdario.history.model

import java.io.Serializable

/**
 * 表白详情下的一条评论
 */
class LoveHistoryCommentEntity : Serializable {

    var id: String? = null

    var userid: String? = null

    var nickname: String? = null

    var avatar: String? = null

    var content: String? = null

    /**
     * 显示用的时间文字，如"刚刚"
     */
    var dateline: String? = null
}
