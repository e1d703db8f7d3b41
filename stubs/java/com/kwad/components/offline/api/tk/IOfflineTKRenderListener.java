// Stand-in for the Kuaishou ad SDK's offline component API com.kwad.components.offline.api.tk.IOfflineTKRenderListener:
// the outcome of rendering a TK template.
package com.kwad.components.offline.api.tk;

public interface IOfflineTKRenderListener {
    void onSuccess();

    void onFailed(Throwable throwable);
}
