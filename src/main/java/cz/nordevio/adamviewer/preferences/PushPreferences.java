/*
 * Keeps a growing list of push messages in the private "push_messages" preferences file, with one
 * date key and one message key per index plus a count; addMessage writes at index count and then
 * raises count, and getAllMessages reads indices 0 to count-1 back in order, giving empty strings
 * for missing keys.
 */
package cz.nordevio.adamviewer.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import cz.nordevio.adamviewer.model.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class PushPreferences {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("push_messages", Context.MODE_PRIVATE);
    }

    public static List<PushMessage> getAllMessages(Context context) {
        SharedPreferences prefs = get(context);
        List<PushMessage> messages = new ArrayList<>();
        for (int i = 0; i < prefs.getInt("count", 0); i++) {
            messages.add(new PushMessage(prefs.getString("date" + i, ""), prefs.getString("message" + i, "")));
        }
        return messages;
    }

    public static void addMessage(String date, String message, Context context) {
        SharedPreferences prefs = get(context);
        int count = prefs.getInt("count", 0);
        // All three puts share one editor, so count and the new pair change together; after two
        // adds the keys are date0, message0, date1 and message1, and count is 2.
        prefs.edit().putString("date" + count, date).putString("message" + count, message)
                .putInt("count", count + 1).apply();
    }
}
