/*
 * Shows a user's partner requirements as a list of labelled rows and saves each change as soon as
 * it is picked. onCreate builds the age and height option tables, sets up the title bar and list,
 * then asks the presenter for city data and extra option lists, and fills the rows from the
 * requirements bean passed in the Intent. Tapping a row sends its type number to either the
 * hometown picker or showWheelView. The pick callback updates the bean, rewrites that row's shown
 * value and sends that field to the presenter. When the screen finishes, the caller is told
 * whether anything was sent.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.bean.BaseInfoBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.BaseInfoBinder;
import com.obdario.me.presenter.MateSelectionContract;
import com.obdario.me.presenter.MateSelectionPresenter;
import com.obdario.me.util.OPViewHelper;
import com.obdario.model.net.NetState;
import com.obdario.nearby.model.binder.userinfo.KXQUserInfoRequirementsBinder;
import com.obdario.pickerview.KXQOptionsPickerView3;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 择偶标准
 */
public class MateSelectionActivity extends BaseObdaRioActivity implements BaseInfoBinder.OnItemClickListener, MateSelectionContract.SelectionView {
    private RecyclerView conditions_rv;
    /**
     * Backing list shared by the adapter and by getBaseInfoBean, so editing a bean in here and
     * then calling notifyDataSetChanged is how a row's display gets updated.
     */
    private Items newItems = new Items();
    private MultiTypeAdapter adapter;
    private BaseInfoBinder baseInfoBinder;
    private CommonTitleView commonTitleView;
    private com.obdario.me.presenter.MateSelectionContract.Presenter mPresenter;
    /**
     * Starts as the bean passed in the Intent, or an empty one. Each pick writes into it, so later
     * pickers and the hometown default see the latest choice.
     */
    private KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean requirementsBean;
    /**
     * Stays null until getUserExtConfSucceed runs. Until then the drink, smoke, income, marital
     * and children pickers return without showing.
     */
    private UserExtConfBean userExtConfBean;

    /**
     * ageLists and ageChildLists are parallel: entry i of the child list holds the choices allowed
     * as the upper bound when entry i is the lower bound. heightLists and heightChildLists work
     * the same way.
     */
    private List<String> ageLists = new ArrayList<>();
    private List<List<String>> ageChildLists = new ArrayList<>();
    private List<String> heightLists = new ArrayList<>();
    private List<List<String>> heightChildLists = new ArrayList<>();
    //学历
    private final List<String> educationLists = Arrays.asList("初中", "中专", "高中", "大专", "本科", "双学士", "硕士", "博士");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_mate_selection);
        // Must run before initData can open any picker, because the age and height pickers read
        // these lists directly.
        initList();
        initTitle();
        // initView must create the adapter before initData fills newItems, otherwise the final
        // notifyDataSetChanged would be skipped.
        initView();
        initData();
    }

    private void initTitle() {
        // This id comes from the com.talraro.jy R class, not the com.obdario R imported above.
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("择偶标准");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        conditions_rv = findViewById(R.id.conditions_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        conditions_rv.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(newItems);
        baseInfoBinder = new BaseInfoBinder();
        baseInfoBinder.setOnItemClickListener(this);
        adapter.register(BaseInfoBean.class, baseInfoBinder);
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        conditions_rv.setAdapter(adapter);
    }

    private void initData() {
        // mPresenter is assigned only in setPresenter, so the calls below need the presenter to
        // have been handed to this view during construction.
        new MateSelectionPresenter(this);
        mPresenter.getCity();
        mPresenter.userExtConf();
        // The "key_mate_selection" extra is optional. Without it every row starts from an empty
        // bean.
        requirementsBean = (KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean) getIntent().getSerializableExtra("key_mate_selection");
        if (requirementsBean == null) {
            requirementsBean = new KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean();
        }
        // When the province equals the city, only one name is shown. Otherwise both are joined
        // with a middle dot, for example province A and city B show as "A·B".
        String address = StringUtil.getNotNullString(requirementsBean.getMarriage_province()).equals(requirementsBean.getMarriage_city()) ? requirementsBean.getMarriage_province()
                : requirementsBean.getMarriage_province() + "·" + requirementsBean.getMarriage_city();
        //家乡	年龄		身高		学历		收入		婚姻情况	 抽烟情况  喝酒情况  子女情况
        setBaseInfo("家乡", 24, address, newItems);
        setBaseInfo("年龄", 28, requirementsBean.getMarriage_age(), newItems);
        setBaseInfo("身高", 26, requirementsBean.getMarriage_height(), newItems);
        setBaseInfo("学历", 29, requirementsBean.getMarriage_education(), newItems);
        setBaseInfo("收入", 30, requirementsBean.getMarriage_income(), newItems);
        setBaseInfo("婚姻情况", 35, requirementsBean.getMarriage_marital(), newItems);
        setBaseInfo("抽烟情况", 15, requirementsBean.getMarriage_smoke(), newItems);
        setBaseInfo("喝酒情况", 14, requirementsBean.getMarriage_drink(), newItems);
        setBaseInfo("子女情况", 36, requirementsBean.getMarriage_children(), newItems);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initList() {
        // Builds 64 age entries: "不限" followed by 18 through 80. For any real age at index i, the
        // child list holds ages from index i to the end, so the upper bound can never be below the
        // lower one. "不限" gets only itself as a child.
        ageLists.add("不限");
        for (int i = 18; i < 81; i++) {
            ageLists.add(i + "岁");
        }
        for (int i = 0; i < ageLists.size(); i++) {
            List<String> list1 = new ArrayList<>();
            if ("不限".equals(ageLists.get(i))) {
                list1.add(ageLists.get(i));
            } else {
                for (int j = i; j < ageLists.size(); j++) {
                    list1.add(ageLists.get(j));
                }
            }
            ageChildLists.add(list1);
        }

        // Same pattern for height: "不限" plus 150cm through 200cm, 52 entries in all.
        heightLists.add("不限");
        for (int i = 150; i < 201; i++) {
            heightLists.add(i + "cm");
        }
        for (int i = 0; i < heightLists.size(); i++) {
            List<String> list1 = new ArrayList<>();
            if ("不限".equals(heightLists.get(i))) {
                list1.add(heightLists.get(i));
            } else {
                for (int j = i; j < heightLists.size(); j++) {
                    list1.add(heightLists.get(j));
                }
            }
            heightChildLists.add(list1);
        }
    }


    private void setBaseInfo(String name, int type, String value, Items newItems) {
        BaseInfoBean baseInfoBean = new BaseInfoBean();
        baseInfoBean.setName(name);
        baseInfoBean.setType(type);
        baseInfoBean.setValue(value);
        // Every row is marked as the user's own.
        baseInfoBean.setSelf(true);
        newItems.add(baseInfoBean);
    }

    @Override
    public void OnItemClick(BaseInfoBean baseInfoBean) {
        // Types not listed here do nothing when tapped.
        switch (baseInfoBean.getType()) {
            case 24:
                showHomeTownWheelView(baseInfoBean.getName());
                break;
            case 28:
                showWheelView(28, 0, 0, baseInfoBean.getName());
                break;
            case 26:
                showWheelView(26, 0, 0, baseInfoBean.getName());
                break;
            case 14:
                showWheelView(14, 0, 0, baseInfoBean.getName());
                break;
            case 15:
                showWheelView(15, 0, 0, baseInfoBean.getName());
                break;
            case 29:
                showWheelView(29, 0, 0, baseInfoBean.getName());
                break;
            case 30:
                showWheelView(30, 0, 0, baseInfoBean.getName());
                break;
            case 35:
                showWheelView(35, 0, 0, baseInfoBean.getName());
                break;
            case 36:
                showWheelView(36, 0, 0, baseInfoBean.getName());
                break;
        }
    }

    /**
     * Index and indexContent are passed as 0 by every caller. The picker's content comes only from
     * wheelType.
     */
    private void showWheelView(final int wheelType, int index, int indexContent, String title) {
        KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(this, new KXQOptionsPickerView3.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                HashMap<String, String> paramsMap = new HashMap<>();
                switch (wheelType) {
                    case 24:
                        break;
                    case 28:
                        String age = "";
                        // Turns the two-column pick into one string. For example, options1 = 1 and
                        // option2 = 0 both give "18岁", so the result is "18岁". With option2 = 2
                        // the result is "18岁-20岁". Picking "不限" gives "不限".
                        if (TextUtils.equals(ageLists.get(options1), ageChildLists.get(options1).get(option2))) {
                            age = ageLists.get(options1);
                        } else {
                            age = ageLists.get(options1) + "-" + ageChildLists.get(options1).get(option2);
                        }
                        requirementsBean.setMarriage_age(age);
                        paramsMap.put("marriage_age", age);
                        getBaseInfoAndNotify(28, age);
                        break;
                    case 26:
                        String height = "";
                        if (TextUtils.equals(heightLists.get(options1), heightChildLists.get(options1).get(option2))) {
                            height = heightLists.get(options1);
                        } else {
                            height = heightLists.get(options1) + "-" + heightChildLists.get(options1).get(option2);
                        }
                        requirementsBean.setMarriage_height(height);
                        paramsMap.put("marriage_height", height);
                        getBaseInfoAndNotify(26, height);
                        break;
                    case 14:
                        // options1 indexes the same server list that was passed to setPicker
                        // below, so it is only valid if that list has not been replaced since the
                        // picker was shown.
                        String wine = userExtConfBean.getData().getExt_drink().get(options1);
                        //喝酒情况
                        requirementsBean.setMarriage_drink(wine);
                        paramsMap.put("marriage_drink", wine);
                        getBaseInfoAndNotify(14, wine);
                        break;
                    case 15:
                        String smoke = userExtConfBean.getData().getExt_smoke().get(options1);
                        //抽烟情况
                        requirementsBean.setMarriage_smoke(smoke);
                        paramsMap.put("marriage_smoke", smoke);
                        getBaseInfoAndNotify(15, smoke);
                        break;
                    case 29:
                        String education = educationLists.get(options1);
                        //学历
                        requirementsBean.setMarriage_education(education);
                        paramsMap.put("marriage_education", education);
                        getBaseInfoAndNotify(29, education);
                        break;
                    case 30:
                        String income = userExtConfBean.getData().getExt_income().get(options1);
                        //收入
                        requirementsBean.setMarriage_income(income);
                        paramsMap.put("marriage_income", income);
                        getBaseInfoAndNotify(30, income);
                        break;
                    case 35:
                        String marriage = userExtConfBean.getData().getExt_marital().get(options1);
                        //婚姻情况
                        requirementsBean.setMarriage_marital(marriage);
                        paramsMap.put("marriage_marital", marriage);
                        getBaseInfoAndNotify(35, marriage);
                        break;
                    case 36:
                        String childrenStr = userExtConfBean.getData().getExt_children().get(options1);
                        //子女情况
                        requirementsBean.setMarriage_children(childrenStr);
                        paramsMap.put("marriage_children", childrenStr);
                        getBaseInfoAndNotify(36, childrenStr);
                        break;
                }
                // Sends only the one field changed by this pick. The row and the bean have already
                // been updated locally before the network check runs.
                submitUserInfo(paramsMap);
            }
        }, getWindow());
        builder.setTitle(title);
        KXQOptionsPickerView3 pvOptions = builder.build();
        switch (wheelType) {
            case 24:
                break;
            case 28:
                pvOptions.setPicker(ageLists, ageChildLists);
                break;
            case 26:
                pvOptions.setPicker(heightLists, heightChildLists);
                break;
            case 14:
                // The picker is shown only when the matching server-provided list is present and
                // not empty. Otherwise the method returns before show() is reached.
                if (userExtConfBean != null && userExtConfBean.getData() != null && CheckNullUtils.isNotEmpty(userExtConfBean.getData().getExt_drink())) {
                    pvOptions.setPicker(userExtConfBean.getData().getExt_drink());
                } else {
                    return;
                }
                break;
            case 15:
                if (userExtConfBean != null && userExtConfBean.getData() != null && CheckNullUtils.isNotEmpty(userExtConfBean.getData().getExt_smoke())) {
                    pvOptions.setPicker(userExtConfBean.getData().getExt_smoke());
                } else {
                    return;
                }
                break;
            case 29:
                pvOptions.setPicker(educationLists);
                break;
            case 30:
                if (userExtConfBean != null && userExtConfBean.getData() != null && CheckNullUtils.isNotEmpty(userExtConfBean.getData().getExt_income())) {
                    pvOptions.setPicker(userExtConfBean.getData().getExt_income());
                } else {
                    return;
                }
                break;
            case 35:
                if (userExtConfBean != null && userExtConfBean.getData() != null && CheckNullUtils.isNotEmpty(userExtConfBean.getData().getExt_marital())) {
                    pvOptions.setPicker(userExtConfBean.getData().getExt_marital());
                } else {
                    return;
                }
                break;
            case 36:
                if (userExtConfBean != null && userExtConfBean.getData() != null && CheckNullUtils.isNotEmpty(userExtConfBean.getData().getExt_children())) {
                    pvOptions.setPicker(userExtConfBean.getData().getExt_children());
                } else {
                    return;
                }
                break;
        }
        pvOptions.show();
    }

    private void showHomeTownWheelView(String title) {
        OPViewHelper.getInstance().showMarriageLocationWheelView(this, getWindow(), requirementsBean.getMarriage_province(), requirementsBean.getMarriage_city(), title, new OPViewHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Object show, int options1, int options2, int options3, View v) {
                String province = "";
                String city = "";
                // Indices from the picker are checked against the singleton's province and city
                // lists filled by getCityDataSucceed. Any out-of-range index leaves the value as
                // an empty string.
                if (OPViewHelper.getInstance().getProvinceList().size() > options1) {
                    province = OPViewHelper.getInstance().getProvinceList().get(options1);
                }
                if (OPViewHelper.getInstance().getCityList().size() > options1) {
                    List<String> cityList = OPViewHelper.getInstance().getCityList().get(options1);
                    if (CheckNullUtils.isNotEmpty(cityList) && cityList.size() > options2) {
                        city = cityList.get(options2);
                    }
                }

                HashMap<String, String> paramsMap = new HashMap<>();
                requirementsBean.setMarriage_province(province);
                requirementsBean.setMarriage_city(city);
                // A matching province and city are saved with an empty marriage_city and shown as
                // the province alone, mirroring how initData formats the same row.
                if (StringUtil.getNotNullString(province).equals(city)) {
                    paramsMap.put("marriage_province", requirementsBean.getMarriage_province());
                    paramsMap.put("marriage_city", "");
                    getBaseInfoAndNotify(24, requirementsBean.getMarriage_province());
                } else {
                    paramsMap.put("marriage_province", requirementsBean.getMarriage_province());
                    paramsMap.put("marriage_city", requirementsBean.getMarriage_city());
                    getBaseInfoAndNotify(24, requirementsBean.getMarriage_province() + "·" + requirementsBean.getMarriage_city());
                }
                submitUserInfo(paramsMap);
            }
        });
    }

    private void showDefaultCenterToast(String loseReason) {
        // Empty messages are skipped, so no blank toast appears.
        if (!StringUtil.stringEmpty(loseReason)) {
            ToastHelper.showDefaultCenterToast(StringUtil.getNotNullString(loseReason));
        }
    }

    public void submitUserInfo(HashMap<String, String> paramsMap) {
        // With no connection the change is not sent and isUpdateUserInfo stays as it was.
        if (!NetState.CheckNetConnection()) {
            showDefaultCenterToast("网络异常，请检查网络");
            return;
        }
        // Set before the request is handed over, so finish reports that a submission was made.
        isUpdateUserInfo = true;
        mPresenter.submitUserInfo(paramsMap);
    }

    private void getBaseInfoAndNotify(int type, String name) {
        BaseInfoBean baseInfoBean = getBaseInfoBean(type);
        setValueAndNotify(baseInfoBean, name);
    }

    private void setValueAndNotify(BaseInfoBean baseInfoBean, String value) {
        if (baseInfoBean != null) {
            baseInfoBean.setValue(value);
            adapter.notifyDataSetChanged();
        }
    }

    private BaseInfoBean getBaseInfoBean(int type) {
        BaseInfoBean baseInfoBean = null;
        // Scans the rows in order and stops at the first BaseInfoBean whose type matches. Returns
        // null when the list is empty.
        if (newItems.size() > 0) {
            for (int i = 0; i < newItems.size(); i++) {
                Object object = newItems.get(i);
                if (object instanceof BaseInfoBean) {
                    baseInfoBean = (BaseInfoBean) object;
                    if (baseInfoBean.getType() == type) {
                        break;
                    }
                }
            }
        } else {
            return null;
        }
        return baseInfoBean;
    }


    @Override
    public void getError(ErrorItem error) {

    }

    @Override
    public void getCityDataSucceed(List<String> provinceList, List<List<String>> cityList) {
        // Stores the lists on the shared OPViewHelper instance, which is where
        // showHomeTownWheelView later reads them to turn picked indices into names.
        OPViewHelper.getInstance().setProvinceList(provinceList);
        OPViewHelper.getInstance().setCityList(cityList);
        OPViewHelper.getInstance().removePCLimit();
    }

    @Override
    public void getUserExtConfSucceed(UserExtConfBean userExtConfBean) {
        this.userExtConfBean = userExtConfBean;
    }

    @Override
    public void setPresenter(com.obdario.me.presenter.MateSelectionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    boolean isUpdateUserInfo = false;

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The flag is written into the result before it is reset below, so the caller still
        // receives the value that was set during this visit.
        intent.putExtra("isUpdateUserInfo", isUpdateUserInfo);
        // The result code is always 0. The isUpdateUserInfo extra is what tells the caller whether
        // any field was submitted.
        setResult(0, intent);
        // 重置更新标识
        isUpdateUserInfo = false;
        super.finish();
    }
}
