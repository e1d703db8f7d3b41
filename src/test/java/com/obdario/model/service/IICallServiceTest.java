package com.obdario.model.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;

import host.AppTestBase;

/** The app's background service, started in the foreground as the app may start it. */
public class IICallServiceTest extends AppTestBase {

    /** Its foreground notification names a channel the app made (Android 8.1 and later refuse one without). */
    @Test
    public void foregroundNotificationHasItsChannel() {
        app.startForegroundService(new Intent(app, IICallService.class));
        idle();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification(1);
        assertTrue(nm.getNotificationChannels().stream().anyMatch(c -> c.getId().equals(n.getChannelId())));
    }
}
