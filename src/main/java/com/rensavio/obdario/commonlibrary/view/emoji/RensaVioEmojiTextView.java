/*
 * EmojiTextView whose setRensaVioText overloads pass text through
 * CategoryUtils.getRensaVioEmojiStr before showing it; the constructors only pass straight
 * through.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.rensavio.obdario.commonlibrary.view.emoji.category.CategoryUtils;
import com.vanniktech.emoji.EmojiTextView;

public class RensaVioEmojiTextView extends EmojiTextView {

    public RensaVioEmojiTextView(Context context) {
        super(context);
    }

    public RensaVioEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text goes through CategoryUtils.getRensaVioEmojiStr first. Plain setText skips that
     * conversion.
     */
    public void setRensaVioText(String msg) {
        setText(CategoryUtils.getRensaVioEmojiStr(msg));
    }

    /**
     * Null leaves the current text as it is; any other CharSequence loses its spans, because only
     * its toString is converted.
     */
    public void setRensaVioText(CharSequence text) {
        if(text == null){
            return;
        }
        setText(CategoryUtils.getRensaVioEmojiStr(text.toString()));
    }
}
