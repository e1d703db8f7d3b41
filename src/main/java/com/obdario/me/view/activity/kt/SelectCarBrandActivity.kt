/*
 * Lets the user pick a car brand from a list loaded through the presenter and narrowed live by a
 * search box, then opens the model screen and passes its result back to whoever started this one.
 * Two lists are kept: originList holds every brand from the last load, and dataList is the
 * filtered list the adapter was built on. Because the adapter holds dataList, filtering clears and
 * refills that same list and then notifies the adapter. initView runs before the presenter is
 * created, so the adapter and search box exist when results or errors arrive.
 */
package com.obdario.me.view.activity.kt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.CheckNullUtils
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils
import com.rensavio.obdario.commonlibrary.utils.InputMethodUtil
import com.obdario.R
import com.obdario.live.streaming.utils.SoftKeyBoardListener
import com.obdario.me.model.bean.CarBrandData
import com.obdario.me.presenter.kt.AuthContract
import com.obdario.me.presenter.kt.AuthPresenter
import com.obdario.me.view.adapter.kt.CarBrandAdapter
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_select_car_brand.*
import kotlinx.android.synthetic.main.layout_empty_common_list.view.*

/**
 * @ClassName  SelectCarBrandActivity
 */
class SelectCarBrandActivity : BaseObdaRioActivity(), AuthContract.ViewSelectCarBrand {

    // Every brand from the last load; replaced, not mutated, by onLoadCarBrand.
    private var originList = arrayListOf<CarBrandData>()
    // Rows the adapter shows; never reassigned, so the adapter always sees the current contents.
    private var dataList = arrayListOf<CarBrandData>()
    private var adapter : CarBrandAdapter?=null
    private var emptyView : View?=null
    // Assigned only through setPresenter; if that has not been called, the safe calls on it do
    // nothing.
    private var mPresenter: AuthContract.Presenter? = null

    override fun getError(errorItem: ErrorItem?) {
        // Allows the empty view to show once a failed load leaves the list empty.
        adapter?.isUseEmpty(true)
        handleErrorAction(errorItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openCheckSoftInput = true
        setContentView(R.layout.activity_select_car_brand)

        initView()

        AuthPresenter(this)
        mPresenter?.loadCarBrand()
    }

    private fun initView() {
        search_view.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                clear_view.visibility = if (search_view.length() > 0) View.VISIBLE else View.GONE
                // With no brands loaded yet, typing only toggles the clear button and leaves the
                // list alone.
                if(!CheckNullUtils.isEmpty(originList)){
                    dataList.clear()
                    if(search_view.length() == 0){
                        dataList.addAll(originList)
                    }else{
                        val key = search_view.text.toString()
                        originList.forEach lit@{
                            val name = StringUtils.getNotNullString(it.name)
                            // Case-sensitive substring match, so the key "B" matches "BMW" but not
                            // "bmw".
                            if(name.contains(key)){
                                dataList.add(it)
                            }
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        clear_view.setOnClickListener {
            search_view.setText("")
        }
        adapter = CarBrandAdapter(dataList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (ActivityUtils.isFastClick(200)) {return@setOnItemClickListener}
            val data = dataList[position]
            val intent = Intent(this@SelectCarBrandActivity, SelectCarModelActivity::class.java)
            // This key must match the one SelectCarModelActivity reads in its onCreate.
            intent.putExtra("me_KEY_CAR_BRAND", data)
            // Request code 100 is checked again in onActivityResult.
            startActivityForResult(intent, 100)
        }

        emptyView = View.inflate(this, R.layout.layout_empty_common_list, null)
        emptyView?.iv_tips?.setImageResource(R.drawable.img_nocar)
        emptyView?.tv_tips?.text = "没有匹配的车辆品牌"
        adapter?.setEmptyView(emptyView)
        recycler_view.adapter = adapter
        // Empty view stays off until a load result or an error turns it on, so "no matching brand"
        // is not shown while loading.
        adapter?.isUseEmpty(false)

        setSoftKeyBoardListener()
        // Keyboard is shown 250 ms later.
        search_view.postDelayed({
            InputMethodUtil.showInputMethod(this, search_view)
        }, 250)
    }

    private fun setSoftKeyBoardListener() {
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            override fun keyBoardHide(height: Int) {
                ll_root.requestFocus()//隐藏键盘问题，这样清除原来的焦点就可以了
            }
        })
        search_view.requestFocus()
    }

    override fun onLoadCarBrand(carBrandList: ArrayList<CarBrandData>?) {
        adapter?.isUseEmpty(true)
        // A null result is treated as an empty list.
        originList = carBrandList ?: arrayListOf()
        dataList.clear()
        val key = search_view.text.toString()
        // Applies any text typed before the load finished; an empty key matches every brand, since
        // every string contains "".
        originList.filterTo(dataList) { StringUtils.getNotNullString(it.name).contains(key) }
        adapter?.notifyDataSetChanged()
    }

    override fun setPresenter(presenter: AuthContract.Presenter?) {
        mPresenter = presenter
    }

    override fun onDestroy() {
        // Presenter is detached before the activity is torn down.
        mPresenter?.onDetached()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            val intent = Intent()
            // Forwards the model screen's extras, the chosen brand and model, unchanged to this
            // screen's caller.
            data?.extras?.let {
                intent.putExtras(it)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
