/*
 * Renders the guardian-angel panel in the profile header. setData first checks the "angel_enable"
 * app setting and hides the whole panel when it is "0". Otherwise it resets the panel to its
 * default look. When is_angel is "1" it shows the guardian's avatar, either plain or blurred under
 * a mask for anonymous guardians, and setAngle styles the label by watch_type and honor level,
 * possibly starting a looping frame animation. Without a guardian, setGuardTitle writes a title
 * chosen by the profile's gender. Tapping the panel opens GuardDialogActivity with the profile
 * user and, when a guardian exists, the guard info.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.obdario.R;
import com.obdario.common.activity.GuardDialogActivity;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * <pre>
 *     desc   : 用户详情天使守护
 * </pre>
 */
public class UserinfoGuardAngelView extends FrameLayout implements View.OnClickListener {

    private FrameLayout fl_angel;
    private ImageView iv_angel;
    private ImageView iv_angel_shadow;
    private ImageView iv_angel_mask;
    private RelativeLayout rel_has_watch; // 显示守护信息
    private TextView tv_watch_name;
    private TextView tv_watch_honor;
    private ImageView iv_anim;

    /**
     * Matters only when no guard info is given: cached data leaves the title empty, while fresh
     * data writes the gender title.
     */
    private boolean isFromCache = false;

    /**
     * Read by onClick and getUserGuardInfo; it is not updated when the feature setting is "0",
     * because setData returns before assigning it.
     */
    private UserGuardInfo userGuardInfo;

    public UserinfoGuardAngelView(Context context) {
        this(context, null);
    }

    public UserinfoGuardAngelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoGuardAngelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view before initView looks up its children.
        LayoutInflater.from(context).inflate(R.layout.item_userinfoheader_angel, this);
        initView();
    }

    private void initView() {
        fl_angel = findViewById(R.id.fl_angel);
        fl_angel.setOnClickListener(this);

        iv_angel = findViewById(R.id.iv_angel);
        iv_angel_shadow = findViewById(R.id.iv_angel_shadow);
        iv_angel_mask = findViewById(R.id.iv_angel_mask);
        rel_has_watch = findViewById(R.id.rel_has_watch);
        iv_anim = findViewById(R.id.iv_anim);
        tv_watch_name = findViewById(R.id.tv_watch_name);
        tv_watch_honor = findViewById(R.id.tv_watch_honor);
    }

    /**
     * userid is the id of the profile shown; what the view draws all comes from userGuardInfo.
     */
    public void setData(String userid, boolean isFromCache, UserGuardInfo userGuardInfo) {
        // Delegates to setData(isFromCache, userGuardInfo).
        setData(isFromCache, userGuardInfo);
    }

    public UserGuardInfo getUserGuardInfo() {
        return userGuardInfo;
    }

    public void setData(boolean isFromCache, UserGuardInfo userGuardInfo) {
        this.isFromCache = isFromCache;
        // A missing setting falls back to "0", which hides the panel.
        final String angelEnble = AppData.getStringData("angel_enable", "0");
        if (angelEnble.equals("0")) {
            fl_angel.setVisibility(GONE);
            return;
        }

        this.userGuardInfo = userGuardInfo;
        // 重置为默认样式
        iv_angel.setImageResource(R.drawable.ms_details_angel_bj);
        rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label);
        tv_watch_name.setVisibility(VISIBLE);
        tv_watch_name.setText("");
        tv_watch_honor.setText("");

        if (userGuardInfo != null) {
            this.userGuardInfo = userGuardInfo;

            if ("1".equals(userGuardInfo.getIs_angel())) {
                if ("1".equals(userGuardInfo.getAnonymity())) {
                    // 匿名
                    if (SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid").equals(userGuardInfo.getUserid())) {
                        setAvatar(userGuardInfo);
                        iv_angel_mask.setVisibility(GONE);
                        iv_angel_shadow.setVisibility(GONE);
                    } else {
                        iv_angel_mask.setVisibility(VISIBLE);
                        iv_angel_shadow.setVisibility(VISIBLE);
                        iv_angel_mask.setImageResource(R.drawable.noble_mysterious_icon);
                        setBitmap(userGuardInfo);
                    }
                } else {
                    iv_angel_mask.setVisibility(GONE);
                    iv_angel_shadow.setVisibility(GONE);
                    fl_angel.setVisibility(VISIBLE);
                    setAvatar(userGuardInfo);
                }
                setAngle(userGuardInfo);
            } else {
                // 这里设置一下标题
                setGuardTitle();
            }
        } else {
            // With no guard info, the texts cleared above stay empty for cached data.
            if (!isFromCache) {
                setGuardTitle();
            }
        }
    }

    /**
     * 毛玻璃效果
     * @param userGuardInfo
     */
    private void setBitmap(UserGuardInfo userGuardInfo) {
        // Downloads the avatar as a bitmap, blurs it with fastblur at 35 and crops it round. If
        // the download fails, the default background image from the reset stays.
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtil.getNotNullString(userGuardInfo.getAvatar()), new IRensaVioImageDownloadListener<Bitmap>() {
            @Override
            public void onResourceReady(String url, Bitmap bitmap, View view) {
                Bitmap mask = ImageUtils.toRoundBitmap(ImageUtils.fastblur(ApplicationBase.ctx, bitmap, 35));
                iv_angel.setImageBitmap(mask);
            }

            @Override
            public void onLoadingFailed(String uri, View view) {

            }
        });
    }

    /**
     * 头像
     * @param userGuardInfo
     */
    private void setAvatar(UserGuardInfo userGuardInfo) {
        RensaVioImageLoader.getInstance().displayImageCircle(getContext(), StringUtil.getNotNullString(userGuardInfo.getAvatar()), iv_angel, 0);
    }

    /**
     * 设置光环信息
     * @param userGuardInfo
     */
    private void setAngle(UserGuardInfo userGuardInfo) {
        // Hidden first, so the animation view shows only for honor levels of 11 and above.
        iv_anim.setVisibility(GONE);
        if (userGuardInfo != null) {
            // When watch_type is empty or not 1, 2 or 3, the default label background from the
            // reset in setData stays.
            if (!StringUtil.StringEmpty(userGuardInfo.getWatch_type())) {
                if ("1".equals(userGuardInfo.getWatch_type())) {
                    // “显示天使守护名称，不显示光环名称“ is_angel=1,watch_type=1
                    tv_watch_name.setVisibility(GONE);

                    String watch_honor_level = userGuardInfo.getWatch_honor_level();
                    if (!StringUtil.stringEmpty(watch_honor_level)) {
                        // Level ranges: 1–7 and anything below 1 use the level label; 8–9 use
                        // level_3; 10 uses level_2. At 11 or more (for example 12), level_2 is set
                        // and then replaced by no background, and the animation view is shown.
                        Integer level = Integer.valueOf(watch_honor_level);
                        if (level <= 7 && level >= 1) {
                            rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                        } else if (level > 7 && level <= 9) {
                            rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level_3);
                        } else if (level > 9) {
                            rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level_2);
                            if (level >= 11) {
                                rel_has_watch.setBackgroundResource(0);
                                iv_anim.setVisibility(VISIBLE);

                                // An animPlay of -1 keeps the animation from starting; any other
                                // value is set to 1, which keeps the replay loop in animPlay
                                // going.
                                if (userGuardInfo.getAnimPlay() != -1) {
                                    userGuardInfo.setAnimPlay(1);
                                    animPlay(userGuardInfo);
                                }
                            }
                        } else {
                            rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                        }
                    } else {
                        rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_level);
                    }

                } else if ("2".equals(userGuardInfo.getWatch_type())) {
                    // ”紫“色watch_type=2
                    rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_purple);
                } else if ("3".equals(userGuardInfo.getWatch_type())) {
                    // 橙色watch_type=3
                    rel_has_watch.setBackgroundResource(R.drawable.ms_details_angel_label_orange);
                }
            }

            // Both texts are filled for every watch_type, though type 1 hid tv_watch_name above.
            tv_watch_name.setText(StringUtil.getNotNullString(userGuardInfo.getWatch_name()));
            tv_watch_honor.setText(StringUtil.getNotNullString(userGuardInfo.getWatch_honor()));
        } else {
            setGuardTitle();
        }
    }

    /**
     * 幻影动画播放
     * @param userGuardInfo
     */
    private void animPlay(UserGuardInfo userGuardInfo) {
        // Plays the list_guard_angel frames once. When they finish, the callback shows a static
        // frame and starts again while getAnimPlay() is still 1, so the loop runs until animPlay
        // is changed.
        AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_guard_angel, iv_anim, null, new Runnable() {
            @Override
            public void run() {
                iv_anim.clearAnimation();
                iv_anim.setImageResource(R.drawable.ms_details_angel_label_level_2_gif34);
                if (userGuardInfo.getAnimPlay() == 1) {
                    animPlay(userGuardInfo);
                }
            }
        });
    }

    /**
     * Gender "1" on the activity's user gives "守护他". Any other value, a missing user, or a
     * different host gives "守护她".
     */
    private void setGuardTitle() {
        if (getContext() instanceof UserInfoDetailActivity
                && ((UserInfoDetailActivity) getContext()).userInfo != null
                && "1".equals(((UserInfoDetailActivity) getContext()).userInfo.getGender())) {
            tv_watch_name.setText("守护他");
        } else {
            tv_watch_name.setText("守护她");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_angel:
                // Taken when there is no guard info or the host is not UserInfoDetailActivity.
                // After the network check, the dialog opens with only the profile user, and only
                // inside UserInfoDetailActivity.
                if (userGuardInfo == null || !(getContext() instanceof UserInfoDetailActivity)) {
                    if (!NetState.checkNetConnection()) {
                        MyToast.SystemToast(getContext(), "网络异常，请检查网络", 1);
                        return;
                    }
                    if (getContext() instanceof UserInfoDetailActivity) {
                        UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                        if (activity.userInfo != null) {
                            Intent intent = new Intent(getContext(), GuardDialogActivity.class);
                            // The intent also carries FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("userinfo", activity.userInfo);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    // This branch guarantees the host is UserInfoDetailActivity, so the cast
                    // holds; guard info is added to the intent only when is_angel is "1".
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) getContext();
                    if (activity.userInfo ==null)return;
                    if ("1".equals(userGuardInfo.getIs_angel())) {
                        Intent intent = new Intent(getContext(), GuardDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userinfo", activity.userInfo);
                        intent.putExtra("guardInfo", userGuardInfo);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), GuardDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userinfo", activity.userInfo);
                        activity.startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

}
