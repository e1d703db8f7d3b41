/*
 * Builds and shows wheel pickers for income, education level, age range, height range and
 * province/city choices, all through KXQOptionsPickerView3 builders made from the caller's Context
 * and Window. One shared instance from getInstance holds the lists the pickers read. The age list
 * is built once in the constructor. The income and education lists are reached through their
 * getters, and the province and city lists are set from outside. Each show method matches the
 * passed-in values against its lists to pick the starting indexes, then reports the chosen indexes
 * through the nested OnOptionsSelectListener. The two province/city pickers first strip or restore
 * the 不限 and 海外 entries in the shared lists in place, so whichever of them ran last decides the
 * shape that getProvinceList and getCityList return.
 */
package com.obdario.me.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.pickerview.KXQOptionsPickerView3;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the creation of the instance is synchronized; the lists are read and changed without any
 * locking.
 */
public class OPViewHelper {

    /**
     * Created lazily. It is volatile so that a thread seeing it non-null in getInstance's first
     * check also sees a fully constructed object.
     */
    private static volatile OPViewHelper OPViewHelper;
    /**
     * Row i of cityList holds the cities of entry i here; removePCLimit and addPCLimit edit both
     * lists at the same index to keep that pairing.
     */
    List<String>       provinceList;
    List<List<String>> cityList;
    /**
     * Built by setAgeList as a leading 不限 entry followed by one entry per year.
     */
    private List<SearchParameterEntity.OptionsEntity> ageList = new ArrayList<>();
    /**
     * Nothing in this class adds to this list or the next one; the getters hand out these same
     * list objects, so entries added through them reach the pickers.
     */
    private List<String>                              marriageEduLevelList = new ArrayList<>();
    private List<String>                              marriageIncomeList   = new ArrayList<>();
    /**
     * The city row of 海外 and its province index without 不限, kept by removePCLimit so that
     * addPCLimit can put both back together.
     */
    private List<String>                              overseasCities;
    /**
     * Stays -1 until removePCLimit finds 海外; addPCLimit reads it only while overseasCities is
     * non-null.
     */
    private int                                       overseasIndex        = -1;

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each creating one.
     */
    public static OPViewHelper getInstance() {
        if (OPViewHelper == null) {
            synchronized (OPViewHelper.class) {
                if (OPViewHelper == null) {
                    OPViewHelper = new OPViewHelper();
                }
            }
        }
        return OPViewHelper;
    }

    public List<String> getProvinceList() {
        return provinceList;
    }

    /**
     * Stores the caller's list object itself, so removePCLimit and addPCLimit later change that
     * same list.
     */
    public void setProvinceList(List<String> provinceList) {
        this.provinceList = provinceList;
    }

    public List<List<String>> getCityList() {
        return cityList;
    }

    public void setCityList(List<List<String>> cityList) {
        this.cityList = cityList;
    }

    public List<String> getMarriageEduLevelList() {
        return marriageEduLevelList;
    }

    public List<String> getMarriageIncomeList() {
        return marriageIncomeList;
    }

    public List<SearchParameterEntity.OptionsEntity> getAgeList() {
        return ageList;
    }

    /**
     * Filling ageList here means every picker finds it ready. The constructor is public, so an
     * instance made with new has lists separate from the getInstance one.
     */
    public OPViewHelper() {
        setAgeList();
    }

    private void setAgeList() {

        // The format is lower|upper|unit, and the loop below yields one entry per whole number
        // from lower to upper inclusive.
        String age = "18|80|岁";
        if (StringUtils.isNotEmpty(age)) {
            SearchParameterEntity.OptionsEntity ageEntity = new SearchParameterEntity.OptionsEntity();
            // The 不限 entry carries the lower bound 18 as its value, so it shares that value with
            // the 18岁 entry; the show methods tell the two apart by name.
            ageEntity.setName("不限");
            ageEntity.setValue(String.valueOf(18));
            ageList.add(ageEntity);
            // split takes a regex, so the bar is escaped; an unescaped bar would split between
            // every character.
            String[] split = age.split("\\|");
            // Any count other than three parts leaves only the 不限 entry; a bound that is not a
            // number makes parseInt throw.
            if (CheckNullUtils.isNotEmpty(split) && split.length == 3) {
                int left = Integer.parseInt(split[0]);
                int right = Integer.parseInt(split[1]);
                String unit = split[2];
                // With 18 and 80 this adds 63 entries, 18岁 to 80岁 with values 18 to 80, giving 64
                // entries in all with 不限.
                for (int i = left; i <= right; i++) {
                    SearchParameterEntity.OptionsEntity entity = new SearchParameterEntity.OptionsEntity();
                    entity.setName(i + unit);
                    entity.setValue(String.valueOf(i));
                    ageList.add(entity);
                }
            }
        }
    }


    /**
     * Single-column picker over marriageIncomeList. The listener gets null as childList because
     * there is no second column, and options1 indexes this list.
     */
    public void showMarriageIncome(Context   mContext, Window  window, String              selectValue, String title, final OnOptionsSelectListener optionsSelectListener) {
        KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(null, options1, option2, options3, v);
                }
            }
        }, window);
        builder.setTitle(title);
        int options1 = 0;
        if (CheckNullUtils.isNotEmpty(marriageIncomeList)) {
            // The value passes through getNotNullString before the lookup; an unmatched value
            // gives -1, so the wheel opens on index 0.
            int i = marriageIncomeList.indexOf(StringUtil.getNotNullString(selectValue));
            if (i >= 0) {
                options1 = i;
            }
        }
        // Only the first index matters for a one-column picker, so the other two stay 0.
        builder.setSelectOptions(options1, 0, 0);
        KXQOptionsPickerView3 pvOptions = builder.build();
        pvOptions.setPicker(marriageIncomeList);
        pvOptions.show();
    }

    /**
     * Same flow as showMarriageIncome, but over marriageEduLevelList.
     */
    public void showMarriageEduLevel(Context   mContext, Window  window, String              selectValue, String title, final OnOptionsSelectListener optionsSelectListener) {
        KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(null, options1, option2, options3, v);
                }
            }
        }, window);
        builder.setTitle(title);
        int options1 = 0;
        if (CheckNullUtils.isNotEmpty(marriageEduLevelList)) {
            int i = marriageEduLevelList.indexOf(StringUtil.getNotNullString(selectValue));
            if (i >= 0) {
                options1 = i;
            }
        }
        builder.setSelectOptions(options1, 0, 0);
        KXQOptionsPickerView3 pvOptions = builder.build();
        pvOptions.setPicker(marriageEduLevelList);
        pvOptions.show();
    }

    /**
     * Two-column age range picker. The first wheel is ageList, and the second wheel's rows are
     * built here so that an upper bound is never below the chosen lower one. Nothing is shown when
     * ageList is empty.
     */
    public void showMarriageAge(Context       mContext, Window      window, String              selectValue, String selectValueChild, String title, final OnOptionsSelectListener optionsSelectListener) {
        if (CheckNullUtils.isNotEmpty(ageList)) {
            // Row i holds ageList from index i to the end, so for 20岁 at index 3 the second wheel
            // offers 20岁 through 80岁.
            List<List<SearchParameterEntity.OptionsEntity>> ageChildList = new ArrayList<>();
            for (int i = 0; i < ageList.size(); i++) {
                SearchParameterEntity.OptionsEntity entity = ageList.get(i);
                if (!"不限".equals(entity.getName())) {
                    List<SearchParameterEntity.OptionsEntity> ageChild = new ArrayList<>();
                    for (int child = i; child < ageList.size(); child++) {
                        ageChild.add(ageList.get(child));
                    }
                    ageChildList.add(ageChild);
                } else {
                    // The 不限 row gets a single fresh 不限 entry rather than a run of ages, so
                    // picking 不限 first leaves no upper bound to choose.
                    List<SearchParameterEntity.OptionsEntity> ageChild = new ArrayList<>();
                    SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                    optionsEntity.setName("不限");
                    optionsEntity.setValue(String.valueOf(18));
                    ageChild.add(optionsEntity);
                    ageChildList.add(ageChild);
                }
            }
            KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (optionsSelectListener != null) {
                        // The rows go to the listener because option2 indexes the row, not
                        // ageList; options1 3 with option2 5 means the row entry 25岁.
                        optionsSelectListener.onOptionsSelect(ageChildList, options1, option2, options3, v);
                    }
                }
            }, window);
            builder.setTitle(title);
            int options1 = 0;
            int options2 = 0;
            for (int i = 0; i < ageList.size(); i++) {
                SearchParameterEntity.OptionsEntity entity1 = ageList.get(i);
                // Values are matched, and 不限 is skipped by name because it also has value 18. For
                // example, selectValue 20 and selectValueChild 25 give options1 3 (after 不限, 18岁
                // and 19岁) and options2 5 in the row that starts at 20岁.
                if (com.obdario.common.util.StringUtil.getNotNullString(entity1.getValue()).equals(selectValue) && !"不限".equals(entity1.getName())) {
                    options1 = i;
                    if (ageChildList.size() > i) {
                        List<SearchParameterEntity.OptionsEntity> optionsEntityChildList = ageChildList.get(i);
                        for (int k = 0; k < optionsEntityChildList.size(); k++) {
                            SearchParameterEntity.OptionsEntity entityChild = optionsEntityChildList.get(k);
                            if (null != entityChild) {
                                if (com.obdario.common.util.StringUtil.getNotNullString(entityChild.getValue()).equals(selectValueChild) && !"不限".equals(entityChild.getName())) {
                                    options2 = k;
                                    break;
                                }
                            }
                        }
                    }
                    // Stops at the first match; with no match both indexes stay 0, so the picker
                    // opens on 不限.
                    break;
                }
            }
            builder.setSelectOptions(options1, options2, 0);
            KXQOptionsPickerView3 pvOptions = builder.build();
            pvOptions.setPicker(ageList, ageChildList);
            pvOptions.show();
        }
    }

    /**
     * Strips 不限 from both lists, and 海外 with its city row, before the plain province/city picker.
     * Calling it again on already stripped lists changes nothing.
     */
    public void removePCLimit() {
        // For example, [不限, A, 海外, B] with rows [[不限], [不限, a1, a2], [o1], [不限, b1]] ends as [A,
        // B] with rows [[a1, a2], [b1]], and [o1] is kept aside.
        if (CheckNullUtils.isNotEmpty(provinceList)) {
            int overseas = provinceList.indexOf("海外");
            // The size check keeps remove(overseas) inside cityList. The removed row is stored so
            // addPCLimit can put it back.
            if (overseas >= 0 && cityList != null && cityList.size() > overseas) {
                int limit = provinceList.indexOf("不限");
                // This is the index 海外 will have once 不限 is gone. In [不限, A, 海外, B] it is 2 and is
                // stored as 1; if 不限 comes after 海外 or is absent, it is stored unchanged.
                overseasIndex = limit >= 0 && limit < overseas ? overseas - 1 : overseas;
                overseasCities = cityList.remove(overseas);
            }
            // remove(Object) drops only the first match and does nothing when the entry is absent,
            // which is why a second call leaves the lists alone.
            provinceList.remove("不限");
            provinceList.remove("海外");
        }
        if (CheckNullUtils.isNotEmpty(cityList)) {
            // Drops the first row that is exactly [不限], the partner of the province-level 不限. The
            // break leaves the for-each right after remove, so its iterator never steps over the
            // changed list.
            for (List<String> strings : cityList) {
                if (strings.contains("不限") && strings.size() == 1) {
                    cityList.remove(strings);
                    break;
                }
            }
            // Removing from each inner row is fine while iterating, because the loop walks the
            // outer list, which does not change here.
            for (List<String> strings : cityList) {
                if (strings.contains("不限")) {
                    strings.remove("不限");
                }
            }
        }
    }

    /**
     * Undoes removePCLimit: 海外 and its row go back at the stored index, then 不限 is put in front of
     * the provinces and in front of the city rows.
     */
    public void addPCLimit() {
        // 海外 is restored only once per removal: overseasCities is cleared afterwards and the
        // contains check prevents a second copy. The size checks keep add(index) within 0..size.
        if (overseasCities != null && provinceList != null && cityList != null && !provinceList.contains("海外")
                && overseasIndex <= provinceList.size() && overseasIndex <= cityList.size()) {
            // Both lists take the same index so the province and its row stay paired; [A, B] at
            // index 1 becomes [A, 海外, B].
            provinceList.add(overseasIndex, "海外");
            cityList.add(overseasIndex, overseasCities);
            overseasCities = null;
        }
        if (CheckNullUtils.isNotEmpty(provinceList) && !provinceList.contains("不限")) {
            provinceList.add(0, "不限");
        }
        if (CheckNullUtils.isNotEmpty(cityList)) {
            // The first row decides whether the lone [不限] row is present: if row 0 holds 不限
            // anywhere, no new row is added.
            List<String> limits = cityList.get(0);
            if (!limits.contains("不限")) {
                ArrayList<String> limit = new ArrayList<>();
                limit.add("不限");
                cityList.add(0, limit);
            }
            // Only rows with more than one city get 不限 in front. Continuing the example, [[a1,
            // a2], [o1], [b1]] becomes [[不限], [不限, a1, a2], [o1], [b1]].
            for (List<String> strings : cityList) {
                if (!strings.contains("不限") && strings.size() > 1) {
                    strings.add(0, "不限");
                }
            }
        }
    }

    /**
     * Strips the shared lists first, so the indexes the listener reports count entries in the
     * stripped lists.
     */
    public void showProvinceCityWheelView(final Context                mContext, Window                   window, String        province, String city, String title, final OnOptionsSelectListener optionsSelectListener) {
        removePCLimit();
        if (CheckNullUtils.isNotEmpty(provinceList) && CheckNullUtils.isNotEmpty(cityList)) {
            // An unknown or null province opens on index 0, and the city search then runs in that
            // row; province B and city b1 with rows [[a1, a2], [b1]] give indexes 1 and 0.
            int options1 = provinceList.indexOf(com.obdario.common.util.StringUtil.getNotNullString(province));
            options1 = options1 >= 0 ? options1 : 0;
            int options2 = 0;
            // Guards the row lookup for when there are fewer city rows than provinces.
            if (cityList.size() > options1) {
                for (int i = 0; i < cityList.get(options1).size(); i++) {
                    String c = cityList.get(options1).get(i);
                    if (com.obdario.common.util.StringUtil.getNotNullString(com.obdario.common.util.StringUtil.getNotNullString(city)).equals(c)) {
                        options2 = i;
                        break;
                    }
                }
            }
            KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(null, options1, option2, options3, v);
                    }
                }
            }, window);
            builder.setTitle(title);
            builder.setOption2Last(false);
            builder.setSelectOptions(options1, options2, 0);
            KXQOptionsPickerView3 pvOptions = builder.build();
            // Passes the shared list objects themselves, not copies made here.
            pvOptions.setPicker(provinceList, cityList);
            pvOptions.show();
        }
    }

    /**
     * Same lookup as showProvinceCityWheelView, but after addPCLimit, so the reported indexes
     * count 不限 and the restored 海外 entry and row.
     */
    public void showMarriageLocationWheelView(final Context                mContext, Window                   window, String        province, String city, String title, final OnOptionsSelectListener optionsSelectListener) {
        addPCLimit();
        if (CheckNullUtils.isNotEmpty(provinceList) && CheckNullUtils.isNotEmpty(cityList)) {
            int options1 = provinceList.indexOf(com.obdario.common.util.StringUtil.getNotNullString(province));
            options1 = options1 >= 0 ? options1 : 0;
            int options2 = 0;
            if (cityList.size() > options1) {
                for (int i = 0; i < cityList.get(options1).size(); i++) {
                    String c = cityList.get(options1).get(i);
                    if (com.obdario.common.util.StringUtil.getNotNullString(com.obdario.common.util.StringUtil.getNotNullString(city)).equals(c)) {
                        options2 = i;
                        break;
                    }
                }
            }
            KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(null, options1, option2, options3, v);
                    }
                }
            }, window);
            builder.setTitle(title);
            builder.setOption2Last(false);
            builder.setSelectOptions(options1, options2, 0);
            KXQOptionsPickerView3 pvOptions = builder.build();
            pvOptions.setPicker(provinceList, cityList);
            pvOptions.show();
        }
    }

    /**
     * Same range-picker shape as showMarriageAge, but over caller-supplied strings: the
     * second-column row for each height starts at that height, and a 不限 entry gets the one-item
     * row [不限]. Nothing is shown when MARRIAGE_HEIGHT is empty.
     */
    public void showMarriageHeightWheelView(Context       mContext,
                                            Window        window,
                                            String        selectValue,
                                            String        selectValueChild,
                                            List<String>  MARRIAGE_HEIGHT,
                                            String        title,
                                            final OnOptionsSelectListener optionsSelectListener) {
        if (CheckNullUtils.isNotEmpty(MARRIAGE_HEIGHT)) {
            List<List<String>> ageChildList = new ArrayList<>();
            for (int i = 0; i < MARRIAGE_HEIGHT.size(); i++) {
                String entity = MARRIAGE_HEIGHT.get(i);
                if (!"不限".equals(entity)) {
                    List<String> ageChild = new ArrayList<>();
                    for (int child = i; child < MARRIAGE_HEIGHT.size(); child++) {
                        ageChild.add(MARRIAGE_HEIGHT.get(child));
                    }
                    ageChildList.add(ageChild);
                } else {
                    List<String> ageChild = new ArrayList<>();
                    ageChild.add("不限");
                    ageChildList.add(ageChild);
                }
            }
            KXQOptionsPickerView3.Builder builder =
                    KXQOptionsPickerView3.Builder
                            .createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    if (optionsSelectListener != null) {
                                        optionsSelectListener.onOptionsSelect(ageChildList, options1, option2, options3, v);
                                    }
                                }
                            }, window);
            builder.setTitle(title);
            int options1 = 0;
            int options2 = 0;
            if (CheckNullUtils.isNotEmpty(MARRIAGE_HEIGHT)) {
                // Unlike the age lookup, this loop has no break, so if selectValue appears twice
                // the last match wins. selectValueChild is matched exactly as given. For example,
                // [不限, 150, 151, 152] with 151 and 152 gives options1 2 and, in row [151, 152],
                // options2 1.
                for (int i = 0; i < MARRIAGE_HEIGHT.size(); i++) {
                    String entity1 = MARRIAGE_HEIGHT.get(i);
                    if (StringUtil.getNotNullString(selectValue).equals(entity1)) {
                        options1 = i;
                        if (ageChildList.size() > i) {
                            List<String> strings = ageChildList.get(i);
                            if (CheckNullUtils.isNotEmpty(strings)) {
                                int index = strings.indexOf(selectValueChild);
                                if (index >= 0) {
                                    options2 = index;
                                }
                            }
                        }
                    }
                }
            }
            builder.setSelectOptions(options1, options2, 0);
            KXQOptionsPickerView3 pvOptions = builder.build();
            pvOptions.setPicker(MARRIAGE_HEIGHT, ageChildList);
            pvOptions.show();
        }
    }

    @Deprecated
    private void setBuild2(Window window, KXQOptionsPickerView3.Builder builder) {
        builder.isCenterLabel(false)
               .setCyclic(false, false, false)
               .setOutSideCancelable(true)
               .setDecorView((ViewGroup) window.getDecorView())
               .isDialog(false);
    }

    /**
     * Same as showMarriageIncome except that no title is set on the builder.
     */
    public void showMarriageIncomeNew(Context   mContext, Window  window, String              selectValue, final OnOptionsSelectListener optionsSelectListener) {
        KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(null, options1, option2, options3, v);
                }
            }
        }, window);
        int options1 = 0;
        if (CheckNullUtils.isNotEmpty(marriageIncomeList)) {
            int i = marriageIncomeList.indexOf(StringUtil.getNotNullString(selectValue));
            if (i >= 0) {
                options1 = i;
            }
        }
        builder.setSelectOptions(options1, 0, 0);
        KXQOptionsPickerView3 pvOptions = builder.build();
        pvOptions.setPicker(marriageIncomeList);
        pvOptions.show();
    }

    /**
     * Same as showMarriageEduLevel except that no title is set on the builder.
     */
    public void showMarriageEduLevelNew(Context   mContext, Window  window, String              selectValue, final OnOptionsSelectListener optionsSelectListener) {
        KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(null, options1, option2, options3, v);
                }
            }
        }, window);
        int options1 = 0;
        if (CheckNullUtils.isNotEmpty(marriageEduLevelList)) {
            int i = marriageEduLevelList.indexOf(StringUtil.getNotNullString(selectValue));
            if (i >= 0) {
                options1 = i;
            }
        }
        builder.setSelectOptions(options1, 0, 0);
        KXQOptionsPickerView3 pvOptions = builder.build();
        pvOptions.setPicker(marriageEduLevelList);
        pvOptions.show();
    }

    /**
     * Same as showMarriageAge, row building and preselect included, except that no title is set on
     * the builder.
     */
    public void showMarriageAgeNew(Context       mContext, Window      window, String              selectValue, String selectValueChild, final OnOptionsSelectListener optionsSelectListener) {
        if (CheckNullUtils.isNotEmpty(ageList)) {
            List<List<SearchParameterEntity.OptionsEntity>> ageChildList = new ArrayList<>();
            for (int i = 0; i < ageList.size(); i++) {
                SearchParameterEntity.OptionsEntity entity = ageList.get(i);
                if (!"不限".equals(entity.getName())) {
                    List<SearchParameterEntity.OptionsEntity> ageChild = new ArrayList<>();
                    for (int child = i; child < ageList.size(); child++) {
                        ageChild.add(ageList.get(child));
                    }
                    ageChildList.add(ageChild);
                } else {
                    List<SearchParameterEntity.OptionsEntity> ageChild = new ArrayList<>();
                    SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                    optionsEntity.setName("不限");
                    optionsEntity.setValue(String.valueOf(18));
                    ageChild.add(optionsEntity);
                    ageChildList.add(ageChild);
                }
            }
            KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (optionsSelectListener != null) {
                        optionsSelectListener.onOptionsSelect(ageChildList, options1, option2, options3, v);
                    }
                }
            }, window);
            int options1 = 0;
            int options2 = 0;
            for (int i = 0; i < ageList.size(); i++) {
                SearchParameterEntity.OptionsEntity entity1 = ageList.get(i);
                if (com.obdario.common.util.StringUtil.getNotNullString(entity1.getValue()).equals(selectValue) && !"不限".equals(entity1.getName())) {
                    options1 = i;
                    if (ageChildList.size() > i) {
                        List<SearchParameterEntity.OptionsEntity> optionsEntityChildList = ageChildList.get(i);
                        for (int k = 0; k < optionsEntityChildList.size(); k++) {
                            SearchParameterEntity.OptionsEntity entityChild = optionsEntityChildList.get(k);
                            if (null != entityChild) {
                                if (com.obdario.common.util.StringUtil.getNotNullString(entityChild.getValue()).equals(selectValueChild) && !"不限".equals(entityChild.getName())) {
                                    options2 = k;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
            builder.setSelectOptions(options1, options2, 0);
            KXQOptionsPickerView3 pvOptions = builder.build();
            pvOptions.setPicker(ageList, ageChildList);
            pvOptions.show();
        }
    }

    /**
     * Same as showMarriageHeightWheelView except that no title is set, and setOptions2Offset(10)
     * is applied to the built picker before setPicker.
     */
    public void showMarriageHeightNew(Context       mContext,
                                      Window        window,
                                      String        selectValue,
                                      String        selectValueChild,
                                      List<String>  MARRIAGE_HEIGHT,
                                      final OnOptionsSelectListener optionsSelectListener) {
        if (CheckNullUtils.isNotEmpty(MARRIAGE_HEIGHT)) {
            List<List<String>> ageChildList = new ArrayList<>();
            for (int i = 0; i < MARRIAGE_HEIGHT.size(); i++) {
                String entity = MARRIAGE_HEIGHT.get(i);
                if (!"不限".equals(entity)) {
                    List<String> ageChild = new ArrayList<>();
                    for (int child = i; child < MARRIAGE_HEIGHT.size(); child++) {
                        ageChild.add(MARRIAGE_HEIGHT.get(child));
                    }
                    ageChildList.add(ageChild);
                } else {
                    List<String> ageChild = new ArrayList<>();
                    ageChild.add("不限");
                    ageChildList.add(ageChild);
                }
            }
            KXQOptionsPickerView3.Builder builder =
                    KXQOptionsPickerView3
                            .Builder
                            .createCommon(mContext, new KXQOptionsPickerView3.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    if (optionsSelectListener != null) {
                                        optionsSelectListener.onOptionsSelect(ageChildList, options1, option2, options3, v);
                                    }
                                }
                            }, window);
            int options1 = 0;
            int options2 = 0;
            if (CheckNullUtils.isNotEmpty(MARRIAGE_HEIGHT)) {
                for (int i = 0; i < MARRIAGE_HEIGHT.size(); i++) {
                    String entity1 = MARRIAGE_HEIGHT.get(i);
                    if (StringUtil.getNotNullString(selectValue).equals(entity1)) {
                        options1 = i;
                        if (ageChildList.size() > i) {
                            List<String> strings = ageChildList.get(i);
                            if (CheckNullUtils.isNotEmpty(strings)) {
                                int index = strings.indexOf(selectValueChild);
                                if (index >= 0) {
                                    options2 = index;
                                }
                            }
                        }
                    }
                }
            }
            builder.setSelectOptions(options1, options2, 0);
            KXQOptionsPickerView3 pvOptions = builder.build();
            pvOptions.setOptions2Offset(10);
            pvOptions.setPicker(MARRIAGE_HEIGHT, ageChildList);
            pvOptions.show();
        }
    }

    /**
     * Callback for every picker here. childList is the row list built for the second column in the
     * age and height pickers and null in the others; options1 and option2 index the first column
     * and the chosen row.
     */
    public interface OnOptionsSelectListener {
        public void onOptionsSelect(Object childList, int options1, int option2, int option3, View v);

    }
}
