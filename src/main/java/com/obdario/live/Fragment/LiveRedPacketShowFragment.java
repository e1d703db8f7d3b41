/*
 * Shows a red packet over a live room or a chat: first an unopened cover with a spinning open
 * button, then a result panel with the amount, a message and share and luck-detail buttons.
 * onCreate reads the packet and its flags from the fragment arguments and registers a receiver for
 * the share-result broadcast. onCreateView fills the views and picks the first panel from
 * showindex, apiIndex and the packet's stored status. Tapping the open button spins it through
 * applyRotation and, 250 ms later, getServiceInfo starts a claim task. doAfterAscTask passes the
 * reply to explainStr, which updates the packet, posts an event and calls setLayout, the one
 * method that switches panels; closing goes through closeBroadcast, which asks the host screen by
 * broadcast to remove this fragment.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.interfaces.FastCallBack;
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
 * 包拆开，显示金额或信息的fragment
 */
public class LiveRedPacketShowFragment extends BaseFragment implements AdapterView.OnItemClickListener, IAscTaskCallBack {
    public static final String TAG = "LiveShowRedPacketFragment";//跳转到这个Fragment的标记,
    private LinearLayout layout_live_red_total;//大layout
    private LinearLayout layout_live_red_get_opening;//未领取
    private LinearLayout layout_live_red_get_result;//已领取
    private ImageView img_red_open;//开封
    private TextView tv_red_nums;//拆开红包后的结果数
    private TextView tv_red_nums_intro;//拆开红包后的结果提示
    private TextView tv_live_red_money_button;//领取现金红包按钮
    private TextView tv_live_red_detail;//查看手气按钮,领取成功提示
    private TextView live_red_intro;
    private TextView live_red_expire;
    private ImageView live_red_header;
    private ImageView live_red_header_result;//头像，从外部传进来
    private TextView live_red_nickname;
    private TextView live_red_nickname_result;
    private ImageView live_red_close;//关闭按钮
    private ImageView live_red_close_result;//关闭按钮
    private TextView live_red_intro_result;//是否领取成功提示，领取成功
    private TextView btn_red_receive;
    private TextView tv_red_nums_money;//元

    /**
     * Packet from the arguments under "redPacket"; the claim reply writes amount, type, money sum
     * and status back into this same object, which is then sent out in events.
     */
    private LiveRedPacket redPacket = null;//传过来的redpacket
    /**
     * Error code of the last claim reply; "100" here makes the money button retry the claim and
     * makes getServiceInfo send "1" as its second argument.
     */
    private String errno = "";
    private String roomid = "";
    private String goldnum = "";
    /**
     * Packet type from the reply; "1" means cash, any other value is handled as coins.
     */
    private String packetstp = "";
    /**
     * Decides in setLayout whether the luck-detail button shows: only when non-empty and not "1";
     * it is forced to "0" on a sold-out reply.
     */
    private String fromtp = "";
    /**
     * Total money of the packet from the reply; on the apiIndex 1 path it decides which share text
     * is used.
     */
    private String moneysum = "";

    /**
     * Set when the open button is tapped and cleared in doAfterAscTask, so repeated taps while a
     * claim is pending start no second request.
     */
    private boolean isRequesting = false;
    /**
     * Becomes true once a non-empty reply for task 100 arrives; until then each finished rotation
     * in applyRotation starts another, so the button keeps spinning while waiting.
     */
    private boolean getedNet = false;
    private FastCallBack fastCallBack = null;
    private DisplayImageOptions userHeadOptions = null;
    private DisplayImageOptions userHeadOptions_result = null;
    /**
     * Selects the claim path: 1 uses ReceivepacketsAsyncTask and hides the luck-detail button, 2
     * is the free cash flow that sends no request and closes with a different broadcast, any other
     * value uses LiveRedPacketGetAsyncTask.
     */
    private int apiIndex = 0;
    /**
     * When 1, the fragment opens on the share-result panel instead of the cover (apiIndex 2 shows
     * the cover first); it is also sent back in the close broadcast.
     */
    private int showindex = 0;
    /**
     * Read by setLayout(5); updated from the share-result broadcast, which delivers -1 when its
     * extra is missing.
     */
    private int shareReslut = 0;//0分享失败，1分享成功
    private String comefrom;
    /**
     * Static flag visible to other classes: set to 1 just before the share screen starts and back
     * to 0 whenever the share-result panel (setLayout 5) is drawn.
     */
    public static int goingtosharered = 0;//0不分享（默认）1分享
    private String statusDesc;
    /**
     * Currency text from the claim reply; when set it replaces the unit text beside the amount.
     */
    private String unit;
    /**
     * True when opened from the new chat screen; hides the luck-detail button and makes close
     * actions also call that screen's close method.
     */
    private boolean fromNewchat = false;
    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setComefrom(String from){
        comefrom = from;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static marker held while this fragment exists; onDestroy resets it to 0.
        ContentFragment.redPacketShowing = 3;
        Bundle arg = getArguments();
        // The fragment expects a non-null arguments Bundle that holds at least the packet, since
        // every read below goes through it.
        fromNewchat = arg.getBoolean("fromNewchat");
        redPacket = (LiveRedPacket) arg.getSerializable("redPacket");
        // Keeps the empty default when no room id was passed; the room id is only forwarded to the
        // share screen.
        roomid =   arg.getString("share_roomid", roomid);
        apiIndex = arg.getInt("apiIndex", 0);
        showindex = arg.getInt("showindex", 0);
        shareReslut = arg.getInt("shareReslut", 0);
        // Both option sets are the same: RGB_565 bitmaps cached in memory and on disk, drawn as a
        // circle and scaled exactly to the view; each is built once per instance.
        if (userHeadOptions == null) {
            userHeadOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
        if (userHeadOptions_result == null) {
            userHeadOptions_result = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
        // The receiver stays registered from here until onDestroy, so a share result can redraw
        // the panel at any point in between.
        registerBoardCast();
    }

    public void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_SHOW_SHARE_RESULT_NOTICE);
        // Registers only when an activity is attached.
        if (getActivity() != null) {
            getActivity().registerReceiver(broadcastReceiver, intfilter);
        }
    }

    /**
     * Binds every view, fills avatar, nickname and message from the packet, then chooses the first
     * panel; the status switch further down can overwrite that choice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_red_show, container, false);
//        红包结果页
        view.findViewById(R.id.rel_red_result).setOnClickListener(clickListener);
//        红包拆开页（包含拆开和未拆开）
        view.findViewById(R.id.rel_opening).setOnClickListener(clickListener);
        layout_live_red_total = (LinearLayout) view.findViewById(R.id.layout_live_red_total);//总LinearLayout
        layout_live_red_get_opening = (LinearLayout) view.findViewById(R.id.layout_live_red_get_opening);//收到包，点一下，未领取LinearLayout
        layout_live_red_get_result = (LinearLayout) view.findViewById(R.id.layout_live_red_get_result);//已领取LinearLayout
        img_red_open = (ImageView) view.findViewById(R.id.img_red_open);
        layout_live_red_total.setOnClickListener(clickListener);
        img_red_open.setOnClickListener(clickListener);
        tv_red_nums = (TextView) view.findViewById(R.id.tv_red_nums);
        tv_red_nums_money = (TextView) view.findViewById(R.id.tv_red_nums_money);
        tv_red_nums_intro = (TextView) view.findViewById(R.id.tv_red_nums_intro);
        tv_live_red_money_button = (TextView) view.findViewById(R.id.tv_live_red_money_button);
        tv_live_red_detail = (TextView) view.findViewById(R.id.tv_live_red_detail);
        live_red_intro = (TextView) view.findViewById(R.id.live_red_intro);
        live_red_expire = (TextView) view.findViewById(R.id.live_red_expire);
        live_red_intro_result = (TextView) view.findViewById(R.id.live_red_intro_result);
        live_red_nickname = (TextView) view.findViewById(R.id.live_red_nickname);
        // Default sender name from the text config, replaced below when the packet carries a
        // nickname.
        live_red_nickname.setText(MajiabaoConfig.getTextConfig().getMsSecretary());
        live_red_nickname_result = (TextView) view.findViewById(R.id.live_red_nickname_result);
        live_red_nickname_result.setText(MajiabaoConfig.getTextConfig().getMsSecretary());
        live_red_close = (ImageView) view.findViewById(R.id.live_red_close);
        live_red_close_result = (ImageView) view.findViewById(R.id.live_red_close_result);
        btn_red_receive = (TextView) view.findViewById(R.id.btn_red_receive);
        live_red_header = (ImageView) view.findViewById(R.id.live_red_header);
        live_red_header_result = (ImageView) view.findViewById(R.id.live_red_header_result);
        live_red_close.setOnClickListener(clickListener);
        live_red_close_result.setOnClickListener(clickListener);
        // Guarded because the receive button may be absent from the inflated layout; the other
        // views are used without such a check.
        if (btn_red_receive != null) {
            btn_red_receive.setOnClickListener(clickListener);
        }
        tv_live_red_detail.setOnClickListener(clickListener);
        tv_live_red_money_button.setOnClickListener(clickListener);
        // The ReceivepacketsAsyncTask path offers no luck details.
        if (apiIndex == 1) {
            tv_live_red_detail.setVisibility(View.GONE);
        }
        // Both avatars load the same URL with equal circular options; without a URL the layout's
        // own images stay.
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
//      显示已领取和未领取的背景
        if (showindex == 1) {
//              免费领现金
            if (apiIndex == 2) {
                // Free cash flow: the cover is shown and an instant rotation starts; with no
                // request pending getedNet stays false, so the button spins until the timer below
                // swaps to the result panel.
                setLayout(0, redPacket.getContent());
                applyRotation(0, 0.0f, 0.0f);
            } else {
                // Opens straight onto the share-result panel.
                setLayout(5, redPacket.getContent());
            }
        } else {
            // Default: the unopened cover.
            setLayout(0, redPacket.getContent());
        }
        //领现金停留2秒设置为已领取页
        if (apiIndex == 2) {
            // 2000 ms in total with 1000 ms ticks; only onFinish acts, switching to the
            // share-result panel.
            mTimeCount = new TimeCount(2000, 1000);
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
        int status = showindex;
        // Chat-opened packets never offer luck details, whatever apiIndex or fromtp say.
        if (fromNewchat) {
            tv_live_red_detail.setVisibility(View.GONE);
        }
        // The stored status overrides the panel chosen above: 3 and 4 keep it, 2 shows the cover
        // with the expiry text and no open button, 1 shows the received result, and 0 does so only
        // for the sender's own packet; each case acts only with a non-empty status description.
        if (redPacket != null) {
            switch (redPacket.getStatus()) {
                case 3://	售罄,目前跟4同样处理
                case 4://	被领完
                    break;
                case 2://超时
                    if (!StringUtil.stringEmpty(redPacket.getStatusDesc())) {
                        layout_live_red_get_result.setVisibility(View.GONE);
                        layout_live_red_get_opening.setVisibility(View.VISIBLE);
                        img_red_open.setVisibility(View.GONE);
                        live_red_intro.setVisibility(View.GONE);
                        live_red_expire.setVisibility(View.VISIBLE);
                        live_red_expire.setText(redPacket.getStatusDesc());
                    }
                    break;
                case 1://领取成功
                    if (!StringUtil.stringEmpty(redPacket.getStatusDesc())) {
                        setLayout(1, redPacket.getStatusDesc());
                    }
                    break;
                case 0://正常领取
                    // Compares the logged-in user id (null becomes empty) with the sender id; the
                    // sender sees the result instead of the open button.
                    if (StringUtil.getNotNullString(MSConfig.getInstance()
                            .getObdarioUserId()).equals(redPacket.getFromUserid())){
                         //自己发送的包
                        if (!StringUtil.stringEmpty(redPacket.getStatusDesc())) {
                            setLayout(1, redPacket.getStatusDesc());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return view;
    }


    /**
     * Drives the two-second switch for apiIndex 2 and is created only on that path.
     */
    private TimeCount mTimeCount;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Starts the claim for the current path; results come back through doAfterAscTask. On the
     * default path the arguments are the packet id (empty if missing), "1" only when the previous
     * reply carried errno 100, and the scene type as text, e.g. scene 3 becomes "3"; task id 100
     * and comefrom go to the constructor.
     */
    private void getServiceInfo() {
        if (redPacket != null) {
            // apiIndex 2 sends nothing; its result comes from the timer set up in onCreateView.
            if (apiIndex == 2) {

            } else if (apiIndex == 1) {
                // Passes the packet's user id, or empty when it has none.
                new ReceivepacketsAsyncTask(this).execute(StringUtil.StringEmpty(redPacket.getUserid())?"":redPacket.getUserid());
            }else {
                new LiveRedPacketGetAsyncTask(LiveRedPacketShowFragment.this, 100 ,comefrom).execute(
                        StringUtil.stringNotEmpty(redPacket.getPacketsid())?redPacket.getPacketsid():"",
                        StringUtil.stringNotEmpty(errno)&&"100".equals(errno)?"1":"",
                        redPacket.getScene_type()
                        + "");}
        }
    }

    private Handler mHandler = new Handler();

    /**
     * Closes the fragment; explainStr posts it 3 s after any reply with an error code, and the
     * luck-detail button and onDestroy remove it.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            closeBroadcast();
        }
    };

    /**
     *
     * @param index 3失败，已领取
     */
    private void setLayout(int index, String content) {
        // Switches between cover and result panel and fills the result texts. Index 0 is the
        // cover; 1 a received coin packet with the packet's amount; 2 a received cash packet whose
        // amount explainStr already set; 3 a failure or already-claimed state without amount; 4 an
        // unclaimable packet showing only its message; 5 the share outcome. The rules after the
        // branch then set the luck-detail button and message lines.
        if (index == 4) {
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtil.stringNotEmpty(content)) {
                tv_red_nums_intro.setText(content);
            }
            tv_red_nums.setVisibility(View.INVISIBLE);
            tv_red_nums_money.setVisibility(View.INVISIBLE);
        } else if (index == 3) {
            // The message line under the sender shows the reply text only on the apiIndex 1 path;
            // amount, unit and money button are hidden.
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (apiIndex == 1) {
                live_red_intro_result.setVisibility(View.VISIBLE);
                if (StringUtil.stringNotEmpty(content)) {
                    live_red_intro_result.setText(content);
                }
            } else {
                live_red_intro_result.setVisibility(View.INVISIBLE);
            }
            tv_red_nums_intro.setVisibility(View.INVISIBLE);
            setLiveRedMoneyButtonGone();
            tv_red_nums.setVisibility(View.INVISIBLE);
            tv_red_nums_money.setVisibility(View.INVISIBLE);
        } else if (index == 5) {
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            // Drawing the share outcome ends the pending share, so the static flag goes back to 0.
            goingtosharered = 0;
            // Free cash flow: always shows success with the packet's amount, and hides the money
            // button only once a successful share was reported.
            if (apiIndex == 2) {
                live_red_intro_result.setText("恭喜您成功领取现金红包");
                tv_red_nums_intro.setText("现金可提现，邀请的人越多金额越大哦！");
                String share_num = redPacket.getGoldnum();
                if (StringUtil.stringNotEmpty(share_num)) {
                    tv_red_nums.setText(share_num);
                    tv_red_nums.setVisibility(View.VISIBLE);
                }
                tv_red_nums_money.setText("元");
                setTvRedNmsMoneyVisibility();
                live_red_intro_result.setVisibility(View.VISIBLE);
                tv_red_nums_intro.setVisibility(View.VISIBLE);
                if (shareReslut == 1) {
                    setLiveRedMoneyButtonGone();
                }
                // Returns before the shared rules below, so fromtp, fromNewchat and the
                // message-line rule are not applied in this case.
                return;
            }
            // Other paths take the amount stored under _share_nums when the share screen was
            // launched; any result other than 1 (0 or -1) shows the failure texts and no amount.
            if (shareReslut == 1) {//分享成功
                live_red_intro_result.setText("恭喜您成功领取现金红包");
                tv_red_nums_intro.setText("现金可提现，邀请的人越多金额越大哦！");
                String share_num = AppData.getStringData("_share_nums", "");
                if (StringUtil.stringNotEmpty(share_num)) {
                    tv_red_nums.setText(share_num);
                    tv_red_nums.setVisibility(View.VISIBLE);
                }
                tv_red_nums_money.setText("元");
                setTvRedNmsMoneyVisibility();
                live_red_intro_result.setVisibility(View.VISIBLE);
                tv_red_nums_intro.setVisibility(View.VISIBLE);
                setLiveRedMoneyButtonGone();
            } else {//失败,同3
                live_red_intro_result.setText("现金红包领取失败");
                tv_red_nums_intro.setText("只有分享成功才能拿到现金红包哦！");
                tv_red_nums.setVisibility(View.INVISIBLE);
                tv_red_nums_money.setVisibility(View.INVISIBLE);
                live_red_intro_result.setVisibility(View.VISIBLE);
                tv_red_nums_intro.setVisibility(View.VISIBLE);
                setLiveRedMoneyButtonGone();
            }
        } else if (index == 2) {
            // Cash received: the amount text was already set in explainStr before this call.
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtil.stringNotEmpty(content)) {
                tv_red_nums_intro.setText(content);
            }
//      拆开时，修改结果数，
            tv_red_nums.setVisibility(View.VISIBLE);
            setTvRedNmsMoneyVisibility();
        } else if (index == 1) {
            // Coin received: the amount is read back from the packet, so a reopened status-1
            // packet still shows its amount.
            layout_live_red_get_result.setVisibility(View.VISIBLE);
            layout_live_red_get_opening.setVisibility(View.GONE);
            if (StringUtil.stringNotEmpty(content)) {
                tv_red_nums_intro.setText(content);
            }
//      拆开时，修改结果数，
            if (redPacket != null) {
                if (!StringUtil.stringEmpty(redPacket.getGoldnum())) {
                    tv_red_nums.setText(redPacket.getGoldnum());
                }
            }
            tv_red_nums.setVisibility(View.VISIBLE);
            setTvRedNmsMoneyVisibility();
            setLiveRedMoneyButtonGone();
        } else if (index == 0) {
            // Back to the cover, the result panel hidden.
            layout_live_red_get_opening.setVisibility(View.VISIBLE);
            layout_live_red_get_result.setVisibility(View.GONE);
        }

        // Luck-detail rule, e.g. fromtp "2" shows the button, while "1", empty or "0" (set on sold
        // out) hide it.
        if (!StringUtil.stringEmpty(fromtp) && !"1".equals(fromtp)) {
            tv_live_red_detail.setVisibility(View.VISIBLE);
        } else {
            tv_live_red_detail.setVisibility(View.GONE);
        }
        // Index 5 writes its own texts; for the others a non-empty content becomes the result
        // message and an empty one hides both message lines.
        if (index != 5) {
            if (StringUtil.stringNotEmpty(content)) {
                tv_red_nums_intro.setText(content);
                tv_red_nums_intro.setVisibility(View.VISIBLE);
                live_red_intro_result.setVisibility(View.VISIBLE);
            } else {
                live_red_intro.setVisibility(View.INVISIBLE);
                live_red_intro_result.setVisibility(View.INVISIBLE);
            }
        }
        // Applied last so the chat case wins over the fromtp rule.
        if (fromNewchat) {
            tv_live_red_detail.setVisibility(View.GONE);
        }
    }

    /**
     * A unit from the server wins; otherwise the text already in the view stays, such as the one
     * the cash branches set just before.
     */
    private void setTvRedNmsMoneyVisibility() {
        if (StringUtils.isNotEmpty(unit)) {
            tv_red_nums_money.setText(unit);
        }
        tv_red_nums_money.setVisibility(View.VISIBLE);
    }

    private void setLiveRedMoneyButtonGone() {
        tv_live_red_money_button.setVisibility(View.GONE);
    }

    /**
     * Message for a packet the server will not hand out: the packet's own text, or a fixed
     * greeting when it has none.
     */
    private String setContent() {
        String content;
        if (redPacket != null && StringUtil.stringNotEmpty(redPacket.getContent())) {
            content = redPacket.getContent();
        } else {
            content = "恭喜发财,大吉大利";
        }
        return content;
    }

    /**
     * 处理领红包返回的json
     */
    private void explainStr(String str) {
        // Parses the claim reply. An empty string changes nothing; an unparsed reply shows the
        // failure panel with no text; a reply without errno shows the failure panel with its
        // top-level content. A reply with an errno schedules the close 3 s later; a JSONException
        // is logged and skips the remaining steps.
        AppLogs.PrintLog("Ryan", "str===" + str);
        String content;
        String receive_btn_text;
        try {
            if (StringUtil.stringNotEmpty(str)) {
                JSONObject json = OperateJson.ReadJsonString(str, false);
                if (json != null) {
                    // errno and content come from the top level; on success content is replaced by
                    // the one inside data.
                    errno = json.optString("errno");
                    content = json.optString("content");
                    JSONObject data = json.optJSONObject("data");
                    if (StringUtil.stringNotEmpty(errno)) {
                        // Success: copies amount, type, unit and money sum into fields and into
                        // the packet, then draws the cash or coin result.
                        if ("0".equals(errno)) {
                            if (data != null) {
                                goldnum = data.optString("goldnum");
                                fromtp = data.optString("fromtp");
                                packetstp = data.optString("packetstp");
                                // unit keeps its earlier value when the key is absent.
                                if(data.has("unit")){
                                    unit = data.optString("unit");
                                }
                                receive_btn_text = data.optString("receive_btn_text");
                                if(StringUtil.stringNotEmpty(receive_btn_text)){
                                    // The receive button text is replaced only when the reply
                                    // provides one.
                                    btn_red_receive.setText(receive_btn_text);
                                }
                                if (StringUtil.stringNotEmpty(goldnum)) {
                                    redPacket.setGoldnum(goldnum);
                                    tv_red_nums.setText(goldnum);
                                }
                                if (StringUtil.stringNotEmpty(packetstp)) {
                                    redPacket.setPacketstype(packetstp);
                                }
                                // The read is wrapped so a failure leaves moneysum at its previous
                                // value.
                                if (data.has("moneysum")) {
                                    try {
                                        moneysum = data.getString("moneysum");
                                    } catch (Exception e) {
                                        AppLogs.PrintRensavioLog("===moneysum===" + e.getMessage());
                                    }
                                    if (StringUtil.stringNotEmpty(moneysum)) {
                                        redPacket.setMoneysum(moneysum);
                                    }
                                }
                                content = data.optString("content");
                                // Type "1" is cash, shown with setLayout(2) and a default unit;
                                // any other type, empty included, goes through setLayout(1) as
                                // coins.
                                if ("1".equals(packetstp)) {// 1现金红包
//                                获得现金红包
                                    tv_red_nums_money.setText("元");
                                    setLayout(2, content);
                                } else {
//                获得金币红包
                                    setLayout(1, content);//领取成功
                                }
                                // For cash packets the detail id is saved in AppData under
                                // "pkdtlid" when present.
                                if (StringUtil.stringNotEmpty(packetstp) && "1".equals(packetstp)) {
                                String pkdtlid = data.optString("pkdtlid");
                                if(StringUtil.stringNotEmpty(pkdtlid)){
                                    AppData.setStringData("pkdtlid",pkdtlid);
                                }
                                }

                                // A non-empty packetstime is forwarded by app-wide broadcast
                                // together with the packet's user id.
                                if(data.has("packetstime")) {
                                    String packetstime = data.getString("packetstime");
                                    if(!StringUtil.stringEmpty(packetstime)) {//获取服务器发来广播时间，通知广播剩余时间
                                        Intent intent = new Intent(BoardCastContacts.ACTION_INVITE_FOR_RED_PAPER_PACKETS_TIME);
                                        intent.putExtra("packetstime", packetstime);
                                        intent.putExtra("userid", redPacket.getUserid());
                                        ApplicationBase.ctx.sendBroadcast(intent);
                                    }
                                }

                            }
                            // Runs even when data is missing, marking the packet received with
                            // whichever content is current, then calls the two CommonUtils hooks
                            // with the packet type.
                            redPacketReceived(content);
                            CommonUtils.imMessagePlay(packetstp);
                            CommonUtils.credit();
                        } else if ("100".equals(errno)) {//无法领取
                            // Cannot be claimed: the packet is marked expired and the cover
                            // message shown; errno stays "100" so the money button can retry.
                            redPacketExpire();
                            content = setContent();
                            setLayout(4, content);
                        } else if ("107".equals(errno)) {
                            // Marked received with the reply text, shown on the failure panel.
                            redPacketReceived(content);
                            setLayout(3, content);
                        } else if ("109".equals(errno)) {
                            // Sold out: status 3 is stored and the luck-detail button is hidden by
                            // forcing fromtp to "0".
                            redPacketSoldOut();
                            fromtp = "0";//领完隐藏看手气按钮
                            setLayout(3, content);
                        } else if ("200".equals(errno)) {//已经领完或已领取
                            // Only the packet status changes; the panel is left as it is.
                            redPacketReceived(content);
                        } else {
                            // Any other code is handled like an expiry, with the failure panel.
                            redPacketExpire();
                            setLayout(3, content);
                        }
                        mHandler.postDelayed(mRunnable, 3000);
                    } else {
                        setLayout(3, content);
                    }
                } else {
                    setLayout(3, "");
                }
            }
        } catch (JSONException e) {
            AppLogs.PrintLog("Ryan", "error===" + e.getLocalizedMessage());
        }
    }

    /**
     * 领取成功后将包状态改为1
     *
     * @param errormsg 状态描述，为空时使用默认提示
     */
    private void redPacketReceived(String errormsg) {
        // Stores status 1 and the description on the packet and posts it with event
        // chat_EVENT_CODE_003; an empty message falls back to a fixed text.
        if (redPacket != null) {
            redPacket.setStatus(1);
            String desc;
            if (StringUtil.stringEmpty(errormsg)) {
                desc = "已存入账户，可以去心动美女啦~";
            } else {
                desc = errormsg;
            }
            redPacket.setStatusDesc(desc);
            EventMsgManager.getInstance().sendEvent(new
                    MessageEvent<LiveRedPacket>("chat_EVENT_CODE_003",redPacket));
        }
    }

    /**
     * 领取过期后将包状态改为2
     */
    private void redPacketExpire() {
        // Stores status 2 with a fixed expiry text and posts the packet with the same event code.
        if (redPacket != null) {
            redPacket.setStatus(2);
            redPacket.setStatusDesc("该红包已超过24小时。如已领取，可在“收支记录”中查看");
            EventMsgManager.getInstance().sendEvent(new
                    MessageEvent<LiveRedPacket>("chat_EVENT_CODE_003",redPacket));
        }
    }

    /**
     * Status 3 with an empty description; onCreateView treats status 3 like 4 and keeps the panel
     * it picked.
     */
    private void redPacketSoldOut() {
        if (redPacket != null) {
            redPacket.setStatus(3);
            redPacket.setStatusDesc("");
            EventMsgManager.getInstance().sendEvent(new
                    MessageEvent<LiveRedPacket>("chat_EVENT_CODE_003",redPacket));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the marker set in onCreate.
        ContentFragment.redPacketShowing = 0;
        // The receiver is nulled after unregistering so this block runs once.
        if (broadcastReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        if (live_red_close_result != null) {
            // Removes the pending close from both the view queue and the handler; explainStr posts
            // it to mHandler.
            live_red_close_result.removeCallbacks(mRunnable);
        }
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both close buttons, the receive button and the outer layout all close the fragment through
     * closeBroadcast.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.live_red_close:
                case R.id.btn_red_receive:
                case R.id.live_red_close_result:
                    AppLogs.PrintRensavioLog("======apiIndex====" + apiIndex + "  isShowing=" + ContentFragment.isShowing);
                    closeBroadcast();
                    break;

                case R.id.layout_live_red_total:
                    closeBroadcast();
                    break;

                case R.id.img_red_open://开红包按钮
                    // isRequesting blocks double taps; the button starts spinning at once and the
                    // request starts 250 ms later.
                    if (!isRequesting) {
                        isRequesting = true;
                        applyRotation(0, 0, 0);
                        img_red_open.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                getServiceInfo();
                            }
                        }, 250);
                    }
                    break;
                case R.id.tv_live_red_detail://查看手气
                    AppLogs.PrintRensavioLog("===========查看红包手气===========");
                    // Asks the host, via ACTION_CLOSE_NOTICE with index 4 and the packet, to show
                    // the luck details; the chat screen is also closed directly and the pending
                    // auto-close is removed so it cannot fire afterwards.
                    Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    intent.putExtra("index", 4);
                    if (redPacket != null) {
                        intent.putExtra("data", redPacket);
                    }
                    ApplicationBase.ctx.sendBroadcast(intent);
                    if(fromNewchat && NewChatActivity.newChatActivity!=null){
                        NewChatActivity.newChatActivity.closShowRedPacketFragment();
                    }
                    mHandler.removeCallbacks(mRunnable);
                    break;
                case R.id.tv_live_red_money_button:
                    // After errno 100 on the default path this button retries: back to the cover,
                    // spin again, and a new claim whose second argument is "1".
                    if (apiIndex == 0 && StringUtil.stringNotEmpty(errno) && "100".equals(errno)) {
                        setLayout(0, "");
                        applyRotation(0, 0, 0);
                        getServiceInfo();
                        return;
                    }
                    // Otherwise it opens the share screen with share type "1", the amount and a
                    // config text.
                    Intent intentshare = new Intent(getActivity(), LiveShareActivity.class);
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShareType("1");
                    if (apiIndex == 1) {
                        // On the apiIndex 1 path, a money sum that is empty, "0", "0.0" or "0.00"
                        // sends only a fixed invitation text; e.g. "12.5" sends the amount and the
                        // config text.
                        if (!StringUtil.stringEmpty(moneysum) && !"0".equals(moneysum) && !"0.0".equals(moneysum) && !"0.00".equals(moneysum)) {
                            shareEntity.setObj1(redPacket.getGoldnum());
                            shareEntity.setObj2(MajiabaoConfig.getTextConfig().getMsGetAll());
                        } else {
                            shareEntity.setObj2("快来和我一起看直播抢现金红包");
                        }
                    } else {
                        shareEntity.setObj1(redPacket.getGoldnum());
                        shareEntity.setObj2(MajiabaoConfig.getTextConfig().getMsGet());
                    }
                    // Marks the share as pending; setLayout(5) clears it when the result arrives.
                    goingtosharered = 1;
                    // Saved so setLayout(5) can show this amount after the share screen reports
                    // success.
                    AppData.setStringData("_share_nums", redPacket.getGoldnum());
                    intentshare.putExtra("from", 3);//直播红包分享
                    intentshare.putExtra("shareEntity", shareEntity);
                    intentshare.putExtra("share_roomid", roomid);
                    startActivity(intentshare);
                    YouMengTools.setUMeng(87);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Ignores broadcasts once the fragment is detached; the share result replaces shareReslut and
     * redraws the share-result panel.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (getActivity() == null) {
                    return;
                }
                if (BoardCastContacts.ACTION_CLOSE_SHOW_SHARE_RESULT_NOTICE.equals(intent.getAction())) {
                    int index = intent.getIntExtra("index", 0);
                    // A missing extra gives -1, which setLayout(5) handles like a failure.
                    int reslut = intent.getIntExtra("reslut", -1);//0分享失败，1分享成功
                    shareReslut = reslut;
                    setLayout(5, "");
                }
            }
        }
    };

    /**
     * The free cash flow (apiIndex 2) sends ACTION_CLOSE_APP_SHOW_NOTICE; every other path sends
     * ACTION_CLOSE_NOTICE with index 9 and showindex, and the chat screen is also closed directly.
     */
    private void closeBroadcast() {
        if(apiIndex!=2) {
            Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
            intent.putExtra("index", 9);
            intent.putExtra("showindex", showindex);
            ApplicationBase.ctx.sendBroadcast(intent);
            if(fromNewchat && NewChatActivity.newChatActivity!=null){
                NewChatActivity.newChatActivity.closShowRedPacketFragment();
            }
        }else{
            Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_APP_SHOW_NOTICE);
            intent.putExtra("index",9);
            ApplicationBase.ctx.sendBroadcast(intent);
        }
    }

    @Override
    public void onVisible(boolean isVisibleToUser) {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> map) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> map) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> map) {
        // Only task 100, the default claim path, is parsed; an empty result leaves getedNet false
        // so the button keeps spinning. isRequesting is cleared for any task id so a new tap can
        // start another request.
        String resultStr;
        switch (taskID) {
            case 100:
                resultStr = (String) map.get("resultStr");
                AppLogs.PrintLog("Ryan", "resultStr===" + resultStr);
                if (StringUtil.stringNotEmpty(resultStr)) {
                    // Set before parsing so the next finished rotation stops the spin.
                    getedNet = true;
                    explainStr(resultStr);
                }
                break;
        }
        isRequesting = false;
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {

    }

    /**
     * Setup a new 3D rotation on the open button.
     *
     * @param position 0 for an instant rotation, otherwise the rotation lasts 400ms
     * @param start    the start angle at which the rotation must begin
     * @param end      the end angle of the rotation
     */
    private void applyRotation(int position, float start, float end) {
        // Find the center of the button
        final float centerX = img_red_open.getWidth() / 2.0f;
        final float centerY = img_red_open.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, centerX, centerY, 0.0f, true);
        // position 0 gives a zero-length rotation whose end immediately chains the 400 ms full
        // turn from 0 to 360 degrees, which keeps repeating while getedNet is false.
        rotation.setDuration(position == 0 ? 0 : 400);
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
                // The chain stops once a reply was processed; setFillAfter keeps the last frame.
                if (!getedNet) {
                    applyRotation(1, 0.0f, 360.0f);
                }
            }
        });
        rotation.start();
        // Once getedNet is true the button is hidden instead of animated.
        if (!getedNet) {
            img_red_open.setVisibility(View.VISIBLE);
            img_red_open.startAnimation(rotation);
        } else {
            img_red_open.setVisibility(View.GONE);
        }
    }

}
