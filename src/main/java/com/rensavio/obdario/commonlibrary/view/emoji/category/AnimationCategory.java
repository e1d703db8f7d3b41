/*
 * Presents the animated emoji table as an EmojiCategory. The array is built once by
 * AnimationCategoryChunk.get() when the class loads, and every getEmojis call returns that same
 * public array.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class AnimationCategory implements EmojiCategory {

    public static final RensaVioEmoji[] DATA = AnimationCategoryChunk.get();

    @Override
    public RensaVioEmoji[] getEmojis() {
        return DATA;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_backspace;
    }

    @Override
    public int getCategoryName() {
        return 1;
    }
}
