/*
 * Turns incoming Firebase data messages into system notifications that open the splash screen.
 * onMessageReceived passes each non-empty data map to sendNotification. sendNotification reads the
 * text and link, unwrapping a JSON payload with an "aps" alert when present. It then drops a
 * message whose text and minute match the last stored one, saves the rest to the push history and
 * passes the prepared intent to showNotification. showNotification uses mNotificationManager, so
 * sendNotification must set that field before calling it.
 */
package cz.nordevio.adamviewer.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.activity.SplashActivity;
import cz.nordevio.adamviewer.model.PushMessage;
import cz.nordevio.adamviewer.preferences.PushPreferences;
import cz.nordevio.adamviewer.util.AnalyticsEvent;
import cz.nordevio.adamviewer.util.AppPreferences;
import cz.nordevio.adamviewer.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdamFirebaseMessagingService extends FirebaseMessagingService {

    public static final int NOTIFICATION_ID = 1;

    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (!remoteMessage.getData().isEmpty()) {
            sendNotification(remoteMessage.getData());
        }
    }

    /**
     * A map with no "message" value, or an empty one, shows and stores nothing.
     */
    private void sendNotification(Map<String, String> msg) {
        if (msg == null) {
            return;
        }
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String alert = msg.get("message");
        String url = msg.get("url_schema");

        if (alert != null && !alert.isEmpty()) {
            // When the text is itself JSON with an aps.alert, the inner alert replaces it and a
            // "url" key overrides url_schema; if parsing fails, nothing is shown or stored.
            if (alert.contains("{\"aps\":{\"alert\":\"")) {
                JSONObject json = null;

                try {
                    json = new JSONObject(alert);

                    if (json.has("aps")) {
                        alert = json.getJSONObject("aps").getString("alert");
                    }
                    if (json.has("url")) {
                        url = json.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }

            Intent intent = new Intent(this, SplashActivity.class);

            // Clear activities above the target
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("message", alert);
            intent.putExtra("url", url);

            // The date has the form "d.M.yyyy - HH:mm:ss", for example "5.3.2021 - 14:07:42".
            intent.putExtra("date", getDate());

            List<PushMessage> pm = PushPreferences.getAllMessages(this);

            if (pm.size() > 0) {
                String lastDate = pm.get(pm.size() - 1).getDate();
                // Cutting the last three characters drops ":ss", so "5.3.2021 - 14:07:42" becomes
                // "5.3.2021 - 14:07"; a stored date shorter than three characters would throw
                // here.
                lastDate = lastDate.substring(0, lastDate.length() - 3);
                String date = getDate().substring(0, getDate().length() - 3);

                LOG.print(this, " dat1>" + date + "<" + "alert>" + alert);
                LOG.print(this, "date>" + lastDate + "<" + "alert>" + pm.get(pm.size() - 1).getMessage());

                // Compare date (with seconds exclude!) && message
                if (date.equals(lastDate) && alert.equals(pm.get(pm.size() - 1).getMessage())) {
                    return;
                }
            }

            // getDate reads the clock again, so the stored date can differ by a second from the
            // date extra put on the intent.
            PushPreferences.addMessage(getDate(), alert, this);

            // APP ID = 0
            if (getString(R.string.app_id).equals("0")) {
                // get app ID
                String id = AppPreferences.getPreferences(this, AppPreferences.Pref.APP_ID);

                // Only when the app_id resource is "0" does the intent also carry the stored app
                // ID and the startFromViewer flag.
                intent.putExtra("startFromViewer", true);
                intent.putExtra("id", id);

                showNotification(intent, alert);
            } else {
                showNotification(intent, alert);
            }
        }
    }

    void showNotification(Intent intent, String alert) {
        App.getInstance().sendAnalyticsEvent(AnalyticsEvent.PUSH, "Notification send");

        // Its own request code from uptime, so FLAG_CANCEL_CURRENT cancels no earlier notification's intent
        PendingIntent contentIntent = PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // On Android O and later the channel must exist before notify; creating one again with the
        // same ID does not add a second channel.
        String CHANNEL_ID = "notifications";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Notifikace";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            mNotificationManager.createNotificationChannel(mChannel);
        }

        // The vibration pattern waits 0 ms, vibrates 100 ms, pauses 200 ms, then vibrates 100 ms.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(alert))
                        .setContentText(alert)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{0, 100, 200, 100});

        mBuilder.setContentIntent(contentIntent);

        // The ID comes from uptime rather than NOTIFICATION_ID, so each push gets its own entry
        // instead of replacing the previous notification.
        int uniqueID = (int) SystemClock.uptimeMillis();
        mNotificationManager.notify(uniqueID, mBuilder.build());
    }

    // Return current datetime
    private String getDate() {
        Calendar cal = Calendar.getInstance();
        // A new formatter is built on each call in the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("d.M.yyyy - HH:mm:ss");
        Date d = cal.getTime();
        return sdf.format(d);
    }
}
