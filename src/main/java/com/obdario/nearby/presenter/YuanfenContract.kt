/*
 * Declares the contract between the nearby screens and their shared presenter. Each of the four
 * view interfaces extends BaseView typed to the same Presenter and receives results through its
 * own callback. Presenter lists the requests a view may start, and each request is answered later
 * by one success callback or by getError on that view.
 */
package com.obdario.nearby.presenter

import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter
import com.rensavio.obdario.commonlibrary.presenter.BaseView
import com.obdario.common.entity.SetInviteBean
import com.obdario.live.entity.AccostInfoBean
import com.obdario.nearby.entity.BlindDataAccstBean
import com.obdario.nearby.entity.NearlistNewBean
import com.obdario.nearby.entity.SearchUserBean
import com.obdario.nearby.entity.UserBaseInfo
import com.obdario.nearby.model.bean.NearlistRequest

class YuanfenContract {
    /**
     * Receives the nearby list produced by a nearlist request.
     */
    interface ViewYuanfen : BaseView<Presenter?> {
        fun onSucNearlist(bean: NearlistNewBean?)
    }

    interface ViewFilter : BaseView<Presenter?> {
        fun onSucSearchData(bean: BaseBean?)
    }

    interface ViewInviteCode : BaseView<Presenter?> {
        fun onSucInviteCode(bean: SetInviteBean?)
    }

    /**
     * Receives both the user search result and the outcome of either accost request, so the accost
     * callbacks share one view.
     */
    interface AccurateSearchView : BaseView<Presenter?> {
        fun accurateSearchUserSucceed(searchUserBean: SearchUserBean?)
        fun onSuccessAccost(accostInfoBean: AccostInfoBean?)

        /**
         * This overload differs from the one above only in its parameter type, and Kotlin picks
         * between them by the argument's static type. A call with a bare null argument is
         * ambiguous and does not compile.
         */
        fun onSuccessAccost(blindDataAccstBean: BlindDataAccstBean?)
    }

    interface Presenter : BasePresenter {
        open fun getFilterPareater(type: String?)

        fun nearlist(nearlistRequest: NearlistRequest?)

        /**
         * 根据搜索内容精确查询用户信息
         * @param searchText 搜索用户信息的标识
         */
        fun accurateSearchUser(searchText: String)

        open fun setInvite(invite_code: String?)
        /**
         * The three-argument form carries no gift or message id, while the five-argument form
         * below carries both.
         */
        fun accost(userid: String?, comefrom: String?, userBaseInfo: UserBaseInfo?)

        fun accost(userid: String?, giftid: String?, msgid: String?, comefrom: String?, userBaseInfo: UserBaseInfo?)
    }
}
