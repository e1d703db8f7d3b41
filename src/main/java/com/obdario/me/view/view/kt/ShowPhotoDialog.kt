/*
 * Shows a picture in a cancelable, full-width, vertically centred dialog, either from a drawable
 * resource with a caption or from a decoded image file without one. The constructor inflates the
 * layout and caches the two views. Either setData overload can then be called, before or after
 * show, and tapping anywhere on the content closes the dialog.
 */
package com.obdario.me.view.view.kt

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obdario.R

class ShowPhotoDialog(context: Context) : Dialog(context, R.style.common_dialog){

    private var ivPic : ImageView? = null

    private var tvTips : TextView? = null

    init {
        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val photoView = inflater.inflate(R.layout.show_photo_dialog, null)

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val lp=ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(photoView, lp)

        val win=window
        win?.setGravity(Gravity.CENTER_VERTICAL)

        win?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)

        ivPic = photoView.findViewById(R.id.iv_pic)
        tvTips = photoView.findViewById(R.id.tv_tips)

        // The whole inflated view dismisses on click, so tapping the picture itself also closes
        // the dialog.
        photoView.setOnClickListener {
            dismiss()
        }
    }

    fun setData(resId: Int, tips: String) {
        ivPic?.setImageResource(resId)
        tvTips?.text = tips
        tvTips?.visibility = View.VISIBLE
    }

    fun setData(picPath: String) {
        // A path that cannot be decoded gives a null bitmap, which leaves the image view empty.
        ivPic?.setImageBitmap(BitmapFactory.decodeFile(picPath))
        tvTips?.visibility = View.GONE
    }
}
