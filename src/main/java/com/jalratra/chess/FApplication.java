/*
 * Holds the app-wide count of started activities and the background flag, both updated by the
 * lifecycle observer registered in onCreate.
 */
package com.jalratra.chess;

import io.flutter.app.FlutterApplication;

public class FApplication extends FlutterApplication {
    static int activityCount;
    static Boolean isInBackground = true;

    MainActivity mainActivity = null;

    public static Boolean isAppOnTop() {
        return activityCount > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(new AppLifecycleObserver(this));
    }

}
