/*
 * Records microphone audio to AAC files and plays AAC files back, each on its own worker thread
 * owned by MessageSoundManager, which holds one recorder and one player at a time and replaces the
 * previous one when a new one starts. Recording reads 20 ms PCM frames, passes each through
 * M2.Process, batches the output into 2048-byte blocks and hands them to the native aac encoder.
 * Playback decodes through the same native library and writes the PCM to an AudioTrack. Both
 * threads report progress and start/end events through iMessageSoundCallBack. The play format
 * comes from the file suffix and has to be set before the track object is built, because its
 * constructor reads it.
 */
package com.milenex.manager;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.teldezo.SWIGTYPE_p_int;
import com.teldezo.aac;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.common.util.FileManager;
import com.milenex.ap.M1;
import com.milenex.ap.M2;
import com.dorrerel.tools.AppLogs;
import com.calmevik.dorrerel.sua.MyAudioMng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MessageSoundManager {

	static {
		// Runs once when the class is first initialized, so the native libraries are loaded before
		// any aac, M1 or M2 object is created.
		AppLogs.printLog("","Loading sua library...");
		System.loadLibrary("aac");
		System.loadLibrary("ap");
	}

	/**
	 * Used only to size m_prewriteBuf.
	 */
	final int g729_codec_frame_len = 20;
	private static final String TAG = "MessageSoundManager";
	public interface iMessageSoundCallBack {
		public void RecordEventActivated(MessageSoundRecord trkRecord,boolean isSendMsg);
		public void TrackEventActivated(MessageSoundTrack soundTrack,int Event);
		public void RecordTimerChange(MessageSoundRecord trkRecord,long Timer,float Volume);
		public void TrackTimerChange(MessageSoundTrack soundTrack,long Timer,float Volume);
	}
	/**
	 * Static and shared: each MessageSoundTrack constructor overwrites it with that track's
	 * AudioTrack buffer size, and it then sizes m_pcmbuff and the decoder's output capacity.
	 */
	static int max_encoded_frame_len = 320;//最大的编码后音频格式
	/**
	 * Set by each MessageSoundRecord constructor, rounded up to whole frames, and passed as the
	 * buffer size whenever an AudioRecord is created.
	 */
	public static int m_in_bufsize=0;

	//-------------------------------------------------------------------------------------
	public  iMessageSoundCallBack m_messageSoundListener = null;
	
	MessageSoundRecord m_soundRecord = null;
	MessageSoundTrack m_soundTrack = null;
	boolean m_speakOn = true;
	/**
	 * Read when recording ends; only 0 pads and encodes the leftover tail.
	 */
	int m_recoedMode = 0;
	int m_playMode = 0;

	public boolean isRecording() {
		return isRecording;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	private boolean isRecording = false;//录音标识
	private boolean isPlaying = false;//播放标识
	
	public boolean getPlayModel(){
		return m_speakOn;
	}
	public void setRecoerdModel(int VoiceModle){
		m_recoedMode=VoiceModle;
	}
	public void setPlayModel(boolean SpeakOn){
		if(SpeakOn){
			MyAudioMng.setSpeakerOn(true);
		}else{
			MyAudioMng.setSpeakerOn(false);
		}
	}
	public MessageSoundManager(){
	}
	
	public void onDestroy(){
	}
	
	/**
	 * The old recorder is stopped and joined before the new one is built. The listener is assigned
	 * before start() so that the first RecordTimerChange(0,0) reaches it. Returns true in every
	 * case.
	 */
	public boolean startRecord(){
		synchronized(this){
			if(m_soundRecord != null){
				m_soundRecord.unInitRecord();
			}
			m_soundRecord = new MessageSoundRecord();
			m_soundRecord.initRecord();
		}
		m_soundRecord.m_recordListener = m_messageSoundListener;
		m_soundRecord.start();
		isRecording = true;
		return true;
	}
	
	/**
	 * Blocks until the recording thread has closed the encoder, because unInitRecord joins it.
	 */
	public boolean stopRecord(){
		if(m_soundRecord != null){
			m_soundRecord.unInitRecord();
			isRecording = false;
			return true;
		}
		return false;
	}
	/**
	 * True selects stereo at 32000 Hz for playback, false mono at 16000 Hz. It keeps its last
	 * value when the suffix is neither ".aac" nor ".dat".
	 */
	private boolean userNewPlayParams = false;
	/**
	 * A null or empty path is ignored and nothing is stopped.
	 */
	public void playSoundByInternal(String soundPath){
		if(!TextUtils.isEmpty(soundPath)) {
			setNewPlayparams(soundPath);
			playSoundByInternal(soundPath, true);
		}
	}

	private void setNewPlayparams(String soundPath) {
		// For example, "rec/a.dat" gives ".dat", so the flag becomes true. The comparison is
		// case-sensitive, so ".AAC" or a path without a dot leaves the flag unchanged.
		int index=soundPath.lastIndexOf(".");
		if(index>-1){
			String suffix=soundPath.substring(index,soundPath.length());
			com.obdario.control.tools.AppLogs.PrintLog("MessageSoundManager", "suffix==" + suffix);
			if(".aac".equals(suffix)){
				userNewPlayParams=false;
			}else if(".dat".equals(suffix)){
				userNewPlayParams=true;
			}
		}
	}

	private void playSoundByInternal(String soundPath,boolean isThread){
		// The current track is released first, so only one player writes audio at a time. With
		// isThread false, decoding runs on the caller's thread until it ends.
		stopSoundByInternal();
		m_soundTrack = playSoundCreate(soundPath);
		if(isThread){
			m_soundTrack.start();
		}else{
			m_soundTrack.startNoThread();
		}	
		isPlaying = true;
	}

	MessageSoundTrack playSoundCreate(String soundTrackPath){
		// The constructor has already read userNewPlayParams, so setNewPlayparams has to run
		// before this.
		MessageSoundTrack tack = new MessageSoundTrack();
		tack.m_trackFilePath = soundTrackPath;
		tack.m_trackdListener = m_messageSoundListener;
		return tack;
	}
	//停止播放
	public boolean stopSoundByInternal(){
		// unInitTrack does not wait for the playback thread. That thread leaves its loop at the
		// next check of m_keep_running, and its writes stop once m_out_trk is null.
		if(m_soundTrack != null){
			synchronized (m_soundTrack) {
				m_soundTrack.unInitTrack();
				m_soundTrack=null;
			}
		}
		isPlaying = false;
		return true;
	}

//--------------------------------计算音量------------------------------------------
	public float computeVolume(byte[] sum)
	{
		// Reads the bytes as 16-bit little-endian samples; the low byte stays signed. For example,
		// {0x10, 0x01} gives 1*256+16 = 272. An odd trailing byte is skipped.
		long TotalAbsVal = 0;
		int number = sum.length;
		int i;
		for (i = 0; i < (number - 1); i += 2)
		{
			TotalAbsVal += Math.abs((sum[i + 1] * 256 + sum[i]));
		}
		// Integer mean over number/2 samples, so an array shorter than 2 bytes throws
		// ArithmeticException. The division by 128 is also integer division, so the float has no
		// fraction.
		long AvgAbsVal = TotalAbsVal / (number / 2);

		return AvgAbsVal / 128;
	}

	//获取播放流
	public int getInCallPlayStreamType(){
		// Both branches choose STREAM_MUSIC, so the result is always STREAM_MUSIC.
		int InCallPlayStreamType=AudioManager.STREAM_MUSIC;
		if (Build.MODEL.equalsIgnoreCase("MB860")) {//摩托罗拉手机
			InCallPlayStreamType = AudioManager.STREAM_MUSIC;
		}
		return InCallPlayStreamType;
	}
//--------------------------------MessageSoundRecord------------------------------------------
	public class MessageSoundRecord extends Thread {
		protected iMessageSoundCallBack m_recordListener = null;
		protected String m_recordFilePath = null;
		protected String m_recordFilePathText = null;
		protected long m_recordFileLength = 0;
		protected int m_rec_samplerate;
		protected AudioRecord m_in_rec;
		protected byte[] m_in_bytes;
		/**
		 * 16000/25 = 640 bytes, which is 320 16-bit mono samples, i.e. 20 ms at 16 kHz.
		 */
		protected int m_in_framelen;
		protected boolean m_keep_running;
		protected boolean ThreadSuccessStop = true;;
		/**
		 * Bytes per encode call. speexbuff is twice this size because it can hold up to 2047 + 640
		 * bytes before a flush.
		 */
		private int aacsavelen=2048;
		public M2 m_ApM2=null;
		public M1 m_ApM1=null;
		private int channel=AudioFormat.CHANNEL_CONFIGURATION_MONO;
		aac aacencode= new aac();
		public MessageSoundRecord() {
			super();
			setName("imsr");

			m_rec_samplerate = 16000;
			m_in_framelen = m_rec_samplerate/25;	// 20ms
			m_in_rec = null;
			if(m_ApM2 == null){
				m_ApM2 = new M2();
			}
			// Given the sample rate and 16000/50 = 320.
			m_ApM2.Init(m_rec_samplerate,m_rec_samplerate/50,AudioFormat.CHANNEL_CONFIGURATION_MONO);
			// prepare the audio system
			int nRecBufSize = 0;
			nRecBufSize = AudioRecord.getMinBufferSize(m_rec_samplerate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			
			// getMinBufferSize returns a negative code on error; clamping it to 0 lets the
			// rounding below still run.
			if (nRecBufSize < 0) {
				nRecBufSize = 0;
			}
			// Rounds up to whole frames. For example, a minimum of 1300 gives 2 + 1 = 3 frames, so
			// m_in_bufsize is 1920, while 1280 stays 1280.
			int nRecBufPkgNum = (nRecBufSize / m_in_framelen)
            + ((nRecBufSize % m_in_framelen == 0) ? 0 : 1);
			m_in_bufsize = nRecBufPkgNum * m_in_framelen;

			m_in_bytes = new byte[m_in_framelen];
		}
		
		public String getSoundPath(){
			return m_recordFilePath;
		}
		
		public long getSoundTimer(){
			return m_recordFileLength;
		}
		/**
		 * Has to run before start(), because run() calls startRecording on m_in_rec without a null
		 * check.
		 */
		public void initRecord(){
			// channel count handed to the encoder
			channel=1;
			m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC,
					m_rec_samplerate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT,
					m_in_bufsize);

			m_keep_running = true;
			setPriority(Thread.MAX_PRIORITY);
		}
		/**
		 * Exceptions from stop/release are swallowed, and m_in_rec is set to null in every case,
		 * so calling this twice is harmless. The streams are closed only when the flag is true.
		 */
		void ResetFreeRecoder(boolean isCloseRecoderFile){
			try {
				if(m_in_rec!=null) {
					m_in_rec.stop();
					m_in_rec.release();
				}
			}catch (Exception e){

			}
			m_in_rec=null;
			if(isCloseRecoderFile) {
				try {
					if(inputStream!=null)
						inputStream.close();
					if(outputStream!=null){
						outputStream.close();
					}
				} catch (Exception e){

				}
			}

		}
		/**
		 * Reports failure with isSendMsg false after releasing everything.
		 */
		void recordErrorBack()
		{
			ResetFreeRecoder(true);
			ThreadSuccessStop = true;
			if(m_recordListener != null){
				m_recordListener.RecordEventActivated(this,false);
			}
		}
		
		public void run() {
			m_recordFilePath = FileManager.AUDIO_PATH + "/" + System.currentTimeMillis()+".aac";
			m_recordFilePathText=FileManager.AUDIO_PATH + "/text";

			final SWIGTYPE_p_int err=aac.copy_intp(0);
			// The encoder writes straight to m_recordFilePath. err receives the native error code.
			long encodeHander=aacencode.openEncoder(m_rec_samplerate, 32000, channel, m_recordFilePath,err);

			boolean ResetRecord = false;

			// === start to record ===
			ThreadSuccessStop = false;
			android.os.Process.setThreadPriority(
					android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			try{		
			  int nCurInFrameLen = m_in_framelen;	// the length of data need to be fill in one frame
			  int nCurInFrameIdx = 0;
				byte[] clean = new byte[m_in_framelen];
				byte[] speexbuff = new byte[aacsavelen*2];
				int counterlen=0;
			  m_in_rec.startRecording();
			  			  
			  if(m_recordListener != null){
				  m_recordListener.RecordTimerChange(this,0,0);
			  }
			  			  
			  long startTime = System.currentTimeMillis();

			  while(m_keep_running == true){
				int nreads = m_in_rec.read(m_in_bytes,
		             nCurInFrameIdx, 	// offset
		             nCurInFrameLen);	// length
				// A negative read rebuilds the recorder, trying at most twice. If both attempts
				// fail to initialize, the loop breaks and the normal ending still closes the file.
				// Any partly filled frame is dropped.
				if(nreads < 0){// try to reset AudioRecord
					ResetFreeRecoder(false);
					ResetRecord = false;
					try{
						m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC,
								m_rec_samplerate,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT,
								m_in_bufsize);
						if (m_in_rec.getState() != AudioRecord.STATE_INITIALIZED){
							ResetRecord = true;
							SystemClock.sleep(5);
							ResetFreeRecoder(false);
							m_in_rec = new AudioRecord(MediaRecorder.AudioSource.MIC,
							   m_rec_samplerate,
								   AudioFormat.CHANNEL_CONFIGURATION_MONO,
							   AudioFormat.ENCODING_PCM_16BIT,
							   m_in_bufsize);
							if (m_in_rec.getState() != AudioRecord.STATE_INITIALIZED){
								ResetFreeRecoder(false);
								break;
							}
						}else{
							SystemClock.sleep(2);
						}	
						
						if(ResetRecord){
							SystemClock.sleep(2);
						}
							m_in_rec.startRecording();
					}catch(Exception eStart){
					}
					nCurInFrameIdx=0;
					nCurInFrameLen=m_in_framelen;
					continue;
				}
				// Short reads are accumulated. For example, after 400 of 640 bytes the next read
				// asks for 240 bytes at offset 400.
				nCurInFrameIdx+=nreads;
				if(nCurInFrameIdx < m_in_framelen){
					nCurInFrameLen=m_in_framelen-nCurInFrameIdx;
					continue;
				}

				nCurInFrameIdx=0;
				nCurInFrameLen=m_in_framelen;

					// Processing only happens on complete 640-byte frames.
					m_ApM2.Process(m_in_bytes,clean);
					for (int i=0;i< m_in_framelen;i++) {
						speexbuff[i + counterlen] = clean[i];
					}
					counterlen+=m_in_framelen;

					// For example, counterlen rises 640, 1280, 1920, 2560; at 2560 one 2048-byte
					// block is encoded and the remaining 512 bytes move to the front.
					if(counterlen>=aacsavelen){
						aacencode.encode(encodeHander,speexbuff,aacsavelen);
						counterlen=counterlen-aacsavelen;
						for(int i=0;i<counterlen;i++){
							speexbuff[i]=speexbuff[aacsavelen+i];
						}


					}

				  // Adds the byte count of the read that completed the frame, which equals 640
				  // when the frame arrived in one read.
				  m_recordFileLength+=nreads;
				  long timer = System.currentTimeMillis() - startTime;
				  float volume = computeVolume(m_in_bytes);

				if(m_recordListener != null){
					  m_recordListener.RecordTimerChange(this,timer,volume);
				}
			  } // end of while

				// Only in mode 0 the tail is padded with zeros and encoded, then one all-zero
				// block follows; the encoder is closed in every mode.
				if (m_recoedMode==0) {
					for (int i = counterlen; i < aacsavelen; i++) {
						speexbuff[i] = 0;
					}
					aacencode.encode(encodeHander,speexbuff,aacsavelen);

					for (int i = 0; i < counterlen; i++) {
						speexbuff[i] = 0;
					}
					aacencode.encode(encodeHander,speexbuff,aacsavelen);
				}
				aacencode.closeEncoder(encodeHander);
				ResetFreeRecoder(true);
				m_in_bytes = null;
				ThreadSuccessStop = true;
				
				if(m_recordListener != null){
				  m_recordListener.RecordEventActivated(this,true);
				}
			}catch(Exception e){
				// isSendMsg is true here only when a stop had already been requested.
				aacencode.closeEncoder(encodeHander);
				ResetFreeRecoder(true);
				ThreadSuccessStop = true;
				AppLogs.printException(e);
				if(m_recordListener != null){
					m_recordListener.RecordEventActivated(this,!m_keep_running);
				}
			}			
		}
		InputStream inputStream=null;
		FileOutputStream outputStream=null;

		protected void unInitRecord(){
			m_keep_running = false;
			// the recording thread leaves its read and ends its file before the recorder is released
			try {
				// If the thread was never started, join returns at once.
				join();
			} catch (InterruptedException e) {
			}
			// After the join the thread has already released everything, so this mainly covers a
			// recorder whose thread was never started.
			ResetFreeRecoder(true);
			System.gc();
		}
	}
//------------------------------------MessageSoundTrack-------------------------------------------
	public class MessageSoundTrack extends Thread {
		protected AudioTrack m_out_trk ;
		protected byte[] m_pcmbuff = null;
		protected byte[] m_prewriteBuf = null;
		boolean m_isManualStop = false;
		protected iMessageSoundCallBack m_trackdListener = null;
		protected String m_trackFilePath = null;
		protected long m_trackFileLength = 0;
		InputStream m_inputStream = null;
		protected boolean m_keep_running = false;
		public boolean ThreadSuccessStop = true;
		int m_play_samplerate = 0;
		private String m_encordFilePath=null;

		/**
		 * Creates the text2 file, then sizes the track from the format. At 32000 Hz the buffer is
		 * 2048*4 = 8192 bytes; at 16000 Hz it is 2048*2 = 4096. If AudioTrack creation throws,
		 * m_out_trk stays null and run() then skips the play and write calls.
		 */
		public MessageSoundTrack() {
			super();
			m_encordFilePath = FileManager.AUDIO_PATH + "/text2";
			FileManager.createNewFile(new File(m_encordFilePath),false);
			m_out_trk = null;
			setName("imst");
			int channel=AudioFormat.CHANNEL_CONFIGURATION_MONO;
			try {
				m_keep_running = true;
				if(userNewPlayParams){
					channel=AudioFormat.CHANNEL_CONFIGURATION_STEREO;
					m_play_samplerate = 32000;
				}else {
					m_play_samplerate = 16000;
				}

				int temp=m_play_samplerate / 8000 ;
				int nBufSize = 2048 * temp ;
				RensaVioLog.d("MessageSoundManager", "getInCallPlayStreamType=="+ getInCallPlayStreamType()+" m_play_samplerate=="+m_play_samplerate+" channel=="+channel+"  nBufSize=="+nBufSize);
				max_encoded_frame_len = nBufSize;
				m_out_trk = new AudioTrack(getInCallPlayStreamType(), m_play_samplerate, channel,
						AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM);
				m_pcmbuff = new byte[max_encoded_frame_len];
				m_prewriteBuf = new byte[g729_codec_frame_len];
			} catch (Exception e) {
					AppLogs.printException(e);
			}
		}
		void trackErrorBack(int imstate){
			ResetFreeeAudioTrack(true);
			ThreadSuccessStop = true;
			sendTackPayoutState(-1);
		}
		
		/**
		 * Events are 1 for start, 2 for a natural end and -1 for an error.
		 */
		void sendTackPayoutState(int intstate){
			if(m_trackdListener != null){
				m_trackdListener.TrackEventActivated(this,intstate);
			}
		}
		public void start(){
			// Set before the thread starts so the decode loop is entered even if unInitTrack ran
			// earlier on a recycled object.
			m_keep_running = true;
			super.start();
		}
		
		public void startNoThread() {
			m_keep_running = true;
			run();
		}
		public void run() {
			ThreadSuccessStop = false;
			android.os.Process.setThreadPriority(
					android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

			if(!FileManager.checkFileExists(m_trackFilePath)){
				trackErrorBack(-1);
				return;
			}
			// A null track passes this check; only a track that exists but is uninitialized is
			// rejected.
			if((m_out_trk != null)&&(m_out_trk.getState() != AudioTrack.STATE_INITIALIZED)){
				trackErrorBack(-1);
				return;
			}			
			try{
				
				long cur_timer = System.currentTimeMillis();
				sendTackPayoutState(1);//开始回调
				m_inputStream = new java.io.FileInputStream(m_trackFilePath);

				System.gc();
				if(m_out_trk != null){
					synchronized (m_out_trk) {
						m_out_trk.play();
					}
				}
				
				aac t= new aac();
				final SWIGTYPE_p_int err=aac.copy_intp(0);
				// Always asks for one channel. With a handle of -1 or 1101 the loop is skipped,
				// and neither ResetFreeeAudioTrack nor event 2 follows.
				final long decodehaner=t.openDecoder(m_trackFilePath,m_play_samplerate,1,err);
				AppLogs.printLog("sound result openDecoder "+decodehaner);
				if (decodehaner!=-1&&decodehaner!=1101) {
					m_pcmbuff=new byte[max_encoded_frame_len];
					while (m_keep_running == true) {
						// outsize carries the buffer capacity in and the decoded byte count out,
						// which is then used as the write length.
						final SWIGTYPE_p_int outsize=aac.copy_intp(max_encoded_frame_len);
						int deco = t.decode(decodehaner, m_pcmbuff, outsize);
						AppLogs.printLog("sound result decode:"+deco);
						// Any nonzero result, including the end of the data, stops decoding.
						if(deco!=0){
							break;
						}
						if ((m_out_trk != null) && (m_keep_running == true)){
							m_out_trk.write(m_pcmbuff, 0, aac.intp_value(outsize));
						}

						long timer =  System.currentTimeMillis() - cur_timer;
						float cur_volume=computeVolume(m_pcmbuff);

						if(m_messageSoundListener != null){
							m_messageSoundListener.TrackTimerChange(this,timer,cur_volume);
						}

					} // end of while
					t.closeDecoder(decodehaner);
					// m_pcmbuff is at least 4096 bytes, so 640 zero bytes always fit.
					for(int i=0;i<640;i++){
						m_pcmbuff[i]=0;
					}
					m_out_trk.write(m_pcmbuff,0,640);
					ResetFreeeAudioTrack(true);
					
					ThreadSuccessStop = true;
					// A stop through unInitTrack sets m_isManualStop, which suppresses the end
					// event.
					if(!m_isManualStop){
						sendTackPayoutState(2);
					}
				}
			}catch(Exception e){
				// Because m_keep_running is cleared first, the condition below depends only on
				// m_isManualStop.
				m_keep_running = false;
				ResetFreeeAudioTrack(true);
				ThreadSuccessStop = true;
				AppLogs.printException("播放故障:",e);
				if((!m_keep_running)&&(!m_isManualStop)){
					sendTackPayoutState(2);
				}
			}finally {
				System.gc();
			}
		}
		
		void ResetFreeeAudioTrack(boolean isResetTackFile)
		{
			try{
				if(m_out_trk != null){
					// Locking on the track object lets run()'s play call and this release avoid
					// overlapping on the same instance.
					synchronized(m_out_trk){
						try {
							m_out_trk.stop();
							m_out_trk.release();
						}catch(Exception e) {
						}
						m_out_trk = null;
					}	
				}
			}catch(Exception e){
				AppLogs.printException(e);
				m_out_trk = null;
			}
		}
		
		/**
		 * Does not join the thread: the track is released immediately, and the decode loop exits
		 * at its next check of m_keep_running.
		 */
		protected void unInitTrack(){
			m_keep_running = false;
			m_isManualStop = true;
			ResetFreeeAudioTrack(true); 
		}
	}
	
}
