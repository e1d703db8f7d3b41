// Stand-in for the TK V8 runtime's V8ObjectUtilsQuick, which turns script objects and arrays into Java maps and lists. Without the V8 engine, script values already arrive as Java maps, lists and boxed values, so they are returned as they are.
package com.tkruntime.v8.utils;

public final class V8ObjectUtilsQuick {
    private V8ObjectUtilsQuick() {
    }

    public static Object getValue(Object value) {
        return value;
    }
}
