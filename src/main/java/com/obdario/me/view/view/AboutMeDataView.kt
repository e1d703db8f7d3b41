/*
 * Shows a text description above a vertical list of pictures and opens a photo viewer when a
 * picture is tapped. imageList is handed to the adapter once in init and is only cleared and
 * refilled afterward, so each setData call mutates it in place and then notifies the adapter. The
 * tap handler reads imageList and userId when the tap happens, so it always reflects the latest
 * setData call. The two setData variants differ in how an empty description is shown and in the
 * picture width they give the adapter.
 */
package com.obdario.me.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.data.utils.CheckUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.obdario.R
import com.obdario.control.init.ApplicationBase
import com.obdario.me.model.bean.UserAboutMeDataBean
import com.obdario.me.view.adapter.AboutMeDataUserInfoAdapter
import com.obdario.model.constant.IntentManager
import com.obdario.model.entity.DragUserAlbumInfo
import com.obdario.user.model.UserPhotos

class AboutMeDataView : RelativeLayout {

    private var tvTxt: TextView? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: AboutMeDataUserInfoAdapter? = null
    private var mContext: Context? = null
    /**
     * Only ever mutated after construction, never reassigned, because the adapter was built around
     * this same list instance.
     */
    private var imageList: ArrayList<UserAboutMeDataBean.DataBean.PicData> = ArrayList()
    private var description = ""
    private var userId=""

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        // Inflates straight into this view, so the found children are descendants of this
        // RelativeLayout.
        val root = RelativeLayout.inflate(mContext, R.layout.layout_about_me_data_userinfo, this)
        recyclerView = root.findViewById(R.id.rv_pic)
        adapter = AboutMeDataUserInfoAdapter(imageList)
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        // Turned off so the list does not scroll on its own inside whatever scrolling parent holds
        // this view.
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.adapter = adapter
        // Builds an album from every picture, using each url for both the full image and the icon,
        // tagged with the current userId and status "1", then opens it at the tapped position.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val userPhotos = UserPhotos()
            val m_albumInfo = ArrayList<DragUserAlbumInfo>()
            imageList.forEach {
                val picInfo = DragUserAlbumInfo()
                picInfo.m_imageNetWorkUrl = it.url
                picInfo.m_icoNetWorkUrl = it.url
                picInfo.userid = userId
                picInfo.status = "1"
                m_albumInfo.add(picInfo)
            }
            userPhotos.albumInfos = m_albumInfo
            IntentManager.toPhotos(userPhotos, position,  "", 6 )
        }
        tvTxt = root.findViewById(R.id.tv_txt)
    }


    fun setData(description: String?, picList: List<UserAboutMeDataBean.DataBean.PicData>?,userId: String?) {
        tvTxt?.text = description
        this.userId=userId?:""
        // Cleared before refilling, so a null picList leaves an empty list and hides the
        // RecyclerView.
        imageList.clear()
        if (picList != null)
            imageList.addAll(picList)
        if (CheckUtils.isNotEmpty(imageList))
            recyclerView?.visibility = View.VISIBLE
        else
            recyclerView?.visibility = View.GONE
        // Picture width is the screen width less the pixel value for 60dp; it must be set before
        // notifyDataSetChanged so rebound rows use it.
        adapter?.picWidth = ApplicationBase.screen_width - DisplayUtils.dpToPx(ApplicationBase.ctx, 60)
        adapter?.notifyDataSetChanged()

    }

    fun setData(defaultContent: String?, description :String?, picList: List<UserAboutMeDataBean.DataBean.PicData>?,userId: String?) {
        // A null or empty description blanks the text and sets defaultContent as the hint, which a
        // TextView shows only while its text is empty.
        if (description?.isNotEmpty() == true) {
            tvTxt?.text = description
        } else {
            tvTxt?.text = ""
            tvTxt?.hint = defaultContent
        }
        this.userId=userId?:""
        imageList.clear()
        if (picList != null)
            imageList.addAll(picList)
        if (CheckUtils.isNotEmpty(imageList))
            recyclerView?.visibility = View.VISIBLE
        else
            recyclerView?.visibility = View.GONE
        // Subtracts 100dp instead of 60dp, so pictures come out narrower than with the
        // three-argument setData.
        adapter?.picWidth = ApplicationBase.screen_width - DisplayUtils.dpToPx(ApplicationBase.ctx, 100)
        adapter?.notifyDataSetChanged()
    }
}
