package com.jalratra.chess;

import android.text.TextUtils;

import c.a.e.a.o;
import c.a.e.a.s;
import c.a.e.a.t;

import com.jalratra.chess.cocos.GameRunActivity;

public final class GameMethodHandler implements s {
  public final MainActivity activity;

  public GameMethodHandler(MainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void a(o call, t result) {
    MainActivity mainActivity = this.activity;
    switch (call.a) {
      case "isCurAppTop":
        result.b(FApplication.isAppOnTop());
        break;
      case "enterGame":
        String gameName = (String) call.a("gameName");
        String gameInfo = (String) call.a("gameInfo");
        String token = (String) call.a("path");
        // The token from "path" may be empty; only the game name and info are required to start.
        if (TextUtils.isEmpty(gameName)
            || TextUtils.isEmpty(gameInfo)) {
          // Replies 0 for missing arguments and unknown methods alike, and 1 only once the game
          // screen has been launched.
          result.b(0);
          return;
        }

        GameRunActivity.start(mainActivity, gameName, gameInfo, token);
        result.b(1);

        break;
      default:
        result.b(0);
        break;
    }
  }
}
