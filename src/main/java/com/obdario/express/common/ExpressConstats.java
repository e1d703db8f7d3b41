/*
 * Constants for the express module: an error code and the prefix that event codes are built on.
 */
package com.obdario.express.common;

public class ExpressConstats {
    public interface ExpressErrorCode {
        public static final int ERROR_CODE_104 = 104;
    }
    public static  final String Prefixs ="express_";
}
