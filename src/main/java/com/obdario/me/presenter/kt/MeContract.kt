/*
 * Declares the contract between the presenter and the views of the personal section: one presenter
 * interface and four view interfaces. Each view extends BaseView of this Presenter, so any of them
 * can be paired with the same presenter type and receive only its own result callbacks.
 */
package com.obdario.me.presenter.kt

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter
import com.rensavio.obdario.commonlibrary.presenter.BaseView
import com.obdario.common.entity.OrderCommitBean
import com.obdario.me.model.bean.VipInfoBean
import com.obdario.model.entity.KXQFuliBean
import com.obdario.model.entity.KXQGetVipPopupResult
import com.obdario.model.entity.OrderCommitParams
import com.obdario.model.entity.VisitorEntity
import com.obdario.nearby.entity.AddFollowBean
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew

interface MeContract {

    interface Presenter : BasePresenter {
        fun beautyConfig()

        /**
         * offset and limit are nullable, so paging values may be left unset by the caller.
         */
        fun visitorlist(type: String?, offset: Int?, limit: Int?)
        /**
         * visitorlistCache takes only a type; its result arrives through onSucVisitorListCache,
         * separate from onSucVisitorList.
         */
        fun visitorlistCache(type: String?)
        /**
         * The visitor entity is passed along with the user id to addFollow.
         */
        fun addFollow(userid: String?, entity: VisitorEntity?)
        fun vipInfo(comefrom: String?)
        fun orderCommit(params: OrderCommitParams?)

        fun getOpenVipData(scene: String?)
        fun taskList()
    }

    interface ViewMe: BaseView<Presenter> {
        fun onSuccessBeautyConfig(data: String?)
    }

    interface ViewVip: BaseView<Presenter> {
        fun onSucVipInfo(bean: VipInfoBean?)
        fun onSucOrderCommit(bean: OrderCommitBean?)
        fun openVipData(bean: KXQGetVipPopupResult?)
    }

    interface ViewMyVisitorLogs : BaseView<Presenter> {
        /**
         * Both visitor callbacks share the bean type that is nested in
         * GetVisitorListAsynacTaskNew, so network and cached results have one shape.
         */
        fun onSucVisitorList(bean: GetVisitorListAsynacTaskNew.GetVisitorListBean?)
        fun onSucVisitorListCache(bean: GetVisitorListAsynacTaskNew.GetVisitorListBean?)
        fun onSuccessFollow(addFollowBean: AddFollowBean?)
    }

    interface ViewFuli : BaseView<Presenter> {
        fun onSucTaskList(bean: KXQFuliBean?)
    }
}
