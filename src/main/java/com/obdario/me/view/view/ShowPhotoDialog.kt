/*
 * Shows an image resource and a tip text in a dialog that spans the screen width, is centred
 * vertically, and closes on back or on a touch outside. setData fills both views and can be called
 * before or after the dialog is shown.
 */
package com.obdario.me.view.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.obdario.R

class ShowPhotoDialog(context: Context) : Dialog(context, R.style.common_dialog) {
    private var ivPic: ImageView? = null
    private var tvTips: TextView? = null


    init {
        // Looks up the layout inflater by its system service name; inflating with a null parent
        // means the layout params are supplied in setContentView below.
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        val layout = inflater.inflate(R.layout.show_photo_dialog, null)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(
            layout,
            ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        )

        window?.setGravity(Gravity.CENTER_VERTICAL)
        // Set after setContentView, so the window itself is full width with wrapped height, and
        // the content fills that window.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        ivPic = layout.findViewById(R.id.iv_pic)
        tvTips = layout.findViewById(R.id.tv_tips)
    }

    fun setData(resId: Int, tips: String) {
        ivPic?.setImageResource(resId)
        tvTips?.text = tips
    }


}
