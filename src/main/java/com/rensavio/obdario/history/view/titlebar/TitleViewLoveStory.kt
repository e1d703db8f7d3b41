/*
 * Title bar for love story screens, inflated into itself, with a back button that finishes the
 * host activity. It has two display modes. showSingleInfo shows a name and a rounded avatar and
 * hides the couple group. showCoupleInfo hides those and shows two circular avatars. Each call
 * sets the visibility of every view it uses, so the modes can be switched either way. Views are
 * looked up by id on each call.
 */
package com.rensavio.obdario.history.view.titlebar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils
import com.rensavio.obdario.history.R

class TitleViewLoveStory @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the layout's views directly. This must run before
        // initView, because the ids only exist after inflation.
        LayoutInflater.from(context).inflate(R.layout.title_view_love_story, this)
        initView()
    }

    private fun initView() {
        val ivBtnLeft: ImageView = findViewById(R.id.iv_left)
        ivBtnLeft.setOnClickListener {
            // Only finishes when the button's context is an Activity; with any other context the
            // tap does nothing.
            if (findViewById<ImageView>(R.id.iv_left).getContext() is Activity) {
                (findViewById<ImageView>(R.id.iv_left).getContext() as Activity).finish()
            }
        }
    }

    fun showSingleInfo(name: String, avatarUrl: String) {
        findViewById<TextView>(R.id.tv_title).setText(name)
        findViewById<TextView>(R.id.tv_title).setVisibility(View.VISIBLE)
        // The 4 dp corner radius is converted to pixels for the current density, for example 12 px
        // at density 3.
        RensaVioImageLoader.getInstance().displayImageRound(getContext(), avatarUrl, findViewById(R.id.iv_title),
                DisplayUtils.dpToPx(getContext(), 4))
        findViewById<ImageView>(R.id.iv_title).setVisibility(View.VISIBLE)
        // GONE rather than INVISIBLE, so the hidden couple group takes no space.
        findViewById<LinearLayout>(R.id.llCoupleBothShow).setVisibility(View.GONE)

    }

    fun showCoupleInfo(avatarUrl: String, toAvatarUrl: String) {
        findViewById<TextView>(R.id.tv_title).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.iv_title).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.llCoupleBothShow).setVisibility(View.VISIBLE)
        // The first URL goes to ivLoveStoryAvatar and the second to ivLoveStoryAvatarTo.
        RensaVioImageLoader.getInstance().displayImageCircle(getContext(), avatarUrl, findViewById(R.id.ivLoveStoryAvatar))
        RensaVioImageLoader.getInstance().displayImageCircle(getContext(), toAvatarUrl, findViewById(R.id.ivLoveStoryAvatarTo))
    }

}
