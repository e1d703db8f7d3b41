/*
 * Tracks whether the activity is in the foreground: onTop is set in onResume and cleared in
 * onStop. Subclasses also inherit two protected flags, both starting true.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obdario.view.CommonGiftFragmentActivity;

public class BaseShareActivity extends CommonGiftFragmentActivity {
    protected boolean shareSuccRequest = true;
    protected boolean initWeibo = true;
    /**
     * Public, so other code can read it; it stays true while the activity is paused but not yet
     * stopped.
     */
    public boolean onTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try
        {
            if (initWeibo)
            {
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onTop = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        onTop = false;

    }
}
