/*
 * Builds the presenter for several verification screens: car, education, house, job, income and
 * avatar, plus car brand and model pickers. Each public method creates one async task with an
 * anonymous callback and starts it. On success or error the callback forwards the outcome to
 * whichever view field was set when the presenter was built. Views are held in nullable fields and
 * reached through safe calls, so a result that arrives after onDetached, or for a view this
 * instance was not built with, is dropped without effect. getCitys differs: it reads a bundled
 * city.json file rather than calling a request task.
 */
package com.obdario.me.presenter.kt

import android.annotation.SuppressLint
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack
import com.rensavio.obdario.commonlibrary.bean.BaseBean
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.utils.CommUtils
import com.obdario.common.model.bean.AssetJsonData
import com.obdario.me.asynctask.AuthEduAsyncTask
import com.obdario.me.asynctask.AuthSubmitCheckAsyncTask
import com.obdario.me.asynctask.CarBrandAsyncTask
import com.obdario.me.asynctask.CarModelAsyncTask
import com.obdario.me.asynctask.kt.AuthCarAsyncTask
import com.obdario.me.asynctask.kt.AuthHouseAsyncTask
import com.obdario.me.asynctask.kt.AuthInitAsyncTask
import com.obdario.me.asynctask.kt.KXQAuthAvatarAsyncTask
import com.obdario.me.asynctask.kt.KXQAuthIncomeAsyncTask
import com.obdario.me.asynctask.kt.KXQAuthJobAsyncTask
import com.obdario.me.model.request.kt.AuthCarRequest
import com.obdario.me.model.request.kt.AuthEduRequest
import com.obdario.me.model.request.kt.AuthHouseRequest
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest
import com.obdario.me.model.request.kt.KXQAuthJobRequest
import com.obdario.me.model.result.CarBrandResult
import com.obdario.me.model.result.CarModelResult
import com.obdario.me.model.result.kt.AuthInitResult
import com.obdario.model.entity.Province

/**
 * Each secondary constructor accepts exactly one view type, so an instance is wired to a single
 * screen and only that screen's field is non-null.
 */
class AuthPresenter : AuthContract.Presenter {

    /**
     * These fields are the only channel back to the UI; every callback reads them with ?. so that
     * a null field turns a finished task into a no-op.
     */
    private var viewSelectCarBrand : AuthContract.ViewSelectCarBrand? = null
    private var viewSelectCarModel : AuthContract.ViewSelectCarModel? = null
    private var viewAuthCar : AuthContract.ViewAuthCar? = null
    private var viewAuthEdu : AuthContract.ViewAuthEdu? = null
    private var viewAuthHouse : AuthContract.ViewAuthHouse? = null
    private var viewAuthJob : AuthContract.ViewAuthJob? = null
    private var viewAuthIncome : AuthContract.ViewAuthIncome? = null
    private var viewAvatarVerify : AuthContract.ViewAvatarVerify? = null

    /**
     * Each constructor stores its view and then hands this presenter to the view through
     * setPresenter, so the view can call back into it.
     */
    constructor(viewSelectCarBrand : AuthContract.ViewSelectCarBrand) {
        this.viewSelectCarBrand = viewSelectCarBrand
        this.viewSelectCarBrand?.setPresenter(this)
    }

    constructor(viewSelectCarModel : AuthContract.ViewSelectCarModel) {
        this.viewSelectCarModel = viewSelectCarModel
        this.viewSelectCarModel?.setPresenter(this)
    }

    constructor(viewAuthCar : AuthContract.ViewAuthCar) {
        this.viewAuthCar = viewAuthCar
        this.viewAuthCar?.setPresenter(this)
    }

    constructor(viewAuthEdu: AuthContract.ViewAuthEdu) {
        this.viewAuthEdu = viewAuthEdu
        this.viewAuthEdu?.setPresenter(this)
    }

    constructor(viewAuthHouse: AuthContract.ViewAuthHouse) {
        this.viewAuthHouse = viewAuthHouse
        this.viewAuthHouse?.setPresenter(this)
    }

    constructor(viewAuthJob: AuthContract.ViewAuthJob) {
        this.viewAuthJob = viewAuthJob
        this.viewAuthJob?.setPresenter(this)
    }

    constructor(viewAuthIncome: AuthContract.ViewAuthIncome) {
        this.viewAuthIncome = viewAuthIncome
        this.viewAuthIncome?.setPresenter(this)
    }

    constructor(viewAvatarVerify: AuthContract.ViewAvatarVerify) {
        this.viewAvatarVerify = viewAvatarVerify
        this.viewAvatarVerify?.setPresenter(this)
    }

    override fun start() {
    }

    /**
     * Clearing every field means tasks still running keep working, but their callbacks find null
     * views and deliver nothing.
     */
    override fun onDetached() {
        viewSelectCarBrand = null
        viewSelectCarModel = null
        viewAuthCar = null
        viewAuthEdu = null
        viewAuthHouse = null
        viewAuthJob = null
        viewAuthIncome = null
        viewAvatarVerify = null
    }

    /**
     * A null result or a result with null data is sent to the view as an empty list, so the brand
     * view always receives a non-null list.
     */
    override fun loadCarBrand() {
        val carBrandAsyncTask = CarBrandAsyncTask(object : IAsyncTaskCallBack<CarBrandResult> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(t: CarBrandResult?) {
                viewSelectCarBrand?.onLoadCarBrand(t?.data ?: arrayListOf())
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewSelectCarBrand?.getError(errorItem)
            }

        })
        carBrandAsyncTask.execute()
    }

    /**
     * A null brand id is sent to the task as an empty string; the model list gets the same
     * empty-list default on success as the brand list.
     */
    override fun loadCarModel(carBrandId : String?) {
        val carModelAsyncTask = CarModelAsyncTask(object : IAsyncTaskCallBack<CarModelResult> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(t: CarModelResult?) {
                viewSelectCarModel?.onLoadCarModel(t?.data ?: arrayListOf())
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewSelectCarModel?.getError(errorItem)
            }

        }, carBrandId ?: "")
        carModelAsyncTask.execute()
    }

    /**
     * comeFrom does two jobs: it is passed to the task, with null sent as an empty string, and it
     * picks which view gets the result.
     */
    override fun loadAuthInitData(comeFrom: String?) {
        val authInitAsyncTask = AuthInitAsyncTask(object : IAsyncTaskCallBack<AuthInitResult> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(t: AuthInitResult?) {
                // Only the six listed keys reach a view; a null or unrecognised comeFrom completes
                // silently, and on error the matching view gets no getError call either.
                when(comeFrom) {
                    "car_verify" -> {//车辆
                        viewAuthCar?.onLoadInitData(t?.data)
                    }
                    "education_verify" -> {//学历
                        viewAuthEdu?.onLoadInitData(t?.data)
                    }
                    "house_verify" -> {//房产
                        viewAuthHouse?.onLoadInitData(t?.data)
                    }
                    "job_verify" -> {//工作
                        viewAuthJob?.onLoadInitData(t?.data)
                    }
                    "income_verify" -> {//收入
                        viewAuthIncome?.onLoadInitData(t?.data)
                    }
                    "avatar_verify" -> {//真实头像
                        viewAvatarVerify?.onLoadInitData(t?.data)
                    }
                }

            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                // Each screen that loads init data is told of failures. Any other comeFrom gets no
                // error callback.
                when(comeFrom) {
                    "car_verify" -> {
                        viewAuthCar?.getError(errorItem)
                    }
                    "education_verify" -> {
                        viewAuthEdu?.getError(errorItem)
                    }
                    "house_verify" -> {
                        viewAuthHouse?.getError(errorItem)
                    }
                    "job_verify" -> {
                        viewAuthJob?.getError(errorItem)
                    }
                    "income_verify" -> {
                        viewAuthIncome?.getError(errorItem)
                    }
                    "avatar_verify" -> {
                        viewAvatarVerify?.getError(errorItem)
                    }
                }

            }

        }, comeFrom ?: "")
        authInitAsyncTask.execute()
    }

    /**
     * A null request starts no task and triggers no callback, so the view hears nothing back; on
     * success only the content of the BaseBean is passed on.
     */
    override fun submitAuthCar(authCarRequest: AuthCarRequest?) {
        if (authCarRequest != null) {
            val authCarAsyncTask = AuthCarAsyncTask(object : IAsyncTaskCallBack<BaseBean> {
                override fun dobeforeAscTask() {

                }

                override fun doAfterAscTaskSuccess(t: BaseBean?) {
                    viewAuthCar?.onSubmitSuccess(t?.content)
                }

                override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                    viewAuthCar?.getError(errorItem)
                }

            }, authCarRequest)
            authCarAsyncTask.execute()
        }
    }

    /**
     * Same guard and flow as submitAuthCar, but success goes to onSubmitSuccessJob on the job
     * view.
     */
    override fun submitAuthJob(kXQAuthJobRequest: KXQAuthJobRequest?) {
        if (kXQAuthJobRequest != null) {
            val kXQAuthJobAsyncTask = KXQAuthJobAsyncTask(object : IAsyncTaskCallBack<BaseBean> {
                override fun dobeforeAscTask() {

                }

                override fun doAfterAscTaskSuccess(t: BaseBean?) {
                    viewAuthJob?.onSubmitSuccessJob(t?.content)
                }

                override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                    viewAuthJob?.getError(errorItem)
                }

            }, kXQAuthJobRequest)
            kXQAuthJobAsyncTask.execute()
        }
    }

    /**
     * Same guard and flow, with success reported through onSubmitSuccessIncome on the income view.
     */
    override fun submitAuthIncome(kXQAuthIncomeRequest: KXQAuthIncomeRequest?) {
        if (kXQAuthIncomeRequest != null) {
            val kxqAuthIncomeAsyncTask = KXQAuthIncomeAsyncTask(object : IAsyncTaskCallBack<BaseBean> {
                override fun dobeforeAscTask() {

                }

                override fun doAfterAscTaskSuccess(t: BaseBean?) {
                    viewAuthIncome?.onSubmitSuccessIncome(t?.content)
                }

                override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                    viewAuthIncome?.getError(errorItem)
                }

            }, kXQAuthIncomeRequest)
            kxqAuthIncomeAsyncTask.execute()
        }
    }

    /**
     * Same guard and flow, reporting to the house view.
     */
    override fun submitAuthHouse(authHouseRequest: AuthHouseRequest?) {
        if (authHouseRequest != null) {
            val authHouseAsyncTask = AuthHouseAsyncTask(object : IAsyncTaskCallBack<BaseBean> {
                override fun dobeforeAscTask() {

                }

                override fun doAfterAscTaskSuccess(t: BaseBean?) {
                    viewAuthHouse?.onSubmitSuccess(t?.content)
                }

                override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                    viewAuthHouse?.getError(errorItem)
                }

            }, authHouseRequest)
            authHouseAsyncTask.execute()
        }
    }

    /**
     * Loads the bundled province and city list for the house screen: the file is read and parsed
     * in doInBackground, and the lists are built in onPostExecute.
     */
    override fun getCitys() {
        @SuppressLint("StaticFieldLeak")
        val asyncTask = object : AsyncTask<Void?, String?, AssetJsonData?>() {

            override fun doInBackground(vararg p0: Void?): AssetJsonData? {
                val json: String? = CommUtils.getJsonData("city.json")
                // Missing or empty file content yields a null result, and the jsonData?.apply
                // below then skips all work, so the view is not called.
                if (CheckNullUtils.isEmpty(json)) {
                    return null
                }
                val gson = GsonParse()
                return gson.fromJson(json, AssetJsonData::class.java)
            }

            override fun onPostExecute(jsonData: AssetJsonData?) {
                super.onPostExecute(jsonData)
                jsonData?.apply {
                    try {
                        // The two lists run in parallel: provice[i] names a province and citys[i]
                        // holds its cities. For example, DATA with two states gives three entries
                        // in each list, with index 0 the extra leading entry.
                        var provice = mutableListOf<String>()//省份列表
                        var citys = arrayListOf<List<String>>()//城市列表
                        val dataList = DATA
                        // The leading entry uses one label for both the province and its single
                        // city, so it lines up as index 0 in both lists.
                        val provinceBean = Province().apply {
                            province = "不限"
                            cityArray = arrayListOf("不限")
                        }
                        var province0 = provinceBean.province
                        provice.add(province0)
                        citys.add(provinceBean.cityArray)
                        // An empty DATA means the view is never notified, not even with the
                        // leading entry alone.
                        if (CheckNullUtils.isNotEmpty(dataList)) {
                            dataList.forEach { bean ->
                                provice.add(bean.state)
                                citys.add(bean.cities)
                            }
                            if (viewAuthHouse != null) {
                                viewAuthHouse?.onSuccessCitys(provice, citys)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        asyncTask.execute()
    }

    /**
     * Unlike the other submit methods, there is no null guard here: the request is given to the
     * task as is, and the whole BaseBean is passed to onSubmit rather than just its content.
     */
    override fun submitTrueName(authHouseRequest: KXQAuthAvatarRequest?) {
        val kxqAuthAvatarAsyncTask = KXQAuthAvatarAsyncTask(object : IAsyncTaskCallBack<BaseBean> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(t: BaseBean?) {
                viewAvatarVerify?.onSubmit(t)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewAvatarVerify?.getError(errorItem)
            }

        }, authHouseRequest)
        kxqAuthAvatarAsyncTask.execute()
    }

    /**
     * The number is passed as the argument to execute, not to the task constructor as the other
     * methods do; the result also goes to the avatar view.
     */
    override fun submitCheck(number: String?) {
        val authSubmitCheckAsyncTask = AuthSubmitCheckAsyncTask(object : IAsyncTaskCallBack<BaseBean> {
            override fun dobeforeAscTask() {

            }

            override fun doAfterAscTaskSuccess(t: BaseBean?) {
                viewAvatarVerify?.onVerifyCheck(t)
            }

            override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                viewAvatarVerify?.getError(errorItem)
            }

        })
        authSubmitCheckAsyncTask.execute(number)
    }
    /**
     * Same guard and flow as the other submits: a null request does nothing, and on success the
     * edu view receives the BaseBean content.
     */
    override fun submitAuthEdu(authEduRequest: AuthEduRequest?) {
        if (authEduRequest != null) {
            val authEduAsyncTask = AuthEduAsyncTask(object : IAsyncTaskCallBack<BaseBean> {
                override fun dobeforeAscTask() {

                }

                override fun doAfterAscTaskSuccess(t: BaseBean?) {
                    viewAuthEdu?.onSubmitSuccess(t?.content)
                }

                override fun doAfterAscTaskError(errorItem: ErrorItem?) {
                    viewAuthEdu?.getError(errorItem)
                }

            }, authEduRequest)
            authEduAsyncTask.execute()
        }
    }
}
