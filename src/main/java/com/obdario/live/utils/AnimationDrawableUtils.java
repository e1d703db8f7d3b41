package com.obdario.live.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.obdario.control.tools.AppLogs;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动播放 animation-list 帧动画：逐帧读取 xml 中的 item（drawable + duration），
 * 一帧一帧地设置到 ImageView 上，避免一次把所有帧都加载到内存中。
 */
public class AnimationDrawableUtils {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static class Frame {
        int drawableId;
        int duration;

        Frame(int drawableId, int duration) {
            this.drawableId = drawableId;
            this.duration = duration;
        }
    }

    /**
     * 读取 animation-list 资源（R.drawable.* 或 R.anim.*），逐帧播放到 imageView 上。
     *
     * @param resourceId animation-list 的资源 id
     * @param imageView  播放帧的 View
     * @param onStart    第一帧显示前执行（可为空）
     * @param onComplete 最后一帧结束后执行（可为空）
     */
    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView, final Runnable onStart, final Runnable onComplete) {
        if (imageView == null) {
            return;
        }
        final List<Frame> frames = new ArrayList<>();
        Context context = imageView.getContext();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resourceId);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("item".equals(parser.getName())) {
                        int drawable = parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0);
                        int duration = parser.getAttributeIntValue(ANDROID_NS, "duration", 100);
                        if (drawable != 0) {
                            frames.add(new Frame(drawable, duration));
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            AppLogs.PrintException(e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        if (frames.isEmpty()) {
            // 没有可播放的帧（如帧是内嵌的 shape），按开始、结束回调，结束在一帧的默认时长之后：
            // 回调里再次播放的调用方（循环动画）因此不会同步递归
            if (onStart != null) {
                onStart.run();
            }
            if (onComplete != null) {
                HANDLER.postDelayed(onComplete, 100);
            }
            return;
        }
        // 每次播放给 View 打上新的标记，标记被改掉（比如 setTag(-1)）时停止播放
        final Object playTag = new Object();
        imageView.setTag(playTag);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (onStart != null) {
                    onStart.run();
                }
                showFrame(imageView, frames, 0, playTag, onComplete);
            }
        });
    }

    private static void showFrame(final ImageView imageView, final List<Frame> frames, final int index, final Object playTag, final Runnable onComplete) {
        if (imageView.getTag() != playTag) {
            return;
        }
        if (index >= frames.size()) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        Frame frame = frames.get(index);
        try {
            Resources res = imageView.getResources();
            Drawable drawable = res.getDrawable(frame.drawableId);
            imageView.setImageDrawable(drawable);
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFrame(imageView, frames, index + 1, playTag, onComplete);
            }
        }, frame.duration);
    }
}
