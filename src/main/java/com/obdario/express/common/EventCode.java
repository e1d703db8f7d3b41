/*
 * Event code strings, built by adding a number to the express prefix, e.g. "express_001".
 */
package com.obdario.express.common;

public class EventCode {
    public static final String EVENT_CODE_EXPRESSION_001 = ExpressConstats.Prefixs + "001";


}
