package com.kwad.zalnedex.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtil {

  /**
   * Bound to the main looper, so posted runnables always run on the UI thread.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  // The given delay is not used; the runnable is always posted after 500 ms.
  public static void runOnUiThreadDelay(Runnable runnable, long delay) {
    mainHandler.postDelayed(runnable, 500);
  }

}
