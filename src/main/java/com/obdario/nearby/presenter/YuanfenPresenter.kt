/*
 * Carries out the YuanfenContract requests by starting a new async task for each call and
 * forwarding the task's result to the view given at construction. Each constructor stores one view
 * and registers itself on that view through setPresenter. The other two view fields stay null, so
 * results meant for them are dropped by the safe calls. Success goes to the view's specific
 * callback and failure to getError. After onDetached clears every view, tasks still running finish
 * without reaching any screen.
 */
package com.obdario.nearby.presenter

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.obdario.common.asynctask.AccostAsyncTask
import com.obdario.common.asynctask.BlindDataAccostAsyncTask
import com.obdario.common.asynctask.SetInvitecodeAsyncTask
import com.obdario.common.entity.SetInviteBean
import com.obdario.live.entity.AccostInfoBean
import com.obdario.nearby.asynctask.NearlistAsynctask
import com.obdario.nearby.asynctask.SearchUserInfoAsyncTask
import com.obdario.nearby.entity.BlindDataAccstBean
import com.obdario.nearby.entity.NearlistNewBean
import com.obdario.nearby.entity.SearchUserBean
import com.obdario.nearby.entity.UserBaseInfo
import com.obdario.nearby.model.bean.NearlistRequest

class YuanfenPresenter : YuanfenContract.Presenter {

    /**
     * Only the field matching the constructor that ran is non-null, and onDetached sets all three
     * back to null.
     */
    var viewYuanfen: YuanfenContract.ViewYuanfen? = null
    var viewInviteCode: YuanfenContract.ViewInviteCode? = null
    var accurateSearchView: YuanfenContract.AccurateSearchView? = null
    /**
     * The three constructors take different nullable view types, so a call with a bare null
     * argument cannot choose one and fails to compile.
     */
    constructor(viewInviteCode: YuanfenContract.ViewInviteCode?) {
        this.viewInviteCode = viewInviteCode
        this.viewInviteCode?.setPresenter(this)
    }

    constructor(viewYuanfen: YuanfenContract.ViewYuanfen?) {
        this.viewYuanfen = viewYuanfen
        this.viewYuanfen?.setPresenter(this)
    }

    constructor(view: YuanfenContract.AccurateSearchView?) {
        this.accurateSearchView = view
        this.accurateSearchView?.setPresenter(this)
    }

    override fun start() {
    }

    override fun onDetached() {
        viewYuanfen = null
        viewInviteCode = null
        accurateSearchView = null
    }

    /**
     * Every call builds and executes its own NearlistAsynctask. Two calls therefore deliver two
     * separate results to onSucNearlist.
     */
    override fun nearlist(nearlistRequest: NearlistRequest?) {

        NearlistAsynctask(object : IAsyncTaskCallBack<NearlistNewBean?> {
            override fun dobeforeAscTask() {}
            override fun doAfterAscTaskSuccess(t: NearlistNewBean?) {
                // If onDetached ran before the task finished, this safe call discards the result.
                viewYuanfen?.onSucNearlist(t)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewYuanfen?.getError(errorItem)
            }
        }, nearlistRequest).execute()
    }

    override fun getFilterPareater(type: String?) {

    }

    /**
     * The search text goes to SearchUserInfoAsyncTask unchanged, and the result is handed to
     * accurateSearchView.
     */
    override fun accurateSearchUser(searchText: String) {
        SearchUserInfoAsyncTask(
            object : IAsyncTaskCallBack<SearchUserBean?> {
                override fun dobeforeAscTask() {}
                override fun doAfterAscTaskSuccess(bean: SearchUserBean?) {
                    accurateSearchView?.accurateSearchUserSucceed(bean)
                }

                override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                    accurateSearchView?.getError(errorItem)
                }
            }, searchText
        ).execute()
    }

    override fun setInvite(invite_code: String?) {
        SetInvitecodeAsyncTask(invite_code, object : IAsyncTaskCallBack<SetInviteBean> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(bean: SetInviteBean?) {
                viewInviteCode?.onSucInviteCode(bean)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewInviteCode?.getError(errorItem)
            }

        }).execute()
    }

    /**
     * 速配
     */
    override fun accost(userid: String?, comefrom: String?, userBaseInfo: UserBaseInfo?) {
        // The user id and source go to the constructor, but userBaseInfo is set as a property
        // afterwards. It is assigned before execute() so the task already has it when it starts.
        var blindDataAccostAsyncTask =
            BlindDataAccostAsyncTask(userid,
                comefrom,
                object : IAsyncTaskCallBack<BlindDataAccstBean?> {
                    override fun dobeforeAscTask() {}
                    override fun doAfterAscTaskSuccess(t: BlindDataAccstBean?) {
                        // Because t is typed BlindDataAccstBean?, this call resolves to the
                        // BlindDataAccstBean overload of onSuccessAccost.
                        accurateSearchView?.onSuccessAccost(t)
                    }

                    override fun doAfterAscTaskError(errorItem: ErrorItem) {
                        accurateSearchView?.getError(errorItem)
                    }
                })
        blindDataAccostAsyncTask.userBaseInfo = userBaseInfo
        blindDataAccostAsyncTask.execute()
    }

    override fun accost(
        userid: String?,
        giftid: String?,
        msgid: String?,
        comefrom: String?,
        userBaseInfo: UserBaseInfo?
    ) {
        // All five arguments, including userBaseInfo, go to the AccostAsyncTask constructor, with
        // the callback placed first.
        var accostAsyncTask =
            AccostAsyncTask(  object : IAsyncTaskCallBack<AccostInfoBean?> {
                override fun dobeforeAscTask() {}
                override fun doAfterAscTaskSuccess(t: AccostInfoBean?) {
                    // Because t is typed AccostInfoBean?, this call reaches the other
                    // onSuccessAccost overload. The view therefore tells the two accost paths
                    // apart only by parameter type.
                    accurateSearchView?.onSuccessAccost(t)
                }

                override fun doAfterAscTaskError(errorItem: ErrorItem) {
                    accurateSearchView?.getError(errorItem)
                }
            }, userid, giftid, msgid, comefrom, userBaseInfo)
        accostAsyncTask.execute()


    }
}
