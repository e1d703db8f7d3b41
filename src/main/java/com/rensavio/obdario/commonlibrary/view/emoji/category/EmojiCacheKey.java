/*
 * A value key that pairs a drawable resource id with a code point string, so keys built from the
 * same pair compare equal and hash alike in hash-based collections.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.category;

import java.util.Objects;

/**
 * Equality is based on the resource identifier and the Unicode code point string.
 */
public class EmojiCacheKey {

    private final int resId;

    private final String uniCode;

    public EmojiCacheKey(int resId, String uniCode) {
        this.resId = resId;
        this.uniCode = uniCode;
    }

    @Override
    public boolean equals(Object o){
        // uniCode must be non-null, because equals calls uniCode.equals directly.
        return (o instanceof EmojiCacheKey &&
                this.resId == ((EmojiCacheKey) o).resId &&
                this.uniCode.equals(((EmojiCacheKey) o).uniCode));
    }

    @Override
    public int hashCode() {
        return (Objects.hash(uniCode, resId));
    }
}
