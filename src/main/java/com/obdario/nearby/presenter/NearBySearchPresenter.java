/*
 * Loads and persists the search-filter settings for a nearby-user search screen, and runs the
 * list, greeting, ad and user-lookup requests that go with it. Each constructor binds one view
 * role and registers this presenter with it. start() must run before either filter-parameter
 * method, since both read from the per-user store it opens. Filter parameters are loaded from that
 * cache first and then from the network. parseJsonData merges the server's saved conditions into
 * preference stores, fills in each parameter's current and default name and value, hands the lists
 * to the search view and re-caches the raw JSON. All results go to whichever view is still
 * attached; onDetached clears the views so late callbacks are dropped.
 */
package com.obdario.nearby.presenter;

import android.text.TextUtils;

import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.data.sp.SharePreferenceHelper;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.asynctask.RensaVioAsyncTask;
import com.obdario.common.asynctask.BlindDataAccostAsyncTask;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.db.NearbyFactory;
import com.obdario.discover.asynctask.GetAdByFlagAsyncTask;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.model.entity.Province;
import com.obdario.nearby.asynctask.SearchListNearByUserAsyncTask;
import com.obdario.nearby.asynctask.SearchParameterAsyncTask;
import com.obdario.nearby.asynctask.SearchUserInfoAsyncTask;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.MarriageConditionsNearlist;
import com.obdario.nearby.model.bean.SearchParameterListBean;
import com.obdario.nearby.model.bean.SearchResult;
import com.obdario.nearby.model.bean.SearchUserListResult;
import com.obdario.view.asynctask.AttractlistAsyncTask;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Each instance holds exactly one non-null view, the one given to its constructor. Every callback
 * null-checks the view it targets, so calls meant for another role are silently ignored.
 */
public class NearBySearchPresenter implements NearBySearchContract.Presenter {

    public static final String TAG = "NearBySearchPresenter";
    /**
     * Set only by the ViewSearch constructor and cleared by onDetached. It receives filter
     * parameters, city lists, user lookups and marriage-reset notices.
     */
    private NearBySearchContract.ViewSearch viewSearch;
    /**
     * Set only by the ViewNearByList constructor. It receives user lists, greeting results and
     * ads.
     */
    private NearBySearchContract.ViewNearByList viewNearByList;
    private NearBySearchContract.ViewAttractlist viewAttractlist;
    /**
     * Stays null until start() runs. getSearchSamplePareater, getSearchPareater and parseJsonData
     * all dereference it.
     */
    private NearbyFactory factory;
    /**
     * Shared between the cache read and the later network callback. When parseJsonData saves a
     * network result, it reuses the same row it loaded from the cache instead of creating a new
     * one.
     */
    private AppCacheEntity appCacheEntity;


    /**
     * The three constructors differ only in which view field they fill. Each calls setPresenter on
     * its view immediately, so the view can call back into this object before start() runs.
     */
    public NearBySearchPresenter(NearBySearchContract.ViewAttractlist viewAttractlist) {
        this.viewAttractlist = viewAttractlist;
        this.viewAttractlist.setPresenter(this);
    }

    public NearBySearchPresenter(NearBySearchContract.ViewNearByList viewNearByList) {
        this.viewNearByList = viewNearByList;
        this.viewNearByList.setPresenter(this);
    }


    public NearBySearchPresenter(NearBySearchContract.ViewSearch viewSearch) {
        this.viewSearch = viewSearch;
        this.viewSearch.setPresenter(this);
    }

    @Override
    public void start() {
        // The store is named by the logged-in user's database name, so cached filter JSON is kept
        // per user. Calling this again after a login change opens the new user's store.
        factory = new NearbyFactory(MSConfig.getInstance().getLoginUserDbName());
    }

    @Override
    public void onDetached() {
        // Clearing all three views makes every pending async callback a no-op, because each one
        // checks its view for null before forwarding.
        viewSearch = null;
        viewNearByList = null;
        viewAttractlist = null;
    }

    /**
     * 获取筛选参数，先用缓存再请求网络
     */
    @Override
    public void getSearchSamplePareater(String type) {
        // Cache-then-network load. When a cached row exists, the view receives
        // onSuccessParameterList2 twice: once from the cache and once more when the request
        // succeeds.
        appCacheEntity = factory.getJsonData("KEY_SEARCH_SAMPLE_PARMEAR");
        if (appCacheEntity != null) {
            String result = appCacheEntity.getJson();
            Gson mGson = new Gson();
            // If the cached JSON does not map to a SearchResult with data, parseJsonData returns
            // at its first checks and nothing reaches the view from the cache.
            SearchResult baseObjectDataBean = mGson.fromJson(result, SearchResult.class);
            // isDB = true makes parseJsonData skip merging server conditions into preferences and
            // skip re-saving the cache, since this data came from the cache.
            parseJsonData(type, appCacheEntity, baseObjectDataBean, true);
            RensaVioLog.d(TAG, "缓存数据:" + appCacheEntity.getJson());
        } else {
            RensaVioLog.d(TAG, "无缓存数据");
        }


        RensaVioLog.d(TAG, "缓存数据完后，继续网络请求");
        // The request is sent whether or not the cache hit, so fresh server values always replace
        // what the cache showed.
        new SearchParameterAsyncTask(new IAsyncTaskCallBack<SearchResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SearchResult bean) {
                RensaVioLog.d(TAG, "网络请求成功");
                // The network result is parsed with isDB = false, so it overwrites stored
                // preference values and is written back to the cache.
                parseJsonData(type, appCacheEntity, bean, false);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                RensaVioLog.d(TAG, "网络请求失败");
                if (viewSearch != null) {
                    viewSearch.getError(errorItem);
                }
            }
        }, type).execute();

    }

    /**
     * 获取筛选参数，先用缓存再请求网络
     */
    @Override
    public void getSearchPareater(String type) {
        // Same flow as getSearchSamplePareater, but it reads the KEY_SEARCH_PARMEAR row. The row
        // written back afterwards depends on type, not on which method was called (see the end of
        // parseJsonData).
        appCacheEntity = factory.getJsonData("KEY_SEARCH_PARMEAR");
        if (appCacheEntity != null) {
            String result = appCacheEntity.getJson();
            Gson mGson = new Gson();
            SearchResult baseObjectDataBean = mGson.fromJson(result, SearchResult.class);
            parseJsonData(type, appCacheEntity, baseObjectDataBean, true);
            RensaVioLog.d(TAG, "缓存数据:" + appCacheEntity.getJson());
        } else {
            RensaVioLog.d(TAG, "无缓存数据");
        }


        RensaVioLog.d(TAG, "缓存数据完后，继续网络请求");
        new SearchParameterAsyncTask(new IAsyncTaskCallBack<SearchResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SearchResult bean) {
                RensaVioLog.d(TAG, "网络请求成功");
                parseJsonData(type, appCacheEntity, bean, false);
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                RensaVioLog.d(TAG, "网络请求失败");
                if (viewSearch != null) {
                    viewSearch.getError(errorItem);
                }
            }
        }, type).execute();
    }

    /**
     * Builds the filter model from a SearchResult. Ordinary entries get level 0 and senior entries
     * level 1. For server data only (isDB false), the server's condition_info values are copied
     * into preferences. Every entry then gets its current name and value from preferences, with
     * defaults taken from its options or from "不限". The lists go to the search view, and network
     * data is finally cached.
     */
    private void parseJsonData(String type, AppCacheEntity appCacheEntity, SearchResult bean, boolean isDB) {
        if (bean == null) {
            return;
        }
        if (bean.data == null) {
            return;
        }
        // list holds every entry in display order, including the optional tip marker. listOrdinary
        // and listSenior hold the same entity objects, so edits made through list later show up in
        // what the view receives.
        List<SearchParameterEntity> list = new ArrayList<>();
        List<SearchParameterEntity> listOrdinary = new ArrayList<>();
        List<SearchParameterEntity> listSenior = new ArrayList<>();
        if (CheckNullUtils.isNotEmpty(bean.data.ordinary)) {
            for (SearchParameterEntity searchParameterEntity : bean.data.ordinary) {
                // Level 0 marks ordinary filters and level 1 marks senior ones. The two groups
                // reach the view as separate lists.
                searchParameterEntity.setLevel(0);
            }
            //普通筛选
            list.addAll(bean.data.ordinary);
            listOrdinary.addAll(bean.data.ordinary);
        }
        if (CheckNullUtils.isNotEmpty(bean.data.senior)) {
            //高级筛选
            //高级筛选标签
            if ("1".equals(bean.data.option_tips)) {
                // When option_tips is "1", a marker entity with viewType 1 and no key or options
                // is placed just before the senior entries. Because it has no options, the final
                // loop gives it "不限" defaults.
                SearchParameterEntity searchParameterEntity = new SearchParameterEntity();
                searchParameterEntity.setViewType(1);
                list.add(searchParameterEntity);
            }
            for (SearchParameterEntity search : bean.data.senior) {
                search.setLevel(1);
            }
            list.addAll(bean.data.senior);
            listSenior.addAll(bean.data.senior);
        }
        // Server conditions are written to preferences only for network results. Cached data never
        // overwrites what the user chose after the cache was written.
        if (!isDB) {
            HashMap<String, String> conditionBean = bean.data.condition_info;
            if (conditionBean != null && CheckUtils.isNotEmpty(conditionBean)) {
                for (SearchParameterEntity searchParameterEntity : list) {
                    // For entries flagged is_auto "1", the server value is looked up among the
                    // entry's options. Example: condition_info has key "income" with value "3",
                    // and an option with value "3" exists, so that option's name and "3" are
                    // stored under KEY_NEARBY_income_NAME and KEY_NEARBY_income_VALUE. If no
                    // option matches, the name stays empty and nothing is stored.
                    if ("1".equals(searchParameterEntity.getIs_auto())) {
                        String value = conditionBean.get(searchParameterEntity.getKey());
                        if (StringUtils.isNotEmpty(value) && CheckUtils.isNotEmpty(searchParameterEntity.getOptions())) {
                            String name = "";
                            for (SearchParameterEntity.OptionsEntity optionsEntity : searchParameterEntity.getOptions()) {
                                if (value.equals(optionsEntity.getValue())) {
                                    name = optionsEntity.getName();
                                    break;
                                }
                            }
                            if (StringUtils.isNotEmpty(name)) {
                                // These go to the per-user file named by getSpName(). The final
                                // loop of this method reads them back as each entry's current name
                                // and value.
                                SharePreferenceHelper.getInstance().setValue(getSpName(), getSpKeyNameBykey(searchParameterEntity.getKey()), name);
                                SharePreferenceHelper.getInstance().setValue(getSpName(), getSpKeyValueBykey(searchParameterEntity.getKey()), value);
                            }

                        }
                    }
                }

                //配置的参数
                for (SearchParameterEntity searchParameterEntity : list) {
                    if ("gender".equals(searchParameterEntity.getKey())) {
                        //性别
                        String gender = conditionBean.get(searchParameterEntity.getKey());
                        if (StringUtils.isNotEmpty(gender) && !"0".equals(gender)) {
                            // A non-empty gender other than "0" is stored as is. Anything else
                            // falls back to CommonUtils.getDefaultGender().
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), gender);
                        } else {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(CommonUtils.getDefaultGender()));
                        }
                    } else if ("age".equals(searchParameterEntity.getKey())) {
                        //年龄
                        String age = conditionBean.get(searchParameterEntity.getKey());
                        if (StringUtils.isNotEmpty(age)) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), age);
                        } else {
                            // With no age from the server, the range string "18|80" is stored, the
                            // same value the marriage-condition methods use for an unlimited age.
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "18|80");
                        }
                    } else if ("height".equals(searchParameterEntity.getKey())) {
                        //身高
                        String height = conditionBean.get(searchParameterEntity.getKey());
                        if (StringUtils.isNotEmpty(height)) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), height);
                        } else {
                            // An empty height falls back to the range string "150|200", matching
                            // the marriage-condition methods.
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), "150|200");
                        }
                    } else if ("education".equals(searchParameterEntity.getKey())) {
                        //学历
                        String education = conditionBean.get(searchParameterEntity.getKey());
                        // The education value is stored. Its display name is then looked up among
                        // the entry's options and stored separately; if no option matches, only
                        // the value changes.
                        if (StringUtils.isNotEmpty(education) && !"0".equals(education)) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), education);
                            if (CheckNullUtils.isNotEmpty(searchParameterEntity.getOptions())) {
                                for (SearchParameterEntity.OptionsEntity educationItem : searchParameterEntity.getOptions()) {
                                    if (educationItem.getValue().equals(education)) {
                                        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(educationItem.getName()));
                                        break;
                                    }
                                }
                            }
                        } else {
                            // The no-limit case stores "不限" as both value and name, so readers of
                            // either key see the same placeholder.
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                        }
                    } else if ("income".equals(searchParameterEntity.getKey())) {
                        //月收入
                        String income = conditionBean.get(searchParameterEntity.getKey());
                        // Same value-then-name lookup as education, using the income entry's
                        // options.
                        if (StringUtils.isNotEmpty(income) && !"0".equals(income)) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), income);
                            if (CheckNullUtils.isNotEmpty(searchParameterEntity.getOptions())) {
                                for (SearchParameterEntity.OptionsEntity educationItem : searchParameterEntity.getOptions()) {
                                    if (educationItem.getValue().equals(income)) {
                                        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(educationItem.getName()));
                                        break;
                                    }
                                }
                            }
                        } else {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                        }
                    } else if ("location".equals(searchParameterEntity.getKey())) {
                        //地区
                        String district = conditionBean.get("search_province");
                        String city = conditionBean.get("search_city");
                        if (StringUtils.isNotEmpty(district)) {
                            if (StringUtils.isEmpty(city)) {
                                city = "不限";
                            }
                            // Example: province "P" with no city gives the area "P|不限". If the
                            // result equals CommonUtils.getDefaultArea(), the key is removed
                            // instead of stored, so readers fall back to their own default.
                            String area = StringUtils.getNotNullString(district) + "|" + city;
                            if (area.equals(CommonUtils.getDefaultArea())) {
                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).remove("key_search_area_" + MSConfig.getInstance().getObdarioUserId());
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), area);
                            }
                        } else {
                            // With no province at all, the default area is written explicitly
                            // instead of removing the key.
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(CommonUtils.getDefaultArea()));
                        }
                    } else if ("hometown".equals(searchParameterEntity.getKey())) {
                        String hometown = conditionBean.get(searchParameterEntity.getKey());
                        if (StringUtils.isNotEmpty(hometown) && !"0".equals(hometown)) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(), hometown);
                        } else {
                            // An empty hometown string is stored for the no-limit case, unlike job
                            // and constellation, which store "不限".
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(), "");
                        }
                    } else if ("job".equals(searchParameterEntity.getKey())) {
                        //工作
                        String job = conditionBean.get(searchParameterEntity.getKey());
                        if (StringUtils.isNotEmpty(job) && !"0".equals(job)) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(), job);
                        } else {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(), "不限");
                        }
                    } else if ("school".equals(searchParameterEntity.getKey())) {
                        //学校
                        String universityTemp = conditionBean.get("university");
                        if (StringUtils.isNotEmpty(universityTemp) && !"0".equals(universityTemp)) {
                            //后台返回的学校id和本地一致则跳过
                            String mUniversityIdTemp = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                            if (universityTemp.equals(mUniversityIdTemp)) {
                                continue;
                            }
                            //从edu.json中查找学校
                            String edu_json_string = CommUtils.getJsonData("edu.json");
                            if (CheckNullUtils.isEmpty(edu_json_string)) {
                                continue;
                            }

                            Gson gson = new Gson();
                            List<UniversityBean> mUniversityBean = gson.fromJson(edu_json_string, new TypeToken<List<UniversityBean>>() {

                            }.getType());
                            for (UniversityBean universityBean : mUniversityBean) {
                                if (universityTemp.equals(universityBean.getId())) {
                                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), universityBean.getId());
                                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_name_" + MSConfig.getInstance().getObdarioUserId(), universityBean.getName());
                                    break;
                                }
                            }

                        } else {
                            //如果后台没返回这个字段，那么值设置为不限
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                        }
                    } else if ("house".equals(searchParameterEntity.getKey())) {
                        //住房情况
                        String house = conditionBean.get(searchParameterEntity.getKey());
                        if (StringUtils.isNotEmpty(house) && !"0".equals(house)) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(), house);
                        } else {
                            // House and car store "0" for the no-limit case rather than "不限".
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(), "0");
                        }
                    } else if ("car".equals(searchParameterEntity.getKey())) {
                        //购车情况
                        String car = conditionBean.get(searchParameterEntity.getKey());
                        if (StringUtils.isNotEmpty(car) && !"0".equals(car)) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(), car);
                        } else {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(), "0");
                        }
                    } else if ("avatar_verify".equals(searchParameterEntity.getKey())) {
                        //头像认证
                        String avatarstatus = conditionBean.get(searchParameterEntity.getKey());
                        // Stored as an int under a key without a user-id suffix. An empty value
                        // falls back to CommonUtils.getDefaultAvatarStatus(), and any other value
                        // is converted with StringUtil.cInt.
                        if (TextUtils.isEmpty(avatarstatus)) {
                            //默认认证状态
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setIntValue("avatarstatus", CommonUtils.getDefaultAvatarStatus());
                        } else {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setIntValue("avatarstatus", StringUtil.cInt(avatarstatus));
                        }
                    } else if ("constellation".equals(searchParameterEntity.getKey())) {
                        //星座
                        String constellation = conditionBean.get(searchParameterEntity.getKey());
                        if (StringUtils.isNotEmpty(constellation) && !"0".equals(constellation)) {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(), constellation);
                        } else {
                            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(), "不限");
                        }
                    }
                }
            }
        }
        // Runs for both cached and network data. It sets the name and value the view shows, plus
        // the defaults used to reset each entry.
        for (SearchParameterEntity searchParameterEntity : list) {
            RensaVioLog.d(TAG, "for searchParameterEntity:" + searchParameterEntity.getKey());
            if (CheckNullUtils.isNotEmpty(searchParameterEntity.getOptions())) {
                // The first option is the default unless gender or avatar_verify override it
                // below. Stored preferences win over the default for the current name and value.
                String nameDefault = searchParameterEntity.getOptions().get(0).getName();
                String valueDefault = searchParameterEntity.getOptions().get(0).getValue();
                searchParameterEntity.setNameDefault(nameDefault);
                searchParameterEntity.setValueDefault(valueDefault);
                String name = SharePreferenceHelper.getInstance().getStringValue(getSpName(), getSpKeyNameBykey(searchParameterEntity.getKey()), nameDefault);
                String value = SharePreferenceHelper.getInstance().getStringValue(getSpName(), getSpKeyValueBykey(searchParameterEntity.getKey()), valueDefault);
                if ("gender".equals(searchParameterEntity.getKey())) {
                    //性别特殊处理一下
                    String tempName = SharePreferenceHelper.getInstance().getStringValue(getSpName(), getSpKeyNameBykey(searchParameterEntity.getKey()), "");
                    String sex = ApplicationBase.getUserInfo().getGender();
                    // Picks the first option whose value differs from the user's gender and whose
                    // name isn't "不限". Example: options 不限/"0", A/"1", B/"2" with user gender "1"
                    // give B as default, and also as current if no name was saved. If no option
                    // qualifies, the first-option defaults stand.
                    for (SearchParameterEntity.OptionsEntity option : searchParameterEntity.getOptions()) {
                        RensaVioLog.d(TAG, "gender:" + sex + ",option:" + option.getName());
                        if (!option.getValue().equals(sex)) {
                            //不和当前性别一致才通过
                            if ("不限".equals(option.getName())) {
                                continue;
                            }
                            RensaVioLog.d(TAG, "name:" + tempName);
                            if (StringUtils.isEmpty(tempName)) {
                                name = option.getName();
                                value = option.getValue();
                            }
                            nameDefault = option.getName();
                            valueDefault = option.getValue();
                            break;
                        }
                    }
                    RensaVioLog.d(TAG, "最终性别为:" + name + ",showValue:" + value);
                } else if ("avatar_verify".equals(searchParameterEntity.getKey())) {
                    //头像认证特殊处理一下
                    int defaultAvatarStatus = CommonUtils.getDefaultAvatarStatus();
                    // The default becomes the option whose value, as a string, equals the default
                    // avatar status. If none matches, the first option stays the default.
                    for (SearchParameterEntity.OptionsEntity option : searchParameterEntity.getOptions()) {
                        if (StringUtils.getNotNullString(option.getValue()).equals(defaultAvatarStatus + "")) {
                            nameDefault = option.getName();
                            valueDefault = option.getValue();
                            break;
                        }
                    }
                }
                searchParameterEntity.setNameDefault(nameDefault);
                searchParameterEntity.setValueDefault(valueDefault);
                searchParameterEntity.setName(name);
                searchParameterEntity.setValue(value);

            } else {
                // Entries without options default to "不限". Stored preferences still supply the
                // current name and value.
                String nameDefault = "不限";
                String valueDefault = "不限";
                String name = SharePreferenceHelper.getInstance().getStringValue(getSpName(), getSpKeyNameBykey(searchParameterEntity.getKey()), "不限");
                String value = SharePreferenceHelper.getInstance().getStringValue(getSpName(), getSpKeyValueBykey(searchParameterEntity.getKey()), "不限");
                searchParameterEntity.setNameDefault(nameDefault);
                searchParameterEntity.setValueDefault(valueDefault);
                searchParameterEntity.setName(name);
                searchParameterEntity.setValue(value);
                // A section string "begin|end|unit" generates one option per integer. Example:
                // "150|152|cm" gives 150cm, 151cm and 152cm with values "150" to "152". Age and
                // height get a leading "不限" option. Any other part count leaves only that option,
                // or none. Non-numeric bounds make Integer.parseInt throw NumberFormatException.
                if (StringUtils.isNotEmpty(searchParameterEntity.getSection())) {
                    List<SearchParameterEntity.OptionsEntity> options = new ArrayList<>();
                    if ("age".equals(searchParameterEntity.getKey()) || "height".equals(searchParameterEntity.getKey())) {
                        options.add(getAllOption());
                    }
                    String[] tempNum = searchParameterEntity.getSection().split("\\|");
                    if (CheckNullUtils.isNotEmpty(tempNum) && tempNum.length == 3) {
                        int begin = Integer.parseInt(tempNum[0]);
                        int end = Integer.parseInt(tempNum[1]);
                        String unit = tempNum[2];
                        searchParameterEntity.setUnit(unit);
                        //按区间生成选项
                        for (int i = begin; i <= end; i++) {
                            SearchParameterEntity.OptionsEntity entity = new SearchParameterEntity.OptionsEntity();
                            entity.setName(i + unit);
                            entity.setValue(String.valueOf(i));
                            options.add(entity);
                        }
                    }
                    searchParameterEntity.setOptions(options);
                }
            }

        }
        if (viewSearch != null) {
            // The view gets the dialog and vip_info blocks along with the ordinary and senior
            // lists. The tip marker exists only in list, so it is not part of either.
            viewSearch.onSuccessParameterList2(bean.data.dialog, bean.data.vip_info, listOrdinary, listSenior);
        }
        // Cached data stops here, so reading the cache never rewrites it.
        if (isDB) {
            return;
        }
        // When nothing was cached, a new row is created; otherwise the loaded row is updated in
        // place.
        if (appCacheEntity == null) {
            appCacheEntity = new AppCacheEntity();
        }
        // Types "1" and "5" save to the sample key read by getSearchSamplePareater. Every other
        // type saves to the key read by getSearchPareater.
        if ("1".equals(type) || "5".equals(type)) {
            appCacheEntity.setKey("KEY_SEARCH_SAMPLE_PARMEAR");
        } else {
            appCacheEntity.setKey("KEY_SEARCH_PARMEAR");
        }
        appCacheEntity.setJson(bean.jsonData);
        // Only a non-empty raw response is cached, so a result without jsonData leaves the stored
        // row untouched.
        if (StringUtils.isNotEmpty(bean.jsonData)) {
            factory.insertJsonData(appCacheEntity);
        }

    }

    /**
     * Builds a fresh "不限" option each call, because it is added to each generated age or height
     * option list.
     */
    private SearchParameterEntity.OptionsEntity getAllOption() {
        SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
        optionsEntity.setName("不限");
        optionsEntity.setValue("不限");
        return optionsEntity;
    }

    @Override
    public void getSearchList(Map<String, Object> map, int offset, int limit, String timestamp) {
        // Sends the filter map and paging values to the list request and forwards the outcome to
        // the list view only.
        new SearchListNearByUserAsyncTask(new IAsyncTaskCallBack<SearchUserListResult>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SearchUserListResult bean) {
                if (viewNearByList != null) {
                    viewNearByList.onSuccessUserList(bean);
                }
            }


            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewNearByList != null) {
                    viewNearByList.getError(errorItem);
                }
            }
        }, map, offset, limit, timestamp).execute();
    }


    /**
     * Example: key "gender" gives "KEY_NEARBY_gender_NAME". parseJsonData, saveSelectParmeras and
     * resetSexSelect all use this and the value variant inside the file named by getSpName().
     */
    private String getSpKeyNameBykey(String key) {
        return "KEY_NEARBY_" + key + "_NAME";
    }

    private String getSpKeyValueBykey(String key) {
        return "KEY_NEARBY_" + key + "_VALUE";
    }

    @Override
    public void getCitys() {
        // city.json is parsed off the main thread. onPostExecute then builds two parallel lists
        // whose indexes match, so province i owns city list i. Index 0 is always the added "不限"
        // province with a single "不限" city.
        new AsyncTask<Void, String, AssetJsonData>() {
            @Override
            protected AssetJsonData doInBackground(Void... voids) throws JSONException {
                String city_json_string = CommUtils.getJsonData("city.json");
                if (CheckNullUtils.isEmpty(city_json_string)) {
                    return null;
                }

                Gson gson = new Gson();
                AssetJsonData json = gson.fromJson(city_json_string, AssetJsonData.class);
                return json;
            }

            @Override
            protected void onPostExecute(AssetJsonData s) {
                super.onPostExecute(s);
                if (s != null) {
                    try {
                        // The outer emptiness check gates the whole build, so an empty DATA list
                        // never reaches the view, not even the "不限" entry.
                        List<Province> list = s.DATA;

                        if (CheckNullUtils.isNotEmpty(list)) {
                            List<String> proviceList = new ArrayList<>();
                            ArrayList<List<String>> provinceCityArray = new ArrayList<>();
                            Province provinces = new Province();
                            provinces.setProvince("不限");
                            ArrayList<String> city = new ArrayList<>();
                            city.add("不限");
                            provinces.setCityArray(city);
                            proviceList.add(provinces.getProvince());
                            provinceCityArray.add(provinces.getCityArray());
                            if (CheckNullUtils.isNotEmpty(list)) {
                                for (Province province : list) {
                                    proviceList.add(province.state);
                                    provinceCityArray.add(province.cities);
                                }
                            }
                            if (viewSearch != null) {
                                viewSearch.onSuccessCitys(proviceList, provinceCityArray);
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void saveSelectParmeras(List<SearchParameterEntity> list) {
        // Saves each entry's current name and value with setValueAsy. parseJsonData reads them
        // back as the current selection on the next load.
        for (SearchParameterEntity chooseItem : list) {
            SharePreferenceHelper.getInstance().setValueAsy(getSpName(), getSpKeyNameBykey(chooseItem.getKey()), chooseItem.getName());
            SharePreferenceHelper.getInstance().setValueAsy(getSpName(), getSpKeyValueBykey(chooseItem.getKey()), chooseItem.getValue());
        }
    }

    /**
     * The preference file is named by the user id, so each user's saved selections are kept apart.
     */
    private String getSpName() {
        return MSConfig.getInstance().getObdarioUserId();
    }

    @Override
    public void resetSexSelect(List<SearchParameterEntity> list) {
        if (CheckNullUtils.isEmpty(list)) {
            return;
        }
        for (SearchParameterEntity searchParameterEntity : list) {
            if ("gender".equals(searchParameterEntity.getKey())) {
                //性别特殊处理一下
                String tempName = SharePreferenceHelper.getInstance().getStringValue(getSpName(), getSpKeyNameBykey(searchParameterEntity.getKey()));
                if (StringUtils.isEmpty(tempName)) {
                    String sex = ApplicationBase.getUserInfo().getGender();
                    for (SearchParameterEntity.OptionsEntity option : searchParameterEntity.getOptions()) {
                        RensaVioLog.d(TAG, "gender:" + sex + ",option:" + option.getName());
                        if (!option.getValue().equals(sex)) {
                            //不和当前性别一致才通过
                            if ("不限".equals(option.getName())) {
                                continue;
                            }
                            String name = option.getName();
                            String value = option.getValue();
                            searchParameterEntity.setName(name);
                            searchParameterEntity.setValue(value);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 按婚恋条件更新搜索条件
     *
     * @return 有修改返回true，否则返回false
     */
    @Override
    public boolean updateSearchDataByMarriage() {

        // A non-zero key_is_search value for this user blocks the update and returns false without
        // writing anything.
        if (com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getIntValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId()) != 0) {
            return false;
        }

        // The marriage conditions are kept as a JSON string in yet another preference helper,
        // under a key ending in the user id.
        String marriage_string = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + MSConfig.getInstance().getObdarioUserId());

        if (StringUtils.isEmpty(marriage_string)) {
            return false;
        }

        MarriageConditionsNearlist marriage_bean = new GsonParse().fromJson(marriage_string, MarriageConditionsNearlist.class);
        if (marriage_bean == null) {
            return false;
        }

        boolean result = false;

        //年龄
        if (StringUtils.isNotEmpty(marriage_bean.getAge())) {
            // A "不限" age is written as the full range "18|80", so readers always get a range
            // string.
            if (marriage_bean.getAge().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "18|80");
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), marriage_bean.getAge());
            }
            result = true;
        }

        //身高
        if (StringUtils.isNotEmpty(marriage_bean.getHeight())) {
            if (marriage_bean.getHeight().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), "150|200");
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), marriage_bean.getHeight());
            }
            result = true;
        }

        //学历
        if (StringUtils.isNotEmpty(marriage_bean.getEducation())) {
            if (marriage_bean.getEducation().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            } else if (marriage_bean.getEducation().contains("|")) {
                String[] educations = marriage_bean.getEducation().split("\\|");
                if (CheckNullUtils.isNotEmpty(educations.length) && educations.length >= 2) {
                    String value = educations[0];
                    String educationName = educations[1];
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), value);
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), educationName);
                }
            }
            result = true;
        }

        //收入
        if (StringUtils.isNotEmpty(marriage_bean.getIncome())) {

            if (marriage_bean.getIncome().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            } else if (marriage_bean.getIncome().contains("|")) {
                String[] incomes = marriage_bean.getIncome().split("\\|");
                if (CheckNullUtils.isNotEmpty(incomes.length) && incomes.length >= 2) {
                    String value = incomes[0];
                    String incomeName = incomes[1];
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), value);
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), incomeName);
                }
            }
            result = true;
        }

        //城市
        if (StringUtils.isNotEmpty(marriage_bean.getSearch_province()) || StringUtils.isNotEmpty(marriage_bean.getSearch_city())) {
            String area = StringUtils.getNotNullString(marriage_bean.getSearch_province()) + "|" + StringUtils.getNotNullString(marriage_bean.getSearch_city());

            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), area);
            result = true;
        }

        // True when at least one field was present, even if that field wrote nothing, such as an
        // education value without "|".
        return result;
    }

    @Override
    public void accost(String userid, String comefrom, UserBaseInfo userBaseInfo) {

        // This overload takes no gift or message id. The user info is attached through a setter
        // before execute().
        BlindDataAccostAsyncTask blindDataAccostAsyncTask = new BlindDataAccostAsyncTask(userid, comefrom, new IAsyncTaskCallBack<BlindDataAccstBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(BlindDataAccstBean bean) {
                if (viewNearByList != null) {
                    viewNearByList.onSuccessAccost(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewNearByList != null) {
                    viewNearByList.getError(errorItem);
                }
            }
        });
        blindDataAccostAsyncTask.setUserBaseInfo(userBaseInfo);
        blindDataAccostAsyncTask.execute();
    }

    @Override
    public void accost(String userid, String giftid, String msgid, String comefrom, UserBaseInfo userBaseInfo) {
        // Both accost overloads report success through the same onSuccessAccost view call, with
        // different result types.
        new AccostAsyncTask(new IAsyncTaskCallBack<AccostInfoBean>() {
            @Override
            public void dobeforeAscTask() {
            }

            @Override
            public void doAfterAscTaskSuccess(AccostInfoBean bean) {
                if (viewNearByList != null) {
                    viewNearByList.onSuccessAccost(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewNearByList != null) {
                    viewNearByList.getError(errorItem);
                }
            }
        }, userid, giftid, msgid, comefrom, userBaseInfo).execute();
    }

    @Override
    public void getAdByFlag(String flag) {
        // Requests the ad for the given flag and forwards it, or the error, to the list view.
        new GetAdByFlagAsyncTask(new IAsyncTaskCallBack<AdInfoBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AdInfoBean bean) {
                if (viewNearByList != null) {
                    viewNearByList.onSuccessAd(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewNearByList != null) {
                    viewNearByList.getError(errorItem);
                }
            }
        }, flag).execute();
    }

    /**
     * 重置 搜索参数表 内容为婚恋条件中的 搜索条件
     *
     * @return 重置成功返回true，无设置项返回false
     */
    @Override
    public boolean resetSearchDataByMarriage() {

        // Unlike updateSearchDataByMarriage, there is no key_is_search check, so this always
        // applies the stored conditions when they exist.
        String marriage_string = com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper.getInstance().getStringValue("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + MSConfig.getInstance().getObdarioUserId());

        if (StringUtils.isEmpty(marriage_string)) {
            return false;
        }

        MarriageConditionsNearlist marriage_bean = new GsonParse().fromJson(marriage_string, MarriageConditionsNearlist.class);
        if (marriage_bean == null) {
            return false;
        }

        boolean result = false;

        //年龄
        if (StringUtils.isNotEmpty(marriage_bean.getAge())) {
            if (marriage_bean.getAge().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "18|80");
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), marriage_bean.getAge());
            }
            result = true;
        }

        //身高
        if (StringUtils.isNotEmpty(marriage_bean.getHeight())) {
            if (marriage_bean.getHeight().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), "150|200");
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), marriage_bean.getHeight());
            }
            result = true;
        }

        //学历
        if (StringUtils.isNotEmpty(marriage_bean.getEducation())) {
            if (marriage_bean.getEducation().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            } else if (marriage_bean.getEducation().contains("|")) {
                String[] educations = marriage_bean.getEducation().split("\\|");
                if (CheckNullUtils.isNotEmpty(educations.length) && educations.length >= 2) {
                    String value = educations[0];
                    String educationName = educations[1];
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), value);
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), educationName);
                }
            }
            result = true;
        }

        //收入
        if (StringUtils.isNotEmpty(marriage_bean.getIncome())) {
            if (marriage_bean.getIncome().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            } else if (marriage_bean.getIncome().contains("|")) {
                String[] incomes = marriage_bean.getIncome().split("\\|");
                if (CheckNullUtils.isNotEmpty(incomes.length) && incomes.length >= 2) {
                    String value = incomes[0];
                    String incomeName = incomes[1];
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), value);
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), incomeName);
                }
            }
            result = true;
        }

        //城市
        if (StringUtils.isNotEmpty(marriage_bean.getSearch_province()) || StringUtils.isNotEmpty(marriage_bean.getSearch_city())) {

            String area = StringUtils.getNotNullString(marriage_bean.getSearch_province()) + "|" + StringUtils.getNotNullString(marriage_bean.getSearch_city());

            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), area);
            result = true;
        }

        // The notice toast and the view callback happen only when at least one field was present.
        if (result && StringUtils.isNotEmpty(marriage_bean.getNotice_message())) {
            ToastHelper.showDefaultToast(marriage_bean.getNotice_message());
        }

        if (result && viewSearch != null) {
            viewSearch.onSuccessResetMarriageData();
        }

        return result;
    }

    @Override
    public void accurateSearchUser(String searchText) {
        // Looks up a user by the entered text and forwards the result, or the error, to the search
        // view.
        new SearchUserInfoAsyncTask(new IAsyncTaskCallBack<SearchUserBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SearchUserBean bean) {
                if (viewSearch != null) {
                    viewSearch.accurateSearchUserSucceed(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                if (viewSearch != null) {
                    viewSearch.getError(errorItem);
                }
            }
        }, searchText).execute();
    }

    @Override
    public void attractlist(String gender) {
        // This task uses the onSuccess and onError callback interface instead of
        // IAsyncTaskCallBack, and reports only to the attract-list view.
        new AttractlistAsyncTask(new RensaVioAsyncTask.AsyncTaskCallback<AttractlistAsyncTask.AttractlistDataBean>() {
            @Override
            public void onSuccess(AttractlistAsyncTask.AttractlistDataBean result) {
                if (null != viewAttractlist) {
                    viewAttractlist.onSuccessAttractlist(result);
                }
            }

            @Override
            public void onError(ErrorItem errorItem) {
                if (null != viewAttractlist) {
                    viewAttractlist.getError(errorItem);
                }
            }
        }, gender).execute();
    }
}
