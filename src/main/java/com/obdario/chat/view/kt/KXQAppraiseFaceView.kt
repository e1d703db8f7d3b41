/*
 * Shows one rating face with a caption taken from the AppraiseFace styled attributes. The base
 * constructor calls setLayout(), which reads the attributes, inflates kxq_view_appraise_face and
 * binds the icon and caption. refresh() then chooses the selected or plain icon by comparing this
 * view's type with params.selectedType.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.obdario.R

class KXQAppraiseFaceView(context: Context, attributeSet: AttributeSet?) : KXQBaseAppraiseFaceView(context,attributeSet) {

    var faceSrc : Int? = 0

    var faceText : String? = ""
    var iv_face: ImageView? = null
    var tv_face: TextView? = null

    override fun setLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        initAttribute(attrs, defStyleAttr)
        LayoutInflater.from(context).inflate(R.layout.kxq_view_appraise_face, this)
        initView()
    }

    override fun refresh() {
        // Example: type 2 with selectedType 2 gives kxq_normal_selected, while selectedType 3 or
        // null params gives kxq_normal. A type outside 1 to 3 leaves the current faceSrc as it is.
        when (type) {
            //喜欢
            3 -> {
                faceSrc = if (type == params?.selectedType) R.drawable.kxq_like_selected else R.drawable.kxq_like
            }
            //一般
            2 -> {
                faceSrc = if (type == params?.selectedType) R.drawable.kxq_normal_selected else R.drawable.kxq_normal
            }
            //不喜欢
            1 -> {
                faceSrc = if (type == params?.selectedType) R.drawable.kxq_dislike_selected else R.drawable.kxq_dislike
            }
        }
        iv_face?.setImageResource(faceSrc?: 0)
    }

    private fun initView() {
        iv_face = findViewById(R.id.iv_face)
        tv_face = findViewById(R.id.tv_face)
        iv_face?.setImageResource(faceSrc?: 0)
        tv_face?.text = faceText ?: ""
    }

    fun initAttribute(attrs: AttributeSet?, defStyleAttr: Int) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.AppraiseFace, defStyleAttr, 0)
        faceText = typeArray.getString(R.styleable.AppraiseFace_face_txt)
        faceSrc = typeArray.getResourceId(R.styleable.AppraiseFace_face_src, 0)
        typeArray.recycle()
    }

}
