// Stand-in for the Kuaishou Tachikoma (TK) engine factory com.kuaishou.tachikoma.api.b (obfuscated in the
// SDK): ab() the instance, a(debug, id, root) a new engine rendering into root.
package com.kuaishou.tachikoma.api;

import android.view.ViewGroup;

public class b {
    private static final b INSTANCE = new b();

    public static b ab() {
        return INSTANCE;
    }

    public a_2 a(boolean debug, String id, ViewGroup root) {
        return new a_2();
    }
}
