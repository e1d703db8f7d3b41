package com.obdario.model.net.entry;

import com.obdario.control.tools.ToPY;

public class FriendHelper {

	public static ToPY toPY;

	/**
	 * Takes the first character; an empty result from getFirstPY makes substring throw.
	 */
	public static String getPY(String nickname) {

		if (toPY == null)
			toPY = new ToPY();
		return toPY.getFirstPY(nickname).toUpperCase().substring(0, 1);

	}
}
