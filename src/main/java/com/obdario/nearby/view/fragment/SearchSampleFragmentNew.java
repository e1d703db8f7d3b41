/*
 * Drives a people-search filter screen: parameters from the presenter fill two recycler lists, and
 * each entry is edited through wheel pickers, region pickers, a text dialog, or separate job and
 * school screens; an exact user-number search also runs here. Edits collect in a SampleValue
 * mirroring per-user preference keys and are only stored when Complete or Reset is tapped. On
 * either button, CompareValue snapshots the stored values, SampleValue then writes its selections
 * or defaults, and checkIsChange compares the two for the result sent to the host. The fields
 * currentSearchParameterEntity and currentPosition link a tap to the picker callback or activity
 * result that finishes it.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.dialog.OpenVipDialog;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.nearby.adapter.binder.kt.KXQFilterOneBinder;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.presenter.NearBySearchContract;
import com.obdario.nearby.presenter.NearBySearchPresenter;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.pickerview.KXQOptionsPickerView3;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.OccupationActivity;
import com.obdario.view.activity.UniversitySelectActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that holds the filter state and reports back to its host through setResult and finish,
 * while acting as the presenter's view for parameter lists, city lists and search results. It also
 * receives event-bus messages in onMessageEvent. It must be attached to a NearBySearchActivity,
 * because onAttach casts the context to that type.
 */
@BindEventMsg
public class SearchSampleFragmentNew extends BaseLazyFragment implements NearBySearchContract.ViewSearch, View.OnClickListener, IAsyncTaskCallBack {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Province name that the location picker (type "4") appends with a one-item city list of
     * itself, and that the hometown picker (type "6") removes again, so only location can choose
     * it.
     */
    private static final String OVERSEA = "海外";
    public static final String TAG = "SearchLevelFragment";
    private String mParam1;
    private String mParam2;
    /**
     * Card wrapping the exact list; onSuccessParameterList2 shows it only when exact entries
     * exist.
     */
    private CardView cardView_exact;

    private RecyclerView recyclerView_hot;
    private RecyclerView recyclerView_exact;

    private ImageView iv_back;
    private ImageView clear_edit_iv;
    private EditText search_et;
    /**
     * Assigned only in setPresenter; onCreate, onViewCreated and both search paths call it without
     * a null check, so it has to be set before onCreate calls start().
     */
    private NearBySearchContract.Presenter mPresenter;
    private TextView tv_complete;
    private TextView tv_reset;
    private TextView tv_search;
    private DialogButton dialogButton;


    //界面显示
    private List<SearchParameterEntity> data = new ArrayList<>();

    // 记录样本
    private SampleValue sampleValue = new SampleValue();

    //记录原始值
    private CompareValue compareValue = new CompareValue();
    /**
     * VIP info from the last parameter load. While it is non-null with non-empty info, level-1
     * rows in the exact list open the VIP dialog instead of their editor; onMessageEvent can clear
     * it, which lets those rows open normally.
     */
    private VipInfoBean vipInfoBean;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; values are
     * passed through newInstance and the argument bundle instead.
     */
    public SearchSampleFragmentNew() {
    }


    /**
     * Stores both strings in the argument bundle, which survives recreation, and onCreate reads
     * them back into mParam1 and mParam2.
     */
    @SuppressWarnings("unused")
    public static SearchSampleFragmentNew newInstance(String param1, String param2) {
        SearchSampleFragmentNew fragment = new SearchSampleFragmentNew();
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

        // A pending reset flag in the shared config makes the stored filter values go back to
        // their reset values once; clearing the flag keeps later creations from resetting them
        // again.
        if (MSConfig.getInstance().isFilter_reset()) {
            sampleValue.reset();
            MSConfig.getInstance().setFilter_reset(false);
        }

        // The presenter's constructor receives this view; since mPresenter is only assigned in
        // setPresenter, the start() call below depends on that constructor having called
        // setPresenter.
        new NearBySearchPresenter(this);
        mPresenter.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The inflated root is cached in mRootViewsByFragment and reused when the view is recreated;
     * initView runs only on first inflation, so listeners and adapters are wired exactly once per
     * cached root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootViewsByFragment == null) {
            mRootViewsByFragment = inflater.inflate(R.layout.kxq_activity_filter, container, false);
            initView();
        } else {
            // A reused root may still belong to its previous container, and Android throws
            // IllegalStateException when a view that already has a parent is added again, so it is
            // detached first.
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
        // Requests the filter parameters, answered in onSuccessParameterList2, and the province
        // and city lists, answered in onSuccessCitys; the pickers depend on both answers having
        // arrived.
        mPresenter.getSearchSamplePareater("5");
        mPresenter.getCitys();
    }

    /**
     * Binds the views and sets up both recycler lists. Each list gets its own KXQFilterOneBinder
     * holding the same sampleValue object, and a click handler that tells handleParameter which
     * list (TYPE_HOT or TYPE_EXACT) the tap came from, so later refreshes hit the right adapter.
     */
    private void initView() {
        iv_back = mRootViewsByFragment.findViewById(com.talraro.jy.R.id.iv_back);
        iv_back.setOnClickListener(this);
        clear_edit_iv = mRootViewsByFragment.findViewById(R.id.clear_edit_iv);
        clear_edit_iv.setOnClickListener(this);
        search_et = mRootViewsByFragment.findViewById(R.id.search_et);
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty input is rejected with a toast and the event consumed for any action.
                // Otherwise only IME_ACTION_SEARCH starts the exact search, first showing a
                // loading dialog that accurateSearchUserSucceed or getError dismisses; returning
                // false lets the editor's default action handling continue.
                String searchText = search_et.getText().toString();
                if (TextUtils.isEmpty(searchText)) {
                    ToastHelper.showRensaVioToast("果果号不存在");
                    return true;
                }
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    if (getActivity() instanceof BaseObdaRioActivity) {
                        ((BaseObdaRioActivity) getActivity()).showCustomizeDialog();
                    }
                    mPresenter.accurateSearchUser(searchText);
                }
                return false;
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text; tapping it empties
                // the field, which triggers this watcher again and hides the icon.
                if (s.length() > 0) {
                    clear_edit_iv.setVisibility(View.VISIBLE);
                } else {
                    clear_edit_iv.setVisibility(View.GONE);
                }
            }
        });
        tv_complete = mRootViewsByFragment.findViewById(com.talraro.jy.R.id.tv_complete);
        tv_reset = mRootViewsByFragment.findViewById(R.id.tv_reset);
        tv_search = mRootViewsByFragment.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);

        recyclerView_hot = mRootViewsByFragment.findViewById(R.id.recyclerView_hot);
        LinearLayoutManager managerHot = new LinearLayoutManager(getActivity());
        managerHot.setOrientation(RecyclerView.VERTICAL);
        recyclerView_hot.setLayoutManager(managerHot);
        // listHot is the adapter's backing list; onSuccessParameterList2 clears and refills this
        // same instance before notifying, so it must not be replaced by a new list.
        multiTypeAdapterHot = new MultiTypeAdapter(listHot);
        KXQFilterOneBinder kxqFilterOneBinderHot = new KXQFilterOneBinder();
        kxqFilterOneBinderHot.setSampleValue(sampleValue);
        setOnItemClickListenerHot(kxqFilterOneBinderHot);
        multiTypeAdapterHot.register(SearchParameterEntity.class, kxqFilterOneBinderHot);
        recyclerView_hot.setAdapter(multiTypeAdapterHot);

        cardView_exact = mRootViewsByFragment.findViewById(R.id.cardView_exact);
        recyclerView_exact = mRootViewsByFragment.findViewById(R.id.recyclerView_exact);
        LinearLayoutManager managerExact = new LinearLayoutManager(getActivity());
        managerExact.setOrientation(RecyclerView.VERTICAL);
        recyclerView_exact.setLayoutManager(managerExact);
        multiTypeAdapterExact = new MultiTypeAdapter(listExact);
        KXQFilterOneBinder kxqFilterOneBinderExact = new KXQFilterOneBinder();
        kxqFilterOneBinderExact.setSampleValue(sampleValue);
        setOnItemClickListenerExact(kxqFilterOneBinderExact);
        multiTypeAdapterExact.register(SearchParameterEntity.class, kxqFilterOneBinderExact);
        recyclerView_exact.setAdapter(multiTypeAdapterExact);

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks that this user has used the search filter by setting the per-user flag to
                // 1; Complete performs the same check-and-set.
                int isSearch = SharePreferenceHelper.getInstance().getIntValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId());
                if (1 != isSearch) {
                    SharePreferenceHelper.getInstance().setValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId(), 1);
                }

                // Puts every parameter back to its default label and value. Location instead takes
                // the default area, a "province|city" string: "P|C" gives label C, "P|不限" gives
                // label P, and the full string becomes the value. A default area with fewer than
                // two parts leaves the location entry as it was.
                for (SearchParameterEntity datum : data) {
                    if ("location".equals(datum.getKey())) {
                        String area = CommonUtils.getDefaultArea();
                        if (!StringUtil.stringEmpty(area)) {
                            String[] split = area.split("\\|");
                            if (CheckNullUtils.isNotEmpty(split) && split.length >= 2) {
                                String search_province = split[0];
                                String search_city = split[1];
                                if ("不限".equals(search_city)) {
                                    search_city = search_province;
                                }
                                datum.setName(search_city);
                                datum.setValue(area);
                            }
                        }
                    } else {
                        datum.setName(datum.getNameDefault());
                        datum.setValue(datum.getValueDefault());
                    }
                }

                // Entries flagged is_auto "1" are gathered into a key-to-value map, which
                // checkIsChange uses for its final comparison.
                HashMap<String, String> autoData = new HashMap<>();
                for (SearchParameterEntity searchParameterEntity : data) {
                    if ("1".equals(searchParameterEntity.getIs_auto())) {
                        autoData.put(searchParameterEntity.getKey(), searchParameterEntity.getValue());
                    }
                }
                // The order matters: loadData snapshots the stored values before
                // sampleValue.reset() overwrites them, and checkIsChange then compares that
                // snapshot with the newly stored values. Running reset first would make the
                // snapshot match storage and hide any change in the core fields.
                compareValue.setAutoDataEnd(autoData);
                compareValue.loadData();
                updateSelectOptions();
                sampleValue.reset();
                boolean isChange = compareValue.checkIsChange();
                multiTypeAdapterHot.notifyDataSetChanged();
                multiTypeAdapterExact.notifyDataSetChanged();
                // The result tells the host whether the stored filters differ from before, that
                // this was a reset, and that the location was not chosen by the user.
                Intent result = new Intent();
                result.putExtra("KEY_SEARCH_DATA_IS_CHANGE", isChange);
                result.putExtra("KEY_SEARCH_IS_RESET", true);
                result.putExtra("KEY_SEARCH_LOCATION_IS_USER", false);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event for each Complete tap.
                YouMengTools.onEvent(YouMengTools.SEARCH_WC);//统计找人点击完成数
                int isSearch = SharePreferenceHelper.getInstance().getIntValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId());
                if (1 != isSearch) {
                    SharePreferenceHelper.getInstance().setValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId(), 1);
                }
                // locationIsUser becomes true when the pending area differs from the stored area,
                // or from the default area when none is stored, which happens after a location
                // pick in this session that differs from the saved one.
                boolean locationIsUser = false;
                if (!StringUtils.getNotNullString(sampleValue.getArea()).equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(CommonUtils.getDefaultArea())))) {
                    locationIsUser = true;
                }

                HashMap<String, String> autoData = new HashMap<>();
                for (SearchParameterEntity searchParameterEntity : data) {
                    if ("1".equals(searchParameterEntity.getIs_auto())) {
                        autoData.put(searchParameterEntity.getKey(), searchParameterEntity.getValue());
                    }
                }
                // Same snapshot, commit and compare order as Reset, except that comple() writes
                // the pending selections; loadData has to run before comple() for checkIsChange to
                // see any difference.
                compareValue.setAutoDataEnd(autoData);
                compareValue.loadData();
                updateSelectOptions();
                sampleValue.comple();
                boolean isChange = compareValue.checkIsChange();

                Intent result = new Intent();
                result.putExtra("KEY_SEARCH_DATA_IS_CHANGE", isChange);
                result.putExtra("KEY_SEARCH_IS_RESET", false);
                result.putExtra("KEY_SEARCH_LOCATION_IS_USER", locationIsUser);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        // An empty click listener makes this container clickable, so it consumes its taps instead
        // of letting them reach views beneath it.
        mRootViewsByFragment.findViewById(R.id.view_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Tags that let handleParameter and notifyItem pick listHot or listExact and the matching
     * adapter for a tapped row.
     */
    private static final int TYPE_HOT = 1;
    private static final int TYPE_EXACT = 2;
    MultiTypeAdapter multiTypeAdapterHot = null;
    List listHot = new ArrayList();
    MultiTypeAdapter multiTypeAdapterExact = null;
    List listExact = new ArrayList();

    /**
     * Wires the exact list's binder. Radio-button changes write directly into sampleValue for car,
     * house, marital and children, taking the option stored as the button's tag; other keys and
     * buttons without an option tag are ignored. Row clicks pass the VIP gate first and then go to
     * handleParameter.
     */
    private void setOnItemClickListenerExact(KXQFilterOneBinder kxqFilterOneBinderExact) {
        kxqFilterOneBinderExact.setOnCheckedChangedListener(new KXQFilterOneBinder.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(RadioButton view, SearchParameterEntity bean) {
                if (bean == null || view == null) {
                    return;
                }
                Object tag = view.getTag();
                if (tag instanceof SearchParameterEntity.OptionsEntity) {
                    SearchParameterEntity.OptionsEntity eachOption = (SearchParameterEntity.OptionsEntity) tag;
                    switch (StringUtils.getNotNullString(bean.getKey())) {
                        case "car":
                            sampleValue.setCar(eachOption.getValue());
                            break;
                        case "house":
                            sampleValue.setHouse(eachOption.getValue());
                            break;
                        // Only the value is stored for marital here; the picker path in
                        // showDialogSelect also stores marriageName, which handleParameterList
                        // uses as the label.
                        case "marital":
                            sampleValue.setMarriage(eachOption.getValue());
                            break;
                        case "children":
                            sampleValue.setChild(eachOption.getValue());
                            break;
                    }
                }
            }
        });
        kxqFilterOneBinderExact.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<SearchParameterEntity>() {
            @Override
            public void OnItemClick(View view, SearchParameterEntity item) {
                // While VIP info with non-empty info is held, actionRoot() is false, so a level-1
                // row opens the VIP dialog and stops there. With vipInfoBean null the gate is open
                // and the row goes to its editor.
                if (!actionRoot() && 1 == item.getLevel()) {
                    SearchSampleFragmentNew.this.showVIPDialog();
                    return;
                }
                handleParameter(TYPE_EXACT, item);
            }
        });
    }

    /**
     * Does nothing when the fragment has no context or no VIP info has been loaded, because the
     * dialog is filled from that info.
     */
    private void showVIPDialog() {
        if (getContext() == null || vipInfoBean == null) {
            return;
        }
        OpenVipDialog openVipDialog = new OpenVipDialog(getContext());
        openVipDialog.setData(vipInfoBean);
        openVipDialog.show();
    }

    /**
     * Hot-list rows have no VIP gate; each click goes straight to handleParameter.
     */
    private void setOnItemClickListenerHot(KXQFilterOneBinder kxqFilterOneBinderHot) {
        kxqFilterOneBinderHot.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<SearchParameterEntity>() {
            @Override
            public void OnItemClick(View view, SearchParameterEntity item) {
                handleParameter(TYPE_HOT, item);
            }
        });
    }

    /**
     * Row index and entity being edited, set by handleParameter and read later by the picker
     * callback, the text dialog and onActivityResult. Only one edit is tracked, so a new tap
     * replaces both; the index is -1 when the item is not in its list, and notifyItem then
     * refreshes the whole adapter.
     */
    private int currentPosition;
    private SearchParameterEntity currentSearchParameterEntity;

    /**
     * Routes a tapped parameter to its editor; taps within 200 ms of the previous one are dropped.
     * job and school open separate screens whose results arrive in onActivityResult. Other
     * entities go by their type string: "1" single wheel, "2" two-level range, "3" text dialog,
     * "4" location region, "6" hometown region; any other type leaves typeIndex at -1 and the tap
     * does nothing.
     */
    private void handleParameter(int adapType, SearchParameterEntity item) {
        if (ActivityUtils.isFastClick(200))
            return;
        if (null == item)
            return;
        int position = -1;
        if (TYPE_HOT == adapType) {
            position = listHot.indexOf(item);
        } else if (TYPE_EXACT == adapType) {
            position = listExact.indexOf(item);
        }
        currentSearchParameterEntity = item;
        this.currentPosition = position;
        // Passed to getStrIndex as its index; at 0 the fallbacks for 5 and 6 never apply, so a
        // label that matches no option starts the wheel at row 0.
        int index = 0;
        if ("job".equals(currentSearchParameterEntity.getKey())) {
            Intent intent = new Intent(getActivity(), OccupationActivity.class);
            intent.putExtra("edit_text", "");
            intent.putExtra("KEY_SHOWCUSTOM", 0);
            startActivityForResult(intent, 18004);
            return;
        } else if ("school".equals(currentSearchParameterEntity.getKey())) {
            Intent intent = new Intent(getActivity(), UniversitySelectActivity.class);
            // The current school name is passed for preselection unless it is the "不限" (any)
            // placeholder.
            if (!"不限".equals(currentSearchParameterEntity.getName())) {
                intent.putExtra("KEY_UNIVERSITY2", currentSearchParameterEntity.getName());
            }
            intent.putExtra("KEY_UNIVERSITY_SCENE", "2");
            startActivityForResult(intent, 18005);
            return;
        }
        String content = currentSearchParameterEntity.getName();
        int typeIndex = -1;
        switch (currentSearchParameterEntity.getType()) {
            case "1":
                typeIndex = 0;
                break;
            case "2":
                typeIndex = 1;
                break;
            case "3":
                typeIndex = 2;
                break;
            case "4":
                typeIndex = 3;
                break;
            case "6":
                typeIndex = 4;
                break;
        }
        switch (typeIndex) {
            case 0: // 单选
                // Single and two-level pickers are filled from the entity's options, so an entity
                // without options returns without showing anything.
                if (CheckNullUtils.isEmpty(currentSearchParameterEntity.getOptions())) {
                    return;
                }
                setListWheel(currentSearchParameterEntity.getOptions());
                // Exceptions thrown while building or showing the picker are caught and dropped,
                // so the tap ends without a picker.
                try {
                    showDialogSelect(adapType, index, content, "1", item.getTitle());
                } catch (Exception e) {
                }
                break;
            case 1:// 二级联动
                if (CheckNullUtils.isEmpty(currentSearchParameterEntity.getOptions())) {
                    return;
                }
                setListWheel(currentSearchParameterEntity.getOptions());
                try {
                    showDialogSelect(adapType, index, content, "2", item.getTitle());
                } catch (Exception e) {
                }
                break;
            case 2: // 输入框
                showEditor();
                break;
            case 3:// 地区选择
                // Region pickers preselect from the stored "province|city" value rather than the
                // label, because the label holds only one of the two names.
                content = currentSearchParameterEntity.getValue();
                try {
                    showDialogSelect(adapType, index, content, "4", item.getTitle());
                } catch (Exception e) {
                }
                break;
            case 4:// 家乡地区选择
                content = currentSearchParameterEntity.getValue();
                try {
                    showDialogSelect(adapType, index, content, "6", item.getTitle());
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Host activity set in onAttach and cleared in onDetach; setResult and finish below forward to
     * it and do nothing while it is null.
     */
    private NearBySearchActivity mActivity;
    private void setResult(int resultCode, Intent data) {
        if (mActivity != null){
            mActivity.setResult(resultCode, data);
        }
    }

    private void finish() {
        if (mActivity != null){
            mActivity.finish();
        }
    }

    /**
     * Hands the whole current parameter list to the presenter to save; Complete and Reset call it
     * after the snapshot and before sampleValue is committed.
     */
    public void updateSelectOptions() {
        mPresenter.saveSelectParmeras(data);
    }

    /**
     * Returns true when the user's own gender is known and a gender entry in data either has that
     * same value or is labelled "不限"; the loop stops at the first such entry. An empty own gender
     * returns false at once.
     */
    private boolean checkSex() {
        boolean isSex = false;
        String userSex = ApplicationBase.getUserInfo().getGender();
        RensaVioLog.d(TAG, "用户自己性别:" + userSex);
        if (StringUtils.isEmpty(userSex)) {
            return isSex;
        }
        for (SearchParameterEntity datum : data) {
            if ("gender".equals(datum.getKey())) {
                if (datum.getValue().equals(userSex) || "不限".equals(datum.getName())) {
                    RensaVioLog.d("SearchLevelFragment", "目前选择的性别是是:" + datum.getValue());
                    isSex = true;
                    break;
                }
            }
        }
        RensaVioLog.d("SearchLevelFragment", "目前选择是同性吗:" + isSex);
        return isSex;
    }


    /**
     * True when no VIP info is held or its info collection is empty; the exact list's level-1 gate
     * applies only while this is false.
     */
    private boolean actionRoot() {
        return vipInfoBean == null || !CheckNullUtils.isNotEmpty(vipInfoBean.getInfo());
    }

    /**
     * Builds the list of parameters that carry a real choice: an entry is skipped only when its
     * label is "不限" and its default label is also "不限". An entry labelled "不限" with default label
     * X is kept, as is any entry with another label.
     */
    private List<SearchParameterEntity> getSubmitData() {
        List<SearchParameterEntity> submitData = new ArrayList<>();
        for (SearchParameterEntity datum : data) {
            if ("不限".equals(datum.getName())) {
                if (datum.getName().equals(datum.getNameDefault())) {
                    continue;
                }
            }
            submitData.add(datum);
        }
        return submitData;
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void setPresenter(NearBySearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Errors tagged with a SearchUserBean come from the exact search: the loading dialog shown
     * before the request is dismissed, and a non-empty message is toasted and ends handling. Any
     * other error, or a search error without a message, goes to handleErrorAction.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        if (errorItem != null && errorItem.getTag() instanceof SearchUserBean) {
            if (getActivity() instanceof BaseObdaRioActivity) {
                ((BaseObdaRioActivity) getActivity()).dismissCustomizeDialog();
            }
            if (StringUtils.isNotEmpty(errorItem.getMessage())) {
                ToastHelper.showRensaVioToast(errorItem.getMessage());
                return;
            }
        }
        handleErrorAction(errorItem);
    }

    /**
     * Left empty; parameter lists are handled in onSuccessParameterList2, which also receives the
     * VIP info and the exact list.
     */
    @Override
    public void onSuccessParameterList(DialogButton button, List<SearchParameterEntity> list) {

    }

    /**
     * 处理 得到的筛选缓存值
     *
     * @param list
     */
    private void handleParameterList(List<SearchParameterEntity> list) {
        // Reloads the pending selections from storage, dropping unsaved edits. The hometown is
        // read once before the loop and written back in the hometown case.
        sampleValue = new SampleValue();
        String hometown = sampleValue.getHomeTown();
        // Each parameter's label, and for some keys its value, is rebuilt from the stored
        // selection; keys not listed keep what the server sent.
        for (SearchParameterEntity bean : list) {
            switch (StringUtil.getNotNullString(bean.getKey())) {
                case "location":
                    // An empty stored area leaves the server label. "P|C" shows C and "P|不限" shows
                    // P, with the whole string kept as the value.
                    String area = sampleValue.getArea();//省|市
                    if (StringUtil.stringEmpty(area)) {
                        continue;
                    }
                    String[] split = area.split("\\|");
                    if (CheckNullUtils.isNotEmpty(split) && split.length >= 2) {
                        String search_province = split[0];
                        String search_city = split[1];
                        if ("不限".equals(search_city)) {
                            search_city = search_province;
                        }
                        bean.setName(search_city);
                        bean.setValue(area);
                    }
                    break;
                case "age":
                    // Age is stored as "min|max", and anything without exactly two parts leaves
                    // the label as sent, including the "-1" that SampleValue.reset() stores.
                    // "不限|…" or the full span "18|80" shows "不限"; with unit U, "20|20" shows "20U"
                    // and "20|30" shows "20U-30U". Only the label is changed, not the value.
                    String age = sampleValue.getAge();//最小|最大
                    if (StringUtil.StringEmpty(age)) {
                        continue;
                    }
                    String[] split1 = age.split("\\|");
                    if (CheckNullUtils.isEmpty(split1) || split1.length != 2) {
                        continue;
                    }
                    String left = StringUtil.getNotNullString(split1[0]);
                    String right = StringUtil.getNotNullString(split1[1]);
                    if ("不限".equals(left) || ("18".equals(left) && "80".equals(right))) {
                        bean.setName("不限");
                        continue;
                    }
                    if (left.equals(right)) {
                        bean.setName(left + bean.getUnit());
                    } else {
                        bean.setName(left + bean.getUnit() + "-" + right + bean.getUnit());
                    }
                    break;
                case "height":
                    // Same rules as age, with "150|200" as the full span that shows "不限"; a stored
                    // value without exactly two parts is left alone.
                    String cacheheight = sampleValue.getCacheheight();
                    if (StringUtils.isNotEmpty(cacheheight)) {
                        String[] splitt = cacheheight.split("\\|");
                        if (splitt.length == 2) {
                            String leftt = StringUtil.getNotNullString(splitt[0]);
                            String rightt = StringUtil.getNotNullString(splitt[1]);
                            if ("不限".equals(leftt) || ("150".equals(leftt) && "200".equals(rightt))) {
                                bean.setName("不限");
                                continue;
                            }
                            if (leftt.equals(rightt)) {
                                bean.setName(leftt + bean.getUnit());
                            } else {
                                bean.setName(leftt + bean.getUnit() + "-" + rightt + bean.getUnit());
                            }
                        }
                    }
                    break;
                case "hometown":
                    // An empty stored hometown sets label and value to "不限"; otherwise the same
                    // province and city labelling as location applies.
                    sampleValue.setHomeTown(hometown);
                    if (!StringUtil.stringEmpty(hometown)) {
                        String[] split2 = hometown.split("\\|");
                        if (CheckNullUtils.isNotEmpty(split2) && split2.length >= 2) {
                            String search_province = split2[0];
                            String search_city = split2[1];
                            if ("不限".equals(search_city)) {
                                search_city = search_province;
                            }
                            bean.setName(search_city);
                            bean.setValue(hometown);
                        }
                    } else {
                        bean.setName("不限");
                        bean.setValue("不限");
                    }
                    break;
                case "avatar_verify":
                    // The stored int status is compared with each option value parsed by cInt; the
                    // first match supplies label and value, and no match leaves the entry as sent.
                    int avatarstatus = sampleValue.getAvatarstatus();
                    if (CheckNullUtils.isNotEmpty(bean.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity eachOption : bean.getOptions()) {
                            if (avatarstatus == StringUtil.cInt(eachOption.getValue())) {
                                bean.setName(eachOption.getName());
                                bean.setValue(eachOption.getValue());
                                break;
                            }
                        }
                    }
                    break;
                case "gender":
                    // The option whose value equals the stored gender supplies label and value,
                    // with a null gender passed through getNotNullString first; constellation,
                    // house and car below follow the same rule, and no match leaves the entry as
                    // sent.
                    String sex = sampleValue.getGender();
                    if (CheckNullUtils.isNotEmpty(bean.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity eachOption : bean.getOptions()) {
                            if (StringUtil.getNotNullString(sex).equals(eachOption.getValue())) {
                                bean.setName(eachOption.getName());
                                bean.setValue(eachOption.getValue());
                                break;
                            }
                        }
                    }
                    break;
                case "education":
                    // Read straight from the preference keys that SampleValue also uses, with both
                    // value and label defaulting to "不限".
                    String education = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                    String education_name = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                    bean.setName(education_name);
                    bean.setValue(education);
                    break;
                case "income":
                    // Label and value come from the separately stored name and value, without
                    // matching them against the options.
                    String income = sampleValue.getIncome();
                    String income_name = sampleValue.getIncomeName();
                    bean.setName(income_name);
                    bean.setValue(income);
                    break;
                case "constellation":
                    String constellation = sampleValue.getConstellation();
                    if (CheckNullUtils.isNotEmpty(bean.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity eachOption : bean.getOptions()) {
                            if (StringUtil.getNotNullString(constellation).equals(eachOption.getValue())) {
                                bean.setName(eachOption.getName());
                                bean.setValue(eachOption.getValue());
                                break;
                            }
                        }
                    }
                    break;
                case "school":
                    // The stored university id becomes the value and its stored name the label;
                    // job below uses the same stored string for both.
                    bean.setName(StringUtil.getNotNullString(sampleValue.getUniversityName()));
                    bean.setValue(StringUtil.getNotNullString(sampleValue.getUniversity()));
                    break;
                case "job":
                    String job = sampleValue.getJob();
                    bean.setName(StringUtil.getNotNullString(job));
                    bean.setValue(StringUtil.getNotNullString(job));
                    break;
                case "marital":
                    // The stored name becomes the label, defaulting to "不限", while the stored
                    // value defaults to an empty string.
                    String marriage = sampleValue.getMarriage();
                    String marriage_name = sampleValue.getMarriageName();
                    bean.setName(marriage_name);
                    bean.setValue(marriage);
                    break;
                case "house":
                    String house = sampleValue.getHouse();
                    if (CheckNullUtils.isNotEmpty(bean.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity eachOption : bean.getOptions()) {
                            if (StringUtil.getNotNullString(house).equals(eachOption.getValue())) {
                                bean.setName(eachOption.getName());
                                bean.setValue(eachOption.getValue());
                                break;
                            }
                        }
                    }
                    break;
                case "car":
                    String car = sampleValue.getCar();
                    if (CheckNullUtils.isNotEmpty(bean.getOptions())) {
                        for (SearchParameterEntity.OptionsEntity eachOption : bean.getOptions()) {
                            if (StringUtil.getNotNullString(car).equals(eachOption.getValue())) {
                                bean.setName(eachOption.getName());
                                bean.setValue(eachOption.getValue());
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 处理参数列表接口结果
     *
     * @param button
     * @param vipInfo
     * @param list
     * @param exactList
     */
    @Override
    public void onSuccessParameterList2(DialogButton button, VipInfoBean vipInfo, List<SearchParameterEntity> list, List<SearchParameterEntity> exactList) {
        // Order: keep the VIP info, reload stored selections and relabel both lists before they
        // are shown, then rebuild listHot and data. After this, data holds the hot entries
        // followed by any exact ones, and it is what Reset, Complete, checkSex and the gender
        // picker iterate over.
        this.vipInfoBean = vipInfo;
        sampleValue = new SampleValue();
        handleParameterList(list);
        handleParameterList(exactList);
        listHot.clear();
        listHot.addAll(list);
        multiTypeAdapterHot.notifyDataSetChanged();
        data.clear();
        data.addAll(list);
        // The exact card is shown only when exact entries exist; otherwise it is hidden and data
        // contains only the hot entries.
        if (CheckNullUtils.isNotEmpty(exactList)) {
            data.addAll(exactList);
            cardView_exact.setVisibility(View.VISIBLE);
            listExact.clear();
            listExact.addAll(exactList);
            multiTypeAdapterExact.notifyDataSetChanged();
        } else {
            cardView_exact.setVisibility(View.GONE);
        }
    }

    /**
     * Parallel lists: cityList.get(i) holds the cities of provinceList.get(i). showDialogSelect
     * edits both in place, adding a "不限" head and adding or removing the overseas entry, so every
     * change must keep their indexes aligned.
     */
    List<String> provinceList;
    List<List<String>> cityList;

    /**
     * Drops the first entry of each list before keeping them; showDialogSelect later inserts its
     * own "不限" entry at index 0 when none is present. The received lists are modified and kept as
     * they are, not copied.
     */
    @Override
    public void onSuccessCitys(List<String> provinceList, List<List<String>> cityList) {
        if (CheckNullUtils.isNotEmpty(provinceList)) {
            provinceList.remove(0);
        }
        if (CheckNullUtils.isNotEmpty(cityList)) {
            cityList.remove(0);
        }
        this.provinceList = provinceList;
        this.cityList = cityList;

    }

    /**
     * Relabels location, age, height, income and education in data from stored preferences, using
     * the same parsing rules as handleParameterList; other keys are left untouched.
     */
    @Override
    public void onSuccessResetMarriageData() {
        for (SearchParameterEntity bean : data) {
            switch (StringUtil.getNotNullString(bean.getKey())) {
                case "location":
                    String area = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(CommonUtils.getDefaultArea()));
                    if (StringUtil.stringEmpty(area)) {
                        continue;
                    }
                    String[] split = area.split("\\|");
                    if (CheckNullUtils.isNotEmpty(split) && split.length >= 2) {
                        String search_province = split[0];
                        String search_city = split[1];
                        if ("不限".equals(search_city)) {
                            search_city = search_province;
                        }
                        bean.setName(search_city);
                        bean.setValue(area);
                    }
                    break;
                case "age":
                    // Age defaults to "18|80" when nothing is stored, which the full-span check
                    // below turns into the label "不限".
                    String age = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "18|80");
                    if (StringUtil.StringEmpty(age)) {
                        continue;
                    }
                    String[] split1 = age.split("\\|");
                    if (CheckNullUtils.isEmpty(split1) || split1.length != 2) {
                        continue;
                    }
                    String left = StringUtil.getNotNullString(split1[0]);
                    String right = StringUtil.getNotNullString(split1[1]);
                    if ("不限".equals(left) || ("18".equals(left) && "80".equals(right))) {
                        bean.setName("不限");
                        continue;
                    }
                    if (left.equals(right)) {
                        bean.setName(left + bean.getUnit());
                    } else {
                        bean.setName(left + bean.getUnit() + "-" + right + bean.getUnit());
                    }
                    break;
                case "height":
                    String cacheheight = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), "150|200");
                    if (StringUtils.isNotEmpty(cacheheight)) {
                        String[] splitt = cacheheight.split("\\|");
                        if (splitt.length == 2) {
                            String leftt = StringUtil.getNotNullString(splitt[0]);
                            String rightt = StringUtil.getNotNullString(splitt[1]);
                            if ("不限".equals(leftt) || ("150".equals(leftt) && "200".equals(rightt))) {
                                bean.setName("不限");
                                continue;
                            }
                            if (leftt.equals(rightt)) {
                                bean.setName(leftt + bean.getUnit());
                            } else {
                                bean.setName(leftt + bean.getUnit() + "-" + rightt + bean.getUnit());
                            }
                        }
                    }
                    break;
                case "income":
                    String income = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                    String income_name = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                    bean.setName(income_name);
                    bean.setValue(income);
                    break;
                case "education":
                    String education = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                    String education_name = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
                    bean.setName(education_name);
                    bean.setValue(education);
                    break;
            }
        }
    }

    /**
     * Options of the entity being edited, set by setListWheel just before its picker is built;
     * getStrIndex and the two-level setup read it. listWheelChild is rebuilt for each two-level
     * picker.
     */
    List<SearchParameterEntity.OptionsEntity> listWheel;
    List<List<SearchParameterEntity.OptionsEntity>> listWheelChild;


    private void setListWheel(List<SearchParameterEntity.OptionsEntity> list) {

        listWheel = list;

    }

    /**
     * Builds and shows the wheel picker for the current entity. type picks the mode: "1" one
     * column of options, "2" a range whose second column starts at the first choice, "4" and "6"
     * province and city columns for location and hometown. indexContent sets the starting rows,
     * and the selection callback updates currentSearchParameterEntity, sampleValue and the row at
     * currentPosition.
     */
    private void showDialogSelect(int adapterType, int index, String indexContent, final String type, String title) {

        // Returns without a picker when detached or when the window is gone, because the picker is
        // attached to the activity window.
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }

        //条件选择器
        KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(getActivity(), new KXQOptionsPickerView3.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                RensaVioLog.d(TAG, "options1：" + options1);
                if ("1".equals(type)) {
                    // The chosen option's label and value go onto the entity, and the matching
                    // sampleValue field is set for the keys listed below; other keys only change
                    // the entity.
                    SearchParameterEntity.OptionsEntity entity = currentSearchParameterEntity.getOptions().get(options1);
                    currentSearchParameterEntity.setName(entity.getName());
                    currentSearchParameterEntity.setValue(entity.getValue());
                    notifyItem(adapterType,currentPosition);
                    // Choosing a gender stores it, and when checkSex holds or the new label is
                    // "不限", the first "shape" entry in data is put back to its first option.
                    if ("gender".equals(currentSearchParameterEntity.getKey())) {
                        sampleValue.setGender(entity.getValue());
                        RensaVioLog.d(TAG, "name:" + currentSearchParameterEntity.getName());
                        if (checkSex() ||  "不限".equals(currentSearchParameterEntity.getName())) {
                            for (int i = 0; i < data.size(); i++) {
                                if ("shape".equals(data.get(i).getKey())) {
                                    data.get(i).setValue(data.get(i).getOptions().get(0).getValue());
                                    data.get(i).setName(data.get(i).getOptions().get(0).getName());
                                    notifyItem(adapterType,i);
                                    break;
                                }
                            }
                        }
                    }else if ("avatar_verify".equals(currentSearchParameterEntity.getKey())) {
                        sampleValue.setAvatarstatus(StringUtil.cInt(entity.getValue()));
                        // Picking an avatar status also sets the shared flag
                        // common_key_auth_clicked to 1.
                        SharePreferenceHelper.getInstance().setValue("common_key_auth_clicked",1);
                    } else if ("income".equals(currentSearchParameterEntity.getKey())) {
                        sampleValue.setIncome(entity.getValue());
                        sampleValue.setIncomeName(entity.getName());
                    } else if ("education".equals(currentSearchParameterEntity.getKey())) {
                        sampleValue.setEducation(entity.getValue());
                        sampleValue.setEducationName(entity.getName());
                    } else if ("constellation".equals(currentSearchParameterEntity.getKey())) {
                        sampleValue.setConstellation(entity.getValue());
                    } else if ("marital".equals(currentSearchParameterEntity.getKey())) {
                        sampleValue.setMarriageName(entity.getName());
                        sampleValue.setMarriage(entity.getValue());
                    } else if ("car".equals(currentSearchParameterEntity.getKey())) {
                        sampleValue.setCar(entity.getValue());
                    } else if ("house".equals(currentSearchParameterEntity.getKey())) {
                        sampleValue.setHouse(entity.getValue());
                    }
                } else if ("2".equals(type)) {
                    // options1 indexes listWheel and options2 indexes the child list built for it
                    // further down. With options [不限, 18, 19, 20] the children are [[不限], [18, 19,
                    // 20], [19, 20], [20]], so (2, 1) means 19 to 20.
                    SearchParameterEntity.OptionsEntity entity1 = currentSearchParameterEntity.getOptions().get(options1);
                    SearchParameterEntity.OptionsEntity entity2 = listWheelChild.get(options1).get(options2);
                    // Column 0 with the last item of its child list means no limit; with a leading
                    // "不限" option that is (0, 0). Label and value become "不限", and age or height
                    // are stored as their full spans "18|80" and "150|200".
                    if (listWheelChild.get(options1).size() - 1 == options2 && options1 == 0) {
                        currentSearchParameterEntity.setName("不限");
                        currentSearchParameterEntity.setValue("不限");
                        if ("age".equals(currentSearchParameterEntity.getKey())) {
                            sampleValue.setAge("18|80");
                        } else if ("height".equals(currentSearchParameterEntity.getKey())) {
                            sampleValue.setCacheheight("150|200");
                        }
                    } else {
                        // Equal ends give a one-value range: the label is that option's name and
                        // the value doubles it, so option value 25 gives "25|25".
                        if (entity1.getName().equals(entity2.getName())) {
                            currentSearchParameterEntity.setName(entity1.getName());
                            String value = entity1.getValue() + "|" + entity1.getValue();
                            currentSearchParameterEntity.setValue(value);
                            if ("age".equals(currentSearchParameterEntity.getKey())) {
                                sampleValue.setAge(value);
                            } else if ("height".equals(currentSearchParameterEntity.getKey())) {
                                sampleValue.setCacheheight(value);
                            }
                        } else {
                            // Otherwise the label is "first-second" by name and the value
                            // "first|second" by value. For age and height, a first value of "不限"
                            // is stored as the full span, and the full span is labelled "不限";
                            // other keys only get the label and value.
                            String name = entity1.getName();
                            if ("age".equals(currentSearchParameterEntity.getKey())) {
                                String left = entity1.getValue();
                                String right = entity2.getValue();
                                if ("不限".equals(entity1.getValue())) {
                                    left = "18";
                                    right = "80";
                                    currentSearchParameterEntity.setName("不限");
                                } else if ("18".equals(entity1.getValue()) && "80".equals(entity2.getValue())) {
                                    currentSearchParameterEntity.setName("不限");
                                } else {
                                    currentSearchParameterEntity.setName(name + "-" + entity2.getName());
                                }
                                String age = StringUtil.getNotNullString(left) + "|" + StringUtil.getNotNullString(right);
                                sampleValue.setAge(age);
                            } else if ("height".equals(currentSearchParameterEntity.getKey())) {
                                String left = entity1.getValue();
                                String right = entity2.getValue();
                                if ("不限".equals(entity1.getValue())) {
                                    left = "150";
                                    right = "200";
                                    currentSearchParameterEntity.setName("不限");
                                } else if ("150".equals(entity1.getValue()) && "200".equals(entity2.getValue())) {
                                    currentSearchParameterEntity.setName("不限");
                                } else {
                                    currentSearchParameterEntity.setName(name + "-" + entity2.getName());
                                }
                                String height = StringUtil.getNotNullString(left) + "|" + StringUtil.getNotNullString(right);
                                sampleValue.setCacheheight(height);
                            } else {
                                currentSearchParameterEntity.setName(name + "-" + entity2.getName());
                            }
                            currentSearchParameterEntity.setValue(entity1.getValue() + "|" + entity2.getValue());
                        }
                    }
                    notifyItem(adapterType,currentPosition);
                } else if ("4".equals(type)) {//判断是普通地区插入
                    // The label is the city, or the province when the city is "不限". The value is
                    // "province|city", or empty when both are "不限": (P, 不限) gives label P and
                    // value "P|不限", while the head entry gives an empty value. The value also
                    // becomes the pending area.
                    String province = provinceList.get(options1);
                    String city = cityList.get(options1).get(options2);
                    if ("不限".equals(city)) {
                        currentSearchParameterEntity.setName(StringUtils.getNotNullString(province));
                    } else {

                        currentSearchParameterEntity.setName(StringUtils.getNotNullString(city));
                    }
                    String area;
                    if ("不限".equals(province) && "不限".equals(city)) {
                        area = "";
                    } else {
                        area = province + "|" + city;
                    }
                    currentSearchParameterEntity.setValue(area);
                    sampleValue.setArea(area);
                    notifyItem(adapterType,currentPosition);
                } else if ("6".equals(type)) {//判断是家乡地区选择插入
                    // Same rules as location, but the value becomes the pending hometown.
                    String province = provinceList.get(options1);
                    String city = cityList.get(options1).get(options2);
                    if ("不限".equals(city)) {
                        currentSearchParameterEntity.setName(province);
                    } else {
                        currentSearchParameterEntity.setName(city);
                    }
                    String area;
                    if ("不限".equals(province) && "不限".equals(city)) {
                        area = "";
                    } else {
                        area = province + "|" + city;
                    }
                    currentSearchParameterEntity.setValue(area);
                    sampleValue.setHomeTown(area);
                    notifyItem(adapterType,currentPosition);
                }
            }
        },getActivity().getWindow());
        builder.setTitle(title);
        // First guess at the starting row from the entity's label; types "2", "4" and "6" compute
        // it again below.
        int strIndex = getStrIndex(index, indexContent, builder);
        int option2Index = 0;
        if ("2".equals(type)) {
            // Builds one child list per option: a "不限" option gets only itself, any other option
            // gets itself and every option after it, so the second column only offers values at or
            // after the first.
            listWheelChild = new ArrayList<>();
            for (int i = 0; i < listWheel.size(); i++) {
                List<SearchParameterEntity.OptionsEntity> listChild = new ArrayList<>();
                if ("不限".equals(listWheel.get(i).getName())) {
                    listChild.add(listWheel.get(i));
                } else {
                    for (int j = i; j < listWheel.size(); j++) {
                        listChild.add(listWheel.get(j));
                    }
                }
                listWheelChild.add(listChild);
            }

            String rightName = "";
            // A range label such as "aU-bU" is split at the dash: the left part, with the unit
            // appended when missing, picks the first column, and the right part is searched as-is
            // in that row's child list. A label without a dash is matched whole, and the second
            // column starts at 0.
            if (indexContent.contains("-")) {
                String[] split = indexContent.split("-");
                String leftName = split[0];
                rightName = split[1];
                RensaVioLog.d(TAG, "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + currentSearchParameterEntity.getUnit());
                indexContent = leftName;
                if (!leftName.contains(currentSearchParameterEntity.getUnit())) {
                    indexContent = leftName + currentSearchParameterEntity.getUnit();
                }
            }
            strIndex = getStrIndex(index, indexContent, builder);

            RensaVioLog.d(TAG, "二级联动 第一项 最终Index:" + strIndex);
            RensaVioLog.d(TAG, "listWheelChild size:" + listWheelChild.size());
            RensaVioLog.d(TAG, "listWheel size:" + listWheel.size());
            for (int i = 0; i < listWheelChild.get(strIndex).size(); i++) {
                SearchParameterEntity.OptionsEntity optionsEntity = listWheelChild.get(strIndex).get(i);
                if (rightName.equals(optionsEntity.getName())) {
                    option2Index = i;
                    break;
                }
            }
        } else if ("4".equals(type)) {
            // Region columns are adjusted and preselected only when both lists have arrived from
            // onSuccessCitys.
            if (provinceList != null && cityList != null) {
                // A "不限" province with a one-item "不限" city list is inserted at index 0 once; the
                // contains check keeps repeated opens from inserting it again.
                if (!provinceList.contains("不限")) {
                    provinceList.add(0, "不限");
                    List<String> city = new ArrayList<>();
                    city.add("不限");
                    cityList.add(0, city);
                }
                builder.setOption2Last(false);
                String rightName = "";
                // The stored value "P|C" selects province P and, inside it, city C; an unknown
                // province falls back to row 0 and an unknown city to column 0.
                if (indexContent.contains("|")) {
                    String[] split = indexContent.split("\\|");
                    String leftName = split[0];
                    rightName = split[1];
                    RensaVioLog.d(TAG, "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + currentSearchParameterEntity.getUnit());
                    indexContent = leftName;
                }
                // Location offers the overseas choice as the last province, with itself as its
                // only city; hometown removes it again below, because both pickers share the same
                // lists.
                if (!provinceList.contains(OVERSEA)) {
                    provinceList.add(OVERSEA);
                    List<String> city = new ArrayList<>();
                    city.add(OVERSEA);
                    cityList.add(city);
                }
                strIndex = provinceList.indexOf(indexContent);
                if (strIndex < 0) {
                    strIndex = 0;
                }
                RensaVioLog.d(TAG, "二级联动 第一项 最终Index:" + strIndex);
                RensaVioLog.d(TAG, "listWheelChild size:" + provinceList.size());
                RensaVioLog.d(TAG, "listWheel size:" + cityList.size());
                if (CheckNullUtils.isNotEmpty(cityList)) {
                    for (int i = 0; i < cityList.get(strIndex).size(); i++) {
                        String optionsEntity = cityList.get(strIndex).get(i);
                        if (rightName.equals(optionsEntity)) {
                            option2Index = i;
                            break;
                        }
                    }
                }
            }
        } else if ("6".equals(type)) {
            if (provinceList != null && cityList != null) {
                if (!provinceList.contains("不限")) {
                    provinceList.add(0, "不限");
                    List<String> city = new ArrayList<>();
                    city.add("不限");
                    cityList.add(0, city);
                }

                // Hometown removes the overseas province and, when the city list at the same index
                // starts with the overseas entry, that list too, so both lists stay aligned.
                if (provinceList.contains(OVERSEA)) {
                    int remove = provinceList.indexOf(OVERSEA);
                    provinceList.remove(remove);
                    if (cityList.size() > remove) {
                        List<String> stringList = cityList.get(remove);
                        if (CheckNullUtils.isNotEmpty(stringList)) {
                            if (OVERSEA.equals(stringList.get(0))) {
                                cityList.remove(remove);
                            }
                        }
                    }
                }

                builder.setOption2Last(false);
                String rightName = "";
                if (indexContent.contains("|")) {
                    String[] split = indexContent.split("\\|");
                    String leftName = split[0];
                    rightName = split[1];
                    RensaVioLog.d(TAG, "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + currentSearchParameterEntity.getUnit());
                    indexContent = leftName;
                }
                strIndex = provinceList.indexOf(indexContent);
                if (strIndex < 0) {
                    strIndex = 0;
                }
                RensaVioLog.d(TAG, "二级联动 第一项 最终Index:" + strIndex);
                RensaVioLog.d(TAG, "listWheelChild size:" + provinceList.size());
                RensaVioLog.d(TAG, "listWheel size:" + cityList.size());
                if (CheckNullUtils.isNotEmpty(cityList)) {
                    for (int i = 0; i < cityList.get(strIndex).size(); i++) {
                        String optionsEntity = cityList.get(strIndex).get(i);
                        if (rightName.equals(optionsEntity)) {
                            option2Index = i;
                            break;
                        }
                    }
                }
            }
        }
        // Starting rows are set on the builder before build(); the third column is not used and
        // stays at 0.
        builder.setSelectOptions(strIndex, option2Index, 0);
        KXQOptionsPickerView3 pvOptions = builder.build();
        // Fills the wheel columns for each mode; if the data for a mode is missing, the method
        // returns and no picker is shown.
        if ("1".equals(type)) {
            strIndex = getStrIndex(index, indexContent, builder);
            RensaVioLog.d(TAG, "strIndex:" + strIndex + ",indexContent:" + indexContent);
            if (CheckNullUtils.isEmpty(listWheel)) {
                RensaVioLog.d(TAG, "==== NULL");
                return;
            }
            pvOptions.setNPicker(listWheel, null, null);
        } else if ("2".equals(type)) {
            if (CheckNullUtils.isEmpty(listWheel)) {
                RensaVioLog.d(TAG, "==== NULL");
                return;
            }
            // Height's second column gets an offset of 10 through the picker; age uses none.
            if ("height".equals(currentSearchParameterEntity.getKey())) {
                pvOptions.setOptions2Offset(10);
            } else if ("age".equals(currentSearchParameterEntity.getKey())) {

            }
            pvOptions.setPicker(listWheel, listWheelChild, null);
        } else if ("4".equals(type)) {
            if (CheckNullUtils.isEmpty(provinceList) || CheckNullUtils.isEmpty(cityList)) {
                return;
            }
            pvOptions.setPicker(provinceList, cityList, null);
        } else if ("6".equals(type)) {
            if (CheckNullUtils.isEmpty(provinceList) || CheckNullUtils.isEmpty(cityList)) {
                return;
            }
            pvOptions.setPicker(provinceList, cityList, null);
        }
        pvOptions.show();
    }

    /**
     * Refreshes one row of the chosen adapter, or the whole adapter when the position is negative
     * because the item was not found.
     */
    private void notifyItem(int adapterType, int position) {
        switch (adapterType) {
            case TYPE_HOT:
                if (position >= 0) {
                    multiTypeAdapterHot.notifyItemChanged(position);
                } else {
                    multiTypeAdapterHot.notifyDataSetChanged();
                }
                break;
            case TYPE_EXACT:
                if (position >= 0) {
                    multiTypeAdapterExact.notifyItemChanged(position);
                } else {
                    multiTypeAdapterExact.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Returns the first row in listWheel whose name equals indexContent, or -1 only when listWheel
     * is empty. When nothing matches, index 5 or 6 starts a third of the way down (30 options give
     * 10) and any other index gives 0. With names [不限, A, B] and content "B" the result is 2.
     */
    private int getStrIndex(int index, String indexContent, KXQOptionsPickerView3.Builder builder) {
        int strIndex = -1;
        if (CheckNullUtils.isEmpty(listWheel)) {
            return strIndex;
        }
        if (!TextUtils.isEmpty(indexContent)) {
            RensaVioLog.d(TAG, "indexContent:" + indexContent);
            for (int i = 0; i < listWheel.size(); i++) {
                RensaVioLog.d(TAG, "NAME:" + listWheel.get(i).getName());
                if (indexContent.equals(listWheel.get(i).getName())) {
                    strIndex = i;
                    break;
                }
            }
            if (strIndex >= 0) {
                return strIndex;
            }
        }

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
        if (strIndex < 0) {
            strIndex = 0;
        }
        return strIndex;
    }

    /**
     * Maps options to their names in order; an empty input returns null rather than an empty list.
     */
    @Deprecated
    private List<String> converEntitytoString(List<SearchParameterEntity.OptionsEntity> entityList) {
        if (CheckNullUtils.isNotEmpty(entityList)) {
            List<String> list = new ArrayList<>();
            for (SearchParameterEntity.OptionsEntity eachOption : entityList) {
                list.add(eachOption.getName());
            }
            return list;
        }
        return null;
    }

    /**
     * Returns the option matching the earliest string in list that has any match: with list [a, b]
     * and option names [b, a], "a" is tried first and the second option is returned. Empty inputs
     * or no match return null.
     */
    @Deprecated
    private SearchParameterEntity.OptionsEntity converStringtoEntity(List<String> list, List<SearchParameterEntity.OptionsEntity> entityList) {
        if (CheckNullUtils.isNotEmpty(list) && CheckNullUtils.isNotEmpty(entityList)) {
            SearchParameterEntity.OptionsEntity optionsEntity = null;
            boolean should = true;
            for (String eachS : list) {
                if (!should) {
                    break;
                }
                for (SearchParameterEntity.OptionsEntity eachOption : entityList) {
                    if (eachS.equals(eachOption.getName())) {
                        optionsEntity = eachOption;
                        should = false;
                        break;
                    }
                }
            }
            return optionsEntity;
        }
        return null;
    }

    /**
     * Opens a text input dialog for type "3" parameters, with max length 10 and the entity's hint.
     * OK with text sets label and value to that text; OK with empty text sets label "不限" and an
     * empty value; Cancel changes nothing. Nothing is shown when the fragment has no activity.
     */
    private void showEditor() {

        tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("请输入您要搜索的" + currentSearchParameterEntity.getTitle());
        tipsDialog.setType("INPUT");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");
        tipsDialog.setEditorColor(Color.parseColor("#000000"));
        tipsDialog.setMaxLength(10);
        tipsDialog.setEditorHint(currentSearchParameterEntity.getHintString());
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                if (!StringUtil.stringEmpty(data)) {
                    currentSearchParameterEntity.setName(data);
                    currentSearchParameterEntity.setValue(data);
                } else {
                    currentSearchParameterEntity.setName("不限");
                    currentSearchParameterEntity.setValue("");
                }
            }

            @Override
            public void cancel() {

            }
        });
        if (getActivity() == null) {
            return;
        }
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

    }

    /**
     * Dialog created by the latest showEditor call; each call replaces it.
     */
    LiveTipsFragmentDialog tipsDialog = null;


    /**
     * 消息事件处理
     *
     * @param messageEvent
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        // EVENT_CODE_0005, which this fragment sends when Back is tapped, needs no action here.
        // me_EVENT_CODE_014 with data "1" clears the VIP info, which opens the level-1 gate in the
        // exact list.
        super.onMessageEvent(messageEvent);
        if ("EVENT_CODE_0005".equals(messageEvent.getCode())) {
        } else if ("me_EVENT_CODE_014".equals(messageEvent.getCode())) {
            if (messageEvent.getData() instanceof String) {
                String isVip = (String) messageEvent.getData();
                if ("1".equals(isVip)) {
                    vipInfoBean = null;
                }
            }
        }
    }

    /**
     * Clears the host reference so setResult, finish and the async callbacks stop using it, and
     * tells the presenter its view is gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    /**
     * Throws ClassCastException when the host is not a NearBySearchActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (NearBySearchActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result codes 18004 and 18005: 18004 carries a job string and 18005 a
        // UniversityBean. Both update sampleValue, the entity being edited and the row at
        // currentPosition in the exact adapter. An 18005 result with no data puts school back to
        // "不限"; an empty job or an unnamed university changes nothing.
        if (resultCode == 18004) {
            if (data != null) {
                String job = data.getStringExtra("job");
                if (!TextUtils.isEmpty(job)) {
                    sampleValue.setJob(job);
                    currentSearchParameterEntity.setName(job);
                    currentSearchParameterEntity.setValue(job);
                    multiTypeAdapterExact.notifyItemChanged(currentPosition);
                }
            }
        } else if (resultCode == 18005) {
            if (data != null) {
                UniversityBean bean = (UniversityBean) data.getSerializableExtra("KEY_UNIVERSITY");
                if (bean != null && !StringUtil.stringEmpty(bean.getName())) {
                    sampleValue.setUniversityName(bean.getName());
                    sampleValue.setUniversity(bean.getId());
                    currentSearchParameterEntity.setName(bean.getName());
                    currentSearchParameterEntity.setValue(bean.getName());
                    multiTypeAdapterExact.notifyItemChanged(currentPosition);
                }
            } else {
                sampleValue.setUniversityName("不限");
                sampleValue.setUniversity("不限");
                currentSearchParameterEntity.setName("不限");
                currentSearchParameterEntity.setValue("不限");
                multiTypeAdapterExact.notifyItemChanged(currentPosition);
            }
        }
    }

    /**
     * Pending filter selections of the current user. Each field is loaded from a preference key
     * made of a prefix plus the user id, except avatarstatus, whose key has no user part. Setters
     * change memory only until comple() writes everything back or reset() writes the reset values.
     */
    public static class SampleValue {

        String age;
        String cacheheight;
        String job;
        String university;
        String universityName;
        String constellation;
        String income;
        String incomeName;
        String education;
        String educationName;
        String gender;
        int avatarstatus;
        String area;
        String homeTown;
        String marriage;
        String marriageName;
        String house;
        String child;
        String car;

        public String getMarriageName() {
            return marriageName;
        }

        public void setMarriageName(String marriageName) {
            this.marriageName = marriageName;
        }

        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getChild() {
            return child;
        }

        public void setChild(String child) {
            this.child = child;
        }

        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        /**
         * Defaults when nothing is stored: age "18|80", height "150|200", most single choices
         * "不限", hometown, marriage, house, child and car empty, and gender, avatar status and area
         * from CommonUtils.
         */
        public SampleValue() {
            age = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "18|80");
            cacheheight = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), "150|200");
            job = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(), "不限");
            university = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            universityName = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_university_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            constellation = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(), "不限");
            incomeName = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            income = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            education = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            educationName = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            gender = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(CommonUtils.getDefaultGender()));
            avatarstatus = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getIntValue("avatarstatus", CommonUtils.getDefaultAvatarStatus());
            area = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(CommonUtils.getDefaultArea()));
            homeTown = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(), "");
            marriage = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_marriage_" + MSConfig.getInstance().getObdarioUserId(), "");
            marriageName = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_marriage_name_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            house = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(), "");
            child = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_child_" + MSConfig.getInstance().getObdarioUserId(), "");
            car = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(), "");
        }


        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCacheheight() {
            return cacheheight;
        }

        public void setCacheheight(String cacheheight) {
            this.cacheheight = cacheheight;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getUniversity() {
            return university;
        }

        public void setUniversity(String university) {
            this.university = university;
        }

        public String getUniversityName() {
            return universityName;
        }

        public void setUniversityName(String universityName) {
            this.universityName = universityName;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getIncomeName() {
            return incomeName;
        }

        public void setIncomeName(String incomeName) {
            this.incomeName = incomeName;
        }

        public String getEducationName() {
            return educationName;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getGender() {
            RensaVioLog.d(TAG, "gender---1---" + this.gender);
            return gender;
        }

        public void setGender(String gender) {
            RensaVioLog.d(TAG, "gender---2---" + this.gender);
            RensaVioLog.d(TAG, "gender---3---" + gender);
            this.gender = gender;
        }

        public int getAvatarstatus() {
            return avatarstatus;
        }

        public void setAvatarstatus(int avatarstatus) {
            this.avatarstatus = avatarstatus;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getHomeTown() {
            return homeTown;
        }

        public void setHomeTown(String homeTown) {
            this.homeTown = homeTown;
        }


        /**
         * Writes every pending field to its preference key, passing strings through
         * getNotNullString. The area key is removed rather than written when the area equals the
         * default area, so later reads fall back to the default in effect at that time.
         */
        public void comple() {
            RensaVioLog.d(TAG, "GENDER__" + gender);
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(gender));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setIntValue("avatarstatus", avatarstatus);
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(income));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(incomeName));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(education));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(educationName));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(constellation));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(age));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(cacheheight));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(job));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(university));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(universityName));
            String mArea = StringUtil.getNotNullString(area);
            if (mArea.equals(CommonUtils.getDefaultArea())) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).remove("key_search_area_" + MSConfig.getInstance().getObdarioUserId());
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), mArea);
            }
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(homeTown));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_marriage_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(marriage));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_marriage_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(marriageName));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(house));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_child_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(child));
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(car));
        }

        /**
         * Sets each field to its reset value and writes it immediately. Age becomes "-1", a single
         * part that handleParameterList does not turn into a range label, and the area key is
         * removed so reads return the default area.
         */
        public void reset() {
            age = "-1";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), age);
            cacheheight = "150|200";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), cacheheight);

            area = CommonUtils.getDefaultArea();
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).remove("key_search_area_" + MSConfig.getInstance().getObdarioUserId());
            homeTown = "";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(), homeTown);
            avatarstatus = CommonUtils.getDefaultAvatarStatus();
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setIntValue("avatarstatus", avatarstatus);
            gender = CommonUtils.getDefaultGender();
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), gender);

            income = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), income);
            incomeName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), incomeName);

            education = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), education);
            educationName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), educationName);

            constellation = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(), constellation);
            job = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(), job);
            university = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), university);
            universityName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_name_" + MSConfig.getInstance().getObdarioUserId(), universityName);

            marriage = "";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_marriage_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(marriage));
            marriageName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_marriage_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(marriageName));
            house = "";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(house));
            child = "";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_child_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(child));
            car = "";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(car));
        }
    }

    /**
     * Snapshot of stored filter values used to decide whether Complete or Reset changed anything.
     * loadData must run before the commit and checkIsChange after it; fields that stay null are
     * skipped in the comparison.
     */
    public static class CompareValue {
        String age;
        String cacheheight;
        String job;
        String university;
        String constellation;
        String income;
        String education;
        String gender;
        int avatarstatus;
        String area;
        String homeTown;
        String car;
        String house;
        HashMap<String, String> autoDataOri;
        HashMap<String, String> autoDataEnd;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCacheheight() {
            return cacheheight;
        }

        public void setCacheheight(String cacheheight) {
            this.cacheheight = cacheheight;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getUniversity() {
            return university;
        }

        public void setUniversity(String university) {
            this.university = university;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getAvatarstatus() {
            return avatarstatus;
        }

        public void setAvatarstatus(int avatarstatus) {
            this.avatarstatus = avatarstatus;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getHomeTown() {
            return homeTown;
        }

        public void setHomeTown(String homeTown) {
            this.homeTown = homeTown;
        }

        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public HashMap<String, String> getAutoDataOri() {
            return autoDataOri;
        }

        public void setAutoDataOri(HashMap<String, String> autoDataOri) {
            this.autoDataOri = autoDataOri;
        }

        public HashMap<String, String> getAutoDataEnd() {
            return autoDataEnd;
        }

        public void setAutoDataEnd(HashMap<String, String> autoDataEnd) {
            this.autoDataEnd = autoDataEnd;
        }

        public CompareValue() {

        }

        /**
         * Reads the same keys and defaults as SampleValue's constructor for the compared fields;
         * marriage, child and the display names are not part of the snapshot.
         */
        public void loadData() {
            age = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "18|80");
            cacheheight = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), "150|200");
            job = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(), "不限");
            university = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            constellation = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(), "不限");
            income = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            education = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限");
            gender = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(CommonUtils.getDefaultGender()));
            avatarstatus = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getIntValue("avatarstatus", CommonUtils.getDefaultAvatarStatus());
            area = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(CommonUtils.getDefaultArea()));
            homeTown = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(), "");
            house = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(), "");
            car = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(), "");
        }

        /**
         * Compares each snapshot field with the value now stored and stops checking at the first
         * difference: snapshot age "18|80" with stored "20|30" returns true without comparing the
         * rest. If everything matches and both auto maps are non-empty, each key of autoDataOri
         * counts as changed only when both its values are non-empty and differ.
         */
        public boolean checkIsChange() {
            boolean isChange = false;
            if (age != null && !age.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), "18|80"))) {
                isChange = true;
            }
            if (!isChange && cacheheight != null && !cacheheight.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), "150|200"))) {
                isChange = true;
            }
            if (!isChange && job != null && !job.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(), "不限"))) {
                isChange = true;
            }
            if (!isChange && university != null && !university.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限"))) {
                isChange = true;
            }
            if (!isChange && constellation != null && !constellation.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(), "不限"))) {
                isChange = true;
            }
            if (!isChange && income != null && !income.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限"))) {
                isChange = true;
            }
            if (!isChange && education != null && !education.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), "不限"))) {
                isChange = true;
            }
            if (!isChange && gender != null && !gender.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(CommonUtils.getDefaultGender())))) {
                isChange = true;
            }
            if (!isChange && avatarstatus != SharePreferenceHelp.getInstance(ApplicationBase.ctx).getIntValue("avatarstatus", CommonUtils.getDefaultAvatarStatus())) {
                isChange = true;
            }
            if (!isChange && area != null && !area.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_area_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(CommonUtils.getDefaultArea())))) {
                isChange = true;
            }
            if (!isChange && homeTown != null && !homeTown.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(), ""))) {
                isChange = true;
            }
            if (!isChange && house != null && !house.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(), ""))) {
                isChange = true;
            }
            if (!isChange && car != null && !car.equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(), ""))) {
                isChange = true;
            }

            if (!isChange) {
                if (CheckNullUtils.isNotEmpty(autoDataOri) && CheckNullUtils.isNotEmpty(autoDataEnd)) {
                    Set<Map.Entry<String, String>> entries = autoDataOri.entrySet();
                    Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        String oriValue = next.getValue();
                        String endValue = autoDataEnd.get(next.getKey());
                        if (StringUtils.isNotEmpty(oriValue) && StringUtils.isNotEmpty(endValue)) {
                            if (!oriValue.equals(endValue)) {
                                isChange = true;
                                break;
                            }
                        }
                    }
                }
            }
            return isChange;
        }
    }


    /**
     * Back sends EVENT_CODE_0005 over the event bus and closes the host without setting a result;
     * tv_search runs the same exact search as the keyboard search action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_edit_iv) {
            search_et.setText("");
        } else if (id == com.talraro.jy.R.id.iv_back) {
            MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0005", null);
            EventMsgManager.getInstance().sendEvent(messageEvent);
            finish();
        } else if (id == R.id.tv_search) {
            String searchText = search_et.getText().toString();
            if (TextUtils.isEmpty(searchText)) {
                ToastHelper.showRensaVioToast("果果号不存在");
                return;
            }
            if (getActivity() instanceof BaseObdaRioActivity) {
                ((BaseObdaRioActivity) getActivity()).showCustomizeDialog();
            }
            mPresenter.accurateSearchUser(searchText);
        }
    }

    private CustomizecLoadingProgress toast1;

    @Override
    public void dobeforeAscTask() {

    }

    /**
     * Opens the user detail screen for a UserInfo with errno 0; other beans and error numbers are
     * ignored, as is any result that arrives after detach.
     */
    @Override
    public void doAfterAscTaskSuccess(Object bean) {
        if (bean instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) bean;
            if (userInfo.getErrno() == 0) {
                if (null != toast1 && toast1.isShowing()) {
                    toast1.dismiss();
                }
                if (mActivity == null) {
                    return;
                }
                Intent intentDetail = new Intent(mActivity, UserInfoDetailActivity.class);
                intentDetail.putExtra("userid", userInfo.getUserid());
                startActivity(intentDetail);
            }
        }
    }

    /**
     * Shows the error message in a one-button dialog, with an empty message when none is set;
     * nothing is shown after detach.
     */
    @Override
    public void doAfterAscTaskError(ErrorItem errorItem) {
        if (null != toast1 && toast1.isShowing()) {
            toast1.dismiss();
        }
        if (mActivity == null) {
            return;
        }
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(mActivity);
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessageIncenter(TextUtils.isEmpty(errorItem.getMessage()) ? "" : errorItem.getMessage());
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok);
        customizeDialogs.setButtonText("知道了", "", "");
        customizeDialogs.show();
    }

    /**
     * Dismisses the loading dialog, then opens the detail screen for the first returned user when
     * it has a user id, passing its status and avatar along. An empty result only dismisses the
     * dialog.
     */
    @Override
    public void accurateSearchUserSucceed(SearchUserBean bean) {
        if (getActivity() instanceof BaseObdaRioActivity) {
            ((BaseObdaRioActivity) getActivity()).dismissCustomizeDialog();
        }
        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
            UserBaseInfo info = bean.getData().get(0);
            if (null != getActivity() && StringUtils.isNotEmpty(info.getUserid())) {
                Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                intent.putExtra("userid", info.getUserid());
                intent.putExtra("key_xq_status", info.getXq_status());
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(info.getAvatar()));
                startActivity(intent);
            }
        }
    }
}
