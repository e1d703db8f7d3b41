/*
 * Shows a confirmation dialog before a chat message is forwarded, with the target's avatar and
 * name and a preview of the message as either an image or text. The constructor stores the three
 * inputs and inflates the layout. onCreate then sizes the content, binds the views and fills them,
 * in that order. A non-null recentMessage takes priority over userBaseInfo both when the target is
 * shown and when the message is sent. Pressing send dismisses the dialog, opens the matching chat
 * screen with the message in the "SEND_MSG_DATA" extra and finishes the host, so the context must
 * be an Activity.
 */
package com.obdario.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.ImageUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForwardDialog extends BaseDialog {

    private View view;
    private ImageView iv_user_avatar;
    private TextView tv_user_name;
    private RensaVioEmojiTextView tv_message_show;
    private ImageView iv_message_image;
    private TextView tv_cancel;
    private TextView tv_send;

    private RecentMessage recentMessage;
    private UserBaseInfo userBaseInfo;
    private ChatMessage chatMessage;
    /**
     * Both defaults are replaced in the constructor by 5 dp and 120 dp converted to pixels for the
     * current screen.
     */
    private int rounder = 10;
    private int gifSize = 120;

    public ForwardDialog(Context context, RecentMessage recentMessage, UserBaseInfo userBaseInfo, ChatMessage chatMessage) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        this.recentMessage = recentMessage;
        this.userBaseInfo = userBaseInfo;
        this.chatMessage = chatMessage;

        // m_window comes from BaseDialog and may be null, in which case the window keeps its
        // themed background.
        if (m_window != null)
            //设置背景透明
            m_window.setBackgroundDrawableResource(android.R.color.transparent);

        // Inflated with no parent, so its size is set only by the LayoutParams passed to
        // setContentView in onCreate.
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_forward, null);
        rounder = AppTool.dip2px(mContext, 5);
        gifSize = AppTool.dip2px(mContext, 120);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    private int getDialogWidth() {
        // Leaves a total horizontal margin of getScreenScaleSize(60) pixels, so the dialog is
        // narrower than the screen on both sides.
        return getScreenWidth() - getScreenScaleSize(60);
    }

    private void initData() {

        if (recentMessage != null) {
            // The family avatar and name are used only when the recent message's room id equals
            // the user's family room id and the user has a family; any other recent message shows
            // its user.
            if (!StringUtils.isEmpty(recentMessage.getRoomID()) && recentMessage.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())
                    && ApplicationBase.getUserInfo().getFamily() != null) {
                // 家族
                FamilyInfo fam = ApplicationBase.getUserInfo().getFamily();

                RensaVioImageLoader.getInstance().displayImageRound(mContext, StringUtils.getNotNullString(fam.getLogo()), iv_user_avatar, rounder, R.drawable.ms_common_def_header_square);
                tv_user_name.setText(StringUtils.getNotNullString(fam.getName()));
            } else {
                if (recentMessage.getUserInfo() != null) {
                    UserInfo userInfo = recentMessage.getUserInfo();
                    RensaVioImageLoader.getInstance().displayImageRound(mContext, StringUtils.getNotNullString(userInfo.getAvatar()), iv_user_avatar, rounder, R.drawable.ms_common_def_header_square);

                    // isfollowed must be numeric when it is not empty. A value of 3 always shows
                    // the nickname; any other value shows the remark when one is set and otherwise
                    // the nickname.
                    if (!StringUtils.isEmpty(userInfo.getIsfollowed()) && Integer.parseInt(userInfo.getIsfollowed()) == 3) {
                        tv_user_name.setText(StringUtils.getNotNullString(userInfo.getNickname()));
                    } else {
                        tv_user_name.setText(StringUtils.isNotEmpty(userInfo.getRemark()) ? userInfo.getRemark() : StringUtils.getNotNullString(userInfo.getNickname()));
                    }
                } else {
                    // Without user info only the default avatar is set, and the name keeps
                    // whatever text the layout gives it.
                    iv_user_avatar.setImageResource(R.drawable.ms_common_def_header_square);
                }
            }
        } else {
            // When both recentMessage and userBaseInfo are null, neither the avatar nor the name
            // is filled in.
            if (userBaseInfo != null) {
                RensaVioImageLoader.getInstance().displayImageRound(mContext, StringUtils.getNotNullString(userBaseInfo.getAvatar()), iv_user_avatar, rounder, R.drawable.ms_common_def_header_square);

                if (!StringUtils.isEmpty(userBaseInfo.getIsfollowed()) && Integer.parseInt(userBaseInfo.getIsfollowed()) == 3) {
                    tv_user_name.setText(StringUtils.getNotNullString(userBaseInfo.getNickname()));
                } else {
                    tv_user_name.setText(StringUtils.isNotEmpty(userBaseInfo.getRemark()) ? userBaseInfo.getRemark() : StringUtils.getNotNullString(userBaseInfo.getNickname()));
                }
            }
        }

        if (chatMessage != null) {
            // The image preview is used for comm type 1, and for comm type 7 only when its
            // extension has a non-zero image_type; every other message is previewed as text.
            boolean flagShowImage = chatMessage.getCommType() == 1
                    || (chatMessage.getCommType() == 7
                    && chatMessage.getUserExt() != null
                    && chatMessage.getUserExt().getImage_type() != 0);

            if (flagShowImage) {
                iv_message_image.setVisibility(View.VISIBLE);
                tv_message_show.setVisibility(View.GONE);
                handleImage();
            } else {
                tv_message_show.setVisibility(View.VISIBLE);
                iv_message_image.setVisibility(View.GONE);
                // checkTextHasAt may rewrite the message body in place, so it runs before the body
                // is read here, and the rewritten body is also what later gets forwarded.
                checkTextHasAt();
                String showStr = StringUtil.patternData(StringUtils.getNotNullString(chatMessage.getBody()));
                showStr = RensaVioEmojiManager.getInstance().converToEmoji(showStr);
                tv_message_show.setText(showStr);
            }
        }
    }

    private void initView() {
        iv_user_avatar = view.findViewById(R.id.iv_user_avatar);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_message_show = view.findViewById(R.id.tv_message_show);
        iv_message_image = view.findViewById(R.id.iv_message_image);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_send = view.findViewById(R.id.tv_send);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is sent.
                dismiss();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before navigating, so a send that finds no usable target
                // still closes it without any feedback.
                dismiss();
                sendMsg();
            }
        });
    }

    private void sendMsg() {
        // Routing follows the same priority as the display: recentMessage first, then
        // userBaseInfo, and nothing happens if both are null.
        if (recentMessage != null) {
            if (StringUtils.isNotEmpty(recentMessage.getRoomID())) {
                // Any non-empty room id sends to the current user's family room, using the
                // family's own message room id. If the user has no family or that id is empty,
                // nothing is started.
                if (ApplicationBase.getUserInfo().getFamily() != null &&
                        StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
                    Intent intent = new Intent(mContext, ChatRoomChatActivity.class);
                    intent.putExtra("SEND_MSG_DATA", chatMessage);
                    intent.putExtra("room_id", ApplicationBase.getUserInfo().getFamily().getMessageroomid());
                    intent.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
                    intent.putExtra("chatroom_name", StringUtil.getNotNullString(ApplicationBase.getUserInfo().getFamily().getName()));
                    intent.putExtra("pic_background", StringUtil.getNotNullString(ApplicationBase.getUserInfo().getFamily().getLogo()));
                    // Passed as 0 for this forward path; the chat room screen reads it together
                    // with the family extras above.
                    intent.putExtra("type", 0);
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }
            } else {
                UserInfo userInfo = recentMessage.getUserInfo();
                // A one-to-one recent message without user info has no user id to open a chat
                // with, so the send is dropped.
                if (userInfo == null) {
                    return;
                }
                Intent intent = new Intent(mContext, NewChatActivity.class);
                intent.putExtra("userid", userInfo.getUserid());
                intent.putExtra("SEND_MSG_DATA", chatMessage);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        } else if (userBaseInfo != null) {
            Intent intent = new Intent(mContext, NewChatActivity.class);
            intent.putExtra("userid", userBaseInfo.getUserid());
            intent.putExtra("SEND_MSG_DATA", chatMessage);
            mContext.startActivity(intent);
            ((Activity) mContext).finish();
        }
    }

    /**
     * Image types 1 and 2 prefer image_url and fall back to the body only when the body starts
     * with an http, https or file scheme; both are shown capped at gifSize. Any other image
     * message uses the body directly when it is a URL with one of those schemes, or otherwise
     * resolves it as a path through HttpInterfaceUri.getUrl with "1", passing -1 instead of
     * gifSize.
     */
    private void handleImage() {
        if (chatMessage.getUserExt() != null
                && (1 == chatMessage.getUserExt().getImage_type() || 2 == chatMessage.getUserExt().getImage_type())) {
            if (StringUtils.isNotEmpty(chatMessage.getUserExt().getImage_url())) {
                ImageUtils.showLongImageRound(mContext, iv_message_image, chatMessage.getUserExt().getImage_url(), UserConstant.Options, gifSize);
            } else if (StringUtils.isNotEmpty(chatMessage.getBody())
                    && (chatMessage.getBody().startsWith("http://")
                    || chatMessage.getBody().startsWith("https://")
                    || chatMessage.getBody().startsWith("file://"))) {
                ImageUtils.showLongImageRound(mContext, iv_message_image, chatMessage.getBody(), UserConstant.Options, gifSize);
            }
        } else {
            if (StringUtils.isNotEmpty(chatMessage.getBody())) {
                if (chatMessage.getBody().startsWith("http://")
                        || chatMessage.getBody().startsWith("https://")
                        || chatMessage.getBody().startsWith("file://")) {
                    //显示图片 不做过滤
                    ImageUtils.showLongImageRound(mContext, iv_message_image, chatMessage.getBody(), UserConstant.Options, -1);
                } else {
                    // A body without a scheme is treated as a server-side path, not as a
                    // displayable URL.
                    String path = HttpInterfaceUri.getUrl(chatMessage.getBody(), "1");
                    //显示图片 不做过滤
                    ImageUtils.showLongImageRound(mContext, iv_message_image, path, UserConstant.Options, -1);
                }
            }
        }
    }

    //检查文字中是否包含@信息
    private void checkTextHasAt() {

        // An empty or null body has nothing to match, and is later shown as an empty string.
        if (StringUtils.isEmpty(chatMessage.getBody())) {
            return;
        }

        String regEx = "<tag url=\"obdario://userinfo\\?userid=.*?\">@.*?</tag>";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(chatMessage.getBody());
        if (m.find()) {
            chatMessage.setBody(StringUtil.patternData(chatMessage.getBody()));
        }
    }

}
