/*
 * Renders a private-chat tacit answer message by showing the answer text from the kit info
 * attached to the message, using mirrored left and right layouts.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.TacitAnswerViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

/**
 * 私聊默契标签答案
 */
public class TacitAnswerAdapter extends ChatViewAdapter<TacitAnswerViewHolder>{

	public TacitAnswerAdapter(ILayoutCallback callback) {
		super(callback);
	}

	@Override
	public TacitAnswerViewHolder onCreateViewHolder(View itemv, boolean isSelf) {
		int layoutId;
		// Self messages use the right-aligned layout; others use the left one.
		if (isSelf) {
			layoutId = R.layout.item_chat_tacit_answer_right;
		} else {
			layoutId = R.layout.item_chat_tacit_answer_left;
		}
		return new TacitAnswerViewHolder(itemv, isSelf, layoutId);
	}

	@Override
	public void onBindView(TacitAnswerViewHolder viewholder, ChatMessage chatMessage, int position) {
		// Non-matching messages, and messages whose kit info resolves to null, return early and
		// leave the holder's text untouched.
		if (!ChatHelper.isKitTacitAnswerMessage(chatMessage)) {
			return;
		}
		KitsInfoEntity kitsInfoEntity = ChatHelper.getKitsInfoEntityForMessage(chatMessage);
		if (kitsInfoEntity == null) return;
		viewholder.answerTv.setText(kitsInfoEntity.getContent());
	}

}
