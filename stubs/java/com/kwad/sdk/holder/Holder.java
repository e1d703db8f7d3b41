// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.holder.Holder: reads a bean from JSON and writes it
// back.
package com.kwad.sdk.holder;

import org.json.JSONObject;

public interface Holder<T extends HolderBean> {
    void parseJson(T bean, JSONObject json);

    JSONObject toJson(T bean);
}
