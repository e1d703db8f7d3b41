/*
 * Shows a dialog-style screen where the user picks four search conditions (age, height, education,
 * income), then saves them and closes. The popup's texts, default age and education/income
 * name-to-value tables come from a MarriageConditionsPopupData passed in the intent, and the
 * screen finishes at once without it. Each condition is a MarriageConditionListData row in the
 * shared items list; tapping a row opens a picker whose result is written back to that row as a
 * display name and a pipe-joined value. Submitting stores the non-empty values in per-user
 * preferences, sends three events and closes, shrinking toward a passed search icon position when
 * one is given.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.util.OPViewHelper;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.model.MarriageConditionListData;
import com.obdario.nearby.model.MarriageConditionsPopupData;
import com.obdario.nearby.model.binder.MarriageConditionBinder;
import com.obdario.nearby.view.fragment.SearchSampleFragmentNew;
import com.obdario.view.BaseObdaRioActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Receives row taps from MarriageConditionBinder through OnItemClick. Back presses are swallowed
 * by an empty onBackPressed, so the screen is left only through the close icon or the submit
 * button.
 */
public class MarriageConditionActivity extends BaseObdaRioActivity implements MarriageConditionBinder.OnItemClickListener {
    private RelativeLayout      activity_layout;        //跟布局

    private RelativeLayout      dialog_layout;          //弹框布局
    private TextView            tv_title;               //标题
    private TextView            tv_tips;                //文案
    private TextView            tv_apply;               //按钮
    /**
     * Filled by initList with the 不限 (no limit) entry followed by 150cm to 200cm, 52 entries in
     * all. Index 0 is no limit and index k from 1 up is (149 + k)cm, so index 11 is 160cm. The
     * height picker receives this list and reports option1 as an index into it.
     */
    private List<String>        MARRIAGE_HEIGHT;        //身高数据

    /**
     * After updateView it holds exactly four rows, in the order age, height, education, income.
     * The pickers and submitData find rows in it by key, and rows are edited in place.
     */
    private Items               items = new Items();                  //标签列表数据源
    private MultiTypeAdapter    adapter;                //标签列表adapter

    /**
     * Set once in onCreate from the intent; the title, tips, button text, close-icon flag, default
     * age and the income and education option tables are all read from it.
     */
    private MarriageConditionsPopupData         configData;         //配置数据
    /**
     * Static, so it is shared by every instance and overwritten on each onCreate. It is expected
     * to hold an x and a y window position; closeWithAnimation animates toward it only when it has
     * exactly two entries.
     */
    public static int[]                         searchIconLocation; //搜索按钮位置
    /**
     * Only reset on submit in this class.
     */
    SearchSampleFragmentNew.SampleValue         sampleValue = new SearchSampleFragmentNew.SampleValue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_condition);
        AppBar.setStatusBarFullTransparent(this);

        // Both extras are read before any view is touched. When the config is missing the activity
        // finishes and returns before initView, which dereferences configData without a null
        // check.
        configData = (MarriageConditionsPopupData) getIntent().getSerializableExtra("KEY_MARRIAGE_CONFIG_DATA");
        searchIconLocation = getIntent().getIntArrayExtra("KEY_NEARBY_SEARCH_ICON_LOCATION");
        if (configData == null) { //配置数据不能null
            finish();
            return;
        }

        // Order matters: initView creates the adapter and text views that updateView fills, and
        // initList must run before the height picker can be opened.
        initList();
        initView();
        updateView();
    }

    /**
     * 身高数据列表
     */
    private void initList() {
        MARRIAGE_HEIGHT = new ArrayList<>();
        MARRIAGE_HEIGHT.add("不限");
        // The bound is exclusive, so the loop adds 150cm through 200cm.
        for (int i = 150; i < 201; i++) {
            MARRIAGE_HEIGHT.add(i + "cm");
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        activity_layout = (RelativeLayout) findViewById(R.id.activity_layout);

        dialog_layout = (RelativeLayout) findViewById(R.id.dialog_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(com.rensavio.im.R.id.tv_tips);

        //列表
        RecyclerView rv_data = (RecyclerView) findViewById(R.id.rv_data);
        // The adapter wraps the same items instance that updateView and updateItemData modify, so
        // changing items and calling notifyDataSetChanged is enough to refresh the list.
        adapter = new MultiTypeAdapter(items);
        MarriageConditionBinder marriageConditionBinder = new MarriageConditionBinder();
        marriageConditionBinder.setOnItemClickListener(this);
        // Every MarriageConditionListData row is drawn by this binder, which reports taps back to
        // this activity.
        adapter.register(MarriageConditionListData.class, marriageConditionBinder);
        rv_data.setLayoutManager(new LinearLayoutManager(this));
        rv_data.setAdapter(adapter);

        //申请按钮
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        //关闭
        ImageView iv_close = (ImageView) findViewById(com.rensavio.im.R.id.iv_close);
        // Only the exact string "0" hides the icon; any other value, null included, keeps it
        // visible. With back suppressed, a hidden icon leaves submit as the only way out.
        if ("0".equals(configData.getShow_close())) {
            iv_close.setVisibility(View.GONE);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 刷新UI
     */
    private void updateView() {
        if (configData != null) {
            // Null texts from the config are replaced through getNotNullString before being shown.
            tv_title.setText(StringUtils.getNotNullString(configData.getTitle()));
            tv_tips.setText(StringUtils.getNotNullString(configData.getDesc()));
            tv_apply.setText(StringUtils.getNotNullString(configData.getButton_text()));
        }

        // Clearing first means calling updateView again rebuilds the four rows rather than
        // appending duplicates.
        items.clear();

        //年龄
        MarriageConditionListData ageData;
        String defaultAge = "";
        if (configData != null) {
            defaultAge = configData.getDefault_age();
        }
        // A default age such as "20|30" gives the row the name "20岁~30岁" while the raw "20|30"
        // stays as its value, which submitData later stores unchanged.
        if (StringUtils.isNotEmpty(defaultAge)) {
            ageData = new MarriageConditionListData("age", "年龄", initNameByValue(defaultAge, "age"), defaultAge);
        } else {
            ageData = new MarriageConditionListData("age", "年龄", "", "");
        }

        // These three rows start with empty values, so submitData skips them unless the user picks
        // something.
        MarriageConditionListData heightData = new MarriageConditionListData("height", "身高", "", "");
        MarriageConditionListData educationData = new MarriageConditionListData("education", "学历", "", "");
        MarriageConditionListData incomeData = new MarriageConditionListData("income", "年收入", "", "");

        items.add(ageData);
        items.add(heightData);
        items.add(educationData);
        items.add(incomeData);

        adapter.notifyDataSetChanged();
    }

    /**
     * 提交数据
     */
    private void submitData() {
        String age = "";
        String height = "";
        String incomeValue = "";
        String incomeName = "";
        String educationValue = "";
        String educationName = "";
        // Rows whose value is empty are ignored, so untouched conditions are never written. Income
        // and education also keep their display name, because both are stored next to the value.
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof MarriageConditionListData) {
                MarriageConditionListData data = (MarriageConditionListData) object;
                if (StringUtils.isNotEmpty(data.getValue())) {
                    switch (data.getKey()) {
                        case "age":
                            age = data.getValue();
                            break;
                        case "height":
                            height = data.getValue();
                            break;
                        case "income":
                            incomeName = data.getName();
                            incomeValue = data.getValue();
                            break;
                        case "education":
                            educationName = data.getName();
                            educationValue = data.getValue();
                            break;
                    }
                }
            }
        }

        //标记搜索过
        SharePreferenceHelper.getInstance().setValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId(), 1);

        //清空
        sampleValue.reset();
        if (StringUtils.isNotEmpty(age)) {
            // An age picked as no limit at both levels becomes "18|80". initNameByValue maps
            // "18|80" back to the 不限 label, so the stored range round-trips to the same display.
            if ("不限|不限".equals(age)) {
                age = "18|80";
            }
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), age);
        }
        if (StringUtils.isNotEmpty(height)) {
            // A height picked as no limit at both ends becomes "150|200", the first and last
            // numeric entries of MARRIAGE_HEIGHT.
            if ("不限|不限".equals(height)) {
                height = "150|200";
            }
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), height);
        }
        if (StringUtils.isNotEmpty(incomeValue)) {
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(incomeValue));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(incomeName));
        }
        if (StringUtils.isNotEmpty(educationValue)) {
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(educationValue));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(educationName));
        }

        // The events are sent only after all preferences are written; the second carries the
        // payload "5" and the third a null payload.
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_007"));
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_008", "5"));
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_004", null));

        // Closing comes last, so the result is delivered only after the data is saved and the
        // events are sent.
        closeWithAnimation();
    }

    /**
     * 禁止手动取消
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 子项点击回调
     */
    @Override
    public void OnItemClick(MarriageConditionListData data) {
        // The row's key selects its picker; a key matching none of the four cases does nothing.
        switch (data.getKey()) {
            case "age": //年龄
                showMarriageAge();
                break;
            case "education": //学历
                showMarriageEduLevel();
                break;
            case "height": //身高
                showMarriageHeightWheelView();
                break;
            case "income": //收入
                showMarriageIncome();
                break;
        }
    }

    /**
     * 收入
     */
    private void showMarriageIncome() {
        if (configData == null) {
            return;
        }

        // The row's current display name is passed to the picker as its preselected entry; an
        // empty string means nothing is preselected.
        String selectedOne = "";
        MarriageConditionListData data = getItemData("income");
        if (data != null && StringUtils.isNotEmpty(data.getName())) {
            selectedOne = data.getName();
        }

        // The option list lives in the OPViewHelper singleton and is filled with names from
        // income_map only while it is empty, so after the first fill the same names are reused on
        // later openings. Only names go into the list; values are looked up after selection.
        if (OPViewHelper.getInstance().getMarriageIncomeList().size() <= 0 && CheckNullUtils.isNotEmpty(configData.getIncome_map())) {
            for (MarriageConditionsPopupData.ConfigData configData : configData.getIncome_map()) {
                OPViewHelper.getInstance().getMarriageIncomeList().add(configData.getName());
            }
        }
        OPViewHelper.getInstance().showMarriageIncomeNew(this, getWindow(), selectedOne, new OPViewHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Object options, int option1, int option2, int option3, View v) {
                // option1 is bounds-checked against the list. The chosen name is stored as the row
                // name, and convertValueByName turns it into the matching income_map value,
                // falling back to the name itself when no entry matches.
                if (OPViewHelper.getInstance().getMarriageIncomeList().size() > option1) {
                    String str = OPViewHelper.getInstance().getMarriageIncomeList().get(option1);
                    updateItemData("income", str, convertValueByName(str, "income"));
                }
            }
        });
    }

    /**
     * 学历
     */
    private void showMarriageEduLevel() {
        if (configData == null) {
            return;
        }

        String selectedOne = "";
        MarriageConditionListData data = getItemData("education");
        if (data != null && StringUtils.isNotEmpty(data.getName())) {
            selectedOne = data.getName();
        }

        // Same fill-once rule as income, using the education_map names.
        if (OPViewHelper.getInstance().getMarriageEduLevelList().size() <= 0 && CheckNullUtils.isNotEmpty(configData.getEducation_map())) {
            for (MarriageConditionsPopupData.ConfigData configData : configData.getEducation_map()) {
                OPViewHelper.getInstance().getMarriageEduLevelList().add(configData.getName());
            }
        }
        OPViewHelper.getInstance().showMarriageEduLevelNew(this, getWindow(), selectedOne, new OPViewHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Object options, int option1, int option2, int option3, View v) {
                // The selected education name becomes the row name, and its education_map value
                // becomes the row value.
                if (OPViewHelper.getInstance().getMarriageEduLevelList().size() > option1) {
                    String str = OPViewHelper.getInstance().getMarriageEduLevelList().get(option1);
                    updateItemData("education", str, convertValueByName(str, "education"));
                }
            }
        });
    }

    /**
     * 身高
     */
    private void showMarriageHeightWheelView() {
        String selectedOne = "";
        String selectedTwo = "";
        MarriageConditionListData data = getItemData("height");
        // A stored value such as "160|175" is turned into "160cm" and "175cm" so the preselection
        // matches entries of MARRIAGE_HEIGHT. Values without a pipe, or with fewer than two parts,
        // leave both preselections empty.
        if (data != null && StringUtils.isNotEmpty(data.getValue())) {
            String value = data.getValue();
            if (value.contains("|")) {
                String[] values = value.split("\\|");
                if (CheckNullUtils.isNotEmpty(values) && values.length >= 2) {
                    selectedOne = values[0] + "cm";
                    selectedTwo = values[1] + "cm";
                }
            }
        }
        OPViewHelper.getInstance().showMarriageHeightNew(this, getWindow(), selectedOne, selectedTwo, MARRIAGE_HEIGHT, new OPViewHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Object options, int option1, int option2, int option3, View v) {
                String heightmin = "";
                String heightMax = "";
                // option1 indexes MARRIAGE_HEIGHT for the lower bound. The picker passes its
                // second-level lists as options; the upper bound is entry option2 of the list at
                // option1. Any index out of range leaves that bound as an empty string.
                if (MARRIAGE_HEIGHT.size() > option1) {
                    heightmin = MARRIAGE_HEIGHT.get(option1);
                }
                if (options instanceof List) {
                    List<List<String>> list = (List<List<String>>) options;
                    if (list.size() > option1) {
                        List<String> childList = list.get(option1);
                        if (CheckNullUtils.isNotEmpty(childList) && childList.size() > option2) {
                            heightMax = childList.get(option2);
                        }
                    }
                }
                String name;
                // Equal bounds give a single label such as "170cm"; otherwise, for example,
                // "160cm~175cm".
                if(StringUtil.getNotNullString(heightmin).equals(heightMax)) {
                    name = heightmin;
                } else {
                    name = heightmin + "~" + heightMax;
                }
                //更新UI展示
                String value = heightmin.replace("cm", "") + "|" + heightMax.replace("cm", "");
                updateItemData("height", name, value);
            }
        });
    }

    /**
     * 年龄
     */
    private void showMarriageAge() {
        String selectedOne = "";
        String selectedTwo = "";
        MarriageConditionListData data = getItemData("age");
        // A stored age such as "18|30" splits into the two preselected values; without a pipe, or
        // with fewer than two parts, nothing is preselected.
        if (data != null && StringUtils.isNotEmpty(data.getValue())) {
            String value = data.getValue();
            if (value.contains("|")) {
                String[] values = value.split("\\|");
                if (CheckNullUtils.isNotEmpty(values) && values.length >= 2) {
                    selectedOne = values[0]; //18
                    selectedTwo = values[1]; //30
                }
            }
        }
        OPViewHelper.getInstance().showMarriageAgeNew(this, getWindow(), selectedOne, selectedTwo, new OPViewHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Object options, int option1, int option2, int option3, View v) {
                // option1 indexes the singleton's first-level age list and is bounds-checked
                // first. Picking 不限 at this level sets both bounds to 不限 and ignores the second
                // level.
                if (OPViewHelper.getInstance().getAgeList().size() > option1) {
                    String ageMin;
                    String ageMax = "";
                    SearchParameterEntity.OptionsEntity entity = OPViewHelper.getInstance().getAgeList().get(option1);

                    if ("不限".equals(entity.getName())) { //一级选中不限
                        ageMin = "不限";
                        ageMax = "不限";
                    } else {
                        // The minimum is the chosen entry's value, and the maximum is the value at
                        // option2 in the second-level list for option1. If options is not a list,
                        // or an index is out of range, the maximum stays empty.
                        ageMin = StringUtils.getNotNullString(OPViewHelper.getInstance().getAgeList().get(option1).getValue());
                        if (options instanceof List) {
                            List<List<SearchParameterEntity.OptionsEntity>> list = (List<List<SearchParameterEntity.OptionsEntity>>)options;
                            if (list.size() > option1) {
                                List<SearchParameterEntity.OptionsEntity> childList = list.get(option1);
                                if (childList != null && childList.size() > option2) {
                                    ageMax = StringUtils.getNotNullString(childList.get(option2).getValue());
                                }
                            }
                        }
                    }
                    //更新UI展示
                    String ageName;
                    // Worked cases: 不限 and 不限 give the label 不限; 25 and 25 give "25岁"; 20 and 30
                    // give "20岁~30岁". The value is always min and max joined by a pipe, for
                    // example "20|30".
                    if(StringUtils.getNotNullString(ageMin).equals(ageMax)) {
                        if("不限".equals(ageMin)) {
                            ageName = ageMin;
                        }else {
                            ageName = ageMin + "岁";
                        }
                    }else {
                        ageName = ageMin + "岁~" + ageMax + "岁";
                    }
                    String ageValue = ageMin + "|" + ageMax;

                    updateItemData("age", ageName, ageValue);
                }
            }
        });
    }

    /**
     * 根据原始数据显示展示数据
     */
    private String initNameByValue(String value, String key) {
        // Empty values and the bare 不限 value are returned as they are. Any value without a pipe
        // falls through to the end and is also returned unchanged. In this class it is called only
        // for the default age.
        if (StringUtils.isEmpty(value) || "不限".equals(value)) {
            return value;
        }
        switch (key) {
            case "age":
                if (value.contains("|")) {
                    String[] values = value.split("\\|");
                    String ageMin = "";
                    String ageMax = "";
                    if (CheckNullUtils.isNotEmpty(values) && values.length >= 2) {
                        ageMin = values[0]; //18
                        ageMax = values[1]; //30
                    }
                    String ageName;
                    // A minimum of 不限, or the exact range 18 to 80, shows 不限; "25|25" shows "25岁"
                    // and "20|30" shows "20岁~30岁". A pipe value with fewer than two parts leaves
                    // both bounds empty and shows "岁".
                    if("不限".equals(ageMin) || ("18".equals(ageMin) && "80".equals(ageMax))) { //不限
                        ageName = "不限";
                    } else {
                        if (StringUtils.getNotNullString(ageMin).equals(ageMax)) {
                            ageName = ageMin + "岁";
                        } else {
                            ageName = ageMin + "岁~" + ageMax + "岁";
                        }
                    }
                    return ageName;
                }
                break;
            case "height":
                if (value.contains("|")) {
                    String[] values = value.split("\\|");
                    String heightmin = "";
                    String heightMax = "";
                    if (CheckNullUtils.isNotEmpty(values) && values.length >= 2) {
                        // "160|175" becomes "160cm~175cm"; equal bounds such as "170|170" become
                        // just "170cm".
                        heightmin = values[0] + "cm";
                        heightMax = values[1] + "cm";
                    }
                    String name;
                    if(StringUtils.getNotNullString(heightmin).equals(heightMax)) {
                        name = heightmin;
                    } else {
                        name = heightmin + "~" + heightMax;
                    }
                    return name;
                }
                break;
            case "education":
                if (value.contains("|")) {
                    String[] values = value.split("\\|");
                    String name = "";
                    if (CheckNullUtils.isNotEmpty(values) && values.length >= 2) {
                        // For education and income the part after the first pipe is used as the
                        // display name, so "a|b" shows "b".
                        name = values[1];
                    }
                    return name;
                }
                break;
            case "income":
                if (value.contains("|")) {
                    String[] values = value.split("\\|");
                    String name = "";
                    if (CheckNullUtils.isNotEmpty(values) && values.length >= 2) {
                        name = values[1];
                    }
                    return name;
                }
                break;
        }

        return value;
    }

    /**
     * 根据name获取接口传参需要的value
     */
    private String convertValueByName(String nameParams, String key) {
        // Empty input is returned unchanged. For income and education the config table is scanned
        // in order and the value of the first entry whose name matches exactly is returned. When
        // nothing matches, or for any other key, the name itself comes back.
        if (StringUtils.isEmpty(nameParams)) {
            return nameParams;
        }

        switch (key) {
            case "income":
                if (configData != null && CheckNullUtils.isNotEmpty(configData.getIncome_map())) {
                    for (MarriageConditionsPopupData.ConfigData config : configData.getIncome_map()) {
                        if (nameParams.equals(config.getName())) {
                            return config.getValue();
                        }
                    }
                }
                break;
            case "education":
                if (configData != null && CheckNullUtils.isNotEmpty(configData.getEducation_map())) {
                    for (MarriageConditionsPopupData.ConfigData config : configData.getEducation_map()) {
                        if (nameParams.equals(config.getName())) {
                            return config.getValue();
                        }
                    }
                }
                break;
        }

        return nameParams;
    }

    /**
     * 更新一项的数据
     */
    private void updateItemData(String key, String name, String value) {
        // The row object inside items is changed in place, and the whole list is redrawn. A key
        // whose row is not found leaves the list untouched.
        MarriageConditionListData data = getItemData(key);
        if (data != null) {
            data.setName(name);
            data.setValue(value);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据key获取一项的数据
     */
    private MarriageConditionListData getItemData(String key) {
        MarriageConditionListData data = null;
        // Rows are scanned in list order and the first row whose key equals the given key is
        // returned; an empty key or an empty list skips the scan.
        if (items.size() > 0 && !StringUtils.isEmpty(key)) {
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (object instanceof MarriageConditionListData) {
                    data = (MarriageConditionListData) object;
                    if (key.equals(data.getKey())) {
                        return data;
                    }
                }
            }
        }
        return data;
    }

    /**
     * 带动画的关闭
     */
    private void closeWithAnimation() {
        // Both paths end with RESULT_OK and finish; the animated path delays them until step 2
        // ends. The background is cleared first so the full-screen backdrop does not stay visible
        // while the dialog shrinks.
        if (searchIconLocation != null && searchIconLocation.length == 2) {
            //防止关闭过渡出现蒙层背景
            activity_layout.setBackgroundColor(Color.TRANSPARENT);

            //执行动画，完毕后finish
            executeCloseAnimationStep1();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 收拢动画1
     */
    private void executeCloseAnimationStep1() {
        // Step 1 scales the dialog to half size around its pivot over 250 ms, then waits another
        // 150 ms on the dialog's own handler before step 2 starts.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.5F);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.5F);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dialog_layout, pvhX, pvhY);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(250);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executeCloseAnimationStep2();
                    }
                }, 150);
            }
        });
        animator.start();
    }

    /**
     * 收拢动画2
     */
    private void executeCloseAnimationStep2() {
        // Step 2 scales to 0.01 while moving toward the icon in 400 ms at constant speed. The
        // offset is the icon position minus the dialog's window position minus a quarter of its
        // size. For an icon at (900, 100) and an 800 by 1000 dialog at (100, 400): left = 900 −
        // 100 − 200 = 600 and top = 100 − 400 − 250 = −550.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.01F);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.01F);
        int iconLeft = searchIconLocation[0]; //搜索按钮绝对位置
        int iconTop  = searchIconLocation[1]; //搜索按钮绝对位置
        int[] location = new int[2];
        dialog_layout.getLocationInWindow(location);
        int left = iconLeft - location[0] - dialog_layout.getWidth() / 4;
        int top = iconTop - location[1] - dialog_layout.getHeight() / 4;
        PropertyValuesHolder pvhXD = PropertyValuesHolder.ofFloat("translationX", left);
        PropertyValuesHolder pvhYD = PropertyValuesHolder.ofFloat("translationY", top);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dialog_layout, pvhX, pvhY, pvhXD, pvhYD);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The result is set and the activity finishes only when this last animation ends,
                // so the close is visible before the screen goes away.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        animator.start();
    }
}
