/*
 * Callback contract passing an int action code plus one or two payloads.
 */
package com.obdario.common.interfaces;

public interface FastCallBack {
	void callback(int action, Object response);
	void callback(int action, Object response, Object action1, Object response1);
}
