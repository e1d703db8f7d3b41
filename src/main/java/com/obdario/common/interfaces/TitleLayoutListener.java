/*
 * Title-bar click hooks; both default to no-ops, so subclasses override only what they need.
 */
package com.obdario.common.interfaces;

public abstract class TitleLayoutListener {
	public void leftClick(){};
	public void rightClick(){};
}
