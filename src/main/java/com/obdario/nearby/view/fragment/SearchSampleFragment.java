/*
 * Shows a page of search filters (sex, same city, avatar verification, age range, province and
 * city, height range, education, income) plus a lookup that sends the typed text to a user query
 * task. Each filter's saved choice is read from per-user preferences when the view is first built,
 * and the matching widgets are highlighted or filled in. Choosing a filter value writes it back to
 * preferences, puts a result Intent with a sex code and sometimes more extras on the host
 * activity, and finishes that activity. Age and height ranges use two-column pickers whose second
 * column starts at the chosen minimum. The presenter supplies province and city lists through
 * onSuccessCitys. The lookup's answer arrives in doAfterAscTaskSuccess or doAfterAscTaskError.
 */
package com.obdario.nearby.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.StringConstants;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.util.Function;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.model.net.NetState;
import com.obdario.nearby.asynctask.GetUserinfoBaseByUsernameAsyncTaskNew;
import com.obdario.nearby.entity.NearTitleEntity;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchPositionBean;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.presenter.NearBySearchContract;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.pickerview.OptionsPickerView2;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the fragment, as the async callback for the UserInfo lookup, as the click target for
 * the picker fields, and as the view side of the search contract. The presenter answers that
 * contract, for example by delivering cities through onSuccessCitys.
 */
@BindEventMsg
public class SearchSampleFragment extends BaseLazyFragment implements IAsyncTaskCallBack<UserInfo>, View.OnClickListener, NearBySearchContract.ViewSearch {

    public static final String TAG = "SearchSampleFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final int ASYNC_TYPE_SEARCH = 1;
    private String mParam1;
    private String mParam2;

    private NearBySearchActivity mActivity;
    private NearBySearchContract.Presenter mPresenter;
    SharePreferenceHelp mHelp;
    /**
     * Sex code read in initView: 1 selects the boy button, 2 the girl button, and anything else
     * the no-limit button. The two city buttons use it to build their result.
     */
    private int initSex = 0;
    private TextView city_button;
    private TextView search_button;
    private EditText search_edit;
    private TextView city_button_nolimit;
    private TextView sex_button_girl;
    private TextView sex_button_boy;
    private TextView sex_button_nolimit;
    private TextView photo_button;
    /**
     * Avatar filter read in initView: 0 highlights the "all" button, and any other value
     * highlights the photo button.
     */
    private int avatarstatus = 0;
    private TextView photo_button_all;
    private LinearLayout city_title;
    private RelativeLayout city_button_box;
    private TextView city_title_below_line;
    private RelativeLayout search_button_box;

    private RelativeLayout photo_button_box;
    private RelativeLayout rel_age;
    private LinearLayout llHeight;
    private LinearLayout llEducation;
    private LinearLayout llMoney;

    private TextView tv_education_value;
    private TextView tv_money_value;
    private TextView tv_height_min;
    private TextView tv_height_max;
    private TextView tv_age_min;
    private TextView tv_age_max;

    /**
     * Age bounds are kept as strings without the unit, for example "20" and "30". They are null
     * until initData or the age picker sets them.
     */
    private String ageMin;
    private String ageMax;
    /**
     * 传递过来的isNear
     */
    private String isNear = "0";
    /**
     * Loading indicator shown while the lookup runs; both async callbacks dismiss it if it is
     * still showing.
     */
    private CustomizecLoadingProgress toast1;
    /**
     * These strings equal the first and last real rows of heightList and the values restored when
     * 不限 is picked. onClick relies on that equality to tell "no limit" apart from a chosen range.
     */
    public static final String HEIGHT_MIN = "150";
    public static final String HEIGHT_MAX = "200";
    /**
     * Suffix for the "sex" and "selectSex_near" preference keys, read in initView from the
     * "userid" preference.
     */
    public String userid = "";
    /**
     * Age picker rows, filled once in onCreate: a 不限 row first, then one row per year.
     */
    private List<SearchParameterEntity.OptionsEntity> ageList = new ArrayList<>();

    /**
     * The two strings go into the arguments Bundle, so they come back from getArguments in
     * onCreate even after the fragment is recreated.
     */
    public static SearchSampleFragment newInstance(String param1, String param2) {
        SearchSampleFragment fragment = new SearchSampleFragment();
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
        // mPresenter is assigned only in setPresenter, so the start call on the next line relies
        // on the presenter having called setPresenter on this view while it was being constructed.
        new NearBySearchPresenter(this);
        mPresenter.start();

        // Both picker lists are built before any view exists and only append, so they are filled
        // once per fragment instance.
        getAgeList();
        getHeightList();
    }

    /**
     * Height picker rows built by getHeightList: a 不限 row with an empty value, then one row per
     * centimetre.
     */
    private List<SearchParameterEntity.OptionsEntity> heightList = new ArrayList<>();

    private void getAgeList() {
        // The range uses the format start|end|unit. Split at the pipe, "18|80|岁" gives rows 18岁 to
        // 80岁 inclusive, which is 63 rows, after the 不限 row, so ageList ends up with 64 entries.
        String ageStr = "18|80|岁";
        if (StringUtils.isNotEmpty(ageStr)) {
            SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
            // The 不限 row carries the value "18", the same as the real 18岁 row. Every lookup by
            // value below therefore also checks the name, to avoid landing on this row.
            optionsEntity.setName("不限");
            optionsEntity.setValue(String.valueOf(18));
            ageList.add(optionsEntity);

            // String.split takes a regular expression, so the pipe must be escaped. Otherwise it
            // would split between every character.
            String[] split = ageStr.split("\\|");
            if (CheckNullUtils.isNotEmpty(split) && split.length == 3) {
                int startAge = Integer.parseInt(split[0]);
                int endAge = Integer.parseInt(split[1]);
                String unit = split[2];
                for (int i = startAge; i <= endAge; i++) {
                    SearchParameterEntity.OptionsEntity heightOp = new SearchParameterEntity.OptionsEntity();
                    heightOp.setName(i + unit);
                    heightOp.setValue(String.valueOf(i));
                    ageList.add(heightOp);
                }
            }
        }
    }

    private void getHeightList() {
        // Same format as the age range: "150|200|cm" gives 51 rows from 150cm to 200cm. Together
        // with the 不限 row, which has an empty value, heightList holds 52 entries.
        String heightStr = "150|200|cm";
        if (StringUtils.isNotEmpty(heightStr)) {
            SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
            optionsEntity.setName("不限");
            optionsEntity.setValue("");
            heightList.add(optionsEntity);

            String[] split = heightStr.split("\\|");
            if (CheckNullUtils.isNotEmpty(split) && split.length == 3) {
                int startHeight = Integer.parseInt(split[0]);
                int endHeight = Integer.parseInt(split[1]);
                String unit = split[2];
                for (int i = startHeight; i <= endHeight; i++) {
                    SearchParameterEntity.OptionsEntity heightOp = new SearchParameterEntity.OptionsEntity();
                    heightOp.setName(i + unit);
                    heightOp.setValue(String.valueOf(i));
                    heightList.add(heightOp);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept in mRootViewsByFragment and reused, so initView and initData
        // run only the first time, and widget state survives when the view is requested again.
        if (mRootViewsByFragment == null) {
            mRootViewsByFragment = inflater.inflate(R.layout.ms_fragment_search_sample, container, false);

            initView();
            initData();
        } else {
            // A reused root may still be attached to the container it had before. It has to be
            // removed first, because Android throws IllegalStateException when a view that already
            // has a parent is added to another one.
            ViewGroup vp = (ViewGroup) mRootViewsByFragment.getParent();
            if (vp != null) {
                vp.removeView(mRootViewsByFragment);
            }
        }
        return mRootViewsByFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cities are requested once the view exists. They arrive later in onSuccessCitys, and
        // until then provinceList and cityList are null.
        mPresenter.getCitys();
    }

    /**
     * 展示检索项
     */
    private void initData() {
        //avatar标识
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_verify_style())) {
            // 0-不展示；1-展示
            ll_avatar_verify.setVisibility(View.VISIBLE);
        } else {
            ll_avatar_verify.setVisibility(View.GONE);
        }

        //年龄
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_age_style())) {
            ll_age.setVisibility(View.VISIBLE);

            // The age pair is stored per user as "min|max". When the key is missing, the default
            // "18|80" fills both bounds.
            String keySearchAgeSelected = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "18|80");
            if (!TextUtils.isEmpty(keySearchAgeSelected)) {
                String[] split = keySearchAgeSelected.split("\\|");
                // Exactly two parts are required. Any other shape leaves ageMin and ageMax null,
                // and onClick then opens the age picker only if the no-limit flag is "1".
                if (CheckNullUtils.isNotEmpty(split) && split.length == 2) {
                    ageMin = StringUtil.getNotNullString(split[0]);
                    setAge(tv_age_min, ageMin);
                    ageMax = StringUtil.getNotNullString(split[1]);
                    setAge(tv_age_max, ageMax);
                }
            }
        } else {
            ll_age.setVisibility(View.GONE);
        }

        //城市
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_city_style())) {
            //0：不显示 1：显示
            rel_city.setVisibility(View.VISIBLE);

            // A saved "province|city" pair takes priority. Only when it is empty is the shared
            // position JSON parsed, and its province and city displayed.
            String keySearchCitySelected = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), "");

            if (StringUtil.stringEmpty(keySearchCitySelected)) {
                String keySearch = SharePreferenceHelper.getInstance().getStringValue("common_key_search_position", "");
                if (!StringUtil.stringEmpty(keySearch)) {
                    SearchPositionBean searchPositionBean = new GsonParse().fromJson(keySearch, SearchPositionBean.class);
                    if (searchPositionBean != null) {
                        tv_province.setText(StringUtil.getNotNullString(searchPositionBean.getProvince()));
                        tv_city.setText(StringUtil.getNotNullString(searchPositionBean.getCity()));
                    }
                }

            } else {
                // At least two parts are needed; any parts after the city are ignored. For
                // example, "A|B" shows province A and city B.
                String[] split = keySearchCitySelected.split("\\|");
                if (CheckNullUtils.isNotEmpty(split) && split.length >= 2) {
                    String province = split[0];
                    String city = split[1];
                    //设置省
                    tv_province.setText(StringUtil.getNotNullString(province));
                    //设置市
                    tv_city.setText(StringUtil.getNotNullString(city));
                }
            }
        } else {
            rel_city.setVisibility(View.GONE);
        }

        //身高
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_height_style())) {
            llHeight.setVisibility(View.VISIBLE);

            // This read passes no default value, so the result is checked for emptiness before it
            // is split.
            String heightSelect = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId());

            if (StringUtils.isNotEmpty(heightSelect)) {
                String[] split = heightSelect.split("\\|");
                // For a stored "160|175", the labels show 160cm and 175cm, and the bounds become
                // "160" and "175".
                if (split.length == 2) {
                    tv_height_min.setText(split[0] + "cm");
                    tv_height_max.setText(split[1] + "cm");
                    heightMin = split[0];
                    heightMax = split[1];
                }
            } else {
                // Only heightMin is set to 不限 here; heightMax stays null. showHeightSelectDialog
                // does not search when the value is 不限, so the picker opens on the 不限 row.
                heightMin = "不限";
            }
        } else {
            llHeight.setVisibility(View.GONE);

        }

        //学历
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_education_style())) {
            llEducation.setVisibility(View.VISIBLE);
            // The label shows the stored display name. The single-select callback stores the
            // matching value under a separate key without "_name_", and 不限 is the default.
            tv_education_value.setText(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限"));
        } else {
            llEducation.setVisibility(View.GONE);
        }

        //收入
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_income_style())) {
            llMoney.setVisibility(View.VISIBLE);

            tv_money_value.setText(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限"));
        } else {
            llMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the unit to the bare number, so "25" is shown as "25岁". setHeight does the same with
     * "cm".
     */
    private void setAge(TextView tvAgeMin, String ageMin) {
        tvAgeMin.setText(ageMin + "岁");
    }

    private void setHeight(TextView tvHeight, String height) {
        tvHeight.setText(height + "cm");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a NearBySearchActivity; any other context fails this cast with
        // ClassCastException. The reference is cleared again in onDetach.
        mActivity = (NearBySearchActivity) context;
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the
     * assignment. It works only after mRootViewsByFragment has been inflated.
     */
    private <T extends View> T findViewById(int id) {
        return (T) mRootViewsByFragment.findViewById(id);
    }


    /**
     * 初始化页面
     */
    private void initView() {
        mHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
        userid = mHelp.getStringValue("userid");
        // This overwrites the field's default of "0". If the host intent has no "isNear" extra,
        // the value is null, "0".equals(null) is false, and the near branches below are taken.
        isNear = mActivity.getIntent().getStringExtra("isNear");

        rel_city = findViewById(R.id.rel_city);
        search_button_box = findViewById(R.id.search_button_box);
        tv_province = findViewById(R.id.tv_province);
        // Province, city, age, height, education and income labels use this fragment's onClick,
        // which opens a picker. The buttons further down use onClickListener, which saves and
        // finishes right away.
        tv_province.setOnClickListener(this);
        tv_city = findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);

        ll_avatar_verify = findViewById(R.id.ll_avatar_verify);
        ll_age = findViewById(R.id.ll_age);
        tv_auth_age = findViewById(R.id.tv_auth_age);
        photo_button_box = findViewById(R.id.photo_button_box);
        rel_age = findViewById(R.id.rel_age);
        tv_age_min = findViewById(R.id.tv_age_min);
        tv_age_min.setOnClickListener(this);
        tv_age_max = findViewById(R.id.tv_age_max);
        tv_age_max.setOnClickListener(this);

        city_title = findViewById(R.id.city_title);
        city_button_box = findViewById(R.id.city_button_box);
        city_title_below_line = findViewById(R.id.city_title_below_line);
        photo_button = findViewById(R.id.photo_button);
        photo_button_all = findViewById(R.id.photo_button_all);
        photo_button.setOnClickListener(onClickListener);
        photo_button_all.setOnClickListener(onClickListener);

        sex_button_girl = findViewById(R.id.sex_button_girl);
        sex_button_girl.setOnClickListener(onClickListener);
        sex_button_boy = findViewById(R.id.sex_button_boy);
        sex_button_boy.setOnClickListener(onClickListener);
        sex_button_nolimit = findViewById(R.id.sex_button_nolimit);
        sex_button_nolimit.setOnClickListener(onClickListener);

        sex_button_nolimit.setOnClickListener(onClickListener);

        llHeight = findViewById(R.id.llHeight);
        llEducation = findViewById(R.id.llEducation);
        llMoney = findViewById(R.id.llMoney);

        tv_education_value = findViewById(R.id.tv_education_value);
        tv_money_value = findViewById(R.id.tv_money_value);

        tv_education_value.setOnClickListener(this);
        tv_money_value.setOnClickListener(this);
        tv_height_min = findViewById(R.id.tv_height_min);
        tv_height_max = findViewById(R.id.tv_height_max);
        tv_height_min.setOnClickListener(this);
        tv_height_max.setOnClickListener(this);

        search_button = findViewById(R.id.search_button);
        search_button.setOnClickListener(onClickListener);
        city_button = findViewById(R.id.city_button);
        city_button.setOnClickListener(onClickListener);
        city_button_nolimit = findViewById(R.id.city_button_nolimit);
        city_button_nolimit.setOnClickListener(onClickListener);
        search_edit = findViewById(R.id.search_edit);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only for 6 to 9 characters. For example, "12345" leaves it
                // disabled with the bg4 background, while "123456" enables it with bg5.
                if (search_edit.getText().toString().length() >= 6 && search_edit.getText().toString().length() <= 9) {
                    search_button.setBackgroundResource(R.drawable.nearby_button_bg5);
                    search_button.setEnabled(true);
                } else {
                    search_button.setBackgroundResource(R.drawable.nearby_button_bg4);
                    search_button.setEnabled(false);
                }
            }
        });
        // Outside near mode the sex is stored as a string, and an empty value means 2, the girl
        // button. In near mode it is an int under "selectSex_near" with a default of 0, which
        // means no limit.
        if ("0".equals(isNear)) {
            String tmpSex = mHelp.getStringValue("sex" + userid);
            if (com.obdario.control.util.StringUtil.stringEmpty(tmpSex)) {
                initSex = 2;
            } else {
                initSex = com.obdario.control.util.StringUtil.cInt(tmpSex);
            }
        } else {
            initSex = mHelp.getIntValue("selectSex_near" + userid, 0);
        }
        if (initSex == 1) {
            selectButton(sex_button_boy);
        } else if (initSex == 2) {
            selectButton(sex_button_girl);
        } else {
            selectButton(sex_button_nolimit);
        }
        // Only a stored value of exactly 1 highlights the same-city button; any other value
        // highlights no limit.
        int mSelected_onecity = mHelp.getIntValue("onecity");
        if (mSelected_onecity == 1) {
            selectButton(city_button);
        } else {
            selectButton(city_button_nolimit);
        }
        // The avatar filter uses separate keys per mode: "avatarstatus" when isNear is "0", and
        // "avatarstatus_near" otherwise. Both default to 0.
        if ("0".equals(isNear)) {
            // initView only calls selectButton and never unSelectButton. Buttons that are not
            // chosen depend on starting out unselected from the layout.
            avatarstatus = mHelp.getIntValue("avatarstatus", 0);

        } else {
            avatarstatus = mHelp.getIntValue("avatarstatus_near", 0);
        }
        if (avatarstatus == 0) {
            selectButton(photo_button_all);
        } else {
            selectButton(photo_button);
        }
        // This reads a cached JSON list of title entries. If it has more than one entry and any
        // entry is named "city", the same-city title, line and buttons are hidden. A single-entry
        // list never hides them.
        String json = AppData.getStringData("nearlist_1114", "");
        if (!com.obdario.control.util.StringUtil.stringEmpty(json)) {
            Gson gson = new Gson();
            ArrayList<NearTitleEntity> textlist = gson.fromJson(json, new TypeToken<ArrayList<NearTitleEntity>>() {
            }.getType());
            if (textlist != null && textlist.size() > 1) {
                for (int i = 0; i < textlist.size(); i++) {
                    NearTitleEntity child = textlist.get(i);
                    if (child != null && "city".equals(child.getName())) {
                        city_title.setVisibility(View.GONE);
                        city_title_below_line.setVisibility(View.GONE);
                        city_button_box.setVisibility(View.GONE);
                        // The return only ends the loop early; nothing in initView follows it.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Handles the direct-choice buttons. Every branch except search and leftButton saves its
     * choice, sets RESULT_OK with a result Intent on the host and finishes it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.sex_button_girl) {
                selectButton(sex_button_girl);
                unSelectButton(sex_button_boy);
                unSelectButton(sex_button_nolimit);
                // The stored value and the returned extra use opposite codes. Girl is saved as "2"
                // but returned as sex 1; boy is saved as "1" but returned as sex 2. "不限" is saved
                // as "0" and returns 3.
                mHelp.setStringValue("sex" + userid, "2");
                Intent data = new Intent();
                data.putExtra("sex", 1);
                // The avatar extra comes from the "avatarstatus" key in both modes.
                data.putExtra("avatarstatus", mHelp.getIntValue("avatarstatus"));
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (view.getId() == R.id.sex_button_boy) {
                mHelp.setStringValue("sex" + userid, "1");
                selectButton(sex_button_boy);
                unSelectButton(sex_button_girl);
                unSelectButton(sex_button_nolimit);
                Intent data = new Intent();
                data.putExtra("sex", 2);
                data.putExtra("avatarstatus", mHelp.getIntValue("avatarstatus"));
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (view.getId() == R.id.sex_button_nolimit) {
                // The no-limit result carries only the sex code 3, with no avatarstatus extra.
                mHelp.setStringValue("sex" + userid, "0");
                selectButton(sex_button_nolimit);
                unSelectButton(sex_button_boy);
                unSelectButton(sex_button_girl);

                Intent data = new Intent();
                data.putExtra("sex", 3);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (view.getId() == R.id.leftButton) {
                finish();
            } else if (view.getId() == R.id.search_button) {
                // Connectivity is checked before the lookup starts; without a connection only an
                // "OK" dialog is shown.
                if (NetState.CheckNetConnection()) {
                    // The indicator is kept in toast1 so that the async callbacks can dismiss it
                    // later.
                    toast1 = new CustomizecLoadingProgress(mActivity);
                    toast1.setSmallLayout();
                    toast1.showLoading();
                    // The lookup gets the current input text. Its result comes back through
                    // doAfterAscTaskSuccess or doAfterAscTaskError on this fragment.
                    new GetUserinfoBaseByUsernameAsyncTaskNew(SearchSampleFragment.this).execute(search_edit.getText().toString());
                } else {
                    CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(mActivity);
                    customizeDialogs.setTitle("温馨提示");
                    customizeDialogs.setMessageIncenter("网络异常，请检查网络");
                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok);
                    customizeDialogs.setButtonText("知道了", "", "");
                    customizeDialogs.show();
                }
            } else if (view.getId() == R.id.city_button) {
                YouMengTools.setUMeng(73);
                mHelp.setIntValue("onecity", 1, "selected_onecity", 1);
                selectButton(city_button);
                unSelectButton(city_button_nolimit);
                Intent data = new Intent();
                // The city buttons take the sex from initSex, as read in initView, and not from
                // the current preference. They map 1 to 2, 2 to 1, and anything else to 3, the
                // same return codes the sex buttons use.
                if (initSex == 1) {
                    data.putExtra("sex", 2);
                } else if (initSex == 2) {
                    data.putExtra("sex", 1);
                } else {
                    data.putExtra("sex", 3);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (view.getId() == R.id.city_button_nolimit) {
                mHelp.setIntValue("onecity", 0, "selected_onecity", 1);
                selectButton(city_button_nolimit);
                unSelectButton(city_button);
                Intent data = new Intent();
                if (initSex == 1) {
                    data.putExtra("sex", 2);
                } else if (initSex == 2) {
                    data.putExtra("sex", 1);
                } else {
                    data.putExtra("sex", 3);
                }
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (view.getId() == R.id.photo_button_all) {
                //记录用户点击过头像认证选项
                SharePreferenceHelper.getInstance().setValue("common_key_auth_clicked", 1);

                mHelp.setIntValue("avatarstatus", 0);
                selectButton(photo_button_all);
                unSelectButton(photo_button);

                Intent data = new Intent();
                // getResultSex reads the saved string, so a sex chosen earlier is returned
                // alongside the avatar choice.
                data.putExtra("sex", getResultSex());
                data.putExtra("avatarstatus", 0);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (view.getId() == R.id.photo_button) {
                //记录用户点击过头像认证选项
                SharePreferenceHelper.getInstance().setValue("common_key_auth_clicked", 1);

                mHelp.setIntValue("avatarstatus", 1);
                selectButton(photo_button);
                unSelectButton(photo_button_all);

                Intent data = new Intent();
                data.putExtra("sex", getResultSex());
                data.putExtra("avatarstatus", 1);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    };

    /**
     * The sex returned to the caller: 2 when the stored value is "1", 3 when it is "0" (不限), and
     * 1 otherwise.
     */
    private int getResultSex() {
        String sex = mHelp.getStringValue("sex" + userid);
        // For example, "1" (boy) gives 2 and "0" gives 3. Any other value, including "2" (girl),
        // gives 1.
        return "1".equals(sex) ? 2 : "0".equals(sex) ? 3 : 1;
    }

    private void selectButton(TextView tv) {
        // Selection is shown both by text colour and by the view's selected flag. unSelectButton
        // resets both to the plain colour and unselected.
        tv.setTextColor(Color.parseColor("#8b4cf6"));
        tv.setSelected(true);
    }

    private void unSelectButton(TextView tv) {
        tv.setTextColor(Color.parseColor("#343434"));
        tv.setSelected(false);
    }

    /**
     * Both helpers go through mActivity. It is null after onDetach, so they work only while the
     * fragment is attached.
     */
    private void finish() {
        mActivity.finish();
    }

    private void setResult(int resultOk, Intent data) {
        mActivity.setResult(resultOk, data);
    }

    @Override
    public void onLazyLoadVisible() {
        RensaVioLog.d(TAG, "onLazyLoadVisible");
    }

    @Override
    public void onLazyLoadInvisible() {
        RensaVioLog.d(TAG, "onLazyLoadInvisible");
        // When the page becomes invisible, the keyboard is hidden and the input loses focus, so
        // neither carries over to another page.
        Function.HideInputKeyWord(getActivity(), search_edit);
        search_edit.clearFocus();
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTaskSuccess(UserInfo bean) {

        // A null bean fails this instanceof check, so nothing runs for it.
        if (bean instanceof UserInfo) {

            if (((UserInfo) bean).getErrno() == 0) {
                // The indicator is dismissed before the mActivity check, so it closes even if the
                // fragment has already been detached.
                if (toast1 != null && toast1.isShowing()) {
                    toast1.dismiss();
                }
                final UserInfo response = (UserInfo) bean;
                if (mActivity == null) {
                    return;
                }
                Intent intent = new Intent(mActivity, UserInfoDetailActivity.class);
                // On errno 0, the detail page is opened with the userid returned by the lookup.
                intent.putExtra("userid", response.getUserid());
                startActivity(intent);
            } else if (((UserInfo) bean).getErrno() == 404) {
                if (toast1 != null && toast1.isShowing()) {
                    toast1.dismiss();
                }
                final UserInfo response = (UserInfo) bean;
                if (mActivity == null) {
                    return;
                }
                CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(mActivity);
                customizeDialogs.setTitle("温馨提示");
                // On errno 404, the server's content text is shown, or an empty message if there
                // is none.
                customizeDialogs.setMessageIncenter(TextUtils.isEmpty(response.getContent()) ? "" : response.getContent());
                customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok);
                customizeDialogs.setButtonText("知道了", "", "");
                customizeDialogs.show();
            } else {
                // Any other errno gets the same dialog as a failed request.
                doAfterAscTaskError(null);
            }
        }
    }

    @Override
    public void doAfterAscTaskError(ErrorItem errorItem) {
        // Same order as the success path: close the indicator first, then skip the dialog if the
        // fragment is detached.
        if (toast1 != null && toast1.isShowing()) {
            toast1.dismiss();
        }
        if (mActivity == null) {
            return;
        }
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(mActivity);
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessageIncenter(StringConstants.AH67D1S7w);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok);
        customizeDialogs.setButtonText("知道了", "", "");
        customizeDialogs.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host reference lets late async callbacks see the null and return instead of
        // building dialogs.
        mActivity = null;
    }

    @Override
    @Subscribe
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        // Of all incoming events, only this code does more than the base handling, and what it
        // adds is a log line.
        if ("EVENT_CODE_0007".equals(event.getCode())) {
            RensaVioLog.d(TAG, "收");
        }
    }

    private LinearLayout ll_age;
    private RelativeLayout rel_city;
    private TextView tv_province;
    private TextView tv_city;
    private LinearLayout ll_avatar_verify;
    private TextView tv_auth_age;
    /**
     * The two lists are parallel: cityList.get(i) holds the cities of provinceList.get(i). Both
     * are null until onSuccessCitys runs.
     */
    List<String> provinceList;
    List<List<String>> cityList;
    private String heightMin;
    private String heightMax;


    /**
     * 显示选择弹窗
     */
    private void showDialogSelect(String value, String valueChild, String searchStyleType) {
        // Type "5" opens the two-column age picker and "4" the province and city picker; any other
        // type does nothing. value and valueChild are used only for preselection in the age
        // branch.
        if ("5".equals(searchStyleType)) {
            if (CheckNullUtils.isNotEmpty(ageList)) {
                // Column two for row i holds ageList rows i through the end, so the maximum can
                // never be below the minimum. For example, the row for 25 (index 8) offers 25 to
                // 80. The 不限 row gets a single child 不限.
                List<List<SearchParameterEntity.OptionsEntity>> ageChildList = new ArrayList<>();
                for (int i = 0; i < ageList.size(); i++) {
                    SearchParameterEntity.OptionsEntity optionsEntity = ageList.get(i);
                    if ("不限".equals(optionsEntity.getName())) {
                        List<SearchParameterEntity.OptionsEntity> childList = new ArrayList<>();
                        SearchParameterEntity.OptionsEntity childEntity = new SearchParameterEntity.OptionsEntity();
                        childEntity.setName("不限");
                        childEntity.setValue(String.valueOf(18));
                        childList.add(childEntity);
                        ageChildList.add(childList);
                    } else {
                        List<SearchParameterEntity.OptionsEntity> childList = new ArrayList<>();
                        for (int j = i; j < ageList.size(); j++) {
                            childList.add(ageList.get(j));
                        }
                        ageChildList.add(childList);
                    }
                }

                OptionsPickerView2.Builder pvOpbuild = new OptionsPickerView2.Builder(getActivity(), new OptionsPickerView2.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The picker's indices are checked against the lists before use, so an
                        // out-of-range index leaves the previous bounds in place.
                        if (ageList.size() > options1) {
                            SearchParameterEntity.OptionsEntity optionsEntity = ageList.get(options1);
                            if ("不限".equals(optionsEntity.getName())) {
                                // Picking 不限 resets the range to 18 to 80 and stores the no-limit
                                // flag "1". onClick reads that flag to reopen the picker on the 不限
                                // row.
                                ageMin = "18";
                                ageMax = "80";
                                setAge(tv_age_min, ageMin);
                                setAge(tv_age_max, ageMax);
                                //选择不限，恢复默认范围
                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_select_no_limit_" + MSConfig.getInstance().getObdarioUserId(), "1");
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_select_no_limit_" + MSConfig.getInstance().getObdarioUserId(), "0");
                                // The minimum comes from column one and the maximum from column
                                // two. For example, indices (3, 10) give ageList[3] = 20 and the
                                // child list 20, 21 and so on, whose item 10 is 30, so the range
                                // is 20 to 30.
                                ageMin = StringUtil.getNotNullString(ageList.get(options1).getValue());
                                setAge(tv_age_min, ageMin);
                                if (ageChildList.size() > options1) {
                                    List<SearchParameterEntity.OptionsEntity> optionsEntities = ageChildList.get(options1);
                                    if (optionsEntities != null && optionsEntities.size() > option2) {
                                        ageMax = StringUtil.getNotNullString(optionsEntities.get(option2).getValue());
                                        setAge(tv_age_max, ageMax);
                                    }
                                }
                            }
                        }
                        // The pair is saved in the same "min|max" form that initData splits, for
                        // example "20|30", or "18|80" after 不限. It is also returned as the "age"
                        // extra.
                        String ageSelected = StringUtil.getNotNullString(ageMin) + "|" + StringUtil.getNotNullString(ageMax);
                        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), ageSelected);
                        Intent data = new Intent();
                        data.putExtra("sex", getResultSex());
                        data.putExtra("age", ageSelected);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                });

                setBuild2(pvOpbuild);

                // Finds the row to show first. With value "20" and valueChild "30", the first loop
                // stops at index 3 and the inner loop at j = 10. If nothing matches, both stay 0,
                // which is the 不限 row.
                int optionsPostion1 = 0;
                int optionsPostion2 = 0;
                for (int i = 0; i < ageList.size(); i++) {
                    SearchParameterEntity.OptionsEntity optionsEntity = ageList.get(i);
                    String value1 = StringUtil.getNotNullString(optionsEntity.getValue());
                    // The name check skips the 不限 row, whose value "18" would otherwise match a
                    // stored minimum of 18 before the real 18岁 row at index 1.
                    if (value1.equals(value) && !"不限".equals(optionsEntity.getName())) {
                        optionsPostion1 = i;

                        if (ageChildList.size() > i) {
                            List<SearchParameterEntity.OptionsEntity> optionsEntities = ageChildList.get(i);
                            for (int j = 0; j < optionsEntities.size(); j++) {
                                SearchParameterEntity.OptionsEntity childOption = optionsEntities.get(j);
                                if (childOption != null && StringUtil.getNotNullString(childOption.getValue()).equals(valueChild)
                                        && !"不限".equals(childOption.getName())) {
                                    optionsPostion2 = j;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }

                pvOpbuild.setSelectOptions(optionsPostion1, optionsPostion2, 0);

                OptionsPickerView2 pvOptions = pvOpbuild.build();//条件选择器初始化
                pvOptions.setPicker(ageList, ageChildList);
                pvOptions.show();
            }
        } else if ("4".equals(searchStyleType)) {

            OptionsPickerView.Builder pvOpbuild = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String provinceSelected = "";
                    String citySelected = "";
                    // Out-of-range indices leave empty strings, so the saved area can be just "|".
                    if (provinceList.size() > options1) {
                        String selectedProvince = provinceList.get(options1);
                        provinceSelected = selectedProvince;
                    }
                    if (cityList.size() > options1) {
                        List<String> cityStringList = cityList.get(options1);
                        if (CheckNullUtils.isNotEmpty(cityStringList) && cityStringList.size() > option2) {
                            String selectedCity = cityStringList.get(option2);
                            citySelected = selectedCity;
                        }
                    }
                    //设置城市
                    tv_city.setText(StringUtil.getNotNullString(citySelected));
                    //设置省
                    tv_province.setText(StringUtil.getNotNullString(provinceSelected));
                    //保存数据
                    String area = StringUtil.getNotNullString(provinceSelected) + "|" + StringUtil.getNotNullString(citySelected);
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), area);
                    Intent data = new Intent();
                    data.putExtra("sex", getResultSex());
                    data.putExtra("area", area);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });
            setBuild(pvOpbuild);

            OptionsPickerView pvOptions = pvOpbuild.build();//条件选择器初始化
            pvOptions.setPicker(provinceList, cityList);
            pvOptions.show();
        }
    }

    /**
     * Sets the two-column builder's look: confirm text only with an empty cancel label, 14-point
     * text, no cycling wheels, a tap outside to dismiss, and attachment to the activity's decor
     * view. setBuild applies the same settings to the other builder type.
     */
    private void setBuild2(OptionsPickerView2.Builder pvOpbuild) {
        pvOpbuild.setSubmitText("确定")//确定按钮文字
                .setCancelText("")//取消按钮文字
                .setSubCalSize(14)
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(0xFFF3F3F3)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(14)
                .isCenterLabel(false)   //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setOutSideCancelable(true)//点击外部dismiss
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView())
                .isDialog(false);//是否显示为对话框样式
    }

    private void setBuild(OptionsPickerView.Builder pvOpbuild) {
        pvOpbuild.setSubmitText("确定")//确定按钮文字
                .setCancelText("")//取消按钮文字
                .setSubCalSize(14)
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(0xFFF3F3F3)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(14)
                .isCenterLabel(false)   //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setOutSideCancelable(true)//点击外部dismiss
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView())
                .isDialog(false);//是否显示为对话框样式
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any picker opens, so it does not cover the wheel.
        InputMethodUtil.hideInputMethod(ApplicationBase.ctx, search_edit);
        switch (v.getId()) {
            case R.id.tv_province:
            case R.id.tv_city:
                showDialogSelect("", "", "4");
                break;
            case R.id.tv_age_min:
            case R.id.tv_age_max:
                // When the no-limit flag is "1", the value "不限" is passed on; it matches no row,
                // so the picker opens on the 不限 row. Otherwise the picker opens only if both
                // bounds are known.
                String valueString = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_age_select_no_limit_" + MSConfig.getInstance().getObdarioUserId(), "0");
                if ("1".equals(valueString)) {
                    showDialogSelect("不限", ageMax, "5");
                } else {
                    if (!TextUtils.isEmpty(ageMin) && !TextUtils.isEmpty(ageMax)) {
                        showDialogSelect(ageMin, ageMax, "5");
                    }
                }
                break;
            case R.id.tv_height_min:
            case R.id.tv_height_max:
                // Picking 不限 in the height picker stores 150 and 200. This check turns that full
                // range back into 不限 so the picker reopens on the 不限 row rather than on 150 to
                // 200.
                if (HEIGHT_MIN.equals(heightMin) && HEIGHT_MAX.equals(heightMax)) {
                    heightMin = "不限";
                    heightMax = "不限";
                }
                showHeightSelectDialog(heightMin, heightMax);
                break;
            case R.id.tv_education_value:
                // The education and income options come from the search_conf config. Without it,
                // the tap does nothing.
                if (ApplicationBase.getAfterBean().getSearch_conf() != null) {
                    showSingleSelectDialog(1, ApplicationBase.getAfterBean().getSearch_conf().getSearch_education_style(), tv_education_value.getText().toString());
                }
                break;
            case R.id.tv_money_value:
                if (ApplicationBase.getAfterBean().getSearch_conf() != null) {
                    showSingleSelectDialog(2, ApplicationBase.getAfterBean().getSearch_conf().getSearch_income_style(), tv_money_value.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    private void showHeightSelectDialog(String value, String valueChild) {
        if (CheckNullUtils.isNotEmpty(heightList)) {
            // Built the same way as the age columns: row i offers heights from i onward. For
            // example, 160cm (index 11) offers 160 to 200cm.
            List<List<SearchParameterEntity.OptionsEntity>> heightChildList = new ArrayList<>();
            for (int i = 0; i < heightList.size(); i++) {
                SearchParameterEntity.OptionsEntity optionsEntity = heightList.get(i);
                if ("不限".equals(optionsEntity.getName())) {
                    List<SearchParameterEntity.OptionsEntity> childList = new ArrayList<>();
                    SearchParameterEntity.OptionsEntity childEntity = new SearchParameterEntity.OptionsEntity();
                    childEntity.setName("不限");
                    childEntity.setValue("");
                    childList.add(childEntity);
                    heightChildList.add(childList);
                } else {
                    List<SearchParameterEntity.OptionsEntity> childList = new ArrayList<>();
                    for (int j = i; j < heightList.size(); j++) {
                        childList.add(heightList.get(j));
                    }
                    heightChildList.add(childList);
                }
            }
            OptionsPickerView2.Builder pvOpbuild = new OptionsPickerView2.Builder(getActivity(), new OptionsPickerView2.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (heightList.size() > options1) {
                        SearchParameterEntity.OptionsEntity optionsEntity = heightList.get(options1);
                        if ("不限".equals(optionsEntity.getName())) {
                            // Picking 不限 stores the full 150 to 200 range and sets the height
                            // no-limit flag to "1"; any other pick sets that flag to "0".
                            heightMin = "150";
                            heightMax = "200";
                            setHeight(tv_height_min, heightMin);
                            setHeight(tv_height_max, heightMax);
                            //选择不限，恢复默认范围
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_select_no_limit_" + MSConfig.getInstance().getObdarioUserId(), "1");
                        } else {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_select_no_limit_" + MSConfig.getInstance().getObdarioUserId(), "0");
                            heightMin = StringUtil.getNotNullString(heightList.get(options1).getValue());
                            setHeight(tv_height_min, heightMin);
                            if (heightChildList.size() > options1) {
                                List<SearchParameterEntity.OptionsEntity> optionsEntities = heightChildList.get(options1);
                                if (optionsEntities != null && optionsEntities.size() > option2) {
                                    heightMax = StringUtil.getNotNullString(optionsEntities.get(option2).getValue());
                                    setHeight(tv_height_max, heightMax);
                                }
                            }
                        }
                    }
                    // The height pair is saved as "min|max", for example "160|175". Unlike the age
                    // picker, the result Intent carries only the sex code.
                    String ageSelected = StringUtil.getNotNullString(heightMin) + "|" + StringUtil.getNotNullString(heightMax);
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), ageSelected);
                    Intent data = new Intent();
                    data.putExtra("sex", getResultSex());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });

            setBuild2(pvOpbuild);

            int optionsPostion1 = 0;
            int optionsPostion2 = 0;
            // The value 不限 skips the search, so both positions stay 0, which is the 不限 row. For
            // "160" and "175", the search stops at index 11 and j = 15.
            if (!"不限".equals(value)) {
                for (int i = 0; i < heightList.size(); i++) {
                    SearchParameterEntity.OptionsEntity optionsEntity = heightList.get(i);
                    String value1 = StringUtil.getNotNullString(optionsEntity.getValue());
                    if (value1.equals(value) && !"不限".equals(optionsEntity.getName())) {
                        optionsPostion1 = i;

                        if (heightChildList.size() > i) {
                            List<SearchParameterEntity.OptionsEntity> optionsEntities = heightChildList.get(i);
                            for (int j = 0; j < optionsEntities.size(); j++) {
                                SearchParameterEntity.OptionsEntity childOption = optionsEntities.get(j);
                                if (childOption != null && StringUtil.getNotNullString(childOption.getValue()).equals(valueChild)
                                        && !"不限".equals(childOption.getName())) {
                                    optionsPostion2 = j;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            pvOpbuild.setSelectOptions(optionsPostion1, optionsPostion2, 0);

            OptionsPickerView2 pvOptions = pvOpbuild.build();//条件选择器初始化
            pvOptions.setPicker(heightList, heightChildList);
            pvOptions.show();
        }
    }

    /**
     * 显示单项选择的功能
     */
    private void showSingleSelectDialog(int flag, List<SearchParameterEntity.OptionsEntity> list, String selectedValue) {
        if (CheckNullUtils.isNotEmpty(list)) {
            OptionsPickerView2.Builder pvOpbuild = new OptionsPickerView2.Builder(getActivity(), new OptionsPickerView2.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (list.size() > options1) {
                        SearchParameterEntity.OptionsEntity optionsEntity = list.get(options1);
                        String selectName = "";
                        String selectValue = "";
                        // For 不限, both the stored value and the stored name are the literal 不限.
                        // Other picks store the option's own value and name separately.
                        if ("不限".equals(optionsEntity.getName())) {
                            selectName = "不限";
                            selectValue = "不限";
                        } else {
                            selectValue = optionsEntity.getValue();
                            selectName = optionsEntity.getName();
                        }
                        // flag 1 writes the education keys and flag 2 the income keys; any other
                        // flag only sets the result and finishes.
                        if (flag == 1) {
                            tv_education_value.setText(selectName);
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), selectValue);
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), selectName);
                        } else if (flag == 2) {
                            tv_money_value.setText(selectName);
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), selectValue);
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), selectName);
                        }

                        Intent data = new Intent();
                        data.putExtra("sex", getResultSex());
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
            });
            setBuild2(pvOpbuild);

            int optionsPostion1 = 0;
            int optionsPostion2 = 0;
            // The match is by name, because selectedValue is the label's displayed text. A
            // displayed 不限 never matches and leaves row 0 selected.
            for (int i = 0; i < list.size(); i++) {
                SearchParameterEntity.OptionsEntity optionsEntity = list.get(i);
                String value1 = StringUtil.getNotNullString(optionsEntity.getName());
                if (value1.equals(selectedValue) && !"不限".equals(optionsEntity.getName())) {
                    optionsPostion1 = i;
                    break;
                }
            }

            pvOpbuild.setSelectOptions(optionsPostion1, optionsPostion2, 0);

            OptionsPickerView2 pvOptions = pvOpbuild.build();//条件选择器初始化
            // A single column is used; the two null arguments leave the second and third wheels
            // empty.
            pvOptions.setNPicker(list, null, null);
            pvOptions.show();
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void setPresenter(NearBySearchContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onSuccessParameterList(DialogButton dialogButton, List<SearchParameterEntity> searchList) {

    }

    @Override
    public void onSuccessParameterList2(DialogButton dialogButton, VipInfoBean vipInfoBean, List<SearchParameterEntity> searchList, List<SearchParameterEntity> searchListVip) {

    }

    @Override
    public void onSuccessCitys(List<String> provinceList, List<List<String>> cityList) {
        // The fields keep the same list objects that are then changed below, so the removals also
        // affect the presenter's lists.
        this.provinceList = provinceList;
        this.cityList = cityList;
        if (CheckNullUtils.isNotEmpty(provinceList)) {
            // List.remove(Object) drops only the first equal element, so one 不限 and one 海外
            // province are removed.
            provinceList.remove("不限");
            provinceList.remove("海外");
        }
        if (CheckNullUtils.isNotEmpty(cityList)) {
            for (List<String> list : cityList) {
                if (list.contains("不限")) {
                    // The break is required. Removing from cityList inside an enhanced for loop
                    // and then continuing would throw ConcurrentModificationException. Only the
                    // first city row containing the entry is removed.
                    cityList.remove(list);
                    break;
                }
            }

            for (List<String> list : cityList) {
                if (list.contains("海外")) {
                    cityList.remove(list);
                    break;
                }
            }
        }
    }

    @Override
    public void onSuccessResetMarriageData() {

    }

    @Override
    public void accurateSearchUserSucceed(SearchUserBean searchUserBean) {

    }
}
