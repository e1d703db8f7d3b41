/*
 * Callback for a tap on an air drop, identified by its id.
 */
package com.obdario.airdrop.callback;

/**
 * 
 * 名称：空投
 * 功能：空投点击监听
 *
 */
public interface AirDropClickListener {

	public void onClickAirDrop(String airdrop_id);
}
