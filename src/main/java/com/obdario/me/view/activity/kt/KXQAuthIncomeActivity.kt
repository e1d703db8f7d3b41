/*
 * Collects an annual income figure and up to two proof images, then submits them as an income
 * verification request through an AuthContract presenter. The presenter reaches this screen only
 * through setPresenter; onCreate then asks it for the page's init data, and onLoadInitData fills
 * in the title and help text. Each image slot opens a single-image picker with its own request
 * code. onActivityResult compresses the chosen image on an IO thread and stores the resulting path
 * in selectPic1 or selectPic2. Submitting checks those paths and the income text, sends the
 * request and shows a dialog that onSubmitSuccessIncome or getError dismisses.
 */
package com.obdario.me.view.activity.kt

import android.content.Intent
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
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.util.AppTool
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.KXQIncomeVerifyData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest
import com.obdario.me.presenter.kt.AuthContract
import com.obdario.me.presenter.kt.AuthPresenter
import com.obdario.me.view.view.kt.AuthPictureView
import com.obdario.view.BaseObdaRioActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_auth_income.*
import java.io.File

/**
 * Serves as the ViewAuthIncome side of AuthContract, so the presenter answers through
 * onLoadInitData, onSubmitSuccessIncome and getError.
 */
class KXQAuthIncomeActivity : BaseObdaRioActivity(), AuthContract.ViewAuthIncome {
    /**
     * Null until setPresenter runs; every presenter call uses a safe call, so a call made before
     * then is silently skipped.
     */
    private var mPresenter: AuthContract.Presenter? = null
    private var mFaceGifHelper: FaceGifHelper? = null
    /**
     * Holds the image-compression subscriptions so onDestroy can cancel them all at once.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Only income is read from this object; the text watcher in initIncomeView keeps it in step
     * with the input field.
     */
    private var kXQIncomeVerifyData: KXQIncomeVerifyData? = KXQIncomeVerifyData()
    private var radius: Int = DisplayUtils.dpToPx(RensaVioConfig.mContext, 5)
    /**
     * Absolute path of the compressed image for the first slot; empty means nothing chosen yet,
     * which checkBtn and the submit handler test.
     */
    private var selectPic1: String = ""//选择的1张图片
    /**
     * Same as selectPic1, but for the second slot.
     */
    private var selectPic2: String = ""//选择的1张图片

    companion object {
        /**
         * Passed to the picker and matched in onActivityResult to tell which slot the chosen image
         * belongs to.
         */
        private const val REQUESTCODE_PIC_1: Int = 100
        private const val REQUESTCODE_PIC_2: Int = 101

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_income)

        AuthPresenter(this)
        mFaceGifHelper = FaceGifHelper(this)
        mFaceGifHelper?.start()
        initTitle()
        initView()
        AuthPresenter(this)
        // Requests the init data of the "income_verify" page, which arrives in onLoadInitData; it
        // only goes out if mPresenter has been assigned by this point.
        mPresenter?.loadAuthInitData("income_verify")

    }

    private fun initTitle() {
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "收入认证"
        commonTitleView.iv_left.visibility = View.VISIBLE
        commonTitleView.iv_left.setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        // Neither slot is required on its own; checkBtn only needs at least one of the two to be
        // filled.
        auth_pic_1.setData(R.drawable.kxq_income_verify, "*收入证明", "")
        auth_pic_1.setPicSelectListener(View.OnClickListener {
            openCamera(REQUESTCODE_PIC_1)
        })
        auth_pic_2.setData(R.drawable.kxq_bank_verify, "*银行流水", "")
        auth_pic_2.setPicSelectListener(View.OnClickListener {
            openCamera(REQUESTCODE_PIC_2)
        })
        initIncomeView()

        btn_submit.setOnClickListener {
            // Ignores a tap that follows the previous one within 200 ms, so a burst of taps sends
            // one request.
            if (ActivityUtils.isFastClick(200)) {
                return@setOnClickListener
            }
            // checkBtn returns true when submission must stop, and it has already shown the reason
            // by then.
            if (checkBtn()) {
                return@setOnClickListener
            }
            var request: KXQAuthIncomeRequest = KXQAuthIncomeRequest()
            request.income = kXQIncomeVerifyData?.income ?: ""
            var picList: ArrayList<PicUrlData> = ArrayList()
            // Only filled slots are added, so the list holds one or two entries; e.g. with only
            // the second slot chosen, pic has a single entry carrying selectPic2.
            if (StringUtils.isNotEmpty(selectPic1)) {
                var picData1: PicUrlData = PicUrlData()
                picData1.url = selectPic1
                picList.add(picData1)

            }
            if (StringUtils.isNotEmpty(selectPic2)) {
                var picData2: PicUrlData = PicUrlData()
                picData2.url = selectPic2
                picList.add(picData2)

            }
            request.pic = picList

            mPresenter?.submitAuthIncome(request)
            // The dialog stays up until onSubmitSuccessIncome or getError dismisses it.
            showCustomizeDialog()
        }
    }

    override fun onSubmitSuccessIncome(content: String?) {
        dismissCustomizeDialog()
        // Falls back to a fixed message when the returned content is null.
        ToastHelper.showRensaVioToast(content ?: "提交成功，请耐心等待审核")
        finish()
    }

    private fun initIncomeView() {
        verifyItemSelectView_income.iv_next?.visibility = View.GONE
        // The cast throws unless the field's parent is a ConstraintLayout; the 82 dp left margin
        // plus full width stretch the input across the rest of the row.
        var apartmentNameLayoutparams = verifyItemSelectView_income.et_content?.layoutParams as ConstraintLayout.LayoutParams
        apartmentNameLayoutparams.leftMargin = AppTool.dip2px(ApplicationBase.ctx, 82f)
        verifyItemSelectView_income.et_content?.layoutParams = apartmentNameLayoutparams
        val params = verifyItemSelectView_income?.et_content?.layoutParams
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        verifyItemSelectView_income?.et_content?.layoutParams = params
        verifyItemSelectView_income.et_content?.visibility = View.VISIBLE
        verifyItemSelectView_income.et_content?.hint = "请输入年收入"
        // Accepts only the ten digits, so the income cannot hold a sign, decimal point or
        // separator.
        verifyItemSelectView_income?.et_content?.keyListener = DigitsKeyListener.getInstance("1234567890")
        verifyItemSelectView_income.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Clearing the field stores an empty string, which checkBtn then rejects.
                kXQIncomeVerifyData?.income = s?.toString()
            }
        })
        verifyItemSelectView_income.tv_m2?.visibility = View.GONE
        verifyItemSelectView_income.tv_content?.visibility = View.GONE


    }

    /**
     * Checks pictures before income. With no picture at all it also reopens the picker for the
     * first slot, so the income message only appears once a picture exists.
     */
    private fun checkBtn(): Boolean {
        if (StringUtils.isEmpty(selectPic1) && StringUtils.isEmpty(selectPic2)) {
            ToastHelper.showRensaVioToast("请上传照片")
            openCamera(REQUESTCODE_PIC_1)
            return true
        }
        if (StringUtils.isEmpty(kXQIncomeVerifyData?.income)) {
            ToastHelper.showRensaVioToast("请输入年收入")
            return true
        }
        return false
    }


    /**
     * The permission page is opened with request code 9911, which onActivityResult does not match,
     * so after granting, the user has to tap the slot again.
     */
    private fun openCamera(requestCode: Int) {
        // Both permissions are passed as one string joined by a hyphen, the same form that is
        // handed to the permission page below.
        if (PermissionUtils.hasSelfPermission(this, "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Although maxSelectNum is 9, SINGLE selection mode allows one image; the camera is
            // offered inside the gallery, cropping is off, and compression happens later in
            // onActivityResult.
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
        } else {
            // 缺少权限时跳转权限申请页
            ARouter.getInstance().build("/app/PermissionsActivity")
                .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")
                .navigation(this@KXQAuthIncomeActivity, 9911)
        }
    }


    /**
     * The only place mPresenter is assigned.
     */
    override fun setPresenter(presenter: AuthContract.Presenter?) {
        mPresenter = presenter
    }


    /**
     * Null fields become empty strings; the bottom content is rendered into tv_question by
     * FaceGifHelper rather than being set as plain text.
     */
    override fun onLoadInitData(authInitData: AuthInitData?) {
        tv_title_name.text = authInitData?.title ?: ""
        mFaceGifHelper?.setTextForSystemMessage(null, tv_question, authInitData?.bottom_content
                ?: "", null, null, true)

    }

    /**
     * Dismisses the submit dialog before the shared error handling, because a failed submit never
     * reaches onSubmitSuccessIncome.
     */
    override fun getError(errorItem: ErrorItem?) {
        dismissCustomizeDialog()
        handleErrorAction(errorItem)
    }

    override fun onDestroy() {
        mPresenter?.onDetached()
        // Cancels any compression still running, so its callback never writes to the views of a
        // destroyed screen.
        mDisposables.clear()
        mFaceGifHelper?.resetData()
        mFaceGifHelper?.stop()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker result is ignored, which keeps any earlier image in its slot.
        if (resultCode == RESULT_OK) {
            var selectPicTemp: String = ""
            when (requestCode) {
                REQUESTCODE_PIC_1 -> {
                    data?.let {
                        // Only the first selected item is used; with no data or an empty result,
                        // selectPicTemp stays empty and the method returns.
                        for (media: LocalMedia in PictureSelector.obtainMultipleResult(data)) {
                            selectPicTemp = media.path
                            break
                        }
                    }

                    if (com.rensavio.android.sdk.utils.StringUtils.stringEmpty(selectPicTemp)) {
                        return
                    }
                    // Luban's get() compresses synchronously, so the map runs on the IO scheduler
                    // and only the result moves back to the main thread for the view update. The
                    // error consumer is empty, so a failed compression just leaves the slot
                    // unchanged.
                    mDisposables.add(Flowable.just(selectPicTemp)
                        .observeOn(Schedulers.io())
                        .map(object : Function<String, File> {
                            override fun apply(t: String): File {
                                // Images smaller than 100 KB are left as they are; the output goes
                                // to the AUTHENTICITY_IMAGE directory, and the first file of the
                                // result is taken.
                                return Luban.with(baseContext)
                                    .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE)
                                    .ignoreBy(100)
                                    .load(t).get()[0]
                            }

                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<File> {
                            override fun accept(file: File) {
                                // Stores the compressed file's path, not the picker's original
                                // path, and shows it in the first slot.
                                selectPic1 = file.absolutePath
                                auth_pic_1.setPicData(selectPic1)
                            }

                        }, Consumer<Throwable> { }))


                }
                // Same flow as the first slot, but the result goes to selectPic2 and auth_pic_2.
                REQUESTCODE_PIC_2 -> {
                    data?.let {
                        for (media: LocalMedia in PictureSelector.obtainMultipleResult(data)) {
                            selectPicTemp = media.path
                            break
                        }
                    }

                    if (com.rensavio.android.sdk.utils.StringUtils.stringEmpty(selectPicTemp)) {
                        return
                    }
                    mDisposables.add(Flowable.just(selectPicTemp)
                        .observeOn(Schedulers.io())
                        .map(object : Function<String, File> {
                            override fun apply(t: String): File {
                                return Luban.with(baseContext)
                                    .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE)
                                    .ignoreBy(100)
                                    .load(t).get()[0]
                            }

                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<File> {
                            override fun accept(file: File) {
                                selectPic2 = file.absolutePath
                                auth_pic_2.setPicData(selectPic2)
                            }

                        }, Consumer<Throwable> { }))

                }
            }
        }
    }
}
