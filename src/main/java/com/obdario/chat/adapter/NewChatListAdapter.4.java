package com.obdario.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.effect.EffectBase;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.MessageBlogView;
import com.obdario.chat.view.MessageCardView;
import com.obdario.chat.view.MessageRedPacketView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.QRCode.DownloaderCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面信息公用Adapter
 */
public class NewChatListAdapter extends BaseAdapter {

    private Context mContext;
    private UserInfo friendInfo                = null;// 聊天对象的信息
    /**
     * Positions passed to getView index straight into this list.
     */
    private List<ChatMessage> data             = new LinkedList<ChatMessage>();
    public  RoundProgressBar  curRoundProgressBar;
    public  DrawWaverView     mDrawWaverView;
    /**
     * -1 means no voice message is playing. Otherwise it is the adapter position of the playing
     * row.
     */
    public  int playPosition = -1;  //当前播放消息的位置
    public PlayListener playListener;
    private EffectBase mEffect;
    private ILayoutCallback iLayoutCallback;

    /**
     * Shared listeners for all rows. They find the row's message or position through view tags,
     * not through captured state.
     */
    private View.OnTouchListener mOnTouchListener;
    private View.OnLongClickListener mOnLongClickListener;
    private View.OnClickListener mOnClickListener;


    /**
     * 公共View
     *
     * @param position
     * @param convertView
     * @return
     */
    private View getCommonView(final int position, View convertView) {
        // Binds one chat message to a recycled row. The holder is built once per inflated view and
        // kept in the view's tag. Every later bind must reset whatever it does not set itself, or
        // the row keeps state from the message it last showed.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.newnewchat_list_item, null);
            holder.messageRedPacketView_right =(MessageRedPacketView) convertView.findViewById(R.id.messageRedPacketView_right);
            holder.messageRedPacketView_left=(MessageRedPacketView) convertView.findViewById(R.id.messageRedPacketView_left);
            holder.messageBlogView_right = (MessageBlogView) convertView.findViewById(R.id.messageBlogView_right);
            // The blog views get a back reference to this adapter when the row is first inflated.
            holder.messageBlogView_right.setNewChatListAdapter(this);
            holder.messageBlogView_left= (MessageBlogView) convertView.findViewById(R.id.messageBlogView_left);
            holder.messageBlogView_left.setNewChatListAdapter(this);
            // Attached once when the row is inflated. The shared listener reads the message from
            // the keyed tag set on each bind.
            holder.messageRedPacketView_left.setOnClickListener(mOnClickListener);
            holder.messageRedPacketView_right.setOnClickListener(mOnClickListener);
            holder.messageCardView_left= (MessageCardView) convertView.findViewById(R.id.messageLoveTreeView_left);
            holder.messageCardView_right = (MessageCardView) convertView.findViewById(R.id.messageLoveTreeView_right);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.layout_answer_view = (LinearLayout) convertView.findViewById(R.id.layout_answer_view);
            holder.btn_answer_1 = (Button) convertView.findViewById(R.id.btn_answer_1);
            holder.btn_answer_2 = (Button) convertView.findViewById(R.id.btn_answer_2);
            holder.btn_answer_3 = (Button) convertView.findViewById(R.id.btn_answer_3);
            holder.btn_answer_4 = (Button) convertView.findViewById(R.id.btn_answer_4);
            holder.img_private_question_left = (ImageView) convertView.findViewById(R.id.img_private_question_left);
            holder.img_private_question_right = (ImageView) convertView.findViewById(R.id.img_private_question_right);
            holder.left_iv_progress_icon = (ImageView) convertView.findViewById(R.id.left_iv_progress_icon);
            holder.left_iv_sound_unread = (ImageView) convertView.findViewById(R.id.left_iv_sound_unread);
            holder.left_playtime_tv = (TextView) convertView.findViewById(R.id.left_playtime_tv);
            holder.left_tv = (TextView) convertView.findViewById(R.id.left_tv);
            holder.left_readState_iv = (TextView) convertView.findViewById(R.id.left_readState_iv);
            holder.left_blind_box_readState_iv = (TextView) convertView.findViewById(R.id.left_blind_box_readState_iv);
            //聊天界面增加系统消息的单独处理
            holder.left_iv_message_tips = (LinearLayout) convertView.findViewById(R.id.left_iv_message_tips);
            holder.left_iv_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_iv_message_tips_ico);
            holder.left_iv_message_tips_text = (TextView) convertView.findViewById(R.id.left_iv_message_tips_text);


            holder.left_pic_message_tips = (LinearLayout) convertView.findViewById(R.id.left_pic_message_tips);
            holder.left_pic_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_pic_message_tips_ico);
            holder.left_pic_message_tips_text = (TextView) convertView.findViewById(R.id.left_pic_message_tips_text);

            holder.left_circle_message_tips = (LinearLayout) convertView.findViewById(R.id.left_circle_message_tips);
            holder.left_circle_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_circle_message_tips_ico);
            holder.left_circle_message_tips_text = (TextView) convertView.findViewById(R.id.left_circle_message_tips_text);

            holder.left_video_message_tips = (LinearLayout) convertView.findViewById(R.id.left_video_message_tips);
            holder.left_video_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_video_message_tips_ico);
            holder.left_video_message_tips_text = (TextView) convertView.findViewById(R.id.left_video_message_tips_text);

            holder.left_private_image_message_tips = (LinearLayout) convertView.findViewById(R.id.left_private_image_message_tips);
            holder.left_private_image_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_private_image_message_tips_ico);
            holder.left_private_image_message_tips_text = (TextView) convertView.findViewById(R.id.left_private_image_message_tips_text);

            holder.right_playtime_tv = (TextView) convertView.findViewById(R.id.right_playtime_tv);
            holder.right_tv = (TextView) convertView.findViewById(R.id.right_tv);
            holder.right_iv_progress_icon = (ImageView) convertView.findViewById(R.id.right_iv_progress_icon);

            holder.image = (RoundImageView) convertView.findViewById(R.id.image);
            holder.image_gif = (TextView) convertView.findViewById(R.id.image_gif);


            holder.roundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar3);
            holder.foldView = (LinearLayout) convertView.findViewById(R.id.foldView);
            holder.foldView2 = (FoldingView) convertView.findViewById(R.id.foldView2);
            holder.foldView2_innner = (RelativeLayout) convertView.findViewById(R.id.foldView2_innner);
            holder.left_sendflower_box = (RelativeLayout) convertView.findViewById(R.id.left_sendflower_box);
            holder.left_sendflower_button = (Button) convertView.findViewById(R.id.left_sendflower_button);
            holder.left_sendflower_button_top_number = (TextView) convertView.findViewById(R.id.left_sendflower_button_top_number);
            holder.right_sendflower_box = (RelativeLayout) convertView.findViewById(R.id.right_sendflower_box);

            holder.rel_chat_content = (RelativeLayout) convertView.findViewById(R.id.rel_chat_content);

            holder.right_sendflower_button = (Button) convertView.findViewById(R.id.right_sendflower_button);
            holder.right_sendflower_button_top_number = (TextView) convertView.findViewById(R.id.right_sendflower_button_top_number);
            holder.drawWaverView = (DrawWaverView) convertView.findViewById(R.id.drawWaverView);
            holder.clickBottomBack = (ImageView) convertView.findViewById(R.id.clickBottomBack);
            holder.rightCallIco = (TextView) convertView.findViewById(R.id.rightCallIco);
            holder.leftCallIco = (TextView) convertView.findViewById(R.id.leftCallIco);
            holder.left_iv_text = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_iv_text);
            holder.iv_game_left = (ImageView) convertView.findViewById(R.id.iv_game_left);

            holder.left_fl_text_headpic = (FrameLayout) convertView.findViewById(R.id.left_fl_text_headpic);
            holder.left_iv_text_headpic = (ImageView) convertView.findViewById(R.id.left_iv_text_headpic);

            holder.right_fl_text_headpic = (FrameLayout) convertView.findViewById(R.id.right_fl_text_headpic);
            holder.right_iv_text_headpic = (ImageView) convertView.findViewById(R.id.right_iv_text_headpic);

            holder.right_iv_text = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_iv_text);
            holder.iv_game_right = (ImageView) convertView.findViewById(R.id.iv_game_right);
            holder.right_iv_text_progress_icon = (ImageView) convertView.findViewById(R.id.right_iv_text_progress_icon);
            holder.right_iv_text_readState_iv = (TextView) convertView.findViewById(R.id.right_iv_text_readState_iv);
            holder.left_message_pic = (ImageView) convertView.findViewById(R.id.left_message_pic);
            holder.right_message_pic = (ImageView) convertView.findViewById(R.id.right_message_pic);
            holder.right_message_pic_progress_icon = (ImageView) convertView.findViewById(R.id.right_message_pic_progress_icon);
            holder.right_message_pic_readState_iv = (TextView) convertView.findViewById(R.id.right_message_pic_readState_iv);
            holder.system_info = (RensaVioEmojiTextView) convertView.findViewById(R.id.system_info);
            // Applied once per inflated row, not on each bind.
            setSystemInfo(holder.system_info);
            holder.tv_retract = (TextView) convertView.findViewById(R.id.tv_retract);

            holder.left_iv_private_image = (TextView) convertView.findViewById(R.id.left_iv_private_image);
            holder.left_iv_private_image_unread = (ImageView) convertView.findViewById(R.id.left_iv_private_image_unread);

            holder.right_iv_private_image = (TextView) convertView.findViewById(R.id.right_iv_private_image);
            holder.right_iv_private_image_readState_iv = (TextView) convertView.findViewById(R.id.right_iv_private_image_readState_iv);
            holder.right_iv_private_image_progress_icon = (ImageView) convertView.findViewById(R.id.right_iv_private_image_progress_icon);

            holder.left_video_pic = (ImageView) convertView.findViewById(R.id.left_video_pic);
            holder.right_video_pic_progress_icon = (ImageView) convertView.findViewById(R.id.right_video_pic_progress_icon);
            holder.right_message_video_readState_iv = (TextView) convertView.findViewById(R.id.right_message_video_readState_iv);
            holder.right_video_pic = (ImageView) convertView.findViewById(R.id.right_video_pic);
            holder.right_video_play = (ImageView) convertView.findViewById(R.id.right_video_play);
            holder.left_video_play = (ImageView) convertView.findViewById(R.id.left_video_play);
            holder.left_video_progress_icon = (ImageView) convertView.findViewById(R.id.left_video_progress_icon);

            holder.right_video_upload_progress = (RoundProgressBar) convertView.findViewById(R.id.right_video_upload_progress);
            holder.right_video_fired_text = (TextView) convertView.findViewById(R.id.right_video_fired_text);
            holder.left_video_fired_text = (TextView) convertView.findViewById(R.id.left_video_fired_text);

            holder.img_accost_gift_ico = (ImageView) convertView.findViewById(R.id.img_accost_gift_ico);

            holder.right_img_red_packet_ico=(ImageView)convertView.findViewById(R.id.right_img_red_packet_ico);
            holder.left_img_red_packet_ico=(ImageView)convertView.findViewById(R.id.left_img_red_packet_ico);

            holder.left_ask_for_gift_iv_text_box = (RelativeLayout) convertView.findViewById(R.id.left_ask_for_gift_iv_text_box);
            holder.left_ask_for_gift_iv_text = (TextView) convertView.findViewById(R.id.left_ask_for_gift_iv_text);
            holder.left_ask_for_gift_iv_btn = (TextView) convertView.findViewById(R.id.left_ask_for_gift_iv_btn);

            holder.share_btn = (ImageView) convertView.findViewById(R.id.share_btn);

            holder.blog_notice_box = (LinearLayout) convertView.findViewById(R.id.blog_notice_box);

            holder.left_layout_reply_text_box = (LinearLayout) convertView.findViewById(R.id.left_layout_reply_text_box);
            holder.left_iv_reply_text_box = (ConstraintLayout) convertView.findViewById(R.id.left_iv_reply_text_box);
            holder.left_reply_name = (TextView) convertView.findViewById(R.id.left_reply_name);
            holder.left_reply_content = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_reply_content);
            holder.left_reply_content_text = (RensaVioEmojiTextView) convertView.findViewById(R.id.left_reply_content_text);

            holder.right_layout_reply_text_box = (ConstraintLayout) convertView.findViewById(R.id.right_layout_reply_text_box);

            holder.right_iv_reply_text_readState_iv = (TextView) convertView.findViewById(R.id.right_iv_reply_text_readState_iv);
            holder.right_iv_reply_text_progress_icon = (ImageView) convertView.findViewById(R.id.right_iv_reply_text_progress_icon);

            holder.right_iv_reply_text_box = (ConstraintLayout) convertView.findViewById(R.id.right_iv_reply_text_box);
            holder.right_reply_name = (TextView) convertView.findViewById(R.id.right_reply_name);
            holder.right_reply_content = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_reply_content);
            holder.right_reply_content_text = (RensaVioEmojiTextView) convertView.findViewById(R.id.right_reply_content_text);


            holder.left_blind_box_tip = (TextView) convertView.findViewById(R.id.left_blind_box_tip);
            holder.right_blind_box_tip = (TextView) convertView.findViewById(R.id.right_blind_box_tip);

            holder.sound_layout_left = (LinearLayout) convertView.findViewById(R.id.sound_layout_left);
            holder.voice_svga_view_left = (RensaVioSVGAImageView) convertView.findViewById(R.id.voice_svga_view_left);
            holder.voice_time_left = (TextView) convertView.findViewById(R.id.voice_time_tv_left);

            holder.sound_layout_right = (LinearLayout) convertView.findViewById(R.id.sound_layout_right);
            holder.rl_sound_translate_right = (RelativeLayout) convertView.findViewById(R.id.rl_sound_translate_right);
            holder.rl_sound_translate_left = (RelativeLayout) convertView.findViewById(R.id.rl_sound_translate_left);
            holder.fl_trans_tips = convertView.findViewById(R.id.fl_trans_tips);
            holder.voice_svga_view_right = (RensaVioSVGAImageView) convertView.findViewById(R.id.voice_svga_view_right);
            holder.voice_time_right = (TextView) convertView.findViewById(R.id.voice_time_tv_right);

            holder.voice_iv_left = (ImageView) convertView.findViewById(R.id.voice_iv_left);
            holder.voice_iv_right = (ImageView) convertView.findViewById(R.id.voice_iv_right);

            holder.sound_un_red_point = convertView.findViewById(R.id.sound_un_red_point);

            holder.left_sound_message_tips = (LinearLayout) convertView.findViewById(R.id.left_sound_message_tips);
            holder.left_sound_message_tips_text = (TextView) convertView.findViewById(R.id.left_sound_message_tips_text);
            holder.left_sound_message_tips_ico = (ImageView) convertView.findViewById(R.id.left_sound_message_tips_ico);

            // The holder is stored as the plain tag of the row view. Keyed tags on child views do
            // not affect it.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //默认隐藏撤回提示
        holder.tv_retract.setVisibility(View.GONE);
        final ChatMessage item = data.get(position);
        // The plain tag holds the position for the shared long-click listener, and the keyed tag
        // set later holds the message. The keyed tag does not overwrite the plain one.
        holder.right_iv_private_image.setTag(position);
        holder.right_video_pic.setTag(position);

        //去掉chatMessage
        if (-1000 == item.getCommType()) {
            holder.foldView2_innner.setVisibility(View.GONE);
            return convertView;
        }

        // A retracted message hides the normal content and shows only the retract hint. If it is
        // the voice message now playing, playback is stopped through the activity first. Date
        // display is also switched off for it.
        if (CommonUtils.isRetractMsg(item) != 0) {
            //撤回后隐藏当前正常消息
            holder.rel_chat_content.setVisibility(View.GONE);
            if (playPosition == position) {
                if (mContext instanceof NewChatActivity) {
                    ((NewChatActivity) mContext).stopPlayMessage();
                }
            }
            showRetract(holder, item);
            holder.text.setText("");
            holder.text.setVisibility(View.GONE);
            item.setShowDate(false);
            return convertView;
        }
        // Restores the content area, because a recycled row may last have shown a retracted
        // message.
        holder.rel_chat_content.setVisibility(View.VISIBLE);

        // These types drop the folding effect and use -2, which is WRAP_CONTENT, as the height.
        // All other types get mEffect and a fixed height of 130 dp converted to pixels. The same
        // type set decides visibility at the end of the method, so the two lists must change
        // together.
        if ((item.getCommType() == 2 //语音
                || item.getCommType() == 11
                || item.getCommType() == 7
                || item.getCommType() == 17
                || item.getCommType() == 18
                || isReceiverAccostGiftMessage(item)  //今日魅力男生礼物消息
                || item.getCommType() == 1
                || item.getCommType() == 10
                || item.getCommType() == 9
                || item.getCommType() == 8
                || item.getCommType() == 19)) {
            holder.foldView2.setEffect(null);
            // The layout params object is changed in place, not replaced. The row is measured
            // after getView returns, so the new height takes effect for this bind.
            holder.foldView2_innner.getLayoutParams().height = -2;
        } else {
            holder.foldView2.setEffect(mEffect);
            holder.foldView2_innner.getLayoutParams().height = AppTool.dip2px(mContext, 130);
        }
        // The message keeps references to this row's progress bar, wave view and fold layout. Rows
        // are recycled, so these references stay valid only while this message is the one bound to
        // the row.
        item.setCurRoundProgressBar(holder.roundProgressBar);
        item.setDrawWaverView(holder.drawWaverView);
        item.setLinearLayout(holder.foldView);

        // For the first row the previous index passed is -1. The retract check is always 0 here,
        // because retracted rows have already returned.
        if (item.getCreateTime() > 0
                && dataOne(position, position - 1)
                && CommonUtils.isRetractMsg(item) == 0) {
            holder.text.setText(getTime(item.getCreateTime()));
            holder.text.setVisibility(View.VISIBLE);
            item.setShowDate(true);
            if (item.getCommType() != 1
                    && item.getCommType() != 10
                    && item.getCommType() != 9
                    && item.getCommType() != 7
                    && item.getCommType() != 17
                    && item.getCommType() != 18
                    && !isReceiverAccostGiftMessage(item)) {
                item.getCommType();
            }
        } else {
            holder.text.setText("");
            holder.text.setVisibility(View.GONE);
            item.setShowDate(false);
        }

        //全部隐藏
        holder.messageRedPacketView_left.reset();
        holder.messageRedPacketView_right.reset();
        holder.messageBlogView_left.reset();
        holder.messageBlogView_right.reset();
        holder.messageCardView_right.setVisibility(View.GONE);
        holder.messageCardView_left.setVisibility(View.GONE);
        // Both card views receive the position and message on each bind, even though they start
        // hidden.
        holder.messageCardView_left.setData(position, item);
        holder.messageCardView_right.setData(position, item);
        holder.layout_answer_view.setVisibility(View.GONE);
        holder.img_private_question_left.setVisibility(View.GONE);
        holder.img_private_question_right.setVisibility(View.GONE);
        holder.img_accost_gift_ico.setVisibility(View.GONE);
        holder.share_btn.setVisibility(View.GONE);
        holder.right_iv_text_progress_icon.setVisibility(View.GONE);
        holder.right_iv_text_readState_iv.setVisibility(View.GONE);
        holder.right_iv_text.setVisibility(View.GONE);
        holder.iv_game_right.setVisibility(View.GONE);
        holder.left_iv_text.setVisibility(View.GONE);
        holder.iv_game_left.setVisibility(View.GONE);
        holder.left_iv_message_tips.setVisibility(View.GONE);
        holder.right_img_red_packet_ico.setVisibility(View.GONE);
        holder.left_img_red_packet_ico.setVisibility(View.GONE);

        holder.left_message_pic.setVisibility(View.GONE);
        holder.right_message_pic.setVisibility(View.GONE);
        holder.right_message_pic_progress_icon.setVisibility(View.GONE);
        holder.right_message_pic_readState_iv.setVisibility(View.GONE);
        holder.left_pic_message_tips.setVisibility(View.GONE);
        holder.left_circle_message_tips.setVisibility(View.GONE);
        holder.left_video_message_tips.setVisibility(View.GONE);
        holder.left_private_image_message_tips.setVisibility(View.GONE);

        holder.left_ask_for_gift_iv_text_box.setVisibility(View.GONE);

        holder.left_iv_private_image.setVisibility(View.GONE);
        holder.right_iv_private_image.setVisibility(View.GONE);
        holder.left_iv_private_image_unread.setVisibility(View.GONE);
        holder.right_iv_private_image_readState_iv.setVisibility(View.GONE);
        holder.right_iv_private_image_progress_icon.setVisibility(View.GONE);

        holder.left_readState_iv.setVisibility(View.GONE);
        holder.rl_sound_translate_right.setVisibility(View.GONE);
        holder.rl_sound_translate_left.setVisibility(View.GONE);
        holder.fl_trans_tips.setVisibility(View.GONE);
        holder.left_blind_box_readState_iv.setVisibility(View.GONE);

        holder.left_video_pic.setVisibility(View.GONE);
        holder.right_video_pic_progress_icon.setVisibility(View.GONE);
        holder.right_message_video_readState_iv.setVisibility(View.GONE);
        holder.right_video_pic.setVisibility(View.GONE);
        holder.right_video_play.setVisibility(View.GONE);
        holder.left_video_play.setVisibility(View.GONE);

        holder.right_video_upload_progress.setVisibility(View.GONE);
        holder.right_video_fired_text.setVisibility(View.GONE);
        holder.left_video_fired_text.setVisibility(View.GONE);
        holder.system_info.setVisibility(View.GONE);
        // The background is set again on each bind because a system-info handler may have changed
        // it for a previous message.
        holder.system_info.setBackgroundResource(R.drawable.system_info_bg);

        holder.left_fl_text_headpic.setVisibility(View.GONE);
        holder.right_fl_text_headpic.setVisibility(View.GONE);
        holder.blog_notice_box.setVisibility(View.GONE);
        holder.left_layout_reply_text_box.setVisibility(View.GONE);
        holder.right_layout_reply_text_box.setVisibility(View.GONE);

        holder.left_blind_box_tip.setVisibility(View.GONE);
        holder.right_blind_box_tip.setVisibility(View.GONE);
        // Blind box tips get the shared click listener on every bind, even while hidden.
        holder.left_blind_box_tip.setOnClickListener(mOnClickListener);
        holder.right_blind_box_tip.setOnClickListener(mOnClickListener);

        holder.sound_layout_left.setVisibility(View.GONE);
        holder.sound_layout_right.setVisibility(View.GONE);
        holder.sound_un_red_point.setVisibility(View.GONE);

        holder.left_sound_message_tips.setVisibility(View.GONE);

        // The avatar is handled before type dispatch, so type handlers can override what it set.
        handlerHeadpic(holder, item);

        // Types 3 and 16 are call records. They count as incoming only when the sender matches the
        // chat partner. With no partner info they are shown as outgoing.
        if (item.getCommType() == 3
                || item.getCommType() == 16) {

            //通话消息 先隐藏全部消息样式
            holder.left_sendflower_box.setVisibility(View.GONE);
            holder.right_sendflower_box.setVisibility(View.GONE);
            holder.left_iv_progress_icon.setVisibility(View.GONE);
            holder.left_iv_progress_icon.clearAnimation();
            holder.right_iv_progress_icon.setVisibility(View.GONE);
            holder.right_iv_progress_icon.clearAnimation();
            holder.left_iv_sound_unread.setVisibility(View.GONE);
            holder.left_readState_iv.setVisibility(View.GONE);
            holder.right_playtime_tv.setText("");
            holder.left_playtime_tv.setText("");

            // Depends on friendInfo being set before the list binds. Without it, every call shows
            // as outgoing.
            if (null != friendInfo && item.getFromUserid().equals(friendInfo.getUserid()))
            {
                handlerIncomingCallMessage(holder, item);
            } else {
                handlerOutCallMessage(holder, item);
            }
        } else {
            holder.rightCallIco.setVisibility(View.GONE);
            holder.leftCallIco.setVisibility(View.GONE);
            holder.right_sendflower_box.setVisibility(View.GONE);
            holder.left_sendflower_box.setVisibility(View.GONE);

            // Only the literal "send" selects the right side. A null or different send type is
            // shown as a message from the other user.
            if ("send".equals(item.getMsgSendType())) { //我发送的消息
                holder.left_iv_progress_icon.setVisibility(View.GONE);
                holder.left_iv_progress_icon.clearAnimation();

                if (item.getCommType() == 2) {    //语音
                    // Voice messages give the row's animation view and sound icon to the message,
                    // so playback can animate the side it was drawn on.
                    holder.voice_svga_view_right.setTag(true);
                    item.setSvgaImageView(holder.voice_svga_view_right);
                    item.setSoundImage(holder.voice_iv_right);
                    handlerRightSoundMessage(holder, item, position);
                } else if (item.getCommType() == 10) {  //视频
                    handlerRightVideoMessage(holder, item);
                } else if (item.getCommType() == 18) {
                    handlerRightTextMessage(holder, item);
                } else if (item.getCommType() == 9) {
                    handlerRightPrivateImageMessage(holder, item);
                } else if (item.getCommType() == 7 || item.getCommType() == 11) {   //文字
                    //如果和引用文字内容区分开
                    if (ChatHelper.isReplyTextMessage(item)) {
                        handlerRightReplyTextMessage(holder, item, position);
                    } else {
                        handlerRightTextMessage(holder, item);
                    }
                } else if (item.getCommType() == 17) {  //红包消息
                    handlerRightRedPacketMessage(holder, item);
                } else if (item.getCommType() == 1) {   //图片
                    handlerRightImageMessage(position, holder, item);
                } else if (item.getCommType() == 6) {   //礼物
                    handlerRightGiftMessage(holder, item);
                } else if (item.getCommType() == 5) {  //送花
                    handlerRightFlowerMessage(holder, item);
                } else {   // 大表情消息
                    handlerRightBigEmotionMessage(holder, item);
                }
                // Read state and resend controls are set only for messages sent by this user,
                // after the type handler.
                handlerRightMessageReadState(holder, item);

            } else {  //好友发送的消息
                holder.left_readState_iv.setVisibility(View.GONE);
                if (item.getCommType() == 2) {   //语音
                    holder.voice_svga_view_right.setTag(false);
                    // The received side uses the left animation view and icon, but clears the flag
                    // on the right animation view.
                    item.setSvgaImageView(holder.voice_svga_view_left);
                    item.setSoundImage(holder.voice_iv_left);
                    handlerLeftSoundMessage(holder, item, position);
                } else if (item.getCommType() == 9) {   //私密照片
                    handlerLeftPrivateImageMessage(holder, item, position);
                } else if (item.getCommType() == 7 || item.getCommType() == 11) {   //文字
                    //如果和引用文字内容区分开
                    if (ChatHelper.isReplyTextMessage(item)) {
                        handlerLeftReplyTextMessage(holder, item, position);
                    } else {
                        handlerLeftTextMessage(holder, item);
                    }
                } else if (item.getCommType() == 18) {  //求礼物
                    handlerLeftAskForGiftMessage(holder, item);
                } else if (item.getCommType() == 17) {  //红包消息
                    handlerLeftRedPacketMessage(holder, item);
                } else if (item.getCommType() == 10) {   //视频
                    handlerLeftVideoMessage(holder, item, position);
                } else if (item.getCommType() == 1) {   //图片
                    handlerLeftImageMessage(holder, item);
                } else if (item.getCommType() == 5) {  //送花
                    handlerLeftFlowerMessage(holder, item);
                } else if (item.getCommType() == 6) {   //礼物
                    // Received gifts split into accost gifts and ordinary gifts. Only the
                    // receiving side makes this split.
                    if (isReceiverAccostGiftMessage(item)) {
                        handlerLeftAccostGiftMessage(holder, item);
                    } else {
                        handlerLeftGiftMessage(holder, item);
                    }
                } else if (item.getCommType() == 8) {  //系统消息
                    handlerLeftSystemInfoMessage(holder, item);
                } else if (item.getCommType() == 19) {
                    handlerLeftBlogNoticeMessage(holder, item);
                } else {   // 大表情消息
                    handlerLeftBigEmotionMessage(holder, item);
                }
            }
        }

        if (item.getCommType() == 2) {
            if (playPosition == position) {
            }
        }

        // The shared click listeners find the message through tags keyed by view id. These are set
        // on every bind so a recycled row never reports the message it showed before.
        holder.messageRedPacketView_right.setTag(R.id.messageRedPacketView_right,item);
        holder.messageRedPacketView_left.setTag(R.id.messageRedPacketView_left,item);
        holder.messageBlogView_right.setTag(R.id.messageBlogView_right,item);
        holder.messageBlogView_left.setTag(R.id.messageBlogView_left,item);

        holder.right_iv_text_readState_iv.setTag(R.id.right_iv_text_readState_iv, item);

        holder.right_iv_text_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        // Stored under the text read-state key, not its own id. The listener reads the reply and
        // plain text resend views with the same key.
        holder.right_iv_reply_text_readState_iv.setTag(R.id.right_iv_text_readState_iv, item);

        holder.right_iv_reply_text_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        holder.right_iv_private_image_readState_iv.setTag(R.id.right_iv_private_image_readState_iv, item);
        holder.right_iv_private_image_readState_iv.setOnClickListener(mOnClickListener);

        holder.right_message_pic_readState_iv.setTag(R.id.right_message_pic_readState_iv, item);
        holder.right_message_pic_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        holder.left_video_pic.setTag(R.id.left_video_pic, item);
        holder.left_video_pic.setOnClickListener(mOnClickListener);

        holder.right_video_pic.setTag(R.id.right_video_pic, item);
        holder.right_video_pic.setOnClickListener(mOnClickListener);

        holder.right_message_video_readState_iv.setTag(R.id.right_message_video_readState_iv, item);
        holder.right_message_video_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        holder.left_readState_iv.setTag(R.id.left_readState_iv, item);

        holder.left_readState_iv.setOnClickListener(mOnClickListener);//点击“重新发送”

        //长按事件
        holder.image_gif.setOnTouchListener(mOnTouchListener);
        holder.image.setOnTouchListener(mOnTouchListener);
        holder.foldView.setOnTouchListener(mOnTouchListener);
        holder.left_iv_text.setTag(item);
        holder.left_iv_text.setOnClickListener(mOnClickListener);
        // A new listener is built on each bind so it captures the current position of a recycled
        // row. Returning false leaves the long press unconsumed, so the click listener also fires
        // on release.
        holder.left_iv_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.iv_game_left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.right_iv_text.setTag(item);
        holder.right_iv_text.setOnClickListener(mOnClickListener);
        holder.right_iv_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.iv_game_right.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });

        holder.right_iv_private_image.setOnLongClickListener(mOnLongClickListener);

        holder.right_video_pic.setOnLongClickListener(mOnLongClickListener);

        // The plain tag carries the position for mOnLongClickListener. The message sits under the
        // view's own id key.
        holder.left_video_pic.setTag(position);
        holder.left_video_pic.setOnLongClickListener(mOnLongClickListener);

        // Only image messages attach this listener. On other types it is left as set by an earlier
        // bind, but the picture is hidden by the reset above.
        if (item.getCommType() == 1) {
            holder.left_message_pic.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Map<String, Object> hashmap = new HashMap<String, Object>();
                    hashmap.put("position", position);
                    iLayoutCallback.doUIAction(8, hashmap);
                    return false;
                }
            });
        }

        // For private image messages, the long-click listener is removed unless the state is 6.
        // Touch handling, with the message in the keyed tag, is attached only in state 5.
        if (item.getCommType() == 9) {
            if (item.getState() != 6) {
                holder.left_iv_private_image.setOnLongClickListener(null);
            }
            if (item.getState() == 5) {
                holder.left_iv_private_image.setTag(R.id.left_iv_private_image, item);
                holder.left_iv_private_image.setOnTouchListener(mOnTouchListener);
            } else {
                holder.left_iv_private_image.setOnTouchListener(null);
            }
        }

        holder.right_message_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });
        holder.image_gif.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("position", position);
                iLayoutCallback.doUIAction(8, hashmap);
                return false;
            }
        });

        holder.left_message_pic.setTag(R.id.left_message_pic, item);

        holder.left_message_pic.setOnClickListener(mOnClickListener);

        holder.right_message_pic.setTag(R.id.right_message_pic, item);

        holder.right_message_pic.setOnClickListener(mOnClickListener);

        //点击图片，查看图片放大
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    // Tapping the image does nothing for these types. For every other type with a
                    // message id, it sends action 1 with the message and the outer row layout.
                    if (item.getCommType() == 1
                            || item.getCommType() == 10
                            || item.getCommType() == 9
                            || isReceiverAccostGiftMessage(item)
                            || item.getCommType() == 7
                            || item.getCommType() == 17
                            || item.getCommType() == 18
                            || item.getCommType() == 19
                            || item.getCommType() == 8) {

                    } else {
                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> hashmap = new HashMap<String, Object>();
                            hashmap.put("item", item);

                            // The same four-level parent walk as the gif view. It depends on the
                            // nesting in newnewchat_list_item and must change with it.
                            RelativeLayout fl = (RelativeLayout) v.getParent();
                            FoldingView content = (FoldingView) fl
                                    .getParent();
                            RelativeLayout head = (RelativeLayout) content
                                    .getParent();
                            LinearLayout layout = (LinearLayout) head
                                    .getParent();
                            hashmap.put("linearlayout", layout);
                            iLayoutCallback.doUIAction(1, hashmap);
                        }
                    }
                }
            }
        });
        //点击图片，查看图片放大
        holder.image_gif.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item != null) {
                    if (item.getCommType() == 2
                            && (!item.getMsgSendType().equals("receiver") || item.getState() != 11)) {
                        // A received voice message in state 0 or 4 is downloaded before it can
                        // play. The state moves to 11 in memory and in the database before the
                        // download starts. The outer check turns away received messages in state
                        // 11, so further taps do nothing while a download runs.
                        if (item.getMsgSendType().equals("receiver") && (item.getState() == 0 || item.getState() == 4)){
                            String downlaodUrl = HttpInterfaceUri.getUrl(item.getBody(),"1");
                            item.setState(11);

                            // The DAO instance is chosen by the user id stored in preferences, so
                            // state changes go to that user's message store.
                            ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                                    .updataMessageState(item.getMsgID(), 11);
                            FileDownloader fd = new FileDownloader(downlaodUrl, new DownloaderCallback() {

                                @Override
                                public void downloading(int sum) {

                                }

                                @Override
                                public void downloadFailed(int errorcode) {
                                    AppLogs.PrintLog("chatdev", "文件下载失败!：");
                                    // A failed download returns the message to state 4. State 4
                                    // passes the checks above again, so the next tap retries the
                                    // download.
                                    item.setState(4);

                                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                                            .updataMessageState(item.getMsgID(), 4);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void downloadComplete(String filePath) {
                                    // A finished download moves the message to state 5 and stores
                                    // the local path in memory and in the database. The next tap
                                    // then goes to the playback branch.
                                    item.setState(5);
                                    item.setLocalFileName(filePath);
                                    ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"))
                                            .updataMessageState(item.getMsgID(), 5, filePath);
                                    notifyDataSetChanged();
                                }
                            }, true);
                            // The audio file is named after the message id, so each message has
                            // one file under the audio folder, for example AUDIO_PATH/<msgID>.amr.
                            fd.setSavePath(FileManager.AUDIO_PATH + "/"
                                    + item.getMsgID() + ".amr");
                            fd.downFile();
                            // Refreshes the list at once so the row redraws with state 11 before
                            // the download reports back.
                            notifyDataSetChanged();
                        }else {
                            // Playback is handed to playListener. Before that, this row's wave
                            // view and progress bar are stored in the public fields so the player
                            // can drive this row's views. With no listener set, nothing plays.
                            if (playListener != null) {
                                holder.drawWaverView.setVisibility(View.VISIBLE);
                                mDrawWaverView = holder.drawWaverView;
                                curRoundProgressBar = holder.roundProgressBar;
                                playListener.play(item, position, NewChatListAdapter.this);
                            }
                        }
                    }
                    // This runs for every tapped message with a non-empty id, after any download
                    // or playback above. Voice messages also send action 1.
                    if (!StringUtil.stringEmpty(item.getMsgID())) {
                        Map<String, Object> hashmap = new HashMap<String, Object>();
                        hashmap.put("item", item);

                        // The cast chain assumes this nesting: view, RelativeLayout, FoldingView,
                        // RelativeLayout, LinearLayout. If the row layout changes, these casts
                        // throw ClassCastException.
                        RelativeLayout fl = (RelativeLayout) v.getParent();
                        FoldingView content = (FoldingView) fl
                                .getParent();
                        RelativeLayout head = (RelativeLayout) content
                                .getParent();
                        LinearLayout layout = (LinearLayout) head
                                .getParent();
                        hashmap.put("linearlayout", layout);
                        iLayoutCallback.doUIAction(1, hashmap);
                    }
                }
            }
        });

        holder.left_fl_text_headpic.setTag(R.id.left_fl_text_headpic, item);

        holder.left_fl_text_headpic.setOnClickListener(mOnClickListener);

        holder.right_fl_text_headpic.setOnClickListener(mOnClickListener);

        // The message marked in the activity for the flower animation hides both images. Its body
        // is parsed as the count and sent with action 7. This runs on every bind of the row while
        // the id still matches.
        if (item.getMsgID() != null && item.getMsgID().equals(NewChatActivity.curFlowerAnimationMsgId)) {
            holder.image.setVisibility(View.GONE);
            holder.image_gif.setVisibility(View.GONE);
            int num = StringUtil.cInt(item.getBody());
            //先播放消息送花一动画
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("num", num);
            iLayoutCallback.doUIAction(7, hashMap);
        } else if (item.getCommType() == 0) {   //  大表情
            holder.image.setVisibility(View.GONE);
            holder.image_gif.setVisibility(View.VISIBLE);
        } else if (item.getCommType() == 11 || item.getCommType() == 7 ||
                item.getCommType() == 17 || item.getCommType() == 18 ||
                isReceiverAccostGiftMessage(item) || item.getCommType() == 1 ||
                item.getCommType() == 10 ||
                item.getCommType() == 9 ||
                item.getCommType() == 8 ||
                item.getCommType() == 19 ||
                item.getCommType() == 2) {
            holder.image.setVisibility(View.GONE);
            holder.image_gif.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.image_gif.setVisibility(View.GONE);
        }
        return convertView;
    }
}
