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
        List<PushMessage> messages = new ArrayList<>();
        for (int i = 0; i < get(context).getInt("count", 0); i++) {
            messages.add(new PushMessage(get(context).getString("date" + i, ""), get(context).getString("message" + i, "")));
        }
        return messages;
    }

    public static void addMessage(String date, String message, Context context) {
        int count = get(context).getInt("count", 0);
        get(context).edit().putString("date" + count, date).putString("message" + count, message)
                .putInt("count", count + 1).apply();
    }
}
