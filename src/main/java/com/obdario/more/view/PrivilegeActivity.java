/*
 * Shows a swipeable list of noble tiers, lets the user buy one, and can also be opened to gift a
 * tier to another user. The tier list is kept as JSON in shared preferences under NOBLE_INFOS.
 * initData builds one tab and one NobleDetailView page per tier from that JSON, first in onCreate
 * so the cached data shows at once, and again when GetNobleInfosAsynctask reports success. Tab
 * clicks, page swipes and the "toLevel" extra all move the ViewPager and recolour the tabs. Buy
 * requests from the pages come back through doUIAction and go on to ChooseRechargeWayActivity.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.Function;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.BaseActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.adapter.VipViewPagerAdapter;
import com.obdario.more.asynctask.GetNobleInfosAsynctask;
import com.obdario.more.entity.NobleLevel;
import com.obdario.more.entity.VipInfo;
import com.obdario.more.view.layout.NobleDetailView;
import com.obdario.nearby.asynctask.GetUserInfoDetailAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivilegeActivity extends BaseActivity implements IAscTaskCallBack, ILayoutCallback {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen
     * is alive.
     */
    public static PrivilegeActivity privilegeActivity;

    /**
     * These ids are compared with taskID in doAfterAscTask and with actionID in doUIAction; only
     * 2, 3 and 4 are checked in this class.
     */
    public static int ASYNCTASK_TYPE_GET_PRIVILEGE_INFO = 1;  // 获取特权信息
    public static int ASYNCTASK_TYPE_GET_NOBLE_INFO = 3;  // 获取贵族信息
    public static int ASYNCTASK_TYPE_BUYVIP = 2; //购买贵族特权
    public static int UI_CALLBACK_TYPE_BUYVIP_BUY_LEVEL = 4;//滑到指定 level 贵族

    private CommonTitleView commonTitleView;

    private String username;
    private String userid;

    /**
     * Parsed tiers; index i here matches tab i in tabs_view_vip and tabs_Line and page i in
     * views_vip, because initData builds all of them in one loop.
     */
    private List<NobleLevel> total_list;

    private Button rightButton;

    private DisplayImageOptions userRoundOptions2 = null;

    private LinearLayout vip_tab;
    private String[] tabs_vip = null;
    private ArrayList<TextView> tabs_view_vip = null;
    private ArrayList<TextView> tabs_Line = null;
    private List<View> views_vip = new ArrayList<View>();
    /**
     * Index of the selected page, defaulting to 0; it survives an initData rebuild, so initPages
     * can restore the selection afterwards.
     */
    private int m_tab_vip;
    private ViewPager pager_vip = null;
    private VipViewPagerAdapter adapter_vip = null;

    private String toLevel = "0"; //跳转指定页标识

    private String type=""; //获取类型

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {
            m_tab_vip = position;
            setVipTabTextColor(position);

            // The bounds checks matter because total_list and views_vip are replaced on every
            // rebuild and may be empty or shorter than the position.
            if (position>=0 && CheckNullUtils.isNotEmpty(total_list) && total_list.size()>position){
                NobleLevel nobleLevel = total_list.get(position);
                if (nobleLevel!=null) {
                    if (CheckNullUtils.isNotEmpty(views_vip) && views_vip.size()>position) {
                        View instance = views_vip.get(position);
                        if (instance instanceof NobleDetailView) {
                            NobleDetailView nobleDetailView = (NobleDetailView) instance;
                            // The running animation is stopped only when the tier has an entrance
                            // image; handleAnim is then called for every selected tier.
                            if (!StringUtils.stringEmpty(nobleLevel.getImg_entrance())) {
                                nobleDetailView.stopAnim();
                            }
                            nobleDetailView.handleAnim(nobleLevel);
                        }
                    }
                }
            }
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int position) {
        }
    };

    private View.OnClickListener clickListener_vip = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the tab index set in initData. Clicking the tab that is already selected
            // does nothing, and setCurrentItem also fires onPageSelected, which recolours the tabs
            // again.
            int index = (Integer) v.getTag();
            if (m_tab_vip != index) {
                m_tab_vip = index;
                if (pager_vip != null) {
                    pager_vip.setCurrentItem(m_tab_vip);
                    setVipTabTextColor(m_tab_vip);
                }
            }
        }
    };

    /**
     * 描述：设置标题栏
     */
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);

        // An empty username, or the logged-in user's own name, means the user is viewing their own
        // noble centre; any other name switches the title to gifting mode. getNotNullString keeps
        // a null own username from breaking equals.
        if (StringUtil.stringEmpty(username) || StringUtil.getNotNullString(ApplicationBase.getUserInfo().getUsername()).equals(username)) {
            commonTitleView.getTv_title().setText("贵族中心");
        } else {
            commonTitleView.getTv_title().setText("赠送对方贵族");
        }

        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);

        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The "my noble" entry is shown only in own mode and hidden when gifting to someone else.
        if (StringUtil.stringEmpty(username) || StringUtil.getNotNullString(ApplicationBase.getUserInfo().getUsername()).equals(username)) {
            commonTitleView.getTv_right().setVisibility(View.VISIBLE);
            commonTitleView.getTv_right().setText("我的贵族");

            commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到我的贵族界面
                    Intent intent = new Intent(PrivilegeActivity.this, MyNobleActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            commonTitleView.getTv_right().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_privilege);

        // Intent extras are read before initTitle because the title depends on username. initData
        // then shows the cached tiers before getVipInfo fetches fresh ones.
        getIntentInfo();
        initTitle();

        privilegeActivity = this;

        rightButton = (Button) findViewById(com.obdario.R.id.rightButton);
        vip_tab = (LinearLayout) findViewById(com.obdario.R.id.vip_tab);

        userRoundOptions2 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

        initData();
        getVipInfo();
        // This registration is paired with unregisterReceiver in onDestroy.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_RECHARGE_OK);
        registerReceiver(broadcastReceiver, intfilter);

        // Runs after initData so that pager_vip already exists when there was cached data; without
        // cached data the jump is skipped here and applied when initData next rebuilds.
        getIntentValues();
    }

    /**
     * 转化 level 为 position
     *
     * @param level
     * @return
     */
    private int coverLevelToPosition(int level) {
        // Returns the 1-based position of the first tier whose level string equals the number, or
        // 1 when no tier matches or the list is empty. For example, with levels "1","3","5", level
        // 3 gives 2 and page 1, while level 4 gives 1 and page 0. The match is a string compare,
        // so "03" would not match 3.
        int position = 1;

        if (total_list != null && total_list.size() > 0) {
            for (NobleLevel nt_item : total_list) {
                if (nt_item.getLevel().equals(level + "")) {
                    return position;
                }
                position++;
            }
        }

        return 1;
    }

    public void getIntentValues() {
        toLevel = getIntent().getStringExtra("toLevel");//跳转指定页标识
        // The jump happens only when the extra is present, the pager has been built and the level
        // is above zero.
        if (!StringUtil.stringEmpty(toLevel)) {
            if (pager_vip != null) {
                int level = StringUtil.cInt(toLevel);
                if (level > 0) {
                    pager_vip.setCurrentItem(coverLevelToPosition(level) -1);
                    setVipTabTextColor(coverLevelToPosition(level) -1);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that getIntentValues reads the new extras rather than those of
        // the intent that created the activity.
        setIntent(intent);
        getIntentValues();
    }

    /**
     * 获取贵族列表
     */
    private void getVipInfo() {
        // type comes from KEY_TYPE and is null when that extra is absent.
        new GetNobleInfosAsynctask(this, type).execute();
    }

    /**
     * 获取Intent传递的参数
     */
    private void getIntentInfo() {
        username = getIntent().getStringExtra("KEY_USERNAME");
        userid = getIntent().getStringExtra("KEY_USERID");

        type=getIntent().getStringExtra("KEY_TYPE");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        privilegeActivity = null;

        // This undoes the registration made in onCreate; nulling the field afterwards means a
        // second onDestroy call skips the unregister.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = null;

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After a recharge, the user's details are fetched again, passing the user id and then
            // location elements 1 and 0 in that order. doAfterAscTask acts only on id 3, so the
            // result is not handled here.
            if (intent.getAction().equals(BoardCastContacts.ACTION_RECHARGE_OK)) {
                Double[] localDoubles = ApplicationBase.getLocation();
                new GetUserInfoDetailAsynctask(PrivilegeActivity.this, 1).execute(ApplicationBase.getUserLoginInfo().getUserid(), String.valueOf(localDoubles[1]), String.valueOf(localDoubles[0]));
            }
        }
    };

    /**
     * 初始化页卡内容区
     */
    private void initPages() {
        pager_vip = (ViewPager) findViewById(com.obdario.R.id.vip_pager);
        adapter_vip = new VipViewPagerAdapter(views_vip);
        pager_vip.setAdapter(adapter_vip);
        // Removing the listener before adding it keeps repeated initData rebuilds from stacking
        // duplicate listeners on the same pager.
        pager_vip.removeOnPageChangeListener(onPageChangeListener);
        pager_vip.addOnPageChangeListener(onPageChangeListener);
        // Always true for the default of 0; this restores the previously selected page on the
        // freshly built adapter.
        if (m_tab_vip >= 0) {
            pager_vip.setCurrentItem(m_tab_vip);
            setVipTabTextColor(m_tab_vip);
        }
    }

    /**
     * Assumes tabs_view_vip and tabs_Line are at least as long as views_vip. An out-of-range
     * position, such as -1, leaves every tab unhighlighted.
     */
    private void setVipTabTextColor(int postion) {
        if (views_vip != null && views_vip.size() > 0) {
            for (int i = 0; i < views_vip.size(); i++) {
                if (i == postion) {
                    tabs_view_vip.get(i).setTextColor(Function.GetResourcesColor(com.obdario.R.color.skin_Default_Color));
                    tabs_Line.get(i).setVisibility(View.VISIBLE);
                } else {
                    tabs_view_vip.get(i).setTextColor(Function.GetResourcesColor(com.obdario.R.color.defaultcolor));
                    tabs_Line.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The cache is read from the application context, so the same value is seen from anywhere
        // in the app.
        String backStr = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("NOBLE_INFOS", "");

        if (!StringUtil.stringEmpty(backStr)) {
            // If parsing throws or the JSON has no "data" array, the list stays empty and the
            // block below leaves the existing tabs and pages untouched. If the cached string
            // itself is empty, total_list keeps its previous value.
            total_list = new ArrayList<NobleLevel>();
            JSONObject docsss = null;
            docsss = OperateJson.ReadJsonString(backStr, false);
            if (docsss != null)
                try {
                    JSONArray noblelist = docsss.optJSONArray("data");
                    //解析普通贵族
                    if (noblelist != null) {
                        Gson gson = new Gson();
                        total_list = gson.fromJson(noblelist.toString(), new TypeToken<ArrayList<NobleLevel>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    AppLogs.PrintRensavioLog("===total=e===" + e.getMessage());
                }
            if (total_list != null && total_list.size() > 0) {
                //贵族信息
                if (vip_tab != null) {
                    // Tabs are cleared first so that a second call does not append a duplicate
                    // set.
                    vip_tab.removeAllViews();
                }
                tabs_vip = new String[total_list.size()];
                tabs_view_vip = new ArrayList<TextView>();
                tabs_Line = new ArrayList<TextView>();

                views_vip = new ArrayList<View>();
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                for (int i = 0; i < total_list.size(); i++) {
                    tabs_vip[i] = total_list.get(i).getTitle();

                    View view_tab = mInflater.inflate(com.obdario.R.layout.view_vip_tab_text, null);
                    ImageView tab_name_ico = (ImageView)view_tab.findViewById(com.obdario.R.id.tab_name_ico);
                    RelativeLayout tab_layout = (RelativeLayout) view_tab.findViewById(com.obdario.R.id.tab_layout_new);
                    TextView tv_tab_text = (TextView) view_tab.findViewById(com.obdario.R.id.tab_name);
                    TextView tv_tab_line = (TextView) view_tab.findViewById(com.obdario.R.id.tab_down);

                    // The click listener reads this index back to pick the page.
                    tab_layout.setTag(i);
                    tab_layout.setOnClickListener(clickListener_vip);
                    if (StringUtil.stringNotEmpty(tabs_vip[i])) {
                        tv_tab_text.setText(tabs_vip[i]);
                    }

                    if (i == 0) {
                        tv_tab_text.setTextColor(Function.GetResourcesColor(com.obdario.R.color.skin_Default_Color));
                        tv_tab_line.setVisibility(View.VISIBLE);
                    } else {
                        tv_tab_text.setTextColor(Function.GetResourcesColor(com.obdario.R.color.defaultcolor));
                        tv_tab_line.setVisibility(View.INVISIBLE);
                    }

                    // The is_promotion value is used as an image URL for the tab badge; an empty
                    // value hides the badge.
                    if (!StringUtil.stringEmpty(total_list.get(i).getIs_promotion())) {
                        tab_name_ico.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(total_list.get(i).getIs_promotion(), tab_name_ico, userRoundOptions2);
                    }else {
                        tab_name_ico.setVisibility(View.GONE);
                    }
                    tabs_view_vip.add(tv_tab_text);

                    tabs_Line.add(tv_tab_line);
                    if (vip_tab != null) {
                        vip_tab.addView(view_tab, lp_tab);

                        // A 1px wide, 14dp tall white divider is added after every tab, including
                        // the last one.
                        View line = new View(this);
                        int h = AppTool.dip2px(this,14);
                        LinearLayout.LayoutParams lp_line = new LinearLayout.LayoutParams(1, h);
                        line.setBackgroundColor(Color.parseColor("#ffffff"));
                        vip_tab.addView(line,lp_line);
                    }

                    // Each page gets this activity as its layout callback, so buy and
                    // jump-to-level requests from the page arrive in doUIAction.
                    NobleDetailView nobleDetailView = new NobleDetailView(this);
                    nobleDetailView.setData(i,total_list.get(i));
                    nobleDetailView.setUsername(username);
                    nobleDetailView.setUserid(userid);
                    nobleDetailView.setiLayoutCallback(this);
                    views_vip.add(nobleDetailView);
                }
                if (views_vip != null && views_vip.size() > 0) {
                    initPages();

                    // toLevel is re-applied after every rebuild, so a refresh following a fetch
                    // still lands on the requested tier.
                    if (!StringUtil.stringEmpty(toLevel)) { //如果有跳转，恢复
                        int level = StringUtil.cInt(toLevel);
                        if (level > 0) {
                            pager_vip.setCurrentItem(coverLevelToPosition(level) -1);
                            setVipTabTextColor(coverLevelToPosition(level) -1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 重写点击事件
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.obdario.R.id.rl_leftButton || id == com.obdario.R.id.leftButton) {
            finish();
        } else if (id == com.obdario.R.id.rightButton) {
            //跳转到我的贵族界面
            Intent intent = new Intent(PrivilegeActivity.this, MyNobleActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == ASYNCTASK_TYPE_GET_NOBLE_INFO) {
            // Only the "suc" flag is read from the result map; on success initData reads
            // NOBLE_INFOS again and rebuilds the UI.
            boolean success_vip = (Boolean) data.get("suc");
            if (success_vip) {
                initData();
            }
        }

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
    }

    @Override
    public void doUIAction(int actionID, Map data) {
        // Action 2 carries the NobleLevel to buy; action 4 carries a level string that is mapped
        // to a page the same way as the toLevel extra.
        if (actionID == ASYNCTASK_TYPE_BUYVIP) {
            NobleLevel nobleLevel = (NobleLevel) data.get("nobleLevel");
            goBuy(nobleLevel);
        } else if (actionID == UI_CALLBACK_TYPE_BUYVIP_BUY_LEVEL) {
            String level = (String) data.get("level");
            pager_vip.setCurrentItem(coverLevelToPosition(StringUtil.cInt(level)) - 1);
            setVipTabTextColor(coverLevelToPosition(StringUtil.cInt(level)) - 1);
        }
    }

    /**
     * 购买
     *
     * @param nobleLevel
     */
    public void goBuy(NobleLevel nobleLevel) {
        // Buying is refused only when the current level is strictly higher; equal or higher tiers
        // pass. For example, a user at level 3 can pick 3 or 5 but not 2.
        if (ApplicationBase.userInfo.getNobility_info() != null && StringUtil.cInt(ApplicationBase.userInfo.getNobility_info().getNobility_level()) > StringUtil.cInt(nobleLevel.getLevel())) {
            Toast.makeText(this, "请购买高于当前级别的贵族", Toast.LENGTH_SHORT).show();
            return;
        }
        VipInfo vipInfo = new VipInfo();
        vipInfo.setTitle(nobleLevel.getTitle());
        vipInfo.setName(nobleLevel.getTitle());
        vipInfo.setDescription(nobleLevel.getInfo().getDescription());
        vipInfo.setGoldcoin(nobleLevel.getTitle());
        vipInfo.setIcon(nobleLevel.getIcon());
        vipInfo.setPay_modes(nobleLevel.getInfo().getPay_modes());
        vipInfo.setPrice_text(nobleLevel.getInfo().getPrice_text());
        vipInfo.setProduct_id(nobleLevel.getInfo().getProduct_id());

        // The same tier data is sent twice, as separate extras and inside the VipInfo and
        // NobleLevel objects, along with fromNoble set to true.
        Intent intent = new Intent(PrivilegeActivity.this, ChooseRechargeWayActivity.class);

        intent.putExtra("goldcoin", nobleLevel.getTitle());
        intent.putExtra("money", nobleLevel.getInfo().getPrice_text());
        intent.putExtra("id", nobleLevel.getInfo().getProduct_id());
        intent.putExtra("pay_type", nobleLevel.getInfo().getPay_modes());
        intent.putExtra("vipInfo", vipInfo);
        intent.putExtra("nobleLevel", nobleLevel);
        intent.putExtra("fromNoble", true);

        startMyActivity(intent);
    }

}
