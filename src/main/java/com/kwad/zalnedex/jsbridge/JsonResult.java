/*
 * Holds a result code and message fixed at construction and writes them out as JSON. parseJson
 * ignores its input, so the type only serializes.
 */
package com.kwad.zalnedex.jsbridge;

import com.kwad.components.offline.api.core.model.IOfflineCompoJsonParse;
import com.kwad.components.offline.api.core.utils.JsonHelper;

import org.json.JSONObject;

public final class JsonResult implements IOfflineCompoJsonParse {

  private final int result;
  private final String errorMessage;

  public JsonResult(int result, String errorMessage) {
    this.result = result;
    this.errorMessage = errorMessage;
  }

  @Override
  public void parseJson(JSONObject json) {
    // no op
  }

  @Override
  public JSONObject toJson() {
    // For example, (-1, "DefaultHandler response data") yields an object whose "result" is -1 and
    // whose "error_msg" is that text.
    JSONObject json = new JSONObject();
    JsonHelper.putValue(json, "result", result);
    JsonHelper.putValue(json, "error_msg", errorMessage);
    return json;
  }

}
