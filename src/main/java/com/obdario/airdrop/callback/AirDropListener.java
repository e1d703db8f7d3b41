package com.obdario.airdrop.callback;

import com.obdario.chat.entity.AirDropEntity;

/**
 * 
 * 名称：空投
 * 功能：空投监听接口
 *
 */
public interface AirDropListener {
	
	// 第一个空投，倒计时改变
	public void firstTimeUpdate(String timeStr);
	
	// 清除空投界面
	public void clearAirDropView();
	
	// 开始播放礼物动画
	public void startPlayGift(AirDropEntity airDropEntity);
	
	// 提前开始播放动画
	public void startPlayGiftAdvance(AirDropEntity airDropEntity);
}
