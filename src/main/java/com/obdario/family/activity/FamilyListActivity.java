/*
 * Shows families in a tabbed pager with one FamilyListFrameLayout page per named title, under a
 * title bar with back and search buttons. onCreate builds the views first and then calls initData,
 * which draws tabs from a per-user cache and then starts a network task. The task's reply comes
 * back through doAfterAscTask. Both the cached bean and the network bean go through update, which
 * refills the shared views list and rebuilds the adapter and tabs. A page loads its list when it
 * is first selected, and onDestroy calls ondestory on every page that is still held.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.R;
import com.obdario.chatroom.entity.binder.FamilyListFrameLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.asynctask.FamilyListAsyncTaskNew;
import com.obdario.family.data.bean.FamilyListBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.dao.AppCacheDao;

import java.util.ArrayList;
import java.util.List;

public class FamilyListActivity extends BaseFamilyActiivty implements IAscNewTaskCallBack {

    private CommonTitleView commonTitleView;
    private RensaVioTabLayout tabLayout;
    private ViewPager viewpager;
    /**
     * Pages of the current pager. The adapter, the page-change listener and onDestroy all read
     * this list, and each accepted update refills it.
     */
    private ArrayList<FamilyListFrameLayout> views = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_list);
        // initView has to run before initData, because update uses viewpager and tabLayout and
        // both would still be null.
        initView();
        initData();
    }


    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("家族");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               FamilyListActivity.this.finish();
            }
        });
        commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        commonTitleView.getIv_right().setImageResource(R.drawable.kxq_shouye_shuosuo);
        // The right icon opens FamilySearchActivity on top of this screen and leaves this screen
        // in place.
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FamilyListActivity.this, FamilySearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        initTitle();
        tabLayout = (RensaVioTabLayout) findViewById(com.rensavio.im.R.id.tabLayout);
        viewpager = (ViewPager) findViewById(com.talraro.jy.R.id.viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages load lazily: a selected page fetches only while its getOffset() is 0. On a
                // network rebuild, update has already fetched page 0, and every other page fetches
                // the first time it is selected.
                if (views.get(position).getOffset() == 0){
                    views.get(position).getFamilyList();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        // The cached tabs are drawn before the request starts, so the screen has content while the
        // reply is pending. A later successful reply rebuilds everything through update.
        getTabCache();
        // This activity is the callback, so the reply reaches doAfterAscTask.
        FamilyListAsyncTaskNew familyListAsyncTask = new FamilyListAsyncTaskNew("0", "20", "title", "familylist", this);
        familyListAsyncTask.execute();
    }

    private void getTabCache() {
        // The cache is keyed by the current user's id. An empty string skips the rebuild, and
        // malformed JSON is caught and dropped, which leaves the pager empty until the network
        // reply arrives.
        String result = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).get("KEY_FAMILYLIST_TAB_CACHE_familylist");
        if (!TextUtils.isEmpty(result)){
            try {
                FamilyListBean familyListBean = new Gson().fromJson(result, FamilyListBean.class);
                // cache=true keeps update from fetching any page, so a cached layout costs no
                // request.
                update(familyListBean, true);
            } catch (JsonSyntaxException e) {
            }
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof FamilyListBean){
            // Only a FamilyListBean with errno 0 is applied. Any other reply leaves the tabs
            // already on screen.
            if (baseBean.getErrno() == 0){
                FamilyListBean familyListBean = (FamilyListBean) baseBean;
                update(familyListBean, false);
            }
        }
    }

    public void update(FamilyListBean familyListTitlebean, boolean cache){
        // On a null bean or empty title list, the method returns with views and the adapter
        // from the last call left in place.
        if (familyListTitlebean == null || !CheckUtils.isNotEmpty(familyListTitlebean.getTitle())){
            return;
        }
        // Entries with a null or blank name are skipped below. A page's index can therefore be
        // lower than its title's index; with titles [A, blank, C], C becomes page 1.
        views.clear();
        for (int i = 0; i < familyListTitlebean.getTitle().size(); i++) {
            FamilyListBean.TitleBean type = familyListTitlebean.getTitle().get(i);
            if (type != null && !TextUtils.isEmpty(type.getName())) {
                FamilyListFrameLayout fragment = new FamilyListFrameLayout(this);
                fragment.setPosition("familylist");
                fragment.setType(type.getName());
                // Each page loads its own cached list before any network fetch.
                fragment.getFamilyListCache();
                // Only the first page fetches on a network rebuild.
                if (views.isEmpty() && !cache){
                    fragment.getFamilyList();
                }
                views.add(fragment);
            }
        }
        // The adapter hands the ViewPager the same page instances held in views, so
        // isViewFromObject compares by identity. destroyItem only detaches a view, and the
        // instance stays in views for reuse.
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewpager.setAdapter(adapter);
        // The tab layout is bound after the adapter is set, so the binding uses the new page
        // count.
        tabLayout.setupWithViewPager(viewpager);
        List<CustomTabItem> customTabItemList = new ArrayList<>();
        // Tab labels come from getTitle() of the same non-blank entries that got a page above.
        for (FamilyListBean.TitleBean rankingListType : familyListTitlebean.getTitle()) {
            if (rankingListType != null && !TextUtils.isEmpty(rankingListType.getName())) {
                customTabItemList.add(new CustomTabItem(rankingListType.getTitle()));
            }
        }
        tabLayout.customTabLayoutNew(customTabItemList);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pages still in views at this point get ondestory. Pages cleared out by an earlier update
        // are not in the list.
        if (CheckNullUtils.isNotEmpty(views)){
            for (FamilyListFrameLayout bean : views) {
                bean.ondestory();
            }
        }
    }


}
