/*
 * Binds a detail list with three row kinds: a header with the story's media, text, author avatar
 * and reward tag; a comment-section title; and comment rows. The constructor maps each item type
 * to a layout and reads the screen width once, and convert then branches on itemType. The header
 * shows either a video cover with a play button or an image banner. The banner's frame height
 * comes from the picture's width-to-height ratio, clamped between two bounds. Clicks and
 * long-presses are only registered on child views here, so the hosting screen must handle them.
 */
package com.rensavio.obdario.history.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.rensavio.android.sdk.base.config.RensaVioConfig
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.utils.CheckNullUtils
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.bean.TagUrlModel
import com.rensavio.obdario.commonlibrary.common.MSConfig
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.rensavio.obdario.commonlibrary.utils.CommUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.LoveHistoryBannerLoader

import java.io.Serializable

/**
 * Item type codes read from LoveHistoryDetailEntity.itemType; init maps each one to a layout, and
 * convert picks its branch by it.
 */
const val ITEM_TYPE_INFO = 1;
const val ITEM_TYPE_COMMENT = 2;
const val ITEM_TYPE_COMMENT_TITLE = 3

/**
 * Computed once, when this file's top-level values are first used, so RensaVioConfig.mContext must
 * already be set by then. It is the 5 dp corner radius for comment avatars.
 */
val rounder = DisplayUtils.dpToPx(RensaVioConfig.mContext, 5)

class LoveHistoryDetailAdapter(data: MutableList<LoveHistoryDetailEntity>?) : BaseMultiItemQuickAdapter<LoveHistoryDetailEntity, BaseViewHolder>(data) {

    // Reassigned each time a header row is bound, so it holds the most recently bound banner and
    // stays null until the first one.
    var banner: Banner? = null
    // Compared with the signed-in user id in convert to decide whether comment rows accept
    // long-presses; setPublishUserid turns null into an empty string.
    @JvmField
    var publishUserid: String = ""

    fun setPublishUserid(userid: String?) {
        publishUserid = userid ?: ""
    }

    // Screen width in pixels; init replaces the 100 default before any row is bound.
    private var imageWidth: Float = 100.0f
    // Bounds on the width/height ratio used to size the header frame; any ratio outside them is
    // clamped to the nearer bound.
    private val maxWidth: Float = 1.3321492007104796.toFloat()//宽高比最大值
    private val minWidth: Float = 0.7522567703109327.toFloat()//最小

    var iObdarioModuleSeivice: IObdarioModuleSeivice? = null
    var mPresenter: LoveHistoryPresenter? = null

    init {

        // Resolved by route path; the cast throws if the route yields nothing of type
        // IObdarioModuleSeivice.
        iObdarioModuleSeivice = ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation() as IObdarioModuleSeivice
        // Started here, before any row is bound, because converTextFace delegates comment
        // rendering to this presenter.
        mPresenter = LoveHistoryPresenter()
        mPresenter?.start()

        addItemType(ITEM_TYPE_INFO, R.layout.love_item_detail_info_top)
        addItemType(ITEM_TYPE_COMMENT, R.layout.love_item_comment)
        addItemType(ITEM_TYPE_COMMENT_TITLE, R.layout.love_item_comment_title)

        //获取屏幕显示宽度
        imageWidth = DisplayUtils.getDisplayPixelWidth(RensaVioConfig.mContext).toFloat()
    }

    override fun convert(helper: BaseViewHolder, item: LoveHistoryDetailEntity?) {

        if (item == null) {
            return
        }

        when (item.itemType) {

            ITEM_TYPE_COMMENT -> {

                var comments_head = helper.getView<ImageView>(R.id.comments_head)
                RensaVioImageLoader.getInstance().displayImageRound(RensaVioConfig.mContext, item.commentEntity?.avatar, comments_head, rounder)

                var textView = helper.getView<TextView>(R.id.comments_content)
                helper.setText(R.id.comments_name, item.commentEntity?.nickname)
                helper.setText(R.id.comments_time, item.commentEntity?.dateline)

                helper.addOnClickListener(R.id.comments_head)



                // Long-press is enabled only when the current user id equals publishUserid, after
                // both pass through getNotNullString.
                if (StringUtils.getNotNullString(MSConfig.getInstance().obdarioUserId).equals(StringUtils.getNotNullString(publishUserid))) {
                    //我是发布者，可长按
                    helper.addOnLongClickListener(R.id.comments_ll)
                    helper.addOnLongClickListener(R.id.comments_content)
                } else {
                    //去掉长按事件
                    var comments_ll = helper.getView<RelativeLayout>(R.id.comments_ll)
                    // Rows are recycled, so a holder once bound for the publisher would keep its
                    // long-press listeners; clearing them here stops other users from triggering
                    // them.
                    comments_ll.setOnLongClickListener(null)
                    var comments_content = helper.getView<RensaVioEmojiTextView>(R.id.comments_content)
                    comments_content.setOnLongClickListener(null)
                }
                // The presenter gets the comment id, the target view and the raw content, and
                // fills the view itself.
                converTextFace(item, textView)
            }
            ITEM_TYPE_COMMENT_TITLE -> {
                helper.setText(R.id.textViewTitle, item.slogan)
            }
            ITEM_TYPE_INFO -> {

                var imageViewVideoCover = helper.getView<ImageView>(R.id.imageViewVideoCover)
                var imageViewVideoCoverPlay = helper.getView<ImageView>(R.id.imageViewVideoCoverPlay)
                val layoutPosition = helper.getView<LinearLayout>(R.id.layoutPosition)//页数布局
                val banner = helper.getView<Banner>(R.id.banner)
                this.banner = banner

                // The banner delay is changed only when the service returns a value; otherwise the
                // banner keeps its own setting.
                iObdarioModuleSeivice?.getAlbum_stop_time()?.let { banner.setDelayTime(it) } //停留时间

                val textViewCurrent = helper.getView<TextView>(R.id.textViewCurrent)
                val textViewTotal = helper.getView<TextView>(R.id.textViewTotal)
                val frameLayout = helper.getView<FrameLayout>(R.id.frameLayout)

                val layoutSpace = helper.getView<LinearLayout>(R.id.layoutSpace)//视频占位布局

                //宽度是全屏，参考banner宽度即可
                try {
                    // A null entity, width or height throws here, and the empty catch then leaves
                    // the frame at its layout height.
                    val width = item.entity!!.width!!.toFloat()
                    val height = item.entity!!.height!!.toFloat()
                    RensaVioLog.d(TAG, "imageWidth:" + imageWidth)
                    RensaVioLog.d(TAG, "width:" + width)
                    RensaVioLog.d(TAG, "height:" + height)
                    var realeHeight = imageWidth

                    // This is float division. A height of 0 gives infinity, which is clamped by
                    // maxWidth. Both values at 0 give NaN, which fails every comparison and keeps
                    // the square height.
                    val percent = width / height
                    RensaVioLog.d(TAG, "宽高比:" + percent)
                    // Example with imageWidth 1080: a ratio of 0.8 gives 1350, 2.0 clamps to 1080
                    // / 1.332 ≈ 810, and 0.5 clamps to about 1435. A ratio exactly on a bound
                    // matches no branch, so the height stays 1080.
                    if (percent < maxWidth && percent > minWidth) {//宽度比正常
                        RensaVioLog.d(TAG, "宽度比正常")
                        realeHeight = imageWidth / percent
                    } else {
                        if (percent > maxWidth) {//比最大值还大,出局

                            realeHeight = imageWidth / maxWidth
                            RensaVioLog.d(TAG, "宽度比大于")
                        } else if (percent < minWidth) {//比最小值还小,出局

                            realeHeight = imageWidth / minWidth
                            RensaVioLog.d(TAG, "宽度比小于,realeHeight:" + realeHeight)
                        }
                    }
                    RensaVioLog.d(TAG, "最后实际宽高:" + imageWidth + ":" + realeHeight)
                    val layoutParams = frameLayout.layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = realeHeight.toInt()
                    frameLayout.layoutParams = layoutParams
                } catch (e: Exception) {
                }


                // Video stories show the first picture as the cover and hide the page counter; the
                // banner gets no images in this case.
                if (StringUtils.isNotEmpty(item.entity?.video_url)) {
                    layoutSpace.visibility = View.VISIBLE
                    imageViewVideoCover!!.visibility = View.VISIBLE
                    imageViewVideoCoverPlay!!.visibility = View.VISIBLE
                    layoutPosition.visibility = View.GONE

                    if (CheckNullUtils.isNotEmpty(item.entity?.pictures)) {
                        RensaVioImageLoader.getInstance().displayImage(item.entity?.pictures?.get(0)?.large, imageViewVideoCover)
                    }

                    //视频封面点击事件
                    helper.addOnClickListener(R.id.imageViewVideoCover)
                    helper.addOnClickListener(R.id.imageViewVideoCoverPlay)
                } else {
                    layoutSpace.visibility = View.GONE
                    imageViewVideoCover!!.visibility = View.GONE
                    imageViewVideoCoverPlay!!.visibility = View.GONE
                    layoutPosition.visibility = View.VISIBLE

                    textViewTotal.text = item.entity?.pictures?.size.toString()

                    // start() is called last, after the images, loader and listener are set, so
                    // the banner begins with its full configuration.
                    banner.setImages(item.entity?.pictures)
                            .setImageLoader(LoveHistoryBannerLoader())
                            .setOnBannerListener(object : OnBannerListener {
                                // position is zero-based, so the counter shows position + 1.
                                override fun OnBannerSelect(view: View, adapter: PagerAdapter, position: Int) {
                                    //轮播切换
                                    textViewCurrent.text = (position + 1).toString()
                                }

                                //轮播点击事件
                                override fun OnBannerClick(position: Int) {

                                    if (item.entity == null) {
                                        return
                                    }

                                    // Auto-play stops before the photo viewer opens at the tapped
                                    // page with the whole picture list.
                                    banner.stopAutoPlay()
                                    ARouter.getInstance().build("/app/PhotosActivity")
                                            .withInt("curretPage", position)
                                            .withString("fromUserId", publishUserid)
                                            .withInt("KEY_PHOTOS_FROM_INDEX", 5)
                                            .withSerializable("previewSelectList", item.entity?.pictures as Serializable)
                                            .navigation()
                                }
                            })
                            .start()
                }


                /**故事状态*/
                helper.setText(R.id.textViewProgress, item.entity?.story_status)

                /**故事描述*/
                helper.setText(R.id.textViewDesc, item.entity?.description)
                /**发表时间*/
                helper.setText(R.id.textViewTime, item.entity?.subtitle)

                //加载头像
                RensaVioImageLoader.getInstance().displayImageCircle(mContext, item.entity?.avatar, helper.getView<ImageView>(R.id.itemIvLoveStoryAuthor))
                val tvReward = helper.getView<TextView>(R.id.itemTvLoveStoryReward)
                if (StringUtils.isNotEmpty(item.entity?.reward)) {
                    val tagModel: TagUrlModel = CommUtils.loadTagData(item.entity?.reward)
                    tvReward.text = tagModel.content
                    tvReward.visibility = View.VISIBLE
                    // The parsed tag is stored on the view so the child-click handler for this id
                    // can read it back.
                    tvReward.setTag(tagModel)
                    helper.addOnClickListener(R.id.itemTvLoveStoryReward)
                } else {
                    tvReward.visibility = View.GONE
                }
            }
        }
    }

    private fun converTextFace(item: LoveHistoryDetailEntity?, textView: TextView) {
        mPresenter?.getFaceText(item?.commentEntity?.id, textView, item?.commentEntity?.content)
    }

    private fun converPhotoBean2LocalMedia(bannerInfo: List<PhotoBean>?): List<LocalMedia> {
        var listTemp=ArrayList<LocalMedia>()
        if(CheckNullUtils.isNotEmpty(bannerInfo)){
            for (p in bannerInfo!!){
                val fromPic = LocalMedia()
                fromPic.path = (p as PhotoBean).large
                listTemp.add(fromPic)
            }
        }else{
            return listTemp
        }
       return listTemp
    }
}
