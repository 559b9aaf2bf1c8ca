/*
 * Feeds a push message straight to PushMessagingService's onMessageReceived and reads what reached
 * Robolectric's notification manager. A message with a title must post one notification with the
 * same title and text, and tapping it opens MainActivity. An empty title must post none.
 */
package com.kh.app.khmersongplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.kh.app.khmersongplayer.services.PushMessagingService;
import com.kh.app.khmersongplayer.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push message becomes a notification that opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagingServiceTest {

    private static ShadowNotificationManager receive(String title, String body) {
        // The service is built by Robolectric and called directly, so no messaging connection is
        // involved.
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        Bundle data = new Bundle();
        // RemoteMessage reads the notification title and body from these bundle keys.
        data.putString("gcm.notification.title", title);
        data.putString("gcm.notification.body", body);
        service.onMessageReceived(new RemoteMessage(data));
        return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void titledMessagePostsANotificationOpeningMain() {
        ShadowNotificationManager notifications = receive("T", "B");
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("T", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("B", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent behind the content intent must target MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void untitledMessagePostsNothing() {
        assertEquals(0, receive("", "B").size());
    }
}
