package com.obdario.chat.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.obdario.R;
import com.obdario.chat.adapter.message.BoomLightLeftAdapter;
import com.obdario.chat.adapter.message.BoomLightRightAdapter;
import com.obdario.chat.adapter.message.BrainTeaserAdapter;
import com.obdario.chat.adapter.message.ChatAudioCallAdapter;
import com.obdario.chat.adapter.message.ChatBoxAdapter;
import com.obdario.chat.adapter.message.ChatGiftAdapter;
import com.obdario.chat.adapter.message.ChatHeartWordAdapter;
import com.obdario.chat.adapter.message.ChatPrivateImageAdapter;
import com.obdario.chat.adapter.message.ChatVideoCallAdapter;
import com.obdario.chat.adapter.message.FamilyInvitedAdapter;
import com.obdario.chat.adapter.message.HappySmileAdapter;
import com.obdario.chat.adapter.message.InformationCardAdapter;
import com.obdario.chat.adapter.message.SingleEmojiAdapter;
import com.obdario.chat.adapter.message.SpecialDiceAdapter;
import com.obdario.chat.adapter.message.TacitAnswerAdapter;
import com.obdario.chat.adapter.message.TacitQuestionAdapter;
import com.obdario.chat.adapter.message.VideoMessageAdapter;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.ChatViewHolder;
import com.obdario.chat.adapter.viewholder.PositionViewAdapter;
import com.obdario.chat.callback.MessageAdapterCallBack;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.MessageTipsManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Chat list adapter: registers the view adapters per message type and binds the left, right
 * and middle row layouts, including avatars, message tips, retract text and send state.
 */
public class NewChatListAdapter extends BaseAdapter {
    private GsonParse mGson = new GsonParse();
    /**
     * Computed once when the class loads, so ApplicationBase.ctx must already be set by then. It
     * converts 8dp to pixels for the avatar corner radius; at density 3.0 that is 24px.
     */
    private static int HEADER_ROUND = AppTool.dip2px(ApplicationBase.ctx, 8.0F);
    private Context mContext;
    private UserInfo friendInfo = null;
    private View.OnClickListener clickHeadListener, clickStateViewListener, clickMessageTipsListener;
    /**
     * Rows are read by index through data.get(position) on this LinkedList.
     */
    private List<ChatMessage> data = new LinkedList<ChatMessage>();
    /**
     * Memory-cache keys of avatars shown in this list, with no duplicates.
     */
    private List<String> imagesList = new ArrayList<>();
    private FaceGifHelper mFaceGifHelper;
    MyClickableSpan clickableSpan = new MyClickableSpan();
    private boolean showIcom = true;
    private ILayoutCallback iLayoutCallback;
    private long timeDValue;
    /*View 工厂*/
    private Map<Integer, ChatViewAdapter> viewAdapterMap = new HashMap<>();
    private ChatViewAdapter emptyViewAdapter;

    /**
     * 根据viewType 注册其对应的viewAdapter
     */
    private void registerViewAdapter() {
        // Each adapter captures iLayoutCallback, timeDValue and mFaceGifHelper as they are at this
        // moment. Those fields must be assigned before registration, or the adapters keep the old
        // values. Most types come in consecutive pairs that share one instance; 34 and 35 use
        // separate left and right classes.
        PositionViewAdapter positionViewAdapter = new PositionViewAdapter(iLayoutCallback);
        viewAdapterMap.put(4, positionViewAdapter);
        viewAdapterMap.put(5, positionViewAdapter);
        SingleEmojiAdapter singleEmojiAdapter = new SingleEmojiAdapter(iLayoutCallback);
        viewAdapterMap.put(6, singleEmojiAdapter);
        viewAdapterMap.put(7, singleEmojiAdapter);
        ChatBoxAdapter chatBoxAdapter = new ChatBoxAdapter(iLayoutCallback, timeDValue);
        viewAdapterMap.put(8, chatBoxAdapter);
        viewAdapterMap.put(9, chatBoxAdapter);
        SpecialDiceAdapter specialDiceAdapter = new SpecialDiceAdapter();
        // The dice adapter has no layout callback. It draws avatars through the String overload of
        // handlerHead and redraws the whole list on refresh.
        specialDiceAdapter.setMessageAdapterCallBack(new MessageAdapterCallBack() {
            @Override
            public void showAvatar(ImageView imageView, String userId) {
                handlerHead(imageView, userId);
            }

            @Override
            public void refresh() {
                notifyDataSetChanged();
            }
        });
        viewAdapterMap.put(10, specialDiceAdapter);
        InformationCardAdapter informationCardAdapter = new InformationCardAdapter(iLayoutCallback, mFaceGifHelper);
        viewAdapterMap.put(11, informationCardAdapter);
        TacitQuestionAdapter tacitQuestionAdapter = new TacitQuestionAdapter( iLayoutCallback);
        viewAdapterMap.put(12, tacitQuestionAdapter);
        viewAdapterMap.put(13, tacitQuestionAdapter);
        BrainTeaserAdapter brainTeaserAdapter = new BrainTeaserAdapter( iLayoutCallback);
        viewAdapterMap.put(14, brainTeaserAdapter);
        viewAdapterMap.put(15, brainTeaserAdapter);
        TacitAnswerAdapter tacitAnswerAdapter = new TacitAnswerAdapter(iLayoutCallback);
        viewAdapterMap.put(16, tacitAnswerAdapter);
        viewAdapterMap.put(17, tacitAnswerAdapter);
        HappySmileAdapter happySmileAdapter = new HappySmileAdapter(iLayoutCallback);
        viewAdapterMap.put(18, happySmileAdapter);
        viewAdapterMap.put(19, happySmileAdapter);
        FamilyInvitedAdapter familyInvitedAdapter = new FamilyInvitedAdapter(iLayoutCallback);
        viewAdapterMap.put(20, familyInvitedAdapter);
        viewAdapterMap.put(21, familyInvitedAdapter);
        ChatGiftAdapter chatGiftAdapter = new ChatGiftAdapter(iLayoutCallback);
        viewAdapterMap.put(22, chatGiftAdapter);
        viewAdapterMap.put(23, chatGiftAdapter);
        ChatVideoCallAdapter chatVideoCallAdapter = new ChatVideoCallAdapter(iLayoutCallback);
        viewAdapterMap.put(24, chatVideoCallAdapter);
        viewAdapterMap.put(25, chatVideoCallAdapter);
        ChatAudioCallAdapter chatAudioCallAdapter = new ChatAudioCallAdapter(iLayoutCallback);
        viewAdapterMap.put(26, chatAudioCallAdapter);
        viewAdapterMap.put(27, chatAudioCallAdapter);
        ChatPrivateImageAdapter chatPrivateImageAdapter = new ChatPrivateImageAdapter( iLayoutCallback);
        viewAdapterMap.put(28, chatPrivateImageAdapter);
        viewAdapterMap.put(29, chatPrivateImageAdapter);
        ChatHeartWordAdapter chatHeartWordAdapter = new ChatHeartWordAdapter(iLayoutCallback, mFaceGifHelper);
        viewAdapterMap.put(30, chatHeartWordAdapter);
        viewAdapterMap.put(31, chatHeartWordAdapter);
        BoomLightLeftAdapter zoomLightLeftAdapter = new BoomLightLeftAdapter(iLayoutCallback);
        viewAdapterMap.put(34, zoomLightLeftAdapter);
        BoomLightRightAdapter zoomLightRightAdapter = new BoomLightRightAdapter(iLayoutCallback);
        viewAdapterMap.put(35, zoomLightRightAdapter);
        VideoMessageAdapter videoMessageAdapter = new VideoMessageAdapter(iLayoutCallback);
        viewAdapterMap.put(36, videoMessageAdapter);
        viewAdapterMap.put(37, videoMessageAdapter);
    }


    /**
     * find 对应类型的 viewAdapter
     * @param itemViewType viewType
     * @return viewAdapter
     */
    private ChatViewAdapter findViewAdapter(int itemViewType) {
        // Any type with no registered adapter falls back to emptyViewAdapter. That field must
        // therefore be set before any row binds, because the callers dereference the result
        // without a check.
        ChatViewAdapter chatViewAdapter = viewAdapterMap.get(itemViewType);
        if (chatViewAdapter == null) {
            chatViewAdapter = emptyViewAdapter;
        }
        return chatViewAdapter;
    }


    /**
     * 中间显示view
     *
     * @param position     显示位置
     */
    private View getMidView(final int position, View convertView, int itemViewType) {
        final ChatMessage item = data.get(position);
        final ChatViewAdapter viewAdapter = findViewAdapter(itemViewType);
        final ChatViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_mid, (ViewGroup) null);
            viewHolder = viewAdapter.onCreateViewHolder(convertView, false);
            // Each holder is stored under its own layout id. A recycled view from another layout
            // returns null here, so getItemViewType must keep left, middle and right rows in
            // separate types.
            convertView.setTag(R.layout.item_chat_mid, viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag(R.layout.item_chat_mid);
        }
        handlerText(viewHolder.text, item, position);
        viewAdapter.onBindView(viewHolder, item, position);

        return convertView;
    }

    /**
     * 左边显示view
     *
     * @param position     显示数据位置
     */
    private View getLeftView(final int position, View convertView, final int itemViewType) {
        final ChatMessage item = data.get(position);
        final ChatViewAdapter viewAdapter = findViewAdapter(itemViewType);
        final ChatViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_left, (ViewGroup) null);
            viewHolder = viewAdapter.onCreateViewHolder(convertView, false);

            convertView.setTag(R.layout.item_chat_left, viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag(R.layout.item_chat_left);
        }

        // handlerMessageTip can only make the tip visible, never hide it. Reset it here so a
        // recycled row does not keep the previous message's tip or listener.
        viewHolder.message_tips.setVisibility(View.GONE);
        viewHolder.message_tips.setOnClickListener(null);

        // 撤回消息处理
        if (CommonUtils.isRetractMsg(item) != 0) {
            viewHolder.content_layout.setVisibility(View.GONE);
            handleRetract(viewHolder.retract, item);
        } else {
            viewHolder.content_layout.setVisibility(View.VISIBLE);
            handlerText(viewHolder.text, item, position);
            handlerHead(viewHolder.head_image, item);
            handlerMessageTip(viewHolder.message_tips, viewHolder.message_tips_icon, viewHolder.message_tips_text, item);
            viewAdapter.onBindView(viewHolder, item, position);
        }
        return convertView;
    }

    /**
     * 右边显示view
     *
     * @param position     显示数据位置
     */
    private View getRightView(final int position, View convertView, final int itemViewType) {
        final ChatMessage item = data.get(position);
        final ChatViewAdapter viewAdapter = findViewAdapter(itemViewType);
        final ChatViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_right, (ViewGroup) null);
            // Only the right layout passes true, which is the same flag used for sent-side rows;
            // the left and middle layouts pass false.
            viewHolder = viewAdapter.onCreateViewHolder(convertView, true);
            convertView.setTag(R.layout.item_chat_right, viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag(R.layout.item_chat_right);
        }

        // 撤回消息处理

        if (CommonUtils.isRetractMsg(item) != 0) {
            viewHolder.content_layout.setVisibility(View.GONE);
            handleRetract(viewHolder.retract, item);
        } else {
            viewHolder.content_layout.setVisibility(View.VISIBLE);
            handlerText(viewHolder.text, item, position);
            handlerHead(viewHolder.head_image, item);
            // Reset the progress and read-state views before the handlers run, since a recycled
            // row keeps the previous message's visibility and animation.
            viewHolder.progress_icon.setVisibility(View.GONE);
            viewHolder.progress_icon.clearAnimation();
            viewHolder.read_state.setVisibility(View.GONE);
            handlerProgress(viewHolder.progress_icon, item);
            handlerState(viewHolder.read_state, viewHolder.send_fail_iv, item);
            viewAdapter.onBindView(viewHolder, item, position);
        }

        return convertView;
    }

    /**
     * 是否是自己发的消息
     */
    private boolean isSendByMe(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return false;
        }

        // Only the exact value "send" counts as own. A null message or any other value is treated
        // as received and gets the friend's avatar.
        return "send".equals(chatMessage.getMsgSendType());
    }

    /**
     * 处理显示文本
     */
    private void handlerText(TextView textView, ChatMessage chatMessage, int position) {
        if (chatMessage == null) {
            return;
        }

        if (CommonUtils.isRetractMsg(chatMessage) != 0) {
            textView.setText("");
            textView.setVisibility(View.GONE);
            // The flag is written back onto the message, so it follows the last binding of that
            // row.
            chatMessage.setShowDate(false);
        } else {
            // The date shows only when createTime is positive and dataOne holds for this row and
            // the one before. At position 0 the previous index passed is -1.
            if (chatMessage.getCreateTime() > 0 && dataOne(position, position - 1)) {
                textView.setText(getTime(chatMessage.getCreateTime()));
                textView.setVisibility(View.VISIBLE);
                chatMessage.setShowDate(true);
                if (chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 9
                        && chatMessage.getCommType() != 7 && chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18
                        && !isReceiverAccostGiftMessage(chatMessage) && chatMessage.getCommType() != 11) {
                }
            } else {
                textView.setText("");
                textView.setVisibility(View.GONE);
                chatMessage.setShowDate(false);
            }
        }
    }

    /**
     * Avatar lookup by user id. The id is compared with the logged-in user's id, and the displayed
     * user's id goes on the tag for clickHeadListener. An empty id leaves the view untouched.
     */
    private void handlerHead(ImageView imageView, String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (id.equals(MSConfig.getInstance().getObdarioUserId())) {
            //自己
            if (ApplicationBase.userInfo != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), ApplicationBase.getUserInfo().getAvatar(), imageView, HEADER_ROUND);
                imageView.setTag(MSConfig.getInstance().getObdarioUserId());
                imageView.setOnClickListener(clickHeadListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        } else {
            if (friendInfo != null && StringUtils.isNotEmpty(friendInfo.getAvatar())) {
                RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), friendInfo.getAvatar(), imageView, HEADER_ROUND);
                imageView.setTag(friendInfo.getUserid());
                imageView.setOnClickListener(clickHeadListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        }
    }


    private void handlerHead(ImageView imageView, ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }

        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (isSendByMe(chatMessage)) {
            if (ApplicationBase.userInfo != null && !(StringUtil.stringEmpty(ApplicationBase.getUserInfo().getAvatar()))) {
                RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), ApplicationBase.getUserInfo().getAvatar(), imageView, HEADER_ROUND);
                // This key is derived from the avatar URL and the view's target size. It is
                // recorded once in imagesList, and duplicates are skipped.
                final String imageKey = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(), ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), ApplicationBase.ctx.getMaxImageSize(0, 0)));
                if (!imagesList.contains(imageKey)) {
                    imagesList.add(imageKey);
                }
                imageView.setTag(ApplicationBase.userInfo.getUserid());
                imageView.setOnClickListener(clickHeadListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }

        } else {
            if (friendInfo != null && !(StringUtil.stringEmpty(friendInfo.getAvatar()))) {
                RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), friendInfo.getAvatar(), imageView, HEADER_ROUND);
                final String imageKey = MemoryCacheUtils.generateKey(friendInfo.getAvatar(), ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), ApplicationBase.ctx.getMaxImageSize(0, 0)));
                if (!imagesList.contains(imageKey)) {
                    imagesList.add(imageKey);
                }
                imageView.setTag(friendInfo.getUserid());
                imageView.setOnClickListener(clickHeadListener);
            } else {
                imageView.setImageResource(R.drawable.ms_common_def_header_square);
            }
        }
    }

    private void handlerMessageTip(LinearLayout layoutMsgTips, ImageView imageView, TextView textView, ChatMessage chatMessage) {
        // Returns without touching visibility, which relies on the caller having hidden the tip
        // first.
        if (chatMessage.getUserExt() == null || StringUtil.StringEmpty(chatMessage.getUserExt().getMsgTips())) {
            return;
        }
        UserInfo.MessageTips msgTip = mGson.fromJson(chatMessage.getUserExt().getMsgTips(), UserInfo.MessageTips.class);

        // When showIcom is false, no tip is shown even if it has content.
        if (showIcom && !StringUtil.StringEmpty(msgTip.getContent())) {

            layoutMsgTips.setVisibility(View.VISIBLE);

            // Call messages use the tag and text stored in the tip itself. All other types get
            // them computed by MessageTipsManager.
            if (ChatHelper.isChatAudioCallMessage(chatMessage) || ChatHelper.isChatVideoCallMessage(chatMessage)) {
                layoutMsgTips.setTag(msgTip.getTag());
                textView.setText(msgTip.getContent());
            } else {
                layoutMsgTips.setTag(MessageTipsManager.getInstance().getCurrentTag(chatMessage.getUserExt(), msgTip
                        , chatMessage.getCommType(), chatMessage.getUserExt().getType(), chatMessage.getMsgID(), friendInfo));
                textView.setText(MessageTipsManager.getInstance().getShowText(msgTip, chatMessage, friendInfo));
            }

            layoutMsgTips.setOnClickListener(clickMessageTipsListener);

            String uri = msgTip.getImage();

            // The grey image replaces the normal one when MessageTipsManager reports the tip as
            // grey.
            if (MessageTipsManager.getInstance().checkIsGrey(chatMessage.getUserExt(), msgTip)) {
                uri = msgTip.getImage_gray();
            }

            RensaVioImageLoader.getInstance().displayImage(mContext, uri, imageView, 0);

        }
    }

    /**
     * 处理撤回消息
     */
    private void handleRetract(TextView textView, final ChatMessage chatMessage) {
        String str = "";
        textView.setVisibility(View.VISIBLE);
        // The one shared clickableSpan serves every row, so the message is carried on the view's
        // tag for the click handler.
        textView.setTag(chatMessage);
        if ("send".equals(chatMessage.getMsgSendType())) {
            // For own messages, a value of 2 gives plain text; any other nonzero value appends the
            // re-edit link.
            if (CommonUtils.isRetractMsg(chatMessage) == 2) {
                str = "你撤回了一条消息";
            } else {
                str = "你撤回了一条消息 重新编辑";
            }
        } else {
            // The gender-specific configured text is used only when the message carries tips with
            // content. Otherwise the generic text is shown. This branch assumes getUserInfo() is
            // not null.
            if (chatMessage.getUserExt() != null && !StringUtil.StringEmpty(chatMessage.getUserExt().getMsgTips())) {
                UserInfo.MessageTips msgTip = mGson.fromJson(chatMessage.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
                if (msgTip != null && !TextUtils.isEmpty(msgTip.getContent())) {
                    if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                        if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                            str = ApplicationBase.getAfterBean().getRetract_tips_desc().getBoy();
                        } else {
                            str = "对方撤回了一条消息";
                        }
                    } else {
                        if (ApplicationBase.getAfterBean().getRetract_tips_desc() != null) {
                            str = ApplicationBase.getAfterBean().getRetract_tips_desc().getGirl();
                        } else {
                            str = "对方撤回了一条消息（对方撤回消息不影响收益）";
                        }
                    }
                } else {
                    str = "对方撤回了一条消息";
                }

            } else {
                str = "对方撤回了一条消息";
            }
        }

        // The span covers the first occurrence of the phrase. For "你撤回了一条消息 重新编辑" that is start 9
        // and end 13. A configured receiver text that contains the phrase is linked the same way.
        if (str.contains("重新编辑")) {
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_c_2bb2ff));
            int start = str.indexOf("重新编辑");
            int end = str.indexOf("重新编辑") + "重新编辑".length();
            style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(style);
        } else {
            textView.setText(str);
        }
    }

    private void handlerState(TextView readStateTextView, ImageView stateImageView, final ChatMessage chatMessage) {
        if (readStateTextView == null || chatMessage == null) {
            return;
        }

        // The message is stored on the tag so clickStateViewListener can identify the message it
        // belongs to.
        stateImageView.setTag(chatMessage);
        stateImageView.setOnClickListener(clickStateViewListener);

        // An ack of 1 takes priority over state and shows the read state. State 2 shows the
        // delivered text, and state 4 shows only the failure icon. States 0 and 1 and any other
        // value hide both views.
        if (chatMessage.getAck() == 1) {
            stateImageView.setVisibility(View.GONE);
            handleReadState(readStateTextView);
        } else if (chatMessage.getState() == 0 || chatMessage.getState() == 1) {
            readStateTextView.setVisibility(View.GONE);
            stateImageView.setVisibility(View.GONE);
        } else if (chatMessage.getState() == 2) {
            readStateTextView.setText("送达");
            stateImageView.setVisibility(View.GONE);
            readStateTextView.setCompoundDrawables(null, null, null, null);
        } else if (chatMessage.getState() == 4) {
            readStateTextView.setVisibility(View.GONE);
            stateImageView.setVisibility(View.VISIBLE);
        } else {
            stateImageView.setVisibility(View.GONE);
            readStateTextView.setVisibility(View.GONE);
        }
    }
}
