// Stand-in for the TK V8 runtime's V8Array: a handle on a script array. Without the V8 engine it holds the elements it is given.
package com.tkruntime.v8;

import java.util.ArrayList;
import java.util.List;

public class V8Array extends V8Object {
    private final List<Object> items = new ArrayList<>();

    public int length() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }
}
