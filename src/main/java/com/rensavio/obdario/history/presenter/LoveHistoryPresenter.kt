/*
 * Acts as the presenter for several love-history screens, passing their requests to an app-module
 * service that is looked up through ARouter. Each one-argument constructor stores one view,
 * registers itself as that view's presenter and then calls start(). The no-argument constructor
 * does none of this, so start() must run before any service-backed method does anything, because
 * every service call goes through a safe call on the service field. Each request passes a
 * ServiceData callback whose success and failure branches forward to the view field that request
 * belongs to. onDetached clears every view field, so callbacks that arrive later reach no view.
 */
package com.rensavio.obdario.history.presenter

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.TextView

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice
import com.rensavio.obdario.commonlibrary.service.data.ServiceData
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.express.ExpressView
import com.rensavio.obdario.history.api.data.LoveHistoryCommentListResult
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBody
import com.rensavio.obdario.history.api.data.LoveHistoryDetailResult
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult
import com.rensavio.obdario.history.api.data.LoveHistoryResult
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity
import com.rensavio.obdario.history.ui.LoveHistoryDetailActivity
import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList

class LoveHistoryPresenter : LoveHistoryContract.Presenter {
    /**
     * Stays null until start() runs; while it is null, the forwarding methods do nothing and the
     * getters return null.
     */
    var iObdarioModuleSeivice: IObdarioModuleSeivice? = null
    var viewList: LoveHistoryContract.ViewList? = null
    var viewPublish: LoveHistoryContract.ViewPublish? = null
    var viewDetail: LoveHistoryContract.ViewDetail? = null
    var viewFragment: LoveHistoryContract.ViewListFragment? = null
    var viewShareHappiness: LoveHistoryContract.ViewShareHappiness? = null
    var viewShareHappiness2: LoveHistoryContract.ViewShareHappiness2? = null

    /**
     * Leaves the service and every view null and does not call start(), so the caller must set a
     * view and call start() itself.
     */
    constructor()

    constructor(viewShareHappiness: LoveHistoryContract.ViewShareHappiness) {
        this.viewShareHappiness = viewShareHappiness
        this.viewShareHappiness?.setPresenter(this)
        start()
    }

    constructor(viewShareHappiness2: LoveHistoryContract.ViewShareHappiness2) {
        this.viewShareHappiness2 = viewShareHappiness2
        this.viewShareHappiness2?.setPresenter(this)
        start()
    }

    constructor(viewFragment: LoveHistoryContract.ViewListFragment) {
        this.viewFragment = viewFragment
        this.viewFragment?.setPresenter(this)
        start()
    }

    /**
     * The parameter may be null: setPresenter is then skipped, but start() still resolves the
     * service.
     */
    constructor(viewPublish: LoveHistoryContract.ViewPublish?) {
        this.viewPublish = viewPublish
        this.viewPublish?.setPresenter(this)
        start()
    }

    constructor(viewList: LoveHistoryContract.ViewList?) {
        this.viewList = viewList
        this.viewList?.setPresenter(this)
        start()
    }

    constructor(viewDetail: LoveHistoryContract.ViewDetail) {
        this.viewDetail = viewDetail
        this.viewDetail?.setPresenter(this)
        start()
    }

    /**
     * Only viewList receives the result, so a presenter built for another view drops it.
     */
    override fun getDynamicLoveHistoryConfig() {
        iObdarioModuleSeivice?.loveHistoryModuleApi_Init(object : ServiceData<LoveHistoryInitResult?> {
            override fun onSuccess(data: LoveHistoryInitResult?) {
                viewList?.onSuccessInit(data?.data)
            }

            override fun onFailed(errorItem: ErrorItem?) {
                viewList?.getError(errorItem)
            }
        })
    }

    /**
     * The list and the timestamp read from the response both go to viewFragment; the timestamp
     * argument may be null and is passed to the service as given.
     */
    override fun getDynamicLoveHistoryList(type: String, offse: Int, limit: Int, timestamp: String?) {
        iObdarioModuleSeivice?.loveHistoryModuleApi_List(type, offse, limit, timestamp, object : ServiceData<LoveHistoryResult?> {
            override fun onSuccess(data: LoveHistoryResult?) {
                viewFragment?.onSuccess(data?.data, data?.getTimestamp())
            }

            override fun onFailed(errorItem: ErrorItem?) {
                viewFragment?.getError(errorItem)
            }
        })
    }

    /**
     * Only viewShareHappiness2 receives the search outcome, whether it succeeds or fails.
     */
    override fun searchUserByUsername(username: String) {
        iObdarioModuleSeivice?.searchUserByUsername(username, object : ServiceData<MsUserInfoBean?> {
            override fun onSuccess(data: MsUserInfoBean?) {
                viewShareHappiness2?.onSuccessSearch(data)
            }

            override fun onFailed(errorItem: ErrorItem?) {
                viewShareHappiness2?.getError(errorItem)
            }

        })
    }

    override fun getPictureTempPath(): String? {
        return iObdarioModuleSeivice?.pictureTempPath
    }

    /**
     * The path is resolved by the service under the DYNAMIC_IMAGE category.
     */
    override fun getCachePath(path: String): String? {
        return iObdarioModuleSeivice?.getCachePath(ObdaRioConstants.DYNAMIC_IMAGE, path)
    }

    /**
     * The service returns the adjusted size as an array with the width at index 0 and the height
     * at index 1. If the service or its result is null, a PhotoBean with its default sizes is
     * returned.
     */
    override fun converPhotoSize(width: Int, height: Int): PhotoBean {
        val newSize = PhotoBean()
        val result = iObdarioModuleSeivice?.getPicSize(width, height)
        result?.let {
            newSize.width = it[0]
            newSize.height = it[1]
        }
        return newSize
    }


    /**
     * Reads the size from the file header alone, so no pixel memory is allocated. For an empty
     * path the PhotoBean keeps its defaults, and a file that cannot be decoded leaves both
     * dimensions at -1 under BitmapFactory's rules.
     */
    override fun converPhotoSizeByLocal(local: String): PhotoBean {
        val start = System.currentTimeMillis()
        val newSize = PhotoBean()
        if (StringUtils.isNotEmpty(local)) {
            val options = BitmapFactory.Options()
// 仅读取图片尺寸
            options.inJustDecodeBounds = true
// 读取图片
            BitmapFactory.decodeFile(local, options)
            // For example, a 1080 by 1920 image yields width 1080 and height 1920.
            newSize.width = options.outWidth
            newSize.height = options.outHeight
        }
        return newSize
    }

    /**
     * The body's fields are passed by position in the order the service method expects. Both
     * callbacks are empty, so no view learns whether the publish succeeded.
     */
    override fun publishLoveHistoryPoster(body: LoveHistoryCommitBody) {
        iObdarioModuleSeivice?.loveHistoryModuleApi_Publsih(body.video_url, body.video_time, body.width, body.height, body.urlList, body.story_status, body.description, body.rotation, body.bitrate, body.picture, body.to_userid, object : ServiceData<LoveHistoryResult?> {
            override fun onSuccess(data: LoveHistoryResult?) {
            }

            override fun onFailed(errorItem: ErrorItem?) {
            }
        })

    }

    /**
     * Wraps the story data and its share info in one entity with itemTypes 1, so the detail view
     * can treat it as a list row alongside the comments.
     */
    override fun loveHistoryDetailInfo(id: String?) {
        iObdarioModuleSeivice?.loveHistoryModuleApi_Detail(id, object : ServiceData<LoveHistoryDetailResult?> {
            override fun onSuccess(data: LoveHistoryDetailResult?) {
                viewDetail?.let {
                    val detail = LoveHistoryDetailEntity()
                    detail.itemTypes = 1
                    detail.entity = data?.data
                    detail.shareBean = data?.share
                    it.onSuccessInfo(detail)
                }
            }

            override fun onFailed(errorItem: ErrorItem?) {
                viewDetail?.getError(errorItem)
            }
        })
    }

    /**
     * Each comment becomes an entity with itemTypes 2 that carries the response's slogan; three
     * comments, for example, give three rows sharing one slogan.
     */
    override fun loveHistoryCommentList(story_id: String?, offset: Int, limit: Int) {
        iObdarioModuleSeivice?.loveHistoryModuleApi_Comment(story_id, offset, limit, object : ServiceData<LoveHistoryCommentListResult?> {
            override fun onSuccess(data: LoveHistoryCommentListResult?) {
                viewDetail?.let {
                    val list: MutableList<LoveHistoryDetailEntity> = ArrayList()
                    val slogon = data?.slogan
                    // When the check fails, the list stays empty but is still delivered.
                    if (CheckNullUtils.isNotEmpty(data)) {
                        for (item in data!!.data!!) {
                            val detail = LoveHistoryDetailEntity()
                            detail.itemTypes = 2
                            detail.commentEntity = item
                            detail.slogan = slogon
                            list.add(detail)
                        }
                    }
                    // The slogan is also passed on its own, so the view has it even when the list
                    // is empty.
                    it.onSuccessComment(list, slogon)
                }
            }

            override fun onFailed(errorItem: ErrorItem?) {
                viewDetail?.getError(errorItem)
            }
        })
    }

    /**
     * The raw response goes to the detail view without changes.
     */
    override fun loveHistoryCommentPublish(story_id: String?, content: String) {
        iObdarioModuleSeivice?.loveHistoryModuleApi_CommentPublish(story_id, content, object : ServiceData<LoveHistoryResult?> {
            override fun onSuccess(data: LoveHistoryResult?) {
                viewDetail?.onSuccessCommentSend(data)
            }

            override fun onFailed(errorItem: ErrorItem?) {
                viewDetail?.getError(errorItem)
            }
        })
    }

    override fun attachFragment(expressView: ExpressView, activiey: LoveHistoryDetailActivity) {
        iObdarioModuleSeivice?.attachExpressView(expressView, activiey)
    }

    /**
     * Opens the video player route, passing the URL and the cover as extras through the service.
     */
    override fun goVideoPlay(videoUrl: String, cover: String) {
        iObdarioModuleSeivice?.goActivity("/app/PLVideoTextureViewActivity", videoUrl, cover)
    }

    /**
     * Each call looks the service up again and overwrites the field, so this also refreshes the
     * service for a presenter built with the no-argument constructor.
     */
    override fun start() {
        // Resolve the app module service through ARouter
        this.iObdarioModuleSeivice = ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation() as IObdarioModuleSeivice
    }

    /**
     * The service field is kept, so helpers such as getCachePath still work after detaching, while
     * pending request callbacks find null views and stop there.
     */
    override fun onDetached() {
        viewShareHappiness = null
        viewShareHappiness2 = null
        viewList = null
        viewPublish = null
        viewDetail = null
        viewFragment = null
    }

    override fun goTag(tag: String, context: Context) {
        iObdarioModuleSeivice?.goTag(tag, context)
    }

    /**
     * Success reaches the view only when the result passes the CheckNullUtils check; otherwise
     * nothing is shown.
     */
    override fun storyCommentDelete(comment_id: String?) {
        iObdarioModuleSeivice?.storyCommentDelete(comment_id, object : ServiceData<StoryCommentDeleteResult?> {
            override fun onSuccess(data: StoryCommentDeleteResult?) {
                if (CheckNullUtils.isNotEmpty(data)) {
                    viewDetail?.onSuccessDelete(data)
                }
            }

            override fun onFailed(errorItem: ErrorItem?) {
                viewDetail?.getError(errorItem)
            }
        })
    }

    /**
     * Read from the service on each access and not cached here, so it reflects the service's
     * current user.
     */
    override val appMsUserInfoBean: MsUserInfoBean?
        get() = iObdarioModuleSeivice?.getAppMsUserInfoBean()

    /**
     * The service fills the given TextView with the content; a null service leaves the view
     * unchanged.
     */
    override fun getFaceText(id: String?, textView: TextView?, content: String?) {
        iObdarioModuleSeivice?.getFaceText(id, textView, content)
    }

    override fun releaseExpressHelper() {
        iObdarioModuleSeivice?.releaseExpressParse()
    }

    override fun showTipsDialog(context: Context, titl: String, content: String) {
        iObdarioModuleSeivice?.showCommonDialog(context, titl, content)
    }
}
