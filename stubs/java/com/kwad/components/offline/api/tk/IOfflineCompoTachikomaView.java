// Stand-in for the Kuaishou ad SDK's offline component API com.kwad.components.offline.api.tk.IOfflineCompoTachikomaView:
// a view that renders a TK template and takes the host's JS bridge handlers.
package com.kwad.components.offline.api.tk;

import android.view.View;

import com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoBridgeHandler;

public interface IOfflineCompoTachikomaView {
    void execute(String rootNode, String data, IOfflineTKRenderListener listener);

    View getView();

    void onDestroy();

    void registerJsBridge(IOfflineCompoBridgeHandler handler);
}
