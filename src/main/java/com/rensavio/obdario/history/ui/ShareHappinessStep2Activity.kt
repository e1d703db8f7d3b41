/*
 * Runs the second step of submitting a love story: the user picks one of four
 * relationship-progress tiles, can search for a user by the typed id, and then picks photos that
 * are passed on to the publish screen. Setup reads the init entity from the intent first, because
 * the progress binder, the slogan text and the bottom tip list all use it. The presenter answers
 * through onSuccessSearch and getError. HappinessProgressBinder holds the current tile choice,
 * which both the picker button and onActivityResult read. A registered broadcast closes the
 * screen, and onStop resets the tiles to unselected.
 */
package com.rensavio.obdario.history.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.CheckNullUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.binder.HappinessProgressBinder
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.presenter.LoveHistoryContract
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.ui.adapter.LoveShareBottomTipAdapter
import com.rensavio.obdario.history.util.LoveUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ShareHappinessStep2Activity : BaseLoveHistoryActivity(), View.OnClickListener, TextWatcher, LoveHistoryContract.ViewShareHappiness2 {
    /**
     * Assigned only in setPresenter; while it is null, every mPresenter?. call in this class
     * silently does nothing.
     */
    private var mPresenter: LoveHistoryContract.Presenter? = null
    /**
     * Holds the latest search result, and is overwritten with null when a search returns nothing.
     */
    private  var searchUserInfo:MsUserInfoBean?=null;
    var loveHistoryInitEntity : LoveHistoryInitEntity? = null;
    private var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * Backing list for the progress grid; onStop refills it with the same four beans that
     * initRecyclerView adds.
     */
    private val items: Items = Items()
    private var happinessProgressBinder: HappinessProgressBinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_share_happiness_step2)
        LoveHistoryPresenter(this)
        // start() runs here only if constructing LoveHistoryPresenter has already called
        // setPresenter on this view.
        mPresenter?.start()
        // Must run before initView, which reads loveHistoryInitEntity for the binder, the slogan
        // and the tips; reversed, all three would see null.
        SGetIntent()
        initView()
        // The receiver registered here is removed in onDestroy, so every created instance pairs
        // one register with one unregister.
        LoveUtil.register(this,closeReceiver);
    }

    private fun SGetIntent() {
        loveHistoryInitEntity = intent.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG") as LoveHistoryInitEntity?
    }

    private fun initView() {
        initTitle();
        findViewById<EditText>(R.id.tv_id).addTextChangedListener(this);
        // Starts disabled; afterTextChanged enables it once the id field holds at least six
        // characters.
        findViewById<TextView>(R.id.btn_search).isEnabled = false;
        findViewById<TextView>(R.id.btn_search).setOnClickListener(this);

        initRecyclerView();// 初始化View
        initBottomTipView();
        findViewById<RelativeLayout>(R.id.rel_btn).setOnClickListener(this);
        findViewById<TextView>(R.id.tv_tips).text = loveHistoryInitEntity?.bottom_slogan

    }

    private fun initRecyclerView()
    {
        // The last argument is the status string, "1" to "4", that onActivityResult forwards to
        // the publish screen; every tile starts unselected.
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img1,"约会了",false,"1"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img2,"恋爱了",false,"2"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img3,"订婚了",false,"3"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img4,"结婚了",false,"4"))
        multiTypeAdapter = MultiTypeAdapter(items)
        happinessProgressBinder = HappinessProgressBinder(loveHistoryInitEntity)
        multiTypeAdapter?.register(HappinessProgressBinder.HappinessProgressBean::class.java, happinessProgressBinder!!)

        // Two columns lay the four tiles out as a two-by-two grid.
        val gridLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = multiTypeAdapter
    }

    private fun initBottomTipView() {
        // list_tip is shown and given an adapter only when the entity exists and
        // select_bottom_desc is non-empty; a title without descriptions shows nothing, and the
        // list keeps its layout visibility.
        if (loveHistoryInitEntity != null) {
            if (loveHistoryInitEntity!!.select_bottom_desc != null) {
                if (loveHistoryInitEntity!!.select_bottom_desc!!.isNotEmpty()) {
                    findViewById<RecyclerView>(R.id.list_tip).visibility = View.VISIBLE
                    // select_bottom_desc is already known to be non-null here, so arrayList is a
                    // copy of the entity's list. The title is inserted into that copy at index 0,
                    // making it the first row of the tips.
                    val arrayList: MutableList<String?>? = ArrayList<String?>(loveHistoryInitEntity!!.select_bottom_desc!!)
                    if (loveHistoryInitEntity!!.select_bottom_title != null) {
                        arrayList?.add(0, loveHistoryInitEntity!!.select_bottom_title);
                    }
                    val tipAdapter = LoveShareBottomTipAdapter(this, arrayList)
                    findViewById<RecyclerView>(R.id.list_tip).adapter = tipAdapter
                    val layoutManager = LinearLayoutManager(this)
                    layoutManager.orientation = LinearLayoutManager.VERTICAL
                    findViewById<RecyclerView>(R.id.list_tip).layoutManager = layoutManager
                }
            }
        }
    }

    private fun initTitle() {
        findViewById<CommonTitleView>(R.id.commonTitleView).tv_title.text = "爱情故事投稿"
        findViewById<CommonTitleView>(R.id.commonTitleView).tv_title.visibility = View.VISIBLE
        // The back icon is handled in onClick, where it finishes the activity.
        findViewById<CommonTitleView>(R.id.commonTitleView).iv_left.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            when (requestCode) {
                //图片视频
                188, 189 -> {
                    // Request 188 is the one this class opens the picker with; 189 is handled the
                    // same way.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (CheckNullUtils.isNotEmpty(selectList)) {
                        // Only the first item's mime type is checked: if it is a video, only that
                        // one path is sent and any other selections are dropped.
                        if (PictureMimeType.ofVideo() == selectList[0].mimeType) {//如果选取了视频 直接传视频路径
                            ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                                    .withString("KEY_VIDEO_PATH_LOCAL", selectList[0].path)
                                    .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", loveHistoryInitEntity)
                                    .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS",
                                            happinessProgressBinder?.selectedItem?.status)
                                    .navigation()
                        } else {
                            val photoList = ArrayList<PhotoBean?>()
                            for (media in selectList) {
                                //原始图片路径
                                RensaVioLog.d(TAG,"原文件路径:" + media.path)
                                // Each image is mapped to a cache path by the presenter; with no
                                // presenter the bean's localPath stays null. Two picked images
                                // give a two-element photo list.
                                val newCachePath = mPresenter?.getCachePath(media.path)
                                RensaVioLog.d(TAG,"新缓存文件路径:$newCachePath")
                                val photoBean = PhotoBean()
                                photoBean.localPath = newCachePath
                                photoList.add(photoBean)
                            }
                            ARouter.getInstance().build("/love/LoveHistoryPublishActivity")
                                    .withSerializable("KEY_PHOTO_LIST_PATH_LOCAL", photoList)
                                    .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", loveHistoryInitEntity)
                                    .withString("LOVE_HISTORY_KEY_LOVE_STORY_STATUS",
                                            happinessProgressBinder?.selectedItem?.status)
                                    .navigation()
                        }
                    }
                }
                else -> {}
            }
        }
    }
    //region 覆写
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Checked after every edit: five characters leave the button disabled, six or more enable
        // it, and deleting back to five disables it again.
        findViewById<TextView>(R.id.btn_search).isEnabled = findViewById<EditText>(R.id.tv_id).length() >= 6
    }
    //endregion


    //region 通用代码
    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.iv_left->{
                finish()
            }
            R.id.rel_btn->{
                // The selected flag can be null, so it is checked for null before being unwrapped;
                // either null or false leads to the toast.
                if(happinessProgressBinder?.selectedItem?.selected !=null && happinessProgressBinder?.selectedItem?.selected!!)
                {
                    // 在创建选择器之前读取上一次的来源页面
                    val fromActivity = PictureSelectionConfig.getInstance().fromActivity
                    // The picker allows one to nine images, four per row, with no camera or crop,
                    // and its result comes back through onActivityResult with request code 188.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_white_style)
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(2)// 多选
                            .previewImage(true)
                            .previewVideo(true)
                            .isCamera(false)// 是否显示拍照按钮
                            .isZoomAnim(true) // 图片列表点击 缩放效果
                            .enableCrop(false)// 是否裁剪
                            .compress(true)// 是否压缩
                            .synOrAsy(true)//同步true或异步false 压缩
                            .glideOverride(160, 160)// 小图 glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .selectionMedia(null)// 是否传入已选图片
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .fromActivity(fromActivity)
                            .forMultiResult(188)
                }else {
                    ToastHelper.showDefaultToast("请选择感情进度")
                }
            }

            R.id.btn_search->{
                // Sends the raw field text; the button can only be clicked once the text is six or
                // more characters long.
                mPresenter?.searchUserByUsername(findViewById<EditText>(R.id.tv_id).text.toString());
            }


        }

    }

    override fun onSuccessSearch(userInfoBean: MsUserInfoBean?) {
        searchUserInfo =userInfoBean
        // The binder receives the result even when it is null, while the views below change only
        // for a non-null user, so a previous result panel stays visible after an empty search.
        happinessProgressBinder?.setUserInfo(userInfoBean);
        userInfoBean?.let {
            findViewById<RelativeLayout>(R.id.ll_result).visibility = View.VISIBLE;
            val imgRound = dip2px(4f)
            RensaVioImageLoader.getInstance().displayImageRound(this, userInfoBean.avatar, findViewById<ImageView>(R.id.iv_result_head), imgRound);
            findViewById<TextView>(R.id.tv_result_name).text = userInfoBean.nickname
        }

    }
    /**
     * Converts dp to pixels, adding 0.5 before truncation so the result rounds to the nearest
     * pixel: 4dp at density 2.75 gives 11.5, which becomes 11, and at density 3 gives 12.5, which
     * becomes 12.
     */
    fun dip2px( dpValue:Float) : Int {
        val  scale = this.resources.displayMetrics.density;
        return (dpValue * scale + 0.5f).toInt();
    }

    override fun setPresenter(presenter: LoveHistoryContract.Presenter?) {
        this.mPresenter = presenter
    }

    /**
     * A null errorItem shows nothing; a null message falls back to the generic network-error text.
     */
    override fun getError(errorItem: ErrorItem?) {
        errorItem?.let {
            val msg = errorItem.message?: "网络异常，请检查网络"
            ToastHelper.showDefaultToast(msg)
        }

    }

    override fun onStop() {
        super.onStop()
        // Rebuilds the four unselected tiles and redraws the grid, so a tile chosen before leaving
        // the screen is no longer highlighted on return.
        items.clear()
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img1,"约会了",false,"1"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img2,"恋爱了",false,"2"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img3,"订婚了",false,"3"))
        items.add(HappinessProgressBinder.HappinessProgressBean(R.drawable.love_story_classify_img4,"结婚了",false,"4"))
        multiTypeAdapter?.notifyDataSetChanged()
    }

    /**
     * Finishes on any broadcast it receives; which broadcasts those are is decided by
     * LoveUtil.register.
     */
    private val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }
    override fun onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the activity's
        // context.
        LoveUtil.unregister(this@ShareHappinessStep2Activity, closeReceiver)
        super.onDestroy()
    }
    //endregion
}
