/*
 * Binds each picture entry of the profile data to a list row: the row's image view is stretched to
 * the parent's full width with content height, and the entry's url is then loaded into it through
 * RensaVioImageLoader.
 */
package com.obdario.me.view.adapter

import android.view.ViewGroup
import android.widget.ImageView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obdario.R
import com.obdario.me.model.bean.UserAboutMeDataBean

/**
 * Description: 个人资料相关图片Adapter
 *
 */
class AboutMeDataUserInfoAdapter(data: List<UserAboutMeDataBean.DataBean.PicData>)
    : BaseQuickAdapter<UserAboutMeDataBean.DataBean.PicData, BaseViewHolder>(R.layout.item_about_me_data_userinfo_pic, data) {

    var picWidth: Int = 0

    override fun convert(helper: BaseViewHolder, item: UserAboutMeDataBean.DataBean.PicData) {
        val imageView = helper.getView<ImageView>(R.id.iv)
        val layoutParams = imageView.layoutParams
        // Both sizes are reset on every bind, before loading, so the view's height wraps whatever
        // image is loaded into it.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        imageView.layoutParams = layoutParams
        RensaVioImageLoader.getInstance().displayImage(mContext, item.url, imageView)
    }
}
