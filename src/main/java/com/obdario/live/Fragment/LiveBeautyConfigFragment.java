/*
 * Shows a live-stream beauty panel with five preset level buttons (0–4), seven sliders and a
 * horizontal filter list, and keeps the three in step. Presets come from the BeautyLevel entries
 * in LiveListFragment.mConfig. setSeekbarClick and setSeekbarProcess copy a preset's numbers into
 * the sliders. Every slider change then goes through setCallbackSeekbar, which updates the
 * matching label, writes the value to AppData and reports it to the host's FastCallBack under a
 * fixed code per slider. The host should call setCallBack before the view is created, because the
 * first filter report is sent during view setup.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.google.android.material.tabs.TabLayout;
import com.obdario.R;
import com.obdario.common.activity.BeautySettingActivity;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.entity.ItemData;
import com.obdario.live.recyclerview.HomeItemCell;
import com.obdario.live.recyclerview.IRecycleCell;
import com.obdario.live.recyclerview.MyItemClickListener;
import com.obdario.live.recyclerview.MyRecycleAdapter;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.obdario.model.constant.BoardCastContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LiveBeautyConfigFragment
 * @PackageName: com.obdario.live.Fragment
 */

public class LiveBeautyConfigFragment extends Fragment implements View.OnClickListener,
        MyItemClickListener {

    /**
     * Unused in the shown code, since AppLogs calls pass their own tag.
     */
    private static final String TAG = "LiveBeautyConfigFragment";

    /**
     * Host receiver for every slider, level and filter change. Each call site checks it for null,
     * so the panel still works without a host and simply reports nothing.
     */
    private FastCallBack callback;
    /**
     * The starting value of 3 is always overwritten in initViews by getDefaultLevel, so it never
     * reaches the UI.
     */
    private int beauty_current_level = 3;
    /**
     * The two Android listeners on each slider run different code: setOnClickListener has no
     * matching case in onClick and does nothing, while setSeekBarListener ties each slider to an
     * index from 1 to 7 used by setCallbackSeekbar.
     */
    private SeekBar live_filter_seekbar, live_redden_seekbar, live_beauty_seekbar1, live_pink_seekbar, live_beauty_seekbar2, live_beauty_seekbar3, live_beauty_seekbar4;
    /**
     * Filter type of the first list entry; it is stored in mFilterType next to the name 原图.
     */
    public static final String YUANTU = "YUANTU";
    private LinearLayout live_beauty_set, layout_beauty_set_down, ll_level_default, ll_beauty_set, ll_filter_set;

    private TextView tv_set_beauty_level_0, tv_set_beauty_level_1, tv_set_beauty_level_2, tv_set_beauty_level_3, tv_set_beauty_level_4, tv_set_beauty_level_reset;

    private FragmentManager mFragmentManager;
    private RecyclerView recyclerView;
    private MyRecycleAdapter mAdapter;
    private List<IRecycleCell> mListData;
    private TabLayout tab_layout;
    /**
     * Parallel to mFilterType: ConstructList reads both with the same index, so the two arrays
     * must stay the same length and in the same order.
     */
    public static String[] mFilterName = {"原图", "棉花糖", "清晰"};
    public static String[] mFilterType = {YUANTU, "KJMianHuaTang", "KJQingXi"};
    private TextView tv_filter;
    private TextView tv_beauty;
    private TextView tv_pink;
    private TextView tv_whitten;
    private TextView tv_redden;
    private TextView tv_big_eye;
    private TextView tv_thin_face;
    /**
     * Despite its name, this holds the selected filter type string, such as YUANTU or
     * KJMianHuaTang, and not a strength number. It can be null or empty until a level or filter
     * sets it.
     */
    private String mCurFilterStrength;

    public LiveBeautyConfigFragment() {
    }

    /**
     * Cached root view. Reusing it keeps the slider state when the fragment's view is recreated.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later call the cached view is detached from its old parent so it can be returned
        // again; adding a view that still has a parent would throw. As a result, initView runs
        // only once for each fragment instance.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.view_live_beauty_set_layout, container, false);
            initView();
        }

        return view;
    }

    public void setCallBack(FastCallBack fastCallBack) {
        this.callback = fastCallBack;
    }

    /**
     * Needed for the collapse button in onClick. If this is never called, that button only sends
     * its broadcast and leaves the fragment in place.
     */
    public void setmFragmentManager(FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;

    }

    private void initView() {
        initViews(view);
    }

    private void initViews(View v) {

        ll_filter_set = v.findViewById(R.id.ll_filter_set);
        ll_beauty_set = v.findViewById(R.id.ll_beauty_set);
        tab_layout = v.findViewById(R.id.tab_layout);

        ll_level_default = v.findViewById(R.id.ll_level_default);
        // This id comes from the com.rensavio.im R class, not from com.obdario.R like the other
        // views.
        recyclerView = v.findViewById(com.rensavio.im.R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Must run before the adapter is created, because ConstructList fills mListData, which the
        // adapter receives.
        ConstructList();
        mAdapter = new MyRecycleAdapter(getActivity(), mListData);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        live_beauty_set = v.findViewById(R.id.live_beauty_set);
        layout_beauty_set_down = v.findViewById(R.id.layout_beauty_set_down);

        tv_set_beauty_level_0 = v.findViewById(R.id.tv_set_beauty_level_0);
        tv_set_beauty_level_1 = v.findViewById(R.id.tv_set_beauty_level_1);
        tv_set_beauty_level_2 = v.findViewById(R.id.tv_set_beauty_level_2);
        tv_set_beauty_level_3 = v.findViewById(R.id.tv_set_beauty_level_3);
        tv_set_beauty_level_4 = v.findViewById(R.id.tv_set_beauty_level_4);
        tv_set_beauty_level_reset = v.findViewById(R.id.tv_set_beauty_level_reset);

        live_filter_seekbar = v.findViewById(R.id.live_filter_seekbar);
        live_pink_seekbar = v.findViewById(R.id.live_pink_seekbar1);
        live_redden_seekbar = v.findViewById(R.id.live_redden_seekbar2);
        live_beauty_seekbar1 = v.findViewById(R.id.live_beauty_seekbar1);
        live_beauty_seekbar2 = v.findViewById(R.id.live_beauty_seekbar2);
        live_beauty_seekbar3 = v.findViewById(R.id.live_beauty_seekbar3);
        live_beauty_seekbar4 = v.findViewById(R.id.live_beauty_seekbar4);

        tv_filter = v.findViewById(R.id.tv_filter);
        tv_beauty = v.findViewById(R.id.tv_beauty);
        tv_whitten = v.findViewById(R.id.tv_whitten);
        tv_pink = v.findViewById(R.id.tv_pink);
        tv_redden = v.findViewById(R.id.tv_redden);
        tv_big_eye = v.findViewById(R.id.tv_big_eye);
        tv_thin_face = v.findViewById(R.id.tv_thin_face);

        // Sliders are filled here, before any listeners are attached further down. The setProgress
        // calls inside setSeekbarProcess therefore do not trigger setCallbackSeekbar, which is why
        // the labels are filled explicitly after the listeners are set.
        beauty_current_level = getDefaultLevel();
        setSeekbarProcess(beauty_current_level);

        live_beauty_set.setOnClickListener(this);
        layout_beauty_set_down.setOnClickListener(this);
        tv_set_beauty_level_0.setOnClickListener(this);
        tv_set_beauty_level_1.setOnClickListener(this);
        tv_set_beauty_level_2.setOnClickListener(this);
        tv_set_beauty_level_3.setOnClickListener(this);
        tv_set_beauty_level_4.setOnClickListener(this);
        tv_set_beauty_level_reset.setOnClickListener(this);

        //seekbar设置监听
        live_filter_seekbar.setOnClickListener(this);
        live_pink_seekbar.setOnClickListener(this);
        live_redden_seekbar.setOnClickListener(this);
        live_beauty_seekbar1.setOnClickListener(this);
        live_beauty_seekbar2.setOnClickListener(this);
        live_beauty_seekbar3.setOnClickListener(this);
        live_beauty_seekbar4.setOnClickListener(this);

        // The index given with each slider picks its branch in setCallbackSeekbar, which sets the
        // label, the AppData key and the callback code. Changing a number here moves that slider
        // to a different setting.
        setSeekBarListener(live_beauty_seekbar1, 1);
        setSeekBarListener(live_beauty_seekbar2, 2);
        setSeekBarListener(live_beauty_seekbar3, 3);
        setSeekBarListener(live_beauty_seekbar4, 4);

        setSeekBarListener(live_pink_seekbar, 5);
        setSeekBarListener(live_redden_seekbar, 6);
        setSeekBarListener(live_filter_seekbar, 7);


        // Labels copy the progress set earlier by setSeekbarProcess, because no listener was
        // attached when that progress was set.
        tv_filter.setText(live_filter_seekbar.getProgress() + "");
        tv_whitten.setText(live_beauty_seekbar2.getProgress() + "");
        tv_redden.setText(live_redden_seekbar.getProgress() + "");
        tv_beauty.setText(live_beauty_seekbar1.getProgress() + "");
        tv_pink.setText(live_pink_seekbar.getProgress() + "");
        tv_big_eye.setText(live_beauty_seekbar3.getProgress() + "");
        tv_thin_face.setText(live_beauty_seekbar4.getProgress() + "");

        initTab();
    }

    private void initTab() {
        // With an upper bound of 1 only the 美颜 tab is added. The else branch styles any further
        // tab as unselected, with dimmed text and no underline.
        for (int i = 0; i < 1; i++) {
            TabLayout.Tab tab = tab_layout.newTab().setCustomView(R.layout.item_tab_beauty);
            TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);

            if (i == 0) {
                textView.setText("美颜");
                textView.setTextColor(getResources().getColor(R.color.white));
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(R.color.white);
            } else {
                textView.setText("滤镜");
                textView.setTextColor(getResources().getColor(R.color.white_50));
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(0);
            }

            tab_layout.addTab(tab);

        }

        // Starting layout: the beauty controls are shown and the filter controls are hidden,
        // matching the single tab added above.
        ll_level_default.setVisibility(View.VISIBLE);
        ll_beauty_set.setVisibility(View.VISIBLE);
        ll_filter_set.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(LiveBeautyConfigFragment.this.getResources().getColor(R.color.white));
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(R.color.white);

                // Which panel to show is decided by the tab's label text, not its position. Any
                // label other than 美颜 controls the filter section.
                if ("美颜".equals(textView.getText().toString())) {
                    ll_level_default.setVisibility(View.VISIBLE);
                    ll_beauty_set.setVisibility(View.VISIBLE);
                } else {
                    ll_filter_set.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(LiveBeautyConfigFragment.this.getResources().getColor(R.color.white_50));
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(0);

                if ("美颜".equals(textView.getText().toString())) {
                    ll_level_default.setVisibility(View.GONE);
                    ll_beauty_set.setVisibility(View.GONE);
                } else {
                    ll_filter_set.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Builds one HomeItemCell for each filter name and passes this fragment as the click listener,
     * so choosing a filter ends in onItemClick. For example, index 1 gives the name 棉花糖, the type
     * KJMianHuaTang and position 1.
     */
    private void ConstructList() {
        mListData = new ArrayList<>();
        for (int i = 0; i < mFilterName.length; i++) {
            ItemData itemData = new ItemData();
            itemData.filterName = mFilterName[i];
            itemData.filterType = mFilterType[i];
            itemData.position = i;
            mListData.add(new HomeItemCell(getActivity(), itemData, this));
        }
    }

    /**
     * 获取默认的美颜档次
     *
     * @return
     */
    public static int getDefaultLevel() {
        // A level the user picked earlier wins. The config default is used only when nothing is
        // stored, i.e. the -1 sentinel. If there is no config or its default is empty, -1 is
        // returned, and setSeekbarProcess treats that as level 0 with every slider at zero.
        int set_level = AppData.getIntegerData("beauty_current_level_click__", -1);
        if (set_level == -1) {
            if (LiveListFragment.mConfig != null) {
                if (StringUtil.stringNotEmpty(LiveListFragment.mConfig.getDefault_level())) {
                    return StringUtil.cInt(LiveListFragment.mConfig.getDefault_level());
                }
            }
        }
        return set_level;

    }

    /**
     * 获取当前选中的档次配置数据
     *
     * @param level
     * @return
     */
    public static BeautyLevel getDefaultBeautyLevel(int level) {
        // Looks up the preset for this level and also records it as the config's current level.
        // Any exception inside the try is swallowed, and the lookup result, possibly null, is
        // returned.
        BeautyLevel beautyLevel = null;
        try {
            if (LiveListFragment.mConfig != null) {
                if (LiveListFragment.mConfig.getBeauty() != null) {
                    beautyLevel = getBeautyLevel(level);
                }
            }
            LiveListFragment.mConfig.setCurBeautyLevel(beautyLevel);
        } catch (Exception e) {

        }
        return beautyLevel;
    }

    /**
     * 根据档次设置默认的seekbar的位置
     *
     * @param level
     */

    private void setSeekbarProcess(int level) {

        // Level 0 and the -1 "unset" value both fall to the else branch, which zeroes every
        // slider.
        if (level > 0) {
            BeautyLevel beautyLevel = getDefaultBeautyLevel(level);
            //判断是否用过美颜界面,用过, 美颜, 滤镜使用缓存配置, 未使用, 使用死读表配置
            int defaultvalue = 0;
            // When "seted_level__" is 1, the values saved by earlier slider changes are restored.
            // Otherwise the preset's fractions are scaled to 0–100; for example, a beautify value
            // of "0.257" becomes (int) 25.7 = 25, because the cast truncates.
            if (AppData.getIntegerData("seted_level__", defaultvalue) == 1) {
                live_beauty_seekbar1.setProgress(AppData.getIntegerData("meiyan_", defaultvalue));
                live_beauty_seekbar2.setProgress(AppData.getIntegerData("meibai_", defaultvalue));
                live_beauty_seekbar3.setProgress(AppData.getIntegerData("dayan_", defaultvalue));
                live_beauty_seekbar4.setProgress(AppData.getIntegerData("shoulian_", defaultvalue));
                live_pink_seekbar.setProgress(AppData.getIntegerData("pink_", defaultvalue));
                live_redden_seekbar.setProgress(AppData.getIntegerData("redden_", defaultvalue));
                live_filter_seekbar.setProgress(AppData.getIntegerData("filter_", defaultvalue));
                mCurFilterStrength = AppData.getStringData("filtertype_", "");
            } else {
                if (beautyLevel != null) {
                    live_beauty_seekbar1.setProgress((int) (100 * StringUtil.cFloat(beautyLevel.getBeautify())));
                    live_beauty_seekbar2.setProgress((int) (100 * StringUtil.cFloat(beautyLevel.getWhiten())));
                    live_beauty_seekbar3.setProgress((int) (100 * StringUtil.cFloat(beautyLevel.getBigeye())));
                    live_beauty_seekbar4.setProgress((int) (100 * StringUtil.cFloat(beautyLevel.getSmallface())));
                    live_pink_seekbar.setProgress((int) (100 * StringUtil.cFloat(beautyLevel.getPink())));
                    live_redden_seekbar.setProgress((int) (100 * StringUtil.cFloat(beautyLevel.getRedden())));
                    // Unlike the other sliders, the filter slider takes filter_num as a whole
                    // number without scaling by 100.
                    live_filter_seekbar.setProgress(StringUtil.cInt(beautyLevel.getFilter_num()));
                    mCurFilterStrength = beautyLevel.getFilter_type();
                }
            }
            // Whenever a preset exists, its filter type replaces the one restored from
            // "filtertype_" above.
            if (beautyLevel != null) {
                mCurFilterStrength = beautyLevel.getFilter_type();
                //没有设置过滤镜强度, 取默认配置
                if (AppData.getIntegerData("filter_", 0) == 0 && !TextUtils.isEmpty(beautyLevel.getFilter_num())) {
                    AppData.setIntegerData("filter_", StringUtil.cInt(beautyLevel.getFilter_num()));
                    live_filter_seekbar.setProgress(StringUtil.cInt(beautyLevel.getFilter_num()));
                }
            }
        } else {
            live_beauty_seekbar1.setProgress(0);
            live_beauty_seekbar2.setProgress(0);
            live_beauty_seekbar3.setProgress(0);
            live_beauty_seekbar4.setProgress(0);
            live_pink_seekbar.setProgress(0);
            live_redden_seekbar.setProgress(0);
            live_filter_seekbar.setProgress(0);
            mCurFilterStrength = "";
        }

        // Levels outside 0–4, such as -1, leave every level button unselected.
        setSeekBarStatus(level);

        //美颜档次切换的时候, 重新设置滤镜
        setFilterCallBack(mCurFilterStrength);
    }

    /**
     * 获取美颜档次配置数据
     *
     * @param level
     * @return
     */
    private static BeautyLevel getBeautyLevel(int level) {

        BeautyLevel beautyLevel = null;
        // Returns the first preset whose name equals the level as a decimal string. Level 2
        // matches the name "2" but not "02", and no match gives null.
        if (LiveListFragment.mConfig != null && CheckNullUtils.isNotEmpty(LiveListFragment.mConfig.getBeauty())) {
            for (BeautyLevel beautyLevel1 : LiveListFragment.mConfig.getBeauty()) {
                if (String.valueOf(level).equals(beautyLevel1.getName())) {
                    beautyLevel = beautyLevel1;
                    break;
                }
            }
        }

        return beautyLevel;
    }

    /**
     * 设置seekbar
     *
     * @param level
     */
    private BeautyLevel setSeekbarClick(int level) {
        // The preset is resolved the same way as in getDefaultBeautyLevel, and exceptions are
        // swallowed in the same way.
        BeautyLevel beautyLevel = null;
        try {
            if (LiveListFragment.mConfig != null) {
                if (LiveListFragment.mConfig.getBeauty() != null) {
                    beautyLevel = getBeautyLevel(level);
                }
            }
            LiveListFragment.mConfig.setCurBeautyLevel(beautyLevel);
        } catch (Exception e) {

        }

        // Defaults of 0 mean that a level with no matching preset clears every slider.
        // mCurFilterStrength keeps its previous value in that case, because it is only reassigned
        // inside the if.
        int beautify = 0;
        int filter = 0;
        int pink = 0;
        int redden = 0;
        int whiten = 0;
        int bigeye = 0;
        int smallface = 0;

        if (beautyLevel != null) {
            filter = StringUtil.cInt(beautyLevel.getFilter_num());
            beautify = (int) (100 * StringUtil.cFloat(beautyLevel.getBeautify()));
            pink = (int) (100 * StringUtil.cFloat(beautyLevel.getPink()));
            redden = (int) (100 * StringUtil.cFloat(beautyLevel.getRedden()));

            whiten = (int) (100 * StringUtil.cFloat(beautyLevel.getWhiten()));
            bigeye = (int) (100 * StringUtil.cFloat(beautyLevel.getBigeye()));
            smallface = (int) (100 * StringUtil.cFloat(beautyLevel.getSmallface()));
            mCurFilterStrength = beautyLevel.getFilter_type();

        }

        // Each setProgress also runs that slider's listener whenever the value changes, so this is
        // where the new values first reach AppData and the callback.
        live_filter_seekbar.setProgress(filter);
        live_pink_seekbar.setProgress(pink);
        live_redden_seekbar.setProgress(redden);

        live_beauty_seekbar1.setProgress(beautify);
        live_beauty_seekbar2.setProgress(whiten);
        live_beauty_seekbar3.setProgress(bigeye);
        live_beauty_seekbar4.setProgress(smallface);


        setSeekBarStatus(level);

        AppLogs.PrintLog("BeautyUtils", "beautify==" + beautify + "==pink==" + pink + "==whiten==" + whiten + "==redden==" + redden
                + "==bigeye==" + bigeye + "==smallface==" + smallface + "==filter==" + filter + "==filtertype==" + mCurFilterStrength);

        // Sliders 1–7 already fired their listeners through setProgress above, but SeekBar only
        // notifies when the progress actually changes. These explicit calls make every value reach
        // the labels, AppData and the callback even when it is unchanged.
        setCallbackSeekbar(1, beautify);
        setCallbackSeekbar(2, whiten);
        setCallbackSeekbar(3, bigeye);
        setCallbackSeekbar(4, smallface);
        setCallbackSeekbar(5, pink);
        setCallbackSeekbar(6, redden);
        setCallbackSeekbar(7, filter);

        // Reports the filter type again on every level change, even if it did not change, and
        // refreshes the filter list through the adapter.
        setFilterCallBack(mCurFilterStrength);

        return beautyLevel;
    }

    /**
     * 设置档次选中状态
     *
     * @param level
     */
    private void setSeekBarStatus(int level) {
        // Exactly one of the five buttons is marked selected for levels 0–4. Any other value
        // changes nothing, so the previous selection stays visible.
        switch (level) {
            case 0:
                tv_set_beauty_level_0.setSelected(true);
                tv_set_beauty_level_1.setSelected(false);
                tv_set_beauty_level_2.setSelected(false);
                tv_set_beauty_level_3.setSelected(false);
                tv_set_beauty_level_4.setSelected(false);
                break;
            case 1:
                tv_set_beauty_level_0.setSelected(false);
                tv_set_beauty_level_1.setSelected(true);
                tv_set_beauty_level_2.setSelected(false);
                tv_set_beauty_level_3.setSelected(false);
                tv_set_beauty_level_4.setSelected(false);
                break;
            case 2:
                tv_set_beauty_level_0.setSelected(false);
                tv_set_beauty_level_1.setSelected(false);
                tv_set_beauty_level_2.setSelected(true);
                tv_set_beauty_level_3.setSelected(false);
                tv_set_beauty_level_4.setSelected(false);
                break;
            case 3:
                tv_set_beauty_level_0.setSelected(false);
                tv_set_beauty_level_1.setSelected(false);
                tv_set_beauty_level_2.setSelected(false);
                tv_set_beauty_level_3.setSelected(true);
                tv_set_beauty_level_4.setSelected(false);
                break;
            case 4:
                tv_set_beauty_level_0.setSelected(false);
                tv_set_beauty_level_1.setSelected(false);
                tv_set_beauty_level_2.setSelected(false);
                tv_set_beauty_level_3.setSelected(false);
                tv_set_beauty_level_4.setSelected(true);
                break;
        }
    }

    /**
     * seekbar设置监听事件
     *
     * @param seekBar
     * @param index   1 -7
     */
    private void setSeekBarListener(SeekBar seekBar, final int index) {
        // Index 0 gets no listener, so only indices 1–7 send changes to setCallbackSeekbar.
        if (index != 0) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Runs for changes made by the user and for programmatic setProgress calls
                    // alike, because fromUser is not checked.
                    setCallbackSeekbar(index, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }

    /**
     * 设置seekbar回调
     *
     * @param index    1 美颜
     *                 2 美白
     *                 3 大眼
     *                 4 瘦脸
     *                 5 粉嫩
     *                 6 红润
     *                 7 滤镜
     * @param progress
     */
    private void setCallbackSeekbar(int index, int progress) {
        // Indices other than 1–7 fall to default and do nothing. Each slider's AppData call also
        // passes "seted_level__" with 1, the flag that setSeekbarProcess reads to choose saved
        // values over preset values.
        switch (index) {
            case 1:
                tv_beauty.setText(progress + "");
                AppData.setIntegerData("meiyan_", progress, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9101, progress);
                }
                break;
            case 2:
                tv_whitten.setText(progress + "");
                AppData.setIntegerData("meibai_", progress, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9102, progress);
                }
                break;
            case 3:
                tv_big_eye.setText(progress + "");
                AppData.setIntegerData("dayan_", progress, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9103, progress);
                }
                break;
            case 4:
                tv_thin_face.setText(progress + "");
                AppData.setIntegerData("shoulian_", progress, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9104, progress);
                }
                break;
            case 5:
                tv_pink.setText(progress + "");
                AppData.setIntegerData("pink_", progress, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9110, progress);
                }
                break;
            case 6:
                tv_redden.setText(progress + "");
                AppData.setIntegerData("redden_", progress, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9111, progress);
                }
                break;
            case 7:
                tv_filter.setText(progress + "");
                AppData.setIntegerData("filter_", progress, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9113, progress);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // For the level buttons, setSeekbarClick is an argument of the callback call, so it runs
        // only when a callback is set. Without one, only the level is saved and the sliders stay
        // where they are.
        switch (v.getId()) {
            case R.id.tv_set_beauty_level_0:
                beauty_current_level = 0;
                // The chosen level is saved under the key that getDefaultLevel reads first, so the
                // panel reopens at this level.
                AppData.setIntegerData("beauty_current_level_click__", beauty_current_level, "seted_level__", 1);
                if (this.callback != null) {
                    // The host receives the BeautyLevel returned by setSeekbarClick, which is null
                    // when no preset has this level's name.
                    this.callback.callback(9105, setSeekbarClick(beauty_current_level));
                }
                break;
            case R.id.tv_set_beauty_level_1:
                beauty_current_level = 1;
                AppData.setIntegerData("beauty_current_level_click__", beauty_current_level, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9106, setSeekbarClick(beauty_current_level));
                }
                break;
            case R.id.tv_set_beauty_level_2:
                beauty_current_level = 2;
                AppData.setIntegerData("beauty_current_level_click__", beauty_current_level, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9107, setSeekbarClick(beauty_current_level));
                }
                break;
            case R.id.tv_set_beauty_level_3:
                beauty_current_level = 3;
                AppData.setIntegerData("beauty_current_level_click__", beauty_current_level, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9108, setSeekbarClick(beauty_current_level));
                }
                break;
            case R.id.tv_set_beauty_level_4:
                beauty_current_level = 4;
                AppData.setIntegerData("beauty_current_level_click__", beauty_current_level, "seted_level__", 1);
                if (this.callback != null) {
                    this.callback.callback(9109, setSeekbarClick(beauty_current_level));
                }
                break;
            case R.id.tv_set_beauty_level_reset://恢复默认
                // Clears the saved-values flag and then reapplies the current level's preset
                // numbers to every slider.
                AppData.setIntegerData("seted_level__", 0);
                setSeekbarClick(beauty_current_level);
                break;
            case R.id.live_beauty_set://收起

                // The broadcast is sent before the fragment manager check, so it goes out even
                // when no manager was set.
                ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT));

                if (mFragmentManager != null) {
                    // Pops the back stack and also removes this fragment directly, so it is
                    // removed whether or not it was added through the back stack.
                    // commitAllowingStateLoss lets the removal go ahead even after the host's
                    // state has been saved.
                    mFragmentManager.popBackStack();

                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.remove(this);
                    transaction.commitAllowingStateLoss();

                    // Only a BeautySettingActivity host gets its function_layout shown again;
                    // other hosts are left unchanged.
                    if (getActivity() instanceof BeautySettingActivity) {

                        BeautySettingActivity beautySettingActivity = (BeautySettingActivity) getActivity();
                        if (beautySettingActivity.function_layout != null)
                            beautySettingActivity.function_layout.setVisibility(View.VISIBLE);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(String filtertype) {
        // The type is saved before the checks below, so an empty value or the current type is
        // still written to "filtertype_".
        AppData.setStringData("filtertype_", filtertype);
        if (TextUtils.isEmpty(filtertype)) {
            return;
        }
        // Choosing the filter that is already active sends no callback and does not refresh the
        // list.
        if (filtertype.equals(mCurFilterStrength)) {
            return;
        }
        mCurFilterStrength = filtertype;
        setFilterCallBack(filtertype);
    }

    /**
     * Sends the filter type to the host and redraws the whole filter list. mAdapter is null only
     * if this runs before initViews has created it.
     */
    private void setFilterCallBack(String strength) {
        if (callback != null) {
            callback.callback(9112, strength);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getCurFilterType() {
        return mCurFilterStrength;
    }

}
