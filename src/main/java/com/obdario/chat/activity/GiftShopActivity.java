/*
 * Shows gift categories as tabs, with each tab holding a grid of gifts. Both the category list and
 * the gift lists are read from JSON strings kept in AppData. Tapping a gift opens
 * GiftDetailActivity, and the extras sent depend on whether a room id came with the launching
 * intent. The coin balance shows the cached value first and is replaced when the wallet task's
 * result reaches doAfterAscTask. Local broadcasts can refresh the balance, rebuild the tabs or
 * close the screen. onDestroy saves the current tab's type key, and the next refreshGiftListType
 * uses it to choose the starting tab.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.adapter.GiftShopAdapter;
import com.obdario.chat.asynctask.GetGiftListIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.Globals;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.SimpleProgressTip;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.asynctask.GetWalletDataAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物商店
 */
public class GiftShopActivity extends BaseFragmentActivity implements IAscTaskCallBack {
    /**
     * Log tag, also used by the nested fragment when a gift is tapped.
     */
    public static final String TAG = "GiftShopActivity";

    private SimpleProgressTip mSPT;
    private ViewPager mPager;
    private TabPageIndicator mIndicator;
    private GiftPagerAdapter mGiftPagerAdapter;
    private TextView account_tv;//钱包余额
    /**
     * getStringExtra returns null when the extra is absent, so after onCreate this and the other
     * string fields may be null rather than "".
     */
    private String mUserId = "";//目标用户ID
    private String blogId = "";
    private String title = "";//礼物title
    private int indexFrom = 0;
    /**
     * Chooses the branch in GiftGridFragment.onItemClick: an empty value opens the gift detail in
     * chat mode, and any other value opens it in chat-room mode and forwards this id.
     */
    private String room_id = "";
    private String isCheckedAllType = "";

    /**
     * Set to true when a chat-room gift detail returns RESULT_CODE_FROM_CHATROOM.
     */
    public boolean hasSended = false;//是否已经发送礼物

    private static final int REQUEST_CODE_FROM_CHATROOM = 1000;

    public static final int RESULT_CODE_FROM_CHATROOM = 2000;

    /**
     * Request codes are passed from the fragment; onActivityResult here checks only the result
     * codes.
     */
    private static final int REQUEST_CODE_FROM_CHAT = 3000;

    public static final int RESULT_CODE_FROM_CHAT = 4000;

    /**
     * Task id given to GetWalletDataAsynctask and matched in doAfterAscTask so that only the
     * wallet result updates the balance.
     */
    public static final int ASYNC_GETALL_ACCOUNT = 2;//请求钱包详情

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives a null action, and constant.equals(null) is false, so no branch
            // runs.
            String action = intent == null ? null : intent.getAction();
            if (BoardCastContacts.ACTION_UPDATE_COIN_NUMBER.equals(action)) {// 更新金币
                account_tv.setText(CommonUtils.getGoldCoinString(true));
            } else if (BoardCastContacts.ACTION_GIFT_LIST_REFRESH.equals(action)) {// 刷新礼物tag
                refreshGiftListType();
            } else if (BoardCastContacts.ACTION_GIFT_SHOP_CLOSE.equals(action)) {// 关闭礼物商店
                finish();
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.leftButton) {// 返回
                finish();
            } else if (v.getId() == R.id.charge_btn) {// 充值
                CommonUtils.goRechargeCoinsActivity(GiftShopActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 用于获取发送礼物的目标用户id
        mUserId = getIntent().getStringExtra("userId");
        blogId = getIntent().getStringExtra("blogId");
        // 用于区分调用礼物商店的地方
        indexFrom = getIntent().getIntExtra("index", 0);
        room_id = getIntent().getStringExtra("room_id");

        title = getIntent().getStringExtra("title");
        isCheckedAllType = getIntent().getStringExtra("isCheckedAllType");

        setContentView(R.layout.activity_giftshop);

        mSPT = new SimpleProgressTip(this);
        // The tip stays visible until refreshGiftListType parses a stored type array and dismisses
        // it.
        mSPT.show();

        findViewById(R.id.leftButton).setOnClickListener(onClickListener);
        findViewById(R.id.charge_btn).setOnClickListener(onClickListener);

        // 钱包余额
        TextView account_tv1 = findViewById(R.id.account_tv1);
        Drawable drawable = getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        int imageHeight = AppTool.dip2px(this, 18);
        int imageWidth = imageHeight;
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first; here they make an 18dp square icon.
        drawable.setBounds(0, 0, imageWidth, imageHeight);// 设置边界
        account_tv1.setCompoundDrawables(drawable, null, null, null);// 在左侧绘制
        account_tv1.setCompoundDrawablePadding(AppTool.dip2px(this, 8));

        // 获取个人余额
        account_tv = findViewById(R.id.account_tv);
        // Shows the cached balance at once; the async task below replaces it when the fresh value
        // arrives.
        account_tv.setText(CommonUtils.getGoldCoinString(true));
        new GetWalletDataAsynctask(this, ASYNC_GETALL_ACCOUNT).execute("goldcoin");

        mPager = findViewById(R.id.pager);
        mGiftPagerAdapter = new GiftPagerAdapter(this);
        mPager.setAdapter(mGiftPagerAdapter);

        mIndicator = findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        // This first listener has no start position; refreshGiftListType replaces it with one that
        // knows the chosen tab.
        mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mGiftPagerAdapter));

        // 加载礼物tag 及礼物列表 加载上次点击的对应礼物tag 的fragment
        refreshGiftListType();

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoardCastContacts.ACTION_GIFT_LIST_REFRESH);
        intentFilter.addAction(BoardCastContacts.ACTION_UPDATE_COIN_NUMBER);
        intentFilter.addAction(BoardCastContacts.ACTION_GIFT_SHOP_CLOSE);
        // Registered after the first refresh, so a refresh broadcast only rebuilds tabs that
        // already exist.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

        // 获取最新礼物 list
        startService(new Intent(this, GetGiftListIntentService.class));
    }

    /**
     * 刷新礼物tag
     */
    private void refreshGiftListType() {
        JSONArray jsonArray = null;
        try {
            // If the stored value is missing or is not a JSON array, parsing throws and jsonArray
            // stays null, so the whole tab setup is skipped.
            jsonArray = new JSONArray(AppData.getStringData("giftlist_type_array", ""));
        } catch (JSONException e) {
        }
        if (jsonArray != null) {
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            Map<String, String> map = null;
            JSONObject jsonObject = null;
            int lastChosenTypePosition = 0;
            boolean titleMatched = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                // Entries with an empty key are dropped, so tab positions count only the entries
                // that are kept.
                if (jsonObject != null && !"".equals(jsonObject.optString("key"))) {
                    String key = jsonObject.optString("key");
                    String name = jsonObject.optString("name");
                    map = new HashMap<String, String>();
                    map.put("type", key);
                    map.put("name", name);
                    list.add(map);

                    // A title match is kept over a saved-type match; otherwise a later match overwrites an earlier one.
                    if (StringUtil.stringNotEmpty(title) && title.equals(name)) {
                        // Example: the kept names are [A, B, C] and title is "C", so the position
                        // is 2 even if the saved type is A's key.
                        lastChosenTypePosition = list.size() - 1;
                        titleMatched = true;
                    } else if (!titleMatched && AppData.getStringData("last_chosen_giftlist_type", "").equals(key)) {
                        lastChosenTypePosition = list.size() - 1;//获取上次选中的礼物tab位置
                    }
                }
            }
            // The auto-load position is set before the list, so the adapter knows which page to
            // load first.
            mGiftPagerAdapter.setAutoLoadPosition(lastChosenTypePosition);
            mGiftPagerAdapter.setTypeList(list);

            // Setting the adapter again makes the pager rebuild its pages from the new type list.
            mPager.setAdapter(mGiftPagerAdapter);
            // Replaces the listener with one that is given the chosen start position.
            mIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(mGiftPagerAdapter, lastChosenTypePosition));
            mIndicator.notifyDataSetChanged();
            mIndicator.setCurrentItem(lastChosenTypePosition);
            // The progress tip closes only on this path.
            mSPT.dismiss();
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> datas) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> datas) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> datas) {
        // 获取钱包详情
        if (taskID == ASYNC_GETALL_ACCOUNT) {
            // The wallet task stores its response under "result"; a null value leaves the current
            // balance shown.
            JSONObject result = (JSONObject) datas.get("result");
            if (result != null) {
                try {
                    if (result.has("goldcoin")) {
                        String account = result.getString("goldcoin");
                        // Updates the shared coin cache before the label, so later
                        // ACTION_UPDATE_COIN_NUMBER broadcasts show the same value.
                        CommonUtils.updateGoldCoin(account);
                        account_tv.setText(account);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> datas) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard avoids calling getData on an empty adapter. The saved "type" is read back as
        // last_chosen_giftlist_type on the next open.
        if (mGiftPagerAdapter.getCount() > 0) {
            AppData.setStringData("last_chosen_giftlist_type", mGiftPagerAdapter.getData(mPager.getCurrentItem()).get("type"));
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }


    /**
     * 礼物大fragment
     */
    private static class GiftPagerAdapter extends BaseFragmentPagerAdapter<Map<String, String>> {

        public GiftPagerAdapter(FragmentActivity context) {
            super(context);
        }

        @Override
        public CharSequence getPageTitle(int position, Map<String, String> entity) {
            return entity.get("name");
        }

        @Override
        public Fragment generateFragment(int position, Map<String, String> entity) {
            Bundle bundle = new Bundle();
            // The type key goes to the fragment through its arguments and is read back in
            // GiftGridFragment.onCreate.
            bundle.putString(GiftGridFragment.KEY_GIFT_TYPE, entity.get("type"));
            return BasePagerFragment.newInstance(mContext, GiftGridFragment.class, bundle, true);
        }

    }

    /**
     * One grid page per gift type. It fills its grid from AppData the first time it becomes
     * visible and reaches the host activity's fields when a gift is tapped.
     */
    public static class GiftGridFragment extends BasePagerFragment implements AdapterView.OnItemClickListener {

        public static final String KEY_GIFT_TYPE = "gift_type";
        private String mGiftType;
        /**
         * Holds the most recently created instance and is cleared in onDestroyView.
         */
        public static GiftGridFragment giftGridFragment = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Relies on the arguments bundle set in generateFragment.
            mGiftType = getArguments().getString(KEY_GIFT_TYPE);
            mAdapter = new GiftShopAdapter(getActivity());
            giftGridFragment = this;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.common_gridview, container, false);
            GridView gvGridView = root.findViewById(R.id.grid);
            gvGridView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            int padding = getResources().getDimensionPixelSize(R.dimen.gift_grid_padding);// 内边距
            gvGridView.setPadding(padding, padding, padding, padding);
            // Example: with a screen width of 1080 and padding of 20, (1080 - 100) / 4 = 245 px
            // per column.
            gvGridView.setColumnWidth((ApplicationBase.screen_width - padding * 5) / 4);// 每个条目的宽度 = （屏幕宽度- 5*内边距）/4
            gvGridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.gift_grid_vertical_spacing));
            // STRETCH_SPACING gives any leftover width to the gaps between columns, not to the
            // cells.
            gvGridView.setStretchMode(GridView.STRETCH_SPACING);
            gvGridView.setAdapter(mAdapter);
            gvGridView.setOnItemClickListener(this);
            return root;
        }

        private GiftShopAdapter mAdapter;

        @Override
        public void onRealVisible(boolean isFirstInit, boolean isVisibleToUser) {
            if (isVisibleToUser) {// fragment 可见
                // The first visible pass loads from storage; later passes only redraw the data
                // already loaded.
                if (mAdapter == null || mAdapter.isEmpty()) {// 无数据则加载
                    refreshGiftGridView();
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }


        /**
         * 更新GridView (加载数据)
         */
        public void refreshGiftGridView() {
            // Each type's gifts are stored under "giftlist_" plus the type key. Empty or
            // unparsable-to-list data leaves the grid unchanged.
            String json = AppData.getStringData("giftlist_" + mGiftType, "");
            @SuppressWarnings("unchecked")
            List<Gift> list = (List<Gift>) Globals.gson.fromJson(json, new TypeToken<List<Gift>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The host's room_id decides the mode; an empty or null id means the shop was opened
            // from a one-to-one chat.
            if (StringUtil.stringEmpty(((GiftShopActivity) getActivity()).room_id)) {
                // From IM chat
                RensaVioLog.d(TAG, "送礼物", "点击礼物");
                Gift gift = (Gift) mAdapter.getItem(position);
                // The entry point from the launching intent is stored on the gift before it is
                // sent to the detail screen.
                gift.setIndexFrom(((GiftShopActivity) getActivity()).indexFrom); // 记录入口
                // A RESULT_CODE_FROM_CHAT result makes the host activity finish.
                startActivityForResult(new Intent(getActivity(), GiftDetailActivity.class).putExtra("gift", gift)
                                .putExtra("from_newchat_giftshop", true)
                                .putExtra("receiver_id", ((GiftShopActivity) getActivity()).mUserId)
                                .putExtra("blog_id", ((GiftShopActivity) getActivity()).blogId),
                        REQUEST_CODE_FROM_CHAT);
            } else {
                // FROM ChatRoom Gift
                Gift gift = (Gift) mAdapter.getItem(position);
                gift.setIndexFrom(((GiftShopActivity) getActivity()).indexFrom); // 记录入口
                Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
                intent.putExtra("gift", gift);
                intent.putExtra("receiver_id", ((GiftShopActivity) getActivity()).mUserId);
                intent.putExtra("room_id", ((GiftShopActivity) getActivity()).room_id);
                intent.putExtra("isCheckedAllType", ((GiftShopActivity) getActivity()).isCheckedAllType);
                // A RESULT_CODE_FROM_CHATROOM result only sets hasSended, so the shop stays open.
                startActivityForResult(intent, REQUEST_CODE_FROM_CHATROOM);
            }

        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clears the static reference when this fragment's view is destroyed.
            giftGridFragment = null;
        }
    }

    /**
     * 送礼物后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A fragment's startActivityForResult still delivers the result to this activity first,
        // with an altered request code; the check therefore uses only the result code.
        if (resultCode == RESULT_CODE_FROM_CHATROOM) {
            hasSended = true;
        } else if (resultCode == RESULT_CODE_FROM_CHAT) {
            finish();
        }
    }
}
