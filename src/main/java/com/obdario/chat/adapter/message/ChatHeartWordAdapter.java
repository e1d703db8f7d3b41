/*
 * Renders a question-and-answer message row. The body is parsed into a QuestionMessageEntity, the
 * question text is drawn through the shared FaceGifHelper, and the answers fill a nested list.
 * Choosing an answer is reported to the host as action 12 with the message and the answer index,
 * unless the question is already recorded as answered.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatHeartWordViewHolder;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chatroom.adapter.SincereWordAnswerAdapter;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.nearby.parseJson.ParseServerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 真心话
 *
 */
public class ChatHeartWordAdapter extends ChatViewAdapter<ChatHeartWordViewHolder> {
    /**
     * Helper passed in by the host; onBindView uses it to put the question text into the answer
     * view, keyed by message id.
     */
    private FaceGifHelper mFaceGifHelper;

    public ChatHeartWordAdapter(ILayoutCallback callback, FaceGifHelper faceGifHelper) {
        super(callback);
        this.mFaceGifHelper = faceGifHelper;
    }

    @Override
    public ChatHeartWordViewHolder onCreateViewHolder(View convertView, boolean right) {
        int layoutId = right ? R.layout.item_chat_heart_word_right : R.layout.item_chat_heart_word_left;
        return new ChatHeartWordViewHolder(convertView, right, layoutId);
    }

    @Override
    public void onBindView(ChatHeartWordViewHolder viewHolder, final ChatMessage message, final int position) {
        if (!ChatHelper.isChatHeartWordMessage(message)) {
            return;
        }
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        QuestionMessageEntity questionMessageEntity = parseServerInfo.parseQuestion(message.getBody());
        if (questionMessageEntity == null) {
            return;
        }
        // The question content goes through the helper, keyed by the message id, rather than
        // through a plain setText on answerTv.
        mFaceGifHelper.setText(message.getMsgID(), viewHolder.answerTv, questionMessageEntity.getQuestion().getQcontent(), null, null, true);

        if (CheckNullUtils.isNotEmpty(questionMessageEntity.getAnswer())) {
            viewHolder.buttonRv.setVisibility(View.VISIBLE);
            boolean isClick = false;
            // The static UserConstants.questionAsAnswer map records answered questions by their
            // qaid; a hit sets the answer adapter's click flag, and later taps are then ignored.
            if (UserConstants.questionAsAnswer != null && UserConstants.questionAsAnswer.containsKey(questionMessageEntity.getQaid())) {
                isClick = true;
            }
            final SincereWordAnswerAdapter answerAdapter = new SincereWordAnswerAdapter(R.layout.adapter_sincere_word_answer, questionMessageEntity.getAnswer());
            viewHolder.buttonRv.setAdapter(answerAdapter);
            answerAdapter.setClick(isClick);
            answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view,  int position) {
                    // This position is the tapped answer's index in the nested list and shadows
                    // the row position; the action needs a callback, a non-empty message id and a
                    // click flag that is still unset.
                    if (callback != null && !StringUtil.stringEmpty(message.getMsgID()) && !answerAdapter.getClick()) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("item", message);
                        data.put("answer", position);
                        callback.doUIAction(12, data);
                    }
                }
            });
        } else {
            // With no answers the list is hidden, so a recycled row does not keep an earlier
            // answer list.
            viewHolder.buttonRv.setVisibility(View.GONE);
        }

    }

}
