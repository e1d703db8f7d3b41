/*
 * Shows two follow lists, "我关注的" and "关注我的", as swipeable pages under a tab bar. onCreate first
 * finds the views, then builds one fragment per tab in the same order as the tab titles and hands
 * them to a pager adapter. The tab layout is bound to the pager only after the adapter is set. An
 * intent extra can open the second page first.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.obdario.R;
import com.obdario.chat.fragment.KXQBaseFollowFragment;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  我关注的，关注我的
 *  KXQUserFollowActivity
 */
public class KXQUserFollowActivity extends BaseObdaRioActivity {
    private RensaVioTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<CustomTabItem> mTabs = new ArrayList<CustomTabItem>();
    private List<KXQBaseFollowFragment> fragments = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_user_follow);
        // Views must be found before initDta runs, because it sets the adapter on mViewPager and
        // binds mTabLayout to it.
        initView();
        initDta();
    }

    private void initView(){
        mTabLayout = (RensaVioTabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
    }

    private void initDta(){
        mTabs.add(new CustomTabItem("我关注的"));
        mTabs.add(new CustomTabItem("关注我的"));

        // Fragments are added in the same order as mTabs, so page 0 pairs with the first title and
        // page 1 with the second.
        fragments.add(KXQBaseFollowFragment.newInstance("focus"));
        fragments.add(KXQBaseFollowFragment.newInstance("fans"));
        TabPageAdapter pageAdapter = new TabPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.customTabLayoutNew(mTabs);
        String tabName = getIntent().getStringExtra("name");
        // Only the exact extra value "fans" selects page index 1; a null or any other value leaves
        // the pager on its first page.
        if(TextUtils.equals(tabName,"fans")){
            mViewPager.setCurrentItem(1);
        }
        
    }

    /**
     * Serves pages straight from the list it is given, which is the activity's own fragments list,
     * so page count and order follow that list.
     */
    class TabPageAdapter extends FragmentPagerAdapter {
        private List<KXQBaseFollowFragment> fragments;

        public TabPageAdapter(FragmentManager fm, List<KXQBaseFollowFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
