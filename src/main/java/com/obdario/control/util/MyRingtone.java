/*
 * Wraps a MediaPlayer that plays one sound from a Uri, a file descriptor or an asset descriptor.
 * The open methods store the source and call openMediaPlayer, which builds a new player, applies
 * the stored volume, stream and looping values, and prepares it asynchronously, starting playback
 * when preparation ends unless the stream's volume is zero. play reopens the stored source when
 * nothing is playing, and stop releases the player. The stream type is static, so every instance
 * and getRingtone's default share it, while a separate static player loops the system default
 * ringtone.
 */
package com.obdario.control.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.obdario.control.init.ApplicationBase;

import java.io.FileDescriptor;
import java.io.IOException;

public class MyRingtone{
	
	private Uri 					mUri;//要播放音效内容
	private AssetFileDescriptor 	mAssetFileDescriptor;
	private FileDescriptor 			mFileDescriptor;
	private MediaPlayer 			mAudio;//持媒体引用对像
	private boolean mLooping=false;//是否循环播放
	private Context 				mContext;//当前调用 相关上下件
	private AudioManager			mAudioManager;//当前要需要调整声音大小实例对像
	
	/**
	 * -1 means no volume is stored, and openMediaPlayer applies the pair only when both are above
	 * -1; the constructor fills them with the stream's current volume index.
	 */
	private float		m_leftVolme=-1;
	private float		m_rightVolme=-1;
	private static String TAG = "MyRingtone";
    /**
     * Shared by all instances: setStreamType on any one changes it for every later player and for
     * the two-argument getRingtone.
     */
    public static int mStreamType = AudioManager.STREAM_MUSIC;
    
    MyRingtone(Context context){
		mContext = context;
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		setStreamToVolme();
    }
    
    public void setStreamType(int streamType) {
        mStreamType = streamType;
        // A player that already exists is rebuilt so the new stream takes effect; during
        // getRingtone the player is still null, so only the static value changes.
        if (mAudio != null) {
            try {
                openMediaPlayer();
            } catch (IOException ioe) {
                Log.w(TAG, "Couldn't set the stream type", ioe);
            }
        }
     }
	
	public void setStreamToVolme(){//设置 播放音效时使用在系统设置中音量大小
		m_leftVolme=(float) mAudioManager.getStreamVolume(mStreamType);
		m_rightVolme=m_leftVolme;
		setVolume(m_rightVolme, m_rightVolme);
	}
	
	public int getStreamType(){
		return mStreamType;
	}

	/**
	 * Each call releases any previous player and starts over, so a source field must be set first;
	 * sources are tried in the order Uri, FileDescriptor, then asset descriptor.
	 */
	private void openMediaPlayer() throws IOException {//持媒体内容打开
		if(mAudio!=null){
			mAudio.release();
		}
		mAudio=new MediaPlayer();
		if(mUri!=null){//URI
			mAudio.setDataSource(mContext, mUri);
		}else if(mFileDescriptor!=null){//文件头
			mAudio.setDataSource(mFileDescriptor);
		}else if(mAssetFileDescriptor!=null){
			// A negative declared length means the length is unknown, so the whole descriptor is
			// used instead of an offset and length.
			if (mAssetFileDescriptor.getDeclaredLength()<0) {
				mAudio.setDataSource(mAssetFileDescriptor.getFileDescriptor());
			}else{
				mAudio.setDataSource(mAssetFileDescriptor.getFileDescriptor(),
						mAssetFileDescriptor.getStartOffset(),
						mAssetFileDescriptor.getDeclaredLength());
			}
		}else{
			throw new IOException("No data source set.");
		}

		if(m_leftVolme>-1 && m_rightVolme>-1){
			mAudio.setVolume(m_leftVolme, m_rightVolme);
		}
		mAudio.setAudioStreamType(mStreamType);
		mAudio.setLooping(mLooping);
		mAudio.prepareAsync();
		mAudio.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer arg0) {
				// Starts only if this instance still holds a player and the shared stream's volume
				// is above zero, so a muted stream stays silent.
				if(mAudio==null || mAudioManager.getStreamVolume(MyRingtone.mStreamType)==0) {
					return;
				}else{
					mAudio.start();
				}
			}
		});
	}
	
	void open(FileDescriptor fd) throws IOException {//设置为文件头格式
		mFileDescriptor=fd;
		openMediaPlayer();
	}
	
	void open(AssetFileDescriptor fd) throws IOException {//调用工程目录中的音效
		mAssetFileDescriptor=fd;
		openMediaPlayer();
	}
	
	void open(Uri uri) throws IOException {
		mUri=uri;
		openMediaPlayer();
	}
	
	/**
	 * Reopens the player unless it is already playing; playback starts when preparation ends.
	 */
	public void play() {//未打开时重新打开，缓冲完成后自动播放
		// Reopens only when no player exists or the player is not playing; on any failure the
		// player is released and cleared, so isPlaying then reports false.
		if(mAudio==null || !mAudio.isPlaying()) {
			try{
				openMediaPlayer();
			}catch(Exception e){
				if(mAudio!=null){
					mAudio.release();
				}
				mAudio=null;
			}
		}
	}

	/**
	 * Releases the player entirely; the source fields remain, so a later play can reopen the same
	 * sound.
	 */
	public void stop(){
		if(mAudio!=null){
			mAudio.stop();
			mAudio.reset();
			mAudio.release();
			mAudio=null;
		}
	}

	public boolean isPlaying(){
		if(mAudio!=null){
			return mAudio.isPlaying();
		}
		return false;
	}

	public boolean isLooping(){
		return mLooping;
	}
	
	public void setLoop(boolean isLopping){
		mLooping=isLopping;
		if(mAudio!=null){
			mAudio.setLooping(mLooping);
		}
	}

	public void setVolume(float leftVolume,float rightVolume){
		m_leftVolme=leftVolume;
		m_rightVolme=rightVolume;
		if(mAudio!=null){
			mAudio.setVolume(leftVolume, rightVolume);
		}
	}
	
	public MediaPlayer getMediaPlayer(){
		if(mAudio!=null){
			return mAudio;
		}
		return null;
	}

	public static MyRingtone getRingtone(final Context context, Uri ringtoneUri) {
		return getRingtone(context,ringtoneUri,mStreamType);
	}
	
	/**
	 * A negative streamType keeps the current shared stream; on any failure the player that was
	 * built is released and null is returned, so callers must check the result.
	 */
	public static MyRingtone getRingtone(final Context context, Uri ringtoneUri,int streamType) {
		MyRingtone r = null;
		try {
			r = new MyRingtone(context);
			if (streamType >= 0) 
				r.setStreamType(streamType); 
			r.open(ringtoneUri);
			return r;
		} catch (Exception ex) {
			Log.w(TAG, "Couldn't open ringtone", ex);
			if (r != null && r.getMediaPlayer() != null) {
				r.getMediaPlayer().release();
			}
		}
		return null;
	}

	/**
	 * Static: each playSystemMusic call releases the earlier player and replaces the reference.
	 */
	static MediaPlayer player = null;

	/**
	 * Plays the default ringtone chosen in system settings, looping, with synchronous preparation.
	 * If setting the source fails, the failure is logged and prepare then fails too, which
	 * releases the player, clears the reference and returns without playing. One specific device
	 * model uses the music stream with ringtone audio mode, and all others use the ring stream
	 * with normal mode.
	 */
	public static void playSystemMusic(Context context){
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(context, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE) );
		} catch (Exception e1) {
			Log.w(TAG, "Couldn't set the ringtone source", e1);
		}
		AudioManager audioManager = (AudioManager)ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
		if(Build.MODEL.equals("GT-N7108D")){
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			audioManager.setMode(AudioManager.MODE_RINGTONE);  
		} else{
			player.setAudioStreamType(AudioManager.STREAM_RING);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
		player.setLooping(true);
		try{
			player.prepare();
		}
		catch (Exception e){
			e.printStackTrace();
			player.release();
			player = null;
			return;
		}
		player.start();
	}
}
