/*
 * Response bean whose inherited generic data holds a nullable list of nullable comment entities,
 * plus a nullable slogan string.
 */
package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean
import com.rensavio.obdario.history.model.LoveHistoryCommentEntity

/**
 * @description 用户评论列表
 */
class LoveHistoryCommentListResult : BaseObjectDataBean<List<LoveHistoryCommentEntity?>?>() {
    var slogan: String? = null
}
