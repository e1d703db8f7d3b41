/*
 * Renders a chat-box message row: a title, a description, an optional nested card list and a
 * status button whose label and background follow the box status. Binding first checks the message
 * type. It then fills the card list or, when the list is empty, asks the host through the layout
 * callback to refresh that row. Next, updateStatus marks an expired pending box as "2" and saves
 * the message, and only then does handleStatus draw the button. Button taps come back through
 * onClick, which reads the row position stored in the button tag and forwards it as action 22.
 */
package com.obdario.chat.adapter.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.talraro.jy.R;
import com.obdario.chat.adapter.ChatBoxCardListAdapter;
import com.obdario.chat.adapter.viewholder.ChatBoxViewHolder;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatBoxEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ChatBoxAdapter extends ChatViewAdapter<ChatBoxViewHolder> implements View.OnClickListener {

    /**
     * Offset in seconds added to the device clock (seconds since epoch) before it is compared with
     * a box's end time, so expiry is judged against local time shifted by this amount.
     */
    private long timeDValue;

    public ChatBoxAdapter(ILayoutCallback callback, long timeDValue) {
        super(callback);
        this.timeDValue = timeDValue;
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        // Only the status button reacts; its tag holds the adapter position set in onBindView, and
        // the instanceof check drops a click whose tag is not an Integer.
        if (v.getId() == R.id.tv_ok) {
            if (v.getTag() instanceof Integer) {
                Map<String, Object> data = new HashMap<>();
                data.put("position", v.getTag());
                callback.doUIAction(22, data);
            }
        }
    }

    @Override
    public ChatBoxViewHolder onCreateViewHolder(View convertView, boolean right) {
        int layoutId = right ? com.obdario.R.layout.item_chat_box_right : com.obdario.R.layout.item_chat_box_left;
        return new ChatBoxViewHolder(convertView, right, layoutId);
    }

    @Override
    public void onBindView(ChatBoxViewHolder viewHolder, final ChatMessage message, final int position) {
        if (!ChatHelper.isChatBoxMessage(message)) {
            return;
        }
        ChatBoxEntity chatBoxEntity = message.getUserExt().getChatBox();
        viewHolder.tv_title.setText(chatBoxEntity.getTitle());
        viewHolder.tv_tips.setText(chatBoxEntity.getDesc());
        // A fresh card adapter and layout manager are attached on every bind, so a recycled holder
        // does not show the previous message's cards; nested scrolling is off so the inner list
        // does not take part in nested scrolling.
        if (CheckNullUtils.isNotEmpty(chatBoxEntity.getCard_list())) {
            ChatBoxCardListAdapter chatBoxCardListAdapter = new ChatBoxCardListAdapter(chatBoxEntity.getCard_list());
            viewHolder.rv.setNestedScrollingEnabled(false);
            viewHolder.rv.setLayoutManager(new LinearLayoutManager(viewHolder.rv.getContext()));
            viewHolder.rv.setAdapter(chatBoxCardListAdapter);
            viewHolder.rv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rv.setVisibility(View.GONE);
            // 通知activity更新数据
            if (!ChatHelper.isSendByMe(message) || StringUtils.isNotEmpty(message.getServerId())) {
                Map<String, Object> data = new HashMap<>();
                data.put("position", position);
                callback.doUIAction(23, data);
            }
        }
        // Order matters: updateStatus may switch a pending box to "2" in place, and handleStatus
        // then draws the button from that updated status in the same bind.
        updateStatus(message);
        handleStatus(viewHolder.tv_ok, message);
        viewHolder.tv_ok.setOnClickListener(this);
        // Re-tagging on each bind keeps a recycled button reporting its current position to
        // onClick.
        viewHolder.tv_ok.setTag(position);
    }

    private void updateStatus(ChatMessage message) {
        ChatBoxEntity chatBoxEntity = message.getUserExt().getChatBox();
        if ("0".equals(chatBoxEntity.getBox_info().getStatus())) {
            long currTime = System.currentTimeMillis() / 1000;
            // End time is creation time plus expire time, both parsed with StringUtil.cLong; e.g.
            // created 1000 and expire 300 give 1300, so with currTime 1250 and timeDValue 60 the
            // sum 1310 reaches it and the box is marked "2".
            long endTime = StringUtil.cLong(chatBoxEntity.getBox_info().getCteated_at()) + StringUtil.cLong(chatBoxEntity.getBox_info().getExpire_time());
            if ((timeDValue + currTime) >= endTime) {
                chatBoxEntity.getBox_info().setStatus("2");
                // The changed status is stored back through the current user's message DAO, not
                // only in the in-memory entity.
                ChatMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).addOrUpdate(message);

            }
        }

    }

    private void handleStatus(TextView textView, ChatMessage message) {
        ChatBoxEntity chatBoxEntity = message.getUserExt().getChatBox();
        // Status "0" gives the receiver the normal button background and the sender a grey waiting
        // label; "1" and "2" get grey done and expired labels, and any other status hides the
        // button.
        if ("0".equals(chatBoxEntity.getBox_info().getStatus())) {
            textView.setVisibility(View.VISIBLE);
            if (ChatHelper.isSendByMe(message)) {
                textView.setText("等待对方接受");
                textView.setBackgroundResource(com.obdario.R.drawable.bg_common_button_grey);
            } else {
                textView.setText("摇骰子");
                textView.setBackgroundResource(com.obdario.R.drawable.bg_common_button);
            }
        } else if ("1".equals(chatBoxEntity.getBox_info().getStatus())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("已完成");
            textView.setBackgroundResource(com.obdario.R.drawable.bg_common_button_grey);
        } else if ("2".equals(chatBoxEntity.getBox_info().getStatus())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("已失效");
            textView.setBackgroundResource(com.obdario.R.drawable.bg_common_button_grey);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
