/*
 * Animates GIF emoticons inside TextViews by switching their frames by hand on a background
 * thread. setText renders the message through FaceUtil, decodes each animated face into its own
 * AnimationDrawable with ExplainFace, and registers the item under its data key. The thread
 * created by start() steps every registered item one frame per tick and asks its view to redraw.
 * m_playFaceList, m_addList and m_deleteList are shared between callers and that thread under
 * their own monitors; m_ThreadLock wakes the thread when it sleeps on an empty list, and
 * m_playModel switches it between play, pause, reset and exit.
 */
package com.obdario.model.net.entry;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.obdario.common.util.TextViewContextListener;
import com.obdario.control.gif.GifOpenHelper;
import com.milenex.util.Thread_Ext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FaceGifHelper {
	/**
	 * Per-message state: m_continue set to true makes the thread skip the item (stopItem sets it,
	 * a repeated setText clears it), m_gifCount only decides whether FormatGifFace runs, and
	 * m_textViewSpanableString is kept so a rebind can reuse the built spans.
	 */
	protected class FaceGiftItemInfo{
		long m_dataKey = 0;
		boolean m_continue = false;
		int m_gifCount = 0;
		TextView m_textView = null;
		ArrayList<FaceGifParme> m_faceParmes = null;
		SpannableStringBuilder m_textViewSpanableString = null;

		public int getGifFaceCount() {
			return m_faceParmes == null ? 0 : m_faceParmes.size();
		}
	}
	/**
	 * One animated face occurrence: m_start and m_end are the character range of its ImageSpan in
	 * the stored spannable, and m_drawableFamIndex is the next frame the thread will select.
	 */
	protected static class FaceGifParme {
		public String m_faceId;
		public int m_faceRecsId = 0;
		AnimationDrawable m_faceDrawableLis = null;
		protected byte m_drawableFamIndex = 0; 
		public int m_start = 0;
		public int m_end = 0;
	}
	Context m_context = null;

	Thread_Ext m_faceGifThread = null;
	Object m_ThreadLock = new Object();
	LinkedHashMap<Long, FaceGiftItemInfo> m_playFaceList = new LinkedHashMap<Long, FaceGiftItemInfo>(10);
	ArrayList<Long> m_deleteList = new ArrayList<Long>(2);

	LinkedHashMap<Long, FaceGiftItemInfo> m_addList = new LinkedHashMap<Long, FaceGiftItemInfo>(5);

	public int m_multiple = 1;
	/**
	 * Tick period in milliseconds, 20 * 12 = 240; the thread sleeps whatever part of it the tick
	 * did not use.
	 */
	public int m_facePlaySpeen = 20 * 12;
	public FaceGifHelper(Context context){
		m_context = context;
	}

	/**
	 * Starts at 1, so the loop plays as soon as start() launches it.
	 */
	int m_playModel = 1; // -1 未初始化 0 退出 1 播放 2 暂停
	/**
	 * Decodes the GIF resource once: the first frame comes from getImage and the rest from
	 * getNextImage, each with its own delay. Square bounds are set so an ImageSpan can measure it.
	 * The drawable is not started here, because the helper thread selects frames itself.
	 */
	public AnimationDrawable ExplainFace(int gifReceId, int gifFaceSize){
		AnimationDrawable m_faceDrawableLis = new AnimationDrawable();
		GifOpenHelper gHelper = new GifOpenHelper();
		gHelper.setGifData(gifReceId);
		gHelper.Decode();
		BitmapDrawable bd = new BitmapDrawable(gHelper.getImage());
		m_faceDrawableLis.addFrame(bd, gHelper.getDelay(0));
		for(int i=1; i<gHelper.getFrameCount(); ++i){
			m_faceDrawableLis.addFrame(new BitmapDrawable(gHelper.getNextImage()), gHelper.getDelay(i));
		}
		m_faceDrawableLis.setBounds(0, 0, gifFaceSize, gifFaceSize); // 设置尺寸，必须
		m_faceDrawableLis.setOneShot(false); // 设置是否执行一次
		return m_faceDrawableLis;
	}

	public int setText(long dataKey, TextView tv, String content, FaceUtil.MyFaceImageGetter imagegetter, FaceUtil.MyFaceImageGetter imagegifgetter){
		return setText(dataKey, tv, content, imagegetter, imagegifgetter, false);
	}

	/**
	 * Looks in the playing list first and then in the pending list; an unknown key or any
	 * exception gives 0.
	 */
	public int getTextGifCount(long dataKey){
		try{
			if(m_playFaceList.containsKey(dataKey)){
				return m_playFaceList.get(dataKey).getGifFaceCount();
			}
			if(m_addList.containsKey(dataKey)){
				return m_addList.get(dataKey).getGifFaceCount();
			}
		}catch(Exception e){}
		return 0;
	}

	/**
	 * Returns 2 when the key is already registered (the view is rebound to the cached spannable
	 * and its animation resumes), 0 when the text has no animated faces (plain static display),
	 * and 1 when a new animated item was registered.
	 */
	public int setText(long dataKey, TextView tv, String content, FaceUtil.MyFaceImageGetter imagegetter, FaceUtil.MyFaceImageGetter imagegifgetter, boolean checkSystemData){
		if (m_playFaceList.containsKey(dataKey))
		{
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			m_playFaceList.get(dataKey).m_textView = tv;
			tv.setText(m_playFaceList.get(dataKey).m_textViewSpanableString);
			m_playFaceList.get(dataKey).m_continue = false;
			return 2;
		}
		else{
			FaceGiftItemInfo newItemInfo = new FaceGiftItemInfo();
			// When checkSystemData is true, a tag handler goes into the HTML parse;
			// GetFaceShowString also counts the animated faces it leaves as text into m_gifCount.
			Spanned spaned = FaceUtil.GetFaceShowString(content, imagegetter, true, newItemInfo, checkSystemData ? new TextViewContextListener.MyAppTextTag(m_context) : null);
			if(newItemInfo.m_gifCount > 0){
				// Records the text positions of those faces in m_faceParmes.
				FaceUtil.FormatGifFace(spaned, newItemInfo);
			}
			if(newItemInfo.m_faceParmes==null || newItemInfo.m_faceParmes.size()<=0){
				tv.setText(spaned);
				// 信息监听
				TextViewContextListener.ContextListener(m_context, tv);
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				return 0;
			}else{
				newItemInfo.m_dataKey = dataKey;
				newItemInfo.m_textView = tv;
				tv.setText(spaned);
				//////////设置文本监听///////////////////
				newItemInfo.m_textViewSpanableString = TextViewContextListener.ContextAdapter(m_context, tv);
				tv.setMovementMethod(LinkMovementMethod.getInstance());
				ImageSpan span;
				for (FaceGifParme gifParmes : newItemInfo.m_faceParmes) {
					// Each occurrence decodes its own drawable, so two copies of one face keep
					// separate frame indexes. The width from the GIF getter sets both sides.
					gifParmes.m_faceDrawableLis = ExplainFace(gifParmes.m_faceRecsId, imagegifgetter.m_imageSize.Width);
					span = new ImageSpan(gifParmes.m_faceDrawableLis,ImageSpan.ALIGN_BOTTOM);
					// 将指定的字符串进行图片展示
					newItemInfo.m_textViewSpanableString.setSpan(span, gifParmes.m_start, gifParmes.m_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tv.setText(newItemInfo.m_textViewSpanableString);
				// An empty play list takes the item directly; otherwise it waits in m_addList and
				// is merged after the thread's next tick.
				synchronized (m_playFaceList) {
					if(m_playFaceList.size()<=0){
						m_playFaceList.put(dataKey, newItemInfo);
					}
					else
					{
						synchronized (m_addList) {
							m_addList.put(dataKey, newItemInfo);
						}
					}
				}
				// Wakes the thread if it is waiting on an empty play list.
				synchronized (m_ThreadLock) {
					m_ThreadLock.notify();
				}
				return 1;
			}
		}
	}

	/**
	 * The item stays registered and only stops advancing; a later setText with the same key
	 * resumes it.
	 */
	public void stopItem(long dataKey){
		try{
			if(m_playFaceList.containsKey(dataKey))
			{
				m_playFaceList.get(dataKey).m_continue = true;
			}
		}catch(Exception e){}
	}

	/**
	 * Must be called once after construction; nothing animates until the thread runs.
	 */
	public void start(){
		m_faceGifThread = new Thread_Ext() {
			@Override
			public void run() {
				runExpainGif();
			}
		};
		m_faceGifThread.ThreadKeepRunning = true;
		m_faceGifThread.setPriority(Thread.MIN_PRIORITY + 1);
		m_faceGifThread.start();
	}

	public void play(){
		m_playModel = 1;
	}

	public void pause(){
		m_playModel = 2;
	}

	/**
	 * The notify lets a thread blocked in wait() wake, see mode 0 and leave its loop.
	 */
	public void stop(){
		m_playModel = 0;
		if(m_faceGifThread != null){
			m_faceGifThread.stopEx();
		}
		try{
			synchronized (m_ThreadLock) {
				m_ThreadLock.notify();
			}
		}catch(Exception e){}
	}

	/**
	 * Mode -1 makes the thread idle as in pause and skip the merge step; play() must be called to
	 * animate again.
	 */
	public void resetData(){
		m_playModel = -1;
		try{
			synchronized (m_playFaceList) {
				m_playFaceList.clear();
			}
			synchronized (m_addList) {
				m_addList.clear();
			}
			synchronized (m_deleteList) {
				m_deleteList.clear();
			}
		}catch(Exception e){}
	}

	private void runExpainGif(){
		long lastTimer = 0L;
		long nextFaceTime = 0L;
		while (m_faceGifThread!=null && m_faceGifThread.ThreadKeepRunning) {
			try{
				if(m_playModel == 0) // 当当前模式为退出时，线程结束
				{
					break;
				}
				else if(m_playModel == 2 || m_playModel == -1) // 当模式为暂停时
				{
					SystemClock.sleep(1000); // 休眠一秒，减少cpu占有率
					continue;
				}
				else if(m_playFaceList.size()<=0) // 没有可播放的表情时等待唤醒
				{
					synchronized (m_ThreadLock) {
						// The size is checked again while holding the lock. setText notifies under
						// this same lock, so an item added after the first check still wakes the
						// thread instead of being missed.
						if(m_playFaceList.size()<=0) m_ThreadLock.wait();
					}
					continue;
				}
				////////////////////////////////播放//////////////////////////////////
				lastTimer = System.currentTimeMillis();
				try{
					synchronized (m_playFaceList) {
					for (Map.Entry<Long, FaceGiftItemInfo> gifItem : m_playFaceList.entrySet()) {
						if(gifItem.getValue().m_continue){
							continue;
						}
						for(FaceGifParme gifParmes : gifItem.getValue().m_faceParmes){
							// Selects the stored frame, then advances; with 3 frames the index
							// runs 0, 1, 2 and returns to 0.
							gifParmes.m_faceDrawableLis.selectDrawable(gifParmes.m_drawableFamIndex++);
							if (gifParmes.m_drawableFamIndex == gifParmes.m_faceDrawableLis.getNumberOfFrames()) {
								gifParmes.m_drawableFamIndex = 0;
							}
							// Pause or reset in mid-tick leaves both loops without invalidating
							// the view.
							if(m_playModel == 2 || m_playModel == -1){
								break;
							}
						}
						if(m_playModel == 2 || m_playModel == -1){
							break;
						}
						// Uses postInvalidate because this runs off the UI thread.
						gifItem.getValue().m_textView.postInvalidate();
					}
					}
				}catch(Exception e){}
				////////////////////////////////更新//////////////////////////////////
				if(m_playModel != -1){
					// Pending additions and removals are applied only between ticks, while the
					// play list lock is held, so iteration never sees them change.
					synchronized (m_playFaceList) {
					synchronized (m_addList) {
						if(m_addList.size()>0){
							m_playFaceList.putAll(m_addList);
						}
						m_addList.clear();
					}
					synchronized (m_deleteList) {
						if(m_deleteList.size()>0){
							for(Long deleteItem : m_deleteList){
								m_playFaceList.remove(deleteItem);
							}
						}
						m_deleteList.clear();
					}
					}
				}
				// Example: tick began at 1000 and ends at 1090, so the thread sleeps 1000 + 240 -
				// 1090 = 150 ms; an overrun gives a value of zero or less and no sleep.
				nextFaceTime = lastTimer + m_facePlaySpeen - System.currentTimeMillis(); 
				if(nextFaceTime > 0){
					SystemClock.sleep(nextFaceTime);
				}
			}catch(Exception e){
				// Any failure costs a 300 ms back-off, then the loop retries.
				SystemClock.sleep(300L);
				continue;
			}
		} // while
		// On exit all three lists are emptied, so registered items must be set again after a new
		// start().
		synchronized (m_addList) {
			m_addList.clear();
		}
		synchronized (m_deleteList) {
			m_deleteList.clear();
		}
		synchronized (m_playFaceList) {
			m_playFaceList.clear();
		}
	}
}
