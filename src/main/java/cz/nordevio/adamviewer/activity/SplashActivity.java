/*
 * Declares an activity that adds no behaviour to the platform Activity.
 */
package cz.nordevio.adamviewer.activity;

import android.app.Activity;

public class SplashActivity extends Activity {
}
