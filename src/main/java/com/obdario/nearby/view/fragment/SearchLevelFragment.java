/*
 * Shows the second-level search filter screen: a list of filter parameters that the user edits
 * through bottom pickers, a text input dialog or an occupation screen, then submits. The presenter
 * delivers the parameter list and the province/city data through the contract callbacks, and the
 * click handler turns each parameter's type into one of those editors. Every editor writes its
 * result into the shared currentSearchParameterEntity and refreshes the row at currentPosition, so
 * both fields must be set before an editor opens. The complete button saves the edited list
 * through the presenter and opens the result list, and an incoming event can also trigger the
 * save.
 */
package com.obdario.nearby.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.nearby.adapter.NearBySearchParameterAdapter;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.presenter.NearBySearchContract;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.nearby.view.NearBySearchListActivity;
import com.obdario.pickerview.OptionsPickerView2;
import com.obdario.view.activity.OccupationActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 筛选二级页面
 */
@BindEventMsg
public class SearchLevelFragment extends BaseLazyFragment implements NearBySearchContract.ViewSearch {
    /**
     * Assigned only through setPresenter, which the presenter constructor in onCreate is expected
     * to call.
     */
    private NearBySearchContract.Presenter mPresenter;
    /**
     * Host activity, held between onAttach and onDetach so that the badge count can be refreshed
     * when this page becomes visible.
     */
    private NearBySearchActivity mActivity;
    /**
     * The adapter is built on this same list object, so the list is always changed in place and
     * never reassigned, or the adapter would stop seeing the data.
     */
    private List<SearchParameterEntity> data = new ArrayList<>();
    private NearBySearchParameterAdapter nearBySearchParameterAdapter;
    private RecyclerView recyclerView;
    private TextView textViewReset;
    private TextView textViewComplete;
    /**
     * Adapter position of the row being edited; the picker, the input dialog and onActivityResult
     * all use it to refresh that row.
     */
    private int currentPosition;
    /**
     * Returned with the parameter list; a non-empty button means advanced (level 1) conditions are
     * restricted, as decided by actionRoot.
     */
    private DialogButton dialogButton;
    /**
     * The row entity that the open editor writes to; it is replaced on each allowed click before
     * any editor is shown.
     */
    private SearchParameterEntity currentSearchParameterEntity;

    public static final String TAG = "SearchLevelFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Arguments go into a Bundle so the framework can restore them when it recreates the fragment.
     */
    public static SearchLevelFragment newInstance(String param1, String param2) {
        SearchLevelFragment fragment = new SearchLevelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The presenter instance is not kept here, so the call on the next line depends on
        // setPresenter having already run during that construction.
        new NearBySearchPresenter(this);
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached across view recreations; on reuse it is detached from its
        // old parent first, because Android refuses to add a view that already has a parent.
        if (mRootViewsByFragment == null) {
            mRootViewsByFragment = inflater.inflate(R.layout.ms_fragment_search_level, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) mRootViewsByFragment.getParent();
            if (parent != null) {
                parent.removeView(mRootViewsByFragment);
            }
        }
        return mRootViewsByFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation requests the parameter list and the city data again; the results
        // arrive in onSuccessParameterList and onSuccessCitys.
        mPresenter.getSearchPareater("2");
        mPresenter.getCitys();
    }

    /**
     * Binds the list and the two buttons, and wires the item click, which routes a row to the
     * editor that matches its type.
     */
    private void initView() {
        recyclerView = mRootViewsByFragment.findViewById(com.rensavio.im.R.id.recyclerView);
        textViewReset = mRootViewsByFragment.findViewById(R.id.textViewReset);
        textViewComplete = mRootViewsByFragment.findViewById(R.id.textViewComplete);
        nearBySearchParameterAdapter = new NearBySearchParameterAdapter(data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(nearBySearchParameterAdapter);
        textViewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores every row's name and value to its defaults, then redraws the
                // whole list at once.
                for (SearchParameterEntity datum : data) {
                    datum.setName(datum.getNameDefault());
                    datum.setValue(datum.getValueDefault());
                }
                nearBySearchParameterAdapter.notifyDataSetChanged();
            }
        });
        textViewComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存条件
                mPresenter.saveSelectParmeras(data);
                Intent intent = new Intent(getActivity(), NearBySearchListActivity.class);
                // Only the filtered list from getSubmitData is passed on; the cast works because
                // that method returns an ArrayList, which is Serializable.
                intent.putExtra("KEY_DATA", (Serializable) getSubmitData());
                startActivity(intent);
            }
        });
        nearBySearchParameterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Restriction checks come first: a level 1 row is blocked with the recharge dialog
                // when actionRoot is false, and a "shape" row is blocked while checkSex reports
                // true.
                currentSearchParameterEntity = (SearchParameterEntity) adapter.getData().get(position);
                if (!actionRoot()) {//非会员
                    if (1 == currentSearchParameterEntity.getLevel()) {//高级条件
                        //弹出Tips
                        showTipsDialog();
                        return;
                    }
                }
                if ("shape".equals(currentSearchParameterEntity.getKey())) {
                    RensaVioLog.d(TAG, "选择的" + currentSearchParameterEntity.getName());
                    if (checkSex()) {//自己和选择是同性
                        ToastUtil.showToast("选择异性方可使用该选项");
                        return;
                    }
                }
                // The position is stored only after both checks pass, so a blocked click leaves
                // the previous edit target's position unchanged.
                currentPosition = position;
                // Occupation rows skip the pickers and open OccupationActivity with request code
                // 18004; the chosen job comes back in onActivityResult.
                if ("job".equals(currentSearchParameterEntity.getKey())){//职业特殊处理
                    Intent intent = new Intent(getActivity(), OccupationActivity.class);
                    intent.putExtra("edit_text","");
                    intent.putExtra("KEY_SHOWCUSTOM",0);
                    startActivityForResult(intent,18004);
                    return;
                }
                String content = currentSearchParameterEntity.getName();
                int index = -1;
                String type = currentSearchParameterEntity.getType();
                // Type strings "1" to "4" map to branches 0 to 3; any other type leaves index at
                // -1 and the default branch does nothing.
                switch (type) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                }
                switch (index) {
                    case 0:
                        // Types 1 and 2 need options for the wheel, so a row without options
                        // simply ignores the click.
                        if (CheckNullUtils.isEmpty(currentSearchParameterEntity.getOptions())){
                            return;
                        }
                        setListWheel(currentSearchParameterEntity.getOptions());
                        try {
                            showDialogSelect(0, content, "1");
                        } catch (Exception e) {
                            Log.e(TAG, "showDialogSelect type 1 error", e);
                        }
                        break;
                    case 1:
                        if (CheckNullUtils.isEmpty(currentSearchParameterEntity.getOptions())){
                            return;
                        }
                        setListWheel(currentSearchParameterEntity.getOptions());
                        try {
                            showDialogSelect(0, content, "2");
                        } catch (Exception e) {
                            Log.e(TAG, "showDialogSelect type 2 error", e);
                        }
                        break;
                    case 2:
                        // Type 3 is free text entered through showEditor rather than a picker.
                        showEditor();
                        break;
                    case 3:
                        // For the city picker the stored value in the form "province|city" is
                        // passed instead of the display name, because showDialogSelect splits it
                        // on "|" to preselect both wheels.
                        content = currentSearchParameterEntity.getValue();
                        try {
                            showDialogSelect(0, content, "4");
                        } catch (Exception e) {
                            Log.e(TAG, "showDialogSelect type 4 error", e);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 更新选择的选项
     */
    public void updateSelectOptions() {
        //保存条件
        mPresenter.saveSelectParmeras(data);
    }

    /**
     * 是否选择和自己的性别相同
     *
     * @return
     */
    private boolean checkSex() {
        // Returns true when the selected gender equals the user's own gender or is the "不限" entry,
        // and false when the user's own gender is empty.
        boolean same = false;
        String userSex = ApplicationBase.getUserInfo().getGender();//用户自己性别
        RensaVioLog.d(TAG, "用户自己性别:" + userSex);
        if (StringUtils.isEmpty(userSex)) {
            return same;
        }
        // Only the first "gender" row that matches decides the result; for example, with the
        // user's own gender "1" and a gender row whose value is "1", the result is true.
        for (SearchParameterEntity datum : data) {
            if ("gender".equals(datum.getKey())) {
                //目前选择的是同性则true
                if (datum.getValue().equals(userSex) || "不限".equals(datum.getName())) {
                    RensaVioLog.d(TAG, "目前选择的性别是是:" + datum.getValue());
                    same = true;
                    break;
                }
            }
        }
        RensaVioLog.d(TAG, "目前选择是同性吗:" + same);
        return same;
    }

    /**
     * 没有提示按钮时可直接使用高级条件
     *
     * @return
     */
    private boolean actionRoot() {
        // Advanced conditions are open when no dialog button was received or its button text is
        // empty; any non-empty button makes this false.
        if (dialogButton == null || !CheckNullUtils.isNotEmpty(dialogButton.getButton())) {
            return true;
        }
        return false;
    }

    /**
     * 返回提交的列表,去掉不限的数据
     *
     * @return
     */
    private List<SearchParameterEntity> getSubmitData() {
        List<SearchParameterEntity> list = new ArrayList<>();
        for (SearchParameterEntity datum : data) {
            // Skips only rows that still show "不限" as their default name. A row whose default is
            // something else but which the user set to "不限" is still submitted.
            if ("不限".equals(datum.getName()) && datum.getName().equals(datum.getNameDefault())) {
                continue;
            }
            list.add(datum);
        }
        return list;
    }

    private void showTipsDialog() {
        // Non-member clicks on level 1 rows end here with the recharge dialog.
        CommonUtils.showRechargeDialog(getActivity(),"");
    }

    /**
     * On becoming visible, clears the "new" flag in shared preferences, refreshes the host's count
     * and broadcasts EVENT_CODE_0006.
     */
    @Override
    public void onLazyLoadVisible() {
        //Fragment显示出来
        SharePreferenceHelper.getInstance().setValue("common_key_search_new_first_point",false);
        if (null != mActivity)
            mActivity.refreshNewCount();
        MessageEvent messageEvent = new MessageEvent("EVENT_CODE_0006",null);
        EventMsgManager.getInstance().sendEvent(messageEvent);
    }

    @Override
    public void onLazyLoadInvisible() {
        //Fragment隐藏
    }

    @Override
    public void setPresenter(NearBySearchContract.Presenter presenter) {
        // Called back by the presenter; onCreate reads this field right after constructing the
        // presenter.
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    @Override
    public void onSuccessParameterList(DialogButton dialogButton, List<SearchParameterEntity> list) {
        RensaVioLog.d(TAG,"===");
        this.dialogButton = dialogButton;
        // Replaces the contents of the list that the adapter shares instead of assigning a new
        // list, then redraws all rows.
        data.clear();
        data.addAll(list);
        nearBySearchParameterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessCitys(List<String> provinceList, List<List<String>> cityList) {
        // Kept for the type 4 picker, which indexes cityList by the province position, so
        // cityList.get(i) holds the cities of provinceList.get(i).
        this.provinceList = provinceList;
        this.cityList = cityList;
    }

    @Override
    public void onSuccessResetMarriageData() {

    }

    @Override
    public void onSuccessParameterList2(DialogButton dialogButton, VipInfoBean vipInfo, List<SearchParameterEntity> listOrdinary, List<SearchParameterEntity> listSenior) {

    }

    /**
     * Picker data: listWheel holds the options of the row being edited, and listWheelChild is the
     * second wheel built from it for range pickers.
     */
    List<SearchParameterEntity.OptionsEntity> listWheel;
    List<List<SearchParameterEntity.OptionsEntity>> listWheelChild;
    List<String> provinceList;
    List<List<String>> cityList;
    /**
     * Must be called before showDialogSelect for types 1 and 2, because the picker, getStrIndex
     * and the child-wheel builder all read listWheel.
     */
    private void setListWheel(List<SearchParameterEntity.OptionsEntity> listWheel) {
        this.listWheel = listWheel;
    }

    /**
     * 底部弹出选择器
     *
     * @param index        下标
     * @param indexContent 内容
     */
    private void showDialogSelect(int index, String indexContent, String type) {
        // Builds one bottom picker for type "1" (one wheel), "2" (lower and upper bound) or "4"
        // (province and city), preselects the current value, and writes the user's choice back to
        // currentSearchParameterEntity in the listener.
        OptionsPickerView2.Builder builder = new OptionsPickerView2.Builder(getActivity(),
                new OptionsPickerView2.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        RensaVioLog.d(TAG,"options1："+options1);
                        // Single choice: the option at options1 gives both the name and the value.
                        if ("1".equals(type)) {
                            SearchParameterEntity.OptionsEntity optionsEntity = currentSearchParameterEntity.getOptions().get(options1);
                            currentSearchParameterEntity.setName(optionsEntity.getName());
                            currentSearchParameterEntity.setValue(optionsEntity.getValue());
                            nearBySearchParameterAdapter.notifyItemChanged(currentPosition);
                            /**
                             * 特殊处理:当性别选择和自己的相同时,
                             * 形象自动选择为异性用户
                             */
                            if ("gender".equals(currentSearchParameterEntity.getKey())) {
                                RensaVioLog.d(TAG,"name:"+currentSearchParameterEntity.getName());
                                // After a gender choice that checkSex reports or that is "不限", the
                                // "shape" row is reset to its first option, so it cannot keep a
                                // choice that the click handler now blocks.
                                if (checkSex() || "不限".equals(currentSearchParameterEntity.getName())) {
                                    for (int i = 0; i < data.size(); i++) {
                                        if ("shape".equals(data.get(i).getKey())) {
                                            data.get(i).setValue(data.get(i).getOptions().get(0).getValue());
                                            data.get(i).setName(data.get(i).getOptions().get(0).getName());
                                            nearBySearchParameterAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if ("2".equals(type)) {
                            //当前选择
                            SearchParameterEntity.OptionsEntity optionsEntityOne = currentSearchParameterEntity.getOptions().get(options1);
                            // The second wheel's entries come from listWheelChild, so options2 is
                            // a position inside the child list of row options1, not in listWheel.
                            SearchParameterEntity.OptionsEntity optionsEntityTwo = listWheelChild.get(options1).get(options2);
                            // The last upper bound under the first lower bound spans the whole
                            // range and is stored as "不限"; for example, with three options and a
                            // pick of (0, 2), both name and value become "不限".
                            if (listWheelChild.get(options1).size()-1 == options2 && options1==0) {
                                currentSearchParameterEntity.setName("不限");
                                currentSearchParameterEntity.setValue("不限");
                            } else if (optionsEntityOne.getName().equals(optionsEntityTwo.getName())) {
                                currentSearchParameterEntity.setName(optionsEntityOne.getName());
                                // The same option chosen at both ends stores its value twice, e.g.
                                // "25|25", while the name shows just that option.
                                currentSearchParameterEntity.setValue(optionsEntityOne.getValue() + "|" + optionsEntityOne.getValue());
                            } else {
                                //去除单位
                                String name = optionsEntityOne.getName();
                                // The unit is cut from the lower bound's name so it appears only
                                // once. With options "18岁", "25岁" and unit "岁", a pick of 18 to 25
                                // gives the name "18-25岁" and the value "18|25".
                                if (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(currentSearchParameterEntity.getUnit())){
                                    if (name.contains(currentSearchParameterEntity.getUnit())){
                                        name = name.substring(0,name.indexOf(currentSearchParameterEntity.getUnit()));
                                    }
                                }
                                currentSearchParameterEntity.setName(name + "-" + optionsEntityTwo.getName());
                                currentSearchParameterEntity.setValue(optionsEntityOne.getValue() + "|" + optionsEntityTwo.getValue());
                            }
                            nearBySearchParameterAdapter.notifyItemChanged(currentPosition);
                        }else if ("4".equals(type)) {
                            //当前选择
                            String provinceString = provinceList.get(options1);
                            String cityString = cityList.get(options1).get(options2);
                            // Choosing "不限" as the city means the whole province: the name shows
                            // the province and the value becomes "province|不限".
                            if ("不限".equals(cityString)) {
                                cityString = provinceString;
                            }
                            currentSearchParameterEntity.setName(cityString);
                            // A city named like its province is also stored with "|不限", so both
                            // cases share one value format.
                            if (provinceString.equals(cityString)) {
                                currentSearchParameterEntity.setValue(provinceString +"|不限");
                            } else {
                                currentSearchParameterEntity.setValue(provinceString + "|" + cityString);
                            }
                            nearBySearchParameterAdapter.notifyItemChanged(currentPosition);
                        }
                    }
                });
        builder.setSubmitText("确定")
                .setCancelText("")
                .setSubCalSize(14)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(0xFFF3F3F3)
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(14)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView())
                .isDialog(false);
        // First guess at the first wheel's position; types 2 and 4 recompute it below from the
        // parts of indexContent.
        int op1 = getStrIndex(index, indexContent, builder);
        int op2 = 0;
        if ("2".equals(type)) {
            // Each child list starts at its own row, so an upper bound is never below its lower
            // bound; options A, B, C give [[A,B,C],[B,C],[C]], and a "不限" row gets only itself.
            listWheelChild = new ArrayList<>();
            for (int i = 0; i < listWheel.size(); i++) {
                List<SearchParameterEntity.OptionsEntity> list = new ArrayList<>();
                if ("不限".equals(listWheel.get(i).getName())) {
                    list.add(listWheel.get(i));
                } else {
                    for (int j = i; j < listWheel.size(); j++) {
                        list.add(listWheel.get(j));
                    }
                }
                listWheelChild.add(list);
            }
            String rightName = "";
            // A range name such as "18-25岁" is split to preselect both wheels: the left part
            // becomes "18岁" once the missing unit is added back, and the right part "25岁" is
            // searched in the child list.
            if (indexContent.contains("-")) {
                String[] split = indexContent.split("-");
                String leftName = split[0];
                rightName = split[1];
                RensaVioLog.d(TAG,"LeftName:" + leftName + ",rightName:" + rightName+" 单位:"+currentSearchParameterEntity.getUnit());
                indexContent = leftName;
                if (!leftName.contains(currentSearchParameterEntity.getUnit())) {
                    indexContent += currentSearchParameterEntity.getUnit();
                }
            }
            op1 = getStrIndex(index, indexContent, builder);
            RensaVioLog.d(TAG,"二级联动 第一项 最终Index:" + op1);
            RensaVioLog.d(TAG,"listWheelChild size:" + listWheelChild.size());
            RensaVioLog.d(TAG,"listWheel size:" + listWheel.size());
            // When no right part was found, op2 stays 0, which is the first entry of that row's
            // child list and so the same option as the lower bound.
            for (int i = 0; i < listWheelChild.get(op1).size(); i++) {
                SearchParameterEntity.OptionsEntity optionsEntity = listWheelChild.get(op1).get(i);
                if (rightName.equals(optionsEntity.getName())) {
                    op2 = i;
                    break;
                }
            }
        }  else if ("4".equals(type)) {
            // The stored value "province|city" is split on "|"; the province picks the first wheel
            // through indexOf and the city is looked up in that province's list.
            builder.setOption2Last(false);//每一级选中在开始的位置
            String rightName = "";
            if (indexContent.contains("|")) {
                String[] split = indexContent.split("\\|");
                String leftName = split[0];
                rightName = split[1];
                RensaVioLog.d(TAG,"LeftName:" + leftName + ",rightName:" + rightName+" 单位:"+currentSearchParameterEntity.getUnit());
                indexContent = leftName;
            }
            op1 = provinceList.indexOf(indexContent);
            RensaVioLog.d(TAG,"二级联动 第一项 最终Index:" + op1);
            RensaVioLog.d(TAG,"listWheelChild size:" + provinceList.size());
            RensaVioLog.d(TAG,"listWheel size:" + cityList.size());
            for (int i = 0; i < cityList.get(op1).size(); i++) {
                String optionsEntity = cityList.get(op1).get(i);
                if (rightName.equals(optionsEntity)) {
                    op2 = i;
                    break;
                }
            }
        }
        // Both preselected positions must be set on the builder before build() creates the picker.
        builder.setSelectOptions(op1, op2, 0);//设置选择项
        OptionsPickerView2 pvOptions = builder.build();
        // Each type returns without showing anything when its data lists are empty.
        if ("1".equals(type)) {
            op1 = getStrIndex(index, indexContent, builder);
            RensaVioLog.d(TAG,"strIndex:" + op1 + ",indexContent:" + indexContent);
            if (CheckNullUtils.isEmpty(listWheel)){
                RensaVioLog.d(TAG,"==== NULL");
                return;
            }
            // One wheel of option entities; type 1 passes no second or third level.
            pvOptions.setNPicker(listWheel, null, null);//单级选择器
        } else if ("2".equals(type)) {
            if (CheckNullUtils.isEmpty(listWheel)){
                RensaVioLog.d(TAG,"==== NULL");
                return;
            }
            // The child lists built above supply the second wheel, so the upper bounds change with
            // the chosen lower bound.
            pvOptions.setPicker(listWheel, listWheelChild, null);//二级
        } else if ("4".equals(type)) {
            if (CheckNullUtils.isEmpty(provinceList) || CheckNullUtils.isEmpty(cityList)){
                return;
            }
            // Province names drive the first wheel and the city lists the second, with matching
            // indexes.
            pvOptions.setPicker(provinceList, cityList, null);//二级联动
        }

        pvOptions.show();
    }

    /**
     * Returns the position in listWheel whose name exactly equals indexContent; with no match it
     * uses listWheel.size() / 3 for index 5 or 6, otherwise 0, and -1 only when listWheel is
     * empty.
     */
    private int getStrIndex(int index, String indexContent, OptionsPickerView2.Builder builder) {
        int strIndex = -1;
        if (CheckNullUtils.isEmpty(listWheel)){
            return strIndex;
        }
        // Empty content skips the search and goes straight to the fallbacks.
        if (!TextUtils.isEmpty(indexContent)){
            RensaVioLog.d(TAG,"indexContent:"+indexContent);
            for (int i = 0; i < listWheel.size(); i++) {
                RensaVioLog.d(TAG,"NAME:"+listWheel.get(i).getName());
                if (indexContent.equals(listWheel.get(i).getName())) {
                    strIndex = i;
                    break;
                }
            }
            if (strIndex >= 0) {
                return strIndex;
            }
        }
        // For index 5 or 6 with nine options the fallback is 9 / 3 = 3.
        if (strIndex < 0) {
            switch (index) {
                case 5:
                    strIndex = listWheel.size() / 3;
                    break;
                case 6:
                    strIndex = listWheel.size() / 3;
                    break;
            }
        }
        // Any other index falls back to the first option.
        if (strIndex < 0) {
            strIndex = 0;
        }
        return strIndex;
    }

    /**
     * Returns the names of the options in their order, or null for a null or empty list.
     */
    @Deprecated
    private List<String> converEntitytoString(List<SearchParameterEntity.OptionsEntity> list) {
        if (CheckNullUtils.isNotEmpty(list)) {
            List<String> strList = new ArrayList<>();
            for (SearchParameterEntity.OptionsEntity optionsEntity : list) {
                strList.add(optionsEntity.getName());
            }
            return strList;
        }
        return null;
    }

    /**
     * Returns the first entity whose name equals a string in listString, checking the strings in
     * order, or null when nothing matches or either list is empty.
     */
    @Deprecated
    private SearchParameterEntity.OptionsEntity converStringtoEntity(List<String> listString, List<SearchParameterEntity.OptionsEntity> listEnrity) {
        if (CheckNullUtils.isNotEmpty(listString) && CheckNullUtils.isNotEmpty(listEnrity)) {
            SearchParameterEntity.OptionsEntity optionsEntity = null;
            boolean flag = true;
            // The flag stops the outer loop once the inner loop has found a match, so later
            // strings cannot replace it.
            FOR1:
            for (String s : listString) {
                if (!flag) {
                    break FOR1;
                }
                FOR2:
                for (SearchParameterEntity.OptionsEntity optionsEntityItem : listEnrity) {
                    if (s.equals(optionsEntityItem.getName())) {
                        optionsEntity = optionsEntityItem;
                        flag = false;
                        break FOR2;
                    }
                }
            }
            return optionsEntity;
        }
        return null;
    }

    /**
     * Created again for each text edit; the listener writes into the row that was current when it
     * opened.
     */
    LiveTipsFragmentDialog tipsDialog = null;

    /**
     * Opens a text input dialog for type 3 rows, titled with the row's title and hinted with its
     * hint string.
     */
    private void showEditor() {
        tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("请输入您要搜索的" + currentSearchParameterEntity.getTitle());
        tipsDialog.setType("INPUT");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");
        tipsDialog.setEditorColor(Color.parseColor("#000000"));
        // Input is capped at 10 characters.
        tipsDialog.setMaxLength(10);
        tipsDialog.setEditorHint(currentSearchParameterEntity.getHintString());
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // Empty input clears the filter: the name goes back to "不限" and the value to an
                // empty string.
                if (!StringUtil.stringEmpty(data)) {
                    currentSearchParameterEntity.setName(data);
                    currentSearchParameterEntity.setValue(data);
                    nearBySearchParameterAdapter.notifyItemChanged(currentPosition);
                } else {
                    currentSearchParameterEntity.setName("不限");
                    currentSearchParameterEntity.setValue("");
                    nearBySearchParameterAdapter.notifyItemChanged(currentPosition);
                }
                textViewComplete.setFocusable(true);
                textViewComplete.setFocusableInTouchMode(true);
                textViewComplete.requestFocus();
            }

            @Override
            public void cancel() {

            }
        });
        // The dialog needs the host's fragment manager, so nothing is shown once the fragment has
        // lost its activity.
        if (getActivity()==null){
            return;
        }
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    @Override
    @Subscribe
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        String code = messageEvent.getCode();
        // EVENT_CODE_0005 saves the current selections through the presenter without leaving the
        // page.
        if ("EVENT_CODE_0005".equals(code)) {
            //更新选择的选项
            updateSelectOptions();
        }
    }

    @Override
    public void accurateSearchUserSucceed(SearchUserBean resultBean) {

    }

    @Override
    public void onDetach() {
        // Clears the host reference and lets the presenter detach, so callbacks after this point
        // have no host to reach.
        super.onDetach();
        mActivity = null;
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a NearBySearchActivity; any other host makes this cast throw
        // ClassCastException.
        mActivity = (NearBySearchActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return with no data leaves the row unchanged.
        if (data == null) return;
        // The job is read when the result code equals 18004, and an empty job keeps the previous
        // selection.
        if (resultCode==18004){
            String job = data.getStringExtra("job");
            if (!TextUtils.isEmpty(job)){
                currentSearchParameterEntity.setName(job);
                currentSearchParameterEntity.setValue(job);
                nearBySearchParameterAdapter.notifyItemChanged(currentPosition);
            }
        }
    }
}
