/*
 * Dialog-style screen about guarding one user. It reads the viewed user (info) and that user's
 * current guard (guardInfo) from the intent, plus a gold string and a tips string for the viewed
 * user from static maps in UserConstants. onCreate loads these before initView finds the views and
 * calls setValue, whose later blocks overwrite texts set by earlier ones. Each button's action is
 * chosen by comparing its current label, so the texts setValue writes also decide what a tap does.
 * Confirmed actions start async tasks whose results come back through doAfterAscTask, which toasts
 * the server's content and closes the screen on errno 0.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.obdario.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.asynctask.AnonyWatchAsynctask;
import com.obdario.nearby.asynctask.DissolveWatchAsynctask;
import com.obdario.nearby.asynctask.RejectWatchAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Map;

public class GuardDialogActivity extends Activity implements IAscTaskCallBack{
    private LinearLayout	layout_btn1, layout_btn2, layout_btn_1_2;
    private RelativeLayout relative_my_guard;
    private TextView		txt_gurad_btn_one, txt_gurad_btn_two, txt_gurad_contact, txt_gruard_name, txt_gurad_btn_1_2;
    private ImageView		img_guard_head, img_my_guard_head, img_my_guard_head_shadow, angel_head_img_mask;
    /**
     * Viewed user and their current guard, both read from intent extras. A null guardInfo switches
     * setValue to the no-guard layout.
     */
    private UserInfo		info		= null;
    private UserGuardInfo	guardInfo	= null;
    /**
     * Round avatar options. CircleBitmapDisplayer clips the image, and the default header is shown
     * while loading and on failure.
     */
    private DisplayImageOptions userRoundOptions= new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisc(true)
            .displayer(new CircleBitmapDisplayer())
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Same options without the circle displayer. They are used for the anonymous guard avatar, so
     * the raw bitmap can be blurred first and then rounded by ImageUtils.
     */
    private DisplayImageOptions userRoundOptions2= new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Both start as empty strings. getIntentValue replaces them from the maps, and Map.get yields
     * null for a userid with no entry, so need_gold can end up null.
     */
    private String			need_gold="", guardTips="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guard_dialog_layout);
        // Intent values must be loaded first, because initView ends by calling setValue, which
        // reads info, guardInfo, need_gold and guardTips.
        getIntentValue();
        initView();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer reports that it handled the call, the requested orientation is not
        // applied.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void getIntentValue() {
        info = (UserInfo) this.getIntent().getSerializableExtra("userinfo");
        guardInfo = (UserGuardInfo) this.getIntent().getSerializableExtra("guardInfo");
        // The size check skips the lookup when the map is empty. Values are keyed by the viewed
        // user's id.
        if (info != null && UserConstants.userGuradGoldmap != null && UserConstants.userGuradGoldmap.size() > 0) {
            need_gold = UserConstants.userGuradGoldmap.get(info.getUserid());
        }
        if (info != null && UserConstants.userGuradTipsmap != null && UserConstants.userGuradTipsmap.size() > 0) {
            guardTips = UserConstants.userGuradTipsmap.get(info.getUserid());
            // Whatever StringUtil treats as empty is replaced by an empty string before setValue
            // wraps guardTips in a SpannableStringBuilder.
            if (StringUtil.stringEmpty(guardTips)) {
                guardTips = "";
            }
        }
    }

    /**
     * Fills the dialog in four passes, each able to overwrite the last: the viewed user's name and
     * avatar, then guard or no-guard texts, then a gift prompt when need_gold is empty, then the
     * logged-in guard's own options. For example, a guard viewing the user they guard first gets
     * "我要取代他，就这么任性" (replace him) on button one, and the last pass changes it to "提升亲密度" (raise
     * intimacy).
     */
    public void setValue() {
        // Contact text for the case where need_gold is set. It stays null when neither guardInfo
        // nor info is present.
        SpannableStringBuilder s = null;
        if (info!=null) {
            txt_gruard_name.setText(info.getNickname());
            viewGuarderHeadPic(info.getAvatar(), img_guard_head, userRoundOptions);
        }
        if (guardInfo != null) {
            viewMyGuarderHeadPic(guardInfo.getAvatar(), img_my_guard_head, img_my_guard_head_shadow, userRoundOptions);
            Drawable drawable = getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds use the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txt_gurad_btn_one.setCompoundDrawables(drawable, null, null, null);
            // Gender "1" selects the male pronoun 他 and any other value the female 她. Both
            // branches build the same tips text.
            if (guardInfo.getGender().equals("1")) {
                txt_gurad_btn_one.setText("我要取代他，就这么任性");
                s = new SpannableStringBuilder(guardTips);
            } else {
                txt_gurad_btn_one.setText("我要取代她，就这么任性");
                s = new SpannableStringBuilder(guardTips);
            }
            txt_gurad_btn_two.setText("对方太强，我选择放弃");
            // When the viewed user is the logged-in user, a third button appears that kicks their
            // guard out (踢除守护).
            if (info.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                txt_gurad_btn_1_2.setText("踢除守护");
                layout_btn_1_2.setVisibility(View.VISIBLE);
            }
        } else {
            // No guard: hide the guard section and offer to guard the user (守护他/她) or leave
            // quietly (默默离开).
            relative_my_guard.setVisibility(View.GONE);
            if (info!=null) {
                if (info.getGender().equals("1")) {
                    txt_gurad_btn_one.setText("守护他");
                    s = new SpannableStringBuilder(guardTips);
                } else {
                    txt_gurad_btn_one.setText("守护她");
                    s = new SpannableStringBuilder(guardTips);
                }
            }
            txt_gurad_btn_two.setText("默默离开");
        }
        // Without a gold amount, the contact line becomes a send-a-gift prompt and the buttons
        // fall back to guard/leave, even when a guard exists. Otherwise the tips text built above
        // is shown.
        if (StringUtil.stringEmpty(need_gold)) {
            if (info != null) {
                if (info.getGender().equals("1")) {
                    txt_gurad_contact.setText("想成为他的守护天使，给他送礼物吧");
                    txt_gurad_btn_one.setText("守护他");
                } else {
                    txt_gurad_contact.setText("想成为她的守护天使，给她送礼物吧");
                    txt_gurad_btn_one.setText("守护她");
                }
            }
            txt_gurad_btn_two.setText("默默离开");
        } else {
            txt_gurad_contact.setText(s);
        }

        if (info != null && guardInfo != null) {
            // The logged-in user is this user's guard. Button one raises intimacy, and the third
            // button kicks the guard when the viewed user is also the logged-in user, otherwise it
            // dissolves the guard. Button two toggles anonymity, labelled "匿名守护" for anonymity "0"
            // and "取消匿名守护" for any other value.
            if (guardInfo.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                layout_btn_1_2.setVisibility(View.VISIBLE);
                txt_gurad_contact.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
                txt_gurad_btn_one.setText("提升亲密度");
                if (info.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    txt_gurad_btn_1_2.setText("踢除守护");
                } else {
                    txt_gurad_btn_1_2.setText("解除守护");
                }
                layout_btn2.setBackgroundResource(R.drawable.guard_dialog_click_bg);
                txt_gurad_btn_two.setTextColor(Color.parseColor("#944af6"));
                if (guardInfo.getAnonymity().equals("0")) {
                    txt_gurad_btn_two.setText("匿名守护");
                } else {
                    txt_gurad_btn_two.setText("取消匿名守护");
                }
                // In this mode a tap outside the window closes the screen.
                this.setFinishOnTouchOutside(true);
            }
        }
    }

    /**
     * Shows the guard's avatar. Anonymity "1" shows the mask and shadow. The guard still sees
     * their own avatar plainly, matched through the stored "userid" preference, while anyone else
     * gets a blurred (radius 30) round copy. The parameters shadow the fields of the same names.
     */
    public void viewMyGuarderHeadPic(String avatarSmall, final ImageView img_my_guard_head, ImageView img_my_guard_head_shadow, DisplayImageOptions userRoundOptions) {
        if (guardInfo.getAnonymity().equals("1")) {
            angel_head_img_mask.setVisibility(View.VISIBLE);
            img_my_guard_head_shadow.setVisibility(View.VISIBLE);
            if (guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))) {
                ImageLoader.getInstance().displayImage(avatarSmall, img_my_guard_head, userRoundOptions);
                angel_head_img_mask.setVisibility(View.GONE);
                img_my_guard_head_shadow.setVisibility(View.GONE);
            } else {
                // 匿名守护者的头像做模糊处理
                angel_head_img_mask.setImageResource(R.drawable.noble_mysterious_icon);
                // loadImage does not bind to a view, so the listener sets the processed bitmap
                // itself. On failure or cancel nothing is set.
                ImageLoader.getInstance().loadImage(avatarSmall, userRoundOptions2, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        img_my_guard_head.setImageBitmap(
                                ImageUtils.toRoundBitmap(
                                        ImageUtils.fastblur(ApplicationBase.ctx, loadedImage, 30)));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        } else {
            // Guard is not anonymous: hide the mask and shadow and show the normal round avatar.
            angel_head_img_mask.setVisibility(View.GONE);
            img_my_guard_head_shadow.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(avatarSmall, img_my_guard_head, userRoundOptions);
        }
    }

    /**
     * Loads the given avatar URL into the given view with the given options.
     */
    public void viewGuarderHeadPic(String avatarSmall, final ImageView img_my_guard_head, DisplayImageOptions userRoundOptions) {

        ImageLoader.getInstance().displayImage(avatarSmall, img_my_guard_head, userRoundOptions);

    }
    public void initView() {
        txt_gruard_name = (TextView) findViewById(R.id.txt_gruard_name);
        txt_gurad_contact = (TextView) findViewById(R.id.txt_gurad_contact);
        txt_gurad_btn_two = (TextView) findViewById(R.id.txt_gurad_btn_two);
        txt_gurad_btn_one = (TextView) findViewById(R.id.txt_gurad_btn_one);
        img_guard_head = (ImageView) findViewById(R.id.img_guard_head);
        img_my_guard_head = (ImageView) findViewById(R.id.img_my_guard_head);
        img_my_guard_head_shadow = (ImageView) findViewById(R.id.img_my_guard_head_shadow);
        angel_head_img_mask = (ImageView) findViewById(R.id.angel_head_img_mask);
        layout_btn1 = (LinearLayout) findViewById(R.id.layout_btn1);
        layout_btn2 = (LinearLayout) findViewById(R.id.layout_btn2);
        layout_btn_1_2 = (LinearLayout) findViewById(R.id.layout_btn_1_2);
        txt_gurad_btn_1_2 = (TextView) findViewById(R.id.txt_gurad_btn_1_2);
        relative_my_guard = (RelativeLayout) findViewById(R.id.relative_my_guard);
        // One listener serves all three button layouts and dispatches on the view id.
        layout_btn1.setOnClickListener(clickListener);
        layout_btn2.setOnClickListener(clickListener);
        layout_btn_1_2.setOnClickListener(clickListener);
        // setValue runs last because it writes to views found above.
        setValue();
    }
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Button one opens the gift shop for the viewed user in every mode and closes this
                // screen. Nothing happens when there is no viewed user.
                case R.id.layout_btn1:
                    if (info == null) {
                        return;
                    }
                    Intent intent = new Intent(GuardDialogActivity.this, GiftShopActivity.class);
                    intent.putExtra("userId", info.getUserid());
                    GuardDialogActivity.this.startActivity(intent);
                    GuardDialogActivity.this.finish();
                    break;
                case R.id.layout_btn2:
                    // The label decides the action. The two anonymity labels, set only for the
                    // guard, ask for confirmation. Any other label just closes the screen.
                    if (txt_gurad_btn_two.getText().equals("匿名守护") || txt_gurad_btn_two.getText().equals("取消匿名守护")) {
                        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(GuardDialogActivity.this);
                        customizeDialogs.setTitle("温馨提示");
                        if (txt_gurad_btn_two.getText().equals("匿名守护")) {
                            customizeDialogs.setMessage("确定要匿名守护?");
                        } else {
                            customizeDialogs.setMessage("确定要取消匿名守护?");
                        }
                        customizeDialogs.setCancelable(true);
                        customizeDialogs.setButtonText("确认", "取消", null);
                        customizeDialogs.setButtonProperty(  DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                            @Override
                            public void EventActivated(DialogPick ExitType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                                if (DialogPick.ok.equals(ExitType)) {
                                    // The label is read again on confirm. "1" turns anonymous
                                    // guarding on and "2" turns it off, both sent with the viewed
                                    // user's id.
                                    if (txt_gurad_btn_two.getText().equals("匿名守护")) {
                                        new AnonyWatchAsynctask(GuardDialogActivity.this).execute(info.getUserid(), "1");
                                    } else if (txt_gurad_btn_two.getText().equals("取消匿名守护")) {
                                        new AnonyWatchAsynctask(GuardDialogActivity.this).execute(info.getUserid(), "2");
                                    }
                                }
                            }
                        });
                        customizeDialogs.show();
                    } else {
                        finish();
                    }
                    break;
                case R.id.layout_btn_1_2:
                    CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(GuardDialogActivity.this);
                    customizeDialogs.setTitle("温馨提示");
                    // The prompt is the server tip held in ParseServerInfo, or "网络异常" (network
                    // error) when that is empty.
                    customizeDialogs.setMessage(StringUtils.stringEmpty(ParseServerInfo.tipsMessage) ? "网络异常"
                            : ParseServerInfo.tipsMessage);
                    customizeDialogs.setCancelable(true);
                    customizeDialogs.setButtonText("确认", "取消", null);
                    customizeDialogs.setButtonProperty(  DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogPick ExitType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                            if (DialogPick.ok.equals(ExitType)) {
                                // Kicking sends the guard's id, while dissolving sends the viewed
                                // user's id.
                                if (txt_gurad_btn_1_2.getText().equals("踢除守护")) {
                                    new RejectWatchAsynctask(GuardDialogActivity.this).execute(guardInfo.getUserid());
                                } else if (txt_gurad_btn_1_2.getText().equals("解除守护")) {
                                    new DissolveWatchAsynctask(GuardDialogActivity.this).execute(info.getUserid());
                                }
                            }
                        }
                    });
                    customizeDialogs.show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Task ids that doAfterAscTask compares against to decide how to handle a result.
     */
    public static final int	UI_CALLBACK_DISSOLVE_WATCH	= 1;
    public static final int	UI_CALLBACK_REJECT_WATCH	= 2;
    public static final int	UI_CALLBACK_ANONY_WATCH		= 3;

    /**
     * Nothing is done before or during a task, or on cancel; only results are handled.
     */
    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> ascParam) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> ascParam) {

    }

    /**
     * Each result map carries errno and content. Non-empty content is toasted, and errno 0 closes
     * the screen. For a kick, errno 502 instead opens AlertDialogActivity with the content and a
     * top-up button (去充值), then closes. Any other errno leaves the screen open.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> ascResult) {
        if (taskID == UI_CALLBACK_DISSOLVE_WATCH) {
            int errno = (Integer) ascResult.get("errno");
            String content = (String) ascResult.get("content");
            if (!StringUtil.stringEmpty(content)) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(GuardDialogActivity.this, content, 0).show();
            }
            if (errno == 0) {
                finish();
            }
        }else if (taskID == UI_CALLBACK_ANONY_WATCH) {
            int errno = (Integer) ascResult.get("errno");
            String content = (String) ascResult.get("content");
            if (!StringUtil.stringEmpty(content)) {
                Toast.makeText(GuardDialogActivity.this, content, 0).show();
            }
            if (errno == 0) {
                finish();
            }
        } else if (taskID == UI_CALLBACK_REJECT_WATCH) {
            int errno = (Integer) ascResult.get("errno");
            String content = (String) ascResult.get("content");
            if (!StringUtil.stringEmpty(content)) {
                Toast.makeText(GuardDialogActivity.this, content, 0).show();
            }
            if (errno == 0) {
                finish();
            } else if (errno == 502) {
                Intent alert_intent = new Intent(GuardDialogActivity.this, AlertDialogActivity.class);
                alert_intent.putExtra("from", "guardDialog");
                alert_intent.putExtra("title", "温馨提示");
                alert_intent.putExtra("content", content);
                alert_intent.putExtra("ok_text", "去充值");
                alert_intent.putExtra("cancel_text", "取消");
                GuardDialogActivity.this.startActivity(alert_intent);
                finish();
            }
        }

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> ascParam) {

    }
}
