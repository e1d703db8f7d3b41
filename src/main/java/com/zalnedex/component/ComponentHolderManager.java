/*
 * Lazily created singleton that maps a bean class to its Holder. The lookup uses a static map that
 * is filled once at class load with one entry, TKCDNUrl to a CdnUrlHolder.
 */
package com.zalnedex.component;

import com.kwad.sdk.holder.Holder;
import com.kwad.sdk.holder.HolderBean;
import com.kwad.sdk.holder.HolderManager;
import com.kwad.sdk.holder.kwai.CdnUrlHolder;
import com.zalnedex.component.imageview.model.TKCDNUrl;

import java.util.HashMap;
import java.util.Map;

public class ComponentHolderManager implements HolderManager {

    private static ComponentHolderManager instance;
    private static Map<Class<? extends HolderBean>, Holder> providers = new HashMap<>(1);

    static {
        providers.put(TKCDNUrl.class, new CdnUrlHolder());
    }

    protected static ComponentHolderManager getInstance() {
        if (instance == null) {
            synchronized (ComponentHolderManager.class) {
                if (instance == null) {
                    instance = new ComponentHolderManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final Holder getHolder(Class<? extends HolderBean> holderClass) {
        // The lookup uses the exact class object, so a subclass of TKCDNUrl or any unregistered
        // class gets null.
        return providers.get(holderClass);
    }
}
