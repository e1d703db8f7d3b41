/*
 * Builds event handlers for four fixed names and keeps the latest one built for each name in a
 * concurrent map. hasProxy and createProxy switch on the same four constants, so any name one
 * accepts the other builds. initProxies walks the name array and fills only the missing cache
 * entries. Both the cache and the name array are handed out as the live objects, not copies.
 */
package com.zalnedex.component;

import android.util.Log;

import com.zalnedex.component.imageview.TKBlurImageProxy;
import com.zalnedex.component.imageview.TKImageProxy;
import com.zalnedex.component.imageview.model.AnimatedLoadParamHandler;
import com.zalnedex.component.imageview.model.ImageLoadParamHandler;
import com.zalnedex.core.manager.kwai.EventHandler;
import com.zalnedex.core.manager.kwai.ProxyProvider;
import com.zalnedex.core.util.DebugConfig;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassProxyProvider implements ProxyProvider {
    private static final String TAG = "ClassProxyProvider";
    private static final String TKIMAGELOADPARAM = "TKImageLoadParam";
    private static final String ANIMATEDLOADPARAM = "AnimatedLoadParam";
    private static final String TKBLURIMAGE = "TKBlurImage";
    private static final String TKIMAGE = "TKImage";
    private static final String[] proxyClassNames = {
            TKIMAGELOADPARAM,
            ANIMATEDLOADPARAM,
            TKBLURIMAGE,
            TKIMAGE
    };

    private final ConcurrentHashMap<String, EventHandler<?>> proxyCache = new ConcurrentHashMap<>(6);

    @Override
    public boolean hasProxy(String name) {
        // A Java string switch calls hashCode on its argument, so a null name throws
        // NullPointerException instead of returning false.
        switch (name) {
            case TKIMAGELOADPARAM:
            case ANIMATEDLOADPARAM:
            case TKBLURIMAGE:
            case TKIMAGE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public EventHandler createProxy(String name) {
        // Every call builds a new handler even when one is already cached. The put then replaces
        // the earlier entry, so a caller still holding the old handler no longer matches the
        // cache.
        switch (name) {
            case TKIMAGELOADPARAM: {
                ImageLoadParamHandler proxy = new ImageLoadParamHandler();
                proxyCache.put(TKIMAGELOADPARAM, proxy);
                return proxy;
            }
            case ANIMATEDLOADPARAM: {
                AnimatedLoadParamHandler proxy = new AnimatedLoadParamHandler();
                proxyCache.put(ANIMATEDLOADPARAM, proxy);
                return proxy;
            }
            case TKBLURIMAGE: {
                TKBlurImageProxy proxy = new TKBlurImageProxy();
                proxyCache.put(TKBLURIMAGE, proxy);
                return proxy;
            }
            case TKIMAGE: {
                TKImageProxy proxy = new TKImageProxy();
                proxyCache.put(TKIMAGE, proxy);
                return proxy;
            }
            // Unknown names leave the cache untouched and return null; the error is logged only in
            // debug builds.
            default:
                if (DebugConfig.isDebug()) {
                    Log.e(TAG, "can't find class proxy ---> " + name);
                }
                return null;
        }
    }

    // Creates and caches every proxy that is not cached yet.
    @Override
    public void initProxies() {
        for (String name : proxyClassNames) {
            // A handler that a direct createProxy call has already made is kept, not rebuilt.
            if (!proxyCache.containsKey(name)) {
                createProxy(name);
            }
        }
    }

    @Override
    public ConcurrentHashMap<String, EventHandler<?>> getProxyCache() {
        return proxyCache;
    }

    @Override
    public String[] getProxyNames() {
        return proxyClassNames;
    }
}
