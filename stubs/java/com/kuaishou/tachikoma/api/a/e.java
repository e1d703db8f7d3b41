// Stand-in for the Kuaishou Tachikoma (TK) renderer's script options com.kuaishou.tachikoma.api.a.e
// (obfuscated in the SDK): l the template id, n the template version.
package com.kuaishou.tachikoma.api.a;

public class e {
    public String l;
    public int n;
}
