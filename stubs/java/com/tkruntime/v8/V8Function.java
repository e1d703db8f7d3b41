// Stand-in for the TK V8 runtime's V8Function: a handle on a script function. Without the V8 engine there is no script to run, so a call returns null (undefined).
package com.tkruntime.v8;

public class V8Function extends V8Object {
    public Object call(Object receiver, Object... args) {
        return null;
    }
}
