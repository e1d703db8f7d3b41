// Stand-in for the Kuaishou ad SDK's offline component API
// com.kwad.components.offline.api.core.model.IOfflineCompoJsonParse: a model read from and written to JSON.
package com.kwad.components.offline.api.core.model;

import org.json.JSONObject;

public interface IOfflineCompoJsonParse {
    void parseJson(JSONObject json);

    JSONObject toJson();
}
