/*
 * Shows the models of the brand passed in by SelectCarBrandActivity and returns the chosen model
 * together with that brand. The brand is read from the intent in onCreate and its name and image
 * are drawn in initView. Model names arrive later through onLoadCarModel into dataList, the list
 * the adapter was built on.
 */
package com.obdario.me.view.activity.kt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.android.sdk.net.ErrorItem
import com.obdario.R
import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.presenter.kt.AuthContract
import com.obdario.me.presenter.kt.AuthPresenter
import com.obdario.me.view.adapter.kt.CarModelAdapter
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_select_car_model.*

/**
 * @ClassName  SelectCarModelActivity
 */
class SelectCarModelActivity : BaseObdaRioActivity(), AuthContract.ViewSelectCarModel {

    private var carBrand : CarBrandData?=null
    private var dataList = arrayListOf<String>()
    private var adapter : CarModelAdapter?=null
    private var mPresenter: AuthContract.Presenter? = null

    override fun getError(errorItem: ErrorItem?) {
        handleErrorAction(errorItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_car_model)

        // Without this extra the non-null cast throws, so this screen must be started with a
        // brand.
        carBrand = intent.getSerializableExtra("me_KEY_CAR_BRAND") as CarBrandData

        initView()

        AuthPresenter(this)
        // A brand without an id is requested as "".
        mPresenter?.loadCarModel(carBrand?.id?:"")
    }

    private fun initView() {
        adapter = CarModelAdapter(dataList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // The brand is returned along with the model, so the caller gets both under these two
            // keys.
            intent.putExtra("me_KEY_RESULT_CAR_BRAND", carBrand)
            intent.putExtra("me_KEY_RESULT_CAR_MODEL", dataList[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        recycler_view.adapter = adapter
        RensaVioImageLoader.getInstance().displayImage(this@SelectCarModelActivity, carBrand?.image?:"", icon_view, 0)
        name_view.text = carBrand?.name?:""
    }

    override fun onLoadCarModel(carModelList: ArrayList<String>?) {
        dataList.clear()
        // Replaces the list in place, because the adapter holds this instance; a null result
        // empties it.
        dataList.addAll(carModelList?: arrayListOf())
        adapter?.notifyDataSetChanged()
    }

    override fun setPresenter(presenter: AuthContract.Presenter?) {
        mPresenter = presenter
    }

    override fun onDestroy() {
        mPresenter?.onDetached()
        super.onDestroy()
    }
}
