/*
 * Shows one chat message enlarged on its own screen and closes it when it is tapped. A single
 * emoji that did not come from a reply is loaded as one image; any other text goes to
 * FaceGifHelper together with two lazily created face getters, one for static faces and one for
 * GIF faces. The helper is started in onCreate and is reset and stopped in onDestroy, so its whole
 * lifetime matches the activity. Both the opening and the closing use a fade, set around
 * super.onCreate and super.finish.
 */
package com.obdario.chat.activity

import android.os.Bundle
import android.view.View

import com.rensavio.android.sdk.image.RensaVioImageLoader
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager
import com.obdario.R
import com.obdario.chat.view.face.FaceGifHelper
import com.obdario.chat.view.face.FaceUtil
import com.obdario.common.util.AppTool
import com.obdario.common.util.StringUtil
import com.obdario.control.init.ApplicationBase
import com.obdario.view.BaseObdaRioActivity
import kotlinx.android.synthetic.main.activity_tetxt_enlarge.*

class TextEnlargeActivity : BaseObdaRioActivity(), View.OnClickListener {
    // Replaced in onCreate by the intent extra, which can be null, so it is passed through
    // StringUtil.getNotNullString before rendering.
    var text: String? = ""
    //来自回复消息时，单个表情也不以大图显示
    var fromReply:Boolean = false

    private var mFaceGifHelper: FaceGifHelper?=null
    private var myFaceGetter: FaceUtil.MyFaceImageGetter? = null
    private var myGifFaceGetter: FaceUtil.MyFaceImageGetter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the fade-in is the enter animation of this activity.
        overridePendingTransition(R.anim.text_enlarge_fade_in, R.anim.text_enlarge_no_anim)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tetxt_enlarge)

        mFaceGifHelper =  FaceGifHelper(this)
        mFaceGifHelper?.setColorRes(R.color.common_c_2bb2ff)
        mFaceGifHelper?.start()
        text = intent.getStringExtra("KEY_CHAT_TEXT")
        fromReply = intent.getBooleanExtra("KEY_CHAT_FROM_REPLY",false)

        // The single-emoji image is used only when both checks pass; a reply with one emoji still
        // takes the text path.
        if (RensaVioEmojiManager.getInstance().isSingleEmoji(text) && !fromReply) {
            tv_text.visibility = View.GONE
            iv_single_emoji.visibility = View.VISIBLE
            RensaVioImageLoader.getInstance().displayImage(this, RensaVioEmojiManager.getInstance().getSingleEmojiUrl(text), iv_single_emoji, RensaVioEmojiManager.getInstance().getSingleEmojiRes(text))
        }else{

            tv_text.visibility = View.VISIBLE
            iv_single_emoji.visibility = View.GONE
            mFaceGifHelper?.setText("${System.currentTimeMillis()}",tv_text, StringUtil.getNotNullString(text), getFaceGetter(FaceUtil.FaceType.DefaultFace),getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace),true)

            // Only the text branch makes the text view clickable; the background closes the screen
            // in both branches.
            tv_text.setOnClickListener(this)
        }
        rel_text.setOnClickListener(this)

    }

    // Creates one getter on first use and reuses it afterwards. The face type is set on every
    // call, but the 10 sp size is applied only for DefaultFace.
    private fun getFaceGetter(type: FaceUtil.FaceType): FaceUtil.MyFaceImageGetter? {
        if (myFaceGetter == null) {
            myFaceGetter = FaceUtil.MyFaceImageGetter(false, true)
        }
        myFaceGetter?.setFaceType(type,true)
        if (type === FaceUtil.FaceType.DefaultFace) {
            //正常颜文字尺寸为 10 sp
            myFaceGetter?.setImageSize(AppTool.sp2px(ApplicationBase.ctx, 10f), AppTool.sp2px(ApplicationBase.ctx, 10f))
        }
        return myFaceGetter
    }

    // Like getFaceGetter, but 27 x 27 is passed as is, with no sp conversion.
    private fun getGifFaceGetter(type: FaceUtil.FaceType): FaceUtil.MyFaceImageGetter? {
        if (myGifFaceGetter == null) {
            myGifFaceGetter = FaceUtil.MyFaceImageGetter(false)
        }
        myGifFaceGetter?.setFaceType(type,true)
        if (type === FaceUtil.FaceType.DefaultGifFace) {
            myGifFaceGetter?.setImageSize(27, 27)
        }
        return myGifFaceGetter
    }

    // Goes through finish so that Back also plays the fade-out.
    override fun onBackPressed() {
        finish()
    }

    // Runs after super.finish so the fade-out replaces the default exit animation.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.text_enlarge_no_anim, R.anim.text_enlarge_fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        mFaceGifHelper?.resetData()
        mFaceGifHelper?.stop()

    }

    override fun onClick(v: View?) {
        if (v?.id == com.talraro.jy.R.id.tv_text || v?.id == com.talraro.jy.R.id.rel_text) {
            finish()
        }
    }

    companion object

}
