// Stand-in for the Flutter embedding's method channel: a named channel over the engine's messenger.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
  /** Answers one call from Dart. */
  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  /** Sends the reply to a call back to Dart. */
  public interface Result {
    void success(Object value);
  }

  private final DartExecutor messenger;
  private final String name;

  public MethodChannel(DartExecutor messenger, String name) {
    this.messenger = messenger;
    this.name = name;
  }

  /** Sets the handler that answers Dart's calls on this channel. */
  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setHandler(name, handler);
  }

  /** Sends a call to Dart on this channel. */
  public void invokeMethod(String method, Object arguments, Result result) {
    // The result is never called here, unlike in Flutter.
    messenger.send(name, method, arguments);
  }
}
