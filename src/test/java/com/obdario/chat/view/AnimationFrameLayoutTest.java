package com.obdario.chat.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The intimacy heart animation: svga, heart and light ring, played over the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationFrameLayoutTest {

    @Test
    public void aFinishedRunLeavesNoViewsBehind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RensaVioConfig.mContext = activity.getApplicationContext();
        AnimationFrameLayout layout = new AnimationFrameLayout(activity);
        activity.setContentView(layout);
        layout.animationStart(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(false, layout.isPlayer());
        assertEquals(0, layout.getChildCount());
    }
}
