/*
 * Renders one comment and its nested replies as a custom FrameLayout that inflates its own layout
 * and binds a MultiTypeAdapter to replyDatas. setData fills the reply list. When there are more
 * than show_more replies, it keeps the full list in replyTempDatas and shows only the first
 * show_more, followed by a marker item of reply_type 1. Clicking a marker swaps between the full
 * list with a reply_type 2 marker and the short list with a type 1 marker. Clicks and long clicks
 * on ordinary replies go to onCommentViewClickListener.
 */
package com.obdario.dynamic.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView
import com.obdario.R
import com.obdario.common.util.StringUtil
import com.obdario.dynamic.adapter.binder.DynamicReplyBinder
import com.obdario.dynamic.adapter.binder.DynamicReplyMoreBinder
import com.obdario.dynamic.entity.CommentsInfo
import com.obdario.dynamic.utils.SofaTipsHelper
import com.obdario.dynamic.view.KXQDynamicLikeView

import me.drakeet.multitype.Linker
import me.drakeet.multitype.MultiTypeAdapter

class KXQDynamciCommentView : FrameLayout {
    var iv_avatar: ImageView? = null
    var tv_nickanme: TextView? = null
    var tv_no_more: TextView? = null
    var tv_owner: TextView? = null
    var tv_user_desc: TextView? = null
    var tv_reply_content: RensaVioEmojiTextView? = null
    var iv_sofa: ImageView? = null
    var tv_reply_time: TextView? = null
    var recyclerView_reply: RecyclerView? = null
    var view_reply_root: View? = null
    var likeViewComment: KXQDynamicLikeView? = null
    
    /**
     * The adapter holds this exact list, so it is changed in place with clear and addAll and never
     * replaced.
     */
    val replyDatas: MutableList<CommentsInfo> = ArrayList()
    /**
     * Holds every reply only when the list is longer than show_more. setData fills it, and both
     * marker clicks rebuild replyDatas from it.
     */
    val replyTempDatas: MutableList<CommentsInfo> = ArrayList()
    var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * The number of replies shown while collapsed. Each setData call overwrites it.
     */
    var show_more = 5
    var onCommentViewClickListener: OnCommentViewClickListener? = null
    
    constructor(context: Context) : this(context, null) {
    
    }
    
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {
    }
    
    /**
     * The layout must be inflated into this view before initView, or every findViewById lookup
     * finds nothing.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_comments_list_item_detail_new, this)
        initView()
    }
    
    
    private fun initView() {
        view_reply_root = findViewById(R.id.view_reply_root)
        iv_avatar = findViewById(com.talraro.jy.R.id.iv_avatar)
        likeViewComment = findViewById(R.id.likeViewComment)
        tv_nickanme = findViewById(com.talraro.jy.R.id.tv_nickname)
        tv_no_more = findViewById(R.id.tv_no_more)
        tv_owner = findViewById(R.id.tv_owner)
        tv_user_desc = findViewById(R.id.tv_user_desc)
        tv_reply_content = findViewById(R.id.tv_reply_content)
        tv_reply_time = findViewById(R.id.tv_reply_time)
        iv_sofa = findViewById(R.id.iv_sofa)
        // Shows a tip anchored to the sofa icon, using the nickname view alongside it.
        iv_sofa?.setOnClickListener { v ->
            SofaTipsHelper.getInstance().showSofaTips(iv_sofa, tv_nickanme)
        }
        recyclerView_reply = findViewById(R.id.recyclerView_reply)
        multiTypeAdapter = MultiTypeAdapter(replyDatas)
        val moreBinder = DynamicReplyMoreBinder()
        moreBinder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<CommentsInfo> {
            override fun OnItemClick(view: View?, item: CommentsInfo?) {
    
                // Expand marker: shows the full list and then a collapse marker. For example, 8
                // replies with show_more 5 go from 6 rows (5 plus the marker) to 9 rows (8 plus
                // the marker).
                if (item != null && 1 == item!!.getReply_type()) {
                    replyDatas.clear()
                    replyDatas.addAll(replyTempDatas)
                    val de = CommentsInfo()
                    de.setReply_type(2)
                    replyDatas.add(de)
                } else if (item != null && 2 == item!!.getReply_type() && replyTempDatas.size > show_more) {
                    val list = replyTempDatas.subList(0, show_more)
                    replyDatas.clear()
                    replyDatas.addAll(list)
                    val currentItem = CommentsInfo()
                    currentItem.setReply_type(1)
                    replyDatas.add(currentItem)
                }
                // Runs after either branch. If no branch matched, the list is unchanged and this
                // only redraws it.
                multiTypeAdapter?.notifyDataSetChanged()
            }
        })
        val binder = DynamicReplyBinder()
        binder.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<CommentsInfo> {
            override fun OnItemClick(view: View?, item: CommentsInfo?) {
                // Forwarded to the outer listener, and ignored if none is set.
                if (onCommentViewClickListener != null) onCommentViewClickListener!!.onCommentViewClick(view, item)
            }
        })
        binder.setOnLongItemClickListener(object : BaseItemViewBinder.OnLongItemClickListener<CommentsInfo> {
            override fun OnLongItemClick(view: View?, item: CommentsInfo?) {
                if (onCommentViewClickListener != null) onCommentViewClickListener!!.onCommentViewLongClick(view, item)
            }
        })
        // One item class goes to two binders. The Linker below returns each item's index into the
        // pair (binder, moreBinder).
        val flow = multiTypeAdapter?.register(CommentsInfo::class.java)
        
        // reply_type为1(展开)或2(收起)的条目使用moreBinder，其余使用binder
        flow?.to(binder,moreBinder)?.withLinker(Linker<CommentsInfo> { index, commentsInfo ->
            when {
                commentsInfo?.getReply_type() == 1 -> 1
                commentsInfo?.getReply_type() == 2 -> 1
                else -> 0
            }
        }
        )
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView_reply?.layoutManager = layoutManager
        recyclerView_reply?.adapter = multiTypeAdapter
    }

    fun setData(item: CommentsInfo?) {
        // Falls back to the string "5" when the item or its show_more value is null.
        show_more = StringUtil.cInt(item?.getShow_more() ?: "5")
            replyDatas.clear()
            // A null or empty reply list leaves replyDatas empty, so no reply rows are drawn.
            if (CheckNullUtils.isNotEmpty(item?.getReplyto_list())) {
                replyDatas.addAll(item!!.getReplyto_list())
                // 超出show_more条的部分需要折叠
                if (replyDatas.size > show_more) {
                    // The full list is copied into replyTempDatas before replyDatas is cleared. In
                    // the opposite order the copy would be empty.
                    replyTempDatas.clear()
                    replyTempDatas.addAll(replyDatas!!)
                    // subList is a view of replyTempDatas. Its items are copied into replyDatas
                    // after the clear.
                    val list = replyTempDatas.subList(0, show_more)
                    replyDatas.clear()
                    replyDatas.addAll(list!!)
                    val data = CommentsInfo()
                    data.setReply_type(1)
                    replyDatas.add(data)
                }
            }
            // Refreshes the replies before the header fields are set. The two parts do not depend
            // on each other.
            multiTypeAdapter?.notifyDataSetChanged()

            likeViewComment?.setLikeStatus(item?.is_praises)
            likeViewComment?.setLikeCount(item?.praises)
            tv_user_desc?.text = StringUtils.getNotNullString(item?.getRemark())
            // The sofa icon is visible only when sofa equals "1". A null item or a null value
            // hides it.
            iv_sofa?.visibility = if ("1" == item?.sofa ?: "") View.VISIBLE else View.GONE
    }

    /**
     * Items are passed as Any?, so the receiver must cast them back to CommentsInfo.
     */
    interface OnCommentViewClickListener {
        fun onCommentViewClick(view: View?, item: Any?)
        fun onCommentViewLongClick(view: View?, item: Any?)
    }
}
