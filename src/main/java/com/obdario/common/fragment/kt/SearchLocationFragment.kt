/*
 * Runs a place-search screen: every edit of the search box either clears the results or asks the
 * presenter to search, and the presenter's callbacks refill searchList, which the adapter shows.
 * The position read from the arguments supplies both the city to search in and the location given
 * to the adapter. The hasTipError flag stops network-failure toasts from repeating until a search
 * succeeds. A presenter is held only after setPresenter is called, and it is detached when the
 * view is destroyed.
 */
package com.obdario.common.fragment.kt

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.obdario.R
import com.obdario.common.adapter.SelectPositionAdapter
import com.obdario.common.entity.PositionEntity
import com.obdario.common.presenter.LocationContract
import com.obdario.common.presenter.LocationPresenter
import com.obdario.common.view.decoration.CommItemDecoration
import com.obdario.model.net.NetState
import com.obdario.view.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

class SearchLocationFragment : BaseFragment(), LocationContract.ViewSearchLocation, View.OnClickListener,
    TextWatcher, SelectPositionAdapter.OnItemSelectedListener {
    /**
     * Stays null when the arguments carry no KEY_POSITION, and then startSearch never calls the
     * presenter.
     */
    private var myPosition: PositionEntity? = null
    private var presenter: LocationContract.Presenter? = null
    /**
     * The adapter holds this same list, so every change must be followed by notifyDataSetChanged.
     */
    private val searchList: MutableList<PositionEntity> = ArrayList()
    private var adapter: SelectPositionAdapter? = null
    /**
     * Set after the first network-failure toast, so later failures stay silent; only
     * onSearchSuccess clears it.
     */
    private var hasTipError = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val bundle = this.arguments
        if (bundle != null) {
            myPosition = bundle!!.getSerializable("KEY_POSITION") as PositionEntity?
        }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        mRootView = inflater.inflate(R.layout.activity_search_location, container, false)
        return mRootView
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<EditText>(R.id.search_view).addTextChangedListener(this)
        requireView().findViewById<ImageView>(R.id.clear_view).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.cancel_view).setOnClickListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)

        adapter = SelectPositionAdapter(mContext, searchList)
        // Without a position, the adapter is given 0.0, 0.0 as the location.
        adapter?.setMyLocation(myPosition?.getLatitude() ?: 0.0, myPosition?.getLongitude() ?: 0.0)
        adapter?.setOnItemSelectedListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            CommItemDecoration.createVertical(mContext, resources.getColor(R.color.common_divider_color), 1)
        )
        // The new instance is not kept here; the fragment gets a presenter only through
        // setPresenter.
        LocationPresenter(this)
        this.showInputMethod()
    }

    override fun onHiddenChanged(hidden : Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            hideInputMethod()
        } else {
            // Clearing the text fires afterTextChanged, which empties the previous results before
            // the screen is shown again.
            requireView().findViewById<EditText>(R.id.search_view).setText("")
            showInputMethod()
        }
    }

    private fun showInputMethod() {
    }

    private fun hideInputMethod() {
    }

    /**
     * 判断当前按下位置是否在"清空"按钮区域
     * @param event
     * @return true：是 false：否
     */
    fun isClickClearButton(event: MotionEvent): Boolean {
        // Gets the clear button's rectangle in window coordinates and tests the touch against it
        // with strict bounds, so edge points do not count: with left 600 and width 48, right is
        // 648, and x = 600 returns false.
        val location = intArrayOf(0, 0)
        requireView().findViewById<ImageView>(R.id.clear_view).getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val bottom = top + requireView().findViewById<ImageView>(R.id.clear_view).height
        val right = left + requireView().findViewById<ImageView>(R.id.clear_view).width
        return event.x > left && event.x < right && event.y > top && event.y < bottom
    }

    override fun onDestroyView() {
        // Detaches before super so the presenter is released while the view still exists.
        if (presenter != null) {
            presenter!!.onDetached()
        }
        super.onDestroyView()
    }

    override fun afterTextChanged(editable : Editable?) {
        if (requireView().findViewById<EditText>(R.id.search_view).getText()!!.length == 0) {
            requireView().findViewById<ImageView>(R.id.clear_view).setVisibility(View.GONE)
        } else {
            requireView().findViewById<ImageView>(R.id.clear_view).setVisibility(View.VISIBLE)
        }
        // A search runs on every edit, including edits made by setText in code.
        startSearch()
    }

    override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {

    }

    override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int) {

    }

    /**
     * 开始搜索
     */
    private fun startSearch() {
        val keyword = requireView().findViewById<EditText>(R.id.search_view).getText().toString().trim()
        // This check uses the untrimmed text, so input of only spaces still reaches the search,
        // with an empty keyword.
        if (requireView().findViewById<EditText>(R.id.search_view).getText()!!.length == 0) {
            searchList.clear()
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
            setOpenCheckSoftInput(false)
            return
        }
        // When offline, only the first failure shows a toast and the search is skipped.
        if (!NetState.CheckNetConnection(true)) {
            if (hasTipError) {
                return
            }
            hasTipError = true
            ToastHelper.showRensaVioToast("网络异常，请检查网络")
            return
        }

        // Nothing happens if there is no position or no presenter yet.
        if (myPosition != null && presenter != null) {
            presenter!!.search(myPosition?.getCity(), keyword)
        }
    }

    private fun setOpenCheckSoftInput(isOpen: Boolean) {
    }

    override fun setPresenter(presenter : LocationContract.Presenter?) {
        this.presenter = presenter
    }

    override fun onSearchSuccess(dataList : List<PositionEntity>) {
        // Replaces the earlier results rather than appending, then scrolls to the top so the new
        // first item is visible.
        searchList.clear()
        if (!dataList.isEmpty()) {
            searchList.addAll(dataList)
        }
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        setOpenCheckSoftInput(searchList.size > 0)
        // A success re-arms the network-failure toast for the next failure.
        hasTipError = false
    }

    override fun getError(errorItem : ErrorItem?) {
        // A null error is ignored. Code 404 shares the single network-failure toast, and every
        // other error goes to handleErrorAction.
        if (errorItem != null) {
            if (errorItem.code == 404) {
                if (hasTipError) {
                    return
                }
                hasTipError = true
                ToastHelper.showRensaVioToast("网络异常，请检查网络")
                return
            } else {
                handleErrorAction(errorItem)
            }
        }
    }

    override fun onClick(v : View?) {
        when (v?.id) {
            R.id.clear_view -> {
                setOpenCheckSoftInput(false)
                // Setting empty text fires afterTextChanged, which hides this button and clears
                // the results.
                requireView().findViewById<EditText>(R.id.search_view).setText("")
            }
            // Hides rather than removes the fragment, so onHiddenChanged(true) runs and the same
            // instance can be shown again.
            R.id.cancel_view -> parentFragmentManager.beginTransaction().hide(this).commit()
        }
    }

    override fun onItemSelected(position : Int) {
        // Rejects -1 and any index beyond the current results, which may have shrunk since the
        // item was drawn.
        if (position == -1) {
            return
        }
        if (position >= searchList.size) {
            return
        }
        val entity = searchList[position]
    }
}
