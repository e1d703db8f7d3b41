/*
 * Shows a red packet popup in a live room: an unopened envelope page, then a result page with the
 * amount, and it dismisses itself by broadcast. The arguments read in onCreate pick the flow:
 * apiIndex 0 and 1 send a claim request when the envelope is tapped, while apiIndex 2 sends
 * nothing and moves to the result page on a timer. While the request runs, the envelope spins
 * through applyRotation until getedNet is set. The response comes back through doAfterAscTask into
 * explainStr, which fills the fields, picks a setLayout state and schedules close three seconds
 * later. Clicks, the share-result broadcast, the timer and the response all change the page
 * through setLayout. State is shared with other screens through ContentFragment.redPacketShowing,
 * the static goingtosharered flag, AppData keys and broadcasts.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.live.Fragment.BaseFragment;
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
 *
 *  红包展示fragment，apiIndex 区分领取红包所用的接口
 */

public class SystemRedPacketShowFragment extends BaseFragment implements AdapterView.OnItemClickListener, IAscTaskCallBack {
    /** fragment关闭 */
    public static final int FRAGMENT_CLOSE = 0x01;

    /**
     * Set on the first envelope tap and cleared only in doAfterAscTask, for any task id, so
     * repeated taps while a claim is pending start no second spin or request.
     */
    private boolean isRequesting;
    private Button btn_share;
    /** 正在拆红包 */
    private LinearLayout ll_opening;
    /** 红包 */
    private ImageView img_red_open;
    /** 拆红包页 */
    private LinearLayout layout_live_red_get_opening;
    /** 红包详情 */
    private LinearLayout layout_live_red_total, layout_live_red_get_result;
    /** 红包数量 */
    private TextView tv_red_nums, tv_red_nums_intro, tv_red_nums_money;
    /** 分享/再抢按钮 */
    private TextView tv_live_red_money_button;
    private TextView tv_live_red_detail;
    /** 返回 */
    private ImageView live_red_close, live_red_close_result;
    /** 抢红包描述 */
    private TextView live_red_intro, live_red_intro_result;
    private TextView live_red_nickname, live_red_nickname_result;
    private ImageView live_red_header,live_red_header_result;
    private TextView btn_red_receive;
    private LiveRedPacket redPacket = null;
    /**
     * errno keeps the last server code from explainStr; "100" makes the money button retry, and
     * the retried request sends "1" as its second argument. roomid comes from the share_roomid
     * argument and is only passed on to the share screen.
     */
    private String errno = "", roomid = "";
    private FastCallBack fastCallBack = null;
    private DisplayImageOptions userHeadOptions = null,userHeadOptions_result = null;
    /**
     * Claimed amount text from the response; when non-empty it is shown, written back to redPacket
     * and added to the cached coin balance.
     */
    private String goldnum = "";
    /** 红包类型，"1"时以元显示 */
    private String packetstp = "";

    /**
     * Copied from the response data; setLayout reads it, but the detail entry ends hidden for
     * either value.
     */
    private String fromtp = "";
    private RelativeLayout rel_red_result;
    /**
     * Total cash amount from the response; when it is empty or a zero spelling such as "0.00", the
     * share text becomes the generic invitation instead of the amount.
     */
    private String moneysum = "";

    /** 用来判断是哪个接口的红包 */
    private int apiIndex = 0;
    /** 0是新打开，1是显示领取结果 */
    private int showindex = 0;
    /**
     * Created only when apiIndex is 2; its onFinish moves the page to result state 5.
     */
    private TimeCount mTimeCount;
    /**
     * 1 means the share succeeded; it is set from the arguments and again from the share-result
     * broadcast, and it picks the success or failure texts in state 5.
     */
    private int shareReslut = 0;
    /**
     * Unit label from the response; it replaces the amount suffix only when non-empty, so a "元"
     * set earlier stays when the server sends none.
     */
    private String unit;
    /** 是否请求到网络 */
    private boolean getedNet;
    /**
     * Parses the optional button object in a successful claim response.
     */
    private Gson mGson = new Gson();
    /**
     * Receives the jump when the response's extra button is tapped; if setContentFragment was
     * never called, that button does nothing.
     */
    private ContentFragment contentFragment;

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks a red packet as on screen; onDestroy sets it back to 0.
        ContentFragment.redPacketShowing = 3;
        // Arguments must be present and carry a redPacket, since onCreateView reads it without a
        // null check.
        Bundle bun = getArguments();
        redPacket = (LiveRedPacket) bun.getSerializable("redPacket");
        roomid = bun.getString("share_roomid", roomid);
        apiIndex = bun.getInt("apiIndex", 0);
        showindex = bun.getInt("showindex", 0);
        shareReslut = bun.getInt("shareReslut", 0);
        // Both options give circular RGB_565 avatars cached in memory and on disk, one for each
        // avatar view.
        if (userHeadOptions == null) {
            userHeadOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        if (userHeadOptions_result == null) {
            userHeadOptions_result = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        // Registered here so a share result reported while this fragment lives updates the result
        // page; onDestroy unregisters it.
        registerBoardCast();
    }

    /**
     * 广播
     */
    public void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_SHOW_SHARE_RESULT_NOTICE);
        if (getActivity() != null) {
            getActivity().registerReceiver(broadcastReceiver, intfilter);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent == null || getActivity() == null) {
                return;
            }
            if (BoardCastContacts.ACTION_CLOSE_SHOW_SHARE_RESULT_NOTICE.equals(intent.getAction())) {
                int index = intent.getIntExtra("index", 0);
                int reslut = intent.getIntExtra("reslut", -1);
                // A missing extra gives -1, which state 5 treats as a failed share, the same as
                // any value other than 1.
                shareReslut = reslut;
                // The empty content does not matter here, because state 5 writes its own fixed
                // texts.
                setLayout(5, "");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_live_red_show, container, false);
        rel_red_result = convertView.findViewById(R.id.rel_red_result);
        btn_share = convertView.findViewById(R.id.btn_share);
        layout_live_red_total = convertView.findViewById(R.id.layout_live_red_total);
        layout_live_red_get_opening = convertView.findViewById(R.id.layout_live_red_get_opening);
        layout_live_red_get_result = convertView.findViewById(R.id.layout_live_red_get_result);
        img_red_open = convertView.findViewById(R.id.img_red_open);
        layout_live_red_total.setOnClickListener(clickListener);
        img_red_open.setOnClickListener(clickListener);

        ll_opening = convertView.findViewById(R.id.ll_opening);

        tv_red_nums = convertView.findViewById(R.id.tv_red_nums);
        tv_red_nums_money = convertView.findViewById(R.id.tv_red_nums_money);
        tv_red_nums_intro = convertView.findViewById(R.id.tv_red_nums_intro);
        tv_live_red_money_button = convertView.findViewById(R.id.tv_live_red_money_button);
        tv_live_red_detail = convertView.findViewById(R.id.tv_live_red_detail);
        live_red_intro = convertView.findViewById(R.id.live_red_intro);
        live_red_intro_result = convertView.findViewById(R.id.live_red_intro_result);
        live_red_nickname = convertView.findViewById(R.id.live_red_nickname);
        // Default nickname from the text config; replaced below when the packet carries its own
        // nickname.
        live_red_nickname.setText(MajiabaoConfig.getTextConfig().getMsSecretary());
        live_red_nickname_result = convertView.findViewById(R.id.live_red_nickname_result);
        live_red_nickname_result.setText(MajiabaoConfig.getTextConfig().getMsSecretary());
        live_red_close = convertView.findViewById(R.id.live_red_close);
        live_red_close_result = convertView.findViewById(R.id.live_red_close_result);
        btn_red_receive = convertView.findViewById(R.id.btn_red_receive);
        live_red_header = convertView.findViewById(R.id.live_red_header);
        // Both avatars start hidden; the image loads below only set the picture.
        live_red_header.setVisibility(View.GONE);
        live_red_header_result = convertView.findViewById(R.id.live_red_header_result);
        live_red_header_result.setVisibility(View.GONE);
        live_red_close.setOnClickListener(clickListener);
        live_red_close_result.setOnClickListener(clickListener);
        if (btn_red_receive != null) {
            btn_red_receive.setOnClickListener(clickListener);
        }
        tv_live_red_detail.setOnClickListener(clickListener);
        tv_live_red_money_button.setOnClickListener(clickListener);
        // apiIndex 1 packets get no luck-detail entry.
        if (apiIndex == 1) {
            tv_live_red_detail.setVisibility(View.GONE);
        }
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
        // showindex 1 means the result is shown at once. For apiIndex 2 the opening page shows
        // first and spins, and the timer below switches to state 5. Other types go straight to
        // state 5.
        if (showindex == 1) {
            if (apiIndex == 2) {
                setLayout(0, redPacket.getContent());
                // Index 0 runs a zero-length first pass whose end starts the 400 ms turns;
                // getedNet stays false for this type, so the spin runs until the opening page is
                // hidden.
                applyRotation(0, 0.0f, 0.0f);
            } else {
                setLayout(5, redPacket.getContent());
            }
        } else {
            // showindex 0 means a fresh packet: the envelope shows and waits for a tap.
            setLayout(0, redPacket.getContent());
        }
        // apiIndex 2 never sends a request, so this timer is its only way to reach the result
        // page, whatever showindex is.
        if (apiIndex == 2) {
            //两秒后显示领取结果
            mTimeCount = new TimeCount(2000, 1000);
            mTimeCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
                @Override
                public void onTick(long duration) {

                }

                @Override
                public void onFinish() {
                    setLayout(5, redPacket.getContent());
                }
            });
            mTimeCount.start();
        }
        return convertView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_live_red_total:
                    break;
                case R.id.img_red_open:
                    if (!isRequesting) {
                        // Set before the delay, so taps during the 250 ms wait are ignored too.
                        isRequesting = true;
                        applyRotation(0, 0, 0);
                        // The request starts 250 ms after the spin begins; for apiIndex 2,
                        // getServiceInfo sends nothing.
                        img_red_open.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getServiceInfo();
                            }
                        }, 250);
                    }
                    break;
                case R.id.tv_live_red_money_button:
                    // Retry path: only for apiIndex 0 after errno "100" does it go back to the
                    // envelope, spin and request again with the retry flag. Every other case opens
                    // the share screen.
                    if (apiIndex == 0 && StringUtil.stringNotEmpty(errno) && "100".equals(errno)) {//重新领取
                        setLayout(0, "");
                        applyRotation(0, 0, 0);
                        getServiceInfo();
                    } else {
                        Intent intent = new Intent(getActivity(), LiveShareActivity.class);
                        ShareEntity shareEntity = new ShareEntity();
                        shareEntity.setShareType("1");
                        if (apiIndex == 1) {
                            // Empty, "0", "0.0" or "0.00" all fall back to the generic invitation
                            // with no amount in Obj1. For example, moneysum "0.00" shares no
                            // number, while "5.20" shares goldnum and the get-all text.
                            if (StringUtil.stringEmpty(moneysum) || "0".equals(moneysum) || "0.0".equals(moneysum) || "0.00".equals(moneysum)) {
                                shareEntity.setObj2("快来和我一起看直播抢现金红包");
                            } else {
                                shareEntity.setObj1(redPacket.getGoldnum());
                                shareEntity.setObj2(MajiabaoConfig.getTextConfig().getMsGetAll());
                            }
                        } else {
                            shareEntity.setObj1(redPacket.getGoldnum());
                            shareEntity.setObj2(MajiabaoConfig.getTextConfig().getMsGet());
                        }
                        // Marks a share in progress; state 5 resets it to 0. The amount goes to
                        // AppData so that state 5 can still show it after the share screen
                        // returns.
                        goingtosharered = 1;
                        AppData.setStringData("_share_nums", redPacket.getGoldnum());
                        intent.putExtra("from", 3);
                        intent.putExtra("shareEntity", shareEntity);
                        intent.putExtra("share_roomid", roomid);
                        startActivity(intent);
                        YouMengTools.setUMeng(87);
                    }
                    break;
                case R.id.tv_live_red_detail:
                    AppLogs.PrintRensavioLog("===========查看红包手气===========");
                    // ACTION_CLOSE_NOTICE is handled by the host's receiver; index 4 asks it to
                    // open the luck details, as the log line says.
                    Intent red_detail = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    red_detail.putExtra("index", 4);
                    ApplicationBase.ctx.sendBroadcast(red_detail);
                    break;
                // The receive button and both close icons all dismiss the popup the same way.
                case R.id.btn_red_receive:
                case R.id.live_red_close:
                case R.id.live_red_close_result:
                    close();
                    break;
            }
        }
    };

    public void setFastCallBack(FastCallBack fastCallBack) {
        this.fastCallBack = fastCallBack;
    }

    /**
     * 拆红包
     */
    private void getServiceInfo() {
        // Without a packet there is no id to claim, so nothing is sent and the spin keeps going.
        if (redPacket == null) {
            return;
        }
        if (apiIndex == 2) {
            // 此类型不请求接口
        } else if (apiIndex == 1) {
            // Claims by the sender's user id; an empty id is sent as an empty string.
            new ReceivepacketsAsyncTask(this).execute(!StringUtil.StringEmpty(redPacket.getUserid()) ? redPacket.getUserid() : "");
        } else {
            // Task id 100 is the one doAfterAscTask parses. The arguments are the packet id or "",
            // then "1" when retrying after errno "100" or else "", then the scene type as text.
            new LiveRedPacketGetAsyncTask(this, 100).execute(StringUtil.stringNotEmpty(redPacket.getPacketsid()) ? redPacket.getPacketsid() : "",
                    StringUtil.stringNotEmpty(errno) && "100".equals(errno) ? "1" : "",""+redPacket.getScene_type());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onVisible(boolean isFirstVisible) {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ContentFragment.redPacketShowing = 0;
        // The field is nulled after unregistering so this block cannot unregister the same
        // receiver twice.
        if (broadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        // Drops the pending auto-close from explainStr so close does not broadcast after the
        // fragment is gone.
        mhandler.removeCallbacks(mRunnable);
    }

    /**
     * Asks the host to dismiss by a broadcast with index 9, picking the action by apiIndex, then
     * tells the caller through fastCallBack with FRAGMENT_CLOSE and no data.
     */
    private void close() {
        if (apiIndex != 2) {
            Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
            intent.putExtra("index", 9);
            // showindex is sent only on this action; the apiIndex 2 action carries just the index.
            intent.putExtra("showindex", showindex);
            ApplicationBase.ctx.sendBroadcast(intent);
        } else {
            Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_APP_SHOW_NOTICE);
            intent.putExtra("index", 9);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
        if (fastCallBack != null) {
            fastCallBack.callback(FRAGMENT_CLOSE, null);
        }
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // Only task 100 is parsed. An empty result leaves getedNet false, so the envelope keeps
        // spinning while a new tap is allowed.
        if (taskID == 100) {
            String sResult = (String) data.get("resultStr");
            if (StringUtil.stringNotEmpty(sResult)) {
                // Set before parsing so the spin loop in applyRotation stops at the end of its
                // current turn.
                getedNet = true;
                explainStr(sResult);
            }
        }
        // Cleared after every task, whether parsing succeeded or not, so the envelope can be
        // tapped again.
        isRequesting = false;
    }

    /**
     * 设置界面
     *
     * @param index
     *            0拆红包页，
     *            1领取结果，
     *            2领取结果（以元显示），
     *            4领取失败或已领取过,
     *            5 恭喜您成功领取现金红包   或者    现金红包领取失败
     * @param content
     */
    private void setLayout(int index, String content) {
        // Failure or already-claimed page: the amount views become invisible rather than gone, and
        // the retry label is written but the button is then hidden.
        if (index == 4) {
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtil.stringNotEmpty(content)) {
                tv_red_nums_intro.setText(content);
            }
            tv_live_red_money_button.setText("10金币再抢");
            setLiveRedMoneyButtonGone();
            tv_red_nums.setVisibility(View.INVISIBLE);
            tv_red_nums_money.setVisibility(View.INVISIBLE);
        } else if (index == 5) {
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            //领取失败和成功之后的关闭界面
            goingtosharered = 0;
            String share_num = "";
            if (apiIndex == 2) {
                live_red_intro_result.setText("恭喜您成功领取现金红包");
                tv_red_nums_intro.setText("现金可提现，邀请的人越多金额越大哦！");
                // apiIndex 2 reads the amount from the packet itself, while other types read the
                // _share_nums value saved before the share screen opened.
                share_num = redPacket.getGoldnum();
                if (StringUtil.stringNotEmpty(share_num)) {
                    tv_red_nums.setText(share_num);
                    tv_red_nums.setVisibility(View.VISIBLE);
                }
                tv_red_nums_money.setText("元");
                setTvRedNmsMoneyVisibility();
                live_red_intro_result.setVisibility(View.GONE);
                tv_red_nums_intro.setVisibility(View.VISIBLE);
                if (shareReslut == 1) {
                    setLiveRedMoneyButtonGone();
                } else {
                    setLiveRedMoneyButtonGone();
                }
            } else {
                if (shareReslut == 1) {
                    live_red_intro_result.setText("恭喜您成功领取现金红包");
                    tv_red_nums_intro.setText("现金可提现，邀请的人越多金额越大哦！");
                    share_num = AppData.getStringData("_share_nums", "");
                    if (StringUtil.stringNotEmpty(share_num)) {
                        tv_red_nums.setText(share_num);
                        tv_red_nums.setVisibility(View.VISIBLE);
                    }
                    tv_red_nums_money.setText("元");
                    setTvRedNmsMoneyVisibility();
                    live_red_intro_result.setVisibility(View.GONE);
                    tv_red_nums_intro.setVisibility(View.VISIBLE);
                    setLiveRedMoneyButtonGone();
                } else {
                    // Any shareReslut other than 1, including the -1 default from the broadcast,
                    // lands here.
                    live_red_intro_result.setText("现金红包领取失败");
                    tv_red_nums_intro.setText("只有分享成功才能拿到现金红包哦！");
                    tv_red_nums.setVisibility(View.INVISIBLE);
                    tv_red_nums_money.setVisibility(View.INVISIBLE);
                    live_red_intro_result.setVisibility(View.GONE);
                    tv_red_nums_intro.setVisibility(View.VISIBLE);
                    setLiveRedMoneyButtonGone();
                }
            }
        } else if (index == 2) {//index==2  ---> 以元显示金额
            // Cash result: explainStr sets the "元" suffix before calling this, and it is kept
            // unless the response sent a unit.
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtil.stringNotEmpty(content)) {
                tv_red_nums_intro.setText(content);
            }
            tv_live_red_money_button.setText("分享并领取");
            setLiveRedMoneyButtonGone();
            tv_red_nums.setVisibility(View.VISIBLE);
            setTvRedNmsMoneyVisibility();
        } else if (index == 1) {//index==1  ---> 恭喜发财，大吉大利
            // Coin result: the amount view shows the goldnum that explainStr already wrote.
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            tv_red_nums_intro.setText((!StringUtil.stringEmpty(content)) ? content + "" : "");
            tv_red_nums.setVisibility(View.VISIBLE);
            setTvRedNmsMoneyVisibility();
            setLiveRedMoneyButtonGone();
        } else if (index == 0) {
            // Only the page switch happens here; the result views keep whatever texts they had.
            layout_live_red_get_opening.setVisibility(View.VISIBLE);
            layout_live_red_get_result.setVisibility(View.GONE);
        }
        // Either value of fromtp leaves the detail entry hidden after any state change, whatever
        // onCreateView set.
        if (!StringUtil.stringEmpty(fromtp) && "1".equals(fromtp)) {
            tv_live_red_detail.setVisibility(View.GONE);
        } else {
            tv_live_red_detail.setVisibility(View.GONE);
        }
        // State 5 keeps its own intro texts. Every other state copies content into both intros but
        // keeps them hidden, using INVISIBLE when content is empty so the space is kept.
        if (index != 5) {
            if (StringUtil.stringNotEmpty(content)) {
                live_red_intro.setText(content);
                live_red_intro.setVisibility(View.GONE);//抢到红包需要弹出提示，默认隐藏
                live_red_intro_result.setText(content);
                live_red_intro_result.setVisibility(View.GONE);//抢到红包需要弹出提示，默认隐藏
            } else {
                live_red_intro.setVisibility(View.INVISIBLE);
                live_red_intro_result.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示钱的
     */
    private void setTvRedNmsMoneyVisibility() {
        // Without a unit, the text already in the view, such as "元", stays.
        if (StringUtils.isNotEmpty(unit)) {
            tv_red_nums_money.setText(unit);
        }
        tv_red_nums_money.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏分享/再抢按钮
     */
    private void setLiveRedMoneyButtonGone() {
        tv_live_red_money_button.setVisibility(View.GONE);
    }

    /**
     * explainStr posts the auto-close here, and onDestroy removes it.
     */
    private Handler mhandler = new Handler();

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    /**
     * 获取红包文案，为空时使用默认文案
     *
     * @return
     */
    private String setContent() {
        // Used when the packet has no text, including after a response set its content to an empty
        // string.
        String content = "恭喜发财,大吉大利";
        if (redPacket != null && StringUtil.stringNotEmpty(redPacket.getContent())) {
            content = redPacket.getContent();
        }
        return content;
    }

    /**
     * 解析领取红包的返回结果
     *
     * @param str
     */
    private void explainStr(String str) {
        // Parses the claim response and picks one setLayout state: 1 or 2 for errno "0" with data,
        // and 4 for "100", any other code, a missing errno or an unreadable body. Errno "0"
        // without data changes no page. A close is then scheduled three seconds later, unless a
        // JSONException is thrown first.
        try {
            if (StringUtil.stringNotEmpty(str)) {
                JSONObject json = OperateJson.ReadJsonString(str, false);
                if (json != null) {
                    // Kept in the field so the money button can offer a retry when the code is
                    // "100".
                    errno = json.optString("errno");
                    String content = json.optString("content");
                    JSONObject data = json.optJSONObject("data");
                    if (StringUtil.stringNotEmpty(errno)) {//有errno
                        if ("0".equals(errno)) {//红包领取成功
                            if (data != null) {
                                String tmpcontent = data.optString("content");//红包的广播内容
                                // optString gives "" when the key is missing, and the packet text
                                // is overwritten even then, so setContent falls back to the
                                // default greeting.
                                redPacket.setContent(tmpcontent);
                                goldnum = data.optString("goldnum");//领取红包数量
                                fromtp = data.optString("fromtp");
                                packetstp = data.optString("packetstp");
                                if (data.has("unit")) {
                                    // Only a present key updates unit, so an earlier value
                                    // survives a response without it.
                                    unit = data.optString("unit");
                                }
                                String flowerRed = data.optString("receive_btn_text");
                                if (StringUtil.stringNotEmpty(flowerRed)) {
                                    // The server can relabel the receive button; an empty label
                                    // keeps the layout text.
                                    btn_red_receive.setText(flowerRed);
                                }
                                if (StringUtil.stringNotEmpty(goldnum)) {
                                    tv_red_nums.setText(goldnum);
                                    redPacket.setGoldnum(goldnum);
                                    // Adds the claim to the cached balance. With 120 coins held
                                    // and goldnum "15" read as 15, the stored balance becomes
                                    // "135.0", the text form of the float.
                                    float mycoins = CommonUtils.getGoldCoinF();
                                    float get = StringUtil.cFloat(goldnum);
                                    float tmpget = mycoins + get;//现有金币加上领取数量
                                    CommonUtils.updateGoldCoin((tmpget + ""));
                                }
                                if (StringUtil.stringNotEmpty(packetstp)) {
                                    redPacket.setPacketstype(packetstp);
                                }
                                String tmpcContnt = "";
                                if (data.has("moneysum")) {
                                    // getString is wrapped on its own, so a bad moneysum is only
                                    // logged and parsing continues.
                                    try {
                                        moneysum = data.getString("moneysum");
                                    } catch (Exception e) {
                                        AppLogs.PrintRensavioLog("===moneysum===" + e.getMessage());
                                    }
                                    if (StringUtil.stringNotEmpty(moneysum)) {
                                        redPacket.setMoneysum(moneysum);//领取红包总金额
                                    }
                                }
                                tmpcContnt = setContent();
                                // packetstp "1" means cash: the suffix becomes "元" and state 2 is
                                // used. Any other value, including empty, uses state 1.
                                if ("1".equals(packetstp)) {//领取结果为1
                                    tv_red_nums_money.setText("元");
                                    setLayout(2, tmpcContnt);//设置为元
                                } else {
                                    setLayout(1, tmpcContnt);
                                }
                                if (StringUtil.stringNotEmpty(packetstp) && "1".equals(packetstp)) {//领取结果为1
                                    // The detail id is stored only for cash packets and only when
                                    // non-empty.
                                    String strid = data.optString("pkdtlid");
                                    if (StringUtil.stringNotEmpty(strid)) {
                                        AppData.setStringData("pkdtlid", strid);
                                    }
                                }
                                if (data.has("packetstime")) {
                                    String packetstime = data.getString("packetstime");
                                    // A non-empty packetstime is sent out with the sender's user
                                    // id so that another screen can run the invite countdown.
                                    if (!StringUtil.stringEmpty(packetstime)) {//接收邀请红包倒计时
                                        Intent it = new Intent(BoardCastContacts.ACTION_INVITE_FOR_RED_PAPER_PACKETS_TIME);
                                        it.putExtra("packetstime", packetstime);
                                        it.putExtra("userid", redPacket.getUserid());
                                        ApplicationBase.ctx.sendBroadcast(it);
                                    }
                                }
                                if (data.has("button")) {
                                    // When the parsed button has a title, the panel grows to 374
                                    // dp and btn_share replaces the money button and the intro
                                    // line. Otherwise btn_share stays hidden.
                                    RedButtonBean button = mGson.fromJson(data.getString("button"), RedButtonBean.class);
                                    if(button != null && !TextUtils.isEmpty(button.getTitle()) && getActivity() != null){//是否存在
                                        ViewGroup.LayoutParams layoutParams = rel_red_result.getLayoutParams();
                                        layoutParams.height = AppTool.dip2px(getActivity(),374);
                                        rel_red_result.setLayoutParams(layoutParams);//调整页面整体高度
                                        tv_live_red_money_button.setVisibility(View.GONE);//隐藏分享按钮
                                        tv_red_nums_intro.setVisibility(View.GONE);//隐藏提示信息
                                        btn_share.setVisibility(View.VISIBLE);//显示分享按钮
                                        btn_share.setText(button.getTitle());
                                        btn_share.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The tap jumps only when the button has a URL and a
                                                // ContentFragment was given.
                                                if(!TextUtils.isEmpty(button.getUrl()) && contentFragment != null){
                                                    contentFragment.doClickJump(button.getUrl());
                                                }
                                            }
                                        });
                                    }else {
                                        btn_share.setVisibility(View.GONE);//隐藏分享按钮
                                    }
                                }else{
                                    btn_share.setVisibility(View.GONE);//隐藏分享按钮
                                }
                            }
                            // Runs for every errno "0", with or without data; packetstp is still
                            // empty when data was missing.
                            CommonUtils.imMessagePlay(packetstp);
                            CommonUtils.credit();
                        } else if ("100".equals(errno)) {
                            String tmpcContnt = setContent();
                            setLayout(4, tmpcContnt);
                        } else {
                            setLayout(4, content);
                        }
                    } else {
                        setLayout(4, content);
                    }
                } else {
                    setLayout(4, "");
                }
                // Reached for every parsed branch, so each result page closes itself after 3000 ms
                // unless onDestroy removes it first.
                mhandler.postDelayed(mRunnable, 3 * 1000);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Public and static, so the value is shared by every instance and outlives this fragment. It
     * is 1 from opening the share screen until a state 5 page is shown.
     */
    public static int goingtosharered = 0;

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Spins the envelope around its own center. Index 0 gives a zero-length pass whose end starts
     * a 400 ms turn from 0 to 360 degrees, and each turn's end starts another while getedNet is
     * false. Once getedNet is true, a call hides the envelope instead of animating it.
     */
    private void applyRotation(int index, float start, float end) {
        final float centerX = img_red_open.getWidth() / 2.0f;
        final float centerY = img_red_open.getHeight() / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 0.0f, true);
        rotation.setDuration(index == 0 ? 0 : 400);
        // Keeps the final angle after each pass, so the view does not snap back between turns.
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
                if (!getedNet) {
                    applyRotation(1, 0, 360);
                }
            }
        });
        rotation.start();
        if (!getedNet) {
            img_red_open.setVisibility(View.VISIBLE);
            img_red_open.startAnimation(rotation);

        } else {
            img_red_open.setVisibility(View.GONE);
        }
    }
}
