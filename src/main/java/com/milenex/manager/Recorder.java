package com.milenex.manager;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.teldezo.aac;
import com.dorrerel.tools.AppLogs;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 录音（单例）：AudioRecord 以 AudioFileFunc 的采样率单声道录入 pcm 文件（getRawFilePath），
 * 停止后编码为 dat 文件（getAacFilePath），结果经 RecordCallBack 回调。
 * 录音在自己的线程里进行；stopRecord 等这一次录音收尾（编码、回调）后才返回。
 */
public class Recorder {

	private static final String TAG = "Recorder";

	/** 每次读取 100ms 的数据，也是计时回调的间隔 */
	private static final int READ_MS = 100;

	public interface RecordCallBack {
		/**
		 * @param path      录音文件（dat），失败时为 null
		 * @param isSuccess 录到了声音；false 多为没有麦克风权限
		 */
		void recordEventActivated(String path, boolean isSuccess);

		/**
		 * @param timer 已录时长（毫秒）
		 */
		void recordTimerChange(long timer);
	}

	private static Recorder mInstance;

	private volatile RecordCallBack mCallBack;
	private volatile boolean isRecord = false;
	private Thread mThread;

	private Recorder() {
	}

	public static synchronized Recorder getInstance() {
		if (mInstance == null) {
			mInstance = new Recorder();
		}
		return mInstance;
	}

	public void setRecordCallBack(RecordCallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * 开始录音
	 * @return ErrorCode.SUCCESS；没有存储卡 E_NOSDCARD；正在录音 E_STATE_RECODING；麦克风打不开 E_UNKOWN
	 */
	public synchronized int startRecord() {
		if (!AudioFileFunc.isSdcardExit()) {
			return ErrorCode.E_NOSDCARD;
		}
		if (isRecord) {
			return ErrorCode.E_STATE_RECODING;
		}
		int bufferSize = AudioRecord.getMinBufferSize(AudioFileFunc.AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		final int frameBytes = AudioFileFunc.AUDIO_SAMPLE_RATE * 2 * READ_MS / 1000;
		if (bufferSize < frameBytes) {
			bufferSize = frameBytes;
		}
		AudioRecord record = null;
		try {
			record = new AudioRecord(AudioFileFunc.AUDIO_INPUT, AudioFileFunc.AUDIO_SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			if (record.getState() != AudioRecord.STATE_INITIALIZED) {
				throw new IllegalStateException("AudioRecord not initialized");
			}
			record.startRecording();
		} catch (Exception e) {
			AppLogs.printException(TAG, e);
			release(record);
			callBackResult(null, false);
			return ErrorCode.E_UNKOWN;
		}
		isRecord = true;
		final AudioRecord audioRecord = record;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				writeAudioData(audioRecord, frameBytes);
			}
		}, TAG);
		mThread.start();
		return ErrorCode.SUCCESS;
	}

	/**
	 * 停止录音；没有在录音时什么也不做
	 */
	public void stopRecord() {
		Thread thread;
		synchronized (this) {
			isRecord = false;
			thread = mThread;
			mThread = null;
		}
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * 录音线程：写 pcm 文件、计时回调；结束后释放 AudioRecord，编码并回调结果
	 */
	private void writeAudioData(AudioRecord audioRecord, int frameBytes) {
		String rawPath = AudioFileFunc.getRawFilePath();
		String aacPath = AudioFileFunc.getAacFilePath();
		byte[] buffer = new byte[frameBytes];
		long dataBytes = 0;
		long startTime = System.currentTimeMillis();
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(rawPath));
			while (isRecord) {
				int read = audioRecord.read(buffer, 0, buffer.length);
				if (read < 0) {
					// 录音设备出错（如权限被拒）
					break;
				}
				if (read > 0) {
					out.write(buffer, 0, read);
					dataBytes += read;
				}
				RecordCallBack callBack = mCallBack;
				if (callBack != null) {
					callBack.recordTimerChange(System.currentTimeMillis() - startTime);
				}
			}
		} catch (IOException e) {
			AppLogs.printException(TAG, e);
			dataBytes = 0;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					AppLogs.printException(TAG, e);
					dataBytes = 0;
				}
			}
			synchronized (this) {
				// 自己结束（设备出错）时也复位录音状态
				if (mThread == Thread.currentThread()) {
					isRecord = false;
					mThread = null;
				}
			}
			release(audioRecord);
		}
		if (dataBytes <= 0) {
			callBackResult(null, false);
			return;
		}
		// pcm -> dat，每秒字节数 = 采样率 * 2（16位单声道）
		aac.accEncode(rawPath, aacPath, AudioFileFunc.AUDIO_SAMPLE_RATE * 2);
		boolean ok = AudioFileFunc.getFileSize(aacPath) > 0;
		callBackResult(ok ? aacPath : null, ok);
	}

	private static void release(AudioRecord audioRecord) {
		if (audioRecord != null) {
			try {
				audioRecord.stop();
			} catch (Exception e) {
			}
			try {
				audioRecord.release();
			} catch (Exception e) {
			}
		}
	}

	private void callBackResult(String path, boolean isSuccess) {
		RecordCallBack callBack = mCallBack;
		if (callBack != null) {
			callBack.recordEventActivated(path, isSuccess);
		}
	}
}
