/*
 * Shows the user's points and withdrawable money, offers exchange, points-mall and withdrawal
 * actions, and links WeChat to withdrawals when it is not yet linked. Each onResume starts
 * GetGoldCoinAsyncTask, and doAfterAscTask parses its result into mCoinJiFenEntity and fills the
 * views. Taps open SetHelpActivity pages or, for withdrawal, a method dialog built from
 * mCoinJiFenEntity, so the dialog does nothing until a result has arrived. WeChat authorization
 * returns as a broadcast; the receiver stores token and openid in fields that getWXInfo then reads
 * on a worker thread to fetch the profile and bind the account.
 */
package com.obdario.more.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.asynctask.GetGoldCoinAsyncTask;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.json.OperateJson;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.view.activity.SetHelpActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the async task's result through IAscTaskCallBack; only doAfterAscTask has a body, the
 * other task hooks and the lazy-load hooks are empty.
 */
public class MoreMyIncomeFragment extends BaseLazyFragment implements IAscTaskCallBack {
    /**
     * Inflated once and kept for the fragment's life, so views found in initView stay valid across
     * repeated onCreateView calls.
     */
    private View view;
    private LinearLayout layout_btn_exchange;
    private LinearLayout layout_btn_exchange_money;
    private RelativeLayout layout_money;
    private TextView tv_money_description;
    private Button btn_exchange;
    private Button btn_exchange_1;
    private Button btn_exchange_2;
    private TextView text_help;
    private TextView tv_jifen;
    private TextView tv_money;
    private TextView btn_exchange_text;
    /**
     * Started in initView and used only to render the points slogan into textViewLink.
     */
    private FaceGifHelper mFaceGifHelper;
    private TextView textViewLink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 由于切换fragment会重新调用onCreateView的问题，所以在onCreateView里进行一个重用的一个操作
         */
        if (view != null) {
            // A View can have only one parent, so the cached view is detached from its old
            // container before being returned again; otherwise the framework throws when it adds
            // the view.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // attachToRoot is false because the fragment framework adds the returned view itself;
            // initView and registerBoard run only on this first inflate, so the listeners and
            // receiver are set up once.
            view = inflater.inflate(R.layout.more_myincome_fragment, container, false);
            initView();
            registerBoard();
        }
        return view;
    }

    /**
     * Must run after view is inflated since every lookup goes through it; the layout chosen here
     * is only an initial guess that doAfterAscTask may override.
     */
    private void initView() {
        mFaceGifHelper = new FaceGifHelper(getActivity());
        mFaceGifHelper.setShowUnderLine(false);
        mFaceGifHelper.start();
        layout_btn_exchange = (LinearLayout) view.findViewById(R.id.layout_btn_exchange);
        layout_btn_exchange_money = (LinearLayout) view.findViewById(R.id.layout_btn_exchange_money);
        layout_money = (RelativeLayout) view.findViewById(R.id.layout_money);
        tv_money_description = (TextView) view.findViewById(R.id.tv_money_description);
        textViewLink = (TextView) view.findViewById(R.id.textLink);
        // A non-empty guild name shows the money-exchange button row and labels the amount as
        // points that can be converted to money; without one, the plain exchange row is shown and
        // the amount is labelled as the most that can be withdrawn.
        if(ApplicationBase.getUserInfo()!=null&& StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getGuildname())) {
            layout_btn_exchange_money.setVisibility(View.VISIBLE);
            layout_money.setVisibility(View.VISIBLE);
            tv_money_description.setText("积分可兑换金额");
        }else{
            layout_btn_exchange.setVisibility(View.VISIBLE);
            layout_money.setVisibility(View.VISIBLE);
            tv_money_description.setText("最多可提现");
        }
        btn_exchange = (Button) view.findViewById(R.id.btn_exchange);
        btn_exchange_1 = (Button) view.findViewById(R.id.btn_exchange_1);
        btn_exchange_2 = (Button) view.findViewById(R.id.btn_exchange_2);
        text_help = (TextView) view.findViewById(R.id.text_help);
        btn_exchange_text = (TextView) view.findViewById(R.id.btn_exchange_text);
        tv_jifen = (TextView) view.findViewById(R.id.tv_jifen);
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        // All four clickable views share one listener that dispatches on view id.
        btn_exchange.setOnClickListener(click);
        btn_exchange_1.setOnClickListener(click);
        btn_exchange_2.setOnClickListener(click);
        text_help.setOnClickListener(click);
    }

    protected View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_exchange://积分兑换
                    intent = new Intent(getActivity(), SetHelpActivity.class);
                    intent.putExtra("helpName", "exchange_jifen");
                    startActivity(intent);
                    break;
                case R.id.btn_exchange_1://提现
                    // Does nothing until the server result has been loaded, because the options
                    // come from mCoinJiFenEntity.
                    wxAlipaySelect();
                    break;
                case R.id.btn_exchange_2://积分商城
                    intent = new Intent(getActivity(), SetHelpActivity.class);
                    intent.putExtra("helpName", "points_mall");
                    // Only the points-mall page gets the full-screen web flag; the other help
                    // pages open with defaults.
                    intent.putExtra("common_key_full_screen_web", true);
                    startActivity(intent);
                    break;
                case R.id.text_help:
                    intent = new Intent(getActivity(), SetHelpActivity.class);
                    intent.putExtra("helpName", "makemoneystrategy");
                    startActivity(intent);
                    break;
            }

        }
    };

    /**
     * Builds one option per non-empty withdraw channel, menu id 1 for WeChat and 2 for Alipay,
     * each labelled with the server's text. If both are empty the dialog is still shown, with an
     * empty list.
     */
    private void wxAlipaySelect() {
        if (mCoinJiFenEntity == null || mCoinJiFenEntity.getWithdraw() == null)
            return;
        CustomObdarioListDialogs customizeMenu = new CustomObdarioListDialogs(getActivity());
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        if(!StringUtil.stringEmpty(mCoinJiFenEntity.getWithdraw().getWx())){
            ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(1, mCoinJiFenEntity.getWithdraw().getWx());
            items.add(dialogsItemInfo1);
        }
        if(!StringUtil.stringEmpty(mCoinJiFenEntity.getWithdraw().getAlipay())) {
            ListDialogBinder.ListDialogBean dialogsItemInfo2 = new ListDialogBinder.ListDialogBean(2, mCoinJiFenEntity.getWithdraw().getAlipay());
            items.add(dialogsItemInfo2);
        }
        customizeMenu.setData(items);
        customizeMenu.setTitle("选择提现方式");
        customizeMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View v, ListDialogBinder.ListDialogBean data) {
                switch (data.getMenuId()) {
                    case 1:
                        if (mCoinJiFenEntity == null) {
                            return;
                        }
                        // A bound value of exactly "wx" means WeChat is already linked, so the
                        // income page opens directly with withdraw_type "wx"; any other value
                        // starts authorization first.
                        if (StringUtil.stringNotEmpty(mCoinJiFenEntity.getBound()) && mCoinJiFenEntity.getBound().equals("wx")) {
                            Intent intent = null;
                            intent = new Intent(getActivity(), SetHelpActivity.class);
                            intent.putExtra("helpName", "income");
                            intent.putExtra("withdraw_type", "wx");
                            startActivity(intent);
                        } else {
                            wxAuth();
                        }
                        break;
                    case 2:
                        // Alipay has no bound check here and always opens the income page with
                        // withdraw_type "alipay".
                        Intent intent = new Intent(getActivity(), SetHelpActivity.class);
                        intent.putExtra("helpName", "income");
                        intent.putExtra("withdraw_type", "alipay");
                        startActivity(intent);
                        break;
                }
            }
        });
        customizeMenu.show();
    }


    /**
     * Recreated on every wxAuth call rather than reused.
     */
    private IWXAPI api;
    public void wxAuth() {
        // Uses the withdrawal app id rather than a login one; the boolean is the WeChat SDK's
        // signature-check flag.
        api = WXAPIFactory.createWXAPI(getActivity(), UserConstant.WITHDRAW_APPID, true);
        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access, which getWXInfo later needs; the state string
        // is echoed back with WeChat's response.
        req.scope = "snsapi_userinfo";
        req.state = "withdraw";
        api.sendReq(req);
    }


    /**
     * Skipped when the fragment is not attached, so no WeChat result would reach this fragment in
     * that case.
     */
    public void registerBoard() {
        if (getActivity() == null) {
            return;
        }
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.USER_LOGIN_WX_ACTION);
        // From API 33 this overload takes an export flag, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app. Older releases lack the overload; ContextCompat
        // keeps the receiver to this app there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadcastReceiver, intfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), broadcastReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Written by the receiver just before getWXInfo is started, and read from that worker thread;
     * type stays "wx" once set.
     */
    private String token = "";
    private String type = "";
    private String openid = "";
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter holds only this action, so every delivered intent takes this branch;
            // token or openid are null if the sender left them out.
            if (action.equals(BoardCastContacts.USER_LOGIN_WX_ACTION)) {
                type = "wx";
                token = intent.getStringExtra("token");
                openid = intent.getStringExtra("openid");
                getWXInfo();
            }
        }
    };
    /**
     * Runs two network calls in sequence off the main thread: first the WeChat profile for token
     * and openid, then the withdraw binding that forwards that profile, with sex sent as a string
     * and defaulting to "0" when absent.
     */
    public void getWXInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserLoginBiz userLoginBiz = new UserLoginBiz();
                HttpNet.RequestCallBackInfo requestCallBackInfo = userLoginBiz.getInfoFromWX(token, openid);
                if (requestCallBackInfo.RequestStatus) {
                    // Any failed request or non-200 status ends the thread silently, with no
                    // message to the user.
                    if (requestCallBackInfo.ServerStatusCode == 200) {
                        try {
                            String result = requestCallBackInfo.ServerCallBackInfo;
                            if (!StringUtil.StringEmpty(result)) {
                                JSONObject userInfoJson = OperateJson.ReadJsonString(result, false);
                                String nickname = OperateJson.getString(userInfoJson, "nickname");
                                String headimgurl = OperateJson.getString(userInfoJson, "headimgurl");
                                String province = OperateJson.getString(userInfoJson, "province");
                                String city = OperateJson.getString(userInfoJson, "city");
                                String country = OperateJson.getString(userInfoJson, "country");
                                int sexflag = OperateJson.getInt(userInfoJson, "sex", 0);
                                HttpNet.RequestCallBackInfo requestCallBackInfo_withdraw = HttpInterfaceUri.withdrawBind(UserConstant.WITHDRAW_APPID, type,
                                        token, openid, nickname, "" + sexflag, headimgurl, province, city, country);
                                if (requestCallBackInfo_withdraw.RequestStatus && requestCallBackInfo_withdraw.ServerStatusCode == 200) {
                                    String infoResult = requestCallBackInfo_withdraw.ServerCallBackInfo;
                                    if (!StringUtil.stringEmpty(infoResult)) {
                                        final JSONObject object = OperateJson.ReadJsonString(infoResult, false);
                                        // Starts at -1 so a reply with no errno counts as failure;
                                        // only errno 0 is treated as a successful bind.
                                        int code = -1;
                                        if (object.has("errno")) {
                                            code = object.getInt("errno");
                                        }
                                        if (code == 0) {//绑定成功
                                            Intent intent = null;
                                            intent = new Intent(getActivity(), SetHelpActivity.class);
                                            intent.putExtra("helpName", "income");
                                            intent.putExtra("withdraw_type", "wx");
                                            startActivity(intent);
                                        } else {
                                            if (getActivity() == null)
                                                return;
                                            // The failure toast must be posted to the UI thread;
                                            // if the reply has no content, an empty string is
                                            // shown.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String content = "";
                                                    if (object.has("content")) {
                                                        try {
                                                            content = object.getString("content");
                                                        } catch (JSONException e) {
                                                        }
                                                    }
                                                    ToastUtil.showToast(content);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // JSON and other errors from either step are logged and dropped, so
                            // the user sees nothing.
                            AppLogs.PrintException(e);
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> obj) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> obj) {

    }

    /**
     * Null until the first task result, then replaced by each later result; read by doAfterAscTask
     * and by the withdrawal dialog and its handler.
     */
    GoldCoinJiFenEntity mCoinJiFenEntity;

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> returnParams) {
        // Only task id 12 is handled; its server text is under "resultStr", and an empty result
        // leaves the previous entity and views unchanged.
        if (taskID == 12) {
            String sResult = (String) returnParams.get("resultStr");
            if (StringUtil.stringEmpty(sResult)) {
                return;
            }
            ParseServerInfo mParseServerInfo = new ParseServerInfo();
            // If parsing returns null the views keep their previous values, but mCoinJiFenEntity
            // becomes null, so the withdrawal dialog stops opening.
            mCoinJiFenEntity = mParseServerInfo.parserGoldCoinJifenInfo(sResult);
            if (mCoinJiFenEntity != null) {
                // The server's type overrides the guild-name choice made in initView: "guild"
                // shows the money-exchange row, anything else shows the plain exchange row.
                if (StringUtil.stringNotEmpty(mCoinJiFenEntity.getType()) && "guild".equals(mCoinJiFenEntity.getType())) {
                    layout_btn_exchange_money.setVisibility(View.VISIBLE);
                    layout_btn_exchange.setVisibility(View.GONE);
                }else{
                    layout_btn_exchange_money.setVisibility(View.GONE);
                    layout_btn_exchange.setVisibility(View.VISIBLE);
                }
                if (StringUtil.stringNotEmpty(mCoinJiFenEntity.getText())) {
                    btn_exchange_text.setText(mCoinJiFenEntity.getText());
                }
                if (StringUtil.stringNotEmpty(mCoinJiFenEntity.getJifen())) {
                    // Server values are shown as given with a unit appended, points for the first
                    // and yuan for the money, for example "120" becomes "120积分".
                    tv_jifen.setText(mCoinJiFenEntity.getJifen() + "积分");
                }
                if (StringUtil.stringNotEmpty(mCoinJiFenEntity.getUsemoney())) {
                    tv_money.setText(mCoinJiFenEntity.getUsemoney() + "元");
                }
                if (StringUtils.isNotEmpty(mCoinJiFenEntity.getJifen_slogan())) {
                    // The slogan is rendered through FaceGifHelper and only replaces textViewLink
                    // when non-empty.
                    mFaceGifHelper.setTextForSystemMessage(null,textViewLink,mCoinJiFenEntity.getJifen_slogan(),null,null, true);
                }
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> obj) {

    }

    /**
     * 获取金币和积分信息
     */
    private void getServerInfo() {
        // A new task is created per request because an AsyncTask instance can be executed only
        // once; the argument names the data sets asked for.
        GetGoldCoinAsyncTask mGetGoldCoinAsyncTask = new GetGoldCoinAsyncTask(this);
        mGetGoldCoinAsyncTask.execute("goldcoin,jifen");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes points and money after returning from an exchange or
        // withdrawal page.
        getServerInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the receiver to null after unregistering keeps a second onDestroy from
        // unregistering it again.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
