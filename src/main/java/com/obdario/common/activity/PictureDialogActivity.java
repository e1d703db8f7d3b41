/*
 * Dialog-style screen shown before a picture is picked, shot or uploaded, whose tip text and
 * follow-up action depend on the "from" and "opentype" intent extras. onCreate loads the secretary
 * user's avatar and name and picks the tip text. The back key is swallowed and outside touches do
 * not dismiss the dialog, so the confirm button is its only way out. Confirming may store a
 * shared-preference flag for the calling screen and then send a broadcast or call the static
 * callBack, depending on the source, and it always finishes the dialog. callBack is set from
 * outside this class and cleared in onDestroy.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.MajiabaoConfig;
import com.obdario.common.display.CircleBitmapDisplayer;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserInfo;
import com.obdario.view.photo.View_UserAlbumManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 发图的提示
 */
public class PictureDialogActivity extends Activity {

    private LinearLayout layout_btn2;//设置点击事件
    private TextView txt_gurad_contact;//内容显示
    private CheckBox confirm_cb;
    private ImageView img_guard_head;//小秘书头像
    private TextView txt_gruard_name;//小秘书昵称

    /**
     * Null extras are replaced with "" in onCreate, so the equals checks below never see null.
     */
    private String from = "";//显示从哪个页面跳转过来
    private String opentype = "";

    private UserInfo xiaomishu = null;

    /**
     * Static hook set from outside this class; the View_UserAlbumManager branches call its
     * uploadPicture on confirm, and onDestroy sets it back to null.
     */
    public static View_UserAlbumManager callBack = null;

    /**
     * Avatar options: the default header shows while loading and on failure, and the image is
     * drawn as a circle and cached in memory and on disk.
     */
    private DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisc(true).displayer(new CircleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Taps outside the dialog window do not close it.
        setFinishOnTouchOutside(false);//点击activity外不消失
        setContentView(R.layout.sendpic_dialog_layout);
        initView();
        from = getIntent().getStringExtra("from");
        if (from == null) {
            from = "";
        }
        opentype = getIntent().getStringExtra("opentype");
        if (opentype == null) {
            opentype = "";
        }
        // Looks up the user stored under id "8000"; when none is found, the avatar keeps its
        // layout default.
        xiaomishu = new UserBiz().selectUserInfo("8000");
        if (xiaomishu != null)
            ImageLoader.getInstance().displayImage(xiaomishu.getAvatar(), img_guard_head, userRoundOptions);

        // Any "from" value not matched here leaves the layout's default tip text.
        if (from.equals("View_UserAlbumManager_private")) {
            txt_gurad_contact.setText("注意：私照必须是本人且露出漂亮的脸蛋，黄图将一律删除。别人解锁查看后你将获得积分。");
            // The private-photo warning is shown in orange (#f7580b).
            txt_gurad_contact.setTextColor(Color.parseColor("#f7580b"));
        } else if (from.equals("View_UserAlbumManager")) {
            txt_gurad_contact.setText(getString(R.string.album_picture_dialog_tips));
        } else if (from.equals(FriendListFragment.class.getName())) {
            String friend_tips = AppData.getStringData("friend_tips", "");
            // The stored friend tip replaces the text and hides the checkbox only when it is
            // non-empty; otherwise the layout defaults stay.
            if (!TextUtils.isEmpty(friend_tips)) {
                txt_gurad_contact.setText(friend_tips);
                confirm_cb.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer handles the request, the orientation change is dropped.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Left empty, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the static field stops referring to the caller's
        // object once this dialog is gone.
        callBack = null;
        super.onDestroy();
    }

    public void initView() {
        layout_btn2 = findViewById(R.id.layout_btn2);
        layout_btn2.setOnClickListener(clickListener);
        txt_gurad_contact = findViewById(R.id.txt_gurad_contact);
        confirm_cb = findViewById(R.id.confirm_cb);
        img_guard_head = findViewById(R.id.img_guard_head);
        txt_gruard_name = findViewById(R.id.txt_gruard_name);
        // The secretary name comes from MajiabaoConfig's text config, not from the user record
        // looked up in onCreate.
        txt_gruard_name.setText(MajiabaoConfig.getTextConfig().getMsSecretary());
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layout_btn2) {

                // The flag is written even when opentype is neither "1" nor "2", and in that case
                // no broadcast is sent.
                if (from.equals("NewChatActivity")) {
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("common_key_chat_picture_pop_tips", true);
                    if (opentype.equals("1")) {
                        BoardCastManager.send_OPEN_ALBLUM_ON_NEWCHAT_Broadcast();
                    }
                    if (opentype.equals("2")) {
                        BoardCastManager.send_OPEN_CAMERA_ON_NEWCHAT_Broadcast();
                    }
                } else if (from.equals("ChatRoomChatActivity")) {
                    // Only opentype "1" writes a flag here, and its key depends on the open
                    // ChatRoomChatActivity: an mType of 0 picks the family chat room key and any
                    // other value picks the general one. If no instance is open, the broadcast is
                    // still sent but no flag is written.
                    if (opentype.equals("1")) {
                        if (ChatRoomChatActivity.chatRoomChatActivity != null) {
                            if (ChatRoomChatActivity.chatRoomChatActivity.mType == 0) {
                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("common_key_family_chatroom_picture_pop_tips", true);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("common_key_chatroom_picture_pop_tips", true);
                            }
                        }
                        BoardCastManager.send_OPEN_ALBLUM_ON_CHATROOM_CHAT_Broadcast();
                    }
                    if (opentype.equals("2")) {
                        BoardCastManager.send_OPEN_CAMERA_ON_CHATROOM_CHAT_Broadcast();
                    }

                } else if (from.equals("NewChatActivity_private")) {
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("common_key_private_chat_picture_pop_tips", true);
                    BoardCastManager.send_OPEN_PRIVATE_IMAGE_ON_NEWCHAT_Broadcast();
                } else if (from.equals("View_UserAlbumManager")) {
                    // This key ends with the current user id, so each account has its own flag;
                    // the private-photo key below has no such suffix.
                    SharePreferenceHelp.getInstance(PictureDialogActivity.this).setBooleanValue("showeduploadCommonPicdialog_" + MSConfig.getInstance().getObdarioUserId(), true);
                    if (callBack != null) {
                        callBack.uploadPicture();
                    }
                } else if (from.equals("View_UserAlbumManager_private")) {
                    SharePreferenceHelp.getInstance(PictureDialogActivity.this).setBooleanValue("showeduploadPrivatePicdialog", true);
                    if (callBack != null) {
                        callBack.uploadPicture();
                    }
                } else if (from.equals("UserBaseInfoActivity")) {
                    // Writes the same per-user key as the View_UserAlbumManager branch, so
                    // confirming here also sets the flag that branch writes.
                    SharePreferenceHelp.getInstance(PictureDialogActivity.this).setBooleanValue("showeduploadCommonPicdialog_" + MSConfig.getInstance().getObdarioUserId(), true);
                    BoardCastManager.send_OPEN_ALBLUM_ON_MYINFO_Broadcast();
                }
                // Reached for every "from" value, including unknown ones, which only close the
                // dialog.
                finish();
            }
        }
    };

}
