/*
 * Base for the overlay panels of a video call. Each subclass builds its content in setLayout,
 * which runs from the constructor. Each reports user actions through one onVideoCallClickListener
 * that the host sets. Subclasses marked with BindEventMsg are registered on the default EventBus
 * at construction and unregistered when detached from the window, and they receive events through
 * an overridden onMessageEvent.
 */
package com.obdario.chat.view.kt.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.obdario.chat.entity.CallProductDataBean
import com.obdario.chat.entity.KXQRechargeTypeBean
import com.obdario.chat.view.kt.CallComponent

import org.greenrobot.eventbus.EventBus

abstract class BaseNewVideoCallView : FrameLayout, View.OnClickListener {

    /**
     * Set by the host after construction; every subclass calls it with safe calls, so a null
     * listener silently drops the action.
     */
    var onVideoCallClickListener: OnVideoCallClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet? = null) : this(context, attributeSet, 0)

    /**
     * setLayout runs here, inside the base constructor, before the subclass's own property
     * initializers and init blocks have run.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        // EventBus rejects a subscriber with no @Subscribe method, so annotated subclasses must
        // override onMessageEvent with that annotation.
        if (javaClass.isAnnotationPresent(BindEventMsg::class.java)) {
            EventBus.getDefault().register(this)
        }
        setLayout()
    }

    abstract fun setLayout()

    abstract fun refresh()

    open fun onMessageEvent(messageEvent: MessageEvent<Any>?) {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (javaClass.isAnnotationPresent(BindEventMsg::class.java)) {
            EventBus.getDefault().unregister(this)
        }
    }

    interface OnVideoCallClickListener {
        fun hangupNew()  //挂断

        fun answerNew()  // 接听
        fun addFollow(userId: String?) // 关注
        fun cameraSwitch(cc_camera_switch: CallComponent?) // 切换摄像头
        fun recharge() // 充值
        fun more() // 更多
        fun viewDismiss(baseVideoCall: BaseNewVideoCallView) // 隐藏视图
        fun openGiftPannel() // 送礼
        fun openCloseCamera(camera: CallComponent?) //开启,关闭摄像头
        fun onShowRechargeType(rechargeData: CallProductDataBean?) // 显示充值类型
        fun onRecharge(info: KXQRechargeTypeBean?) // 充值
    }

}
