/*
 * Shows a room's ranking lists as swipeable pages with a tab strip, drawn under a transparent
 * status bar. onCreate reads the room id and the tab list from the intent and styles the tab
 * strip. initDataTabLayout then builds one BaseRankFragment page per tab item, links the tabs to
 * the pager and gives each tab a CustomTabItemView. The tab listener styles selected tabs with
 * large bold text and unselected tabs with smaller normal text. Scroll offsets that arrive as bus
 * events fade the title bar from transparent to white and switch the icons, tab colors and status
 * bar look to match; selectColors and unSelectColors are the state shared between that handler and
 * the tab styling.
 */
package com.obdario.ranking.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.google.android.material.tabs.TabLayout;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.ranking.fragment.BaseRankFragment;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class RankRoomActivity extends BaseRankActivity {
    private RelativeLayout layoutTitleBar;
    private LinearLayout layoutReturn;
    private ImageView ivReturn;

    private LinearLayout layoutHelp;
    private ImageView ivHelp;
    private ViewPager viewPager;
    private RensaVioTabLayout rensavioTabLayout;
    private RankingPagerAdapter rankingPagerAdapter;
    /**
     * Created once in customTabLayoutNew and kept in this field, so that method reuses the same
     * instance if it runs again.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Room id from the KEY_ROOM_ID extra; the pager adapter copies it into every page's arguments.
     */
    private String roomId;
    private View statusBarTintView;
    /**
     * Tab text colors for the selected and unselected states. They start as white and
     * semi-transparent white, the scroll event sets both to dark gray once the title bar is
     * opaque, and a zero offset restores the white pair.
     */
    private int selectColors = Color.parseColor("#ffffff");
    private int unSelectColors = Color.parseColor("#99FFFFFF");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the value is already in place during the base
        // class's creation.
        initFullStatusBar    = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_activity_rank_index);
        // The root does not pad for system bars, and the status bar is made fully transparent, so
        // content draws up under the status bar.
        setRootViewFitsSystemWindows(false);
        AppBar.setStatusBarFullTransparent(this);
        roomId = getIntent().getStringExtra("KEY_ROOM_ID");
        statusBarTintView =  findViewById(com.talraro.jy.R.id.statusBarTintView);
        layoutTitleBar = findViewById(R.id.layoutTitleBar);
        ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
        // The tint view keeps its layout height and adds the status bar height on top of it, so
        // the title bar below it clears the status bar area.
        layoutParams.height += AppTool.getStatusBarHeight();
        statusBarTintView.setLayoutParams(layoutParams);

        layoutReturn = (LinearLayout) findViewById(R.id.layoutReturn);
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        ivHelp = (ImageView) findViewById(R.id.ivHelp);
        layoutHelp = (LinearLayout) findViewById(R.id.layoutHelp);
        viewPager = findViewById(com.rensavio.im.R.id.viewPager);
        layoutReturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        layoutHelp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // The tab strip must be looked up and styled before initDataTabLayout, which links it to
        // the pager and replaces its tab views.
        initViewTabLayout();
        // Tab definitions arrive as a serializable list under KEY_TABS; each entry becomes one
        // page and one tab.
        List<CustomTabItem> customTabItemList = (List<CustomTabItem>)getIntent().getSerializableExtra("KEY_TABS");
        initDataTabLayout(customTabItemList);
    }

    /**
     *   初始化TabLayout
     */
    private void initViewTabLayout() {
        rensavioTabLayout = findViewById(com.talraro.jy.R.id.rensavioTabLayout);
        // The transparent background, white indicator and transparent ripple let the strip sit on
        // the fading title bar without a pressed highlight.
        rensavioTabLayout.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        rensavioTabLayout.setSelectedTabIndicator(R.drawable.common_tablayout_indicator);
        rensavioTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.common_white));
        rensavioTabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.common_transparent)));
    }

    /**
     * Gives the tabs that setupWithViewPager created CustomTabItemView views titled from the list,
     * styles them, and registers the listener that restyles tabs when the selection changes. It
     * must run after those tabs exist.
     */
    private void customTabLayoutNew(List<CustomTabItem> customTabItemList){
        RelativeLayout.LayoutParams laytptxt = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(RensaVioConfig.mContext, 68), DisplayUtils.dpToPx(RensaVioConfig.mContext, 40));

        // With exactly one tab, the indicator height is set to 0, so no underline is drawn under
        // the lone title.
        if(CheckNullUtils.isNotEmpty(customTabItemList) && customTabItemList.size() == 1){
            rensavioTabLayout.setSelectedTabIndicatorHeight(0);
            laytptxt.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        }

        for (int i = 0; i < rensavioTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = rensavioTabLayout.getTabAt(i);
            // Only tabs with a matching list entry get a new custom view, and tab i takes the
            // title of entry i.
            if(customTabItemList.size() > i) {
                CustomTabItemView customTabItem = new CustomTabItemView(this);
                customTabItem.getTv_title().setText(customTabItemList.get(i).getTitle());
                tab.setCustomView(customTabItem);
            }
            // The first styling assumes the pager starts on page 0, so tab 0 is marked selected
            // and every other tab unselected.
            if(tab.getCustomView() instanceof CustomTabItemView){
                CustomTabItemView customTabItem = (CustomTabItemView) tab.getCustomView();
                if(i == 0){
                    updateItemNew(customTabItem, selectColors , true);
                }else{
                    updateItemNew(customTabItem, unSelectColors , false);
                }
            }
        }

        if(tabSelectedListener == null){
            // Select and unselect callbacks go through updateItemNew, which also stores the select
            // flag that refreshTabSelectColor later reads.
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView){
                        CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
                        updateItemNew(customTabItemView, selectColors, true);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if(tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView){
                        CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
                        updateItemNew(customTabItemView, unSelectColors, false);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
        }
        rensavioTabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Sets one tab's text color and look: 20dp bold when selected, 15dp normal otherwise, both
     * without font padding. The flag stored by setSelect is what refreshTabSelectColor uses to
     * recolor the tab later.
     */
    private void updateItemNew(CustomTabItemView customTabItem, int color, boolean select) {
        customTabItem.getTv_title().setTextColor(color);
        customTabItem.setSelect(select);
        if(select){
            customTabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            customTabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            customTabItem.getTv_title().setIncludeFontPadding(false);
        }else{
            customTabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            customTabItem.getTv_title().setIncludeFontPadding(false);
            customTabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Supplies the pages from the CustomTabItem list. Each page title is the item title, and each
     * page is a BaseRankFragment wrapped by BasePagerFragment.
     */
    private class RankingPagerAdapter extends BaseFragmentPagerAdapter<CustomTabItem> {
        public RankingPagerAdapter(FragmentActivity activity) {
            super(activity);
        }
        @Override
        public CharSequence getPageTitle(int position, CustomTabItem customTabItem) {
            return customTabItem.getTitle();
        }
        @Override
        public Fragment generateFragment(int position, CustomTabItem customTabItem) {
            Bundle bundle = new Bundle();
            // Each page gets its list type from the item name, plus the shared room id.
            bundle.putString("KEY_TYPE", customTabItem.getName());
            bundle.putString("KEY_ROOM_ID", roomId);
            Class<? extends Fragment> fragmentClass = BaseRankFragment.class;
            // The final argument is true only for the first page.
            return BasePagerFragment.newInstance(mContext, fragmentClass, bundle, position == 0);
        }
    }

    /**
     *  初始化Data数据
     *
     */
    private void initDataTabLayout(List<CustomTabItem> customTabItemList) {
        rankingPagerAdapter = new RankingPagerAdapter(this);
        rankingPagerAdapter.setTypeList(customTabItemList);
        viewPager.setAdapter(rankingPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter and
        // its list are set first. Passing false keeps TabLayout from rebuilding its tabs when the
        // adapter changes, which would drop the custom views. customTabLayoutNew then works on the
        // tabs this call created.
        rensavioTabLayout.setupWithViewPager(viewPager, false);
        customTabLayoutNew(customTabItemList);
    }


    /**
     * Runs on the main thread after the base handling. Only EVENT_CODE_0034 is acted on; its data
     * is an Integer scroll offset, and the absolute value of that offset picks the title bar
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(final MessageEvent<Object> event) {
        super.onMessageEvent(event);
        switch (event.getCode()) {
            case "EVENT_CODE_0034":
                int offset = (int) event.getData();
                // An absolute offset of 0 gives a fully transparent bar, white icons and the white
                // tab colors. On Android M and later the status bar tint is cleared and the status
                // icons stay light; earlier versions get a black tint.
                if(Math.abs(offset) <= 0){
                    // 全透明
                    layoutTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    ivReturn.setImageResource(R.drawable.ms_selector_return_icon_white_small);
                    ivHelp.setImageResource(R.drawable.ms_selector_help_white);
                    selectColors   = Color.parseColor("#ffffff");
                    unSelectColors = Color.parseColor("#99FFFFFF");
                    refreshTabSelectColor();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarTintView.setBackgroundColor(getResources().getColor(R.color.common_transparent));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        statusBarTintView.setBackgroundResource(R.color.black);
                    }
                }else if (Math.abs(offset) <= 50){
                    // 开始渐变
                    int alpha = (int) (Math.abs(offset) / 50.0f * 255); // 比例 255
                    layoutTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    ivReturn.setImageResource(R.drawable.ms_selector_return_icon_white_small);
                    ivHelp.setImageResource(R.drawable.ms_selector_help_white);
                } else {
                    // 白色
                    layoutTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    // Beyond 50 the bar is opaque white, the icons are black and both tab colors
                    // are dark gray. On M and later the tint turns white and LIGHT_STATUS_BAR
                    // switches the status icons to dark so they stay visible.
                    ivReturn.setImageResource(R.drawable.ms_selector_return_icon_black_small);
                    ivHelp.setImageResource(R.drawable.ms_selector_help_black);
                    selectColors   = Color.parseColor("#ff333333");
                    unSelectColors = Color.parseColor("#ff333333");
                    refreshTabSelectColor();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        statusBarTintView.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        statusBarTintView.setBackgroundResource(R.color.black);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recolors every custom tab from its stored select flag, using the current selectColors and
     * unSelectColors, without changing size or typeface. The scroll handler calls it after it
     * swaps those colors.
     */
    private void refreshTabSelectColor(){
        for (int i = 0; i < rensavioTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = rensavioTabLayout.getTabAt(i);
            if(tab.getCustomView() instanceof CustomTabItemView){
                CustomTabItemView customTabItemView = (CustomTabItemView) tab.getCustomView();
                if(customTabItemView.isSelect()){
                    customTabItemView.getTv_title().setTextColor(selectColors);
                }else{
                    customTabItemView.getTv_title().setTextColor(unSelectColors);
                }
            }
        }
    }
}
