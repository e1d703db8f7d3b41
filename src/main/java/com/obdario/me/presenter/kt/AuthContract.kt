/*
 * Declares one presenter type shared by the authentication screens, plus one view interface per
 * screen. The single Presenter covers start data, city lists, code checks, every kind of
 * submission and the car brand and model lookups. Each view declares only the callbacks its own
 * screen needs, so one presenter implementation can serve several screens. The car, education,
 * job, income, house and avatar views all receive AuthInitData through onLoadInitData, while the
 * brand and model pickers get only their lists.
 */
package com.obdario.me.presenter.kt

import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.presenter.BasePresenter
import com.rensavio.obdario.commonlibrary.presenter.BaseView
import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.model.bean.kt.AuthInitData
import com.obdario.me.model.request.kt.AuthCarRequest
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.model.request.kt.AuthHouseRequest
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest
import com.obdario.me.model.request.kt.KXQAuthJobRequest

interface AuthContract{
    interface Presenter: BasePresenter {
        /**
         * 异步下载初始数据
         */
        fun loadAuthInitData(comeFrom:String?)

        fun getCitys()

        fun submitCheck(number:String?)

        /**
         * 车主认证提交
         */
        fun submitAuthCar(authCarRequest: AuthCarRequest?)
        /**
         * 车主认证车辆品牌
         */
        fun loadCarBrand()
        /**
         * 车主认证车辆型号
         */
        fun loadCarModel(carBrandId:String?)
        /**
         * 提交房屋认证
         */
        fun submitAuthHouse(authHouseRequest: AuthHouseRequest?)
        /**
         * 提交学历认证
         */
        fun submitAuthEdu(authCarRequest: AuthEduRequest?)
        /**
         * 蔻享圈职业认证
         */
        fun submitAuthJob(kXQAuthJobRequest: KXQAuthJobRequest?)
        /**
         * 蔻享圈收入认证
         */
        fun submitAuthIncome(kXQAuthIncomeRequest: KXQAuthIncomeRequest?)
        /**
         * 提交真实姓名认证
         */
        fun submitTrueName(authHouseRequest: KXQAuthAvatarRequest?)
    }

    interface ViewAuthCar: BaseView<AuthContract.Presenter>{
        fun onLoadInitData(authInitData: AuthInitData?)
        fun onSubmitSuccess(content:String?)
    }
    interface ViewAuthEdu: BaseView<AuthContract.Presenter>{
        fun onLoadInitData(authInitData: AuthInitData?)
        fun onSubmitSuccess(content:String?)
    }
    /**
     * The success callback has its own name, so a class implementing both this view and
     * ViewAuthIncome gets two separate methods rather than one shared onSubmitSuccess.
     */
    interface ViewAuthJob: BaseView<AuthContract.Presenter>{
        fun onLoadInitData(authInitData: AuthInitData?)
        fun onSubmitSuccessJob(content:String?)
    }
    interface ViewAuthIncome: BaseView<AuthContract.Presenter>{
        fun onLoadInitData(authInitData: AuthInitData?)
        fun onSubmitSuccessIncome(content:String?)
    }
    interface ViewAuthHouse: BaseView<AuthContract.Presenter>{
        fun onLoadInitData(authInitData: AuthInitData?)
        fun onSubmitSuccess(content:String?)
        /**
         * Receives the city data requested by getCitys: a flat province list and a nested list of
         * city lists.
         */
        fun onSuccessCitys(provinceList: List<String>?, cityList: List<List<String>>?)
    }
    interface ViewSelectCarBrand: BaseView<AuthContract.Presenter>{
        fun onLoadCarBrand(carBrandList:ArrayList<CarBrandData>?)
    }
    interface ViewSelectCarModel: BaseView<AuthContract.Presenter>{
        fun onLoadCarModel(carModelList:ArrayList<String>?)
    }

    /**
     * Unlike the other views, this one receives whole BaseBean results rather than a content
     * string.
     */
    interface ViewAvatarVerify : BaseView<Presenter> {
        fun onLoadInitData(authInitData: AuthInitData?)
        //提交结果
        fun onSubmit(result: BaseBean?)
        //校验结果
        fun onVerifyCheck(result: BaseBean?)
    }

}
