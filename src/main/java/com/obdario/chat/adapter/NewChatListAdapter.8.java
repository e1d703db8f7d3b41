package com.obdario.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatMessageHelper;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.user.model.UserInfo;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewChatListAdapter extends BaseAdapter {

    private List<ChatMessage> data = new LinkedList<>();
    private GsonParse mGson = new GsonParse();
    private UserInfo friendInfo = null;
    private ILayoutCallback iLayoutCallback;
    MyClickableSpan clickableSpan = new MyClickableSpan();
    private Context mContext;

    /**
     * States 0 and 1 may show the upload spinner. Every other state hides it and clears its
     * animation, so a reused view does not keep spinning.
     */
    private void handlerProgress(final ImageView imageView, final ChatMessage item) {
        if (item.getState() == 0 || item.getState() == 1) {
            // 因为视频的上传状态和其他消息不一致 所以先这样处理
            if (item.getCommType() == 10) {
                // For commType 10, state 1 shows the spinner at once. State 0 shows it only when
                // the helper has no video info for the message.
                if (item.getState() == 1) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.wait_animation));
                } else {
                    if (!NewChatMessageHelper.getInstance().hasVideoInfo(item)){
                        handleProgressDelayShow(imageView,item);
                    }
                }
            } else {
                handleProgressDelayShow(imageView,item);
            }

        } else if (item.getState() == 2) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        } else if (item.getState() == 4) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        } else {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }

    }

    private void handleProgressDelayShow(final ImageView imageView,final ChatMessage item){
        // The view is tagged with the message so the delayed task can tell whether the row has
        // since been rebound to another message.
        imageView.setTag(R.id.item_chat_message,item);
        final String id = item.getMsgID();
        long msg_loading_delay = StringUtil.cLong(ApplicationBase.getAfterBean().getMsg_loading_delay());
        // Remaining wait before the spinner may show is the configured delay minus the message's
        // age. With a delay of 1500 ms and a message created 400 ms ago, the spinner waits 1100
        // ms. A message older than the delay gets the spinner at once.
        long last_time = msg_loading_delay - (System.currentTimeMillis() - item.getCreateTime());

        // A configured delay of zero or less shows the spinner immediately.
        if (msg_loading_delay > 0 && last_time > 0){
            imageView.postDelayed(() -> {
                // The posted task is never cancelled, so it acts only if the view still carries a
                // message with the ID it was scheduled for.
                if (imageView.getTag(R.id.item_chat_message) instanceof ChatMessage){
                    ChatMessage cm = (ChatMessage) imageView.getTag(R.id.item_chat_message);
                    if (StringUtils.getNotNullString(cm.getMsgID()).equals(id)){
                        // State is read from the captured message and ack from the tagged one. The
                        // spinner shows only if the message is still in state 0 or 1 and its ack
                        // is not 1.
                        if (item.getState() == 0 || item.getState() == 1){
                            if (cm.getAck() != 1){
                                imageView.setVisibility(View.VISIBLE);
                                imageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.wait_animation));
                            }
                        }
                    }
                }

            },last_time);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.wait_animation));
        }



    }


    private void setSystemInfo(TextView ts){
        // Applies only when tips_style is "2". Otherwise the view keeps its layout styling.
        if (ts != null && "2".equals(ApplicationBase.getAfterBean().getTips_style())){
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 13sp. Padding is 11dp on each
            // side.
            ts.setTextSize(2,13);
            ts.setBackgroundResource(R.drawable.newchat_system_info_bg);
            ts.setTextColor(ts.getContext().getResources().getColor(R.color.translucent_white_80));
            int i11 = AppTool.dip2px(ts.getContext(),11);
            ts.setPadding(i11,i11,i11,i11);
            // This style removes the compound drawables.
            ts.setCompoundDrawables(null,null,null,null);
        }
    }

    private void showRetract(final ViewHolder holder,final ChatMessage item){
        holder.tv_retract.setVisibility(View.VISIBLE);
        holder.tv_retract.setTag(item);
        String retract ;
        // Own retracted messages get the re-edit link unless isRetractMsg returns 2.
        if ("send".equals(item.getMsgSendType())){
           if (CommonUtils.isRetractMsg(item) == 2){
               retract = "你撤回了一条消息";
           } else {
               retract = "你撤回了一条消息 重新编辑";
           }
        } else {
            if (item.getUserExt() != null 
                    && !StringUtil.StringEmpty(item.getUserExt().getMsgTips())){
                UserInfo.MessageTips messageTips = mGson.fromJson(item.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
                // The configured gender-specific wording is used only when the message carries
                // non-empty tips content. Otherwise the plain default text is shown.
                if (messageTips != null && !TextUtils.isEmpty(messageTips.getContent())){
                    if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())){
                        if(ApplicationBase.getAfterBean().getRetract_tips_desc() != null){
                            retract = ApplicationBase.getAfterBean().getRetract_tips_desc().getBoy();
                        } else {
                            retract = "对方撤回了一条消息";
                        }
                    } else {
                        if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null){
                            retract = ApplicationBase.getAfterBean().getRetract_tips_desc().getGirl();
                        } else {
                            retract = "对方撤回了一条消息（对方撤回消息不影响收益）";
                        }
                    }
                } else {
                    retract = "对方撤回了一条消息";
                }

            } else {
                retract = "对方撤回了一条消息";
            }
        }

        String text = retract;
        if (text.contains("重新编辑")) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_c_FF8B20));
            // Span bounds cover the first occurrence of the re-edit label. In "你撤回了一条消息 重新编辑" that
            // is indices 9 to 13, the end of the text.
            int start = text.indexOf("重新编辑");
            int last = text.indexOf("重新编辑") + "重新编辑".length();
            spannableStringBuilder.setSpan(foregroundColorSpan, start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(clickableSpan, start, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the clickable span would not receive taps.
            holder.tv_retract.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_retract.setText(spannableStringBuilder);
        } else {
            holder.tv_retract.setText(text);
        }
    }

    private void handlerLeftAskForGiftMessage(ViewHolder holder, ChatMessage item) {
        // Fields used by other message types are cleared because the row view is reused across
        // messages.
        holder.left_iv_sound_unread.setVisibility(View.GONE);
        holder.left_playtime_tv.setText("");
        holder.left_readState_iv.setVisibility(View.GONE);
        holder.left_tv.setText("");
        holder.right_tv.setText("");
        holder.right_playtime_tv.setText("");
        holder.right_iv_progress_icon.setVisibility(View.GONE);
        holder.right_iv_progress_icon.clearAnimation();
        holder.left_ask_for_gift_iv_text_box.setVisibility(View.VISIBLE);
        holder.left_ask_for_gift_iv_text.setText(item.getBody());
        holder.left_ask_for_gift_iv_text_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift JSON is parsed on tap, not at bind time. fileLength is passed as the
                // gift count, truncated to int.
                Gift gift = new Gson().fromJson(item.getUserExt().getGift(), Gift.class);
                Intent intent = new Intent(mContext, GiftDetailActivity.class);
                intent.putExtra("gift", gift);
                intent.putExtra("type", 2);
                intent.putExtra("fromAskForGiftMessage", true);
                intent.putExtra("receiver_id", friendInfo.getUserid());
                intent.putExtra("gift_total", (int) item.getFileLength());
                intent.putExtra("key_comefrom", "private_chat");
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * True only for received commType 6 messages that carry accost text.
     */
    public boolean isReceiverAccostGiftMessage(ChatMessage item) {
        if (item != null
                && item.getCommType() == 6
                && item.getMsgSendType().equals("receiver")
                && !StringUtil.stringEmpty(item.getAccostText())) {
            return true;
        } else {
            return false;
        }
    }

    public void answerQuestion(ViewHolder holder, ChatMessage item, QuestionMessageEntity questionMessageEntity) {

        // Buttons 1 to 4 send answer indexes 0 to 3 through UI action 12, together with the
        // message. Nothing is sent when the message ID is empty.
        final View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_answer_1:
                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> answer = new HashMap<>();
                            answer.put("item", item);
                            answer.put("answer", 0);
                            iLayoutCallback.doUIAction(12, answer);
                        }
                        break;
                    case R.id.btn_answer_2:
                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> answer = new HashMap<>();
                            answer.put("item", item);
                            answer.put("answer", 1);
                            iLayoutCallback.doUIAction(12, answer);
                        }
                        break;
                    case R.id.btn_answer_3:

                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> answer = new HashMap<>();
                            answer.put("item", item);
                            answer.put("answer", 2);
                            iLayoutCallback.doUIAction(12, answer);
                        }
                        break;
                    case R.id.btn_answer_4:

                        if (!StringUtil.stringEmpty(item.getMsgID())) {
                            Map<String, Object> answer = new HashMap<>();
                            answer.put("item", item);
                            answer.put("answer", 3);
                            iLayoutCallback.doUIAction(12, answer);
                        }
                        break;

                    default:
                        break;
                }
            }
        };

        // Questions already answered, looked up by qaid, get the inactive background and no
        // listener so they cannot be answered again. Listeners are cleared explicitly because the
        // holder's buttons may still hold one from an earlier row.
        if (UserConstants.questionAsAnswer != null &&
                UserConstants.questionAsAnswer.containsKey(questionMessageEntity.getQaid())) {
            holder.btn_answer_1.setBackgroundResource(R.drawable.ms_chat_private_button01);
            holder.btn_answer_2.setBackgroundResource(R.drawable.ms_chat_private_button01);
            holder.btn_answer_3.setBackgroundResource(R.drawable.ms_chat_private_button01);
            holder.btn_answer_4.setBackgroundResource(R.drawable.ms_chat_private_button01);
            holder.btn_answer_1.setOnClickListener(null);
            holder.btn_answer_2.setOnClickListener(null);
            holder.btn_answer_3.setOnClickListener(null);
            holder.btn_answer_4.setOnClickListener(null);

        } else {
            holder.btn_answer_1.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.btn_answer_2.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.btn_answer_3.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.btn_answer_4.setBackgroundResource(R.drawable.btn_question_answer_bg);
            holder.btn_answer_1.setOnClickListener(onClickListener);
            holder.btn_answer_2.setOnClickListener(onClickListener);
            holder.btn_answer_3.setOnClickListener(onClickListener);
            holder.btn_answer_4.setOnClickListener(onClickListener);

        }

    }

    private void handlerOutCallMessage(ViewHolder holder, ChatMessage item) {
        // Outgoing calls show their icon on the left: the voice icon for commType 3 and the video
        // icon for anything else.
        holder.leftCallIco.setBackgroundResource(item.getCommType() == 3 ?
                R.drawable.ms_lt_call_small : R.drawable.ms_lt_video_small);

        // Live states (13 calling, 14 in call, 20 ringing) are shown only for the call in
        // progress. Any other message shows the finished outcome, where 13 means cancelled.
        if (NewChatActivity.curCallingMsgId.equals(item.getMsgID())) {//在本局会话中

            if (item.getState() == 13) {
                setCallOutStateDesc(holder, "正在呼叫");
            } else if (item.getState() == 14) {
                setCallOutStateDesc(holder, "正在通话");
            } else if (item.getState() == 20) {
                setCallOutStateDesc(holder, "正在振铃");
            } else {
                holder.left_tv.setText("");
                holder.right_tv.setText("");
                holder.rightCallIco.setVisibility(View.GONE);
                holder.leftCallIco.setVisibility(View.GONE);
            }

        } else {


            if (item.getState() == 13) {
                setCallOutStateDesc(holder, "已取消");
            } else if (item.getState() == 14) {
                setCallOutStateDesc(holder, "正在通话");
            } else if (item.getState() == 15) {
                //对方已拒绝
                setCallOutStateDesc(holder, "对方已拒绝");
            } else if (item.getState() == 16) {//通话时长
                holder.left_tv.setText("");
                // The duration from the body is embedded in HTML, so any markup in the body is
                // rendered.
                holder.right_tv.setText(Html.fromHtml("通话时长：<br/><small>" + item.getBody() + "</small>"));
                holder.right_tv.setTextColor(Color.WHITE);
                holder.rightCallIco.setVisibility(View.GONE);
                holder.leftCallIco.setVisibility(View.VISIBLE);

            } else if (item.getState() == 17) {
                //无人应答
                setCallOutStateDesc(holder, "对方无应答");
            } else if (item.getState() == 18) {
                //对方忙
                setCallOutStateDesc(holder, "对方正忙");
            } else if (item.getState() == 19) {
                //对方离线
                setCallOutStateDesc(holder, "对方离线");
            } else if (item.getState() == 21) {
                //对方开启免打扰
                setCallOutStateDesc(holder, "对方开启免打扰");
            } else {
                holder.left_tv.setText("");
                holder.right_tv.setText("");
                holder.rightCallIco.setVisibility(View.GONE);
                holder.leftCallIco.setVisibility(View.GONE);
            }


            // The flower button shows only when no flowers were sent and fileLength is nonzero.
            // The flower box and count stay hidden either way.
            if (item.getFlowerNumber() == 0 && item.getFileLength() != 0) {
                holder.left_sendflower_box.setVisibility(View.GONE);
                holder.left_sendflower_button.setVisibility(View.VISIBLE);
                holder.left_sendflower_button_top_number.setVisibility(View.GONE);
            } else {
                holder.left_sendflower_box.setVisibility(View.GONE);
                holder.left_sendflower_button.setVisibility(View.GONE);
                holder.left_sendflower_button_top_number.setVisibility(View.GONE);
            }
        }


    }

    private void setCallOutStateDesc(ViewHolder holder, String desc) {
        holder.left_tv.setText("");
        holder.right_tv.setText(desc);
        holder.right_tv.setTextColor(Color.WHITE);
        holder.rightCallIco.setVisibility(View.GONE);
        holder.leftCallIco.setVisibility(View.VISIBLE);
    }

    private void handlerIncomingCallMessage(ViewHolder holder, ChatMessage item) {

        holder.rightCallIco.setBackgroundResource(item.getCommType() == 3 ?
                R.drawable.ms_lt_call_small_in : R.drawable.ms_lt_video_small_in);

        // A message counts as the current call only when curCallingMsgId is non-empty and equals
        // its ID.
        if (!StringUtil.stringNotEmpty(NewChatActivity.curCallingMsgId) ||
                !NewChatActivity.curCallingMsgId.equals(item.getMsgID())) { //不在本居会话中

            if (item.getState() == 14) {
                setIncomingCallDesc(holder, "正在通话", View.VISIBLE);

            } else if (item.getState() == 15) {

                setIncomingCallDesc(holder, "已拒绝", View.VISIBLE);

            } else if (item.getState() == 16) {

                holder.left_tv.setText("通话时长：\n" + item.getBody());
                holder.right_tv.setText("");
                holder.rightCallIco.setVisibility(View.VISIBLE);
                holder.leftCallIco.setVisibility(View.GONE);

            } else if (item.getState() == 12 || item.getState() == 5 || item.getState() == 6) {

                // States 12, 5 and 6 on an incoming call that is not current all read as cancelled
                // by the caller.
                setIncomingCallDesc(holder, "对方已取消", View.VISIBLE);
            } else {
                setIncomingCallDesc(holder, "", View.GONE);
            }

            if (item.getFlowerNumber() == 0 && item.getFileLength() != 0) {
                holder.right_sendflower_box.setVisibility(View.GONE);
                holder.right_sendflower_button.setVisibility(View.VISIBLE);
                holder.right_sendflower_button_top_number.setVisibility(View.GONE);
            } else {
                holder.right_sendflower_box.setVisibility(View.GONE);
                holder.right_sendflower_button.setVisibility(View.GONE);
                holder.right_sendflower_button_top_number.setVisibility(View.GONE);
            }

        } else {

            // Within the current call, state 12 reads as ringing rather than cancelled.
            if (item.getState() == 12) {
                setIncomingCallDesc(holder, "正在响铃", View.VISIBLE);
            } else if (item.getState() == 14) {
                setIncomingCallDesc(holder, "正在通话", View.VISIBLE);
            } else {
                setIncomingCallDesc(holder, "", View.GONE);

            }

        }

    }

    /**
     * Incoming calls put the text on the left and the icon on the right, mirroring
     * setCallOutStateDesc.
     */
    private void setIncomingCallDesc(ViewHolder holder, String desc, int visibility) {
        holder.left_tv.setText(desc);
        holder.right_tv.setText("");
        holder.rightCallIco.setVisibility(visibility);
        holder.leftCallIco.setVisibility(View.GONE);
    }

    private void handlerLeftBigEmotionMessage(ViewHolder holder, ChatMessage item) {
        holder.left_iv_progress_icon.setVisibility(View.GONE);
        holder.left_iv_progress_icon.clearAnimation();
        holder.left_iv_sound_unread.setVisibility(View.GONE);
        holder.left_playtime_tv.setText("");
        holder.left_tv.setText("");
        holder.right_tv.setText("");
        holder.right_playtime_tv.setText("");
        holder.right_iv_progress_icon.setVisibility(View.GONE);
        holder.right_iv_progress_icon.clearAnimation();
        // The message tip is shown only for commType 0.
        if (item.getCommType() == 0) {
            handlerMessageTip(holder.left_circle_message_tips, holder.left_circle_message_tips_ico
            ,holder.left_circle_message_tips_text, item);
        }
    }

    private void handlerLeftGiftMessage(ViewHolder holder, final ChatMessage item) {
        final Gift gift = GiftPaser.paserToGift(item.getBody());
        holder.left_iv_progress_icon.setVisibility(View.GONE);
        holder.left_iv_progress_icon.clearAnimation();
        holder.left_iv_sound_unread.setVisibility(View.GONE);
        holder.left_playtime_tv.setText("");
        // Quantity comes from fileLength, with 0 treated as 1, so a single gift reads "x1".
        String giftMessage = "收到礼物<br><small>" + gift.getName() + "x" + (item.getFileLength()==0 ? 1 : item.getFileLength()) + "</small>";
        // The diamond price line is added only for blind-box gifts, when the setting allows it and
        // a price is present.
        if (ChatHelper.giftFromBlindBox(gift) && ChatHelper.showUserBlindBoxGoldCoin() && StringUtils.isNotEmpty(gift.getPrice())){
            giftMessage = giftMessage + "<br><small><small>" + StringUtils.getNotNullString(gift.getPrice()) + "钻石</small></small>";
        }
        holder.left_tv.setText(Html.fromHtml(giftMessage));
        holder.right_tv.setText("");
        holder.right_playtime_tv.setText("");
        holder.right_iv_progress_icon.setVisibility(View.GONE);
        holder.right_iv_progress_icon.clearAnimation();
        // Sharing needs allow_share "1" and a price times quantity at least the stored threshold.
        // Price "50" and quantity 3 give 150. With no stored threshold the default "0" lets any
        // shareable gift pass.
        if ("1".equals(gift.getAllow_share()) && StringUtil.cInt(gift.getPrice()) * (int)((item.getFileLength()==0) ? 1 : item.getFileLength()) >= StringUtil.cInt(AppData.getStringData("gift_share_price", "0"))) {
            holder.share_btn.setVisibility(View.VISIBLE);
            holder.share_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share request goes through the static activity reference and is dropped
                    // when that reference is null.
                    if (NewChatActivity.newChatActivity != null) {
                        NewChatActivity.newChatActivity.getGiftShareInfo(gift.getId(), item.getFromUserid());
                    }
                }
            });
        }
        // The blind-box tip appears only for blind-box gifts when the share button is not visible.
        if (ChatHelper.giftFromBlindBox(gift) && holder.share_btn.getVisibility() != View.VISIBLE)
            holder.right_blind_box_tip.setVisibility(View.VISIBLE);
        else
            holder.right_blind_box_tip.setVisibility(View.GONE);
    }
}
