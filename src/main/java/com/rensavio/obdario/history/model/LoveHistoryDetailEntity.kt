/*
 * One list row for a multi-type adapter: getItemType returns itemTypes to pick the layout, and the
 * other fields carry the poster, slogan, comments or share data that row shows.
 */
package com.rensavio.obdario.history.model

import com.rensavio.obdario.commonlibrary.bean.ShareBean
import com.chad.library.adapter.base.entity.MultiItemEntity

class LoveHistoryDetailEntity : MultiItemEntity {

    var entity: LoveHistoryPosterEntity? = null

    /**
     * Defaults to 1, so a row keeps type 1 unless this is set before the adapter reads it.
     */
    var itemTypes = 1

    var slogan: String? = null

    var commentList: List<LoveHistoryCommentEntity>? = null

    var shareBean: ShareBean? = null

    /**
     * 回复某个评论，调到输入框，就是这个
     */
    var commentEntity: LoveHistoryCommentEntity? = null

    override fun getItemType(): Int {
        return itemTypes
    }
}
