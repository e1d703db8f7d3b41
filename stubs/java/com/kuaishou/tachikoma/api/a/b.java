// Stand-in for the Kuaishou Tachikoma (TK) renderer's host-API provider com.kuaishou.tachikoma.api.a.b
// (obfuscated in the SDK): ac() gives the host flags.
package com.kuaishou.tachikoma.api.a;

public interface b {
    a ac();
}
