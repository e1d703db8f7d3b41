// Stand-in for the Kuaishou ad SDK's offline component API
// com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoBridgeHandler: a handler of JS calls by key.
package com.kwad.components.offline.api.tk.jsbridge;

public interface IOfflineCompoBridgeHandler {
    String getKey();

    void handleJsCall(String data, IOfflineCompoCallBackFunction function);

    void onDestroy();
}
