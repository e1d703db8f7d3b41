// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.holder.HolderBean: a bean whose JSON holder is found
// through its holder manager.
package com.kwad.sdk.holder;

public abstract class HolderBean {
    public abstract HolderManager getHolderMananger();

    /** This bean's holder, null when its class has none. */
    public Holder getHolder() {
        HolderManager m = getHolderMananger();
        return m == null ? null : m.getHolder(getClass());
    }
}
