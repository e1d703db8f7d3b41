/*
 * Binds each LoveHistoryPosterEntity to a list card through the quick-adapter library. convert
 * does the full bind, and convertPayloads does a partial one that only rewrites the count text.
 * The card width is a column width computed once at construction. Each card's height follows the
 * picture's width-to-height ratio, clamped so very wide or very tall pictures still get moderate
 * cards. Every view state is set in both branches because holders are reused between items.
 */
package com.rensavio.obdario.history.ui.adapter

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.rensavio.android.data.utils.CheckUtils
import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 帖子adapter
 */
class BlogPosterListAdapter constructor(layoutResId: Int, data: MutableList<LoveHistoryPosterEntity>?) :
        BaseQuickAdapter<LoveHistoryPosterEntity, BaseViewHolder>(layoutResId, data) {

    /**
     * Column width in pixels; the 100f start value is replaced in init before any bind.
     */
    private var imageWidth = 100f
    /**
     * Largest width-to-height ratio used for sizing; wider pictures are treated as 1.5.
     */
    private val maxWidth = 1.5f
    /**
     * Smallest ratio used; taller pictures are treated as 2/3, so a card is never taller than 1.5
     * times the column width.
     */
    private val minWidth = 2f / 3

    companion object {
        /**
         * Payload value for a partial notify; convertPayloads refreshes textViewLikeNumber only
         * when it sees it.
         */
        const val REFRESH_APPAISE = "1" // 点赞
    }

    init {
        // Half the screen width after taking off 15dp, e.g. 1080px at density 3 gives (1080 - 45)
        // / 2 = 517.5px.
        imageWidth = (DisplayUtils.getDisplayPixelWidth(RensaVioConfig.mContext) - DisplayUtils.dpToPx(RensaVioConfig.mContext, 15)) / 2f
    }


    override fun convert(helper: BaseViewHolder, item: LoveHistoryPosterEntity) {

        val cardView = helper.getView<CardView>(R.id.cardView)
        val imageView = helper.getView<ImageView>(R.id.imageView)
        val imageViewIcon = helper.getView<ImageView>(R.id.imageViewIcon)
        val imageViewPhoto = helper.getView<ImageView>(R.id.imageViewPhoto)
        val imageViewPhotoTo = helper.getView<ImageView>(R.id.imageViewPhotoTo)
        val textViewName = helper.getView<TextView>(R.id.textViewName)
        val textViewNameTo = helper.getView<TextView>(R.id.textViewNameTo)
        val imageVideo = helper.getView<ImageView>(R.id.imageVideo)
        val textView = helper.getView<TextView>(R.id.textViewDesc)

        if (CheckUtils.isNotEmpty(item.pic)) {
            // Any exception during sizing, such as a failing conversion or layout params cast,
            // still ends with the picture loaded at the card's current height.
            try {
                var width = item.width.toFloat()
                var height = item.height.toFloat()

                RensaVioLog.d(TAG, "imageWidth:" + imageWidth)
                RensaVioLog.d(TAG, "width:" + width)
                RensaVioLog.d(TAG, "height:" + height)

                // 比例(小于1是长的，大于1是扁)
                val percent = (width / height)
                RensaVioLog.d(TAG, "宽高比:" + percent)
                // 实际高度
                var realeHeight = imageWidth

                // Zero width and zero height give a NaN ratio that matches no branch, leaving a
                // square card; zero height alone gives infinity and takes the wide branch.
                if (percent > minWidth && percent < maxWidth) { // 正常比例
                    RensaVioLog.d(TAG, "宽度比正常")
                    // With imageWidth 517.5, an 800x600 picture has ratio 1.33, so height is 517.5
                    // / 1.33 ≈ 388.
                    realeHeight = (imageWidth / percent)

                } else if (percent >= maxWidth) { // 宽高比超过最大值的按最大值来
                    // A 2000x500 picture has ratio 4 and gets 517.5 / 1.5 = 345.
                    realeHeight = (imageWidth / maxWidth)
                    RensaVioLog.d(TAG, "宽度比大于")
                } else if (percent <= minWidth) {
                    realeHeight = (imageWidth / minWidth)
                    RensaVioLog.d(TAG, "宽度比小于")
                }
                // 最后实际宽高
                RensaVioLog.d(TAG, "最后实际宽高:" + imageWidth + ":" + realeHeight)

                // The cast requires the card's parent to be a LinearLayout; only the height is
                // changed.
                val layoutParams = cardView.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = realeHeight.toInt()

                cardView.layoutParams = layoutParams

                RensaVioImageLoader.getInstance().displayImage(item.pic, imageView)
            } catch (e: Exception) {
                // Reports the item id and message, then loads the picture without resizing.
                BuglyHelper.postBusinessLogException("日常", "帖子列表的${item.id},图片size：${e.localizedMessage}")
                RensaVioImageLoader.getInstance().displayImage(item.pic, imageView)
            }
        } else {
            // Clears the reused holder's old image and sets a fixed 150dp height so the card
            // doesn't keep a previous item's height.
            imageView.setImageDrawable(null)
            val layoutParams = cardView.layoutParams
            layoutParams.height = DisplayUtils.dpToPx(mContext, 150)
            cardView.layoutParams = layoutParams
        }

        RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.avatar, imageViewPhoto)

        textViewName.text = item.nickname

        if (StringUtils.isNotEmpty(item.to_user_avatar)) {
            RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.to_user_avatar, imageViewPhotoTo)
            imageViewPhotoTo.visibility = View.VISIBLE
        } else {
            imageViewPhotoTo.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(item.to_user_nickname)) {
            textViewNameTo.text = item.to_user_nickname
            textViewNameTo.visibility = View.VISIBLE

            // With a recipient name both names share the row at 9sp, otherwise 11sp; both are
            // reset each bind because holders are reused.
            textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f)
            textViewNameTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f)
        } else {
            textViewNameTo.visibility = View.GONE

            textViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f)
            textViewNameTo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f)
        }

        // convertPayloads writes this same field from item.comments, so full and partial binds
        // agree.
        helper.setText(R.id.textViewLikeNumber, item.comments)

        if (StringUtils.isEmpty(item.description)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = item.description
        }

        // Only the exact string "1" shows the audit icon; null or any other value hides it.
        if ("1" == item.in_audit) {
            imageViewIcon.visibility = View.VISIBLE
        } else {
            imageViewIcon.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(item.video_url)) {
            imageVideo.visibility = View.VISIBLE
        } else {
            imageVideo.visibility = View.GONE
        }
    }


    /**
     * Each payload is cast to String, so a non-String payload throws; unknown strings are ignored
     * and images and layout are left untouched.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: LoveHistoryPosterEntity, payloads: List<Any>) {
        super.convertPayloads(helper, item, payloads)
        RensaVioLog.d(TAG, "payloads")
        for (data in payloads) {
            when (data as String) {
                REFRESH_APPAISE -> {
                    helper.setText(R.id.textViewLikeNumber, item.comments)
                }
            }
        }
        return
    }
}
