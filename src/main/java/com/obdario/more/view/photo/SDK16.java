/*
 * Forwards a Runnable to View.postOnAnimation so it runs on the next animation frame.
 */
package com.obdario.more.view.photo;

import android.view.View;

public class SDK16 {
      public static void postOnAnimation(View whichView, Runnable r) {
            whichView.postOnAnimation(r);
      }
}
