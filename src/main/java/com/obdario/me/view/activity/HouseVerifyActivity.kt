/*
 * Collects a property-verification form (two photos, province and city, floor area, house type and
 * an optional community name) and submits it through the AuthContract presenter. onCreate builds
 * the views, then asks the presenter for the form's init data and the province/city lists. Those
 * arrive in onLoadInitData and onSuccessCitys and feed the house-type and city pickers. Photos
 * picked in PictureSelector come back in onActivityResult and are compressed off the main thread.
 * The activity fields are the shared form state: listeners fill them, and the submit button checks
 * them in a fixed order before building an AuthHouseRequest.
 */
package com.obdario.me.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.util.AppTool
import com.obdario.common.util.InputMethodUtil
import com.obdario.common.util.SimpleTextWatcher
import com.obdario.common.util.StringUtil
import com.obdario.control.init.ApplicationBase.ctx
import com.obdario.live.streaming.utils.SoftKeyBoardListener
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.bean.kt.PicUrlData
import com.obdario.me.model.request.kt.AuthHouseRequest
import com.obdario.me.presenter.kt.AuthContract
import com.obdario.me.presenter.kt.AuthPresenter
import com.obdario.me.util.OPViewHelper
import com.obdario.pickerview.KXQOptionsPickerView3
import com.obdario.view.BaseObdaRioActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_house_verify.*

/**
 * 房产认证
 */
class HouseVerifyActivity : BaseObdaRioActivity(), AuthContract.ViewAuthHouse {
    private var radius = DisplayUtils.dpToPx(RensaVioConfig.mContext, 5)

    // Null until onLoadInitData runs; the house-type picker does nothing while it is null or has
    // no select_list.
    private var authInitResult: AuthInitData? = null

    // Filled only through setPresenter, so every mPresenter?. call is skipped until the presenter
    // has registered itself.
    private var mPresenter: AuthContract.Presenter? = null

    // Renders the init data's bottom_content into tv_house_question; it is started in onCreate and
    // stopped in onDestroy.
    private var mFaceGifHelper: FaceGifHelper? = null

    // province and city are written only by the city picker, and both must be non-empty before
    // submitting.
    var city: String? = ""

    var province: String? = ""

    // Raw text of the area field, kept by areaSimpleTextWatcher and padded to two decimals when
    // the keyboard hides.
    var floorage: String? = ""

    // Set only from the house-type picker, so submitting with it empty reopens that picker.
    private var house_type: String? = ""

    // Optional; submit sends whatever is here, including null or an empty string.
    var community: String? = ""

    // Parallel lists: cityList[i] holds the cities of provinceList[i], and the picker indexes both
    // with the same options1.
    var provinceList: List<String>? = null

    var cityList: List<List<String>>? = null

    // Absolute paths of the compressed photos, empty until compression succeeds; submit requires
    // both.
    private var selectPic1: String = ""
    private var selectPic1Temp: String = ""
    private var selectPic2: String = ""
    private var selectPic2Temp: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openCheckSoftInput = true
        setContentView(R.layout.activity_house_verify)

        // The constructed presenter is not kept here; it reaches mPresenter through the
        // setPresenter callback.
        AuthPresenter(this)
        mFaceGifHelper = FaceGifHelper(this)
        mFaceGifHelper?.setColorRes(R.color.common_c_ff1556)
        mFaceGifHelper?.start()

        initTitle()

        initView()

        // initData and getCitys both depend on mPresenter being set by now, so they run after the
        // presenter is constructed.
        initData()

        mPresenter?.getCitys()
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        commonTitleView.tv_title.visibility = View.VISIBLE
        commonTitleView.tv_title.text = "房产认证"
        commonTitleView.iv_left.visibility = View.VISIBLE

        commonTitleView.iv_left.setOnClickListener { finish() }
    }

    /**
     * 初始化UI
     */
    private fun initView() {
        btnEnable()
        // Every row uses the same layout: the title 12dp from the left and the content 82dp. City
        // and house-type rows show the read-only tv_content and open a picker on tap, while the
        // area and community rows show the editable et_content.
        var cityLayoutparams = houseVerifyItemSelectView_city.tv_title?.layoutParams as ConstraintLayout.LayoutParams
        cityLayoutparams.leftMargin = AppTool.dip2px(ctx, 12f)
        houseVerifyItemSelectView_city.tv_title?.layoutParams = cityLayoutparams
        cityLayoutparams = houseVerifyItemSelectView_city.tv_content?.layoutParams as ConstraintLayout.LayoutParams
        cityLayoutparams.leftMargin = AppTool.dip2px(ctx, 82f)
        houseVerifyItemSelectView_city.tv_content?.layoutParams = cityLayoutparams
        houseVerifyItemSelectView_city.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_city.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_city.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_city.tv_content?.hint = "请选择房产所在城市"
        houseVerifyItemSelectView_city.setOnClickListener {
            showCityWheelView()
        }
        //面积
        var areaLayoutparams = houseVerifyItemSelectView_area.tv_title?.layoutParams as ConstraintLayout.LayoutParams
        areaLayoutparams.leftMargin = AppTool.dip2px(ctx, 12f)
        houseVerifyItemSelectView_area.tv_title?.layoutParams = areaLayoutparams
        areaLayoutparams = houseVerifyItemSelectView_area.et_content?.layoutParams as ConstraintLayout.LayoutParams
        areaLayoutparams.leftMargin = AppTool.dip2px(ctx, 82f)
        houseVerifyItemSelectView_area.et_content?.layoutParams = areaLayoutparams
        houseVerifyItemSelectView_area.et_content?.visibility = View.VISIBLE
        // The 10-character cap is what lets "1234567" (the 7-digit integer limit) grow to
        // "1234567.00" on keyboard hide and still fit.
        houseVerifyItemSelectView_area.et_content?.filters = arrayOf(InputFilter.LengthFilter(10))
        houseVerifyItemSelectView_area.et_content?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        houseVerifyItemSelectView_area.et_content?.hint = "请输入具体面积"
        // areaSimpleTextWatcher is a property initialised in the constructor, so it already exists
        // here even though it is declared below.
        houseVerifyItemSelectView_area.et_content?.addTextChangedListener(areaSimpleTextWatcher)
        houseVerifyItemSelectView_area.tv_m2?.visibility = View.VISIBLE
        houseVerifyItemSelectView_area.tv_content?.visibility = View.GONE

        //户型
        var apartmentLayoutparams = houseVerifyItemSelectView_apartment.tv_title?.layoutParams as ConstraintLayout.LayoutParams
        apartmentLayoutparams.leftMargin = AppTool.dip2px(ctx, 12f)
        houseVerifyItemSelectView_apartment.tv_title?.layoutParams = apartmentLayoutparams
        apartmentLayoutparams = houseVerifyItemSelectView_apartment.tv_content?.layoutParams as ConstraintLayout.LayoutParams
        apartmentLayoutparams.leftMargin = AppTool.dip2px(ctx, 82f)
        houseVerifyItemSelectView_apartment.tv_content?.layoutParams = apartmentLayoutparams
        houseVerifyItemSelectView_apartment.et_content?.visibility = View.GONE
        houseVerifyItemSelectView_apartment.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_apartment.tv_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_apartment.tv_content?.hint = "请选择户型"
        houseVerifyItemSelectView_apartment.setOnClickListener {
            showApartmentNameWheelView()
        }

        //小区名称
        var apartmentNameLayoutparams = houseVerifyItemSelectView_apartment_name.tv_title?.layoutParams as ConstraintLayout.LayoutParams
        apartmentNameLayoutparams.leftMargin = AppTool.dip2px(ctx, 12f)
        houseVerifyItemSelectView_apartment_name.tv_title?.layoutParams = apartmentNameLayoutparams
        apartmentNameLayoutparams = houseVerifyItemSelectView_apartment_name.et_content?.layoutParams as ConstraintLayout.LayoutParams
        apartmentNameLayoutparams.leftMargin = AppTool.dip2px(ctx, 82f)
        houseVerifyItemSelectView_apartment_name.et_content?.layoutParams = apartmentNameLayoutparams

        // Widens the community field to fill the row, unlike the area field whose width leaves
        // room for the tv_m2 unit.
        var param = houseVerifyItemSelectView_apartment_name?.et_content?.layoutParams
        if (param != null) {
            param.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        houseVerifyItemSelectView_apartment_name?.et_content?.layoutParams = param

        houseVerifyItemSelectView_apartment_name.et_content?.visibility = View.VISIBLE
        houseVerifyItemSelectView_apartment_name.et_content?.filters = arrayOf(InputFilter.LengthFilter(10))
        houseVerifyItemSelectView_apartment_name.et_content?.hint = "请输入小区名称（选填）"
        houseVerifyItemSelectView_apartment_name.et_content?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                community = s?.toString()
                btnEnable()
            }

        })
        houseVerifyItemSelectView_apartment_name.tv_m2?.visibility = View.GONE
        houseVerifyItemSelectView_apartment_name.tv_content?.visibility = View.GONE
        setSoftKeyBoardListener()

        // Checks run in order (photo 1, photo 2, city, area, house type), and the first gap sends
        // the user to the matching picker or input and stops. Only when all pass is the request
        // built, with the photo paths in slot order.
        commonButton.setOnClickListener {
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
            // No toast here; opening the picker is the only prompt, and it stays closed if the
            // city lists have not loaded.
            if (StringUtils.stringEmpty(province) || StringUtils.stringEmpty(city)) {
                showCityWheelView()
                return@setOnClickListener
            }
            if (StringUtils.stringEmpty(floorage)) {
                ToastHelper.showDefaultToast("请输入建筑面积")
                InputMethodUtil.showInputMethod(this@HouseVerifyActivity, houseVerifyItemSelectView_area.et_content)
                return@setOnClickListener
            }

            if (StringUtils.stringEmpty(house_type)) {
                showApartmentNameWheelView()
                return@setOnClickListener
            }

            val request = AuthHouseRequest()
            request.city = city
            request.province = province
            request.community = community
            request.floorage = floorage
            request.house_type = house_type

            val temp = arrayListOf<PicUrlData>()

            val one = PicUrlData()
            one.url = selectPic1
            temp.add(one)

            val two = PicUrlData()
            two.url = selectPic2
            temp.add(two)

            request.pic = temp

            // The dialog shown next is closed by onSubmitSuccess or getError.
            mPresenter?.submitAuthHouse(request)
            showCustomizeDialog()
        }
    }

    // Keeps the area input to at most 7 integer digits and 2 decimals with no leading "0" or "."
    // by removing the character before the cursor. That deletion edits s, which re-enters this
    // method, so floorage is reassigned to the trimmed text. Examples: "12345678" becomes
    // "1234567", "12.345" becomes "12.34", and a typed leading "0" is removed.
    private var areaSimpleTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Stored before any trimming; the nested call caused by strLess overwrites it with the
            // final text.
            floorage = s?.toString()
            if (s != null) {
                val length = s.length
                if (length > 0) {
                    try {
                        houseVerifyItemSelectView_area.et_content?.hint = ""
                        if (s.startsWith(DOT) || s.startsWith("0")) {
                            strLess(s)
                        } else if (length > 7 && !s.contains(DOT)) {
                            strLess(s)
                        } else if (s.contains(DOT)) {
                            // For "12.345", endSubStr is "345" (length 3, trimmed) and headSubStr
                            // is "12".
                            var endSubStr = s.toString().substring(s.indexOf(DOT) + 1)
                            var headSubStr = s.toString().substring(0, s.indexOf(DOT))
                            if (endSubStr.length > 2) {
                                strLess(s)
                            } else if (headSubStr.length > 7) {
                                strLess(s)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while trimming is reported and the text is left as it
                        // stands.
                        BuglyHelper.postBusinessLogException("房产认证", "areaSimpleTextWatcher:" + e.localizedMessage)
                    }

                } else {
                    // The hint is cleared while there is text and restored once the field is
                    // emptied.
                    houseVerifyItemSelectView_area.et_content?.hint = AREA_HINT
                }
            }
            btnEnable()
        }

    }

    // Both permissions are joined with "-" into one string for the check and for the permission
    // screen. If they are missing, the picker is not opened, and onActivityResult has no branch
    // for 9911, so the user taps again after granting.
    private fun openCamera(requestCode: Int) {
        val permission = Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE

        //检测权限
        if (!PermissionUtils.hasSelfPermission(this@HouseVerifyActivity, permission)) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                .withString("KEY_PERMISSION", permission)
                .navigation(this, 9911)
            return
        }
        // Single selection with a camera button; cropping and compressing are off here because
        // onActivityResult compresses the chosen file itself.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_default_style)
            .maxSelectNum(9)// 最大图片选择数量
            .minSelectNum(1)// 最小选择数量
            .imageSpanCount(4)// 每行显示个数
            .selectionMode(PictureConfig.SINGLE)
            .isCamera(true)// 是否显示拍照按钮
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .enableCrop(false)// 是否裁剪
            .compress(false)//是否压缩
            .synOrAsy(true)//同步true或异步false 压缩
            .glideOverride(160, 160)//裁剪宽高 overrideWidth, overrideHeight
            .forResult(requestCode)
    }

    // Uses the house types from the init data and does nothing until they have loaded.
    private fun showApartmentNameWheelView() {
        val it = authInitResult?.select_list ?: return
        val builder: KXQOptionsPickerView3.Builder = KXQOptionsPickerView3.Builder.createCommon(this, object : KXQOptionsPickerView3.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                RensaVioLog.d(TAG, "options1=" + options1 + " options2=" + option2 + " options3" + options3)
                // Bounds check on options1 keeps a stale index from reading past the list.
                if (options1 < it.size) {
                    house_type = it[options1]
                    houseVerifyItemSelectView_apartment.tv_content?.text = StringUtil.getNotNullString(house_type)
                    btnEnable()
                }
            }
        }, window)
        builder.setTitle("户型")
        // Preselects the current choice, or DEFAULT_HOUSE_TYPE on first open. indexOf gives -1
        // when the value is not in the list, and then the picker keeps its own default position.
        val index: Int = if (!StringUtils.stringEmpty(house_type)) {
            it.indexOf(house_type)
        } else {
            it.indexOf(DEFAULT_HOUSE_TYPE)
        }
        if (index >= 0) {
            builder.setSelectOptions(index, 0, 0)
        }
        val pvOptions = builder.build()
        pvOptions.setPicker(it)
        pvOptions.show()
    }

    // Opens only when both lists are non-empty; otherwise the tap does nothing until
    // onSuccessCitys has run.
    private fun showCityWheelView() {
        if (CheckNullUtils.isNotEmpty(provinceList) && CheckNullUtils.isNotEmpty(cityList)) {
            OPViewHelper.getInstance().showProvinceCityWheelView(this, window, province, city, "所在地", object : OPViewHelper.OnOptionsSelectListener {
                override fun onOptionsSelect(obj: Any?, options1: Int, options2: Int, options3: Int, v: View?) {
                    // The selected indices map straight into the parallel lists, for example
                    // options1 = 2, options2 = 0 gives provinceList[2] and cityList[2][0].
                    province = provinceList?.get(options1)
                    city = cityList?.get(options1)?.get(options2)

                    // When province and city have the same name, only one is shown, except for
                    // "吉林", where "吉林-吉林" is shown. Other pairs show as "province-city".
                    if (StringUtil.getNotNullString(province).equals(city) && province != "吉林") {
                        houseVerifyItemSelectView_city.tv_content?.text = StringUtil.getNotNullString(province)

                    } else {
                        houseVerifyItemSelectView_city.tv_content?.text = StringUtil.getNotNullString(province + "-" + city)

                    }
                    btnEnable()
                }
            })
        }
    }

    private fun setSoftKeyBoardListener() {
        SoftKeyBoardListener.setListener(this@HouseVerifyActivity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            // Hides the button and question text so the keyboard does not push them over the form.
            override fun keyBoardShow(height: Int) {
                commonButton.visibility = View.GONE
                tv_house_question.visibility = View.GONE
            }

            override fun keyBoardHide(height: Int) {

                // Posted to the button's queue, so they reappear after the current layout pass
                // rather than during the keyboard change.
                commonButton.post {
                    commonButton.visibility = View.VISIBLE
                    tv_house_question.visibility = View.VISIBLE
                }
                // Pads any non-empty floorage to two decimals on every keyboard hide: "12" becomes
                // "12.00", "12." becomes "12.00", "12.5" becomes "12.50", and "12.34" stays.
                // setText then runs the watcher again, which accepts the padded value and
                // reassigns floorage.
                try {
                    if (floorage != null && !StringUtils.stringEmpty(floorage)) {
                        var floorageStr = floorage?.toString() ?: ""
                        if (floorageStr.contains(DOT)) {
                            var endSubStr = floorageStr.substring(floorageStr.indexOf(DOT) + 1)
                            if (StringUtil.stringEmpty(endSubStr)) {
                                floorage = "$floorage" + "00"
                            } else if (endSubStr.length == 1) {
                                floorage = "$floorage" + "0"
                            }
                        } else {
                            floorage = "$floorage" + ".00"
                        }
                        houseVerifyItemSelectView_area.et_content?.setText(StringUtil.getNotNullString(floorage))
                        // setText puts the cursor at the start, so it is moved back to the end.
                        areaSelect()
                    }
                } catch (e: Exception) {
                    BuglyHelper.postBusinessLogException("房产认证", "setSoftKeyBoardListener:" + e.localizedMessage)
                }

            }
        })
    }

    // Removes one character just before the cursor, the one most recently typed in normal input.
    // With the cursor at 0 it removes the first character instead.
    private fun strLess(s: Editable) {
        val index = houseVerifyItemSelectView_area.et_content?.selectionStart
        if (index != null) {
            val start = if (index > 0) index - 1 else 0
            s.delete(start, start + 1)
        }
    }

    // Puts the area field's cursor after its last character; it does nothing when the field is
    // absent.
    fun areaSelect() {
        val index = houseVerifyItemSelectView_area.et_content?.text?.length
        if (index != null) {
            houseVerifyItemSelectView_area.et_content?.setSelection(index)
        }
    }

    private fun btnEnable() {

    }

    // The "house_verify" key selects this form's init data, which comes back in onLoadInitData.
    private fun initData() {
        mPresenter?.loadAuthInitData("house_verify")
    }

    // Closes the submit dialog and falls back to a fixed message when the server sends no text,
    // then leaves the screen.
    override fun onSubmitSuccess(content: String?) {
        dismissCustomizeDialog()
        ToastHelper.showDefaultToast(content
            ?: "提交成功，请耐心等待审核")
        finish()
    }

    // Fills the heading from title and hands bottom_content to the GIF helper to render into
    // tv_house_question. The house-type picker reads select_list from the same object later.
    override fun onLoadInitData(authInitData: AuthInitData?) {
        authInitResult = authInitData
        tv_desc1.text = StringUtil.getNotNullString(authInitResult?.title)
        if (mFaceGifHelper != null) {
            mFaceGifHelper?.setTextForSystemMessage(null, tv_house_question, authInitData?.bottom_content ?: "", null, null, true)
        }
    }

    // Keeps the lists both here, for the submit check and index lookups, and on the OPViewHelper
    // singleton, which draws the picker from them.
    override fun onSuccessCitys(provinceList: List<String>?, cityList: List<List<String>>?) {
        this.provinceList = provinceList
        this.cityList = cityList
        OPViewHelper.getInstance().provinceList = provinceList
        OPViewHelper.getInstance().cityList = cityList
        OPViewHelper.getInstance().removePCLimit()
    }

    // Closes the dialog opened on submit and lets the base activity handle the error.
    override fun getError(errorItem: ErrorItem?) {
        dismissCustomizeDialog()
        handleErrorAction(errorItem)
    }

    override fun setPresenter(presenter: AuthContract.Presenter?) {
        mPresenter = presenter
    }

    // Any result other than RESULT_OK, including a cancelled picker, leaves both photo slots as
    // they were.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUESTCODE_PIC_1 -> {
                // Only the first selected item is used; a missing intent or an empty selection
                // returns without changes.
                var selectPic1Temp = ""
                if (data != null) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (media in selectList) {
                        selectPic1Temp = media.path
                        break
                    }
                }
                if (StringUtils.stringEmpty(selectPic1Temp)) {
                    return
                }

                // The map runs on the io scheduler because observeOn moves it there. Luban writes
                // into AUTHENTICITY_IMAGE with a threshold of 100 passed to ignoreBy, and the
                // first output file is used. The path is stored and shown on the main thread, and
                // a failure shows a retry toast and keeps the old photo.
                Flowable.just(selectPic1Temp)
                    .observeOn(Schedulers.io())
                    .map { t ->
                        val file = Luban.with(baseContext)
                            .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE)
                            .ignoreBy(100)
                            .load(t)
                            .get()[0]

                        return@map file
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file ->
                        selectPic1 = file.absolutePath
                        auth_pic_1.setPicData(selectPic1)
                    }, { e ->
                        BuglyHelper.postBusinessLogException("房产认证", "compressPic1:" + e.localizedMessage)
                        ToastHelper.showDefaultToast("图片处理失败，请重试")
                    })
            }
            // Same flow as the first slot, writing to selectPic2 and auth_pic_2.
            REQUESTCODE_PIC_2 -> {
                var selectPic2Temp = ""
                if (data != null) {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (media in selectList) {
                        selectPic2Temp = media.path
                        break
                    }
                }
                if (StringUtils.stringEmpty(selectPic2Temp)) {
                    return
                }

                Flowable.just(selectPic2Temp)
                    .observeOn(Schedulers.io())
                    .map { t ->
                        val file = Luban.with(baseContext)
                            .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE)
                            .ignoreBy(100)
                            .load(t)
                            .get()[0]
                        return@map file
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ file ->
                        selectPic2 = file.absolutePath
                        auth_pic_2.setPicData(selectPic2)
                    }, { e ->
                        BuglyHelper.postBusinessLogException("房产认证", "compressPic2:" + e.localizedMessage)
                        ToastHelper.showDefaultToast("图片处理失败，请重试")
                    })
            }
        }
    }

    // Detaches the presenter so later callbacks do not reach this finished screen, then resets and
    // stops the GIF helper started in onCreate.
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetached()

        mFaceGifHelper?.resetData()
        mFaceGifHelper?.stop()
    }

    companion object {
        /**
         * 默认户型
         */
        const val DEFAULT_HOUSE_TYPE = "二居室"

        /**
         * Must match the initial hint in initView, since the watcher restores this text when the
         * field empties.
         */
        const val AREA_HINT = "请输入具体面积"

        /**
         * "."符号
         */
        const val DOT = "."

        /**
         * Tell the two photo slots apart when PictureSelector returns in onActivityResult.
         */
        private const val REQUESTCODE_PIC_1 = 100
        private const val REQUESTCODE_PIC_2 = 101
    }
}
