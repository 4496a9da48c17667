/*
 * Drives AdamFirebaseMessagingService under Robolectric by handing plain data maps to
 * onMessageReceived, then checks the posted notifications, the intent each one carries and the
 * texts PushPreferences stored; push returns every notification posted so far in the test, so
 * counts and histories add up over a test's pushes.
 */
package cz.nordevio.adamviewer.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import cz.nordevio.adamviewer.activity.SplashActivity;
import cz.nordevio.adamviewer.model.PushMessage;
import cz.nordevio.adamviewer.preferences.PushPreferences;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdamFirebaseMessagingServiceTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    // A millisecond apart, so each notification gets its own id
    private List<Notification> push(Map<String, String> data) {
        SystemClock.sleep(1);
        Robolectric.setupService(AdamFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // The list grows across calls within one test, so its size shows how many pushes actually
        // posted.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private String history() {
        String all = "";
        for (PushMessage m : PushPreferences.getAllMessages(app)) {
            // Each text ends in a semicolon: one stored "Hi" gives "Hi;", and none gives the empty
            // string.
            all += m.getMessage() + ";";
        }
        return all;
    }

    @Test
    public void pushIsStoredAndShown() {
        // The key is the name of AppPreferences.Pref.APP_ID, and the id extra 7 expected below
        // comes from here.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("APP_ID", "7").commit();
        Notification n = push(Map.of("message", "Hi", "url_schema", "u")).get(0);
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("Viewer: Hi in notifications", n.extras.get(Notification.EXTRA_TITLE) + ": "
                + n.extras.get(Notification.EXTRA_BIG_TEXT) + " in " + n.getChannelId());
        assertEquals("Hi u 7", i.getStringExtra("message") + " " + i.getStringExtra("url") + " " + i.getStringExtra("id"));
        assertEquals("Hi;", history());
    }

    @Test
    public void launcherAndNotificationOpenSplash() throws Exception {
        assertEquals(SplashActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        Notification n = push(Map.of("message", "Hi")).get(0);
        push(Map.of("message", "Ho"));
        // Sending the first notification's intent after a second push checks that it still works;
        // setup then passes only if SplashActivity starts from the intent it launched.
        n.contentIntent.send();
        Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void pushWithoutMessageIsIgnored() {
        push(Map.of());
        // Zero after both pushes means neither an absent message nor an empty one posted anything.
        assertEquals(0, push(Map.of("message", "")).size());
        assertEquals("", history());
    }

    @Test
    public void apnsPayloadGivesAlertAndUrl() {
        push(Map.of("message", "{\"aps\":{\"alert\":\"Hi\""));
        // The url inside the payload wins over url_schema, and only the alert text is stored, not
        // the JSON or the truncated payload before it.
        Notification n = push(Map.of("message", "{\"aps\":{\"alert\":\"Hi\"},\"url\":\"v\"}", "url_schema", "u")).get(0);
        assertEquals("Hi", n.extras.get(Notification.EXTRA_TEXT));
        assertEquals("v", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url"));
        assertEquals("Hi;", history());
    }

    @Test
    public void repeatWithinTheMinuteIsSkipped() throws Exception {
        // Waits out seconds 58 and 59 so all three pushes fall within one minute, where the
        // repeated A must be skipped.
        while (Calendar.getInstance().get(Calendar.SECOND) > 57) {
            Thread.sleep(100);
        }
        push(Map.of("message", "A"));
        push(Map.of("message", "A"));
        assertEquals(2, push(Map.of("message", "B")).size());
        assertEquals("A;B;", history());
    }
}
