/*
 * Renders a gift message row from a Gift parsed out of the message body: its name, its image, a
 * count badge and an optional share button. Tapping the row sends the message to the host as
 * action 27, while the share button calls straight into the currently open chat activity. Rows
 * whose type check or parse fails are left unbound.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.viewholder.ChatGiftViewHolder;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼物消息
 *
 */
public class ChatGiftAdapter extends ChatViewAdapter<ChatGiftViewHolder> {

    public ChatGiftAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public ChatGiftViewHolder onCreateViewHolder(View convertView, boolean right) {
        int layoutId = right ? R.layout.item_chat_git_right : R.layout.item_chat_git_left;
        return new ChatGiftViewHolder(convertView, right, layoutId);
    }

    @Override
    public void onBindView( ChatGiftViewHolder viewHolder, final ChatMessage message, final int position) {
        if (!ChatHelper.isChatGiftMessage(message)){
            return;
        }
        final Gift gift = GiftPaser.paserToGift(message.getBody());
        if (gift == null){
            return;
        }
        // The message's file length field carries the gift count here; the badge appears only
        // above 1, e.g. a count of 3 shows "×3".
        if (message.getFileLength() > 1){
            viewHolder.gitNumTv.setVisibility(View.VISIBLE);
            viewHolder.gitNumTv.setText("×" + message.getFileLength());
        }else {
            viewHolder.gitNumTv.setVisibility(View.GONE);
        }
        viewHolder.giftNameTv.setText(gift.getName());
        RensaVioImageLoader.getInstance().displayImage(viewHolder.giftIv.getContext(),gift.getImage(),viewHolder.giftIv);
        // The listener is replaced on every bind, so a recycled row always reports the message it
        // currently shows.
        viewHolder.giftItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                Map<String, Object> data = new HashMap<>();
                data.put("item", message);
                if (callback != null){
                    callback.doUIAction(27, data);
                }
            }
        });

        //分享的礼物，满足价格即展示分享
        if ("1".equals(gift.getAllow_share()) && StringUtil.cInt(gift.getPrice()) * (int)(message.getFileLength() == 0 ? 1 : message.getFileLength()) >= StringUtil.cInt(AppData.getStringData("gift_share_price", "0"))){
            // The share view is null-checked because the holder may not have one, and it is hidden
            // explicitly in the else branch so a recycled row does not keep it visible.
            if (viewHolder.gift_share_tv != null){
                viewHolder.gift_share_tv.setVisibility(View.VISIBLE);
                viewHolder.gift_share_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击分享按钮
                        if (NewChatActivity.newChatActivity != null){
                            // Share info is requested from the static activity instance only when
                            // one exists, passing this gift's id and the sender's user id.
                            NewChatActivity.newChatActivity.getGiftShareInfo(gift.getId(),message.getFromUserid());
                        }

                    }
                });
            }
        }else {
            if (viewHolder.gift_share_tv != null){
                viewHolder.gift_share_tv.setVisibility(View.GONE);
            }
        }

    }



}
