/*
 * Lets a banner show each page as a whole inflated layout instead of a bare image. The banner
 * calls createImageView to get a page, then calls displayImage to fill it with one item. Only
 * VipInfoBean.RightsBean items are bound, as an icon, a name and a description. Any other item
 * leaves the page as it is.
 */
package com.obdario.common.loader

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.obdario.R
import com.obdario.common.util.StringUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.VipInfoBean
import com.youth.banner.loader.ImageLoaderInterface

class VipDialogImageLoader : ImageLoaderInterface<View> {
    override fun displayImage(context: Context?, path: Any?, imageView: View?) {
        if(path is VipInfoBean.RightsBean) {
            imageView?.findViewById<ImageView>(R.id.iv_vip_right)?.let {
                // Loads with the application context rather than the one passed in, and uses the
                // circular default header drawable as the placeholder. A null img_url is first
                // turned into a non-null string.
                RensaVioImageLoader.getInstance().displayImage(ApplicationBase.ctx,
                    StringUtil.getNotNullString(path.img_url),
                    it, R.drawable.common_def_image_header_circle)
            }
            imageView?.findViewById<TextView>(R.id.tv_vip_right)?.let {
                it.text = path.name
            }
            imageView?.findViewById<TextView>(R.id.tv_vip_right_desc)?.let {
                it.text = path.description
            }
        }
    }

    /**
     * Each page inflates its own copy of the layout with no parent, and displayImage fills it
     * later.
     */
    override fun createImageView(context: Context?): View {
        return View.inflate(context, R.layout.kxq_banner_item_vip_dialog, null)
    }
}
