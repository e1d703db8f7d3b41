/*
 * Holder bean that resolves its holders through the shared ComponentHolderManager instance.
 */
package com.zalnedex.component;

import com.kwad.sdk.holder.HolderBean;
import com.kwad.sdk.holder.HolderManager;

public class ComponentHolderAdapter extends HolderBean {

    @Override
    public HolderManager getHolderMananger() {
        return ComponentHolderManager.getInstance();
    }
}
