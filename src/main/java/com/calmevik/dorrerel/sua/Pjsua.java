/*
 * Wraps a native voice-call library, loaded once when the class is first used, and adds the
 * Java-side setup it needs. Init stores the callback, sets up MyAudioMng and creates a notice_snd
 * folder under the app files directory. It then passes that folder to the native InnerInit and
 * fixes G729 at two frames per packet. Notice sounds are raw resources copied into that folder as
 * <resId>.wav, then played by id through the native player. The static speakerOnFlag chooses
 * between the Speak and Inside profiles of MyAudioMng.audioConfig when audio parameters are pushed
 * to native code. The foreground handler logs IM back in and re-registers SIP when needed.
 */
package com.calmevik.dorrerel.sua;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.common.RensaVioIMManager;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.util.DateTimeUtil;
import com.dorrerel.contants.Constants;
import com.dorrerel.tools.AppLogs;
import com.calmevik.sip.SipManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/***************************************************************
 * Demonstrate how to attach the JNI functionality to
 * Android application via interface implementation.
 * Notes: - This is just a simple Android application.
 *
 */
public class Pjsua
{
    // Log
    private static String logTag = "VHua";
    
    static {
            // Runs once, when the class is first loaded, so the native methods below can bind
            // before any instance exists; voicechange is loaded before sua, and System.loadLibrary
            // throws UnsatisfiedLinkError if either is missing.
            AppLogs.printLog(logTag, "Loading sua library...");
            System.loadLibrary("voicechange");
            System.loadLibrary("sua");
        
        // Starts false, so ReSetSoundParam, setRecordParam and setPlayParam use the Inside profile
        // until some caller assigns the flag; setSpeakerOn itself does not change it.
        speakerOnFlag = false;
    }
    
    /**
     * Static and shared by all instances; set to the current millisecond time by
     * appDidEnterBackgroudNotify and read back on foreground to compute the elapsed time.
     */
    static long TIME_GAP = 0;
    /**
     * Filled in by Init from ApplicationBase.ctx, not from the context passed to Init.
     */
    AudioManager audioManagerInstance = null;
    public static boolean speakerOnFlag;
    
    public static final int kNone = 0;
    public static final int kToWoman = 1;
	public static final int kToMan = 2;
	public static final int kToChild = 3;
	public static final int kToTomCat = 4;
	public static final int kToKTV = 5; 
    
    /**
     * Result codes: zero means success and every error is negative.
     */
    public static final int PJSUA_E_NO_ERROR = 0;
    public static final int PJSUA_E_UNKNOW_ERROR = -1;
    public static final int PJSUA_E_INVALID_PARAM = -2;
    public static final int PJSUA_E_UNINITIALIZED = -3;
    public static final int PJSUA_E_EXCESSIVE_USER_INFO = -10;
    public static final int PJSUA_E_LACKOF_USER_INFO = -11;
    public static final int PJSUA_E_ADD_USER_FAILED = -12;
    public static final int PJSUA_E_DEL_USER_FAILED = -13;
    public static final int PJSUA_E_USER_UNREGISTERED = -14;
    public static final int PJSUA_E_USER_BUSY = -15;
    //////////////////////////////////////////////////////////////
    ///////////// Call state code ////////////////////////////
    //////////////////////////////////////////////////////////////
    
    public static final String SOUND_CALL_END = "call_end";
    public static final String SOUND_SERVER_BUSY = "server_busy";
    public static final String SOUND_CALL_BUSY = "call_busy";
    public static final String SOUND_NO_ONLINE = "no_online";
    public static final String SOUND_CALL_STATE_CHANGE = "call_state_change";
    public static final String SOUND_NO_ANSWER = "no_answer";
    public static final String SOUND_RINGBACK = "ringback"; // request to play ringback sound in ringing state
    public static final String SOUND_NO_CONNECT = "no_connect";
    public static final String SOUND_WWAN_NETWORK = "wwan_network";
    public static final String SOUND_WWAN_CHARGE = "wwan_charge";
    public static final String SOUND_AUTO_GO_SYSCALL = "auto_go_system_call";
    
    
    /**
     * Call state codes are not contiguous: they fall in groups 1 to 14, 51 to 52, 61, 71 to 75 and
     * 101, so code must match exact values rather than ranges.
     */
    public static final int CALL_STATE_START                                = 1;
    public static final int CALL_STATE_CONTINUE_WAITING                     = 61;
    public static final int CALL_STATE_SERVER_BUSY                          = 2;
    public static final int CALL_STATE_CALLEE_OFF_LINE                      = 3;
    public static final int CALL_STATE_CALLEE_CANNOT_CONNECT                = 4;
    public static final int CALL_STATE_CALLEE_BUSY                          = 5;
    public static final int CALL_STATE_CALLEE_REFUSED                       = 6;
    public static final int CALL_STATE_RINGING                              = 7;
    public static final int CALL_STATE_CALLEE_NO_RESPONSE                   = 8;
    public static final int CALL_STATE_BUILT                                = 9;
    public static final int CALL_STATE_END                                  = 10;
    public static final int CALL_STATE_FAILED_WITH_OTHER_ERR                = 11;
    public static final int CALL_STATE_ALL_MEMBER_LOWER_VERSION             = 13;
    public static final int CALL_STATE_CONVERT_TO_VOIP                       = 71;
    public static final int CALL_STATE_SUSPENDED_BY_PEER_SYSCALL             = 72;
    public static final int CALL_STATE_SUSPENDED_BY_PEER_SYSCALL_RESUMED     = 73;
    public static final int CALL_STATE_PEER_MIC_DISABLED                     = 74;
    public static final int CALL_STATE_PEER_MIC_ENABLED                      = 75;
    public static final int CALL_STATE_PEER_SET_HOLD                        = 51;
    public static final int CALL_STATE_PEER_SET_UNHOLD                      = 52;
    
    public static final int CALL_STATE_IDLE                        = 0;
    public static final int CALL_STATE_REFUSED_BY_CLIENT_CONF      = 12;
    public static final int CALL_STATE_CONFERENCE_EXISTED          = 14;
    public static final int CALL_STATE_CONNECTING                  = 101;
    
    
    //////////////////////////////////////////////////////////////
    ///////////// Error code ////////////////////////////
    //////////////////////////////////////////////////////////////
    static final public int PJSUA_E_MAKING_CALL                   = -30;
    static final public int PJSUA_E_MAKE_CALL_FAILED              = -31;
    static final public int PJSUA_E_NO_PROCESSING_CALL            = -32;
    static final public int PJSUA_E_NO_PROPER_CALL_TO_ANSWER      = -33;
    static final public int PJSUA_E_ANSWER_CALL_FAILED            = -34;
    static final public int PJSUA_E_END_CALL_TIME_OUT             = -35;
    static final public int PJSUA_E_END_CALL_FAILED               = -36;
    
    static final public int PJSUA_E_MAKE_CALL_FAILED_FOR_AUD_SYSERR  = -3001;
    
    // Network type
    public static final int NETWORK_TYPE_NONE =            0;
    public static final int NETWORK_TYPE_WIFI =            1;
    public static final int NETWORK_TYPE_3G_ON =           2;
    public static final int NETWORK_TYPE_3G_OFF =          3;
    public static final int NETWORK_TYPE_2G =              4;
    
    /**
     * Evaluates to 6000.
     */
    static final long MINIUTE = 60 * 100;
    
    // User states
    public class AccountState {
        public int accId;
        public String userName = "";
        public String domainName = "";
        public int registered;
        public int busy;
        public int processingCallId;
    };
    
    public AccountState accState = new AccountState();
    
    /**
     * Set only through onMakeCall in this class; it stays null until a call is started.
     */
    public String peerUserName = null;  // who we want to (attempt to) call
    
    // Lock
    public ReentrantLock locker = new ReentrantLock();
    
    // Call back
    public pjsuaCallBack cb = null;
    
    /**
     * Empty until prepareSoundFiles runs; if playCallNoticeSound(int) is called before Init, the
     * file path has no folder, such as "7.wav" for resource 7.
     */
    private String soundFilesDir = "";
    private Context baseCtx = null;
    
    
    private MyAudioMng audioMng = new MyAudioMng();
    
    // Methods implemented in JNI
    private native boolean InnerInit(Context pjsua_ctx, String userAgent, String deviceId, String soundFileLocation, int audioLogLevel, boolean openSuaFileDebug);
    public native void Uninit();
    public native int userLogin(String userName, String userPwd, String proxyIP, String proxyPort);
    public native int makeCall(String callee, int openFec);
    public native int makeCall(String callee);
    public native int makeCall2(String callee, String callInfo, int openFec);
    public native void rtppUpdate(ArrayList<String> rtpListAry);
    public native int answerCall(int callId);
    public native int answerCall(int callId, int openFec);
    public native int endCall();
    public native int sendMessage(String callId, String msg);
    public native int sendMessageEx(String peerPhone, String peerUserId, String json_msg);
    
    public native int sendDTMF(String digits);
    public native int userLogout();
    public native int userDelQuietly();
    public native boolean isUserRegistered();
    public native boolean isInCall();
    public native boolean isMicEnabled();
    public native int resumeCall();
    public native int pauseCall();
    public native int notifyPeerCallSuspendedBySysCall();
    public native int notifyPeerCallSuspendedBySysCallResumed();
    public native int notifyPeerMicDisabled();
    public native int notifyPeerMicEnabled();
    public native void onIncomingCall(int callId, String fromPhoneNum, String fromUserId, String message);
    public native void onCallState(int callId, int state, int mediaStatus, String userName);
    public native void onPager(String sipMessage, String fromPhoneNum, String fromFullProtocol, String fromUserId);
    public native void onRegState(int accId, int status, int mediaStatus, int tip);
    public native void checkNetworkConnections(int networkType);
    public native void innerCheckNetworkConnections();
    public native boolean isEngagedInCall();

    
    /////////////////////////////////////////////////////////
    ///////////////////// for voice
    public native void changeVoice(int effect);
    public native int getCurrentVoiceChangeType();
    
    
    public native void setRecordParam(int enableAgc, float extraAmp, int aecTailLen);
    public native void setPlayParam(int enableAgc, float extraAmp, int playStreamType);
    public native void setG729Fec(boolean openFec);
    public native void setFrmsPerPacket(int frmsNum);
    public native void setSoundParam(int source, int recordSampleRate, int streamType, int playSampleRate);
    
    public native float getCurrentCallRecordVolume();
    
    public native int onIPChanged(int nFlag);
    public native boolean playCallNoticeSound(String soundId, boolean loop);
    public native void stopAllCallNoticeSound();
    public native void setG729FrmsPerPacket(int frmsNum);

    public static native void daemonStart(String reportUrl, String sharedPreferencesDir);
    public static native void daemonStop();
    public static native void setNetworkType(int net);
    public static native void setMicMute(boolean muteFlag);
    
    private int volumeValueLastEnterBackgroud = -1;
    
    /**
     * Makes sure <files>/notice_snd exists. If the files directory is missing and cannot be
     * created, the subfolder is not tried. Failures are only logged and exceptions are swallowed,
     * so the method never fails its caller.
     */
    private void prepareSoundFiles(Context context) 
    {
        String path = context.getFilesDir().getPath();
        try {
            // data/data/***/files
            File dir = new File(path);
            // Two branches do the same subfolder work; the first also creates the parent, because
            // the subfolder is created only after the parent exists.
            if(!dir.exists()) {
                if(dir.mkdirs()) {
                    String path_sound = path + "/notice_snd";
                    // data/data/***/files/notice_snd
                    File dir_sound = new File(path_sound);
                    if (!dir_sound.exists()){
                        if(!dir_sound.mkdirs()){
                            AppLogs.printLog(logTag, "create directory: "+ path_sound + " failed!");
                        }
                    }
                } else {
                    AppLogs.printLog(logTag, "create directory: "+ path + " failed!");
                }
            }else {
                String path_sound = path + "/notice_snd";
                // data/data/***/files/notice_snd
                File dir_sound = new File(path_sound);
                if(!dir_sound.exists()) {
                    if(!dir_sound.mkdirs()) {
                        AppLogs.printLog(logTag,"create directory: "+ path_sound + " failed!");
                    }
                }
            }
        }
        catch (Exception e) 
        {
        }
        
        // Set whatever the directory outcome, with a trailing slash, so callers can append a file
        // name such as "7.wav" directly.
        soundFilesDir = path + "/notice_snd/";
    }
    
    /**
     * Order matters here: prepareSoundFiles must run before InnerInit, because InnerInit receives
     * soundFilesDir, and cb is stored before any native setup runs. Each stage's time in
     * milliseconds is logged, and the result of InnerInit is returned unchanged.
     */
    public boolean Init(Context ctx, pjsuaCallBack cb_, String userAgent, String deviceId, int audioLogLevel, boolean openFileDebug)
    {
    	long timeToInitMyAudioMng = System.currentTimeMillis();
    	cb = cb_;
        MyAudioMng.Init(ctx);
    	long timeToPrepareSoundFiles = System.currentTimeMillis();
    	
    	AppLogs.printLog(logTag, "==<<TIME COST REPORT>>== MyAudioMng.Init cost " + (timeToPrepareSoundFiles -  timeToInitMyAudioMng) + " ms");
    	
    	
        baseCtx = ctx;
        prepareSoundFiles(ctx);
        // Uses the global ApplicationBase.ctx instead of ctx, so this line requires that global to
        // be set before Init runs.
        audioManagerInstance= (AudioManager) ApplicationBase.ctx.getSystemService(Context.AUDIO_SERVICE);
        
    	long timeToInnerInit = System.currentTimeMillis();
    	AppLogs.printLog(logTag, "==<<TIME COST REPORT>>== prepareSoundFiles cost " + (timeToInnerInit - timeToPrepareSoundFiles) + " ms");
    	
        boolean ret = InnerInit(ctx, userAgent, deviceId, soundFilesDir, audioLogLevel, openFileDebug);
    	
    	long timeEnd = System.currentTimeMillis();
    	AppLogs.printLog(logTag, "==<<TIME COST REPORT>>== InnerInit cost " + (timeEnd - timeToInnerInit) + " ms");
    	
    	AppLogs.printLog(logTag, "==<<TIME COST REPORT>>== Pjsua init cost " + (timeEnd - timeToInitMyAudioMng) + " ms.");
    	
    	// Applied after InnerInit whether it returned true or false.
    	setG729FrmsPerPacket(2);
        return ret;
    }
    /**
     * Copies the raw resource into the sound folder on first use only. For example, resIdRaw 7
     * becomes notice_snd/7.wav, and the native player is then asked for id "7". This means the
     * native side must find the file by that id inside the folder it was given at init.
     */
    public boolean playCallNoticeSound(int resIdRaw, boolean bLoop)
    {
        String filename = soundFilesDir + String.valueOf(resIdRaw) + ".wav";
        File f = new File(filename);
        if(!f.exists()) {
            InputStream inStream = null;
            OutputStream fs = null;
            
            // Falls back to the SDK's global context when Init has not stored one, so the resource
            // can still be opened.
            if (null == baseCtx)
            {
                baseCtx = RensaVioConfig.mContext;
            }
                    
            inStream = baseCtx.getResources()
                    .openRawResource(resIdRaw);
            if(null != inStream){
                // Copies in 1024-byte chunks until read returns -1, the end of the stream.
                byte[] buffer = new byte[1024];
                int byteread;
                try {
                    fs = new BufferedOutputStream(new FileOutputStream(filename));
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                    fs.close();
                    inStream.close();
                } catch (FileNotFoundException e) {
                    try {
                        inStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } catch (IOException e) {
                    try {
                        fs.close();
                    } catch (IOException e2) {
                    }
                    f.delete();
                    try {
                        inStream.close();
                    } catch (IOException e2) {
                           
                    }
                }
            }
        }
        // Reached even if the copy failed; the native call's return value is then the only sign
        // that the sound could not be played.
        return playCallNoticeSound(String.valueOf(resIdRaw), bLoop);
    }
    
    /**
     * Only forwards to MyAudioMng; speakerOnFlag is not updated, so later ReSetSoundParam calls
     * still follow whatever the flag holds.
     */
    public static void setSpeakerOn(boolean on)
    {
        MyAudioMng.setSpeakerOn(on);
    }
    
    /**
     * Thin wrappers that pass straight through to the native senders and return their codes.
     */
    public int SendMessage(String callId, String msg)
    {
        return sendMessage(callId, msg);
    }
    
    public int SendMessageEx(String peerPhone, String peerUserId, String json_msg)
    {
        return sendMessageEx(peerPhone, peerUserId, json_msg);
    }
    
    public void onMakeCall(String peerUserName)
    {
        this.peerUserName = peerUserName;    
    }
    
    // on enter background
    public void appDidEnterBackgroudNotify()
    {
        // Records when the app went to the background; the foreground handler subtracts this from
        // the current time.
        TIME_GAP = System.currentTimeMillis();
    }
    
    // on enter foreground: re-login IM if needed, re-init SIP when unregistered, restore speaker state during a call
    public void appDidEnterForegroudNotify(int networkType)
    {
        // Writes a timestamped line to the SD card only when file debugging is on and storage
        // permission is granted; any failure is ignored so the foreground handling goes on.
        try
        {
            if (Constants.openPjFileDebug && PermissionUtil.checkSelfPermission(ApplicationBase.ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
            	FileManager.getInstance().writeLogToSdCard("/sdcard/sipFile.txt", DateTimeUtil.getData(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + " appDidEnterForegroudNotify==" + networkType);
            }
        }
        catch (Exception e2)
        {
        }

        // Logs in to IM again only when IM is enabled and not online.
        if (RensaVioIMManager.getInstance().yxOpen() && !RensaVioIMManager.getInstance().isOnline())
        {
        	RensaVioIMManager.getInstance().loginIM(true);
        }
        
    	// Returns early when SIP is off and no VoIP chat is running, which also skips the speaker
    	// restore at the end.
    	if (!RensaVioIMManager.getInstance().sipOpen() && !RensaVioAVChatManager.getInstance().isVoipChating())
        {
            return;
        }
    	     
        // When unregistered, SIP is torn down and set up again on the shared
        // Constants.m_pjSipHelper. A new Pjsua is created only if that field is null; this path
        // does not call Init on the new instance.
        if (!isUserRegistered())
        {
        	SipManager.getInstance().unInit();
        	if(Constants.m_pjSipHelper == null)
        		Constants.m_pjSipHelper = new Pjsua();
        	SipManager.getInstance().initSip(Constants.m_pjSipHelper);
        	SipManager.getInstance().loginSip();
        }
        
        // With TIME_GAP still 0, because there was no background event yet, delta equals the whole
        // current epoch time.
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - TIME_GAP;

        // Reapplies the stored speaker state during a call, since the routing may have changed
        // while the app was in the background.
        if (isInCall())
        {
            AppLogs.printLog("VHua", "appDidEnterForegroudNotify set speaker: " + (speakerOnFlag ? "ON" : "OFF"));
            setSpeakerOn(speakerOnFlag);
        }
    }
    
    /**
     * Only logs, prefixing the registered user name as "<userid=name>"; ReportErrorResumedInfo
     * below builds the same prefix for recovery messages.
     */
    public void ReportErrorInfo(String errInfo)
    {
        String errDsc = "<userid=" + accState.userName + ">" + errInfo;
        AppLogs.printLog("VHua", "ReportErrorInfo: " + errDsc);
    }
    
    public void ReportErrorResumedInfo(String errInfo)
    {
        String errDsc = "<userid=" + accState.userName + ">" + errInfo;
        AppLogs.printLog("VHua", "ReportErrorResumedInfo: " + errDsc);
    }
    
    
    /**
     * Pushes the source, sample rates and stream type first, then the record and play tuning. The
     * speaker flag swaps only the play stream type; the record source always comes from
     * MyAudioMng.getRecordSource.
     */
    public void ReSetSoundParam()
    {
        int recordSourceNext = MyAudioMng.getRecordSource();
        
        int playStreamType = MyAudioMng.audioConfig.getInsideAudioPlayStreamType();
        
        
        if (speakerOnFlag)
        {
            playStreamType = MyAudioMng.audioConfig.getSpeakAudioPlayStreamType();
        }
        
        setSoundParam(recordSourceNext, 
                MyAudioMng.audioConfig.getAudioRecordSampleRate(),
                playStreamType,
                MyAudioMng.audioConfig.getAudioPlaySampleRate() );
        
        setRecordParam();
        setPlayParam();
    }
    
    /**
     * Picks the Speak or Inside profile from speakerOnFlag. The AEC tail length is passed only
     * when that profile's AEC value is exactly 1; any other value, such as 0 or 2, sends 0.
     */
    public void setRecordParam()
    {
        if (speakerOnFlag)
        {
            if (MyAudioMng.audioConfig.getSpeakEnabledAEC() == 1)
            {
                setRecordParam(MyAudioMng.audioConfig.getSpeakEnableRecordAgc(), MyAudioMng.audioConfig.getSpeakRecordExtraAmp(), MyAudioMng.audioConfig.getSpeakAECTailLen());
            }
            else
            {
                setRecordParam(MyAudioMng.audioConfig.getSpeakEnableRecordAgc(), MyAudioMng.audioConfig.getSpeakRecordExtraAmp(), 0);
            }
            
        }
        else if (MyAudioMng.audioConfig.getInsideEnabledAEC() == 1)
        {
            setRecordParam(MyAudioMng.audioConfig.getInsideEnableRecordAgc(), MyAudioMng.audioConfig.getInsideRecordExtraAmp(), MyAudioMng.audioConfig.getInsideAECTailLen());
        }
        else
        {
            setRecordParam(MyAudioMng.audioConfig.getInsideEnableRecordAgc(), MyAudioMng.audioConfig.getInsideRecordExtraAmp(), 0);
        }
    }
    
    /**
     * Sends the AGC flag, extra gain and play stream type from the Speak profile when
     * speakerOnFlag is set, and from the Inside profile otherwise.
     */
    public void setPlayParam()
    {
        if (speakerOnFlag)
        {
            setPlayParam(MyAudioMng.audioConfig.getSpeakEnablePlayAgc(), MyAudioMng.audioConfig.getSpeakPlayExtraAmp(), MyAudioMng.audioConfig.getSpeakAudioPlayStreamType());
        }
        else
        {
            setPlayParam(MyAudioMng.audioConfig.getInsideEnablePlayAgc(), MyAudioMng.audioConfig.getInsidePlayExtraAmp(), MyAudioMng.audioConfig.getInsideAudioPlayStreamType());
        }
    }
}
