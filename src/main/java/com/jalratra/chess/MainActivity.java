package com.jalratra.chess;

import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;

public class MainActivity extends FlutterActivity {
  MethodChannel channel;

  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    try {
      Class<?> generatedPluginRegistrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
      Method registrationMethod = generatedPluginRegistrant.getDeclaredMethod("registerWith", FlutterEngine.class);
      registrationMethod.invoke(null, flutterEngine);
    } catch (Exception e) {
      Log.w("GeneratedPluginsRegister", "Tried to automatically register plugins with FlutterEngine (" + flutterEngine + ") but could not find and invoke the GeneratedPluginRegistrant.");
    }

    // The channel is only created after plugin registration, so foreground and background events
    // sent before this point would hit a null channel.
    // The channel name "cocosgame" must match the name used on the Dart side, or calls in either
    // direction go nowhere.
    channel = new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(), "cocosgame");
    channel.setMethodCallHandler(new GameMethodHandler(this));
  }

  void onToForeground() {
    Log.d("MainActivity", "onToForeground ");
    // Sent with a null result callback, so any reply from Dart is ignored.
    channel.invokeMethod("onForeground", null, null);
  }

  void onToBackground() {
    Log.d("MainActivity", "onToBackground ");
    channel.invokeMethod("onBackground", null, null);
  }

  void onExitGame() {
    Log.d("MainActivity", "onExitGame");
    channel.invokeMethod("onExitGame", null, null);
  }
}
