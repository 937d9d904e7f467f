/*
 * Starts the app from its manifest and drives the "cocosgame" channel from the Dart side through
 * the engine's DartExecutor, which routes Dart's calls to the handler set on the channel and
 * records Java's calls to Dart. The tests move the main screen and the game screen through stop
 * and restart and check which calls Java sent, which depend on how many screens are visible at
 * once.
 */
package com.jalratra.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalratra.chess.cocos.GameRunActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Each test leaves every screen stopped, since FApplication's counters are static. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private ActivityController<? extends Activity> main;
  private DartExecutor dart;

  /** Starts the manifest's launcher activity, as Android does. */
  private void launch() {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    try {
      // setup runs create, start and resume, so the screen is visible and its engine exists before
      // dart is read.
      main = Robolectric.buildActivity(
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
    // getBinaryMessenger returns the executor itself, so dart both carries Dart's calls and holds
    // the sent list.
    dart = ((MainActivity) main.get()).getFlutterEngine().getDartExecutor().getBinaryMessenger();
  }

  private Object call(String method, Map<String, Object> arguments) {
    // Returns the handler's reply, or null when no handler is set on "cocosgame".
    return dart.invokeMethod("cocosgame", method, arguments);
  }

  private List<String> sentToDart() {
    return dart.sent.stream().map(sent -> sent.channel() + ":" + sent.method()).collect(Collectors.toList());
  }

  private ActivityController<GameRunActivity> openGame() {
    assertEquals(1, call("enterGame", Map.of("gameName", "chess", "gameInfo", "{}", "path", "p")));
    // Robolectric only records startActivity without running the new screen, so the game screen is
    // built from the recorded intent.
    Intent started = shadowOf(main.get()).getNextStartedActivity();
    return Robolectric.buildActivity(GameRunActivity.class, started).setup();
  }

  @Test
  public void startCreatesTheAppThenMainActivityAndSendsOnForeground() {
    assertSame(FApplication.class, RuntimeEnvironment.getApplication().getClass());
    launch();
    assertEquals(List.of("cocosgame:onForeground"), sentToDart());
    main.pause().stop();
  }

  @Test
  public void isCurAppTopIsTrueOnlyWhileAScreenIsVisible() {
    launch();
    assertEquals(true, call("isCurAppTop", null));
    main.pause().stop();
    assertEquals(false, call("isCurAppTop", null));
  }

  @Test
  public void enterGameOpensTheGameScreenWithItsValuesOrRepliesZero() {
    launch();
    // enterGame replies 0 without a gameName or with an empty gameInfo, and leaveGame also replies
    // 0; none of these starts a screen.
    assertEquals(0, call("enterGame", Map.of("gameInfo", "{}", "path", "p")));
    assertEquals(0, call("enterGame", Map.of("gameName", "chess", "gameInfo", "")));
    assertEquals(0, call("leaveGame", Map.of("gameName", "chess", "gameInfo", "{}")));
    assertNull(shadowOf(main.get()).getNextStartedActivity());

    // No "path" is given here, yet the game screen opens.
    assertEquals(1, call("enterGame", Map.of("gameName", "chess", "gameInfo", "{\"level\":2}")));
    Intent started = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(GameRunActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("chess", started.getStringExtra("gameName"));
    assertEquals("{\"level\":2}", started.getStringExtra("gameInfo"));
    // enterGame passes no token, so the extra is absent and reads as null.
    assertNull(started.getStringExtra("token"));
    main.pause().stop();
  }

  @Test
  public void backgroundAndForegroundAreSentOncePerChange() {
    launch();
    main.pause().stop();
    main.restart().resume();
    ActivityController<GameRunActivity> game = openGame();
    main.pause().stop();
    game.pause().stop();
    // A call is sent only when the count of visible screens goes between zero and one: launch
    // sends onForeground, stopping main sends onBackground, restarting it sends onForeground;
    // stopping main while the game is visible sends nothing, and stopping the game then sends
    // onBackground.
    assertEquals(List.of("cocosgame:onForeground", "cocosgame:onBackground",
        "cocosgame:onForeground", "cocosgame:onBackground"), sentToDart());
  }

  @Test
  public void leavingAGameWhileTheAppStaysVisibleSendsOnExitGame() {
    launch();
    ActivityController<GameRunActivity> game = openGame();
    main.pause().stop();
    main.restart().resume();
    game.pause().stop();
    // Stopping main sent nothing because the game was visible; stopping the game while main is
    // visible again sends onExitGame, not onBackground.
    assertEquals(List.of("cocosgame:onForeground", "cocosgame:onExitGame"), sentToDart());
    main.pause().stop();
  }
}
