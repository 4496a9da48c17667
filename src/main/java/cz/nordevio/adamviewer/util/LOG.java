/*
 * Writes debug log lines tagged with the context's simple class name, such as App.
 */
package cz.nordevio.adamviewer.util;

import android.content.Context;
import android.util.Log;

public class LOG {

    public static void print(Context context, String message) {
        Log.d(context.getClass().getSimpleName(), message);
    }
}
