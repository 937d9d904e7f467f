/*
 * Counts started activities so the app can tell the Flutter side, through MainActivity, when it
 * moves to the foreground or background and when a game screen is closed. It writes the static
 * counter and flag on FApplication and keeps the MainActivity reference on the application
 * instance. MainActivity then forwards each event over its method channel.
 */
package com.jalratra.chess;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    final FApplication application;

    AppLifecycleObserver(FApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("AppLifecycle", "onActivityCreated " + activity.getLocalClassName());

        // Resetting the flag here means the first start of a new MainActivity always sends a
        // foreground event, even when another activity was already started.
        if (activity.getLocalClassName().equals("MainActivity")) {
            FApplication.isInBackground = true;
            application.mainActivity = ((MainActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        FApplication.activityCount += 1;
        Log.d("AppLifecycle", "onActivityStarted " + activity.getLocalClassName() + FApplication.activityCount);

        if (FApplication.activityCount > 0 && FApplication.isInBackground) {
            FApplication.isInBackground = false;
            if (application.mainActivity != null) {
                application.mainActivity.onToForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        FApplication.activityCount -= 1;
        Log.d("AppLifecycle", "onActivityStopped " + activity.getLocalClassName() + FApplication.activityCount);

        // Example: pressing Home on the main screen takes the count from 1 to 0. getLocalClassName
        // is relative to the package, so a GameRunActivity in the cocos subpackage gives
        // "cocos.GameRunActivity", which matches at index 5.
        if (FApplication.activityCount <= 0) {
            FApplication.isInBackground = true;
            if (application.mainActivity != null) {
                application.mainActivity.onToBackground();
            }
        } else if (activity.getLocalClassName().indexOf(".GameRunActivity") > 0) {
            // A game screen was left while the app stays in the foreground
            if (application.mainActivity != null) {
                application.mainActivity.onExitGame();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("AppLifecycle", "onActivityDestroyed " + activity.getLocalClassName());
    }
}
