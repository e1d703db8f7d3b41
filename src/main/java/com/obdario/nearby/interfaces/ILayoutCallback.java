/*
 * Asks the implementer for a UI action keyed by an int tag and a raw Map.
 */
package com.obdario.nearby.interfaces;

import java.util.Map;

public interface ILayoutCallback {

    void doUIAction(int eventTag, Map params);
}
