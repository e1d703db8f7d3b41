/*
 * Runs the screen where a user writes a love-story post with text plus either a grid of up to nine
 * photos or a single video, and, for story status 3 or 4, one extra proof picture. Intent extras
 * supply the optional video path, preset photos, story status, target user and a configuration
 * entity that sets the text, photo and video limits. Photos live in imageListData, which backs the
 * grid adapter and usually ends with one "add" placeholder tile, while a non-empty videoPath
 * switches the screen into video mode. Picker and camera results come back through
 * onActivityResult and change these fields. publishContent validates them in a fixed order, builds
 * a LoveHistoryCommitBody for the presenter, opens the list screen and finishes.
 */
package com.rensavio.obdario.history.ui

import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.utils.FileUtils
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils
import com.rensavio.obdario.commonlibrary.utils.ThumbnailUtil
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBody
import com.rensavio.obdario.history.common.showListActivity
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.presenter.LoveHistoryContract
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.ui.adapter.ImageListAdapter
import com.rensavio.obdario.history.util.LoveUtil
import com.rensavio.obdario.history.view.ShowPhotoDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.compress.Luban
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.config.VideoConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.UriUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.love_activity_love_history_publish.*
import kotlinx.android.synthetic.main.title_view_love_story.view.*

class LoveHistoryPublishActivity : BaseLoveHistoryActivity(), LoveHistoryContract.ViewPublish,
    KeyboardChangeListener.KeyBoardListener, View.OnClickListener {
    // Stores the presenter handed back by the view contract; every presenter call in this class
    // uses a safe call, so it is skipped while mPresenter is still null.
    override fun setPresenter(presenter: LoveHistoryContract.Presenter?) {
        mPresenter = presenter
    }

    // Request code for the camera capture of the proof picture; single-picture gallery picks use
    // SELECT_PICTURE_CODE, and the photo-grid picks use the literal codes 188 and 189.
    val TAKE_PICTURE_CODE = 998
    val SELECT_PICTURE_CODE = 999
    private var keyboardChangeListener: KeyboardChangeListener? = null
    // Latest keyboard state from onKeyboardChange, read again by its delayed runnable.
    var showKeyboard = false
    // Backing list of the photo grid adapter: picked photos, usually followed by a single
    // placeholder with isAdd true. Because the placeholder counts toward size, size <= 1 means no
    // photos and the size checks against 9 and minPhotoNumber + 1 rely on it.
    var imageListData: MutableList<PhotoBean> = ArrayList()
    var imageListAdapter: ImageListAdapter? = null
    // Non-empty means video mode. The value is split on "#": the third field is used as the local
    // file path and the second is parsed as the duration sent on publish.
    var videoPath: String? = null
    // Camera output file before compression; it is deleted once the compressed copy is stored in
    // picturePath.
    var pictureTempPath: String? = null
    // Proof picture for status 3 or 4; null means none has been chosen yet, which makes a tap on
    // the picture tile open the picker instead of the preview.
    var picturePath: String? = null
    var userInfo: MsUserInfoBean? = null
    // Minimum and maximum video seconds passed to the first multi-select gallery pick.
    var vidoConfig: VideoConfig? = null
    // Created with the activity and used only for the 300 ms keyboard-hide delay.
    var handler: Handler = Handler()
    // Defaults, replaced from the configuration entity when one is passed in.
    var maxTextLength = 140
    var minTextLength = 50
    var mPresenter: LoveHistoryContract.Presenter? = null
    var placeholderEditext: String? = null
    // JPEG saved from the video thumbnail; in video mode it is uploaded as the only image, and
    // publishing is refused while it is empty.
    var coverPath: String? = null

    //爱恋故事状态 3已订婚 4已结婚 默认1
    var story_status: String? = null

    /**
     * 动态初始化配置
     */
    var loveHistoryInitEntity: LoveHistoryInitEntity? = null

    /**
     * 选择图片最小数量，由配置决定
     */
    private var minPhotoNumber = 1
    // Toast shown when a photo post has too few photos; if it is empty, publishContent builds a
    // default and stores it here.
    private var minPhotoToast: String? = null

    /**
     * 视频信息 时间、宽度、高度、角度、码率
     */

    //视频最大时间
    private var maxVideoTime = 60 * 1000

    // Size sent with the post. parseVideoPath fills these with width and height swapped for
    // rotated videos, and a photo post overwrites them with the first photo's size.
    private var videoHeight = 0
    private var videoWidth = 0
    private var rotation = 0
    private var bitrate = 0

    // Wires the presenter and keyboard listener first, then reads the intent, then builds either
    // the photo grid or the video layout, and only then attaches the listeners.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_love_history_publish)
        // The new presenter is not kept here; mPresenter is assigned only through setPresenter.
        LoveHistoryPresenter(this)
        keyboardChangeListener = KeyboardChangeListener(this)
        keyboardChangeListener?.setKeyBoardListener(this)
        titleBar.tv_right.text = "投稿"
        titleBar.tv_right.setTextColor(Color.parseColor("#773eec"))
        videoPath = intent.getStringExtra("KEY_VIDEO_PATH_LOCAL")

        story_status = intent.getStringExtra("LOVE_HISTORY_KEY_LOVE_STORY_STATUS")
        // A missing status falls back to "1", which hides the proof picture section below.
        if (StringUtils.isEmpty(story_status)) {
            story_status = "1"
        }
        //爱恋故事状态 3已订婚 4已结婚
        if ("3" == story_status || "4" == story_status) {
            // Statuses 3 and 4 show the proof picture section; each has its own title and
            // placeholder icon, and pickPicture uses the same two values to choose gallery or
            // camera.
            ll_picture.visibility = View.VISIBLE
            iv_picture_image.setOnClickListener(this)
            iv_picture_edit.setOnClickListener(this)

            if ("3" == story_status) {
                tv_picture_title.text = "婚纱照或订婚相关照片"
                iv_picture_image.setImageResource(R.drawable.upload_photo_wedding_add_to_icon)
            } else {
                tv_picture_title.text = "结婚证照片（仅作官方审核，将做加密处理不对外公开）"
                iv_picture_image.setImageResource(R.drawable.upload_photo_marry_add_to_icon)
            }
        } else {
            ll_picture.visibility = View.GONE
        }

        // Configuration values arrive as strings. Video bounds default to 3 and 60 seconds and are
        // replaced only by non-empty values; for example, video_time_max "30" gives VideoConfig(3,
        // 30) and maxVideoTime 30000 ms.
        loveHistoryInitEntity = intent.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG") as LoveHistoryInitEntity?
        var video_time_max = 60
        var video_time_min = 3
        if (StringUtils.isNotEmpty(loveHistoryInitEntity?.video_time_max)) {
            video_time_max = loveHistoryInitEntity?.video_time_max?.toInt()!!
        }
        if (StringUtils.isNotEmpty(loveHistoryInitEntity?.video_time_min)) {
            video_time_min = loveHistoryInitEntity?.video_time_min?.toInt()!!
        }
        vidoConfig = VideoConfig(video_time_min, video_time_max)
        loveHistoryInitEntity?.let {
            // When the entity is present, text_max, text_min and photo_min must be numeric and
            // non-null, because each is converted with toInt()!!.
            maxTextLength = it.text_max?.toInt()!!
            minTextLength = it.text_min?.toInt()!!
            placeholderEditext = it.default_text
            maxVideoTime = video_time_max * 1000
            editextPublic.hint = placeholderEditext;
            textViewLimit.text = "（0/" + maxTextLength + "）"
            textViewSlogon.text = it.push_slogan

            minPhotoNumber = it.photo_min?.toInt()!!
            minPhotoToast = it.push_toast
        }


        // Saved state is read before the intent, so the target user survives recreation;
        // onSaveInstanceState writes the same key.
        userInfo = if (savedInstanceState != null)
            savedInstanceState.getSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER") as MsUserInfoBean?
        else
            intent.getSerializableExtra("LOVE_HISTORY_KEY_BE_LOVE_USER") as MsUserInfoBean?

        if (StringUtils.isEmpty(videoPath)) {
            // Photo mode. Preset photos from the intent are added first, and the placeholder is
            // appended only while there are fewer than 9 entries: 4 photos give 5 entries, 9
            // photos give 9 with no add tile.
            initImageSelect()
            val photoList = intent.getSerializableExtra("KEY_PHOTO_LIST_PATH_LOCAL") as MutableList<PhotoBean>?
            if (CheckNullUtils.isNotEmpty(photoList)) {
                imageListData.addAll(photoList!!)
                if (imageListData.size < 9)
                    addDefaultImage()
            } else {
                addDefaultImage()
            }
        } else {
            // Video mode: metadata must be parsed before initVideoSelect builds the layout and the
            // cover file.
            parseVideoPath(videoPath!!)
            initVideoSelect()
        }
        // Removing the video sets videoPath to an empty string, so isVideoPublish turns false, and
        // resets the grid to a lone placeholder. initImageSelect creates the adapter only the
        // first time, so the explicit notify refreshes an adapter that already exists.
        imageViewDel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                videoPath = ""
                imageListData.clear()
                initImageSelect()
                addDefaultImage()
                imageListAdapter?.notifyDataSetChanged()
            }
        })
        titleBar.iv_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // While the finger is down or moving, the parent is told not to intercept, so the text box
        // can scroll inside a scrolling parent; returning false keeps the text box's own touch
        // handling.
        editextPublic.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        v?.getParent()?.requestDisallowInterceptTouchEvent(true);
                    }
                    MotionEvent.ACTION_MOVE -> {
                        v?.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP -> {
                        v?.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }

        })

        // Enforces maxTextLength by cutting the text and clamping the cursor. With max 140, paste
        // that makes 150 characters and a cursor at 150 is cut to the first 140 with the cursor at
        // 140, and the counter shows (140/140). The setText call fires this watcher again with
        // length 140, which only updates the counter.
        editextPublic.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val editable: Editable = editextPublic.text
                val len: Int = editable.length
                if (s.length > 0) {
                    if (s.length > maxTextLength) {
                        var selEndIndex: Int = Selection.getSelectionEnd(editable)
                        val str: String = editable.toString()
                        val newStr = str.substring(0, maxTextLength)
                        editextPublic.setText(newStr)
                        val newEditable: Editable = editextPublic.getText()
                        val newLen: Int = newEditable.length
                        if (selEndIndex > newLen) {
                            selEndIndex = newEditable.length
                        }
                        Selection.setSelection(newEditable, selEndIndex)
                        textViewLimit.setText("（${maxTextLength}/${maxTextLength}）")
                    } else {
                        textViewLimit.setText("（${s.length}/${maxTextLength}）")
                    }
                } else {
                    textViewLimit.setText("（0/${maxTextLength}）")
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        //点击后2秒内不可再次点击，防止重复发布
        textViewSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Disabled before publishing and re-enabled after 2000 ms; a successful publish
                // finishes the activity anyway.
                textViewSave.isClickable = false
                publishContent()
                textViewSave.postDelayed(object : Runnable {
                    override fun run() {
                        textViewSave.isClickable = true
                    }
                }, 2000)
            }
        })

        // Same debounce for the title-bar button; onKeyboardChange shows only one of the two
        // publish buttons at a time.
        titleBar.tv_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                titleBar.tv_right.isClickable = false
                publishContent()
                titleBar.tv_right.postDelayed(object : Runnable {
                    override fun run() {
                        titleBar.tv_right.isClickable = true
                    }
                }, 2000)
            }
        })
    }

    // Keeps the target user across recreation; onCreate reads it back under the same key.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER", userInfo)
    }

    /**
     * 解析视频信息
     */
    private fun parseVideoPath(path: String) {
        // Reads rotation, bitrate and frame size from the file named by the third "#" field. For
        // 90 or 270 degrees width and height are swapped, so 1920x1080 with rotation 90 gives
        // videoWidth 1080 and videoHeight 1920. Any failure, including a path with fewer than
        // three fields, is reported through BuglyHelper and leaves the fields as they were; the
        // retriever is released in every case.
        videoPath = path
        RensaVioLog.d(TAG, "传过来的视频信息:${videoPath}")
        val retr = MediaMetadataRetriever()
        try {
            val uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath?.split("#")?.toTypedArray()!![2], 2)
            retr.setDataSource(RensaVioConfig.mContext, uri)
            rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0
            bitrate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt() ?: 0
            if (rotation == 90 || rotation == 270) {
                videoWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                videoHeight = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            } else {
                videoHeight = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                videoWidth = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            }
            RensaVioLog.d(TAG, "height:${videoHeight},width:${videoWidth},rotation:${rotation}")
        } catch (e: Exception) {
            BuglyHelper.postBusinessLogException("日常", "获取宽高失败:${e.message}")
        } finally {
            retr.release()
        }

    }


    // The picture tile opens the picker until a proof picture exists and a preview after that; the
    // edit icon always picks again.
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_picture_image ->
                if (picturePath == null)
                    pickPicture()
                else showPicture()
            R.id.iv_picture_edit -> pickPicture()
        }
    }

    // Status 3 picks from the gallery and status 4 uses the camera; any other status does nothing.
    private fun pickPicture() {
        //爱恋故事状态 3已订婚 4已结婚
        if ("3" == story_status) {
            selectPicture()
        } else if ("4" == story_status) {
            takePicture()
        }
    }

    // Without both permissions, the permission screen is opened with REQ_CODE_GRANTED and
    // onActivityResult calls this again when it returns OK. Otherwise the camera writes to a temp
    // path from the presenter. From API 24 the file is shared through FileProvider, whose
    // authority must match a provider declared as packageName plus ".fileprovider".
    private fun takePicture() {
        //先检查是否有权限
        if (!PermissionUtils.hasSelfPermission(this, "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")) {
            ARouter.getInstance()
                .build("/app/PermissionsActivity")
                .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.WRITE_EXTERNAL_STORAGE")
                .navigation(this, ObdaRioConstants.REQ_CODE_GRANTED)
            return
        }


        pictureTempPath = mPresenter?.getPictureTempPath()
        val file = File(pictureTempPath)
        var imgUri: Uri? = null
        if (Build.VERSION.SDK_INT >= 24) {
            imgUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        } else {
            imgUri = Uri.fromFile(file)
        }

        //拍照
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
        startActivityForResult(intent, TAKE_PICTURE_CODE)
    }

    // Single selection with compression on; onActivityResult uses the compressed path of the first
    // item.
    private fun selectPicture() {
        val fromActivity = PictureSelectionConfig.getInstance().fromActivity
        PictureSelector
            .create(this)
            .openGallery(PictureMimeType.ofImage())
            .theme(R.style.picture_white_style)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(1)
            .isCamera(true)
            .isZoomAnim(true)
            .isUseAspect(true)
            .enableCrop(false)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .withAspectRatio(1, 1)
            .minimumCompressSize(100)
            .fromActivity(fromActivity)
            .forResult(SELECT_PICTURE_CODE)
    }

    // Previews the proof picture in a dialog; does nothing while picturePath is null.
    private fun showPicture() {
        picturePath?.let {
            ShowPhotoDialog(this).run {
                setData(it)

                show()
            }
        }
    }

    /**
     * 最后一张
     */
    private fun addDefaultImage() {
        // Appends the placeholder tile at the end; callers keep it last and add it at most once.
        val photoBean = PhotoBean()
        photoBean.setAdd(true)
        photoBean.setResId(R.drawable.common_selector_photos)
        imageListData.add(photoBean)
    }

    // Removes the last entry without checking it; callers must ensure the list is non-empty and
    // ends with the placeholder.
    private fun removeDefaultImage() {
        imageListData.removeAt(imageListData.size - 1)
    }

    /**
    这里要隐藏视频布局，显示图片布局
     */
    private fun initImageSelect() {
        // Called on every switch to photo mode, so visibility is set each time, but the adapter
        // and its listeners are created only once and stay bound to this same imageListData
        // instance.
        video_play_box.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        if (imageListAdapter == null) {
            val gridLayoutManager = GridLayoutManager(this, 4)
            recyclerView.layoutManager = gridLayoutManager
            imageListAdapter = ImageListAdapter(R.layout.love_item_image, imageListData)
            recyclerView.adapter = imageListAdapter
            imageListAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    // Only the placeholder tile reacts. With no photos yet, up to 9 may be picked
                    // under request 188 with the video limits; otherwise request 189 allows the
                    // free slots, so 3 photos plus the placeholder (size 4) allow 9 - 3 = 6.
                    val  photoBean:PhotoBean = adapter?.getData()?.get(position) as PhotoBean
                    if (photoBean.isAdd()) {
                        val fromActivity = PictureSelectionConfig.getInstance().fromActivity
                        //进入相册添加
                        if (imageListData.size <= 1) {
                            PictureSelector
                                .create(this@LoveHistoryPublishActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_white_style)
                                .maxSelectNum(9)
                                .minSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .previewImage(true)
                                .previewVideo(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .enableCrop(false)
                                .compress(true)
                                .synOrAsy(true)
                                .glideOverride(160, 160)
                                .selectionMedia(null)
                                .minimumCompressSize(100)
                                .fromActivity(fromActivity)
                                .forMultiResult(188, vidoConfig)
                        } else {
                            if (imageListData.size > 1) {
                                PictureSelector
                                    .create(this@LoveHistoryPublishActivity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(9 - (imageListData.size - 1))
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(2)
                                    .previewImage(true)
                                    .previewVideo(true)
                                    .isCamera(false)
                                    .isZoomAnim(true)
                                    .enableCrop(false)
                                    .compress(true)
                                    .synOrAsy(true)
                                    .glideOverride(160, 160)
                                    .selectionMedia(null)
                                    .minimumCompressSize(100)
                                    .fromActivity(fromActivity)
                                    .forResult(189)
                            }
                        }

                    }
                }
            })
            // After a delete the placeholder is restored if the list has none; deleting one photo
            // from a full grid of 9 leaves 8 and appends the add tile.
            imageListAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    if (view?.id == R.id.imageDel) {
                        imageListData.removeAt(position)
                        imageListAdapter?.notifyItemRemoved(position)

                        var hadDefault: Boolean = false
                        for (item in imageListData) {
                            if (item.isAdd()) {
                                hadDefault = true
                            }
                        }
                        if (!hadDefault) {
                            addDefaultImage()
                            imageListAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            })

        }
    }


    /**
    这里要隐藏图片布局，显示视频布局
     */
    private fun initVideoSelect() {
        // Sizes the video box from the thumbnail through the presenter and saves the thumbnail as
        // a JPEG named after the video file in DYNAMIC_IMAGE. If no thumbnail is produced, or
        // saving throws IOException, coverPath keeps its previous value, and publishContent
        // refuses a video post while it is empty.
        video_play_box.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        var uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, videoPath?.split("#")?.toTypedArray()?.get(2), 2)
        val bit = ThumbnailUtil.getVideoThumbnail(uri)
        bit?.let {
            val wImg: Int = bit.getWidth()
            val hImg: Int = bit.getHeight()
            val photoBean: PhotoBean? = mPresenter?.converPhotoSize(wImg, hImg)
            //设置视频框的大小
            val vPlayLp = video_play_box.getLayoutParams() as LinearLayout.LayoutParams
            vPlayLp.height = photoBean!!.getHeight()
            vPlayLp.width = photoBean.getWidth()
            video_play_box.setLayoutParams(vPlayLp)
            iv_cover.setImageBitmap(bit)
            var file: File?
            try {
                var videoPathLocal: String = videoPath?.split("#")?.toTypedArray()?.get(2)!!
                val imageName: String = FileUtils.getFileName(videoPathLocal)
                val upfilepath: String = ObdaRioConstants.DYNAMIC_IMAGE + "/"

                file = FileUtils.saveFile(bit, "${imageName}.jpg", upfilepath)
                coverPath = file.absolutePath
                RensaVioLog.d(TAG, "coverPath:${coverPath}")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    // Only successful results are handled; a cancelled picker or camera leaves all state
    // unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (requestCode == 189 || requestCode == 188) {
                // For grid picks, the first item's type decides. A video is handed to onNewIntent
                // in a fresh intent, which switches to video mode. Images are copied to cache
                // paths by the presenter, and the placeholder is moved to the end: 2 photos plus
                // the add tile, picking 6, gives 8 photos plus a new add tile.
                val result = PictureSelector.obtainMultipleResult(data) as MutableList<LocalMedia>?
                if (com.rensavio.android.sdk.utils.CheckNullUtils.isNotEmpty(result)) {
                    if (PictureMimeType.ofVideo() == result!![0].getMimeType()) {
                        //选中视频时按视频发布处理
                        var intent = Intent()
                        intent.putExtra("KEY_VIDEO_PATH_LOCAL", result[0].path)
                        onNewIntent(intent)
                    } else {
                        var back = ArrayList<PhotoBean>()
                        for (ectBean in result) {
                            RensaVioLog.d(TAG, "原文件路径:${ectBean.path}")
                            var imagePathLocal = mPresenter?.getCachePath(ectBean.path)
                            RensaVioLog.d(TAG, "新缓存文件路径:${imagePathLocal}")
                            var photoBean: PhotoBean = PhotoBean()
                            photoBean.localPath = imagePathLocal
                            back.add(photoBean)
                        }
                        if (CheckNullUtils.isNotEmpty(back)) {
                            removeDefaultImage()
                            imageListData.addAll(back)
                            if (imageListData.size < 9)
                                addDefaultImage()
                        } else {
                            addDefaultImage()
                        }
                        imageListAdapter?.notifyDataSetChanged()
                    }
                }
            } else if (requestCode == ObdaRioConstants.REQ_CODE_GRANTED) {
                // This is the result of the permission screen started above with REQ_CODE_GRANTED.
                // The capture is retried, and it checks the permissions again.
                takePicture()
            } else if (requestCode == TAKE_PICTURE_CODE) {
                // The map runs on the IO scheduler and compresses the camera photo with Luban into
                // AUTHENTICITY_IMAGE, passing 100 to ignoreBy. On the main thread, the compressed
                // path becomes picturePath, the uncompressed temp file is deleted and the edit
                // icon is shown; any error only shows a toast.
                Flowable.fromCallable { pictureTempPath }
                    .observeOn(Schedulers.io())
                    .map(object : Function<String?, File> {
                        override fun apply(t: String): File {
                            return Luban.with(baseContext)
                                .setTargetDir(ObdaRioConstants.AUTHENTICITY_IMAGE)
                                .ignoreBy(100).load(t).get().get(0)
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<File> {
                        override fun accept(file: File) {
                            picturePath = file.absolutePath
                            //删除压缩前的照片
                            FileUtils.deleteFile(pictureTempPath)
                            RensaVioImageLoader.getInstance().displayImage(this@LoveHistoryPublishActivity,
                                    picturePath, iv_picture_image, 0)
                            iv_picture_edit.visibility = View.VISIBLE
                        }
                    }, Consumer<Throwable> { ToastHelper.showDefaultToast("图片处理失败") })
            } else if (requestCode == SELECT_PICTURE_CODE) {
                // Uses the compressed path, since selectPicture turns compression on; if it is
                // null nothing changes.
                val result = PictureSelector.obtainMultipleResult(data) as MutableList<LocalMedia>?
                if (com.rensavio.android.sdk.utils.CheckNullUtils.isNotEmpty(result)) {
                    val ectBean: LocalMedia = result!![0]
                    val path: String? = ectBean.compressPath
                    path?.let {
                        picturePath = it
                        RensaVioImageLoader.getInstance().displayImage(this, picturePath, iv_picture_image, 0)
                        iv_picture_edit.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    // Errors from the presenter are only logged.
    override fun getError(errorItem: ErrorItem?) {
        RensaVioLog.d(TAG, "getError:${errorItem}")
    }

    // Shown keyboard: the title-bar publish button replaces the bottom one. On hide, the swap back
    // waits 300 ms and runs only if showKeyboard is still false, so a quick hide-then-show does
    // not flicker the buttons.
    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        RensaVioLog.d(TAG, "软键盘关闭 0:${isShow}")
        showKeyboard = isShow
        if (isShow) {
            textViewSave.visibility = View.GONE
            titleBar.tv_right.visibility = View.VISIBLE
        } else {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    RensaVioLog.d(TAG, "软键盘关闭 1:${isShow}")
                    if (!showKeyboard) {
                        RensaVioLog.d(TAG, "软键盘关闭 2:${isShow}")
                        textViewSave.visibility = View.VISIBLE
                        titleBar.tv_right.visibility = View.GONE
                    }
                }
            }, 300)

        }
    }

    // Also called directly from onActivityResult. videoPath is overwritten before the check, and a
    // non-empty path switches to video mode; the photo list is kept, but isVideoPublish decides
    // which one is published.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        videoPath = intent.getStringExtra("KEY_VIDEO_PATH_LOCAL")
        if (!StringUtils.isEmpty(videoPath)) {
            parseVideoPath(videoPath!!)
            initVideoSelect()
        }
    }

    // Checks run in this order and stop at the first failure: some media, enough photos for a
    // photo post, a proof picture for status 3 or 4, non-blank text, then the minimum trimmed
    // length. The maximum length is already enforced by the text watcher.
    fun publishContent() {
        //如果既没视频又没照片
        if (StringUtils.isEmpty(videoPath) && imageListData.size <= 1) {
            ToastHelper.showDefaultToast("请添加照片或视频")
            return
        }
        // The placeholder is counted, so with minPhotoNumber 3, two photos plus the add tile (size
        // 3) are below 4 and are rejected.
        if (!isVideoPublish() && imageListData.size < minPhotoNumber + 1) {
            if (StringUtils.isEmpty(minPhotoToast)) {
                minPhotoToast = "添加${minPhotoNumber}张及以上双方恋爱照片(01)"
            }
            ToastHelper.showDefaultToast(minPhotoToast)
            return
        }

        //发布爱恋故事，没有填写爱恋相关图片时提示用户
        if (StringUtils.isEmpty(picturePath)) {
            //爱恋故事状态 3已订婚 4已结婚
            if ("3" == story_status) {
                ToastHelper.showDefaultToast("请上传婚纱照或能证明已订婚的照片")
                return
            } else if ("4" == story_status) {
                ToastHelper.showDefaultToast("请上传结婚证照片")
                return
            }
        }

        if (StringUtils.isEmpty(editextPublic.text.toString().trim())) {
            ToastHelper.showDefaultToast("请输入故事内容")
            return
        }
        if (editextPublic.text.toString().trim().length < minTextLength) {
            ToastHelper.showDefaultToast("故事内容最少${minTextLength}字")
            return
        }
        if (!isVideoPublish()) {

            // Collects the photo paths without the placeholder; the first photo's size, as
            // measured by the presenter, becomes the post's width and height.
            var listPublishImage: MutableList<String> = mutableListOf()
            for (item in imageListData) {
                if (!item.isAdd())
                    listPublishImage.add(item.localPath)
            }

            val photoBean = mPresenter?.converPhotoSizeByLocal(listPublishImage.get(0))
            photoBean?.let {
                this.videoWidth = it.getWidth()
                this.videoHeight = it.getHeight()
            }

            // Photo post: type 1, empty video path and duration, and zero rotation and bitrate.
            val loveHistoryCommitBody = LoveHistoryCommitBody(1,
                    editextPublic.text.toString().trim(), videoWidth, videoHeight,
                    story_status!!,
                    listPublishImage, "", "", 0, 0, picturePath, userInfo?.getUserid()?:"")
            mPresenter?.publishLoveHistoryPoster(loveHistoryCommitBody)
            // After the request goes to the presenter, the publishing flag is set, notifyClose may
            // run, the list screen is opened with this screen's route and the activity finishes.
            MSConfig.getInstance().isLoveHistoryPublishing = true
            ToastHelper.showDefaultToast("爱情故事发布中，请稍候...")
            notifyClose()
            ARouter.getInstance()
                .build("/love/LoveHistoryListActivity")
                .withString("KEY_AROUTER_PATH", "/love/LoveHistoryPublishActivity")
                .navigation()
            finish()
        } else {

            //视频封面作为图片上传
            var listPublishImage: MutableList<String> = mutableListOf()
            if (StringUtils.isEmpty(coverPath)) {
                ToastHelper.showDefaultToast("视频封面获取失败，请重新选择视频")
                return
            }
            listPublishImage.add(coverPath!!)
            // Video post: type 0, with the third "#" field as the video path and the second as the
            // duration, which must be numeric.
            var vSplit = videoPath?.split("#")?.toTypedArray()
            var videoTime = vSplit!![1].toInt()
            val loveHistoryCommitBody = LoveHistoryCommitBody(0,
                    editextPublic.text.toString().trim(),
                    videoWidth, videoHeight, story_status!!, listPublishImage,
                    vSplit[2], videoTime.toString(), rotation, bitrate, picturePath, userInfo?.getUserid()?:"")
            mPresenter?.publishLoveHistoryPoster(loveHistoryCommitBody)
            MSConfig.getInstance().isLoveHistoryPublishing = true
            ToastHelper.showDefaultToast("爱情故事发布中，请稍候...")
            notifyClose()
            ARouter.getInstance()
                .build("/love/LoveHistoryListActivity")
                .withString("KEY_AROUTER_PATH", "/love/LoveHistoryPublishActivity")
                .navigation()
            finish()
        }

    }

    // LoveUtil.notifyClose runs only when showListActivity is false.
    private fun notifyClose() {
        if (!showListActivity) {
            LoveUtil.notifyClose(this)
        }
    }

    // Video mode is decided only by videoPath being non-empty, not by which layout is visible.
    private fun isVideoPublish(): Boolean {
        return StringUtils.isNotEmpty(videoPath)
    }

    // Detaches the presenter when the screen is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDetached()
    }

    // With no video, only the placeholder in the grid and no proof picture, the screen closes at
    // once; otherwise the presenter shows a confirmation dialog.
    override fun onBackPressed() {
        if (!StringUtils.isNotEmpty(videoPath) && imageListData.size <= 1 && picturePath == null) {
            finish()
            return
        }
        mPresenter?.showTipsDialog(this,"提示","是否退出爱情故事内容编辑")

    }

}
