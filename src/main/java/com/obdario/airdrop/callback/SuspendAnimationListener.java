/*
 * Callback reporting that an air drop animation of a given type ended.
 */
package com.obdario.airdrop.callback;

/**
 * 
 * 名称：空投
 * 功能：空投动画播放监听
 *
 */
public interface SuspendAnimationListener {
	
	void onAnimationEnd(int type);
	
}
