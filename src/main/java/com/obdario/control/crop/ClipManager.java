/*
 * Lazily creates one shared ClipManager using double-checked locking on a volatile field, and
 * reports whether the stored clip-type preference equals "1".
 */
package com.obdario.control.crop;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

public class ClipManager {
	private volatile static ClipManager helper;
	
	public static ClipManager getInstance() {
		if (helper == null)
			synchronized (ClipManager.class) {
				if (helper == null)
					helper = new ClipManager();
			}
		return helper;
	}

	private ClipManager() {
	}

	public boolean newClip() {
		// A missing preference defaults to "1", so the result is true until another value is
		// stored.
		return "1".equals(SharePreferenceHelper.getInstance().getStringValue("common_key_clip_type", "1"));
	}
}
