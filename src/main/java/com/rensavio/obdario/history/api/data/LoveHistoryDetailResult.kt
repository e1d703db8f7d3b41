/*
 * Detail response whose inherited data holds one nullable poster entity, with a nullable share
 * bean alongside it.
 */
package com.rensavio.obdario.history.api.data

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean
import com.rensavio.obdario.commonlibrary.bean.ShareBean
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity

/**
 * @description 详情
 */
class LoveHistoryDetailResult : BaseObjectDataBean<LoveHistoryPosterEntity?>() {
    var share: ShareBean? = null
}
