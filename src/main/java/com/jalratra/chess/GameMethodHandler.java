/*
 * Answers calls that Dart sends on the main activity's channel. It can report whether any activity
 * is started, or it can open a game screen from the given arguments. A started game returns 1, and
 * a rejected or unknown call returns 0.
 */
package com.jalratra.chess;

import android.text.TextUtils;

import com.jalratra.chess.cocos.GameRunActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class GameMethodHandler implements MethodChannel.MethodCallHandler {
  public final MainActivity activity;

  public GameMethodHandler(MainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      case "isCurAppTop":
        result.success(FApplication.isAppOnTop());
        break;
      case "enterGame":
        String gameName = call.argument("gameName");
        String gameInfo = call.argument("gameInfo");
        String token = call.argument("path");
        // Only the game name and game info are required, and the path may be empty. If either
        // required value is missing, the call returns 0 without starting anything.
        if (TextUtils.isEmpty(gameName)
            || TextUtils.isEmpty(gameInfo)) {
          result.success(0);
          return;
        }

        GameRunActivity.start(activity, gameName, gameInfo, token);
        result.success(1);

        break;
      default:
        result.success(0);
        break;
    }
  }
}
