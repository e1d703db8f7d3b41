/*
 * Runs the education verification screen, where the user submits either an online verification
 * code or two certificate photos, each together with a graduate school and an education level.
 * verifyType (0 for online code, 1 for photos) decides which input panel is visible, which fields
 * the school and level pickers write into, and which checks the submit button runs. Setup data
 * reaches onLoadInitData from the presenter; it feeds the level picker and the hints, and decides
 * whether the online mode must also ask for school and level. Picked photos return through
 * onActivityResult and are compressed off the main thread before their paths are stored. A
 * submission ends in onSubmitSuccess, which closes the screen, or in getError.
 */
package com.obdario.me.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioBottomDialog
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.entity.UniversityBean
import com.obdario.common.util.InputMethodUtil
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.common.util.StringUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.presenter.kt.AuthContract
import com.obdario.me.presenter.kt.AuthPresenter
import com.obdario.pickerview.KXQOptionsPickerView3
import com.obdario.view.BaseObdaRioActivity
import com.obdario.view.activity.SetHelpActivity
import com.obdario.view.activity.UniversitySelectActivity
import com.dorrerel.tools.AppTool

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_edu_verify.*

class EduVerifyActivity : BaseObdaRioActivity(), AuthContract.ViewAuthEdu {

    // Only assigned in setPresenter. The AuthPresenter built in onCreate is not kept here, so
    // every mPresenter?. call is skipped until setPresenter has run.
    private var mPresenter: AuthContract.Presenter? = null
    private var mFaceGifHelper: FaceGifHelper? = null
    // 0 means online code mode and 1 means certificate photo mode; it starts at 0 to match the
    // panels initView shows first.
    var verifyType = 0
    private var radius = DisplayUtils.dpToPx(RensaVioConfig.mContext, 5)
    // Kept equal to the code field by its text watcher, and checked for emptiness on submit.
    private var verifycode: String? = ""

    override fun onCreate(savededInstanceState: Bundle?) {
        super.onCreate(savededInstanceState)
        openCheckSoftInput = true
        setContentView(R.layout.activity_edu_verify)
        // The instance is not stored here; mPresenter is filled only through setPresenter.
        AuthPresenter(this)
        mFaceGifHelper = FaceGifHelper(this)
        mFaceGifHelper?.setColorRes(R.color.common_c_ff1556)
        mFaceGifHelper?.start()

        initTitle()
        initView()
        initData()
    }

    private fun initTitle() {
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "学历认证"

        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener {
            finish()
        }
    }

    private fun initView() {

        // Online panel shown and photo panel hidden, matching the initial verifyType of 0.
        ll_online.visibility = View.VISIBLE
        ll_verify_pic.visibility = View.GONE

        eduVerifyItemView_select.tv_item_title?.text = "国内学信网在线认证（审核快）"
        eduVerifyItemView_select.tv_item_tips?.text = "更换"
        eduVerifyItemView_select.iv_arrow?.setImageResource(R.drawable.porfile_icon_down)
        // Opens a bottom menu with a grey header row (id 0) and one row for each mode (ids 1 and
        // 2). The row of the current mode is drawn in the highlight colour.
        eduVerifyItemView_select.setOnClickListener {
            val customizeMenu = CustomObdarioBottomDialog(this@EduVerifyActivity)
            val items = ArrayList<ListDialogBinder.ListDialogBean>()
            val dialogsItemInfo0 =
                ListDialogBinder.ListDialogBean(
                    0,
                    "平台目前支持以下2种学历认证方式",
                    R.color.common_c_888888,
                    12
                )
            val dialogsItemInfo1 =
                ListDialogBinder.ListDialogBean(
                    1,
                    "国内学信网在线认证（审核快）",
                    if (verifyType == 0) R.color.common_c_0078FF else R.color.common_c_333333,
                    14
                )
            val dialogsItemInfo2 =
                ListDialogBinder.ListDialogBean(
                    2,
                    "毕业证/学位证书照片（审核较慢）",
                    if (verifyType == 1) R.color.common_c_0078FF else R.color.common_c_333333,
                    14
                )
            items.add(dialogsItemInfo0)
            items.add(dialogsItemInfo1)
            items.add(dialogsItemInfo2)
            customizeMenu.setData(items)
            customizeMenu.setOnItemClickListener(object :
                BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean?> {
                override fun OnItemClick(view: View?, item: ListDialogBinder.ListDialogBean?) {
                    // Id 1 switches to online mode (verifyType 0) and id 2 to photo mode
                    // (verifyType 1). The header id 0 matches no branch, so tapping it changes
                    // nothing. Values already entered stay in place, because each mode has its own
                    // school and level fields.
                    when (item!!.menuId) {
                        1 -> {
                            verifyType = 0
                            eduVerifyItemView_select.tv_item_title?.text = "国内学信网在线认证（审核快）"
                            ll_online.visibility = View.VISIBLE
                            ll_verify_pic.visibility = View.GONE
                            btnEnable()
                        }
                        2 -> {
                            verifyType = 1
                            eduVerifyItemView_select.tv_item_title?.text = "毕业证/学位证书照片（审核较慢）"
                            ll_online.visibility = View.GONE
                            ll_verify_pic.visibility = View.VISIBLE
                            btnEnable()
                        }
                    }
                }

            })
            customizeMenu.show()
        }

        // Assigning flags replaces every paint flag, which also clears anti-aliasing, so the next
        // line turns it back on.
        tv_how_getcode.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_how_getcode.paint.isAntiAlias = true

        (houseVerifyItemSelectView_online_university.iv_next?.layoutParams as ConstraintLayout.LayoutParams).let {
            // Each picker row moves its arrow 17.5 dp in from the right edge. The params are
            // assigned back so the view picks up the new margin.
            it.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 17.5f)
            houseVerifyItemSelectView_online_university.iv_next?.layoutParams = it
        }
        // Picker rows hide their edit box and unit label and show a read-only text view, which
        // displays the chosen value or this hint.
        houseVerifyItemSelectView_online_university.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_online_university.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_online_university.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_online_university.tv_content?.hint = "请选择真实毕业院校"
        houseVerifyItemSelectView_online_university.setOnClickListener {
            val intent = Intent(this@EduVerifyActivity, UniversitySelectActivity::class.java)
            // Both school rows open the same selection screen with scene "4". onActivityResult
            // uses verifyType to decide which row receives the answer.
            intent.putExtra("KEY_UNIVERSITY_SCENE", "4")
            startActivityForResult(intent, REQUESTCODE_UNIVERSITY)
        }

        (houseVerifyItemSelectView_online_edu_level.iv_next?.layoutParams as ConstraintLayout.LayoutParams).let {
            it.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 17.5f)
            houseVerifyItemSelectView_online_edu_level.iv_next?.layoutParams = it
        }
        houseVerifyItemSelectView_online_edu_level.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_online_edu_level.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_online_edu_level.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_online_edu_level.tv_content?.hint = "请选择您的学历"
        houseVerifyItemSelectView_online_edu_level.setOnClickListener {
            showEduLevelWheelView()
        }

        // Limits the code to ASCII digits and letters; spaces, punctuation and other characters
        // are rejected as they are typed.
        verifyItemView_online.et_content?.keyListener = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
        verifyItemView_online.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            // Runs after every edit, so verifycode always mirrors the field and becomes empty when
            // the field is cleared.
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                verifycode = s?.toString()
                btnEnable()
            }
        })
        verifyItemView_online.tv_m2?.visibility = View.GONE
        (verifyItemView_online.et_content?.layoutParams as ConstraintLayout.LayoutParams).let {
            // Starts the field 80 dp from the left and lets it take the full row width from there.
            it.leftMargin = AppTool.dip2px(ApplicationBase.ctx, 80f)
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            verifyItemView_online.et_content?.layoutParams = it
        }

        ll_question.setOnClickListener {
            val intent = Intent(this@EduVerifyActivity, SetHelpActivity::class.java)
            intent.putExtra("url", ObdaRioConstants.H5Cfg.GET_EDU_CODE)
            startActivity(intent)
        }

        (houseVerifyItemSelectView_university.iv_next?.layoutParams as ConstraintLayout.LayoutParams).let {
            it.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 17.5f)
            houseVerifyItemSelectView_university.iv_next?.layoutParams = it
        }
        houseVerifyItemSelectView_university.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_university.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_university.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_university.tv_content?.hint = "请选择真实毕业院校"
        houseVerifyItemSelectView_university.setOnClickListener {
            val intent = Intent(this@EduVerifyActivity, UniversitySelectActivity::class.java)
            intent.putExtra("KEY_UNIVERSITY_SCENE", "4")
            startActivityForResult(intent, REQUESTCODE_UNIVERSITY)
        }

        (houseVerifyItemSelectView_edu_level.iv_next?.layoutParams as ConstraintLayout.LayoutParams).let {
            it.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 17.5f)
            houseVerifyItemSelectView_edu_level.iv_next?.layoutParams = it
        }
        houseVerifyItemSelectView_edu_level.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_edu_level.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_edu_level.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_edu_level.tv_content?.hint = "请选择您的学历"
        houseVerifyItemSelectView_edu_level.setOnClickListener {
            showEduLevelWheelView()
        }


        // Checks inputs in a fixed order. At the first gap it sends the user to the missing input
        // (school screen, level picker, keyboard or photo picker) and returns without submitting.
        // Only when every check passes is the request sent and the progress dialog shown.
        // onSubmitSuccess or getError later closes that dialog.
        commonButton.setOnClickListener {
            val request = AuthEduRequest()
            if (verifyType == 0) {
                // School and level are required only when the setup flag is "1". If the setup data
                // has not arrived, authInitResult is null, the comparison is false, and both
                // checks are skipped.
                if (StringUtils.stringEmpty(online_university)&&"1" == authInitResult?.is_show_education_info()) {
                    ToastHelper.showDefaultToast("请选择毕业院校")
                    val intent = Intent(this@EduVerifyActivity, UniversitySelectActivity::class.java)
                    intent.putExtra("KEY_UNIVERSITY_SCENE", "4")
                    startActivityForResult(intent, REQUESTCODE_UNIVERSITY)
                    return@setOnClickListener
                }
                if (StringUtils.stringEmpty(online_edu_level)&&"1" == authInitResult?.is_show_education_info()) {
                    showEduLevelWheelView()
                    return@setOnClickListener
                }
                // The code is required in online mode whatever the flag says. Example: with flag
                // "0" and code "ab12", the request has type "1", verifycode "ab12" and no school
                // or level.
                if (StringUtils.stringEmpty(verifycode)) {
                    ToastHelper.showDefaultToast("请填写在线验证码")
                    InputMethodUtil.showInputMethod(this@EduVerifyActivity, verifyItemView_online.et_content)
                    return@setOnClickListener
                }
                request.type = "1"
                request.verifycode = verifycode
                // The same flag decides whether school and level are sent, so rows that are hidden
                // never add values.
                if ("1" == authInitResult?.is_show_education_info()) {
                    request.education = online_edu_level
                    request.graduate_school = online_university
                }
            } else {
                // Photo mode checks photo 1, photo 2, school and level, in that order. Each photo
                // check opens the picker for its own slot.
                if (StringUtils.stringEmpty(selectPic1)) {
                    ToastHelper.showDefaultToast("请上传照片")
                    openCamera(REQUESTCODE_PIC_1)
                    return@setOnClickListener
                }
                if (StringUtils.stringEmpty(selectPic2)) {
                    ToastHelper.showDefaultToast("请上传照片")
                    openCamera(REQUESTCODE_PIC_2)
                    return@setOnClickListener
                }

                if (StringUtils.stringEmpty(university)) {
                    ToastHelper.showDefaultToast("请选择毕业院校")
                    val intent = Intent(this@EduVerifyActivity, UniversitySelectActivity::class.java)
                    intent.putExtra("KEY_UNIVERSITY_SCENE", "4")
                    startActivityForResult(intent, REQUESTCODE_UNIVERSITY)
                    return@setOnClickListener
                }
                if (StringUtils.stringEmpty(edu_level)) {
                    showEduLevelWheelView()
                    return@setOnClickListener
                }

                request.type = "2"
                request.education = edu_level
                request.graduate_school = university
                // Photo 1 always comes first in the list and photo 2 second. The elvis fallback
                // turns a null path into an empty string.
                val picList = ArrayList<PicUrlData>()
                picList.add(PicUrlData().also {
                    it.url = selectPic1 ?: ""
                })
                picList.add(PicUrlData().also {
                    it.url = selectPic2 ?: ""
                })
                request.pic = picList
            }
            mPresenter?.submitAuthEdu(request)
            showCustomizeDialog()
        }
        btnEnable()
    }

    private fun openCamera(requestCode: Int) {
        // Both permissions are passed as one string joined by "-", the same form given to the
        // permission screen below.
        if (!(PermissionUtils.hasSelfPermission(
                this,
                Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE
            ))
        ) {
            // Opens the permission screen with request code 9911 instead of the picker.
            // onActivityResult has no branch for 9911, so the user has to tap again after granting
            // access.
            ARouter.getInstance().build("/app/PermissionsActivity").withString(
                "KEY_PERMISSION",
                Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).navigation(this, 9911)
        } else {
            // Opens a single-selection gallery with a camera tile, no cropping and no built-in
            // compression; compression is done afterwards in onActivityResult. The request code
            // decides which photo slot the result fills.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .forResult(requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUESTCODE_PIC_1 -> {
                var selectPic1Temp = ""
                // Only the path of the first returned item is used, because return@let leaves the
                // loop after it. If nothing came back, the temp path stays empty and the branch
                // returns.
                data?.let {
                    val localMedias = PictureSelector.obtainMultipleResult(data)
                    localMedias.forEach { localMedia ->
                        selectPic1Temp = localMedia.path
                        return@let
                    }
                }
                if (StringUtils.stringEmpty(selectPic1Temp)) {
                    return
                }
                // Flowable.just emits on the subscribing thread, which here is the main thread.
                // The observeOn(io) before map moves compression onto an io thread, and the second
                // observeOn brings the result back to the main thread so the view can be updated.
                Flowable.just(selectPic1Temp)
                    .observeOn(Schedulers.io())// 指定map的线程
                    .map(object : Function<String, File> {
                        @Throws(IOException::class)
                        override fun apply(t: String): File? {
                            // Compresses into the authenticity image folder and returns the first
                            // output file. ignoreBy(100) sets the size threshold below which Luban
                            // leaves an image as it is.
                            return Luban.with(baseContext)
                                .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE)
                                .ignoreBy(100)
                                .load(t)
                                .get()[0]
                        }
                    })
                    // 指定Subscriber的回调发生在主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<File> {
                        override fun accept(file: File) {
                            // selectPic1 changes only after compression succeeds. On error the
                            // failure is only logged, and any photo chosen earlier stays selected.
                            selectPic1 = file.absolutePath
                            auth_pic_1.setPicData(selectPic1)
                        }
                    }, Consumer<Throwable> { e ->
                        RensaVioLog.d(TAG, "compress pic 1 error: ${e.message}")
                    })
            }
            // Follows the same steps as photo 1, but writes into selectPic2 and auth_pic_2.
            REQUESTCODE_PIC_2 -> {
                var selectPic2Temp = ""
                data?.let {
                    val localMedias = PictureSelector.obtainMultipleResult(data)
                    localMedias.forEach { localMedia ->
                        selectPic2Temp = localMedia.path
                        return@let
                    }
                }
                if (StringUtils.stringEmpty(selectPic2Temp)) {
                    return
                }
                Flowable.just(selectPic2Temp)
                    .observeOn(Schedulers.io())// 指定map的线程
                    .map(object : Function<String, File> {
                        @Throws(IOException::class)
                        override fun apply(t: String): File? {
                            return Luban.with(baseContext)
                                .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE)
                                .ignoreBy(100)
                                .load(t)
                                .get()[0]
                        }
                    })
                    // 指定Subscriber的回调发生在主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<File> {
                        override fun accept(file: File) {
                            selectPic2 = file.absolutePath
                            auth_pic_2.setPicData(selectPic2)
                        }
                    }, Consumer<Throwable> { e ->
                        RensaVioLog.d(TAG, "compress pic 2 error: ${e.message}")
                    })
            }
            REQUESTCODE_UNIVERSITY -> {
                data?.let {
                    val bean = it.getSerializableExtra("KEY_UNIVERSITY") as UniversityBean
                    // A result with an empty name is ignored and leaves the current school
                    // unchanged.
                    if (bean != null && !StringUtils.stringEmpty(bean.name)) {
                        // The answer goes to the row of the mode active now, so online mode and
                        // photo mode keep separate school choices.
                        if (verifyType == 0) {
                            online_university = bean.name
                            houseVerifyItemSelectView_online_university.tv_content?.text = online_university
                        } else {
                            university = bean.name
                            houseVerifyItemSelectView_university.tv_content?.text = university
                        }
                        btnEnable()
                    }
                }
            }
        }
    }

    private fun initData() {
        // Requests setup data for the "education_verify" scene; the presenter delivers it through
        // onLoadInitData.
        mPresenter?.loadAuthInitData("education_verify")
    }

    // Selections for each mode: the online_ fields belong to verifyType 0 and the others to
    // verifyType 1. An empty string means nothing has been chosen yet.
    private var online_university = ""
    private var online_edu_level = ""
    private var university = ""
    private var edu_level = ""

    // Null until onLoadInitData runs. While it is null, the level picker does not open and the
    // online school and level checks are skipped.
    private var authInitResult: AuthInitData? = null
    // Does nothing when the setup data or its select_list is missing. The chosen row index is
    // turned into a level string for the active mode.
    private fun showEduLevelWheelView() {
        authInitResult?.let {
            val selectList: ArrayList<String>? = it.select_list
            selectList?.let {
                val pvOptions = KXQOptionsPickerView3.Builder.createCommon(this, KXQOptionsPickerView3.OnOptionsSelectListener { options1, option2, options3, v: View? ->
                    RensaVioLog.d(TAG, "options1=$options1 options2=$option2 options3$options3")
                    // Reads the list only for an index inside it, so an out-of-range option leaves
                    // the level unchanged.
                    if (options1 < selectList.size) {
                        if (verifyType == 0) {
                            online_edu_level = selectList[options1]
                            houseVerifyItemSelectView_online_edu_level.tv_content?.text = StringUtil.getNotNullString(online_edu_level)
                        } else {
                            edu_level = selectList[options1]
                            houseVerifyItemSelectView_edu_level.tv_content?.text = StringUtil.getNotNullString(edu_level)
                        }
                        btnEnable()
                    }
                }, window).let { builder ->
                    builder.setTitle("学历")
                    // Preselects the active mode's current level, or EDU_LEVEL if none is chosen.
                    // indexOf gives -1 for a value not in the list, and then nothing is
                    // preselected. Example: if select_list has three entries with EDU_LEVEL second
                    // and nothing is chosen yet, position is 1, so that entry starts highlighted.
                    val position = if (verifyType == 0) {
                        if (!StringUtils.stringEmpty(online_edu_level)) {
                            selectList.indexOf(online_edu_level)
                        } else {
                            selectList.indexOf(EDU_LEVEL)
                        }
                    } else {
                        if (!StringUtils.stringEmpty(edu_level)) {
                            selectList.indexOf(edu_level)
                        } else {
                            selectList.indexOf(EDU_LEVEL)
                        }
                    }
                    if (position >= 0) {
                        builder.setSelectOptions(position, 0, 0)
                    }
                    return@let builder
                }.build()
                pvOptions?.setPicker(selectList)
                pvOptions.show()
            }
        }
    }

    fun btnEnable() {
    }

    // Closes the progress dialog opened on submit. Shows the server's message, or a default
    // "submitted, awaiting review" text when it is null, and leaves the screen.
    override fun onSubmitSuccess(content: String?) {
        dismissCustomizeDialog()
        ToastHelper.showDefaultToast(content ?: "提交成功，请耐心等待审核")
        finish()
    }

    // Stores the setup data that the level picker and the submit checks read. It also fills the
    // title, the code hint and the bottom text, each with a non-null fallback.
    override fun onLoadInitData(authInitData: AuthInitData?) {
        authInitResult = authInitData
        tv_edu_desc1.text = StringUtil.getNotNullString(authInitResult?.title)
        verifyItemView_online.et_content?.hint = StringUtil.getNotNullString(authInitResult?.verifycode_default_desc)
        mFaceGifHelper?.setTextForSystemMessage(
            null,
            tv_edu_question,
            authInitData?.bottom_content ?: "",
            null,
            null,
            true
        )
        // Flag "1" shows the online school and level rows. Any other value, or null data, hides
        // them, and the submit checks follow the same flag.
        if ("1" == authInitResult?.is_show_education_info()) {
            houseVerifyItemSelectView_online_university.visibility = View.VISIBLE
            houseVerifyItemSelectView_online_edu_level.visibility = View.VISIBLE
        } else {
            houseVerifyItemSelectView_online_university.visibility = View.GONE
            houseVerifyItemSelectView_online_edu_level.visibility = View.GONE
        }
    }

    // Closes the progress dialog before the base activity handles the error.
    override fun getError(errorItem: ErrorItem?) {
        dismissCustomizeDialog()
        handleErrorAction(errorItem)
    }

    override fun setPresenter(presenter: AuthContract.Presenter?) {
        mPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetached()
        mFaceGifHelper?.let {
            it.resetData()
            it.stop()
        }
    }

    // 拍照

    private var selectPic1: String? = ""
    private var selectPic1Temp = ""
    private var selectPic2: String? = ""
    private var selectPic2Temp = ""


    // Request codes 100 to 102 tell onActivityResult whether a result is for photo slot 1, photo
    // slot 2 or the school. They do not overlap the 9911 used for the permission screen. EDU_LEVEL
    // is the level preselected when none has been chosen.
    companion object {
        private const val EDU_LEVEL = "本科"
        private const val REQUESTCODE_PIC_1 = 100
        private const val REQUESTCODE_PIC_2 = 101
        private const val REQUESTCODE_UNIVERSITY = 102
    }
}
