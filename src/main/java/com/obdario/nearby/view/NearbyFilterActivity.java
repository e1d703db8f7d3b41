package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.nearby.asynctask.SearchUserAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Map;

/**
 * 缘分页筛选：选择要看的性别（"sex" + 用户ID，0 不限、1 男、2 女），确定后以 RESULT_OK 返回，
 * KEY_SEARCH_DATA_IS_CHANGE 表示条件是否变化；也可以按果果号直接查找用户，找到后打开其资料页。
 */
public class NearbyFilterActivity extends BaseActivity implements IAscTaskCallBack, View.OnClickListener {
    private static final int TASK_SEARCH_USER = 1;

    private RadioGroup rg_filter_sex;
    private EditText et_filter_username;
    private String oldSex = "";
    private boolean searching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_nearby_filter);

        rg_filter_sex = (RadioGroup) findViewById(R.id.rg_filter_sex);
        et_filter_username = (EditText) findViewById(R.id.et_filter_username);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_filter_search_user).setOnClickListener(this);
        findViewById(R.id.tv_filter_confirm).setOnClickListener(this);

        oldSex = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(sexKey(), "0");
        if ("1".equals(oldSex)) {
            rg_filter_sex.check(R.id.rb_filter_sex_male);
        } else if ("2".equals(oldSex)) {
            rg_filter_sex.check(R.id.rb_filter_sex_female);
        } else {
            rg_filter_sex.check(R.id.rb_filter_sex_all);
        }
    }

    private String sexKey() {
        return "sex" + MSConfig.getInstance().getObdarioUserId();
    }

    private String selectedSex() {
        int id = rg_filter_sex.getCheckedRadioButtonId();
        if (id == R.id.rb_filter_sex_male) {
            return "1";
        } else if (id == R.id.rb_filter_sex_female) {
            return "2";
        }
        return "0";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_filter_confirm) {
            String sex = selectedSex();
            boolean isChange = !sex.equals(oldSex);
            if (isChange) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue(sexKey(), sex);
            }
            Intent result = new Intent();
            result.putExtra("KEY_SEARCH_DATA_IS_CHANGE", isChange);
            result.putExtra("KEY_SEARCH_IS_RESET", false);
            result.putExtra("KEY_SEARCH_LOCATION_IS_USER", false);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else if (id == R.id.tv_filter_search_user) {
            String username = et_filter_username.getText().toString().trim();
            if (TextUtils.isEmpty(username) || !TextUtils.isDigitsOnly(username)) {
                MyToastUtil.getInstance().showToastOnCenter(this, "请输入正确的果果号");
                return;
            }
            if (!searching) {
                searching = true;
                new SearchUserAsynctask(this).execute(username);
            }
        }
    }

    @Override
    public void dobeforeAscTask(int eventTag, Map<String, Object> params) {
    }

    @Override
    public void doInAscTask(int eventTag, Map<String, Object> params) {
    }

    /**
     * 按果果号查找的结果：{userid, errno, content}，userid 为 "0" 表示没有找到。
     */
    @Override
    public void doAfterAscTask(int eventTag, Map<String, Object> params) {
        if (eventTag != TASK_SEARCH_USER) {
            return;
        }
        searching = false;
        String[] result = params == null ? null : (String[]) params.get("result");
        if (result == null || result.length < 3) {
            return;
        }
        if (!"0".equals(result[0]) && !TextUtils.isEmpty(result[0])) {
            Intent intent = new Intent(this, UserInfoDetailActivity.class);
            intent.putExtra("userid", result[0]);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(result[2])) {
            MyToastUtil.getInstance().showToastOnCenter(this, result[2]);
        } else {
            MyToastUtil.getInstance().showToastOnCenter(this, "没有找到该用户");
        }
    }

    @Override
    public void doWhenCancelAscTask(int eventTag, Map<String, Object> params) {
    }
}
