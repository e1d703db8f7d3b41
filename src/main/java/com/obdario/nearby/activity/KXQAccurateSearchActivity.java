/*
 * Runs an exact user search screen that keeps a history of past queries and shows matching users.
 * Each submitted query goes to the front of the history list, which is stored as JSON under one
 * cache key and reloaded at startup. The query is then passed to the presenter, whose success or
 * error callbacks fill the result list or pick a dialog by error code. Tapping a result opens the
 * profile. Its action button either greets the user or opens chat, depending on the app's accost
 * type and the user's status. A successful greeting can lead to a tips dialog, a gift-and-text
 * send through a service, and an upload of the greeting record.
 */
package com.obdario.nearby.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.nearby.adapter.AccurateSearchResultAdapter;
import com.obdario.nearby.adapter.KXQSearchHistoryAdapter;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserInfoPhotoBean;
import com.obdario.nearby.presenter.YuanfenContract;
import com.obdario.nearby.presenter.YuanfenPresenter;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.dialog.KXQVerifyDialog;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 精确搜索页面
 */
@BindEventMsg
public class KXQAccurateSearchActivity extends BaseActivity implements YuanfenContract.AccurateSearchView {

    private ImageView clearEditIv;
    private EditText searchEt;
    private TextView cleanHistoryDataTv;
    private RecyclerView searchResultRV;
    private RecyclerView historyRv;
    private RelativeLayout historyLayout;


    /**
     * Backing list of the history adapter and the source of every cache write under
     * "KEY_ACCURATE_SEARCH". It is changed in place and followed by notifyDataSetChanged, because
     * the adapter holds this same list.
     */
    private List<String> historyData = new ArrayList<>();
    private KXQSearchHistoryAdapter historyAdapter;
    /**
     * Backing list of the result adapter. Search results replace its contents in place so the
     * adapter keeps its reference, and the praise event handler edits its photo entries.
     */
    private List<UserBaseInfo> searchUserInfo = new ArrayList<>();
    private AccurateSearchResultAdapter searchResultAdapter;
    /**
     * Assigned only in setPresenter. The search, accost and onDestroy paths all depend on that
     * call having happened before they run.
     */
    private YuanfenContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_accurate_search);
        setStatusBar(Color.parseColor("#ffffff"));

        // Prepares the shared SVGA parser with this context so the accost animation in accost can
        // decode its asset. accost repeats this before each decode.
        SVGAParser.Companion.shareParser().init(this);
        initView();
        initData();
    }

    private void initData() {
        new YuanfenPresenter(this);

        // Runs after initView because it calls notifyDataSetChanged on historyAdapter and may hide
        // historyLayout, and both are created in initView.
        getCacheData();
    }

    /**
     * 页面初始化
     */
    private void initView() {

        historyRv = findViewById(R.id.historyRv);
        searchEt = findViewById(R.id.search_et);
        clearEditIv = findViewById(R.id.clear_edit_iv);
        cleanHistoryDataTv = findViewById(R.id.clean_history_data_tv);
        searchResultRV = findViewById(R.id.searchResultRV);
        historyLayout = findViewById(R.id.historyLayout);

        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 历史搜索适配器
        historyAdapter = new KXQSearchHistoryAdapter(R.layout.kxq_adapter_search_history, historyData);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        historyRv.setLayoutManager(flowLayoutManager);
        historyRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each history tag gets 15dp of space on its right and 12dp below it. The top and
                // left offsets are zero, so the flow layout packs rows against the left edge.
                int spaceV = SmartUtil.dp2px(15);
                int spaceH = SmartUtil.dp2px(12);
                outRect.right = spaceV;
                outRect.top = 0;
                outRect.bottom = spaceH;
                outRect.left = 0;
            }
        });
        historyRv.setAdapter(historyAdapter);

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_iv) {
                    // Removes the tapped tag by adapter position. The history panel hides once the
                    // list is empty, and the shortened list is written back to the cache so the
                    // deletion survives a restart.
                    historyData.remove(position);
                    historyAdapter.notifyDataSetChanged();

                    if (historyData.size() == 0) {
                        historyLayout.setVisibility(View.GONE);
                    }

                    String cacheData = new GsonParse().toJson(historyData);
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_ACCURATE_SEARCH", cacheData);
                }
            }
        });

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history tag only fills the box and puts the cursor at the end. It does
                // not run the search; the user still has to press the keyboard's search action.
                String item = (String) adapter.getData().get(position);
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                searchEt.setText(item);
                searchEt.setSelection(item.length());
            }
        });

        // 搜索输入框
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty input returns true, which consumes the editor action so nothing else
                // happens. Only IME_ACTION_SEARCH triggers a search.
                String inputText = searchEt.getText().toString();
                if (TextUtils.isEmpty(inputText)) return true;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Removing the query first means a repeated query moves to the front instead
                    // of appearing twice.
                    historyData.remove(inputText);

                    // If ten or more entries remain after the duplicate is removed, the one at
                    // index 9 is dropped before the insert. A list of ten therefore stays at ten
                    // after the new query is added at index 0.
                    if (historyData.size() > 9) {
                        historyData.remove(9);
                    }
                    historyData.add(0, inputText);
                    historyAdapter.notifyDataSetChanged();

                    // Results stay hidden and history stays visible until
                    // accurateSearchUserSucceed or getError switches the views.
                    searchResultRV.setVisibility(View.GONE);
                    historyLayout.setVisibility(View.VISIBLE);

                    // 存入缓存
                    String cacheData = new GsonParse().toJson(historyData);
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_ACCURATE_SEARCH", cacheData);

                    // The loading dialog shown here is dismissed at the start of both
                    // accurateSearchUserSucceed and getError.
                    showCustomizeDialog();
                    mPresenter.accurateSearchUser(inputText);
                }
                return false;
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text, whether by typing or through the clear icon, hides the result
                // list and brings back the history panel, but only when there is at least one
                // history entry.
                if (s.length() > 0) {
                    clearEditIv.setVisibility(View.VISIBLE);
                } else {
                    clearEditIv.setVisibility(View.GONE);
                    searchResultRV.setVisibility(View.GONE);
                    if (historyData.size() > 0) {
                        historyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 清除输入框内容
        clearEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged above, which does all the view
                // switching for the cleared state.
                searchEt.setText("");
            }
        });

        // 清空搜索历史
        cleanHistoryDataTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early on an empty list, so no redundant cache write or layout change
                // happens.
                if (historyData.size() == 0) {
                    return;
                }
                historyData.clear();
                historyAdapter.notifyDataSetChanged();
                String cacheData = new GsonParse().toJson(historyData);
                AppCacheDBDao.getInstance().addOrUpdate("KEY_ACCURATE_SEARCH", cacheData);
                historyLayout.setVisibility(View.GONE);
            }
        });

        // 搜索结果列表适配器
        searchResultAdapter = new AccurateSearchResultAdapter(R.layout.kxq_adapter_accurate_search_result, searchUserInfo);
        searchResultRV.setLayoutManager(new LinearLayoutManager(this));
        searchResultRV.setAdapter(searchResultAdapter);

        // The empty view appears while searchUserInfo has no items. This covers both a search with
        // no data and the 404 case in getError.
        View footerView = View.inflate(this, R.layout.kxq_layout_accurate_search_bottom, null);
        searchResultAdapter.addFooterView(footerView);

        View emptyView = View.inflate(this, R.layout.kxq_layout_blind_date_request_empty, null);
        searchResultAdapter.setEmptyView(emptyView);

        searchResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps so one tap sends only one greeting request or opens
                // only one chat.
                if (ActivityUtils.isFastClick()) return;
                UserBaseInfo item = (UserBaseInfo) adapter.getData().get(position);
                // With accost type "2", the user's expired flag decides the action. If it is set,
                // the greeting animation plays and the five-argument accost request is sent.
                // Otherwise the chat opens directly.
                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                    if (item.isAccost_expired()) {
                        accost(position, view, adapter);
                        mPresenter.accost(StringUtils.getNotNullString(item.getUserid()), "", "", "nearlist", item);
                    } else {
                        Intent intent = new Intent(KXQAccurateSearchActivity.this, NewChatActivity.class);
                        intent.putExtra("userid", item.getUserid());
                        intent.putExtra("friendShowName", item.getNickname());
                        startActivity(intent);
                    }
                } else {
                    // In any other accost type the action depends on xq_status. Status "0" sends a
                    // greeting, "3" or "4" opens chat, and every other status ignores the tap.
                    if ("0".equals(item.getXq_status())) {  // 打招呼
                        mPresenter.accost(StringUtils.getNotNullString(item.getUserid()), "nearlist", item);
                    } else if ("3".equals(item.getXq_status()) || "4".equals(item.getXq_status())) { // 进入聊天
                        Intent intent = new Intent(KXQAccurateSearchActivity.this, NewChatActivity.class);
                        intent.putExtra("userid", item.getUserid());
                        intent.putExtra("friendShowName", item.getNickname());
                        startActivity(intent);
                    }
                }
            }
        });

        searchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the profile screen with the user's id, relationship status and avatar. The
                // avatar goes through getNotNullString so the extra is never null.
                UserBaseInfo item = (UserBaseInfo) adapter.getData().get(position);
                if (item == null) return;
                Intent intent = new Intent(KXQAccurateSearchActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", item.getUserid());
                intent.putExtra("key_xq_status", item.getXq_status());
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(item.getAvatar()));
                startActivity(intent);
            }
        });

        // Waits 500 ms before showing the keyboard, giving the layout time to attach the edit
        // text.
        searchEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showInputMethod(KXQAccurateSearchActivity.this, searchEt);
            }
        }, 500);
    }


    //点击打招呼动画
    private void accost(final int position, View view, final BaseQuickAdapter adapter) {
        // Plays the greeting animation on one result row and then sets that row's button icon from
        // the time since the last greeting. It returns quietly when the adapter, its data or the
        // row's views are missing.
        if (null == adapter) return;
        if (CheckUtils.isEmpty(adapter.getData())) return;
        final UserBaseInfo userBaseInfo = (UserBaseInfo) adapter.getData().get(position);
        if (userBaseInfo == null) {
            return;
        }

        // getViewByPosition finds views only for rows currently bound on screen. If the row has
        // scrolled away, either view can be null and the animation is skipped.
        final RensaVioSVGAImageView svga_accost_click = (RensaVioSVGAImageView) adapter.getViewByPosition(searchResultRV, position, R.id.svga_accost_click);
        final ImageView chat_up_iv = (ImageView) adapter.getViewByPosition(searchResultRV, position, R.id.chat_up_iv);
        if (svga_accost_click == null || chat_up_iv == null) {
            return;
        }
        // Stops and clears any animation still playing from an earlier tap before this one
        // restarts the view.
        if (svga_accost_click.isAnimating()) {
            svga_accost_click.stopAnimation();
            svga_accost_click.clear();
        }
        svga_accost_click.setVisibility(View.VISIBLE);
        SVGAParser.Companion.shareParser().init(this);
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("svga_accost_click.svga", new SVGAParser.ParseCompletion() {
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svga_accost_click.setImageDrawable(drawable);
                svga_accost_click.startAnimation();
                // The chat button is hidden while the animation plays and shown again in
                // onFinished with its new icon.
                chat_up_iv.setVisibility(View.INVISIBLE);
                svga_accost_click.setCallback(new SVGACallback() {
                    public void onFinished() {
                        svga_accost_click.setVisibility(View.GONE);

                        // Reads when the current user last greeted this person, from a UserDao
                        // keyed by the logged-in user id. It compares that to the "accost_expired"
                        // window, which defaults to 12 h (43,200,000 ms). A greeting made 13 h ago
                        // (46,800,000 ms) counts as expired and shows the greet icon. One made 1 h
                        // ago shows the chat icon instead.
                        long accostTimestamp = UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getAccostTimestamp(userBaseInfo.getUserid());
                        if (System.currentTimeMillis() - accostTimestamp > AppData.getLongData("accost_expired", 12 * 60 * 60 * 1000)) {
                            userBaseInfo.setAccost_expired(true);
                            // The row view is looked up again here, at finish time, and
                            // null-checked because the row may no longer be bound once the
                            // animation ends.
                            ImageView chat_up_iv = (ImageView) adapter.getViewByPosition(searchResultRV, position, R.id.chat_up_iv);
                            if (chat_up_iv != null) {
                                chat_up_iv.setVisibility(View.VISIBLE);
                                chat_up_iv.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                            }
                        } else {
                            userBaseInfo.setAccost_expired(false);
                            ImageView chat_up_iv = (ImageView) adapter.getViewByPosition(searchResultRV, position, R.id.chat_up_iv);
                            if (chat_up_iv != null) {
                                chat_up_iv.setVisibility(View.VISIBLE);
                                chat_up_iv.setImageResource(R.drawable.kxq_shouye_liaotian);
                            }
                        }
                    }

                    public void onPause() {
                    }

                    public void onRepeat() {
                    }

                    public void onStep(int i, double v) {
                    }
                });
                AccostManager.vibrateAfterAccost();
            }

            public void onError() {
            }
        });

    }

    /**
     * 获取缓存数据
     */
    private void getCacheData() {
        // Loads the JSON history saved under the same key used by every history write. A missing
        // value or an empty list hides the history panel. Otherwise historyData is replaced and
        // the panel keeps its layout visibility.
        String cacheData = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_ACCURATE_SEARCH");
        if (!TextUtils.isEmpty(cacheData)) {
            List<String> cacheList = (List<String>) new GsonParse().fromJson(cacheData, new TypeToken<List<String>>() {
            }.getType());
            if (CheckNullUtils.isNotEmpty(cacheList)) {
                historyData.clear();
                historyData.addAll(cacheList);
                historyAdapter.notifyDataSetChanged();
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a one-time tips dialog before the first greeting. The flag is keyed per user as
     * "popedAccostTips" plus the user id. Only the dialog's ok sets the flag and sends the
     * greeting. Cancel does neither, so the dialog appears again at the next greeting. Once the
     * flag is set, the greeting is sent immediately.
     */
    private void showAccostTips(UserBaseInfo info, AccostInfo accostInfo) {
        if (info == null || accostInfo == null) return;
        if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), false)) {
            ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
            // Gender "1" selects the male prompt image; any other value selects the female one.
            tipsDialog.setResId(info.getGender().equals("1") ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
            tipsDialog.setDesc(accostInfo == null ? "" : accostInfo.getDialog().getContent());
            tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                @Override
                public void ok(String data) {
                    tipsDialog.dismiss();
                    AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), true);
                    sendMsg(accostInfo, info);
                }

                @Override
                public void cancel() {

                }
            });
            tipsDialog.show(getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
        } else {
            sendMsg(accostInfo, info);
        }
    }


    //发送打招呼的消息和礼物
    public void sendMsg(AccostInfo accostInfo, UserBaseInfo info) {
        // Sends the greeting text and gift only if the coin balance covers the gift price. For
        // example, with a price of "5" and a balance of 3.0, the recharge dialog opens and nothing
        // is sent.
        String sendGiftId = accostInfo.getGift_info().getId(); //赠送打招呼的礼物id
        String sendMsgId = accostInfo.getMsg_info().getId();//打招呼消息id

        if (CommonUtils.getGoldCoinF() < 1.0F * StringUtil.cFloat(accostInfo.getGift_info().getPrice())) {
            CommonUtils.showRechargeDialog(this, "");
            return;
        }
        //单条发送包含 文本+礼物的消息
        sendContainTextGiftMessage(accostInfo.getMessage_tips(), accostInfo.getMsg_info().getContent(), accostInfo.getGift_info(), info);

        //对方不是自己时上传打招呼记录
        if (!StringUtils.getNotNullString(ApplicationBase.getUserInfo().getUserid()).equals(info.getUserid())) {
            uploadAccost(info, sendGiftId, sendMsgId);
        }
    }

    /**
     * 单条发送包含 文本+礼物的消息
     */
    public void sendContainTextGiftMessage(UserInfo.MessageTips message_tips, String body, Gift gift, UserBaseInfo info) {

        // Passes the gift, target user, greeting text and a gift count of "1" to
        // SendGiftIntentService, which sends one combined text-plus-gift message.
        Intent mIntent = new Intent(this, SendGiftIntentService.class)
                .putExtra("gift", gift)
                .putExtra("userId", info.getUserid())
                .putExtra("mBlog_id", 0)
                .putExtra("accostText", body)
                .putExtra("gift_number", "1");

        // The message tips go along as JSON only when they exist and the text-accost status is
        // "1".
        if (message_tips != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
            mIntent.putExtra("message_tips", new GsonParse().toJson(message_tips));
        }
        startService(mIntent);
    }

    /**
     * 打招呼上传接口，给用户打招呼
     */
    private void uploadAccost(UserBaseInfo info, String sendGiftId, String sendMsgId) {
        // Records the greeting with "nearlist" as the source, the same source tag this screen uses
        // in its presenter accost calls.
        new AccostAsyncTask(null, info.getUserid(), sendGiftId, sendMsgId, "nearlist", null).execute();
    }


    @Override
    public void accurateSearchUserSucceed(SearchUserBean bean) {
        // Closes the loading dialog from the search action and shows results in place of history.
        // A null bean or null data leaves the list empty, so the empty view shows.
        dismissCustomizeDialog();
        searchResultRV.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        searchUserInfo.clear();
        if (bean != null && bean.getData() != null) {
            searchUserInfo.addAll(bean.getData());
        }
        searchResultAdapter.notifyDataSetChanged();
        handleInsertUserInfo(bean);
    }


    /**
     * 处理用户数据入库
     */
    private void handleInsertUserInfo(SearchUserBean bean) {
        // Saves each result user into the local user store of the logged-in user. A user already
        // in the store is skipped, so existing records are not updated. Both avatar fields are
        // filled from the single avatar value.
        UserDao userDao = UserDao.getInstance(MSConfig.getInstance().getObdarioUserId());
        if (bean != null && bean.getData() != null && userDao != null) {
            for (UserBaseInfo item : bean.getData()) {
                boolean userExit = userDao.selectUser(item.getUserid());
                if (!userExit) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(item.getUserid());
                    userInfo.setAvatar_verify(item.getAvatar_verify());
                    userInfo.setVip(item.getVip());
                    userInfo.setXq_status(item.getXq_status());
                    userInfo.setUsername(item.getUsername());
                    userInfo.setNickname(item.getNickname());
                    userInfo.setAvatar_large(item.getAvatar());
                    userInfo.setAvatar(item.getAvatar());
                    userInfo.setGender(item.getGender());
                    userInfo.setLocation(item.getLocation());
                    userDao.insertUserInfo(userInfo);
                }
            }
        }
    }

    @Override
    public void setPresenter(YuanfenContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        dismissCustomizeDialog();
        // Code 999 opens the invite-code prompt whatever the tag is. For other codes, the tag type
        // decides whether the error came from a greeting or from a search.
        if (errorItem.getCode() == 999) {
            CommonUtils.showInviteCode(this);
            return;
        }

        if (errorItem.getTag() instanceof BlindDataAccstBean) {
            BlindDataAccstBean item = (BlindDataAccstBean) errorItem.getTag();
            // For greeting errors, 434 opens a verification dialog, 435 shows a settings popup and
            // 619 shows a recharge dialog, each only when the bean holds the matching payload. Any
            // other code shows the server message as a toast.
            if (errorItem.getCode() == 434) {  // 需要认证
                if (item.getAuthentication() != null) {
                    KXQVerifyDialog kxqVerifyDialog = new KXQVerifyDialog(this);
                    kxqVerifyDialog.setVerifyBean(item.getAuthentication());
                    kxqVerifyDialog.show();
                }
            } else if (errorItem.getCode() == 435) { // 弹出设置提示
                if (item.getSet_popup() != null) {
                    CommonUtils.showSetPopup(this, item.getSet_popup());
                }
            } else if (errorItem.getCode() == 619) {  // 显示充值框
                if (item.getPayment() != null) {
                    CommonUtils.showRechargDialog(this, item.getPayment(), null);
                }
            } else {
                ToastHelper.showRensaVioToast(errorItem.getMessage());
            }
        } else if (errorItem.getTag() instanceof SearchUserBean) {
            // A 404 on a search is treated as "no such user". The list is cleared and shown so the
            // empty view appears in place of a toast.
            if (errorItem.getCode() == 404) { // 查无此人
                searchResultRV.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                searchUserInfo.clear();
                searchResultAdapter.notifyDataSetChanged();
            } else {
                ToastHelper.showRensaVioToast(errorItem.getMessage());
            }
        } else {
            ToastHelper.showRensaVioToast(errorItem.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the presenter when the screen is destroyed, if a presenter was set.
        if (null != mPresenter) {
            mPresenter.onDetached();
        }
    }

    @Override
    public void onSuccessAccost(BlindDataAccstBean bean) {
        // Updates the greeted user's xq_status in the result list, using "1" when the server sends
        // none, and stops at the first userid match. In accost type "2" the list is not refreshed
        // here; row icons in that mode are set by the animation finish callback in accost.
        if (bean != null && bean.getUserBaseInfo() != null) {
            if (CheckNullUtils.isNotEmpty(searchUserInfo)) {
                for (UserBaseInfo item : searchUserInfo) {
                    if (StringUtils.getNotNullString(item.getUserid()).equals(bean.getUserBaseInfo().getUserid())) {
                        String xqStatus = bean.getXq_status();
                        if (TextUtils.isEmpty(xqStatus)) {
                            xqStatus = "1";
                        }
                        item.setXq_status(xqStatus);
                        if (null != searchResultAdapter && !"2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                            searchResultAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }

            if (bean.getUserBaseInfo() != null) {
                // After the list update, opens the waiting screen with the greeted user's
                // nickname, avatar and show times, each passed through getNotNullString.
                Intent intent = new Intent(this, KXQWaitingBlindDataDialogActivity.class);
                intent.putExtra("KEY_NICKNAME", StringUtils.getNotNullString(bean.getUserBaseInfo().getNickname()));
                intent.putExtra("KEY_AVATAR", StringUtils.getNotNullString(bean.getUserBaseInfo().getAvatar()));
                intent.putExtra("KEY_SHOW_TIME", StringUtils.getNotNullString(bean.getShow_times()));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onSuccessAccost(AccostInfoBean bean) {
        // Continues to the tips dialog and greeting send only when both the user and the greeting
        // info are present.
        if (bean.getUserBaseInfo() != null && bean.getData() != null) {
            showAccostTips(bean.getUserBaseInfo(), bean.getData());
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(MessageEvent<Object> event) {
        String code = event.getCode();
        // Reacts only to "EVENT_CODE_00114" events whose payload is a photo id String. Every
        // result user is scanned, and for each user the first photo with that id is marked as
        // praised and its count is raised by one: a praise of "7" becomes "8". The list is
        // refreshed on each match.
        if (code.equals("EVENT_CODE_00114") && event.getData() instanceof String) {
            String Id = (String) event.getData();
            for (int j = 0; j < searchUserInfo.size(); j++) {
                UserBaseInfo userBaseInfo = searchUserInfo.get(j);
                if (userBaseInfo != null) {
                    ArrayList<UserInfoPhotoBean> photos = userBaseInfo.getPhotos();
                    if (CheckNullUtils.isNotEmpty(photos)) {
                        for (UserInfoPhotoBean bean : photos
                        ) {
                            if (bean != null && StringUtil.getNotNullString(Id).equals(bean.getId())) {
                                bean.setIs_praise("1");//1是已点赞；0是未点赞
                                long praise = StringUtil.cLong(bean.getPraise()) + 1L;
                                bean.setPraise(String.valueOf(praise));
                                searchResultAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
