/*
 * Caches Typefaces by font family and style in a lazily created singleton. getTypeface looks up
 * the family's StyleCache, then the style inside it, and loads a face on a miss. Loading tries an
 * asset under fonts/, then a file path, then a system font by family name. Loaded faces are
 * cached, but a null result is not stored, so the next call for that key retries the load.
 */
package com.zalnedex.core.component.text2;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FontCache {
    private static FontCache instance;
    private static final String[] STYLE_SUFFIXES = {"", "_bold", "_italic", "_bold_italic"};
    private static final String[] FONT_EXTENSIONS = {".ttf", ".otf"};
    private Map<String, StyleCache> styleCaches = new HashMap<>();

    static final class StyleCache {
        private SparseArray<Typeface> typefaces;

        private StyleCache() {
            // The initial capacity of four fits the four standard Typeface style values, though
            // any int key is accepted.
            this.typefaces = new SparseArray<>(4);
        }

        public final void put(int style, Typeface typeface) {
            this.typefaces.put(style, typeface);
        }

        public final Typeface get(int style) {
            return (Typeface) this.typefaces.get(style);
        }
    }

    private FontCache() {
    }

    public static FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    public final Typeface getTypeface(String fontFamily, int style, AssetManager assetManager, String fontPath) {
        StyleCache styleCache = (StyleCache) this.styleCaches.get(fontFamily);
        if (styleCache == null) {
            styleCache = new StyleCache();
            // A StyleCache is created and stored for the family before loading, so a family whose
            // load fails still keeps an empty entry.
            this.styleCaches.put(fontFamily, styleCache);
        }
        Typeface typeface = styleCache.get(style);
        if (typeface != null) {
            return typeface;
        }
        typeface = FontCache.loadTypeface(fontFamily, style, assetManager, fontPath);
        if (typeface != null) {
            styleCache.put(style, typeface);
        }
        return typeface;
    }

    private static Typeface loadTypeface(String fontFamily, int style, AssetManager assetManager, String fontPath) {
        // The asset and file paths ignore style, so every style key of a family found this way
        // caches the same face; only the system fallback passes the style.
        String assetPath = "fonts/" + fontFamily;
        try {
            // createFromAsset throws a RuntimeException when the asset cannot be read, and that
            // exception triggers the fallbacks.
            return Typeface.createFromAsset(assetManager, assetPath);
        } catch (RuntimeException e) {
            // Fall back to a font file on disk, then to a system font
            if (!TextUtils.isEmpty(fontPath) && new File(fontPath).exists()) {
                Typeface typeface = Typeface.createFromFile(fontPath);
                if (typeface != null) {
                    return typeface;
                }
            }
            return Typeface.create(fontFamily, style);
        }
    }
}
