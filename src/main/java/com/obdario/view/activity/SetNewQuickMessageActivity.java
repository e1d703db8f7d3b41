/*
 * Lets the user type a short phrase and save it as a quick message. An input filter on the
 * EditText caps the text at 100 GB18030 bytes and keeps a counter label in units of two bytes out
 * of 50. The title bar's right button starts OperateQuickMessageAsyncTaskOld with the trimmed
 * text, and doAfterAscTask either finishes the activity on a true result or shows a toast.
 * doAfterAscTask also fills three topic buttons for task id 8. A Handler turns messages posted
 * through sendMessage into toasts, and on one success string it also updates the stored user
 * signature.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.obdario.R;
import com.obdario.chat.asynctask.OperateQuickMessageAsyncTaskOld;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.more.asynctask.GetTopicAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetNewQuickMessageActivity extends BaseActivity implements
        OnClickListener,IAscTaskCallBack{
    /**
     * Task id that doAfterAscTask compares against to handle the save result.
     */
    public static final int ASYNC_ADD_QUICK_MESSAGE = 1;// 添加常用语

    /**
     * Message code for mHandler; posting it through sendMessage hides the progress dialog and
     * shows msg.obj as a toast.
     */
    private static final int REQ_RESULT = 20;
    Button hot_topic1,hot_topic2,hot_topic3;
    TextView tv_maxLength;
    EditText editText;
    CommonTitleView commonTitleView;
    String signature;
    private CustomizecLoadingProgress customizecLoadingProgress; // 加载进度条
    
    /**
     * Topic strings, replaced as a whole by doAfterAscTask for task id 8.
     */
    private List<String> list = new ArrayList<String>();
    private Boolean isUpdate = false;

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that built
	 * the activity; sendMessage uses it to reach the UI from other code.
	 */
	private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case REQ_RESULT:
                hideLoadingProgress();
                String res = (String) msg.obj;
        
                // Only this exact result string counts as success; the current input then becomes
                // the user's sign text and a user-info refresh is broadcast.
                if ("话题发布成功".equals(res)) {
					ApplicationBase.getUserInfo().setSigntext(editText.getText().toString());
					BoardCastManager.sendUserInfoRefreshAction(SetNewQuickMessageActivity.this, ApplicationBase.getUserInfo());
                }
                MyToastUtil.getInstance().showToastOnButtom(SetNewQuickMessageActivity.this, res);
                break;
            // Code 3 only hides the progress dialog and shows the text, with no user-info update.
            case 3:
            	hideLoadingProgress();
            	res = (String) msg.obj;
            	MyToastUtil.getInstance().showToastOnButtom(SetNewQuickMessageActivity.this, res);
            	break;
            default:
                break;
            }
        }
    };
    
    /**
     * Runs on every insert and delete, so it both enforces the limit and keeps tv_maxLength in
     * step with the text.
     */
    InputFilter signalInputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            try {
                // Length is measured in GB18030 bytes (ASCII 1 byte, common CJK 2), capped at 100
                // bytes for the whole text; dest is counted without the range being
                // replaced.
                int dindex = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sindex = source.toString().getBytes("GB18030").length;
                if (dindex + sindex > 100) {
                    // An empty result rejects the whole insertion rather than keeping the part
                    // that fits; pasting 10 CJK characters (20 bytes) into 90-byte text adds
                    // nothing.
                    return "";
                } else {
                    // Example: "abc" (3 bytes) plus two CJK characters (4 bytes) gives 7 bytes,
                    // shown as 3/50 because of integer division.
                    tv_maxLength.setText((dindex + sindex)/2 + "/50");
                    // On deletion the whole deleted range goes.
                    if (source.length() < 1 && dend - dstart >= 1) {
                        return source;
                    }
                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the charset is unavailable, every edit is rejected.
                return "";
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_newquickmessage_layout);
        // The extra may be absent; init treats null or empty as no initial text.
        signature = getIntent().getStringExtra("signature");
        // Shows the soft keyboard on entry and resizes the window so the input stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        init();
    }
    
    private void getServerTopic() {
    	// The id 8 is what doAfterAscTask checks before filling the topic buttons.
    	GetTopicAsynctask mGetTopicAsynctask = new GetTopicAsynctask(SetNewQuickMessageActivity.this, 8);
    	mGetTopicAsynctask.execute();
    }
    
    public void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    public void init() {
        initTitle();
        
        hot_topic1 = (Button) findViewById(R.id.hot_topic1);
        hot_topic2 = (Button) findViewById(R.id.hot_topic2);
        hot_topic3 = (Button) findViewById(R.id.hot_topic3);
        editText = (EditText) findViewById(R.id.et_input);

        if (!StringUtil.stringEmpty(signature)) {
            editText.setText(signature);
            // Puts the cursor after the prefilled text.
            editText.setSelection(signature.length());
        } else {
            editText.setText("");
            editText.setSelection(0);
        }
        int dindex = 0;
        try {
            // Stays 0 if the charset is unavailable, so the counter then starts at 0/50.
            dindex = editText.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        tv_maxLength = (TextView) findViewById(R.id.tv_maxLength);
        // Counter unit is two GB18030 bytes, same as in signalInputFilter
        tv_maxLength.setText(dindex / 2 + "/50");

        // Installed after setText and after tv_maxLength is found: the prefilled signature is not
        // cut by the filter, and the filter's counter update needs tv_maxLength to be set.
        editText.setFilters(new InputFilter[] { signalInputFilter });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Resets the text color to black on every change.
                editText.setTextColor(Color.BLACK);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is reset here once the text is empty.
                if (StringUtil.stringEmpty(editText.getText().toString())) {
                    tv_maxLength.setText("0/50");
                }
            }

        });
    }
    
    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("添加常用语");

        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setText("保存");
        commonTitleView.getTv_right().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        commonTitleView.getTv_right().setBackgroundResource(R.drawable.kxq_shape_title_right_tv_bg);

        ViewGroup.LayoutParams layoutParams = commonTitleView.getTv_right().getLayoutParams();
        // Fixes the save button at 60 x 28 dp, converted to pixels.
        layoutParams.width = AppTool.dip2px(this, 60);
        layoutParams.height = AppTool.dip2px(this, 28);
        commonTitleView.getTv_right().setLayoutParams(layoutParams);
        commonTitleView.getTv_right().setPadding(DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 0),
                DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 0));
        commonTitleView.getTv_right().setTextColor(getResources().getColor(R.color.white));
        commonTitleView.getTv_right().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input starts no task and gives no feedback.
                if (!StringUtil.stringEmpty(editText.getText().toString().trim())) {
                    OperateQuickMessageAsyncTaskOld operateQuickMessageAsyncTask = new OperateQuickMessageAsyncTaskOld(SetNewQuickMessageActivity.this);
                    operateQuickMessageAsyncTask.execute("1","", editText.getText().toString().trim());
                }
            }
        });
    }

    public void finish() {
        super.finish();
    }

    private void showLoadingProgress() {
        customizecLoadingProgress = new CustomizecLoadingProgress(SetNewQuickMessageActivity.this);
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    /**
     * Hide loading progress.
     */
    private void hideLoadingProgress() {
        // Nulling the field after dismiss makes a second call do nothing.
        if (customizecLoadingProgress != null) {
            customizecLoadingProgress.dismiss();
            customizecLoadingProgress = null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and returns true so the default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    private void goBack(){
        finish();
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> paramMap) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> paramMap) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> paramMap) {
    	if(taskID == 8){
    		
    		// A null result leaves the buttons as they were.
    		list = (List<String>) paramMap.get("result");
    		if(list != null){
    			fillContent();
    		}
    	}else if (taskID == ASYNC_ADD_QUICK_MESSAGE) {
    		// Expects a Boolean under "result"; true closes the screen.
    		boolean result = (Boolean) paramMap.get("result");
    		if (result) {
    			finish();
    		} else {
    			// Shows the message under "content", or "添加失败" when it is empty.
    			String content = (String) paramMap.get("content");
    			if (StringUtils.isEmpty(content)) {
    				content = "添加失败";
    			}
    			Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    		}
    	}
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> paramMap) {
    }
    
    private void fillContent() {
    	if (list != null && list.size() > 0) {
    		// The first three entries go onto the three buttons in order.
    		hot_topic1.setText(list.get(0));
    		hot_topic2.setText(list.get(1));
    		hot_topic3.setText(list.get(2));
		}
	}
}
