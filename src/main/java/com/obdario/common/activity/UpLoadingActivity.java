/*
 * Shows a full-screen loading animation with a percentage while the beauty resources download,
 * then routes to the next screen once the download succeeds. onCreate reads the routing extras,
 * and initView registers a callback on the shared BeautyDownloadManager. That callback drives both
 * the progress text and the exit: a failure just closes the screen, and a success clears the
 * callback and runs intentToLiveRoom on the UI thread. Because the manager is a singleton,
 * onDestroy also clears the callback so it stops reaching this activity. Back key events are
 * consumed, so the screen closes only through those callbacks.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.beauty.camera360.PGSkinUtils;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.user.model.UserInfo;

import java.io.File;

/**
 * 美颜资源下载加载动画
 */
public class UpLoadingActivity  extends Activity {
	private TextView text_process, text_show;//下载进度
	private ImageView img_loading ;//动画
	private Animation hyperspaceJumpAnimation ;//动画效果
	/**
	 * Passed on unchanged as the KEY_CALL_ID extra when index is 2.
	 */
	private String callId ;
    private String calledUserId; //被呼叫用户id
    private boolean callOut; //是否主动呼叫
	private int index ;//0：直播  1：美颜 2：视频
	private boolean fromMatch;
    private UserInfo mUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FullScreenOrientationFixer.fixOnCreate(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        /** 标志位 true 表示匹配过来的对应 false 表示其他 */
        fromMatch = getIntent().getBooleanExtra("fromMatch", false);
        // All routing extras are read before initView, because the download callback it registers
        // can reach intentToLiveRoom, which uses them.
        index = getIntent().getIntExtra("index", 0);
        calledUserId = getIntent().getStringExtra("called_userid");
        callOut = getIntent().getBooleanExtra("call_out",false);
        callId = getIntent().getStringExtra("KEY_CALL_ID");
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_upload_layout);
		initView();
	}
    
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) return;
        super.setRequestedOrientation(requestedOrientation);
    }
    public void initView(){
    	text_process = (TextView) findViewById(R.id.text_process) ;
    	text_show = (TextView) findViewById(R.id.text_show) ;
    	img_loading = (ImageView) findViewById(R.id.img_loading) ;
    	hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,R.anim.wait_animation);
    	img_loading.setAnimation(hyperspaceJumpAnimation);
    	BeautyDownloadManager.getInstance().setBeautyDownloadCallBack(new BeautyDownloadManager.BeautyDownloadCallBack() {
			@Override
			public void downloading(int process1, int process2) {
				// Shows the mean of the two progress values using integer division, e.g. 41 and 60
				// give 101 / 2 = 50%. Passing false posts the text update to the UI thread.
				setText_process((process1 + process2) / 2 + "%", false);
			}

			@Override
			public void downloadFail() {
				BuglyHelper.postBusinessLogException("美颜设置","美颜配置下载失败");
				// Closes without navigating anywhere, so the flow that opened this screen ends
				// here.
				runOnUiThread(() -> finish());
			}

			@Override
			public void downloadSuccess() {
				// Cleared before navigating so later calls from the shared manager no longer reach
				// this activity, which is about to finish.
				BeautyDownloadManager.getInstance().setBeautyDownloadCallBack(null);
				runOnUiThread(() -> intentToLiveRoom());
			}
		});

    }
    
    
    @Override
	protected void onResume() {
		super.onResume();
		// Resetting before start makes the animation begin again from its first frame each time
		// the screen returns to the foreground.
		if(null != hyperspaceJumpAnimation){
			hyperspaceJumpAnimation.reset();
			hyperspaceJumpAnimation.start();
		}
	}
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	if(null != hyperspaceJumpAnimation){
    		hyperspaceJumpAnimation.cancel();
    		hyperspaceJumpAnimation = null;
		}
    	// The manager is shared, so dropping the callback here keeps it from holding this
    	// destroyed activity or calling finish and startActivity on it.
    	BeautyDownloadManager.getInstance().setBeautyDownloadCallBack(null);
	}
    
    private DownloaderCallback downBack = new DownloaderCallback() {
		@Override
		public void downloading(int value) {
			setText_process(value + "%",false);
		}
		@Override
		public void downloadComplete(String savePath) {
			if(StringUtil.stringNotEmpty(savePath)){
				String md5 = FileManager.getFileMD5(new File(savePath));
				if (StringUtil.stringNotEmpty(md5)) {
					if(LiveListFragment.mConfig  == null){
					  	return ;
					}
					String mConfigFileMd5 = LiveListFragment.mConfig.getFile_md5();
					if(StringUtil.stringNotEmpty(mConfigFileMd5)){
						if (md5.equals(mConfigFileMd5)) {
							AppData.setStringData(PGSkinUtils.C360_FACEPP_FILEPATH_TIME, savePath);
							intentToLiveRoom();
						}
					}
				}
			}
			
		}
		@Override
		public void downloadFailed(int error) {
			AppLogs.appLog("=====down===errorCode========"+error);
		}
	};
    private void intentToLiveRoom(){
    	// Routes by index: 0 opens CapStreamingActivity with role 1, 1 opens the beauty settings,
    	// and 2 opens RTCStreamingActivity. Any other value opens nothing and just finishes.
    	if(0 == index){
			startActivity(new Intent(this, CapStreamingActivity.class).putExtra("role", 1));
		}else if(1 == index){
			CommonUtils.goBeautySettingActivity(this);
		}else if(2 == index){
        	// Outgoing calls go as role 2 and also carry the user info, while incoming ones go as
        	// role 1 without it. Both carry the same call id, called user id and fromMatch flag.
        	if(callOut){
        		startActivity(new Intent(ApplicationBase.ctx, RTCStreamingActivity.class)
        		.putExtra("called_userid", calledUserId)
        		.putExtra("call_out", callOut)
        		.putExtra("userinfo", mUserInfo)
        		.putExtra("role", 2)
        		.putExtra("KEY_CALL_ID", callId)
        		.putExtra("fromMatch", fromMatch)
        		);
        	}else{
        		startActivity(new Intent(ApplicationBase.ctx, RTCStreamingActivity.class)
        		.putExtra("called_userid", calledUserId)
        		.putExtra("call_out", callOut)
        		.putExtra("role", 1)
        		.putExtra("fromMatch", fromMatch)
        		.putExtra("KEY_CALL_ID", callId)
        		);
        	}
        }
    	// Runs after every branch, so this loading screen never stays in the back stack under the
    	// screen it opened.
    	UpLoadingActivity.this.finish();
    }
	/**
	 * 设置进度
	 * @param value
	 * @param isUi
	 */
	public void setText_process(final String value,boolean isUi){
		// True means the caller is already on the UI thread, so the text is set directly; false
		// wraps the same update in runOnUiThread. The null check covers calls made before initView
		// has found the view.
		if(isUi){
			if (text_process != null) {
				text_process.setText(String.valueOf(value));
			}
		}else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (text_process != null) {
						text_process.setText(String.valueOf(value));
					}
				}
			});
		}
	}
    public void setText_show(String showInfo){
    	if(text_show != null){
    		// Null or empty text is ignored, which leaves the previous message on screen.
    		if(StringUtil.stringNotEmpty(showInfo)){
    			text_show.setText(showInfo);
    		}
    	}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home key events are consumed so the user cannot leave mid-download; all other
		// keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		case KeyEvent.KEYCODE_HOME:
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}
}
