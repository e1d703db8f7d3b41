/*
 * Shows a profile card for one user in a live room and turns taps on it into room actions.
 * onCreate reads the user, player and room ids and a role code from the arguments and prepares the
 * image options, badge tables and user store. onCreateView binds the views, picks which action
 * buttons appear from the role and from whether the card shows the viewer or the room's player,
 * paints any cached reply for this user, then starts a fresh fetch. Fetch, follow and unfollow
 * results return through doAfterAscTask keyed by task id, and explainStr renders a reply into
 * mInfo and the views. Room actions go to the host's FastCallBack as integer codes, while closing
 * and follow changes leave as app-wide broadcasts; followStr and mInfo are the state the click
 * handlers depend on.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.Function;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.asynctask.LiveFollowAsynctask;
import com.obdario.live.asynctask.LiveUserinfoAsyncTask;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.asynctask.CancelFocusAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播间个人信息Fragment
 */
public class LiveUserInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, IAscTaskCallBack {
    
    /** 是否正在显示 */
    public static boolean isShowing = false;
    
    /**
     * Root inflated in onCreateView; every view field below is looked up from it, so they are all
     * null until onCreateView has run.
     */
    private View view;//显示的view
    /**
     * Last profile parsed by explainStr, replaced on every successful parse of a cached or fresh
     * reply. It stays null until then, which is why the header, info, manager, out and @ handlers
     * test it before reading avatar, nickname, iscontrol or the entity itself.
     */
    private LiveUsersEntity mInfo = null;
    
    /**
     * Most action buttons come as a text view plus an icon; the role handling in onCreateView sets
     * the visibility of each half on its own.
     */
    private TextView tv_info_out,tv_info_forbidden,tv_info_manager,tv_info_info,tv_info_at;
    private TextView tv_info_follow,tv_info_warn;
    private TextView tv_name,tv_id,tv_info_sign,tv_fensi,tv_tuhao,tv_meili,tv_xingguang,tv_user_age;
    private TextView tv_info_report,tv_info_gift;
    private ImageView tv_info_close,img_info_warn,img_info_forbidden,img_info_out,live_info_noble,img_info_gift;
    private ImageView img_info_info,img_info_at,img_info_manager;
    private ImageView img_level,img_glod,img_tuhao,img_xinguang_level;
    private ImageView live_info_header,live_info_header_watch,live_info_header_car;
    private RelativeLayout ll_user_sex;
    private LinearLayout layout_btn_total;
    private FrameLayout layout_live_info_total,layout_live_info; //透明
    
    /**
     * Filled from the fragment arguments in onCreate; Bundle.getString gives null for an absent
     * key, so comparisons against these are guarded with StringUtil.stringNotEmpty first.
     */
    private String liveUserId="",livePlayerid="",liveRoomid="";
    /**
     * Role code from the arguments. onCreateView handles "10", "0", "1" and "20"; any other value,
     * or an empty one, leaves the buttons as the layout declares them.
     */
    private String mRole = "";
    
    
    /**
     * The avatar options add the circle displayer; the plain options are used for the car picture
     * and the badge icons.
     */
    private DisplayImageOptions userHeadOptions = null; // 用户头像
    private DisplayImageOptions userOptions = null; // 用户
    private UserBiz biz = null;
    /**
     * Stamps the rows written through biz when the follow state changes.
     */
    private SimpleDateFormat dateFormat = null;
    
    /**
     * Host-supplied receiver for room actions. Every handler null-checks it, so without a
     * setCallBack call those buttons do nothing.
     */
    private FastCallBack fastCallBack;
    
    /**
     * Follow state as text from the server: empty until known, "0" when not followed. The follow
     * button treats any other non-empty value as followed and calls delFollow.
     */
    private String followStr = "";
    
    private int reportType = 0;
    
    /**
     * VIP badge lookup keyed by the user's viplevel string, read in explainStr.
     */
    private Map<String, VipImage> vipImgMap = null;
    private Map<String, Map<String, VipImage>> mPrivilegeImageMap = null;
    
    /**
     * Reads ids and role and prepares the helpers explainStr needs. It needs an arguments Bundle:
     * getArguments() returns null otherwise and the next call would throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle bundle = getArguments();
        mRole = bundle.getString("Role");
        
        liveUserId = bundle.getString("liveUserId");
        livePlayerid = bundle.getString("livePlayerid");
        liveRoomid = bundle.getString("liveRoomid");
        
        // Badge tables and the wealth grade helper are built here, before onCreateView, because
        // onCreateView may call explainStr with cached data right away.
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        wealthGrade = new WealthGrade();
        mPrivilegeImageMap = parseServerInfo.parsePrivilegeImageMap();
        
        // Fields start null, so on first creation each guard builds its object; if onCreate runs
        // again on the same instance the existing ones are kept.
        if (userHeadOptions == null) {
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory for
            // these small round avatars.
            userHeadOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                    .cacheOnDisk(true).displayer(new CircleBitmapDisplayer())
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build(); // 创建配置过得DisplayImageOption对象
        }
        
        if (userOptions == null) {
            userOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build(); // 创建配置过得DisplayImageOption对象
        }
        
        if (biz == null) {
            biz = new UserBiz();
        }
        
        // The pattern gives year-month-day hour:minute:second in the device's default locale and
        // time zone.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_live_userinfo, container, false);
        
        layout_live_info_total = (FrameLayout) view.findViewById(R.id.layout_live_info_total);
        layout_live_info = (FrameLayout) view.findViewById(R.id.layout_live_info);
        tv_info_report = (TextView) view.findViewById(R.id.tv_info_report);
        tv_info_close = (ImageView) view.findViewById(R.id.tv_info_close);
        layout_btn_total = (LinearLayout) view.findViewById(R.id.layout_btn_total);
        ll_user_sex = (RelativeLayout) view.findViewById(R.id.ll_user_sex);
        // The name and age ids come from other modules' R classes; they only need to match views
        // present in this layout.
        tv_name = (TextView) view.findViewById(com.rensavio.im.R.id.tv_name);
        tv_name.setVisibility(View.INVISIBLE);//设置默认隐藏，加载后有值在显示 例如昵称为null
        tv_user_age = (TextView) view.findViewById(com.talraro.jy.R.id.tv_user_age);
        
        tv_id = (TextView) view.findViewById(R.id.tv_id);
        tv_id.setVisibility(View.INVISIBLE);//设置默认隐藏，加载后有值在显示
        tv_info_sign = (TextView) view.findViewById(R.id.tv_info_sign);
        
        tv_info_manager = (TextView) view.findViewById(R.id.tv_info_manager);
        tv_info_info = (TextView) view.findViewById(R.id.tv_info_info);
        tv_info_at = (TextView) view.findViewById(R.id.tv_info_at);
        tv_info_warn = (TextView) view.findViewById(R.id.tv_info_warn);
        tv_info_follow = (TextView) view.findViewById(R.id.tv_info_follow);
        tv_info_out = (TextView) view.findViewById(R.id.tv_info_out);
        tv_info_gift = (TextView) view.findViewById(R.id.tv_info_gift);
        tv_info_forbidden = (TextView) view.findViewById(R.id.tv_info_forbidden);
        
        img_info_manager = (ImageView) view.findViewById(R.id.img_info_manager);
        img_info_info = (ImageView) view.findViewById(R.id.img_info_info);
        img_info_at = (ImageView) view.findViewById(R.id.img_info_at);
        live_info_header = (ImageView) view.findViewById(R.id.live_info_header);
        live_info_header_watch = (ImageView) view.findViewById(R.id.live_info_header_watch);
        live_info_header_car = (ImageView) view.findViewById(R.id.live_info_header_car);
        img_level = (ImageView) view.findViewById(R.id.img_level);
        img_tuhao = (ImageView) view.findViewById(R.id.img_tuhao);
        img_glod = (ImageView) view.findViewById(R.id.img_glod);
        img_xinguang_level = (ImageView) view.findViewById(R.id.img_xinguang_level);
        img_info_warn = (ImageView) view.findViewById(R.id.img_info_warn);
        img_info_forbidden = (ImageView) view.findViewById(R.id.img_info_forbidden);
        img_info_out = (ImageView) view.findViewById(R.id.img_info_out);
        img_info_gift = (ImageView) view.findViewById(R.id.img_info_gift);
        live_info_noble = (ImageView) view.findViewById(R.id.live_info_noble);

        
        tv_fensi = (TextView) view.findViewById(R.id.tv_fensi);
        tv_tuhao = (TextView) view.findViewById(R.id.tv_tuhao);
        tv_meili = (TextView) view.findViewById(R.id.tv_meili);
        tv_xingguang = (TextView) view.findViewById(R.id.tv_xingguang);
        
        // All clickable views share clickListener, which branches on the view id.
        live_info_header.setOnClickListener(clickListener);
        live_info_header_watch.setOnClickListener(clickListener);
        live_info_header_car.setOnClickListener(clickListener);
        
        // layout_live_info has no case in the switch, so a tap on the card body is consumed there
        // and never reaches layout_live_info_total, whose click closes the card. Only taps outside
        // the inner frame close it.
        layout_live_info.setOnClickListener(clickListener);
        layout_live_info_total.setOnClickListener(clickListener);
        tv_info_at.setOnClickListener(clickListener);
        tv_info_report.setOnClickListener(clickListener);
        tv_info_close.setOnClickListener(clickListener);
        tv_info_info.setOnClickListener(clickListener);
        tv_info_warn.setOnClickListener(clickListener);
        tv_info_follow.setOnClickListener(clickListener);
        tv_info_out.setOnClickListener(clickListener);
        tv_info_forbidden.setOnClickListener(clickListener);
        tv_info_manager.setOnClickListener(clickListener);
        tv_info_gift.setOnClickListener(clickListener);
        
        // Reporting is hidden when the card shows the logged-in user.
        if (StringUtil.stringNotEmpty(liveUserId) && liveUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
            tv_info_report.setVisibility(View.INVISIBLE);
        }
        // Button set per role code. In the "10", "1" and "20" branches, viewing yourself hides the
        // whole row with INVISIBLE, which keeps its height, rather than GONE.
        if (StringUtil.stringNotEmpty(mRole)) {
            if ("10".equals(mRole)) {
                if (StringUtil.stringNotEmpty(liveUserId) && liveUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    //自己
                    layout_btn_total.setVisibility(View.INVISIBLE);
                }else{
                    // Another user under "10": follow, manager and @ appear; info, warn, out and
                    // forbidden are removed. img_info_info, img_info_warn and img_info_forbidden
                    // are not touched and keep their layout visibility.
                    tv_info_info.setVisibility(View.GONE);
                    tv_info_warn.setVisibility(View.GONE);
                    tv_info_follow.setVisibility(View.VISIBLE);
                    tv_info_out.setVisibility(View.GONE);
                    img_info_out.setVisibility(View.GONE);
                    tv_info_manager.setVisibility(View.VISIBLE);
                    img_info_manager.setVisibility(View.VISIBLE);
                    tv_info_forbidden.setVisibility(View.GONE);
                    tv_info_at.setVisibility(View.VISIBLE);
                    img_info_at.setVisibility(View.VISIBLE);
                }
            }else if ("0".equals(mRole)) {
                
                // Under "0" the viewer's own card keeps the info button and removes follow, warn,
                // out, forbidden and @, instead of hiding the row.
                if (StringUtil.stringNotEmpty(liveUserId) && liveUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    //自己
                    tv_info_info.setVisibility(View.VISIBLE);
                    tv_info_warn.setVisibility(View.GONE);
                    tv_info_follow.setVisibility(View.GONE);
                    tv_info_out.setVisibility(View.GONE);
                    img_info_out.setVisibility(View.GONE);
                    tv_info_forbidden.setVisibility(View.GONE);
                    tv_info_at.setVisibility(View.GONE);
                    img_info_at.setVisibility(View.GONE);
                }else{
                    // Another user under "0": info and follow are shown; warn, out and forbidden
                    // are removed.
                    tv_info_info.setVisibility(View.VISIBLE);
                    tv_info_warn.setVisibility(View.GONE);
                    tv_info_follow.setVisibility(View.VISIBLE);
                    tv_info_out.setVisibility(View.GONE);
                    img_info_out.setVisibility(View.GONE);
                    tv_info_forbidden.setVisibility(View.GONE);
                    
                    // When the card's user is the room's player, gift replaces @; for anyone else
                    // @ is shown and gift removed. E.g. liveUserId "7" with livePlayerid "7" gives
                    // the gift button.
                    if (StringUtil.stringNotEmpty(liveUserId) && StringUtil.stringNotEmpty(livePlayerid) && livePlayerid.equals(liveUserId)) {
                        img_info_gift.setVisibility(View.VISIBLE);
                        tv_info_gift.setVisibility(View.VISIBLE);
                        tv_info_at.setVisibility(View.GONE);
                        img_info_at.setVisibility(View.GONE);
                    }else{
                        tv_info_at.setVisibility(View.VISIBLE);
                        img_info_at.setVisibility(View.VISIBLE);
                        img_info_gift.setVisibility(View.GONE);
                        tv_info_gift.setVisibility(View.GONE);
                    }
                }
            }else if ("1".equals(mRole)) {
                if (StringUtil.stringNotEmpty(liveUserId) && liveUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    //自己
                    layout_btn_total.setVisibility(View.INVISIBLE);
                }else{
                    // Another user under "1": warn and follow are shown, info is removed.
                    tv_info_info.setVisibility(View.GONE);
                    img_info_info.setVisibility(View.GONE);
                    tv_info_warn.setVisibility(View.VISIBLE);
                    img_info_warn.setVisibility(View.VISIBLE);
                    tv_info_follow.setVisibility(View.VISIBLE);
                    
                    // The player's card gets forbidden instead of out; any other user gets out
                    // instead of forbidden.
                    if (StringUtil.stringNotEmpty(liveUserId) && StringUtil.stringNotEmpty(livePlayerid) && livePlayerid.equals(liveUserId)) {
                        tv_info_forbidden.setVisibility(View.VISIBLE);
                        img_info_forbidden.setVisibility(View.VISIBLE);
                        tv_info_out.setVisibility(View.GONE);
                        img_info_out.setVisibility(View.GONE);
                    }else{
                        tv_info_forbidden.setVisibility(View.GONE);
                        img_info_forbidden.setVisibility(View.GONE);
                        tv_info_out.setVisibility(View.VISIBLE);
                        img_info_out.setVisibility(View.VISIBLE);
                    }
                }
            }else if ("20".equals(mRole)) {
                if (StringUtil.stringNotEmpty(liveUserId) && liveUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    //自己
                    layout_btn_total.setVisibility(View.INVISIBLE);
                }else{
                    // Another user under "20": info, out and @ are shown; warn, follow and
                    // forbidden are removed, whether or not the user is the player.
                    tv_info_info.setVisibility(View.VISIBLE);
                    img_info_info.setVisibility(View.VISIBLE);
                    tv_info_warn.setVisibility(View.GONE);
                    img_info_warn.setVisibility(View.GONE);
                    tv_info_follow.setVisibility(View.GONE);
                    tv_info_out.setVisibility(View.VISIBLE);
                    tv_info_forbidden.setVisibility(View.GONE);
                    img_info_forbidden.setVisibility(View.GONE);
                    tv_info_at.setVisibility(View.VISIBLE);
                }
            }
        }
        
        
        //加载上次数据
        if (StringUtil.stringNotEmpty(liveUserId)) {
            // Same "LIVE_USERINFO" plus user id key that doAfterAscTask writes, so the last stored
            // reply is painted at once and the fresh fetch below overwrites it. It runs after
            // every view is bound, which explainStr relies on.
            String cacthStr = AppData.getStringData("LIVE_USERINFO" + liveUserId, "");
            if (StringUtil.stringNotEmpty(cacthStr)) {
                explainStr(cacthStr);
            }
        }
        
        // Starts the fetch whose result arrives in doAfterAscTask as task 100.
        getUserinfo();
        return view;
    }
    
    /**
     * Required by AdapterView.OnItemClickListener; no adapter view is wired to it here.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
    
    /**
     * Field initialiser, so the listener exists before onCreateView registers it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // isMySelf is checked against livePlayerid, not liveUserId: these navigation taps do
            // nothing whenever the viewer is the room's player, whichever user the card shows.
            case R.id.live_info_header_car:
                //座驾
                if (!isMySelf(livePlayerid)) {
                    Intent intent = new Intent(getActivity(), CarStoreActivity.class);
                    startActivity(intent);
                } 
                break;
            // Opens the detail screen for the card's user with indexFrom 11; the avatar extra is
            // added only once mInfo is loaded.
            case R.id.live_info_header:
                //详情
                if (!isMySelf(livePlayerid)) {
                    Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "live");
                    intent.putExtra("userid", liveUserId);
                    intent.putExtra("indexFrom", 11);
                    if (null != mInfo){
                        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(mInfo.getAvatar()));
                    }
                    startActivity(intent);
                }
                break;
            // Opens the detail screen for mInfo's watchuserid, so it needs a parsed profile
            // carrying that id; without one the tap does nothing. No indexFrom extra is sent on
            // this path.
            case R.id.live_info_header_watch:
                //详情
                if (!isMySelf(livePlayerid) && null != mInfo && StringUtil.stringNotEmpty(mInfo.getWatchuserid())) {
                    Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("comefrom", "live");
                    intent.putExtra("userid", mInfo.getWatchuserid());
                    if (null != mInfo){
                        intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(mInfo.getWatchavatar()));
                    }
                    startActivity(intent);
                } 
                break;
            case R.id.tv_info_report:
                //举报
                showReportDialog();
                break;
            // The outer frame and the close button share this case. The fragment does not remove
            // itself; it broadcasts ACTION_CLOSE_NOTICE with index 12 for whichever receiver
            // handles it.
            case R.id.layout_live_info_total:
            case R.id.tv_info_close:
                //关闭
                Intent intent = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                intent.putExtra("index", 12);
                ApplicationBase.ctx.sendBroadcast(intent);
                break;
            // Code 111 carries the user id and the nickname, or "" before a profile is loaded.
            case R.id.tv_info_out:
                //踢出房间
                if (fastCallBack != null) {
                    fastCallBack.callback(111, liveUserId,
                            null != mInfo?mInfo.getNickname():"", 0);
                }
                break;
            // Code 112 carries only the user id; the two trailing arguments are 0.
            case R.id.tv_info_forbidden:
                //禁播
                if (fastCallBack != null) {
                    fastCallBack.callback(112, liveUserId, 0, 0);
                }
                break;
            // Code 116 passes the user's iscontrol value, or "" when no profile or value is known.
            case R.id.tv_info_manager:
                //管理员
                if (fastCallBack != null) {
                    fastCallBack.callback(116, liveUserId, null != mInfo && StringUtil.stringNotEmpty(mInfo.getIscontrol())?mInfo.getIscontrol():"", 0);
                }
                break;
            // If the card shows the logged-in user, this button broadcasts ACTION_CLOSE_NOTICE,
            // here without the index extra. Otherwise followStr picks the request: "1" leads to
            // delFollow (task 102), while "" or "0" lead to addFollow.
            case R.id.tv_info_follow:
                if (StringUtil.stringNotEmpty(liveUserId) && ApplicationBase.getUserInfo()!=null && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getUserid())
                        && liveUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    //关闭
                    Intent intentClose = new Intent(BoardCastContacts.ACTION_CLOSE_NOTICE);
                    ApplicationBase.ctx.sendBroadcast(intentClose);
                } else {
                    //关注或取消关注
                    if (StringUtil.stringNotEmpty(followStr) && !"0".equals(followStr)) {
                        delFollow();
                    } else {
                        addFollow();
                    }
                }
                break;
            // Code 110 with the user id only.
            case R.id.tv_info_warn:
                //警告用户
                if (fastCallBack != null) {
                    fastCallBack.callback(110, liveUserId, 0, 0);
                }
                break;
            // Same navigation as the header avatar, and likewise blocked when the viewer is the
            // player.
            case R.id.tv_info_info:
                if (!isMySelf(livePlayerid)) {
                    //资料
                    Intent intent_info = new Intent(getActivity(), UserInfoDetailActivity.class);
                    intent_info.putExtra("comefrom", "live");
                    intent_info.putExtra("userid", liveUserId);
                    intent_info.putExtra("indexFrom", 11);
                    if (null != mInfo){
                        intent_info.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(mInfo.getAvatar()));
                    }
                    getActivity().startActivity(intent_info);
                }
                
                break;
            // Code 113 hands the whole parsed entity to the host; before a profile is loaded it
            // shows a toast instead.
            case R.id.tv_info_at:
                //@
                if (fastCallBack != null && mInfo != null) {
                    fastCallBack.callback(113, mInfo, 0, 0);
                } else {
                    MyToast.SystemToast(getActivity(), "对象为空", 3);
                }
                break;
            // Code 203 with the user id and a null second argument.
            case R.id.tv_info_gift:
                //送礼物
                if (fastCallBack != null) {
                    fastCallBack.callback(203, liveUserId, null, 0);
                }
                break;

            default:
                break;
            }
        }
    };
    
    /**
     * 弹窗显示举报对话框
     */
    public void showReportDialog() {
        if (getActivity() != null) {
            ReportParamsBean reportParamsBean = new ReportParamsBean(getActivity());
            reportParamsBean.setReportScene("live");
            /**  举报参数：userid(被举报人ID) */
            reportParamsBean.setUserid(StringUtil.getNotNullString(liveUserId));
            /**  举报参数：roomid 直播间号 */
            reportParamsBean.setRoomId(StringUtil.getNotNullString(liveRoomid));
            CommonUtils.showReportDialog(reportParamsBean);
        }
    }
    
    /**
     * Handlers read the field at click time, so a call at any point takes effect from the next
     * click.
     */
    public void setCallBack(FastCallBack fastCallBack) {
        this.fastCallBack = fastCallBack;
    }
    
    /**
     * Task id 100 routes the reply to the first branch of doAfterAscTask; the arguments are the
     * user id, then the room id.
     */
    private void getUserinfo() {
        new LiveUserinfoAsyncTask(this,100).execute(liveUserId,liveRoomid);
    }
    
    /**
     * LiveFollowAsynctask gets no task id here; doAfterAscTask handles follow results under 101
     * and 103, so the id it reports must be one of those for the button to update.
     */
    private void addFollow() {
        new LiveFollowAsynctask(this).execute(liveUserId,liveRoomid);
    }
    
    /**
     * Task id 102 routes the boolean suc result to the unfollow branch.
     */
    private void delFollow() {
        new CancelFocusAsynctask(this, 102).execute(liveUserId+"");
    }
    
    /**
     * Background hook; nothing is done there, all handling is in doAfterAscTask.
     */
    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {
    }
    
    /**
     * Dispatches on taskID: 100 profile, 101 and 103 follow, 102 unfollow; other ids are ignored.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == 100) {
            //详情
            String sResult = (String) data.get("resultStr");
            // An empty reply leaves the card as it is, cached data included.
            if (StringUtil.stringNotEmpty(sResult)) {
                if (StringUtil.stringNotEmpty(liveUserId)) {
                    // Stored under the key onCreateView reads, so the next card for this user
                    // paints from this reply first.
                    AppData.setStringData("LIVE_USERINFO" + liveUserId, sResult);
                }
                explainStr(sResult);
            }
        } else if (taskID == 101) {
            //加关注
            String errno = (String) data.get("errno");
            // Here errno and isfollowed arrive ready in the map as strings; errno "0" means
            // success.
            if (StringUtil.stringNotEmpty(errno) && "0".equals(errno)) {
                String isfollowed = (String) data.get("isfollowed");
                if (StringUtil.stringNotEmpty(isfollowed)) {
                    // Storing the server value keeps the click toggle in step: a non-"0" value
                    // makes the next tap unfollow.
                    followStr = isfollowed;
                    if (biz != null) {
                        // Records the follow with the current time through the user store.
                        biz.insertOrUpdateFans(liveUserId, isfollowed, dateFormat.format(new Date()));
                    }
                    if (tv_info_follow!=null) {
                        tv_info_follow.setText("已关注");
                        tv_info_follow.setTextColor(Color.parseColor("#ff000000"));
                    }
                    // Announces the change app-wide through ACTION_LIVE_FOUCS_CANCEL_FOCUS with
                    // focus true.
                    sendFocusBroadcast(true);
                }
            }
        }else if (taskID == 102) {
            //取消关注
            boolean suc = (Boolean) data.get("suc");
            if (suc) {
                if (biz != null) {
                    // Records "0" for this user with the current time.
                    biz.insertOrUpdateFriend(liveUserId, "0", dateFormat.format(new Date()));
                }
                if (tv_info_follow!=null) {
                    tv_info_follow.setText("关注");
                }
                tv_info_follow.setTextColor(Function.getResourcesColor(R.color.common_c_ff1556));
                // Resetting followStr to "0" makes the next tap call addFollow.
                followStr = "0";
                sendFocusBroadcast(false);
            }
        }else if (taskID == 103) {
            //加关注
            try {
                // Same outcome as 101, but this reply arrives as raw JSON text and is parsed here.
                String sResult = (String) data.get("resultStr");
                JSONObject obj = new JSONObject(sResult);
                // errno stays -1 when the field is missing, so such a reply changes nothing.
                int errno = -1;
                if (obj.has("errno")) {
                    errno = obj.getInt("errno");
                }
                if (errno == 0) {
                    // getString throws when isfollowed is missing; that, a null resultStr or
                    // unreadable JSON all end in the catch below with the button unchanged.
                    String isfollowed = obj.getString("isfollowed");
                    if (StringUtil.stringNotEmpty(isfollowed)) {
                        followStr = isfollowed;
                        if (biz != null) {
                            biz.insertOrUpdateFans(liveUserId, isfollowed, dateFormat.format(new Date()));
                        }
                        if (tv_info_follow!=null) {
                            tv_info_follow.setText("已关注");
                            tv_info_follow.setTextColor(Color.parseColor("#ff000000"));
                        }
                        sendFocusBroadcast(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * Carries focus true after a follow and false after an unfollow.
     */
    private void sendFocusBroadcast(boolean flag) {
        Intent intent = new Intent(BoardCastContacts.ACTION_LIVE_FOUCS_CANCEL_FOCUS);
        intent.putExtra("focus", flag);
        ApplicationBase.ctx.sendBroadcast(intent);
    }
    
    /**
     * Created in onCreate; turns the tuhao_honor value into an icon URL.
     */
    private WealthGrade wealthGrade;
    /**
     * Renders a profile reply, cached or fresh. Only errno "0" with a data object reaches the
     * render; when OperateJson.ReadJsonString returns null nothing happens, and a missing or
     * non-zero errno shows the reply's content as a toast.
     */
    private void explainStr(String s) {
        if (StringUtil.stringNotEmpty(s)) {
            
            JSONObject replyJson = OperateJson.ReadJsonString(s, false);
            if (replyJson != null) {
                
                String errno = replyJson.optString("errno");
                String error = replyJson.optString("content");
                if (!StringUtil.stringEmpty(errno)) {
                    if ("0".equals(errno)) {
                        // 更新用户信息
                        JSONObject contentdata = replyJson.optJSONObject("data");
                        if (contentdata != null) {
                            // Gson builds a new entity from the data object and it replaces mInfo,
                            // so the click handlers see the latest profile.
                            mInfo = Globals.gson.fromJson(contentdata.toString(), (new TypeToken<LiveUsersEntity>() {}).getType());
                            
                            if (mInfo != null) {
                                
                                // The avatar loads only for a non-empty URL; when it is empty the
                                // view keeps whatever it showed before.
                                if (StringUtil.stringNotEmpty(mInfo.getAvatar())) {
                                    
                                    ImageLoader.getInstance().displayImage(
                                              StringUtil.stringEmpty(mInfo.getAvatar()) ? "" : mInfo.getAvatar(),
                                              live_info_header, userHeadOptions);
                                }
                                
                                // The watch avatar and the car picture are shown only while their
                                // URLs are present and hidden otherwise.
                                if (StringUtil.stringNotEmpty(mInfo.getWatchavatar())) {
                                    ImageLoader.getInstance().displayImage(
                                              StringUtil.stringEmpty(mInfo.getWatchavatar()) ? "" : mInfo.getWatchavatar(),
                                              live_info_header_watch, userHeadOptions);
                                    live_info_header_watch.setVisibility(View.VISIBLE);
                                }else{
                                    live_info_header_watch.setVisibility(View.GONE);
                                }
                                
                                if (mInfo.getCar() != null && StringUtil.stringNotEmpty(mInfo.getCar().getPic())) {
                                    ImageLoader.getInstance().displayImage(
                                              StringUtil.stringEmpty(mInfo.getCar().getPic()) ? "" : mInfo.getCar().getPic(),
                                              live_info_header_car, userOptions);
                                    live_info_header_car.setVisibility(View.VISIBLE);
                                }else{
                                    live_info_header_car.setVisibility(View.GONE);
                                }
                                
                                // tv_name is revealed only with a nickname; its colour follows vip
                                // "1" either way.
                                if (StringUtil.stringNotEmpty(mInfo.getNickname())) {
                                    tv_name.setText(mInfo.getNickname());
                                    tv_name.setVisibility(View.VISIBLE);
                                }
                                if ("1".equals(mInfo.getVip())) {
                                    tv_name.setTextColor(Function.getResourcesColor(R.color.common_vip_text));
                                } else {
                                    tv_name.setTextColor(Function.getResourcesColor(R.color.black));
                                }
                                
                                // The sex badge appears only when an age is present; gender "1"
                                // and "2" pick the two badge drawables and any other value clears
                                // the background.
                                if (StringUtil.stringNotEmpty(mInfo.getAge())) {
                                    tv_user_age.setText(mInfo.getAge());
                                    tv_user_age.setVisibility(View.VISIBLE);
                                    
                                    if (StringUtil.stringNotEmpty(mInfo.getAge())) {
                                        if ("1".equals(mInfo.getGender())) {
                                            ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
                                        } else if ("2".equals(mInfo.getGender())) {
                                            ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
                                        } else {
                                            ll_user_sex.setBackgroundDrawable(null);
                                        }
                                    }
                                    ll_user_sex.setVisibility(View.VISIBLE);
                                } else {
                                    ll_user_sex.setVisibility(View.GONE);
                                }
                                
                                // The icon loads only for a level that is non-empty and not "0"
                                // and an icon URL that is present, e.g. level "3" with an icon
                                // shows it; this branch only ever makes the view visible.
                                if (null != mInfo.getXingguang() 
                                    && StringUtil.stringNotEmpty(mInfo.getXingguang().getLevel())
                                     && !"0".equals(mInfo.getXingguang().getLevel())) {
                                    if (StringUtil.stringNotEmpty(mInfo.getXingguang().getIcon())) {
                                          // 星光用户 left
                                          ImageLoader.getInstance().displayImage(
                                                  StringUtil.stringEmpty(mInfo.getXingguang().getIcon()) ? "" : mInfo.getXingguang().getIcon(), img_xinguang_level,
                                                  userOptions);
                                    }
                                    img_xinguang_level.setVisibility(View.VISIBLE);
                                }
                                
                                // Hidden for an empty or "0" level, a missing table, no entry for
                                // that level or an entry without img_list; otherwise that entry's
                                // img_list URL is loaded, e.g. viplevel "2" shows
                                // vipImgMap.get("2").getImg_list().
                                if (StringUtil.stringEmpty(mInfo.getViplevel()) || mInfo.getViplevel().equals("0") || vipImgMap == null
                                          || vipImgMap.get(mInfo.getViplevel()) == null
                                          || StringUtil.stringEmpty(vipImgMap.get(mInfo.getViplevel()).getImg_list())) {
                                    img_level.setImageBitmap(null);
                                    img_level.setVisibility(View.GONE);
                                } else {
                                    ImageLoader.getInstance().displayImage(
                                              vipImgMap.get(mInfo.getViplevel()).getImg_list(), img_level,
                                              userOptions);
                                    img_level.setVisibility(View.VISIBLE);
                                }
                                
                                // An empty or "0" tuhao_honor hides the badge; otherwise
                                // WealthGrade supplies the URL, and an empty result hides it too.
                                if (StringUtil.stringEmpty(mInfo.getTuhao_honor()) || mInfo.getTuhao_honor().equals("0")) {
                                    img_tuhao.setImageBitmap(null);
                                    img_tuhao.setVisibility(View.GONE);
                                } else {
                                    wealthGrade.getWealthUrl(mInfo.getTuhao_honor());
                                    if (StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(mInfo.getTuhao_honor()))) {
                                        img_tuhao.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().displayImage(
                                                  StringUtil.stringEmpty(wealthGrade.getWealthUrl(mInfo.getTuhao_honor())) ? "" : wealthGrade.getWealthUrl(mInfo.getTuhao_honor()), img_tuhao,
                                                  UserConstant.Options);
                                    } else {
                                        img_tuhao.setVisibility(View.GONE);
                                    }
                                }

                                
                                if (StringUtil.stringEmpty(mInfo.getGoldlevel()) || mInfo.getGoldlevel().equals("0")
                                          || mPrivilegeImageMap == null
                                          ) {
                                    img_glod.setImageBitmap(null);
                                    img_glod.setVisibility(View.GONE);
                                } else {
                                    img_glod.setVisibility(View.GONE);
                                }
                                
                                // vip "1" shows the fixed VIP drawable; any other value hides it.
                                if ("1".equals(mInfo.getVip())){
                                    live_info_noble.setVisibility(View.VISIBLE);
                                    live_info_noble.setImageResource(R.drawable.kxq_icon_vip2);
                                }else{
                                    live_info_noble.setVisibility(View.GONE);
                                }
                                
                                // Reads as the configured code label, ": ", then the username; it
                                // stays hidden while the username is empty.
                                if (StringUtil.stringNotEmpty(mInfo.getUsername())) {
                                    tv_id.setText(MajiabaoConfig.getTextConfig().getMsCode() + ": " + mInfo.getUsername());
                                    tv_id.setTextColor(Function.getResourcesColor(R.color.black_background_50));
                                    tv_id.setVisibility(View.VISIBLE);
                                }
                                
                                // Hidden when empty, so the signature takes no space.
                                if (StringUtil.stringNotEmpty(mInfo.getSigntext())) {
                                    tv_info_sign.setTextColor(Function.getResourcesColor(R.color.black_background_50));
                                    tv_info_sign.setText(mInfo.getSigntext());
                                    tv_info_sign.setVisibility(View.VISIBLE);
                                } else {
                                    tv_info_sign.setVisibility(View.GONE);
                                }
                                
                                // An empty isfollow leaves followStr and the button as they were.
                                // "1" shows the followed label and records the fan row; any other
                                // value shows the follow label.
                                if (StringUtil.stringNotEmpty(mInfo.getIsfollow())) {
                                    followStr = mInfo.getIsfollow();
                                    if ("1".equals(followStr)) {
                                        if (biz != null) {
                                            biz.insertOrUpdateFans(liveUserId, followStr, dateFormat.format(new Date()));
                                        }
                                        if (tv_info_follow!=null) {
                                            tv_info_follow.setText("已关注");
                                            tv_info_follow.setTextColor(Color.parseColor("#ff000000"));
                                        }
                                    } else {
                                        if (tv_info_follow!=null) {
                                            tv_info_follow.setText("关注");
                                            tv_info_follow.setTextColor(Function.getResourcesColor(R.color.common_c_ff1556));
                                        }
                                    }
                                }
                                
                                // Broadcasts the user's iscontrol value with
                                // ACTION_LIVE_SET_CONTROL_STR whenever it is present.
                                if (StringUtil.stringNotEmpty(mInfo.getIscontrol())) {
                                    Intent nIntent = new Intent(BoardCastContacts.ACTION_LIVE_SET_CONTROL_STR);
                                    nIntent.putExtra("control", mInfo.getIscontrol());
                                    ApplicationBase.ctx.sendBroadcast(nIntent);
                                }
                                
                                // Empty counters show "0"; the xingguang value is updated only
                                // when that object exists, otherwise the previous text stays.
                                tv_tuhao.setText(StringUtil.stringEmpty(mInfo.getTuhao_value()) ? "0" : mInfo.getTuhao_value());
                                tv_fensi.setText(StringUtil.stringEmpty(mInfo.getFriend_num()) ? "0" : mInfo.getFriend_num());
                                tv_meili.setText(StringUtil.stringEmpty(mInfo.getCharm_value()) ? "0" : mInfo.getCharm_value());
                                if (null != mInfo.getXingguang()) {
                                    tv_xingguang.setText(StringUtil.stringEmpty(mInfo.getXingguang().getValue()) ? "0" : mInfo.getXingguang().getValue());
                                }
                            }
                            
                            
                        }
                    }
                    else{
                        // Non-zero errno: toast the reply's content, or the network error text
                        // when it is empty.
                        String errmsg = replyJson.optString("content");
                        if (StringUtil.stringEmpty(errmsg)) {
                            errmsg = "网络错误";
                        }
                        MyToast.SystemToast(getActivity(), errmsg, 3);
                    }
                }else{
                    // A missing errno is handled the same way.
                    String errmsg = replyJson.optString("content");
                    if (StringUtil.stringEmpty(errmsg)) {
                        errmsg = "网络错误";
                    }
                    MyToast.SystemToast(getActivity(), errmsg, 3);
                }
            }
        }
    }
    
    /**
     * Hooks required by IAscTaskCallBack; nothing is done before a task or on cancel.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {
    }
    
    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
    }
    
    /**
     * These lifecycle overrides only defer to the base class or do nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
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
    }
    
    /**
     * True only when a user is logged in, both ids are non-empty and they match. E.g. user id "42"
     * with playerId "42" gives true; an empty playerId gives false.
     */
    private boolean isMySelf(String playerId) {
        return null != ApplicationBase.getUserInfo() 
                   && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getUserid()) 
                   && StringUtil.stringNotEmpty(playerId) 
                   && playerId.equals(ApplicationBase.getUserInfo().getUserid());
    }
    
    /**
     * Confirmation before code 112 built with LiveTipsFragmentDialog; ok sends the code with the
     * user id, cancel does nothing.
     */
    private void showForbidSure() {
         LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
         tipsDialog.setTitle("温馨提示");
         tipsDialog.setContent("是否确定对该直播进行禁播操作？");
         tipsDialog.setCancel_text("取消");
         tipsDialog.setOk_text("确定");
         tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
             
             @Override
             public void ok(String text) {
                 if (fastCallBack != null) {
                      fastCallBack.callback(112, liveUserId, 0, 0);
                  }
             }
             
             @Override
             public void cancel() {
             }
         });
         // getSupportFragmentManager needs the host to be a FragmentActivity; show with a
         // transaction commits the dialog under the tag "LiveTipsFragmentDialog".
         tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }
    
    /**
     * The same confirmation built with the shared custom dialog: only the ok pick sends code 112,
     * any other pick does nothing.
     */
    private void showDialogSure() {
        final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(getActivity());
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage("是否确定对该直播进行禁播操作？");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("退出", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel,
                new CustomObdarioDialogs.IDialogsCallBack() {
                    
                    @Override
                    public void EventActivated(
                            DialogEnum.DialogPick objPick,
                            CustomObdarioDialogs objDialogs,
                            Object objTag1, Object objTag2) {
                        if (DialogEnum.DialogPick.ok.equals(objPick)) {
                            if (fastCallBack != null) {
                                fastCallBack.callback(112, liveUserId, 0, 0);
                            }
                        }
                    }
                });
        customizeDialogs.show();
    }
	
    
    
    
}
