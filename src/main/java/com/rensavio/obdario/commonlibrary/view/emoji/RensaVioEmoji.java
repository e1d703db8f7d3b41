/*
 * Emoji drawn from a drawable resource, with an optional display name and resource name.
 * getDrawable decodes the resource into a Bitmap and keeps it in a static LruCache shared by all
 * instances, keyed by resId and codePoint, so later requests can reuse the decoded bitmap. destroy
 * empties that cache and recycles any bitmap still held in the static soft-reference strips, all
 * under one shared lock.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.rensavio.obdario.commonlibrary.view.emoji.category.EmojiCacheKey;
import com.vanniktech.emoji.emoji.Emoji;

import java.lang.ref.SoftReference;

public class RensaVioEmoji extends Emoji {
    private String name;
    private String resName;

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public String getResName() {
        return resName;
    }

    public void setName(String name) {
        this.name = name;
    }

    private final int resId;

    private final String codePoint;

    public RensaVioEmoji(int emoji, int resId, final boolean duplicate) {
        super(emoji, null, -1, duplicate);
        this.resId = resId;
        // String.valueOf on an int stores its decimal digits, so 128512 becomes "128512", not the
        // character itself.
        this.codePoint = String.valueOf(emoji);
    }

    public RensaVioEmoji(int emoji, int resId, String name, final boolean duplicate) {
        super(emoji, null, -1, duplicate);
        this.resId = resId;
        this.codePoint = String.valueOf(emoji);
        this.name = name;
    }

    public RensaVioEmoji(int emoji, int resId, String name, String resName, final boolean duplicate) {
        super(emoji, null, -1, duplicate);
        this.resId = resId;
        this.codePoint = String.valueOf(emoji);
        this.name = name;
        this.resName = resName;
    }


    public RensaVioEmoji(int[] emoji, int resId, final boolean duplicate) {
        super(emoji, null, -1, duplicate);
        this.resId = resId;
        // Builds the actual text from every code point, so a sequence of several code points
        // yields one key string.
        this.codePoint = new String(emoji, 0, emoji.length);
    }

    public String getCodePoint() {
        return codePoint;
    }


    /**
     * On a cache miss the resource is decoded and stored; every call wraps the bitmap in a new
     * BitmapDrawable.
     */
    @Override
    public Drawable getDrawable(Context context) {
        final EmojiCacheKey key = new EmojiCacheKey(resId, codePoint);
        Bitmap resBitmat = BITMAP_CACHE.get(key);

        if (resBitmat != null) {
            return new BitmapDrawable(context.getResources(), resBitmat);
        }
        resBitmat = BitmapFactory.decodeResource(context.getResources(), resId);
        BITMAP_CACHE.put(key, resBitmat);
        return new BitmapDrawable(context.getResources(), resBitmat);
    }

    private static final int CACHE_SIZE = 100;
    private static final int NUM_STRIPS = 56;
    private static final Object LOCK = new Object();
    private static final SoftReference[] STRIP_REFS = new SoftReference[NUM_STRIPS];
    /**
     * LruCache's default entry size is 1, so CACHE_SIZE caps the cache at 100 bitmaps, not at 100
     * bytes.
     */
    private static final LruCache<EmojiCacheKey, Bitmap> BITMAP_CACHE = new LruCache<>(CACHE_SIZE);

    static {
        for (int i = 0; i < NUM_STRIPS; i++) {
            STRIP_REFS[i] = new SoftReference(null);
        }
    }

    @Override
    public void destroy() {
        synchronized (LOCK) {
            BITMAP_CACHE.evictAll();

            for (int i = 0; i < NUM_STRIPS; i++) {
                final Bitmap strip = (Bitmap) STRIP_REFS[i].get();
                if (strip != null) {
                    strip.recycle();
                    STRIP_REFS[i].clear();
                }
            }
        }
    }
}
