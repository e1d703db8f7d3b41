/*
 * Displays a sample picture with a tip line and switches between an upload area and an edit icon
 * for choosing a picture. Tapping the example tips area opens ShowPhotoDialog with the resource id
 * and dialog text that setData stored in fields. The click handler reads those fields at tap time,
 * so before any setData call the dialog gets 0 and an empty string.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.talraro.jy.R
import com.obdario.common.view.roundedimageview.RoundedImageView

class AuthPictureView : RelativeLayout {

    /**
     * Public so callers can reach the picture view; setData loads into the same iv_pic view,
     * looked up as a RoundedImageView.
     */
    var ivPic: ImageView? = null
    private var localPicId: Int = 0
    private var dialogPicTips: String = ""


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        val root = inflate(context, R.layout.view_auth_picture, this)
        ivPic = root.findViewById(R.id.iv_pic)
        findViewById<LinearLayout>(R.id.ll_example_pic_tips).setOnClickListener(object : OnClickListener {
            override fun onClick(p0: View?) {
                val showPhotoDialog = ShowPhotoDialog(context)
                showPhotoDialog.setData(localPicId, dialogPicTips)
                showPhotoDialog.show()
            }
        })
    }

    fun setData(resId: Int, tips: String, dialogTips: String) {
        localPicId = resId
        // Loads the local resource with its corners rounded by 5dp converted to pixels.
        RensaVioImageLoader.getInstance().displayImageRound(context, localPicId, findViewById<RoundedImageView>(R.id.iv_pic), DisplayUtils.dpToPx(RensaVioConfig.mContext, 5))
        val tvTips = findViewById<TextView>(R.id.tv_tips)
        tvTips.text = tips
        dialogPicTips = dialogTips
    }


    /**
     * A selected picture hides the upload area and shows the edit icon, and the reverse otherwise,
     * so exactly one of the two is visible.
     */
    fun switchMode(isSelectPic: Boolean) {
        findViewById<RelativeLayout>(R.id.rl_upload).visibility = if (isSelectPic) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.iv_pic_edit).visibility = if (isSelectPic) View.VISIBLE else View.GONE

    }

    /**
     * The upload area and the edit icon get the same listener, so whichever one is visible
     * triggers the same handler.
     */
    fun setPicSelectListener(onClickListener: OnClickListener) {
        findViewById<ImageView>(R.id.iv_pic_edit).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.rl_upload).setOnClickListener(onClickListener)
    }

}
