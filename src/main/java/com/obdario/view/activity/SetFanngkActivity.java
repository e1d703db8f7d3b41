/*
 * Collects a feedback text and an optional contact from the user and sends them to the server;
 * only the description is required. A click on the submit button runs submitFeedBack, which checks
 * the input and the network, shows a loading dialog and starts CommitFeedBackAsynctask.
 * doAfterAscTask then hides the dialog and reads errno and content from the JSON reply. An input
 * filter caps the description at a byte count. A listener-based path sends through
 * HttpInterfaceUri and reports its result in a second, UI-side phase.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talraro.jy.R;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.asynctask.CommitFeedBackAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置反馈
 * 
 */
public class SetFanngkActivity extends BaseActivity implements IAscTaskCallBack, View.OnClickListener {
	
	/**
	 * Task id checked in doAfterAscTask; a result with any other id is ignored.
	 */
	public static final int ASYNC_FEEDBACK = 1;

	private EditText m_et_description;
	Object m_postServerState = false;
	
	/** 头部的Title */
	private CommonTitleView   	     commonTitleView;
	
	private CustomizecLoadingProgress customizecLoadingProgress;
	/**
	 * Limit in GB18030 bytes, not characters: an ASCII character counts 1 byte and a common
	 * Chinese character 2, so the field holds 400 letters or about 200 Chinese characters.
	 */
	private int text_maxLenght = 400;
	private EditText m_et_contact;
	
	private Button btn_submit;
	
	/**
	 * Keeps an edit only if the text, with dest[dstart,dend) removed and source inserted, stays
	 * within text_maxLenght bytes. An insertion that is too long is dropped whole, not cut down.
	 * Example: with 398 bytes present and nothing selected, typing one Chinese character gives 398
	 * + 2 = 400 and is kept, while pasting a Chinese character plus a letter gives 401 and is
	 * refused.
	 */
	InputFilter inputFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
				int dend) {
			try {
				// Bytes of the current text minus the bytes of the range this edit replaces.
				int destLenght = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
				int sourceLenght = source.toString().getBytes("GB18030").length;
				int mLenght = destLenght + sourceLenght;
				if (mLenght > text_maxLenght) {
					return "";
				} else if (source.length() < 1 && (dend - dstart >= 1)) {
					return source;
				}
				return source;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Reached only if the charset lookup throws; the empty return then rejects the edit.
			return "";
		}
	};

	/**
	 * Works in two phases, told apart by IsUiDelegateCallBack. The first phase posts the contact
	 * and description through HttpInterfaceUri.setFeedBack. The second phase, run for the UI
	 * delegate, shows the outcome.
	 */
	private CallBackListener submitListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges ea) {			
			if (!ea.IsUiDelegateCallBack) {	
				int m_PostMode = 0;
				EventArges eventArges = new EventArges(false);
				HttpNet.RequestCallBackInfo callbackInfo = HttpInterfaceUri.setFeedBack(m_et_contact.getText().toString(), m_et_description
						.getText().toString());

				// Sender is set true only when the request got through and Explain reports result
				// value 0. The raw reply is passed on in that case; otherwise the explained
				// message or the raw failure info is passed.
				if (callbackInfo.RequestStatus) {
					HttpNet.ExplainRequestInfo explainRequestInfo = HttpNet.ExplainRequestInfo.Explain(callbackInfo.ServerCallBackInfo, m_PostMode);
					if (explainRequestInfo.m_resultValue == 0) {
						eventArges.setSender(true);
						eventArges.setEventAges(callbackInfo.ServerCallBackInfo);
					} else {
						eventArges.setEventAges(explainRequestInfo.m_msg);
					}
				} else {
					eventArges.setEventAges(callbackInfo.ServerCallBackInfo);
				}

				// Hands the outcome to the UI delegate and runs it on the UI thread, where the
				// else branch below handles it.
				ea.getUI_DelegateAgent().SetUI_EventArges(eventArges);
				ea.getUI_DelegateAgent().executeEvent_UI_Thread();
			} else {
				try {
					// On success both fields are cleared, the reply's content text is shown, and
					// the screen closes after a one-second wait.
					if (ea.getSender().equals(true) && ea.getEventAges() != null) {
						m_et_contact.setText("");
						m_et_description.setText("");
						String m_ServerCallBackInfo = (String) ea.getEventAges();
						JSONObject value = OperateJson.ReadJsonString(m_ServerCallBackInfo,false);
						m_ServerCallBackInfo = OperateJson.getString(value, "content");
						MyToastUtil.getInstance().showToastOnButtom(SetFanngkActivity.this, m_ServerCallBackInfo);
						SystemClock.sleep(1000);
						finish();
					} else {
						if (ea.getSender() != null && ea.getEventAges() != null) {
							String m_ServerCallBackInfo = (String) ea.getEventAges();
							JSONObject value = OperateJson.ReadJsonString(m_ServerCallBackInfo,false);
							m_ServerCallBackInfo = OperateJson.getString(value, "content");		
							// A fixed failure text is used when the reply has no content.
							if (StringUtil.StringEmpty(m_ServerCallBackInfo)) {
								m_ServerCallBackInfo = "反馈失败！";
							}
							MyToastUtil.getInstance().showToastOnButtom(SetFanngkActivity.this, m_ServerCallBackInfo);
						}
					}
					// Reset after either outcome; an exception thrown above skips this and is only
					// logged.
					m_postServerState = false;
				} catch (Exception e) {
					AppLogs.PrintException(e);
				}
			}
		}
	};
	
	/**
	 * The back icon closes the screen. The help icon is wired to SetHelpActivity but set to GONE,
	 * so it cannot be reached until it is made visible.
	 */
	private void initTitle(){
		commonTitleView = (CommonTitleView)findViewById(R.id.commonTitleView);
		commonTitleView.getTv_title().setVisibility(View.VISIBLE);
		String title = "投诉与建议";
		commonTitleView.getTv_title().setText(title);
		commonTitleView.getIv_left().setVisibility(View.VISIBLE);
		commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
		commonTitleView.getIv_left().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		commonTitleView.getIv_right().setVisibility(View.GONE);
		commonTitleView.getIv_right().setImageResource(com.obdario.R.drawable.mywallet_question_bg);
		commonTitleView.getIv_right().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startMyActivity(new Intent(SetFanngkActivity.this,SetHelpActivity.class));
					}
				});
	}
	
	/**
	 * Checks run in order, empty description first and then connectivity, and each stops with a
	 * toast. Only after both pass are YouMengTools.setUMeng(50) called, the loading dialog shown
	 * and the task started with contact first and description second.
	 */
	private void submitFeedBack(){
		if (StringUtil.StringEmpty(m_et_description.getText().toString())) {
			MyToastUtil.getInstance().showToastOnButtom(SetFanngkActivity.this, "请输入反馈内容");
			return;
		}
		
		if(!NetState.CheckNetConnection()){
			MyToastUtil.getInstance().showToastOnButtom(SetFanngkActivity.this, "网络异常，请检查网络");
			return;
		}

		YouMengTools.setUMeng(50);
		showLoadingProgress();
		// The task receives this activity as its IAscTaskCallBack; doAfterAscTask closes the
		// dialog shown just above.
		new CommitFeedBackAsynctask(this).execute(new String[]{
				m_et_contact.getText().toString(),
				m_et_description.getText().toString()
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.obdario.R.layout.layout_set_fangkuei);
		init();
	}
	
	private void init() {
		initTitle();
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		m_et_contact = (EditText) findViewById(com.obdario.R.id.editText_contact);
		m_et_description = (EditText) findViewById(com.obdario.R.id.editText_description);
		m_et_description.setFilters(new InputFilter[] { inputFilter });
		// The keyboard for the contact field is opened 200 ms later rather than during onCreate.
		m_et_contact.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodUtil.showInputMethod(SetFanngkActivity.this, m_et_contact);
			}
		}, 200);

	}

	@Override
	public void dobeforeAscTask(int taskID, Map<String, Object> paramas) {
		
	}

	@Override
	public void doInAscTask(int taskID, Map<String, Object> paramas) {
		
	}

	/**
	 * The dialog is hidden before any check, so it closes whatever the reply. An empty "result"
	 * shows the network error. errno 0 with content toasts the content and finishes. A nonzero
	 * errno shows a parameter error. A reply with no errno, errno 0 without content, or unparsable
	 * text changes nothing on screen.
	 */
	@Override
	public void doAfterAscTask(int taskID, Map<String, Object> result) {
		hideLoadingProgress();
		if(taskID == ASYNC_FEEDBACK){
			String resultString = (String) result.get("result");
			if (!StringUtil.stringEmpty(resultString)) {
				try {
					JSONObject jsonObject = new JSONObject(resultString);
					if (jsonObject.has("errno")) {
						if (jsonObject.getInt("errno") == 0) {
							if (jsonObject.has("content")) {
								String content = jsonObject.getString("content");
								MyToast.SystemToast(this, content, Toast.LENGTH_SHORT);
								finish();
							}
						} else {
							MyToast.SystemToast(this, "参数错误", Toast.LENGTH_SHORT);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				MyToastUtil.getInstance().showToastOnButtom(SetFanngkActivity.this, "网络异常，请检查网络");
			}
		}
	}

	@Override
	public void doWhenCancelAscTask(int taskID, Map<String, Object> result) {
		
	}
	
	/**
	 * 显示网络访问进度
	 */
	private void showLoadingProgress() {
		customizecLoadingProgress=new CustomizecLoadingProgress(this);
		customizecLoadingProgress.setSmallLayout();
		customizecLoadingProgress.showLoading();
	}

	/**
	 * 隐藏网络访问进度
	 */
	private void hideLoadingProgress() {
		// Nulling the field makes a repeated call do nothing.
		if (customizecLoadingProgress != null) {
			customizecLoadingProgress.dismiss();
			customizecLoadingProgress = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			submitFeedBack();
		}
	}

}
