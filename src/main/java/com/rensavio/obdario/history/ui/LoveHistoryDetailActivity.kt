/*
 * Shows one love-story post with its comment thread and a comment bar. The post comes from the
 * intent, either as a serialized model or as a bare id. The presenter fetches the detail first,
 * and onSuccessInfo then asks for comments in pages of 15; every row lives in listData, which the
 * adapter shares, so each change is followed by a notify call. At the bottom, an EditText, a send
 * button and a checkbox switch between the soft keyboard and an emoji panel hosted as a fragment
 * in expressView. In the title bar, the share icon is replaced by a looping Lottie animation until
 * stopAnim is set. mPresenter is assigned only through setPresenter, so every presenter call is
 * null-safe and does nothing before that.
 */
package com.rensavio.obdario.history.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rensavio.android.data.utils.CheckUtils
import com.rensavio.android.sdk.net.ErrorItem
import com.rensavio.android.sdk.utils.StringUtils
import com.rensavio.android.sdk.utils.helper.ToastHelper
import com.rensavio.android.sdk.utils.log.RensaVioLog
import com.rensavio.obdario.commonlibrary.bean.ShareBean
import com.rensavio.obdario.commonlibrary.bean.ShareEntity
import com.rensavio.obdario.commonlibrary.bean.TagUrlModel
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils
import com.rensavio.obdario.commonlibrary.utils.CommUtils
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.commonlibrary.utils.InputMethodUtil
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener
import com.rensavio.obdario.commonlibrary.utils.StringUtil
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment
import com.rensavio.obdario.commonlibrary.view.express.ExpressView
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView
import com.rensavio.obdario.history.R
import com.rensavio.obdario.history.api.data.LoveHistoryResult
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult
import com.rensavio.obdario.history.model.LoveHistoryCommentEntity
import com.rensavio.obdario.history.model.LoveHistoryDetailEntity
import com.rensavio.obdario.history.model.LoveHistoryPosterEntity
import com.rensavio.obdario.history.presenter.LoveHistoryContract
import com.rensavio.obdario.history.presenter.LoveHistoryPresenter
import com.rensavio.obdario.history.ui.adapter.LoveHistoryDetailAdapter
import com.rensavio.obdario.history.view.titlebar.TitleViewLoveStory
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the detail view of the presenter contract, and also receives keyboard visibility changes
 * and emoji panel clicks.
 */
@BindEventMsg
class LoveHistoryDetailActivity : BaseLoveHistoryActivity(), LoveHistoryContract.ViewDetail, KeyboardChangeListener.KeyBoardListener,
    EmojiFragment.OnEmojiItemClickedListener {
    /**
     * The same list instance is handed to the adapter. Its row order is fixed: the detail row at
     * 0, the slogan row (type 3) at 1, then comments from index 2.
     */
    var listData: MutableList<LoveHistoryDetailEntity> = java.util.ArrayList()
    var loveHistoryDetailAdapter: LoveHistoryDetailAdapter? = null
    var mPresenter: LoveHistoryContract.Presenter? = null
    /**
     * Count of comments already requested. A value of 0 marks the first page. It grows by 15 for
     * each non-empty page, so after two pages it is 30.
     */
    var offset = 0
    /**
     * Holds the post being shown; userid and to_userid are filled in by onSuccessInfo when the
     * intent model lacks them.
     */
    var loveHistoryBlog: LoveHistoryPosterEntity? = null
    /**
     * Stays null until onSuccessInfo runs, so sharing before then sends an entity with null
     * fields.
     */
    var shareBody: ShareBean? = null
    var et_input_text: EditText? = null
    var mExpressCheckBox: CheckBox? = null
    var expressView: ExpressView? = null
    var textSend: TextView? = null
    private var mCurrentFunctionPanelFragment : androidx.fragment.app.Fragment? = null
    private var mFragmentManager  : androidx.fragment.app.FragmentManager? = null
    /**
     * Blocks a second send while one is in flight; it is set on the send click and cleared by
     * onSuccessCommentSend or getError.
     */
    private var isReauestSendComment = false
    private var textWatcher: TextWatcher? = null
    private var animatorListenerAdapter: AnimatorListenerAdapter? = null
    /**
     * Once true, the animation end listener stops replaying and leaves the Lottie view at progress
     * 0.8.
     */
    private var stopAnim = false
    /**
     * The delete key removes a character through InputMethodUtil. Any other emoji is inserted at
     * the cursor, and that edit passes through the text watcher like typed text.
     */
    override fun onEmojiItemClicked(isDelete: Boolean, emoji: RensaVioEmojiData?) {
        if (isDelete) {
            InputMethodUtil.keycodeDel(et_input_text)
        } else {
            et_input_text?.selectionStart?.let { et_input_text?.text?.insert(it, StringUtil.getNotNullString(emoji?.formatContent)) }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.love_activity_love_history_detail)
        mFragmentManager = supportFragmentManager

        LoveHistoryPresenter(this@LoveHistoryDetailActivity)
        // If there is no serialized model, a bare model carrying only the KEY_ID id is built, and
        // the title is drawn later in onSuccessInfo. Otherwise the title is drawn at once from the
        // passed model.
        loveHistoryBlog = intent.getSerializableExtra("KEY_MODEL") as LoveHistoryPosterEntity?
        if (loveHistoryBlog == null) {
            loveHistoryBlog = LoveHistoryPosterEntity()
            loveHistoryBlog!!.id = intent.getStringExtra("KEY_ID")
        }else{
            handleTitleView(loveHistoryBlog)
        }

        // Registers this activity for keyboard show and hide callbacks, handled in
        // onKeyboardChange.
        KeyboardChangeListener(this).setKeyBoardListener(this)

        initTitleBar()
        // Must run before the touch listener below is useful, since that listener relies on
        // et_input_text and mExpressCheckBox set here.
        initComment()

        // Pull-to-refresh is turned off; only load-more is used, and it requests the next page of
        // 15 starting at the current offset.
        findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
        findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener { it ->
            mPresenter?.loveHistoryCommentList(loveHistoryBlog?.id,offset,15)
        }

        // The footer adds blank space after the last row.
        loveHistoryDetailAdapter = LoveHistoryDetailAdapter(listData)
        val view = View.inflate(this,R.layout.love_item_white_space,null)
        loveHistoryDetailAdapter?.addFooterView(view)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(loveHistoryDetailAdapter)
        // Only the detail is requested here; the first comment page is chained from onSuccessInfo,
        // so the detail row is always added before the slogan row.
        mPresenter?.loveHistoryDetailInfo(loveHistoryBlog?.id)
        loveHistoryDetailAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when(view.id){
                    // Playback needs at least one picture, whose first large image becomes the
                    // cover, and a non-empty video url; otherwise the tap does nothing.
                    R.id.imageViewVideoCoverPlay,R.id.imageViewVideoCover->{
                        val model = adapter.data[position] as LoveHistoryDetailEntity
                        if (CheckUtils.isNotEmpty(model.entity?.pictures)) {
                            val picCover = model.entity!!.pictures[0].large
                            if (StringUtils.isNotEmpty(model.entity!!.video_url)) {
                                mPresenter?.goVideoPlay(model.entity!!.video_url!!, picCover)
                            }
                        }
                    }
                    // A comment's avatar opens that commenter's profile.
                    R.id.comments_head->{
                        val model = adapter.data[position] as LoveHistoryDetailEntity
                        ARouter.getInstance().build("/app/UserInfoDetailActivity")
                            .withString("userid", model.commentEntity?.userid)
                            .withString("comefrom", "story").navigation()
                    }

                    // The reward row carries its target in the view tag; the tap is ignored unless
                    // the tag is a TagUrlModel with a non-empty url.
                    R.id.itemTvLoveStoryReward->{
                        if (view.tag is TagUrlModel) {
                            val model = view.tag as TagUrlModel
                            if (StringUtils.isNotEmpty(model.url)) {
                                mPresenter?.goTag(model.url, this@LoveHistoryDetailActivity)
                            }
                        }
                    }
                }
            }
        })

        loveHistoryDetailAdapter?.setOnItemChildLongClickListener(object : BaseQuickAdapter.OnItemChildLongClickListener{
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int): Boolean {
                when(view.id){
                    // A long press on a comment opens a one-option dialog. Choosing it asks the
                    // presenter to delete that comment by id, and the result arrives in
                    // onSuccessDelete.
                    R.id.comments_content,R.id.comments_ll->{
                        val model = adapter.data[position] as LoveHistoryDetailEntity
                        val items: MutableList<ListDialogBinder.ListDialogBean> = java.util.ArrayList()
                        items.add(ListDialogBinder.ListDialogBean("删除"))
                        val dialog = CustomObdarioListDialogs(this@LoveHistoryDetailActivity)
                        dialog.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean?> {
                            override fun OnItemClick(view: View, item: ListDialogBinder.ListDialogBean?) {
                                when (StringUtils.getNotNullString(item?.name)) {
                                    "删除" -> {
                                        mPresenter?.storyCommentDelete(model.commentEntity?.id)
                                    }
                                }
                            }
                        })
                        dialog.setText("请选择")
                        dialog.setData(items)
                        dialog.show()
                    }
                }
                // Consumes every long press, including those on views the when does not match.
                return true
            }

        })

        // Touching the list closes the keyboard and the emoji panel. The box is unchecked first, as
        // its listener opens the keyboard. Returning false lets the list still scroll.
        findViewById<RecyclerView>(R.id.recyclerView).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                mExpressCheckBox?.setChecked(false)
                hideInputMethod(this@LoveHistoryDetailActivity, et_input_text)
                return false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Restarts the header banner's auto-play each time the screen returns to the foreground.
        loveHistoryDetailAdapter?.banner?.startAutoPlay()
    }

    /**
     * Replaces the share icon and gives it a larger touch area: 50dp tall, with 59dp of left
     * padding.
     */
    private fun initTitleBar() {
        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.iv_right).setImageResource(R.drawable.common_selector_share)
        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.iv_right).setVisibility(View.VISIBLE)
        val lp = findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.iv_right).layoutParams as ViewGroup.MarginLayoutParams
        lp.height = DisplayUtils.dpToPx(this, 50)
        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.iv_right).layoutParams = lp
        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.iv_right).setPadding(DisplayUtils.dpToPx(this, 59), 0, DisplayUtils.dpToPx(this, 4), 0)
        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.iv_right).setOnClickListener { doShare() }
        // The wrapper around the Lottie view shares only while that view is visible, that is,
        // after playAnimation has run.
        findViewById<RelativeLayout>(R.id.rl_right_lottie).setOnClickListener { if (findViewById<LottieImageView>(R.id.iv_right_lottie).getVisibility() == View.VISIBLE) doShare() }
        findViewById<LottieImageView>(R.id.iv_right_lottie).setOnClickListener { doShare() }
        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }


        // The title and the first avatar open the publisher's profile; an empty userid, as before
        // the detail loads from a bare id, makes the tap do nothing.
        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<LinearLayout>(R.id.ll_title).setOnClickListener {
            if(StringUtils.isNotEmpty(loveHistoryBlog?.userid)){
                ARouter.getInstance().build("/app/UserInfoDetailActivity")
                    .withString("userid",loveHistoryBlog?.userid)
                    .withString("comefrom","story").navigation()
            }
        }

        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.ivLoveStoryAvatar).setOnClickListener {
            if(StringUtils.isNotEmpty(loveHistoryBlog?.userid)){
                ARouter.getInstance().build("/app/UserInfoDetailActivity")
                    .withString("userid",loveHistoryBlog?.userid)
                    .withString("comefrom","story").navigation()
            }
        }
        // The second avatar opens the partner's profile, using to_userid.
        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.ivLoveStoryAvatarTo).setOnClickListener {
            if(StringUtils.isNotEmpty(loveHistoryBlog?.to_userid)){
                ARouter.getInstance().build("/app/UserInfoDetailActivity")
                    .withString("userid",loveHistoryBlog?.to_userid)
                    .withString("comefrom","story").navigation()
            }
        }
        canPlayAnimation()
    }

    /**
     * A stored value of "1" stops the animation. Any other value, including the default "0",
     * starts the loop. When event 0054 calls this after the value becomes "1", stopAnim is set and
     * the running loop stops at its next end.
     */
    private fun canPlayAnimation() {
        val loveStoryShare = SharePreferenceHelper.getInstance().getStringValue("common_key_love_story_share", "0")
        if ("1" != loveStoryShare) {
            playAnimation("share4red.json")
        } else {
            stopAnim = true
        }
    }

    /**
     * Copies the five share fields from the detail response and opens the share screen.
     */
    private fun doShare() {
        val shreEntity = ShareEntity()
        shreEntity.appid = shareBody?.appid
        shreEntity.body = shareBody?.body
        shreEntity.title = shareBody?.title
        shreEntity.imgurl = shareBody?.imgurl
        shreEntity.url = shareBody?.url
        ARouter.getInstance().build("/app/BlogShareView")
            .withString("fromView", "story")
            .withSerializable("blogEntity", shreEntity)
            .navigation()
    }

    /**
     * Hides the static icon with INVISIBLE, so it keeps its space, and shows a 32dp Lottie view in
     * its place.
     */
    private fun playAnimation(jsonName: String) {
        RensaVioLog.d(TAG, "动画", "playAnimation :$jsonName")
        findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.iv_right).setVisibility(View.INVISIBLE)
        val layoutParams = findViewById<LottieImageView>(R.id.iv_right_lottie).layoutParams
        layoutParams.width = DisplayUtils.dpToPx(this@LoveHistoryDetailActivity, 32)
        layoutParams.height = DisplayUtils.dpToPx(this@LoveHistoryDetailActivity, 32)
        findViewById<LottieImageView>(R.id.iv_right_lottie).layoutParams = layoutParams
        findViewById<LottieImageView>(R.id.iv_right_lottie).setVisibility(View.VISIBLE)
        findViewById<LottieImageView>(R.id.iv_right_lottie).setAnimation(jsonName)
        // The running animation is cancelled before the listener is attached again for a fresh
        // run.
        findViewById<LottieImageView>(R.id.iv_right_lottie).cancelAnimation()
        // 设置动画监听，结束后未停止则重新播放
        if (animatorListenerAdapter == null) {
            animatorListenerAdapter = object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    RensaVioLog.d(TAG, "动画", "onAnimationStart ")
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    RensaVioLog.d(TAG, "动画", "onAnimationEnd ")
                    findViewById<LottieImageView>(R.id.iv_right_lottie).removeAnimatorListener(animatorListenerAdapter)
                    RensaVioLog.d(TAG, "动画", "is visible: " + (findViewById<TitleViewLoveStory>(R.id.titleBar).findViewById<ImageView>(R.id.iv_right).getVisibility() == View.INVISIBLE))
                    if (!stopAnim) {
                        playAnimation("share4red.json")
                    } else {
                        findViewById<LottieImageView>(R.id.iv_right_lottie).setProgress(0.8f)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    RensaVioLog.d(TAG, "动画", "onAnimationCancel ")
                }
            }
        }
        findViewById<LottieImageView>(R.id.iv_right_lottie).addAnimatorListener(animatorListenerAdapter)
        findViewById<LottieImageView>(R.id.iv_right_lottie).setMaxProgress(1.0f)
        findViewById<LottieImageView>(R.id.iv_right_lottie).playAnimation()
    }


    /**
     * Fills missing user ids and redraws the title from the full entity, then appends the detail
     * row. That row is drawn by the notifyDataSetChanged in onSuccessComment, which the request on
     * the last line of this method leads to.
     */
    override fun onSuccessInfo(detail: LoveHistoryDetailEntity) {
        shareBody = detail.shareBean
        loveHistoryBlog?.userid = detail.entity?.userid
        loveHistoryBlog?.to_userid = detail.entity?.to_userid
        loveHistoryDetailAdapter?.setPublishUserid(detail.entity?.userid)
        handleTitleView(detail.entity)
        listData.add(detail)
        mPresenter?.loveHistoryCommentList(loveHistoryBlog?.id,offset,15)
    }

    /**
     * Uses couple mode, with both avatars, only when to_userid is non-empty and not "0". Otherwise
     * it shows the nickname and one avatar.
     */
    private fun handleTitleView(entity: LoveHistoryPosterEntity?) {
        if (StringUtils.isNotEmpty(entity?.to_userid) && "0" != entity?.to_userid) {
            findViewById<TitleViewLoveStory>(R.id.titleBar).showCoupleInfo(
                StringUtils.getNotNullString(
                    entity?.avatar
                ), StringUtils.getNotNullString(
                    entity?.to_user_avatar
                )
            )
        } else {
            findViewById<TitleViewLoveStory>(R.id.titleBar).showSingleInfo(
                StringUtils.getNotNullString(
                    entity?.nickname
                ), StringUtils.getNotNullString(
                    entity?.avatar
                )
            )
        }
    }

    /**
     * Builds a local comment row (type 2) from the current user's info instead of reloading. The
     * text is read from the input before it is cleared below, so that order must stay.
     */
    override fun onSuccessCommentSend(result: LoveHistoryResult?) {
        val bean = LoveHistoryDetailEntity()
        bean.itemTypes = 2
        val loveHistoryCommentEntity = LoveHistoryCommentEntity()
        val msUserinfoBean = mPresenter?.appMsUserInfoBean
        loveHistoryCommentEntity.id = result?.comment_id
        loveHistoryCommentEntity.nickname = msUserinfoBean?.nickname
        loveHistoryCommentEntity.avatar = msUserinfoBean?.avatar
        loveHistoryCommentEntity.content = et_input_text?.text.toString().trim()
        loveHistoryCommentEntity.userid = msUserinfoBean?.userid
        loveHistoryCommentEntity.dateline = "刚刚"

        bean.commentEntity = loveHistoryCommentEntity
        // Index 2 places the new comment directly after the detail and slogan rows; the list must
        // already hold both rows or this insert throws.
        listData.add(2,bean)

        loveHistoryDetailAdapter?.notifyItemInserted(2)
        et_input_text?.setText("")
        mExpressCheckBox?.setChecked(false)
        hideInputMethod(this, et_input_text)
        // Broadcasts an event carrying the post id once the comment is shown.
        EventMsgManager.getInstance().sendEvent(MessageEvent<Any>("EVENT_CODE_0030",loveHistoryBlog?.id))
        isReauestSendComment = false
    }

    /**
     * Does nothing, with no refresh and no toast, unless the result, the list and comment_id are
     * all non-empty.
     */
    override fun onSuccessDelete(result: StoryCommentDeleteResult?) {
        if(CheckNullUtils.isNotEmpty(result) &&  CheckNullUtils.isNotEmpty(listData) && !StringUtils.stringEmpty(result?.comment_id)){
            for(model in listData){
                if(result?.comment_id.equals(model.commentEntity?.id)){
                    listData.remove(model)
                    // Leaving the loop right after the removal is required; continuing a for-each
                    // loop over a list that was just changed throws
                    // ConcurrentModificationException.
                    break
                }
            }
        }else{
            return
        }
        // Refreshes and shows the server's message even when no row matched the id.
        loveHistoryDetailAdapter?.notifyDataSetChanged()
        ToastHelper.showDefaultToast(result?.content)
    }

    /**
     * The first page, where offset is 0, adds the slogan row before any comments; later pages only
     * close the load-more spinner.
     */
    override fun onSuccessComment(result : MutableList<LoveHistoryDetailEntity>, slogon:String?) {
        if (offset == 0) {
            val bean = LoveHistoryDetailEntity()
            bean.slogan = slogon
            bean.itemTypes = 3
            listData.add(bean)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        }
        if (CheckUtils.isNotEmpty(result)) {
            listData.addAll(result)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
            // Moves forward by 15 whatever the page size, so a page of 7 still takes offset from 0
            // to 15.
            offset += 15
        } else {
            // An empty page turns load-more off, which ends paging.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        }
        loveHistoryDetailAdapter?.notifyDataSetChanged()
        // The loading overlay is hidden only after the first comment response, not after the
        // detail response.
        findViewById<LinearLayout>(R.id.loadingView).setVisibility(View.GONE)
    }



    /**
     * Clears the send guard so the user can retry after any failed request.
     */
    override fun getError(errorItem: ErrorItem?) {
        isReauestSendComment = false
        handleErrorAction(errorItem)
    }

    override fun setPresenter(presenter: LoveHistoryContract.Presenter?) {
        mPresenter = presenter
    }

    private fun initComment() {
        textSend = findViewById<TextView>(R.id.textSend)
        et_input_text = findViewById<EditText>(R.id.et_input_text)
        mExpressCheckBox = findViewById<View>(R.id.expressCheckBox) as CheckBox?
        expressView = findViewById<View>(R.id.expressView) as ExpressView?
        expressView?.setOnClickListener(View.OnClickListener { })
        // Unchecked before the listener is attached, so no keyboard or panel change fires during
        // setup.
        mExpressCheckBox!!.isChecked = false
        // Checking hides the keyboard, shows the emoji panel and sends event 0078. Unchecking
        // reopens the keyboard and hides the panel. This keeps only one of the two open.
        mExpressCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                hideInputMethod(this@LoveHistoryDetailActivity, et_input_text)
                expressView!!.visibility = View.VISIBLE
                EventMsgManager.getInstance().sendEvent(MessageEvent<Any>("EVENT_CODE_0078"))
            } else {
                showInputMethod(this@LoveHistoryDetailActivity, et_input_text)
                expressView!!.visibility = View.GONE
            }
        }
        et_input_text!!.hint = "送出你的祝福"
        if (textWatcher == null) {
           // Created once and removed in onDestroy.
           textWatcher =object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Empty or blank text hides the send button.
                    var content = s?.toString()?.trim()
                    if (StringUtils.isEmpty(content)) {
                        textSend!!.visibility = View.GONE
                        return
                    }
                    //判断是否是动态表情
                    if (RensaVioEmojiManager.getInstance().isImageEmoji(content)) {
                        content = RensaVioEmojiManager.getInstance().parseEmoji(content)
                        // setText runs this watcher again, and the second pass sees the already
                        // parsed text. The cursor is then moved to the end.
                        et_input_text!!.setText(content)
                        et_input_text!!.setSelection(content!!.length)
                        return
                    }
                    CommUtils.replaceWithImages(et_input_text, 0f)
                    if (s != null && s.isNotEmpty()) {
                        val len = s.length
                        textSend!!.visibility = View.VISIBLE
                        // Records how far the text is over 140 characters as a negative number;
                        // 150 characters give -10, and 140 or fewer give 0.
                        textLength = if (len > 140) {
                            140 - len
                        } else {
                            0
                        }
                    } else {
                        textSend!!.visibility = View.GONE
                    }
                }
            }
        }
        et_input_text!!.addTextChangedListener(textWatcher)
        // Ignores blank text and clicks made while a send is pending. Emoji codes are parsed
        // before publishing, and the reply arrives in onSuccessCommentSend or getError.
        textSend!!.setOnClickListener {
            var content = et_input_text!!.getText().toString().trim()
            if (StringUtils.isEmpty(content)) {
                return@setOnClickListener
            }
            if (isReauestSendComment) {
                return@setOnClickListener
            }
            isReauestSendComment = true

            content = RensaVioEmojiManager.getInstance().parseEmoji(content)
            mPresenter?.loveHistoryCommentPublish(loveHistoryBlog?.id,content)

        }
        // Attaches the emoji fragment into expressView once, during setup.
        switchFunctionPanelFragment(EmojiFragment::class.java)
    }

    /**
     * Detaches the current panel, then reuses the fragment found by its class-name tag or creates
     * and adds a new one. Committing and then executing pending transactions applies the change at
     * once, so mCurrentFunctionPanelFragment points at a fragment that is already in place.
     */
    private fun switchFunctionPanelFragment(fragmentClass: Class<out androidx.fragment.app.Fragment>) {
        var fragment : androidx.fragment.app.Fragment? = null
        val localFragmentTransaction = mFragmentManager?.beginTransaction()
        if (mCurrentFunctionPanelFragment != null && localFragmentTransaction != null) {
            localFragmentTransaction.detach(mCurrentFunctionPanelFragment!!)
        }
        fragment = mFragmentManager?.findFragmentByTag(fragmentClass.name)
        if (fragment == null) {
            fragment = androidx.fragment.app.Fragment.instantiate(this, fragmentClass.name)
            localFragmentTransaction?.add(R.id.expressView, fragment, fragmentClass.name)
        } else {
            localFragmentTransaction?.attach(fragment)
        }
        if (EmojiFragment::class.java == fragmentClass) {
            val bundle = Bundle()
            // The emoji panel always gets KEY_OPEN_EXPRESS set to false.
            bundle.putBoolean("KEY_OPEN_EXPRESS", false)
            fragment.arguments = bundle
        }
        localFragmentTransaction?.commitAllowingStateLoss()
        mFragmentManager?.executePendingTransactions()
        mCurrentFunctionPanelFragment = fragment
    }

    fun getEditextView(): EditText? {
        return et_input_text
    }


    /**
     * A visible keyboard always hides the panel. With a positive height, the checkbox is also
     * unchecked, and its listener then hides the panel and calls showInputMethod.
     */
    override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
        if (isShow) {
            expressView!!.visibility = View.GONE
            if (keyboardHeight > 0) {
                mExpressCheckBox!!.isChecked = false
            }
        }
    }

    /**
     * Written only by the text watcher.
     */
    private var textLength = 0

    override fun onDestroy() {
        // Set first so an end callback arriving during teardown does not restart the animation.
        stopAnim = true
        mPresenter?.releaseExpressHelper()
        super.onDestroy()
        et_input_text?.removeTextChangedListener(textWatcher)
        mPresenter?.onDetached()
    }

    /**
     * Back always opens the story list screen and then finishes this one.
     */
    override fun onBackPressed() {
        ARouter.getInstance().build("/love/LoveHistoryListActivity")
            .navigation()
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent<Any>?) {
        super.onMessageEvent(messageEvent)
        RensaVioLog.d(TAG, "CODE==" + messageEvent?.code)
        when (messageEvent?.code) {
            "EVENT_CODE_0054" -> {
                canPlayAnimation()
            }
            "EVENT_CODE_0055" -> { //同步轮播图位置
                if (messageEvent?.data is Int) {
                    // Shifts the received position by one before applying it to the banner pager;
                    // 2 becomes item 3.
                    val relativePosition =  (messageEvent?.data as Int) + 1
                    loveHistoryDetailAdapter?.banner?.viewPager?.currentItem = relativePosition
                }
            }

        }
    }
}
