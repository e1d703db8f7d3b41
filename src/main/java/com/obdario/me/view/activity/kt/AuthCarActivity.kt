/*
 * Collects two photos plus a car brand and model, then submits them for car verification through
 * the AuthContract presenter. Photos come from PictureSelector and are compressed off the main
 * thread with Luban; only the compressed file path is kept. The brand and model come back from
 * SelectCarBrandActivity. Each request code ties a launched screen to its branch in
 * onActivityResult. The presenter first loads the title and bottom text for "car_verify", and
 * later reports success or an error; both close the progress dialog opened on submit.
 */
package com.obdario.me.view.activity.kt

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.image.RensaVioImageLoader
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
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthCarRequest
import com.obdario.me.presenter.kt.AuthContract
import com.obdario.me.presenter.kt.AuthPresenter
import com.obdario.view.BaseObdaRioActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_auth_car.*

class AuthCarActivity : BaseObdaRioActivity(), AuthContract.ViewAuthCar{

    // Request codes for the two photo slots and the brand picker. onActivityResult switches on
    // them, so each must stay distinct. The permission screen uses 9911, which has no branch
    // there.
    companion object {
        private const val REQUESTCODE_PIC_1 = 100
        private const val REQUESTCODE_PIC_2 = 101
        private const val REQUESTCODE_CAR_SELECT = 102
    }

    private var radius = DisplayUtils.dpToPx(RensaVioConfig.mContext, 5)

    private var mPresenter: AuthContract.Presenter? = null

    private var mFaceGifHelper: FaceGifHelper? = null

    // Compressed path of the first photo. It stays empty until compression succeeds, and checkBtn
    // treats empty as not uploaded.
    private var selectPic1: String? = ""
    private var selectPic1Temp: String? = ""

    private var selectPic2: String? = ""
    private var selectPic2Temp: String? = ""

    private var selectCarBrand: CarBrandData? = null

    private var selectCarModel: String? = null

    // Holds the compression subscriptions so that onDestroy can drop results that arrive late.
    private val mDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_car)
        // Started here, then reset and stopped in onDestroy. onLoadInitData uses it to render the
        // bottom text in this color.
        mFaceGifHelper = FaceGifHelper(this)
        mFaceGifHelper?.colorRes = R.color.common_c_ff1556
        mFaceGifHelper?.start()


        initView()

        // mPresenter is only assigned through setPresenter. The load call below therefore depends
        // on that callback having run during construction; otherwise the safe call skips it.
        AuthPresenter(this)
        mPresenter?.loadAuthInitData("car_verify")
    }

    private fun initView() {
        ll_choose_car.setOnClickListener {
            if (ActivityUtils.isFastClick(200)) {
                return@setOnClickListener
            }
            val intent = Intent(this, SelectCarBrandActivity::class.java)
            startActivityForResult(intent, REQUESTCODE_CAR_SELECT)
        }



        // Submission is blocked by checkBtn, which also opens the picker for the first missing
        // item.
        btn_submit.setOnClickListener {
            if (ActivityUtils.isFastClick(200)) {
                return@setOnClickListener
            }
            if (checkBtn()) {
                return@setOnClickListener
            }

            val authCarRequest = AuthCarRequest()
            authCarRequest.brand = selectCarBrand?.name ?: ""
            authCarRequest.model = selectCarModel ?: ""
            authCarRequest.logo = selectCarBrand?.image ?: ""
            // Exactly two picture entries are sent, photo one then photo two. Null fields become
            // empty strings.
            val picList = ArrayList<PicUrlData>()
            var pic = PicUrlData()
            pic.url = this@AuthCarActivity.selectPic1 ?: ""
            picList.add(pic)
            pic = PicUrlData()
            pic.url = this@AuthCarActivity.selectPic2 ?: ""
            picList.add(pic)
            authCarRequest.pic = picList
            mPresenter?.submitAuthCar(authCarRequest)
            // The dialog opened here is dismissed in onSubmitSuccess or getError.
            showCustomizeDialog()
        }
    }

    // Returns true when submission must stop. It checks photo one, photo two, then brand and
    // model, and acts only on the first missing item. For example, with photo one set and photo
    // two empty, it prompts and opens the picker for REQUESTCODE_PIC_2 without checking the brand.
    private fun checkBtn(): Boolean {
        if (StringUtils.isEmpty(selectPic1)) {
            ToastHelper.showDefaultToast("请上传照片")
            openCamera(REQUESTCODE_PIC_1)
            return true
        }
        if (StringUtils.isEmpty(selectPic2)) {
            ToastHelper.showDefaultToast("请上传照片")
            openCamera(REQUESTCODE_PIC_2)
            return true
        }
        if (StringUtils.isEmpty(selectCarBrand?.name ?: "") || StringUtils.isEmpty(selectCarModel ?: "")) {
            ToastHelper.showDefaultToast("请选择车辆品牌")
            startActivityForResult(Intent(this, SelectCarBrandActivity::class.java), REQUESTCODE_CAR_SELECT)
            return true
        }

        return false
    }

    // Both permissions are passed as one dash-joined string,
    // android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE. If they are missing,
    // only the permission screen opens and the picker is not launched. Otherwise a
    // single-selection picker with a camera option and no crop returns its result under craCode.
    private fun openCamera(craCode: Int) {
        val permissionMap = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (!PermissionUtils.hasSelfPermission(this, permissionMap.joinToString("-"))) {
            val arouter = ARouter.getInstance().build("/app/PermissionsActivity")
            arouter.withString("KEY_PERMISSION", permissionMap.joinToString("-"))
                    .navigation(this, 9911)
        } else {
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
                    .forResult(craCode)
        }

    }

    // A null message from the presenter falls back to the default text, and the screen then
    // closes.
    override fun onSubmitSuccess(content: String?) {
        dismissCustomizeDialog()
        ToastHelper.showDefaultToast(content ?: "提交成功，请耐心等待审核")
        finish()
    }

    override fun onLoadInitData(authInitData: AuthInitData?) {
        tv_title_name.text = authInitData?.title ?: ""
        mFaceGifHelper?.setTextForSystemMessage(null, tv_question, authInitData?.bottom_content
                ?: "", null, null, true)
    }

    override fun setPresenter(presenter: AuthContract.Presenter?) {
        this.mPresenter = presenter
    }

    override fun getError(errorItem: ErrorItem?) {
        dismissCustomizeDialog()
        handleErrorAction(errorItem)
    }

    // Detaching the presenter and clearing pending compressions stop their callbacks from updating
    // this screen after it is destroyed.
    override fun onDestroy() {
        mPresenter?.onDetached()
        mDisposables.clear()
        mFaceGifHelper?.resetData()
        mFaceGifHelper?.stop()
        super.onDestroy()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for every request code, and 9911 has no branch below.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUESTCODE_PIC_1 -> {
                // A local variable. Only the first selected item's path is used, and an empty path
                // leaves the previous photo in place.
                var selectPic1Temp = ""
                if (data != null) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (it in selectList) {
                        selectPic1Temp = it.path
                        break
                    }
                }

                if (StringUtils.stringEmpty(selectPic1Temp)) {
                    return
                }
                // 压缩图片
                mDisposables.add(Flowable.just(selectPic1Temp)
                        .observeOn(Schedulers.io())
                        .map {
                            // Runs on the io scheduler because of the observeOn above. Luban
                            // writes the compressed file into AUTHENTICITY_IMAGE, and the first
                            // result is taken.
                            return@map Luban.with(this.baseContext)
                                    .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE).ignoreBy(100).load(it)
                                    .get()[0]
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ file ->
                            selectPic1 = file!!.absolutePath
                            // Stored only after compression succeeds. A failed compression leaves
                            // selectPic1 unchanged and shows the toast instead.
                            auth_pic_1.setPicData(selectPic1)
                        }, {
                            ToastHelper.showDefaultToast("图片处理失败")
                        }))
            }

            REQUESTCODE_PIC_2 -> {
                var selectPic2Temp = ""
                if (data != null) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (it in selectList) {
                        selectPic2Temp = it.path
                        break
                    }
                }

                if (StringUtils.stringEmpty(selectPic2Temp)) {
                    return
                }
                // 压缩图片
                mDisposables.add(Flowable.just(selectPic2Temp)
                        .observeOn(Schedulers.io())
                        .map {
                            return@map Luban.with(this.baseContext)
                                    .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE).ignoreBy(100).load(it)
                                    .get()[0]
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ file ->
                            selectPic2 = file!!.absolutePath
                            auth_pic_2.setPicData(selectPic2)
                        }, {
                            ToastHelper.showDefaultToast("图片处理失败")
                        }))
            }

            REQUESTCODE_CAR_SELECT -> {
                // The brand is replaced only when the extra holds a CarBrandData, and the model
                // only when its extra is present. A partial result therefore keeps the earlier
                // value.
                val selectedBrand = data?.getSerializableExtra("me_KEY_RESULT_CAR_BRAND")
                if (selectedBrand is CarBrandData) {
                    selectCarBrand = selectedBrand
                }
                data?.getStringExtra("me_KEY_RESULT_CAR_MODEL")?.let { selectCarModel = it }
                selectCarBrand?.let { brandItem ->
                    iv_car_logo.setImageResource(0)
                    iv_car_logo.post {
                        RensaVioImageLoader.getInstance().displayImage(this, brandItem.image, iv_car_logo, 0)
                    }
                    iv_car_logo.visibility = View.VISIBLE
                    // Shows brand and model joined by a dash; for example, brand A with model B
                    // gives A-B.
                    tv_car_model.text = brandItem.name + "-" + selectCarModel
                }
            }
        }
    }


}
