/*
 * Response whose inherited data holds a nullable comment list, plus a comment_id string that
 * defaults to empty rather than null.
 */
package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean
import com.rensavio.obdario.history.model.LoveHistoryCommentEntity

/**
 * @description 删除评论
 */
class StoryCommentDeleteResult : BaseObjectDataBean<List<LoveHistoryCommentEntity?>?>() {
    var comment_id: String? = ""
}
