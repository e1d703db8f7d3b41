/*
 * Builds a like control by inflating kxq_dynamic_like_view into this frame and looking up its
 * static icon, SVGA animation view and count label. Any click on the frame goes to onLikeClickCall
 * with this view. setLikeStatus and setLikeCount are set from outside and change only the icon,
 * the text colour and the label text. playSVGA swaps the static icon for the decoded animation,
 * and the SVGA callback shows the icon again when the animation finishes.
 */
package com.obdario.dynamic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.rensavio.android.sdk.utils.StringUtils
import com.obdario.R
import com.obdario.nearby.view.RensaVioSVGAImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class KXQDynamicLikeView : FrameLayout {

    private var dynamicViewPraise: ImageView? = null
    private var dynamicViewPraiseCount: TextView? = null
    /**
     * Read at click time, so it can be set after construction; while it is null, clicks do
     * nothing.
     */
    var onLikeClickCall: OnLikeClickCall? = null

    private var dynamicViewPraiseSVGA: RensaVioSVGAImageView? = null
    private var parser: SVGAParser? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.kxq_dynamic_like_view, this)

        initView()
    }

    private fun initView() {
        // The parser is the shared instance, so it is initialised with this view's context before
        // being kept; every like view uses the same parser.
        SVGAParser.shareParser().init(context)
        parser = SVGAParser.shareParser()

        dynamicViewPraise = findViewById(R.id.dynamicViewPraise)
        dynamicViewPraiseSVGA = findViewById(R.id.dynamicViewPraiseSVGA)
        dynamicViewPraiseCount = findViewById(R.id.dynamicViewPraiseCount)

        // The listener is on the frame itself, not on a child, and the callback receives this
        // whole view.
        setOnClickListener {
            onLikeClickCall?.onLike(this)
        }

        dynamicViewPraiseSVGA?.setCallback(object : SVGACallback {

            override fun onPause() {

            }

            // This brings back the icon that playSVGA hid when the animation started, so the icon
            // and the animation do not both stay on screen.
            override fun onFinished() {
                dynamicViewPraise!!.visibility = View.VISIBLE
            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        })
    }

    private fun playSVGA() {
        // Visibility changes only after decoding succeeds; on error the static icon stays as it
        // is.
        parser?.decodeFromAssets("dynamic_like.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {

            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                dynamicViewPraise?.visibility = View.INVISIBLE
                dynamicViewPraiseSVGA?.visibility = View.VISIBLE
                dynamicViewPraiseSVGA?.setVideoItem(videoItem)
                dynamicViewPraiseSVGA?.startAnimation()
            }

        })
    }

    /**
     * Only the exact string "1" counts as liked; null, "0" or any other value shows the unliked
     * drawable and the grey text colour.
     */
    fun setLikeStatus(isPraises: String?) {
        if ("1" == isPraises) {
            dynamicViewPraise?.setImageResource(R.drawable.kxq_dynamic_zan)
            dynamicViewPraiseCount?.setTextColor(ContextCompat.getColor(context, R.color.common_c_ff1556))
        } else {
            dynamicViewPraise?.setImageResource(R.drawable.kxq_dynamic_zan_n)
            dynamicViewPraiseCount?.setTextColor(ContextCompat.getColor(context, R.color.common_c_969ba7))
        }
    }

    /**
     * For example, null, an empty value by StringUtils.stringEmpty, or "0" shows the fixed
     * placeholder label; "12" shows "12" unchanged.
     */
    fun setLikeCount(count: String?) {
        if (StringUtils.stringEmpty(count) || "0" == count)
            dynamicViewPraiseCount?.text = "点赞"
        else dynamicViewPraiseCount?.text = count
    }

    interface OnLikeClickCall {
        fun onLike(likeView: View)
    }

}
