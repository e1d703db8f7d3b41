// Stand-in for the Kuaishou ad SDK's offline component API
// com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoCallBackFunction: the answer to a JS call.
package com.kwad.components.offline.api.tk.jsbridge;

public interface IOfflineCompoCallBackFunction {
    void onSuccess(String data);

    void onError(String data);
}
