/*
 * Searches for a family by the text typed into a field. afterTextChanged enables the search button
 * only while the text is at least 5 characters long. A click shows a loading dialog, stores the
 * text as familyId and starts FamilyRelateAsyncTask with task id 1 and the arguments (text,
 * "search"). The reply comes back in doAfterAscTask. errno 0 opens FamilyInfoDetailActivity with
 * that familyId, and any other errno shows the reply's content as a toast.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talraro.jy.R;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseObdaRioActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 家族搜索
 */
public class FamilySearchActivity extends BaseObdaRioActivity implements View.OnClickListener,TextWatcher, IAscTaskCallBack {
    private CommonTitleView commonTitleView;
    private EditText et_family_search;
    private TextView search_button;
    private CustomizecLoadingProgress customizecLoadingProgress;
    /**
     * Set at click time, so the detail screen receives the text that was searched even if the
     * field is edited while the request runs.
     */
    private String familyId;//家族ID

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("搜索");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilySearchActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_family_search);
        initTitle();
        initView();
    }

    private void initView() {
        et_family_search = (EditText) findViewById(com.obdario.R.id.et_family_search);
        et_family_search.addTextChangedListener(this);
        search_button = (TextView) findViewById(com.obdario.R.id.search_button);
        search_button.setOnClickListener(this);
        // The keyboard is raised 200 ms after setup instead of at once.
        et_family_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(FamilySearchActivity.this, et_family_search);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.obdario.R.id.search_button){
          // An empty field is also rejected here, so a click on empty text sends nothing and shows
          // no dialog.
          if (!TextUtils.isEmpty(et_family_search.getText().toString())){
              showLoadingProgress();
              familyId = et_family_search.getText().toString();
              // Task id 1 is the id that doAfterAscTask checks for before handling the reply.
              FamilyRelateAsyncTask task = new FamilyRelateAsyncTask(this, 1);
              task.execute(et_family_search.getText().toString(), "search");
          }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //搜索按钮在小于5位时不可用
        if (s==null || s.length() < 5) {
            search_button.setBackgroundResource(com.obdario.R.drawable.nearby_button_bg4);
            search_button.setEnabled(false);
        } else {
            search_button.setBackgroundResource(com.obdario.R.drawable.nearby_button_bg5);
            search_button.setEnabled(true);
        }
    }
    private void showLoadingProgress() {
        // One dialog is created on first use and reused for later searches.
        if (customizecLoadingProgress == null) {
            customizecLoadingProgress = new CustomizecLoadingProgress(this);
        }
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    private void hideLoadingProgress() {
        if (customizecLoadingProgress != null) {
            customizecLoadingProgress.dismiss();
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> aParams) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> aParams) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> aParams) {
        // The dialog is dismissed first, so it closes for every reply, including those with
        // another task id or an empty result.
        hideLoadingProgress();
        if (taskID == 1) {
            final String sResult = (String) aParams.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                try {
                    JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
                    // A reply that is not JSON or has no errno key is ignored, with no navigation
                    // and no message.
                    if (null != docsss && docsss.has("errno")) {
                        int errno = docsss.getInt("errno");
                        if (errno == 0) {
                            Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                            intent.putExtra("familyId", familyId);
                            startActivity(intent);
                        } else {
                            //非正常处理
                            if (docsss.has("content")) {
                                // The toast appears only when the reply carries a content key. An
                                // error reply without one fails silently, and so does any
                                // exception during parsing.
                                ToastUtil.showToast(docsss.getString("content"));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> aParams) {

    }
}
