/*
 * Callback contract: DelegateAgent passes each EventArges to EventActivated.
 */
package com.obdario.control.CallBack;

import java.util.EventListener;

public interface CallBackListener  extends EventListener {

	public void EventActivated(EventArges pe);
}
