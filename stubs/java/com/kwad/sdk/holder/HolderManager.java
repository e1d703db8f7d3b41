// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.holder.HolderManager: the holder of each bean class.
package com.kwad.sdk.holder;

public interface HolderManager {
    Holder getHolder(Class<? extends HolderBean> beanClass);
}
