/*
 * Turns Baidu map SDK lookups into lists of PositionEntity for two kinds of screen. The secondary
 * constructor used sets the mode: the search-view one creates a SuggestionSearch for keyword
 * lookups, and the select-view one creates a GeoCoder for paged reverse-geocode lookups around a
 * point. Both lookups answer asynchronously through listener properties. These drop entries that
 * match a configured filter keyword or have no coordinates, then push the list or an error to the
 * attached view. onDetached releases the SDK objects and both views.
 */
package com.obdario.common.presenter

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.obdario.common.entity.PositionEntity
import com.obdario.control.init.ApplicationBase

class LocationPresenter : LocationContract.Presenter {
    /**
     * Set only by the search-view constructor; in the other mode it stays null and search() sends
     * nothing.
     */
    private var suggestionSearch: SuggestionSearch? = null
    private var viewSearchLocation: LocationContract.ViewSearchLocation? = null
    /**
     * Set only by the select-view constructor; otherwise the safe call in loadNearby skips the
     * request.
     */
    private var geoCoder: GeoCoder? = null
    private var viewSelectLocation: LocationContract.ViewSelectLocation? = null
    /**
     * The filter from the latest loadNearby call, read by filterPointList when the result arrives.
     */
    private var loadFilter: String? = null
    /**
     * Substrings that exclude any place whose name or address contains one of them; an empty list
     * excludes nothing.
     */
    private var filterSet: List<String> = emptyList()
    /**
     * Page of the latest reverse-geocode request; the listener reports refresh as pageNumber == 0,
     * read when the result arrives.
     */
    private var pageNumber = 1

    constructor(viewSearchLocation: LocationContract.ViewSearchLocation?) {
        this.viewSearchLocation = viewSearchLocation
        initFilters()
        // The class has no primary constructor, so the listener properties are set up before this
        // body runs and are non-null here.
        suggestionSearch = SuggestionSearch.newInstance()
        suggestionSearch?.apply {
            setOnGetSuggestionResultListener(onGetSuggestionResultListener)
        }
        this@LocationPresenter.viewSearchLocation?.apply {
            setPresenter(this@LocationPresenter)
        }
    }

    constructor(viewSelectLocation: LocationContract.ViewSelectLocation?) {
        this.viewSelectLocation = viewSelectLocation
        initFilters()
        geoCoder = GeoCoder.newInstance()
        geoCoder?.apply {
            setOnGetGeoCodeResultListener(onGetGeoCoderResultListener)
        }
        this.viewSelectLocation?.apply {
            setPresenter(this@LocationPresenter)
        }
    }

    /**
     * Splits the comma-separated filter_position_keyword setting, so a setting of a,b gives the
     * terms a and b. An empty setting leaves filterSet empty.
     */
    private fun initFilters() {
        val afterBean = ApplicationBase.getAfterBean()
        val filters = afterBean.filter_position_keyword
        if (StringUtils.isNotEmpty(filters)) {
            filterSet = filters.split(",")
        }
    }

    override fun loadNearby(point: LatLng?, filter: String?, refresh: Boolean) {
        if (point != null) {
            val latLng = point!!
            loadFilter = filter
            // For example, a refresh call asks for page 0 and its result comes back with refresh
            // true. The next two non-refresh calls ask for pages 1 and 2, and both come back with
            // refresh false.
            if (refresh) {
                pageNumber = 0
            } else {
                pageNumber += 1
            }
            // Asks for 20 results per page within radius 2000 of the point; the answer arrives in
            // onGetReverseGeoCodeResult.
            geoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(latLng)
                    .pageSize(20).pageNum(pageNumber).radius(2000))
        }
    }

    /**
     * Converts reverse-geocode POIs into PositionEntity, skipping any that hit a filter keyword or
     * have no location. When loadFilter is non-empty, a POI whose name equals it is also skipped.
     */
    private fun filterPointList(pointList: List<PoiInfo>): List<PositionEntity> {
        val dataList = ArrayList<PositionEntity>()
        if (pointList.isEmpty()) {
            return dataList
        } else if (loadFilter != null && loadFilter!!.isNotEmpty()) {
            for (point in pointList) {
                val name = point.name
                val address = point.address
                // A null address is treated as empty, so only the name is checked.
                if (containFilter(name, address ?: "")) {
                    continue
                }
                // Reached only when loadFilter is non-empty; Kotlin's equals on a nullable
                // receiver does not throw.
                if (loadFilter.equals(point.name)) {
                    continue
                }
                if (point.location == null) {
                    continue
                }
                val position = PositionEntity()
                position.latitude = point.location.latitude
                position.longitude = point.location.longitude
                position.name = point.name
                position.address = point.address
                position.city = point.city
                dataList.add(position)
            }
        } else {
            for (point in pointList) {
                val name = point.name
                val address = point.address
                if (containFilter(name, address ?: "")) {
                    continue
                }
                if (point.location == null) {
                    continue
                }
                val position = PositionEntity()
                position.latitude = point.location.latitude
                position.longitude = point.location.longitude
                position.name = point.name
                position.address = point.address
                position.city = point.city
                dataList.add(position)
            }
        }
        return dataList
    }

    /**
     * Converts suggestions the same way. When a suggestion has no address, one is built by joining
     * city, district and tag with dashes: city A, district B and tag C give A-B-C. Through Kotlin
     * string concatenation, a null part shows as the text null.
     */
    private fun filterSuggestList(suggestionList: List<SuggestionResult.SuggestionInfo>): List<PositionEntity> {
        val dataList = ArrayList<PositionEntity>()
        if (suggestionList.isEmpty()) {
            return dataList
        }

        for (suggest in suggestionList) {
            val key = suggest.key
            val address = suggest.address
            if (containFilter(key, address ?: "")) {
                continue
            }
            if (suggest.pt == null) {
                continue
            }
            val position = PositionEntity()
            position.latitude = suggest.pt.latitude
            position.longitude = suggest.pt.longitude
            position.name = suggest.key
            position.address = suggest.address
            if (position.address == null || position.address.isEmpty()) {
                position.address = suggest.city + "-" + suggest.district + "-" + suggest.tag
            }
            position.city = suggest.city
            dataList.add(position)
        }
        return dataList
    }

    /**
     * Returns true as soon as any term is a substring of the name or the address. For example,
     * with the term Park, a place named City Park is excluded.
     */
    private fun containFilter(name: String, address: String): Boolean {
        if (filterSet.isEmpty()) {
            return false
        }

        for (filter in filterSet) {
            if (name.contains(filter)) {
                return true
            } else if (address.contains(filter)) {
                return true
            }
        }
        return false
    }

    override fun start() {
    }

    override fun onDetached() {
        // Releases both SDK searchers; the one not created in this mode is null and skipped.
        geoCoder?.destroy()
        suggestionSearch?.destroy()
        // After this, late results from either listener reach no view, because every callback uses
        // a safe call.
        viewSelectLocation = null
        viewSearchLocation = null
    }

    override fun search(city: String?, keyword: String?) {
        // A null city or keyword becomes an empty string before the request; results come back
        // through onGetSuggestionResultListener.
        suggestionSearch?.requestSuggestion(SuggestionSearchOption()
                .city(city ?: "")
                .keyword(keyword ?: ""))
    }

    private val onGetSuggestionResultListener = object : OnGetSuggestionResultListener {
        override fun onGetSuggestionResult(result: SuggestionResult?) {
            if (result == null) {
                this@LocationPresenter.viewSearchLocation?.onSearchSuccess(emptyList())
            } else {
                // Network failures and timeouts reach the view as a 404 ErrorItem; any other SDK
                // error is shown as an empty list instead.
                if (result.error == SearchResult.ERRORNO.NETWORK_ERROR || result.error === SearchResult.ERRORNO.NETWORK_TIME_OUT) {
                    this@LocationPresenter.viewSearchLocation?.getError(ErrorItem(404, "网络异常，请检查网络"))
                } else if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    this@LocationPresenter.viewSearchLocation?.onSearchSuccess(emptyList())
                } else {
                    // A missing suggestion list is treated as empty, which filterSuggestList
                    // returns as an empty list.
                    val suggestionList = result.allSuggestions ?: emptyList()
                    val dataList = filterSuggestList(suggestionList)
                    this@LocationPresenter.viewSearchLocation?.onSearchSuccess(dataList)
                }
            }
        }
    }

    private val onGetGeoCoderResultListener = object : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(result: GeoCodeResult?) {
            //未调用
        }

        override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            if (result == null) {
                // A null result is reported as an empty page. The refresh flag still comes from
                // pageNumber as it stands when the result arrives.
                this@LocationPresenter.viewSelectLocation?.onLoadNearbySuccess(emptyList(),
                        pageNumber == 0)
            } else {
                // 网络异常
                if (result.error == SearchResult.ERRORNO.NETWORK_ERROR || result.error === SearchResult.ERRORNO.NETWORK_TIME_OUT) {
                    this@LocationPresenter.viewSelectLocation?.getError(ErrorItem(404, "网络异常，请检查网络"))
                } else if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 其它错误
                    this@LocationPresenter.viewSelectLocation?.onLoadNearbySuccess(emptyList(),
                            pageNumber == 0)
                } else {
                    // A missing poiList is treated as empty, so the view gets an empty page.
                    val pointList = result.poiList ?: emptyList()
                    val dataList = filterPointList(pointList)
                    this@LocationPresenter.viewSelectLocation?.onLoadNearbySuccess(dataList,
                            pageNumber == 0)
                }
            }
        }
    }
}
