package com.obdario.model.net.entry;

import com.obdario.control.tools.ToPY;

public class FriendHelper {

	public static ToPY toPY;

	/**
	 * Takes the first character; an empty result from getFirstPY yields an empty string.
	 */
	public static String getPY(String nickname) {

		if (toPY == null)
			toPY = new ToPY();
		String py = toPY.getFirstPY(nickname).toUpperCase();
		return py.length() > 0 ? py.substring(0, 1) : py;

	}
}
