/*
 * Runs the photo step of registration. The user picks an avatar from the gallery, the image is
 * shown at once and uploaded in the background, and the next-step button sends the cached
 * registration data to the presenter. The presenter attaches itself through setPresenter when
 * LoginPresenter is constructed, and its result comes back through onSuccess or getError. The
 * isUploadImage flag is shared between the upload callbacks and the next-step check.
 * LoginModuleManager's cached registration fields feed both that check and the profile saved on
 * success.
 */
package com.obdario.login.activity.kt

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.NetworkUtils
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper
import com.rensavio.obdario.commonlibrary.view.button.CommonButton
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.tools.UriUtil
import com.obdario.R
import com.obdario.common.util.PhotoSelectorHelper
import com.obdario.control.init.AppData
import com.obdario.control.init.ApplicationBase
import com.obdario.login.activity.BaseLoginActivity
import com.obdario.login.common.LoginModuleManager
import com.obdario.login.presenter.LoginContract
import com.obdario.login.presenter.LoginPresenter
import com.obdario.model.manager.BoardCastManager
import com.obdario.model.net.OkHttpUtil
import com.obdario.user.biz.UserBiz
import com.obdario.user.biz.UserLoginBiz
import com.obdario.user.model.UserInfo
import com.obdario.view.activity.MainTabActivity
import com.dorrerel.tools.SharePreferenceHelp
import java.io.File

/**
 * 类描述： 注册流程的第三步
 */
class RegistPhotoMainActivity : BaseLoginActivity(), LoginContract.ViewPhoto {

    /**
     * Shows the avatar. UpHeaderImgFailureTask also reads it to reset it to the default icon.
     */
    var imagePhoto: ImageView? = null
    //isUploadImage=false 为头像的默认图标
    var isUploadImage: Boolean = false
    /**
     * Set only through setPresenter, so it stays null until LoginPresenter's constructor calls
     * back; every use goes through ?.
     */
    internal var mPresenter: LoginContract.Presenter? = null
    /**
     * Created on the first missing-photo prompt and reused after that, so its title, message and
     * listener are set again each time it is shown.
     */
    private var photoTipsDialog: CustomObdarioDialogs? = null
    //上传到阿里云图片的 本地存放地址
    private var filePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_regist_photo_main)

        openCheckSoftInput = true
        imagePhoto = findViewById(R.id.roundImageView)
        // 构造时由 presenter 通过 setPresenter 回传自身
        LoginPresenter(this)
        // Each click disables the view for 500 ms so a double tap cannot open the gallery twice;
        // the photo and the text under it share this behaviour.
        imagePhoto?.setOnClickListener { v ->
            v.isClickable = false
            goPhotoSelect()
            v.postDelayed({ v.isClickable = true }, 500)
        }
        findViewById<TextView>(R.id.textView6)?.setOnClickListener { v ->
            v.isClickable = false
            goPhotoSelect()
            v.postDelayed({ v.isClickable = true }, 500)
        }

        val titleBar = findViewById<CommonTitleView>(R.id.titleBar)
        titleBar.iv_left.setOnClickListener{ onBackPressed() }

        val btnNextStep = findViewById<CommonButton>(R.id.commonButton)
        // Uses the same 500 ms guard. On a valid tap the loading dialog opens before the presenter
        // call, and onSuccess or getError closes it.
        btnNextStep.setOnClickListener { v ->
            v.isClickable = false
            // The photo is required only when the cached gender is not UserInfo.MAN, and only if
            // there is no cached photo and no upload has been started or the upload failed.
            if (LoginModuleManager.getInstance().cacheRegisterGender != UserInfo.MAN
                    && StringUtils.isEmpty(LoginModuleManager.getInstance().cacheRegisterPhoto) && !isUploadImage) {
                showPhotoTipsDialog()
            } else if (!NetworkUtils.isNetworkAvailable(this@RegistPhotoMainActivity)) {
                ToastHelper.showDefaultToast(resources.getString(R.string.common_error_network_faild))
            } else {
                // The avatar sent is the cached photo, or the non-null fallback from
                // getNotNullString when none is cached, as for a man who skipped the photo; "3"
                // goes to setUserInfo as it is.
                val userInfo = UserInfo()
                userInfo.avatar_large = StringUtils.getNotNullString(LoginModuleManager.getInstance().cacheRegisterPhoto)
                showCustomizeDialog()
                mPresenter?.setUserInfo("3", userInfo)
            }
            v.postDelayed({ v.isClickable = true }, 500)
        }

        // Restores a photo cached from an earlier visit to this step and hides the hint text, just
        // as a fresh pick does.
        if (StringUtils.isNotEmpty(LoginModuleManager.getInstance().cacheRegisterPhoto)) {
            RensaVioImageLoader.getInstance().displayImage(this, LoginModuleManager.getInstance().cacheRegisterPhoto, imagePhoto)
            val textView6 = findViewById<TextView>(R.id.textView6)
            textView6.visibility = View.INVISIBLE
        }
    }

    /**
     * Opens the gallery with a square crop of the big header size; the result arrives in
     * onActivityResult.
     */
    internal fun goPhotoSelect() {
        val size = ApplicationBase.getUserHeaderBigSize()
        PhotoSelectorHelper.openGalleryPhoto(this, size, size)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 188 is handled, so a cancelled pick leaves the current
        // image as it is.
        if (Activity.RESULT_OK == resultCode) {
            if (188 == requestCode) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList != null) {
                    val media = selectList[0]
                    // Uses the compressed file first and falls back to the cropped file when no
                    // compressed path exists.
                    var path: String? = media.compressPath
                    if (StringUtils.isEmpty(path)) {
                        path = media.cutPath
                    }
                    // The image is shown before the network check. With no network it is swapped
                    // back to the default icon, no upload starts and isUploadImage keeps its
                    // value.
                    RensaVioImageLoader.getInstance().displayImage(this, File(path), imagePhoto)
                    val textView6 = findViewById<TextView>(R.id.textView6)
                    textView6.visibility = View.INVISIBLE
                    if (!NetworkUtils.isNetworkAvailable(this@RegistPhotoMainActivity)) {
                        ToastHelper.showDefaultToast(resources.getString(R.string.common_error_network_faild))
                        RensaVioImageLoader.getInstance().displayImage(this, R.drawable.register_head_icon, imagePhoto)
                        BuglyHelper.postBusinessLogException("注册", "新版完善资料第三步，网络不可用，直接上传图片失败")
                        return
                    }
                    // filePath is only recorded here; the upload itself uses the local path.
                    filePath = path
                    upImg(path!!)
                }
            }
        }
    }

    /**
     * Back always routes to the nickname step and closes this screen, rather than popping the back
     * stack.
     */
    override fun onBackPressed() {
        val route = ARouter.getInstance().build("/app/RegistNickNameActivity")
        route.navigation()
        finish()
    }

    /**
     * Confirming the dialog opens the same gallery picker as tapping the photo.
     */
    internal fun showPhotoTipsDialog() {
        if (photoTipsDialog == null)
            photoTipsDialog = CustomObdarioDialogs(this)
        photoTipsDialog!!.setTitle("温馨提示")
        photoTipsDialog!!.setMessage("请上传头像")
        photoTipsDialog!!.setButtonText("确定", null, null)
        photoTipsDialog!!.setButtonProperty(DialogEnum.DialogType.ok, object : CustomObdarioDialogs.IDialogsCallBack {
            override fun EventActivated(pickType: DialogEnum.DialogPick?, thisDialogs: CustomObdarioDialogs?, Tag1: Any?, Tag2: Any?) {
                val size = ApplicationBase.getUserHeaderBigSize()
                PhotoSelectorHelper.openGalleryPhoto(this@RegistPhotoMainActivity, size, size)
            }
        })
        photoTipsDialog!!.show()
    }

    private fun upImg(path: String) {
        // This is set when an upload starts, not when it succeeds, so the next-step photo check
        // passes from here on unless the upload fails.
        isUploadImage = true
        // Builds the remote key from the avatar prefix and the local path, then turns the path
        // into a Uri for the asynchronous upload.
        val urlKey = AliOssHelper.getInstance().initFileName("avatar_img/l", path)
        val file = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, path, 1)
        AliOssHelper.getInstance().uploadFileAsy("type_avatar", urlKey, file, object : AliOssHelper.OnUploadListener {
            // On success the uploaded file name is reported to the server. On failure the flag is
            // cleared so the next-step check asks for a photo again, and the UI reset is posted to
            // the main thread.
            override fun onSuccess(url: String, path: Uri, fileName: String) {
                upHeaderImg(fileName)
            }

            override fun onFailed(filePath: Uri, fileName: String) {
                isUploadImage = false
                runOnUiThread {
                    ToastHelper.showDefaultToast(resources.getString(R.string.common_error_network_faild))
                    RensaVioImageLoader.getInstance().displayImage(this@RegistPhotoMainActivity, R.drawable.register_head_icon, imagePhoto)
                }
            }
        })
    }

    /**
     * Reports the uploaded file to the server; UpHeaderImgCallback, which holds this activity,
     * handles the outcome.
     */
    private fun upHeaderImg(url: String) {
        OkHttpUtil.okUpHeaderImg(url, UpHeaderImgCallback(this))
    }

    /**
     * Called after setUserInfo succeeds. Preference flags are written first, and the integer under
     * login_KEY_REGISTER_INFO_A goes up by one, so 2 becomes 3. If the user or login info is
     * missing, the method stops after these writes and stays on this screen.
     */
    override fun onSuccess() {
        dismissCustomizeDialog()

        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("playUserVoice", true)
        ApplicationBase.settings.edit().putInt("isblank", 0).commit()
        SharePreferenceHelper.getInstance().setValue("login_KEY_LOGIN_OUT_PWD", true)
        val key = SharePreferenceHelper.getInstance().getIntValue("login_KEY_REGISTER_INFO_A")
        SharePreferenceHelper.getInstance().setValue("login_KEY_REGISTER_INFO_A", key + 1)
        if (ApplicationBase.getUserInfo() == null || ApplicationBase.getUserLoginInfo() == null)
            return
        // Copies the cached registration answers into the in-memory user and then saves them. This
        // must run before cleanRegisterInfo, which clears the cache only after the main screen is
        // started.
        ApplicationBase.getUserInfo().userid = ApplicationBase.getUserLoginInfo().getUserid()
        ApplicationBase.getUserInfo().nickname = LoginModuleManager.getInstance().cacheRegisterNickName
        ApplicationBase.getUserInfo().birthday = LoginModuleManager.getInstance().cacheRegisterBirthDay
        ApplicationBase.getUserInfo().gender = LoginModuleManager.getInstance().cacheRegisterGender
        ApplicationBase.getUserLoginInfo().setGender(LoginModuleManager.getInstance().cacheRegisterGender)
        // Set to true only when the cached gender equals UserInfo.WOMAN; any other value,
        // including MAN, stores false.
        AppData.setBooleanData("isGirl", UserInfo.WOMAN == LoginModuleManager.getInstance().cacheRegisterGender)
        //保存用户基本信息
        UserBiz().insertUserInfo(ApplicationBase.getUserInfo())
        UserLoginBiz().updateUserSex(LoginModuleManager.getInstance().cacheRegisterGender)
        ApplicationBase.settings.edit().putBoolean("isFirstPop", true).commit()
        (BoardCastManager.loginWebSuccess())
        //登录成功直接 自动跳转主页
        val intent = Intent(this, MainTabActivity::class.java)
        startMyActivity(intent)
        LoginModuleManager.getInstance().cleanRegisterInfo()
        finish()
    }

    /**
     * Starts the activity with the right-to-left slide and fade-out transition.
     */
    fun startMyActivity(intent: Intent) {
        startActivity(intent)
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out)
    }

    /**
     * Closes the loading dialog opened by the next-step button, then passes the error to the base
     * class.
     */
    override fun getError(errorItem: ErrorItem?) {
        dismissCustomizeDialog()
        handleErrorAction(errorItem)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the presenter the view is gone; mPresenter can be null if setPresenter never ran.
        mPresenter?.onDetached()
    }

    /**
     * Called from the LoginPresenter constructor in onCreate.
     */
    override fun setPresenter(presenter: LoginContract.Presenter?) {
        this.mPresenter = presenter
    }
}
