// Stand-in for the Kuaishou Tachikoma (TK) renderer's log interface com.kuaishou.tachikoma.api.a.d (an
// obfuscated name in the SDK), which the host implements.
package com.kuaishou.tachikoma.api.a;

public interface d {
    void i(String tag, String msg);

    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
