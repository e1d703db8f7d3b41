/*
 * Declares one presenter serving two views. The select view gets a paged nearby lookup around a
 * coordinate, with a filter string and a refresh flag. The search view gets a keyword search
 * within a city. Both receive PositionEntity lists.
 */
package com.obdario.common.presenter

import com.rensavio.obdario.commonlibrary.presenter.BasePresenter
import com.rensavio.obdario.commonlibrary.presenter.BaseView
import com.baidu.mapapi.model.LatLng
import com.obdario.common.entity.PositionEntity

class LocationContract {
    interface Presenter : BasePresenter {
        fun loadNearby(point: LatLng?, filter: String?, refresh: Boolean)
        fun search(city: String?, keyword: String?)
    }

    interface ViewSearchLocation : BaseView<Presenter> {
        fun onSearchSuccess(dataList: List<PositionEntity>)
    }

    interface ViewSelectLocation : BaseView<Presenter> {
        fun onLoadNearbySuccess(dataList: List<PositionEntity>, refresh: Boolean)
    }
}
