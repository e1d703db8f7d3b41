/*
 * Callback that receives a parse status flag and an int index.
 */
package com.obdario.control.gif;

/**
 * File gif解析接口类
 *
 */
public interface GifDecodeAction {
	public void parseOk(boolean parseStatus, int index );
}
