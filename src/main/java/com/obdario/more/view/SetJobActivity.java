/*
 * Lets the user pick a job in a two-level selector and returns the new value to the caller.
 * onCreate reads the current job from the launching intent, and initView turns it into the pair of
 * levels that ViewMiddle shows as selected. The view's select callback ends the activity: with
 * result code 4 and a "job" extra when the pick differs, or with no result when it is the same.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.adapter.JobCategoryAdapter1;
import com.obdario.more.adapter.JobCategoryAdapter2;
import com.obdario.more.entity.JobCategory1;
import com.obdario.more.view.layout.ViewMiddle;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.UserBaseInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SetJobActivity extends BaseActivity implements View.OnClickListener{

    private Button leftButton;
    private ListView lv_category1,lv_category2;
    private List<JobCategory1> list = new ArrayList<JobCategory1>();
    private ArrayList<String> list1 = new ArrayList<String>();
    private JobCategory1 item;
    private JobCategoryAdapter1 jobCategoryAdapter1;
    private JobCategoryAdapter2 jobCategoryAdapter2;
    private int levelPosition1;
    private ViewMiddle view_middle;
    /**
     * Read from the "job" extra in onCreate. It must be set before initView, which branches on it
     * and later compares it with the picked text.
     */
    private String detailJob;// 原职业
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_job_layout1);
        detailJob=getIntent().getStringExtra("job");
        initView();
    }

    private void initView() {


        view_middle=findViewById(R.id.view_middle);
        // Empty input and unrecognised single words both pass "0","0", the same pair used for the
        // unselected state.
        if (StringUtil.stringEmpty(detailJob)){//职业的未选择状态
            view_middle.updateShowText("0","0");
        }else{
            if (!detailJob.contains("-")){//职业的选择状态
                if (detailJob.equals("学生")){
                    view_middle.updateShowText("学生","学生");
                }else if(detailJob.equals("无")){
                    view_middle.updateShowText("无","无");
                }else{
                    view_middle.updateShowText("0","0");
                }
            }else{
                // Example: "A-B" splits into ["A","B"] and selects A then B. Segments after the
                // second are ignored. "A-" splits to ["A"] because String.split drops trailing
                // empty strings, so it falls back to "0","0".
                String[] s=detailJob.split("-");
                if (s.length>1){
                    AppLogs.PrintLog("jobdebug","选择项为："+s[0]+","+s[1]);
                    view_middle.updateShowText(s[0],s[1]);
                }else{
                    view_middle.updateShowText("0","0");
                }
            }
        }


        view_middle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(String showText) {
                // Empty text does nothing, so the activity stays open.
                if (!StringUtil.stringEmpty(showText)){
                    // Picking the incoming value again closes without setResult, so the caller
                    // gets the default cancelled result and no extra.
                    if (showText.equals(detailJob)){//重复
                        finish();
                    }else{
                        Intent intent=new Intent(SetJobActivity.this, UserBaseInfoActivity.class);
                        intent.putExtra("job",showText);
                        // The caller must match result code 4 to read the new job from the "job"
                        // extra.
                        setResult(4,intent);
                        finish();
                    }
                }
            }
        });





    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
        }
    }
}
