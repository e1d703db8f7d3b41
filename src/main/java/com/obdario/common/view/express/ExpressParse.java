/*
 * A single shared helper that renders chat text containing faces and GIF faces into TextViews. The
 * instance builds and starts a FaceGifHelper configured from the app context and chat module
 * settings. setText first converts emoji codes, then hands the content to that helper together
 * with two reused image getters, one for static faces sized 10sp and one for GIF faces sized 27 by
 * 27. release resets and stops the helper, while the singleton reference stays in place.
 */
package com.obdario.common.view.express;

import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.R;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;

public class ExpressParse {

    private static final String TAG = "ExpressParse";

    /**
     * Created on first use by getInstance under the class lock.
     */
    private static ExpressParse expressParse;

    private FaceGifHelper mFaceGifHelper;
    private FaceUtil.MyFaceImageGetter myFaceGetter;
    private FaceUtil.MyFaceImageGetter myGifFaceGetter;

    /**
     * Created lazily on first call. RensaVioConfig.mContext must already be set, because the
     * constructor uses it.
     */
    public static ExpressParse getInstance() {
        if (expressParse == null) {
            synchronized (ExpressParse.class) {
                if (expressParse == null) {
                    expressParse = new ExpressParse();
                }
            }
        }
        return expressParse;
    }

    /**
     * The constructor is public, and each instance it creates starts its own FaceGifHelper.
     */
    public ExpressParse() {
        mFaceGifHelper = new FaceGifHelper(RensaVioConfig.mContext);
        mFaceGifHelper.setShowUnderLine(false);
        mFaceGifHelper.setColorRes(R.color.text_at_color);
        mFaceGifHelper.setShowHtml(ChatModuleManager.getInstance().showMessageByHtml());
        mFaceGifHelper.start();
    }

    /**
     * One getter is reused across calls and reconfigured with setFaceType each time. The size is
     * set only for DefaultFace, so other face types keep whatever size was set last.
     */
    private FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType faceType) {
        if (myFaceGetter == null) {
            myFaceGetter = new FaceUtil.MyFaceImageGetter(false, true);
        }
        myFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            myFaceGetter.setImageSize(AppTool.sp2px(RensaVioConfig.mContext, 10.0F), AppTool.sp2px(RensaVioConfig.mContext, 10.0F));
        }
        return myFaceGetter;
    }

    private FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType faceType) {
        if (myGifFaceGetter == null) {
            myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        myGifFaceGetter.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            // A fixed 27 by 27, not scaled from sp the way static faces are.
            myGifFaceGetter.setImageSize(27, 27);
        }
        return myGifFaceGetter;
    }

    /**
     * dataKey is passed unchanged to the helper. The converted content is replaced by a non-null
     * string before rendering.
     */
    public void setText(String dataKey, TextView tv, String content) {
        content = RensaVioEmojiManager.getInstance().converToEmoji(content);
        if (mFaceGifHelper != null) {
            mFaceGifHelper.setText(dataKey, tv, StringUtil.getNotNullString(content), getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
        }
    }

    public void release() {
        if (mFaceGifHelper != null) {
            RensaVioLog.d(TAG, "release");
            mFaceGifHelper.resetData();
            mFaceGifHelper.stop();
        }
    }
}
