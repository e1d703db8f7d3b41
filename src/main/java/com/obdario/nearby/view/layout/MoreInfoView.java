/*
 * Builds the extra-info section of a user profile page: a FrameLayout that inflates more_info_view
 * once and then fills its rows from a UserInfo. A host calls init with the user id, then
 * fillContent, then getUserPhotos and loadBlogScroll to fill the photo and post strips. This order
 * matters because fillContent reads blogList for its last divider, and the strips read userInfo
 * through isSelf. isSelf compares the shown user's id with the logged-in user's id. When they
 * match, extra rows appear, such as verification, noble status and add-entry placeholders. Row
 * taps go through the onClick switch, which starts activities or forwards medal and guard taps to
 * OnMoreInfoClickListener.
 */
package com.obdario.nearby.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.me.view.view.LabelsView;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.entity.VipImage;
import com.obdario.more.util.NewPointUtil;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ViewEventTag;
import com.obdario.view.ViewInstance;
import com.obdario.view.ViewIntent;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;
import com.obdario.view.adapter.BlogScrollViewAdapter;
import com.obdario.view.adapter.HorizontalScrollViewAdapter;
import com.obdario.view.custom.scrollview.MyHorizontalScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.Map;

/**
 * Profile details panel. initView binds every view field from the constructor, so each one is set
 * before any public method runs, as long as the inflated layout contains that id.
 */
@Deprecated
public class MoreInfoView extends FrameLayout implements View.OnClickListener {

    /**
     * Context the view was created with. Every activity launch goes through it, and the
     * photo-management launches also need it to be an Activity so a result with request code 1002
     * can come back.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * 个人信息布局
     */
    public LinearLayout public_user_detail_otherlist_box;
    /**
     * 勋章标题
     */
    public LinearLayout ll_medal_title;
    /**
     * 勋章数文本
     */
    public TextView tv_medal_num;
    /**
     * 收到礼物
     */
    public LinearLayout ll_gift_txt;
    /**
     * 礼物列表
     */
    public NoScrollGridView gv_gift_list;
    /**
     * 礼物数量
     */
    public TextView tv_gift_count;
    /**
     * 勋章列表
     */
    public LinearLayout public_user_detail_medallist_box;
    /**
     * 守护标题
     */
    public LinearLayout ll_guard_title;
    /**
     * 守护数文本
     */
    public TextView tv_guard_num;
    /**
     * 守护列表
     */
    public LinearLayout public_user_detail_guardlist_box;
    /**
     *  守护数文本布局
     */
    public LinearLayout ll_guard_content;
    /**
     * 勋章数文本布局
     */
    public LinearLayout ll_medal_content;
    /**
     * 陌生ID标签
     */
    private TextView txt_obdario_num, txt_vip_level;
    /**
     * VIP等级
     */
    private ImageView tv_vip_level_img;
    /**
     * 贵族等级图片
     */
    private ImageView img_noble_level;

    /**
     * 认证图片
     */
    private ImageView img_photo_record;
    /**
     * 用户等级
     */
    private ImageView iv_user_level1, iv_user_level2;

    /**
     * 特权标题
     */
    private TextView txt_privilege_level;
    /**
     * 特权图标
     */
    private ImageView iv_privilege_gold_img, iv_privilege_purple_img, iv_privilege_red_img;
    private ImageView privilege_level_star;

    /**
     * 收藏星级 five star
     */
    private TextView tv_no_star;

    private LinearLayout ll_img_star;

    private ImageView iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;
    /**
     * 详细信息LabelsView
     */
    private LabelsView labels_view_baseinfo;
    private LabelsView labels_view_tags;
    private LabelsView labels_view_hobby;

    private TextView tv_obdario_num, tv_calltime, tv_sound, tv_photoAuth;

    /**
     * When true, the next loadScrollView builds a new adapter and click listener instead of only
     * refreshing the old adapter.
     */
    public boolean reInitImage = false;

    private RelativeLayout level_layout,
    privilege_level_layout,
    user_level,
    vip_level_layout,
    star_layout,
    rl_picture,
    sound_layout,
    rl_blog;

    public RelativeLayout rel_ms_id;

    private LinearLayout noble_level_layout;

    /**
     * 未开通贵族布局
     */
    private LinearLayout ll_noble_level_not_open;

    /**
     * 公会等级图标
     */
    private ImageView iv_family_grade_small;
    /**
     * 公会Logo
     */
    private ImageView iv_logo;
    /**
     * 公会名称
     */
    private TextView tv_family_name;
    /**
     * 公会布局
     */
    private LinearLayout ll_family;

    private ImageView line_star, sound_layout_line;

    private LinearLayout ll_loading;

    private LinearLayout calltime_layout;
    /**
     * 贵族等级文本
     */
    private TextView iv_noble_img;
    private View view_space;

    /**
     * 照片MyHorizontalScrollView
     */
    private MyHorizontalScrollView mHorizontalScrollView;
    private HorizontalScrollViewAdapter mAdapter;

    private MyHorizontalScrollView view_blog_album;
    private BlogScrollViewAdapter mBlogAdapter;

    public TextView tv_blog_num;//动态个数
    /**
     * 照片数量
     */
    private TextView tv_picture_num;


    /**
     * Starts as an empty UserInfo so isSelf, canHide and the click handlers have an object to read
     * before fillContent replaces it.
     */
    private UserInfo userInfo = new UserInfo();
    private Map<String, VipImage> vipImgMap = null;
    Map<String, Map<String, VipImage>> privilegeImgMap = null;

    /**
     * Entries for the post strip. loadBlogScroll prepends an empty entry for the owner, and
     * fillContent hides the last row's divider only while this list is empty.
     */
    public ArrayList<BlogBaseEntity> blogList = new ArrayList<BlogBaseEntity>();
    /**
     * Entries for the photo strip, reloaded by getUserPhotos. For the owner, index 0 is an empty
     * placeholder, so stored photo i sits at index i + 1.
     */
    public ArrayList<UserAlbumInfo> tempLoadList = new ArrayList<UserAlbumInfo>();
    /**
     * Used for the album database lookup and the post list extras. isSelf reads the id inside
     * userInfo instead, so the two can differ if only one of them is set.
     */
    private String userId = "";
    /**
     * This class only ever sets it to true, on taps on the photo row or the photo strip.
     */
    public boolean isClickPicture = false;
    public boolean isLoading = false;
    public boolean isLoadGiftAll = false;

    /**
     * Callback for taps on the medal and guard titles, which this view forwards instead of
     * handling itself.
     */
    public interface OnMoreInfoClickListener {
        void OnMoreInfoClick(View view);
    }

    public OnMoreInfoClickListener mOnMoreInfoClickListener;

    public MoreInfoView(Context context) {
        this(context, null);
    }


    public MoreInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The layout is inflated during construction, so the view fields
     * are ready once the object exists.
     */
    public MoreInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        vipImgMap = parseServerInfo.parseVipImageMap();
        privilegeImgMap = parseServerInfo.parsePrivilegeImageMap();
        initView();
    }

    /**
     * Sets only the id; unlike init, it does not hide any rows.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Inflates the layout and binds each view field. noble_level_layout and calltime_layout get
     * their click listeners later, in fillContent and handleSelf, because they are clickable only
     * in some states.
     */
    public void initView() {

        // Passing this as the root attaches the inflated tree directly to this FrameLayout, so the
        // findViewById calls below search it.
        mInflater.inflate(R.layout.more_info_view, this);
        view_space =  findViewById(R.id.view_space);
        labels_view_baseinfo = (LabelsView) findViewById(R.id.labels_view_baseinfo);
        labels_view_tags = (LabelsView) findViewById(R.id.labels_view_tags);
        labels_view_hobby = (LabelsView) findViewById(R.id.labels_view_hobby);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);

        tv_picture_num = (TextView) findViewById(R.id.tv_picture_num);
        rl_picture = (RelativeLayout) findViewById(R.id.rl_picture);
        rl_picture.setOnClickListener(this);

        level_layout = (RelativeLayout) findViewById(R.id.level_layout);
        level_layout.setOnClickListener(this);
        noble_level_layout = (LinearLayout) findViewById(R.id.noble_level_layout);
        //贵族等级图片
        img_noble_level = (ImageView) findViewById(R.id.img_noble_level);
        iv_family_grade_small = (ImageView) findViewById(R.id.iv_family_grade_small);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_family_name = (TextView) findViewById(R.id.tv_family_name);
        ll_family = (LinearLayout) findViewById(R.id.ll_family);
        ll_family.setOnClickListener(this);
        // 贵族等级
        iv_noble_img = (TextView) findViewById(R.id.iv_noble_img);
        // 未开通贵族等级的布局
        ll_noble_level_not_open = (LinearLayout) findViewById(R.id.ll_noble_level_not_open);
        // 认证图片
        img_photo_record = (ImageView) findViewById(R.id.img_photo_record);
        // 认证布局
        calltime_layout = (LinearLayout) findViewById(R.id.calltime_layout);
        // 认证文本
        tv_calltime = (TextView) findViewById(R.id.tv_calltime);

        line_star = (ImageView) findViewById(R.id.line_star);
        // 陌生号
        tv_obdario_num = (TextView) findViewById(R.id.tv_obdario_num);
        txt_obdario_num = (TextView) findViewById(R.id.txt_obdario_num);
        // The caption texts for the id, privilege and VIP rows come from MajiabaoConfig rather
        // than the layout, so they follow whichever text config is active.
        txt_obdario_num.setText(MajiabaoConfig.getTextConfig().getMsCode());
        // 用户等级
        iv_user_level1 = (ImageView) findViewById(R.id.iv_user_level1);
        iv_user_level2 = (ImageView) findViewById(R.id.iv_user_level2);
        user_level = (RelativeLayout) findViewById(R.id.user_level);

        //特权标题
        txt_privilege_level = (TextView) findViewById(R.id.txt_privilege_level);
        txt_privilege_level.setText(MajiabaoConfig.getTextConfig().getMsPrivilege());

        //特权
        privilege_level_layout = (RelativeLayout) findViewById(R.id.privilege_level_layout);
        iv_privilege_gold_img = (ImageView) findViewById(R.id.iv_privilege_gold_img);
        iv_privilege_purple_img = (ImageView) findViewById(R.id.iv_privilege_purple_img);
        iv_privilege_red_img = (ImageView) findViewById(R.id.iv_privilege_red_img);
        privilege_level_star = (ImageView) findViewById(R.id.privilege_level_star);

        vip_level_layout = (RelativeLayout) findViewById(R.id.vip_level_layout);
        tv_vip_level_img = (ImageView) findViewById(R.id.tv_vip_level_img);

        //收藏星级
        tv_no_star = (TextView) findViewById(R.id.tv_no_star);
        ll_img_star = (LinearLayout) findViewById(R.id.ll_img_star);
        iv_star1 = (ImageView) findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) findViewById(R.id.iv_star3);
        iv_star4 = (ImageView) findViewById(R.id.iv_star4);
        iv_star5 = (ImageView) findViewById(R.id.iv_star5);
        star_layout = (RelativeLayout) findViewById(R.id.star_layout);
        star_layout.setOnClickListener(this);

        tv_sound = (TextView) findViewById(R.id.tv_sound);
        sound_layout = (RelativeLayout) findViewById(R.id.sound_layout);
        sound_layout.setOnClickListener(this);

        public_user_detail_otherlist_box = (LinearLayout) findViewById(R.id.public_user_detail_otherlist_box);

        sound_layout_line = (ImageView) findViewById(R.id.sound_layout_line);
        // VIP等级
        txt_vip_level = (TextView) findViewById(R.id.txt_vip_level);
        txt_vip_level.setText(MajiabaoConfig.getTextConfig().getMsVip());
        tv_blog_num = (TextView) findViewById(R.id.tv_blog_num);
        rl_blog = (RelativeLayout) findViewById(R.id.rl_blog);
        rl_blog.setOnClickListener(this);
        rel_ms_id = (RelativeLayout) findViewById(R.id.rel_ms_id);
        rel_ms_id.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Reads the username that fillContent put in tv_obdario_num and hands it to
                // AppTool.copy. An empty field is skipped.
                String id = tv_obdario_num.getText().toString();
                if(!TextUtils.isEmpty(id)){
                    AppTool.copy(mContext, id);
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        ll_medal_title = (LinearLayout) findViewById(R.id.ll_medal_title);
        tv_medal_num = (TextView) findViewById(R.id.tv_medal_num);
        ll_medal_title.setOnClickListener(this);
        ll_medal_content = (LinearLayout) findViewById(R.id.ll_medal_content);

        public_user_detail_medallist_box = (LinearLayout) findViewById(R.id.public_user_detail_medallist_box);

        ll_guard_title = (LinearLayout) findViewById(R.id.ll_guard_title);
        ll_guard_title.setOnClickListener(this);
        tv_guard_num = (TextView) findViewById(R.id.tv_guard_num);
        ll_gift_txt = (LinearLayout) findViewById(R.id.ll_gift_txt);
        gv_gift_list = (NoScrollGridView) findViewById(R.id.gv_gift_list);
        tv_gift_count = (TextView) findViewById(R.id.tv_gift_count);

        public_user_detail_guardlist_box = (LinearLayout) findViewById(R.id.public_user_detail_guardlist_box);

        ll_guard_content = (LinearLayout) findViewById(R.id.ll_guard_content);

        tv_photoAuth = (TextView) findViewById(R.id.tv_photoAuth);
    }

    /**
     * Stores the id and, when UserConstants.secretaryID contains it, hides the sound,
     * verification, star and photo rows and their separators. fillContent sets line_star visible
     * again and may show calltime_layout, and getUserPhotos may show rl_picture. These rows can
     * therefore reappear if those methods run afterwards.
     */
    public void init(String userid) {
        userId = userid;

        if (UserConstants.secretaryID.contains(userId)) {
            sound_layout.setVisibility(View.GONE);
            calltime_layout.setVisibility(View.GONE);
            line_star.setVisibility(View.GONE);
            star_layout.setVisibility(View.GONE);
            rl_picture.setVisibility(View.GONE);
            sound_layout_line.setVisibility(View.GONE);
        }


    }

    /**
     * Copies the user's data into the fixed rows and rebuilds the signature row, then calls
     * showFamily, handleSelf and setLabels in that order. handleSelf runs after the avatar check
     * below, so the owner's verification row replaces whatever that check decided.
     */
    public void fillContent(UserInfo userInfo) {
        this.userInfo = userInfo;
        // For other users, only status "1" shows the verification row; any other value hides it.
        if ("1".equals(userInfo.getAvatar_verify())) {
            calltime_layout.setVisibility(View.VISIBLE);
            img_photo_record.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
            tv_calltime.setText("已认证");
            tv_calltime.setTextColor(getResources().getColor(R.color.black));
            tv_calltime.setVisibility(VISIBLE);
        } else {
            calltime_layout.setVisibility(View.GONE);
        }

        tv_sound.setText("无");
        tv_sound.setTextColor(Color.parseColor("#000000"));
        // A noble level that is null or "0" counts as not opened. For another user this hides the
        // whole noble row. The owner still sees the row, with the not-opened layout and a click
        // target.
        if (userInfo.getNobility_info() != null && userInfo.getNobility_info().getNobility_level() != null && !userInfo.getNobility_info().getNobility_level().equals("0")) {
            noble_level_layout.setVisibility(View.VISIBLE);
            noble_level_layout.setOnClickListener(this);
            img_noble_level.setVisibility(View.VISIBLE);
            iv_noble_img.setVisibility(View.VISIBLE);
            ll_noble_level_not_open.setVisibility(View.GONE);
            CommonUtils.loadNobleLangImage(mContext, iv_noble_img, userInfo.getNobility_info().getNobility_level());
        } else {
            if (isSelf()) {
                noble_level_layout.setVisibility(View.VISIBLE);
                img_noble_level.setVisibility(View.VISIBLE);
                noble_level_layout.setOnClickListener(this);
            } else {
                noble_level_layout.setVisibility(View.GONE);
            }

            //未开通贵族用户
            iv_noble_img.setVisibility(View.GONE);
            ll_noble_level_not_open.setVisibility(View.VISIBLE);
        }


        // The star row and its images are hidden for every user, while line_star is made visible.
        line_star.setVisibility(View.VISIBLE);
        star_layout.setVisibility(View.GONE);
        // 收藏星级
        ll_img_star.setVisibility(View.GONE);

        if (!StringUtil.stringEmpty(userInfo.getUsername())) {
            tv_obdario_num.setText(userInfo.getUsername());
        } else {
            tv_obdario_num.setText("");
        }

        // The privilege and user level rows are hidden for every user.
        privilege_level_layout.setVisibility(View.GONE);
        privilege_level_star.setVisibility(View.GONE);
        user_level.setVisibility(View.GONE);

        // Clearing first keeps repeated fillContent calls from stacking duplicate signature rows.
        public_user_detail_otherlist_box.removeAllViews();
        ll_loading.setVisibility(View.GONE);

        // A single item layout serves the signature row. It is added to the box only when there is
        // text or the viewer is the owner, and ll_loading is shown only when the row is added.
        UserDetailItemLayout userDetailItemLayout4 = new UserDetailItemLayout(mContext, userInfo);
        userDetailItemLayout4.buildView().setTag(userDetailItemLayout4);
        userDetailItemLayout4.setLineVisible(false);
        // 个性签名
        if (!StringUtil.stringEmpty(userInfo.getSigntext())) {
            userDetailItemLayout4.setImageVisible(false);
            // -2 is LayoutParams.WRAP_CONTENT, so the row fills the width and wraps its height.
            public_user_detail_otherlist_box.addView(userDetailItemLayout4.buildView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, -2));
            ll_loading.setVisibility(View.VISIBLE);

            // The owner gets showImg_job(true) in both branches, so the owner's row looks the same
            // with or without text, apart from its content.
            if(isSelf()) {
                userDetailItemLayout4.showImg_job(true);
            }

            userDetailItemLayout4.setPostData("个性签名", userInfo.getSigntext());
        } else {
            // 未设置个性签名
            if (isSelf()) {
                userDetailItemLayout4.setData("个性签名", "未设置");
                userDetailItemLayout4.setImageVisible(false);
                userDetailItemLayout4.showImg_job(true);
                public_user_detail_otherlist_box.addView(userDetailItemLayout4.buildView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, -2));
                ll_loading.setVisibility(View.VISIBLE);
            }
        }

         // 所在公会
         showFamily();
        // 是自己的情况
        handleSelf();

        //将最后一个单元格的分割线 gone掉
        if(public_user_detail_otherlist_box.getChildCount() != 0) {
            // Looks up divider_line_one inside the last added row. A row without that id is left
            // alone.
            ImageView divider_line_one = (ImageView) public_user_detail_otherlist_box.getChildAt(public_user_detail_otherlist_box.getChildCount() - 1).findViewById(R.id.divider_line_one);
            if(divider_line_one != null) {
                // The divider is hidden only while blogList is empty. If loadBlogScroll runs
                // before this for the owner, it adds a placeholder, and the divider stays visible.
                if (blogList != null && blogList.size() == 0) {
                    divider_line_one.setVisibility(View.GONE);
                }
            }
        }

        setLabels();
    }

    /**
     * Scans the user's invisible_list for the first Privacy whose id equals type, and returns true
     * only if that entry's status is "1". The first match decides: with entries {id "a", status
     * "0"} then {id "a", status "1"}, canHide("a") returns false. A null or empty list, or no
     * match, also gives false.
     */
    public boolean canHide(String type) {
        if (userInfo.getInvisible_list() != null && userInfo.getInvisible_list().size() > 0) {
            for (int i = 0; i < userInfo.getInvisible_list().size(); i++) {
                Privacy privacy = userInfo.getInvisible_list().get(i);
                if (type.equals(privacy.getId())) {
                    if ("1".equals(privacy.getStatus())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Refreshes the three label groups. The codes 7, 0 and 8 are passed to each LabelsView
     * unchanged, and tags and hobbies are limited to two lines.
     */
    private void setLabels() {
        labels_view_baseinfo.updateData(userInfo, 7, isSelf());
        labels_view_tags.updateData(userInfo, 0, isSelf());
        labels_view_tags.setShowLines(2);
        labels_view_hobby.updateData(userInfo, 8, isSelf());
        labels_view_hobby.setShowLines(2);
        // One second after the labels update, view_space is given a height of 60dp through
        // AppTool.dip2px. The params are passed back with setLayoutParams, because changing the
        // LayoutParams object alone does not request a new layout.
        view_space.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_space.getLayoutParams();
                if(canHide("user_gift_invisible")) {
                    params.height = AppTool.dip2px(ApplicationBase.ctx,60);
                } else {
                    params.height = AppTool.dip2px(ApplicationBase.ctx,60);
                }
                view_space.setLayoutParams(params);
            }
        },1000);
    }
    /**
     * Runs for the owner only. The verification row is always shown and clickable. Status "1"
     * shows the verified state and hides tv_photoAuth; any other status shows the unverified state
     * and the tv_photoAuth prompt. For other users nothing here changes.
     */
    private void handleSelf() {
        // 是自己的情况
        if(isSelf()){
            calltime_layout.setVisibility(VISIBLE);
            calltime_layout.setOnClickListener(this);
            if ("1".equals(userInfo.getAvatar_verify())) {
                img_photo_record.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
                tv_calltime.setText("已认证");
                tv_calltime.setTextColor(getResources().getColor(R.color.black));
                tv_calltime.setVisibility(VISIBLE);
                tv_photoAuth.setVisibility(GONE);
            }else{
                img_photo_record.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
                tv_calltime.setText("未认证");
                tv_calltime.setTextColor(getResources().getColor(R.color.gray_4));
                tv_calltime.setVisibility(VISIBLE);
                tv_photoAuth.setVisibility(VISIBLE);
            }

        }
    }
    /**
     * Reloads the photo list from DB_UserAlbum for userId and shows the count. For the owner it
     * then inserts an empty entry at index 0, and it hands the list to loadScrollView.
     */
    public void getUserPhotos() {
        tempLoadList.clear();
        ArrayList<UserAlbumInfo> userAlbumInfos = DB_UserAlbum.GetAlbumInfoList(UserAlbumInfo.class, userId);
        if (userAlbumInfos != null && userAlbumInfos.size() >= 0) {
            tempLoadList.addAll(userAlbumInfos);
            rl_picture.setVisibility(View.VISIBLE);
            // The count is written before the owner placeholder is added. Three stored photos show
            // "3", even though the strip then holds four entries.
            tv_picture_num.setText(""+tempLoadList.size());


        } else {
            rl_picture.setVisibility(View.GONE);
        }

        // isSelf depends on the userInfo set by fillContent, so that call decides whether the
        // placeholder is added.
        if (isSelf()) {
            rl_picture.setVisibility(View.VISIBLE);
            UserAlbumInfo object = new UserAlbumInfo();
            tempLoadList.add(0, object);
        }
        loadScrollView();
    }

    /**
     * 收藏星级 five star
     */
    private void starImagview(String star) {
        Double s = Double.parseDouble(star);
        if (s >= 1 && s <= 5) {
            ll_img_star.setVisibility(View.VISIBLE);
            tv_no_star.setVisibility(View.GONE);
            if (s == 1) {
                iv_star1.setVisibility(View.VISIBLE);
                iv_star2.setVisibility(View.GONE);
                iv_star3.setVisibility(View.GONE);
                iv_star4.setVisibility(View.GONE);
                iv_star5.setVisibility(View.GONE);
            } else if (s == 2) {
                iv_star1.setVisibility(View.VISIBLE);
                iv_star2.setVisibility(View.VISIBLE);
                iv_star3.setVisibility(View.GONE);
                iv_star4.setVisibility(View.GONE);
                iv_star5.setVisibility(View.GONE);
            } else if (s == 3) {
                iv_star1.setVisibility(View.VISIBLE);
                iv_star2.setVisibility(View.VISIBLE);
                iv_star3.setVisibility(View.VISIBLE);
                iv_star4.setVisibility(View.GONE);
                iv_star5.setVisibility(View.GONE);
            } else if (s == 4) {
                iv_star1.setVisibility(View.VISIBLE);
                iv_star2.setVisibility(View.VISIBLE);
                iv_star3.setVisibility(View.VISIBLE);
                iv_star4.setVisibility(View.VISIBLE);
                iv_star5.setVisibility(View.GONE);
            } else if (s == 5) {
                iv_star1.setVisibility(View.VISIBLE);
                iv_star2.setVisibility(View.VISIBLE);
                iv_star3.setVisibility(View.VISIBLE);
                iv_star4.setVisibility(View.VISIBLE);
                iv_star5.setVisibility(View.VISIBLE);
            } else {
                tv_no_star.setVisibility(View.VISIBLE);
                ll_img_star.setVisibility(View.GONE);
                iv_star1.setVisibility(View.GONE);
                iv_star2.setVisibility(View.GONE);
                iv_star3.setVisibility(View.GONE);
                iv_star4.setVisibility(View.GONE);
                iv_star5.setVisibility(View.GONE);
            }
        } else {
            tv_no_star.setVisibility(View.VISIBLE);
            ll_img_star.setVisibility(View.GONE);
            iv_star1.setVisibility(View.GONE);
            iv_star2.setVisibility(View.GONE);
            iv_star3.setVisibility(View.GONE);
            iv_star4.setVisibility(View.GONE);
            iv_star5.setVisibility(View.GONE);
        }

    }

    /**
     * 公会信息
     *
     */
    private void showFamily() {

        // Shows the family row when the user has a family with a non-empty id, and hides it when
        // that id is empty. With no family object at all, the row's visibility is left as it was.
        // The name and background change only when their source strings are non-empty; otherwise
        // the earlier values stay.
        if (ll_family != null && userInfo != null && userInfo.getFamily() != null) {
            if (!StringUtil.stringEmpty(userInfo.getFamily().getId())) {
                ll_family.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(userInfo.getFamily().getLevel_icon() + "", iv_family_grade_small, UserConstant.userRoundOptions);
                ImageLoader.getInstance().displayImage(userInfo.getFamily().getLogo() + "", iv_logo, UserConstant.userRoundOptions);
                if (!StringUtil.stringEmpty(userInfo.getFamily().getLevel())) {
                    // Levels map in pairs to background drawables: 1–2 to bg_1, 3–4 to bg_3, and
                    // so on up to 17–18 to bg_17, then 19 to bg_19 and 20 or more to bg_20. For
                    // example, level 7 fails the checks for below 3, 5 and 7 and stops at level <
                    // 9, giving bg_7.
                    int level = StringUtil.cInt(userInfo.getFamily().getLevel());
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
                }
                if (StringUtil.stringNotEmpty(userInfo.getFamily().getName())) {
                    tv_family_name.setText(userInfo.getFamily().getName());
                }
            } else {
                ll_family.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For the owner, prepends an empty entry, which the adapter receives together with the isSelf
     * flag. Whenever the list is non-empty, it shows the post row and binds a new adapter. The row
     * is never hidden here, so an empty list leaves its visibility as the layout set it.
     */
    public void loadBlogScroll() {
        if(isSelf()){
            BlogBaseEntity object = new BlogBaseEntity();
            blogList.add(0, object);
        }
        if (blogList != null && blogList.size() > 0) {
            rl_blog.setVisibility(VISIBLE);
            view_blog_album = (MyHorizontalScrollView) findViewById(R.id.view_blog_album);
            mBlogAdapter = new BlogScrollViewAdapter(mContext, blogList,isSelf());
            // Every item tap, including the owner's placeholder, opens the same post list as
            // tapping rl_blog; pos is not used.
            view_blog_album.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

                @Override
                public void onClick(View view, int pos) {

                    if(userInfo == null)
                        return;
                    Intent intent = new Intent(mContext,DynamicListActivity.class);
                    intent.putExtra("indexFrom", 1);
                    intent.putExtra("userid", userId);
                    intent.putExtra("userName", userInfo.getNickname());
                    intent.putExtra("userRemarkName", userInfo.getRemark());
                    intent.putExtra("isfollowed",userInfo.getIsfollowed());
                    mContext.startActivity(intent);
                }
            });
            view_blog_album.initDatas(mBlogAdapter);
        }
    }

    /**
     * Does nothing for an empty list. Otherwise the strip is rebuilt on first use or when
     * reInitImage is set; any other call only notifies the existing adapter.
     */
    public void loadScrollView() {
        if (tempLoadList != null && tempLoadList.size() > 0) {
            if (mHorizontalScrollView == null || mAdapter == null || reInitImage == true) {
                mHorizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.view_lookfriend_album);
                mAdapter = new HorizontalScrollViewAdapter(mContext, tempLoadList);
                // The click listener reads tempLoadList at tap time, so a later getUserPhotos
                // reload changes what subsequent taps see.
                mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

                    @Override
                    public void onClick(View view, int pos) {
                        isClickPicture = true;
                        // Taps past the end of the list, or on a null entry, are ignored.
                        if (pos >= tempLoadList.size() || tempLoadList.get(pos) == null)
                            return;
                        // For the owner, the first entry is the placeholder, so tapping it opens
                        // the photo-management screen with the flag set to true instead of the
                        // viewer.
                        if (isSelf() && pos == 0) {
                            if (mContext instanceof Activity) {
                                ViewInstance.StartActivityForResult(ViewEventTag.View_UserPhoto, ViewIntent.View_UserPhoto(userInfo.getUserid(), true, userInfo.getNickname()), (Activity) mContext, 1002);
                            }

                        } else {
                            UserPhotos photos = new UserPhotos();
                            ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<DragUserAlbumInfo>();
                            // The viewer list starts with the avatar, followed by one copy per
                            // album photo, with the owner placeholder skipped. An owner with the
                            // placeholder plus two photos gives the viewer three entries: avatar,
                            // p0 and p1.
                            addAvatar(albumInfos);
                            for (int i = 0; i < tempLoadList.size(); i++) {
                            	if(isSelf()&&i==0) continue;
                                DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                albumInfo.userid = userInfo.getUserid();
                                albumInfo.m_icoNetWorkUrl = tempLoadList.get(i).m_icoNetWorkUrl;
                                albumInfo.m_id = tempLoadList.get(i).m_id;
                                albumInfo.m_imageNetWorkUrl = tempLoadList.get(i).m_imageNetWorkUrl;
                                albumInfo.m_myPraiseCount = tempLoadList.get(i).m_myPraiseCount;
                                albumInfo.m_myTreadCount = tempLoadList.get(i).m_myTreadCount;
                                albumInfo.m_ord = tempLoadList.get(i).m_ord;
                                albumInfo.m_praiseCount = tempLoadList.get(i).m_praiseCount;
                                albumInfo.status = tempLoadList.get(i).status;
                                albumInfo.price = tempLoadList.get(i).price;
                                albumInfo.share = tempLoadList.get(i).share;
                                albumInfo.is_praise = tempLoadList.get(i).is_praise;
                                albumInfo.unlock_times = tempLoadList.get(i).unlock_times;
                                albumInfos.add(albumInfo);
                            }
                            photos.setAlbumInfos(albumInfos);
                            // The tapped strip index is mapped to a viewer index. For another
                            // user, strip pos 2 becomes viewer index 3, with avatar, p0, p1 and p2
                            // before it. For the owner, the avatar shift and the skipped
                            // placeholder cancel out, so strip pos 2 stays 2. For another user, the
                            // increment only happens while pos + 1 is still inside the viewer list.
                            if (userInfo != null && StringUtil.stringNotEmpty(userInfo.getUserid())) {
                                //列表头部加入了用户头像，所以照片下标加一
                                if (pos + 1 < albumInfos.size() || isSelf())
                                    pos++;

                               if(isSelf())
                            	   pos--;

                                // Opens the photo viewer only when the mapped index falls inside
                                // the viewer list; otherwise the tap does nothing beyond setting
                                // isClickPicture.
                                if(pos >= 0 && albumInfos.size() > pos)
                               	 	IntentManager.toPhotos(photos, pos, userInfo.getNickname(),2);
                            }
                        }
                    }
                });
                mHorizontalScrollView.initDatas(mAdapter);
                // Cleared here, so later calls fall back to notifyDataSetChanged until a caller
                // sets it again.
                reInitImage = false;
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Appends an entry built from the user's avatar, which the strip click handler places at the
     * front of the viewer list. Its praise count comes from getPictrues: "12" gives 12, while an
     * empty string or a non-numeric value such as "abc" gives 0. m_id and m_ord are set to -1
     * rather than an album id or order.
     */
    private void addAvatar(ArrayList<DragUserAlbumInfo> albumInfos){
    	DragUserAlbumInfo album=new DragUserAlbumInfo();
    	album.userid=userInfo.getUserid();
    	album.m_icoNetWorkUrl=userInfo.getAvatar();
        album.m_imageNetWorkUrl=userInfo.getAvatar_large();
        try {
            album.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues()) ? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e) {
            album.m_praiseCount = 0;
        }
    	album.m_id= -1;
    	album.m_myTreadCount=0;
    	album.m_ord=-1;
    	album.m_myPraiseCount=0;
    	album.status="1";
        album.is_praise = "0";
    	albumInfos.add(album);
    }
    /**
     * Handles taps on the rows registered in initView, fillContent and handleSelf. The help pages
     * check the network connection first and only show a toast when offline.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_medal_title:
            case R.id.ll_guard_title:
                // With no listener set, medal and guard taps are dropped.
                if (mOnMoreInfoClickListener != null) {
                    mOnMoreInfoClickListener.OnMoreInfoClick(v);
                }
                break;
            case R.id.calltime_layout:
                // 认证布局点击事件
                if(userInfo == null) {
                    return;
                }
                 // Status "1" opens the verified photo. "3" only shows a toast that the request is
                 // under review. "0" or any other value opens the upload screen.
                 if("1".equals(userInfo.getAvatar_verify())){
                    mContext.startActivity(new Intent(mContext, ShowAuthPhotoActivity.class));
                }else{
                    if(userInfo.getAvatar_verify().equals("0")){
                        mContext.startActivity(new Intent(mContext, SetYourPhotoActivity.class));
                    }else if(userInfo.getAvatar_verify().equals("3")){
                        ToastUtil.showToast("你已经提交认证，请等待系统审核");
                    }else{
                        mContext.startActivity(new Intent(mContext, SetYourPhotoActivity.class));
                    }


                }
                // Runs for every status, including the pending one, once userInfo is non-null.
                NewPointUtil newPointUtil = new NewPointUtil();
                newPointUtil.setPhotoAuth(true);
                break;
            case R.id.level_layout:
                // The YouMengTools call happens before the connection check, so it runs even when
                // offline.
                YouMengTools.setUMeng(24);
                if (!NetState.checkNetConnection()) {
                    MyToast.SystemToast(mContext, "网络异常，请检查网络", 1);
                    return;
                }
                Intent intent = new Intent(mContext, SetHelpActivity.class);
                intent.putExtra("helpName", "express");
                mContext.startActivity(intent);
                break;

            case R.id.noble_level_layout:
                Intent privigIntent = new Intent(mContext, PrivilegeActivity.class);
                // The current noble level is passed as toLevel only when it is set and not "0";
                // otherwise PrivilegeActivity starts without it.
                if (userInfo.getNobility_info() != null && userInfo.getNobility_info().getNobility_level() != null && !userInfo.getNobility_info().getNobility_level().equals("0")) {
                    privigIntent.putExtra("toLevel", userInfo.getNobility_info().getNobility_level());
                }
                mContext.startActivity(privigIntent);
                break;

            case R.id.star_layout:
                if (!NetState.checkNetConnection()) {
                    MyToast.SystemToast(mContext, "网络异常，请检查网络", 1);
                    return;
                }
                // helpName selects the help topic: star_layout sends "star", sound_layout
                // "voice_value" and level_layout "express".
                Intent help_star = new Intent(mContext, SetHelpActivity.class);
                help_star.putExtra("helpName", "star");
                mContext.startActivity(help_star);
                break;

            case R.id.rl_blog:
                // Uses the same extras as a tap in the post strip: userId plus the nickname,
                // remark and follow state from userInfo.
                Intent dynamicIntent = new Intent(mContext,DynamicListActivity.class);
                dynamicIntent.putExtra("indexFrom", 1);
                dynamicIntent.putExtra("userid",userId);
                dynamicIntent.putExtra("userName",userInfo.getNickname());
                dynamicIntent.putExtra("userRemarkName",userInfo.getRemark());
                dynamicIntent.putExtra("isfollowed",userInfo.getIsfollowed());
                mContext.startActivity(dynamicIntent);
                break;
            case R.id.sound_layout:
                if (!NetState.checkNetConnection()) {
                    MyToast.SystemToast(mContext, "网络异常，请检查网络", 1);
                    return;
                }
                Intent help_sound = new Intent(mContext, SetHelpActivity.class);
                help_sound.putExtra("helpName", "voice_value");
                mContext.startActivity(help_sound);
                break;
            case R.id.rl_picture:
                isClickPicture = true;
                // Unlike the strip placeholder, this row passes false as the second View_UserPhoto
                // argument. The owner's launch goes through StartActivityForResult with request
                // code 1002, and only when the context is an Activity; otherwise the owner's tap
                // does nothing.
                if(userInfo != null && StringUtil.stringNotEmpty(userInfo.getUserid())) {
                    if (isSelf()) {
                        if ((mContext instanceof Activity)) {
                            ViewInstance.StartActivityForResult(ViewEventTag.View_UserPhoto, ViewIntent.View_UserPhoto(userInfo.getUserid(), false, userInfo.getNickname()), (Activity) mContext, 1002);
                        }

                    } else {
                        ViewInstance.StartActivity(ViewEventTag.View_UserPhoto,mContext, ViewIntent.View_UserPhoto(userInfo.getUserid(),false,userInfo.getNickname()));
                    }
                }
                break;
            case R.id.ll_family:
                // Opens the family page only when a non-empty family id exists, and passes it as
                // familyId.
                if(userInfo != null && userInfo.getFamily() != null && !StringUtil.stringEmpty(userInfo.getFamily().getId())) {
                    Intent familyIntent = new Intent(mContext, FamilyInfoDetailActivity.class);
                    familyIntent.putExtra("familyId", userInfo.getFamily().getId());
                    mContext.startActivity(familyIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when the logged-in user's id equals the displayed user's id. The logged-in id is the
     * receiver of equals, so a null id on the displayed user simply yields false.
     */
    private boolean isSelf() {
        if (userInfo != null && ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid())) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any earlier listener; passing null stops the medal and guard forwarding.
     */
    public void setOnMoreInfoClickListener(OnMoreInfoClickListener onMoreInfoClickListener) {
        this.mOnMoreInfoClickListener = onMoreInfoClickListener;
    }
}
