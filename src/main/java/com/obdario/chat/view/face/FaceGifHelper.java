/*
 * Renders chat text into a TextView with emoji, clickable tag links and face images, and animates
 * GIF faces by stepping their frames from one background thread. setText builds the spanned text,
 * decodes each GIF face into an AnimationDrawable placed with a VerticalImageSpan, and queues the
 * item under its data key. While m_playFaceList is empty an item goes straight into it; otherwise
 * it waits in m_addList until the thread merges it after a frame pass. start must be called to
 * launch the thread, which waits on m_ThreadLock while nothing is queued and is woken by setText
 * or stop. play, pause, resetData and stop steer the thread through the shared m_playModel flag.
 */
package com.obdario.chat.view.face;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.TagUrlModel;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.chat.view.VerticalImageSpan;
import com.obdario.chat.view.gif.GifOpenHelper;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.TextViewContextClient;
import com.obdario.common.util.TextViewContextListener;
import com.milenex.util.Thread_Ext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves one Context, held weakly, so setText and setTextForSystemMessage do nothing
 * and return 0 once that Context is gone.
 */
public class FaceGifHelper {
    public static final String TAG = "FaceGifHelper";

    /**
     * Group 1 captures the quoted url and group 2 the inner text, and both are lazy, so a match
     * stops at the first closing quote and the first </tag>; other attributes after the url are
     * skipped, and <tag url="u">bc</tag> yields url u and text bc.
     */
    public static final String REGEX_TAG = "<tag url=\\\"(.*?)\\\".*?>(.*?)</tag>";
    private WeakReference<Context> mContextWeakRef;
    private int colorRes;
    /**
     * Frame-stepping thread created by start; runExpainGif keeps looping while this reference is
     * set and its ThreadKeepRunning is true.
     */
    Thread_Ext m_faceGifThread = null;
    /**
     * Monitor the thread waits on while m_playFaceList is empty; setText and stop notify it.
     */
    Object m_ThreadLock = new Object();
    //需要播放动画的表情信息列表
    LinkedHashMap<String, FaceGiftItemInfo> m_playFaceList = new LinkedHashMap<String, FaceGifHelper.FaceGiftItemInfo>(10);
    //需要删除的列表
    ArrayList<Long> m_deleteList = new ArrayList<Long>(2);
    //待加入的列表
    LinkedHashMap<String, FaceGiftItemInfo> m_addList = new LinkedHashMap<String, FaceGifHelper.FaceGiftItemInfo>(5);
    //播放动画速度快慢 1正常    2快1倍
    public int m_multiple = 1;
    //播放速度
    public int m_facePlaySpeen = 240;
    //0-stop  1-play  2-pause  -1 表示没数据
    int m_playModel = 1;
    //显示文字:true-显示网页,false-显示标签内文字
    private boolean showHtml = true;

    public boolean isShowHtml() {
        return showHtml;
    }

    public void setShowHtml(boolean showHtml) {
        this.showHtml = showHtml;
    }

    public FaceGifHelper(Context context) {
        mContextWeakRef = new WeakReference<Context>(context);
    }

    /**
     * 解析表情
     *
     * @param gifReceId  GIF资源ID
     * @param gifFaceSize GIF表情长(宽)
     * @return
     */
    public AnimationDrawable ExplainFace(int gifReceId, int gifFaceSize) {
        // The first frame comes from getImage after Decode and the rest from getNextImage, so
        // frames must be read in this order; each frame keeps its delay, but runExpainGif steps
        // frames itself with selectDrawable every m_facePlaySpeen ms.
        AnimationDrawable m_faceDrawableLis = new AnimationDrawable();
        GifOpenHelper gHelper = new GifOpenHelper();
        gHelper.setGifData(gifReceId);
        gHelper.Decode();
        BitmapDrawable bd = new BitmapDrawable(gHelper.getImage());
        m_faceDrawableLis.addFrame(bd, gHelper.getDelay(0));
        for (int i = 1; i < gHelper.getFrameCount(); i++) {
            m_faceDrawableLis.addFrame(new BitmapDrawable(gHelper.getNextImage()), gHelper.getDelay(i));
        }
        // Square bounds of gifFaceSize pixels; setText passes 20sp converted to pixels.
        m_faceDrawableLis.setBounds(0, 0, gifFaceSize, gifFaceSize);
        m_faceDrawableLis.setOneShot(false);
        return m_faceDrawableLis;
    }

    public int setText(String dataKey, TextView tv, String content, FaceUtil.MyFaceImageGetter imagegetter, FaceUtil.MyFaceImageGetter imagegifgetter) {
        // Delegates with checkSystemData false, so no tag handler is passed to FaceUtil.
        return setText(dataKey, tv, content, imagegetter, imagegifgetter, false);
    }

    /**
     * 获取动画表情数量
     *
     * @param dataKey
     * @return
     */
    public int getTextGifCount(long dataKey) {
        // Looks in the playing list first, then the pending list, using the decimal string of
        // dataKey as the key; the maps are read without their locks and any exception yields 0.
        try {
            String key = String.valueOf(dataKey);
            if (m_playFaceList.containsKey(key)) return m_playFaceList.get(key).getGifFaceCount();
            if (m_addList.containsKey(key)) return m_addList.get(key).getGifFaceCount();
        } catch (Exception ex) {

        }
        return 0;
    }

    /**
     * Read when tag spans are created, so it affects only text set after this call.
     */
    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    private boolean showUnderLine = true;//是否小面的文字进行下划线，默认添加下划线

    public void setShowUnderLine(boolean showUnderLine) {
        this.showUnderLine = showUnderLine;
    }

    /**
     * @param dataKey             数据标识
     * @param tv                  显示组件
     * @param content             显示内容
     * @param imagegetter         静态经典表情（专门显示经典表情）
     * @param imagegifgetter      静态表情（专门显示系统表情）
     *
     *
     * @return
     */
    public int setTextForSystemMessage(String dataKey, TextView tv, String content, FaceUtil.MyFaceImageGetter imagegetter, FaceUtil.MyFaceImageGetter imagegifgetter, boolean checkSystemData) {
        // Passes no image getter and no FaceGiftItemInfo to FaceUtil, so nothing is queued for
        // animation and the result is 0 on every path.
        Context m_context = mContextWeakRef.get();
        if (m_context == null) return 0;

        TextViewContextListener.MyAppTextTag textTag = new TextViewContextListener.MyAppTextTag(m_context);
        textTag.setColorRes(colorRes);
        textTag.setShowUnderLine(showUnderLine);
        // The tag handler is passed only when checkSystemData is true.
        Spanned spaned = FaceUtil.GetFaceShowString(content, null, true, null, checkSystemData ? textTag : null);

        tv.setText(spaned);

        //标签处理
        TextViewContextListener.ContextListener(m_context, tv);
        // LinkMovementMethod lets clickable spans in the text receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return 0;
    }

    public SpannableStringBuilder converSpandTag(Context context, String content) {
        RensaVioLog.d(TAG, "准备解析文字:" + content);
        // Empty input gives an empty builder, and text lacking either <tag or </tag> is returned
        // unchanged without running the regex.
        if (StringUtils.isEmpty(content)) return new SpannableStringBuilder();

        if (!(content.contains("<tag") && content.contains("</tag>"))) {
            return new SpannableStringBuilder(content);
        }
        RensaVioLog.d(TAG, "真正准备解析文字:" + content);

        String contentNew = content;

        // The matcher scans the original content, while contentNew is rebuilt after each match
        // with that tag replaced by its inner text, so each recorded index is a position in the
        // final text.
        Pattern pattern = Pattern.compile(REGEX_TAG, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(contentNew);

        List<TagUrlModel> appTags = new ArrayList<>();

        StringBuilder stringBuilder = null;
        // End of the latest match's inner text within contentNew; stays -1 when nothing matches.
        int lastIndex = -1;
        try {
            while (matcher.find()) {
                TagUrlModel appTag = new TagUrlModel("", "");

                String contentGroup = matcher.group();//匹配的html
                String html = contentGroup;

                appTag.setHtml(html);
                appTag.setUrl(matcher.group(1));
                appTag.setContent(matcher.group(2));
                appTags.add(appTag);

                // Position of this tag in the partly rewritten text, which becomes the start of
                // its link span.
                int index = contentNew.indexOf(html);

                appTag.setIndex(index);

                stringBuilder = new StringBuilder();

                stringBuilder.append(contentNew.substring(0, index));
                stringBuilder.append(matcher.group(2));
                // For a<tag url="u">bc</tag>d: index is 1, stringBuilder holds abc, contentNew
                // becomes abcd and lastIndex is 3.
                contentNew = stringBuilder.toString() + contentNew.substring(index + html.length());

                String tagEnd = matcher.group(2);
                if (tagEnd != null) {
                    lastIndex = index + tagEnd.length();
                }

            }

            //添加剩余文字
            if (lastIndex >= 0) {
                // stringBuilder holds the text up to the end of the last inner text, so appending
                // contentNew from lastIndex makes it equal the fully rewritten text; in the
                // example d is appended to give abcd.
                String lastContent = contentNew.substring(lastIndex);
                stringBuilder.append(lastContent);
            }

            // stringBuilder stays null when both markers are present but the regex never matches,
            // and the original content is returned below.
            if (stringBuilder != null) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder);
                for (TagUrlModel appTag : appTags) {
                    int index = appTag.getIndex();
                    TextViewContextClient textViewContextClient = new TextViewContextClient(context, appTag.getUrl());
                    textViewContextClient.setShowUnderLine(showUnderLine);
                    textViewContextClient.setColorRes(colorRes);
                    // Each link covers its inner text, positions 1 to 3 over bc in the example,
                    // and carries the tag url and the current colour and underline settings.
                    spannableStringBuilder.setSpan(textViewContextClient, index, index + appTag.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return spannableStringBuilder;
            }
        } catch (Exception e) {
            // A failure is reported and null returned, which makes setText fall back to
            // FaceUtil.GetFaceShowString.
            BuglyHelper.postBusinessLogException("解析tag异常============>"+e.getLocalizedMessage());
            return null;
        }

        return new SpannableStringBuilder(content);
    }

    /**
     * @param dataKey             数据标识
     * @param tv                  显示组件
     * @param content             显示内容
     * @param imagegetter         静态经典表情（专门显示经典表情）
     * @param imagegifgetter      静态表情（专门显示系统表情）
     * @param checkSystemData     动画表情和标签检查
     * @return
     */
    public int setText(String dataKey, TextView tv, String content, FaceUtil.MyFaceImageGetter imagegetter, FaceUtil.MyFaceImageGetter imagegifgetter, boolean checkSystemData) {
        // Returns 1 when the text holds GIF faces that were queued for animation, else 0.
        Context m_context = mContextWeakRef.get();
        if (m_context == null) return 0;

        RensaVioEmojiManager manager = RensaVioEmojiManager.getInstance();
        // Emoji conversion runs first so both parsing paths see the converted text.
        String content1 = manager.converToEmoji(content);

        // Handed to FaceUtil; its m_gifCount and m_faceParmes are read afterwards to decide
        // whether anything is animated.
        FaceGiftItemInfo newItemInfo = new FaceGiftItemInfo();

        Spanned spaned = null;
        // Tag parsing is used only when showHtml is false, and that path leaves newItemInfo with
        // no faces; a null result from it, or showHtml true, leads to the FaceUtil path.
        if (!isShowHtml()) {
            //解析文字内容
            spaned = converSpandTag(m_context, content1);
        }

        if (spaned == null) {
            TextViewContextListener.MyAppTextTag textTag = new TextViewContextListener.MyAppTextTag(m_context);
            textTag.setColorRes(colorRes);
            textTag.setShowUnderLine(showUnderLine);
            spaned = FaceUtil.GetFaceShowString(content1, imagegetter, true, newItemInfo, checkSystemData ? textTag : null);
        }

        //有动画表情
        if (newItemInfo.m_gifCount > 0) {
            FaceUtil.FormatGifFace(spaned, newItemInfo);
        }

        // The text is set first so ContextAdapter can return a SpannableStringBuilder for tv; the
        // image spans go onto that builder and the text is set again to show them.
        if (newItemInfo.m_faceParmes != null && newItemInfo.m_faceParmes.size() > 0) {
            newItemInfo.m_dataKey = dataKey;
            newItemInfo.m_textView = tv;

            //设置文字内容
            tv.setText(spaned);

            newItemInfo.m_textViewSpanableString = TextViewContextListener.ContextAdapter(m_context, tv);

            tv.setMovementMethod(LinkMovementMethod.getInstance());
            for (FaceGifParme gifParmes : newItemInfo.m_faceParmes) {
                // Each face is decoded per call into its own AnimationDrawable, so every message
                // steps its frames independently.
                gifParmes.m_faceDrawableLis = ExplainFace(gifParmes.m_faceRecsId, AppTool.sp2px(m_context, 20));
                VerticalImageSpan span = new VerticalImageSpan(gifParmes.m_faceDrawableLis);
                // If ContextAdapter returned null the image spans are skipped, yet the item is
                // still queued.
                if (newItemInfo.m_textViewSpanableString != null) {
                    newItemInfo.m_textViewSpanableString.setSpan(span, gifParmes.m_start, gifParmes.m_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            tv.setText(newItemInfo.m_textViewSpanableString);

            // A repeated dataKey replaces the earlier entry, in the playing list directly or once
            // m_addList is merged.
            synchronized (m_playFaceList) {
                //直接加入正在播放的表情列表
                if (m_playFaceList.size() <= 0) {
                    m_playFaceList.put(dataKey, newItemInfo);
                    //否则加入待播放表情列表
                } else {
                    synchronized (m_addList) {
                        m_addList.put(dataKey, newItemInfo);
                    }
                }
            }

            // Wakes the thread if it is waiting on an empty list.
            synchronized (m_ThreadLock) {
                m_ThreadLock.notify();
            }
            return 1;
        } else {

            tv.setText(spaned);

            //标签处理
            TextViewContextListener.ContextListener(m_context, tv);

            tv.setMovementMethod(LinkMovementMethod.getInstance());
            return 0;
        }
    }

    /**
     * 停止播放当前消息表到
     *
     * @param dataKey
     */
    public void stopItem(long dataKey) {

        // Marks the item stopped: runExpainGif skips any item whose m_continue is true, so its
        // faces freeze on the current frame; a key still pending in m_addList is not affected.
        try {
            String key = String.valueOf(dataKey);
            if (m_playFaceList.containsKey(key)) m_playFaceList.get(key).m_continue = true;

        } catch (Exception ex) {

        }
    }

    /**
     * 开始
     */
    public void start() {
        // Each call creates and starts a new thread and overwrites m_faceGifThread; the loop exits
        // once stop sets m_playModel to 0.
        m_faceGifThread = new Thread_Ext() {

            @Override
            public void run() {
                runExpainGif();
            }
        };
        m_faceGifThread.ThreadKeepRunning = true;
        // Priority 2, one above Thread.MIN_PRIORITY.
        m_faceGifThread.setPriority(Thread.MIN_PRIORITY + 1);
        m_faceGifThread.start();
    }

    /**
     * 播放
     */
    public void play() {
        // Also needed after resetData, which leaves the mode at -1.
        m_playModel = 1;
    }

    /**
     * 暂停
     */
    public void pause() {
        // The thread polls every second while paused and breaks out of a frame pass as soon as it
        // sees this value.
        m_playModel = 2;
    }

    /**
     * 停止
     */
    public void stop() {
        // Mode 0 makes the loop break on its next check; the notify wakes a thread blocked on an
        // empty list so it can see it.
        m_playModel = 0;
        if (m_faceGifThread != null) m_faceGifThread.stopEx();
        try {
            synchronized (m_ThreadLock) {
                m_ThreadLock.notify();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 重置
     */
    public void resetData() {
        // -1 idles the thread like pause and skips the merge step; play must be called again
        // before newly added items animate.
        m_playModel = -1;
        try {
            synchronized (m_playFaceList) {
                m_playFaceList.clear();
            }
            synchronized (m_addList) {
                m_addList.clear();
            }
            synchronized (m_deleteList) {
                m_deleteList.clear();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 表情播放线程
     */
    private void runExpainGif() {
        // lastTimer marks the start of a frame pass so the sleep below keeps one pass per
        // m_facePlaySpeen ms.
        long lastTimer = 0;
        long sleepTimer = 0;

        while (m_faceGifThread != null && m_faceGifThread.ThreadKeepRunning) {
            try {
                if (m_playModel == 0) break;

                if (m_playModel == 2 || m_playModel == -1) {//如果暂停或者重置
                    SystemClock.sleep(1000);
                } else if (m_playFaceList == null
                        || m_playFaceList.size() <= 0) {
                    //如果没有播放列表,那么等待数据,不要浪费时间
                    if (m_ThreadLock != null) {
                        synchronized (m_ThreadLock) {
                            // The size is rechecked under the lock; setText can only notify once
                            // this thread is waiting, so an item added after the check still wakes
                            // it.
                            if (m_playFaceList.size() <= 0) m_ThreadLock.wait();
                        }
                    }
                } else {

                    lastTimer = System.currentTimeMillis();
                    try {
                        //刷新需要进行动画播放的GIF
                        synchronized (m_playFaceList) {
                        for (Map.Entry<String, FaceGiftItemInfo> gifItem : m_playFaceList.entrySet()) {
                            if (!gifItem.getValue().m_continue) {//是否停止了列Gif播放
                                for (FaceGifParme gifParmes : gifItem.getValue().m_faceParmes) {
                                    // selectDrawable shows the current index, then the index
                                    // advances and wraps at the frame count: with 3 frames it
                                    // shows 0, 1, 2, 0.
                                    gifParmes.m_faceDrawableLis.selectDrawable(gifParmes.m_drawableFamIndex++);// 改变当前帧
                                    if (gifParmes.m_drawableFamIndex == gifParmes.m_faceDrawableLis.getNumberOfFrames())
                                        gifParmes.m_drawableFamIndex = 0;
                                    // A pause or reset seen mid-pass ends the pass, leaving later
                                    // items unrepainted.
                                    if (m_playModel == 2 || m_playModel == -1) break;
                                }
                                if (m_playModel == 2 || m_playModel == -1) break;
                                // postInvalidate redraws the view from this background thread.
                                gifItem.getValue().m_textView.postInvalidate();
                            }
                        }
                        }
                    } catch (Exception exPlayFace) {

                    }
                    //如果不是重置
                    if (m_playModel != -1) {
                        // Between passes, items from setText join the playing list and pending
                        // removals are applied; both side lists are cleared either way.
                        synchronized (m_playFaceList) {

                        //表情加入列表的处理
                        if (m_addList != null) {
                            synchronized (m_addList) {
                                if (m_addList.size() > 0) {//有新的加入
                                    if (m_playFaceList != null) m_playFaceList.putAll(m_addList);
                                }
                                m_addList.clear();
                            }
                        }
                        //表情删除列表的处理
                        if (m_deleteList != null) {
                            synchronized (m_deleteList) {
                                if (m_deleteList.size() > 0) {//有已经结束的播放列表
                                    for (Long deleteItem : m_deleteList) {
                                        if (m_playFaceList != null) m_playFaceList.remove(deleteItem);
                                    }
                                }
                                m_deleteList.clear();
                            }
                        }
                        }
                    }
                    //频率休眠
                    sleepTimer = m_facePlaySpeen + lastTimer - System.currentTimeMillis();
                    // With m_facePlaySpeen 240 and a 30 ms pass, sleepTimer is 210; a pass of 240
                    // ms or more starts the next one at once.
                    if (sleepTimer <= 0) continue;
                    SystemClock.sleep(sleepTimer);
                }
            } catch (Exception ex) {

                // An error in an iteration pauses 300 ms and the loop goes on.
                SystemClock.sleep(300);
            }
        }
        // On exit all three lists are emptied, so a later start begins with nothing queued.
        if (m_addList != null) {
            synchronized (m_addList) {
                m_addList.clear();
            }
        }
        if (m_deleteList != null) {
            synchronized (m_deleteList) {
                m_deleteList.clear();
            }
        }
        if (m_playFaceList != null) {
            synchronized (m_playFaceList) {
                m_playFaceList.clear();
            }
        }

    }

    /**
     * gif动画表情信息
     *
     */
    protected static class FaceGifParme {
        /**
         * Resource id decoded by ExplainFace.
         */
        public int m_faceRecsId = 0;
        /**
         * Start and end of the face in the text, used as the VerticalImageSpan range.
         */
        public int m_start;
        public int m_end;
        public String m_faceId;

        AnimationDrawable m_faceDrawableLis = null;
        /**
         * Next frame to show, reset to 0 when it reaches the frame count.
         */
        protected byte m_drawableFamIndex = 0;
    }

    /**
     * 动画表情项信息(消息详情和话题详情等)
     *
     */
    public class FaceGiftItemInfo {
        //数据标识,来源标识
        String m_dataKey = "";
        //是否停止动画播放
        boolean m_continue = false;
        //gif文件总数
        int m_gifCount = 0;
        //订阅此次gif展示的IL
        TextView m_textView = null;
        //TextView需要的文本
        SpannableStringBuilder m_textViewSpanableString = null;
        //动画表情信息列表
        ArrayList<FaceGifParme> m_faceParmes = null;

        protected FaceGiftItemInfo() {

        }

        /**
         * Number of faces queued for this item; 0 while the face list is null.
         */
        public int getGifFaceCount() {
            return m_faceParmes == null ? 0 : m_faceParmes.size();
        }
    }

    public int getColorRes() {
        return colorRes;
    }
}
