package com.jalratra.chess.cocos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The game screen, opened with the game's name, info and token in its intent. The game engine that
 * runs in it is not part of this project.
 */
public class GameRunActivity extends Activity {

  public static void start(Context context, String gameName, String gameInfo, String token) {
    // Each value goes in under its parameter's name; a null value reads back as null from
    // getStringExtra.
    Intent intent = new Intent(context, GameRunActivity.class);
    intent.putExtra("gameName", gameName);
    intent.putExtra("gameInfo", gameInfo);
    intent.putExtra("token", token);
    context.startActivity(intent);
  }
}
