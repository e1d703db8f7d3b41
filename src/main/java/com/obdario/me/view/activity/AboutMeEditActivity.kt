/*
 * Lets the user edit one "about me" section, picked by the intent's edit type (introduce if the
 * extra is empty), as a text plus a small photo grid. onCreate builds the views and asks the
 * presenter for the section's data; the presenter answers through onSuccessGetAboutMeConfig, which
 * sets the text and photo limits, and onSuccessGetAboutMeData, which fills the text and photo
 * list. dynamicImageEntityList backs the grid adapter, and the picMin/picMax/textMin/textMax
 * limits drive the input filter, the add-photo footer and the save button. submit sends the result
 * through the presenter, while onBackPressed offers to keep a JSON draft in the local cache under
 * a key that ends with the edit type.
 */
package com.obdario.me.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper

import com.rensavio.android.data.db.table.dao.AppCacheDBDao
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.utils.RensaVioItemDragAndSwipeCallback
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureSelector
import com.obdario.R
import com.obdario.chat.view.KXQConfirmDialog
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.common.util.AppTool
import com.obdario.common.util.PhotoSelectorHelper
import com.obdario.common.util.StringUtil
import com.obdario.dynamic.adapter.DynamicMultilImageAdapter
import com.obdario.dynamic.entity.DynamicImageEntity
import com.obdario.me.model.bean.UserAboutMeDataBean
import com.obdario.me.presenter.UserContract
import com.obdario.me.presenter.UserPresenter
import com.obdario.me.view.view.AboutMeSubmitDialog
import com.obdario.me.view.view.KXQIntroduceSampleDialog
import com.obdario.model.constant.IntentManager
import com.obdario.model.entity.DragUserAlbumInfo
import com.obdario.model.net.NetState
import com.obdario.user.model.UserPhotos
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_about_me_edit.*

/**
 * 关于我编辑界面
 * 包含自我介绍、情感经历、生活习惯、家庭背景、爱情观
 */
class AboutMeEditActivity : BaseObdaRioActivity(), UserContract.ViewAboutMeEdit {

    // Section key: the title and sample branches handle family, emotion, life, introduce and love.
    // It is also appended to the draft cache key and passed to both presenter calls.
    private var editType: String? = null

    // Last section data from the presenter; initPictureData and updateUI read its pic list and
    // description.
    private var data: UserAboutMeDataBean.DataBean? = null

    //相册列表
    private var dynamicImageEntityList: ArrayList<DynamicImageEntity>? = null
    // Holds the photo paths handed to the preview screen; its albumInfos list is rebuilt from
    // dynamicImageEntityList on every item click.
    private var userPhotos: UserPhotos? = null
    // Add-photo cell shown as the adapter footer; it is inflated once and then removed or re-added
    // as the photo count crosses picMax.
    private var addViewFootView: View? = null
    private var adapter: DynamicMultilImageAdapter? = null
    // Starts false and is set true by a long press; new entities copy it, so photos added later
    // also show their delete icon.
    private var showDel: Boolean = false

    // Server config; updateUI applies its guide text and hint only once it is non-null.
    private var conf: UserAboutMeDataBean.ConfBean? = null
    // Set only in setPresenter; each call through it uses ?., so nothing is requested while it is
    // null.
    private var mPresenter: UserContract.Presenter? = null

    //配置信息
    private var picMax: Int = 2
    // These defaults apply until onSuccessGetAboutMeConfig replaces all four values.
    private var picMin: Int = 1
    private var textMax: Int = 200
    private var textMin: Int = 30

    // Renders conf.top_tag into the tv_guide emoji text view in updateUI.
    private var mFaceGifHelper: FaceGifHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about_me_edit)
        // The status bar takes the same color as the title bar background set in initView.
        setStatusBar(ContextCompat.getColor(this,R.color.common_c_f2f3f5))

        // The instance is not stored here; mPresenter is filled only when setPresenter is called.
        UserPresenter(this)
        editType = intent.getStringExtra("key_me_info_edit_type")
        if (TextUtils.isEmpty(editType)) {
            editType = "introduce"
        }
        initView()
        // initView must run first, because the presenter callbacks write into the adapter and
        // views it creates.
        initData()
    }

    private fun initData() {
        // Replies arrive in onSuccessGetAboutMeConfig, onSuccessGetAboutMeData or getError.
        mPresenter?.getAboutMeData(editType)
    }

    // Rebuilds the grid from data.pic and replaces any photos already in the list.
    private fun initPictureData() {
        if (dynamicImageEntityList == null) {
            dynamicImageEntityList = ArrayList()
        }
        dynamicImageEntityList?.clear()

        if (CheckNullUtils.isNotEmpty(data?.pic)) {
            //相册信息
            data?.pic?.forEach {
                val dynamicImageEntity = DynamicImageEntity()
                // Carries over the current delete-icon state, so the rebuilt grid matches what a
                // long press already set.
                dynamicImageEntity.showDel = showDel
                dynamicImageEntity.local = it.url
                dynamicImageEntity.width = StringUtil.cInt(it.width)
                dynamicImageEntity.height = StringUtil.cInt(it.height)
                dynamicImageEntityList?.add(dynamicImageEntity)
            }
        }
        adapter?.notifyDataSetChanged()
        // With picMax 2 and two server photos, the footer is removed so no third photo can be
        // added; this branch never puts the footer back.
        if ((dynamicImageEntityList?.size ?: 0) >= picMax) {
            adapter?.removeAllFooterView()
        }
    }

    private fun initView() {
        mFaceGifHelper = FaceGifHelper(this)
        mFaceGifHelper?.setColorRes(R.color.common_c_888888)
        edit_text_view.requestFocus()
        // Only afterTextChanged does work: it refreshes the counter, for example "12/200", and
        // re-checks the save button on each edit.
        edit_text_view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                tv_length.text = "${s?.length ?: 0}/$textMax，写满${textMin}个字就能保存啦～"
                updateSaveButton()
            }

        })
        // Replaces any filters set in the layout; inputFilter is what keeps typed text within
        // textMax.
        edit_text_view.filters = arrayOf(inputFilter)
        initImageRecyclerView()

        title_bar.tv_title.visibility = View.VISIBLE
        title_bar.iv_left.visibility = View.VISIBLE
        title_bar.rel_commontitleView.setBackgroundColor(ContextCompat.getColor(this,R.color.common_c_f2f3f5))
        title_bar.iv_left.setOnClickListener {
            onBackPressed()
        }
        title_bar.tv_right.text = "保存"
        // The button starts disabled; updateSaveButton enables it once both limits are met.
        title_bar.tv_right.isEnabled = false
        title_bar.tv_right.visibility = View.VISIBLE
        title_bar.tv_right.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        title_bar.tv_right.setBackgroundResource(R.drawable.kxq_shape_title_right_tv_bg)
        // Gives the right-hand button a fixed 60 by 28 dp size; the zero padding that follows
        // keeps the text inside that box.
        title_bar.tv_right.layoutParams = title_bar.tv_right.layoutParams.apply {
            width = AppTool.dip2px(this@AboutMeEditActivity, 60F)
            height = AppTool.dip2px(this@AboutMeEditActivity, 28F)
        }
        title_bar.tv_right.setPadding(DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 0));
        title_bar.tv_right.setTextColor(resources.getColor(R.color.white))

        // An unknown edit type matches no branch and leaves the title as the layout sets it.
        when (editType) {
            "family" -> title_bar.tv_title.text = "家庭背景"
            "emotion" -> title_bar.tv_title.text = "感情经历"
            "life" -> title_bar.tv_title.text = "生活习惯"
            "introduce" -> title_bar.tv_title.text = "自我介绍"
            "love" -> title_bar.tv_title.text = "爱情观"
        }
        title_bar.tv_right.setOnClickListener {
            submit()
        }
        // Shows an example text for the current section; only the introduce branch also shows a
        // sample picture.
        look_sample_tv.setOnClickListener {
            val dialog = KXQIntroduceSampleDialog(this@AboutMeEditActivity)
            when (editType) {
                "family" -> {
                    dialog.setTitle("家庭背景示例")
                    dialog.setDesc("经商家庭，爸爸做生意，在我小时候妈妈更多的精力放在我身上，上大学后妈妈继续跟爸爸一起做生意，父母感情很好。希望我以后和伴侣的生活，能和爸妈一样幸福。")
                }
                "emotion" -> {
                    dialog.setTitle("感情经历示例")
                    dialog.setDesc("有过两段感情经历，第一段是在大学，毕业后异地恋分手了；\n第二段是工作后遇到的，但后面发现两人性格不和，最终结束了这段感情。")
                }
                "life" -> {
                    dialog.setTitle("生活习惯示例")
                    dialog.setDesc("我喜欢朴素安静的生活，不需要轰轰烈烈，休息的时候做些美食，喝喝茶，看看书，或者出去户外运动一下，呼吸下新鲜空气，不抽烟不喝酒，作息规律不熬夜。")
                }
                "introduce" -> {
                    dialog.setTitle("自我介绍示例")
                    dialog.showSamplePic()
                    dialog.setDesc("我是一个对未来有规划，比较感性的人，做事有原则，三观正。\n性格比较内向，优点是从不熬夜，健康饮食，小时候学过9年钢琴，不过工作后很少弹了。")
                }
                "love" -> {
                    dialog.setTitle("爱情观示例")
                    dialog.setDesc("我希望双方都保持自由独立，势均力敌的爱情才能长久。")
                }
            }
            dialog.show()
        }
    }

    // Checks run in a fixed order and the first failure shows a toast and stops: repeated tap, no
    // network, empty text, text shorter than textMin, fewer photos than picMin.
    private fun submit() {
        // Returns at once when ActivityUtils.isFastClick() is true, so that tap sends no request.
        if (ActivityUtils.isFastClick()) {
            return
        }
        if (!NetState.CheckNetConnection()) {
            ToastHelper.showDefaultCenterToast("网络异常，请检查网络")
            return
        }
        val editContent = edit_text_view.text.toString()
        if (editContent.isEmpty()) {
            ToastHelper.showDefaultCenterToast("请输入自我介绍内容")
            return
        }
        // There is no upper length check here; inputFilter already stops typing past textMax.
        if (editContent.length < textMin) {
            ToastHelper.showDefaultCenterToast("请输入不少于${textMin}字自我介绍，丰富的自我介绍更容易获得异性青睐哦~")
            return
        }
        if ((dynamicImageEntityList?.size ?: 0) < picMin) {
            ToastHelper.showDefaultCenterToast("请上传展现自我的照片")
            return
        }
        // Turns each grid entry back into the server's PicData shape; width and height travel as
        // strings, for example 1080 becomes "1080".
        val picList = ArrayList<UserAboutMeDataBean.DataBean.PicData>()
        dynamicImageEntityList?.forEach {
            picList.add(UserAboutMeDataBean.DataBean.PicData().apply {
                url = it.local
                width = "${it.width}"
                height = "${it.height}"
            })
        }
        // This dialog is dismissed in getError or onSuccessSetAboutMe.
        showCustomizeDialog()
        mPresenter?.updateAboutMe(editContent, picList, editType)
    }

    private fun initImageRecyclerView() {
        dynamicImageEntityList = ArrayList()
        userPhotos = UserPhotos()
        userPhotos?.albumInfos = ArrayList()
        // The adapter shares this list instance, so the list changes made elsewhere show up after
        // the notify calls.
        adapter = DynamicMultilImageAdapter(R.layout.item_about_me_edit, dynamicImageEntityList, DisplayUtils.dpToPx(this, 10))
        // Lets grid items be dragged through ItemTouchHelper, so the list order, and the order
        // submit sends, can change.
        val callback = RensaVioItemDragAndSwipeCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(photo_recycler_view)

        adapter?.onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { _, view, i ->
                    if (view.id == R.id.imageDel) {
                        // i is the item's position in dynamicImageEntityList; removePicture
                        // ignores positions out of range.
                        removePicture(i)  //delete image
                    }
                }

        // Opens the preview for the tapped photo with request code 1000; onActivityResult uses
        // that code to delete the photo the preview reports back.
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (userPhotos == null) {
                userPhotos = UserPhotos()
                val albumInfos = ArrayList<DragUserAlbumInfo>()
                userPhotos?.albumInfos = albumInfos
            }
            userPhotos?.albumInfos?.clear()
            dynamicImageEntityList?.forEach {
                val info = DragUserAlbumInfo()
                info.m_saveName = it.local
                userPhotos?.albumInfos?.add(info)
            }
            IntentManager.MultiPicLookForResult(this@AboutMeEditActivity, 1000, userPhotos, position, 2, 0, null)
        }

        // A long press on any item turns on delete icons for every item; returning true consumes
        // the event.
        adapter?.onItemLongClickListener = BaseQuickAdapter.OnItemLongClickListener { adapter, _, position ->
            showDel = true
            dynamicImageEntityList?.forEach {
                it.showDel = showDel
            }
            adapter.notifyDataSetChanged()
            true
        }

        val gridLayoutManager = GridLayoutManager(this, 3)
        photo_recycler_view.layoutManager = gridLayoutManager
        photo_recycler_view.adapter = adapter
        // Three columns, to match the GridLayoutManager span count of 3.
        photo_recycler_view.addItemDecoration(GridSpacingItemDecoration(3, DisplayUtils.dpToPx(this, 20), DisplayUtils.dpToPx(this, 8), false, false))
        addDefaultImage()
    }

    // Attaches the add-photo footer without creating duplicates: it clears all footers first and
    // reuses the cached view.
    private fun addDefaultImage() {
        adapter?.setFooterViewAsFlow(true)
        if (addViewFootView == null) {
            addViewFootView = View.inflate(this, R.layout.item_about_me_edit, null)
            addViewFootView?.findViewById<ImageView>(R.id.imageViewDefault)?.visibility = View.VISIBLE
            addViewFootView?.findViewById<ImageView>(R.id.imageView)?.visibility = View.GONE
            // The gallery opens only while the photo count is below picMax; at the limit a tap
            // does nothing.
            addViewFootView?.setOnClickListener {
                if (userPhotos == null) {
                    userPhotos = UserPhotos();
                    var albumInfos = ArrayList<DragUserAlbumInfo>()
                    userPhotos?.albumInfos = albumInfos
                }
                if (dynamicImageEntityList != null && (dynamicImageEntityList?.size ?: 0) < picMax) {
                    PhotoSelectorHelper.openGalleryAspect(this)
                }
            }
        }
        adapter?.removeAllFooterView()
        adapter?.addFooterView(addViewFootView)
    }

    // Called by both presenter callbacks, so it has to work before or after either one has
    // arrived.
    private fun updateUI() {
        if (conf != null) {
            tv_min.text = "最少${textMin}个字"
            mFaceGifHelper?.setTextForSystemMessage(null, findViewById<RensaVioEmojiTextView>(R.id.tv_guide), conf?.top_tag ?: "", null, null, true)
            edit_text_view.hint = conf?.default_
        }
        if (data != null && StringUtils.isNotEmpty(data?.description)) {
            edit_text_view.setText(data?.description)
            // Moving the cursor is posted to the view's queue so it runs after setText has been
            // laid out, which puts the cursor at the end of the restored text.
            edit_text_view.post(object : Runnable {
                override fun run() {
                    edit_text_view.setSelection(data?.description?.length ?: 0)
                }
            })
            tv_length.text = "${data?.description?.length ?: 0}/$textMax，写满${textMin}个字就能保存啦～"

        }
        updateSaveButton()
    }

    // Both ranges are inclusive: with limits 30..200 and 1..2, a 30-character text with one photo
    // enables save, and 29 characters or zero photos disables it.
    private fun updateSaveButton() {
        val editTextOk = edit_text_view.text.length in textMin..textMax
        val imageOk = (dynamicImageEntityList?.size ?: 0) in picMin..picMax
        if (editTextOk && imageOk) {
            title_bar.tv_right.isEnabled = true
        } else {
            title_bar.tv_right.isEnabled = false
        }
    }

    override fun setPresenter(presenter: UserContract.Presenter?) {
        mPresenter = presenter
    }

    // Closes the loading dialog before the shared error handling, so a failed submit can be tried
    // again.
    override fun getError(errorItem: ErrorItem?) {
        dismissCustomizeDialog()
        handleErrorAction(errorItem)
    }

    override fun onSuccessGetAboutMeData(result: UserAboutMeDataBean.DataBean?) {
        data = result
        initPictureData()
        updateUI()
    }

    // All four limits come from conf, and tv_length is reset to a zero count using the new values.
    override fun onSuccessGetAboutMeConfig(result: UserAboutMeDataBean.ConfBean?) {
        conf = result
        picMax = StringUtil.cInt(conf?.pic_max)
        picMin = StringUtil.cInt(conf?.pic_min)
        textMax = StringUtil.cInt(conf?.text_max)
        textMin = StringUtil.cInt(conf?.text_min)
        tv_length.text = "0/$textMax，写满${textMin}个字就能保存啦～"

        // With picMax 0 the photo grid is hidden and the text box gets the taller 170 dp minimum
        // height.
        if (picMax == 0) {
            edit_text_view.minHeight = AppTool.dip2px(this,170F)
            photo_recycler_view.visibility = View.GONE
        } else {
            edit_text_view.minHeight = AppTool.dip2px(this,70F)
            photo_recycler_view.visibility = View.VISIBLE
        }
        updateUI()
    }

    // After a save it posts EVENT_CODE_0068, clears the draft for this section and closes the
    // screen once the success dialog is dismissed.
    override fun onSuccessSetAboutMe() {
        EventMsgManager.getInstance().sendEvent(MessageEvent("EVENT_CODE_0068", ""))
        dismissCustomizeDialog()
        AppCacheDBDao.getInstance().deleteCacheJsonByKey("KEY_GET_USER_ABOUT_ME_DATA$editType")
        val dialog = AboutMeSubmitDialog(this@AboutMeEditActivity)
        dialog.setOnDismissListener {
            finish()
        }
        dialog.show()
    }

    // Decides whether to re-add the footer before removing: with picMax 2 and two photos the
    // footer was hidden, so after one delete it comes back.
    private fun removePicture(position: Int) {
        val showAddDefault = (dynamicImageEntityList?.size ?: 0) >= picMax
        // Rejects stale positions, for example index 0 on an empty list, and returns if the list
        // is null.
        if (position < 0 || position >= (dynamicImageEntityList?.size ?: return)) {
            return  //过滤crash1 <---- 长度为0，删 ---> 长度为1，删----> 长度为0
        }
        dynamicImageEntityList?.removeAt(position)
        adapter?.notifyItemRemoved(position)
        if (showAddDefault) {
            addDefaultImage()
        }
        updateSaveButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Code 1000 is the preview opened from an item click; 188 is read as a PictureSelector
            // result.
            when (requestCode) {
                1000-> {
                    if (data != null) {
                        // current_num is the position the preview asks to delete; -1 means nothing
                        // to delete.
                        val index = data.getIntExtra("current_num", -1)
                        if (index != -1) {
                            removePicture(index)
                        }
                    }
                }
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size > 0) {
                        for (i in selectList.indices) {
                            val media = selectList[i]
                            // Only images with a compressed path are added, and the stored path is
                            // that compressed file.
                            if (StringUtils.isNotEmpty(media.compressPath)) {
                                val options = BitmapFactory.Options()
                                // Decodes only the image bounds, so outWidth and outHeight are
                                // filled without loading the pixels into memory.
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(media.compressPath, options)
                                val dynamicImageEntity = DynamicImageEntity()
                                dynamicImageEntity.local = media.compressPath
                                dynamicImageEntity.showDel = showDel
                                dynamicImageEntity.width = options.outWidth
                                dynamicImageEntity.height = options.outHeight
                                dynamicImageEntityList?.add(dynamicImageEntity)
                            }
                        }
                        adapter?.notifyDataSetChanged()
                        // Several images can arrive at once, so the count is checked again and the
                        // footer is removed once it reaches picMax.
                        if ((dynamicImageEntityList?.size ?: 0) >= picMax) {
                            adapter?.removeAllFooterView()
                        }
                        updateSaveButton()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Any text or any photo counts as unsaved work and brings up the draft dialog; otherwise
        // the draft under this section's key is deleted and the screen closes.
        if (edit_text_view.text.length > 0 || CheckNullUtils.isNotEmpty(dynamicImageEntityList)) {
            val mConfirmDialog = KXQConfirmDialog(this)
            mConfirmDialog.setTitle("是否保存草稿")
            mConfirmDialog.setNoText("不保存")
            mConfirmDialog.setYesText("保存草稿")
            mConfirmDialog.setCancelable(true)
            mConfirmDialog.setCallback(object : BaseDialog.IDialogCallback {
                override fun onCancel(type: Int) {
                    // Choosing not to keep the draft removes the stored copy as well, so an older
                    // draft does not remain.
                    AppCacheDBDao.getInstance().deleteCacheJsonByKey("KEY_GET_USER_ABOUT_ME_DATA$editType")
                    finish()
                }

                // The draft uses the same DataBean JSON shape as the server data, with the current
                // text and photos in grid order.
                override fun onConfirm(type: Int, data: Any?) {
                    val bean = UserAboutMeDataBean.DataBean()
                    bean.description = edit_text_view.text.toString()
                    val picList = ArrayList<UserAboutMeDataBean.DataBean.PicData>()
                    dynamicImageEntityList?.forEach {
                        var item = UserAboutMeDataBean.DataBean.PicData()
                        item.url = it.local
                        item.height = "${it.height}"
                        item.width = "${it.width}"
                        picList.add(item)
                    }
                    bean.pic = picList
                    // Same key that onSuccessSetAboutMe and the no-draft paths delete, one key per
                    // edit type.
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_GET_USER_ABOUT_ME_DATA$editType", GsonParse().toJson(bean))
                    finish()
                }
            })
            mConfirmDialog.show()
        } else {
            AppCacheDBDao.getInstance().deleteCacheJsonByKey("KEY_GET_USER_ABOUT_ME_DATA$editType")
            finish()
        }
    }

    // Rejects the whole insertion, not a trimmed part, when the result would exceed textMax.
    var inputFilter: InputFilter = object : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
            try {
                // Resulting length = current length minus the replaced span plus the inserted
                // text; for example 195 - 0 + 10 = 205 > 200, so the paste is refused.
                if (dest!!.length - (dend - dstart) + (end - start) > textMax) {
                    ToastHelper.showDefaultCenterToast("超过字数上限")
                    return ""
                }
                // Within the limit, the input is returned unchanged and accepted as typed.
                return source!!
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
    }
}
