/*
 * EmojiEditText under this package's name, adding only the code and XML constructors that pass
 * straight through.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.vanniktech.emoji.EmojiEditText;

public class RensaVioEmojiEditText extends EmojiEditText {
    public RensaVioEmojiEditText(Context context) {
        super(context);
    }

    public RensaVioEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
