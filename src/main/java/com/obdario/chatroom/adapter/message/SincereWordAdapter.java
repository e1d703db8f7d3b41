/*
 * Binds sincere-word question messages: until an answer exists it shows the question and a list of
 * answer choices, and afterwards only the answer text. Whether the choices are already used is
 * decided by a JSON list of question ids kept in shared preferences under chat_quesition_list,
 * which is read at bind time and again on each tap. A tap on an unused choice sends the message
 * and the chosen position to the ILayoutCallback and marks the choice list as clicked.
 */
package com.obdario.chatroom.adapter.message;

import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.chatroom.adapter.SincereWordAnswerAdapter;
import com.obdario.chatroom.adapter.viewholder.ChatRoomViewAdapter;
import com.obdario.chatroom.adapter.viewholder.SincereWordViewHolder;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.StringUtil;
import com.obdario.model.entity.QuestionMessageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SincereWordAdapter extends ChatRoomViewAdapter<SincereWordViewHolder> {
    /**
     * Renders the question or answer text into answerTv, receiving the message id with each text.
     */
    private FaceGifHelper               mFaceGifHelper;

    public SincereWordAdapter(ILayoutCallback callback, FaceGifHelper mFaceGifHelper) {
        super(callback);
        this.mFaceGifHelper = mFaceGifHelper;
    }

    @Override
    public SincereWordViewHolder onCreateViewHolder(View convertView, boolean isRight) {
        int layout;
        if (isRight) {
            layout = R.layout.item_chat_room_sicere_word_right;
        } else {
            layout = R.layout.item_chat_room_sicere_word_left;
        }
        return new SincereWordViewHolder(convertView, isRight, layout);
    }

    @Override
    public void onBindView(SincereWordViewHolder viewHolder, final ChatMessage chatMessage, int position) {
        // Skips messages that are not of this type or that carry no question entity.
        if (!ChatHelper.isSincereWordMesssage(chatMessage)) {
            return;
        }
        final QuestionMessageEntity entity = chatMessage.getUserExt().getSincerewords();
        if (null == entity) {
            return;
        }
        // An empty answerContent means the question is still open.
        if (TextUtils.isEmpty(entity.getAnswerContent())) {
            mFaceGifHelper.setText(chatMessage.getMsgID(),viewHolder.answerTv, entity.getQuestion().getQcontent(), null,null, true);
            viewHolder.buttonRv.setVisibility(View.VISIBLE);
            boolean isClick = false;
            String listStr = SharePreferenceHelper.getInstance().getStringValue("chat_quesition_list");
            // The stored list is parsed as ArrayList<String>; if it contains this question's qaid,
            // the choices start in the clicked state.
            if (CheckNullUtils.isNotEmpty(entity.getAnswer())) {
                if (!TextUtils.isEmpty(listStr)) {
                    List<String> list = (List<String>) new GsonParse().fromJson(listStr, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (null != list && list.contains(entity.getQaid())) {
                        isClick = true;
                    }
                }
                // A new answer adapter is built on every bind, so its clicked flag comes only from
                // the stored list at that moment.
                final SincereWordAnswerAdapter sincereWordAnswerAdapter = new SincereWordAnswerAdapter(R.layout.adapter_sincere_word_answer, entity.getAnswer());
                viewHolder.buttonRv.setAdapter(sincereWordAnswerAdapter);
                sincereWordAnswerAdapter.setClick(isClick);
                sincereWordAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The stored list is read again here because it may have changed since the
                        // bind, and a question already in it is not sent a second time.
                        boolean isClick = false;
                        String listStr = SharePreferenceHelper.getInstance().getStringValue("chat_quesition_list");
                        if (!TextUtils.isEmpty(listStr)) {
                            List<String> list = (List<String>) new GsonParse().fromJson(listStr, new TypeToken<ArrayList<String>>() {
                            }.getType());
                            if (null != list && list.contains(entity.getQaid())) {
                                isClick = true;
                            }
                        }
                        // Sent only when there is a callback, a message id and no earlier answer:
                        // action 22 gets the message under item and the tapped position under
                        // answer, then the adapter is flagged clicked and redrawn.
                        if ((null != callback) && !StringUtil.stringEmpty(chatMessage.getMsgID()) && !isClick) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("item", chatMessage);
                            map.put("answer", position);
                            callback.doUIAction(22, map);
                            sincereWordAnswerAdapter.setClick(true);
                            sincereWordAnswerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            // Answered: shows the answer and hides the choices.
            mFaceGifHelper.setText(chatMessage.getMsgID(), viewHolder.answerTv, entity.getAnswerContent(), null,null, true);
            viewHolder.buttonRv.setVisibility(View.GONE);
        }
    }
}
