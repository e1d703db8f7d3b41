/*
 * Shows accost requests in two tabs, each a KXQBaseAccostFragment created with a list type:
 * TYPE_ME_LIKE for the first tab and TYPE_LIKE_ME for the second. A TabPageAdapter hands the
 * fragments to the ViewPager, and the tab layout is set up to follow the pager.
 */
package com.obdario.me.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.obdario.R;
import com.obdario.me.view.fragment.KXQBaseAccostFragment;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//相亲请求列表
public class KXQAccostActivity extends BaseActivity {
    //相亲列表获取类型定义
    public static final String TYPE_LIKE_ME ="likeme";
    /**
     * Passed to KXQBaseAccostFragment.newInstance as the list type for the first tab.
     */
    public static final String TYPE_ME_LIKE ="melike";

    private RensaVioTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<CustomTabItem> mTabs = new ArrayList<>();
    private List<KXQBaseAccostFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_accost);
        initView();
        initDta();
    }

    private void initView() {
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);
    }

    private void initDta() {
        // Titles are added in the same order as the fragments below, first title to the
        // TYPE_ME_LIKE page and second to the TYPE_LIKE_ME page.
        mTabs.add(new CustomTabItem("我发起的相亲"));
        mTabs.add(new CustomTabItem("我收到的相亲"));
        fragments.add(KXQBaseAccostFragment.newInstance(TYPE_ME_LIKE));
        fragments.add(KXQBaseAccostFragment.newInstance(TYPE_LIKE_ME));
        TabPageAdapter pageAdapter = new TabPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.customTabLayoutNew(mTabs);

        String string = getIntent().getStringExtra("name");
        // An extra "name" equal to "fans" opens the second tab; a missing extra makes
        // TextUtils.equals return false, so the first tab stays selected.
        if (TextUtils.equals(string, "fans")) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Serves the given fragment list by position, and the page count equals the list size.
     */
    class TabPageAdapter extends FragmentPagerAdapter {

        private List<KXQBaseAccostFragment> fragments;

        public TabPageAdapter(FragmentManager fm, List<KXQBaseAccostFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
