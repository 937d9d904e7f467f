/*
 * Prints, step by step, what the app sends to Dart as it is launched from its manifest, answers
 * isCurAppTop and enterGame, goes to the background and comes back. printSent keeps a cursor in
 * shown over the executor's sent list, so each print shows only the calls added since the one
 * before.
 */
package com.jalratra.chess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its manifest and plays the Dart side's part: mvn -B -q test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  /**
   * How many entries of dart.sent are already printed; it only grows, across all printSent calls
   * in this test.
   */
  private int shown;

  /** Prints the calls that Java sent to Dart since the last print. */
  private void printSent(DartExecutor dart) {
    for (; shown < dart.sent.size(); shown++) {
      DartExecutor.Sent sent = dart.sent.get(shown);
      System.out.println("Java -> Dart: " + sent.channel() + " " + sent.method() + " " + sent.arguments());
    }
  }

  @Test
  public void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    System.out.println("application: " + app.getClass().getName() + ", launcher: " + launch.getComponent().getClassName());
    // asSubclass throws if the launcher is not a MainActivity, which the next line needs to reach
    // the engine.
    ActivityController<? extends MainActivity> main = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup();
    DartExecutor dart = main.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
    // Shows the onForeground sent when setup made the screen visible.
    printSent(dart);

    System.out.println("isCurAppTop -> " + dart.invokeMethod("cocosgame", "isCurAppTop", null));
    Object entered = dart.invokeMethod("cocosgame", "enterGame",
        Map.of("gameName", "chess", "gameInfo", "{\"level\":1}", "path", "games/chess"));
    // The game screen is only recorded, not run, so its intent's extras are printed instead; token
    // prints null since enterGame passes none.
    Intent game = shadowOf(main.get()).getNextStartedActivity();
    System.out.println("enterGame -> " + entered + ", opened " + game.getComponent().getClassName()
        + " gameName=" + game.getStringExtra("gameName") + " gameInfo=" + game.getStringExtra("gameInfo")
        + " token=" + game.getStringExtra("token"));

    System.out.println("to the background:");
    main.pause().stop();
    // Shows the onBackground sent once no screen is visible.
    printSent(dart);
    System.out.println("back to the foreground:");
    main.restart().resume();
    printSent(dart);
  }
}
