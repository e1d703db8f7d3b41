/*
 * Background timer that checks, about once a second, the first air drop in a list and drives the
 * UI through AirDropListener. It sorts the list once, then computes seconds to open as open_time
 * minus the device clock plus a stored offset. Before opening it shows a countdown and starts the
 * early animation once inside the last 5 seconds; after that it shows "抢空投" and starts the gift
 * animation once. All callbacks run on this thread, and release() ends the loop.
 */
package com.obdario.airdrop.utils;

import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.obdario.airdrop.callback.AirDropListener;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 
 * 名称：空投
 * 功能：空投定时器
 *
 */
public class AirDropThread extends Thread {

	/**
	 * Seconds before opening at which startPlayGiftAdvance is fired.
	 */
	private final int AIRDROP_ADVANCE_TIME = 5; // 空投提前5秒准备播放

	private AirDropListener airDropListener;
	
	/**
	 * Volatile, so a release() called from another thread is seen on the next loop check.
	 */
	private volatile boolean isRunning = true;
	
	private ArrayList<AirDropEntity> airDropEntities = new ArrayList<AirDropEntity>();
	
	public void setAirDropListener(AirDropListener airDropListener) {
		this.airDropListener = airDropListener;
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			// Sorting happens only here, at start; lists passed later through
			// updateAirDropEntities are used in the order given. A failed sort is reported and the
			// run goes on unsorted.
			Collections.sort(airDropEntities);
		} catch (Exception e) {
			// bugly提醒该异常
			BuglyHelper.postBusinessLogException("空投", "空投异常");
		}

		// The clock offset is read once, so later changes to the stored value do not affect this
		// run.
		long timeDValue = AppData.getLongData("time_d_value", 0);
		while (isRunning) {
			// A local copy keeps this pass safe if release() sets the field to null in the middle
			// of it.
			final AirDropListener airDropListener = this.airDropListener;
			if (airDropEntities.size() > 0) {
				AirDropEntity firstAirDrop = null;
				try {
					firstAirDrop = airDropEntities.get(0);
				} catch (Exception e) {
				}
				
				
				if (firstAirDrop != null) {
					long open_time = StringUtil.cLong(firstAirDrop.getOpen_time());
					long system_time = System.currentTimeMillis() / 1000 + timeDValue;
					long leftTime = open_time - system_time;
					long delay_time = StringUtil.cLong(firstAirDrop.getDelay_time());
					// Countdown branch: the entry is still closed and its status is "1". In every
					// other case the else branch treats it as open.
					if(leftTime > 0 && "1".equals(firstAirDrop.getStatus())){
						firstAirDrop.setClickable(false);
						
						
						// The played flag limits the early animation to one call: with leftTime 4,
						// 3, 2, 1 it fires only on 4. A time of 5 or more resets the flag.
						if (leftTime < AIRDROP_ADVANCE_TIME) {
							
							if (airDropListener != null) {
								if (!firstAirDrop.isPlayed() && ("1".equals(firstAirDrop.getStatus()) || "2".equals(firstAirDrop.getStatus()))) {
									airDropListener.startPlayGiftAdvance(firstAirDrop);
									firstAirDrop.setPlayed(true);
								}
							}
						} else {
							firstAirDrop.setPlayed(false);
						}

						
						if (airDropListener != null) {
							// The displayed time is capped at delay_time. For example, leftTime 90
							// with delay 60 shows "01:00" instead of "01:30".
							if (leftTime > delay_time) {
								leftTime = delay_time;
							}
							airDropListener.firstTimeUpdate(timeTextShow(leftTime));
						} 
						
					} else {
						if (airDropListener != null) {
							airDropListener.firstTimeUpdate("抢空投");
							
							// Clickable works as the "already started" flag. Setting it together
							// with status "2" means startPlayGift fires once per entry, while
							// "抢空投" is still sent every second.
							if (!firstAirDrop.isClickable() && ("1".equals(firstAirDrop.getStatus()) || "2".equals(firstAirDrop.getStatus()))) {
								airDropListener.startPlayGift(firstAirDrop);
								firstAirDrop.setClickable(true);
								firstAirDrop.setPlayed(true);
								firstAirDrop.setStatus("2");
							}
							
						} 
						
					}
				} 
			}
			
			try {
				// An interrupt does not stop the thread; only release() ends the loop, after at
				// most about one more second.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Formats seconds as mm:ss with zero padding. For example, 125 gives min 2 and sec 5, so
	 * "02:05". Minutes are not capped, so 6000 gives "100:00".
	 */
	private String timeTextShow(long timeValue) {
		long min = timeValue / 60;
		long sec = timeValue % 60;
		String minStr = min < 10 ? "0" + min : "" + min;
		String secStr = sec < 10 ? "0" + sec : "" + sec;
		return minStr + ":" + secStr;
	}

	/**
	 * Replaces the list reference without copying it. An empty list makes clearAirDropView run at
	 * once on the caller's thread.
	 */
	public void updateAirDropEntities(ArrayList<AirDropEntity> airDropEntities) {
		this.airDropEntities = airDropEntities;
		if (airDropEntities.size() == 0) {
			if (airDropListener != null) {
				airDropListener.clearAirDropView();
			}
		}
	}

	public void release() {
		isRunning = false;
		airDropListener = null;
	}
}
