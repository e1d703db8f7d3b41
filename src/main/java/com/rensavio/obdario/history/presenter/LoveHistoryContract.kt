/*
 * Declares the contract between the love history screens and their presenter: six view interfaces,
 * every one a BaseView of the single nested Presenter type, so one Presenter shape serves all of
 * them. Presenter load and send methods return no value, and the views declare onSuccess callbacks
 * that take the matching result types. Presenter also holds express view, photo sizing, navigation
 * and dialog helpers.
 */
package com.rensavio.obdario.history.presenter

import android.content.Context
import android.widget.TextView
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean
import com.rensavio.obdario.commonlibrary.bean.PhotoBean
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter
import com.rensavio.obdario.commonlibrary.presenter.BaseView
import com.rensavio.obdario.commonlibrary.view.express.ExpressView
import com.rensavio.obdario.history.api.data.LoveHistoryCommitBody
import com.rensavio.obdario.history.api.data.LoveHistoryResult
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity
import com.rensavio.obdario.history.model.LoveHistoryInitEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.ui.LoveHistoryDetailActivity

interface LoveHistoryContract {
    interface ViewList : BaseView<Presenter> {
        fun onSuccessInit(result: LoveHistoryInitEntity?)
    }
    interface ViewListFragment : BaseView<Presenter> {
        /**
         * Both list and timestamp are nullable, so implementations must handle a null page.
         */
        fun onSuccess(list: List<LoveHistoryPosterEntity>?, timestamp: String?)
    }
    /**
     * Detail screen callbacks cover the story info, its comment list, comment deletion and comment
     * sending.
     */
    interface ViewDetail : BaseView<Presenter> {
        fun onSuccessInfo(detail: LoveHistoryDetailEntity)
        /**
         * The comment list is non-null and mutable, while slogon may be null.
         */
        fun onSuccessComment(result: MutableList<LoveHistoryDetailEntity>, slogon: String?)
        fun onSuccessDelete(result: StoryCommentDeleteResult?)
        fun onSuccessCommentSend(result: LoveHistoryResult?)
    }
    interface ViewShareHappiness:BaseView<Presenter>{
        fun onSuccessMsUserInfobean(msUserInfoBean: MsUserInfoBean?)
    }
    /**
     * Unlike ViewShareHappiness, this receives a user found by searchUserByUsername rather than
     * appMsUserInfoBean.
     */
    interface ViewShareHappiness2:BaseView<Presenter>{
        fun onSuccessSearch(userInfoBean: MsUserInfoBean?)
    }

    /**
     * Declares no callbacks beyond those BaseView provides.
     */
    interface ViewPublish : BaseView<Presenter>
    interface Presenter : BasePresenter{
        fun getDynamicLoveHistoryConfig()
        /**
         * Takes an offset and limit for paging plus an optional timestamp.
         */
        fun getDynamicLoveHistoryList(type:String,offse:Int,limit:Int,timestamp:String?)
        fun storyCommentDelete(comment_id: String?)


        fun searchUserByUsername(username:String)
        /**
         * Read-only and nullable, so callers must check for null before using it.
         */
        val appMsUserInfoBean:MsUserInfoBean?


        /**
         * =================================-------------超级表达-------------=============================
         */

        fun attachFragment(expressView: ExpressView, activiey: LoveHistoryDetailActivity)
        /**
         * 释放超级表达公共类
         */
        fun releaseExpressHelper()
        /**
         * 根据文件地址获取缓存路径
         */
        fun getCachePath(path: String): String?

        fun getPictureTempPath(): String?
        /**
         * 根据图片宽高,转换出PhotoBean对象
         *
         * @param width 图片宽度
         * @param height 图片高度
         * @return 对应的PhotoBean对象
         */
        fun converPhotoSize(width: Int, height: Int): PhotoBean
        /**
         * 根据本地图片转换出PhotoBean对象
         *
         * @param local 本地图片路径
         */
        fun converPhotoSizeByLocal(local: String): PhotoBean
        /**
         * 跳转视频播放
         */
        fun goVideoPlay(videoUrl: String, cover: String)
        /**
         * 超级标签跳转操作
         *
         * @param tag 标签值
         */
        fun goTag(tag: String, context: Context)

        fun showTipsDialog(context: Context, titl:String, content:String)

        fun loveHistoryDetailInfo(id: String?)
        /**
         * Pages comments by offset and limit for one story id, which may be null.
         */
        fun loveHistoryCommentList(story_id: String?, offset:Int, limit:Int)
        fun loveHistoryCommentPublish(story_id: String?, content: String)

        /**
         * Every parameter is nullable, including the target TextView.
         */
        fun getFaceText(id: String?, textView: TextView?, content: String?)

        /**
         * Takes a non-null body, and ViewPublish declares no callback for the publish result.
         */
        fun publishLoveHistoryPoster(body: LoveHistoryCommitBody)
    }
}
