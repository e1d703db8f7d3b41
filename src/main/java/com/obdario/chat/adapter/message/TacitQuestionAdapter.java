/*
 * Renders a private-chat tacit quiz message as a title, question, icon and one text row per answer
 * option, and forwards a tapped option to the layout callback. onBindView rebuilds the option rows
 * from the kit info on every bind. onClick recovers the message from the row's tag and sends it
 * along with the row's text. The icon URL prefix is read from shared preferences once, when the
 * adapter is built.
 */
package com.obdario.chat.adapter.message;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.TacitQuestionViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私聊默契标签测试题
 */
public class TacitQuestionAdapter extends ChatViewAdapter<TacitQuestionViewHolder> implements View.OnClickListener {

	private String imageUrl;

	public TacitQuestionAdapter(ILayoutCallback callback) {
		super(callback);
		// Read only here, so a prefix stored after construction is not seen by this adapter
		// instance.
		imageUrl = SharePreferenceHelper.getInstance().getStringValue("common_key_kits_icon_url_prefix");
	}

	@Override
	public TacitQuestionViewHolder onCreateViewHolder(View itemv, boolean isSelf) {
		int layoutId;
		if (isSelf) {
			layoutId = R.layout.item_chat_tacit_question_right;
		} else {
			layoutId = R.layout.item_chat_tacit_question_left;
		}
		return new TacitQuestionViewHolder(itemv, isSelf, layoutId);
	}

	@Override
	public void onBindView(TacitQuestionViewHolder viewholder, ChatMessage chatMessage, int position) {
		if (!ChatHelper.isKitTacitQuestionMessage(chatMessage)) {
			return;
		}

		KitsInfoEntity kitsInfoEntity = ChatHelper.getKitsInfoEntityForMessage(chatMessage);
		if (CheckNullUtils.isEmpty(kitsInfoEntity)) return;

		viewholder.questionTv.setText(kitsInfoEntity.getQuestion());
		viewholder.titleTv.setText(kitsInfoEntity.getTitle());
		// Old option rows are removed first because holders are recycled; without this, rows from
		// an earlier question would pile up.
		viewholder.optionsLayout.removeAllViews();
		List<String> optionsLists = kitsInfoEntity.getAnlist();
		Context context = viewholder.optionsLayout.getContext();

		// The icon URL is the stored prefix followed directly by the entity's icon_title, with no
		// separator added.
		String questionIvUrl = new StringBuilder(imageUrl).append(kitsInfoEntity.getIcon_title()).toString();
		RensaVioImageLoader.getInstance().displayImage(context, questionIvUrl, viewholder.questionIv);

		if (CheckNullUtils.isNotEmpty(optionsLists)) {
			for (int i = 0; i < optionsLists.size(); i++) {
				// Each row is 218dp by 40dp, and every row after the first gets a 10dp top margin,
				// so three options take 3×40 + 2×10 = 140dp of height.
				LinearLayout.LayoutParams optionsParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 218), DisplayUtils.dpToPx(context, 40));
				if (i > 0) {
					optionsParams.topMargin = DisplayUtils.dpToPx(context, 10);
				}

				TextView optionsTv = new TextView(context);
				optionsTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				optionsTv.setBackgroundResource(R.drawable.shape_tacit_options_bg);
				optionsTv.setText(optionsLists.get(i));
				// The tag carries the message to onClick, which casts it back.
				optionsTv.setTag(chatMessage);
				optionsTv.setGravity(Gravity.CENTER);
				viewholder.optionsLayout.addView(optionsTv, optionsParams);
				// A row gets a listener and black text only while the answer is still clickable.
				// Otherwise it stays inert in a fixed translucent colour, and the question text
				// below follows the same rule.
				if (kitsInfoEntity.isTacitAnswerClick()) {
					optionsTv.setOnClickListener(this);
					optionsTv.setTextColor(ContextCompat.getColor(context, R.color.black));
				} else {
					optionsTv.setTextColor(Color.parseColor("#80000000"));
				}
			}
		}

		if (kitsInfoEntity.isTacitAnswerClick()) {
			viewholder.questionTv.setTextColor(ContextCompat.getColor(context, R.color.black));
		} else {
			viewholder.questionTv.setTextColor(Color.parseColor("#80000000"));
		}
	}

	@Override
	public void onClick(View v) {
		ChatMessage msg = (ChatMessage) v.getTag();
		Map<String, Object> data = new HashMap<>();
		// Action code 25 receives the message under "message" and the chosen option label under
		// "text".
		data.put("message", msg);
		data.put("text", ((TextView) v).getText().toString());
		callback.doUIAction(25, data);
	}
}
