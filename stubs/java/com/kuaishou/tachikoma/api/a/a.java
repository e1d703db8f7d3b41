// Stand-in for the Kuaishou Tachikoma (TK) renderer's host-flags interface com.kuaishou.tachikoma.api.a.a
// (obfuscated in the SDK): e() whether the host log is loggable, isDebug() whether the host runs in debug.
package com.kuaishou.tachikoma.api.a;

public interface a {
    boolean e();

    boolean isDebug();
}
