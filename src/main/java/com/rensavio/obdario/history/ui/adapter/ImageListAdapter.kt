/*
 * Shows a list of photos. An add item shows its resource image, and every other item loads its
 * local file and shows a delete button. Clicks on that button reach the adapter's child-click
 * listener.
 */
package com.rensavio.obdario.history.ui.adapter

import android.view.View
import android.widget.ImageView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.history.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 图片
 */
class ImageListAdapter(layoutResId: Int, data: List<PhotoBean>) : BaseQuickAdapter<PhotoBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: PhotoBean) {
        val image = helper.getView<ImageView>(R.id.imageView)
        val imageDel = helper.getView<ImageView>(R.id.imageDel)

        if (item.isAdd) {
            image.setImageResource(item.resId)
            // INVISIBLE rather than GONE keeps the space the delete icon takes.
            imageDel.visibility = View.INVISIBLE
        } else {
            imageDel.visibility = View.VISIBLE
            RensaVioImageLoader.getInstance().displayImage(item.localPath, image)
        }

        // Registered on every bind, so both add and photo cells report delete-icon clicks.
        helper.addOnClickListener(R.id.imageDel)

    }
}
