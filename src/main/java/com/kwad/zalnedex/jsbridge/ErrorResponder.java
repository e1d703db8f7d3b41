/*
 * Turns an error message into a JsonResult string and delivers it to the wrapped callback's
 * onError.
 */
package com.kwad.zalnedex.jsbridge;

import com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoCallBackFunction;

public final class ErrorResponder {

  private IOfflineCompoCallBackFunction callback;

  public ErrorResponder(IOfflineCompoCallBackFunction callback) {
    this.callback = callback;
  }

  // The reported result code is always -1, whatever is passed in.
  public void onError(int result, String errorMsg) {
    final JsonResult jsonResult = new JsonResult(-1, errorMsg);
    final String jsonResultStr = jsonResult.toJson().toString();
    // With a null callback the JSON is still built but goes nowhere.
    if (callback != null) {
      callback.onError(jsonResultStr);
    }
  }

}
