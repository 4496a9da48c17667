/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * before that; analytics events are only written to the debug log.
 */
package cz.nordevio.adamviewer.application;

import android.app.Application;

import cz.nordevio.adamviewer.util.AnalyticsEvent;
import cz.nordevio.adamviewer.util.LOG;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public void sendAnalyticsEvent(AnalyticsEvent event, String action) {
        LOG.print(this, event + " " + action);
    }
}
