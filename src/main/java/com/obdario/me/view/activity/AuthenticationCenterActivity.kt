/*
 * Shows an authentication center screen whose list of verification items is fetched through the
 * presenter and drawn by a MultiTypeAdapter with three registered binders. onCreate sets up the
 * transparent status bar, the face GIF helper, the presenter, the title and the list, in that
 * order. Each onResume asks for the verify info again. The reply arrives in
 * onSuccessGetVerifyinfo, which fills the title, tips and list and hides the loading view, or in
 * getError, which restores the stored title. An EventBus event code triggers the same reload, and
 * onDestroy detaches the presenter and stops the GIF helper.
 */
package com.obdario.me.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.dialog.CustomizecLoadingProgress
import com.obdario.common.json.ParseJsonData
import com.obdario.common.util.CommonUtils
import com.obdario.common.util.StringUtil
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask
import com.obdario.me.presenter.UserContract
import com.obdario.me.presenter.UserPresenter
import com.obdario.me.view.adapter.binder.AuthenticationCenterBinder
import com.obdario.me.view.adapter.binder.AuthenticationCenterTipsBinder
import com.obdario.me.view.adapter.binder.AuthenticationCenterTopTipsBinder
import com.obdario.view.BaseObdaRioActivity

import kotlinx.android.synthetic.main.activity_authentication_center.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 认证中心
 */
@BindEventMsg
class AuthenticationCenterActivity : BaseObdaRioActivity(),UserContract.ViewAuthenticationCenter{
    /**
     * Stays null until setPresenter is called, and every use goes through ?., so a request made
     * before then is skipped without error.
     */
    private var mPresenter:UserContract.Presenter?=null
    private var multiTypeAdapter:MultiTypeAdapter?=null
    /**
     * The adapter is built on this same list, so clearing and refilling it and then calling
     * notifyDataSetChanged is how new items reach the screen. Its elements can be any of the three
     * bean types registered in initView.
     */
    private val datas = arrayListOf<Any>()
    /**
     * Created on the first show and reused for later shows and dismissals.
     */
    private var toastLoading: CustomizecLoadingProgress?=null

    /**
     * The tips binder receives this same instance in initView, and onDestroy resets and stops it.
     */
    private var mFaceGifHelper: FaceGifHelper?=null

    private fun initTitle(){
        commonTitleView.rel_commontitleView.setBackgroundResource(R.color.translucent_background)
        commonTitleView.tv_title.setTextColor(resources.getColor(R.color.white))
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setImageResource(R.drawable.kxq_back_white)
        commonTitleView.iv_left.setOnClickListener{finish()}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication_center)
        // The content is drawn under a fully transparent status bar, and statusBarTintView is
        // sized to the bar height to fill that gap.
        setRootViewFitsSystemWindows(false)
        AppBarUtils.setStatusBarFullTransparent(this)
        AppBarUtils.setBarHeight(statusBarTintView)
        // This must run before initView, because initView passes this helper to the tips binder.
        // Swapping the order would hand the binder null.
        mFaceGifHelper = FaceGifHelper(this)
        mFaceGifHelper?.start()
        // The new presenter is not stored here; mPresenter is filled only through the setPresenter
        // callback.
        UserPresenter(this)
        initTitle()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The loading view appears only while no items are shown, so a refresh on return keeps the
        // current list visible without a spinner.
        if (CheckNullUtils.isEmpty(datas)){
            showHideLoading(1)
        }
        // The data is requested on every resume, so changes made on other screens show up when the
        // user comes back.
        mPresenter?.getVerifyinfo()
    }

    private fun initView(){
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager//设置列表的布局
        multiTypeAdapter = MultiTypeAdapter(datas)
        //认证项
        val authenticationCenterBinder = AuthenticationCenterBinder()
        authenticationCenterBinder.setOnItemClickListener(object: BaseItemViewBinder.OnItemClickListener<GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean?>{
            override fun OnItemClick(view: View?, item: GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean?) {
                // The click checks run in a fixed priority order: a non-empty err_content shows a
                // toast, otherwise popop_info opens a dialog, otherwise a non-empty tag is routed.
                // Only the first match acts.
                if(!StringUtil.stringEmpty(item?.err_content)){//不为空时表示需要提示，则利用toast 提示
                    ToastHelper.showRensaVioToast(item?.err_content)
                }
                else if (item?.popop_info != null) {//点击后需要弹出弹框
                    val cmd = CustomObdarioDialogs(this@AuthenticationCenterActivity)
                    // With both flags off, the dialog can be closed only through its buttons.
                    cmd.setCanceledOnTouchOutside(false)
                    cmd.setCancelable(false)
                    cmd.setMessage(StringUtils.getNotNullString(item.popop_info.message))
                    cmd.setTitle("温馨提示")
                    cmd.setButtonText(StringUtils.getNotNullString(item.popop_info.button_text), "暂不", null)
                    cmd.setButtonProperty(DialogEnum.DialogType.ok_cancel, object : CustomObdarioDialogs.IDialogsCallBack{
                        override fun EventActivated(pickType: DialogEnum.DialogPick?, thisDialogs: CustomObdarioDialogs?, Tag1: Any?, Tag2: Any?){
                            when(pickType){
                                DialogEnum.DialogPick.ok ->{
                                    // On OK, button_tag is parsed as a route only when it is
                                    // non-empty. The dialog is dismissed either way.
                                    if (!StringUtils.stringEmpty(item.popop_info?.button_tag)) {
                                        ParseJsonData.parseWebViewTag(StringUtils.getNotNullString(item.popop_info?.button_tag), this@AuthenticationCenterActivity)
                                    }
                                    cmd.dismiss()
                                }
                                DialogEnum.DialogPick.cancel ->{

                                }
                                else -> {}
                            }
                        }
                    })
                    cmd.show()
                }
                else if(StringUtil.stringNotEmpty(item?.tag)){//点击后需要解析路由
                    ParseJsonData.parseWebViewTag(item?.tag, this@AuthenticationCenterActivity)
                }
            }
        })
        // The adapter picks the binder by the class of each list element, so every bean type in
        // datas needs a registration.
        multiTypeAdapter?.register(GetVerifyinfoAsyncTask.GetVerifyInfoBean.AuthenticationCenterBean::class.java, authenticationCenterBinder)

        //认证提示
        val authenticationCenterTipsBinder = AuthenticationCenterTipsBinder()
        authenticationCenterTipsBinder.setmFaceGifHelper(mFaceGifHelper)
        multiTypeAdapter?.register(AuthenticationCenterTipsBinder.AuthenticationCenterTipsBean::class.java, authenticationCenterTipsBinder)

        //头部提示
        multiTypeAdapter?.register(AuthenticationCenterTopTipsBinder.AuthenticationCenterTopTipsBean::class.java, AuthenticationCenterTopTipsBinder())
        recyclerView.adapter = multiTypeAdapter
    }

    /**
     *  显示（1）或隐藏loading
     */
    private fun showHideLoading(flag: Int) {
        // Any flag other than 1 hides the loading view, and hiding before it was ever created does
        // nothing.
        if (flag == 1) {
            if (toastLoading == null) {
                toastLoading = CustomizecLoadingProgress(this)
                toastLoading?.setSmallLayout()
            }
            toastLoading?.showLoading()
        }
        else {
            toastLoading?.dismiss()
        }
    }

    override fun onSuccessGetVerifyinfo(result: GetVerifyinfoAsyncTask.GetVerifyInfoBean?) {
        // An empty page_title falls back to the stored "me_MY_AUTH_ENTER_TEXT" string, and then to
        // "认证中心" when nothing is stored.
        commonTitleView.tv_title.text = if (StringUtils.isEmpty(result?.page_title)) SharePreferenceHelper.getInstance().getStringValue("me_MY_AUTH_ENTER_TEXT", "认证中心") else result?.page_title
        tv_verify_desc.text = result?.tips ?: ""
        //列表初始化数据
        if (CheckNullUtils.isNotEmpty(result?.list)) {
            datas.clear()
            // The !! relies on the check just above, which found result and its list non-empty.
            datas.addAll(result?.list!!)
            multiTypeAdapter?.notifyDataSetChanged()
        }
        //隐藏加载弹框
        showHideLoading(0)
    }

    override fun getError(errorItem: ErrorItem?) {
        commonTitleView.tv_title.text = SharePreferenceHelper.getInstance().getStringValue("me_MY_AUTH_ENTER_TEXT", "认证中心")
        showHideLoading(0)
        // Error code 999 opens the invite-code dialog. Cancelling it closes this screen, while
        // confirming does nothing here.
        if (errorItem != null && errorItem.code == 999) {
            CommonUtils.showInviteCodeDialog(this,object: BaseDialog.IDialogCallback{

                override fun onConfirm(type: Int, obj: Any?) {
                }

                override fun onCancel(type: Int) {
                    this@AuthenticationCenterActivity.finish()
                }
            })
        }
    }

    override fun setPresenter(presenter: UserContract.Presenter?) {
       mPresenter = presenter
    }

    /**
     * EventBus 传值接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
        super.onMessageEvent(messageEvent)
        when (messageEvent?.code) {
            "me_EVENT_CODE_006" -> mPresenter?.getVerifyinfo()
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached on destroy so that a late reply is not delivered to this
        // finished screen's views.
        mPresenter?.onDetached()
        mFaceGifHelper?.resetData()
        mFaceGifHelper?.stop()
    }
}
