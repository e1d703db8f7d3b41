/*
 * A dialog that shows one local image file. The init block inflates the layout, sizes the window
 * and makes a tap on the content dismiss the dialog. setData decodes the file at the given path
 * into the image view.
 */
package com.rensavio.obdario.history.view

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import com.rensavio.obdario.commonlibrary.view.RoundImageView
import com.rensavio.obdario.history.R

class ShowPhotoDialog(context: Context) : Dialog(context, R.style.love_common_dialog) {

    private var ivPic: RoundImageView? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.love_show_photo_dialog, null)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        this.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val window = this.window
        window?.setGravity(Gravity.CENTER_VERTICAL)
        // Full screen width, height wrapped to the content, centred vertically.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        ivPic = view.findViewById(R.id.iv_pic)
        // The listener is on the whole inflated view, so a tap on the picture also closes the
        // dialog.
        view.setOnClickListener {
            dismiss()
        }
    }

    fun setData(picPath: String) {
        // decodeFile returns null when the path cannot be decoded, which leaves the view without a
        // bitmap. It decodes at full size on the calling thread.
        ivPic?.setImageBitmap(BitmapFactory.decodeFile(picPath))
    }
}
