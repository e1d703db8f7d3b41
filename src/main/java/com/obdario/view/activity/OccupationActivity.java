/*
 * Two-level occupation picker: first-level categories come from the asset "occupation.json", and
 * tapping one fills the second list with its sub-items. Tapping a sub-item either saves it as the
 * user's job through SetUserInfoAsyncTask when KEY_FROM is 1, or returns it to the caller with
 * result code 18004. The custom-occupation category opens a text-entry screen, and a non-empty job
 * it returns is passed back to the caller. occupationOne carries the last tapped category name
 * from the first list's listener to the second's.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AssetDataUtils;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.SetUserInfoAsyncTask;
import com.obdario.view.model.bean.OccupationBean;
import com.obdario.view.model.binder.OccupationOneBinder;
import com.obdario.view.model.binder.OccupationTwoBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class OccupationActivity  extends BaseActivity implements IAscNewTaskCallBack {

    /**
     * Key for the job string returned to the caller and read back from the custom-entry screen's
     * result.
     */
    public static final String JOB = "job";

    private CommonTitleView commonTitleView;
    private RecyclerView recyclerViewOne;
    private RecyclerView recyclerViewTwo;

    private MultiTypeAdapter multiTypeAdapterOne;
    private MultiTypeAdapter multiTypeAdapterTwo;
    private Items itemsOne = new Items();
    private Items itemsTwo = new Items();
    private OccupationOneBinder occupationOneBinder;
    /**
     * A value of 0 drops the last entry of the asset list in initDatas; any other value keeps it.
     */
    private int showCustom = 1;  //默认显示自定义
    private String job;
    /**
     * From KEY_FROM: 1 saves the picked job to the profile here, any other value returns it as a
     * result.
     */
    private int from;
    /**
     * Name of the last tapped first-level category; used to resolve a "不限" sub-item.
     */
    private String occupationOne = "";

    @Override
    protected int initContentView() {
        return R.layout.activity_occupation;
    }

    @Override
    protected void initViews() {
        // Extras are read first so job, from and showCustom are set before any listener or
        // initDatas uses them.
        OGetIntent();
        initTitle();
        //第一级列表
        recyclerViewOne = findViewById(R.id.recyclerViewOne);
        multiTypeAdapterOne = new MultiTypeAdapter(itemsOne);
        occupationOneBinder = new OccupationOneBinder();
        multiTypeAdapterOne.register(OccupationBean.class, occupationOneBinder);
        recyclerViewOne.setAdapter(multiTypeAdapterOne);

        //第二级列表
        recyclerViewTwo = findViewById(R.id.recyclerViewTwo);
        multiTypeAdapterTwo = new MultiTypeAdapter(itemsTwo);
        OccupationTwoBinder occupationTwoBinder = new OccupationTwoBinder();
        occupationTwoBinder.setOnOccupationTwoClickListener(new OccupationTwoBinder.OnOccupationTwoClickListener() {
            @Override
            public void OnOccupationTwoClick(String str) {
                // A "不限" sub-item becomes the category name unless the category is itself "不限";
                // for example category "IT" then "不限" yields "IT".
                if ("不限".equals(str)) {
                    if (!"不限".equals(occupationOne)) {
                        str = occupationOne;
                    }
                }
                if (from == 1) {
                    // With no age or gender on the profile the screen closes without saving the
                    // job.
                    if (StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAge()) || StringUtil.stringEmpty(ApplicationBase.getUserInfo().getGender())) {
                        finish();
                    } else {
                        // The dialog shown here is dismissed in doAfterAscTask; the job is set on
                        // the shared user info before the task sends that object.
                        showCustomizeDialog();
                        ApplicationBase.getUserInfo().setJob(str);
                        SetUserInfoAsyncTask task = new SetUserInfoAsyncTask(OccupationActivity.this);
                        task.execute(ApplicationBase.getUserInfo());
                    }
                } else {
                    Intent intent = new Intent(OccupationActivity.this, UserBaseInfoActivity.class);
                    intent.putExtra(OccupationActivity.JOB, str);
                    // Result code 18004 is the same code onActivityResult here checks when the
                    // custom-entry screen returns.
                    setResult(18004, intent);
                    finish();
                }
            }
        });
        multiTypeAdapterTwo.register(String.class, occupationTwoBinder);
        recyclerViewTwo.setAdapter(multiTypeAdapterTwo);

        occupationOneBinder.setOnOccupationOnecClickListener(new OccupationOneBinder.OnOccupationOnecClickListener() {
            @Override
            public void OnOccupationOnecClick(OccupationBean OccupationOne) {
                // Stored before any branching so a later "不限" pick in the second list maps to this
                // category.
                occupationOne = OccupationOne.getName();
                // When the switch is "1" only a toast is shown; otherwise the entry screen opens
                // with the current job and index 1. Either way the second list is still refreshed
                // below.
                if ("自定义职业".equals(OccupationOne.getName())) {
                    if ("1".equals(ApplicationBase.getAfterBean().getShow_switch())) {
                        ToastHelper.showDefaultToast("系统维护中，暂停使用该功能");
                    } else {
                        Intent intent = new Intent(OccupationActivity.this, SetCommonValueActivity.class);
                        intent.putExtra("edit_text", com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(job));
                        intent.putExtra("index", 1);
                        startMyActivityForResult(intent, 18004);
                    }
                }
                // The second list is replaced by the tapped category's sub-items and is left empty
                // when it has none.
                itemsTwo.clear();
                if (CheckUtils.isNotEmpty(OccupationOne.getData())) {
                    itemsTwo.addAll(OccupationOne.getData());
                }
                multiTypeAdapterTwo.notifyDataSetChanged();
            }
        });
    }

    private void OGetIntent() {
        job = getIntent().getStringExtra("edit_text");
        showCustom = getIntent().getIntExtra("KEY_SHOWCUSTOM", 1);
        from = getIntent().getIntExtra("KEY_FROM", 0);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("请选择职业");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The asset JSON is parsed as a list of OccupationBean; an empty asset string or an empty
        // list leaves the first list empty.
        String strAsset = AssetDataUtils.getAssetDataStr(ApplicationBase.ctx, "occupation.json");
        if (!TextUtils.isEmpty(strAsset)) {
            Gson gson = new Gson();
            List<OccupationBean> listBean = gson.fromJson(strAsset, new TypeToken<ArrayList<OccupationBean>>() {
            }.getType());

            if (CheckNullUtils.isNotEmpty(listBean)) {
                if (showCustom == 0) {
                    // With showCustom 0 the last category is removed, so a list of 10 shows 9.
                    listBean.remove(listBean.size() - 1);
                }

                // The first category is marked selected, but the second list stays empty until a
                // category is tapped.
                listBean.get(0).setSelected(true);
                itemsOne.addAll(listBean);
                multiTypeAdapterOne.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 18004 is handled: a non-empty job is passed on to the caller with the
        // same code, an empty one resets the first list's selection.
        if (resultCode == 18004) {
            String job1 = data.getStringExtra(JOB);
            if (!TextUtils.isEmpty(job1)) {
                Intent intent = new Intent(OccupationActivity.this, UserBaseInfoActivity.class);
                intent.putExtra(JOB, job1);
                setResult(18004, intent);
                finish();
            } else {
                reset();
            }
        }
    }

    /**
     * Moves the selection back to the first category and clears the last one, which is the custom
     * category whenever it was kept in initDatas, then scrolls to the top.
     */
    private void reset() {
        if (itemsOne.size() > 0 && occupationOneBinder != null) {
            occupationOneBinder.selectedPosition = 0;
            if (itemsOne.get(0) instanceof OccupationBean) {
                ((OccupationBean) itemsOne.get(0)).setSelected(true);
            }
            if (itemsOne.get(itemsOne.size() - 1) instanceof OccupationBean) {
                ((OccupationBean) itemsOne.get(itemsOne.size() - 1)).setSelected(false);
            }
            multiTypeAdapterOne.notifyDataSetChanged();
            recyclerViewOne.scrollToPosition(0);
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Closes the dialog opened before the profile task started.
        dismissCustomizeDialog();
        if (baseBean instanceof SetUserInfoBean) {
            // Only errno 0 stores the user info locally; the server's message is toasted when
            // present.
            if (baseBean.getErrno() == 0) {
                new UserBiz().insertUserInfo(ApplicationBase.getUserInfo());
            }
            if (!TextUtils.isEmpty(baseBean.getContent())){
                ToastHelper.showDefaultToast(baseBean.getContent());
            }
            // The event is posted and the screen closes whatever errno was returned.
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("nearby_EVENT_CODE_002","obdario://setjob"));
            finish();
        }
    }
}
