/*
 * Builds a call control from the comp_call layout: styled XML attributes are read into the comp*
 * fields first, then the layout is inflated, the child views are looked up, the background box is
 * sized, and refresh() pushes the fields onto the label, icon and background. The setters only
 * store a new value, so refresh() has to run afterwards for the change to show. playSVGAGift()
 * swaps the static icon for an SVGA animation decoded from assets and brings the icon back if
 * decoding fails.
 */
package com.obdario.chat.view.kt

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obdario.R
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class CallComponent : FrameLayout {

    @JvmField
    var compTetxt : String? = ""
    var compTetxtColor : Int? = 0
    var compBg : Int? = 0
    var compBgWidth : Int? = 0
    var compBgHeight : Int? = 0
    var compSrc : Int? = 0

    var view_comp_bg: View? = null
    var iv_comp: ImageView? = null
    var tv_title: TextView? = null
    var svga_comp: RensaVioSVGAImageView? = null

    /**
     * Default background size is 58sp converted to pixels with the current display metrics, e.g.
     * 174 px at a scaled density of 3. As a property initializer it is set before any constructor
     * body runs, so initAttribute() can use it as a fallback.
     */
    var widthHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 58f, resources.displayMetrics).toInt()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * Attributes must be read before inflation, because initView() sizes and fills the children
     * from the values they produce.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttribute(attrs, defStyleAttr)
        LayoutInflater.from(context).inflate(R.layout.comp_call,this)
        initView()
    }

    fun initAttribute(attrs: AttributeSet?, defStyleAttr: Int) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CallComponent, defStyleAttr, 0)
        compTetxt = typeArray.getString(R.styleable.CallComponent_comp_text)
        // When an attribute is unset, the text color falls back to white and the width and height
        // fall back to widthHeight, while the two resource ids below fall back to 0.
        compTetxtColor = typeArray.getColor(R.styleable.CallComponent_comp_text_color, resources.getColor(R.color.white))
        compBgWidth = typeArray.getDimensionPixelOffset(R.styleable.CallComponent_comp_bg_width, widthHeight)
        compBgHeight = typeArray.getDimensionPixelOffset(R.styleable.CallComponent_comp_bg_height, widthHeight)
        compSrc = typeArray.getResourceId(R.styleable.CallComponent_comp_src, 0)
        compBg = typeArray.getResourceId(R.styleable.CallComponent_comp_bg, 0)
        typeArray.recycle()
    }

    private fun initView() {
        view_comp_bg = findViewById(R.id.view_comp_bg)
        val layoutParams = view_comp_bg?.layoutParams
        // The background view keeps whatever size the layout gives it until these values are
        // written back through layoutParams.
        layoutParams?.width = compBgWidth?: widthHeight
        layoutParams?.height = compBgHeight?: widthHeight
        view_comp_bg?.layoutParams = layoutParams
        iv_comp = findViewById(R.id.iv_comp)
        tv_title = findViewById(R.id.tv_title)
        svga_comp = findViewById(R.id.svga_comp)
        refresh()
    }

    fun setCompTetxt(text: String) {
        compTetxt = text
    }

    fun setCompSrc(src: Int) {
        compSrc = src
    }

    fun setCompBg(bg: Int) {
        compBg = bg
    }

    fun refresh() {
        tv_title?.text = compTetxt?: ""
        iv_comp?.setImageResource(compSrc?: 0)
        tv_title?.setTextColor(compTetxtColor?: resources.getColor(R.color.white))
        // A 0 id, which is what unset src and bg attributes give, clears the icon image and the
        // background.
        view_comp_bg?.setBackgroundResource(compBg?: 0)
    }

    public fun playSVGAGift() {
        iv_comp?.visibility = View.GONE
        val parser = SVGAParser.shareParser()
        parser.init(context)
        val parser2 = SVGAParser.shareParser()
        // Decoding reports back through this callback: on success the SVGA view is shown and
        // started, and on error the icon hidden above is made visible again with compSrc.
        parser2.decodeFromAssets("kxq_user_info_bottom_gift.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (svga_comp != null) {
                    svga_comp!!.visibility = View.VISIBLE
                    val drawable = SVGADrawable(videoItem)
                    svga_comp?.setImageDrawable(drawable)
                    svga_comp?.startAnimation()
                }
            }
            override fun onError() {
                iv_comp?.visibility = View.VISIBLE
                iv_comp?.setImageResource(compSrc?: 0)
            }
        })
    }
}
