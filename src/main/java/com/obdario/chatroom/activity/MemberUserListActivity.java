/*
 * Shows the member list of a family group or chat room: pager tabs whose definitions come from the
 * server response, plus a nickname search over every loaded member. onCreate reads the intent
 * extras, builds the title and views, creates the presenter, shows any cached response, and then
 * requests fresh data. Each response is parsed into sectioned lists with header rows and pushed
 * into every tab fragment. A tap on a member either returns it as the activity result, confirms a
 * leadership transfer, or opens a role-based action menu whose choices call the presenter; the
 * result callbacks then update the UI or reload. mMember, the last tapped row, is shared by every
 * later menu action and callback.
 */
package com.obdario.chatroom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.activity.fragment.MemberUserListFragment;
import com.obdario.chatroom.entity.ChatRoomManagerBean;
import com.obdario.chatroom.entity.MemberUserListTabBean;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.chatroom.presenter.ChatRoomPresenter;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.adapter.MemberUserListAdapter;
import com.obdario.family.entity.FamilyMember;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员管理
 */
@BindEventMsg
public class MemberUserListActivity extends BaseObdaRioActivity implements
        ChatRoomContract.MemberListView, View.OnClickListener {


    /**
     * Search box; each text change refilters allMember into searchMeber.
     */
    private EditText searchEt;

    private RecyclerView searchRv;

    /**
     * Sent with every list request and handed to the fragments and the search adapter; only
     * responses fetched with "day" are written to the cache.
     */
    private String sort = "day";//排序 day：今日贡献 sum：总贡献

    private ImageView etCleanIv;

    /**
     * Recorded next to each role request so familyRoleSetSucceed can tell a leadership transfer
     * ("15") from other role changes.
     */
    private String mToSetRole = "0";

    private List<MemberUserListFragment> memberFragments = new ArrayList<>();

    /**
     * Set by regetList and cleared in getMemberSucceed; the sort panel ignores a new choice while
     * it is true.
     */
    private boolean isLoadingData = false;

    /**
     * Tab definitions from the response. memberFragments holds one fragment per entry at the same
     * index, and onPageSelected relies on that match.
     */
    private List<MemberUserListTabBean> tabs = new ArrayList<>();

    /**
     * Flattened members and visitors from the last successful parse, header rows included; it is
     * the only source the search filters.
     */
    private List<FamilyMember> allMember = new ArrayList<>();

    /**
     * Backing list shared by reference with searchAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<FamilyMember> searchMeber = new ArrayList<>();

    /**
     * Taken from the response; mute actions need it, and the broadcast receiver compares it with
     * the incoming room id.
     */
    private String roomid;

    /**
     * 2 marks a chat room; it picks the title icon behaviour and whether a tap opens the room menu
     * or the family menu.
     */
    private int memberType;

    private ChatRoomManagerBean chatRoomManagerBean;

    /**
     * Tab type whose fragment receives the visitor list and hides the title's right icon while
     * selected.
     */
    private final String VISITOR_TAB_TYPE = "visitor_list";

    /**
     * Set by updateRoleView; decides whether non-visitor tabs may show the title's right icon.
     */
    private boolean showRightIv = false;

    /**
     * Server-supplied confirmation text for muting; "{nickname}" in it is replaced by the target's
     * nickname.
     */
    private String forbidden_words_tips;

    /**
     * True while the current tabs came from the cache, which lets the next network parse rebuild
     * them once.
     */
    private boolean tabIsCacheData = false;


    private ViewPager mViewPager;

    private RensaVioTabLayout tabLayout;

    /**
     * Overlay shown together with the sort panel; tapping it closes both.
     */
    private View view_mask;

    /**
     * Sort panel holding the "today" and "total" contribution choices.
     */
    private LinearLayout ll_contribute;

    private LinearLayout ll_contribute_today;

    private LinearLayout ll_contribute_all;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_member_user_list);
        // Must run before initView, because initTitle → updateRoleView reads memberType,
        // indexFrom, mRole and familyId, and the search adapter is built with familyId.
        getFIntent();
        initView();
        // Runs after initView because parsing writes into views and fragments created there.
        intData();
        // Registered here and unregistered in onDestroy.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoardCastContacts.ACTION_FAMILY_ROLE_SET);
        registerReceiver(myBroadcastReceiver, intentFilter);
    }


    private String familyId;


    private String mRole;

    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * 1 means pick a member and return it, 2 means transfer leadership, and any other value means
     * normal management (see MemberFastCallBack).
     */
    private int indexFrom;


    /**
     * Row last tapped in a tab or in the search results; menu actions, the mute toggle and role
     * callbacks all act on it.
     */
    private FamilyMember mMember;

    private MemberUserListAdapter searchAdapter;

    private CommonTitleView commonTitleView;

    /**
     * Missing extras give null strings and 0 ints; the chat room settings bean is read only when
     * memberType is 2.
     */
    private void getFIntent() {
        familyId = getIntent().getStringExtra("familyId");
        mRole = getIntent().getStringExtra("role");
        indexFrom = getIntent().getIntExtra("KEY_INDEXFROM", 0);
        memberType = getIntent().getIntExtra("memberType", 0);
        if (memberType == 2) {
            //聊天室
            chatRoomManagerBean = (ChatRoomManagerBean) getIntent().getSerializableExtra("KEY_FAMILYSETTINGBEAN");
        }
    }

    private ChatRoomContract.Presenter mPresenter;

    /**
     * The cached response is parsed first so the list is filled while the network request runs;
     * the response then replaces it through getMemberSucceed.
     */
    private void intData() {
        // 构造时通过 setPresenter 回传
        new ChatRoomPresenter(this);
        getCacheData();
        mPresenter.getFamilyMemberList(familyId, sort);
    }

    private void initView() {
        initTitle();
        tabLayout = findViewById(com.rensavio.im.R.id.tabLayout);
        mViewPager =  findViewById(com.talraro.jy.R.id.viewpager);
        view_mask=findViewById(R.id.view_mask);
        view_mask.setVisibility(View.GONE);
        view_mask.setOnClickListener(this);

        ll_contribute= findViewById(R.id.ll_contribute);
        ll_contribute.setVisibility(View.GONE);

        ll_contribute_today=findViewById(R.id.ll_contribute_today);
        ll_contribute_today.setOnClickListener(this);

        ll_contribute_all=findViewById(R.id.ll_contribute_all);
        ll_contribute_all.setOnClickListener(this);

        searchRv = findViewById(R.id.search_rv);
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        // Adapter over searchMeber, the list that afterTextChanged refills.
        searchAdapter = new MemberUserListAdapter(searchMeber, familyId);
        searchAdapter.bindToRecyclerView(searchRv);
        searchAdapter.setEmptyView(R.layout.layout_member_search_user_list_empty);
        // Search results use the same tap handler as the tabs, so a tap behaves the same in both.
        searchAdapter.setOnItemClickListener(new MemberFastCallBack());


        searchEt = findViewById(com.rensavio.im.R.id.et_search);
        etCleanIv = findViewById(com.rensavio.im.R.id.iv_clear);
        etCleanIv.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query hides the results, clears them and enables the title's right icon
                // again.
                if (s.length() == 0) {
                    searchMeber.clear();
                    searchAdapter.notifyDataSetChanged();
                    etCleanIv.setVisibility(View.GONE);
                    searchRv.setVisibility(View.GONE);
                    commonTitleView.getIv_right().setEnabled(true);
                } else {
                    etCleanIv.setVisibility(View.VISIBLE);
                    searchRv.setVisibility(View.VISIBLE);
                    // While a query is active the title's right icon is disabled; it is enabled
                    // again only when the text is cleared.
                    commonTitleView.getIv_right().setEnabled(false);
                    searchMeber.clear();
                    for (FamilyMember task : allMember) {
                        // Case-sensitive substring match on the nickname: "ab" matches "xaby" but
                        // not "AB". Rows with an empty nickname never match.
                        if (!TextUtils.isEmpty(task.getNickname()) && task.getNickname().contains(s)) {
                            searchMeber.add(task);
                        }
                    }
                    // Passes the current sort so search rows show the same contribution mode as
                    // the tabs.
                    searchAdapter.setSort(sort);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Rebuilds one fragment per tab, flags visitor tabs, and attaches a new pager adapter.
     * parseData calls it each time it replaces the tabs, so it can run for the cached response and
     * again for the network one.
     */
    private void initTab() {
        memberFragments.clear();
        List<CustomTabItem> customTabItemList = new ArrayList<>();
        for (MemberUserListTabBean bean : tabs) {
            MemberUserListFragment fragment = MemberUserListFragment.newInstance(familyId);
            fragment.setFastCallBack(new MemberFastCallBack());
            if (VISITOR_TAB_TYPE.equals(bean.getTabtype())) {
                fragment.setIsVisitorTab(true);
            }
            memberFragments.add(fragment);
            customTabItemList.add(new CustomTabItem(bean.getTabname()));
        }

        // ViewPager does not report the first page through onPageSelected when the adapter is set,
        // so the right-icon rule for tab 0 is applied here.
        if (tabs.size() > 0) {
            MemberUserListTabBean bean = tabs.get(0);
            if (VISITOR_TAB_TYPE.equals(bean.getTabtype())) {
                commonTitleView.getIv_right().setVisibility(View.GONE);
            } else if (showRightIv) {
                commonTitleView.getIv_right().setVisibility(View.VISIBLE);
            }
        }


        // The adapter holds the same memberFragments list, so the fragments configured above are
        // the pages that get shown.
        MemberPageAdapter pageAdapter = new MemberPageAdapter(getSupportFragmentManager(), memberFragments);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a page index with no matching tab entry.
                if (tabs.size() > position) {
                    MemberUserListTabBean bean = tabs.get(position);
                    if (VISITOR_TAB_TYPE.equals(bean.getTabtype())) {
                        commonTitleView.getIv_right().setVisibility(View.GONE);
                    } else if (showRightIv) {
                        commonTitleView.getIv_right().setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.customTabLayoutNew(customTabItemList, 1);
    }


    /**
     * Sets up the title bar: the back icon finishes the activity, and updateRoleView configures
     * the right icon.
     */
    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
          commonTitleView.getTv_title().setVisibility(View.VISIBLE);
          commonTitleView.getTv_title().setText("成员列表");
          commonTitleView.getIv_left().setVisibility(View.VISIBLE);
          commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
          commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  finish();
              }
          });
         updateRoleView();
    }

    /**
     * 根据角色进行不同的页面展示
     */
    private void updateRoleView() {
        // Three cases. A chat room not in pick mode shows a settings icon for roles "10" and "15"
        // and hides it for anyone else. A chat room in pick mode, or the current user's own
        // family, shows the sort icon. Any other case leaves the icon as laid out. Example:
        // memberType 2 with indexFrom 1 skips the first branch and takes the second, so the sort
        // icon is shown.
        if (memberType == 2 && indexFrom != 1) {

            //聊天室
            if (TextUtils.equals(mRole, "10") || TextUtils.equals(mRole, "15")) {
                //管理
                showRightIv = true;
                commonTitleView.getIv_right().setVisibility(View.VISIBLE);
                commonTitleView.getIv_right().setImageResource(R.drawable.top_set_icon);
                commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is read from the intent only when memberType is 2; without it a
                        // tap does nothing.
                        if (chatRoomManagerBean == null) {
                            return;
                        }
                        startActivity(new Intent(MemberUserListActivity.this, ChatRoomManagerActivity.class)
                                .putExtra("KEY_FAMILYSETTINGBEAN", chatRoomManagerBean));
                    }
                });
            } else {
                //普通人
                showRightIv = false;
                commonTitleView.getIv_right().setVisibility(View.GONE);
            }
        } else if (memberType == 2 || (ApplicationBase.getUserInfo().getFamily() != null
                && StringUtil.getNotNullString(familyId).equals(ApplicationBase.getUserInfo().getFamily().getId()))) {
            //成员列表 显示排序按钮
            showRightIv = true;
            commonTitleView.getIv_right().setVisibility(View.VISIBLE);
            commonTitleView.getIv_right().setImageResource(R.drawable.ms_top_sort_icon);
            commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view_mask.setVisibility(View.VISIBLE);
                    ll_contribute.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * The cache key is per familyId, and only "day"-sorted responses are stored under it.
     */
    private void getCacheData() {
        String antoData = AppCacheDBDao.getInstance().getCacheJsonByKey("key_family_member_list" + familyId);
        if (!TextUtils.isEmpty(antoData)) {
            parseData(antoData, true);
        }
    }

    /**
     * Expects "errno" 0 and a "data" object with optional roomid, forbidden_words_tips, tab,
     * visitor, title and the role sections patriarch, vice_patriarch, elder and member. A non-zero
     * or missing errno leaves all lists unchanged. isCache only affects how tabIsCacheData is set.
     */
    private void parseData(String result, boolean isCache) {
        try {
            // The loading dialog is dismissed for cached data too.
            dismissCustomizeDialog();
            JSONObject object = new JSONObject(result);
            if (object.has("errno")) {
                int errno = object.getInt("errno");
                if (errno == 0) {
                    List<FamilyMember> familyMemberList = new ArrayList<>();
                    List<FamilyMember> visitorMeberList = new ArrayList<>();
                    allMember.clear();
                    GsonParse gson = new GsonParse();
                    // "data" is read as a string and parsed again, so it may arrive either as an
                    // object or as a JSON-encoded string.
                    Object info = object.getString("data");
                    JSONObject jsonObject = new JSONObject(info.toString());
                    if (jsonObject.has("roomid")) {
                        roomid = jsonObject.optString("roomid");
                    }
                    if (jsonObject.has("forbidden_words_tips")) {
                        forbidden_words_tips = jsonObject.optString("forbidden_words_tips");
                    }

                    //tab 只在为空或来自缓存时更新
                    if (CheckNullUtils.isEmpty(tabs) || tabIsCacheData) {
                        if (jsonObject.has("tab")) {
                            tabIsCacheData = isCache;
                            String tabObject = jsonObject.optString("tab");
                            if (!TextUtils.isEmpty(tabObject)) {
                                List<MemberUserListTabBean> tabBeans = gson.fromJson(tabObject, new TypeToken<ArrayList<MemberUserListTabBean>>() {
                                }.getType());
                                if (tabBeans != null) {
                                    tabs.clear();
                                    tabs.addAll(tabBeans);
                                    initTab();
                                }
                            }
                        }
                    }

                    //游客列表
                    if (jsonObject.has("visitor")) {
                        // Visitors are kept apart; they go only to visitor-tab fragments and to
                        // the end of allMember.
                        String vice_patriarch = jsonObject.getString("visitor");
                        List<FamilyMember> familyMembers = gson.fromJson(vice_patriarch, new TypeToken<ArrayList<FamilyMember>>() {
                        }.getType());
                        if (familyMembers != null) {
                            visitorMeberList.addAll(familyMembers);
                        }
                    }

                    // Maps each role key to its section title. A role section is added only when
                    // both the data key and a non-empty title for it exist.
                    HashMap<String, String> mapGroupName;

                    if (jsonObject.has("title")) {
                        String title = jsonObject.getString("title");
                        mapGroupName = gson.fromJson(title, HashMap.class);
                    } else {
                        mapGroupName = new HashMap<>();
                    }

                    //族长
                    if (jsonObject.has("patriarch") && !TextUtils.isEmpty(mapGroupName.get("patriarch"))) {
                        FamilyMember member = new FamilyMember();
                        member.setAdapterType(1);
                        member.setAdapterTitleName(mapGroupName.get("patriarch"));
                        familyMemberList.add(member);
                        String patriarch = jsonObject.getString("patriarch");
                        FamilyMember familyMember = gson.fromJson(patriarch, FamilyMember.class);
                        if (familyMember != null) {
                            familyMemberList.add(familyMember);
                        }
                    }
                    //副族长
                    if (jsonObject.has("vice_patriarch") && !TextUtils.isEmpty(mapGroupName.get("vice_patriarch"))) {
                        FamilyMember member = new FamilyMember();
                        member.setAdapterType(1);
                        member.setAdapterTitleName(mapGroupName.get("vice_patriarch"));
                        familyMemberList.add(member);
                        String vice_patriarch = jsonObject.getString("vice_patriarch");
                        List<FamilyMember> familyMembers = gson.fromJson(vice_patriarch, new TypeToken<ArrayList<FamilyMember>>() {
                        }.getType());
                        if (familyMembers != null) {
                            familyMemberList.addAll(familyMembers);
                        }
                    }
                    //长老
                    if (jsonObject.has("elder") && !TextUtils.isEmpty(mapGroupName.get("elder"))) {
                        FamilyMember member = new FamilyMember();
                        member.setAdapterType(1);
                        member.setAdapterTitleName(mapGroupName.get("elder"));
                        familyMemberList.add(member);
                        String elder = jsonObject.getString("elder");
                        List<FamilyMember> familyMembers = gson.fromJson(elder, new TypeToken<ArrayList<FamilyMember>>() {
                        }.getType());
                        if (familyMembers != null) {
                            familyMemberList.addAll(familyMembers);
                        }
                    }

                    //成员
                    if (jsonObject.has("member") && !TextUtils.isEmpty(mapGroupName.get("member"))) {
                        FamilyMember familyMember = new FamilyMember();
                        familyMember.setAdapterType(1);
                        familyMember.setAdapterTitleName(mapGroupName.get("member"));
                        familyMemberList.add(familyMember);

                        String member = jsonObject.getString("member");
                        List<FamilyMember> familyMembers = gson.fromJson(member, new TypeToken<ArrayList<FamilyMember>>() {
                        }.getType());
                        if (familyMembers != null) {
                            familyMemberList.addAll(familyMembers);
                        }
                    }


                    // Every non-visitor tab receives the same sectioned list; visitor tabs receive
                    // only the visitors.
                    for (MemberUserListFragment fragment : memberFragments) {
                        if (fragment != null) {
                            if (fragment.isVisitorTab()) {
                                fragment.setData(visitorMeberList, sort);
                            } else {
                                fragment.setData(familyMemberList, sort);
                            }
                        }
                    }

                    // Sections first, visitors after; this order is what the search results show.
                    allMember.addAll(familyMemberList);
                    allMember.addAll(visitorMeberList);

                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void getMemberSucceed(String result) {

        // Cleared before parsing, so the sort panel accepts new choices again.
        isLoadingData = false;
        parseData(result, false);
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("errno")) {
                int errno = object.optInt("errno");
                if (errno == 0 && "day".equals(sort)) {
                    AppCacheDBDao.getInstance().addOrUpdate("key_family_member_list" + familyId, result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void familyRoleSetSucceed(String result) {
        try {
            dismissCustomizeDialog();
            JSONObject resultJson = OperateJson.ReadJsonString(result, false);
            // Unreadable or errno-less results only dismiss the loading dialog.
            if (resultJson == null || !resultJson.has("errno")) {
                return;
            }

            int errno = resultJson.getInt("errno");

            //设置失败
            if (errno != 0) {
                if (resultJson.has("content")) {
                    String string = resultJson.optString("content");
                    if ("15".equals(mToSetRole)) {
                        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
                        customizeDialogs.setTitle("温馨提示");
                        customizeDialogs.setMessage(StringUtil.getNotNullString(string));
                        customizeDialogs.setCancelable(true);
                        customizeDialogs.setButtonText("确定", null, null);
                        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                                if (DialogEnum.DialogPick.ok.equals(pickType)) {

                                }
                            }
                        });
                        customizeDialogs.show();
                    } else {
                        if (StringUtil.stringNotEmpty(string)) {
                            MyToastUtil.getInstance().showToastOnButtom(this, string);
                        } else {
                            MyToastUtil.getInstance().showToastOnButtom(this, "操作失败");
                        }
                    }
                } else {
                    MyToastUtil.getInstance().showToastOnButtom(this, "操作失败");
                }
            } else {
                if ("15".equals(mToSetRole)) {
                    //发送通知给聊天室首页

                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("chat_EVENT_CODE_003", null));

                    if (resultJson.has("content")) {
                        String string = resultJson.optString("content");
                        ToastHelper.showDefaultToast(string);
                    }
                    if (ApplicationBase.getUserInfo().getFamily() != null) {
                        // The user has handed over leadership, so the cached local role is set to
                        // "0" to match.
                        ApplicationBase.getUserInfo().getFamily().setRole("0");
                    }
                    Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);
                    finish();
                }
            }

            // Shows the loading dialog, clears the search, and reloads the list one second later
            // through regetList.
            if (errno == 0 && mMember != null) {
                showCustomizeDialog();
                if (searchEt != null) {
                    // Clearing the text runs the empty branch of afterTextChanged, which hides the
                    // search results.
                    searchEt.setText("");
                }
                //通知刷新数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        regetList();
                    }
                }, 1000);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void getForbiddenMsg(String result) {
        if (StringUtil.stringNotEmpty(result)) {
            dismissCustomizeDialog();
            int errno = ParseServerInfo.getErrno(result);
            if (errno == 0 && mMember != null) {
                if ("1".equals(mMember.getIs_forbidden_words())) {
                    mMember.setIs_forbidden_words("0");
                } else {
                    mMember.setIs_forbidden_words("1");
                }
                for (MemberUserListFragment fragment : memberFragments) {
                    fragment.notifyAdapter();
                }
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
            }

            String content = ParseServerInfo.getContent(result);
            if (StringUtil.stringNotEmpty(content)) {
                ToastHelper.showDefaultToast(content);
            }
        }
    }

    @Override
    public void setPresenter(ChatRoomContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    /**
     * Sets the loading flag so sort changes are ignored until getMemberSucceed clears it.
     */
    private void regetList() {
        isLoadingData = true;
        if (mPresenter != null) {
            mPresenter.getFamilyMemberList(familyId, sort);
        }
    }

    /**
     * Opens a private chat with mMember; reached only from the chat room menu.
     */
    private void goChat() {
        Intent intent = new Intent(this, NewChatActivity.class);
        intent.putExtra("userid", mMember.getUserid());
        intent.putExtra("KEY_USERINFO_BASE", 1);
        startActivity(intent);
    }

    /**
     * Opens mMember's profile and passes the avatar, never null, for display.
     */
    private void goInfodetail() {
        Intent intent = new Intent(this, UserInfoDetailActivity.class);
        intent.putExtra("userid", mMember.getUserid());
        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(mMember.getAvatar()));
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    /**
     * Adds the mute item (id 8) only when the caller's role is above the target's; its label reads
     * unmute when the target is already muted ("1"), and mute otherwise. Example: mrole 15 with
     * role 10 adds it; mrole 10 with role 10 does not.
     */
    private void addForbidden(int mrole, int role, List<ListDialogBinder.ListDialogBean> items) {
        if (mrole > role && mMember != null) {
            if ("1".equals(mMember.getIs_forbidden_words())) {
                items.add(new ListDialogBinder.ListDialogBean(8, "解禁"));
            } else {
                items.add(new ListDialogBinder.ListDialogBean(8, "禁言"));
            }
        }
    }

    /**
     * Chat room menu. Role 10 gets mute, kick, profile, private message and cancel; role 15 also
     * gets the admin toggle at the top, labelled by whether the target is already "10". Other
     * values add no items. Nothing is shown when mRole is empty.
     */
    private void showRoomMoreAction(int mrole, int role, String nickname) {
        if (StringUtil.stringNotEmpty(mRole)) {
            CustomObdarioListDialogs customizeHeadpicMenu = new CustomObdarioListDialogs(this);
            List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
            switch (mrole) {
                case 10:
                    //禁言 权限大于对方
                    addForbidden(mrole, role, items);
                    items.add(new ListDialogBinder.ListDialogBean(5, "踢出聊天室"));
                    items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                    items.add(new ListDialogBinder.ListDialogBean(9, "私信"));
                    items.add(new ListDialogBinder.ListDialogBean(0, "取消"));
                    break;
                case 15:
                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo1;
                    if (role == 10) {
                        dialogsMenuItemInfo1 = new ListDialogBinder.ListDialogBean(1, "撤销管理");
                    } else {
                        dialogsMenuItemInfo1 = new ListDialogBinder.ListDialogBean(2, "设为管理");
                    }
                    items.add(dialogsMenuItemInfo1);
                    addForbidden(mrole, role, items);
                    items.add(new ListDialogBinder.ListDialogBean(5, "踢出聊天室"));
                    items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                    items.add(new ListDialogBinder.ListDialogBean(9, "私信"));
                    items.add(new ListDialogBinder.ListDialogBean(0, "取消"));
                    break;

            }
            customizeHeadpicMenu.setData(items);
            customizeHeadpicMenu.setText("管理" + (StringUtil.stringNotEmpty(nickname) ? nickname : ""));
            customizeHeadpicMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                    switch (item.getMenuId()) {
                        case 1://撤销管理
                            // Revoking sends an empty role and records "0".
                            mPresenter.familyRoleSet(familyId, "revoked", mMember.getUserid(), "");
                            mToSetRole = "0";

                            break;
                        case 2://设为管理
                            mPresenter.familyRoleSet(familyId, "set", mMember.getUserid(), "10");
                            mToSetRole = "10";
                            break;
                        case 5://踢出该成员
                            mPresenter.familyRoleSet(familyId, "tick", mMember.getUserid(), "");
                            break;
                        case 7://查看资料
                            goInfodetail();
                            break;
                        case 8://禁言
                            // Mute needs the roomid from the response. Unmute is sent at once with
                            // type "2"; mute first asks for confirmation and then sends type "1".
                            if (mMember != null && !StringUtil.stringEmpty(roomid)) {
                                if ("1".equals(mMember.getIs_forbidden_words())) {
                                    //解除禁言
                                    getForbidden_msg(mMember.getUserid(), roomid, "2");
                                } else {
                                    //禁言
                                    showDialogForbidden(mMember.getUserid(), roomid, mMember.getNickname());
                                }
                            }
                            break;
                        case 9://发私信
                            goChat();
                            break;
                        default:
                            break;
                    }
                }
            });
            customizeHeadpicMenu.show();
        }
    }


    /**
     * Type "1" mutes and "2" unmutes; the result comes back through getForbiddenMsg.
     */
    private void getForbidden_msg(String userid, String roomid, String type) {
        mPresenter.getForbiddenMsg(userid, roomid, type);
    }

    /**
     * Uses the server template when one was received and the built-in 24-hour message otherwise;
     * only the confirm button sends the request.
     */
    private void showDialogForbidden(String userid, String roomid, String nickname) {

        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("温馨提醒");
        if (!StringUtil.stringEmpty(forbidden_words_tips)) {
            customizeDialogs.setMessage(forbidden_words_tips.replace("{nickname}", StringUtil.getNotNullString(nickname)));
        } else {
            customizeDialogs.setMessage("你将对用户[" + nickname + "]进行24小时的广场禁言操作。你确定要这么做吗？ ");
        }
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确认", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {

                    getForbidden_msg(userid, roomid, "1");

                }
            }
        });
        customizeDialogs.show();
    }


    /**
     * Family menu by the caller's role. Role 5 gets kick, profile and cancel. Role 10 adds the
     * elder toggle and mute. Role 15 also adds the vice-patriarch toggle. Each toggle's label
     * depends on whether the target already holds that role. This menu has no private-message
     * item.
     */
    private void showMoreAction(int mrole, int role, String name) {
        if (StringUtil.stringNotEmpty(mRole)) {
            CustomObdarioListDialogs customizeHeadpicMenu = new CustomObdarioListDialogs(this);
            List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();

            switch (mrole) {
                case 5: {//长老

                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo3 = new ListDialogBinder.ListDialogBean(5, "踢出该成员");
                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo4 = new ListDialogBinder.ListDialogBean(0, "取消");
                    items.add(dialogsMenuItemInfo3);
                    //查看资料
                    items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));
                    items.add(dialogsMenuItemInfo4);
                    break;
                }
                case 10: {//副族长

                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo2;
                    if (role == 5) {
                        dialogsMenuItemInfo2 = new ListDialogBinder.ListDialogBean(3, "撤销长老");
                    } else {
                        dialogsMenuItemInfo2 = new ListDialogBinder.ListDialogBean(4, "设为长老");
                    }
                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo3 = new ListDialogBinder.ListDialogBean(5, "踢出该成员");
                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo4 = new ListDialogBinder.ListDialogBean(0, "取消");

                    items.add(dialogsMenuItemInfo2);
                    items.add(dialogsMenuItemInfo3);
                    //查看资料
                    items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));

                    addForbidden(mrole, role, items);

                    items.add(dialogsMenuItemInfo4);
                    break;
                }
                case 15: {//族长
                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo1;
                    if (role == 10) {
                        dialogsMenuItemInfo1 = new ListDialogBinder.ListDialogBean(1, "撤销副族长");
                    } else {
                        dialogsMenuItemInfo1 = new ListDialogBinder.ListDialogBean(2, "设为副族长");
                    }
                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo2;
                    if (role == 5) {
                        dialogsMenuItemInfo2 = new ListDialogBinder.ListDialogBean(3, "撤销长老");
                    } else {
                        dialogsMenuItemInfo2 = new ListDialogBinder.ListDialogBean(4, "设为长老");
                    }

                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo3 = new ListDialogBinder.ListDialogBean(5, "踢出该成员");
                    ListDialogBinder.ListDialogBean dialogsMenuItemInfo4 = new ListDialogBinder.ListDialogBean(0, "取消");
                    items.add(dialogsMenuItemInfo1);
                    items.add(dialogsMenuItemInfo2);
                    items.add(dialogsMenuItemInfo3);
                    //查看资料
                    items.add(new ListDialogBinder.ListDialogBean(7, "查看资料"));

                    addForbidden(mrole, role, items);

                    items.add(dialogsMenuItemInfo4);
                    break;
                }
            }
            customizeHeadpicMenu.setData(items);
            customizeHeadpicMenu.setText("管理" + (StringUtil.stringNotEmpty(name) ? name : ""));
            customizeHeadpicMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                    switch (item.getMenuId()) {
                        case 1://撤销副族长
                            mPresenter.familyRoleSet(familyId, "revoked", mMember.getUserid(), "");
                            mToSetRole = "0";
                            break;
                        case 2://设为副族长
                            mPresenter.familyRoleSet(familyId, "set", mMember.getUserid(), "10");
                            mToSetRole = "10";
                            break;
                        case 3://撤销长老
                            mPresenter.familyRoleSet(familyId, "revoked", mMember.getUserid(), "");
                            mToSetRole = "";
                            break;
                        case 4://设为长老
                            // Promotion to elder sends role "5"; vice-patriarch promotion above
                            // sends "10".
                            mPresenter.familyRoleSet(familyId, "set", mMember.getUserid(), "5");
                            mToSetRole = "5";
                            break;
                        case 5://踢出该成员
                            mPresenter.familyRoleSet(familyId, "tick", mMember.getUserid(), "");
                            break;
                        case 7://查看资料
                            goInfodetail();
                            break;
                        case 8://禁言
                            if (mMember != null && !StringUtil.stringEmpty(roomid)) {
                                if ("1".equals(mMember.getIs_forbidden_words())) {
                                    //解除禁言
                                    getForbidden_msg(mMember.getUserid(), roomid, "2");
                                } else {
                                    //禁言
                                    showDialogForbidden(mMember.getUserid(), roomid, mMember.getNickname());
                                }
                            }

                            break;
                        default:
                            break;
                    }
                }
            });
            customizeHeadpicMenu.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Shared click handler for the mask, the clear button and the sort panel; the title's
        // right icon gets its own listener in updateRoleView.
        switch (v.getId()) {
            case com.talraro.jy.R.id.iv_back:
                finish();
                break;
            case com.rensavio.im.R.id.iv_clear:
                searchEt.setText("");
                break;
            case R.id.iv_right:
                view_mask.setVisibility(View.VISIBLE);
                ll_contribute.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_contribute_all:
                view_mask.setVisibility(View.GONE);
                ll_contribute.setVisibility(View.GONE);
                // A choice made during a load still closes the panel but keeps the old sort and
                // sends no request.
                if (!isLoadingData) {
                    sort="sum";
                    regetList();
                }
                break;
            case R.id.ll_contribute_today:
                view_mask.setVisibility(View.GONE);
                ll_contribute.setVisibility(View.GONE);
                if (!isLoadingData) {
                    sort="day";
                    regetList();
                }
                break;
            case R.id.view_mask:
                ll_contribute.setVisibility(View.GONE);
                view_mask.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        hideCommonLoadingProgress();
        mPresenter.onDetached();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        if ("chat_EVENT_CODE_029".equals(messageEvent.getCode())) {
            if (memberType == 2) {
                //聊天室
                mRole = "0";
                updateRoleView();
            }
        } else if ("chat_EVENT_CODE_030".equals(messageEvent.getCode())) {
            mPresenter.getFamilyMemberList(familyId, sort);
        }

    }


    /**
     * Tap handler shared by all tab fragments and the search list. Header rows are ignored. Mode 1
     * returns the nickname and userid with result code 100. Mode 2 asks to confirm a transfer
     * unless the tapped row is the user. Otherwise a tap on yourself opens your profile, a tap by
     * a manager who outranks the target opens a menu, and any other tap opens the profile.
     * Example: mRole "10" on a role "5" target opens the menu; on a "10" target it opens the
     * profile.
     */
    class MemberFastCallBack implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // mMember is assigned before the header check, so tapping a header row still replaces
            // it.
            mMember = (FamilyMember) adapter.getData().get(position);
            if (mMember.getAdapterType() == 1) {
                return;
            }
            if (mMember != null) {
                if (indexFrom == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_NICKNAME", StringUtil.getNotNullString(mMember.getNickname()));
                    intent.putExtra("KEY_USERID", StringUtil.getNotNullString(mMember.getUserid()));
                    setResult(100, intent);
                    finish();
                } else if (indexFrom == 2) {
                    //转让族长
                    if (!StringUtil.getNotNullString(MSConfig.getInstance().getObdarioUserId()).equals(mMember.getUserid())) {
                        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(MemberUserListActivity.this);
                        customizeDialogs.setTitle("确定转让族长？");
                        customizeDialogs.setMessage(mMember.getNickname() + "将成为新族长，确认后你将失去族长身份");
                        customizeDialogs.setCancelable(true);
                        customizeDialogs.setButtonText("确定", "取消", null);
                        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                                    // Sends role "15" with "transfer" and records it, so
                                    // familyRoleSetSucceed takes its transfer branches.
                                    mPresenter.familyRoleSet(familyId, "transfer", mMember.getUserid(), "15");
                                    mToSetRole = "15";
                                }
                            }
                        });
                        customizeDialogs.show();
                    }
                } else {
                    int role = StringUtil.cInt(mMember.getRole());
                    int mrole = StringUtil.cInt(mRole);
                    if (ApplicationBase.getUserInfo().getUserid().equals(mMember.getUserid())) {
                        //查看个人资料
                        goInfodetail();
                    } else if (mrole > 0 && mrole > role) {
                        if (2 == memberType) {
                            //显示聊天室底部 弹框
                            showRoomMoreAction(mrole, role, mMember.getNickname());
                        } else {
                            //用户有管理权限 查看对方用户权限 如果 用户权限 大于 对方权限 则显示可操作菜单
                            showMoreAction(mrole, role, mMember.getNickname());
                        }
                    } else {
                        //查看个人资料
                        goInfodetail();
                    }
                }
            }

        }
    }

    /**
     * Reloads when a role-change broadcast carries a non-empty role. A broadcast naming a
     * different room is ignored; one without a room id is accepted.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BoardCastContacts.ACTION_FAMILY_ROLE_SET.equals(intent.getAction())) {
                String role = intent.getStringExtra("role");
                String room_id = intent.getStringExtra("room_id");
                if (StringUtils.isNotEmpty(room_id) && !room_id.equals(roomid)) {
                    //如果 聊天室id不相同 直接 取消
                    return;
                }
                if (StringUtil.stringNotEmpty(role)) {
                    regetList();
                }
            }
        }
    }


    /**
     * State pager adapter over a fixed fragment list. getItem returns the existing instances
     * rather than creating new ones, so the data and flags set on them in initTab and parseData
     * apply.
     */
    class MemberPageAdapter extends FragmentStatePagerAdapter {

        private List<MemberUserListFragment> fragments;

        public MemberPageAdapter(FragmentManager fm, List<MemberUserListFragment> fragments) {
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
