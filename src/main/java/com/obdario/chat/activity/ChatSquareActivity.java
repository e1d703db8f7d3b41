/*
 * Shows a chat square screen: a horizontal strip of official rooms at the top, a tab-paged set of
 * room lists below, and a title-bar button for creating a chat room. On create it renders the last
 * tab response cached for the current user under "KEY_chat_square" with update(..., true), then
 * asks the presenter for fresh tabs. onSuccessTab writes the new response back to that cache and
 * renders it again with update(..., false). Tapping an official room enters it or shows a "room
 * full" popup. Event-bus messages can hide the create button or refresh a room's airdrop icon.
 */
package com.obdario.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.adapter.ChatSquareOfficialAdapter;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.chat.presenter.ChatSquareContract;
import com.obdario.chat.presenter.ChatSquarePresenter;
import com.obdario.chat.view.ChatSquareFullDialog;
import com.obdario.chatroom.entity.binder.ChatSquareListFrameLayout;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilyCreateActivity;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天广场
 */
@BindEventMsg
public class ChatSquareActivity extends BaseObdaRioActivity implements ChatSquareContract.chatSquareView {

    private CommonTitleView commonTitleView;
    private ChatSquareListBean.MyroomBean myroomBean;
    /**
     * Last response passed to update, cached or fresh; checkIntoRoom reads its popup configuration
     * when a room is full.
     */
    private ChatSquareListBean bean;
    private ChatSquareContract.Presenter mPresenter;
    private LinearLayout titleLayout;
    private TextView textView;//创建按钮
    private RensaVioTabLayout tabLayout;
    private ViewPager viewpager;

    /**
     * One page per tab entry that has a name, rebuilt on each update with a non-empty tab list;
     * page index equals ViewPager position.
     */
    private ArrayList<ChatSquareListFrameLayout> views = new ArrayList<>();

    /*
      顶部
     */
    private RecyclerView mTopRv;
    private ChatSquareOfficialAdapter officialAdapter;
    /**
     * Backing list handed to officialAdapter once; update clears and refills it in place so the
     * same adapter sees the new rooms.
     */
    private List<ChatSquareListBean.RoomListBean> topInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_square);
        initView();
        initData();
    }

    private void initView() {
        initTitle();
        tabLayout = findViewById(com.rensavio.im.R.id.tabLayout);
        viewpager = findViewById(com.talraro.jy.R.id.viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the index because views is cleared and rebuilt whenever update runs with
                // tabs.
                if (views != null && views.size() > position && views.get(position) != null) {
                    // Reloads the selected page from offset 0 when its offset is still 0 or
                    // isVisit() is true; otherwise the page keeps what it already loaded. Pages
                    // after the first have no network load in update, so they get one here.
                    if (views.get(position).getOffset() == 0 || views.get(position).isVisit()) {
                        views.get(position).setOffset(0);
                        views.get(position).getFamilyList();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTopRv = findViewById(R.id.chat_official_room);
        mTopRv.setLayoutManager(new LinearLayoutManager(ChatSquareActivity.this, RecyclerView.HORIZONTAL, false));
    }

    private void initData() {
        // The presenter reference is not kept here; mPresenter is assigned only in setPresenter,
        // so getChatSquareTab at the end of this method relies on that callback having run during
        // construction.
        new ChatSquarePresenter(this);
        officialAdapter = new ChatSquareOfficialAdapter(R.layout.adapter_chat_square_official, topInfos);
        mTopRv.setAdapter(officialAdapter);
        officialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips null entries in the adapter's data before casting.
                if (adapter.getData().get(position) != null) {
                    ChatSquareListBean.RoomListBean bean = (ChatSquareListBean.RoomListBean) adapter.getData().get(position);
                    checkIntoRoom(bean);
                }

            }
        });


        // The cache is per user id; a cached copy is rendered with cache=true so the first tab
        // shows stored data without an immediate network load before the fresh request below
        // completes.
        String result = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).get("KEY_chat_square");
        if (!TextUtils.isEmpty(result)) {
            ChatSquareListBean familyListBean = new GsonParse().fromJson(result, ChatSquareListBean.class);
            update(familyListBean, true);
        }
        mPresenter.getChatSquareTab();
    }

    private void checkIntoRoom(ChatSquareListBean.RoomListBean roomListBean) {
        // Counts arrive as strings and are converted with cInt. Example: count "20" and max_users
        // "20" gives 20 < 20 false, so the room counts as full unless is_nobility or is_admin is
        // "1".
        int membercount = StringUtil.cInt(roomListBean.getCount());
        int max_users = StringUtil.cInt(roomListBean.getMax_users());
        if (membercount < max_users || "1".equals(roomListBean.getIs_nobility()) || "1".equals(roomListBean.getIs_admin())) {
            ChatRoomManager.getInstance().goToChatRoom(ChatSquareActivity.this, roomListBean.getRoom_id(), "", roomListBean.getName(), roomListBean.getBackgroud(), 1);
        } else {
            // With no popup configured in the last response, tapping a full room does nothing.
            if (bean != null && bean.getPopup() != null) {
                // The dialog is built on the activity reported current by
                // ActivityLifecycleManager, not on this instance.
                ChatSquareFullDialog createDialog = new ChatSquareFullDialog((Context) ActivityLifecycleManager.getInstance().getCurrentActivity().get());
                createDialog.setButtonBean(bean.getPopup());
                createDialog.setCallback(new BaseDialog.IDialogCallback() {
                    @Override
                    public void onConfirm(int type, Object obj) {
                        // Only a String payload from the confirm button is passed on to
                        // parseWebViewTag; anything else is ignored.
                        if (obj != null && obj instanceof String) {
                            ParseJsonData.parseWebViewTag((String) obj, ChatSquareActivity.this);
                        }
                    }

                    @Override
                    public void onCancel(int type) {

                    }
                });
                createDialog.show();
            }
        }
    }

    public void update(ChatSquareListBean familyListTitlebean, boolean cache) {
        bean = familyListTitlebean;
        // When the tab list is empty, the old pages and tabs stay as they are; only the top strip
        // below is updated.
        if (CheckUtils.isNotEmpty(familyListTitlebean.getTab_list())) {
            views.clear();
            for (int i = 0; i < familyListTitlebean.getTab_list().size(); i++) {
                ChatSquareListBean.TabListBean type = familyListTitlebean.getTab_list().get(i);
                // Null or unnamed tab entries are skipped, so page positions can differ from
                // indexes in getTab_list(); the label loop below uses the same filter so labels
                // and pages stay aligned.
                if (type != null && !TextUtils.isEmpty(type.getName())){
                    ChatSquareListFrameLayout fragment = new ChatSquareListFrameLayout(this);
                    fragment.setTab(type.getTab());
                    // Each page first shows its own cached list.
                    fragment.getFamilyListCache();
                    // Only the first page is loaded from the network, and only for fresh data;
                    // cached renders leave all pages on their cache.
                    if (i == 0 && !cache) {
                        fragment.getFamilyList();
                    }
                    views.add(fragment);
                }
            }

            // The pages are the prebuilt views themselves, so isViewFromObject compares identity
            // and destroyItem only detaches the view, which stays in views for reuse.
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
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            };


            viewpager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewpager);
            // Labels are built with the same name filter as the pages, so the label count matches
            // getCount().
            List<CustomTabItem> customTabItemList = new ArrayList<>();
            for (ChatSquareListBean.TabListBean rankingListType : familyListTitlebean.getTab_list()) {
                if (rankingListType != null && !TextUtils.isEmpty(rankingListType.getName())) {
                    customTabItemList.add(new CustomTabItem(rankingListType.getName()));
                }
            }
            tabLayout.customTabLayoutNew(customTabItemList);
        }
        // The top strip is shown only when the response lists rooms; otherwise it is hidden and
        // topInfos keeps its previous contents.
        if(CheckNullUtils.isNotEmpty(familyListTitlebean.getList())) {
            topInfos.clear();
            topInfos.addAll(familyListTitlebean.getList());
            mTopRv.setVisibility(View.VISIBLE);
            int decoration;
            // Spacing is 11dp for exactly three rooms and 5dp for any other count, e.g. four rooms
            // gives 5dp.
            if(topInfos.size() == 3) {
                decoration = 11;
            } else {
                decoration = 5;
            }
            // Removes the earlier spacing decoration so repeated updates (cache, then network) do
            // not add gaps on top of each other.
            if(mTopRv.getItemDecorationCount() > 0) {
                mTopRv.removeItemDecorationAt(0);
            }
            mTopRv.addItemDecoration(CommItemDecoration.createHorizontal(ChatSquareActivity.this, ContextCompat.getColor(ChatSquareActivity.this, R.color.common_transparent), DisplayUtils.dpToPx(ChatSquareActivity.this, decoration)));
            officialAdapter.notifyDataSetChanged();
        } else {
            mTopRv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("聊天广场");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // The create button is added from code into the title bar's RelativeLayout, aligned right
        // and vertically centered with a 10dp right margin.
        titleLayout = new LinearLayout(this);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(this);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check result comes back through onSuccessFamilyCheck.
                if (mPresenter != null) {
                    mPresenter.chatSquareCheck();
                }
            }
        });
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.white));
        textView.setText("创建聊天室");
        textView.setBackgroundResource(R.drawable.shape_family_btn_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = AppTool.dip2px(ApplicationBase.ctx, 20);
        params.height = AppTool.dip2px(ApplicationBase.ctx, 25);
        params.width = AppTool.dip2px(ApplicationBase.ctx, 85);
        textView.setLayoutParams(params);
        titleLayout.addView(textView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 10);
        titleLayout.setLayoutParams(layoutParams);
        commonTitleView.getRel_commontitleView().addView(titleLayout);
        // The create button is shown only when the user has no family or the family id is empty.
        if(ApplicationBase.getUserInfo().getFamily() == null || TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(ChatSquareContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Errors without an Integer tag are ignored entirely.
        if (errorItem.getTag() == null || !(errorItem.getTag() instanceof Integer)) {
            return;
        }
        // Any tag other than 1 goes to the shared handler; tag 1 is handled below.
        if ((int) errorItem.getTag() != 1) {
            handleErrorAction(errorItem);
            return;
        }

        // A tag-1 error with an empty message is dropped without feedback.
        if (StringUtils.stringEmpty(errorItem.getMessage())) {
            return;
        }
        // Code 404 shows a toast; every other code opens AlertDialogActivity with a title, the
        // message and a confirm label.
        if (errorItem.getCode() == 404) {
            ToastHelper.showRensaVioToast(errorItem.getMessage());
        } else {
            Intent intent = new Intent(this, AlertDialogActivity.class);
            intent.putExtra("title", "温馨提示");
            intent.putExtra("content", errorItem.getMessage());
            intent.putExtra("ok_text", "我知道了");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter first, then releases every page that update created.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        if (CheckNullUtils.isNotEmpty(views)) {
            for (ChatSquareListFrameLayout bean : views) {
                if (bean != null) {
                    bean.ondestory();
                }
            }
        }
    }

    @Override
    public void onSuccessFamilyCheck(FamilyCheckbean bean) {
        // When popo_info is present, a recommendation dialog in chat-room mode with
        // recommendations off is shown instead of the create screen; otherwise
        // FamilyCreateActivity opens with key_create_type 2.
        if (bean != null && bean.getPopo_info() != null) {
            CustomFamilyRecommendDialog customFamilyRecommendDialog = new CustomFamilyRecommendDialog((Context) ActivityLifecycleManager.getInstance().getCurrentActivity().get());
            customFamilyRecommendDialog.setShowRecommend(false);
            customFamilyRecommendDialog.setChatRoom(true);
            customFamilyRecommendDialog.setCommonFamilyRecommendBean(bean.getPopo_info());
            customFamilyRecommendDialog.setCallback(new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int type, Object obj) {
                    // Same String-only handling as the full-room popup.
                    if (obj != null && obj instanceof String) {
                        ParseJsonData.parseWebViewTag((String) obj, ChatSquareActivity.this);
                    }
                }

                @Override
                public void onCancel(int type) {
                }
            });
            customFamilyRecommendDialog.show();
        } else {
            Intent intent = new Intent(this, FamilyCreateActivity.class);
            intent.putExtra("key_create_type", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccessTab(ChatSquareListBean bean) {
        if (bean != null) {
            // Serializes with Gson under the same key initData reads, so the next visit can render
            // this response at once.
            String result = new Gson().toJson(bean);
            AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).put("KEY_chat_square", result);
            update(bean, false);
            // Stores the response's total count in shared preferences under its own key.
            SharePreferenceHelper.getInstance().setValue("chat_KEY_CHAT_SQUARE_TOTAL_COUNT", bean.getTotal_count());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> messageEvent) {

        switch (messageEvent.getCode()) {
            // Hides the create button; the view is null-checked because it is built in initTitle.
            case "EVENT_CODE_0082"://隐藏创建按钮
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                break;
            case "EVENT_CODE_0094"://更新空投图标
                // A null payload ends the handler without updating anything.
                if(messageEvent.getData() == null) {
                    return;
                }
                if (messageEvent.getData() instanceof FamilyInfo) {
                    updateAirIcon((FamilyInfo) messageEvent.getData());
                }
                break;
        }
    }

    private void updateAirIcon(FamilyInfo familyInfo) {
        if (familyInfo == null) {
            return;
        }
        // Each room whose non-empty id equals the event's room id gets the new airdrop flag, and
        // the adapter is refreshed once per match; rooms with empty ids are never matched.
        for (ChatSquareListBean.RoomListBean datum : officialAdapter.getData()) {
            if(StringUtil.stringNotEmpty(datum.getRoom_id()) && datum.getRoom_id().equals(familyInfo.getRoom_id())) {
                datum.setShow_airdrop_icon(familyInfo.getShow_airdrop_icon());
                officialAdapter.notifyDataSetChanged();
            }
        }
    }
}
