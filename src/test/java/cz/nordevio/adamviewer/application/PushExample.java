/*
 * Prints what one push would show: the message and url system properties reach the service as
 * message and url_schema, and each posted notification is printed with its title, text, intent
 * extras and the SplashActivity built from that intent.
 */
package cz.nordevio.adamviewer.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import cz.nordevio.adamviewer.activity.SplashActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Start: see README.md
@RunWith(RobolectricTestRunner.class)
public class PushExample {

    @Test
    public void push() {
        // Missing properties default to empty strings, and an empty message posts nothing, so in
        // that case the loop prints nothing.
        Robolectric.setupService(AdamFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(
                Map.of("message", System.getProperty("message", ""), "url_schema", System.getProperty("url", ""))));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            Intent intent = shadowOf(n.contentIntent).getSavedIntent();
            // setup() runs the activity's lifecycle, so a printed line also shows that the
            // activity started from that intent.
            System.out.println(n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT)
                    + " " + intent.getExtras() + "\n" + Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
        }
    }
}
