package com.rensavio.obdario.commonlibrary.view.emoji;

import com.rensavio.obdario.commonlibrary.view.emoji.category.AnimationCategory;
import com.rensavio.obdario.commonlibrary.view.emoji.category.SmileysAndPeopleCategory;
import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.EmojiCategory;

public final class RensaVioEmojiProvider implements EmojiProvider {

    @Override
    public EmojiCategory[] getCategories() {
        // Registered by RensaVioEmojiManager.install. This array sets the order in which the
        // categories are offered.
        return new EmojiCategory[]{
                new SmileysAndPeopleCategory(),
                new AnimationCategory(),
        };
    }
}
