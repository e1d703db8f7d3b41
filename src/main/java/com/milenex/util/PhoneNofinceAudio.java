package com.milenex.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.obdario.R;
import com.obdario.control.tools.AppLogs;

/**
 * 通话相关的提示音播放（MyRingAudio.getCallMusicPlayer 持有一个）：
 * playRing(2) 停止当前铃声；其他值循环播放来电铃声 R.raw.ring。
 */
public class PhoneNofinceAudio {

	private static final String TAG = "PhoneNofinceAudio";

	/** 停止播放 */
	public static final int RING_STOP = 2;

	private final Context m_context;
	private MediaPlayer m_player = null;

	public PhoneNofinceAudio(Context context) {
		m_context = context;
	}

	public synchronized void playRing(int type) {
		stop();
		if (type == RING_STOP || m_context == null) {
			return;
		}
		try {
			m_player = MediaPlayer.create(m_context, R.raw.ring);
			if (m_player != null) {
				m_player.setLooping(true);
				m_player.start();
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
			stop();
		}
	}

	private void stop() {
		if (m_player != null) {
			try {
				if (m_player.isPlaying()) {
					m_player.stop();
				}
				m_player.release();
			} catch (Exception e) {
				AppLogs.PrintLog(TAG, "stop: " + e);
			}
			m_player = null;
		}
	}
}
