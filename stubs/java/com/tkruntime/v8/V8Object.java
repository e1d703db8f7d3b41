// Stand-in for the TK V8 runtime's V8Object: a handle on a script object, unusable once released. Without the V8 engine there are no script objects behind it.
package com.tkruntime.v8;

public class V8Object {
    private boolean released;

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
