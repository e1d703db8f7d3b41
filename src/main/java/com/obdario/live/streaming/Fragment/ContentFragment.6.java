package com.obdario.live.streaming.Fragment;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obdario.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.MedalGiftFragmentDialog;
import com.obdario.live.view.MedalLiveLightedDialog;
import com.obdario.model.constant.UserConstant;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

    private DisplayImageOptions userRoundOptions = null; // 用于头像
    private TextView tvFocus;
    private GradientRelativelayout flAreaMessage;
    private ImageView ivAvatar;
    public TextView tvNickname;
    private TextView tvLiveUsername;
    private ImageView ivXingGuang;
    private ImageView ivConnect;
    private ImageView ivSwitchCamera;
    private RelativeLayout rel_msg;
    private TextView tv_live_red_info_nickname;
    private ImageView iv_live_red_info_avatar;
    private RelativeLayout rl_live_redpacket_info;
    private int xingguangValue;
    private EnterFrameLayout mEnterFrameLayout;
    private EnterFrameLayout3 mEnterFrameLayout3;
    private ImageView iv_ad_live_left1;
    private LiveAsViewContainer ll_live_ad_left2, ll_live_ad_left23, ll_live_ad_left3, ll_live_ad_right4, ll_live_ad_right5;
    public String multiClickNum = "1";
    private ImageView iv_flexible_img;
    private FrameLayout ivShare_box;
    private RelativeLayout llGiftShareClose;
    private ImageView ivClose;
    private LinearLayout ll_applymic_count_down;
    private LinearLayout ll_live_xingguang;
    private RelativeLayout relInput, rl_live_ad_new;
    private FrameLayout fl_live_more;

    public String mLiveUsername;//记录当前直播主播
    private TextView tvMessage;
    private LiveRedPacket redPacket;
    private FastCallBack mCallBack;
    private ImageView img_srceen_logo;
    private int mFocusState;
    private int mQiniuRole;
    private CustomRelativeLayout relLiveBaseInfo;

    private int userNum;
    public LiveRoomInfo liveRoomInfo;
    private String liveAnchorId = "";
    private DisplayImageOptions imageOptions = null;
    private DisplayImageOptions imageOptions_linkgift = null;
    private int mScreenState;
    private Gift mGift = null;
    private String mRole = "";
    private float goldRemains;
    private PkView pkView;
    private View mView;

    private boolean canShowXingguangLevel;
    private LiveMessageAdapter mLiveMessageAdapter;

    private void adjustAboutPKLayout() {
        if (pkView.getVisibility() == View.VISIBLE) {

            // Only these two host activities supply a PK click height; any other host leaves it
            // unchanged.
            if (getActivity() instanceof CapStreamingPKActivity) {
                int pkBgOutHeight = ((CapStreamingPKActivity) (getActivity())).getPkBgOutHeight();
                pkView.setPKClickHeight(pkBgOutHeight);
            }
            if (getActivity() instanceof PlaybackActivity) {
                int pkBgOutHeight = ((PlaybackActivity) (getActivity())).getPkBgOutHeight();
                pkView.setPKClickHeight(pkBgOutHeight);
            }

            // The listener removes itself on its first callback, so the resize runs once per call
            // and only after layout, when getLocationOnScreen returns real positions.
            pkView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    pkView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] pkLoc = new int[2];
                    pkView.getLocationOnScreen(pkLoc);
                    int y = pkLoc[1];
                    int height = y + pkView.getHeight();

                    int[] msgLoc = new int[2];
                    rel_msg.getLocationOnScreen(msgLoc);
                    int bottomHeight = AppTool.getScreenHeight() - msgLoc[1];

                    // The chat height is the screen height minus the PK view's bottom edge, minus
                    // the space from rel_msg's top to the screen bottom, minus 60dp. For example,
                    // with a 1920px screen, the PK bottom at 600, rel_msg at 1700 (leaving 220)
                    // and density 3 (60dp = 180), the height is 1920 - 600 - 220 - 180 = 920.
                    int msgHeight = AppTool.getScreenHeight() - height - bottomHeight - AppTool.dip2px(getContext(), 60);

                    // 动态设置聊天容器的高度
                    RelativeLayout.LayoutParams paramsChat = (RelativeLayout.LayoutParams) flAreaMessage.getLayoutParams();
                    // The multiplication happens before the integer division, so a 1080px screen
                    // gives 1080 * 3 / 4 = 810.
                    paramsChat.width = ApplicationBase.screen_width * 3 / 4;
                    paramsChat.height = msgHeight;
                    flAreaMessage.setLayoutParams(paramsChat);
                    mLiveMessageAdapter.notifyDataSetChanged();

                    // 特效容器比聊天容器低 70dp
                    RelativeLayout.LayoutParams layParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, msgHeight - AppTool.dip2px(getContext(), 70));
                    setEnterFrameBottom(layParams2);
                }
            });
        } else {
            // Without a visible PK view the chat height is a fixed 140dp, and the same params
            // object is handed to setEnterFrameBottom.
            RelativeLayout.LayoutParams paramsChat = (RelativeLayout.LayoutParams) flAreaMessage.getLayoutParams();
            paramsChat.width = ApplicationBase.screen_width * 3 / 4;
            paramsChat.height = AppTool.dip2px(getActivity(), 140);
            flAreaMessage.setLayoutParams(paramsChat);
            mLiveMessageAdapter.notifyDataSetChanged();

            setEnterFrameBottom(paramsChat);
        }
    }

    /**
     * 设置镜像
     */
    private void setMirror() {

    }

    // screenState 为 1 时只显示屏幕标志，隐藏其余控件
    private void setScreenLogo(int screenState) {
        mScreenState = screenState;
        // Any value other than 1 restores the normal controls.
        if (screenState == 1) {
            ivClose.setVisibility(View.GONE);
            img_srceen_logo.setVisibility(View.VISIBLE);
            flAreaMessage.setVisibility(View.INVISIBLE);
            mEnterFrameLayout.setVisibility(View.GONE);
            mEnterFrameLayout3.setVisibility(View.GONE);
            ll_live_xingguang.setVisibility(View.GONE);
            rl_live_ad_new.setVisibility(View.GONE);
            relLiveBaseInfo.setVisibility(View.INVISIBLE);
            llGiftShareClose.setVisibility(View.GONE);
            relInput.setVisibility(View.GONE);
            rel_msg.setVisibility(View.GONE);
            // Passes false while only the screen logo is shown and true when the controls are
            // restored.
            sendViewPagerScrollBroadcast(false);
        } else {
            img_srceen_logo.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            flAreaMessage.setVisibility(View.VISIBLE);
            rl_live_ad_new.setVisibility(View.VISIBLE);
            relLiveBaseInfo.setVisibility(View.VISIBLE);
            mEnterFrameLayout.setVisibility(View.VISIBLE);
            mEnterFrameLayout3.setVisibility(View.VISIBLE);
            ll_live_xingguang.setVisibility(View.VISIBLE);
            rel_msg.setVisibility(View.VISIBLE);
            llGiftShareClose.setVisibility(View.VISIBLE);
            sendViewPagerScrollBroadcast(true);
        }
    }

    private String audience_num_desc;

    private void judgeAnchor() {
        //判断当前用户是不是主播
        if ("10".equals(mRole) || !StringUtil.stringEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            //当前用户是主播
            ivSwitchCamera.setVisibility(View.INVISIBLE);
            // Unlike GONE, INVISIBLE keeps the view in the layout, and width 1 with no right
            // margin shrinks the space it takes.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivSwitchCamera.getLayoutParams();
            layoutParams2.width = 1;
            layoutParams2.rightMargin = 0;
            fl_live_more.setVisibility(View.VISIBLE);
            ivConnect.setVisibility(View.GONE);
            // Only the anchor branch attaches the countdown click; the audience branch without
            // mQiniuRole 1 clears it.
            ll_applymic_count_down.setOnClickListener(this);
            if (getActivity() instanceof CapStreamingPKActivity) {
                if (((CapStreamingPKActivity) getActivity()).isJumpToPkMic()) {
                    //是否是直接跳过来PK连麦的，是则隐藏发起PK按钮
                    pkEndSet(View.GONE, "终止PK");
                } else {
                    pkEndSet(View.VISIBLE, "创建PK");
                }

            }
        } else {
            if (mQiniuRole == 1) {
                ivSwitchCamera.setVisibility(View.VISIBLE);
                ivConnect.setVisibility(View.GONE);
            } else {
                ll_applymic_count_down.setOnClickListener(null);
                ivConnect.setVisibility(View.VISIBLE);
                ivSwitchCamera.setVisibility(View.INVISIBLE);
                fl_live_more.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_live_more.getLayoutParams();
                layoutParams.width = 1;
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivSwitchCamera.getLayoutParams();
                layoutParams2.width = 1;
                layoutParams2.rightMargin = 0;
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) ivShare_box.getLayoutParams();
                layoutParams3.rightMargin = 0;
            }
        }
    }

    private void pkEndSet(int visible, String s) {

    }

    // index 为 0 时显示红包发送者信息，否则隐藏
    private void setRedPacketInfo(int index) {
        // Info is shown only for index 0 with a red packet present; the view is null-checked only
        // on the hiding path.
        if (index == 0 && redPacket != null) {
            rl_live_redpacket_info.setVisibility(View.VISIBLE);
            tv_live_red_info_nickname.setText(redPacket.getNickname());
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), iv_live_red_info_avatar, userRoundOptions);
        } else {
            if (rl_live_redpacket_info != null) {
                rl_live_redpacket_info.setVisibility(View.GONE);
            }
        }
    }

    private void showMedal(MedalAnimEntity entity) {
        MedalGiftFragmentDialog medalDialog = new MedalGiftFragmentDialog();
        medalDialog.setEntity(entity);
        // A new transaction and a fixed tag are used on each call; getActivity() must be attached
        // or this throws.
        medalDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
    }

    private void showMedal2(MedalAnimEntity entity) {
        MedalLiveLightedDialog medalDialog = new MedalLiveLightedDialog();
        medalDialog.setMedalAnimEntity(entity);
        medalDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalLiveLightedDialog");
    }

    private void reduceGoldCoin() {
        // The deducted amount is price times multiClickNum. For example, price "10" with
        // multiClickNum "3" removes 30. Integer.parseInt throws NumberFormatException if
        // multiClickNum is not an integer string.
        goldRemains -= StringUtil.cFloat(mGift.getPrice()) * Integer.parseInt(multiClickNum);
        // Float concatenation stores the balance in a form like "70.0".
        CommonUtils.updateGoldCoin(goldRemains + "");
        //同步用户信息中的金币余额
        ApplicationBase.getUserInfo().setGold(goldRemains + "");
    }

    private void handleLiveRoomInfo() {
        // 观众人数
        if (!StringUtil.stringEmpty(liveRoomInfo.getUsernum())) {
            audience_num_desc = liveRoomInfo.getUsernum();
            userNum = StringUtil.cInt(liveRoomInfo.getUsernum());
        }

        tvNickname.setText(liveRoomInfo.getNickname());

        if (liveRoomInfo.getXingguang() != null && !StringUtil.stringEmpty(liveRoomInfo.getXingguang().getValue())) {
            int tmpxingguangValue = StringUtil.cInt(liveRoomInfo.getXingguang().getValue());
            // The xingguang value only ever rises; an equal or lower value is ignored and does not
            // call handleXgValueSHow.
            if (tmpxingguangValue > xingguangValue) {
                xingguangValue = tmpxingguangValue;
                handleXgValueSHow();
            }
        }
        tvLiveUsername.setText(liveRoomInfo.getUsername());
        mLiveUsername = liveRoomInfo.getUserid();
        // liveAnchorId must be set before the follow check below and before handleADLive382UI,
        // which compares it with the current user for the medal entry.
        liveAnchorId = liveRoomInfo.getUserid();
        mLiveMessageAdapter.setmLiveUsername(mLiveUsername);
        mLiveMessageAdapter.notifyDataSetChanged();
        // An empty avatar is passed as "" rather than the raw value.
        ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(liveRoomInfo.getAvatar()) ? "" : liveRoomInfo.getAvatar(), ivAvatar, UserConstant.circleOptions);
        if (liveRoomInfo.getXingguang() != null && !StringUtil.stringEmpty(liveRoomInfo.getXingguang().getIcon())) {
            canShowXingguangLevel = true;
            ImageLoader.getInstance().displayImage(liveRoomInfo.getXingguang().getIcon(), ivXingGuang, imageOptions);
        } else {
            canShowXingguangLevel = false;
        }
        //判断当前用户是否关注了主播
        if (liveRoomInfo != null && "1".equals(liveRoomInfo.getIsfollow()) || (StringUtil.stringNotEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()))) {
            tvFocus.setVisibility(View.GONE);
            mFocusState = 1;
        } else {
            tvFocus.setVisibility(View.VISIBLE);
            mFocusState = 0;

        }

        // mRole, the notice and the visibility of the message area and base info are only updated
        // when role is non-empty; otherwise mRole keeps its old value.
        if (!StringUtil.stringEmpty(liveRoomInfo.getRole())) {
            mRole = liveRoomInfo.getRole();

            if (!StringUtil.stringEmpty(liveRoomInfo.getNotice())) {
                String tips = liveRoomInfo.getNotice();
                SpannableStringBuilder styleTips = new SpannableStringBuilder(tips);
                // The bold span covers the whole notice, from 0 to its length.
                styleTips.setSpan(new StyleSpan(Typeface.BOLD), 0, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(styleTips);
            }
            flAreaMessage.setVisibility(View.VISIBLE);
            relLiveBaseInfo.setVisibility(View.VISIBLE);
        }

        // from_page 0 refreshes every slot; other values (2, 3, 4, 5, 6, 23) refresh only their
        // own slot.
        handleADLive382UI(liveRoomInfo.getActivity_list(), 0);
        getAdLayoutDefaultState();

        AppLogs.PrintLog("Ryan", "getHotlist==" + liveRoomInfo.getHotlist());
        if (liveRoomInfo.getHotlist() != null) {
            handleHotListBean(liveRoomInfo.getHotlist());
        }

        // 红包雨
        if (liveRoomInfo.getAirdrop_list() != null) {
            initAirDropData(liveRoomInfo.getAirdrop_list());
        }
    }

    // 自定义图标广告
    private void handleADLive382UI(AdLiveEntityList act_list, int from_page) {
        // Slots 2, 3, 4 and 5 use this 50dp square, while left_23 uses 77 by 84dp.
        int wight_height = AppTool.dip2px2(getActivity(), 50);

        if (act_list != null) {

            if (from_page == 0) {
                AdLiveEntity left_1 = act_list.left_1;
                if (left_1 != null && StringUtil.stringNotEmpty(left_1.act_img)) { // 左 1,美颜 自定义按钮

                    iv_ad_live_left1 = (ImageView) mView.findViewById(R.id.iv_ad_live_left1);
                    // left_1 is shown only while the per-user key is empty, and showing it stores
                    // act_img under that key. Later calls therefore take the else branch, so the
                    // button appears once per user.
                    if (iv_ad_live_left1 != null && left_1.act_img != null && StringUtil.stringEmpty(AppData.getStringData(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", ""))) {
                        iv_ad_live_left1.setOnClickListener(this);
                        iv_ad_live_left1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(left_1.act_img, iv_ad_live_left1, imageOptions_linkgift);
                        AppData.setStringData(ApplicationBase.getUserInfo().getUserid() + "_beauty_act_img", left_1.act_img);
                    } else {
                        iv_ad_live_left1.setVisibility(View.INVISIBLE);
                    }
                }

            }

            // The combined left_23 slot takes precedence; left_2 and left_3 are read only when
            // left_23 is absent or has no image.
            if (from_page == 0 || from_page == 23 || from_page == 2 || from_page == 3) {
                AdLiveEntity left_23 = act_list.left_23;
                if (left_23 != null && StringUtil.stringNotEmpty(left_23.act_img)) { // 左 2 3
                    // The position string is written into the entity before it is handed to the
                    // container.
                    left_23.position = "23";

                    if (ll_live_ad_left23 == null) {
                        ll_live_ad_left23 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_left23);
                    }

                    if (ll_live_ad_left23 != null) {
                        ll_live_ad_left23.setParamt(AppTool.dip2px(getActivity(), 77), AppTool.dip2px(getActivity(), 84));
                        ll_live_ad_left23.setCallBack(mCallBack, 208, left_23);
                        ll_live_ad_left23.handleLiveAdBase(left_23);
                    }

                } else { // 如果 23 没有，再去取独立位置 2 和 3
                    if (from_page == 0 || from_page == 2) {
                        // Containers are looked up in mView only once and then cached in their
                        // fields.
                        if (ll_live_ad_left2 == null) {
                            ll_live_ad_left2 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_left2);
                        }

                        AdLiveEntity left_2 = act_list.left_2;
                        if (left_2 != null && StringUtil.stringNotEmpty(left_2.act_img)) { //  左 2
                            left_2.position = "2";
                            if (ll_live_ad_left2 != null) {
                                ll_live_ad_left2.setParamt(wight_height, wight_height);
                                ll_live_ad_left2.setCallBack(mCallBack, 206, left_2);
                                ll_live_ad_left2.handleLiveAdBase(left_2);
                            }
                        } else {
                            if (ll_live_ad_left2 != null) {
                                ll_live_ad_left2.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // 3 独立位置
                    if (from_page == 0 || from_page == 3) {
                        AdLiveEntity left_3 = act_list.left_3;
                        if (left_3 != null && StringUtil.stringNotEmpty(left_3.act_img)) { //  左 3
                            left_3.position = "3";
                            if (ll_live_ad_left3 == null) {
                                ll_live_ad_left3 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_left3);
                            }

                            if (ll_live_ad_left3 != null) {
                                ll_live_ad_left3.setParamt(wight_height, wight_height);
                                ll_live_ad_left3.setCallBack(mCallBack, 207, left_3);
                                ll_live_ad_left3.handleLiveAdBase(left_3);
                            }
                        }
                    }


                }
            }

            if (from_page == 0 || from_page == 4) {
                AdLiveEntity right_4 = act_list.right_4;
                if (right_4 != null && StringUtil.stringNotEmpty(right_4.act_img)) { // 右 4
                    right_4.position = "4";
                    if (ll_live_ad_right4 == null) {
                        ll_live_ad_right4 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_right4);
                    }

                    if (ll_live_ad_right4 != null) {
                        ll_live_ad_right4.setParamt(wight_height, wight_height);
                        ll_live_ad_right4.setCallBack(mCallBack, 209, right_4);
                        ll_live_ad_right4.handleLiveAdBase(right_4);
                    }
                }
            }

            if (from_page == 0 || from_page == 5) {
                AdLiveEntity right_5 = act_list.right_5;
                if (right_5 != null && StringUtil.stringNotEmpty(right_5.act_img)) { // 右 5
                    right_5.position = "5";

                    if (ll_live_ad_right5 == null) {
                        ll_live_ad_right5 = (LiveAsViewContainer) mView.findViewById(R.id.ll_live_ad_right5);
                    }

                    if (ll_live_ad_right5 != null) {
                        ll_live_ad_right5.setParamt(wight_height, wight_height);
                        ll_live_ad_right5.setCallBack(mCallBack, 210, right_5);
                        ll_live_ad_right5.handleLiveAdBase(right_5);
                    }

                    // 当前主播的话，记录已配置勋章入口
                    if (!StringUtil.stringEmpty(right_5.act_url) && right_5.act_url.contains("viewmedal") &&
                            !StringUtil.stringEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.userInfo.getUserid())) {
                        // 记录有配置
                        AppData.setBooleanData("hasSetMedalToLive" + ApplicationBase.userInfo.getUserid(), true);
                    }

                }

            }

            if (from_page == 0 || from_page == 6) {
                AdLiveEntity buttom6 = act_list.bottom_6;
                // bottom_6 can only make the icon visible; nothing here hides it again.
                if (buttom6 != null && StringUtil.stringNotEmpty(buttom6.act_img)) { //动画小图标
                    if (iv_flexible_img != null) {
                        iv_flexible_img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(buttom6.act_img, iv_flexible_img, imageOptions_linkgift);
                    }

                }
            }
        }
    }

    private String dealAhUrlFor384(String path, String url) {
        // A url containing "viewmedal" keeps the path as it is; otherwise a non-empty path gets
        // ".s.jpg" appended, so "a/b" becomes "a/b.s.jpg", and an empty or null path is returned
        // unchanged.
        if (StringUtil.stringNotEmpty(url) && url.indexOf("viewmedal") > -1) {
            return path;
        }
        return StringUtil.stringNotEmpty(path) ? path.concat(".s.jpg") : path;
    }

}
