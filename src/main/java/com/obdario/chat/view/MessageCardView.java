/*
 * Renders a card-style chat message on the left or right, choosing the card by the message's type
 * string. Type "3" gives a love-tree card with a title, subtitle, circular picture and action
 * text; type "2" gives an invite card with only text and action text. showLeft and showRight clear
 * the side they fill and record an action tag. A tap on either card or its action label passes
 * that tag to ParseJsonData.parseWebViewTag. A long press posts the message given to setData on
 * the event bus, so setData must be called for the row before the user long-presses it.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.InviteMessageEntity;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.common.json.ParseJsonData;

/**
 * 爱情树
 */

public class MessageCardView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    private RelativeLayout loveTreeRight;
    private TextView loveTreeTitleRight;
    private ImageView loveTreeImageRight;
    private TextView loveTreeDescRight;
    private TextView loveTreeActionRight;
    private RelativeLayout loveTreeLeft;
    private TextView loveTreeTitleLeft;
    private ImageView loveTreeImageLeft;
    private TextView loveTreeDescLeft;
    private TextView loveTreeActionLeft;
    private ChatMessage chatMessage;
    /**
     * Stored with the message by setData; nothing in this class reads it.
     */
    private int position;
    /**
     * Tag of the card currently shown, handed to the tag parser on tap; null when the type is
     * neither "3" nor "2" or when the matching entity is missing.
     */
    private String actionTag;
    /**
     * Card width in pixels for love-tree messages, read from a dimension resource in init.
     */
    private int loveTreeWeight = 0;
    /**
     * Card width in pixels for invite messages.
     */
    private int inviteDynamicWidth = 0;

    public MessageCardView(Context context) {
        this(context, null);
    }

    public MessageCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chat_view_message_lovetree, this);
        init();
    }

    private void init() {

        loveTreeLeft = findViewById(R.id.loveTreeLeft);
        loveTreeRight = findViewById(R.id.loveTreeRight);
        loveTreeTitleRight = findViewById(R.id.loveTreeTitleRight);
        loveTreeImageRight = findViewById(R.id.loveTreeImageRight);
        loveTreeDescRight = findViewById(R.id.loveTreeDescRight);
        loveTreeActionRight = findViewById(R.id.loveTreeActionRight);
        loveTreeTitleLeft = findViewById(R.id.loveTreeTitleLeft);
        loveTreeImageLeft = findViewById(R.id.loveTreeImageLeft);
        loveTreeDescLeft = findViewById(R.id.loveTreeDescLeft);
        loveTreeActionLeft = findViewById(R.id.loveTreeActionLeft);
        // Cards and their action labels share one click handler and one long-click handler, so
        // tapping anywhere on a card has the same effect.
        loveTreeActionLeft.setOnClickListener(this);
        loveTreeActionRight.setOnClickListener(this);
        loveTreeLeft.setOnClickListener(this);
        loveTreeRight.setOnClickListener(this);

        loveTreeLeft.setOnLongClickListener(this);
        loveTreeRight.setOnLongClickListener(this);
        loveTreeActionLeft.setOnLongClickListener(this);
        loveTreeActionRight.setOnLongClickListener(this);

        // getDimension returns pixels as a float and the cast truncates, so for example 250.7
        // becomes 250.
        loveTreeWeight = (int)mContext.getResources().getDimension(R.dimen.dimen_message_card_love_tree_width);
        inviteDynamicWidth = (int)mContext.getResources().getDimension(R.dimen.dimen_message_card_invite_blog_width);
    }

    /**
     * Records the message that a long press will post; showLeft and showRight do not update this
     * field.
     */
    public void setData(int position, ChatMessage chatMessage) {
        this.position = position;
        this.chatMessage = chatMessage;
    }

    public void showRight(ChatMessage chatMessage) {
        if (chatMessage != null) {
            // Only the right card is shown, and its texts and the action tag are cleared first so
            // that a recycled view shows nothing from the previous message.
            loveTreeLeft.setVisibility(GONE);
            loveTreeRight.setVisibility(VISIBLE);
            actionTag = null;
            loveTreeTitleRight.setText("");
            loveTreeDescRight.setText("");
            loveTreeActionRight.setText("");
            // The width is applied to both cards so whichever side is shown later already has the
            // size for this type.
            if ("3".equals(chatMessage.getUserExt().getType())) {
                loveTreeLeft.getLayoutParams().width = loveTreeWeight;
                loveTreeRight.getLayoutParams().width = loveTreeWeight;

                LoveTreeEntity loveTreeEntity = chatMessage.getUserExt().getLoveTreeEntity();
                if (loveTreeEntity != null) {
                    loveTreeTitleRight.setText(loveTreeEntity.getTitle());
                    loveTreeDescRight.setText(loveTreeEntity.getSubtitle());
                    loveTreeActionRight.setText(loveTreeEntity.getGuide());
                    actionTag = loveTreeEntity.getTag();
                    loveTreeDescRight.setVisibility(VISIBLE);
                    loveTreeImageRight.setVisibility(VISIBLE);
                    // Loads the picture cropped to a circle.
                    RensaVioImageLoader.getInstance().displayImageCircle(mContext, loveTreeEntity.getPic(), loveTreeImageRight);
                }
            } else if ("2".equals(chatMessage.getUserExt().getType())) {
                loveTreeLeft.getLayoutParams().width = inviteDynamicWidth;
                loveTreeRight.getLayoutParams().width = inviteDynamicWidth;

                InviteMessageEntity inviteMessageEntity = chatMessage.getUserExt().getInvitedEntity();
                if (inviteMessageEntity != null) {
                    loveTreeTitleRight.setText(inviteMessageEntity.getContent());
                    loveTreeDescRight.setVisibility(GONE);
                    loveTreeImageRight.setVisibility(GONE);
                    loveTreeActionRight.setText(inviteMessageEntity.getTag_text());
                    actionTag = inviteMessageEntity.getTag();
                }
            }

        }

    }

    /**
     * Mirrors showRight for the left card, using the left-side views.
     */
    public void showLeft(ChatMessage chatMessage) {
        if (chatMessage != null) {
            loveTreeLeft.setVisibility(VISIBLE);
            loveTreeRight.setVisibility(GONE);
            actionTag = null;
            loveTreeTitleLeft.setText("");
            loveTreeDescLeft.setText("");
            loveTreeActionLeft.setText("");
            if ("3".equals(chatMessage.getUserExt().getType())) {
                loveTreeLeft.getLayoutParams().width = loveTreeWeight;
                loveTreeRight.getLayoutParams().width = loveTreeWeight;

                LoveTreeEntity loveTreeEntity = chatMessage.getUserExt().getLoveTreeEntity();
                if (loveTreeEntity != null) {
                    loveTreeTitleLeft.setText(loveTreeEntity.getTitle());
                    loveTreeDescLeft.setText(loveTreeEntity.getSubtitle());
                    loveTreeActionLeft.setText(loveTreeEntity.getGuide());
                    actionTag = loveTreeEntity.getTag();
                    loveTreeDescLeft.setVisibility(VISIBLE);
                    loveTreeImageLeft.setVisibility(VISIBLE);
                    RensaVioImageLoader.getInstance().displayImageCircle(mContext, loveTreeEntity.getPic(), loveTreeImageLeft);
                }
            } else if ("2".equals(chatMessage.getUserExt().getType())) {
                loveTreeLeft.getLayoutParams().width = inviteDynamicWidth;
                loveTreeRight.getLayoutParams().width = inviteDynamicWidth;

                InviteMessageEntity inviteMessageEntity = chatMessage.getUserExt().getInvitedEntity();
                if (inviteMessageEntity != null) {
                    loveTreeTitleLeft.setText(inviteMessageEntity.getContent());
                    loveTreeDescLeft.setVisibility(GONE);
                    loveTreeImageLeft.setVisibility(GONE);
                    loveTreeActionLeft.setText(inviteMessageEntity.getTag_text());
                    actionTag = inviteMessageEntity.getTag();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loveTreeLeft:
            case R.id.loveTreeRight:
            case R.id.loveTreeActionLeft:
            case R.id.loveTreeActionRight:
                // The same tag is used whichever of the four views was tapped.
                ParseJsonData.parseWebViewTag(actionTag, mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.loveTreeLeft:
            case R.id.loveTreeRight:
            case R.id.loveTreeActionLeft:
            case R.id.loveTreeActionRight:
                // Posts the message stored by setData under code "chat_EVENT_CODE_005" for a
                // subscriber to act on; returning true consumes the press.
                MessageEvent<ChatMessage> messageEvent = new MessageEvent<>("chat_EVENT_CODE_005", chatMessage);
                EventMsgManager.getInstance().sendEvent(messageEvent);
                break;
            default:
                break;
        }
        return true;
    }
}
