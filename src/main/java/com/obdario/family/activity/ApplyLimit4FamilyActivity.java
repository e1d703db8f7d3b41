/*
 * Edits the join conditions of the family named by the familyId intent extra. Two fixed options
 * are listed, and the saved setting is applied first from a local cache and then from
 * GetFamilyJoinConfAsyncTask. Each load copies the selected option into initBean as a snapshot.
 * selectedBean points at the live list item that the two number fields write into. On back, or on
 * confirm, handleSame compares the live state with the snapshot: it finishes if nothing changed,
 * otherwise it shows a discard dialog or sends SetFamilyJoinConfAsyncTask. Both tasks report back
 * through doAfterAscTask, which tells their results apart by bean type.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.obdario.R;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.adapter.binder.ApplyLimit4FamilyBinder;
import com.obdario.family.asynctask.GetFamilyJoinConfAsyncTask;
import com.obdario.family.asynctask.SetFamilyJoinConfAsyncTask;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description: 家族申请加入条件...
 */
public class ApplyLimit4FamilyActivity extends BaseFamilyActiivty implements IAscNewTaskCallBack {


    public static final String TAG = "ApplyLimit4FamilyActivity";
    public static final String TITLE = "更改家族加入条件";
    private CommonTitleView commonTitleView;
    private EditText et_num_wealth;
    private EditText et_num_charm;
    private LinearLayout ll_family_limit;
    private RecyclerView recyclerView;

    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Holds the options shown by the adapter; the same list object is handed to MultiTypeAdapter,
     * so clearing or adding here must be followed by notifyDataSetChanged.
     */
    private List<ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean> items = new ArrayList<>();
    /**
     * Points at an element of items, not a copy, so the text watchers below change that list item
     * directly.
     */
    private ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean selectedBean;
    /**
     * Used both to read the cached JSON and to write the fresh server result back under the same
     * key.
     */
    GsonParse gsonParse = new GsonParse();             //Gson字符串解析类
    private String familyId;
    private CheckBox checkBox;
    private ConstraintLayout cl_join_free;
    /**
     * A separate object filled by getInitBean with the selected item's fields, so later edits to
     * selectedBean do not change it and handleSame can detect them.
     */
    private ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean initBean = new ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_limit4_family);
        // May be null; it is only passed through getNotNullString into the cache key and task
        // parameters.
        familyId = getIntent().getStringExtra("familyId");
        initView();
        initData();
    }

    /**
     * @description 初始化标题
     */
    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText(TITLE);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow takes the same path as the system back key, so unsaved changes
                // always raise the dialog.
                handleSame(0);
            }
        });
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setText("确定");
        commonTitleView.getTv_right().setTextColor(getResources().getColor(R.color.common_c_333333));
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedBean is set when a row is tapped or the loaded config selects one.
                // Until then, confirm does nothing.
                if (selectedBean != null) {  //限制方式为“自定义”时，财富值或魅力值至少一项有效范围内的值，否则提示“请输入0~50内的整数”
                    if ("自定义".equals(selectedBean.getTitle())) {
                        // Example: wealth empty (-1) and charm 60 puts both out of range, so the
                        // toast shows; wealth 10 and charm empty passes all three checks.
                        if ((selectedBean.getWealthValue() < 0 || selectedBean.getWealthValue() > 50) && (selectedBean.getCharmValue() < 0 || selectedBean.getCharmValue() > 50)) {
                            ToastHelper.showDefaultToast("请输入0~50内的整数");
                            return;
                        }
                        // Example: wealth 10 with charm 60 is rejected here even though one value
                        // is valid, because the other was typed and exceeds 50.
                        if ((selectedBean.getWealthValue() >= 0 && selectedBean.getWealthValue() <= 50) && (selectedBean.getCharmValue() > 50)) {
                            ToastHelper.showDefaultToast("请输入0~50内的整数");
                            return;
                        }
                        if ((selectedBean.getWealthValue() > 50) && (selectedBean.getCharmValue() >= 0 && selectedBean.getCharmValue() <= 50)) {
                            ToastHelper.showDefaultToast("请输入0~50内的整数");
                            return;
                        }
                    } else if ("允许任何人申请加入".equals(selectedBean.getTitle())) {
                    }
                    // Both options reach this call; "允许任何人申请加入" needs no range check.
                    handleSame(1);
                }
            }
        });
    }

    /**
     * Only the ok pick finishes the activity; cancel or dismiss leaves the user on the page with
     * edits kept.
     */
    private void showDialog() {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("退出更改家族加入条件");
        customizeDialogs.setMessage("确认放弃对家族加入条件的修改吗？");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确认", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick DialogsPick, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(DialogsPick)) {
                    finish();
                }
            }
        });
        customizeDialogs.show();
    }

    private void initView() {
        initTitle();
        cl_join_free = findViewById(R.id.cl_join_free);
        checkBox = findViewById(R.id.checkBox);
        et_num_wealth = findViewById(R.id.et_num_wealth);
        et_num_wealth.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                RensaVioLog.d(TAG, "et_num_wealth==" + s.length());
                if (selectedBean != null) {
                    try {
                        // An empty field stores -1, which the confirm checks treat as out of
                        // range. Text that fails to parse leaves the previous value unchanged.
                        selectedBean.setWealthValue(s.length() > 0 ? Integer.parseInt(s.toString()) : -1);
                    } catch (NumberFormatException e) { }
                }
            }
        });
        et_num_charm = findViewById(R.id.et_num_charm);
        et_num_charm.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                RensaVioLog.d(TAG, "et_num_charm==" + s.length());
                if (selectedBean != null) {
                    try {
                        selectedBean.setCharmValue(s.length() > 0 ? Integer.parseInt(s.toString()) : -1);
                    } catch (NumberFormatException e) { }
                }
            }
        });
        ll_family_limit = findViewById(R.id.ll_family_limit);
        recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);
        // The adapter wraps the items list itself, so it shows the list as it changes.
        multiTypeAdapter = new MultiTypeAdapter(items);
        ApplyLimit4FamilyBinder applyLimit4FamilyBinder = new ApplyLimit4FamilyBinder();
        applyLimit4FamilyBinder.setOnApplyLimit4FamilyClickListener(new ApplyLimit4FamilyBinder.OnApplyLimit4FamilyClickListener() {
            @Override
            public void onApplyLimit4FamilyClick(ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean bean) {
                selectedBean = bean;
                // Only the custom option shows the two number fields and the keyboard; any other
                // option hides both.
                if ("自定义".equals(StringUtil.getNotNullString(bean.getTitle()))) {
                    ll_family_limit.setVisibility(View.VISIBLE);
                    // -1 means no value, so the field is left as it is; setText fires the watcher
                    // above, which writes the same number back into bean.
                    if (-1 != bean.getWealthValue()) {
                        et_num_wealth.setText(String.valueOf(bean.getWealthValue()));
                    }
                    if (-1 != bean.getCharmValue()) {
                        et_num_charm.setText(String.valueOf(bean.getCharmValue()));
                    }
                    et_num_wealth.requestFocus();
                    InputMethodUtil.showInputMethod(ApplicationBase.ctx, et_num_wealth);
                } else {
                    ll_family_limit.setVisibility(View.GONE);
                    InputMethodUtil.hideInputMethod(ApplicationBase.ctx, et_num_wealth);
                }
            }
        });
        // Registers the binder for the bean class, so every item in items is drawn and clicked
        // through applyLimit4FamilyBinder.
        multiTypeAdapter.register(ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean.class, applyLimit4FamilyBinder);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    private void initData() {
        // Status "0" and "1" are the values a loaded config's status is matched against in
        // handleGetFamilyJoinConfBean.
        items.clear();
        items.add(new ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean(true, false, "允许任何人申请加入", "0"));
        items.add(new ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean(false, true, "自定义", "1"));
        // Takes a first snapshot from the default list before any stored config is known, so
        // handleSame has something to compare against.
        getInitBean();
        multiTypeAdapter.notifyDataSetChanged();
        // The cached config is shown first. GetFamilyJoinConfAsyncTask then replaces it through
        // doAfterAscTask. The cache key includes familyId.
        GetFamilyJoinConfCache();               //首先获取缓存中的
        new GetFamilyJoinConfAsyncTask(this).execute(StringUtil.getNotNullString(familyId));
    }

    private void GetFamilyJoinConfCache() {
        // Reads the same key that doAfterAscTask writes, so a page opened again for this family
        // first shows the last server result.
        String familyJoinConfJson = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_SETTING_" + StringUtil.getNotNullString(familyId));
        if (!StringUtil.StringEmpty(familyJoinConfJson)) {
            GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean homeTopicListBean = (GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean) gsonParse.fromJson(familyJoinConfJson, GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean.class);
            handleGetFamilyJoinConfBean(homeTopicListBean);
        }
    }

    private void getInitBean() {
        for (ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean bean : items) {
            if(bean.isSelected()){
                initBean.setStatus(bean.getStatus());
                initBean.setMore(bean.isMore());
                initBean.setSelected(bean.isSelected());
                initBean.setTitle(bean.getTitle());
                initBean.setCharmValue(bean.getCharmValue());
                initBean.setWealthValue(bean.getWealthValue());
                return;
            }
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // A save result shows the server's message and closes the page; the finish happens without
        // checking the result further.
        if (baseBean instanceof SetFamilyJoinConfAsyncTask.SetFamilyJoinConfBean) {
            ToastHelper.showDefaultToast(baseBean.getContent());
            finish();
        } else if (baseBean instanceof GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean) {
            handleGetFamilyJoinConfBean((GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean) baseBean);
            // Stores the response after applying it, so the cache always holds the latest loaded
            // config for this familyId.
            AppCacheDBDao.getInstance().addOrUpdate("KEY_SETTING_" + StringUtil.getNotNullString(familyId), gsonParse.toJson(baseBean));
        }
    }

    private void handleGetFamilyJoinConfBean(GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean bean) {
        GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean homeTopicListBean = bean;
        GetFamilyJoinConfAsyncTask.GetFamilyJoinConfBean.GetFamilyJoinConfDataBean dataBean = homeTopicListBean.getData();
        if (dataBean != null) {
            // Copied into the snapshot so handleSame can tell whether the checkbox was toggled.
            initBean.setNo_check(dataBean.getNo_check());
            // An empty no_check hides the free-join row; otherwise "1" checks the box and any
            // other value clears it.
            if(StringUtil.stringEmpty(dataBean.getNo_check())){
                cl_join_free.setVisibility(View.GONE);
            }else{
                cl_join_free.setVisibility(View.VISIBLE);
                if("1".equals(dataBean.getNo_check())){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
            }
            // The item whose status equals the loaded status becomes selected and every other item
            // is deselected. If none matches, all are deselected and selectedBean keeps its
            // earlier value.
            for (ApplyLimit4FamilyBinder.ApplyLimit4FamilyBean sortedTypeBean : items) {
                if (StringUtil.getNotNullString(dataBean.getStatus()).equals(sortedTypeBean.getStatus())) {
                    try {
                        // Selection is set before the levels are parsed, so a bad tuhao_level
                        // still selects the item, but it skips setting charm (tuhao "x", charm "5"
                        // leaves charm unchanged).
                        sortedTypeBean.setSelected(true);
                        selectedBean = sortedTypeBean;
                        if(!StringUtil.stringEmpty(dataBean.getTuhao_level())){
                            sortedTypeBean.setWealthValue(Integer.parseInt(dataBean.getTuhao_level()));
                        }
                        if(!StringUtil.stringEmpty(dataBean.getCharm_level())){
                            sortedTypeBean.setCharmValue(Integer.parseInt(dataBean.getCharm_level()));
                        }
                    } catch (NumberFormatException e) {
                    }
                } else {
                    sortedTypeBean.setSelected(false);
                }
            }
            // Retakes the snapshot from the loaded values, so a later back press without edits
            // finishes at once.
            getInitBean();
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        handleSame(0);
    }

    private void handleSame(int type) {
        // The checkbox maps to "1" when checked and "0" otherwise, the same encoding read in
        // handleGetFamilyJoinConfBean.
        String no_check = "0";
        if(checkBox.isChecked()){
            no_check = "1";
        }
        // Leaves without asking only when nothing differs from the initBean snapshot. A checkbox
        // change counts only when the loaded no_check was non-empty. A null selectedBean (no row
        // selected yet) always counts as a change, so back then shows the dialog.
        if(!(!StringUtils.stringEmpty(initBean.getNo_check()) && !StringUtils.getNotNullString(initBean.getNo_check()).equals(no_check)) && selectedBean != null
                && StringUtil.getNotNullString(initBean.getTitle()).equals(selectedBean.getTitle())
                && initBean.getCharmValue() == selectedBean.getCharmValue()
                && initBean.getWealthValue() == selectedBean.getWealthValue()
                && initBean.isSelected() == selectedBean.isSelected()
                && initBean.isMore() == selectedBean.isMore()
                && StringUtil.getNotNullString(initBean.getStatus()).equals(selectedBean.getStatus())){
            finish();
            return;
        }
        // Type 0 comes from the back paths, type 1 from confirm; any other value does nothing when
        // there are changes.
        if(type == 0){
            showDialog();
        }else if(type == 1){
            // Values are sent as strings in the order familyId, status, wealth and charm, so an
            // unset level goes out as "-1"; selectedBean is non-null here because confirm checks
            // it first.
            new SetFamilyJoinConfAsyncTask(this,"",no_check).execute(StringUtil.getNotNullString(familyId),selectedBean.getStatus(),String.valueOf(selectedBean.getWealthValue()),String.valueOf(selectedBean.getCharmValue()));
        }
    }
}
