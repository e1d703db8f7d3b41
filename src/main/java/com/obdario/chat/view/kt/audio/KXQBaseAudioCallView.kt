/*
 * Abstract base for the voice-call panels: a FrameLayout that handles its own clicks and holds the
 * shared listener and call bean. Every constructor ends in the three-argument one, which calls
 * setLayout, so subclasses build their children there. refresh is called later to redraw from
 * bean. Panels never act on taps themselves; they turn them into calls on
 * OnAudioCallClickListener, which the host supplies.
 */
package com.obdario.chat.view.kt.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obdario.chat.activity.AudioChatActivity
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.CallComponent

/**
 * 语音的基类父view
 */
abstract class KXQBaseAudioCallView : FrameLayout, View.OnClickListener {
    /**
     * 监听
     */
    var onAudioCallClickListener: OnAudioCallClickListener? = null

    /**
     * 作为参数
     */
    var bean: AudioChatActivity.IntentBean? = null

    /**
     * 设置layout
     */
    abstract fun setLayout()

    /**
     * 刷新代码
     */
    abstract fun refresh()

    /**
     * The one-argument constructor that the panels use passes a null attribute set and a default
     * style of 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        // setLayout runs inside the superclass constructor, before any subclass property
        // initializer or constructor body runs.
        setLayout()
    }

    /**
     * 操作接口
     */
    interface OnAudioCallClickListener {
        /**
         * 静音
         */
        fun audioMicro(view: CallComponent?)

        /**
         * 免提
         */
        fun audioLoudspeaker(view: CallComponent?)

        /**
         * 更多
         */
        fun audioMore()

        /**
         * 打开礼物面板
         */
        fun audioOpenGiftPannel()

        /**
         * 添加关注
         */
        fun audioAddFollow(userid: String)

        /**
         * 充值余额
         */
        fun audioRecharge()

        /**
         * 挂断
         */
        fun hangupNew()

        /**
         * 接听
         */
        fun audioAnswer()

        /**
         * view dismiss
         */
        fun audioViewDismiss(view: KXQBaseAudioCallView?)

        /**
         * 点击充值
         */
        fun onShowRechargeType(bean: CallProductDataBean?)

        /**
         * 充值
         */
        fun onRecharge(bean: KXQRechargeTypeBean?)
    }
}
