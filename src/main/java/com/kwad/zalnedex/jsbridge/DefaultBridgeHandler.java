/*
 * Fallback bridge handler with an empty key. It ignores the call data and answers every JS call
 * with a -1 error through ErrorResponder, and has nothing to release.
 */
package com.kwad.zalnedex.jsbridge;

import com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoBridgeHandler;
import com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoCallBackFunction;

public final class DefaultBridgeHandler implements IOfflineCompoBridgeHandler {

  @Override
  public String getKey() {
    return "";
  }

  @Override
  public void handleJsCall(String data, IOfflineCompoCallBackFunction function) {
    new ErrorResponder(function).onError(-1, "DefaultHandler response data");
  }

  @Override
  public void onDestroy() {
  }

}
