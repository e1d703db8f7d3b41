// Stand-in for the vivo push SDK: VivoPushException, thrown when the push client can't start.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
