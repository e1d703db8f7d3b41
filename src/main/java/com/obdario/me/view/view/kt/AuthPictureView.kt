/*
 * Shows a picture slot for an authentication upload. It starts with an example drawable and tip
 * text and swaps to the user's chosen photo once a file path arrives. setData sets the example and
 * the dialog tips, setPicData decodes a file and switches to photo mode, and switchMode toggles
 * between the upload prompt and the edit icon. Taps on the tips area open the example in a
 * ShowPhotoDialog. Taps on the picture preview the chosen photo only in photo mode.
 */
package com.obdario.me.view.view.kt

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes

import com.rensavio.android.sdk.utils.StringUtils
import com.talraro.jy.R
import kotlinx.android.synthetic.main.view_auth_picture.view.*

class AuthPictureView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var ivPic:ImageView? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        // inflate with this as root returns this view, so findViewById here finds the same iv_pic
        // the synthetic references use.
        ivPic = inflate(context, com.obdario.R.layout.view_auth_picture, this)
                .findViewById(R.id.iv_pic)
        // localPicId and dialogPicTips are read at click time, so the dialog shows whatever
        // setData last stored.
        ll_example_pic_tips.setOnClickListener {
            val showPhotoDialog = ShowPhotoDialog(context)
            showPhotoDialog.setData(localPicId,dialogPicTips)
            showPhotoDialog.show()
        }
        iv_pic.setOnClickListener {
            // The preview is skipped until setPicData has stored a path, and again whenever
            // switchMode(false) shows the upload area.
            if (StringUtils.isEmpty(localPicPath) || rl_upload.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            val showPhotoDialog = ShowPhotoDialog(context)
            showPhotoDialog.setData(localPicPath)
            showPhotoDialog.show()
        }
    }

    fun setData(@DrawableRes id: Int, tips: String , dialogTips:String){
        localPicId = id
        iv_pic.setImageResource(id)
        tv_tips.text = tips
        dialogPicTips = dialogTips
    }

    // These initializers run after the init block above because Kotlin initializes in declaration
    // order. Anything assigned to them inside init would be overwritten here.
    private var localPicPath = ""
    private var localPicId = 0
    private var dialogPicTips = ""

    fun switchMode(isSelectPic: Boolean) {
        rl_upload.visibility = if (isSelectPic) View.GONE else View.VISIBLE
        iv_pic_edit.visibility = if (isSelectPic) View.VISIBLE else View.GONE
    }

    // One listener handles all three views, so it cannot tell which of them was tapped from this
    // setup alone.
    fun setPicSelectListener(listener: OnClickListener) {
        iv_pic_edit.setOnClickListener(listener)
        rl_upload.setOnClickListener(listener)
        tv_tips.setOnClickListener(listener)
    }

    fun setPicData(picPath:String?){
        // An empty path leaves the current image, stored path and mode unchanged.
        if(StringUtils.isEmpty(picPath))
            return
        iv_pic.scaleType = ImageView.ScaleType.CENTER_CROP
        iv_pic.setImageBitmap(BitmapFactory.decodeFile(picPath))
        localPicPath = picPath ?: ""
        switchMode(true)
    }
}
