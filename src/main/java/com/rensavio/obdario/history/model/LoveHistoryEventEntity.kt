package com.rensavio.obdario.history.model

import java.io.Serializable

/**
 * 表白列表第一页加载完成时发出的事件（EVENT_CODE_0032）：列表类型与该页数据
 */
class LoveHistoryEventEntity : Serializable {

    var type: String? = null

    var data: List<LoveHistoryPosterEntity>? = null
}
