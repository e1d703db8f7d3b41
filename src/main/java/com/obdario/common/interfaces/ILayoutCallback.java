/*
 * Callback receiving an int action code and an untyped Map for UI work.
 */
package com.obdario.common.interfaces;

import java.util.Map;

public interface ILayoutCallback {
	void doUIAction(int action, Map map);
}
