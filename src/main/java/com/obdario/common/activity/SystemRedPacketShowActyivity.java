/*
 * Shows a red-packet popup as an activity with two panels, an "opening" panel holding a tappable
 * image and a "result" panel showing the amount, text and buttons. The intent extras redPacket,
 * apiIndex, showindex and shareReslut decide which panel appears first. Tapping the image spins it
 * and then starts an async claim request. The response comes back through doAfterAscTask and is
 * parsed by explainStr, which updates fields and picks a result state through setLayout. A share
 * round trip goes out to LiveShareActivity and comes back as a broadcast that redraws state 5.
 * Static flags (mInstance, goingtosharered, ContentFragment.redPacketShowing) and the stored
 * "_share_nums" value connect this screen to the rest of the app.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.asynctask.LiveRedPacketGetAsyncTask;
import com.obdario.live.asynctask.ReceivepacketsAsyncTask;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.RedButtonBean;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.custom.anim.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives async results through IAscTaskCallBack, but only doAfterAscTask has a body; the
 * AdapterView item callback and the other task hooks are empty.
 */
public class SystemRedPacketShowActyivity extends FragmentActivity implements
        AdapterView.OnItemClickListener, IAscTaskCallBack {

    /**
     * Set on the first tap of the open image and cleared in doAfterAscTask for any task ID, so
     * further taps are ignored while a claim is pending.
     */
    private boolean isRequesting; // 是否正在领取
    /**
     * Also controls the spin loop in applyRotation: while false, each finished rotation starts
     * another one, and once true the image is hidden.
     */
    private boolean getedNet;//是否已经领取到数据
    private RelativeLayout rel_red_result;
    /**
     * Points at the live instance from onCreate until onDestroy sets it back to null.
     */
    public static SystemRedPacketShowActyivity mInstance;
    private LiveRedPacket redPacket = null;
    /**
     * Keeps the errno of the last parsed response. The value "100" switches the money button into
     * a retry, and getServiceInfo then sends "1" as its second argument.
     */
    private String errno = "";
    private String roomid = "";
    private LinearLayout layout_live_red_total;
    private LinearLayout layout_live_red_get_opening;
    private LinearLayout layout_live_red_get_result;
    private ImageView img_red_open;
    private ImageView live_red_header;
    private Button btn_share;
    private ImageView live_red_header_result;
    private ImageView live_red_close;
    private ImageView live_red_close_result;
    private TextView live_red_nickname;
    private TextView live_red_nickname_result;
    private TextView live_red_intro;
    private TextView live_red_intro_result;
    private TextView tv_red_nums;
    private TextView tv_red_nums_money;
    private String unit;
    private TextView tv_red_nums_intro;
    private String goldnum = "";
    private String packetstp = "";
    private String fromtp = "";
    private String moneysum = "";
    private Gson mGson = new Gson();
    private TextView tv_live_red_money_button;
    private TextView tv_live_red_detail; // 查看可领取手气

    private LinearLayout ll_opening;
    private FastCallBack fastCallBack = null;
    private DisplayImageOptions userHeadOptions = null;
    private DisplayImageOptions userHeadOptions_result = null;
    private int apiIndex = 0;//apiIndex：1是库存的，0是其他红包的
    /**
     * When 1, onCreate skips the opening panel, except when apiIndex is 2.
     */
    private int showindex = 0;
    /**
     * Read from the intent and then overwritten by the share-result broadcast, which uses -1 when
     * the extra is missing; state 5 treats 1 as a successful share.
     */
    private int shareReslut = 0; // 分享的结果

    /**
     * Used only when apiIndex is 2, to switch from the opening panel to state 5 after two seconds.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation fixer runs before super.onCreate, and setRequestedOrientation below asks
        // it again before delegating.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live_red_show);
        mInstance = this;
        // Stays at 3 while this popup exists; onDestroy puts it back to 0.
        ContentFragment.redPacketShowing = 3;
        redPacket = (LiveRedPacket) getIntent().getSerializableExtra("redPacket");
        roomid = getIntent().getStringExtra("share_roomid");
        apiIndex = getIntent().getIntExtra("apiIndex", 0);
        showindex = getIntent().getIntExtra("showindex", 0);
        shareReslut = getIntent().getIntExtra("shareReslut", 0);
        if (userHeadOptions == null) {
            userHeadOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                    .cacheOnDisk(true).displayer(new CircleBitmapDisplayer())
                    .imageScaleType(ImageScaleType.EXACTLY).build();
        }
        if (userHeadOptions_result == null) {
            userHeadOptions_result = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                    .cacheOnDisk(true).displayer(new CircleBitmapDisplayer())
                    .imageScaleType(ImageScaleType.EXACTLY).build();
        }

        rel_red_result = (RelativeLayout) this.findViewById(R.id.rel_red_result);
        btn_share = (Button) this.findViewById(R.id.btn_share);

        layout_live_red_total = (LinearLayout) findViewById(R.id.layout_live_red_total);
        layout_live_red_get_opening = (LinearLayout) findViewById(R.id.layout_live_red_get_opening);
        layout_live_red_get_result = (LinearLayout) findViewById(R.id.layout_live_red_get_result);
        img_red_open = (ImageView) findViewById(R.id.img_red_open);

        layout_live_red_total.setOnClickListener(clickListener);

        img_red_open.setOnClickListener(clickListener);
        ll_opening = (LinearLayout) findViewById(R.id.ll_opening);

        tv_red_nums = (TextView) findViewById(R.id.tv_red_nums);
        tv_red_nums_money = (TextView) findViewById(R.id.tv_red_nums_money);
        tv_red_nums_intro = (TextView) findViewById(R.id.tv_red_nums_intro);
        tv_live_red_money_button = (TextView) findViewById(R.id.tv_live_red_money_button);
        tv_live_red_detail = (TextView) findViewById(R.id.tv_live_red_detail);
        live_red_intro = (TextView) findViewById(R.id.live_red_intro);
        live_red_intro_result = (TextView) findViewById(R.id.live_red_intro_result);
        live_red_nickname = (TextView) findViewById(R.id.live_red_nickname);
        // The nickname first gets the configured default text and is replaced by the packet's
        // nickname further down when that is non-empty.
        live_red_nickname.setText(MajiabaoConfig.getTextConfig().getMsSecretary());
        live_red_nickname_result = (TextView) findViewById(R.id.live_red_nickname_result);
        live_red_nickname_result.setText(MajiabaoConfig.getTextConfig().getMsSecretary());
        live_red_close = (ImageView) findViewById(R.id.live_red_close);
        live_red_close_result = (ImageView) findViewById(R.id.live_red_close_result);
        btn_red_receive = (TextView) findViewById(R.id.btn_red_receive);
        live_red_header = (ImageView) findViewById(R.id.live_red_header);
        // Both avatar views are hidden here, so the avatars loaded below are not shown unless
        // another part of the code makes these views visible.
        live_red_header.setVisibility(View.GONE);
        live_red_header_result = (ImageView) findViewById(R.id.live_red_header_result);
        live_red_header_result.setVisibility(View.GONE);

        live_red_close.setOnClickListener(clickListener);
        live_red_close_result.setOnClickListener(clickListener);
        if (null != btn_red_receive) {
            btn_red_receive.setOnClickListener(clickListener);
        }
        tv_live_red_detail.setOnClickListener(clickListener);
        tv_live_red_money_button.setOnClickListener(clickListener);
        // With apiIndex 1 the detail link is hidden from the start; setLayout also hides it on
        // every call.
        if (apiIndex == 1) {
            tv_live_red_detail.setVisibility(View.GONE);
        }


        if (null != redPacket) {

            if (StringUtil.stringNotEmpty(redPacket.getAvatar())) {
                ImageLoader.getInstance().displayImage(redPacket.getAvatar(), live_red_header, userHeadOptions);
                ImageLoader.getInstance().displayImage(redPacket.getAvatar(), live_red_header_result, userHeadOptions_result);
            }
            if (StringUtil.stringNotEmpty(redPacket.getNickname())) {
                live_red_nickname.setText(redPacket.getNickname());
                live_red_nickname_result.setText(redPacket.getNickname());
            }
            if (StringUtil.stringNotEmpty(redPacket.getContent())) {
                live_red_intro.setText(redPacket.getContent());
                live_red_intro_result.setText(redPacket.getContent());
            }
            // Chooses the first panel. Example: showindex 1 with apiIndex 0 goes straight to state
            // 5 without any claim request; showindex 1 with apiIndex 2 shows the opening panel and
            // spins it; any other showindex shows the opening panel.
            if (showindex == 1) {
                if (apiIndex == 2) {
                    setLayout(0, redPacket.getContent());
                    applyRotation(0, 0, 0);
                } else {
                    setLayout(5, redPacket.getContent());
                }
            } else {
                setLayout(0, redPacket.getContent());
            }
            // getServiceInfo sends nothing when apiIndex is 2, so this timer is what moves such a
            // packet to its result state 5, which shows redPacket's own goldnum.
            if (apiIndex == 2) {
                mTimeCount = new TimeCount(2 * 1000, 1 * 1000);
                mTimeCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        setLayout(5, redPacket.getContent());
                    }
                });
                mTimeCount.start();
            }
        }

        registerBoardCast();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer reports that it handled the request, the orientation change is not passed
        // to the superclass.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_SHOW_SHARE_RESULT_NOTICE);
        // Registered in onCreate and unregistered in onDestroy; the field is set to null
        // afterwards so that it is unregistered only once.
        registerReceiver(broadcastReceiver, intfilter);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_red_receive:
                case R.id.live_red_close:
                case R.id.live_red_close_result:
                    // Besides the close icons and the auto-close runnable, this is the only way
                    // out, because onBackPressed does nothing.
                    finish();
                    break;
                case R.id.img_red_open:

                    if (!isRequesting) {//是否是正在领取，如果true是正在领取，不能再点击领取了，如果false是没有点击领取，可以执行点击事件
                        isRequesting = true;
                        applyRotation(0, 0, 0);
                        // The 250 ms delay lets the spin start before the request is sent;
                        // getServiceInfo builds and executes the async task itself.
                        img_red_open.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getServiceInfo();
                            }
                        }, 250);
                    }
                    break;
                case R.id.tv_live_red_detail:
                    AppLogs.PrintRensavioLog("===========查看红包手气===========");
                    // Sent as an app-wide broadcast with index 4 through the application context
                    // rather than this activity.
                    Intent red_detail = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    red_detail.putExtra("index", 4);
                    ApplicationBase.ctx.sendBroadcast(red_detail);
                    break;
                case R.id.tv_live_red_money_button:
                    //分享提现
                    if (apiIndex == 0 && StringUtil.stringNotEmpty(errno)
                            && "100".equals(errno)) {
                        setLayout(0, "");
                        applyRotation(0, 0, 0);
                        getServiceInfo();
                    } else {
                        // 带参数为分享类型，分享红包
                        Intent intent = new Intent(
                                SystemRedPacketShowActyivity.this,
                                LiveShareActivity.class);
                        ShareEntity entity = new ShareEntity();
                        entity.setShareType("1");

                        if (apiIndex == 1) {
                            // A moneysum that is empty or any of "0", "0.0" or "0.00" counts as
                            // nothing to withdraw; the share entity then carries only fixed text
                            // and no amount in obj1.
                            if (StringUtil.stringEmpty(moneysum) || "0".equals(moneysum) || "0.0".equals(moneysum) || "0.00".equals(moneysum)) {
                                // 不能提现
                                entity.setObj2("快来和我一起看直播抢现金红包");
                            } else {
                                entity.setObj1(redPacket.getGoldnum());
                                entity.setObj2(MajiabaoConfig.getTextConfig().getMsGetAll());
                            }
                        } else {
                            entity.setObj1(redPacket.getGoldnum());
                            entity.setObj2(MajiabaoConfig.getTextConfig().getMsGet());
                        }
                        // The amount is saved before sharing because the share-result broadcast
                        // redraws state 5 from "_share_nums" and not from redPacket.
                        goingtosharered = 1; // 1表示刚领取到现金红包正在分享 0无或者分享结束重置
                        AppData.setStringData("_share_nums", redPacket.getGoldnum()); // 分享前存储金额
                        intent.putExtra("from", 3);
                        intent.putExtra("shareEntity", entity);
                        intent.putExtra("share_roomid", roomid);
                        startActivity(intent);

                        YouMengTools.setUMeng(87);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            } else {
                if (BoardCastContacts.ACTION_CLOSE_SHOW_SHARE_RESULT_NOTICE.equals(intent.getAction())) {
                    intent.getIntExtra("index", 0);
                    int reslut = intent.getIntExtra("reslut", -1);
                    // Stores the share result before the redraw, so state 5 can choose between the
                    // success text and the failure text.
                    shareReslut = reslut;
                    setLayout(5, "");
                }
            }
        }
    };

    /**
     * Called when an item in the AdapterView has been clicked.
     *
     * @param parent   The AdapterView where the click happened
     * @param view     The view within the AdapterView that was clicked
     * @param position The position of the view in the adapter
     * @param id       The row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> params) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        // Only task ID 100, which LiveRedPacketGetAsyncTask is given in getServiceInfo, is parsed.
        // An empty result string leaves getedNet false, so the spin keeps looping.
        if (taskID == 100) {
            String sResult = (String) result.get("resultStr");
            AppLogs.PrintLog("Dev", "sys_resultStr===" + sResult);
            if (StringUtil.stringNotEmpty(sResult)) {
                getedNet=true;
                explainStr(sResult);
            }
        }
        isRequesting = false;
    }

    /**
     * Switches between panels by index: 0 shows the opening panel; 1 and 2 show the result panel
     * with the amount; 4 is the empty-stock or failure state with the amount hidden; 5 is the
     * state after sharing. Any other index changes only the shared tail below.
     */
    private void setLayout(int layoutIndex, String content) {
        if (layoutIndex == 2 ) {
            // 拆红包领取现金
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtil.stringNotEmpty(content)) {
                tv_red_nums_intro.setText(content);
            }
            // Both this text and the "10金币再抢" text in state 4 are set on a button that the next
            // call hides.
            tv_live_red_money_button.setText("分享并领取");

            // 设置领取现金
            setLiveRedMoneyButtonGone();
            tv_red_nums.setVisibility(View.VISIBLE);
            // 设置显示金额
            setTvRedNmsMoneyVisibility();


        } else if (layoutIndex == 1) {
            // 领取现金弹出界面
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            tv_red_nums_intro
                    .setText(StringUtil.stringEmpty(content) ? "" : content);

            tv_red_nums.setVisibility(View.VISIBLE);
            // 设置显示金额
            setTvRedNmsMoneyVisibility();

            // 设置领取现金
            setLiveRedMoneyButtonGone();
        } else if (layoutIndex == 4) { //库存为空或领取失败
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtil.stringNotEmpty(content)) {
                tv_red_nums_intro.setText(content);
            }
            tv_live_red_money_button.setText("10金币再抢");
            setLiveRedMoneyButtonGone();
            tv_red_nums.setVisibility(View.INVISIBLE);
            tv_red_nums_money.setVisibility(View.INVISIBLE);
        } else if (layoutIndex == 5) { // 5可分享且火星 领取成功
            // 领取现金弹出界面
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            // Entering state 5 clears the sharing flag that the share click set to 1.
            goingtosharered = 0;
            // With apiIndex 2 the amount comes from redPacket. On other paths it comes from
            // "_share_nums" and is shown only when shareReslut is 1; otherwise the failure texts
            // are shown and the amount is hidden.
            if (apiIndex == 2) {
                // 可提现   API 收到现金红包 返回（领取成功 分享）
                live_red_intro_result.setText("恭喜您成功领取现金红包");
                tv_red_nums_intro.setText("现金可提现，邀请的人越多金额越大哦！");
                String share_num = redPacket.getGoldnum();
                if (StringUtil.stringNotEmpty(share_num)) {
                    tv_red_nums.setText(share_num);
                    tv_red_nums.setVisibility(View.VISIBLE);
                }
                tv_red_nums_money.setText("元");

                // 设置显示金额
                setTvRedNmsMoneyVisibility();

                live_red_intro_result.setVisibility(View.GONE);
                tv_red_nums_intro.setVisibility(View.VISIBLE);
                if (shareReslut == 1) {//1分享成功 领取现金提交
                    // 设置领取现金
                    setLiveRedMoneyButtonGone();
                } else {
                    // 设置领取现金
                    setLiveRedMoneyButtonGone();
                }
            } else {
                if (shareReslut == 1) { // 1 分享成功 ,没有分享成功不能提现
                    // 可提交现金
                    live_red_intro_result.setText("恭喜您成功领取现金红包");
                    tv_red_nums_intro.setText("现金可提现，邀请的人越多金额越大哦！");
                    String share_num = AppData.getStringData("_share_nums", "");
                    if (StringUtil.stringNotEmpty(share_num)) {
                        tv_red_nums.setText(share_num);
                        tv_red_nums.setVisibility(View.VISIBLE);
                    }
                    tv_red_nums_money.setText("元");
                    // 设置显示金额
                    setTvRedNmsMoneyVisibility();

                    live_red_intro_result.setVisibility(View.GONE);
                    tv_red_nums_intro.setVisibility(View.VISIBLE);
                    // 设置领取现金
                    setLiveRedMoneyButtonGone();
                } else {
                    live_red_intro_result.setText("现金红包领取失败");
                    tv_red_nums_intro.setText("只有分享成功才能拿到现金红包哦！");
                    tv_red_nums.setVisibility(View.INVISIBLE);
                    tv_red_nums_money.setVisibility(View.INVISIBLE);

                    live_red_intro_result.setVisibility(View.GONE);
                    tv_red_nums_intro.setVisibility(View.VISIBLE);
                    setLiveRedMoneyButtonGone();
                }
            }
        } else if (0 == layoutIndex) {
            layout_live_red_get_opening.setVisibility(View.VISIBLE);
            layout_live_red_get_result.setVisibility(View.GONE);
        }
        // Both branches hide the detail link, so it is hidden after every setLayout call whatever
        // fromtp holds.
        if (StringUtil.stringEmpty(fromtp) || "1".equals(fromtp)) {
            //客户端这里点击领取红包后不显示查看手气
            tv_live_red_detail.setVisibility(View.GONE);
        } else {
            tv_live_red_detail.setVisibility(View.GONE);
        }
        // State 5 keeps the intro texts it just wrote. For other states, non-empty content is
        // written into both intro views and then set GONE, while empty content leaves them
        // INVISIBLE so they still take up space.
        if (layoutIndex != 5) {
            if (StringUtil.stringNotEmpty(content)) {
                live_red_intro.setText(content);
                live_red_intro.setVisibility(View.GONE);
                live_red_intro_result.setText(content);
                live_red_intro_result.setVisibility(View.GONE);
            } else {
                live_red_intro.setVisibility(View.INVISIBLE);
                live_red_intro_result.setVisibility(View.INVISIBLE);
            }
        }
    }

    private String setContent() {
        // A fixed greeting is used unless the packet has its own non-empty content.
        String content = "恭喜发财,大吉大利";
        if (null != redPacket && StringUtil.stringNotEmpty(redPacket.getContent())) {
            content = redPacket.getContent();
        }
        return content;
    }

    // 设置显示金额
    private void setTvRedNmsMoneyVisibility() {
        // Keeps the previous text, such as "元", when the server sent no unit, but always makes the
        // view visible.
        if (StringUtils.isNotEmpty(unit)) {
            tv_red_nums_money.setText(unit);
        }
        tv_red_nums_money.setVisibility(View.VISIBLE);
    }

    private void setLiveRedMoneyButtonGone() {
        tv_live_red_money_button.setVisibility(View.GONE);
    }

    /**
     * 解释领取现金返回的数据
     *
     * @param resultStr
     */
    private void explainStr(String resultStr) {
        // Only errno "0" counts as success. Any other errno, a missing errno or unparsable JSON
        // leads to state 4 with the server's content, with the default text for "100", or with ""
        // when there is no JSON. A JSONException from getString ends parsing with no handling,
        // keeping only the changes made before it.
        try {
            if (StringUtil.stringNotEmpty(resultStr)) {
                JSONObject jsonObject = OperateJson.ReadJsonString(resultStr, false);
                if (jsonObject != null) {
                    errno = jsonObject.optString("errno");
                    String content = jsonObject.optString("content");
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    if (StringUtil.stringNotEmpty(errno)) {
                        if ("0".equals(errno)) {
                            if (null != dataJson) {
                                // The packet's content is overwritten with the data content, so
                                // setContent below returns it, or the greeting when it is empty.
                                redPacket.setContent(dataJson.optString("content"));
                                goldnum = dataJson.optString("goldnum");
                                fromtp = dataJson.optString("fromtp");
                                packetstp = dataJson.optString("packetstp");
                                if (dataJson.has("unit")) {
                                    unit = dataJson.optString("unit");
                                }
                                String receive_btn_text = dataJson.optString("receive_btn_text");
                                if (StringUtil.stringNotEmpty(receive_btn_text) && null != btn_red_receive) {
                                    btn_red_receive.setText(receive_btn_text);
                                }
                                if (StringUtil.stringNotEmpty(goldnum)) {
                                    tv_red_nums.setText(goldnum);
                                    redPacket.setGoldnum(goldnum);
                                    // Adds the won amount to the locally cached coin total.
                                    // Example: a balance of 10.0 and goldnum "5" give
                                    // updateGoldCoin("15.0"), because a float joined to "" prints
                                    // one decimal place.
                                    float gold_coin = CommonUtils.getGoldCoinF() + StringUtil.cFloat(goldnum);
                                    CommonUtils.updateGoldCoin(gold_coin + "");
                                }
                                if (StringUtil.stringNotEmpty(packetstp)) {
                                    redPacket.setPacketstype(packetstp);
                                }
                                if (dataJson.has("moneysum")) {
                                    try {
                                        moneysum = dataJson.getString("moneysum");
                                    } catch (Exception e) {
                                        AppLogs.PrintRensavioLog("===moneysum===" + e.getMessage());
                                    }
                                    if (StringUtil.stringNotEmpty(moneysum)) {
                                        redPacket.setMoneysum(moneysum);
                                    }
                                }
                                // 拆红包
                                content = setContent();
                                // Packet type "1" shows the amount in "元" through state 2 and also
                                // stores the pkdtlid from the response; any other type uses state
                                // 1.
                                if ("1".equals(packetstp)) {
                                    tv_red_nums_money.setText("元");
                                    setLayout(2, content);
                                } else {
                                    setLayout(1, content);
                                }
                                if (StringUtil.stringNotEmpty(packetstp)
                                        && "1".equals(packetstp)) {
                                    String pkdtlid = dataJson.optString("pkdtlid");
                                    if (StringUtil.stringNotEmpty(pkdtlid)) {
                                        AppData.setStringData("pkdtlid", pkdtlid);
                                    }
                                }
                                if (dataJson.has("packetstime")) {
                                    String packetstime = dataJson
                                            .getString("packetstime");
                                    if (!StringUtil.stringEmpty(packetstime)) {
                                        // A non-empty packetstime is passed on app-wide together
                                        // with the sender's userid.
                                        Intent receive_packets = new Intent(BoardCastContacts.ACTION_INVITE_FOR_RED_PAPER_PACKETS_TIME);
                                        receive_packets.putExtra("packetstime", packetstime);
                                        receive_packets.putExtra("userid", redPacket.getUserid());
                                        ApplicationBase.ctx.sendBroadcast(receive_packets);
                                    }
                                }

                                // 广告弹窗按钮
                                if (dataJson.has("button")) {
                                    String buttonStr = dataJson.getString("button");
                                    RedButtonBean button = mGson.fromJson(buttonStr, RedButtonBean.class);
                                    // A missing button or one without a title hides btn_share. A
                                    // titled button makes the result box 374 dp tall, hides the
                                    // money button and the intro, and opens its URL only when the
                                    // URL is non-empty.
                                    if (null == button || TextUtils.isEmpty(button.getTitle())) {
                                        btn_share.setVisibility(View.GONE);
                                    } else {
                                        ViewGroup.LayoutParams params = rel_red_result.getLayoutParams();
                                        params.height = AppTool.dip2px(this, 374);
                                        rel_red_result.setLayoutParams(params);
                                        tv_live_red_money_button.setVisibility(View.GONE);
                                        tv_red_nums_intro.setVisibility(View.GONE);
                                        btn_share.setVisibility(View.VISIBLE);
                                        btn_share.setText(button.getTitle());
                                        btn_share.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!TextUtils.isEmpty(button.getUrl())) {
                                                    ParseJsonData.parseWebViewTag(button.getUrl(), SystemRedPacketShowActyivity.this);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    btn_share.setVisibility(View.GONE);
                                }
                            }
                            // After every successful claim, including one with no data object, the
                            // popup closes itself after 3 seconds unless it is closed earlier;
                            // onDestroy removes this callback.
                            live_red_close_result.postDelayed(mRunnable, 3000);
                            CommonUtils.imMessagePlay(packetstp);
                            CommonUtils.credit();
                        } else {
                            if ("100".equals(errno)) {//库存为空
                                content = setContent();
                                setLayout(4, content);
                            } else {
                                setLayout(4, content);
                            }
                        }
                    } else {
                        setLayout(4, content);
                    }

                } else {
                    // 领取失败
                    setLayout(4, "");
                }
            }
        } catch (JSONException e) {
        }
    }
    // 关闭本页面

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets the shared flags set in onCreate, and removes the pending auto-close so that
        // finish is not called after destruction.
        ContentFragment.redPacketShowing = 0;
        if (null != broadcastReceiver) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        live_red_close_result.removeCallbacks(mRunnable);
        mInstance = null;
    }

    /**
     * Set to 1 by the share click together with "_share_nums" and reset to 0 whenever state 5 is
     * drawn.
     */
    public static int goingtosharered = 0; //正在分享现金红包  1表示刚领取到现金红包正在分享 0无或者分享结束重置

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> params) {
    }

    /**
     * 红包 特效
     * 0:【开】操作，无转动动画； 1：无【开】操作，有转动动画；
     */
    private void applyRotation(int type, float start, float end) {
        // 计算中心点
        float centerX = img_red_open.getWidth() / 2.0f;
        // The pivot comes from the image's current size, which is 0 before the first layout pass,
        // for example when onCreate calls this.
        float centerY = img_red_open.getHeight() / 2.0f;
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
                centerX, centerY, 0.0f, true);
        // Type 0 gives a zero-length turn; when it ends, the listener starts a 400 ms 0 to 360
        // degree turn, and each turn starts the next one until getedNet becomes true.
        rotation.setDuration(type == 0 ? 0 : 400); // 如果是【开】操作，无转动，转动时间0
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!getedNet){
                    applyRotation(1, 0, 360);
                }
            }
        });
        rotation.start();
        // Once data has arrived the image is hidden and the new rotation is never attached to it,
        // which ends the spin loop.
        if (getedNet) {
            img_red_open.setVisibility(View.GONE);
        } else {
            img_red_open.setVisibility(View.VISIBLE);
            img_red_open.startAnimation(rotation);
        }
    }

    /**
     * 请求服务端数据
     */
    private void getServiceInfo() {
        //发领取命令
        if (null != redPacket) {
            // apiIndex 2 sends no request. apiIndex 1 claims through ReceivepacketsAsyncTask with
            // the sender's userid. Every other value uses LiveRedPacketGetAsyncTask with task ID
            // 100, passing the packet id, the "1" retry flag when errno is "100", and the scene
            // type as a string. Null values are passed as "".
            if (apiIndex != 2) {
                if (apiIndex == 1) {
                    new ReceivepacketsAsyncTask(this).execute(StringUtil.StringEmpty(redPacket.getUserid()) ? "" : redPacket.getUserid());
                } else {
                    new LiveRedPacketGetAsyncTask(this, 100).execute(
                            StringUtil.stringNotEmpty(redPacket.getPacketsid()) ? redPacket.getPacketsid() : "",
                            (StringUtil.stringNotEmpty(errno) && "100".equals(errno)) ? "1" : "",
                            redPacket.getScene_type() + "");
                }
            }
        }
    }

    /**
     * Found in onCreate and null-checked before use; it closes the popup, and a non-empty
     * receive_btn_text from the server replaces its label.
     */
    private TextView btn_red_receive;

}
