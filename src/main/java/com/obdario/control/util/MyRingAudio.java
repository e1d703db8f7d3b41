/*
 * Central sound and vibration helper reached through one shared instance: each call reads the
 * system ringer mode from the AudioManager fetched at construction and chooses between silence,
 * vibration and sound. Keypad presses go to a lazily built ToneGenerator, while notification
 * sounds go through imMessagePlay, which holds one MyRingtone in m_imMessagePlay that
 * imMessagePlayStop can halt. Call audio is delegated to a lazily created PhoneNofinceAudio that
 * p2PStopRing can drop. Several methods fetch the Vibrator lazily and imMessagePlayStop releases
 * it, so later calls fetch it again.
 */
package com.obdario.control.util;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;

import com.obdario.R;
import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.Config;
import com.obdario.control.phone.SystemPlatform;
import com.obdario.control.tools.AppLogs;
import com.milenex.util.PhoneNofinceAudio;
import com.calmevik.dorrerel.sua.MyAudioMng;

import java.lang.reflect.Field;

//持铃声管理类，实现内容有振动，铃声,音效 播放
public class MyRingAudio{
	/**
	 * Created eagerly when the class loads, so instance() normally returns this object without
	 * building another.
	 */
	private static	MyRingAudio		g_instance=new MyRingAudio();//单例模式
	/**
	 * Built on the first audible key press and reused afterwards; m_toneGeneratorLock guards its
	 * creation.
	 */
	ToneGenerator m_toneGenerator;
	private Object					m_toneGeneratorLock				= new Object();

	AudioManager 					m_audiomanage=null;//声音管理类
	Vibrator						m_vibrator=null;//振动管理类
	
	PhoneNofinceAudio				m_p2PPlayer=null;//通话相关播放实现
	MyRingtone               		m_imMessagePlay=null;
	/**
	 * Holds the ringer mode read at the start of downFileSuccessStartRing and imMessagePlay; it is
	 * -1 until the first of those runs.
	 */
	int 	m_systemRingModel=-1;//记录 系手机此时铃声状态
	
	private MyRingAudio(){
		 m_audiomanage = (AudioManager)AppSetting.ThisApplication.getSystemService(Context.AUDIO_SERVICE);		
	}
	
	public static Uri getPlaySoundUri(int resId) {
		return Uri.parse("android.resource://" + ApplicationBase.ctx.getPackageName() + "/" + resId);
	}
	
	public AudioManager getAudioManager(){//外部获得声音管理
		return m_audiomanage;
	}
	
	
	// 检查耳机是否存在
	public boolean checkHeadset() {// 耳机判断
		if (m_audiomanage != null)
			return m_audiomanage.isWiredHeadsetOn();
		else
			return false;
	}
	
	public static MyRingAudio instance(){//单例模式管理类
		if(g_instance==null){
			g_instance=new MyRingAudio();
		}
		return g_instance;
	}
	
	public int getRingModel(){//获得系统手机配置的铃声模式 AudioManager.RINGER_MODE_NORMAL
		// Falls back to RINGER_MODE_NORMAL when no AudioManager was obtained, so callers then
		// treat the phone as allowing sound.
		if(m_audiomanage!=null){
			return m_audiomanage.getRingerMode();
		}
		return AudioManager.RINGER_MODE_NORMAL;
	}
		
	//按 vabList 振动，subTime 为重复起始下标（-1 不重复）
	public void vibration(long[] vabList,int subTime){
		// Fetched lazily because imMessagePlayStop clears this field; the second null check covers
		// a device without a vibrator service.
		if(m_vibrator==null){
			m_vibrator=(Vibrator)AppSetting.ThisApplication.getSystemService(Service.VIBRATOR_SERVICE);
		}
		if(m_vibrator!=null){
			m_vibrator.vibrate(vabList, subTime);
		}
	}
	
	public void startButtonRing(int number){//拨号按键音（震动模式下以振动代替）
		int ringerMode =getRingModel();
		if ((ringerMode == AudioManager.RINGER_MODE_SILENT)) {// 铃声==静音状态
			return;
		} else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {// 振动此时播放震动代替
			// The pattern {0,35} means no delay, then 35 ms of vibration, played once.
			vibration(new long[]{0,35}, -1);
		}else{
			//声音生成方式按系统版本选择 DTMF 或 MUSIC 两种方式
			if (m_toneGenerator == null) {
				synchronized (m_toneGeneratorLock) {
					if (m_toneGenerator == null) {
						try {
							// When Config.g_version exceeds 4, the tone uses the DTMF stream at
							// volume 50, otherwise the music stream at 75, on ToneGenerator's
							// 0-100 scale; a RuntimeException from the constructor is logged and
							// leaves the field null.
							m_toneGenerator = new ToneGenerator(Config.g_version > 4 ? AudioManager.STREAM_DTMF : AudioManager.STREAM_MUSIC, Config.g_version > 4 ? 50:75);
						} catch (RuntimeException r) {
							AppLogs.PrintException(r);
							m_toneGenerator = null;
						}
					}
				}
			}
			
			// If creation failed, this key press stays silent and the next press tries to create
			// the generator again.
			if (m_toneGenerator == null){
			   	return;
			}else{
				// Keys map as -1 to the dial tone, 0-9 to the matching DTMF digit, 10 to star and
				// 11 to pound; any other number plays nothing, and playback itself goes through
				// SystemPlatform's toneGeneratorPlayer.
				switch (number) {
		        case -1:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_SUP_DIAL);
		            break;
		        case 0:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_0);
		            break;
		        case 1:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_1);
		            break;
		        case 2:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_2);
		            break;
		        case 3:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_3);
		            break;
		        case 4:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_4);
		            break;
		        case 5:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_5);
		            break;
		        case 6:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_6);
		            break;
		        case 7:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_7);
		            break;
		        case 8:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_8);
		            break;
		        case 9:
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_9);
		            break;
		        case 10://星形键
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_S);
		            break;
		        case 11://井字型号
		        	SystemPlatform.GetPhonePlatformInstance().toneGeneratorPlayer(m_toneGenerator, ToneGenerator.TONE_DTMF_P);
		            break;
		        default:
		            break;
		        }
			}
		}
	}
	
	//下载文件成功提示，震动模式下振动
	public void downFileSuccessStartRing(){
		// Only vibrate mode produces anything here; in normal or silent mode the method just
		// records the mode.
		m_systemRingModel=m_audiomanage.getRingerMode();
		if(m_systemRingModel==AudioManager.RINGER_MODE_VIBRATE){//震动模式，只用振动
			try{
				if(m_vibrator==null){
					m_vibrator=(Vibrator)AppSetting.ThisApplication.getSystemService(Service.VIBRATOR_SERVICE);
				}
				if(m_vibrator!=null){
					// The pattern waits 700 ms, vibrates 250 ms, waits 700 ms and vibrates 250 ms,
					// about 1.9 s in all; any exception from the vibrator is swallowed.
					long[] pattern = {700, 250, 700, 250};    //   停止 开启 停止 开启
					m_vibrator.vibrate(pattern, -1);           //按上面的 ms 值振动，不重复
				}
			}catch(Exception e){}
		}
	}
	
	/**
	 * Reaches the MediaPlayer held in the platform Ringtone's private field mAudio by reflection
	 * and sets its looping flag; a missing field or denied access is printed and the ringtone
	 * keeps its current looping.
	 */
	public static void setRingtoneRepeat(Ringtone ringtone,boolean Looping) {

        Class<Ringtone> clazz = Ringtone.class;

        Field field;
        try {
            field = clazz.getDeclaredField("mAudio");
            field.setAccessible(true);
            MediaPlayer mMediaPlayer = (MediaPlayer) field.get(ringtone);
            mMediaPlayer.setLooping(Looping);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
	/**
	 * Returns the last player created by imMessagePlay, which may already be stopped or may be
	 * null.
	 */
	public MyRingtone getRing(){//得到当前消息音乐
		return m_imMessagePlay;
	}
	/**
	 * 应用 管理放逻辑接口上内容播放
	 * @param messageType 提示音类型
	 */
	public void imMessagePlay(int messageType){//播放当前消息，并震动	
		// Uses style 1, which turns the speaker on before playing and adds no vibration.
		imMessagePlay(messageType,1);
	}
	/**
	 * 应用 管理放逻辑接口上内容播放
	 * @param messageType 提示音类型
	 * @param imMessagePlayStyle  1、3、4 播放前打开扬声器；2、3 播放后另加振动；4 在震动模式下也播放声音
	 */
	public void imMessagePlay(int messageType,int imMessagePlayStyle){//播放当前消息，并震动	
		m_systemRingModel=m_audiomanage.getRingerMode();
		// Stays false in this method, so only the ringer mode and imMessagePlayStyle decide
		// between vibrating and playing.
		boolean isCallIng=false;
		
		//模式 选择
		if(imMessagePlayStyle!=4 && (m_systemRingModel==AudioManager.RINGER_MODE_VIBRATE || isCallIng)){//震动模式	
			try{
				if(isCallIng){//通话中按类型 2 处理
					messageType=2;
				}
				if(m_systemRingModel==AudioManager.RINGER_MODE_VIBRATE && messageType==2){//震动模式下类型 2 不振动
					return;
				}
				if(m_vibrator==null){
					m_vibrator=(Vibrator)AppSetting.ThisApplication.getSystemService(Service.VIBRATOR_SERVICE);
				}
				if(m_vibrator!=null){
					// Both branches vibrate with the same 700 ms wait followed by a 250 ms pulse,
					// so messageType does not change the result here.
					if(messageType!=0 && messageType!=1){
						long[] pattern = {700, 250};    //   停止 开启
						m_vibrator.vibrate(pattern, -1);           //不重复
					}else{
						long[] pattern = {700, 250};    //   停止 开启
						m_vibrator.vibrate(pattern, -1);           //不重复
					}
				}
			}catch(Exception e){
				AppLogs.PrintException(e);
			}
		}else{//播放声音
			try{
				try{
					// A sound that is still playing blocks the new request and the method returns,
					// except for messageType 5, which stops it and starts its own; a finished
					// player is stopped and dropped first, and errors here are ignored so the new
					// sound can still be tried.
					if(m_imMessagePlay!=null){
						if(!m_imMessagePlay.isPlaying() || messageType==5){
							m_imMessagePlay.stop();
							m_imMessagePlay=null;
						}else{
							return;
						}
					}
				}catch(Exception e0){
				}
				
				// Types with no case, such as 2 or 3, leave m_imMessagePlay null, so nothing
				// sounds for them; type 0 sets only the looping flag and creates no player.
				boolean isLoop=false;
				switch(messageType){
                case 0:
                    isLoop = true;
                    break;
                case 1:
                    m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.push_message));
                    break;
				case 4:
					m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.gift_send));
					 break;
                case 5:
                	m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.gift_send));
                    break;
                case 6://系统默认通知铃声
					m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                	break;
				case 22:
					m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication,  getPlaySoundUri(R.raw.crystal));
					break;
                case 30://通话结束
                	m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.call_end));
                	break;
                case 32://拨打电话失败
                	m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.call_fail));
                	break;
                case 33:
                	m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.call_on));
					break;
                case 34:
                	 m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.energe_full));
                    break;
                case 35:
                	  m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.money));
                    break;
                case 37://普通提示声音
                	m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.new_message));
                    break;
                case 38:
                	m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.send_flower_btn));
                    break;
				case 50:
					m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.countover));
                    break;
                case 51:
                	m_imMessagePlay = MyRingtone.getRingtone(AppSetting.ThisApplication, getPlaySoundUri(R.raw.send_gift_sound2));
                    break;
                default:
                    break;
		}

				// Trace: with the ringer normal, messageType 37 and style 1 give a new_message
				// player with no looping, turn the speaker on and play with no vibration; style 3
				// would add one 100 ms pulse after a 700 ms wait.
				if(m_imMessagePlay!=null){//音频开始播放
					m_imMessagePlay.setLoop(isLoop);
					if(!m_imMessagePlay.isPlaying()){
						if(imMessagePlayStyle==1 || imMessagePlayStyle==3 || imMessagePlayStyle==4){
							MyAudioMng.setSpeakerOn(true);
						}
						m_imMessagePlay.play();
						if(imMessagePlayStyle==2
								|| imMessagePlayStyle==3){//铃声加震动
							if(m_vibrator==null){
								m_vibrator=(Vibrator)AppSetting.ThisApplication.getSystemService(Service.VIBRATOR_SERVICE);
							}
							if(m_vibrator!=null){
								m_vibrator.vibrate(new long[]{700,100}, -1);
							}
						}
					}
				}
			}catch(Exception e){
				AppLogs.PrintException(e);
  			}
		}
	}
	
	/**
	 * Stops the sound only if it is playing and keeps the m_imMessagePlay reference, so getRing
	 * still returns it; the vibration is cancelled and the Vibrator dropped, to be fetched again
	 * on the next vibration.
	 */
	public void imMessagePlayStop(){//停止当前消息播放及振动
		try{
			if(m_imMessagePlay!=null){
				if(m_imMessagePlay.isPlaying()){
					m_imMessagePlay.stop();
				}
			}
			
			if(m_vibrator!=null){
				m_vibrator.cancel();
				m_vibrator=null;
			}
		}catch(Exception e){
			AppLogs.PrintException(e);
		}
	}
	
	/**
	 * Creates the shared call player on first use and keeps it on the singleton until p2PStopRing
	 * is called with CanReset true.
	 */
	public static PhoneNofinceAudio getCallMusicPlayer(){//对外回去通话播放类
		if(instance().m_p2PPlayer==null){
			instance().m_p2PPlayer=new PhoneNofinceAudio(AppSetting.ThisApplication);
		}
		return instance().m_p2PPlayer;
	}
	
	/**
	 * Passes 2 to playRing on the call player if one exists; with CanReset true the reference is
	 * also cleared, so the next getCallMusicPlayer builds a fresh player.
	 */
	public void p2PStopRing(boolean CanReset){//停止通话的含的所有铃声
		if(m_p2PPlayer!=null){//通话铃声
			m_p2PPlayer.playRing(2);
			if(CanReset){
				m_p2PPlayer=null;
			}
		}
	}
}
