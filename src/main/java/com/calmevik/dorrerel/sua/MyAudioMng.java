/*
 * Holds process-wide audio state in static fields and switches the device between in-call,
 * speaker, ringtone and normal audio for a SIP session. Init has to run first. It stores the
 * application context and AudioManager that most other methods read, and methods that use them
 * without a null check would throw before it. setAudioMode and setSpeakerOn lead into
 * setIntoInCallMode or setIntoSpeakMode, which take a mode and route from the shared AudioConfig
 * and then have the SIP helper reapply its record and play parameters. resetAudioMode undoes
 * focus, Bluetooth SCO, the forced route and any pending SCO receiver.
 */
package com.calmevik.dorrerel.sua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.obdario.control.util.MyRingAudio;
import com.dorrerel.entity.AudioConfig;
import com.dorrerel.tools.AppLogs;
import com.calmevik.sip.SipManager;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class MyAudioMng 
{
	protected static final String TAG = "MyAudioMng";

	public static Context m_Ctx = null;
	public static AudioManager m_am = null;
	public static BroadcastReceiver m_BroadcastReceiver = null;
	/**
	 * Shared configuration that supplies the stream types, mode values, route choices and sample
	 * rates used by the switching and getter methods below.
	 */
	public static AudioConfig audioConfig = new AudioConfig();
	public static final boolean use8kinnerSampleRate = true;
	public static boolean IsRensavioModel = false;
	public static boolean test_openFec = true;
	public static int test_pkgnum = 2;
	public static int test_g729pkgnum = 2;
	
	/**
	 * Builds a string of the form manufacturer-p:product-m:model, with hyphens stripped from
	 * product and model only. For example, product "ab-c" and model "X-1" give
	 * "<manufacturer>-p:abc-m:X1". A null or empty product or model falls back to Build.BOARD.
	 */
	public static StringBuilder GetSystemInfo()
	{

		StringBuilder sb = new StringBuilder();
		
		String tmpManu = Build.MANUFACTURER;
		
		String curManu = tmpManu;

		sb.append(curManu);
		String tmpProduct = Build.PRODUCT;
		if(tmpProduct == null || "".equals(tmpProduct))
		{
			tmpProduct = Build.BOARD;
		}
		tmpProduct = tmpProduct.replace("-", "");
		sb.append("-p:");
		sb.append(tmpProduct);
	
		String tmpModel = Build.MODEL;
		if(tmpModel == null || "".equals(tmpModel))
		{
			tmpModel = Build.BOARD;
		}
		tmpModel = tmpModel.replace("-", "");
		sb.append("-m:");
		sb.append(tmpModel);
		
		String tmpDisplay = Build.DISPLAY;
		if(tmpDisplay == null || "".equals(tmpDisplay))
		{
			tmpDisplay = Build.ID;
		}

		
		return sb;
		
	}
	
	/**
	 * Raises the voice-call stream by one step and shows the system volume UI. If that call
	 * throws, the music stream is raised instead. Does nothing until Init has set m_am.
	 */
	public static void setMusicSoundValueUp() {
		if(m_am!=null){
			// 调高通话音量
			try {
				m_am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			} catch (Exception e) {
				try {
					m_am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
		}
	}
	
	/**
	 * Mirror of setMusicSoundValueUp: lowers by one step, with the same fallback to the music
	 * stream.
	 */
	public static void setMusicSoundValueDown() {
		if(m_am!=null){		
			// 降低通话音量
			try {
				m_am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			} catch (Exception e) {
				try {
					m_am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Counts entries under /sys/devices/system/cpu named "cpu" plus exactly one digit. cpu0
	 * through cpu9 match, while cpu10 or cpufreq do not, so a device exposing cpu0..cpu3 returns
	 * 4. Any exception, including a null listing failing on .length, falls back to the runtime's
	 * processor count.
	 */
	public static final int getNumCores() {
		
        try {
                //Get directory containing CPU info
                File dir = new File("/sys/devices/system/cpu/");
                //Private Class to display only CPU devices in the directory listing
                class CpuFilter implements FileFilter {
                    @Override
                    public boolean accept(File pathname) {
                        //Check if filename is "cpu", followed by a single digit number
                        if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                            return true;
                        }
                        return false;
                    }
                }
                //Filter to only list the devices we care about
                File[] files = dir.listFiles(new CpuFilter());
                //Return the number of cores (virtual CPU devices)
                return files.length;
        } catch(Exception e) {
                return Runtime.getRuntime().availableProcessors();
        }
	}
	
	/**
	 * Entry point to call before the other methods. It times InitAudioModes and logs the cost in
	 * milliseconds.
	 */
	public static void Init(Context ctx)
    {
    	long before_time =  System.currentTimeMillis();
    	InitAudioModes(ctx);
    	long after_time = System.currentTimeMillis();
    	AppLogs.printLog("VHua", "==<<TIME COST REPORT>>== InitAudioModes cost " + (after_time - before_time) + " ms");
    	
    }
	
		
	/**
	 * 功能:设置声音管理器
	 * 1.保存上下文
	 * 2.获取声音管理器
	 * @param ctx 上下文
	 */
	public static void InitAudioModes(Context ctx) 
	{		
		// Keeps the application context rather than the caller's, so this static field does not
		// pin a short-lived component. The SCO receiver is later registered and unregistered on
		// this same context.
		m_Ctx = ctx.getApplicationContext();
		// The AudioManager is fetched only once, so later Init calls reuse the first one.
		if(m_am == null)
		{
			m_am = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
		}	
	}
	/**
	 * Runs cat on cpu0's cpuinfo_max_freq and parses the output as an integer. Returns 0 when
	 * starting the process fails or nothing was printed.
	 */
	private static int getMaxCpuFreq() throws IOException
	{
		String result = "";
		ProcessBuilder cmd;
		try{
			String[] args ={"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
			cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			while(in.read(re) != -1){
				result = result + new String(re);
			}
			in.close();
		} catch(IOException ex){
			ex.printStackTrace();
			result = "N/A";
		}
		int ret = 0;
		if (!result.equals("") && !result.equals("N/A")) {
			// new String(re) always converts all 24 bytes, so a short read leaves zero characters
			// after the digits. trim removes them along with the newline, because it strips every
			// character up to U+0020.
			ret = Integer.parseInt(result.trim());
		}
		AppLogs.printLog("VHua", "max cpu freq: " + ret);
		return ret;
	}
    	
    /**
     * MODE_IN_CALL requests focus on both the speaker and inside stream types, enters in-call
     * mode, then sets both streams to their maximum volume. MODE_RINGTONE goes to
     * setIntoRingtoneMode, and any other value goes straight to setMode. Focus results are only
     * logged, so a refused request does not stop the switch.
     */
    public static void setAudioMode(int AudoManagerMode)
    {
    	AppLogs.printLog("VHua", "setAudioMode: " + AudoManagerMode);
    	if(AudoManagerMode == AudioManager.MODE_IN_CALL)
    	{
    		// Request audio focus before making any device switch.
    		int audioFocusRet = m_am.requestAudioFocus(audioFocusChangeListener, audioConfig.getSpeakAudioPlayStreamType(),
                    AudioManager.AUDIOFOCUS_GAIN);
    		if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
    			 Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_GRANTED");
		     else
		    	 Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_FAILED");
    		//内部音频设备
    		audioFocusRet = m_am.requestAudioFocus(audioFocusChangeListener, audioConfig.getInsideAudioPlayStreamType(), 
    				AudioManager.AUDIOFOCUS_GAIN);
    		if (audioFocusRet == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
   			 Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_GRANTED");
		     else
		    	 Log.i(TAG, "audioFocusRet: AUDIOFOCUS_REQUEST_FAILED");
    		setIntoInCallMode();
    		// Volume is raised after the mode change, with flag 0 so no volume UI appears.
    		m_am.setStreamVolume(audioConfig.getSpeakAudioPlayStreamType(), m_am.getStreamMaxVolume(audioConfig.getSpeakAudioPlayStreamType()), 0);
    		m_am.setStreamVolume(audioConfig.getInsideAudioPlayStreamType(), m_am.getStreamMaxVolume(audioConfig.getInsideAudioPlayStreamType()), 0);
        }
        else if(AudoManagerMode == AudioManager.MODE_RINGTONE)
        {
    		setIntoRingtoneMode();
        }
        else
        {
        	setMode(AudoManagerMode);
        }
    }
    
    public static boolean CheckCanConvertAudioStream()
    {
   	    return true;
    }

    /**
     * Calls AudioSystem.setForceUse(int, int) by reflection. Returns false if the class or method
     * is not found, access is refused or the invocation throws; true means the call completed.
     */
    public static  boolean setForceUseWrapper(int forWhat, int route)
    {
    	 Class audioSystemClass =null;
		try {
			audioSystemClass = Class.forName(
			 "android.media.AudioSystem");
		} catch (ClassNotFoundException e1) {
			return false;
		}
		 Method setForceUse=null;
		 try {
			setForceUse = audioSystemClass.getMethod(
			 "setForceUse", new Class[]
			 {int.class, int.class});
		} catch (SecurityException e) {
			return false;
		} catch (NoSuchMethodException e) {
			return false;
		}
		 try {
			// The receiver argument is null because setForceUse is static.
			setForceUse.invoke(null,forWhat, route);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return false;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			return false;
		}
	    return true;
	    }
    public static void startBlueToothScoSurpport()
    {
    	// Build.VERSION.SDK is the API level as a string. For example, "19" parses to 19 and takes
    	// this branch, while on 21 and above the method does nothing.
    	if (Integer.parseInt(Build.VERSION.SDK) < 21) {
	    	// Unregistering the previous receiver first keeps at most one registered, since the
	    	// field only remembers the latest.
	    	if (m_BroadcastReceiver != null) {
	    		m_Ctx.unregisterReceiver(m_BroadcastReceiver);
	    	}
	    	// The receiver is created and registered before startBluetoothSco, so the connected
	    	// broadcast it waits for arrives after registration.
	    	m_BroadcastReceiver = new BroadcastReceiver()
	        {
	        	@Override
	        	public void onReceive(Context context, Intent intent) 
	        	{
	               // -1 is returned when the extra is absent; it matches no state and is only
	               // logged.
	               int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
	               AppLogs.printLog("VHua", "Audio SCO state: " + state);
	               if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) 
	               {
	                  	// The receiver removes itself and clears the field, so resetAudioMode will
	                  	// not try to unregister it again. Unregistering twice would throw
	                  	// IllegalArgumentException.
	                  	m_Ctx.unregisterReceiver(this);
	                  	m_BroadcastReceiver = null;
	                  	if (m_am != null)
	  	            	m_am.setBluetoothScoOn(true);
	                  	setForceUseWrapper(0,4);
	                  	AppLogs.printLog("VHua", "setForceUseWrapper for bluetooth");
	               }
	    	    }
	    	};
	    	//监听蓝牙耳机广播服务
	       	m_Ctx.registerReceiver(m_BroadcastReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED));
	    	//标识开启蓝牙服务，之后根据蓝牙服务广播情况来决定音频输出
	    	
	    	m_am.startBluetoothSco();
    	}
    }
    /**
     * Applies the inside mode from the config and turns the speaker route off, either with
     * setSpeakerphoneOn(false) or through the forced-route call. It then starts SCO support and
     * has the SIP helper reapply record and play parameters after the route change. Always returns
     * true.
     */
    public static boolean setIntoInCallMode()
    {
    	
    	//路由配置 0:通过setSpeakerphoneOn切换 其他:通过AudioSystem.setForceUse切换
    	MyAudioMng.setMode(audioConfig.getInsideAudioModeConfType());
    	if (audioConfig.getInsideAudioRoute() == 0) {
			if (m_am != null) {
				m_am.setSpeakerphoneOn(false);
			}
		} else
			MyAudioMng.setForceUseWrapper(0, 0);

    	startBlueToothScoSurpport();
        SipManager.getInstance().getPjSipHelper().setRecordParam();
        SipManager.getInstance().getPjSipHelper().setPlayParam();
        AppLogs.printLog("VHua","setIntoInCallMode mode="+audioConfig.getInsideAudioModeConfType()+", route="+audioConfig.getInsideAudioRoute());
        return true;
    }
    
    /**
     * Speaker counterpart of setIntoInCallMode, using the speak mode and route settings. Unlike
     * it, this does not start Bluetooth SCO.
     */
    public static boolean setIntoSpeakMode()
    {    	
    	MyAudioMng.setMode(audioConfig.getSpeakAudioModeConfType());      
		if (audioConfig.getSpeakAudioRoute() == 0) {
			if (m_am != null) {
				m_am.setSpeakerphoneOn(true);
			}
		} else
			MyAudioMng.setForceUseWrapper(0, 1);
    	
        SipManager.getInstance().getPjSipHelper().setRecordParam();
        SipManager.getInstance().getPjSipHelper().setPlayParam();
        return true;
    }
    
    /**
     * Skips the call when m_am is null or already in the requested mode, and discards any
     * exception from setMode, so callers never see a failure.
     */
    public static void setMode(int mode) {
        if (m_am != null && m_am.getMode() != mode) {
            try {
                m_am.setMode(mode);
            } catch (Exception e) {
            }
        }
    }
    
    public static void setIntoRingtoneMode() {
        // For the one model name matched here, compared ignoring case, ringtone mode is skipped
        // and the current mode is left unchanged.
        if (!Build.MODEL.equalsIgnoreCase("MI 2")) {
            setMode(AudioManager.MODE_RINGTONE);
        }
    }
    
    /**
     * Stores the request in Pjsua.speakerOnFlag. If the speaker is requested while checkHeadset()
     * reports true, the flag is reset to false and the in-call route is used instead. Turning the
     * speaker off always goes to in-call mode, and the method always returns true.
     */
    public static boolean setSpeakerOn(boolean SpeakOn)
	{
		Pjsua.speakerOnFlag = SpeakOn;
		AppLogs.printLog("VHua", "setSpeakerOn called with SpeakOn = " + (SpeakOn?"ON":"OFF"));
		if (SpeakOn) {
			if(MyRingAudio.instance().checkHeadset()){
				AppLogs.printLog("MyAudioMng", "当我要切扬声器的时候发现当前是耳机模式");
				Pjsua.speakerOnFlag = false; 
				setIntoInCallMode();
			}else {
				AppLogs.printLog("MyAudioMng", "切扬声器成功");
				setIntoSpeakMode();
			}
		}else{
        	AppLogs.printLog("MyAudioMng", "关扬声器成功");
			setIntoInCallMode();
		}
		return true;
	}

	/**
	 * The forced route is cleared when the inside route config is exactly 1 or the speaker route
	 * config is nonzero. If SCO never
	 * connected, the pending receiver is unregistered here.
	 */
	public static void resetAudioMode() 
	{
		Pjsua.speakerOnFlag = false;

		if(audioConfig.getInsideAudioRoute()==1 || audioConfig.getSpeakAudioRoute()!=0)
			setForceUseWrapper(0, 0);
		if (m_am != null) {
			AppLogs.printLog("VHua", "Reset audio mode to normal!");
			setMode(AudioManager.MODE_NORMAL);
		}
		if (m_am != null) {
			// Focus is abandoned with the same listener object that setAudioMode used to request
			// it, which is how AudioManager matches the request.
			m_am.abandonAudioFocus(audioFocusChangeListener);
			m_am.setBluetoothScoOn(false);
			m_am.stopBluetoothSco();
		}
		
		if(m_BroadcastReceiver!=null)
    	{
    		m_Ctx.unregisterReceiver(m_BroadcastReceiver);
    		m_BroadcastReceiver = null;
    	}
	}
	
	public static void setSoundParam()
    {
    }

	public static int getRecordSample()
    {
    	return audioConfig.audioRecordSampleRate;
    }
    public static int getPlaySample()
    {
    	return audioConfig.audioPlaySampleRate;
    }
    /**
     * Picks the voice-communication recorder source only when the inside mode is
     * MODE_IN_COMMUNICATION. Any other mode, MODE_IN_CALL included, records from DEFAULT.
     */
    public static int getRecordSource()
    {
    	if(audioConfig.getInsideAudioModeConfType()==AudioManager.MODE_IN_COMMUNICATION)
    	{
    		return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    	}
    	return MediaRecorder.AudioSource.DEFAULT;
    }

	/**
	 * Both recorder listeners only log what and extra, with no recovery.
	 */
	static MediaRecorder.OnErrorListener recordlister = new MediaRecorder.OnErrorListener() {

		@Override
		public void onError(MediaRecorder mr, int what, int extra) {
			AppLogs.printLog("VHua", "what="+what+"extra="+extra);

		}
	};
	static MediaRecorder.OnInfoListener infolister= new MediaRecorder.OnInfoListener() {

		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {
			AppLogs.printLog("VHua", "what="+what+"extra="+extra);

			
		}
	};
	
	/**
	 * Shared by both focus requests in setAudioMode and by abandonAudioFocus in resetAudioMode. It
	 * only logs focus changes and never pauses playback or changes routing.
	 */
	private static AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    Log.i(TAG, "onAudioFocusChange: AUDIOFOCUS_GAIN");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.i(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.i(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.i(TAG, "onAudioFocusChange: AUDIOFOCUS_LOSS");
                    break;
                default:
                    Log.i(TAG, "onAudioFocusChange: " + focusChange);
                    break;
            }
        }
    };

	
}
