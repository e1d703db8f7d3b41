/*
 * Shows the sender of an incoming chat message as a card with tips, name, age and job line, VIP
 * badge and avatar. initData reads chatMessage's sender from local storage through UserBiz. If
 * that record is missing or has no avatar_large, it fetches the user with GetUserInfoAsyncTask and
 * stores the result. Either path fills the card through setMsgData. Tapping the card or tv_ok
 * opens NewChatActivity for that sender and dismisses, and iv_close only dismisses. The dialog
 * listens on EventBus from onCreate until it is detached, so a matching event can close it. Set
 * chatMessage and boyOrGirlBean before the first show.
 */
package com.obdario.common.dialog.kt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.view.RoundImageView
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.obdario.R
import com.obdario.chat.activity.NewChatActivity
import com.obdario.chat.entity.ChatMessage
import com.obdario.common.entity.AbcBean
import com.obdario.common.util.StringUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.me.asynctask.GetUserInfoAsyncTask
import com.obdario.me.model.result.UserInfoResult
import com.obdario.user.biz.UserBiz
import com.obdario.user.model.UserInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageDialog(context: Context) : BaseDialog(context, R.style.commonMyDialog2) {
    init {
        mContext = context
        m_window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    var boyOrGirlBean: AbcBean.Config.MsgCfgBean.MsgCfgDataBean? = null
    var chatMessage: ChatMessage? = null
    /**
     * Inflated during construction, so it exists before onCreate installs it as content.
     */
    private val view = View.inflate(context, R.layout.message_dialog, null)
    var userInfo: UserInfo? = null

    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // findViewById calls elsewhere in the dialog only work after this line has made view the
        // content.
        setContentView(view, ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        initView()
        initData()
        // Registration comes after the views are filled, and the unregister call in
        // onDetachedFromWindow pairs with it.
        EventBus.getDefault().register(this)
    }

    fun getDialogWidth(): Int {
        return screenWidth - getScreenScaleSize(60)
    }

    /**
     * 方法描述：初始化界面
     */
    private fun initView() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<ConstraintLayout>(R.id.cl_root).setOnClickListener {
            val intent = Intent(view.context, NewChatActivity::class.java)
            // userInfo stays null until setMsgData runs, so a tap before loading finishes uses the
            // sender id from chatMessage.
            intent.putExtra("userid", userInfo?.userid ?: chatMessage?.fromUserid)
            view.context.startActivity(intent)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            val intent = Intent(view.context, NewChatActivity::class.java)
            intent.putExtra("userid", userInfo?.userid ?: chatMessage?.fromUserid)
            view.context.startActivity(intent)
            dismiss()
        }
    }

    private fun initData() {
        chatMessage?.let {
            // With an empty fromUserid nothing is loaded, and the card keeps its layout content.
            if (!StringUtil.stringEmpty(it.fromUserid)) {
                // This local shadows the userInfo property, which is assigned only in setMsgData.
                var userInfo = UserBiz().selectUserInfo(it.fromUserid)
                // A cached record without avatar_large counts as incomplete and triggers a network
                // fetch instead.
                if (userInfo != null && StringUtils.isNotEmpty(userInfo.avatar_large)) {
                    setMsgData(userInfo)
                } else {
                    getUserInfoDetail(chatMessage?.fromUserid)
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfoDetail(friendId: String?) {
        // Only a success with non-null data changes anything; errors and empty results leave the
        // card as inflated.
        val getUserInfoAsynTask = GetUserInfoAsyncTask(friendId, object: IAsyncTaskCallBack<UserInfoResult> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(bean: UserInfoResult?) {
                if (bean?.data != null) {
                    // Caching the fetched user lets the next dialog for the same sender skip the
                    // network request.
                    UserBiz().insertUserInfo(bean?.data)
                    setMsgData(bean?.data)
                }
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {

            }

        })
        getUserInfoAsynTask.execute()
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }


    private fun setMsgData(userInfo: UserInfo?) {
        this.userInfo = userInfo
        // gender "1" selects boy_tips; any other value, including null, selects girl_tips.
        if ("1" == userInfo?.gender) {
            findViewById<TextView>(R.id.tv_tips).text = boyOrGirlBean?.boy_tips
        } else {
            findViewById<TextView>(R.id.tv_tips).text = boyOrGirlBean?.girl_tips
        }
        // is_red_name_list "1" colours the name with common_c_ff7200, and anything else uses
        // common_c_7e1c37.
        if ("1" == userInfo?.is_red_name_list) {
            findViewById<TextView>(R.id.tv_name).setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_ff7200))
        } else {
            findViewById<TextView>(R.id.tv_name).setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_7e1c37))
        }
        findViewById<ImageView>(R.id.iv_vip).visibility = if ("1" == userInfo?.vip) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_name).text = userInfo?.nickname
        // For example, age 25 and job "Designer" give "25岁·Designer", while an empty job gives
        // "25岁".
        findViewById<TextView>(R.id.tv_desc).text = "${userInfo?.age}岁${if (StringUtils.stringEmpty(userInfo?.job)) "" else {
            "·${userInfo?.job}"
        }}"
        // Loads avatar rather than avatar_large, with null turned into a non-null string by
        // getNotNullString first.
        RensaVioImageLoader.getInstance().displayImage(findViewById<RoundImageView>(R.id.iv_avatar).context, StringUtils.getNotNullString(userInfo?.avatar ), findViewById<RoundImageView>(R.id.iv_avatar))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<Any?>?) {
        // Runs on the main thread; a null event or any other code is ignored.
        when (messageEvent?.code) {
            "EVENT_CODE_0166" -> {
                dismiss()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering here stops a dismissed dialog from still receiving events on the default
        // EventBus.
        EventBus.getDefault().unregister(this)
    }


    interface OnItemClickListener<T> {
        fun OnItemClick(view: View, item: T)
    }
}
