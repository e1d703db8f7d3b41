/*
 * Hosts an income screen as a ViewPager under CommonTitleView's tab layout. The pager always holds
 * the income fragment and adds a guild help fragment only when the user has a guild name.
 * initTitle must run before initView, because initView styles the tab layout that commonTitleView
 * holds. initView builds the parallel fragment and title lists, binds them through
 * BasePagerAdapter and calls initTab to give each tab a CustomTabItem. The right-hand list action
 * opens SetHelpActivity with "PointList" only while page 0 is showing. That action is hidden
 * whenever a tab whose text is not INCOME is selected.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talraro.jy.R;
import com.obdario.common.fragment.SetHelpFragment;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.CustomTabItem;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.more.adapter.BasePagerAdapter;
import com.obdario.more.view.fragment.MoreMyIncomeFragment;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreMyIncomeActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitleView commonTitleView;
    private BasePagerAdapter mBasePagerAdapter;
    private ViewPager viewpager;
    /**
     * Parallel with fragmentTitles: entry i of each describes the same page and tab, so both are
     * always appended together.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> fragmentTitles = new ArrayList<String>();

    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTab_layout().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setText("清单");
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is always the income fragment, so the list only opens from that page.
                if (viewpager.getCurrentItem() == 0) {
                    Intent intent = new Intent(MoreMyIncomeActivity.this, SetHelpActivity.class);
                    intent.putExtra("helpName", "PointList");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * INCOME is also compared with the tab text in onTabSelected, so changing it changes which tab
     * shows the right-hand action.
     */
    private static final String INCOME = "我的收益";
    private static final String GUILD = "我的公会";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.more_myincome_activity);
        initTitle();
        initView();
    }

    private void initView() {
        commonTitleView.getTab_layout().setGradientColor(new int[]{getResources().getColor(com.obdario.R.color.color_1), getResources().getColor(com.obdario.R.color.color_2)});
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        fragmentList.add(new MoreMyIncomeFragment());
        fragmentTitles.add(INCOME);
        // With no guild name the pager has a single page, and the indicator height is set to 0 so
        // no underline is drawn under the lone tab.
        if (!StringUtil.stringEmpty(ApplicationBase.getUserInfo().getGuildname())) {
            Bundle bundle = new Bundle();
            bundle.putString("helpName", "guild");
            fragmentList.add(SetHelpFragment.instantiate(this, SetHelpFragment.class.getName(), bundle));
            fragmentTitles.add(GUILD);
        } else {
            commonTitleView.getTab_layout().setSelectedTabIndicatorHeight(0);
        }

        mBasePagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragmentList, fragmentTitles);
        viewpager.setAdapter(mBasePagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so initTab must run after it to
        // find them.
        commonTitleView.getTab_layout().setupWithViewPager(viewpager);
        initTab();
    }

    private void initTab() {
        // The first tab is styled selected in black and the rest in the normal colour, matching
        // the pager opening on page 0.
        for (int i = 0; i < commonTitleView.getTab_layout().getTabCount(); i++) {
            TabLayout.Tab tab = commonTitleView.getTab_layout().getTabAt(i);
            CustomTabItem customTabItem = new CustomTabItem(this);
            // Adds 10 dp of horizontal padding to each title.
            customTabItem.getTv_title().setPadding(AppTool.dip2px(ApplicationBase.ctx, 10), 0, AppTool.dip2px(ApplicationBase.ctx, 10), 0);
            customTabItem.getTv_title().setText(fragmentTitles.get(i));
            tab.setCustomView(customTabItem);
            if (i == 0) {
                CommonUtils.updateItem((CustomTabItem) tab.getCustomView(), com.obdario.R.color.black, true);
            } else {
                CommonUtils.updateItem((CustomTabItem) tab.getCustomView(), com.obdario.R.color.skin_Default_title_pager_normal_color, false);
            }
        }
        commonTitleView.getTab_layout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItem) {
                    CommonUtils.updateItem((CustomTabItem) tab.getCustomView(), com.obdario.R.color.black, true);
                }
                // Relies on the tab's text equalling the title string supplied for that page.
                if (INCOME.equals(tab.getText())) {
                    commonTitleView.getTv_right().setVisibility(View.VISIBLE);
                } else {
                    commonTitleView.getTv_right().setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItem) {
                    CommonUtils.updateItem((CustomTabItem) tab.getCustomView(), com.obdario.R.color.skin_Default_title_pager_normal_color, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.obdario.R.id.iv_left) {//返回
            finish();
        } else if (id == com.obdario.R.id.tv_right) {//清单
            if (viewpager.getCurrentItem() == 0) {
                Intent intent = new Intent(this, SetHelpActivity.class);
                intent.putExtra("helpName", "PointList");
                startActivity(intent);
            }
        }
    }
}
