package com.obdario.chat.view.viewflow;

/**
 * Indicator contract: bound to a MyViewFlows and told of its scrolls and page switches.
 */
public interface MyFlowsIndicator extends MyViewFlows.ViewSwitchListener {
	 
	 void setViewFlows( MyViewFlows view );
	 	
	 void onScrolled(int h, int v, int oldh, int oldv);
}
