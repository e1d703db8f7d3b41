/*
 * Shows one chat message pinned at the top of a room: the sender's avatar, name and time, the
 * message text with emoji, and badge icons. onCreate reads the message, a SendBean and ShowIcon
 * flags from the fragment arguments, and it builds image options and lookup maps from server info.
 * onCreateView then hides every badge and passes the views to handleComonShow, which turns the
 * sender's property strings into visible badges. The text view's line count is broadcast app-wide
 * each time it changes, and tapping the avatar opens the room activity's member dialog.
 */
package com.obdario.family.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.util.DateTimeUtil;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is also its own click listener, and onClick tells the avatar and text views apart
 * by id. Its state is filled in two stages: first onCreate, then onCreateView, which reads the
 * fields that onCreate prepared.
 */
public class TopMsgFragment extends Fragment implements View.OnClickListener {

    private ImageView left_iv_family_role;
    private ImageView iv_wealth_left;
    private ImageView iv_charm_left;
    private ImageView left_iv_headpic;
    private TextView left_tv_nickname;
    private RensaVioEmojiTextView left_iv_text;
    private TextView left_tv_admin;
    private TextView tv_time;
    private ImageView left_gold_img;
    private ImageView left_purple_img;
    private ImageView left_red_img;
    private ImageView left_medal_img;
    private TextView left_iv_noble_img;

    private RelativeLayout left_rel_family;
    private ImageView left_iv_family_grade_small;
    private TextView left_tv_family_name;
    private ImageView left_iv_vip_img;


    private LinearLayout left_ll_sex_age;
    private ImageView left_iv_sex;
    private TextView left_tv_age;

    /**
     * The message to display, taken from the "data" argument in onCreate. If it stays null,
     * handleComonShow returns at once and the layout keeps its defaults.
     */
    private ChatMessage data = null;
    private DisplayImageOptions userRoundOptions = null;
    private DisplayImageOptions imageMessageOptions = null;
    private WealthGrade wealthGrade;
    private CharmGrade charmGrade;
    /**
     * Maps a sender id, with everything up to its last underscore removed, to a room member. When
     * a member is found there, that member's avatar is used in place of the one in the message's
     * user ext.
     */
    private HashMap<String, ChatRoomMember> mChatRoomMembersAddMap;
    private SendBean mSendBean;
    private FaceUtil.MyFaceImageGetter myFaceGetter;
    private FaceUtil.MyFaceImageGetter myGifFaceGetter;
    /**
     * These three maps come from ParseServerInfo in onCreate. In the shown code, only vipImgMap
     * and medal are read again. medal is keyed by the part after "star_" in a property string, and
     * its values are image URLs.
     */
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;
    private Map<String, VipImage> vipImgMap = null;
    private Map<String, String> medal = null;

    /**
     * Holds per-feature switches from the "showIcon" argument. A value of 0 hides the family row,
     * the medal or the noble view, and this happens after all other badge logic has run.
     */
    private ShowIcon showIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without being attached to the container, as a fragment must do. The
        // container adds it later.
        View view = inflater.inflate(R.layout.fragment_topmsg, container, false);
        left_iv_headpic = (ImageView) view.findViewById(R.id.left_iv_headpic);
        left_tv_nickname = (TextView) view.findViewById(R.id.left_tv_nickname);
        left_iv_text = (RensaVioEmojiTextView) view.findViewById(R.id.left_iv_text);
        left_tv_admin = (TextView) view.findViewById(R.id.left_tv_admin);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        left_rel_family = (RelativeLayout) view.findViewById(R.id.left_rel_family);
        left_iv_family_grade_small = (ImageView) view.findViewById(R.id.left_iv_family_grade_small);
        left_tv_family_name = (TextView) view.findViewById(R.id.left_tv_family_name);
        left_iv_family_role = (ImageView) view.findViewById(R.id.left_iv_family_role);
        iv_wealth_left = (ImageView) view.findViewById(R.id.iv_wealth_left);
        iv_charm_left = (ImageView) view.findViewById(R.id.iv_charm_left);
        left_medal_img = (ImageView) view.findViewById(R.id.left_medal_img);
        left_gold_img = (ImageView) view.findViewById(R.id.left_gold_img);
        left_purple_img = (ImageView) view.findViewById(R.id.left_purple_img);
        left_red_img = (ImageView) view.findViewById(R.id.left_red_img);
        left_iv_vip_img = (ImageView) view.findViewById(R.id.left_iv_vip_img);
        left_iv_noble_img = (TextView) view.findViewById(R.id.left_iv_noble_img);

        left_iv_headpic = (ImageView) view.findViewById(R.id.left_iv_headpic);
        left_ll_sex_age = (LinearLayout) view.findViewById(R.id.left_ll_sex_age);
        left_iv_sex = (ImageView) view.findViewById(R.id.left_iv_sex);
        left_tv_age = (TextView) view.findViewById(R.id.left_tv_age);
        // Every badge starts hidden. After this, only the property entries handled in
        // handleComonShow can make a badge visible again.
        left_iv_family_role.setVisibility(View.GONE);

        iv_wealth_left.setVisibility(View.GONE);
        iv_charm_left.setVisibility(View.GONE);

        left_gold_img.setVisibility(View.GONE);
        left_purple_img.setVisibility(View.GONE);
        left_red_img.setVisibility(View.GONE);
        left_medal_img.setVisibility(View.GONE);
        left_iv_vip_img.setVisibility(View.GONE);
        left_rel_family.setVisibility(View.GONE);
        left_tv_admin.setVisibility(View.GONE);

        left_ll_sex_age.setVisibility(View.GONE);

        left_iv_noble_img.setVisibility(View.GONE);
        // This call happens while the view is still detached. Because of that, the pre-draw
        // listener set up inside is registered through the attach callback and not right away.
        handleComonShow(left_iv_noble_img, left_ll_sex_age, left_iv_sex, left_tv_age,
                left_iv_family_role, iv_wealth_left, iv_charm_left, left_gold_img, left_purple_img, left_red_img, left_medal_img, left_iv_vip_img, left_rel_family, left_iv_family_grade_small, left_tv_family_name, data);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userRoundOptions and mFaceGifHelper are built only while the fragment has an activity.
        // handleComonShow returns early without an activity, so it never reaches mFaceGifHelper
        // when the helper was not created.
        if (getActivity() != null){
            // The avatar options decode in RGB_565, which uses half the memory of ARGB_8888, and
            // round the corners by 4dp converted to pixels. The square default header is shown
            // both while loading and on failure.
            userRoundOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(AppTool.dip2px(getActivity(), 4)))
                    .showImageOnLoading(R.drawable.ms_common_def_header_square)
                    .showImageOnFail(R.drawable.ms_common_def_header_square)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();

            // The gif helper is started here and stopped in onDestroy, so it runs for the whole
            // life of the fragment and not just the life of its view.
            mFaceGifHelper = new FaceGifHelper(getActivity());
            mFaceGifHelper.setColorRes(R.color.white);
            mFaceGifHelper.start();
        }

        imageMessageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.picture_default)
                .showImageOnFail(R.drawable.picture_default)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        wealthGrade = new WealthGrade();
        charmGrade = new CharmGrade();


        // The VIP, privilege and medal maps are parsed once for each fragment instance and then
        // reused for every property entry.
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        medal = parseServerInfo.parseMedialMap();
        // The arguments are read in onCreate, which runs before onCreateView. That ordering means
        // data, mSendBean and showIcon are already set when the views are filled.
        if (getArguments() != null) {
            data = (ChatMessage) getArguments().getSerializable("data");
            mSendBean = (SendBean) getArguments().getSerializable("sendBean");
            showIcon = (ShowIcon) getArguments().getSerializable("showIcon");
        }
    }

    /**
     * This map is read only during onCreateView. To affect the avatar, call the setter before the
     * view is created; later calls do not redraw anything.
     */
    public void setmChatRoomMembersAddMap(HashMap<String, ChatRoomMember> mChatRoomMembersAddMap) {
        this.mChatRoomMembersAddMap = mChatRoomMembersAddMap;
    }


    private void handleComonShow(TextView iv_noble, LinearLayout left_ll_sex_age,
                                 ImageView left_iv_sex,
                                 TextView left_tv_age,
                                 ImageView iv_family_role,
                                 ImageView iv_wealth_left,
                                 ImageView iv_charm_left,
                                 ImageView iv_gold,
                                 ImageView iv_purple,
                                 ImageView iv_red,
                                 ImageView iv_medal,
                                 ImageView iv_vip,
                                 RelativeLayout rel_family,
                                 ImageView iv_family_grade_small,
                                 TextView tv_family_name,
                                 ChatMessage item) {
        // Without an activity or a message, nothing is filled in, including the text, avatar, name
        // and time.
        if (getActivity() == null || item == null) return;
        // When the user ext has no property strings, the badge loop and the family block are both
        // skipped. The text, avatar, name and time below are still set.
        if (item.getUserExt() != null && item.getUserExt().propertys != null && item.getUserExt().propertys.size() > 0) {
            ArrayList<String> propertys = item.getUserExt().propertys;
            // The gender is worked out first from the whole list, so the wealth and charm checks
            // see it no matter where the gender entry sits. "gender_1" gives MAN, "gender_2" gives
            // WOMAN, and if neither is present the value stays empty.
            String sex = "";
            if (propertys.contains("gender_1")) {
                sex = UserInfo.MAN;
            } else if (propertys.contains("gender_2")){
                sex = UserInfo.WOMAN;
            }
            // Each entry is checked against every marker with contains, not with a prefix test.
            // Its value is the text after the first underscore; for example, "role_15" gives "15"
            // and "nobleLevel_3" gives "3".
            for (int i = 0; i < propertys.size(); i++) {
                String data = propertys.get(i);
                if (data.contains("role_")) {
                    String role = data.substring(data.indexOf("_") + 1);
                    handleRole(iv_family_role, left_tv_admin, role);
                }
                // The wealth icon URL is looked up with the full entry string, including the
                // "wealth_" prefix. The icon becomes visible only when the SendBean check passes
                // and the lookup returns a non-empty URL.
                if (data.contains("wealth_") && CommonUtils.canShowTuhaoMeili(mSendBean, sex, "1") && StringUtil.stringNotEmpty(wealthGrade.getWealthUrl(data))) {
                    iv_wealth_left.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(data), iv_wealth_left, UserConstant.Options);
                }
                if (data.contains("charm_") && CommonUtils.canShowTuhaoMeili(mSendBean, sex, "2")) {
                    iv_charm_left.setVisibility(View.VISIBLE);
                    // The loop variable is reassigned here, so the later checks in this same pass
                    // see the entry with "charm_" removed. The charm URL is then looked up with
                    // only the bare level.
                    data = data.replace("charm_", "");
                    ImageLoader.getInstance().displayImage(charmGrade.getCharmUrl(data,"2"), iv_charm_left, UserConstant.Options);
                }
                if (data.contains("gold_")) {
                    String gold = data.substring(data.indexOf("_") + 1);
                    if (StringUtil.stringNotEmpty(gold)) {

                        iv_gold.setVisibility(View.GONE);
                    } else {
                        iv_gold.setVisibility(View.GONE);
                    }
                }
                if (data.contains("purple_")) {
                    String purple = data.substring(data.indexOf("_") + 1);
                    if (StringUtil.stringNotEmpty(purple)) {
                        iv_purple.setVisibility(View.GONE);
                    } else {
                        iv_purple.setVisibility(View.GONE);
                    }
                }
                if (data.contains("red_")) {
                    String red = data.substring(data.indexOf("_") + 1);
                    if (StringUtil.stringNotEmpty(red)) {
                        iv_red.setVisibility(View.GONE);
                    } else {
                        iv_red.setVisibility(View.GONE);
                    }
                }
                // For "star_5", the value "5" is looked up in the medal map. The medal is shown
                // only when the map is non-empty and it holds a non-empty URL for that key. In
                // every other case the medal view is hidden.
                if (data.contains("star_")) {
                    if (medal != null && medal.size() > 0) {
                        String meda = data.substring(data.indexOf("_") + 1);
                        if (StringUtil.stringNotEmpty(meda)) {
                            String medalUrl = medal.get(meda);
                            if (StringUtil.stringNotEmpty(medalUrl)) {
                                ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(medalUrl) ? "" : medalUrl, iv_medal, imageMessageOptions);
                                iv_medal.setVisibility(View.VISIBLE);
                            } else {
                                iv_medal.setVisibility(View.GONE);
                            }
                        } else {
                            iv_medal.setVisibility(View.GONE);
                        }
                    } else {
                        iv_medal.setVisibility(View.GONE);
                    }
                }
                // Any gender entry makes the sex and age box visible. A value of "1" picks the man
                // icon and background, and any other value, such as "2" or "0", picks the woman
                // ones.
                if (data.contains("gender_")) {
                    left_ll_sex_age.setVisibility(View.VISIBLE);
                    String gender = data.substring(data.indexOf("_") + 1);
                    if (StringUtil.stringNotEmpty(gender) && "1".equals(gender)) {
                        left_iv_sex.setImageResource(R.drawable.room_man_icon);
                        left_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        left_iv_sex.setImageResource(R.drawable.room_woman_icon);
                        left_ll_sex_age.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    }
                }
                // The age is shown as raw text after the underscore, so "age_25" displays "25".
                if (data.contains("age_")) {
                    left_tv_age.setText(data.substring(data.indexOf("_") + 1));
                }
                if (data.contains("vip_")) {
                    String vip = data.substring(data.indexOf("_") + 1);
                    if (iv_vip != null && vipImgMap.get(vip) != null && StringUtil.stringNotEmpty(vipImgMap.get(vip).getImg_list())) {
                        iv_vip.setVisibility(View.GONE);
                    } else {
                        iv_vip.setVisibility(View.GONE);
                    }
                } else {
                    iv_vip.setVisibility(View.GONE);
                }
                // The noble view is passed to CommonUtils together with the level text. No
                // visibility is set here; the showIcon flags at the end can still hide it.
                if (data.contains("nobleLevel_")) {
                    String level = data.substring(data.indexOf("_") + 1);
                    CommonUtils.loadNobleLangImage(getContext(), iv_noble, level);
                }
            }


            // The family row is drawn only when ChatMessageManager.mType is 1 and the family has a
            // level. Any exception in this block is caught and ignored, so a family error never
            // stops the text, avatar and time below from being set.
            if (ChatMessageManager.mType == 1 && (item.getUserExt() != null && item.getUserExt().family != null && !StringUtil.stringEmpty(item.getUserExt().family.getLevel()))) {
                try {
                    rel_family.setVisibility(View.VISIBLE);
                    String level_str = item.getUserExt().family.getLevel();
                    int level = StringUtil.cInt(level_str);
                    // The levels map onto backgrounds in steps of two: 1–2 → bg_1, 3–4 → bg_3, up
                    // to 17–18 → bg_17. Then 19 → bg_19, and 20 or more → bg_20. For example,
                    // level 6 fails the checks "< 3" and "< 5" and matches "< 7", which gives
                    // bg_5. A level of 0 or below skips the first branch and falls into "< 5",
                    // which gives bg_3.
                    if (level > 0 && level < 3) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                    } else if (level < 5) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                    } else if (level < 7) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                    } else if (level < 9) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                    } else if (level < 11) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                    } else if (level < 13) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                    } else if (level < 15) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                    } else if (level < 17) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                    } else if (level < 19) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                    } else if (level == 19) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                    } else if (level >= 20) {
                        tv_family_name.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                    }

                    if (!StringUtil.stringEmpty(item.getUserExt().family.getName())) {
                        tv_family_name.setText(item.getUserExt().family.getName());
                    }


                    // The icon URL template has "{n}" replaced by the level text exactly as
                    // received, so a template containing "{n}" with level "6" turns into one that
                    // contains "6". Without a template, the small grade icon is hidden.
                    if (mSendBean != null && mSendBean.init != null && !StringUtil.stringEmpty(mSendBean.init.family_icon)) {
                        String familyIcon = mSendBean.init.family_icon.replace("{n}",level_str);
                        ImageLoader.getInstance().displayImage(familyIcon, iv_family_grade_small, imageMessageOptions);
                        iv_family_grade_small.setVisibility(View.VISIBLE);
                    } else {
                        iv_family_grade_small.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        }

        String msgContent = item.getBody();
        // A null or empty body is passed on as "", so the helper always gets a string. Both face
        // getters are shared instances that get reconfigured on every call.
        mFaceGifHelper.setText(item.getMsgID(), left_iv_text, StringUtil.stringEmpty(msgContent) ? "" : msgContent
                , getFaceGetter(FaceUtil.FaceType.DefaultFace), getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace), true);
        // LinkMovementMethod makes links in the text clickable inside the TextView.
        left_iv_text.setMovementMethod(LinkMovementMethod.getInstance());
        //方法执行 才能 获取宽 高
        ViewTreeObserver vto = left_iv_text.getViewTreeObserver();
        // This listener stays registered while the text view is attached and runs before every
        // draw. It broadcasts only when the
        // line count differs from the last one sent. mLastLines starts at 0, so the first draw
        // with any text sends one. Returning true lets the draw go ahead.
        final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int lineCount = left_iv_text.getLineCount();
                if (mLastLines != lineCount) {
                    mLastLines = lineCount;
                    sendTopMsgBroad(lineCount);
                }
                return true;
            }
        };
        // The pre-draw listener is tied to the attach state, so it follows the ViewTreeObserver of
        // the window the view is currently in. It is added on attach and removed on detach, which
        // keeps it from running for a view that is off screen.
        left_iv_text.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        });
        //发送者的头像和昵称
        String userid = data.getFromUserid();
        // This uses the field data, not item; in this class both hold the same object. Only the
        // part after the last underscore is kept, so "room_12_345" becomes "345", and an id with
        // no underscore stays whole.
        userid = userid.substring(userid.lastIndexOf("_") + 1);
        // The member map is checked first, and the message's own avatar is used only as a
        // fallback. If neither is available, the head image keeps its layout default and gets no
        // click listener.
        if (mChatRoomMembersAddMap != null && mChatRoomMembersAddMap.get(userid) != null) {
            String leftAvatar = mChatRoomMembersAddMap.get(userid).avatar;
            ImageLoader.getInstance().displayImage(leftAvatar, left_iv_headpic, userRoundOptions);
            // The tag holds the stripped user id, and onClick checks it before opening the member
            // dialog.
            left_iv_headpic.setTag(userid);
            left_iv_headpic.setOnClickListener(this);
        } else if (data.getUserExt() != null && StringUtils.isNotEmpty(data.getUserExt().avatar) && StringUtils.isNotEmpty(userid)) {
            ImageLoader.getInstance().displayImage(data.getUserExt().avatar, left_iv_headpic, userRoundOptions);
            left_iv_headpic.setTag(userid);
            left_iv_headpic.setOnClickListener(this);
        }
        String showname = this.data.getShowName();
        try {
            // Newlines are removed so the nickname stays on one line. An empty name leaves the
            // view's current text unchanged.
            if (StringUtil.stringNotEmpty(showname)) {
                left_tv_nickname.setText(showname.replace("\n", ""));
            }
        } catch (Exception e) {
            left_tv_nickname.setText(showname);
        }
        if (data.getUserExt() != null && !StringUtil.stringEmpty(data.getUserExt().ts)) {
            // ts holds seconds, so it is multiplied by 1000 to get milliseconds and then formatted
            // as HH:mm. A ts that is not a number makes Long.parseLong throw, and that exception
            // is not caught here.
            String t = DateTimeUtil.timeStamp2Date(Long.parseLong(data.getUserExt().ts) * 1000, "HH:mm");
            tv_time.setText(t);
        } else {
            tv_time.setText("");
        }
        // These switches run last, so they override any visibility set by the property loop or the
        // family block.
        if (showIcon != null) {
            if (showIcon.getFamily() == 0) {
                rel_family.setVisibility(View.GONE);
            }
            if (showIcon.getMingren() == 0) {
                iv_medal.setVisibility(View.GONE);
            }
            if (showIcon.getNobility() == 0) {
                iv_noble.setVisibility(View.GONE);
            }
        }

    }

    /**
     * What a role shows depends on ChatMessageManager.mType. With type 0, only role 15 has an
     * effect and shows the patriarch icon. With type 2, role 15 is labelled "房主", 10 is labelled
     * "管理", and 1 hides the label; any other role leaves the label as it was. Other types change
     * nothing.
     */
    private void handleRole(ImageView iv,TextView tv, String role) {
        if (ChatMessageManager.mType == 0) {
            if ("15".equals(role) && iv != null) {
                iv.setVisibility(View.VISIBLE);
                iv.setBackgroundResource(R.drawable.ms_family_patriarch);
            }
        } else if (ChatMessageManager.mType == 2) {
            if ("15".equals(role)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("房主");
                tv.setBackgroundResource(R.drawable.chatroom_chat_admin_own_bg);
            } else if ("10".equals(role)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("管理");
                tv.setBackgroundResource(R.drawable.chatroom_chat_admin_manager_bg);
            } else if ("1".equals(role)) {
                tv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The broadcast is sent through the application context, so it does not depend on the fragment
     * still being attached. Receivers read the count from the "lines" extra.
     */
    private void sendTopMsgBroad(int lines) {
        Intent intent = new Intent(BoardCastContacts.ACTION_CHATROOM_TOPMSG_BOARDCAST);
        intent.putExtra("lines", lines);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * This field is null when onCreate ran without an activity, and onDestroy checks for that
     * case.
     */
    private FaceGifHelper mFaceGifHelper;

    /**
     * One getter is created lazily and reused, and its face type is reset on every call. Default
     * faces are sized 10sp on each side, converted to pixels for the current activity.
     */
    private FaceUtil.MyFaceImageGetter getFaceGetter(FaceUtil.FaceType faceType) {
        if (myFaceGetter == null) {
            myFaceGetter = new FaceUtil.MyFaceImageGetter(false, true);
        }
        myFaceGetter.setFaceType(faceType, true);

        if (faceType == FaceUtil.FaceType.DefaultFace) {
            myFaceGetter.setImageSize(AppTool.sp2px(getActivity(), 10), AppTool.sp2px(getActivity(), 10));
        }

        return myFaceGetter;
    }

    /**
     * Like getFaceGetter, this getter is created lazily and reused. For default gif faces, the
     * size is a fixed 27 by 27 with no sp conversion.
     */
    private FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType faceType) {
        if (myGifFaceGetter == null) {
            myGifFaceGetter = new FaceUtil.MyFaceImageGetter(false);

        }
        myGifFaceGetter.setFaceType(faceType, true);

        if (faceType == FaceUtil.FaceType.DefaultGifFace) {
            myGifFaceGetter.setImageSize(27, 27);

        }
        return myGifFaceGetter;
    }

    /**
     * 全文
     */
    private void showAllIntroDialog(final String content) {

        // The dialog needs an activity context for its window, so the call returns quietly without
        // one.
        if (getActivity() == null) {
            return;
        }
        final Dialog tDialog = new Dialog(getActivity(), R.style.withBackgroundDialog);
        // The dialog can be closed by touching outside it or by the delete icon. An empty or null
        // content leaves the intro text as the layout defines it.
        tDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_layout_family_intro, null, false);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        TextView tv_intro = (TextView) view.findViewById(R.id.tv_intro);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("全文");
        if (StringUtil.stringNotEmpty(content)) {
            tv_intro.setText(content);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tDialog != null) {
                    tDialog.cancel();
                }
            }
        });
        tDialog.setContentView(view);
        tDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each id reads its own tag as a String. For the text view, a missing tag gives null, and
        // the dialog then shows without intro text.
        switch (v.getId()) {
            case R.id.left_iv_text:
                String data = (String) v.getTag();
                showAllIntroDialog(data);
                break;

            case R.id.left_iv_headpic:
                String userid = (String) v.getTag();
                // The dialog is opened only when the tag holds a user id, the room activity's
                // static reference is set, and the message is present. It is passed the full
                // sender id, not the stripped one stored in the tag.
                if (!StringUtil.stringEmpty(userid) && ChatRoomChatActivity.chatRoomChatActivity != null && this.data != null) {
                    ChatRoomChatActivity.chatRoomChatActivity.showItemLongClickDialog(this.data.getFromUserid(), this.data.getShowName(), this.data.getUserExt() != null ? this.data.getUserExt().avatar : "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the last line count that was broadcast. It starts at 0, so the first draw with any
     * text sends a broadcast.
     */
    private int mLastLines;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the helper here matches the start in onCreate. The null check covers a fragment
        // that was created without an activity.
        if (mFaceGifHelper != null) {
            mFaceGifHelper.stop();
        }
    }
}
