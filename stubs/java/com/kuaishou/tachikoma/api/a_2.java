// Stand-in for the Kuaishou Tachikoma (TK) script engine instance com.kuaishou.tachikoma.api.a (obfuscated
// in the SDK; named a_2 here beside the package com.kuaishou.tachikoma.api.a). The engine is not rebuilt:
// it has no script modules, and a render reports failure to its callback.
package com.kuaishou.tachikoma.api;

import com.kuaishou.tachikoma.api.a.c;
import com.kuaishou.tachikoma.api.a.e;

public class a_2 {
    /** The script module registered under name; none without the engine. */
    public Object s(String name) {
        return null;
    }

    /** Sets the options of the template id. */
    public void a(e option, String templateId) {
    }

    /** Sets the session id. */
    public void a(String sessionId) {
    }

    /** Renders the script at url under rootNode with data. */
    public void a(String rootNode, String url, String data, c callback) {
        if (callback != null) {
            callback.b(new UnsupportedOperationException("TK script engine not available"));
        }
    }

    public void onDestroy() {
    }
}
