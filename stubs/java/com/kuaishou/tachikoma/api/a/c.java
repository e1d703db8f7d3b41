// Stand-in for the Kuaishou Tachikoma (TK) renderer's render callback com.kuaishou.tachikoma.api.a.c
// (obfuscated in the SDK): a() when the script has rendered, b(e) when it failed.
package com.kuaishou.tachikoma.api.a;

public interface c {
    void a();

    void b(Throwable throwable);
}
