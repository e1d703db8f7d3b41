package com.obdario.chat.view.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 解码资源里的 GIF 表情：setGifData 指定资源，Decode 解出各帧（m_decodeFrishImage 为 true 时只解第一帧），
 * 之后按帧取图和时长。
 */
public class GifOpenHelper {

    /** 只解码第一帧（只要静态图时用） */
    public boolean m_decodeFrishImage = false;

    private int m_gifResId = 0;
    private final List<GifFrame> m_frames = new ArrayList<>();
    private int m_frameCount = 0;
    private int m_nextIndex = 0;

    /** 指定要解码的 GIF 资源（R.raw / R.drawable） */
    public void setGifData(int resId) {
        m_gifResId = resId;
        m_frames.clear();
        m_frameCount = 0;
        m_nextIndex = 0;
    }

    /** 解码 */
    public void Decode() {
        m_frames.clear();
        m_nextIndex = 0;
        if (m_gifResId == 0 || ApplicationBase.ctx == null) {
            return;
        }
        try {
            byte[] data = GifOpenHelper2.readAll(ApplicationBase.ctx.getResources().openRawResource(m_gifResId));
            StandardGifDecoder decoder = new StandardGifDecoder(new GifOpenHelper2.SimpleBitmapProvider());
            if (decoder.read(data) != GifDecoder.STATUS_OK) {
                return;
            }
            m_frameCount = decoder.getFrameCount();
            int count = m_decodeFrishImage ? Math.min(1, m_frameCount) : m_frameCount;
            for (int i = 0; i < count; i++) {
                decoder.advance();
                Bitmap bitmap = decoder.getNextFrame();
                GifFrame frame = new GifFrame(bitmap, decoder.getDelay(i));
                if (!m_frames.isEmpty()) {
                    m_frames.get(m_frames.size() - 1).nextFrame = frame;
                }
                m_frames.add(frame);
            }
            decoder.clear();
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }
    }

    /** 第 n 帧，没有时为 null */
    public GifFrame getFrame(int n) {
        if (n < 0 || n >= m_frames.size()) {
            return null;
        }
        return m_frames.get(n);
    }

    /** 第一帧的图 */
    public Bitmap getImage() {
        GifFrame frame = getFrame(0);
        m_nextIndex = 1;
        return frame == null ? null : frame.image;
    }

    /** 依次取下一帧的图 */
    public Bitmap getNextImage() {
        GifFrame frame = getFrame(m_nextIndex);
        m_nextIndex++;
        return frame == null ? null : frame.image;
    }

    /** 第 n 帧的时长（毫秒） */
    public int getDelay(int n) {
        GifFrame frame = getFrame(n);
        return frame == null ? -1 : frame.delay;
    }

    /** 已解码的帧数 */
    public int getFrameCount() {
        return m_frames.size();
    }
}
