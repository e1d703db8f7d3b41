/*
 * Shows the About screen, where each row opens a policy or help page, a rule web page, the store
 * listing, a host screen or an update check. Clicks all go through one shared listener that
 * switches on the clicked view's id. An update check runs in two passes through one callback. The
 * first pass queries the server and parses the reply into the static Upgrade state. The second
 * pass shows a toast or an upgrade prompt. A chosen download reports back through the Handler,
 * which turns the finished file into a package-install intent.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.ui.HostInitActivity;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.obdario.R;
import com.obdario.common.UrlConstants;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.dialogs.CustomizeDialogs;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.MyContentHandler;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.AppTool;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.Function;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.SystemEnum;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.util.NewPointUtil;
import com.obdario.view.BaseActivity;
import com.dorrerel.http.NetState;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class SetAboutActivity extends BaseActivity {
    private CommonTitleView commonTitleView;
	/** 关于我们 */
	private TextView set_about_liaoba_text;
	/** 使用协议 */
	private RelativeLayout set_about_agree_layout;
	/** 软件升级 */
	private RelativeLayout set_about_updata_layout;
	/** 帮助中心 */
	private RelativeLayout set_about_userhelp_layout;
	/** 活体规则 */
    private RelativeLayout set_about_specification_layout;
	/** 活体免责条款 */
    private RelativeLayout rel_ms_live_rules;
    private RelativeLayout rel_ms_live_agreement;
    /** 隐私政策 */
    private RelativeLayout set_about_privacy_layout , set_about_privacy_information_layout , set_about_privacy_sdk_layout;
	/** 软件升级 */
	private ImageView imageview_set_about_new,iv_upgrade_new;
	/** APP store */
	private LinearLayout set_app_store_layout;
	/** 升级APK文件 */
	private String m_strFileApk;

	private RelativeLayout layout_upgrade;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_set_about);
		initTitle();
		init();
		initListener();
		SetActivityBackBound(null);
		getIntentInfo();
	}

	/**
	 * Callers can pass the boolean extra check_upgrade to start a version check as soon as the
	 * screen opens. If the extra is missing, it defaults to false and no check runs.
	 */
	public void getIntentInfo(){
		boolean check_guard = getIntent().getBooleanExtra("check_upgrade", false);
		if(check_guard){
			checkGuard();
		}
	}

	private void init() {
		set_about_liaoba_text = (TextView) findViewById(R.id.set_about_liaoba_text);
		set_app_store_layout = (LinearLayout) findViewById(R.id.set_app_store_layout);
		set_about_updata_layout = (RelativeLayout) findViewById(R.id.set_about_updata_layout);
		set_about_userhelp_layout = (RelativeLayout) findViewById(R.id.set_about_userhelp_layout);
		set_about_specification_layout = (RelativeLayout) findViewById(R.id.set_about_specification_layout);
		rel_ms_live_agreement = (RelativeLayout) findViewById(R.id.rel_ms_live_agreement);
		rel_ms_live_agreement.setOnClickListener(listener);
		rel_ms_live_rules = (RelativeLayout) findViewById(R.id.rel_ms_live_rules);
		rel_ms_live_rules.setOnClickListener(listener);
		set_about_agree_layout = (RelativeLayout) findViewById(R.id.set_about_agree_layout);
		set_about_privacy_layout = (RelativeLayout) findViewById(R.id.set_about_privacy_layout);
		set_about_privacy_sdk_layout = (RelativeLayout) findViewById(R.id.set_about_privacy_sdk_layout);
		set_about_privacy_information_layout = (RelativeLayout) findViewById(R.id.set_about_privacy_information_layout);
		layout_upgrade = (RelativeLayout) findViewById(R.id.layout_upgrade);
		iv_upgrade_new = (ImageView) findViewById(R.id.iv_upgrade_new);

		// The version label is built once, at creation, from AppTool's version name.
		set_about_liaoba_text.setText("版本:"+ AppTool.getVersionName());
		imageview_set_about_new = (ImageView) findViewById(R.id.imageview_set_about_new);
		// This badge is set only once, at creation, from Upgrade.update. A later change to
		// Upgrade.update does not move it unless the handler's message 1 or a click on the update
		// row does. A value of 2 counts as no badge here.
		if (Upgrade.update==1) {
			imageview_set_about_new.setVisibility(View.VISIBLE);
		}else{
			imageview_set_about_new.setVisibility(View.GONE);
		}

		findViewById(R.id.layoutHost).setOnClickListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUI();
	}

	/**
	 * Only Upgrade.update == 1 shows iv_upgrade_new. Any other value, including 2, hides it and
	 * clears the about point. newPointUtil is assigned by its field initializer at construction,
	 * before onResume can reach this method.
	 */
	private void refreshUI() {
		if (Upgrade.update == 1) {
			iv_upgrade_new.setVisibility(View.VISIBLE);
		} else {
			iv_upgrade_new.setVisibility(View.GONE);
			if (newPointUtil != null){
				newPointUtil.setAboutPoint(false);
			}
		}
	}

	/**
	 * 事件监听
	 */
	private void initListener() {
		set_about_updata_layout.setOnClickListener(listener);
		set_about_userhelp_layout.setOnClickListener(listener);
		set_about_privacy_layout.setOnClickListener(listener);
		set_about_privacy_sdk_layout.setOnClickListener(listener);
		set_about_privacy_information_layout.setOnClickListener(listener);
		set_about_agree_layout.setOnClickListener(listener);
		set_app_store_layout.setOnClickListener(listener);
		set_about_specification_layout.setOnClickListener(listener);
		layout_upgrade.setOnClickListener(listener);
	}

	private void initTitle(){
		commonTitleView=(CommonTitleView)findViewById(com.talraro.jy.R.id.commonTitleView);
		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		commonTitleView.getTv_title().setText("关于我们");
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	/**
	 * 点击控件
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		// All clickable rows share this one listener. A click on a view whose id has no case does
		// nothing.
		public void onClick(View v) {
			Intent i;
			i = null;
			String strURL;
			switch (v.getId()) {
				// The three privacy rows open SetHelpActivity with a "url" extra. The agreement
				// row sends "helpName" instead, and the user-help row sends no extra.
				case R.id.set_about_privacy_layout:
					i = new Intent(SetAboutActivity.this, SetHelpActivity.class);
					i.putExtra("url",UrlConstants.USER_PRIVACY_URL);
					startActivity(i);
					break;
				case R.id.set_about_privacy_sdk_layout:
					i = new Intent(SetAboutActivity.this, SetHelpActivity.class);
					i.putExtra("url",UrlConstants.USER_PRIVACY_SDK_URL);
					startActivity(i);
					break;
				case R.id.set_about_privacy_information_layout:
					i = new Intent(SetAboutActivity.this, SetHelpActivity.class);
					i.putExtra("url",UrlConstants.USER_PRIVACY_INFORMATION_URL);
					startActivity(i);
					break;
				case R.id.set_about_updata_layout:
					//自定义事件计数
					YouMengTools.setUMeng(54);
					// Without a connection, this returns before the badge is hidden. The badge
					// therefore stays visible until a check is actually started.
					if (!NetState.checkNetConnection()) {
						MyToast.SystemToast(SetAboutActivity.this, "网络异常，请检测网络", 1);
						return;
					}
					imageview_set_about_new.setVisibility(View.GONE);
					// Here the check runs inside this activity through checkGuard. The
					// layout_upgrade row below does not: it passes a fixed tag to parseWebViewTag
					// instead.
					checkGuard();
					break;
				case R.id.layout_upgrade: {
					if (!NetState.checkNetConnection()) {
						ToastHelper.showDefaultToast("网络异常，请检测网络");
						return;
					}
					ParseJsonData.parseWebViewTag("obdario://upgrade", SetAboutActivity.this);
				}break;
				case R.id.set_about_agree_layout:
					i = new Intent(SetAboutActivity.this, SetHelpActivity.class);
					i.putExtra("helpName", "agree");
					startActivity(i);
					break;
				case R.id.set_about_userhelp_layout:
					//自定义事件计数
					YouMengTools.setUMeng(52);
					i = new Intent(SetAboutActivity.this, SetHelpActivity.class);
					startMyActivity(i);
					break;
				case R.id.set_app_store_layout:
					CommonUtils.goToMarket(SetAboutActivity.this, getPackageName()); // 跳转到应用商店
					break;
				case R.id.set_about_specification_layout://活体规则
					strURL = "webview://http://m."+CommUtils.getObdario520RealmName()+"/live/live_rules_new/index.php";
					ParseJsonData.parseWebViewTag(strURL, SetAboutActivity.this);
					break;
				case R.id.rel_ms_live_rules://活体免责条款
					strURL = "webview://http://m."+CommUtils.getObdario520RealmName()+"/live/agree_rule/live_rule.php";
					ParseJsonData.parseWebViewTag(strURL, SetAboutActivity.this);
					break;
				case R.id.rel_ms_live_agreement://直播服务协议
					strURL = "webview://http://m."+CommUtils.getObdario520RealmName()+"/live/agree_rule/live_agree.php";
					ParseJsonData.parseWebViewTag(strURL, SetAboutActivity.this);
					break;
				case R.id.layoutHost:
					i = new Intent(SetAboutActivity.this, HostInitActivity.class);
					startActivity(i);
					break;
			}
		};
	};
	/****************** 下载升级 ****************************/
	/** 软件升级 */
	public void checkGuard() {
		// The same listener is registered for both callbacks. EventActivated therefore tells the
		// background pass from the UI pass by IsUiDelegateCallBack.
		DelegateAgent da = new DelegateAgent();
		da.SetThreadListener(checkVersionListener, checkVersionListener);
		da.executeEvent_Logic_Thread();
	}

    /** 软件升级 */
	CallBackListener checkVersionListener = new CallBackListener() {

        @Override
		public void EventActivated(EventArges eventObject) {
            // Background pass: it makes the blocking server request and queues UI arguments. It
            // must not touch views.
            if (!eventObject.IsUiDelegateCallBack) {
                HttpNet.RequestCallBackInfo returnInfo = HttpInterfaceUri
                        .updata();

                // A failed request queues sender false with the network-error text, so the UI pass
                // shows that text as a toast.
                if (!returnInfo.RequestStatus) {
                    eventObject.getUI_DelegateAgent().SetUI_EventArges(
                            new EventArges(false, Function.GetResourcesString(R.string.http_network_error)));
                } else {
                    AppLogs.PrintLog("upgrade_log" ,"手动点击版本检测服务器返回信息为="+ returnInfo.ServerCallBackInfo);
                    // Parsing the reply writes the result into the static Upgrade fields, which is
                    // why Upgrade.update is read right after. For example, update 0 queues the "no
                    // new version" text. Update 1 or 2 sends message 2, which opens
                    // VersionUpgradeActivity.
                    new ParseJsonData().parseUpgrageJson(returnInfo.ServerCallBackInfo);
                    if (Upgrade.update==0) {//没有新版本 给出提示
                        eventObject.getUI_DelegateAgent().SetUI_EventArges(
                                new EventArges(false, Function.GetResourcesString(R.string.settingtop_checkupload_success)));
                    } else if (Upgrade.update==1 || Upgrade.update==2){
                        // The screen is started by posting to myHandler rather than from here.
                        // That keeps the activity launch off the background pass.
                        Message msg = new Message();
                        msg.what = 2;
                        myHandler.sendMessage(msg);
                    }
                }
                // The UI pass is triggered even when no arguments were queued, as in the update 1
                // or 2 case. It then depends on the sender check below.
                eventObject.getUI_DelegateAgent().executeEvent_UI_Thread();

            } else {
                // UI pass: a null sender ends it with nothing shown.
                if (null == eventObject.getSender()) {
                    return;
                }
                // Sender false means the event arguments hold plain text for a toast. Any other
                // sender means they hold an Object[] with the download URL at index 0 and the
                // description at index 1.
                if (eventObject.getSender().equals(false)) {
                    MyToastUtil.getInstance().showToastOnButtom(SetAboutActivity.this, eventObject.getEventAges().toString());
                } else {
                    Object[] showMes = ((Object[]) eventObject.getEventAges());
                    if(null != showMes){
                        String url = (String) showMes[0];
                        String contentValue = (String) showMes[1];
                        // These go into MyContentHandler's static fields so that showDialog's
                        // downloader can later read downurl.
                        MyContentHandler.update_desc = contentValue;
                        MyContentHandler.downurl = url;
                    }
                   String update_desc = MyContentHandler.update_desc;

                   showDialog();

                }

            }
        }
    };

	/** 下载线程处理 */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 显示新版本标记
                    if (imageview_set_about_new != null) {
                        imageview_set_about_new.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2022: // 更新显示的下载进度
                    // arg1 carries the percentage. For example, arg1 = 45 makes the title read
                    // "已下载 45%...".
                    GetProgreeDialogs().setTitle("已下载 " + msg.arg1 + "%...");
                    break;
                case 2024: // 下载失败
                    // The progress dialog is dismissed on failure and on success. It is shown
                    // non-cancelable, so these messages are the only way it closes.
                    GetProgreeDialogs().cancel();
                    MyToastUtil.getInstance().showToastOnButtom(SetAboutActivity.this, "升级文件下载失败,请确保网络连接正常");

                    break;
                case 2023: // 下载成功
                    GetProgreeDialogs().cancel();
                    // msg.obj holds the downloaded file path. It is kept in a field because the
                    // confirm callback runs later and reads it from there.
                    m_strFileApk = (String) msg.obj;
                    CustomizeDialogs dialogs = new CustomizeDialogs(SetAboutActivity.this);
                    dialogs.setDialogIco(SystemEnum.DialogsIco.Logo);
                    dialogs.setTitle("安装果果");
                    dialogs.setMessage("确定要安装最新版本的果果?");
                    dialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel,
                            new CustomizeDialogs.IDialogsCallBack() {
                                public void EventActivated(SystemEnum.DialogPick pickType,
                                                           CustomizeDialogs thisDialogs, Object Tag1,
                                                           Object Tag2) {
                                    if (pickType.equals(SystemEnum.DialogPick.ok)) {

                                        Intent intent = new Intent();
                                        // 执行动作
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Intent.ACTION_VIEW);
                                        File apk = new File(m_strFileApk);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            Uri apkUri = FileProvider.getUriForFile(SetAboutActivity.this, AppTool.getMyPackageName() + ".fileprovider", apk);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                        } else {
                                            // 执行的数据类型
                                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                                        }
                                        startActivity(intent);

                                    }
                                }
                            });
                    dialogs.show();
                    break;

                case 2:
                    // 软件升级
                    Intent intent = new Intent(SetAboutActivity.this, VersionUpgradeActivity.class);
                    startActivity(intent);
                    break;


            }
        }
    };


    /**
     * This prompt is reached from the UI pass when the sender is not false. Its message comes from
     * Upgrade.update_desc, while the download URL comes from MyContentHandler.downurl.
     */
    private void showDialog(){
        CustomizeDialogs dialogs = new CustomizeDialogs(SetAboutActivity.this);
        dialogs.setDialogIco(SystemEnum.DialogsIco.Logo);
        dialogs.setTitle("升级提示");
        dialogs.setMessage(Upgrade.update_desc);
        dialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel, new CustomizeDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(SystemEnum.DialogPick pickType, CustomizeDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (pickType.equals(SystemEnum.DialogPick.ok)) {
                    // Storage is checked before downloading. If it is missing, only a toast is
                    // shown and no download starts.
                    if (MediaManager.CheckSdCardExists()) {
                        // The dialog is made non-cancelable so it stays up until the handler gets
                        // message 2023 or 2024.
                        GetProgreeDialogs().setCancelable(false);
                        GetProgreeDialogs().setTitle("正在下载最新版本，请稍候...");
                        GetProgreeDialogs().show();
                        FileDownloader fd = new FileDownloader(MyContentHandler.downurl, myHandler);
                        fd.downFile();
                    } else {
                        MyToastUtil.getInstance().showToastOnButtom(SetAboutActivity.this, "SD卡不可用,请先插入SD卡");
                    }
                }
            }
        });
        dialogs.show();
    }

	NewPointUtil newPointUtil = new NewPointUtil();
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent<Object> messageEvent) {
		super.onMessageEvent(messageEvent);
		switch (messageEvent.getCode()) {
			case "EVENT_CODE_0062":
				refreshUI();
				break;
			default:
				break;
		}
	}
}
