/*
 * Shows a list of profile rows taken from the UserExtConfBean passed in the intent, lets the user
 * fill each row through a wheel picker, a province/city picker or a child activity, and uploads
 * each value as a single-field request. A pick flows from clickItem to a picker, then through
 * getBaseInfoAndNotify into getSelectItem, which either saves the row at once through saveInfo and
 * submitUserInfo or holds it as "last select" for a later submit. The fields listWheel, province,
 * city and universityBean carry values from the picker or child-activity result to the code that
 * saves them. On next or back, held rows are written to the local cache and submitted; the next
 * visit restores the cached row through getCache, and a completion percentage is kept in
 * progress_iv and in the bean.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.common.asynctask.RensaVioAsyncTask;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.SelectItem;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.presenter.UserContract;
import com.obdario.me.presenter.UserPresenter;
import com.obdario.me.util.OPViewHelper;
import com.obdario.model.net.NetState;
import com.obdario.pickerview.KXQOptionsPickerView3;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.adapter.binder.ImproveItemBinder;
import com.obdario.view.asynctask.SetUserInfoAsyncTaskNew;
import com.obdario.view.custom.progress.ALProgressView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tagged for event-bus binding; the code "nearby_EVENT_CODE_026" closes the screen. mPresenter is
 * assigned only through setPresenter.
 */
@BindEventMsg
public class ImproveInformationActivity extends BaseObdaRioActivity implements View.OnClickListener, UserContract.ViewUserBaseInfo {
    /**
     * Sent as the "comefrom" parameter with every single-field save.
     */
    public static final String     COMEFROM            = "info";

    /**
     * Fixed choices for the education picker; the order here is the wheel order and the index the
     * picker returns.
     */
    private static final List      LIST_EDUCATION      = Arrays.asList("初中", "中专", "高中",
            "大专", "本科", "双学士", "硕士", "博士");

    /**
     * Bound to the same items list in initRecycle, so changes to items appear only after
     * notifyDataSetChanged.
     */
    private              MultiTypeAdapter multiTypeAdapter    = new MultiTypeAdapter();
    /**
     * Only ever set to true: by initData, by a held pick in getSelectItem and by saveInfo.
     */
    private boolean  hasValue;                  // 是否已经填写了信息
    private TextView bnt_next;
    /**
     * Filled once in initData from the server item list. When type is "1" the "signtext" row is
     * removed, so it can be shorter than that list.
     */
    private ArrayList<SelectItem> items            = new ArrayList<>();
    private UserContract.Presenter mPresenter;
    /**
     * Read from the "bean" extra and may be null; initData, showWheelView and progress then return
     * early.
     */
    private UserExtConfBean       userExtConfBean;

    private RecyclerView    recycler_view;
    private ALProgressView progress_iv;
    private TextView        title_tv;
    private TextView        sub_title;
    /**
     * Built by initList as "150cm" to "200cm", 51 entries, so entry i is (i + 150) cm; the height
     * picker callback relies on this.
     */
    private List<String> LIST_HEIGHT;
    /**
     * Set from the university picker result; saveInfo sends its id, not the displayed name.
     */
    private UniversityBean   universityBean;

    /**
     * Replaced by the "type" extra in onCreate, so it can be null. It chooses the flow ("1" adds
     * the sign page) and is part of the cache key.
     */
    private String     type = "1";
    /**
     * From the "scene" extra; sent with every save and passed on to the sign page.
     */
    private String     scene= "";
    /**
     * Hometown parts. initData fills them from a "province|city" value and the hometown picker
     * overwrites them. saveInfo sends them, not the joined row text.
     */
    private String city             = "";
    private String province            = "";
    private GsonParse mGsonParse       = new GsonParse();

    /**
     * True when the tips preference is non-empty; only then do pickers show a row's default_desc
     * as their title.
     */
    private boolean has_default_title = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_information);
        // Extras are read before the init calls because initData and the pickers use the bean,
        // type and scene.
        userExtConfBean = (UserExtConfBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        scene = getIntent().getStringExtra("scene");
        // 启用状态栏沉浸
        setRootViewFitsSystemWindows(false);
        // 设置状态栏颜色
        AppBar.setStatusBarDart(this, R.color.fulltransparent, false);
        AppBarUtils.setBarHeight(findViewById(com.talraro.jy.R.id.statusBarTintView));

        // Only checked for being non-empty; the text itself is not used.
        String title = SharePreferenceHelper.getInstance().getStringValue("login_KEY_EDUCATION_TIPS_TEXT" , "");
        if(StringUtils.isNotEmpty(title)){
            has_default_title = true;
        }
        // Order matters: initView finds the views that initData writes to, initList builds the
        // height list for later pickers, and initRecycle binds items before initData fills it and
        // notifies.
        initView();
        initList();
        initRecycle();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no bean or data, the list stays empty and only the button state and city loading
        // below run.
        if (userExtConfBean != null && userExtConfBean.getData() != null) {
            UserExtConfBean.UserExtConfData data = userExtConfBean.getData();
            List<SelectItem> show_item_list = data.getItem_list();
            if (CheckUtils.isNotEmpty(show_item_list)) {
                items.addAll(show_item_list);
            }
            SelectItem item1;
            boolean recall = false;
            // The row cached by saveLastData when the screen was last left, keyed by user id and
            // type.
            SelectItem cache = getCache();
            for (SelectItem item: items) {
                if ("hometown".equals(item.getKey())) {
                    if(StringUtils.isNotEmpty(item.getValue())){
                        // A value "A|B" becomes province A and city B; the row shows "AB", or just
                        // "A" when both parts are equal. A value without "|" goes wholly to
                        // province and city stays empty.
                        if(item.getValue().contains("|")){
                            String[] temp = item.getValue().split("\\|");
                            province = temp[0];
                            city = temp[1];
                            String hometownTemp = StringUtil.getNotNullString(province).equals(city) ? province : province + city;
                            item.setValue(hometownTemp);
                        }else{
                            province = item.getValue();
                            item.setValue(province);
                        }
                    }
                    // A new presenter is built for each hometown row; the reference is not kept
                    // here.
                    new UserPresenter(this);
                }
                // Runs before the cache merge below, so a value restored from the cache does not
                // set hasValue.
                if (StringUtils.isNotEmpty(item.getValue())) {
                    hasValue = true;
                }
                // The cache fills only the row with the same key, and only if that row is still
                // empty. It is marked held so it is submitted on next or back, not right away.
                if (cache != null && StringUtils.getNotNullString(cache.getKey()).equals(item.getKey())) {
                    if (StringUtils.isEmpty(item.getValue())) {
                        item.setLastSelect(true);
                        item.setValue(cache.getValue());
                        recall = true;
                    }
                }
            }

            // For type "1" the "signtext" row is dropped. If there is none, item1 stays null and
            // remove(null) leaves the list as it is.
            if ("1".equals(type)) {
                Iterator it = items.iterator();
                item1 = null;
                while (it.hasNext()) {
                    SelectItem item = (SelectItem) it.next();
                    if ("signtext".equals(item.getKey())) {
                        item1 = item;
                        break;
                    }
                }
                items.remove(item1);
            }
            if (data.getTitle_content() != null) {
                UserExtConfBean.UserExtConfData.RetainPopupInfo title_content = data.getTitle_content();
                title_tv.setText(title_content.getTitle());
                sub_title.setText(title_content.getSub_title());
            }
            // One refresh after all row changes above, including cache restores.
            multiTypeAdapter.notifyDataSetChanged();
            // The bar is recomputed only when a cached value was restored; otherwise it shows the
            // server proportion set just below.
            if (recall) {
                progress();
            }
            // For type "1", show style "2" ends on this page (nextPage finishes), so the button
            // reads submit; other styles open the sign page, so it reads next.
            if ("1".equals(type)) {
                if ("2".equals(data.getShow_style())) {
                    bnt_next.setText("提交");
                } else {
                    bnt_next.setText("下一步");
                }
            } else {
                bnt_next.setText("提交");
            }
            // A server proportion that is missing or not a number shows as 0.
            proportion = StringUtil.cInt(userExtConfBean.getData().getProportion(),0);
            progress_iv.setProgress(proportion);
        }
        showButtonStatus();

        // Loads provinces and cities for the hometown picker; onSuccessCitys receives them. This
        // runs only if setPresenter has already been called.
        if (mPresenter != null) {
            mPresenter.getCitys();
        }
    }

    /**
     * 设置按钮状态
     */
    private void showButtonStatus() {
        // The button stays disabled until at least one row has a value, whether from the server,
        // the cache, a held pick or a save.
        if (hasValue) {
            bnt_next.setEnabled(true);
        } else {
            bnt_next.setEnabled(false);
        }
    }

    /***  设置view控件  */
    private void initView() {
        findViewById(R.id.back_iv).setOnClickListener(this);
        title_tv = findViewById(R.id.title_tv);
        sub_title = findViewById(R.id.sub_title);
        recycler_view = findViewById(com.talraro.jy.R.id.recycler_view);
        progress_iv = findViewById(R.id.progress_iv);

        bnt_next = findViewById(R.id.bnt_next);
        bnt_next.setOnClickListener(this);
    }

    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(multiTypeAdapter);
        // 设置间隔
        RecyclerView.ItemDecoration itemDecoration = CommItemDecoration.createVertical(this, Color.TRANSPARENT, AppTool.dip2px(this, 16));
        recycler_view.addItemDecoration(itemDecoration);

        multiTypeAdapter.setItems(items);
        // 绑定子项
        ImproveItemBinder improveItemBinder = new ImproveItemBinder();
        // Each row tap goes to clickItem with the row's SelectItem.
        improveItemBinder.setMyClickListener((view, object)->{
            SelectItem selectItem = (SelectItem) object;
            clickItem(selectItem);
        });
        multiTypeAdapter.register(SelectItem.class, improveItemBinder);
    }

    private void initList() {
        LIST_HEIGHT = new ArrayList<>();
        int i = 150;
        // The bound 201 is exclusive, so 200cm is the last entry.
        while (i < 201) {
            LIST_HEIGHT.add(i + "cm");
            i++;
        }
    }

    /**
     * 点击子项
     * @param selectItem
     */
    private void clickItem(SelectItem selectItem) {
        // Rows without a key are ignored; keys not in the switch, such as "signtext", do nothing.
        if(StringUtils.isEmpty(selectItem.getKey())){
            return;
        }
        switch (selectItem.getKey()) {
            case "height":
                showWheelView("height", selectItem.getValue(), selectItem.getDefault_desc());
                break;
            // The result comes back in onActivityResult, which checks for 18005 as the result
            // code, not the request code.
            case "ext_university":
                Intent intent = new Intent(this, UniversitySelectActivity.class);
                intent.putExtra("KEY_UNIVERSITY_SCENE", "1");
                startActivityForResult(intent, 18005);
                break;
            case "ext_marital":
                showWheelView("ext_marital", selectItem.getValue(), selectItem.getDefault_desc());
                break;
            case "ext_income":
                showWheelView("ext_income", selectItem.getValue(), selectItem.getDefault_desc());
                break;
            // Job opens the occupation screen rather than the "job" wheel in showWheelView. Its
            // result is handled through result code 18004.
            case "job":
                Intent intent1 = new Intent(this, OccupationActivity.class);
                intent1.putExtra("edit_text", StringUtil.getNotNullString(selectItem.getValue()));
                startMyActivityForResult(intent1, 18004);
                break;
            // An empty education value preselects the app's default education rather than the
            // first entry.
            case "education":
                showWheelView("education",
                        TextUtils.isEmpty(selectItem.getValue()) ? CommonUtils.getDefaultEducation() : selectItem.getValue(), selectItem.getDefault_desc());
                break;
            case "ext_weight":
                showWheelView("ext_weight",selectItem.getValue(), selectItem.getDefault_desc());
                break;
            case "ext_car":
                showWheelView("ext_car",selectItem.getValue(), selectItem.getDefault_desc());
                break;
            case "ext_house":
                showWheelView("ext_house",selectItem.getValue(), selectItem.getDefault_desc());
                break;
            case "ext_living":
                showWheelView("ext_living",selectItem.getValue(), selectItem.getDefault_desc());
                break;
            case "hometown":
                showHomeTownWheelView(selectItem);
                break;
        }
    }

    /**
     * 显示籍贯
     */
    private void showHomeTownWheelView(SelectItem selectItem) {
        // A title is shown only when has_default_title is set and the row has its own
        // default_desc.
        String des = "";
        if(selectItem != null){
            if(has_default_title && StringUtils.isNotEmpty(selectItem.getDefault_desc())){
                des = selectItem.getDefault_desc();
            }
        }
        // The current province and city are passed in as the starting selection.
        OPViewHelper.getInstance().showProvinceCityWheelView(this, getWindow(), province, city, des, new OPViewHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Object options1Items, int options1, int option2, int options3, View v) {
                String pickerProvince = "";
                String pickerCity = "";
                // Indexes beyond the loaded lists leave the part empty. For example, before cities
                // load, both parts are "" and the row is cleared to "".
                if (OPViewHelper.getInstance().getProvinceList().size() > options1) {
                    pickerProvince = (String) OPViewHelper.getInstance().getProvinceList().get(options1);
                }
                if (OPViewHelper.getInstance().getCityList().size() > options1) {
                    // City lists are indexed by province position, so options1 selects the
                    // province's own city list.
                    List<String> cityList = (List<String>) OPViewHelper.getInstance().getCityList().get(options1);
                    if (CheckNullUtils.isNotEmpty(cityList) && cityList.size() > option2) {
                        pickerCity = cityList.get(option2);
                    }
                }
                province = pickerProvince;
                city = pickerCity;
                // Same join as initData: province and city equal gives "A", otherwise "AB".
                String hometown = StringUtil.getNotNullString(province).equals(city) ? province : province + city;
                selectItem.setValue(hometown);
                // For "hometown", saveInfo sends the province and city fields, so the joined text
                // is only for display.
                getBaseInfoAndNotify("hometown", hometown);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so a picker or page is not opened twice.
        if (ActivityUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.bnt_next) {
            nextPage();
        } else if (v.getId() == R.id.back_iv) {
            back();
        }
    }

    /**
     * Same as startActivityForResult but with a slide-in transition.
     */
    public void startMyActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    /**
     * The list shown in the current wheel. It is set by showWheelView and read by getStrIndex and
     * the picker callback, so the callback indexes whichever list was set last.
     */
    List<String> listWheel;
    /**
     * Finds the wheel position to preselect: the current value's position; otherwise a gender
     * default for height or weight; otherwise 0. Example: an empty height for gender "2" gives
     * indexOf("165cm") = 15. The builder argument is not used.
     */
    private int getStrIndex(String index, String indexContent, KXQOptionsPickerView3.Builder builder) {
        int        value = -1;
        if (!TextUtils.isEmpty(indexContent)) {
            value = listWheel.indexOf(indexContent);
            if (value >= 0) {
                return value;
            }
        }
        if (value < 0) {
            // A failure while reading the user's gender is caught and falls back to position 0.
            try {
                switch (index) {
                    case "height":
                        String sex = ApplicationBase.getUserInfo().getGender();
                        if ("2".equals(sex)) {
                            value = listWheel.indexOf("165cm");
                        } else {
                            value = listWheel.indexOf("170cm");
                        }
                        break;
                    case "ext_weight":
                        String sex1 = ApplicationBase.getUserInfo().getGender();
                        if ("2".equals(sex1)) {
                            // The weight list comes from the server, so if "55kg" or "65kg" is not
                            // in it, indexOf gives -1 and the wheel starts at 0.
                            value = listWheel.indexOf("55kg");
                        } else {
                            value = listWheel.indexOf("65kg");
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (value < 0) {
            value = 0;
        }
        return value;
    }


    private void setListWheel(List list){
        this.listWheel = list;
    }

    /**
     * 显示每个选择指标的对话框
     */
    private void showWheelView(final String index, final String indexContent, final String title) {
        if (userExtConfBean == null || userExtConfBean.getData() == null) {
            return;
        }
        // An index with no case here leaves listWheel as set by the previous picker.
        switch (index) {
            case "ext_marital":
                setListWheel(userExtConfBean.getData().getExt_marital());
                break;
            case "height":
                setListWheel(LIST_HEIGHT);
                break;
            case "ext_income":
                setListWheel(userExtConfBean.getData().getExt_income());
                break;
            case "job":
                List<String> josList = userExtConfBean.getData().getJob();
                if (josList != null && josList.size() > 0) {
                    // Adds the custom entry to the bean's own job list, and only once, so it is
                    // always last; the callback treats the last position as "open the free-text
                    // screen".
                    if (!josList.contains("自定义")) {
                        josList.add("自定义");
                    }
                    setListWheel(josList);
                }
                break;
            case "education":
                setListWheel(LIST_EDUCATION);
                break;
            case "ext_car":
                setListWheel(userExtConfBean.getData().getExt_car());
                break;
            case "ext_house":
                setListWheel(userExtConfBean.getData().getExt_house());
                break;
            case "ext_weight":
                setListWheel(userExtConfBean.getData().getExt_weight());
                break;
            case "ext_living":
                setListWheel(userExtConfBean.getData().getExt_living());
                break;
        }
        // A missing or empty list shows no picker.
        if (listWheel == null || listWheel.size() <= 0) {
            return;
        }

        KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(this, new KXQOptionsPickerView3.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (index) {
                    case "ext_marital":
                        getBaseInfoAndNotify("ext_marital", listWheel.get(options1));
                        break;
                    case "height":
                        // Height is rebuilt from the index rather than read from the list.
                        // Example: options1 = 20 gives "170cm", which matches LIST_HEIGHT.
                        getBaseInfoAndNotify("height", (options1 + 150) + "cm");
                        break;
                    case "ext_income":
                        getBaseInfoAndNotify("ext_income", listWheel.get(options1));
                        break;
                    case "ext_university":
                        getBaseInfoAndNotify("ext_university", listWheel.get(options1));
                        break;
                    case "job":
                        // The last entry is the custom one added above; it opens a text screen
                        // whose result comes back through result code 18004.
                        if (options1 == listWheel.size() - 1) {
                            Intent intent = new Intent(ImproveInformationActivity.this, SetCommonValueActivity.class);
                            intent.putExtra("edit_text", StringUtils.getNotNullString(indexContent));
                            intent.putExtra("index", 1);
                            startMyActivityForResult(intent, 18004);
                        } else {
                            getBaseInfoAndNotify("job", listWheel.get(options1));
                        }
                        break;
                    case "education":
                        getBaseInfoAndNotify("education", listWheel.get(options1));
                        break;
                    case "ext_car":
                        getBaseInfoAndNotify("ext_car", listWheel.get(options1));
                        break;
                    case "ext_house":
                        getBaseInfoAndNotify("ext_house", listWheel.get(options1));
                        break;
                    case "ext_weight":
                        getBaseInfoAndNotify("ext_weight", listWheel.get(options1));
                        break;
                    case "ext_living":
                        getBaseInfoAndNotify("ext_living", listWheel.get(options1));
                        break;
                }
            }
        }, getWindow());

        int indexHeight = getStrIndex(index, indexContent, builder);
        // Only the first wheel is used; the other two select values are passed to the builder as
        // they are.
        builder.setSelectOptions(indexHeight, 1, 0);
        if(has_default_title && StringUtils.isNotEmpty(title)){
            builder.setTitle(title);
        }
        KXQOptionsPickerView3 pvOptions = builder.build();
        pvOptions.setPicker(listWheel);
        pvOptions.show();
    }

    /**
     * Updates the row for this key, then refreshes the list once more.
     */
    private void getBaseInfoAndNotify(String type, String value) {
        getSelectItem(type, value);
        notifyAdapter();
    }

    /**
     * 更新适配器
     */
    private void notifyAdapter() {
        if (multiTypeAdapter != null) {
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides whether a pick is uploaded now or held. lastCount is the number of required rows
     * that are still empty or already held, counted before the new value is applied. The parameter
     * type is the row key; this.type is the page flow.
     */
    private void getSelectItem(String type, String value) {
        if (items.size() <= 0) {
            return;
        }
        SelectItem selectedItem = null;
        int lastCount = 0;
        for (SelectItem itemBean : items) {
            if ("1".equals(itemBean.getIs_must())) {
                if (StringUtils.isEmpty(itemBean.getValue()) || itemBean.isLastSelect()) {
                    lastCount++;
                }
            }
            if (!StringUtils.isEmpty(itemBean.getKey())) {
                if (itemBean.getKey().equals(type)) {
                    selectedItem = itemBean;
                }
            }
        }

        // For type "1" with show style "1", every pick is uploaded at once and nothing is held.
        if ("1".equals(this.type) && "1".equals(this.userExtConfBean.getData().getShow_style())) {
            if (selectedItem != null) {
                selectedItem.setValue(value);
                saveInfo(selectedItem, false, false);
                progress();
                multiTypeAdapter.notifyDataSetChanged();
            }
        } else {
            // When at most one required row is left open, that row, and any already held, is
            // marked as held.
            if (lastCount <= 1) {
                for (SelectItem itemBean : items) {
                    if ("1".equals(itemBean.getIs_must())) {
                        if (StringUtils.isEmpty(itemBean.getValue()) || itemBean.isLastSelect()) {
                            itemBean.setLastSelect(true);
                        }
                    }
                }
            }
            if (selectedItem != null) {
                // With two or more required rows still open, the pick is uploaded at once.
                // Example: three required rows with two empty give lastCount 2, so it saves.
                if (lastCount > 1) {
                    selectedItem.setValue(value);
                    saveInfo(selectedItem, false, false);
                    progress();
                } else {
                    if ("1".equals(selectedItem.getIs_must())) {
                        // The last open required row keeps its value locally and only enables the
                        // button; otherSubmit uploads it on next or back.
                        if (StringUtils.isEmpty(selectedItem.getValue()) || selectedItem.isLastSelect()) {
                            selectedItem.setValue(value);
                            hasValue = true;
                            showButtonStatus();
                            progress();
                        } else {
                            selectedItem.setValue(value);
                            saveInfo(selectedItem, false, false);
                            progress();
                        }
                    } else {
                        selectedItem.setValue(value);
                        saveInfo(selectedItem, false, false);
                        progress();
                    }
                }
                multiTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Completion percent shown by progress_iv; initData sets it from the server and progress()
     * recomputes it.
     */
    private int proportion = 0;
    public void progress() {
        if ( userExtConfBean == null || userExtConfBean.getData() == null || !CheckUtils.isNotEmpty(userExtConfBean.getData().getItem_list())) {
            return;
        }

        // The denominator is the server item list size, which still includes "signtext" when
        // initData removed it from items.
        float all = userExtConfBean.getData().getItem_list().size() * 1.0f;
        float sum = 0.0f;
        for (SelectItem item : items){
            if(StringUtils.isNotEmpty(item.getValue())){
                sum += 1.0f;
            }
        }
        // For type "1" with a show style other than "1", one extra row counts as filled. Example:
        // a list of 5, 3 filled rows and the extra give round(4/5*100) = 80.
        if ("1".equals(type) && !"1".equals(this.userExtConfBean.getData().getShow_style())) {
            sum += 1.0f;
        }
        int value = Math.round(sum/all * 100.0f);
        proportion = value;
        // An unchanged value skips the animation. Storing the new value as a string keeps this
        // check and the bean passed to the sign page up to date.
        if((""+value).equals(userExtConfBean.getData().getProportion())){
            return;
        }
        progress_iv.animation(proportion);
        userExtConfBean.getData().setProportion(""+value);
    }

    /********************************* 单个项提交接口 **********************************/
    private void saveInfo(SelectItem item, boolean lastSave, boolean lastSu) {
        // A row with no key or no value is not saved and hasValue is not changed.
        if (item == null || StringUtils.isEmpty(item.getKey()) || StringUtils.isEmpty(item.getValue())) {
            return;
        }
        // Set before the network check, so the button is enabled even when the upload is skipped
        // offline.
        hasValue = true;
        boolean noNet = !NetState.CheckNetConnection();
        if (noNet) {
            // Offline, nothing is sent and a held row keeps its flag, so a later otherSubmit tries
            // it again.
            showDefaultCenterToast("网络异常，请稍后再试");
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setComefrom(COMEFROM);
            userInfo.setScene(scene);
            HashMap<String, String> params = new HashMap<>();
            params.put("comefrom", COMEFROM);
            params.put("scene", scene);
            // Only the row's own field is added to comefrom and scene; a key not listed here sends
            // just those two.
            switch (item.getKey()) {
                case "height":
                    userInfo.setHeight(item.getValue());
                    params.put("height", item.getValue());
                    break;
                case "ext_income":
                    userInfo.setExt_income(item.getValue());
                    params.put("ext_income", item.getValue());
                    break;
                case "job":
                    userInfo.setJob(item.getValue());
                    params.put("job", item.getValue());
                    break;
                case "ext_marital":
                    userInfo.setExt_marital(item.getValue());
                    params.put("ext_marital", item.getValue());
                    break;
                case "education":
                    userInfo.setEducation(item.getValue());
                    params.put("education", item.getValue());
                    break;
                case "ext_weight":
                    userInfo.setExt_weight(item.getValue());
                    params.put("ext_weight", item.getValue());
                    break;
                case "ext_car":
                    userInfo.setExt_car(item.getValue());
                    params.put("ext_car", item.getValue());
                    break;
                case "ext_house":
                    userInfo.setExt_house(item.getValue());
                    params.put("ext_house", item.getValue());
                    break;
                case "ext_living":
                    userInfo.setExt_living(item.getValue());
                    params.put("ext_living", item.getValue());
                    break;
                case "hometown":
                    userInfo.setHometown_p(province);
                    userInfo.setHometown_c(city);
                    params.put("hometown_p", province);
                    params.put("hometown_c", city);
                    break;
                case "ext_university":
                    // Without a picked university the method returns here, with nothing sent and
                    // the button state not refreshed.
                    if(universityBean == null){
                        return;
                    }else{
                        userInfo.setUniversityBean(universityBean);
                        if(universityBean != null){
                            params.put("ext_university", universityBean.getId());
                        }
                    }
                    break;
            }
            // Only submits from otherSubmit clear the held flag, and only when online.
            if (lastSave) { // 完善信息最后一条的保存
                item.setLastSelect(false);
            }
            submitUserInfo(params, lastSu);
        }
        showButtonStatus();
    }

    /**
     * Uploads one set of fields in the background. Success does nothing and failure only shows a
     * toast, so a row keeps its local value either way.
     */
    public void submitUserInfo(HashMap<String, String> map, boolean lastSu) {
        if(!NetState.CheckNetConnection()){
            showDefaultCenterToast("网络异常，请检查网络");
            return;
        }
        new SetUserInfoAsyncTaskNew(new RensaVioAsyncTask.AsyncTaskCallback<SetUserInfoBean>() {
            @Override
            public void onSuccess(SetUserInfoBean result) {
            }
            @Override
            public void onError(ErrorItem errorItem) {
                showDefaultCenterToast("保存失败，请稍后再试");
            }
        }, map).execute();
    }

    /**
     * 对用户提示toast消息
     *
     * @param info
     */
    private void showDefaultCenterToast(String info) {
        // Empty messages show no toast.
        if (!StringUtil.stringEmpty(info)) {
            ToastHelper.showDefaultCenterToast(StringUtil.getNotNullString(info));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the sign page; when it returns OK, this page closes too.
        if (100 == requestCode && RESULT_OK == resultCode) {
            finish();
        } else if (resultCode == 18004) {
            if (data != null) {
                String job = data.getStringExtra("job");
                if (!TextUtils.isEmpty(job)) {
                    getBaseInfoAndNotify("job", job);
                }
            }
        } else if (resultCode == 18005) {
            if (data != null) {
                // The bean is stored first because saveInfo, reached through getBaseInfoAndNotify,
                // sends its id.
                universityBean = (UniversityBean) data.getSerializableExtra("KEY_UNIVERSITY");
                if(universityBean != null && !StringUtil.stringEmpty(universityBean.getName())){
                    getBaseInfoAndNotify("ext_university", universityBean.getName());
                }
            }
        }
    }

    /**
     * 下一步
     */
    private void nextPage() {
        // The first required row without a value opens its own picker, and the page does not move
        // on. Held rows with values pass this check.
        for (SelectItem item : items) {
            if ("1".equals(item.getIs_must())) {
                if (StringUtils.isEmpty(item.getValue())) {
                    clickItem(item);
                    return;
                }
            }
        }
        // Held rows are uploaded before the page closes or moves on.
        otherSubmit(true);
        if (userExtConfBean != null && userExtConfBean.getData() != null) {
            if ("1".equals(type)) {
                // Show style "2" ends here; other styles go on to the sign page with the bean,
                // whose proportion progress keeps updated.
                if ("2".equals(userExtConfBean.getData().getShow_style())) {
                    finish();
                } else {
                    Intent intent = new Intent(this, ImproveSignActivity.class);
                    intent.putExtra("bean", userExtConfBean);
                    intent.putExtra("scene", scene);
                    startMyActivityForResult(intent, 100);
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Uploads every held row that has a value. With lastSave true, saveInfo clears each flag when
     * it is sent.
     */
    private void otherSubmit(boolean su) {
        for (SelectItem item : items) {
            if (item.isLastSelect() && StringUtils.isNotEmpty(item.getValue())) {
                saveInfo(item, true, su);
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // A screen already destroyed or finishing just finishes; no popup, cache or upload.
        if(isDestroyed()){
            finish();
            return;
        }
        if(isFinishing()){
            finish();
            return;
        }
        // When the server supplies a retain popup, leaving needs a choice. The accept button (ok)
        // just closes the popup and stays; the refuse button caches, uploads held rows and closes.
        if (userExtConfBean != null && userExtConfBean.getData() != null) {
            if (userExtConfBean.getData().getRetain_popup_info() != null) {
                UserExtConfBean.UserExtConfData.RetainPopupInfo popupInfo = userExtConfBean.getData().getRetain_popup_info();
                CustomObdarioDialogs dialog = new CustomObdarioDialogs(this);
                dialog.setTitle(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(popupInfo.getTitle()));
                dialog.setMessage(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(popupInfo.getSub_title()));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog.setButtonText(popupInfo.getButton_text_accept(), popupInfo.getButton_text_refuse(), null);
                dialog.setButtonProperty(DialogEnum.DialogType.ok_cancel, (pickType, thisDialogs, tag1, tag2) -> {
                    if (DialogEnum.DialogPick.ok.equals(pickType)) {
                        thisDialogs.dismiss();
                    } else if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                        saveLastData();
                        otherSubmit(true);
                        finish();
                    }
                });
                dialog.show();
                return;
            }
        }
        // saveLastData runs before otherSubmit. Online, otherSubmit clears the held flags, and if
        // the order were reversed nothing would be cached.
        saveLastData();
        otherSubmit(true);
        finish();
    }

    /**
     * Caches only the first held row with a value, as JSON, under the user id and type key that
     * getCache reads.
     */
    private void saveLastData() {
        for (SelectItem item: items) {
            if (item.isLastSelect() && StringUtils.isNotEmpty(item.getValue())) {
                AppCacheDBDao.getInstance().addOrUpdate("KEY_FINISH_INFO_DATA_" + MSConfig.getInstance().getObdarioUserId() + "_" + type, mGsonParse.toJson(item));
                break;
            }
        }
    }

    /**
     * 获取最后一次填写的选项
     */
    private SelectItem getCache() {
        // Same key as saveLastData. It returns null when nothing is cached, so initData then skips
        // the merge.
        String cache = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_FINISH_INFO_DATA_" + MSConfig.getInstance().getObdarioUserId() + "_" + type);
        if (StringUtils.isEmpty(cache)) {
            return null;
        }
        return mGsonParse.fromJson(cache, SelectItem.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaches the presenter if one was set.
            mPresenter.onDetached();
        }
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void onSuccessUpoadInfo(SetUserInfoBean bean) {
    }

    @Override
    public void onSuccessCitys(List<String> citys, List<List<String>> listsCities) {
        // Gives the province list and the per-province city lists to the shared helper that the
        // hometown picker reads; entry i of listsCities belongs to entry i of citys.
        OPViewHelper.getInstance().setProvinceList(citys);
        OPViewHelper.getInstance().setCityList(listsCities);
        OPViewHelper.getInstance().removePCLimit();
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        String code = messageEvent.getCode();
        int result = -1;
        // The code's hash is matched first and then the exact string, so only
        // "nearby_EVENT_CODE_026" closes the page. Other codes are handled only by the base class
        // call above.
        switch (code.hashCode()) {
            case -1269512441:
                if (code.equals("nearby_EVENT_CODE_026")) {
                    result = 0;
                }
                break;
        }
        switch (result) {
            case 0:
                finish();
                break;
        }
    }
}
