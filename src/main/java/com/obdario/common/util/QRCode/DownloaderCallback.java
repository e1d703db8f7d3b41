/*
 * Download progress, failure and completion hooks, all empty, so subclasses override only the
 * events they handle.
 */
package com.obdario.common.util.QRCode;

import java.io.IOException;

public abstract class DownloaderCallback {
	public void downloading (int percent){};
	public void downloadFailed (int statusCode){};
	public void downloadFailed (String err, int statusCode){};
	public void downloadComplete (String filePath) throws IOException{};
}
