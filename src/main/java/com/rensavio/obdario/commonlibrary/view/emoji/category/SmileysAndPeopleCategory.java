/*
 * Presents a second emoji set as an EmojiCategory. The set is built once from
 * SmileysAndPeopleCategoryChunk.get() at class load and kept private, and getEmojis returns that
 * same array each time.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class SmileysAndPeopleCategory implements EmojiCategory {

    private static final RensaVioEmoji[] DATA = SmileysAndPeopleCategoryChunk.get();

    @Override
    public RensaVioEmoji[] getEmojis() {
        return DATA;
    }

    @Override
    public int getIcon() {
        return R.drawable.emoji_recent;
    }

    @Override
    public int getCategoryName() {
        return 0;
    }


}
