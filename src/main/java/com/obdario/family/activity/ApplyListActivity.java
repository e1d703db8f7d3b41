/*
 * Shows the family join and quit applications in two tabs. Each tab is an ApplyFragment whose
 * "type" argument comes from the tab definition. Per-user counters of new applications are read
 * from AppData. The join counter is cleared as soon as the screen opens. The quit counter is shown
 * as a badge until the quit tab is selected, and then it is cleared too. Each clearing broadcasts
 * a family action plus a chat message count refresh. The accept, ignore and select-all controls in
 * the bottom bar are not handled here: their clicks are published through EventMsgManager.
 * setSelect and selectEnable let other code keep the select-all icon in step.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.fragment.ApplyFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入/退出申请列表
 */
public class ApplyListActivity extends BaseFamilyActiivty implements View.OnClickListener{
    private TabPageIndicator indicator_apply;
    private ViewPager pager_apply;
    private ApplyPagerAdapter mApplyPagerAdapter;
    private List<RankingListType> applyTitleList;
    private RelativeLayout           rl_bottom;
    private TextView tv_accept,tv_ignore,tv_new_red;
    private ImageView iv_select_all;
    /**
     * Select-all state, flipped by the icon click and set directly through setSelect.
     */
    public boolean selectAll=false;
    private CommonTitleView commonTitleView;
    /**
     * Loaded in initView from AppData; kept in step with the stored value whenever it is cleared.
     */
    private int joinFamilyNum;
    private int quitFamilyNum;
    /**
     * The left title icon simply finishes the activity.
     */
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("申请审核");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(com.obdario.R.style.Theme_NewMessageListActivity);
        setContentView(com.obdario.R.layout.activity_apply_list);
        initView();
    }

    private void initView(){
        initTitle();
        // Keys are prefixed with the logged-in user id, so counts are kept per user; a missing key
        // reads as 0. This needs ApplicationBase.userLoginInfo to be set.
        joinFamilyNum = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid()+"_joinFamilyNum",0);
        quitFamilyNum = AppData.getIntegerData(ApplicationBase.userLoginInfo.getUserid()+"_quitFamilyNum",0);
        rl_bottom = (RelativeLayout) findViewById(com.obdario.R.id.rl_bottom);
        tv_accept = (TextView) findViewById(com.obdario.R.id.tv_accept);
        tv_accept.setOnClickListener(this);
        tv_ignore = (TextView) findViewById(com.obdario.R.id.tv_ignore);
        tv_ignore.setOnClickListener(this);
        iv_select_all = (ImageView) findViewById(com.obdario.R.id.iv_select_all);
        iv_select_all.setOnClickListener(this);
        tv_new_red = (TextView) findViewById(com.obdario.R.id.tv_new_red);
        // Runs on open, so pending join applications count as seen at once, while quit
        // applications are only shown as a badge here.
        handleJoinFamilyNum();
        handleQuitFamilyNum();
        indicator_apply = (TabPageIndicator) findViewById(com.obdario.R.id.indicator_apply);
        pager_apply = (ViewPager) findViewById(com.obdario.R.id.pager_apply);
        mApplyPagerAdapter = new ApplyPagerAdapter(this);
        // Tab order in this JSON fixes the page indices: 0 is "join" and 1 is "quit", which
        // onPageSelected and generateFragment rely on.
        String nearlist = "[{\"name\":\"join\",\"title\":\"加入申请\"},{\"name\":\"quit\",\"title\":\"退出申请\"}]";
        Gson gson = new Gson();
        applyTitleList = gson.fromJson(nearlist, new TypeToken<ArrayList<RankingListType>>(){}.getType());
        mApplyPagerAdapter.setTypeList(applyTitleList);
        pager_apply.setAdapter(mApplyPagerAdapter);
        indicator_apply.setViewPager(pager_apply);

        // This listener is given to the indicator, separate from the listener added directly to
        // the pager below.
        indicator_apply.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mApplyPagerAdapter));

        pager_apply.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the join tab shows the bottom action bar and the right title text; the quit
                // tab hides both.
                if(position == 0){
                    rl_bottom.setVisibility(View.VISIBLE);
                    commonTitleView.getTv_right().setVisibility(View.VISIBLE);
                }else if(position == 1){
                    rl_bottom.setVisibility(View.GONE);
                    commonTitleView.getTv_right().setVisibility(View.GONE);
                    // The check means the stored value is reset and the broadcasts are sent only
                    // once, not on every return to the quit tab. handleQuitFamilyNum then hides
                    // the badge because the count is now 0.
                    if(quitFamilyNum > 0) {
                        AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid() + "_quitFamilyNum", 0);
                        quitFamilyNum = 0;
                        handleQuitFamilyNum();
                        Intent intent = new Intent(BoardCastContacts.ACTION_QUIT_FAMILY);
                        ApplicationBase.ctx.sendBroadcast(intent);
                        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private class ApplyPagerAdapter extends BaseFragmentPagerAdapter<RankingListType> {

        public ApplyPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public CharSequence getPageTitle(int position, RankingListType rankingListType) {
            return rankingListType.getTitle();
        }

        @Override
        public Fragment generateFragment(int position, RankingListType rankingListType) {
            // The fragment reads its list kind from the "type" argument, for example "quit" for
            // position 1; the last argument is true only for the first page.
            Bundle bundle = new Bundle();
            String name = rankingListType.getName();
            bundle.putString("type", name);
            Class<? extends Fragment> clazz = ApplyFragment.class;
            return BasePagerFragment.newInstance(mContext, clazz, bundle, position == 0);
        }
    }
    /**
     * Badge text is the raw count, so quitFamilyNum 3 shows "3"; zero or a negative count hides
     * the badge.
     */
    private void handleQuitFamilyNum() {
        if (quitFamilyNum > 0) {
            tv_new_red.setVisibility(View.VISIBLE);
            tv_new_red.setText(quitFamilyNum+"");
        } else {
            tv_new_red.setVisibility(View.GONE);
        }
    }
    /**
     * Unlike the quit counter, this one has no badge. A positive count is zeroed in storage and in
     * the field, then both broadcasts are sent; otherwise nothing happens.
     */
    private void handleJoinFamilyNum() {
        if (joinFamilyNum > 0) {
            AppData.setIntegerData(ApplicationBase.userLoginInfo.getUserid()+"_joinFamilyNum",0);
            joinFamilyNum = 0;
            Intent intent = new Intent(BoardCastContacts.ACTION_JOIN_FAMILY);
            ApplicationBase.ctx.sendBroadcast(intent);
            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
        }
    }
    @Override
    public void onClick(View v) {
        // Accept and ignore send the same event code, family_EVENT_CODE_0002, told apart by the
        // payload "1" or "2". Select-all sends family_EVENT_CODE_0001 with the new flag.
        int id = v.getId();
        if (id == com.obdario.R.id.tv_accept) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("family_EVENT_CODE_0002", "1"));
        } else if (id == com.obdario.R.id.tv_ignore) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("family_EVENT_CODE_0002", "2"));
        } else if (id == com.obdario.R.id.iv_select_all) {
            selectAll=!selectAll;
            // The first drawable marks the selected state and the second the unselected state.
            iv_select_all.setBackgroundResource(selectAll? com.obdario.R.drawable.ms_dynamic_photo_choice:com.obdario.R.drawable.ms_dynamic_photo_choice_1);
            EventMsgManager.getInstance().sendEvent(new MessageEvent<Boolean>("family_EVENT_CODE_0001", selectAll));
        }
    }
    /**
     * Updates the flag and icon without sending an event, so a caller can sync the state without
     * triggering another select-all broadcast.
     */
    public void setSelect(boolean isSelect){
        selectAll=isSelect;
        iv_select_all.setBackgroundResource(selectAll? com.obdario.R.drawable.ms_dynamic_photo_choice:com.obdario.R.drawable.ms_dynamic_photo_choice_1);
    }

    /**
     * When disabled, the icon shows the third drawable whatever selectAll is. Enabling it again
     * restores the icon that matches the current selectAll.
     */
    public void selectEnable(boolean enable){
        iv_select_all.setEnabled(enable);
        iv_select_all.setBackgroundResource(enable? (selectAll? com.obdario.R.drawable.ms_dynamic_photo_choice:com.obdario.R.drawable.ms_dynamic_photo_choice_1): com.obdario.R.drawable.ms_dynamic_photo_choice_2);

    }
}
