/*
 * Compound view that shows the name and quoted content of the message being replied to, plus a
 * close button whose click handler the caller supplies. Both constructors inflate the same layout,
 * so the three child views are found before any setter runs. Content goes through patternData and
 * emoji conversion when set, and getReplyContent sends the shown text back through parseEmoji.
 */
package com.obdario.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;
import com.obdario.common.util.StringUtil;

public class ChatReplyView extends FrameLayout {

    private TextView mReplyNameView;
    private RensaVioEmojiTextView mReplyContentView;
    private ImageView mReplyCloseButton;

    public ChatReplyView(Context context) {
        super(context);
        initView(context);
    }

    public ChatReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this frame, so the findViewById calls below search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_chat_reply, this);
        mReplyNameView = findViewById(R.id.tv_reply_name);
        mReplyContentView = findViewById(R.id.tv_reply_content);
        mReplyCloseButton = findViewById(R.id.iv_reply_close);
    }

    public void setClickCloseListener(View.OnClickListener clickListener) {
        mReplyCloseButton.setOnClickListener(clickListener);
    }

    public void setReplyName(String name) {
        // A null or empty name is ignored, and the previously shown name stays.
        if (StringUtils.isNotEmpty(name)) {
            mReplyNameView.setText(name);
        }

    }

    public void setReplyContent(String content) {
        if (StringUtils.isNotEmpty(content)) {
            // The text is first passed through patternData, then converted for emoji display; null
            // or empty content leaves the old text in place.
            String patterndata = StringUtil.patternData(content);
            mReplyContentView.setText(RensaVioEmojiManager.getInstance().converToEmoji(patterndata));
        }
    }

    public String getReplyName() {
        return mReplyNameView.getText().toString();
    }

    public String getReplyContent() {
        String content = mReplyContentView.getText().toString();
        // Reverses the display conversion so callers get the parsed form rather than the raw shown
        // characters.
        return RensaVioEmojiManager.getInstance().parseEmoji(content);
    }
}
