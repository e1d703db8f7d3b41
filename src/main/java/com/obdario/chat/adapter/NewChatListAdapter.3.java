package com.obdario.chat.adapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.R;
import com.obdario.chat.effect.EffectBase;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.GameThread;
import com.obdario.chat.view.SoundTranslateTipsView;
import com.obdario.chat.view.SoundTranslateView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for chat rows. Each message maps to one of 38 view types, and ListView only recycles a
 * row into another row of the same type.
 */
public class NewChatListAdapter extends BaseAdapter {
    private GameThread gameThread;

    private UserInfo friendInfo = null;
    private EffectBase mEffect;

    private View.OnLongClickListener onSoundLongCLickListener;
    public PlayListener playListener;
    /**
     * Never reassigned, so it is never null; setData refills it in place.
     */
    private List<ChatMessage> data = new LinkedList<>();

    public interface PlayListener{
        void play(ChatMessage msg,int pos,NewChatListAdapter adapter);
    }

    public void setGameThread(GameThread gameThread) {
        this.gameThread = gameThread;
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Returns the live list, not a copy. Changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<ChatMessage> getData() {
        return data;
    }

    public void setFriendInfo(UserInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    /**
     * Copies the given items into the existing list, so later edits to the caller's list do not
     * reach the adapter. A null argument makes addAll throw.
     */
    public void setData(List<ChatMessage> data_temp) {
        if (data != null) {
            data.clear();
            data.addAll(data_temp);
        }
    }

    public void setEffect(EffectBase effect) {
        mEffect = effect;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when messages are inserted or removed and
        // are not stable across data changes.
        return position;
    }

    /**
     * Checks run in order and the first match wins, so a message that fits more than one check
     * takes the earlier type. For paired kinds, the even number is received (left) and the odd one
     * is sent by me (right), e.g. gift received 22, sent 23. An unmatched message gets 0, the
     * plain view.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        ChatMessage message = data.get(position);

        if (ChatHelper.isGameMessage(message)) {
            if (isSendByMe(message)) {
                type = 2;//游戏右侧
            } else {
                type = 1;//游戏左侧
            }
        } else if (ChatHelper.isPositionMessage(message)) {
            if (isSendByMe(message)) {
                type = 5;//位置右侧
            } else {
                type = 4;//位置左侧
            }
        } else if (ChatHelper.isTextTipsMessage(message)) {
            type = 3;//中间文字
        } else if (ChatHelper.isSingleEmojiMessage(message)) {
            if (isSendByMe(message)) {
                type = 7;//单个表情右侧
            } else {
                type = 6;//单个表情左侧
            }
        } else if (ChatHelper.isChatBoxMessage(message)) {
            if (isSendByMe(message)) {
                type = 9;//聊天表情右侧
            } else {
                type = 8;//聊天表情左侧
            }
        } else if (ChatHelper.isSpecialDiceMessage(message)) {//皇家骰子
            type = 10;
        } else if (ChatHelper.isInfoCardMessage(message)) {//超级名片
            type = 11;
        } else if (ChatHelper.isKitTacitQuestionMessage(message)) {//默契问答
            if (isSendByMe(message)) {
                type = 13;//默契问答
            } else {
                type = 12;//默契问答
            }
        }else if (ChatHelper.isKitBrainTeaserMessage(message)) {//脑筋急转弯
            if (isSendByMe(message)) {
                type = 15;//脑筋急转弯
            } else {
                type = 14;//脑筋急转弯
            }
        }else if (ChatHelper.isKitTacitAnswerMessage(message)) {//默契回答
            if (isSendByMe(message)) {
                type = 17;//默契回答
            } else {
                type = 16;//默契回答
            }
        } else if (ChatHelper.isKitHappyMessage(message)) {//开心派
            if (isSendByMe(message)) {
                type = 19;
            } else {
                type = 18;
            }
        } else if (ChatHelper.isFamilyInvited(message)) {//家族入会邀请
            if (isSendByMe(message)) {
                type = 21;
            } else {
                type = 20;
            }
        } else if (ChatHelper.isChatGiftMessage(message)) {//聊天礼物类型
            if (isSendByMe(message)) {
                type = 23;//聊天赠送礼物
            } else {
                type = 22;//聊天收到礼物
            }
        } else if (ChatHelper.isChatVideoCallMessage(message)) {//视频
            if (isSendByMe(message)) {
                type = 25;
            } else {
                type = 24;
            }
        } else if (ChatHelper.isChatAudioCallMessage(message)) {//语音
            if (isSendByMe(message)) {
                type = 27;
            } else {
                type = 26;
            }
        } else if (ChatHelper.isChatPrivateImageMessage(message)) {//私密照
            if (isSendByMe(message)) {
                type = 29;
            } else {
                type = 28;
            }
        } else if (ChatHelper.isChatHeartWordMessage(message)) {
            if (isSendByMe(message)) {
                type = 31;
            } else {
                type = 30;
            }
        } else if (ChatHelper.isVideoVoiceMessage(message)) {//中间视频或者语音消息
            type = 32;
        } else if (ChatHelper.isNewTipsMessage(message)) {//提示中心类型
            type = 33;
        } else if (ChatHelper.isBoomLight(message)) {//爆灯
            if (isSendByMe(message)) {
                type = 35;
            } else {
                type = 34;
            }
        } else if (ChatHelper.isVideoMessage(message)) {//小视频
            if (isSendByMe(message)) {
                type = 37;
            } else {
                type = 36;
            }
        }
        return type;
    }

    /**
     * Must stay one more than the largest type returned above (37 + 1 = 38). ListView requires
     * every type to be below this count, so a new type needs this raised.
     */
    @Override
    public int getViewTypeCount() {
        return 38;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RensaVioLog.d("NewChatListAdapter","getView==position=="+position);
        int type = getItemViewType(position);
        View view;
        // Each case must use the numbers from getItemViewType. A type with no case falls back to
        // the plain view.
        switch (type) {
            case 0:
                view = getCommonView(position, convertView);
                break;
            case 1:
            case 2:
                view = getGameView(position, convertView, type);
                break;
            case 3:
                view = getTextTipsView(position, convertView);
                break;
            case 4:
            case 6:
            case 8:
            case 12://默契问答
            case 14://脑筋急转弯
            case 16://默契回答
            case 18://开心派
            case 20://家族入会邀请
            case 22://聊天收到礼物
            case 24://聊天收到视频聊天
            case 26://聊天收到语音聊天
            case 28://聊天私密照
            case 30:
            case 34://爆灯
            case 36://小视频
                view = getLeftView(position, convertView, type);
                break;
            case 5:
            case 7:
            case 9:
            case 13://默契问答
            case 15://脑筋急转弯
            case 17://默契回答
            case 19://开心派
            case 21://家族入会邀请
            case 23://聊天赠送礼物
            case 25://聊天发送视频聊天
            case 27://聊天发送语音聊天
            case 29://聊天私密照
            case 31: //聊天心语
            case 35://爆灯
            case 37://小视频
                view = getRightView(position, convertView, type);
                break;
            case 10:
            case 11:
                view = getMidView(position, convertView, type);
                break;
            case 32:
                view = getVideoVoiceTipsView(position, convertView);
                break;
            case 33:
                view = getNewTipsView(position, convertView);
                break;
            default:
                view = getCommonView(position, convertView);
                break;
        }
        // Keyed tag, so the bound message can be read back from the row view without using the
        // unkeyed tag slot.
        if (view != null && data != null) {
            ChatMessage message = data.get(position);
            view.setTag(R.id.id_newchatlistadapter_view_tag, message);
        }
        return view;
    }

    /**
     * Sets up the translation strip under a voice message. isRight selects the sent-side container
     * instead of the received one.
     */
    private void updateSoundTranslateView(ChatMessage msg,ViewHolder holder,boolean isRight){
        // 仅在保存的消息id对应的左侧语音消息上展示翻译提示
        if(!isRight){
            String tips_message_id = SharePreferenceHelper.getInstance().getStringValue("common_KEY_SOUND_TRANSLATE_TIPS_MSGID", "");
            if(ApplicationBase.getAfterBean().getSound_translate_conf()!=null&&StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips())&&StringUtils.isNotEmpty(tips_message_id)&&msg.getMsgID().equals(tips_message_id)){
                holder.fl_trans_tips.setVisibility(View.VISIBLE);
                // A recycled row may already hold the tips view; adding only when empty keeps a
                // single copy.
                if(holder.fl_trans_tips.getChildCount()<=0){
                    SoundTranslateTipsView tipsView = new SoundTranslateTipsView(holder.fl_trans_tips.getContext());
                    tipsView.setSound_layout_left(holder.sound_layout_left);
                    tipsView.setText(ApplicationBase.getAfterBean().getSound_translate_conf().getSound_translate_tips());
                    holder.fl_trans_tips.addView(tipsView);
                }
            }
        }
        if(isRight){
            handleTrans(msg,holder.rl_sound_translate_right,isRight);
        } else {
            handleTrans(msg,holder.rl_sound_translate_left,isRight);
        }
    }

    /**
     * Covers three states: translation running, translated text present, or nothing to show. Each
     * state sets the tag and long-click afresh, so a recycled row keeps nothing from the message
     * it showed before.
     */
    private void handleTrans(ChatMessage message,RelativeLayout rl_sound_translate,boolean isRight){
        if(message.isTranslate()){
            rl_sound_translate.setVisibility(View.VISIBLE);
            // No long-press while translating, and the tag is cleared so no message is attached.
            rl_sound_translate.setTag(null);
            rl_sound_translate.setOnLongClickListener(null);
            SoundTranslateView translateView;
            // Reuses the first child when present instead of stacking a new view on every bind.
            if(rl_sound_translate.getChildCount()==0){
                translateView = new SoundTranslateView(rl_sound_translate.getContext());
                rl_sound_translate.addView(translateView);
                translateView.startTranslate(true,isRight);
            }else{
                View childView =rl_sound_translate.getChildAt(0);
                if(childView instanceof SoundTranslateView){
                    translateView = (SoundTranslateView) childView;
                    translateView.startTranslate(true,isRight);
                }
            }

        }else{
            if(StringUtils.isNotEmpty(message.getSoundTranslateContent())){
                rl_sound_translate.setVisibility(View.VISIBLE);
                // The tag carries the message for the long-press listener set below.
                rl_sound_translate.setTag(message);
                rl_sound_translate.setOnLongClickListener(onSoundLongCLickListener);
                if(rl_sound_translate.getChildCount()==0){
                    SoundTranslateView translateView = new SoundTranslateView(rl_sound_translate.getContext());
                    rl_sound_translate.addView(translateView);
                    translateView.setContent(message.getSoundTranslateContent(),true,isRight);
                }else{
                    View childView =rl_sound_translate.getChildAt(0);
                    if(childView instanceof SoundTranslateView){
                        SoundTranslateView translateView = (SoundTranslateView) childView;
                        translateView.setContent(message.getSoundTranslateContent(),true,isRight);
                    }
                }

            }else{
                // Nothing to show: hide the strip and drop its child so the next bind starts
                // fresh.
                rl_sound_translate.setVisibility(View.GONE);
                rl_sound_translate.setTag(null);
                rl_sound_translate.setOnLongClickListener(null);
                if(rl_sound_translate.getChildCount()>0){
                    rl_sound_translate.removeAllViews();
                }
            }
        }
    }

}
