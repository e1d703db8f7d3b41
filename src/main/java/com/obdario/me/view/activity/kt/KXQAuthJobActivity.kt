/*
 * Collects a job or student verification request from the user and submits it through the auth
 * presenter. The user picks a verification type from a bottom dialog, and that choice decides
 * which input rows and photo slots are shown. Text watchers copy each typed name into
 * kXQJobVerifyData, and picked photos are compressed off the main thread into selectPic1 to
 * selectPic3. On submit, checkBtn validates the fields for the chosen type, a request is built
 * from those same fields only, and a progress dialog stays open until onSubmitSuccessJob or
 * getError closes it. onDestroy detaches the presenter and drops pending compression work.
 */
package com.obdario.me.view.activity.kt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioBottomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.util.AppTool
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.KXQJobVerifyData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.KXQAuthJobRequest
import com.obdario.me.presenter.kt.AuthContract
import com.obdario.me.presenter.kt.AuthPresenter
import com.obdario.view.BaseObdaRioActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_auth_job.*

class KXQAuthJobActivity: BaseObdaRioActivity(), AuthContract.ViewAuthJob {

    // Assigned only through setPresenter, so it stays null until the presenter hands itself to
    // this view; every call on it is a safe call and is skipped while it is null.
    private var mPresenter:AuthContract.Presenter? = null

    private var mFaceGifHelper:FaceGifHelper? = null
    // Holds the photo-compression subscriptions from onActivityResult so onDestroy can clear them
    // before the views they update are gone.
    private val mDisposables = CompositeDisposable()

    // Shared form state: the type dialog writes verifyType, the text watchers write the names, and
    // both checkBtn and the submit handler read from it.
    private var kXQJobVerifyData:KXQJobVerifyData? = KXQJobVerifyData()
    // Absolute paths of the compressed photos, empty until a compression succeeds; slots 1 and 2
    // belong to type "1" and slot 3 to type "2".
    private var selectPic1 = ""
    private var selectPic2 = ""
    private var selectPic3 = ""
    private var radius = DisplayUtils.dpToPx(RensaVioConfig.mContext, 5)

    companion object {
        // Each code sends the picker result to its own photo slot in onActivityResult.
        private const val REQUESTCODE_PIC_1 = 100
        private const val REQUESTCODE_PIC_2 = 101
        private const val REQUESTCODE_PIC_3 = 103
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_job)
        mFaceGifHelper = FaceGifHelper(this)
        mFaceGifHelper?.start()
        initTitle()
        initView()
        // The new presenter is not stored here; mPresenter gets a value only if setPresenter has
        // been called by the time the next line runs, otherwise the safe call skips the initial
        // load.
        AuthPresenter(this)
        mPresenter?.loadAuthInitData("job_verify")
    }

    private fun initTitle(){
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "职业认证"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener { finish() }
    }

    private fun initView(){
        initVerifyItemViewSelect()
        initCompanyView()
        initJobView()
        initSchoolView()

        // Submitting takes four steps: a fast-tap check, validation, building the request for the
        // chosen type, then showing the progress dialog that the result callbacks close.
        btn_submit.setOnClickListener{
            // When isFastClick(200) reports true, the tap is dropped and nothing is validated or
            // sent.
            if(ActivityUtils.isFastClick(200)) {
                return@setOnClickListener
            }
            // checkBtn returns true when something is missing, so true here means stop; it has
            // already shown a toast and may have opened the picker.
            if(checkBtn()) {
                return@setOnClickListener
            }

            // Only fields that belong to the chosen type go into the request. For example, with
            // type "1", a first photo, no second photo and a filled-in school name from an earlier
            // switch, the request carries the company, the position and a one-item pic list, and
            // the school name is left out.
            var authCarRequest = KXQAuthJobRequest()
            authCarRequest.type = kXQJobVerifyData?.verifyType?:""
            val picList = ArrayList<PicUrlData?>()
            // For a verifyType other than "1" or "2", only the type is set and the pic list stays
            // empty.
            if("1" == kXQJobVerifyData?.verifyType){
                authCarRequest.company_name = kXQJobVerifyData?.company_name?:""
                authCarRequest.position = kXQJobVerifyData?.position?:""
                if(StringUtils.isNotEmpty(selectPic1)){
                    val picUrl1 = PicUrlData()
                    picUrl1.url = selectPic1
                    picList.add(picUrl1)
                }
                if (StringUtils.isNotEmpty(selectPic2)) {
                    val picUrl2 = PicUrlData()
                    picUrl2.url = selectPic2
                    picList.add(picUrl2)
                }
            } else if("2" == kXQJobVerifyData?.verifyType){
                authCarRequest.school_name = kXQJobVerifyData?.school_name?:""
                if(StringUtils.isNotEmpty(selectPic3)){
                    val picUrl3 = PicUrlData()
                    picUrl3.url = selectPic3
                    picList.add(picUrl3)
                }
            }
            authCarRequest.pic = picList
            mPresenter?.submitAuthJob(authCarRequest)

            // The dialog opens after the submit call is issued; onSubmitSuccessJob and getError
            // both dismiss it.
            showCustomizeDialog()
        }
    }

    private fun initVerifyItemViewSelect(){
        verifyItemView_select.tv_item_title?.text = "职业认证"
        verifyItemView_select.tv_item_tips?.text = "更换"
        verifyItemView_select.iv_arrow?.setImageResource(R.drawable.porfile_icon_down)
        // Each tap builds a new dialog so the highlight colour reflects the verifyType that is
        // current at that moment.
        verifyItemView_select.setOnClickListener{
            val customizeMenu1 = CustomObdarioBottomDialog(this)
            val items = ArrayList<ListDialogBinder.ListDialogBean>()
            // The item with menuId 0 is a grey header; the when below has no branch for 0, so
            // tapping it changes nothing.
            val dialogsItemInfo0 = ListDialogBinder.ListDialogBean(0, "平台目前支持以下2种职业认证方式", R.color.common_c_888888, 12)
            // The current type is drawn in the highlight colour and the other in the normal
            // colour, so an unset verifyType highlights neither item.
            val dialogsItemInfo1 = ListDialogBinder.ListDialogBean(1, "职业认证", if("1" == kXQJobVerifyData?.verifyType) R.color.common_c_ff1556 else R.color.common_c_333333, 14)
            val dialogsItemInfo2 = ListDialogBinder.ListDialogBean(2, "学生认证",if("2" == kXQJobVerifyData?.verifyType) R.color.common_c_ff1556 else R.color.common_c_333333, 14)
            items.add(dialogsItemInfo0)
            items.add(dialogsItemInfo1)
            items.add(dialogsItemInfo2)
            customizeMenu1.setData(items)
            customizeMenu1.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
                override fun OnItemClick(view: View, item: ListDialogBinder.ListDialogBean) {
                    // Switching type only changes visibility and verifyType; typed names and
                    // chosen photos of the other type are kept, and the submit handler ignores
                    // them.
                    when(item.menuId){
                        1 -> {
                            jobVerifyItemSelectView_company.visibility = View.VISIBLE
                            jobVerifyItemSelectView_job.visibility = View.VISIBLE
                            jobVerifyItemSelectView_school.visibility = View.GONE
                            auth_pic_1.visibility = View.VISIBLE
                            auth_pic_2.visibility = View.VISIBLE
                            auth_pic_3.visibility = View.GONE
                            view_pic_3_space.visibility = View.GONE
                            kXQJobVerifyData?.verifyType = "1"
                            verifyItemView_select.tv_item_title?.text = dialogsItemInfo1.name
                        }
                        2 -> {
                            jobVerifyItemSelectView_company.visibility = View.GONE
                            jobVerifyItemSelectView_job.visibility = View.GONE
                            jobVerifyItemSelectView_school.visibility = View.VISIBLE
                            auth_pic_1.visibility = View.GONE
                            auth_pic_2.visibility = View.GONE
                            auth_pic_3.visibility = View.VISIBLE
                            view_pic_3_space.visibility = View.VISIBLE
                            kXQJobVerifyData?.verifyType = "2"
                            verifyItemView_select.tv_item_title?.text = dialogsItemInfo2.name
                        }
                    }
                }
            })
            customizeMenu1.show()
        }
    }

    /**
     * 公司view初始化
     */
    private fun initCompanyView(){
        // The three row setups repeat one pattern: hide the arrow and the extra text views, push
        // the edit field 82dp right, make it fill the width, and mirror its text into
        // kXQJobVerifyData.
        jobVerifyItemSelectView_company.iv_next?.visibility = View.GONE
        // The margin must be written back through layoutParams to take effect; the second read on
        // the following lines picks up that updated object before the width is set.
        val apartmentNameLayoutparams = jobVerifyItemSelectView_company.et_content?.layoutParams as ConstraintLayout.LayoutParams
        apartmentNameLayoutparams.leftMargin = AppTool.dip2px(ApplicationBase.ctx, 82f)
        jobVerifyItemSelectView_company.et_content?.layoutParams = apartmentNameLayoutparams
        val params = jobVerifyItemSelectView_company?.et_content?.layoutParams
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        jobVerifyItemSelectView_company?.et_content?.layoutParams = params
        jobVerifyItemSelectView_company.et_content?.visibility = View.VISIBLE
        jobVerifyItemSelectView_company.et_content?.hint = "请输入公司名称"
        jobVerifyItemSelectView_company.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Runs on every edit, so the stored name always matches the field; clearing the
                // field stores an empty string rather than null.
                kXQJobVerifyData?.company_name = s?.toString()
            }
        })
        jobVerifyItemSelectView_company.tv_m2?.visibility = View.GONE
        jobVerifyItemSelectView_company.tv_content?.visibility = View.GONE
    }

    /**
     * 职位view初始化
     */
    private fun initJobView(){
        jobVerifyItemSelectView_job.iv_next?.visibility = View.GONE
        val apartmentNameLayoutparams = jobVerifyItemSelectView_job.et_content?.layoutParams as ConstraintLayout.LayoutParams
        apartmentNameLayoutparams.leftMargin = AppTool.dip2px(ApplicationBase.ctx, 82f)
        jobVerifyItemSelectView_job.et_content?.layoutParams = apartmentNameLayoutparams
        val params = jobVerifyItemSelectView_job?.et_content?.layoutParams
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        jobVerifyItemSelectView_job?.et_content?.layoutParams = params
        jobVerifyItemSelectView_job.et_content?.visibility = View.VISIBLE
        jobVerifyItemSelectView_job.et_content?.hint = "请输入职位名称"
        jobVerifyItemSelectView_job.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                kXQJobVerifyData?.position = s?.toString()
            }
        })
        jobVerifyItemSelectView_job.tv_m2?.visibility = View.GONE
        jobVerifyItemSelectView_job.tv_content?.visibility = View.GONE
    }

    /**
     * 学校view初始化
     */
    private fun initSchoolView(){
        jobVerifyItemSelectView_school.iv_next?.visibility = View.GONE
        val apartmentNameLayoutparams = jobVerifyItemSelectView_school.et_content?.layoutParams as ConstraintLayout.LayoutParams
        apartmentNameLayoutparams.leftMargin = AppTool.dip2px(ApplicationBase.ctx, 82f)
        jobVerifyItemSelectView_school.et_content?.layoutParams = apartmentNameLayoutparams
        val params = jobVerifyItemSelectView_school?.et_content?.layoutParams
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        jobVerifyItemSelectView_school?.et_content?.layoutParams = params
        jobVerifyItemSelectView_school.et_content?.visibility = View.VISIBLE
        jobVerifyItemSelectView_school.et_content?.hint = "请输入学校名称"
        jobVerifyItemSelectView_school.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                kXQJobVerifyData?.school_name = s?.toString()
            }
        })
        jobVerifyItemSelectView_school.tv_m2?.visibility = View.GONE
        jobVerifyItemSelectView_school.tv_content?.visibility = View.GONE
    }

    // Checks run in a fixed order and stop at the first problem: photos first, then the names. For
    // type "1" one of the two photos is enough; both empty triggers the toast and opens the picker
    // for slot 1. For any other verifyType nothing is checked and the method returns false.
    private fun checkBtn():Boolean{
        when{
            "1" == kXQJobVerifyData?.verifyType -> {
                if(StringUtils.isEmpty(selectPic1) && StringUtils.isEmpty(selectPic2)){
                    ToastHelper.showRensaVioToast("请上传照片")
                    openCamera(REQUESTCODE_PIC_1)
                    return true
                }
                if(StringUtils.isEmpty(kXQJobVerifyData?.company_name)){
                    ToastHelper.showRensaVioToast("请输入公司名称")
                    return true
                }
                if(StringUtils.isEmpty(kXQJobVerifyData?.position)){
                    ToastHelper.showRensaVioToast("请输入职位名称")
                    return true
                }
            }
            "2" == kXQJobVerifyData?.verifyType -> {
                // A missing student photo sends the user straight to the picker for slot 3, so
                // after choosing a photo they must tap submit again.
                if(StringUtils.isEmpty(selectPic3)){
                    ToastHelper.showRensaVioToast("请上传照片")
                    openCamera(REQUESTCODE_PIC_3)
                    return true
                }
                if(StringUtils.isEmpty(kXQJobVerifyData?.school_name)){
                    ToastHelper.showRensaVioToast("请输入学校名称")
                    return true
                }
            }
        }
        return false
    }

    /**
     * 打开相机相册
     */
    private fun openCamera(requestCode:Int) {
        // Both permissions travel as one string joined by '-' to the check and to the permission
        // page; request code 9911 has no branch in onActivityResult, so returning from that page
        // does not open the picker.
        if (!PermissionUtils.hasSelfPermission(this, "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")) {
            // 没有权限时跳转到权限申请页
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")
                    .navigation(this, 9911)
            return
        }
        // Single selection with the camera option and no crop or compression in the picker;
        // compression happens afterwards in onActivityResult, and only the first returned item is
        // used.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1) // 最小选择数量
                .imageSpanCount(4)
                .selectionMode(1) // 单选
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false) //是否压缩
                .synOrAsy(true) //同步true或异步false 压缩
                .glideOverride(160, 160)
                .forResult(requestCode)
    }

    // The only place mPresenter is assigned.
    override fun setPresenter(presenter: AuthContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * 提交认证成功
     */
    override fun onSubmitSuccessJob(content: String?) {
        // The dialog is dismissed before the toast and finish, so it is not left attached to a
        // finishing activity.
        dismissCustomizeDialog()
        // Shows the server's message when present, otherwise the default text that says the
        // request was submitted and is awaiting review.
        ToastHelper.showRensaVioToast(content?:"提交成功，请耐心等待审核")
        finish()
    }

    /**
     * 加载初始化数据成功
     */
    override fun onLoadInitData(authInitData: AuthInitData?) {
        // A null response or null fields give empty text instead of a crash.
        tv_title_name.text = authInitData?.title?:""
        // The bottom content is rendered through FaceGifHelper, the same helper started in
        // onCreate and stopped in onDestroy.
        mFaceGifHelper?.setTextForSystemMessage(null, tv_question, authInitData?.bottom_content?:"", null, null, true)
    }

    // Closes the submit dialog before the shared error handling so a failed submit does not leave
    // it spinning; load errors reach this too, when no dialog is open.
    override fun getError(errorItem: ErrorItem?) {
        dismissCustomizeDialog()
        handleErrorAction(errorItem)
    }

    // Detaching the presenter and clearing the disposables first keeps late network or compression
    // callbacks from touching views of a destroyed activity.
    override fun onDestroy() {
        mPresenter?.onDetached()
        mDisposables.clear()
        mFaceGifHelper?.resetData()
        mFaceGifHelper?.stop()
        super.onDestroy()
    }

    // Cancelled or failed picks are ignored, so the matching photo slot keeps its previous path.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The three branches are the same except for the slot they fill: slot 1 and auth_pic_1,
        // slot 2 and auth_pic_2, or slot 3 and auth_pic_3.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUESTCODE_PIC_1 -> {
                    // Ends up as the path of the first picked item, or stays empty when nothing
                    // came back, in which case no compression is started.
                    var selectList = ""
                    if (data != null) {
                        val localMediaList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                        for (localMedia in localMediaList) {
                            selectList = localMedia.path
                            break
                        }
                    }
                    if (!StringUtils.stringEmpty(selectList)) {
                        // Flowable.just emits on the calling thread, and
                        // observeOn(Schedulers.io()) moves the Luban compression in map onto a
                        // background thread; the result is switched back to the main thread before
                        // it updates the view.
                        mDisposables.add(Flowable.just(selectList)
                                .observeOn(Schedulers.io())
                                .map(object : Function<String, File> {
                                    override fun apply(s: String): File {
                                        // Luban writes into ObdaRioConstants.AUTHENTICITY_IMAGE,
                                        // and get(0) takes the single file made from the one input
                                        // path.
                                        return Luban.with(baseContext).setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE).ignoreBy(100).load(s).get().get(0)
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<File> {
                                    override fun accept(file: File) {
                                        // The stored path is the compressed copy, not the picked
                                        // original, and it is this path that the submit handler
                                        // sends.
                                        selectPic1 = file.absolutePath
                                        auth_pic_1.setPicData(selectPic1)
                                    }
                                }, Consumer<Throwable> { ToastHelper.showRensaVioToast("图片处理失败，请重新选择") }))
                    }
                }
                REQUESTCODE_PIC_2 -> {
                    var selectList = ""
                    if (data != null) {
                        val localMediaList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                        for (localMedia in localMediaList) {
                            selectList = localMedia.path
                            break
                        }
                    }
                    if (!StringUtils.stringEmpty(selectList)) {
                        mDisposables.add(Flowable.just(selectList)
                                .observeOn(Schedulers.io())
                                .map(object : Function<String, File> {
                                    override fun apply(s: String): File {
                                        return Luban.with(baseContext).setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE).ignoreBy(100).load(s).get().get(0)
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<File> {
                                    override fun accept(file: File) {
                                        // Same flow as slot 1, writing to selectPic2 and
                                        // auth_pic_2.
                                        selectPic2 = file.absolutePath
                                        auth_pic_2.setPicData(selectPic2)
                                    }
                                }, Consumer<Throwable> { ToastHelper.showRensaVioToast("图片处理失败，请重新选择") }))
                    }
                }
                REQUESTCODE_PIC_3 -> {
                    var selectList = ""
                    if (data != null) {
                        val localMediaList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                        for (localMedia in localMediaList) {
                            selectList = localMedia.path
                            break
                        }
                    }
                    if (!StringUtils.stringEmpty(selectList)) {
                        mDisposables.add(Flowable.just(selectList)
                                .observeOn(Schedulers.io())
                                .map(object : Function<String, File> {
                                    override fun apply(s: String): File {
                                        return Luban.with(baseContext).setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE).ignoreBy(100).load(s).get().get(0)
                                    }
                                }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<File> {
                                    override fun accept(file: File) {
                                        // Same flow as slot 1, writing to selectPic3 and
                                        // auth_pic_3 for the student verification.
                                        selectPic3 = file.absolutePath
                                        auth_pic_3.setPicData(selectPic3)
                                    }
                                }, Consumer<Throwable> { ToastHelper.showRensaVioToast("图片处理失败，请重新选择") }))
                    }
                }
            }
        }
    }
}
